// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: bitmap helpers.
package com.xxs.sdk.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Bitmaputil {

    /** The bitmap compressed to PNG bytes. */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
