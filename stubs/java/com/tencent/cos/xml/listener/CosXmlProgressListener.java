// Stand-in for the Tencent COS XML SDK com.tencent.cos.xml (not served by any registry): upload
// progress in bytes sent of bytes in all, reported on the main thread.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
