/*
 * Adapts a list of monitor pictures to grid cells, each showing an image and its photo time. Cells
 * are recycled through a ViewHolder kept in the view tag. Images are loaded by Picasso at 78 by 78
 * pixels, with a fallback drawable on error.
 */
package com.beltevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltevel.R;
import com.beltevel.model.MonitorPictureEntity;
import com.beltevel.view.MyImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

	private List<MonitorPictureEntity> data;
	private Context context;
	private LayoutInflater inflater;
	
	class ViewHolder{
		MyImageView monitor_details_img;
		TextView monitor_details_tv;
	}
	
	public GridViewAdapter(Context context, List<MonitorPictureEntity> list){
		this.context = context;
		this.data = list;
		this.inflater = LayoutInflater.from(context);
	}
	
	public GridViewAdapter(){
			
	}
	
	@Override
	public int getCount() {
		// A null list, as left by the no-argument constructor, counts as zero cells.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.monitor_details_item_content, null);
			holder = new ViewHolder();
			holder.monitor_details_img = (MyImageView) convertView.findViewById(R.id.monitor_details_img);//图片
			holder.monitor_details_tv = (TextView) convertView.findViewById(R.id.monitor_details_tv);//文本
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Border colour and width are set on every bind, so recycled cells keep the same look.
		holder.monitor_details_img.setColor(R.color.gray1);
		holder.monitor_details_img.setBorderwidth(3);
		holder.monitor_details_tv.setText(data.get(position).getPhotoTime());
		
		if(!"".equals(data.get(position).getImgUrl())){
			// Tagging with context groups this cell's request with others from the same screen, so
			// Picasso can pause or cancel them together.
			Picasso.with(context).load(data.get(position).getImgUrl()).resize(78,78).error(R.drawable.monitor_img).tag(context).into(holder.monitor_details_img);
		}else{
			// 复用的格子不再显示上一项的图片
			Picasso.with(context).cancelRequest(holder.monitor_details_img);
			holder.monitor_details_img.setImageResource(R.drawable.monitor_img);
		}
		return convertView;
	}
}
