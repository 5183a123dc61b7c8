/*
 * Provides static helpers: a two-pass bitmap decode that picks a power-of-two sample size from the
 * requested width, and a converter from bytes to lowercase hex text. Only width is considered when
 * sizing; the height is ignored.
 */
package com.calromex.BestCarService.new_.extra;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Commons { 
	
	/**
	 * Returns a power of two, or 1 when the image is no wider than reqWidth. For width 2000 and
	 * reqWidth 300: widthRatio is 1000, and the loop goes 1 to 2 to 4, stopping when 1000/4 = 250
	 * is no longer above 300, so the result is 4.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth)  
    {  
        final int width = options.outWidth;  
        int inSampleSize = 1;  
  

        if (width > reqWidth)  
        {  

            final int widthRatio = width / 2;  
            // Keep doubling the sample size while the halved width still exceeds the requested width
            while (widthRatio / inSampleSize > reqWidth)  
                inSampleSize *= 2;
        }  
        return inSampleSize;  
    }  
  
    public static Bitmap decodeBitmapFromResource(byte[] data, int reqWidth)  
    {  

        final BitmapFactory.Options options = new BitmapFactory.Options();  
        options.inJustDecodeBounds = true;  

        // The first pass only fills outWidth and outHeight and returns no bitmap, so the sample
        // size can be chosen before any pixels are decoded.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);  


        options.inSampleSize = calculateInSampleSize(options, reqWidth);  
  

        // Must be reset, or the second pass would again return no bitmap.
        options.inJustDecodeBounds = false;  
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);  
    }

       
    
    public static String hex(byte[] array) {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < array.length; ++i) {
        // OR with 0x100 forces three hex digits so substring keeps two with a leading zero; byte
        // 0x0A becomes 10a, giving 0a.
        sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));        
       }
      return sb.toString();
  }
}
