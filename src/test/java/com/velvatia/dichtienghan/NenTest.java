package com.velvatia.dichtienghan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.velvatia.dichtienghan.activity.MainActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Helpers shared by the tests: launch, wait for a translation, hand a result back. */
@RunWith(RobolectricTestRunner.class)
public abstract class NenTest {

    static MainActivity mo(String config) throws Exception {
        Start.khoiDong(config);
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    /** Types text and presses demotxt; returns what txtShow shows once the translation is done. */
    static String dich(Activity a, String text) throws InterruptedException {
        ((EditText) a.findViewById(R.id.edtNhap)).setText(text);
        a.findViewById(R.id.demotxt).performClick();
        return cho(a);
    }

    static String cho(Activity a) throws InterruptedException {
        TextView t = a.findViewById(R.id.txtShow);
        for (int i = 0; i < 200 && t.getText().toString().equals("Đang dịch..."); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return t.getText().toString();
    }

    private static Intent yeuCau;

    /** Starts, as the system would, the activity that a asked for a result. */
    static <T extends Activity> T chay(Activity a, Class<T> c) {
        yeuCau = shadowOf(a).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(c, yeuCau).setup().get();
    }

    /** Hands the result of the activity that chay started back to a. */
    static void traVe(Activity a, Activity con) {
        shadowOf(a).receiveResult(yeuCau, shadowOf(con).getResultCode(), shadowOf(con).getResultIntent());
    }
}
