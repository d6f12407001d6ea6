/*
 * Fills its whole area with a radial gradient that runs from startColor at a centre point to
 * endColor at the radius. The five values are read from XML attributes once, in the constructor.
 * onMeasure turns the fractional centre and radius into pixels and builds the paint that onDraw
 * uses.
 */
package in.vision.galaxyclasses.app.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import in.vision.galaxyclasses.app.StyleableAttrIds;

public class RadialGradientView extends View {
    private final int startColor;
    private final float centerX;
    private final float centerY;
    private final float radius;
    private final int endColor;

    private Paint paint;

    public RadialGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These are indices into the styleable array. Unset attributes fall back to red, black,
        // radius 1 and centre 0.5, 0.5.
        TypedArray arr = context.obtainStyledAttributes(attrs, StyleableAttrIds.radialGradientView, 0, 0);
        startColor = arr.getColor(4, Color.RED);
        endColor = arr.getColor(2, Color.BLACK);
        radius = arr.getFloat(3, 1f);
        centerX = arr.getFloat(0, .5f);
        centerY = arr.getFloat(1, .5f);
        arr.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The centre scales by width and height, but the radius scales by width only. A 400 by 200
        // spec with the defaults gives centre (200, 100) and radius 400, and CLAMP paints endColor
        // beyond that.
        RadialGradient radialGradient = new RadialGradient(width * centerX, height * centerY, width * radius, new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
        paint.setDither(true);
        paint.setShader(radialGradient);
    }
}
