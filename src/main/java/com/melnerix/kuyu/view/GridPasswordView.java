/*
 * Collects a password of up to six characters: typing goes into one hidden EditText, whose watcher
 * redraws six boxes and reports each change to a listener. State lives in that EditText's text
 * plus the passwordVisible flag. refreshBoxes derives every box from both, and each path that
 * changes either one ends in a refresh.
 */
package com.melnerix.kuyu.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of six boxes for a password. Input goes to a transparent EditText laid over the boxes (so
 * a tap brings up the keyboard); each box shows one character, or a dot while the password is
 * hidden.
 */
public class GridPasswordView extends FrameLayout implements PasswordView {
    private static final int PASSWORD_LENGTH = 6;
    private static final String DOT = "●";

    private final TextView[] boxes = new TextView[PASSWORD_LENGTH];
    private final EditText input;
    private boolean passwordVisible;
    private OnPasswordChangedListener changedListener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One dip in pixels, truncated by the cast: at density 3.0 the border is 3 px.
        int stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(stroke, Color.LTGRAY);
            box.setBackground(border);
            // Zero width with weight 1 splits the row into six equal boxes.
            row.addView(box, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            boxes[i] = box;
        }
        // The row is added before the EditText, so the EditText lies on top and receives the taps
        // while the boxes only display.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        input = new EditText(context);
        input.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and background hide the real input, leaving only the boxes visible.
        input.setTextColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        // The length filter holds the text at six characters or fewer, one per box.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        // Number input is the default until setPasswordType is called again.
        setPasswordType(PasswordType.NUMBER);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Boxes are redrawn before the listener runs, so the listener sees the screen
                // already current.
                refreshBoxes();
                String password = s.toString();
                if (changedListener != null) {
                    changedListener.onTextChanged(password);
                    // With the filter, this fires on any change that leaves six characters;
                    // setPassword with the same six digits fires it again.
                    if (password.length() == PASSWORD_LENGTH) {
                        changedListener.onInputFinish(password);
                    }
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void refreshBoxes() {
        String password = input.getText().toString();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            if (i < password.length()) {
                // Hidden, "12" fills the boxes as ●, ●, then four empty ones; visible, as 1, 2,
                // then four empty.
                boxes[i].setText(passwordVisible ? String.valueOf(password.charAt(i)) : DOT);
            } else {
                boxes[i].setText("");
            }
        }
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    @Override
    public String getPassWord() {
        return input.getText().toString();
    }

    /**
     * Characters past the sixth are dropped by the length filter.
     */
    @Override
    public void setPassword(String password) {
        // setText goes through the watcher, so the listener also hears about passwords set in
        // code.
        input.setText(password);
        // The cursor goes to the end so the next key appends.
        input.setSelection(input.length());
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        // Only the boxes change; the EditText's own text stays transparent either way.
        passwordVisible = visible;
        refreshBoxes();
    }

    @Override
    public void setPasswordType(PasswordType type) {
        switch (type) {
            case NUMBER:
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            case TEXT:
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case TEXTVISIBLE:
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            case TEXTWEB:
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                break;
        }
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!passwordVisible);
    }

    @Override
    public void clearPassword() {
        // Through the watcher this empties every box and sends an empty string to onTextChanged.
        input.setText("");
    }

    /**
     * Told of every change, and once more when all six characters are in.
     */
    public interface OnPasswordChangedListener {
        void onTextChanged(String password);

        void onInputFinish(String password);
    }
}
