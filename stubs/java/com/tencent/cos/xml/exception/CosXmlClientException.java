// Stand-in for the Tencent COS XML SDK com.tencent.cos.xml (not served by any registry): an upload
// that failed on this side (file unreadable, server unreachable, no server address).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
