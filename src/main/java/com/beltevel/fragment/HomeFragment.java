/*
 * Builds the home screen from four image shortcuts and a CircleMenu that is given three icons and
 * a centre view. Every tap starts MonitorActivity with a "monitor_status" string extra, or starts
 * OrderActivity. The image shortcuts go through the fragment's own onClick. The menu items go
 * through an anonymous OnItemClickListener keyed by item position. itemIcons lists the confirm,
 * normal and anomaly icons in that order. onItemClick maps positions 0, 1 and 2 to "2", "1" and
 * "9", the same strings onClick sends for the confirm, normal and anomaly images.
 */
package com.beltevel.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltevel.R;
import com.beltevel.activity.MonitorActivity;
import com.beltevel.activity.OrderActivity;
import com.beltevel.view.CircleMenu;

public class HomeFragment extends Fragment implements View.OnClickListener  {
    private ImageView home_img_normal;
    private ImageView home_img_order;
    private ImageView home_img_anomaly;
    private ImageView home_img_confirm;
    /**
     * The order here is tied to onItemClick: position 0 sends "2", position 1 sends "1" and
     * position 2 sends "9". Reordering the icons without changing that mapping makes an icon open
     * the wrong status.
     */
    private int[] itemIcons = new int[]{
            R.drawable.home_confirm, R.drawable.home_normal,
            R.drawable.home_anomaly};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment attaches the returned view to its container
        // itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        home_img_normal = (ImageView) view.findViewById(R.id.home_img_normal);
        home_img_order = (ImageView) view.findViewById(R.id.home_img_order);
        home_img_anomaly = (ImageView) view.findViewById(R.id.home_img_anomaly);
        home_img_confirm = (ImageView) view.findViewById(R.id.home_img_confirm);



        //添加菜单
        CircleMenu circleMenu = (CircleMenu) view.findViewById(R.id.circle_menu_items);
        // The menu is configured before the listener is set, and stays fixed in place instead of
        // spinning.
        circleMenu.setRotating(false);//关闭旋转
        circleMenu.setItems(this.itemIcons);
        circleMenu.setIconSize(100);

        circleMenu.setOnItemClickListener(new CircleMenu.OnItemClickListener() {

            @Override
            public void onItemClick(CircleMenu.ItemView itemView) {
                // Any position other than 0, 1 or 2 starts nothing.
                if (itemView.getPosition()==0) {
                    Intent intent = new Intent(getActivity(),
                            MonitorActivity.class);
                    intent.putExtra("monitor_status", "2");
                    startActivity(intent);
                } else if(itemView.getPosition()==1){
                    Intent intent = new Intent(getActivity(),
                            MonitorActivity.class);
                    intent.putExtra("monitor_status", "1");
                    startActivity(intent);
                }else if(itemView.getPosition()==2){
                    Intent intent = new Intent(getActivity(),
                            MonitorActivity.class);
                    intent.putExtra("monitor_status", "9");
                    startActivity(intent);
                }
            }
        });

        // The centre view opens OrderActivity with no extra, the same as tapping home_img_order.
        view.findViewById(R.id.circle_menu_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        OrderActivity.class);
                startActivity(intent);
            }
        });

        // The fragment is the single listener for all four images, and onClick tells them apart by
        // view id.
        home_img_normal.setOnClickListener(this);
        home_img_order.setOnClickListener(this);
        home_img_anomaly.setOnClickListener(this);
        home_img_confirm.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Each case builds its own Intent. Any id not listed falls to default and does nothing.
        switch (v.getId()) {
            case R.id.home_img_normal:
                intent = new Intent(getActivity(),
                        MonitorActivity.class);
                // "1", "9" and "2" match the strings the circle menu sends for the normal, anomaly
                // and confirm icons.
                intent.putExtra("monitor_status", "1");
                startActivity(intent);
                break;
            case R.id.home_img_anomaly:
                intent = new Intent(getActivity(),
                        MonitorActivity.class);
                intent.putExtra("monitor_status", "9");
                startActivity(intent);
                break;
            case R.id.home_img_confirm:
                intent = new Intent(getActivity(),
                        MonitorActivity.class);
                intent.putExtra("monitor_status", "2");
                startActivity(intent);
                break;
            case R.id.home_img_order:
                intent = new Intent(getActivity(),
                        OrderActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
