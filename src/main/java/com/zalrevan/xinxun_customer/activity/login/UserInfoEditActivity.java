/*
 * Lets the signed-in user edit avatar, nickname, gender, birthday, region and a brief, first
 * filling the screen from MyApp's stored userInfo. Each picker reports back into this activity:
 * the album through onActivityResult, the nickname dialog through returnNick, and both the sex
 * sheet and the date popup through returnTime, which tells them apart by tag. The bar's save
 * action validates the nickname and posts the form through app.HTTP with the shared handler. On a
 * successful reply the handler copies non-empty edits into app.userInfo, stores it as JSON in
 * shared preferences, then pushes the nickname and avatar to the NIM user profile. The same
 * handler is given to the avatar file sender, and its what==1 case sets path, which gates the NIM
 * avatar push.
 */
package com.zalrevan.xinxun_customer.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.activity.BaseActivity;
import com.zalrevan.xinxun_customer.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_customer.customui.ui_dialog.EditNickDialog;
import com.zalrevan.xinxun_customer.interfaces.BarInterface;
import com.zalrevan.xinxun_customer.interfaces.ReturnData;
import com.zalrevan.xinxun_customer.utils.HttpSendFileUtil;
import com.zalrevan.xinxun_customer.utils.LoadingUtil;
import com.zalrevan.xinxun_customer.utils.PopWindowUtil;
import com.zalrevan.xinxun_customer.utils.SheetUtil;
import com.zalrevan.xinxun_customer.utils.city.CityUtil;
import com.zalrevan.xinxun_customer.utils.currency.IntentAlbumUtils;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.ShardPreferencesTool;
import com.zalrevan.xinxun_customer.utils.currency.TimeUtil;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.ParamsUtil;
import com.zalrevan.xinxun_customer.utils.imageutil.UriUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息编辑
 */

public class UserInfoEditActivity extends BaseActivity implements BarInterface, EditNickDialog.ReturnNickName, ReturnData {

    @BindView(R.id.list_item)
    RelativeLayout rlAvatar;

    @BindView(R.id.user_edit_nick)
    RelativeLayout rlNick;

    @BindView(R.id.user_edit_gender)
    RelativeLayout rlGender;

    @BindView(R.id.user_edit_birth)
    RelativeLayout rlBirth;

    @BindView(R.id.list_avater)
    SimpleDraweeView avatar;

    @BindView(R.id.user_nick)
    TextView nickName;

    @BindView(R.id.user_gender)
    TextView gender;

    @BindView(R.id.user_birth)
    TextView birth;

    @BindView(R.id.user_insert)
    EditText userInsert;

    @BindView(R.id.user_adress)
    TextView userAdress;

    @BindView(R.id.user_edit_adress)
    RelativeLayout userEditAdress;

    /**
     * 0是男，1是女
     */
    int sex = 0;
    /**
     * Sex chosen in this session as "0" or "1"; empty until the sheet answers, and the save then
     * falls back to the stored sex.
     */
    String currSex="";
    /** True once a resume has shown the stored profile. */
    private boolean shown;

    /**
     * Avatar value taken from a what==1 handler message; while null or empty, the NIM avatar
     * upload after a save is skipped.
     */
    String path;
    /**
     * Local file path of the picked image; this file is what gets uploaded to NIM storage, while
     * path is what is shown and checked.
     */
    private String avatarPath;
    LayoutInflater inflater;
    LinearLayout listview;
    /**
     * Created on the first save tap and then reused; the handler's save and error cases report
     * through it.
     */
    LoadingUtil loadingUtil;

    /**
     * Supplies the province and city that the save sends and that the success case copies into
     * userInfo.
     */
    CityUtil cityUtil;
    /**
     * Birthday string from the date popup; null until a date is picked, and written into userInfo
     * only when non-empty.
     */
    String time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfoedit);
        ButterKnife.bind(this);
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        BarGreenPanel barpanel = (BarGreenPanel) findViewById(R.id.barpanel);
        // The "保存" action runs the whole save: validate, build the params, show the loading
        // dialog, then send the request.
        barpanel.setBar("个人信息", "保存",   getResources().getColor(R.color.limegreen), View.VISIBLE, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String auth = userInsert.getText().toString();
                String nike = nickName.getText().toString();
                sex = 0;
                if (path==null||path.length()==0) {
                    path = "";
                }

                // check() reports an empty nickname by throwing; its message is toasted and
                // nothing is sent.
                try {
                    check();
                }catch (Exception e){
                    ToastShow.showShort(app.activity,e.getMessage());
                    return;
                }
                ParamsUtil params = new ParamsUtil();
                params.addParams("nickname", nike);
                // Without a sheet choice the stored sex is sent, so a stored 1 goes out as "1"
                // rather than being cleared.
                if (currSex==null||currSex.length()==0){
                    currSex= MyApp.getApp().userInfo.getSex()+"";
                }
                params.addParams("sex", currSex);
                params.addParams("birthday", time);
                params.addParams("qgzt", "");
                params.addParams("province", cityUtil.getProvince());
                params.addParams("city", cityUtil.getCity());
                params.addParams("cus_brief",auth);


                if (loadingUtil==null){
                    loadingUtil=new LoadingUtil(app.activity);
                }
                loadingUtil.start("正在修改个人信息");
                // The handler passed here is the one whose case 0 parses the save reply.
                app.HTTP.saveUserInfo(handler, params.getParams());
            }
        });
    }

    private void check() throws Exception {
        if(nickName.getText().toString().length()==0){
            throw new Exception("昵称不能为空！");
        }
    }

    @Override
    protected void findView() {
        // Created before any address click or save can read it.
        cityUtil=new CityUtil();
        setUserInfo();

        super.findView();
    }

    /**
     * Runs when the screen is built and on its first resume only, so returning from the album or
     * any dialog screen keeps the fields the user edited.
     */
    private void setUserInfo() {
        avatar.setImageURI(UriUtil.getUri(MyApp.getApp().userInfo.getAvatar()));
        nickName.setText(MyApp.getApp().userInfo.getNickname());
        // Any stored sex other than 0 is shown as 女.
        if (MyApp.getApp().userInfo.getSex()==0){
            gender.setText("男");
        }else {
            gender.setText("女");
        }
        long time;
        // The stored birthday must parse as a long; null or non-numeric text leaves the field
        // blank instead of crashing.
        try {
            time=Long.parseLong(MyApp.getApp().userInfo.getBirthday());
            birth.setText(TimeUtil.time_L(time));
        }catch (Exception e){
            birth.setText("");
        }

        userInsert.setText(MyApp.getApp().userInfo.getCus_brief());
        // Region text is set only when a city is stored, as province-city, e.g. "A-B"; otherwise
        // the view is left as it was.
        if (!TextUtils.isEmpty(MyApp.getApp().userInfo.getCity()))
            userAdress.setText(MyApp.getApp().userInfo.getProvince() + "-" + MyApp.getApp().userInfo.getCity());
    }

    @OnClick({R.id.list_item, R.id.user_edit_nick, R.id.user_edit_gender, R.id.user_edit_adress, R.id.user_edit_birth})
    public void onClick(View view) {
        switch (view.getId()) {
            // The picked image comes back through onActivityResult, which hands its path to
            // sendMessageIMAGE.
            case R.id.list_item://头像修改
                //打开相册
                IntentAlbumUtils.getInstence().openChoiceGallery(this,1000,2000);
                break;
            case R.id.user_edit_nick://昵称
                // The dialog starts from the stored nickname, not from a name already edited on
                // screen.
                EditNickDialog dialog = new EditNickDialog(MyApp.getApp().userInfo.getNickname());
                dialog.show(getFragmentManager(), "nickDialog");
                break;
            case R.id.user_edit_gender://性别
                // The "sex" tag routes the answer into the sex branch of returnTime.
                SheetUtil.openSheetForSex(this, "sex", "男", "女");
                break;
            case R.id.user_edit_adress:
                // Seeded with the stored province and city; the choice is written into userAdress
                // and sent with the save.
                cityUtil.selectCity(MyApp.getApp().userInfo.getProvince(),MyApp.getApp().userInfo.getCity(),"");
                cityUtil.adressChoice(userAdress);
                break;
            case R.id.user_edit_birth://生日
                // Tag "1" routes the picked date into the birthday branch of returnTime.
                PopWindowUtil.timeChoiceOfDay(this, view, "1");
                break;
        }
    }

    @Override
    public void returnNick(String nick) {
        // An empty result is refused with a toast and the previous nickname stays, so check() does
        // not fail on save.
        if (TextUtils.isEmpty(nick)) {
            ToastShow.showShort(this, "昵称不能为空");
            return;
        }
        nickName.setText(nick);
    }

    @Override
    public void returnTime(String time, String tag) {
        // Shared callback for the date popup and the sex sheet; tag picks the branch.
        if (tag.equals("1")) {
            this.time=time;
            birth.setText(TimeUtil.time_L(time));
        } else if (tag.equals("sex")){
            // The sheet answers with an index: "0" gives 男 and sex 0, any other number gives 女 and
            // sex 1, e.g. "1" gives currSex "1"; non-numeric text makes parseInt throw.
            sex=Integer.parseInt(time);
            if (sex == 0) {
                sex=0;
                gender.setText("男");
            } else {
                gender.setText("女");
                sex=1;
            }
            currSex=sex+"";
        }
    }


    private void sendMessageIMAGE( String path) {

        // Kept so that after a successful save the NIM avatar is uploaded from this local file.
        avatarPath=path;
        // The preview shows at once, before the upload has finished.
        avatar.setImageURI(UriUtil.getUri(path));
        // The sender reports back through the shared handler.
        HttpSendFileUtil httpSendFileUtil = new HttpSendFileUtil(path,"01",handler);
        httpSendFileUtil.start();
    }


    /**
     * Created on the main thread while the activity is constructed, so its messages run on the UI
     * thread and can touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://保存个人信息
                    // Success is judged from the reply JSON; on failure the error text from that
                    // JSON is shown through the loading dialog.
                    if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                        String auth = userInsert.getText().toString();
                        String nike = nickName.getText().toString();
                        // Only non-empty edits overwrite the cached profile, so untouched fields
                        // keep their stored values.
                        if (path!=null&&path.length()>0)
                            app.userInfo.setAvatar(path);
                        if (path!=null&&path.length()>0)
                            app.userInfo.setAvatar_backgrounp(path);
                        if (nike!=null&&nike.length()>0)
                            app.userInfo.setNickname(nike);
                        if (currSex!=null&&currSex.length()>0)
                            app.userInfo.setSex(Integer.parseInt(currSex));
                        if(time!=null&&time.length()>0)
                            app.userInfo.setBirthday(time);
                        if (auth != null && auth.length() > 0)
                            app.userInfo.setCus_brief(auth);
                        // Province and city are replaced together, and only when a city is set.
                        if (cityUtil.getCity().length() > 0) {
                            app.userInfo.setProvince(cityUtil.getProvince());
                            app.userInfo.setCity(cityUtil.getCity());
                        }

                        // The updated profile is persisted as JSON under "userinfo_login" so it
                        // outlives this screen.
                        ShardPreferencesTool.saveshare(getApplicationContext(),
                                "userinfo_login", JSON.toJSONString(app.userInfo));

                        loadingUtil.successFinish("修改个人信息成功！");
                        // The NIM profile follows the local save; an empty nickname is skipped
                        // inside updateNimUserInfo.
                        updateNimUserInfo(UserInfoFieldEnum.Name, nike);
                        // The gate is path, but the upload reads the local file at avatarPath.
                        if (!TextUtils.isEmpty(path)){
                            updateNimUserAvatar(avatarPath);
                        }

                    } else {
                        loadingUtil.error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                    }
                    break;
                case 1://获取图片

                    // Stored for the avatar gate on save and displayed at once.
                    path = (String) msg.obj;
                    avatar.setImageURI(UriUtil.getUri(path));
                    break;
                // Request errors are shown through the loading dialog with their message.
                case HttpStringUtil.ERROR:
                    loadingUtil.error((String) msg.obj);
                    break;
            }
        }
    };



    /**
     * Set each time a new NOS upload starts, keeping the pending upload reachable.
     */
    private AbortableFuture<String> uploadAvatarFuture;


    /**
     * Uploads the local image to NIM storage as image/jpeg, then sets the returned URL as the NIM
     * avatar; a missing file does nothing, and a non-200 code or empty URL is only logged.
     */
    private void updateNimUserAvatar(String avatar) {
        File file = new File(avatar);
        if (file.exists()) {
                uploadAvatarFuture = NIMClient.getService(NosService.class).upload(file, "image/jpeg");
            uploadAvatarFuture.setCallback(new RequestCallbackWrapper<String>() {
                @Override
                public void onResult(int code, String url, Throwable exception) {
                    if (code == 200 && !TextUtils.isEmpty(url)) {
                        LogTool.s("upload avatar success, url =" + url);
                        updateNimUserInfo(UserInfoFieldEnum.AVATAR,url);
                    } else {
                        LogTool.s("upload fail");
                    }

                }
            });
        }
    }



    /**
     * Sets one NIM profile field; empty values are skipped, and the outcome is only logged, so a
     * failure never reaches the user.
     */
    private void updateNimUserInfo  (UserInfoFieldEnum enumStr,String params) {
        if (!TextUtils.isEmpty(params)) {
            LogTool.s("updateNimUserInfo params = " + params);
            Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
            if (!TextUtils.isEmpty(params))
                fields.put(enumStr, params);
            NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int code, Void result, Throwable exception) {
                    LogTool.s("onResult code = " + code + " ,result = " + result);
                }
            });
        }
    }




    @Override
    protected void onResume() {
        super.onResume();
        if (!shown) setUserInfo();
        shown = true;
    }

    @Override
    protected void onDestroy() {
        // Null when save was never tapped; otherwise the dialog is dismissed before the activity
        // is torn down.
        if (loadingUtil!=null)
            loadingUtil.closeDialogNow();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, goes to IntentAlbumUtils; only a picked path is
        // acted on, and a returned File is ignored.
        IntentAlbumUtils.getInstence().onActivityResult(requestCode, resultCode, data, new IntentAlbumUtils.PhoteSuccess() {
            @Override
            public void setPhote(String path) {
                sendMessageIMAGE(path);

            }

            @Override
            public void setFile(File file) {

            }
        });
        super.onActivityResult(requestCode, resultCode, data);
    }
}
