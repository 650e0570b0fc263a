/*
 * Loads a photo from a file path, turns it upright according to its EXIF orientation tag and
 * shrinks it to a fixed 300 by 400 bitmap.
 */
package com.ralrabex.northcountrybailbonds;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

class FormatCapture{
    static Bitmap rotateCapture(String filePath) throws IOException {
        //Set options for getting Bitmap of taken picture
        BitmapFactory.Options bfoOptions = new BitmapFactory.Options();
        // A bounds-only decode reads the stored width and height without allocating pixels. Those
        // sizes are used later as the area passed to the rotation.
        bfoOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bfoOptions);

        //Get taken picture
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = false;
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap original = BitmapFactory.decodeFile(filePath, bitmapOptions);

        //Get Exif Orientation of the Bitmap
        ExifInterface exif = new ExifInterface(filePath);
        String orientationString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        // A missing orientation tag counts as normal. Any value other than the three rotations,
        // such as a mirrored one, leaves the angle at 0.
        int orientation = orientationString != null ? Integer.parseInt(orientationString) : ExifInterface.ORIENTATION_NORMAL;

        int rotationAngle = 0;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;

        //Rotate image to preferred orientation
        Matrix matrix = new Matrix();
        matrix.setRotate(rotationAngle);

        // For example, a 4000 by 3000 photo tagged as rotated 90 degrees comes out 3000 by 4000,
        // and is then stretched to exactly 300 by 400.
        Bitmap rotatedBitmap = Bitmap.createBitmap(original, 0, 0, bfoOptions.outWidth, bfoOptions.outHeight, matrix, true);

        //Modify the scale of the Bitmap
        return Bitmap.createScaledBitmap(rotatedBitmap, 300, 400, false);
    }
}
