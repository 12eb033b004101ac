// Stand-in for the Tencent COS XML SDK com.tencent.cos.xml (not served by any registry): the storage
// region the app names. The stand-in uploader sends to the app's own server whatever the region.
package com.tencent.cos.xml.common;

public enum Region {
    AP_Beijing("ap-beijing");

    private final String region;

    Region(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }
}
