package com.velvatia.dichtienghan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velvatia.dichtienghan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import standin.TranslateServer;

/**
 * The app's host here: starts what the app needs from stubs/, launches MainActivity under
 * Robolectric and saves its screen as target/man-hinh.png. Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static File kho;

    /** Starts the translation stand-in once and puts config into DichDaNgonNgu/config.txt of the storage folder. */
    public static void khoiDong(String config) throws IOException {
        if (kho == null) {
            System.setProperty("translate.host", TranslateServer.start());
            kho = Files.createTempDirectory("firebase-storage").toFile();
        }
        System.setProperty("firebase.storage.dir", kho.getPath());
        File f = new File(kho, "DichDaNgonNgu/config.txt");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), config.getBytes());
    }

    @Test
    public void run() throws IOException {
        khoiDong("0");
        View v = Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/man-hinh.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
