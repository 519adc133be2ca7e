/* Stand-in for the NetEase IM SDK (not the real SDK): the format of a recording. */
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AAC
}
