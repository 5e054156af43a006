/*
 * Draws a centred row of filled dots with one dot highlighted, and moves the highlight back and
 * forth every 300 ms on a Handler tied to the thread that built the view. Each constructor sets up
 * both paints and calls restartProgress, which starts the animator runnable. onDetachedFromWindow
 * removes that runnable so it stops reposting itself. onMeasure keeps the offered width and fixes
 * the height to one dot plus vertical padding, and onDraw lays the dots out across that width.
 */
package com.eltefen.freeworlddictionary.bibledictionary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {

    private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Handler handler = new Handler();
    private int viewWidth, viewHeight;
    private float dotRadius;
    /**
     * Index of the lit dot; restartProgress sets it to -1 so the first tick moves it to 0.
     */
    private int activeIndex = 0;
    private int dotSpacing = 7;
    private int dotsCount = 6;
    /**
     * +1 walks right and -1 walks left; the animator flips it at either end of the row.
     */
    private int direction = 1;

    public DotsProgressBar(Context context) {
        super(context);
        initDots(context);

    }

    public DotsProgressBar(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
        initDots(context);
    }

    public DotsProgressBar(Context context,
                           AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDots(context);

    }


    private void initDots(Context context) {


        dotRadius = 8;
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(getResources().getColor(R.color.dotactive));
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(getResources().getColor(R.color.dotinactive));
        restartProgress();
    }

    private Runnable animator = new Runnable() {
        @Override
        public void run() {
            // With 6 dots the index runs 0..5; the step to 6 sends it back to 4 going left, and
            // the later step to -1 sends it to 1 going right, so each end dot is lit for one tick
            // per sweep. With a single dot it stays at 0.
            activeIndex += direction;
            if (activeIndex < 0) {
                activeIndex = 1;
                direction = 1;
            } else if (activeIndex > dotsCount - 1) {
                if(dotsCount-2>=0) {
                    activeIndex = dotsCount - 2;
                    direction = -1;
                }else{
                    activeIndex=0;
                    direction = 1;
                }
            }
            invalidate();
            handler.postDelayed(animator, 300);
        }
    };

    public void restartProgress() {
        activeIndex =-1;
        handler.removeCallbacks(animator);
        handler.post(animator);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(animator);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Start offset that centres the row: for width 300, radius 8, spacing 7 and 6 dots, (300 -
        // 96 - 35) / 2 = 84.5. Each circle is drawn at the current x, which then advances by one
        // diameter plus the spacing.
        float x = (viewWidth - ((dotsCount) * dotRadius * 2) - (dotSpacing * (dotsCount - 1))) / 2;
        float y = (viewHeight / 2);
        for (int i = 0; i < dotsCount; i++) {
            canvas.drawCircle(x, y, dotRadius, activeIndex == i ? activePaint : inactivePaint);
            x = x + (dotRadius * 2) + dotSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Radius 8 gives 16 px plus top and bottom padding, whatever height the parent offered.
        viewHeight = (int) dotRadius * 2 + (getPaddingBottom() + getPaddingTop());
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Only stores the count, which takes effect on the next measure and draw pass.
     */
    public void setDotsCount(int count) {
        this.dotsCount = count;
    }
}
