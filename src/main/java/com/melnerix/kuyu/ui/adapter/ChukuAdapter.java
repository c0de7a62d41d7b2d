/*
 * Backs the outbound-stock list. Each row shows one goods item, and the quantity to take out is
 * kept in the shared mapNum, keyed by row position rather than goods id. A row can be deleted
 * after a confirmation, which moves the quantities of later rows up one position, or its quantity
 * can be edited in a ChangeNumDialog limited by the item's stock. getAll joins the goods ids and
 * the quantities, each in row order, into one string for the caller.
 */
package com.melnerix.kuyu.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.GoodsDetailEntity;
import com.melnerix.kuyu.utils.ToastUtils;
import com.melnerix.kuyu.view.ChangeNumDialog;

import java.util.List;
import java.util.Map;

/**
 * 出库管理页面的Adapter
 */

public class ChukuAdapter extends BaseAdapter {

    private List<GoodsDetailEntity> data;
    private Context context;
    /**
     * Supplied by the caller and changed in place here, so the caller sees every edit. getAll
     * reads it by index from 0 to size-1, so its keys are expected to be exactly the row
     * positions.
     */
    private Map<Integer, String> mapNum; // 出库数量

    public ChukuAdapter(Context context, List<GoodsDetailEntity> data, Map<Integer, String> mapNum) {
        this.context = context;
        this.data = data;
        this.mapNum = mapNum;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Marking every item disabled stops rows from taking list selection clicks; the buttons inside
     * each row keep their own listeners.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ChuKuHolder holder = null;
        // A new row is inflated and its views cached in a ChuKuHolder tag, while a reused row gets
        // its holder back from the tag; all shown values and listeners are then set again below,
        // replacing the reused row's values.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_chuku, null);
            holder = new ChuKuHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.size = (TextView) convertView.findViewById(R.id.tv_size);
            holder.delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.jian = (ImageView) convertView.findViewById(R.id.iv_jian);
            holder.add = (ImageView) convertView.findViewById(R.id.iv_add);
            holder.num = (TextView) convertView.findViewById(R.id.et_num);

            holder.layoutNum = (LinearLayout) convertView.findViewById(R.id.layout_num);

            convertView.setTag(holder);


        } else {
            holder = (ChuKuHolder) convertView.getTag();
        }
        final GoodsDetailEntity detailEntity = data.get(i);
        holder.title.setText(detailEntity.getName());
        // Loads the item's first picture, or passes null when it has no pictures, so Glide shows
        // the error drawable.
        Glide.with(context).load(detailEntity.getGoodsPic().isEmpty() ? null : detailEntity.getGoodsPic().get(0).getPic()).error(R.drawable.loading_bg_failure).into(holder.logo);
        holder.num.setText(mapNum.get(i)); // 出库数量
        holder.size.setText("数量 " + detailEntity.getNum() + " " + detailEntity.getUnit()); // + 单位
        holder.number.setText("型号 " + detailEntity.getModel());

        // Final copy so the dialog callbacks can update this row's quantity text.
        final ChuKuHolder holder1 = holder;


        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // 弹出提示
                new AlertDialog.Builder(context).setTitle("提示")
                        .setMessage("确定要删除该商品吗？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // i is the row position captured from getView, since this callback's own
                        // parameters are dialog and which. Example with three rows, deleting row
                        // 1: data keeps two rows, the loop copies the value at key 2 into key 1,
                        // and key 2 is removed, leaving keys 0 and 1.
                        data.remove(i);
                        // mapNum is keyed by position: move the rows after the removed one up
                        for (int k = i; k < data.size(); k++) {
                            mapNum.put(k, mapNum.get(k + 1));
                        }
                        mapNum.remove(data.size());
                        notifyDataSetChanged();

                    }
                }).show();
            }
        });

        holder.layoutNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeNumDialog numDialog = new ChangeNumDialog(context) {
                    @Override
                    public void setSureBtn() {
                        // Checks run in order: empty, above the item's stock, then zero or below.
                        // Only a value that passes all three updates both the row text and mapNum
                        // at this row's position, e.g. with stock 5, entering 6 is refused and
                        // entering 3 is stored as "3".
                        if (etNum.getText().toString().trim().isEmpty()) {
                            ToastUtils.showMessage(context, "出库数量不能小于或等于0");
                        } else if (Integer.parseInt(etNum.getText().toString().trim()) > Integer.parseInt(detailEntity.getNum().trim())) {
                            ToastUtils.showMessage(context, "出库数量不能超过库存数量");
                        } else if (Integer.parseInt(etNum.getText().toString().trim()) <= 0) {
                            ToastUtils.showMessage(context, "出库数量不能小于或等于0");
                        } else {
                            holder1.num.setText(etNum.getText().toString().trim());
                            mapNum.put(i, etNum.getText().toString().trim());
                        }

                    }

                    @Override
                    public void setAdd() {
                        // The plus and minus buttons move the value by one and refuse a step above
                        // the stock or down to zero, so with stock 5 they keep it between 1 and 5;
                        // they do nothing on an empty field.
                        if (etNum.getText().toString().trim().isEmpty()) {
                            return;
                        }
                        int num = Integer.parseInt(etNum.getText().toString().trim());
                        num += 1;
                        if (num > Integer.parseInt(detailEntity.getNum().trim())) {
                            Toast.makeText(context, "出库数量不能超过库存数量", Toast.LENGTH_SHORT).show();
                        } else {
                            etNum.setText("" + num);
                        }
                    }

                    @Override
                    public void setSub() {
                        if (etNum.getText().toString().trim().isEmpty()) {
                            return;
                        }
                        int num = Integer.parseInt(etNum.getText().toString().trim());
                        num -= 1;
                        if (num <= 0) {
                            Toast.makeText(context, "出库数量不能小于或等于0", Toast.LENGTH_SHORT).show();
                        } else {
                            etNum.setText("" + num);
                        }
                    }

                };
                // The dialog's field starts at the item's full stock, not at the quantity
                // currently held in mapNum.
                numDialog.show();
                numDialog.setChangeTitle("修改出库数量");
                numDialog.setEditText(detailEntity.getNum().trim());
            }
        });
        return convertView;
    }

    /**
     * 用于获取结果
     * goodsId;num，数量用，分隔
     */
    public String getAll() {
        // Builds "ids;quantities": ids come from data and quantities from mapNum, each joined by
        // commas in index order. E.g. ids 7 and 9 with quantities 2 and 3 give "7,9;2,3".
        StringBuffer sbId = new StringBuffer();
        StringBuffer sbNum = new StringBuffer();
        StringBuffer sbgoodsIdAndNum = new StringBuffer();
        for (int i = 0; i<mapNum.size(); ++i) {
            if (i != mapNum.size()-1){
                sbNum.append(mapNum.get(i)+",");
            }else{
                sbNum.append(mapNum.get(i));
            }

        }
        for (int i = 0; i<data.size(); ++i) {
            if (i != data.size()-1){
                sbId.append("" + data.get(i).getId()+",");
            }else{
                sbId.append("" + data.get(i).getId());
            }

        }
        sbgoodsIdAndNum.append(sbId.toString()+";"+sbNum.toString());
        return sbgoodsIdAndNum.toString();
    }

    /**
     * Caches a row's views, so getView looks them up only once for each inflated row.
     */
    public class ChuKuHolder {
        ImageView logo, delete, jian, add;
        TextView title, number, size, num;
        LinearLayout layoutNum;
    }
}
