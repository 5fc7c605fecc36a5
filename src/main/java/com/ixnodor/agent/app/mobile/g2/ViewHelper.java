/*
 * Helpers that find the View a listener call was made for and capture what a View currently draws
 * as a Base64 PNG.
 */
package com.ixnodor.agent.app.mobile.g2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * View lookups for MobileDispatcher.monitorListener.
 */
public class ViewHelper {

    /**
     * The View a listener was called for: the first View among its arguments (the descriptor
     * lists them in the same order). Null when there is none; never throws.
     */
    public static View getCurrentView(List<Object> args, String methodDescriptor) {
        if (args == null) {
            return null;
        }
        // methodDescriptor is not consulted, and the first View argument wins: a listener that
        // takes two views yields the first.
        for (Object o : args) {
            if (o instanceof View) {
                return (View) o;
            }
        }
        return null;
    }

    /**
     * The view as drawn now, as a Base64 PNG. A view not laid out yet (no size) throws.
     */
    public static String getScreenImage(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view and its children into the off-screen bitmap at the view's current size,
        // without touching the screen.
        view.draw(new Canvas(bmp));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycled once the PNG bytes are in out; the bitmap is not used after this, and its pixel
        // memory is freed before encoding.
        bmp.recycle();
        // NO_WRAP gives one string with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
