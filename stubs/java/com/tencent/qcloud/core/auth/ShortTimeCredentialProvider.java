// Stand-in for the Tencent Cloud core library com.tencent.qcloud (not served by any registry): the
// cloud key pair. The stand-in uploader signs nothing, so the values are only kept.
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider {
    private final String secretId;
    private final String secretKey;
    private final long keyDuration;

    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.keyDuration = keyDuration;
    }
}
