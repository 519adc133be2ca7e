/*
 * Static helpers that turn JSON text into the app's beans with fastjson, sharing no state. The
 * first group handles requests from web-page script: empty or null input gives null, and a parse
 * failure opens an error dialog showing the raw text and a numeric code, then returns null. The
 * second group handles server responses: most read the outer object, take one named field ("list",
 * "lists", "columns" and so on) as a string, and parse that string into a list or bean. The
 * ChoiceApplyTypeBean overloads chain together: a preference key is read into a list, the list
 * becomes a code-to-name map, and that map answers a lookup.
 */
package com.zalrevan.xinxun_customer.utils.fastjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.RedPointUtil;
import com.zalrevan.xinxun_customer.bean.AriticleItemBean;
import com.zalrevan.xinxun_customer.bean.ArticleCategoryBean;
import com.zalrevan.xinxun_customer.bean.CateBean;
import com.zalrevan.xinxun_customer.bean.CategoryBean;
import com.zalrevan.xinxun_customer.bean.ChoiceApplyTypeBean;
import com.zalrevan.xinxun_customer.bean.CitieBean;
import com.zalrevan.xinxun_customer.bean.CodeBean;
import com.zalrevan.xinxun_customer.bean.ConsultBean;
import com.zalrevan.xinxun_customer.bean.DirectseedingBean;
import com.zalrevan.xinxun_customer.bean.ExdBean;
import com.zalrevan.xinxun_customer.bean.ExdParamBean;
import com.zalrevan.xinxun_customer.bean.JsFunctionBean;
import com.zalrevan.xinxun_customer.bean.JsTypeBean;
import com.zalrevan.xinxun_customer.bean.LabelBean;
import com.zalrevan.xinxun_customer.bean.LocationBean;
import com.zalrevan.xinxun_customer.bean.MsgBean;
import com.zalrevan.xinxun_customer.bean.MsgListBean;
import com.zalrevan.xinxun_customer.bean.PathBean;
import com.zalrevan.xinxun_customer.bean.PayBackBean;
import com.zalrevan.xinxun_customer.bean.PayJSBean;
import com.zalrevan.xinxun_customer.bean.QABean;
import com.zalrevan.xinxun_customer.bean.ShareJSBean;
import com.zalrevan.xinxun_customer.bean.SystemVersionBean;
import com.zalrevan.xinxun_customer.bean.TopicItemBean;
import com.zalrevan.xinxun_customer.bean.UploadBean;
import com.zalrevan.xinxun_customer.bean.UserInfo;
import com.zalrevan.xinxun_customer.bean.WxInfo;
import com.zalrevan.xinxun_customer.bean.WxPayInfoBean;
import com.zalrevan.xinxun_customer.beanlistitem.BusinessBean;
import com.zalrevan.xinxun_customer.beanlistitem.OrderBean;
import com.zalrevan.xinxun_customer.beanlistitem.OrderListBean;
import com.zalrevan.xinxun_customer.utils.DialogUtil;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;
import com.zalrevan.xinxun_customer.utils.currency.ShardPreferencesTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastJsonUtil {
    //js usage
    //验证是否正确
    public static boolean JsonToCheck(String json){
        if(json == null || json.length() == 0)
            return false;
        boolean re = true;

        try{
            // Only text that mentions a quoted "code" or "msg" key is inspected; anything else,
            // such as "[1,2]", counts as valid and returns true.
            if(json.contains("\"code\"") || json.contains("\"msg\"")){
                CodeBean b = JSON.parseObject(json, new TypeReference<CodeBean>(){});
                // Once inspected, the result starts as false and each later check overrides the
                // earlier ones. The SUCCESSED_HTTP check runs last, so a match there wins over an
                // earlier NOTLOGIN match.
                re = false;
                if(MString.getInstence().SUCCESS.equals(b.code) || MString.getInstence().SUCCESS.equals(b.msg))
                    re = true;
                if(MString.getInstence().EXCEPTION.equals(b.code) || MString.getInstence().EXCEPTION.equals(b.msg))
                    re = false;
                if(MString.getInstence().EXCEPTION.equals(b.code) || MString.getInstence().EXCEPTION.equals(b.msg))
                    re = false;
                if(MString.getInstence().NOTLOGIN.equals(b.code) || MString.getInstence().NOTLOGIN.equals(b.msg))
                    re = false;
                if(MString.getInstence().SUCCESSED_HTTP.equals(b.code) || MString.getInstence().SUCCESSED_HTTP.equals(b.msg))
                    re = true;
            }
        }catch(Exception e){
            // A parse failure is treated as valid, the same as text that was never inspected.
            re = true;
        }

        return re;
    }
    //验证是否正确,并且获取value
    public static String JsonToCheck_String(String json){
        // Returns the TRUE constant when code equals SUCCESS, the server's msg text for any other
        // code, and the FALSE constant if anything throws.
        String re = MString.getInstence().TRUE;
        try{
            CodeBean b = JSON.parseObject(json, new TypeReference<CodeBean>(){});
            if(!MString.getInstence().SUCCESS.equals(b.code))
                re = b.msg;
        }catch(Exception e){
            re = MString.getInstence().FALSE;
        }

        return re;
    }
    //get js call type
    public static JsTypeBean JsonToGetJSType(String json){
        if(json == null || json.length() == 0)
            return null;
        JsTypeBean b = null;
        try{
            b = JSON.parseObject(json, new TypeReference<JsTypeBean>(){});
        }catch(Exception e){
            // The dialog is shown and null is returned, so callers must handle null both for empty
            // input and for malformed input.
            DialogUtil.getInstence().openErrorDialog( " js请求:" + json + "  Error:101," + e.toString());
        }

        return b;
    }
    //get js function call type
    public static JsFunctionBean JsonToGetJSFunction(String json){
        if(json == null || json.length() == 0)
            return null;
        JsFunctionBean b = null;
        try{
            b = JSON.parseObject(json, new TypeReference<JsFunctionBean>(){});
        }catch(Exception e){
            DialogUtil.getInstence().openErrorDialog( " js功能请求:" + json + "  Error:102," + e.toString());
        }

        return b;
    }
    //get js function upload call type
    public static UploadBean JsonToGetJSUpload(String json){
        if(json == null || json.length() == 0)
            return null;
        UploadBean b = null;
        try{
            b = JSON.parseObject(json, new TypeReference<UploadBean>(){});
        }catch(Exception e){
            DialogUtil.getInstence().openErrorDialog( " js功能请求:" + json + "  Error:103," + e.toString());
        }

        return b;
    }
    //get path
    public static PathBean JsonToGetPath(String json){

        // There is no null check, so null input throws here, and a parse exception is not caught
        // but goes to the caller. Empty or null-parsing input yields a new empty PathBean.
        if(json.length() == 0)
            return new PathBean();

        PathBean b = JSON.parseObject(json, new TypeReference<PathBean>(){});
        if(b == null)
            b = new PathBean();

        return b;
    }

    //get location
    public static LocationBean JsonToGetLocationBean(String json){
        // Unlike the script-request parsers above, empty input and parse failure both end in a new
        // empty bean rather than null.
        if(json.length() == 0)
            return new LocationBean();
        LocationBean b=null;
        try {
              b = JSON.parseObject(json, new TypeReference<LocationBean>() {
            });
        }catch (Exception e){
            // The dialog reuses the code 103 also used by the upload parser.
            DialogUtil.getInstence().openErrorDialog( " js功能请求:" + json + "  Error:103," + e.toString());
        }

        if(b == null)
            b = new LocationBean();

        return b;
    }
    //get pay result
    public static PayBackBean getPayBackBean(String json){
        // No guard at all: any parse exception reaches the caller.
        return  JSON.parseObject(json, new TypeReference<PayBackBean>(){});
    }
    //get wx pay info
    public static WxPayInfoBean getWxPayInfoBean(String json){
        return  JSON.parseObject(json, new TypeReference<WxPayInfoBean>(){});
    }
    //get js pay request
    public static PayJSBean getPayJSBean(String json){
        if(json == null || json.length() == 0)
            return null;
        PayJSBean b = null;
        try{
            b = JSON.parseObject(json, new TypeReference<PayJSBean>(){});
        }catch(Exception e){
            DialogUtil.getInstence().openErrorDialog( " js功能请求:" + json + " Error:103," + e.toString());
        }

        return b;
    }

    //get js share request
    public static ShareJSBean getShareJSBean(String json){
        if(json == null || json.length() == 0)
            return null;
        ShareJSBean b = null;
        try{
            b = JSON.parseObject(json, new TypeReference<ShareJSBean>(){});
        }catch(Exception e){
            DialogUtil.getInstence().openErrorDialog( " js功能请求:" + json + "\n Error:" + e.toString());
        }

        return b;
    }
    //usage
    //获取各种类型
    public static List<ChoiceApplyTypeBean> JsonToChoiceApplyTypeBeanList(String s){

        // The argument is a shared-preferences key, not JSON. It is replaced by the stored string,
        // which defaults to empty, so a missing key gives an empty list.
        s = ShardPreferencesTool.getshare(MyApp.getApp(), s, "");
        if(s.length() == 0)
            return new ArrayList<>();

        return JSON.parseObject(s, new TypeReference<List<ChoiceApplyTypeBean>> (){});
    }
    //转换成map
    public static Map<String, String> JsonToChoiceApplyTypeBeanList(List<ChoiceApplyTypeBean> l){
        Map<String, String> hm = new HashMap<>();

        // When typecodes repeat, the later entry's name overwrites the earlier one in the map. A
        // null list throws.
        for(ChoiceApplyTypeBean c : l){
            hm.put(c.getTypecode(), c.getTypename());
        }

        return hm;
    }

    /**
     * 根据code获取名称
     * @param s
     * @param code
     * @return
     */
    public static Object JsonToChoiceApplyTypeBeanList(String s, String code){
        // Looks up the name for a code, returning "" when the code is missing or its name is
        // empty. The map is rebuilt up to three times, each time re-reading preferences and
        // re-parsing. For example, if the stored value is [{"typecode":"A","typename":"X"}], code
        // "A" gives "X" and code "B" gives "".
        return JsonToChoiceApplyTypeBeanList(JsonToChoiceApplyTypeBeanList(s)).get(code) == null || JsonToChoiceApplyTypeBeanList(JsonToChoiceApplyTypeBeanList(s)).get(code).length() == 0 ? "" : JsonToChoiceApplyTypeBeanList(JsonToChoiceApplyTypeBeanList(s)).get(code);
    }
    //服务器usage
    /***
     * 获取用户信息
     * @param s
     * @return
     */
    public static UserInfo JsonToLoginData(String s){
        // Empty input gives a fresh UserInfo instead of null. Null input throws.
        if(s.length() == 0)
            return new UserInfo();
        return JSON.parseObject(s, new TypeReference<UserInfo>(){});
    }

    /**
     * 获取字段列表
     * @param s
     * @return
     */
    public static List<LabelBean> JsonToGetLabelBeanList(String s){
        if(s.length() == 0)
            return null;
        // Two-stage parse. The whole response is read as an object, its "columns" field is taken
        // back out as a JSON string, and that string is parsed as the list. If the field is
        // absent, the result is null.
        List<LabelBean> l = JSON.parseObject(JSON.parseObject(s).getString("columns"),new TypeReference<List<LabelBean>>(){});
        if(l == null)
            return null;

        return l;
    }

    /**
     * 获取业务列表
     * @param s
     * @return
     */
    public static List<BusinessBean> JsonToGetBusinessBean(String s){
        if(s.length() == 0)
            return null;
        // Same pattern, using the "list" field.
        List<BusinessBean> l = JSON.parseObject(JSON.parseObject(s).getString("list"),new TypeReference<List<BusinessBean>>(){});
        if(l == null)
            return null;

        return l;
    }

    /**
     * 获取订单列表
     * @param s
     * @return
     */
    public static List<OrderListBean> JsonToGetOrderListBean(String s){
        if(s.length() == 0)
            return null;
        List<OrderListBean> l = JSON.parseObject(JSON.parseObject(s).getString("list"),new TypeReference<List<OrderListBean>>(){});
        if(l == null)
            return null;

        return l;
    }

    /**
     * 获取分类
     * @param s
     * @return
     */
    public static List<CateBean> JsonToCateBeanList(String s){
        if(s.length() == 0)
            return null;
        // Category lists also come from the "columns" field, the same key the label parser uses.
        List<CateBean> l = JSON.parseObject(JSON.parseObject(s).getString("columns"),new TypeReference<List<CateBean>>(){});
        if(l == null)
            return null;

        return l;
    }

    /**
     * 获取科普分类
     * @param s
     * @return
     */
    public static List<CategoryBean> JsonToCategoryBeanList(String s){
        if(s.length() == 0)
            return null;
        // This endpoint wraps its array in "lists" rather than "list".
        List<CategoryBean> l = JSON.parseObject(JSON.parseObject(s).getString("lists"), new TypeReference<List<CategoryBean>>(){});
        if(l == null)
            return null;

        return l;
    }

    /**
     * 获取问答列表
     * @param s
     * @return
     */
    public static List<QABean> JsonToGetQABean(String s){
        if(s.length() == 0)
            return null;
        // Question-and-answer entries sit under "answerList".
        List<QABean> l = JSON.parseObject(JSON.parseObject(s).getString("answerList"), new TypeReference<List<QABean>>(){});
        if(l == null)
            return null;

        return l;
    }

    /**
     * 获取科普类别列表
     * @param s
     * @return
     */
    public static List<ArticleCategoryBean> JsonToGetArticleCategoryBean(String s){
        if(s.length() == 0)
            return null;
        List<ArticleCategoryBean> l = JSON.parseObject(JSON.parseObject(s).getString("lists"), new TypeReference<List<ArticleCategoryBean>>(){});
        if(l == null)
            return null;

        return l;
    }

    /**
     * 获取咨询信息
     * @param s
     * @return
     */
    public static ConsultBean JsonToGetConsultBean(String s){
        if(s.length() == 0)
            return null;
        // The whole response is the bean, with no inner field to unwrap.
        ConsultBean l = JSON.parseObject(s, new TypeReference<ConsultBean>(){});
        if(l == null)
            return null;

        return l;
    }

    /**
     * 获取直播列表
     * @param s
     * @return
     */
    public static List<DirectseedingBean> JsonToDirectseedingBean(String s){
        if(s.length() == 0)
            return null;
        List<DirectseedingBean> l = JSON.parseObject(JSON.parseObject(s).getString("list"), new TypeReference<List<DirectseedingBean>>(){});
        if(l == null)
            return null;

        return l;
    }

    /**
     * Builds the article list and returns an empty list instead of null when the input is empty or
     * has no articles.
     */
    public static List<AriticleItemBean> JsonToGetAriticleItemBean(String s){
        if(s.length() == 0)
            return new ArrayList<>();
        // Articles come from the "clArticle" field. The separate "topic" field is parsed on its
        // own below.
        List<AriticleItemBean> l = JSON.parseObject(JSON.parseObject(s).getString("clArticle"), new TypeReference<List<AriticleItemBean>>(){});
        if(l == null)
            l = new ArrayList<>();

        // Logs the raw topic text under the app's log prefix before parsing it.
        MyLog.I(MyApp.getLog() + "topic:" + JSON.parseObject(s).getString("topic"));
        // the topic is appended to the article list as an item of type 3
        AriticleItemBean b = JSON.parseObject(JSON.parseObject(s).getString("topic"), new TypeReference<AriticleItemBean>(){});
        if(b != null) {
            // The topic is added after all articles, so when present it is always the last
            // element.
            b.setType(3);
            l.add(b);
        }
        if(l == null)
            l = new ArrayList<>();

        return l;
    }

    public static List<TopicItemBean> JsonToGetTopicItemBean(String s){
        if(s.length() == 0)
            return new ArrayList<>();
        // Unlike most list parsers here, this one returns an empty list, never null.
        List<TopicItemBean> l = JSON.parseObject(JSON.parseObject(s).getString("list"), new TypeReference<List<TopicItemBean>>(){});
        if(l == null)
            l = new ArrayList<>();
        return l;
    }
    //获取微信信息
    public static WxInfo JsonToGetWxInfo(String s){
        if(s.length() == 0)
            return null;
        WxInfo w = JSON.parseObject(s, new TypeReference<WxInfo>(){});
        if(w == null)
            w = null;

        return w;
    }

    /**
     * Empty input gives a new bean. A response without "sysVersion" yields null.
     */
    public static SystemVersionBean JsonToSystemVersionBean(String s){
        if(s.length() == 0)
            return new SystemVersionBean();

        return JSON.parseObject(JSON.parseObject(s).getString("sysVersion"), new TypeReference<SystemVersionBean>(){});
    }

    public static List<CitieBean> JsonToGetCitiesBeanList(String s){
        if(s.length() == 0)
            return null;

        // Cities are read from the "lists" field, and null is returned when it is missing.
        List<CitieBean> lc = JSON.parseObject(JSON.parseObject(s).getString("lists"), new TypeReference<List<CitieBean>>(){});
        if(lc == null)
            lc = null;

        return lc;
    }

    public static ExdParamBean JsonToGetExdParamBean(String s){

        if(s.length() == 0)
            return new ExdParamBean();

        // Empty input or a null parse result both become a new empty ExdParamBean.
        ExdParamBean e = JSON.parseObject(s, new TypeReference<ExdParamBean>(){});
        if(e == null)
            e = new ExdParamBean();

        return e;
    }

    public static ExdBean JsonToGetExdBean(String s){

        if(s.length() == 0)
            return new ExdBean();

        // Unlike the ExdParamBean parser, a null parse result is returned as is.
        return JSON.parseObject(s, new TypeReference<ExdBean>(){});
    }

    public static RedPointUtil JsonToGetPointUtil(String s){
        if(s.length() == 0)
            return new RedPointUtil();

        // The "list" field is parsed as one RedPointUtil object, not as a list.
        return JSON.parseObject(JSON.parseObject(s).getString("list"), new TypeReference<RedPointUtil>(){});
    }

    public static List<MsgBean> JsonToGetgoodNewsList(String s){

        if(s.length() == 0)
            return null;

        // Message entries come from "list". Empty input or a missing field returns null.
        List<MsgBean> l = JSON.parseObject(JSON.parseObject(s).getString("list"), new TypeReference<List<MsgBean>>(){});
        if(l == null)
            l = null;

        return l;
    }

    public static List<MsgListBean> JsonToGetMsgListBean(String s){

        if(s.length() == 0)
            return null;

        List<MsgListBean> l = JSON.parseObject(JSON.parseObject(s).getString("list"), new TypeReference<List<MsgListBean>>(){});
        if(l == null)
            l = null;

        return l;
    }

    public static OrderBean JsonToGetOrderBean(String s){
        if(s.length() == 0)
            return null;

        // The whole response is the order, with no inner field to unwrap.
        return JSON.parseObject(s, new TypeReference<OrderBean>(){});
    }

    public static Map<String, String> JsonToGetMap(String json){
        if(json.length() == 0)
            return null;
        // Every value is read as a String. Empty input returns null.
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>(){});
        if(map == null)
            map = null;

        return map;
    }

    /**
     * Generic parser for callers that supply their own TypeReference.
     */
    public static <T> T JsonToGetT(String json, TypeReference<T> b){
        try {
            return JSON.parseObject(json, b);
        }catch (Exception e){
            // A parse failure is logged with the exception message, and then the same type
            // reference is applied to empty input. That result is returned instead of the
            // exception.
            MyLog.I("解析失敗：" + e.getMessage());

            return JSON.parseObject("", b);
        }
    }
}
