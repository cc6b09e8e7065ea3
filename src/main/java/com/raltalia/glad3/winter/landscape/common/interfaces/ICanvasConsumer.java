/*
 * Callback that receives a Bitmap once it is ready.
 */
package com.raltalia.glad3.winter.landscape.common.interfaces;

import android.graphics.Bitmap;

public interface ICanvasConsumer {

    public void onBitmapReady(Bitmap bitmap);
}
