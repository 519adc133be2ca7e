/*
 * Shows the "my messages" screen: a menu of fixed entries with unread badges built from DataUtil,
 * above a list of recent IM conversations whose contacts' profiles are fetched from the NIM
 * UserService before HistoryAdapter renders them. updateHistoryItem feeds the conversation list.
 * getInfo starts opening one conversation by requesting its consultation state over HTTP. The
 * Handler built in findView receives the reply, loads it into the IMTimeUtil singleton and
 * launches P2PChatActivity. The Handler reads the contact and profile that getInfo stores, so
 * getInfo must run before that reply arrives.
 */
package com.zalrevan.xinxun_customer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.bean.ConsultBean;
import com.zalrevan.xinxun_customer.beanlistitem.MyFraItemBean;
import com.zalrevan.xinxun_customer.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_customer.im.activity.chat.P2PChatActivity;
import com.zalrevan.xinxun_customer.im.adapter.HistoryAdapter;
import com.zalrevan.xinxun_customer.im.recent.RecentContactsFragment;
import com.zalrevan.xinxun_customer.im.util.StringUtil;
import com.zalrevan.xinxun_customer.im.util.messageutil.ReceiveHistoryUtil;
import com.zalrevan.xinxun_customer.interfaces.BarInterface;
import com.zalrevan.xinxun_customer.listeners.ListenerMethod;
import com.zalrevan.xinxun_customer.utils.DataUtil;
import com.zalrevan.xinxun_customer.utils.LoadingUtil;
import com.zalrevan.xinxun_customer.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.imageutil.UriUtil;
import com.zalrevan.xinxun_customer.utils.imutil.Feedback;
import com.zalrevan.xinxun_customer.utils.imutil.GoCounsult;
import com.zalrevan.xinxun_customer.utils.imutil.IMTimeUtil;
import com.zalrevan.xinxun_customer.utils.imutil.Report;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyNewsListActivity extends BaseActivity implements BarInterface {

	@Override
	public void setBar() {
		((BarGreenPanel) findViewById(R.id.barpanel)).setBar("我的消息",
				"", View.GONE, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mynewslist);
		// The inflater is set before findView, because findView builds the menu rows through it.
		inflater=LayoutInflater.from(this);
		setBar();
		findView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//刷新菜单与列表未读数
		setListview();
		ReceiveHistoryUtil.getIntence().reFrshHistoryList();		
	}

	private LinearLayout setListview;
	private ListView list_item;

	private LoadingUtil loadingUtil;

	private String accid;

	private RecentContact recent;

	/**
	 * Shows a loading dialog, works out which account the conversation is with, and requests that
	 * account's consultation state. The reply comes back to handler as what 0 or
	 * HttpStringUtil.ERROR. The handler reads the profile passed here for the chat's nickname and
	 * avatar, so it must not be null.
	 */
	public void getInfo(RecentContact recent, String accid, NimUserInfo mUserInfo){
		this.recent=recent;
		this.mUserInfo=mUserInfo;
		if(loadingUtil==null){
			loadingUtil=new LoadingUtil(this);
		}
		loadingUtil.start("正在获取会话详情...");
		// The fallback accid goes into the request below and into the field the chat opens with.
		if(StringUtil.isEmpty(accid)){
			accid=recent.getFromAccount();
		}
		// When the chosen account is the logged-in user's own, the other party's contact id is
		// used instead. For example, if the last message was sent by this user, getFromAccount
		// returns their own accid, so getContactId is taken.
		if(accid.equalsIgnoreCase(MyApp.getApp().userInfo.getAccid())){
			accid=recent.getContactId();
		}
		this.accid=accid;
		app.HTTP.consultDynamic(handler,accid,"");
	}

	@Override
	protected void onDestroy() {
		// Closes any loading dialog that getInfo opened, so it does not outlive the activity.
		if(loadingUtil!=null){
			loadingUtil.closeDialogNow();
		}
		super.onDestroy();
	}

	@Override
	public void hasNewItem(List<IMMessage> messages) {

	}

	private List<RecentContact> items;
	/**
	 * 从通知栏接收消息，或者其他地方接收的消息更新会话列表。
	 */
	@Override
	public void updateHistoryItem(List<RecentContact> items) {
		// A null list becomes an empty one so refresh can still run. With an empty list, the ids
		// from the previous call are kept and those contacts are queried again.
		if(items==null){
			items=new ArrayList<>();
		}
		this.items=items;
		if(items!=null && items.size()>0){
			recentContactList.clear();
			// Only contact ids are collected; they are the accounts whose profiles are fetched.
			for(int i=0;i<items.size();i++){
				recentContactList.add(items.get(i).getContactId());
			}
		}
		queryLatestRecentContactUserInfo(recentContactList);
	}

	private void queryLatestRecentContactUserInfo(List<String> accs){
		// The guard reads recentContactList rather than accs; in the one call shown they are the
		// same list. With no contacts, no request is made and the list view is not refreshed.
		if(recentContactList!=null && recentContactList.size()>0){
			UserService userService = NIMClient.getService(UserService.class);
			userService.fetchUserInfo(accs).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
				@Override
				public void onResult(int code, List<NimUserInfo> nimUsers, Throwable exception) {
					if(exception==null){
						// refresh runs only on a 200 result with at least one profile. Any other
						// code or an empty result leaves the list as it was, and an exception is
						// only logged.
						if (code == 200 && nimUsers != null && !nimUsers.isEmpty()) {
							refresh(nimUsers);
						}
					}else{
						LogTool.ex(exception);
					}
				}
			});
		}
	}

	private HistoryAdapter adapter;

	public void refresh(List<NimUserInfo> list){
		// If the caller supplied no conversations, the ones ReceiveHistoryUtil already holds are
		// appended into the same list object and shown instead.
		if(items.isEmpty() && ReceiveHistoryUtil.getIntence().getItems().size()>0){
			items.addAll(ReceiveHistoryUtil.getIntence().getItems());
		}

		// The adapter is built once with the profile list. Later refreshes pass only the
		// conversations, so profiles from later fetches do not reach an existing adapter.
		if(adapter==null){
			adapter=new HistoryAdapter(this,items,list);
			list_item.setAdapter(adapter);
		}else{
			adapter.setList(items);
			adapter.notifyDataSetChanged();
		}
	}

	private Handler handler;

	private void addHandler(){
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg){
				super.handleMessage(msg);
				switch(msg.what){
					// Reply to the consultDynamic request made in getInfo; the body must pass the
					// JSON check before it is parsed into a ConsultBean.
					case 0:
						if(FastJsonUtil.JsonToCheck((String) msg.obj)) {
							ConsultBean bean = FastJsonUtil.JsonToGetConsultBean((String )msg.obj);
							loadingUtil.success("操作成功！");
							// A consultation outside its time window still opens the chat; the
							// user only gets a toast first.
							if(bean.getIs_start()==0){
								ToastShow.showShort(MyApp.getApp().activity,"当前不是咨询时间段！");
							}

							// These three callbacks let IMTimeUtil open the comment screen and the
							// counselor detail page. They also report elapsed call seconds or
							// text-message counts back through this same handler.
							Feedback feedback=new Feedback() {
								@Override
								public void feedback(int id) {
									ListenerMethod.founction_commentCounselor(id);
								}
							};
							GoCounsult goCounsult=new GoCounsult() {
								@Override
								public void consult(int id) {
									ListenerMethod.founction_cocounselorDetail(id);
								}
							};
							Report report=new Report() {
								@Override
								public void DhSp(long id,long second) {
									//时长上报
									MyApp.getApp().HTTP.reportDhSp(handler,id,second,1);
								}

								@Override
								public void TwTimes(long id,int times) {
									//图文次数上报
									MyApp.getApp().HTTP.reportTwtimes(handler,id,times,1);
								}
							};
							// Only these fields of the reply are copied into the bean that
							// IMTimeUtil holds for the chat session.
							ConsultBean bean1=new ConsultBean();
							bean1.setConsultant_id(bean.getConsultant_id());
							bean1.setAvailable_num(bean.getAvailable_num());
							bean1.setConsult_type(bean.getConsult_type());
							bean1.setStart_time(bean.getStart_time());
							bean1.setAvailable_second(bean.getAvailable_second());
							bean1.setBook_length(bean.getBook_length());
							bean1.setIs_start(bean.getIs_start());
							bean1.setComment_state(bean.getComment_state());
							bean1.setOrder_state(bean.getOrder_state());
							bean1.setOrder_id(bean.getOrder_id());
							bean1.setTw_total(bean.getTw_total());
							bean1.setTw_used(bean.getTw_used());
							IMTimeUtil.getInstence().InIt(bean1);
							// IMTimeUtil gets its session bean and callbacks before the chat
							// activity is launched.
							IMTimeUtil.getInstence().setInterface(report,goCounsult,feedback);
							// The bundle carries the resolved accid, the conversation, and the
							// profile's name and avatar, all stored by getInfo.
							Bundle bundle=new Bundle();
							bundle.putString("accid",accid);
							bundle.putSerializable("item",recent);
							bundle.putSerializable("nickName",mUserInfo.getName());
							bundle.putSerializable("avatar",mUserInfo.getAvatar());
							if(bean.getIs_start()==0){
								IntentToActivity.intent(MyApp.getApp().activity,P2PChatActivity.class,bundle);
							}else{
								// When the session has started and the reply's consult_type is 0,
								// the held bean's type is changed to 1. That is the only
								// difference between the two branches; both open the same chat
								// screen.
								if(IMTimeUtil.getInstence().getBean().getConsult_type()==0){
									IMTimeUtil.getInstence().getBean().setConsult_type(1);
								}
								IntentToActivity.intent(MyApp.getApp().activity,P2PChatActivity.class,bundle);
							}
						}else{
							loadingUtil.error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
						}
						break;
					// On a request failure, the loading dialog shows the error text carried in
					// msg.obj.
					case HttpStringUtil.ERROR:
						loadingUtil.error((String) msg.obj);
						break;
				}
			}
		};
	}

	private RecentContactsFragment fragment;

	@Override
	protected void findView() {
		// recentContactList must exist before updateHistoryItem fills it, and handler must exist
		// before getInfo sends a request.
		recentContactList=new ArrayList<>();
		setListview=(LinearLayout)findViewById(R.id.list_article);
		list_item=(ListView)findViewById(R.id.list_message);
		setListview();
		addHandler();
		super.findView();
	}

	private void setListview() {
		if(setListview!=null){
			// Existing rows are removed first, so repeated calls from onResume do not stack
			// duplicate menus.
			setListview.removeAllViews();
			if(inflater==null){
				inflater=LayoutInflater.from(this);
			}
			List<MyFraItemBean> list= DataUtil.getMyNewsItemData();
			for (MyFraItemBean bean:list){
				// A null entry in the menu data stands for a divider rather than an item.
				if(null==bean){
					addLIne();
				}else{
					addItem(bean);
				}
			}
		}
	}

	private void addLIne(){
		View v=inflater.inflate(R.layout.list_item_line3,null);
		setListview.addView(v);
	}

	private void addItem(MyFraItemBean bean) {
		View item=inflater.inflate(R.layout.listview_item_mynewslist,null);
		RelativeLayout list_item=(RelativeLayout)item.findViewById(R.id.list_item);
		SimpleDraweeView icon=(SimpleDraweeView)item.findViewById(R.id.list_icon);
		TextView list_name=(TextView)item.findViewById(R.id.list_name);
		TextView list_num=(TextView) item.findViewById(R.id.list_num);

		icon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD+bean.getItemResourse()));
		list_name.setText(bean.getItemName());
		// The badge appears only for a positive count; zero or a negative count hides it.
		if(bean.getItemMessageNum()>0){
			list_num.setVisibility(View.VISIBLE);
			list_num.setText(""+bean.getItemMessageNum());
		}else{
			list_num.setVisibility(View.GONE);
		}
		list_item.setOnClickListener(bean.getItemListener());
		setListview.addView(item);
		// Each item is followed by its own divider line.
		View v=inflater.inflate(R.layout.list_item_line,null);
		setListview.addView(v);
	}

	/**
	 * Contact ids from the last non-empty updateHistoryItem call; they are the accounts whose
	 * profiles are fetched.
	 */
	private List<String> recentContactList;

	private LayoutInflater inflater;

	private NimUserInfo mUserInfo;
	private NimUserInfo userInfo;
}
