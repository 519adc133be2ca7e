/*
 * Binds a list of consultation orders to recycled rows of the listview_item_order layout for an
 * Android ListView. getView reuses each row's child views through a ViewHolder kept in the view
 * tag, then addOrder fills in the counselor avatar, name and price, the consultation type and
 * booked time, and finally the status area. setOrderTtype picks the status caption, the action
 * button and its click action from the order status. For status 13 it compares the device clock
 * with the booking, using sure_time for type 1 and the book_time slots for other types, to decide
 * whether the consultation can start. The orders live in the adapter's own list, which setList
 * replaces.
 */
package com.zalrevan.xinxun_customer.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.bean.bookTimeBean;
import com.zalrevan.xinxun_customer.beanlistitem.OrderListBean;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.listeners.MClickListener;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.TimeUtil;
import com.zalrevan.xinxun_customer.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter over OrderListBean rows; activity supplies resources and the inflater, and is needed for
 * getColor in the status and evaluation styling.
 */
public class OrderAdapter extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;
    /**
     * Owned copy of the caller's orders, created on the first setList; getCount, getItem and
     * getView read only from this list.
     */
    List<OrderListBean> list;

    /**
     * setList runs before the inflater is made; that order is harmless because setList only
     * touches the list field, which is still null here and so gets created.
     */
    public OrderAdapter(Activity activity , List<OrderListBean> list){
        this.activity = activity;
        setList(list);
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Copies the given elements into the adapter's own ArrayList, so later changes to the caller's
     * list are not seen. A null argument makes addAll throw, and an empty one simply empties the
     * adapter. No notifyDataSetChanged is called here, so a caller replacing data on a live list
     * must notify the adapter itself.
     */
    public void setList(List<OrderListBean> list){
        if (this.list == null){
            this.list = new ArrayList<>();
        }
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The id is just the position, so ids shift when the list changes and are not stable across
     * setList calls.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Standard view-holder reuse: a fresh row is inflated and its views looked up once, then later
     * calls for recycled rows take the holder from the tag, so every visible field must be
     * rewritten on each bind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hollder;
        OrderListBean bean = (OrderListBean) getItem(position);
        if(convertView == null) {
            // Inflated with a null parent, so the layout params in the item root are not applied
            // against the ListView.
            convertView = inflater.inflate(R.layout.listview_item_order, null);
            hollder = new ViewHolder(convertView);
            convertView.setTag(hollder);
        }else{
            hollder = (ViewHolder) convertView.getTag();
        }
        addOrder(bean,hollder);
        return convertView;
    }

    /**
     * Fills the fixed fields first, then the type-dependent time and icon, then the status area;
     * setOrderTtype runs last because for status 13 with type 1 it overwrites the timeBetween text
     * set by setBusinessTtype.
     */
    private void addOrder(OrderListBean orderListBean , ViewHolder hollder ){
        hollder.avater.setImageURI(UriUtil.getUri(orderListBean.getCounselor_avatar()));/****头像****/
        hollder.name.setText(setName(orderListBean.getCounselor_name()));/***咨询师名字****/
        // The price is shown after the yuan sign exactly as the bean returns it, with no
        // formatting or rounding.
        hollder.money.setText("￥"+orderListBean.getPay_price());/****订单金额****/
        setBusinessTtype(hollder,orderListBean);
        if (checkString(orderListBean.getCounselor_addr())){
            hollder.locationAdress.setText(orderListBean.getCounselor_addr());/*****地址****/
        }
        hollder.surebusiness.setText("咨询师已经确认。");
        setOrderTtype(hollder,orderListBean.getOrder_status(),orderListBean);
    }

    /**
     * Truncates long counselor names to five characters plus an ellipsis, e.g. a seven-character
     * name becomes its first five characters followed by "...", while a name of exactly five stays
     * whole; null or empty gives an empty string.
     */
    public String setName(String name ){
        if (name == null || name.length() == 0){
            name = "";
        }else if (name.length() > 5){
            name = name.substring(0,5)+"...";
        }
        return name;
    }

    /**
     * True only for a non-null string of length at least one; used to skip empty addresses and
     * empty evaluation text.
     */
    private boolean checkString(String string){
        if (string != null && string.length() != 0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Sets the consultation label and icon from order_type (1 text/picture chat, 2 voice, 3 video,
     * 4 face-to-face). Any other value keeps the chat label and icon and leaves timeBetween and
     * locationItem as they were. All four known types hide the address row.
     */
    private void setBusinessTtype(final ViewHolder hollder  , OrderListBean orderListBean){
        String tv = "图文咨询";
        int resourse = R.mipmap.ic_orderchat;
        // book_length is turned into a string and formatted by TimeUtil.betweenTimeLongMin for the
        // duration field.
        hollder.timeLong.setText(TimeUtil.betweenTimeLongMin(orderListBean.getBook_length()+""));
        switch (orderListBean.getOrder_type()){
            case 1:
                tv = "图文咨询";
                resourse = R.mipmap.ic_orderchat;
                hollder.timeBetween.setText(getTime(orderListBean.getBook_time()));
                hollder.locationItem.setVisibility(View.GONE);
                break;
            case 2:
                tv = "语音咨询";
                resourse = R.mipmap.ic_ordervoice;
                hollder.timeBetween.setText(getTime(orderListBean.getBook_time()));
                hollder.locationItem.setVisibility(View.GONE);
                break;
            case 3:
                tv = "视频咨询";
                resourse = R.mipmap.ic_ordervideo;
                hollder.timeBetween.setText(getTime(orderListBean.getBook_time()));
                hollder.locationItem.setVisibility(View.GONE);
                break;
            case 4:
                tv = "面对面咨询";
                resourse = R.mipmap.ic_orderface;
                hollder.timeBetween.setText(getTime(orderListBean.getBook_time()));
                hollder.locationItem.setVisibility(View.GONE);
                break;
        }
        // The type icon is loaded as a local image URI built from the MString LOCALIMAGEHEAD
        // prefix followed by the numeric mipmap resource id.
        hollder.businessTtypeIcon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD+resourse));
        hollder.businessTtypeText.setText(tv);
    }

    /**
     * Shows the customer's rating as a coloured word plus icon, followed by the comment text.
     * Empty comment text hides the whole evaluation row; status 0 also hides it, and values
     * outside 0..3 keep the default icon and colour.
     */
    private void setEvaluate(final ViewHolder hollder , int status ,String comment_content){
        if (!checkString(comment_content)){
            hollder.evaluateItem.setVisibility(View.GONE);
            return;
        }
        String tv = "图文咨询";
        int resourse = R.mipmap.ic_smilesatisfied;
        int resourseColor = R.color.yellowff;
        hollder.evaluateItem.setVisibility(View.VISIBLE);
        switch (status){
            case 0:
                hollder.evaluateItem.setVisibility(View.GONE);
                break;
            case 1:
                tv = "满意";
                resourse = R.mipmap.ic_smilesatisfied;
                resourseColor = R.color.yellowff;
                break;
            case 2:
                tv = "非常满意";
                resourse = R.mipmap.ic_smilevsatisfied;
                resourseColor = R.color.yellowf57;
                break;
            case 3:
                tv = "不满意";
                resourse = R.mipmap.ic_smiledissatisfied;
                resourseColor = R.color.violet96;
                break;
        }
        // The colour span covers the whole rating word, from 0 to its length, and
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps it from spreading to text appended later.
        SpannableStringBuilder builder = new SpannableStringBuilder(tv);
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(activity.getResources().getColor(resourseColor));
        builder.setSpan(yellowSpan,0,tv.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hollder.evaluateIcon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD+resourse));
        hollder.evaluateText.setText(builder);
        // The comment is appended after a tab, so it follows the coloured rating word in the
        // default text colour.
        hollder.evaluateText.append("\t"+comment_content);
    }

    /**
     * Drives the status area from the order status code. Because rows are recycled, it first
     * restores defaults: blue caption, green button text, caption visible, icon hidden, button
     * shown with a green outline and no listener. Each status case then overrides only what
     * differs.
     */
    private void setOrderTtype(final ViewHolder hollder ,int type , final OrderListBean bean){

        hollder.ordertypeWords.setTextColor(activity.getResources().getColor(R.color.blue5a));

        hollder.ordertypeTv.setTextColor(activity.getResources().getColor(R.color.green64));
        hollder.ordertypeWords.setVisibility(View.VISIBLE);
        hollder.ordertypeIcon.setVisibility(View.GONE);
        hollder.ordertypeItem.setVisibility(View.VISIBLE);
        hollder.ordertypeItem.setBackgroundResource(R.drawable.circular4_greenline1_white);
        // Clearing the listener stops a recycled row from keeping the previous order's button
        // action; only statuses that go through setButton attach a new one.
        hollder.ordertypeItem.setOnClickListener(null);
        // Tapping the row or its bottom area opens the order detail for every status. Both
        // listeners read the order back from item, the first constructor argument.
        hollder.item_button.setOnClickListener(new MClickListener(bean,hollder,0) {
            @Override
            public void onClick(View v, Object item, Object viewHolder, int position) {
                OrderListBean b = (OrderListBean) item;
                ListenerMethod.founction_adviceDetail(b.getOrder_id());
            }
        });
        hollder.buttom_item.setOnClickListener(new MClickListener(bean,hollder,0) {
            @Override
            public void onClick(View v, Object item, Object viewHolder, int position) {
                OrderListBean b = (OrderListBean) item;
                ListenerMethod.founction_adviceDetail(b.getOrder_id());
            }
        });
        // Status codes outside 8..14 fall through with only the defaults above applied.
        switch (type){
            case 8://8已失效
                hollder.ordertypeWords.setText("已失效");
                hollder.ordertypeWords.setTextColor(activity.getResources().getColor(R.color.grayc0));
                hollder.ordertypeItem.setVisibility(View.GONE);
                hollder.surebusinessItem.setVisibility(View.GONE);
                hollder.evaluateItem.setVisibility(View.GONE);
                break;
            case 9://9已关闭
                hollder.ordertypeWords.setText("已关闭");
                hollder.ordertypeWords.setTextColor(activity.getResources().getColor(R.color.grayc0));
                hollder.ordertypeItem.setVisibility(View.GONE);
                hollder.surebusinessItem.setVisibility(View.GONE);
                hollder.evaluateItem.setVisibility(View.GONE);
                break;
            case 10://10已取消
                hollder.ordertypeWords.setText("已取消");
                hollder.ordertypeWords.setTextColor(activity.getResources().getColor(R.color.grayc0));
                hollder.ordertypeItem.setVisibility(View.GONE);
                hollder.surebusinessItem.setVisibility(View.GONE);
                hollder.evaluateItem.setVisibility(View.GONE);
                break;
            case 11://11待付款
                hollder.ordertypeTv.setTextColor(activity.getResources().getColor(R.color.white));
                // Unpaid orders get a solid green button with white text and a visible caption,
                // and the button starts payment for this order id.
                setButton(hollder,"去付款","未付款", View.GONE,View.VISIBLE,R.drawable.circular4_green,new MClickListener(bean,hollder,0) {
                    @Override
                    public void onClick(View v, Object item, Object viewHolder, int position) {
                        OrderListBean b = (OrderListBean) item;
                        ListenerMethod.founction_advicePay(b.getOrder_id());
                    }
                });
                hollder.surebusinessItem.setVisibility(View.GONE);
                hollder.evaluateItem.setVisibility(View.GONE);
                break;
            case 12://12待咨询师确认
                hollder.ordertypeWords.setText("待咨询师确认");
                hollder.ordertypeItem.setVisibility(View.GONE);
                hollder.surebusinessItem.setVisibility(View.VISIBLE);
                hollder.evaluateItem.setVisibility(View.GONE);
                break;
            // For status 13 the row state depends on the clock. Chat orders use a single 24-hour
            // window from sure_time; other types check the booked slots. In both branches the
            // results are 1 (not started), 2 (open), 3 or 4 (after or between slots).
            case 13://13等待开始咨询
                hollder.ordertypeTv.setTextColor(activity.getResources().getColor(R.color.white));
                if (bean.getOrder_type() == 1){//图文的特殊处理
                    // For chat orders the time line shows the confirmed start (sure_time with
                    // "000" appended, giving milliseconds) in place of the booked slot range.
                    hollder.timeBetween.setText(TimeUtil.time_L(bean.getSure_time()+"000"));
                    hollder.timeBetween.setVisibility(View.VISIBLE);
                    int timecode = checkTime_BUSINESSTYPE_CHAT(bean);
                    if (timecode == 1){//未到开始时间
                        hollder.ordertypeWords.setText("待咨询");
                        hollder.ordertypeItem.setVisibility(View.GONE);
                        hollder.surebusinessItem.setVisibility(View.VISIBLE);
                        hollder.evaluateItem.setVisibility(View.GONE);
                    }else if (timecode == 2){//正式开始咨询
                        setButton(hollder, "去咨询", "", View.GONE, View.VISIBLE, R.drawable.c4_blue73_noline, new MClickListener(bean,hollder,0) {
                            @Override
                            public void onClick(View v, Object item, Object viewHolder, int position) {
                                OrderListBean b = (OrderListBean) item;
                                // Before entering the consultation, an empty account id on the
                                // app's user info is filled from the order's customer account id,
                                // so the call that follows has an account to use.
                                if (MyApp.getApp().userInfo.getAccid() == null || MyApp.getApp().userInfo.getAccid().length() == 0){
                                    MyApp.getApp().userInfo.setAccid(b.getcustomer_accid());
                                }
                                ListenerMethod.founction_consultation(b, b.getcounselor_accid(), b.getOrder_type(), b.getOrder_id()+"");
                            }
                        });
                    }else if (timecode == 3){//预约超时
                        hollder.ordertypeWords.setText("预约超时");
                        hollder.ordertypeItem.setVisibility(View.GONE);
                        hollder.surebusinessItem.setVisibility(View.VISIBLE);
                        hollder.evaluateItem.setVisibility(View.GONE);
                    }
                }else {
                    int timecode = checkTime_Other(bean);
                    if (timecode == 1){//未到开始时间
                        hollder.ordertypeWords.setText("待咨询");
                        hollder.ordertypeItem.setVisibility(View.GONE);
                        hollder.surebusinessItem.setVisibility(View.VISIBLE);
                        hollder.evaluateItem.setVisibility(View.GONE);
                    }else if (timecode == 2){//正式开始咨询
                        // Face-to-face orders have nothing to open in the app, so during their
                        // slot the row shows a grey contact caption rather than a button.
                        if (bean.getOrder_type() == 4){
                            hollder.ordertypeWords.setText("联系他");
                            hollder.ordertypeWords.setTextColor(activity.getResources().getColor(R.color.grayc0));
                            hollder.ordertypeItem.setVisibility(View.GONE);
                            hollder.surebusinessItem.setVisibility(View.VISIBLE);
                            hollder.evaluateItem.setVisibility(View.GONE);
                        }else{
                            setButton(hollder, "去咨询", "", View.GONE, View.VISIBLE, R.drawable.c4_blue73_noline, new MClickListener(bean,hollder,0) {
                                @Override
                                public void onClick(View v, Object item, Object viewHolder, int position) {
                                    OrderListBean b = (OrderListBean) item;
                                    if (MyApp.getApp().userInfo.getAccid() == null || MyApp.getApp().userInfo.getAccid().length() == 0){
                                        MyApp.getApp().userInfo.setAccid(b.getcustomer_accid());
                                    }
                                    ListenerMethod.founction_consultation(b, b.getcounselor_accid(), b.getOrder_type(), b.getOrder_id()+"");
                                }
                            });
                        }
                    }else if (timecode == 3){//未全部到时间，等待下一时段
                        hollder.ordertypeWords.setText("等待下一时段");
                        hollder.ordertypeItem.setVisibility(View.GONE);
                        hollder.surebusinessItem.setVisibility(View.VISIBLE);
                        hollder.evaluateItem.setVisibility(View.GONE);
                    }else if (timecode == 4){//已经超过时间，看有无使用时间
                        // Once the booking has passed, any used_length above zero means the
                        // consultation took place; zero means the customer never joined.
                        if (bean.getUsed_length() > 0){//使用过时间
                            hollder.ordertypeWords.setText("咨询完成，待处理");
                            hollder.ordertypeItem.setVisibility(View.GONE);
                            hollder.surebusinessItem.setVisibility(View.VISIBLE);
                            hollder.evaluateItem.setVisibility(View.GONE);
                        }else {
                            hollder.ordertypeWords.setText("预约超时");
                            hollder.ordertypeItem.setVisibility(View.GONE);
                            hollder.surebusinessItem.setVisibility(View.VISIBLE);
                            hollder.evaluateItem.setVisibility(View.GONE);
                        }
                    }
                }
                // Whatever branch ran above, status 13 ends with the confirmation and evaluation
                // rows hidden.
                hollder.surebusinessItem.setVisibility(View.GONE);
                hollder.evaluateItem.setVisibility(View.GONE);
                break;
            case 14://14已完成

                // is_comment equal to 1 marks an order already reviewed; any other value offers
                // the review button, which opens the counselor comment screen for this order id.
                if (bean.getIs_comment() == 1){
                    hollder.ordertypeWords.setText("已完成");
                    hollder.ordertypeWords.setTextColor(activity.getResources().getColor(R.color.grayc0));
                    hollder.ordertypeItem.setVisibility(View.GONE);
                    hollder.surebusinessItem.setVisibility(View.VISIBLE);
                    hollder.evaluateItem.setVisibility(View.GONE);
                }else{
                    hollder.surebusinessItem.setVisibility(View.VISIBLE);
                    hollder.evaluateItem.setVisibility(View.GONE);
                    setButton(hollder, "去评价", "待评价", View.GONE, View.VISIBLE, R.drawable.circular4_greenline1_white, new MClickListener(bean,hollder,0) {
                        @Override
                        public void onClick(View v, Object item, Object viewHolder, int position) {
                            OrderListBean b = (OrderListBean) item;
                            ListenerMethod.founction_commentCounselor(b.getOrder_id());
                        }
                    });
                }
                break;
        }
        // Applied after every case, so the confirmation row finishes hidden for all statuses.
        hollder.surebusinessItem.setVisibility(View.GONE);
    }

    /**
     * Treats sure_time as epoch seconds: appending "000" turns it into milliseconds, and parseLong
     * throws if the value is not numeric. The window lasts 1440 minutes, or 86,400,000 ms. For
     * sure_time 1000, order_time is 1,000,000 ms and end is 87,400,000 ms; a now in between gives
     * 2, earlier gives 1, and later gives 3.
     */
    private int checkTime_BUSINESSTYPE_CHAT (OrderListBean orderListBean){
        long order_time = Long.parseLong(orderListBean.getSure_time()+"000");
        long end_time = order_time+(1440*60*1000);
        long now = System.currentTimeMillis();
        if (order_time > now){
            return 1; //1.未到时间
        }else if (end_time > now && now >= order_time){
            return 2;//2.正式开始咨询
        }else {
            return 3;//3.已经超过时间;
        }
    }

    /**
     * Joins the first slot's date and start time with the last slot's end time, e.g. two slots
     * 09:00-10:00 and 10:00-11:00 on one date give the date, two tabs, "09:00", then "至" between
     * tabs, then "11:00". It relies on the slots being in time order; a null or empty list gives
     * an empty string.
     */
    private String getTime(List<bookTimeBean> book_time){
        String time = "";
        if (book_time == null || book_time.size() == 0){
            return "";
        }
        time=book_time.get(0).getCon_date()+"\t\t"+book_time.get(0).getStart_time()
                +"\t至\t"+book_time.get(book_time.size()-1).getEnd_time();
        return time;
    }

    /**
     * Returns 0 for no slots, otherwise checkTime's code for the whole span, from the first slot's
     * start to the last slot's end. Inside that span it also requires now to fall within one slot,
     * or else returns 3. Example: slots 09:00-10:00 and 14:00-15:00 on one day, now 12:00: the
     * span gives 2 but no slot matches, so 3; at 09:30 the first slot returns 2.
     */
    private int checkTime_Other(OrderListBean bean){
        List<bookTimeBean> bookTimes = bean.getBook_time();
        if (bookTimes == null || bookTimes.size() == 0){
           return 0;
        }
        String dateS = bookTimes.get(0).getCon_date();
        String dateE = bookTimes.get(bookTimes.size()-1).getCon_date();
        long datespan_s = TimeUtil.stringToDatahh(dateS+" "+bookTimes.get(0).getStart_time());
        long datespan_e = TimeUtil.stringToDatahh(dateE+" "+bookTimes.get(bookTimes.size()-1).getEnd_time());
        long now = System.currentTimeMillis();
        int ac = checkTime(datespan_s,datespan_e,now);
        if (ac == 2){//已经正式咨询
            Iterator<bookTimeBean> iterator = bookTimes.iterator();
            while (iterator.hasNext()){
                bookTimeBean b = iterator.next();
                // Each slot's start and end both use that slot's own date, so a slot that runs
                // past midnight would end before it starts and never match.
                long s = TimeUtil.stringToDatahh(b.getCon_date()+" "+b.getStart_time());
                long e = TimeUtil.stringToDatahh(b.getCon_date()+" "+b.getEnd_time());
                int ac2 = checkTime(s,e,now);
                if (ac2 == 2){
                    return ac2;
                }
            }
            return 3;
        }
        return ac;
    }

    /**
     * Classifies now against [start, end): 1 before start, 4 after end, 2 inside. A now exactly
     * equal to end matches none of these tests and returns 0.
     */
    private int checkTime(long start , long end , long now){
        if (now < start){
            return 1;//未到开始时间;
        }else if (now > end){
            return 4;//已经超过时间;
        }else if (now < end && now >= start){
            return 2;//已经正式咨询:可以点击进入;
        }
        return 0;
    }

    /**
     * Puts tvS on the button, tvWord in the caption above it, sets the two visibilities and the
     * button background, and attaches listener to ordertypeItem; the callers in this file pass
     * GONE for the icon and VISIBLE for the caption.
     */
    private void setButton(final ViewHolder hollder , String tvS , String tvWord, int tvIcon,int tvWwordVisable , int drawable , MClickListener listener){
        hollder.ordertypeTv.setText(tvS);
        hollder.ordertypeWords.setText(tvWord);
        hollder.ordertypeWords.setVisibility(tvWwordVisable);
        hollder.ordertypeIcon.setVisibility(tvIcon);
        hollder.ordertypeItem.setBackgroundResource(drawable);
        hollder.ordertypeItem.setOnClickListener(listener);
    }

    /**
     * Caches the row's child views, looked up once per inflated row, so a recycled row is rebound
     * without repeated findViewById calls.
     */
    private class ViewHolder{

        /*******价格，订单状态，确认提示，评价，按钮文字*******/
        TextView money,ordertypeWords,surebusiness,evaluateText,ordertypeTv;
        /*******
         * 图片：
         * 头像，咨询方式图标，地址/特约图标，评价
         ********/
        SimpleDraweeView avater,businessTtypeIcon,locationIcon,lsurebusinessIcon,evaluateIcon,ordertypeIcon;
        /*******
         * 文字：
         * 姓名，时间，咨询方式，时长，地址
         */
        TextView name,timeBetween,businessTtypeText,timeLong,locationAdress;
        /****
         * 地址
         * 待咨询
         * 评价
         * 按钮
         * 按钮下
         */
        LinearLayout locationItem,surebusinessItem,evaluateItem,ordertypeItem,buttom_item;
        /**
         * Root area of the row; setOrderTtype makes it, like buttom_item, open the order detail.
         */
        RelativeLayout item_button;

        /**
         * Every lookup assumes listview_item_order contains all these ids with matching view
         * types; a missing id leaves the field null and a wrong type fails the cast.
         */
        ViewHolder(View view){

            item_button = (RelativeLayout) view.findViewById(R.id.item_button);
            avater = (SimpleDraweeView) view.findViewById(R.id.avater);/*******头像*******/
            name = (TextView) view.findViewById(R.id.name);/*****名字******/
            money = (TextView) view.findViewById(R.id.money);/******价格********/

            businessTtypeIcon = (SimpleDraweeView) view.findViewById(R.id.businessTtype_icon);/*********图标*************/
            businessTtypeText = (TextView) view.findViewById(R.id.businessTtype_text);/*****文字******/
            timeBetween = (TextView) view.findViewById(R.id.time_between);//时间
            timeLong = (TextView) view.findViewById(R.id.time_long);

            locationIcon = (SimpleDraweeView) view.findViewById(R.id.location_icon);/*****位置，图标*****/
            locationAdress = (TextView) view.findViewById(R.id.location_adress);//地址

            lsurebusinessIcon = (SimpleDraweeView) view.findViewById(R.id.lsurebusiness_icon);
            surebusiness = (TextView) view.findViewById(R.id.surebusiness);

            evaluateIcon = (SimpleDraweeView) view.findViewById(R.id.evaluate_icon);
            evaluateText = (TextView) view.findViewById(R.id.evaluate_text);//评论

            ordertypeIcon = (SimpleDraweeView) view.findViewById(R.id.ordertype_icon);
            ordertypeWords = (TextView) view.findViewById(R.id.ordertype_words);//按钮上方的字

            ordertypeTv = (TextView) view.findViewById(R.id.ordertype_tv);//订单按钮上的字

            locationItem = (LinearLayout) view.findViewById(R.id.location_item);
            surebusinessItem = (LinearLayout) view.findViewById(R.id.surebusiness_item);
            evaluateItem = (LinearLayout) view.findViewById(R.id.evaluate_item);
            ordertypeItem = (LinearLayout) view.findViewById(R.id.ordertype_item);
            buttom_item = (LinearLayout) view.findViewById(R.id.buttom_item);
        }
    }

}
