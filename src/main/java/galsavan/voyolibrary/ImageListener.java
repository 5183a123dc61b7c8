/*
 * Callback through which loaded image bitmaps are delivered by id.
 */
package galsavan.voyolibrary;

import android.graphics.Bitmap;

interface ImageListener {

    void imageReceived(int imageId, Bitmap image);
}
