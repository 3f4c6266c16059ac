/*
 * Robolectric tests of translation through MainActivity. They cover the translate button and the
 * keyboard's Done action, swapping the direction, blank input, saving history and reopening
 * entries from it, and the info screen. The helpers mo, dich and cho start the activity, type text
 * and wait until txtShow stops showing "Đang dịch...". The expected output is the input prefixed
 * by its target tag, for example "[ko] xin chào".
 */
package com.velvatia.dichtienghan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvatia.dichtienghan.activity.HdpSolutionActivity;
import com.velvatia.dichtienghan.activity.HistoryActivity;
import com.velvatia.dichtienghan.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DichTest extends NenTest {

    @Test
    public void dichQuaWebVaLuuLichSu() throws Exception {
        MainActivity a = mo("0");
        assertEquals("[ko] xin chào", dich(a, "xin chào"));
        Cursor c = Utils.Docfiledbfromassets("history.db", a).rawQuery("SELECT * FROM history", null);
        // The test relies on the last row being the one just saved. Its columns are read by
        // position: source language, target language, input, output.
        c.moveToLast();
        assertEquals("Tiếng Việt|Tiếng Hàn|xin chào|[ko] xin chào",
                c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3));
    }

    @Test
    public void dichQuaApiKhiBamXong() throws Exception {
        MainActivity a = mo("1");
        EditText nhap = a.findViewById(R.id.edtNhap);
        nhap.setText("cảm ơn");
        // The keyboard's Done action starts a translation just as the button does.
        nhap.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("[ko] cảm ơn", cho(a));
        String may = System.getProperty("translate.host");
        // A path the server rejects makes the request fail; translate then returns an empty
        // string, and txtShow shows it.
        System.setProperty("translate.host", may + "/tu-choi"); // máy chủ trả lỗi 404
        try {
            nhap.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals("", cho(a));
        } finally {
            // translate.host is a process-wide property, so it is restored in finally to keep
            // later tests working.
            System.setProperty("translate.host", may);
        }
    }

    @Test
    public void doiChieuDichLai() throws Exception {
        MainActivity a = mo("0");
        ((EditText) a.findViewById(R.id.edtNhap)).setText("안녕");
        // A swap re-translates the current input in the new direction and swaps the two language
        // labels; a second swap restores both.
        a.findViewById(R.id.imgbSwitch).performClick();
        assertEquals("[vi] 안녕", cho(a));
        assertEquals("Tiếng Hàn", ((TextView) a.findViewById(R.id.vietrung)).getText());
        assertEquals("Tiếng Việt", ((TextView) a.findViewById(R.id.trungviet)).getText());
        a.findViewById(R.id.imgbSwitch).performClick();
        assertEquals("[ko] 안녕", cho(a));
        assertEquals("Tiếng Việt", ((TextView) a.findViewById(R.id.vietrung)).getText());
    }

    @Test
    public void nhapRongKhongDich() throws Exception {
        MainActivity a = mo("0");
        // Input that is only a space leaves txtShow empty.
        assertEquals("", dich(a, " "));
    }

    @Test
    public void lichSuMoiNhatTruocMoLaiCap() throws Exception {
        MainActivity a = mo("0");
        dich(a, "một");
        dich(a, "hai");
        a.findViewById(R.id.imgDr).performClick();
        // Building HistoryActivity from the intent that imgDr started runs its real onCreate and
        // query.
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView ds = h.findViewById(R.id.lvHistory);
        // "hai" was translated last, so it is row 0; cursor column 1 is intext.
        assertEquals("hai", ((Cursor) ds.getItemAtPosition(0)).getString(1));
        assertEquals("một", ((Cursor) ds.getItemAtPosition(1)).getString(1));
        ds.performItemClick(null, 1, 0);
        // Row 1 is "một", and the reopened MainActivity shows both its saved input and its saved
        // output.
        MainActivity lai = Robolectric.buildActivity(MainActivity.class, shadowOf(h).getNextStartedActivity()).setup().get();
        assertEquals("một", ((TextView) lai.findViewById(R.id.edtNhap)).getText().toString());
        assertEquals("[ko] một", ((TextView) lai.findViewById(R.id.txtShow)).getText().toString());
    }

    @Test
    public void moManThongTin() throws Exception {
        MainActivity a = mo("0");
        a.findViewById(R.id.imgInfo).performClick();
        Intent mo = shadowOf(a).getNextStartedActivity();
        assertEquals(HdpSolutionActivity.class.getName(), mo.getComponent().getClassName());
        // setup runs the whole lifecycle through resume, so inflating the layout without an error
        // is the check here.
        Robolectric.buildActivity(HdpSolutionActivity.class, mo).setup();
    }
}
