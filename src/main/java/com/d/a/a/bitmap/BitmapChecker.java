/*
 * Reports whether a file or stream holds an image the platform decoder can read. It decodes only
 * the header bounds and requires both dimensions to be positive. The path overload opens the file
 * and hands it to the stream overload, which closes the stream itself.
 */
package com.d.a.a.bitmap;

import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapChecker
{
  public static boolean canDecode(InputStream stream)
  {
    if (stream == null) {
    	return false;
    }
    
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    if(!(stream instanceof BufferedInputStream)){  
    	stream = new BufferedInputStream(stream);  
    }  
    BitmapFactory.decodeStream(stream, null, options);
    try
    {
      stream.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    // A stream the decoder cannot read leaves both outputs non-positive, so the result is false.
    return (0 < options.outHeight) && (0 < options.outWidth);
  }
  
  public static boolean canDecode(String filePath)
  {
    try
    {
      return canDecode(new FileInputStream(filePath));
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    // A missing file gives false instead of an exception.
    return false;
  }
}
