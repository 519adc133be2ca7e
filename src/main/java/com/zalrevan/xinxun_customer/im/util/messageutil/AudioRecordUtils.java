package com.zalrevan.xinxun_customer.im.util.messageutil;

import android.content.Context;

import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

public class AudioRecordUtils {
	
	AudioRecorder recorder;
	public AudioRecordUtils(){
		super();
	}
	/**
	 * Each call replaces the held recorder with a new AAC recorder.
	 */
	public void start(Context context,RecordType recordType,int maxDuration,IAudioRecordCallback callback){

		recorder = new AudioRecorder(context, RecordType.AAC, maxDuration, callback);
	}
	/**
	 * Call start() first, because recorder stays null until then; the flag is passed straight to
	 * completeRecord.
	 */
	public void cancle(boolean fage){
		recorder.completeRecord(fage);
	}
	

}
