/*
 * Stand-in for SmartRefreshLayout's RefreshLayout (not the real library): the layout type handed
 * to the refresh and load-more listeners.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
