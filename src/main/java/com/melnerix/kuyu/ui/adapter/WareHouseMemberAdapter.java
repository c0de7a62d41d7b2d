/*
 * Renders warehouse members in item_warehouse rows and reuses recycled row views through a
 * ViewHolder stored as the view tag. The list is expected to put num owners and administrators
 * first, followed by ordinary members sorted by the pinyin initial of their nickname. The owner
 * row shows a section header with the manager count. Administrators hide the header, and each
 * ordinary member shows a letter header only where the letter changes. The row for the signed-in
 * userId is marked with tvMine, and Glide loads each avatar.
 */
package com.melnerix.kuyu.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.WarehouseMemberEntty;
import com.melnerix.kuyu.utils.PinYinUtil;
import com.melnerix.kuyu.view.CircularImage;

import java.util.List;

/**
 * 仓库成员
 */
public class WareHouseMemberAdapter extends BaseAdapter {
    private List<WarehouseMemberEntty.ManagerEntity> list;
    private int userId;
    private int num;//管理者数量

    public WareHouseMemberAdapter(List<WarehouseMemberEntty.ManagerEntity> list, int userId, int num) {
        this.list = list;
        this.userId = userId;
        this.num = num;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Holds the current row's section letter; it stays empty for managers and for members with
        // no nickname.
        String sourts = "";

        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_warehouse, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        WarehouseMemberEntty.ManagerEntity managerEntity = list.get(i);
        // A recycled view may carry GONE from an earlier row, so the divider is reset to visible
        // before the row's rules hide it again.
        holder.tvLine.setVisibility(View.VISIBLE);

        //判断是管理还是仓主
        if (managerEntity.getGroups().equals("1") || managerEntity.getGroups().equals("2")) {
            // Badge visibility is set in both branches because a recycled view may come from a row
            // of the other kind.
            holder.tvGroups.setVisibility(View.VISIBLE);
            if (managerEntity.getGroups().equals("1")) {
                holder.tvSourt.setVisibility(View.VISIBLE);
                holder.tvGroups.setText("仓主");
                holder.tvGroups.setBackgroundColor(viewGroup.getResources().getColor(R.color.orange));
            }
            if (managerEntity.getGroups().equals("2")) {
                holder.tvSourt.setVisibility(View.GONE);
                holder.tvGroups.setText("管理员");
                holder.tvLine.setVisibility(View.GONE);
                holder.tvGroups.setBackgroundColor(viewGroup.getResources().getColor(R.color.app_color));
            }
            // The header text is set for both roles but is visible only on the owner row; num = 3
            // gives "仓主、管理员(3人)".
            holder.tvSourt.setText("仓主、管理员(" + num + "人)");

        } else {
            holder.tvGroups.setVisibility(View.GONE);
            if (list.get(i).getNick_name() != null) {
                // substring(0, 1) throws if the converted spelling is empty; "zhang" becomes "Z".
                sourts = PinYinUtil.converterToFirstSpell(list.get(i).getNick_name()).substring(0, 1).toUpperCase();

                // Index num is the first ordinary member, so it always opens a letter section.
                if (i == num) {
                    holder.tvSourt.setVisibility(View.VISIBLE);
                    holder.tvSourt.setText(sourts);
                } else {
                    // Reading index i - 1 relies on members coming after the managers, so that i -
                    // 1 is at least 0.
                    if (list.get(i - 1).getNick_name() != null) {

                        String l = PinYinUtil.converterToFirstSpell(list.get(i - 1).getNick_name()).substring(0, 1).toUpperCase();
                        // When two neighbours share a letter, both the header and the divider are
                        // hidden so the section runs on without a break.
                        if (sourts.equals(l)) {
                            holder.tvSourt.setVisibility(View.GONE);
                            holder.tvLine.setVisibility(View.GONE);
                        } else {
                            holder.tvSourt.setVisibility(View.VISIBLE);
                            holder.tvSourt.setText(sourts);
                        }
                    }
                }
            }
        }

        // If the avatar fails to load, the app icon drawable is shown in its place.
        Glide.with(viewGroup.getContext())
                .load(managerEntity.getPic())
                .error(R.drawable.mine_icon_kuyu)
                .into(holder.imgUser);
        if (managerEntity.getGroups().equals("3")) {

            holder.tvGroups.setVisibility(View.GONE);
        }

        if (managerEntity.getNick_name() == null) {
            holder.tvNickName.setText("没有添加昵称");
        } else {
            holder.tvNickName.setText(managerEntity.getNick_name());
        }

        // The numeric userId is turned into a string for the comparison; userId 15 matches
        // getUserId "15", and getUserId must not be null.
        if (managerEntity.getUserId().equals(userId + "")) {
            holder.tvMine.setVisibility(View.VISIBLE);
        } else {
            holder.tvMine.setVisibility(View.GONE);
        }

        // Only 1 and 2 set the VIP icon; any other value leaves it as the recycled view last had
        // it.
        if (managerEntity.getIsVip() == 1) {
            holder.imgIsvip.setVisibility(View.VISIBLE);
        }
        if (managerEntity.getIsVip() == 2) {
            holder.imgIsvip.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Its fields are filled by ButterKnife.bind through the generated binding class when the row
     * is first inflated.
     */
    static class ViewHolder {
        @BindView(R.id.tv_sourt)
        TextView tvSourt;
        @BindView(R.id.img_user)
        CircularImage imgUser;
        @BindView(R.id.img_isvip)
        ImageView imgIsvip;
        @BindView(R.id.tv_groups)
        TextView tvGroups;
        @BindView(R.id.tv_nick_name)
        TextView tvNickName;
        @BindView(R.id.tv_mine)
        TextView tvMine;
        @BindView(R.id.tv_line)
        TextView tvLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
