/*
 * Shows a list of routes grouped by province plus city, each row showing the place, route name,
 * vehicle count and company. Rows are recycled through a ViewHolder kept in the view tag. The
 * place text and a divider appear only where a new place begins, so the list must already be
 * ordered by place for the grouping to read correctly.
 */
package com.beltevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltevel.R;
import com.beltevel.model.RouteEntity;

import java.util.List;

public class RouteAdapter extends BaseAdapter {
	private Context context;
	private List<RouteEntity> list;
	private LayoutInflater inflater;
	private String token;

	public RouteAdapter(Context context, List<RouteEntity> list,String token) {
		super();
		this.token = token;
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public RouteAdapter() {
		super();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_route, null);
			holder = new ViewHolder();
			holder.divider = convertView.findViewById(R.id.route_divider);//分割线
			holder.route_province = (TextView) convertView.findViewById(R.id.route_province);//省市
			holder.route_item_line = (TextView) convertView.findViewById(R.id.route_item_line);
			holder.route_item_carCount = (TextView) convertView.findViewById(R.id.route_item_carCount);
			holder.route_item_companyName = (TextView) convertView.findViewById(R.id.route_item_companyName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Province and city are joined without a separator, and neighbouring rows are compared on
		// this same joined string below.
		holder.route_province.setText(list.get(position).getProvince()+list.get(position).getCity());
		holder.route_item_line.setText(list.get(position).getRouteName());
		holder.route_item_carCount.setText(list.get(position).getCarCount());
		holder.route_item_companyName.setText(list.get(position).getCompanyName());
		
		if(position == 0){
			// The first row never shows a divider but always shows its place.
			holder.divider.setVisibility(View.GONE);
			holder.route_province.setVisibility(View.VISIBLE);
		}else{
			if((list.get(position).getProvince()+list.get(position).getCity())
					.equals(list.get(position-1).getProvince()+list.get(position-1).getCity())){
				//若是与上一个省市相同，则隐藏分割线和省市
				holder.divider.setVisibility(View.GONE);
				holder.route_province.setVisibility(View.GONE);
			}
			// Both outcomes are set explicitly because a recycled row may carry the other state.
			// For places X, X, Y: row 1 hides divider and place, and row 2 shows both.
			if(!((list.get(position).getProvince()+list.get(position).getCity()).equals(list.get(position-1).getProvince()+list.get(position-1).getCity()))){
				holder.divider.setVisibility(View.VISIBLE);
				holder.route_province.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView route_province;//省市
		TextView route_item_line;//线路
		TextView route_item_carCount;//车辆数
		TextView route_item_companyName;//公司名称
		View divider;//分割线

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		// A null list, as the no-argument constructor leaves it, counts as zero rows.
		return list == null ? 0:list.size();
	}

}
