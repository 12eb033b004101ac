// Stand-in for the Tencent COS XML SDK com.tencent.cos.xml (not served by any registry): the result
// of an upload.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    /** The full address the server serves the uploaded file back at: <base>/file/upload/<key>. */
    public String accessUrl;
}
