/*
 * List adapter that shows each order detail entry's route name and plate number in an
 * item_order_details row, reusing recycled rows through a view holder kept in the row's tag.
 */
package com.beltevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltevel.R;
import com.beltevel.model.OrderDetailsEntity;

import java.util.List;

public class OrderDetailsAdapter extends BaseAdapter {

	private List<OrderDetailsEntity> list;
	private LayoutInflater inflater;

	public OrderDetailsAdapter(Context context, List<OrderDetailsEntity> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids change when the data changes.
		return position;
	}

	class ViewHolder {
		TextView routeName;//线路名称
		TextView carNum;//车牌号
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when there is none to recycle; the holder stored in the tag
		// lets recycled rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order_details, null);
			holder = new ViewHolder();
			holder.routeName = (TextView) convertView.findViewById(R.id.order_details_item_route);
			holder.carNum = (TextView) convertView.findViewById(R.id.order_details_item_carNum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.routeName.setText(list.get(position).getRouteName());
		holder.carNum.setText(list.get(position).getCarNum());
		return convertView;
	}
}
