/*
 * Static helpers used across the app's screens: copying a bundled SQLite database from assets on
 * first use and opening it, reading default preferences, checking connectivity, copying to the
 * clipboard, starting speech recognition for a result, and opening or sharing store pages. Only
 * the first Docfiledbfromassets call for a name copies the file; later calls reopen that copy. The
 * store helpers all build their URLs from one shared prefix, then start a view intent or a send
 * chooser.
 */
package com.velvatia.dichtienghan;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Locale;

public class Utils {
    /**
     * Prefix shared by goToStore, goToMoreApp and ShareApp; for example package
     * com.velvatia.dichtienghan gives the prefix plus "details?id=com.velvatia.dichtienghan".
     */
    private static final String STORE = "https://play.google.com/store/apps/";

    /**
     * Chép assets/ten vào thư mục CSDL của ứng dụng ở lần đầu, rồi mở bản đó.
     */
    public static SQLiteDatabase Docfiledbfromassets(String ten, Context context) {
        File f = context.getDatabasePath(ten);
        if (!f.exists()) {
            // The databases folder may not exist before the first database is made, and Files.copy
            // fails when the target's parent folder is missing.
            f.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(ten)) {
                Files.copy(in, f.toPath());
            } catch (IOException e) {
                // A failed copy is only logged. If no file was written, openOrCreateDatabase then
                // creates a new empty database at the same path.
                Log.e("Utils", "Không chép được " + ten, e);
            }
        }
        return SQLiteDatabase.openOrCreateDatabase(f, null);
    }

    public static SharedPreferences pre(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so null counts as
        // offline.
        return info != null && info.isConnected();
    }

    public static void CopyText(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Mở trình nhận dạng giọng nói; kết quả về onActivityResult với mã Container.KEY_VOICE_RESULT.
     */
    public static void Speechtotext(Activity activity, Locale locale) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // toLanguageTag turns Locale("vi", "VN") into "vi-VN", the form the recognizer and the
        // tests expect.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.toLanguageTag());
        activity.startActivityForResult(intent, Container.KEY_VOICE_RESULT);
    }

    public static void goToStore(Context context, String packageName) {
        MoLink(context, STORE + "details?id=" + packageName);
    }

    public static void goToMoreApp(Context context, String developerId) {
        MoLink(context, STORE + "dev?id=" + developerId);
    }

    public static void ShareApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, STORE + "details?id=" + packageName);
        // The chooser wraps the send intent, which is why callers find the inner intent under
        // Intent.EXTRA_INTENT.
        context.startActivity(Intent.createChooser(intent, "Chia sẻ"));
    }

    private static void MoLink(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
