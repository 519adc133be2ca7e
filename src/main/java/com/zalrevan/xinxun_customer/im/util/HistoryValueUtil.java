/*
 * Builds the preview text and the avatar and nickname shown for a recent conversation. descOfMsg
 * returns text content unchanged, an empty string when a non-text, non-tip message has no
 * attachment, and otherwise a bracketed digest from getDefaultDigest. getNewUserInfo first checks
 * the local LitePal ConsultantInfo table and otherwise falls back to getUserInfo(RecentContact).
 * That method starts from the remote extension of the last message and fills empty or default
 * fields from AccidUtils. getUserInfo(String) prefers the friend cache and otherwise uses
 * AccidUtils. The tip digest and getUserInfo(RecentContact) both run a blocking NIM query for the
 * last message by its UUID.
 */
package com.zalrevan.xinxun_customer.im.util;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.db.ConsultantInfo;
import com.zalrevan.xinxun_customer.im.bean.UserBean;
import com.zalrevan.xinxun_customer.im.friend.FriendDataUtil;
import com.zalrevan.xinxun_customer.im.recent.TeamNotificationHelper;
import com.zalrevan.xinxun_customer.im.util.sys.TimeUtil;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class HistoryValueUtil {
	
	   /**
	    * Tips reach getDefaultDigest with a null attachment because their digest comes from the
	    * stored message. Other non-text types need an attachment, or the preview is empty.
	    */
	   public static String descOfMsg(RecentContact recent) {
	        String content = null;
	        if (recent.getMsgType() == MsgTypeEnum.text) {
	            content = recent.getContent();
	        } else if (recent.getMsgType() == MsgTypeEnum.tip) {
	            if (content == null) {
	                content = getDefaultDigest(null, recent);
	            }
	        } else if (recent.getAttachment() != null) {
	            if (content == null) {
	                content = getDefaultDigest(recent.getAttachment(), recent);
	            }
	        } else {
	            content = "";
	        }
	        return content;
	    }
	
	/**
	 * For avchat the attachment must be a non-null AVChatAttachment. descOfMsg guarantees this by
	 * passing an attachment only when it is non-null.
	 */
	private static String getDefaultDigest(MsgAttachment attachment, RecentContact recent) {
		String content;
        switch (recent.getMsgType()) {
            case text:
                content = recent.getContent();
                break;
            case image:
                content = "[图片]";
                break;
            case video:
                content = "[视频]";
                break;
            case audio:
                content = "[语音消息]";
                break;
            case location:
                content = "[位置]";
                break;
            case file:
                content = "[文件]";
                break;
            case tip:
            	List<String> uuid = new ArrayList<>();
            	uuid.add(recent.getRecentMessageId());
            	// queryMessageListByUuidBlock is synchronous, so this call blocks its caller. A
            	// tip shows the stored message's content, or the generic notice when the query
            	// returns nothing.
            	List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuid);
            	if(msgs != null && msgs.size() > 0)
            		content = msgs.get(0).getContent();
            	else
                	content = "[通知提醒]";
                break;
            case notification:
                content = TeamNotificationHelper.getTeamNotificationText(recent.getContactId(), recent.getFromAccount(),
                		(NotificationAttachment) recent.getAttachment());
                break;
            case avchat: {
                AVChatAttachment avchat = (AVChatAttachment) attachment;
                // A missed call gets the "unanswered" label only when the last message's sender is
                // not the logged-in account. A missed call the user placed falls through to the
                // plain label in the final branch.
                if (avchat.getState() == AVChatRecordState.Missed &&
                		!recent.getFromAccount().equals(MyApp.getApp().userInfo.getAccid())) {
                    // 未接通
                    StringBuilder sb = new StringBuilder("[未接");
                    if (avchat.getType() == AVChatType.VIDEO) {
                        sb.append("视频电话]");
                    } else {
                        sb.append("音频电话]");
                    }
                    content = sb.toString();
                } else if (avchat.getState() == AVChatRecordState.Success) {
                    StringBuilder sb = new StringBuilder();
                    if (avchat.getType() == AVChatType.VIDEO) {
                        sb.append("[视频电话]: ");
                    } else {
                        sb.append("[音频电话]: ");
                    }
                    // A connected call appends its duration as formatted by TimeUtil.secToTime.
                    sb.append(TimeUtil.secToTime(avchat.getDuration()));
                    content = sb.toString();
                } else {
                    if (avchat.getType() == AVChatType.VIDEO) {
                        content = "[视频电话]";
                    } else {
                        content = "[音频电话]";
                    }
                }
                break;
            }
            // Every type not listed above, including custom attachments, gets the generic
            // custom-message label.
            default:
                content = "[自定义消息]";
                break;
        }

        return content;
    }
	
	public static UserBean getUserInfo(String accid) {
		NimUserInfo info = FriendDataUtil.getInrence().getFriendBean(accid);
		UserBean item = new UserBean();
		// The friend cache is used only when it holds a non-empty name. Otherwise both avatar and
		// nickname come from AccidUtils, so a cached entry with an empty name is ignored entirely.
		if(info == null || StringUtil.isEmpty(info.getName())) {
			item.setAccid(accid);
			String receiverAvater = AccidUtils.getIntence().getAvater(accid);
			String receiverNickName = AccidUtils.getIntence().getName(accid);
			item.setAvater(receiverAvater);
			item.setNickName(receiverNickName);
		}else {
			item.setAccid(accid);
			item.setAvater(info.getAvatar());
			item.setNickName(info.getName());
		}
		return item;
	}
	
	/**
	 * The contact id is treated as a consultant account. A matching ConsultantInfo row wins, and
	 * the message-based lookup runs only when no row matches.
	 */
	public static UserBean getNewUserInfo(RecentContact item) {
		UserBean userBean = null;
	    String accid = item.getContactId(); //获取会话账号 这里是顾问的账号id
		LogTool.s("accid = " + accid);
		List<ConsultantInfo> infos = DataSupport.where("ConsultantAccid = ?", accid).find(ConsultantInfo.class); //根据账号查找顾问数据
		LogTool.s("表中是否有这条数据 consultantInfo size = " + infos.size());
		if(infos.size() > 0){ //存在
			userBean = new UserBean();
			userBean.setAccid(accid);
			// If several rows share the account, the first one returned supplies the avatar and
			// nickname.
			userBean.setAvater(infos.get(0).getConsultantAvatar());
			userBean.setNickName(infos.get(0).getConsultantNickname());
		}
		if (userBean == null) { //说明表中没有数据
			userBean = getUserInfo(item);//就用原来的数据
		}
		return userBean;
	}
	
	
	/**
	 * Returns null for a null id or when no ConsultantInfo row matches. No other source is
	 * consulted.
	 */
	public static String getUserAvatar(String id) {
		if(id == null)
			return null;
		String s = null;
		List<ConsultantInfo> infos = DataSupport.where("ConsultantAccid = ?", id).find(ConsultantInfo.class);
		if(infos.size() > 0){
			s = infos.get(0).getConsultantAvatar();
		}
		return s;
	}
	
	/**
	 * Works in three stages. First it reads avatar and name from the last message's remote
	 * extension. Then it picks which account to describe. Finally it replaces empty or default
	 * values with what AccidUtils returns for that account.
	 */
	public static UserBean getUserInfo(RecentContact item) {
		LogTool.s("getUserInfo/in item = " + item.getContactId());
		
		String Avatar="";
		String Nick="";
		
		List<String> uuid = new ArrayList<>();
		uuid.add(item.getRecentMessageId());
    	List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuid);
    	IMMessage msg = null;
        if(msgs != null && msgs.size() > 0)
        	msg = msgs.get(0);
        
        // Without a last message, the bean gets the contact id, the default avatar resource and
        // the anonymous name, and every later lookup is skipped.
        if(msg == null) {
        	MyLog.I("message == null");
        	UserBean bean = new UserBean();
        	bean.setAccid(item.getContactId());
        	bean.setAvater(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.nim_avatar_default);
        	bean.setNickName("匿名用户");
        	return bean;
        }        	
        
		if (msg.getSessionType()== SessionTypeEnum.P2P) {
			MyLog.I("message.getSessionType() == SessionTypeEnum.P2P");
			Map<String,Object> remote=msg.getRemoteExtension();
			if(remote == null)
				remote=new HashMap<>();
			// In a P2P chat the extension carries both parties' data. If the logged-in user sent
			// the last message, the peer is the recipient (To keys); otherwise the peer is the
			// sender (From keys).
			if(msg.getFromAccount().equalsIgnoreCase(MyApp.getApp().userInfo.getAccid())){
				// Appending an empty string turns a missing key into the text "null". That is why
				// the checks below also compare against "null".
				Avatar=remote.get(MString.getInstence().IMMessageToAvater)+"";
				Nick=remote.get(MString.getInstence().IMMessageToNickName)+""; 
				LogTool.s("111111111111111 Nick = " + Nick);
				
			}else{
				LogTool.s("22222222222222 Nick = " + Nick);
				Avatar=remote.get(MString.getInstence().IMMessageFromAvater)+"";
				Nick=remote.get(MString.getInstence().IMMessageFromNickName)+""; 
				
			}
			if(Avatar==null||Avatar.length()==0||Avatar.equalsIgnoreCase("null")){
				Avatar=MString.getInstence().LOCALIMAGEHEAD + R.mipmap.nim_avatar_default;
			}
			if(Nick==null||Nick.length()==0||Nick.equalsIgnoreCase("null")){
				LogTool.s("3333333333333 Nick = " + Nick);
				Nick="匿名用户";
			}
		}else if(msg.getSessionType()==SessionTypeEnum.Team){
			Map<String,Object> remote=msg.getRemoteExtension();
			if(remote == null)
				remote=new HashMap<>();
			Avatar=remote.get(MString.getInstence().IMMessageGroupAvater)+""; 
			Nick=remote.get(MString.getInstence().IMMessageGroupName)+""; 
			LogTool.s("444444444444 Nick = " + Nick);
		}
		
		
		String accid= item.getContactId();
		
		// For audio-call previews the account to look up is the call's other party: the contact
		// when the user placed it, else its caller.
		if(item.getContent().equals("[音频通话]") || item.getContent().equals("[音频电话]")){
			if(MyApp.getApp().userInfo.getAccid().equalsIgnoreCase(item.getFromAccount())){
				accid= item.getContactId();
			}else{
				accid= item.getFromAccount();
			}
			LogTool.s("getUserInfo accid = " + accid);
		}
			
		
		
		UserBean userBean = new UserBean();
		userBean.setAccid(accid);
		String receiverAvater=AccidUtils.getIntence().getAvater(accid);
		String receiverNickName=AccidUtils.getIntence().getName(accid);
		
		
		
		if(item.getContent().equals("[音频通话]") || item.getContent().equals("[音频电话]") && receiverAvater.equalsIgnoreCase(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.nim_avatar_default)&&receiverNickName.equalsIgnoreCase("未知用户")){
			receiverAvater=AccidUtils.getIntence().getAvater(item.getContactId());
			receiverNickName=AccidUtils.getIntence().getName(item.getContactId());
			
			LogTool.s("5555555555555 receiverNickName = " + receiverNickName);
			// The contact id becomes the bean's account only if its lookup found something other
			// than the default avatar or the unknown-user name. Otherwise the account chosen above
			// stays.
			if(!receiverAvater.equalsIgnoreCase(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.nim_avatar_default)||!receiverNickName.equalsIgnoreCase("未知用户")){
				userBean.setAccid(item.getContactId());
				MyLog.I("getUserInfo ContactId = " + item.getContactId());
			}
		}
			
		
		
		
		
		// AccidUtils values only fill gaps, so remote-extension data takes precedence. The avatar
		// is replaced only when it is empty or the default resource. The nickname is replaced only
		// when it is empty or the anonymous placeholder.
		if(!StringUtil.isEmpty(receiverAvater)){
			if(StringUtil.isEmpty(Avatar)||Avatar.equals(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.nim_avatar_default)){
				Avatar=receiverAvater;
			}
		}
		if(!StringUtil.isEmpty(receiverNickName)){
			if(StringUtil.isEmpty(Nick)||Nick.equals("匿名用户")){
				Nick=receiverNickName;
				LogTool.s("6666666666666 Nick = " + Nick);
			}
		}
		LogTool.s("getUserInfo Nick = " + Nick);
		
		userBean.setAvater(Avatar);
		userBean.setNickName(Nick);
		

		LogTool.s("getUserInfo/out");
		
		return userBean;
	}
}
