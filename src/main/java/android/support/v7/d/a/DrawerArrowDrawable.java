package android.support.v7.d.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.appcompat.R;
import android.view.View;

/**
 * Stroked three-line icon that morphs from bars (progress 0) into an arrow (progress 1).
 */
public class DrawerArrowDrawable extends Drawable
{

    // angle of the arrow head lines, in radians
    private static final float ARROW_HEAD_ANGLE = (float) Math.toRadians(45);
    // arrow head length
    private float arrowHeadLength;
    // half the stroke width projected on the arrow angle
    private float maxCutForBarSize;
    // arrow shaft length
    private float arrowShaftLength;
    // bar length
    private float barLength;
    // direction mode
    private int direction;
    // intrinsic size
    private final int size;
    // gap between bars
    private float barGap;
    // whether the rotation is flipped
    private boolean verticalMirror;
    // whether the bars spin while animating
    private boolean spin;
    // animation progress
    private float progress;
    private final Paint paint = new Paint();
    private final Path path = new Path();

    public DrawerArrowDrawable(Context context)
    {
        verticalMirror = false;
        direction = 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        // Missing theme attributes read as 0, except spinBars, which defaults to true.
        TypedArray typedarray = context.getTheme().obtainStyledAttributes(null, R.styleable.DrawerArrowToggle, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        setColor(typedarray.getColor(R.styleable.DrawerArrowToggle_color, 0));
        setBarThickness(typedarray.getDimension(R.styleable.DrawerArrowToggle_thickness, 0.0F));
        setSpinEnabled(typedarray.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
        // Gap, bar length and head length are rounded to whole pixels; the shaft length is not.
        setGapSize(Math.round(typedarray.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0F)));
        size = typedarray.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
        barLength = Math.round(typedarray.getDimension(R.styleable.DrawerArrowToggle_barLength, 0.0F));
        arrowHeadLength = Math.round(typedarray.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0F));
        arrowShaftLength = typedarray.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0F);
        typedarray.recycle();
    }

    public void setColor(int color)
    {
        // Each setter invalidates only when the value really changes, so repeated calls cause no
        // redraw.
        if (color != paint.getColor())
        {
            paint.setColor(color);
            invalidateSelf();
        }
    }

    public void setBarThickness(float width)
    {
        if (paint.getStrokeWidth() != width)
        {
            paint.setStrokeWidth(width);
            // Example: width 2 gives 1 * cos 45° ≈ 0.707.
            maxCutForBarSize = (float) (width / 2.0F * Math.cos(ARROW_HEAD_ANGLE));
            invalidateSelf();
        }
    }

    public void setGapSize(float gap)
    {
        if (gap != barGap)
        {
            barGap = gap;
            invalidateSelf();
        }
    }

    public void setSpinEnabled(boolean enabled)
    {
        if (spin != enabled)
        {
            spin = enabled;
            invalidateSelf();
        }
    }

    public void setVerticalMirror(boolean flip)
    {
        if (verticalMirror != flip)
        {
            verticalMirror = flip;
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
        switch (direction)
        {
            case 0:
                reverse = false;
                break;

            case 1:
                reverse = true;
                break;

            case 3:
                reverse = DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_LTR;
                break;

            default:
                reverse = DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
                break;
        }
        // This is the diagonal of a square with the head length as side: 6 gives about 8.49.
        float arrowHead = (float) Math.sqrt((arrowHeadLength * arrowHeadLength) * 2.0F);
        // At progress 0 the head lines have the bar length at angle 0; at progress 1 they have the
        // diagonal length at 45°.
        arrowHead = lerp(barLength, arrowHead, progress);
        float shaft = lerp(barLength, arrowShaftLength, progress);
        float inset = Math.round(lerp(0.0F, maxCutForBarSize, progress));
        float angle = lerp(0.0F, ARROW_HEAD_ANGLE, progress);
        float rotation = lerp(reverse ? 0.0F : -180F, reverse ? 180F : 0.0F, progress);
        float headX = Math.round(arrowHead * Math.cos(angle));
        float headY = Math.round(arrowHead * Math.sin(angle));
        path.rewind();
        // The outer lines start one gap plus one stroke from the middle and move to
        // -maxCutForBarSize as progress reaches 1.
        float barOffset = lerp(barGap + paint.getStrokeWidth(), -maxCutForBarSize, progress);
        float start = -shaft / 2.0F;
        path.moveTo(inset + start, 0.0F);
        // The shaft is shortened at both ends by the rounded inset, which is 0 when progress is 0.
        path.rLineTo(shaft - inset * 2.0F, 0.0F);
        path.moveTo(start, barOffset);
        path.rLineTo(headX, headY);
        path.moveTo(start, -barOffset);
        path.rLineTo(headX, -headY);
        path.close();
        // save and restore keep the translate and rotate off the caller's canvas.
        canvas.save();
        float strokeWidth = paint.getStrokeWidth();
        // Example: height 24, stroke 2, gap 3: (24-6-6)/4*2 = 6, plus 3+3 gives 12. The int cast
        // and division keep the first part a whole even number.
        float y = (float) ((int) (rect.height() - 3F * strokeWidth - 2.0F * barGap) / 4 * 2 + (1.5 * strokeWidth + barGap));
        canvas.translate(rect.centerX(), y);
        if (spin)
        {
            float sign;
            // Flip inverts the spin direction in either layout direction.
            if (reverse ^ verticalMirror)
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
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha)
    {
        if (alpha != paint.getAlpha())
        {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorfilter)
    {
        paint.setColorFilter(colorfilter);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicHeight()
    {
        return size;
    }

    @Override
    public int getIntrinsicWidth()
    {
        return size;
    }

    @Override
    public int getOpacity()
    {
        // Translucent, since anti-aliased strokes leave partly transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Progress is not clamped, so values outside 0..1 extrapolate the shapes.
     */
    public void setProgress(float progress)
    {
        if (this.progress != progress)
        {
            this.progress = progress;
            invalidateSelf();
        }
    }

    // linear interpolation from start to end by fraction
    private static float lerp(float start, float end, float fraction)
    {
        return (end - start) * fraction + start;
    }


}
