/* Stand-in for the NetEase IM SDK (not the real SDK): QUERY_OLD = messages before the anchor,
 * QUERY_NEW = after it. */
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
