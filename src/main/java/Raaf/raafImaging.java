/*
 * Decodes the image file at path into a Bitmap, or gives null when it can't.
 */
package Raaf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class raafImaging {

    public static Bitmap getImageFromFile(String path){
        return BitmapFactory.decodeFile(path);
    }
}
