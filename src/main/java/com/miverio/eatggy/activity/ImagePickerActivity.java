/*
 * Runs with no layout of its own. onCreate launches the camera or a gallery picker, and
 * onActivityResult turns what returns into a file before finishing. Callers show
 * showImagePickerOptions first and start this activity for the chosen option. Cancelling, an empty
 * reply or a failed decode or write all end in RESULT_CANCELED with no file.
 */
package com.miverio.eatggy.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Takes a picture with the camera (extra "image_picker_option" 0) or picks one from the gallery
 * (1), crops it to the aspect ratio asked for, scales it within the maximum size asked for, saves
 * it as a JPEG in the cache and returns RESULT_OK with the file's Uri in the extra "path".
 * The camera returns its preview bitmap, as no file provider is declared for a full-size shot.
 */
public class ImagePickerActivity extends AppCompatActivity {

    /**
     * Called back by showImagePickerOptions with the option the user tapped.
     */
    public interface PickerOptionListener {
        void onTakeCameraSelected();

        void onChooseGallerySelected();
    }

    /**
     * Item 0 calls onTakeCameraSelected and item 1 calls onChooseGallerySelected. Cancel dismisses
     * the dialog and calls neither.
     */
    public static void showImagePickerOptions(Context context, PickerOptionListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("Set the bill image")
                .setItems(new String[]{"Take a picture", "Choose from gallery"}, (dialog, which) -> {
                    if (which == 0) {
                        listener.onTakeCameraSelected();
                    } else {
                        listener.onChooseGallerySelected();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the picker launched the first time is still running and will report to
        // onActivityResult, so a second launch is skipped.
        if (savedInstanceState != null) {
            return;
        }
        int option = getIntent().getIntExtra("image_picker_option", -1);
        // Only option 0 means the camera. Any other value, including -1 when the extra is missing,
        // opens the gallery.
        Intent intent = option == 0 ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            // The request code records the source: 0 for the camera and 1 for the gallery, read
            // back in onActivityResult.
            startActivityForResult(intent, option == 0 ? 0 : 1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app found to pick an image", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        if (resultCode == RESULT_OK && data != null) {
            try {
                if (requestCode == 0) {
                    // The camera returns a bitmap in the "data" extra, not a file.
                    bitmap = (Bitmap) data.getExtras().get("data");
                } else {
                    try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent in = getIntent();
        if (in.getBooleanExtra("lock_aspect_ratio", false)) {
            bitmap = crop(bitmap, in.getIntExtra("aspect_ratio_x", 1), in.getIntExtra("aspect_ratio_Y", 1));
        }
        if (in.getBooleanExtra("set_bitmap_max_width_height", false)) {
            // The scale is capped at 1.0, so images are shrunk and never enlarged. A 2000x1000
            // bitmap with a maximum of 1000x1000 gets min(0.5, 1.0) = 0.5 and becomes 1000x500. A
            // missing maximum defaults to the current size, giving 1.0 on that axis.
            double scale = Math.min(1.0, Math.min(in.getIntExtra("max_width", bitmap.getWidth()) / (double) bitmap.getWidth(),
                    in.getIntExtra("max_height", bitmap.getHeight()) / (double) bitmap.getHeight()));
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        // The millisecond timestamp gives each pick its own file name in the cache.
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("path", Uri.fromFile(file)));
        finish();
    }

    /** The largest centred part of the bitmap with the width:height ratio x:y. */
    private static Bitmap crop(Bitmap bitmap, int x, int y) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (x <= 0 || y <= 0) {
            return bitmap;
        }
        // Integer arithmetic. For a 400x300 bitmap and ratio 1:1, cw = min(400, 300) = 300 and ch
        // = min(300, 400) = 300, with offsets (50, 0). For 16:9 on the same bitmap, cw = min(400,
        // 533) = 400 and ch = min(300, 225) = 225, with offsets (0, 37).
        int cw = Math.min(w, h * x / y);
        int ch = Math.min(h, w * y / x);
        return Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
    }
}
