/*
 * ImageView that draws a one-color rectangular stroke around its full bounds after the image. The
 * border defaults to gray and 1 px, and either setter redraws it.
 */
package com.beltevel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带边框的 ImageView
 */
public class MyImageView extends ImageView {
    private int color = Color.GRAY;
    private int borderwidth = 1;
    private Paint paint = new Paint();

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 参数是颜色资源 id
    public void setColor(int colorId) {
        color = getResources().getColor(colorId);
        invalidate();
    }

    // 边框宽度, 单位像素
    public void setBorderwidth(int width) {
        borderwidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderwidth);
        // A stroke is centred on its path, so insetting the rectangle by half the width keeps the
        // border inside the view: width 4 gives a 2 px inset and a full 4 px band at each edge.
        float half = borderwidth / 2f;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
