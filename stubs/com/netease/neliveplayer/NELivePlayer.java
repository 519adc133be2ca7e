/*
 * Stand-in for the NetEase live player's NELivePlayer (not the real SDK): a player and its
 * listeners; the player itself is NEMediaPlayer.
 */
package com.netease.neliveplayer;

public interface NELivePlayer {

    interface OnPreparedListener {
        void onPrepared(NELivePlayer mp);
    }

    interface OnErrorListener {
        boolean onError(NELivePlayer mp, int what, int extra);
    }
}
