/*
 * Shrinks an image file in place and rewrites it at quality 75, as PNG when the decoded MIME type
 * contains png and as JPEG otherwise. compressImage picks one of two paths from a global setting.
 * compressBySize subsamples to within twice the target, then redraws onto a scaled canvas so the
 * longer side ends near 1600. compressBySampling only subsamples by powers of two until both sides
 * are at most 1024. Both check the file, read the bounds alone, then do a full decode through
 * decodeWithRetry, and any failure surfaces as IOException, which makes compressImage return
 * false.
 */
package com.d.a.a.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.compress.image.core.CompressSettings;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCompressor
{
  /**
   * Makes up to five decode attempts and returns the first bitmap, or null when the file is
   * missing or every attempt runs out of memory.
   */
  private static Bitmap decodeWithRetry(String filePath, Options decodeOption)
  {
    // options whose sample size is doubled after each out-of-memory retry
    Options retryOption;
    if (decodeOption == null)
    {
      retryOption = new Options();
      retryOption.inSampleSize = 1;
    }
    else
    {
      // When options are given, retryOption is the caller's object itself, so doubling its sample
      // size changes the options used by the next decode.
      retryOption = decodeOption;
    }
    int retryCount = 0;
    int maxTimes = 5;
    Bitmap bitmap = null;
    FileInputStream inputStream = null;
    while (retryCount < maxTimes)
    {
      try
      {
        inputStream = new FileInputStream(filePath);
        bitmap = BitmapFactory.decodeStream(inputStream, null, decodeOption);
        try
        {
          inputStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        break;
      }
      catch (OutOfMemoryError e1)
      {
        e1.printStackTrace();
        // With a caller sample size of 2, the attempts run at 2, 4, 8, 16 and 32, and after the
        // fifth failure null is returned.
        retryOption.inSampleSize = 2 * retryOption.inSampleSize;
        try
        {
          inputStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        retryCount++;
      }
      catch (FileNotFoundException e1)
      {
        break;
      }
    }
    return bitmap;
  }
  
  /**
   * Requires a positive maxWidth, an existing file and a decodable image, checked in that order
   * before any pixels are read.
   */
  private static void compressBySize(String filePath, int maxWidth, int quality)
    throws IOException
  {
    if (maxWidth <= 0) {
      throw new IllegalArgumentException("size must be greater than 0!");
    }
    if (!ImageFileUtils.exists(filePath)) {
      throw new FileNotFoundException(filePath == null ? "null" : filePath);
    }
    if (!BitmapChecker.canDecode(filePath)) {
      throw new IOException("");
    }
    // Subsampling only brings each side down to at most twice maxWidth; the exact size comes from
    // the canvas scale below.
    int sampleLimit = maxWidth * 2;
    FileInputStream inputStream = new FileInputStream(filePath);
    Options options = new Options();
    options.inJustDecodeBounds = true;
    // Only the bounds and MIME type are read here; outMimeType is used again when choosing the
    // output format.
    BitmapFactory.decodeStream(inputStream, null, options);
    try
    {
      inputStream.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    int sampleSize = 0;
    // For a 4000x3000 image and a limit of 3200, 4000 >> 1 = 2000 fits, so sampleSize becomes 1
    // and inSampleSize 2.
    while ((options.outWidth >> sampleSize > sampleLimit) || (options.outHeight >> sampleSize > sampleLimit)) {
      sampleSize++;
    }
    options.inSampleSize = (int)Math.pow(2.0D, sampleSize);
    // Must be reset, or the next decode would again return only bounds and no bitmap.
    options.inJustDecodeBounds = false;
    Bitmap bitmap = decodeWithRetry(filePath, options);
    if (bitmap == null) {
      throw new IOException("Bitmap decode error!");
    }
    ImageFileUtils.preparePath(filePath);
    ImageFileUtils.prepareFile(filePath);
    // Continuing the example, a 2000x1500 decode gives scale 1600 / 2000 = 0.8 and a 1600x1200
    // result; a scale of 1 or more skips redrawing.
    float scale = (float)maxWidth / (bitmap.getWidth() > bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight());
    if (scale < 1.0F) {
      while (true)
      {
        Bitmap scaled;
        try
        {
          scaled = Bitmap.createBitmap((int)(bitmap.getWidth() * scale), (int)(bitmap.getHeight() * scale), Bitmap.Config.ARGB_8888);
        }
        catch (OutOfMemoryError oom)
        {
          System.gc();
          // Each out-of-memory retry shrinks the target to 80% of the previous scale.
          scale = (float)(scale * 0.8D);
          continue;
        }
        if (scaled == null) {
          bitmap.recycle();
        }
        Canvas canvas = new Canvas(scaled);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Draws the decoded bitmap scaled into the new one, then frees the source and keeps the
        // scaled copy.
        canvas.drawBitmap(bitmap, matrix, new Paint());
        bitmap.recycle();
        bitmap = scaled;
        break;
      }
    }
    // Opening the output on the source path overwrites the original image.
    FileOutputStream outputStream = new FileOutputStream(filePath);
    // PNG input stays PNG; any other or unknown type is written as JPEG, where the quality value
    // applies.
    if ((options != null) && (options.outMimeType != null) && (options.outMimeType.contains("png"))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
    } else {
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
    }
    try
    {
      outputStream.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    bitmap.recycle();
  }
  
  /**
   * Returns true once either path finishes; a missing, unreadable or undecodable file gives false.
   */
  public static boolean compressImage(String filePath)
  {
    try
    {
      if (CompressSettings.useScaling)
      {
        int width = 1600;
        int quality = 75;
        compressBySize(filePath, width, quality);
      }
      else
      {
        int maxsize = 1024;
        int quality = 75;
        compressBySampling(filePath, maxsize, quality);
      }
      return true;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return false;
  }
  
  private static void compressBySampling(String filePath, int maxWidth, int quality)
    throws IOException
  {
    if (maxWidth <= 0) {
      throw new IllegalArgumentException("size must be greater than 0!");
    }
    if (!ImageFileUtils.exists(filePath)) {
      throw new FileNotFoundException(filePath == null ? "null" : filePath);
    }
    if (!BitmapChecker.canDecode(filePath)) {
      throw new IOException("");
    }
    FileInputStream inputStream = new FileInputStream(filePath);
    Options options = new Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(inputStream, null, options);
    try
    {
      inputStream.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    int sampleSize = 0;
    // For a 4000x3000 image and maxWidth 1024, 4000 >> 2 = 1000 and 3000 >> 2 = 750 fit, so
    // inSampleSize is 4.
    while ((options.outWidth >> sampleSize > maxWidth) || (options.outHeight >> sampleSize > maxWidth)) {
      sampleSize++;
    }
    options.inSampleSize = (int)Math.pow(2.0D, sampleSize);
    options.inJustDecodeBounds = false;
    Bitmap bitmap = decodeWithRetry(filePath, options);
    if (bitmap == null) {
      throw new IOException("Bitmap decode error!");
    }
    ImageFileUtils.preparePath(filePath);
    ImageFileUtils.prepareFile(filePath);
    FileOutputStream outputStream = new FileOutputStream(filePath);
    if ((options != null) && (options.outMimeType != null) && (options.outMimeType.contains("png"))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
    } else {
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
    }
    try
    {
      outputStream.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    bitmap.recycle();
  }
}
