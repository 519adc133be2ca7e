/*
 * Thin wrappers that forward message-history operations to the MsgService obtained from NIMClient.
 * They cover local history queries, deletion of one message or of a whole session's history, and
 * pulling server history not stored locally. No fields are held; each call fetches the service
 * anew and returns nothing to the caller.
 */
package com.zalrevan.xinxun_customer.im.util.messageutil;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.List;

public class ListListenerUtils {
	public ListListenerUtils(){
		super();
	}
	public void getHistory(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc){
		NIMClient.getService(MsgService.class).queryMessageListEx(anchor, direction, limit, asc).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {

            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {

            }
        });
	}
	/**
	 * Removes only the given message from local history; delectAllMessage clears a whole session,
	 * identified by account plus session type.
	 */
	public void delectMessage(IMMessage message){
		
		NIMClient.getService(MsgService.class).deleteChattingHistory(message);
	}
	
	public void delectAllMessage(String account, SessionTypeEnum sessionType){
		//删除某个会话的所有聊天记录......
		NIMClient.getService(MsgService.class).clearChattingHistory(account, sessionType);
	}
	/**
	 * This overload adds a time bound (toTime) and a query direction to the anchor, limit and
	 * persist arguments of the shorter overload; persist is passed to the SDK unchanged.
	 */
	public void getPullHistory(IMMessage anchor, long toTime, int limit, QueryDirectionEnum direction, boolean persist){
		
		NIMClient.getService(MsgService.class).pullMessageHistoryEx(anchor, toTime, limit, direction, persist);//拉取不在本地的历史数据
	}
	public void getPullHistory(IMMessage anchor, int limit, boolean persist){
		
		NIMClient.getService(MsgService.class).pullMessageHistory(anchor, limit, persist);//拉取不在本地的历史数据
	}
	public void addHistoryLiener(){
	}
}
