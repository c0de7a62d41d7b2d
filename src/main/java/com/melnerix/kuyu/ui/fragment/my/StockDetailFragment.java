/*
 * Shows the stock figures of the warehouse taken from the hosting DataInformationActivity: a pie
 * chart of shared against unshared amounts, and two horizontal bar charts, one by major and one by
 * type. onCreateView inflates and binds the layout only once and reuses that view afterwards;
 * getInitData reads token and userId from sp and runs the first query with an empty time. Tapping
 * the time field opens a DateTimeSelector that fills searchTime, and tapping search runs getData
 * again with it. getData divides each amount by 10000 and passes the values to initPieChart and
 * initData, or switches to the empty layout when it fails.
 */
package com.melnerix.kuyu.ui.fragment.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.my.DataInformationActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.MyWarehouseEntity;
import com.melnerix.kuyu.ui.entity.StockDataInfoEntity;
import com.melnerix.kuyu.ui.fragment.BaseFragment;
import com.melnerix.kuyu.utils.DateTimeSelector;
import com.melnerix.kuyu.utils.TextUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class StockDetailFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.chart1)
    HorizontalBarChart mChart;
    @BindView(R.id.chart2)
    HorizontalBarChart chart2;
    @BindView(R.id.PieChart)
    PieChart PieChart;
    @BindView(R.id.tv_warehouse)
    TextView tvWarehouse;
    @BindView(R.id.et_timeWord)
    TextView etTimeWord;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;
    @BindView(R.id.tv_miaoshu)
    TextView tvMiaoshu;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_load)
    TextView tvLoad;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.layout_data)
    LinearLayout layoutData;
    private Typeface tf;
    /**
     * Slice values for the pie: index 0 is the shared amount and index 1 the unshared amount. Both
     * are overwritten on each successful response.
     */
    private double[] partiseData = new double[2];
    /**
     * Legend labels at the same indexes as partiseData. The pie setData reads this field directly
     * rather than taking it as a parameter.
     */
    private String[] parties = new String[2];
    /**
     * Read from the activity once. While it is null no query is issued, and tapping search does
     * nothing.
     */
    private MyWarehouseEntity.DataEntity wareHouse;
    private DataInformationActivity activity;
    private DateTimeSelector selector;
    /**
     * Stays empty until a time is picked. The picker handler then sets it to the day part, a
     * space, the hour and ":00:00".
     */
    private String searchTime = "";
    private ProgressDialog dialog;
    private String token;
    private String userId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A View can have only one parent, and the container adds the returned view itself. So a
        // view kept from an earlier call is detached from its old parent first.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        } else {
            // Binding and getInitData run only on this first inflation, so listeners and the first
            // query are not repeated when the view is reused.
            view = inflater.inflate(R.layout.activity_stock_detail, null);
            ButterKnife.bind(this, view);
            getInitData();
        }
        return view;
    }

    private void getInitData() {
        etTimeWord.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        // The cast requires the fragment to be hosted by DataInformationActivity; any other host
        // throws ClassCastException here.
        activity = (DataInformationActivity) getActivity();
        wareHouse = activity.getWareHouse();
        // Both values fall back to an empty string when nothing is stored, and they are sent
        // unchanged with each query.
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
        dialog = new ProgressDialog(activity);
        dialog.setMessage("正在加载...");
        if (wareHouse != null) {
            tvWarehouse.setText(wareHouse.getName() + "仓库数据");
            getData("");
        }
    }

    /**
     * The request runs on the io scheduler and results arrive on the main thread, so the views can
     * be changed directly. Each of onCompleted, onError and onNext dismisses the dialog that is
     * shown first.
     */
    private void getData(String time) {
        dialog.show();
        Subscription subscribe = kuyuApi.getInstance()
                .getStockDataInfo(userId, token, wareHouse.getId() + "", time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Observer<BaseEntity<StockDataInfoEntity>>() {
                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors whose message mentions IllegalStateException switch to the empty
                        // layout as "no data". Any other error switches to it with a load-failure
                        // message, so earlier charts are not left under a new time.
                        if (e.getMessage() != null && e.getMessage().contains("java.lang.IllegalStateException")) {
                            ViewGroup.LayoutParams params = mChart.getLayoutParams();
                            ViewGroup.LayoutParams layoutParams1 = chart2.getLayoutParams();
                            params.height = 240;
                            layoutParams1.height = 240;
                            layoutData.setVisibility(View.GONE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                            tvMiaoshu.setText("暂无数据");
                            tvAdd.setVisibility(View.GONE);
                            tvLoad.setVisibility(View.GONE);
                        } else {
                            layoutData.setVisibility(View.GONE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                            tvMiaoshu.setText("加载失败");
                            tvAdd.setVisibility(View.GONE);
                            tvLoad.setVisibility(View.GONE);
                            toastshort("加载失败");
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(BaseEntity<StockDataInfoEntity> StockDetailFragmentEntityBaseEntity) {
                        // A status of "200" with non-null data fills the charts. A "200" with null
                        // data changes nothing but the dialog. "302" shows the message and opens
                        // LoginActivity with request code 3. Any other code only shows the
                        // message.
                        if ("200".equals(StockDetailFragmentEntityBaseEntity.getStatus().getCode())) {
                            if (StockDetailFragmentEntityBaseEntity.getData() != null) {
                                // initData computes each bar chart's height from the current
                                // height. It is reset to 240 first so that repeated loads do not
                                // compound. For example, with three entries a load gives
                                // 3*240-3*100 = 420; without the reset the next load would give
                                // 3*420-300 = 960.
                                ViewGroup.LayoutParams params = mChart.getLayoutParams();
                                ViewGroup.LayoutParams layoutParams1 = chart2.getLayoutParams();
                                params.height = 240;
                                layoutParams1.height = 240;
                                toastshort("加载成功");
                                layoutEmpty.setVisibility(View.GONE);
                                layoutData.setVisibility(View.VISIBLE);
                                String sMoney1 = StockDetailFragmentEntityBaseEntity.getData().getSMoney();
                                String nsMoney2 = StockDetailFragmentEntityBaseEntity.getData().getNsMoney();
                                // Amounts arrive as strings and are divided by 10000 so the charts
                                // show units of 万. parseDouble throws on a null or non-numeric
                                // string.
                                double sMoney = Double.parseDouble(sMoney1) / 10000;
                                double nsMoney = Double.parseDouble(nsMoney2) / 10000;

                                partiseData[0] = sMoney;
                                partiseData[1] = nsMoney;
                                // The raw double goes into the label, so it is not rounded: for
                                // example, "12345" becomes 1.2345 and the label ends in "1.2345万".
                                parties[0] = "已共享材料 " + sMoney + "万";
                                parties[1] = "未共享材料 " + nsMoney + "万";
                                // The same total is passed to the pie and to both bar charts. Only
                                // the pie rounds it, for its legend label.
                                double allMoney = sMoney + nsMoney;
                                initPieChart(partiseData,allMoney);
                                // The empty defaults mean that a null list gives a bar chart with
                                // no entries instead of throwing.
                                String[] MajorType = new String[0];
                                String[] MajorMoney = new String[0];
                                String[] PartiseType = new String[0];
                                String[] PartiseMoney = new String[0];
                                if (StockDetailFragmentEntityBaseEntity.getData().getMajorAll() != null) {
                                    MajorType = new String[StockDetailFragmentEntityBaseEntity.getData().getMajorAll().size()];
                                    MajorMoney = new String[StockDetailFragmentEntityBaseEntity.getData().getMajorAll().size()];
                                    for (int i = 0; i < StockDetailFragmentEntityBaseEntity.getData().getMajorAll().size(); i++) {
                                        MajorType[i] = StockDetailFragmentEntityBaseEntity.getData().getMajorAll().get(i).getMajor();
                                        // Each amount is scaled and turned back into a string,
                                        // which the bar setData parses again with
                                        // Float.parseFloat.
                                        MajorMoney[i] = Double.parseDouble(StockDetailFragmentEntityBaseEntity.getData().getMajorAll().get(i).getMoney()) / 10000 + "";
                                    }
                                }
                                if (StockDetailFragmentEntityBaseEntity.getData().getTypeAll() != null) {
                                    PartiseType = new String[StockDetailFragmentEntityBaseEntity.getData().getTypeAll().size()];
                                    PartiseMoney = new String[StockDetailFragmentEntityBaseEntity.getData().getTypeAll().size()];
                                    for (int i = 0; i < StockDetailFragmentEntityBaseEntity.getData().getTypeAll().size(); i++) {
                                        PartiseType[i] = StockDetailFragmentEntityBaseEntity.getData().getTypeAll().get(i).getType();
                                        PartiseMoney[i] = Double.parseDouble(StockDetailFragmentEntityBaseEntity.getData().getTypeAll().get(i).getMoney()) / 10000 + "";
                                    }
                                }
                                initData(mChart, MajorType, MajorMoney, allMoney);
                                initData(chart2, PartiseType, PartiseMoney, allMoney);
                            }
                        } else if ("302".equals(StockDetailFragmentEntityBaseEntity.getStatus().getCode())) {
                            toastLong(StockDetailFragmentEntityBaseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(activity, LoginActivity.class), 3);
                        } else {
                            toastLong(StockDetailFragmentEntityBaseEntity.getStatus().getMessage());
                        }
                        dialog.dismiss();
                    }

                });
        addSubscription(subscribe);
    }

    /**
     * setUsePercentValues together with the PercentFormatter in setData makes each slice show its
     * share of the whole rather than its amount. tf is loaded before setData because setData
     * applies it to the value text.
     */
    private void initPieChart(double[] partiseData,double allMoney) {
        PieChart.setUsePercentValues(true);
        PieChart.setDescription("");
        PieChart.setExtraOffsets(5, 10, 5, 5);

        PieChart.setDragDecelerationFrictionCoef(0.95f);

        tf = Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Regular.ttf");
        PieChart.setCenterTextTypeface(Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Light.ttf"));
        PieChart.setCenterText(wareHouse.getName());
        PieChart.setCenterTextSize(16);
        PieChart.setCenterTextColor(getResources().getColor(R.color.secondaryTextColor));

        PieChart.setDrawHoleEnabled(true);
        PieChart.setHoleColor(Color.WHITE);

        PieChart.setTransparentCircleColor(Color.WHITE);
        PieChart.setTransparentCircleAlpha(100);

        PieChart.setHoleRadius(40f);
        PieChart.setTransparentCircleRadius(50f);

        PieChart.setDrawCenterText(true);

        PieChart.setRotationAngle(0);
        PieChart.setRotationEnabled(true);
        PieChart.setHighlightPerTapEnabled(true);

        // A count of 2 matches the two slots in partiseData and parties. Data is set before
        // animateY, so the animation runs over the new slices.
        setData(allMoney,partiseData, 2, 100);

        PieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = PieChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
    }

    /**
     * Builds one Entry per slice with x index i, paired with the label at the same index in
     * parties. The colors are applied in the same order, so slice 0 uses share_color and slice 1
     * uses pieChartColor.
     */
    private void setData(double allMoney, double[] partiseData, int count, float range) {
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            yVals1.add(new Entry((float) partiseData[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < count; i++)
            xVals.add(parties[i]);

        // The total is rounded to two decimals with HALF_UP for the legend label. For example,
        // 1.2345 + 0.5 = 1.7345 gives 1.73.
        double doubleValue = BigDecimal.valueOf(allMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        PieDataSet dataSet = new PieDataSet(yVals1, "库存总额为"+doubleValue+"万");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(getResources().getColor(R.color.share_color));
        colors.add(getResources().getColor(R.color.pieChartColor));

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(tf);
        PieChart.setData(data);

        // undo all highlights
        PieChart.highlightValues(null);

        PieChart.invalidate();
    }

    /**
     * The parameter mChart shadows the field, so the same setup serves both bar charts. The caller
     * has reset the height to 240 beforehand.
     */
    private void initData(HorizontalBarChart mChart, String[] JCDKMajor, String[] JCDKMoney, double allMoney) {

        ViewGroup.LayoutParams params = mChart.getLayoutParams();
        int height = params.height;
        Log.e(TAG, height + "");
        // For any length other than one, the height becomes n*(h-100). For example, n=3 and h=240
        // give 420, and an empty array gives 0. A single entry keeps 240.
        if (JCDKMajor.length != 1) {
            params.height = JCDKMajor.length * height - JCDKMajor.length * 100;
        }
        mChart.setDrawBorders(false);
        mChart.setNoDataTextDescription("当前没有相关库存数据");
        mChart.getXAxis().setDrawGridLines(false);
        mChart.setDrawValueAboveBar(true);
        mChart.setLayoutParams(params);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.setDescription("");

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        mChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        mChart.setDrawGridBackground(false);

        // Touch, drag and scaling are all off, so the chart is static and the pinch-zoom setting
        // has no effect on users.
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);

        tf = Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Regular.ttf");

        mChart.setHorizontalScrollBarEnabled(true);
        mChart.setVerticalScrollBarEnabled(true);

        mChart.zoomOut();

        XAxis xl = mChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setTypeface(tf);
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(false);
        xl.setGridLineWidth(10);

        YAxis yl = mChart.getAxisLeft();
        yl.setTypeface(tf);
        yl.setDrawAxisLine(true);
        yl.setDrawGridLines(true);
        yl.setGridLineWidth(0.3f);
        // Both value axes start at zero, so bar lengths are measured from a common baseline.
        yl.setAxisMinValue(0f);

        YAxis yr = mChart.getAxisRight();
        yr.setTypeface(tf);
        yr.setDrawAxisLine(true);
        yr.setDrawGridLines(false);
        yr.setAxisMinValue(0f);

        // The number of bars comes from the label array, so the money array must be at least as
        // long. The total is passed as the range argument.
        setData(JCDKMajor.length, (float) allMoney, JCDKMajor, JCDKMoney, mChart);
        mChart.animateY(2500);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
    }

    /**
     * No work is done on visibility changes. Data loads only from getInitData and from the search
     * button.
     */
    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {
    }

    /**
     * Pairs label i with a bar at x index i, whose value is parsed from the matching money string.
     */
    private void setData(int count, float range, String[] JCDKMajor, String[] JCDKMoney, HorizontalBarChart mChart) {
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            xVals.add(JCDKMajor[i]);
            yVals1.add(new BarEntry(Float.parseFloat(JCDKMoney[i]), i));
        }

        // A new data set every time, so a second query shows its own labels and values
        BarDataSet set1;

        set1 = new BarDataSet(yVals1, "金额(万)");
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(tf);

        mChart.setData(data);
    }

    @Override
    public void onClick(View v) {

        // Search needs a warehouse and non-empty text in the time field. The field text is only
        // checked; searchTime is what is sent.
        switch (v.getId()) {
            case R.id.tv_search:
                if (wareHouse != null) {
                    Log.e(TAG, searchTime);
                    if (TextUtil.isEmpty(etTimeWord.getText().toString())) {
                        toastshort("请输入时间点");
                    } else {
                        Log.e(TAG, searchTime);
                        getData(searchTime);
                    }
                }
                break;

            case R.id.et_timeWord:
                initTimePicker("", "选择时间", null);

                break;
        }
    }

    /**
     * The selectable range runs from a fixed start to the current hour, with no zero padding.
     * MONTH is zero-based in Calendar, hence the +1: January is index 0 and becomes "1".
     */
    private void initTimePicker(String startTime, String title, final TextView textView) {
        String beginTime = "1990-01-01-00";
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String endTime = year + "-" + (month + 1) + "-" + day + "-" + hour;

        // A new selector is built on every tap. Its handler writes searchTime and the displayed
        // text together, so the two stay in step.
        selector = new DateTimeSelector(activity, new DateTimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The result must have at least four dash-separated parts: the query uses the
                // chosen day and hour.
                String[] strings = time.split("-");
                searchTime = strings[0] + "-" + strings[1] + "-" + strings[2] + " " + strings[3] + ":00:00";
                etTimeWord.setText(strings[0] + "年" + strings[1] + "月" + strings[2] + "日" + strings[3] + "时");
            }
        }, beginTime, endTime);

        selector.show();
        selector.setTitle(title);
        selector.setIsLoop(true);

    }
}
