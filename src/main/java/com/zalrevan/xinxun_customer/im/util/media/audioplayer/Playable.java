/*
 * Contract for an audio item: its file path, its duration and an equality test against another
 * item.
 */
package com.zalrevan.xinxun_customer.im.util.media.audioplayer;

public interface Playable {

	String getPath();
	
	long getDuration();
	
	boolean isAudioEqual(Playable o);
}
