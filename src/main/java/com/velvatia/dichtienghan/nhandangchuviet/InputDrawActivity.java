/*
 * Hosts the drawing pad. Xóa clears it. Any other click, which can only be Xong, snapshots the pad
 * and passes the image to CaptureActivity.NhanDang with "kor" or "vie" chosen from the "lang"
 * extra. It then returns the text as its result and finishes.
 */
package com.velvatia.dichtienghan.nhandangchuviet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.velvatia.dichtienghan.R;
import com.velvatia.dichtienghan.ocrhelper.CaptureActivity;

/**
 * Nhận dạng chữ viết tay: "lang" false là tiếng Việt, true là tiếng Hàn. "Xong" trả chữ về dưới
 * khóa "result_input".
 */
public class InputDrawActivity extends AppCompatActivity implements View.OnClickListener {
    private BangVe bangVe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);
        bangVe = findViewById(R.id.bangVe);
        findViewById(R.id.btnXoa).setOnClickListener(this);
        findViewById(R.id.btnXong).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btnXoa and btnXong are wired to this listener, so the else branch always means
        // Xong.
        if (v.getId() == R.id.btnXoa) {
            bangVe.Xoa();
        } else {
            // A missing "lang" extra defaults to false, which selects "vie".
            String lg = getIntent().getBooleanExtra("lang", false) ? "kor" : "vie";
            setResult(RESULT_OK, new Intent().putExtra("result_input", CaptureActivity.NhanDang(this, bangVe.ChupAnh(), lg)));
            finish();
        }
    }
}
