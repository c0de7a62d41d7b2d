/*
 * Draws 27 index letters in equal slices of the view's height and turns touches into one of them.
 * On press or drag it shows the letter in a centred overlay and moves the list to the position the
 * indexer gives for that letter. On release the overlay hides and the highlight clears. `init`,
 * `setListView`, `setAlphaIndexer` and `setHight` must be called before touches do anything
 * useful.
 */
package com.melnerix.kuyu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnerix.kuyu.R;

import java.util.HashMap;

/**
 * 联系人列表右侧的字母索引条：按住或滑动到某个字母时，屏幕中间显示该字母，列表跳到以它开头的第一项。
 */
public class QuickAlphabeticBar extends View {
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * May stay null; touches then only update the overlay and highlight.
     */
    private ListView mList;
    //屏幕中间显示当前字母
    private TextView mDialogText;
    //字母 -> 列表中第一项的位置，由列表的适配器给出
    private HashMap<String, Integer> alphaIndexer;
    /**
     * Used only to map touches, while drawing uses `getHeight()`, so the two should match for a
     * touch to hit the drawn letter.
     */
    private float mHight;
    /**
     * -1 means no letter is highlighted.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor;
    private final int chooseColor;

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalColor = ContextCompat.getColor(context, R.color.secondaryTextColor);
        chooseColor = ContextCompat.getColor(context, R.color.app_color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * 在页面中间加上显示字母的提示框(先隐藏)
     */
    public void init(Activity ctx) {
        // The overlay is an 80 dp square, converted to pixels for the layout params.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                ctx.getResources().getDisplayMetrics());
        mDialogText = new TextView(ctx);
        mDialogText.setGravity(Gravity.CENTER);
        mDialogText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        mDialogText.setTextColor(Color.WHITE);
        mDialogText.setBackgroundColor(0x99000000);
        mDialogText.setVisibility(View.INVISIBLE);
        // Added over the activity's content and centred by the FrameLayout gravity.
        ctx.addContentView(mDialogText, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    public void setListView(ListView mList) {
        this.mList = mList;
    }

    public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
        this.alphaIndexer = alphaIndexer;
    }

    /**
     * 索引条的高度，用来把触摸位置换算成字母
     */
    public void setHight(float mHight) {
        this.mHight = mHight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, with a height of 540 and y at 100, 100 / 540 × 27 = 5, which is "E". If
        // `mHight` is 0, the division gives Infinity or NaN, and the clamp below turns that into
        // the last or first letter.
        int index = (int) (event.getY() / mHight * LETTERS.length);
        // Drags can leave the bar, so y may be negative or past the height; the clamp keeps the
        // index valid.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The list and overlay update only when the letter changes, not on every move
                // event.
                if (index != choose) {
                    choose = index;
                    String letter = LETTERS[index];
                    if (mDialogText != null) {
                        mDialogText.setText(letter);
                        mDialogText.setVisibility(View.VISIBLE);
                    }
                    // Letters the indexer lacks still show in the overlay, but the list does not
                    // move.
                    if (mList != null && alphaIndexer != null && alphaIndexer.containsKey(letter)) {
                        mList.setSelection(alphaIndexer.get(letter));
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (mDialogText != null) {
                    mDialogText.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The view's own height is split into 27 equal cells.
        float cell = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        // 文字基线在格子中间
        float offset = (cell - paint.descent() - paint.ascent()) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? chooseColor : normalColor);
            paint.setFakeBoldText(i == choose);
            canvas.drawText(LETTERS[i], x, cell * i + offset, paint);
        }
    }
}
