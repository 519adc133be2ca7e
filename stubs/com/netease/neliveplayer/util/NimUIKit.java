/*
 * Stand-in for the NetEase live player's NimUIKit (not the real SDK): the kit has nothing to set
 * up when no video is decoded.
 */
package com.netease.neliveplayer.util;

import android.content.Context;

public class NimUIKit {

    public static void init(Context context) {
    }
}
