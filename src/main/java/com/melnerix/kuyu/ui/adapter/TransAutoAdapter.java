/*
 * Builds one ChoiceListItemView per row of a member list and creates a new view on each call
 * instead of reusing the one passed in. Rows in groups "1" and "2" get a role badge. Other rows
 * get an alphabetical section letter taken from the first pinyin initial of the nickname. The list
 * is expected to hold num manager rows first, so index num is the first ordinary member and always
 * opens a section; each later row shows its letter only when it differs from the previous row's.
 */
package com.melnerix.kuyu.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.WarehouseMemberEntty;
import com.melnerix.kuyu.utils.PinYinUtil;
import com.melnerix.kuyu.view.ChoiceListItemView;

import java.util.List;

public class TransAutoAdapter extends BaseAdapter {
    private List<WarehouseMemberEntty.ManagerEntity> list;
    private int temp=-1;
    private int userId;
    private String nickName;
    private int num;//管理者数量
    public TransAutoAdapter(List<WarehouseMemberEntty.ManagerEntity> list,int userId,int num) {

        this.list = list;
        this.userId=userId;
        this.num=num;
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
      // The convertView argument is ignored, so every scroll builds a new row view.
      ChoiceListItemView itemView=new ChoiceListItemView(viewGroup.getContext(),null);

        WarehouseMemberEntty.ManagerEntity managerEntity= list.get(i);
        //判断是管理还是仓主
        if (managerEntity.getGroups().equals("1") || managerEntity.getGroups().equals("2")) {
            if (managerEntity.getGroups().equals("1")) {
                itemView.settvGroups("仓主");
                itemView.settvGroupsBackgroundColor(viewGroup.getResources().getColor(R.color.orange));
            }
            if (managerEntity.getGroups().equals("2")) {
                itemView.tvSourtIsVisible(false);
                itemView.settvGroups("管理员");
                itemView.isTvLinne(false);

                itemView.settvGroupsBackgroundColor(viewGroup.getResources().getColor(R.color.app_color));
            }

        } else {
itemView.tvGroupsIsVisible(false);
            if (list.get(i).getNick_name() != null) {
                // substring(0, 1) throws if the converted spelling is empty; a name such as "wang"
                // becomes "W".
                String e=PinYinUtil.converterToFirstSpell(list.get(i).getNick_name()).substring(0, 1).toUpperCase();
                // Example with num = 2: rows 0 and 1 are managers, and row 2 always shows its
                // letter as the first member header.
                if (i==num)
                {
                    itemView.tvSourtIsVisible(true);
                    itemView.setTvSourt(e);
                }
                else {
                    // Reading index i - 1 relies on non-manager rows sitting after the managers;
                    // if the previous nickname is null, the header is left as the view created it.
                    if (list.get(i - 1).getNick_name() != null) {
                        String l=PinYinUtil.converterToFirstSpell(list.get(i - 1).getNick_name()).substring(0, 1).toUpperCase();
                        // Example: "Li" then "Liu" both give "L", so the second row hides both its
                        // header and its divider line.
                        if (e.equals(l)) {
                            itemView.tvSourtIsVisible(false);
                            itemView.isTvLinne(false);
                        } else {
                            itemView.tvSourtIsVisible(true);
                            itemView.setTvSourt(e);
                        }
                    }
                }
            }}
        itemView.setImgUser(managerEntity.getPic());

        if(managerEntity.getGroups().equals("3"))
        {
            itemView.tvGroupsIsVisible(false);
        }

        if (managerEntity.getNick_name() == null) {
            itemView.setName("没有添加昵称");
        } else {
            itemView.setName( managerEntity.getNick_name());
        }

        // Only the values 1 and 2 change the VIP icon; any other value leaves it in its default
        // state.
        if (managerEntity.getIsVip() == 1) {
            itemView.IsVisibleImgIsvip(true);
        }
        if (managerEntity.getIsVip() == 2) {
            itemView.IsVisibleImgIsvip(false);
        }
        return itemView;
    }
}
