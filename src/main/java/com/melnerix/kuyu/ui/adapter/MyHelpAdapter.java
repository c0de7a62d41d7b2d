/*
 * Feeds help-request entries to a list view by index from the supplied list. getView reuses
 * recycled rows through a holder kept in the view's tag. It fills title and content, a time range
 * with dashes turned into dots, and two counts.
 */
package com.melnerix.kuyu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.entity.MyHelpEntity;

import java.util.List;

public class MyHelpAdapter extends BaseAdapter {
    private Context context;
    private List<MyHelpEntity.EntitiesEntity> data;

    public MyHelpAdapter(Context context, List<MyHelpEntity.EntitiesEntity> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Throws if the list passed to the constructor was null.
     */
    @Override
    public int getCount() {
        return data.size();

    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    /**
     * The position doubles as the id, so ids are not stable if the list is reordered.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHelpHolder holder = null;
        // Inflating and finding the five text views happens only for a new row; the holder saved
        // in the tag lets a recycled row skip findViewById.
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_my_help,null);
            holder = new MyHelpHolder();
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.content = (TextView) view.findViewById(R.id.tv_content);
            holder.helpTime = (TextView) view.findViewById(R.id.tv_help_time);
            holder.number = (TextView) view.findViewById(R.id.tv_number);
            holder.helpNo = (TextView) view.findViewById(R.id.tv_help_no);
            view.setTag(holder);
        }else {
            holder = (MyHelpHolder) view.getTag();
        }
        MyHelpEntity.EntitiesEntity entity = data.get(i);
        holder.title.setText(entity.getTitle());
        holder.content.setText(entity.getContent());
        // The start time decides the format for both ends: "a-b-c" and "d-e" become "a.b.c - d.e".
        // The end time is split whatever it contains, and an end without dashes is appended
        // unchanged.
        if (entity.getStartTime().contains("-")){
            String[] split = entity.getStartTime().split("-");
            StringBuffer sb = new StringBuffer();
            for (int k =0;k<split.length;k++){
                // A dot follows every part except the last, so no dot trails before the " - "
                // separator.
                if (k != split.length-1){
                    sb.append(split[k]+".");
                }else {
                    sb.append(split[k]);
                }
            }
            sb.append(" - ");
            String[] split1 = entity.getEndTime().split("-");
            for (int k =0;k<split1.length;k++){
                if (k != split1.length-1){
                    sb.append(split1[k]+".");
                }else {
                    sb.append(split1[k]);
                }
            }
            holder.helpTime.setText("求助时间 "+sb.toString());
        }else {
            // Without a dash in the start time, both times are shown raw with the same separator
            // and label.
            holder.helpTime.setText("求助时间 "+entity.getStartTime()+" - "+entity.getEndTime());
        }
        // Joining with an empty string makes the value text, so setText shows its characters.
        holder.number.setText(""+entity.getLoocNum());
        holder.helpNo.setText(""+entity.getRescuePerCount());
        return view;
    }

    public class MyHelpHolder{
        TextView title, content, helpTime, number, helpNo;
    }
}
