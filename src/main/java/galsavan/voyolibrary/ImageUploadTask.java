package galsavan.voyolibrary;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.ArrayList;

import galsavan.voyolibrary.Enumerations.IdentifierType;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ParseHelper;

/**
 * Basic extension of AsyncTask to handle multiple image uploads and caching on the backend.
 */
class ImageUploadTask extends AsyncTask<Bitmap, String, String> {

    /**
     * Uploads bitmaps under consecutive image IDs. parseHeader must run before execute, or
     * ownerIdBytes is null.
     */
    private static String logTag = ImageUploadTask.class.getSimpleName();
    private int nextImageId;
    private int ownerType;
    private int ownerId;
    private byte[] ownerIdBytes;

    private final VoyoDatabase database;

    ImageUploadTask(VoyoDatabase database) {
        this.database = database;
    }

    // Background work: upload each image in turn
    protected String uploadImages(Bitmap... images) {

        final int HEADER_LEN = 1;
        final int STOR_LEN = 4;
        final int HEAD_SIZE = HEADER_LEN + STOR_LEN;
        // The 5-byte request header is 1 owner-type byte followed by the 4 ID bytes that
        // parseHeader copied.
        byte[] REQUEST_HEADER = new byte[HEAD_SIZE];

        //  ownerType to indicate if this image belongs to a device or a user.
        REQUEST_HEADER[0] = (byte) ownerType;

        // Set the remaining bytes to the user or device ID.
        System.arraycopy(ownerIdBytes, 0, REQUEST_HEADER, HEADER_LEN, STOR_LEN);

        // Post each image to the server and log the progress, each increment the image ID
        for (Bitmap image: images) {
            publishProgress("Attempting to upload image " + nextImageId);

            // Attempt to post the the images and if successful, store them and increment the ID
           if (HttpImageHelper.uploadImageBitmap(nextImageId, REQUEST_HEADER, image)) {
               database.storeImage(nextImageId, image);
               ++nextImageId;
           } else {
               return "Failure!";
           }
        }

        // All images were uploaded
        return "Success!";
    }

    IdentifierType getOwnerType() {
        // Only 0 means user, and any other value means device. This matches
        // buildIdentifierMessage.
        return (ownerType == 0) ? IdentifierType.USER : IdentifierType.DEVICE;
    }

    // Main thread post-execute (callback)
    protected void logResult(String msg) {
        MyLog.v(logTag,msg);
    }

    /**
     * The header layout is type at 0, owner ID at 1 to 4, and the first image ID at 5 to 8, so at
     * least 9 entries are needed.
     */
    void parseHeader(ArrayList<Integer> header) {

        // The zeroth byte should be the ownerType which determines if the image
        //  belongs to a device or a user.
        ownerType = header.get(0);

        // The subsequent 4 bytes describe the ownerID, which is the device or user ID
        // that will be tied to this image.
        ownerId = ParseHelper.multInt(1, 4, header);
        ownerIdBytes = ParseHelper.multByte(1, 4, header);

        // The next 4 bytes describe the starting imageID number, which is used to identify
        // the given image.
        nextImageId = ParseHelper.multInt(5, 4, header);

    }

    // Main Thread progress-updated (repeat-callback)
    protected void logProgress(String... msg) {
        for (String message: msg)
            MyLog.v(logTag,message);
    }

    int getOwnerId() {
        return ownerId;
    }

    @Override protected String doInBackground(Bitmap... params) { return uploadImages(params); }
    @Override protected void onPostExecute(String result) { logResult(result); }
    @Override protected void onProgressUpdate(String... progress) { logProgress(progress);}

}
