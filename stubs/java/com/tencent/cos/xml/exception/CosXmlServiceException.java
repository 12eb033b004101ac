// Stand-in for the Tencent COS XML SDK com.tencent.cos.xml (not served by any registry): an upload
// that the server refused (an HTTP status other than 2xx).
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(int statusCode, String message) {
        super("HTTP " + statusCode + (message == null || message.isEmpty() ? "" : ": " + message));
    }
}
