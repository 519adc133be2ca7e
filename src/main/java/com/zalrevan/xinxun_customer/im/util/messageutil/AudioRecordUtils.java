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
	 * Each call replaces the held recorder with a new recorder of recordType and starts recording.
	 */
	public void start(Context context,RecordType recordType,int maxDuration,IAudioRecordCallback callback){

		recorder = new AudioRecorder(context, recordType, maxDuration, callback);
		recorder.startRecord();
	}
	/**
	 * Call start() first, because recorder stays null until then; the flag is passed straight to
	 * completeRecord.
	 */
	public void cancle(boolean cancel){
		recorder.completeRecord(cancel);
	}
	

}
