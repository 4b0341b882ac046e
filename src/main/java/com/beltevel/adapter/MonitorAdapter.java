/*
 * Fills a list of monitor records, each row showing photo time, region, date, plate number, route,
 * company, a status icon and a thumbnail. Rows are recycled through a ViewHolder kept in the view
 * tag. The records are treated as grouped by photo date. The date header shows only on the first
 * row of each run of equal dates, and the divider is set by comparing a row's date with its
 * neighbours. The list must therefore already be ordered by date for the grouping to read
 * correctly.
 */
package com.beltevel.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevel.R;
import com.beltevel.model.MonitorEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MonitorAdapter extends BaseAdapter {

	private List<MonitorEntity> list;
	private Activity context;// 上下文对象
	private LayoutInflater inflater;// 加载器
	private String token;

	// 从Activity中获得数据
	public MonitorAdapter(Activity context, List<MonitorEntity> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public MonitorAdapter() {
		super();

	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		View divide;
		TextView photoDate;
		TextView photoTime;
		TextView region;
		TextView routeName;
		TextView license_plate_number;
		TextView company_name;
		ImageView monitor_item_status;
		ImageView monitor_item_img;
		RelativeLayout date_rl;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.monitor_item_content, null);
			holder = new ViewHolder();
			
			holder.divide = convertView.findViewById(R.id.monitor_item_divide);//分割线
			holder.monitor_item_img = (ImageView) convertView.findViewById(R.id.monitor_item_img);//图片
			holder.photoTime = (TextView) convertView.findViewById(R.id.monitor_item_latest_time);//时间
			holder.region = (TextView) convertView.findViewById(R.id.monitor_item_area);//地区
			holder.photoDate = (TextView) convertView.findViewById(R.id.monitor_item_groupDate);//日期
			holder.date_rl = (RelativeLayout) convertView.findViewById(R.id.monitor_rl_date);//包裹着的日期的容器
			holder.monitor_item_status = (ImageView) convertView.findViewById(R.id.monitor_item_status);//状态
			holder.license_plate_number = (TextView) convertView.findViewById(R.id.monitor_item_license);//车牌号
			holder.routeName = (TextView) convertView.findViewById(R.id.monitor_item_line);//线路
			holder.company_name =  (TextView) convertView.findViewById(R.id.monitor_item_company);//公司
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every text field is rewritten on each bind, so a recycled row never keeps the previous
		// item's text.
		holder.photoTime.setText(list.get(position).getPhotoTime());
		holder.region.setText(list.get(position).getRegion());
		holder.photoDate.setText(list.get(position).getPhotoDate());
		holder.license_plate_number.setText(list.get(position).getLicense_plate_number());
		holder.routeName.setText(list.get(position).getRouteName());
		holder.company_name.setText(list.get(position).getCompany_name());
		
		// Status "1", "2" and "9" each pick an icon; any other value sets none in this method.
		if("1".equals(list.get(position).getMonitorStatus())){
			holder.monitor_item_status.setImageResource(R.drawable.monitor_normal);
		}
		
		if("2".equals(list.get(position).getMonitorStatus())){
			holder.monitor_item_status.setImageResource(R.drawable.montior_confirm);
		}
		
		if("9".equals(list.get(position).getMonitorStatus())){
			holder.monitor_item_status.setImageResource(R.drawable.monitor_anomaly);
		}
		
		// An empty URL shows the normal-status drawable instead of a thumbnail; other URLs load
		// through Picasso at 75 by 75 pixels.
		if("".equals(list.get(position).getImgUrl())){
			Log.i("position", "");
			holder.monitor_item_img.setImageResource(R.drawable.monitor_normal);
		}else{
			Picasso.with(context).load(list.get(position).getImgUrl()).error(R.drawable.monitor_img).resize(75,75).tag(context).into(holder.monitor_item_img);
		}
		// getPhotoDate must be non-null for every item, since it is compared with equals against
		// its neighbours.
		if(position == 0 ){
			//显示第一个日期以及分割线
			holder.date_rl.setVisibility(View.VISIBLE);
			holder.divide.setVisibility(View.VISIBLE);
			//如果list大于一条，并且第一个和第二个日期不相等，则隐藏分割线
			if(list.size()>1){
				if(!(list.get(0).getPhotoDate().equals(list.get(1).getPhotoDate()))){
					holder.divide.setVisibility(View.GONE);
				}
			}
		}else{
			//如果不是最后一个,并且与下一个日期相同，隐藏日期并显示分割线
			if(position < (list.size()-1)){
			//位置+1
				if(list.get(position).getPhotoDate().equals(list.get(position+1).getPhotoDate())){
					holder.date_rl.setVisibility(View.GONE);
					holder.divide.setVisibility(View.VISIBLE);
				}
				if(!(list.get(position).getPhotoDate().equals(list.get(position+1).getPhotoDate()))){
					holder.divide.setVisibility(View.GONE);
				}

			}else{
				holder.divide.setVisibility(View.GONE);
			}
			// These checks against the previous row run last and override those above, so a row
			// that starts a new date always shows both header and divider. For dates A, A, B: row
			// 0 shows header and divider; row 1 hides both because it matches row 0 and differs
			// from row 2; row 2 shows both because it differs from row 1.
			if(list.get(position).getPhotoDate().equals(list.get(position-1).getPhotoDate())){
			//若是与上一个日期相同，则不显示日期
				holder.date_rl.setVisibility(View.GONE);
			}
			if(!(list.get(position).getPhotoDate().equals(list.get(position-1).getPhotoDate()))){
				holder.divide.setVisibility(View.VISIBLE);
				holder.date_rl.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}
}
