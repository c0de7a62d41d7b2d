/*
 * Hosts three fragments in one frame and swaps between them as the checked button of the radio
 * group changes. onCreate reads the "status" intent extra into flags. That flag decides the title
 * text and whether the right title button opens the warehouse search screen. onCreate then
 * attaches the radio listener and shows the first fragment. Each fragment is created lazily once
 * and reused, and replace skips a swap to the fragment already shown. getService and getSelect
 * expose the app's service and the status string to callers.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.SearchWarehouseActivity;
import com.melnerix.kuyu.ui.fragment.BaseFragment;
import com.melnerix.kuyu.ui.fragment.home.CangzhuFragment;
import com.melnerix.kuyu.ui.fragment.home.ManagersFragment;
import com.melnerix.kuyu.ui.fragment.home.MemberFragment;

public class KuCunActivity extends BaseActivity {

    @BindView(R.id.rg_list)
    RadioGroup rgList;
    @BindView(R.id.member_btn)
    RadioButton member_btn;
    @BindView(R.id.manager_btn)
    RadioButton manager_btn;
    @BindView(R.id.cangzhu_btn)
    RadioButton cangzhu_btn;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    /**
     * The fragment last passed to replace, compared by identity to avoid re-adding the same one.
     */
    private BaseFragment currentFragment;
    private CangzhuFragment cangzhuFragment;
    private ManagersFragment managersFragment;
    private MemberFragment memberFragment;
    private String status;
    private RelativeLayout titleRightLayout;
    private ImageView titleRightImage;
    /**
     * Holds the checked radio button id. It starts at 0, which matches none of the case ids, so
     * the first swicthFragment call takes the default branch.
     */
    private int page;
    private String select;
    private KuYuApp kuYuApp;
    private HaisanService service;
    /**
     * True when a non-empty status extra was passed. setTitle and init read it to choose between
     * the selection title and the own-warehouse title with its search button.
     */
    private boolean flags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kucun);
        ButterKnife.bind(this);
        titleRightImage = (ImageView) findViewById(R.id.title_right_image);
        titleRightLayout = (RelativeLayout) findViewById(R.id.title_right_layout);
        kuYuApp = (KuYuApp) getApplication();
        kuYuApp.addActivity(this);
        this.service = kuYuApp.service;
        status = getIntent().getStringExtra("status");
        // Null and "" both count as no status, which leaves flags false.
        if (TextUtils.isEmpty(status)) {
            flags = false;
        } else {
            if (status.equals("share")) {
                titleRightImage.setVisibility(View.GONE);
                titleRightLayout.setVisibility(View.GONE);
            }
            flags = true;
        }
        initData();
        // Runs after initData, so the listener is already attached when the default branch checks
        // a button.
        swicthFragment(page);
    }

    private void initData() {

     /*
       * 任务栏的
       * */
        rgList.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                page = checkedId;
                switch (checkedId) {
                    case R.id.cangzhu_btn:
                        swicthFragment(R.id.cangzhu_btn);
                        break;
                    case R.id.manager_btn:
                        swicthFragment(R.id.manager_btn);
                        break;
                    case R.id.member_btn:
                        swicthFragment(R.id.member_btn);
                        break;
                    default:
                        break;
                }
            }
        });


    }

    @Override
    public void setTitle() {
        if (flags) {
            setTitleText("选择仓库");
            titleRightImage.setVisibility(View.GONE);
            titleRightLayout.setVisibility(View.GONE);
        } else {
            setTitleText("我的仓库");
        }
    }

    @Override
    protected void init() {
        if (!flags) {
            setRightImage(R.drawable.top_icon_statusbar);
            setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(KuCunActivity.this, SearchWarehouseActivity.class));
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void replace(BaseFragment fragment) {
        // The comparison is by reference. Because fragments are cached in fields, reselecting a
        // tab yields the same instance and nothing is committed.
        if (currentFragment != fragment) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout, fragment);
            // Each swap goes on the back stack, which the default back handling unwinds.
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
            // Runs the commit now, so the new fragment is attached before currentFragment changes
            // and before any further swap.
            getSupportFragmentManager().executePendingTransactions();
            currentFragment = fragment;
        }
    }

    private void swicthFragment(int page) {
        switch (page) {
            case R.id.cangzhu_btn:
                if (cangzhuFragment == null) {
                    cangzhuFragment = new CangzhuFragment();
                }
                replace(cangzhuFragment);
                break;
            case R.id.manager_btn:
                if (managersFragment == null) {
                    managersFragment = new ManagersFragment();
                }
                replace(managersFragment);
                break;
            case R.id.member_btn:
                if (memberFragment == null) {
                    memberFragment = new MemberFragment();
                }
                replace(memberFragment);
                break;
            // Example: on start, page is 0, so cangzhuFragment is created and shown. check() then
            // fires the listener with cangzhu_btn, which sets page to that id and calls
            // swicthFragment again. There replace sees the same instance and does nothing.
            default:
                if (cangzhuFragment == null) {
                    cangzhuFragment = new CangzhuFragment();
                }
                replace(cangzhuFragment);
                rgList.check(R.id.cangzhu_btn);
                break;
        }
    }

    public HaisanService getService() {
        return this.service;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the default back handling, so one press leaves the screen even while
        // replaced fragments remain on the back stack.
        finish();
    }

    public String getSelect() {
        // Never returns null: a missing or empty status becomes "".
        return TextUtils.isEmpty(status) ? "" : status;
    }
}
