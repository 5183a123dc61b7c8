/*
 * Static HTTPS helpers for vehicle images and for one identifier message. downloadImage and
 * uploadImageBytes both go through openConnection to the Images/Vehicle path under the
 * configurable cloud base URL, keyed by image id. fetchImageAsync passes work to ImageLoadTask,
 * which delivers bitmaps through an ImageListener instead of a return value.
 * buildIdentifierMessage encodes a BasicIdentifier as a ServerMessage.
 */
package galsavan.voyolibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import galsavan.voyolibrary.Enumerations.IdentifierType;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ServerMessage;

class HttpImageHelper {
    private static final String logTag = HttpImageHelper.class.getSimpleName();

    /**
     * Returns the decoded bitmap shrunk by ImageLoadTask.scaleToFit so its longer side is at most
     * 300 pixels, or null when the connection, stream or decoding fails. For example, a 600x400
     * image comes back as 300x200.
     */
    static Bitmap downloadImage(int imageID){
        final String IMG_LINK = System.getProperty("voyo.cloud.url", "https://api.vehicle-cloud.example") + "/Images/Vehicle/";
        HttpsURLConnection connection;
        connection = openConnection(IMG_LINK + imageID);
        if(connection == null) return null;
        Bitmap bitmapImage = null;
        try {
            connection.setRequestMethod("GET");
            BufferedInputStream networkStream;
            networkStream = new BufferedInputStream(connection.getInputStream());
            // BitmapFactory returns null for data it cannot decode, which leads to the warning
            // branch below.
            bitmapImage = BitmapFactory.decodeStream(networkStream);
            MyLog.v(logTag,"Decoded input stream into Bitmap");
            networkStream.close();
        } catch (IOException e) {
            MyLog.v(logTag,"Stream Failure!");
        }
        connection.disconnect();
        if(bitmapImage != null) {
            MyLog.v(logTag, "downloaded image old width: " + bitmapImage.getWidth() + ", image old height: " + bitmapImage.getHeight());
            bitmapImage = ImageLoadTask.scaleToFit(bitmapImage);
            return bitmapImage;
        } else {
            MyLog.w(logTag, "Failed to download imageID " + imageID);
        }
        return null;
    }

    /**
     * Always returns null. An id of 0 starts no task, and any other id is loaded by an
     * ImageLoadTask that reports back through requester.imageReceived.
     */
    static Bitmap fetchImageAsync(int imageID, ImageListener requester){
        if(imageID == 0) return null;
        new ImageLoadTask(requester).execute(imageID);
        return null;
    }

    /**
     * Only builds the connection object, and nothing is sent until a stream is requested. Returns
     * null for a malformed link or when opening fails, and the cast requires an https link.
     */
    static HttpsURLConnection openConnection(String linkIn){
        // Creating the Https connection for the given link
        HttpsURLConnection connection = null;
        URL url = null;
        try{
            url = new URL(linkIn);
            // The query may hold an auth token, so only host and path are logged
            MyLog.v(logTag,"Created URL object with link: "+url.getHost()+url.getPath());
        }catch(MalformedURLException e){
            MyLog.v(logTag,"Failed to create URL object!");
            return null;
        }
        try{
            connection = (HttpsURLConnection)url.openConnection();
        }catch(IOException e){
            MyLog.v(logTag,"Failed to create HttpsURLConnection object!");
            return null;
        }
        return connection;
    }

    static ServerMessage buildIdentifierMessage(BasicIdentifier identifier) {
        ServerMessage message = new ServerMessage(); // declaring new object
        // The first value flags the owner kind: 1 for a device identifier, 0 for any other type.
        message.appendMessageArray((identifier.getType() == IdentifierType.DEVICE) ? 1 : 0);
        message.appendMultiple(message.longToFourIntegers(identifier.getId()));
        message.addEscapeValue(144, 31);
        return message;
    }

    /**
     * Compresses the bitmap to JPEG at quality 100, then posts it with the given header through
     * uploadImageBytes.
     */
    static boolean uploadImageBitmap(int imageID, byte[] header, Bitmap bitmap){
        return uploadImageBytes(imageID, header, compressToJpeg(bitmap));
    }

    static boolean uploadImageBytes(int imageID, byte[] header, byte[] bytes){
        final String IMG_LINK = System.getProperty("voyo.cloud.url", "https://api.vehicle-cloud.example") + "/Images/Vehicle/";
        HttpsURLConnection connection;
        connection = openConnection(IMG_LINK + imageID);

        if(connection == null) return false;
        boolean success = false;
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // A chunk length of 0 lets the connection choose its default chunk size, so the body
            // length need not be known in advance.
            connection.setChunkedStreamingMode(0); // Default size
            OutputStream os = connection.getOutputStream();
            // The header bytes go first, followed directly by the image bytes, in one request
            // body.
            os.write(header);
            os.write(bytes);
            MyLog.v(logTag,"Image data wrote to server!");
            InputStream is = connection.getInputStream();
            MyLog.v(logTag,"Createed Input Stream!");
            final int BUFFER_SIZE = 1;
            byte[] buf = new byte[BUFFER_SIZE];
            int byteStatus = is.read(buf, 0, BUFFER_SIZE);
            MyLog.v(logTag,"Response of "+byteStatus+" bytes read from server!");
            // The reply is judged by its first byte alone, where 0 means the server accepted the
            // upload.
            success = buf[0] == 0;
            is.close();
            os.close();
        } catch (IOException e) {
            MyLog.v(logTag,"Stream Failure!");
            e.printStackTrace();
        }
        connection.disconnect();
        return success;
    }

    private static byte[] compressToJpeg(Bitmap image){
        // A null bitmap yields null instead of bytes.
        if(image == null) return null;
        // The uncompressed byte count serves only as the buffer's starting capacity.
        int size = image.getByteCount();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(size);
        image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return bos.toByteArray();
    }
}
