/*
 * Starts the camera as soon as it is created. When a picture comes back, it recognises the
 * picture's text with Tesseract and finishes with that text as its result. The handwriting screen
 * calls NhanDang directly, and recognition runs on the calling thread.
 */
package com.velvatia.dichtienghan.ocrhelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import com.googlecode.tesseract.android.TessBaseAPI;

/**
 * Chụp ảnh bằng camera, nhận dạng chữ theo ngôn ngữ "lg" ("vie" hoặc "kor") và trả chữ về
 * dưới khóa "1". Camera bị hủy thì trả RESULT_CANCELED.
 */
public class CaptureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or missing data skips setResult, so the caller receives RESULT_CANCELED.
        if (resultCode == RESULT_OK && data != null) {
            // With no output URI given, the camera returns a small thumbnail bitmap under "data".
            Bitmap anh = (Bitmap) data.getExtras().get("data");
            setResult(RESULT_OK, new Intent().putExtra("1", NhanDang(this, anh, getIntent().getStringExtra("lg"))));
        }
        finish();
    }

    public static String NhanDang(Context context, Bitmap anh, String lg) {
        TessBaseAPI tess = new TessBaseAPI();
        // Tesseract loads its trained data from a tessdata folder under the app's files directory;
        // lg, such as "kor", names the language file.
        tess.init(context.getFilesDir().getPath(), lg);
        tess.setImage(anh);
        String text = tess.getUTF8Text();
        // Every call creates its own engine and frees its native memory with end before returning.
        tess.end();
        return text;
    }
}
