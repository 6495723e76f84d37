package android.support.v7.d.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.appcompat.R;

/**
 * Stroked three-line icon that morphs from bars (progress k = 0) into an arrow (k = 1).
 */
public class DrawerArrowDrawable extends Drawable
{

    // angle of the arrow head lines, in radians
    private static final float b;
    // arrow head length
    private float c;
    // half the stroke width projected on the arrow angle
    private float l;
    // arrow shaft length
    private float e;
    // bar length
    private float d;
    // direction mode
    private int m;
    // intrinsic size
    private final int i_2;
    // gap between bars
    private float f;
    // whether the rotation is flipped
    private boolean j_2;
    // whether the bars spin while animating
    private boolean g;
    // animation progress
    private float k;
    private final Paint a = new Paint();
    private final Path h = new Path();

    static
    {
        b = (float) Math.toRadians(45);
    }

    public DrawerArrowDrawable(Context context)
    {
        j_2 = false;
        m = 2;
        a.setStyle(Paint.Style.STROKE);
        a.setStrokeJoin(Paint.Join.MITER);
        a.setStrokeCap(Paint.Cap.BUTT);
        a.setAntiAlias(true);
        // Missing theme attributes read as 0, except spinBars, which defaults to true.
        TypedArray typedarray = context.getTheme().obtainStyledAttributes(null, R.styleable.DrawerArrowToggle, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        a(typedarray.getColor(R.styleable.DrawerArrowToggle_color, 0));
        a(typedarray.getDimension(R.styleable.DrawerArrowToggle_thickness, 0.0F));
        a(typedarray.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
        // Gap, bar length and head length are rounded to whole pixels; the shaft length is not.
        b(Math.round(typedarray.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0F)));
        i_2 = typedarray.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
        d = Math.round(typedarray.getDimension(R.styleable.DrawerArrowToggle_barLength, 0.0F));
        c = Math.round(typedarray.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0F));
        e = typedarray.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0F);
        typedarray.recycle();
    }

    public void a(int color)
    {
        // Each setter invalidates only when the value really changes, so repeated calls cause no
        // redraw.
        if (color != a.getColor())
        {
            a.setColor(color);
            invalidateSelf();
        }
    }

    public void a(float width)
    {
        if (a.getStrokeWidth() != width)
        {
            a.setStrokeWidth(width);
            // Example: width 2 gives 1 * cos 45° ≈ 0.707.
            l = (float) ((double) (width / 2.0F) * Math.cos(b));
            invalidateSelf();
        }
    }

    public void b(float gap)
    {
        if (gap != f)
        {
            f = gap;
            invalidateSelf();
        }
    }

    public void a(boolean spin)
    {
        if (g != spin)
        {
            g = spin;
            invalidateSelf();
        }
    }

    public void b(boolean flip)
    {
        if (j_2 != flip)
        {
            j_2 = flip;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        Rect rect = getBounds();
        boolean reverse;
        // Mode 0 never reverses and 1 always does. Mode 3 reverses in left-to-right layout. Any
        // other mode, including the default 2, reverses in right-to-left layout.
        switch (m)
        {
            case 0:
                reverse = false;
                break;

            case 1:
                reverse = true;
                break;

            case 3:
                reverse = DrawableCompat.getLayoutDirection(this) == 0;
                break;

            default:
                reverse = DrawableCompat.getLayoutDirection(this) == 1;
                break;
        }
        // This is the diagonal of a square with side c: c = 6 gives about 8.49.
        float arrowHead = (float) Math.sqrt((c * c) * 2.0F);
        // At k = 0 the head lines have bar length d at angle 0; at k = 1 they have the diagonal
        // length at 45°.
        arrowHead = a(d, arrowHead, k);
        float shaft = a(d, e, k);
        float inset = Math.round(a(0.0F, l, k));
        float angle = a(0.0F, b, k);
        float rotation = a(reverse ? 0.0F : -180F, reverse ? 180F : 0.0F, k);
        float headX = Math.round(arrowHead * Math.cos(angle));
        float headY = Math.round(arrowHead * Math.sin(angle));
        h.rewind();
        // The outer lines start one gap plus one stroke from the middle and move to -l as k
        // reaches 1.
        float barOffset = a(f + a.getStrokeWidth(), -l, k);
        float start = -shaft / 2.0F;
        h.moveTo(inset + start, 0.0F);
        // The shaft is shortened at both ends by the rounded inset, which is 0 when k is 0.
        h.rLineTo(shaft - inset * 2.0F, 0.0F);
        h.moveTo(start, barOffset);
        h.rLineTo(headX, headY);
        h.moveTo(start, -barOffset);
        h.rLineTo(headX, -headY);
        h.close();
        // save and restore keep the translate and rotate off the caller's canvas.
        canvas.save();
        float strokeWidth = a.getStrokeWidth();
        float y = rect.height();
        float gap = f;
        // Example: height 24, stroke 2, gap 3: (24-6-6)/4*2 = 6, plus 3+3 gives 12. The int cast
        // and division keep the first part a whole even number.
        y = (float) ((float) ((int) (y - 3F * strokeWidth - 2.0F * gap) / 4 * 2) + (1.5 * strokeWidth + gap));
        canvas.translate((float) rect.centerX(), y);
        if (g)
        {
            float sign;
            // Flip inverts the spin direction in either layout direction.
            if (reverse ^ j_2)
            {
                sign = -1F;
            } else
            {
                sign = 1.0F;
            }
            canvas.rotate(sign * rotation);
        } else
        if (reverse)
        {
            canvas.rotate(180F);
        }
        canvas.drawPath(h, a);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha)
    {
        if (alpha != a.getAlpha())
        {
            a.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorfilter)
    {
        a.setColorFilter(colorfilter);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicHeight()
    {
        return i_2;
    }

    @Override
    public int getIntrinsicWidth()
    {
        return i_2;
    }

    @Override
    public int getOpacity()
    {
        // -3 is PixelFormat.TRANSLUCENT, since anti-aliased strokes leave partly transparent
        // pixels.
        return -3;
    }

    /**
     * Progress is not clamped, so values outside 0..1 extrapolate the shapes.
     */
    public void c(float progress)
    {
        if (k != progress)
        {
            k = progress;
            invalidateSelf();
        }
    }

    // linear interpolation from start to end by fraction
    private static float a(float start, float end, float fraction)
    {
        return (end - start) * fraction + start;
    }


}
