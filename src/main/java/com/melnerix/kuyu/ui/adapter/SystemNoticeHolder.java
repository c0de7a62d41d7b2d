/*
 * Holds an avatar view and six text views for one notice row, so callers can fill the row after a
 * single lookup. initView finds each view from ids the caller passes in, which lets the same
 * holder serve any layout that uses matching view types.
 */
package com.melnerix.kuyu.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melnerix.kuyu.view.CircularImage;

public class SystemNoticeHolder  {
    public CircularImage img;
    public TextView name;
    public TextView content;
    public TextView reason;
    public TextView commit;
    public TextView haveAgree;
    public TextView haveDisagree;
    private Context context;

    public SystemNoticeHolder(Context context) {
        this.context = context;
    }

    /**
     * Each id must name a view of the cast type, or the cast throws ClassCastException; an id not
     * found in the view leaves its field null.
     */
    public void initView(View view, int img_id, int name_id,
                         int content_id, int reason_id, int commit_id,
                         int have_agree_id, int have_disagree_id){
        img = (CircularImage) view.findViewById(img_id);
        name = (TextView) view.findViewById(name_id);
        content = (TextView) view.findViewById(content_id);
        reason = (TextView) view.findViewById(reason_id);
        commit = (TextView) view.findViewById(commit_id);
        haveAgree = (TextView) view.findViewById(have_agree_id);
        haveDisagree = (TextView) view.findViewById(have_disagree_id);

    }
public void setInfo(){

}
}
