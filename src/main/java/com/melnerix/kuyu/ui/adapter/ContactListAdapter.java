package com.melnerix.kuyu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.PhoneContactEntity;
import com.melnerix.kuyu.utils.QuickAlphabeticBar;

import java.util.HashMap;
import java.util.List;

/**
 * Phone contacts sorted by sort key: name and number, with a letter header above the first
 * contact of each letter. The first position of every letter is handed to the alphabetic bar so
 * it can jump there.
 */
public class ContactListAdapter extends BaseAdapter {

    private Context context;
    private List<PhoneContactEntity> data;
    // letter -> first position with that letter
    private HashMap<String, Integer> alphaIndexer = new HashMap<>();

    public ContactListAdapter(Context context, List<PhoneContactEntity> data, QuickAlphabeticBar alpha) {
        this.context = context;
        this.data = data;
        for (int i = 0; i < data.size(); i++) {
            String letter = getAlpha(data.get(i).getSortKey());
            if (!alphaIndexer.containsKey(letter)) {
                alphaIndexer.put(letter, i);
            }
        }
        alpha.setAlphaIndexer(alphaIndexer);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_list, parent, false);
            holder = new ContactHolder();
            holder.alpha = (TextView) convertView.findViewById(R.id.tv_contact_alpha);
            holder.name = (TextView) convertView.findViewById(R.id.tv_contact_name);
            holder.number = (TextView) convertView.findViewById(R.id.tv_contact_number);
            convertView.setTag(holder);
        } else {
            holder = (ContactHolder) convertView.getTag();
        }
        PhoneContactEntity contact = data.get(position);
        holder.name.setText(contact.getDesplayName());
        holder.number.setText(contact.getPhoneNum());
        // The header shows only where the letter changes from the previous row.
        String letter = getAlpha(contact.getSortKey());
        String previous = position == 0 ? " " : getAlpha(data.get(position - 1).getSortKey());
        if (previous.equals(letter)) {
            holder.alpha.setVisibility(View.GONE);
        } else {
            holder.alpha.setVisibility(View.VISIBLE);
            holder.alpha.setText(letter);
        }
        return convertView;
    }

    /**
     * First letter of the sort key in upper case, e.g. "ZHANG 张 SAN 三" gives "Z". A key that is
     * missing or starts with no letter gives "#".
     */
    private String getAlpha(String sortKey) {
        if (sortKey == null || sortKey.trim().length() == 0) {
            return "#";
        }
        char c = sortKey.trim().substring(0, 1).toUpperCase().charAt(0);
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        return "#";
    }

    public class ContactHolder {
        TextView alpha;
        TextView name;
        TextView number;
    }
}
