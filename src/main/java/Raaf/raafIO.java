package Raaf;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class raafIO {

    /**
     * Writes bmp to path in the given format and quality. Returns false when the file can't be
     * written.
     */
    public static boolean SaveImageToFile(Bitmap bmp, String path, Bitmap.CompressFormat format, int quality){
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bmp.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
