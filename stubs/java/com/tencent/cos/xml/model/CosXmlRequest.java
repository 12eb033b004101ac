// Stand-in for the Tencent COS XML SDK com.tencent.cos.xml (not served by any registry): a request
// for one object, by bucket and key (cosPath).
package com.tencent.cos.xml.model;

import java.util.Set;

public abstract class CosXmlRequest {
    private final String bucket;
    private final String cosPath;
    private long signDuration;

    protected CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    public String getCosPath() {
        return cosPath;
    }

    /** Kept only: the stand-in server checks no signature. */
    public void setSign(long signDuration, Set<String> parameters, Set<String> headers) {
        this.signDuration = signDuration;
    }
}
