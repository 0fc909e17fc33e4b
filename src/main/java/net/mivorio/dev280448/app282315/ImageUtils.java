package net.mivorio.dev280448.app282315;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {
    /**
     * Zero or negative means unset, and computeSampleSize then falls back to 1024.
     */
    static int maxWidth;
    static int maxHeight;
	
	/**
	 * Returns the smallest power of two that brings both image sides within min(requested,
	 * maximum). Example: a 4000x3000 image with 1024 limits tries 1 and 2, then returns 4
	 * (1000x750).
	 */
	static int computeSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {		
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    int max_size_width = 1024, max_size_height = 1024;

	    if (maxWidth > 0) {
	    	max_size_width = maxWidth;
	    }
	    
	    if (maxHeight > 0) {
	    	max_size_height = maxHeight;
	    }
	    
	    // Use the requested size, but no more than the maximum texture size:
	    max_size_width = reqWidth < max_size_width ? reqWidth : max_size_width;
	    max_size_height = reqHeight < max_size_height ? reqHeight : max_size_height;

	    // Calculate the smallest inSampleSize value that is a power of 2 and keeps both
	    // height and width within the limits.
	    while ((height / inSampleSize) > max_size_height || (width / inSampleSize) > max_size_width) {
	        inSampleSize *= 2;
	    }
	
	    return inSampleSize;
	}
	
	/**
	 * Decodes a bitmap from the given stream.
	 * 
	 * This method first reads the image size to determine an appropriate
	 * inSampleSize value and then decodes the image, which attempts to reduce
	 * memory allocation for the returned Bitmap.
	 * 
	 * Be aware that this Bitmap object will not be {@link Bitmap#isMutable()}.
	 */
	public static Bitmap decodeSampledBitmap(final InputStream inputStream) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		
		// The first pass reads only the dimensions into options and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(inputStream, null, options);
		
		options.inSampleSize = computeSampleSize(options, 1024 /*reqWidth*/, 1024 /*reqHeight*/);

		options.inJustDecodeBounds = false;

		try {
			// The second decode must start again at the image start, so the stream must support
			// reset. If reset fails, only a warning is logged and decoding continues from the
			// current position.
			inputStream.reset();
		} catch (final IOException e) {
			Log.w("ImageUtils", "Attempt to reset image stream failed: " + e);
		}

		return BitmapFactory.decodeStream(inputStream, null, options);
	}
}
