package com.valdavio.uoc.tfg.valdavio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Fitxa sobre la qual l'usuari traça amb el dit.
 * Les línies es dibuixen en una capa transparent damunt de la imatge,
 * de manera que esborrar només treu el que s'ha dibuixat i la fitxa es manté.
 */
public class DrawingImageView extends ImageView {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Separate transparent ARGB_8888 layer drawn over the image, so CLEAR in eraser mode removes
     * only traced pixels.
     */
    Bitmap lines;
    Canvas linesCanvas;
    float lastX;
    float lastY;

    public DrawingImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke is 12 dp wide, so a density of 2 gives a 24 px line.
        paint.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.BLUE);
    }

    /**
     * Torna al mode llapis: el dit dibuixa amb el color actual
     */
    public void write() {
        paint.setXfermode(null);
    }

    /**
     * Passa al mode goma: el dit esborra les línies dibuixades
     */
    public void blurCanvas() {
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void changeColor(int color) {
        paint.setColor(color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // createBitmap throws on a zero size. Until a real size arrives, linesCanvas stays null
        // and touches draw nothing.
        if (w == 0 || h == 0) {
            return;
        }
        // Any resize starts a new empty layer, so earlier lines are lost.
        lines = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        linesCanvas = new Canvas(lines);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lines != null) {
            canvas.drawBitmap(lines, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // Sense break: el primer punt ja deixa marca
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (linesCanvas != null) {
                    linesCanvas.drawLine(lastX, lastY, x, y, paint);
                }
                lastX = x;
                lastY = y;
                invalidate();
                // Returning true for ACTION_DOWN is what keeps the MOVE and UP events coming.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
