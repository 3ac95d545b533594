/*
 * Crops a bitmap to a centered circle and, when borderSize is positive, strokes a ring in
 * borderColor around it. transform ignores the requested width and height and returns a square
 * whose side is the shorter input edge.
 */
package com.dradatro.android.gamification.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import o.u157d;
import o.u1d0a;

public class AvatarCircleTransform extends u1d0a {

    private float borderSize;

    private int borderColor;

    private Paint borderPaint;

    public AvatarCircleTransform(Context context, float borderSize, int borderColor) {
        super(context);
        this.borderSize = borderSize;
        this.borderColor = borderColor;

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStrokeWidth(borderSize);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    private Bitmap circleCrop(u157d pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // For a 200x120 input, size is 120, x is 40 and y is 0, so the shader shifts left by 40
        // and the circle samples the centered square.
        int size = Math.min(width, height);
        if (height != width) {
            int x = (width - size) / 2;
            int y = (height - size) / 2;
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }

        // Takes a bitmap from pool and creates a new one only when pool returns null.
        Bitmap output = pool.ˋ(size, size, Bitmap.Config.ARGB_8888);
        if (output == null) {
            output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float radius = size / 2f;
        // Inset by half the border width so a stroke centered on this radius stays inside the
        // bitmap. For example, with size 120 and border 4 the radius is 58 and the ring spans 56
        // to 60.
        canvas.drawCircle(radius, radius, radius - (borderSize / 2), paint);
        if (borderSize > 0)
            canvas.drawCircle(radius, radius, radius - (borderSize / 2), borderPaint);

        return output;
    }

    @Override
    protected Bitmap transform(u157d pool, Bitmap bitmap, int outWidth, int outHeight) {
        return circleCrop(pool, bitmap);
    }

    @Override
    public String getId() {
        // Instances with equal border color and size give equal ids, e.g. "-1.2.0" for color -1
        // and size 2.
        return borderColor + "." + borderSize;
    }
}
