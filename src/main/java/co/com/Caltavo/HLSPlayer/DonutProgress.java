/*
 * Draws a circular progress gauge as a custom View. Each setter stores one value and calls
 * invalidate, so the next onDraw repaints the whole gauge from these fields. One Paint and one
 * RectF are reused on every draw, and nothing else is kept between draws.
 */
package co.com.Caltavo.HLSPlayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.Timer;

/**
 * DonutProgress
 *
 * A ring showing progress out of max: the unfinished stroke all round, the finished stroke over
 * progress/max of it, the inner background, the centre text (the text set, else the progress)
 * and the inner bottom text under it.
 *
 */
class DonutProgress extends View {

    Timer timer;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int innerBottomTextColor;
    private int innerBackgroundColor;
    private int unfinishedStrokeColor;
    private int finishedStrokeColor;
    private int textColor;
    private float innerBottomTextSize;
    private float textSize;
    /**
     * Defaults to 100, so progress reads as a percentage until setMax changes it.
     */
    private int max = 100;
    private int progress;
    private String innerBottomText = "";
    /**
     * While this is null, the centre shows the progress number instead.
     */
    private String text;

    DonutProgress(Context context) {
        super(context);
    }

    void setInnerBottomTextColor(int color) {
        innerBottomTextColor = color;
        invalidate();
    }

    void setInnerBackgroundColor(int color) {
        innerBackgroundColor = color;
        invalidate();
    }

    void setUnfinishedStrokeColor(int color) {
        unfinishedStrokeColor = color;
        invalidate();
    }

    void setFinishedStrokeColor(int color) {
        finishedStrokeColor = color;
        invalidate();
    }

    void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    void setInnerBottomTextSize(float size) {
        innerBottomTextSize = size;
        invalidate();
    }

    void setTextSize(float size) {
        textSize = size;
        invalidate();
    }

    void setMax(int max) {
        this.max = max;
        invalidate();
    }

    void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    void setInnerBottomText(String text) {
        innerBottomText = text;
        invalidate();
    }

    void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width. For example, a width of 120 gives a 10 px stroke,
        // and the ring rectangle is inset by 5 px on each side so the stroke's outer edge meets
        // the view's edge.
        float stroke = getWidth() / 12f;
        ring.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        // Order matters: the filled background comes first, then the full unfinished ring, then
        // the finished arc over it, then the texts on top. Each step resets the style, colour and
        // size it needs on the shared paint.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(innerBackgroundColor);
        canvas.drawOval(ring, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(unfinishedStrokeColor);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(finishedStrokeColor);
        // Starts at -90 degrees (the top) and sweeps clockwise by the finished share; progress 49
        // of 100 sweeps 176.4 degrees.
        canvas.drawArc(ring, -90, 360f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // Centred horizontally, with the text baseline at half the height, so the text sits just
        // above the middle.
        canvas.drawText(text != null ? text : String.valueOf(progress), getWidth() / 2f, getHeight() / 2f, paint);
        paint.setColor(innerBottomTextColor);
        paint.setTextSize(innerBottomTextSize);
        // The baseline is at three quarters of the height, below the centre text.
        canvas.drawText(innerBottomText, getWidth() / 2f, getHeight() * 3 / 4f, paint);
    }
}
