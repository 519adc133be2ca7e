package com.zalrevan.xinxun_customer.im.util.messageutil;

import android.content.Context;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

public class OnPlayUtils {
	
	AudioPlayer player;
	public OnPlayUtils(){
		super();
	}
	/**
	 * Each call builds a new player for filePath and starts it at once, replacing the previous
	 * player.
	 */
	public void start(Context context, String filePath,OnPlayListener listener){
		
		player = new AudioPlayer(context,filePath, listener);
		player.start(android.R.attr.streamType);
	}
	/**
	 * seek and stop act on the last player created by start(), so start() must run first.
	 */
	public void seek(int pausedPosition){
		player.seekTo(pausedPosition);
		
	}
	public void stop(){
		player.stop();
	}

}
