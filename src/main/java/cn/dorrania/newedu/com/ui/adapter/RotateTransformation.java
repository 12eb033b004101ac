/*
 * Rotates a bitmap by a fixed angle through a Matrix, making a new bitmap whose bounds grow to fit
 * the turned image.
 */
package cn.dorrania.newedu.com.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rotates a picture clockwise by the given degrees, e.g. to turn a back arrow into another
 * direction.
 */
public class RotateTransformation extends BitmapTransformation {
    private final float rotateRotationAngle;

    public RotateTransformation(Context context, float rotateRotationAngle) {
        super(context);
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateRotationAngle);
        // With filter on, the rotated pixels are smoothed; a 100x50 image turned 90 degrees comes
        // back 50x100.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    /**
     * The angle is part of the cache id, so a 90 degree and a 180 degree version of one picture
     * are cached apart.
     */
    @Override
    public String getId() {
        return getClass().getName() + rotateRotationAngle;
    }
}
