/*
 * Supplies the rows of a list view from a list of VehicleEntity items. Each row is inflated from
 * item_vehicle once and then reused through a ViewHolder kept in the row's tag. Rows are grouped
 * by ad name: the ad name header and the divider show only on a row whose ad name differs from the
 * row above it. Entries that share an ad name therefore get one header only when they sit next to
 * each other in the list.
 */
package com.beltevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltevel.R;
import com.beltevel.model.VehicleEntity;

import java.util.List;

public class VehicleAdapter extends BaseAdapter {
	private Context context;
    private LayoutInflater inflater;
    private List<VehicleEntity> list;

    /**
     * Leaves list and inflater null, so getCount reports 0 until an instance is built with the
     * other constructor.
     */
    public VehicleAdapter() {

	}

	public VehicleAdapter(Context context, List<VehicleEntity> list) {
        this.context = context;
        this.list = list;
        // The inflater is created once here and reused by every getView call.
        inflater=LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
    	// A null list counts as empty rather than failing.
    	return list== null ? 0:list.size();
    }



	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so ids shift whenever items are added or removed ahead
		// of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder  holder = null;
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// child views are looked up once.
		if(convertView ==null){
			convertView = inflater.inflate(R.layout.item_vehicle, null);
			holder = new ViewHolder();
			holder.divider = convertView.findViewById(R.id.vehicle_divider);
			holder.vehicle_adName = (TextView) convertView.findViewById(R.id.vehicle_adName);
			holder.vehicle_item_license = (TextView) convertView.findViewById(R.id.vehicle_item_license);
			holder.vehicle_item_line = (TextView) convertView.findViewById(R.id.vehicle_item_line);
			holder.vehicle_item_area = (TextView) convertView.findViewById(R.id.vehicle_item_area);
			holder.vehicle_item_companyName = (TextView) convertView.findViewById(R.id.vehicle_item_companyName);



			// The holder rides on the row, so a recycled row skips findViewById and goes straight
			// to setting text.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.vehicle_adName.setText(list.get(position).getAdName());
		holder.vehicle_item_license.setText(list.get(position).getCarNum());
		holder.vehicle_item_line.setText(list.get(position).getRouteName());
		holder.vehicle_item_area.setText(list.get(position).getArea());
		holder.vehicle_item_companyName.setText(list.get(position).getCompanyName());

		// The first row has no row above it to compare against, so it always shows its header and
		// never shows a divider.
		if (position == 0) {
			holder.divider.setVisibility(View.GONE);
			holder.vehicle_adName.setVisibility(View.VISIBLE);
		} else {
			// Both branches set both views because a recycled row keeps the visibility it had
			// before. Example: ad names A, A, B give row 1 a hidden header and divider, and row 2
			// a visible header and divider.
			if(list.get(position).getAdName().equals(list.get(position-1).getAdName())){
				// 如果当前分类名和上一个的相同，说明是同一个分类，那么久重复设置GONE
				holder.divider.setVisibility(View.GONE);
				holder.vehicle_adName.setVisibility(View.GONE);
			}
			if (!list.get(position).getAdName().equals(list.get(position-1).getAdName())) {// 如果不一样说明不再同一个分类
				holder.divider.setVisibility(View.VISIBLE);
				holder.vehicle_adName.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}



	/**
	 * Caches the child views of one inflated row so that getView can refill them without searching
	 * again.
	 */
	class ViewHolder {
		View divider;
		TextView vehicle_adName;
		TextView vehicle_item_license;
		TextView vehicle_item_line;
		TextView vehicle_item_area;
		TextView vehicle_item_companyName;
	}
}
