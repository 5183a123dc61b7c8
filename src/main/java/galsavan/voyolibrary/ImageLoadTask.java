package galsavan.voyolibrary;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import galsavan.voyolibrary.Helpers.MyLog;

/**
 * <b>Class: ImageLoadTask</b><br/><br/>
 * Basic extension of AsyncTask to handle multiple image downloads and caching in the database.
 * <br/>
 */
class ImageLoadTask extends AsyncTask<Integer, String, String> {

    /**
     * Loads images from the database first and downloads only what is missing, scaling to 300 px
     * on the way.
     */
    private static final String logTag = ImageLoadTask.class.getSimpleName();
    private final ImageListener listener;

    ImageLoadTask(ImageListener requester) {
        this.listener = requester;
    }

    // Background work: load each requested image
    protected String loadImages(Integer... imageIDs) {
        VoyoDatabase database = VoyoDatabase.getInstance();

        for (Integer imageID: imageIDs) {
            // Null and negative IDs are skipped. ID 0 is only blocked earlier, in fetchImageAsync.
            if (imageID == null || imageID < 0) continue;

            // Initialize bitmap variable
            Bitmap image;

            // Attempt to load the image from the database
            if ((image = database.getImage(imageID)) == null) {
                // If the database returns null, then the image will have to be downloaded
                // from the server.
                MyLog.v(logTag,"going to download image from server");
                image = HttpImageHelper.downloadImage(imageID);

                // If the returned value is also null, then there was an error downloading the image
                if (null == image) {
                    publishProgress("Failed to retrieve image " + imageID);
                    continue;
                }
                MyLog.v(logTag,"downloaded image new width: " + image.getWidth() + ", image new height: " + image.getHeight());

                // Store the newly downloaded image to the database
                database.storeImage(imageID, image);
            } else if (isOversized(image)) { // Check if the stored image is oversized
                MyLog.v(logTag,"database image old width: " + image.getWidth() + ", image old height: " + image.getHeight());
                image = scaleToFit(image);
                // The stored copy is replaced with the scaled one, so this resize happens only
                // once per image.
                database.storeImage(imageID, image); // Overwrites old image
                MyLog.v(logTag,"database image new width: " + image.getWidth() + ", image new height: " + image.getHeight());
            }

            publishProgress("Image " + imageID + " has been successfully retrieved!");

            // The listener runs on the background thread, so UI work in it must be posted to the
            // main thread.
            if (listener != null)
                listener.imageReceived(imageID, image);

        }

        // Summary for the log
        return "Finished downloading " + imageIDs.length + " images ("+imageIDs[0]+"...)";
    }

    // Main thread post-execute (callback)
    protected void logResult(String msg) {
        MyLog.v(logTag,msg);
    }

    // Main Thread progress-updated (repeat-callback)
    protected void logProgress(String... msg) {
        for (String message: msg)
            MyLog.v(logTag,message);
    }

    @Override protected String doInBackground(Integer... params) { return loadImages(params); }
    @Override protected void onPostExecute(String result) { logResult(result); }
    @Override protected void onProgressUpdate(String... progress) { logProgress(progress);}

    /**
     * Checks whether either side is over 300 px. This limit must match MAX_SIZE in scaleToFit.
     */
    public static boolean isOversized(Bitmap image) {

        // Get the width and height of the bitmap image
        final int IMAG_WIDTH = image.getWidth();
        final int IMAG_HEIGHT = image.getHeight();

        // Define the max height/width dimension (in pixels).
        final int MAX_DIMENSION = 300;

        // Check if either dimension is greater than the max
        if (IMAG_WIDTH > MAX_DIMENSION || IMAG_HEIGHT > MAX_DIMENSION)
            return true;
        else
            return false;
    }

    // Scales the image down so that its larger side is at most 300 pixels
    public static Bitmap scaleToFit(Bitmap image) {

        // Get the width and height of the bitmap image
        int width = image.getWidth();
        int height = image.getHeight();

        // If there's nothing to scale, then return the image immediately
        if (!isOversized(image))
            return image;

        // Define the max height/width dimension (in pixels).
        final int MAX_SIZE = 300;

        // Get the ratio of width to height
        float ratio = ((float) width )  / (float) height;

        // The longer side becomes 300 and the other keeps the ratio. A 600x400 image becomes
        // 300x200, and a square becomes 300x300.
        if(ratio > 1) {
            width = MAX_SIZE;
            height = (int)(width / ratio);
        } else {
            height = MAX_SIZE;
            width = (int)(height * ratio);
        }

        return Bitmap.createScaledBitmap(image, width, height,true);
    }
}
