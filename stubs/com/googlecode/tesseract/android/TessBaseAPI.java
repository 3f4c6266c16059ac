package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Replacement for tess-two's TessBaseAPI, whose Android native code cannot load on this JVM: the
 * bitmap is written as PNG and read by Debian's tesseract as one block of text (--psm 6).
 */
public class TessBaseAPI {
    private String lang;
    private File png;

    public boolean init(String datapath, String language) {
        // Debian's tesseract brings its own tessdata, so datapath is not needed.
        lang = language;
        return true;
    }

    public void setImage(Bitmap bitmap) {
        try {
            png = File.createTempFile("ocr", ".png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String getUTF8Text() {
        try {
            Process p = new ProcessBuilder("tesseract", png.getPath(), "stdout", "-l", lang, "--psm", "6")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            p.waitFor();
            return text.trim();
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public void end() {
        png.delete();
    }
}
