/*
 * Dialog that collects a profile: avatar, nickname, phone number and sex. Unlike the other dialogs
 * here, it finds and wires its views in the constructor, so the public EditTexts and setters work
 * before the dialog is shown; onCreate only attaches the view. Two text watchers and setUserPic
 * enable or disable the tvLoginIn button as the fields fill in. Clicks on the avatar, the close
 * image and the button go to three public methods. Callers read the results through getNickName,
 * getUserphone, getuserPath and getSelectSex.
 */
package com.melnerix.kuyu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.utils.TextUtil;

public class LoginPerfectInfoView extends Dialog implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private final View view;
    /**
     * Avatar path set by setUserPic. The nickname watcher tests it with TextUtil.isEmpty before
     * enabling tvLoginIn.
     */
    public String userPath = "";
    private RadioGroup radioGroup;
    private TextView tvLoginIn;
    private ImageView imgCancel;
    private RadioButton rbMale, rbFemale;
    public EditText etNickName, etUsephone;
    private CircularImage userPic;

    /**
     * Defaults to "1", so a user who never touches the radio group is reported as male.
     */
    public String selectSex = "1";// 1:男 2: 女
    private Context context;

    public LoginPerfectInfoView(Context context, AttributeSet attrs) {
        super(context, R.style.customer_dialog);
        this.context = context;
        Rect r = new Rect();
        Window window = getWindow();
        // The minimum width is 85% of the frame reported for the dialog window, measured once
        // here.
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        view = LayoutInflater.from(context).inflate(R.layout.item_loginperfect_view, null);
        view.setMinimumWidth((int) (r.width() * 0.85f));
        view.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Runs before onCreate, so fields such as etNickName are set as soon as the constructor
        // returns.
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
    }

    private void initView() {
        imgCancel = (ImageView) view.findViewById(R.id.img_cancel);
        userPic = (CircularImage) view.findViewById(R.id.user_pic);
        etNickName = (EditText) view.findViewById(R.id.et_nickname);
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        rbMale = (RadioButton) view.findViewById(R.id.rb_male);
        rbFemale = (RadioButton) view.findViewById(R.id.rb_female);
        etUsephone = (EditText) view.findViewById(R.id.et_user_phone);
        tvLoginIn = (TextView) view.findViewById(R.id.tv_login_in);

        radioGroup.setOnCheckedChangeListener(this);
        imgCancel.setOnClickListener(this);
        tvLoginIn.setOnClickListener(this);
        userPic.setOnClickListener(this);

        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables tvLoginIn only when the avatar path, nickname and phone all pass
                // TextUtil.isEmpty as non-empty. Otherwise it disables the button and greys it out
                // with a color.
                if (!TextUtil.isEmpty(userPath) && !TextUtil.isEmpty(etNickName.getText().toString().trim()) && !TextUtil.isEmpty(etUsephone.getText().toString().trim())) {
                    tvLoginIn.setEnabled(true);
                    tvLoginIn.setBackgroundColor(context.getResources().getColor(R.color.app_color));
                } else {
                    tvLoginIn.setEnabled(false);
                    tvLoginIn.setBackgroundColor(context.getResources().getColor(R.color.gray_pressed));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etUsephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher checks only the nickname and phone, not userPath, and styles the
                // button with drawables rather than colors. The button's look and enabled state
                // therefore depend on which field changed last.
                if (!TextUtil.isEmpty(etNickName.getText().toString().trim()) && !TextUtil.isEmpty(etUsephone.getText().toString().trim())) {
                    tvLoginIn.setEnabled(true);
                    tvLoginIn.setBackgroundResource(R.drawable.round_btn_search);
                } else {
                    tvLoginIn.setEnabled(false);
                    tvLoginIn.setBackgroundResource(R.drawable.round_btn_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Sets the background and the enabled state together; setUserPic uses this.
     */
    public void setTvLoginBg(int resaid, boolean b) {
        tvLoginIn.setBackgroundResource(resaid);
        tvLoginIn.setEnabled(b);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Male gives "1" and female gives "2". Any other id leaves selectSex unchanged.
        if (checkedId == rbMale.getId()) {
            selectSex = "1";
        }
        if (checkedId == rbFemale.getId()) {
            selectSex = "2";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_pic:
                // These three public methods have empty bodies here, so a subclass can override
                // them to act on the clicks.
                selectUserPic();
                break;
            case R.id.img_cancel:
                disCancel();
                break;
            case R.id.tv_login_in:
                loginIn();
                break;

        }
    }

    public void selectUserPic() {
    }

    public void disCancel() {
    }

    public void loginIn() {
    }

    public String getNickName() {
        return etNickName.getText().toString().trim();
    }

    public String getUserphone() {
        return etUsephone.getText().toString().trim();
    }

    public String getuserPath() {
        return userPath;
    }

    public void setUserPic(String path) {
        userPath = path;
        // Glide loads the path into the circular image and shows the default avatar if loading
        // fails.
        Glide.with(context).load(path).error(R.drawable.mine_icon_default_avatar).into(userPic);
        // Enables the button when both trimmed fields are non-empty. It never disables the button,
        // so when either field is empty the earlier state stays.
        if (!TextUtils.isEmpty(etNickName.getText().toString().trim()) &&
                !TextUtils.isEmpty(etUsephone.getText().toString().trim())) {
            setTvLoginBg(R.drawable.round_btn_search, true);
        }
    }

    public String getSelectSex(){
        return selectSex;
    }
}
