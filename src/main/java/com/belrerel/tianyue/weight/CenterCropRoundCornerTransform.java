/*
 * Glide transformation that center-crops and then rounds the corners. equals and hashCode compare
 * by radius, and updateDiskCacheKey hashes the fixed ID string plus the radius, so instances with
 * the same radius share cache entries.
 */
package com.belrerel.tianyue.weight;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 变换：先居中裁剪到目标大小，再切圆角（radius 为像素）。
 */
public class CenterCropRoundCornerTransform extends BitmapTransformation {
    private static final String ID = "com.belrerel.tianyue.weight.CenterCropRoundCornerTransform";
    /**
     * Encoded once with Glide's CHARSET, so each disk-key update reuses the same bytes.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int radius;

    public CenterCropRoundCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // A zero or negative radius skips rounding and returns the crop alone.
        if (radius <= 0) {
            return cropped;
        }
        Bitmap rounded = TransformationUtils.roundedCorners(pool, cropped, radius);
        // 中间结果是这里新建的，用完放回池里
        if (cropped != toTransform && cropped != rounded) {
            pool.put(cropped);
        }
        return rounded;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CenterCropRoundCornerTransform) {
            return radius == ((CenterCropRoundCornerTransform) o).radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Util.hashCode(radius));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written as 4 big-endian bytes, so radius 12 appends 00 00 00 0C after the
        // ID, and a different radius gives a different disk key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
