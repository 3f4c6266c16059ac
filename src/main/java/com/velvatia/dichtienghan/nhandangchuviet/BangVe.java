/*
 * A drawing view that records finger strokes in one Path and paints them over a white background.
 * Xoa resets the path, and ChupAnh renders the whole view, background included, into a bitmap that
 * is handed to text recognition.
 */
package com.velvatia.dichtienghan.nhandangchuviet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Bảng vẽ: nét đen, tròn, dày 12 px trên nền trắng.
 */
public class BangVe extends View {
    private final Path net = new Path();
    private final Paint but = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BangVe(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        but.setColor(Color.BLACK);
        but.setStyle(Paint.Style.STROKE);
        but.setStrokeWidth(12);
        but.setStrokeCap(Paint.Cap.ROUND);
        but.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(net, but);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN starts a new stroke with moveTo. Every other action, MOVE and UP
        // included, extends it with lineTo, so points join up only within one gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            net.moveTo(event.getX(), event.getY());
        } else {
            net.lineTo(event.getX(), event.getY());
        }
        invalidate();
        // Returning true after DOWN is what keeps the rest of the gesture's events coming to this
        // view.
        return true;
    }

    public void Xoa() {
        net.reset();
        invalidate();
    }

    public Bitmap ChupAnh() {
        // The view must already be laid out, because createBitmap throws when the width or height
        // is 0.
        Bitmap anh = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(anh));
        return anh;
    }
}
