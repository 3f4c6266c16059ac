/*
 * Robolectric tests of MainActivity's screen behaviour. They cover the startup permission request
 * and analytics event, the offline dialog, the config that sets is_use_api, and the rating prompt
 * after a day and five launches. They also cover copying, speaking and clearing text, voice input,
 * store and share links, the side drawer, and exiting with a double back press. Each test goes
 * through NenTest.mo, which writes the config first and clears intents started during launch.
 */
package com.velvatia.dichtienghan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;

import com.velvatia.dichtienghan.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class MainActivityTest extends NenTest {

    @Test
    public void moManHinhXinQuyenVaGhiSuKien() throws Exception {
        MainActivity a = mo("0");
        assertNotNull(a.getSupportActionBar());
        // Lists compare in order, so storage must be requested before camera.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        // The analytics logger writes the event name first, so the message begins with the startup
        // event "vao_app".
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("vao_app"));
    }

    @Test
    public void khongMangHoiBatWifiVaKhongDich() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app counts as offline, and startup shows an alert dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity a = mo("0");
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dialog button handlers run through the main looper, so it is idled before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

        // Offline, translating leaves the output empty and shows a toast instead.
        assertEquals("", dich(a, "xin chào"));
        assertEquals("Không có mạng không thể dịch!", ShadowToast.getTextOfLatestToast());

        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button closes the app by finishing MainActivity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void cauHinhChonApiHayWeb() throws Exception {
        MainActivity a = mo("0|web");
        // A default of true proves that "0|web" actually wrote false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("is_use_api", true));
        a = mo("1\n|api");
        // A default of false proves that "1\n|api" wrote true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("is_use_api", false));
        System.setProperty("firebase.storage.dir", "/khong-co");
        // setupActivity is used instead of mo, because mo would reset firebase.storage.dir and
        // undo the missing folder. Loading the config then logs "Object does not exist" under tag
        // abc.
        Robolectric.setupActivity(MainActivity.class);
        assertTrue(ShadowLog.getLogsForTag("abc").get(0).msg.startsWith("Object does not exist"));
    }

    @Test
    public void hoiDanhGiaSauMotNgayVaNamLan() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
                .putLong("install_date", System.currentTimeMillis() - 86400000L).commit();
        for (int i = 0; i < 4; i++) {
            mo("0");
        }
        // Four launches bring no dialog and the fifth brings one, so the launch threshold is five.
        assertNull(ShadowAlertDialog.getLatestDialog());
        MainActivity a = mo("0");
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.velvatia.dichtienghan",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void congCuHienTuHaiKyTuChepVaDoc() throws Exception {
        MainActivity a = mo("0");
        EditText nhap = a.findViewById(R.id.edtNhap);
        nhap.setText("a");
        // One character keeps the tool card cvtxtt hidden, while "xin chào" makes the tools
        // visible.
        assertEquals(View.GONE, a.findViewById(R.id.cvtxtt).getVisibility());
        nhap.setText("xin chào");
        assertEquals(View.VISIBLE, a.findViewById(R.id.imgbCopy).getVisibility());
        a.findViewById(R.id.imgbCopy).performClick();
        ClipboardManager cb = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("xin chào", cb.getPrimaryClip().getItemAt(0).getText());
        a.findViewById(R.id.imgbSpeaker).performClick();
        ShadowTextToSpeech tts = doc();
        assertEquals("xin chào", tts.getLastSpokenText());
        // The input side speaks in vi-VN and the output side in "ko"; both are checked only after
        // doc reports the engine ready.
        assertEquals("vi-VN", tts.getCurrentLanguage().toLanguageTag());

        ((android.widget.TextView) a.findViewById(R.id.txtShow)).setText("안녕");
        a.findViewById(R.id.imgbtvCopy).performClick();
        assertEquals("안녕", cb.getPrimaryClip().getItemAt(0).getText());
        a.findViewById(R.id.imgbtvSpeaker).performClick();
        assertEquals("ko", doc().getCurrentLanguage().toLanguageTag());

        a.findViewById(R.id.imgbClear).performClick();
        // Clearing leaves a single space rather than an empty string, and it hides the clear
        // button.
        assertEquals(" ", nhap.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.imgbClear).getVisibility());
    }

    /** The speech engine reports that it is ready. */
    private static ShadowTextToSpeech doc() {
        // Uses the most recently created speech engine, so call it right after the click that
        // speaks.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void giongNoiThayChoNhap() throws Exception {
        MainActivity a = mo("0");
        a.findViewById(R.id.imgbMic).performClick();
        Intent yeuCau = shadowOf(a).getNextStartedActivity();
        // The mic starts recognition in the input language's tag, vi-VN.
        assertEquals("vi-VN", yeuCau.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(a).receiveResult(yeuCau, MainActivity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("xin chào", "xin chao"))));
        // Of the recognizer's candidates, only the first goes into the input.
        assertEquals("xin chào", ((EditText) a.findViewById(R.id.edtNhap)).getText().toString());
    }

    @Test
    public void danhGiaChiaSeUngDungKhac() throws Exception {
        MainActivity a = mo("0");
        String store = "https://play.google.com/store/apps/";
        a.findViewById(R.id.imgRate).performClick();
        assertEquals(store + "details?id=com.velvatia.dichtienghan", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.rate).performClick();
        assertEquals(store + "details?id=com.velvatia.dichtienghan", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.imgShare).performClick();
        // Share wraps the link in a chooser, so the link is read from the inner intent.
        Intent chia = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(store + "details?id=com.velvatia.dichtienghan", chia.getStringExtra(Intent.EXTRA_TEXT));
        a.findViewById(R.id.imgMore).performClick();
        assertEquals(store + "dev?id=8500255335661561211", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void ngangKeoNoiDungBackDong() throws Exception {
        MainActivity a = mo("0");
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        ArrayList<View> nut = new ArrayList<>();
        // The toolbar's navigation button is found through its content description.
        a.findViewById(R.id.toolbarab).findViewsWithText(nut, "Mở menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        nut.get(0).performClick();
        truot(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The content frame moves right while the drawer is open.
        assertTrue(a.findViewById(R.id.fr_content).getTranslationX() > 0);
        a.onBackPressed();
        truot(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back closes it and does not count toward exiting.
        assertFalse(a.isFinishing());
    }

    private static void truot(DrawerLayout drawer) {
        // Moves the drawer animation forward by 60 frames of 16 ms each, about 960 ms, calling
        // computeScroll every frame as a real view system would.
        for (int i = 0; i < 60; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void backHaiLanTrongHaiGiayThoat() throws Exception {
        MainActivity a = mo("0");
        a.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // After 2100 ms, past the two-second window, this press only shows the toast again; the
        // third press right after it finishes the activity.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
