/*
 * Signals processing start, then delivers the resulting bitmap when finished.
 */
package com.evtania.baby.afterlight.graphics;

import android.graphics.Bitmap;

public interface ImageProcessorListener {
    
    void onProcessStart();

    void onProcessEnd(Bitmap output);
}
