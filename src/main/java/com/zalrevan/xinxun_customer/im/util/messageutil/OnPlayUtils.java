package com.zalrevan.xinxun_customer.im.util.messageutil;

import android.content.Context;
import android.media.AudioManager;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

public class OnPlayUtils {
	
	AudioPlayer player;
	public OnPlayUtils(){
		super();
	}
	/**
	 * Each call stops the previous player, then builds a new one for filePath and starts it at once.
	 */
	public void start(Context context, String filePath,OnPlayListener listener){
		if (player != null) player.stop();
		player = new AudioPlayer(context,filePath, listener);
		player.start(AudioManager.STREAM_MUSIC);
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
