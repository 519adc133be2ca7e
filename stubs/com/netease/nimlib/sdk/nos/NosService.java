/* Stand-in for the NetEase IM SDK (not the real SDK): file upload; the result is the file's URL on
 * the relay. */
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.AbortableFuture;

import java.io.File;

public interface NosService {
    AbortableFuture<String> upload(File file, String mimeType);
}
