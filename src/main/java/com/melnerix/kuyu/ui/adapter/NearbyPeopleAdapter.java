/*
 * Fills the rows of the nearby-people list and starts a reverse geocoding request for each bound
 * row that has coordinates. getView reuses recycled rows through the NearbyHolder in the view's
 * tag and sets the avatar, name, distance and last login time. It tags the address view with the
 * entity, so the asynchronous GeoCoder callback writes an address only while that view still shows
 * the same entity. A click on a row opens PersonInfoActivity with the person's id, nickname and
 * picture as string extras.
 */
package com.melnerix.kuyu.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.activity.message.PersonInfoActivity;
import com.melnerix.kuyu.ui.entity.NearbuPeopleEntity;
import com.melnerix.kuyu.view.CircularImage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists nearby people, each with the address a GeoCoder finds for their position.
 */
public class NearbyPeopleAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, load images through Glide, read drawables and start the profile
     * activity.
     */
    private Context context;
    private List<NearbuPeopleEntity> data;

    public NearbyPeopleAdapter(Context context, List<NearbuPeopleEntity> data) {

        this.context = context;
        this.data = data;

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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        NearbyHolder holder;
        if (view == null) {
            // Inflated with no parent, so the inflater does not apply the layout parameters of the
            // row's root element.
            view = LayoutInflater.from(context).inflate(R.layout.item_nearby, null);
            holder = new NearbyHolder();

            holder.headPic = (CircularImage) view.findViewById(R.id.iv_headpic);
            holder.name = (TextView) view.findViewById(R.id.tv_name);
            holder.sex = (ImageView) view.findViewById(R.id.iv_sex);
            holder.address = (TextView) view.findViewById(R.id.tv_address);
            holder.distance = (TextView) view.findViewById(R.id.tv_distance);
            holder.time = (TextView) view.findViewById(R.id.tv_time);
            holder.is_vip = (ImageView) view.findViewById(R.id.is_vip);

            view.setTag(holder);
        } else {
            holder = (NearbyHolder) view.getTag();
        }

        final NearbuPeopleEntity entity = data.get(i);

        Glide.with(context)
                .load(entity.getUserPic())
                .placeholder(R.drawable.loading_bg_failure)
                .error(R.drawable.loading_bg_failure)
                .into(holder.headPic);
        holder.name.setText(entity.getNickName());
        // getKm() is shown as it is with a "km" suffix; no rounding happens here.
        holder.distance.setText(entity.getKm() + "km");

        // A new formatter is built on every bind. The login time is read as milliseconds since the
        // epoch and formatted in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long loginTime = new Long(entity.getLoginTime());
        Date date = new Date(loginTime);
        holder.time.setText("" + sdf.format(date));
//经纬度转换

        holder.address.setText("");
        // The address is blanked just before this tag is set, so a recycled row never shows the
        // previous person's address, either while the lookup is pending or when there are no
        // coordinates. The tag lets the callback compare entities by identity.
        holder.address.setTag(entity);
        // Only empty strings skip the lookup. A non-numeric value makes Float.valueOf throw, and
        // the coordinates pass through float, which keeps about seven significant digits.
        if (!"".equals(entity.getLatitude()) && !"".equals(entity.getLongitude())) {
            LatLng ptCenter = new LatLng(Float.valueOf(entity.getLatitude().toString()), Float.valueOf(entity.getLongitude().toString()));
// Geo搜索: one GeoCoder per row; an address only lands if the row still shows the same person
            final TextView address = holder.address;
            GeoCoder search = GeoCoder.newInstance();
            search.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                // Left empty because this GeoCoder is only ever asked for a reverse lookup.
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // A null result, or one for a row since rebound to another person, leaves the
                    // view as it is; any other result, including an error, has its address written.
                    if (reverseGeoCodeResult != null && address.getTag() == entity) {
                        address.setText(reverseGeoCodeResult.getAddress());
                    }
                }
            });
            // The request runs asynchronously, and the result reaches the listener above, possibly
            // after the row has been rebound.
            search.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(ptCenter));
        }

        // Sex codes: "1" shows the woman icon, "2" the man icon and "3" hides the view. Any other
        // value leaves the view as the last bind of this row left it.
        if ("1".equals(entity.getSex())) {
            holder.sex.setVisibility(View.VISIBLE);
            holder.sex.setImageDrawable(context.getResources().getDrawable(R.drawable.personal_data_icon_woman));
        }
        if ("2".equals(entity.getSex())) {
            holder.sex.setVisibility(View.VISIBLE);
            holder.sex.setImageDrawable(context.getResources().getDrawable(R.drawable.personal_data_icon_man));
        }
        if ("3".equals(entity.getSex())) {
            holder.sex.setVisibility(View.GONE);
        }
        // Member 1 hides the VIP badge and 2 shows it, while other values keep the recycled row's
        // state. The "" + prefix lets the test work whether getMember() returns a number or a
        // string.
        if ("1".equals("" + entity.getMember())) {
            holder.is_vip.setVisibility(View.GONE);
        }
        if ("2".equals("" + entity.getMember())) {
            holder.is_vip.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind, so a recycled row opens the person it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, PersonInfoActivity.class);
                intent.putExtra("user_id", "" + entity.getUserId());
                intent.putExtra("userId", "" + entity.getUserId());
                intent.putExtra("nickname", "" + entity.getNickName());
                intent.putExtra("headPic", "" + entity.getUserPic());
                intent.putExtra("realPhoneNum", "" + entity.getNickName());
                intent.putExtra("type", "user");
                context.startActivity(intent);

            }
        });

        return view;
    }

    public class NearbyHolder {
        CircularImage headPic;
        TextView name;
        ImageView sex;
        TextView address;
        TextView distance;
        TextView time;
        ImageView is_vip;

    }
}
