/*
 * End-to-end tests of camera and handwriting input into MainActivity. chup clicks the camera
 * button, builds CaptureActivity from the intent requested for a result, and feeds it a bitmap or
 * a cancel. viet replays stroke coordinates as touch events on the drawing pad. In both cases
 * traVe hands the child's result back to MainActivity, whose input box is then read.
 */
package com.velvatia.dichtienghan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.velvatia.dichtienghan.activity.MainActivity;
import com.velvatia.dichtienghan.nhandangchuviet.InputDrawActivity;
import com.velvatia.dichtienghan.ocrhelper.CaptureActivity;

import org.junit.Test;

public class NhanDangTest extends NenTest {
    /**
     * Each inner array is one stroke given as x,y pairs; the seven strokes together are expected
     * to be read as "TEN".
     */
    private static final float[][] TEN = {{20, 40, 90, 40}, {55, 40, 55, 140}, {110, 40, 110, 140}, {110, 40, 160, 40},
            {110, 90, 150, 90}, {110, 140, 160, 140}, {190, 140, 190, 40, 250, 140, 250, 40}};
    // 이: a ring and a vertical line
    private static final float[][] I = {{80, 60, 95, 67, 106, 85, 110, 110, 106, 135, 95, 153, 80, 160, 65, 153, 54, 135, 50, 110,
            54, 85, 65, 67, 80, 60}, {150, 35, 150, 185}};

    private static String chup(MainActivity a, Bitmap anh) {
        a.findViewById(R.id.imgbCamera).performClick();
        CaptureActivity cap = chay(a, CaptureActivity.class);
        Intent camera = shadowOf(cap).getNextStartedActivity();
        // A null bitmap sends RESULT_CANCELED, so CaptureActivity finishes without a result and
        // the input stays as it was.
        shadowOf(cap).receiveResult(camera, anh == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, new Intent().putExtra("data", anh));
        traVe(a, cap);
        return ((EditText) a.findViewById(R.id.edtNhap)).getText().toString();
    }

    @Test
    public void anhChupThanhChuRoiDich() throws Exception {
        MainActivity a = mo("0");
        Bitmap anh = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(anh);
        c.drawColor(Color.WHITE);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(40);
        c.drawText("XIN CHÀO", 20, 65, p);
        assertEquals("XIN CHÀO", chup(a, anh));
        // Text that arrives from the camera also starts a translation.
        assertEquals("[ko] XIN CHÀO", cho(a));

        a.findViewById(R.id.imgbSwitch).performClick();
        cho(a);
        assertEquals("XIN CHÀO", chup(a, null));
        // After the swap, the stored lg preference reads "kor".
        assertEquals("kor", Utils.pre(a).getString("lg", ""));
    }

    /** Draws each group of strokes on the pad, "Xóa" between groups, then "Xong". */
    private static String viet(MainActivity a, float[][]... lan) {
        a.findViewById(R.id.imgbVe).performClick();
        InputDrawActivity d = chay(a, InputDrawActivity.class);
        View bang = d.findViewById(R.id.bangVe);
        for (int i = 0; i < lan.length; i++) {
            if (i > 0) {
                // Clearing between groups means only the last group reaches recognition.
                d.findViewById(R.id.btnXoa).performClick();
            }
            for (float[] net : lan[i]) {
                for (int k = 0; k < net.length; k += 2) {
                    // The first pair is DOWN, the last is UP and the rest are MOVE. A stroke of
                    // just one pair gets only DOWN, since that check comes first.
                    int action = k == 0 ? MotionEvent.ACTION_DOWN : k == net.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                    long t = SystemClock.uptimeMillis();
                    bang.dispatchTouchEvent(MotionEvent.obtain(t, t, action, net[k], net[k + 1], 0));
                }
            }
        }
        d.findViewById(R.id.btnXong).performClick();
        traVe(a, d);
        return ((EditText) a.findViewById(R.id.edtNhap)).getText().toString();
    }

    @Test
    public void chuVietTayNoiSauDauCach() throws Exception {
        MainActivity a = mo("0");
        ((EditText) a.findViewById(R.id.edtNhap)).setText("xin");
        // Recognised handwriting is added to the existing input after a space.
        assertEquals("xin TEN", viet(a, TEN));
        a.findViewById(R.id.imgbSwitch).performClick();
        cho(a);
        // After the swap the strokes are read as Korean, and because TEN is cleared first, only
        // "이" is added.
        assertEquals("xin TEN 이", viet(a, TEN, I));
    }
}
