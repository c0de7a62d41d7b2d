/*
 * Orders warehouse manager entries by the PinYinUtil conversion of their nick names, substituting
 * a fixed placeholder for null results and using plain String.compareTo; any other element type
 * throws ClassCastException.
 */
package com.melnerix.kuyu.ui.entity;

import com.melnerix.kuyu.utils.PinYinUtil;

import java.util.Comparator;

public class WareHouseComparator implements Comparator{
    @Override
    public int compare(Object lhs, Object rhs) {
        String a = PinYinUtil.getPingYin(((WarehouseMemberEntty.ManagerEntity) lhs).getNick_name());
        String b = PinYinUtil.getPingYin(((WarehouseMemberEntty.ManagerEntity) rhs).getNick_name());
        if (a == null) {
            a = "没有添加昵称";
        }
        if (b == null) {
            b = "没有添加昵称";
        }
        return a.compareTo(b);
    }
}
