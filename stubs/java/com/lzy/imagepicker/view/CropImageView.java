// Stand-in for the image picker library com.lzy.imagepicker (not served by any registry): only the
// crop-frame shape the app names. The stand-in picker does not crop.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}
