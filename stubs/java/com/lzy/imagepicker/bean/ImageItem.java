// Stand-in for the image picker library com.lzy.imagepicker (not served by any registry): one picked
// image file.
package com.lzy.imagepicker.bean;

import java.io.File;
import java.io.Serializable;

public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    /** Absolute path of the image file. */
    public String path;
    /** In bytes. */
    public long size;
    /** Last-modified time, in milliseconds. */
    public long addTime;

    public ImageItem() {
    }

    public ImageItem(File file) {
        this.name = file.getName();
        this.path = file.getAbsolutePath();
        this.size = file.length();
        this.addTime = file.lastModified();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
