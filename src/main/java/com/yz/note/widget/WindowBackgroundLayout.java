/*
 * A bubble-shaped container for exactly one child: it draws a rounded rectangle with a triangular
 * pointer on its top or bottom edge, filled with a solid colour or a horizontal two-colour
 * gradient, optionally with a shadow. The constructor reads the styled attributes, and onMeasure
 * reserves room for the child, its margins, the pointer and the shadow. onSizeChanged then fixes
 * the drawing rectangles and the gradient, and onDraw rebuilds the outline on every frame from
 * those rectangles. setOffset moves the pointer horizontally.
 */
package com.yz.note.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.yz.note.R;

/**
 * 气泡弹窗(支持自定义方向和边角, 自定义渐变和阴影)
 */
public class WindowBackgroundLayout extends ViewGroup {

    /**
     * Only gravity 0 counts as "top". Every other value puts the pointer on the bottom edge.
     */
    private static final int TOP = 0;
    private float mRadius; // 边角大小
    private int bubbleWidth; // 气泡宽度
    private int bubbleHeight; // 气泡高度
    private int mGravity; // 气泡方向
    /**
     * The value is an x coordinate in this view's own pixels, not a distance from the body's left
     * edge.
     */
    private int mOffset; // 气泡尖角的横坐标, 为0时居中
    /**
     * Set to 0 in the constructor when no shadow colour is given, so that measuring and insetting
     * reserve no shadow space.
     */
    private int mShadowRadius; // 阴影大小
    private Paint mPaint;
    /**
     * The body rectangle: mRectF minus the pointer strip of height bubbleHeight.
     */
    private RectF mRoundRect;
    /**
     * The full drawable area: the view bounds inset by padding and shadow radius. The pointer tip
     * touches its top or bottom edge.
     */
    private RectF mRectF;
    private Path mPath;
    /**
     * Non-null only when both gradient colours are non-transparent. The shader itself is created
     * in onSizeChanged, because it needs mRectF.
     */
    private int[] gradientColors;

    public WindowBackgroundLayout(Context context) {
        this(context, null);
    }

    public WindowBackgroundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindowBackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WindowBackgroundLayout);
        mRadius = a.getDimension(R.styleable.WindowBackgroundLayout_wbl_radius, dp2px(3));
        int backgroundColor = a.getColor(R.styleable.WindowBackgroundLayout_wbl_backgroundColor, Color.parseColor("#64000000"));
        bubbleWidth = a.getDimensionPixelOffset(R.styleable.WindowBackgroundLayout_wbl_bubbleWidth, dp2px(7));
        bubbleHeight = a.getDimensionPixelOffset(R.styleable.WindowBackgroundLayout_wbl_bubbleHeight, dp2px(5));
        int startColor = a.getColor(R.styleable.WindowBackgroundLayout_wbl_startColor, Color.TRANSPARENT);
        int endColor = a.getColor(R.styleable.WindowBackgroundLayout_wbl_endColor, Color.TRANSPARENT);
        mGravity = a.getInt(R.styleable.WindowBackgroundLayout_wbl_gravity, TOP);
        int shadowColor = a.getColor(R.styleable.WindowBackgroundLayout_wbl_shadowColor, Color.TRANSPARENT);
        mShadowRadius = a.getDimensionPixelOffset(R.styleable.WindowBackgroundLayout_wbl_shadowRadius, dp2px(3));
        a.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        // A gradient is used only if both ends are set. If either is transparent, the solid
        // backgroundColor applies instead.
        if (startColor != Color.TRANSPARENT && endColor != Color.TRANSPARENT) {
            gradientColors = new int[]{startColor, endColor};
        } else {
            mPaint.setColor(backgroundColor);
        }

        if (shadowColor != Color.TRANSPARENT) {
            // The shadow set on the paint is applied to a filled path, so the view is drawn into a
            // software layer for it to render.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 关闭硬件加速
            mPaint.setShadowLayer(mShadowRadius, 0, 0, shadowColor);
        } else {
            mShadowRadius = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (getChildCount() > 1) throw new IllegalArgumentException("只能有一个子控件");
        View c = getChildAt(0);
        measureChild(c, widthMeasureSpec, heightMeasureSpec);
        MarginLayoutParams mlp = (MarginLayoutParams) c.getLayoutParams();
        // Example: a child of 100x40 px with no margins, a shadow of 3 px and a pointer of 5 px
        // gives 106 px wide and 51 px high, before padding.
        int width = c.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin + mShadowRadius * 2;
        int height = c.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin + bubbleHeight + mShadowRadius * 2;

        // Under AT_MOST or UNSPECIFIED, the content size plus padding is used as it stands. Under
        // EXACTLY, the parent's size is kept.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = width + getPaddingLeft() + getPaddingRight();
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = height + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRectF = new RectF(
                getPaddingLeft() + mShadowRadius,
                getPaddingTop() + mShadowRadius,
                getMeasuredWidth() - getPaddingRight() - mShadowRadius,
                getMeasuredHeight() - getPaddingBottom() - mShadowRadius
        );
        // The pointer strip is cut from the top for TOP and from the bottom otherwise. The body
        // keeps the remaining height.
        if (mGravity == TOP) {
            mRoundRect = new RectF(mRectF.left, mRectF.top + bubbleHeight, mRectF.right, mRectF.bottom);
        } else {
            mRoundRect = new RectF(mRectF.left, mRectF.top, mRectF.right, mRectF.bottom - bubbleHeight);
        }
        if (gradientColors != null) {
            // The gradient runs left to right across mRectF, so it must be rebuilt whenever the
            // size changes.
            mPaint.setShader(buildPaintColor(gradientColors));
        }
    }

    /**
     * Traces one closed outline. It starts at the pointer tip on mRectF's outer edge and runs to
     * the left base of the pointer. It then goes around the four corners, each a quadratic curve
     * whose control point is the rectangle's corner, and ends at the right base before closing
     * back to the tip. bubbleWidth / 2 is integer division, so 21 px gives a half-base of 10.
     */
    private void initPath() {
        if (mPath == null) mPath = new Path();
        else mPath.reset();
        float cx = getBaseX();
        if (mGravity == TOP) {
            mPath.moveTo(cx, mRectF.top);
            mPath.lineTo(cx - bubbleWidth / 2, mRoundRect.top);
            mPath.lineTo(mRectF.left + mRadius, mRoundRect.top);
            mPath.quadTo(mRectF.left, mRoundRect.top, mRectF.left, mRoundRect.top + mRadius);
            mPath.lineTo(mRectF.left, mRoundRect.bottom - mRadius);
            mPath.quadTo(mRectF.left, mRoundRect.bottom, mRectF.left + mRadius, mRoundRect.bottom);
            mPath.lineTo(mRectF.right - mRadius, mRoundRect.bottom);
            mPath.quadTo(mRectF.right, mRoundRect.bottom, mRectF.right, mRoundRect.bottom - mRadius);
            mPath.lineTo(mRectF.right, mRoundRect.top + mRadius);
            mPath.quadTo(mRectF.right, mRoundRect.top, mRectF.right - mRadius, mRoundRect.top);
            mPath.lineTo(cx + bubbleWidth / 2, mRoundRect.top);
        } else {
            mPath.moveTo(cx, mRectF.bottom);
            mPath.lineTo(cx - bubbleWidth / 2, mRoundRect.bottom);
            mPath.lineTo(mRectF.left + mRadius, mRoundRect.bottom);
            mPath.quadTo(mRectF.left, mRoundRect.bottom, mRectF.left, mRoundRect.bottom - mRadius);
            mPath.lineTo(mRectF.left, mRoundRect.top + mRadius);
            mPath.quadTo(mRectF.left, mRoundRect.top, mRectF.left + mRadius, mRoundRect.top);
            mPath.lineTo(mRectF.right - mRadius, mRoundRect.top);
            mPath.quadTo(mRectF.right, mRoundRect.top, mRectF.right, mRoundRect.top + mRadius);
            mPath.lineTo(mRectF.right, mRoundRect.bottom - mRadius);
            mPath.quadTo(mRectF.right, mRoundRect.bottom, mRectF.right - mRadius, mRoundRect.bottom);
            mPath.lineTo(cx + bubbleWidth / 2, mRoundRect.bottom);
        }
        mPath.close();
    }

    private LinearGradient buildPaintColor(@NonNull int[] colors) {
        return new LinearGradient(
                mRectF.left, mRectF.top, mRectF.right, mRectF.top,
                colors, null, Shader.TileMode.CLAMP
        );
    }

    private float getBaseX() {
        // 0 means "centre". Any other value is used directly as the tip's x coordinate.
        return mOffset == 0 ? mRectF.centerX() : mOffset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so a call to setOffset only needs to invalidate.
        initPath();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 1) throw new IllegalArgumentException("child count must only one");
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        View child = getChildAt(0);
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();

        int left = (width - childWidth) / 2;
        // Centres the child in the height left after the pointer strip. For TOP, it shifts the
        // child down by bubbleHeight so it sits inside the body.
        int top = (height - bubbleHeight - childHeight) / 2 + (mGravity == TOP ? bubbleHeight : 0);

        child.layout(left, top, left + childWidth, top + childHeight);
    }

    /**
     * The offset takes effect on the next draw. It is not clamped to the body's width.
     */
    public void setOffset(int mOffset) {
        this.mOffset = mOffset;
        invalidate();
    }

    /**
     * 返回与Layout对应的LayoutParams,
     * 这里我们不需要重写LayoutParams
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * 返回默认的LayoutParams，这里默认是wrap_content
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams
                (MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
    }

    /**
     * 将传入的LayoutParams转换为MarginLayoutParams
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Converts density-independent pixels to pixels with the current display metrics. The
     * fractional part is dropped by the int cast.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}
