/*
 * Dialog at the bottom of the screen with six digit boxes and an on-screen keypad; its label names
 * the bank card ending in the given number for deletion. Digit keys fill the boxes left to right
 * and add the same digits to strings. The delete key clears the rightmost filled box and drops the
 * last entry, and currentIndex marks the last filled box, or -1 when none is filled. ButterKnife
 * binds the views in onCreate, so tvList and the boxes exist only after the first show(). When the
 * sixth box gets text, its watcher saves that text under "pwd" in SharedPreferences and calls
 * finishInput.
 */
package com.melnerix.kuyu.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnerix.kuyu.R;

import java.util.ArrayList;
import java.util.List;

public class PayPasswordDialog extends Dialog {
    private Context context;
    private View dialogView;
    @BindView(R.id.tv_one)
    MyTextView tvOne;
    @BindView(R.id.tv_two)
    MyTextView tvTwo;
    @BindView(R.id.tv_three)
    MyTextView tvThree;
    @BindView(R.id.tv_four)
    MyTextView tvFour;
    @BindView(R.id.tv_five)
    MyTextView tvFive;
    @BindView(R.id.tv_six)
    MyTextView tvSix;

    @BindView(R.id.zero)
    TextView zero;
    /**
     * The six boxes in input order, indexed by currentIndex.
     */
    private TextView[] tvList;
    /**
     * The entered digits. Its size always equals currentIndex + 1.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * -1 means no box is filled, and 5 means all six are filled.
     */
    private int currentIndex = -1;

    public PayPasswordDialog(Context context, String num) {
        super(context, R.style.customer_dialog);
        this.context = context;
        //get the screen size:
        Rect r = new Rect();
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().getWindowVisibleDisplayFrame(r);
        // Anchors the dialog to the bottom of the screen. The 1.0 factor below gives it the full
        // visible width.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.PopupAnimation);
        dialogView = LayoutInflater.from(context).inflate(R.layout.activity_password_dialog, null);
        dialogView.setMinimumWidth((int) (r.width() * 1.0f));
        dialogView.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView last_numbet=(TextView) dialogView.findViewById(R.id.last_numbet);
        // The label reads "delete the bank card ending in" followed by num.
        last_numbet.setText("删除尾号为"+num+"的银行卡");
        // A touch outside the dialog closes it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(dialogView);
        // Binding has to come before tvList is filled, or the array would hold nulls.
        ButterKnife.bind(this, dialogView);
        tvList = new TextView[6];
        tvList[0] = tvOne;
        tvList[1] = tvTwo;
        tvList[2] = tvThree;
        tvList[3] = tvFour;
        tvList[4] = tvFive;
        tvList[5] = tvSix;

        // Only the last box is watched, so this fires when the sixth digit is set and again when
        // delete clears it.
        tvList[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // s is the sixth box alone, so the stored value is a single digit, or "" after a
                // delete.
                last = s + "";
                SharedPreferences sharedPreferences = context.getSharedPreferences("pwd",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("pwd", last);
                // commit() writes synchronously and replaces any earlier value under the same key.
                editor.commit();
                // An empty box, left after deleting the sixth digit, saves "" but does not call
                // finishInput.
                if (s.length() > 0) {
                    finishInput();
                }
            }
        });
    }

    private String last;

    /**
     * R.id.num is bound here but has no case below, so its clicks do nothing.
     */
    @OnClick({R.id.iv_off, R.id.num, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.zero, R.id.delet})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_off:
                this.dismiss();
                break;
            case R.id.one:
                // The guard admits indices -1 to 4. With five digits entered, currentIndex is 4,
                // so the next press fills tvList[5] and moves the index to 5, and any further
                // press is ignored.
                if (currentIndex >= -1 && currentIndex < 5) {
                    strings.add("1");
                    tvList[++currentIndex].setText("1");
                }
                break;
            case R.id.two:
                if (currentIndex >= -1 && currentIndex < 5) {
                    strings.add("2");
                    tvList[++currentIndex].setText("2");
                }
                break;
            case R.id.three:
                if (currentIndex >= -1 && currentIndex < 5) {
                    strings.add("3");
                    tvList[++currentIndex].setText("3");
                }
                break;
            case R.id.four:
                if (currentIndex >= -1 && currentIndex < 5) {
                    strings.add("4");
                    tvList[++currentIndex].setText("4");
                }
                break;
            case R.id.five:
                if (currentIndex >= -1 && currentIndex < 5) {
                    strings.add("5");
                    tvList[++currentIndex].setText("5");
                }
                break;
            case R.id.six:
                if (currentIndex >= -1 && currentIndex < 5) {
                    // The list grows before the box is set, so filling the sixth box runs the
                    // watcher while strings holds all six entries.
                    strings.add("6");
                    tvList[++currentIndex].setText("6");
                }
                break;
            case R.id.seven:
                if (currentIndex >= -1 && currentIndex < 5) {
                    strings.add("7");
                    tvList[++currentIndex].setText("7");
                }
                break;
            case R.id.eight:
                if (currentIndex >= -1 && currentIndex < 5) {
                    strings.add("8");
                    tvList[++currentIndex].setText("8");
                }
                break;
            case R.id.nine:
                if (currentIndex >= -1 && currentIndex < 5) {
                    strings.add("9");
                    tvList[++currentIndex].setText("9");
                }
                break;
            case R.id.zero:
                if (currentIndex >= -1 && currentIndex < 5) {
                    strings.add("0");
                    tvList[++currentIndex].setText("0");
                }
                break;
            case R.id.delet:
                // This is the same as currentIndex >= 0; at -1 there is nothing to clear. With
                // three digits entered, currentIndex is 2, so this clears tvList[2] and leaves the
                // index at 1.
                if (currentIndex - 1 >= -1) {
                    tvList[currentIndex--].setText("");
                    // keep the entered digits in step with the cleared box
                    if (!strings.isEmpty()) {
                        strings.remove(strings.size() - 1);
                    }
                }
                break;
        }
    }
    /**完成输入以后的操作*/
    public void finishInput(){

    }
    /**回去获取到的密码*/
    public List<String> getStrPassword(){
        // Returns the live list, so later key presses and deletes change what a caller already
        // holds.
        return strings;
    }
}
