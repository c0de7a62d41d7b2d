package com.melnerix.kuyu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * One box of the pay-password input: it keeps the digit as its text but shows a filled dot in its
 * centre instead, and nothing while empty.
 */
public class MyTextView extends AppCompatTextView {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 不画文字，只在有内容时画圆点
        if (TextUtils.isEmpty(getText())) {
            return;
        }
        dotPaint.setColor(getCurrentTextColor());
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, dotPaint);
    }
}
