/*
 * Shows a list of ads, each row with the ad name, its start and end dates joined by a tilde, the
 * company name and the left-hand ad image. Rows are recycled through a ViewHolder stored in the
 * view tag. Images go through Picasso, with one drawable used as both placeholder and error image.
 */
package com.beltevel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevel.R;
import com.beltevel.model.AdEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

	private List<AdEntity> list;
	private Context context;
	private LayoutInflater inflater;
	
	public OrderAdapter(Context context, List<AdEntity> list){
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return list==null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class ViewHolder{
		ImageView item_order_img;//广告图片
		TextView item_order_ad_name;//广告名称
		TextView item_order_ad_date;//广告日期
		TextView item_order_ad_company_name;//广告公司名称


	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is built on every call, but it is replaced by the tagged one when a view is
		// reused.
		ViewHolder holder = new ViewHolder();
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_order, null);
			holder.item_order_img = (ImageView) convertView.findViewById(R.id.item_order_img);
			holder.item_order_ad_name = (TextView) convertView.findViewById(R.id.item_order_ad_name);
			holder.item_order_ad_date = (TextView) convertView.findViewById(R.id.item_order_ad_date);
			holder.item_order_ad_company_name = (TextView) convertView.findViewById(R.id.item_order_ad_company_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.item_order_ad_name.setText(list.get(position).getAdName());
		// Start S and end E render as "S~E"; a null date appears as the text null.
		holder.item_order_ad_date.setText(list.get(position).getAdStartDate()+"~"+list.get(position).getAdEndDate());
		holder.item_order_ad_company_name.setText(list.get(position).getCompanyName());
		if(!TextUtils.isEmpty(list.get(position).getAdImageLeft())){
			Log.i("ZJ", "list   :"+list.get(position).getAdImageLeft());
			Picasso.with(context).load(list.get(position).getAdImageLeft()).placeholder(R.drawable.monitor_img).error(R.drawable.monitor_img).tag(context).into(holder.item_order_img);
		}else{
			// TextUtils.isEmpty sends both null and empty paths here. Loading the drawable through
			// Picasso, rather than setting it directly, replaces any request still bound to this
			// recycled ImageView, so an earlier row's image cannot land here.
			Picasso.with(context).load(R.drawable.monitor_img).placeholder(R.drawable.monitor_img).error(R.drawable.monitor_img).tag(context).into(holder.item_order_img);
		}
		return convertView;
	}

}
