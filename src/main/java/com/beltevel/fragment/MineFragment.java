/*
 * Builds the "mine" screen. It finds its row views and registers the fragment as their click
 * listener, then fills the name and phone from the user stored by UserDao. onClick routes taps by
 * view id. Three rows open MonitorActivity with a "monitor_status" extra of "9", "1" or "2",
 * matching HomeFragment. Other rows open OrderActivity, RouteActivity or VehicleActivity. The
 * hotline row and the drop row open a SheetDialog instead. Its single item either dials the
 * hotline number shown on screen or logs out. Logging out clears the stored user, shows the login
 * screen and then calls AppContext's exitApp.
 */
package com.beltevel.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevel.R;
import com.beltevel.activity.MonitorActivity;
import com.beltevel.activity.OrderActivity;
import com.beltevel.activity.RouteActivity;
import com.beltevel.activity.VehicleActivity;
import com.beltevel.common.AppContext;
import com.beltevel.db.dao.UserDao;
import com.beltevel.ui.UIHelper;
import com.beltevel.utils.SheetDialog;

public class MineFragment extends Fragment implements View.OnClickListener {
    private LinearLayout mine_after_login;
    private LinearLayout mine_order_details;
    private LinearLayout mine_line_details;
    private LinearLayout mine_vehicle_details;
    private LinearLayout mine_ll_exception;
    private LinearLayout home_ll_normal;
    private LinearLayout mine_ll_to_be_confirmed;
    private RelativeLayout mine_drop;
    private RelativeLayout mine_login_or_register;
    private LinearLayout mine_consumer_hotline;
    private TextView hotline;
    private TextView name_tv;
    private TextView phone_tv;

    private Button mine_btn_login;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment attaches the view to its container itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        mine_order_details = (LinearLayout) view.findViewById(R.id.mine_order_details);
        mine_after_login = (LinearLayout) view.findViewById(R.id.mine_after_login);

        mine_ll_exception = (LinearLayout) view.findViewById(R.id.mine_ll_exception);
        home_ll_normal = (LinearLayout) view.findViewById(R.id.home_ll_normal);
        mine_ll_to_be_confirmed = (LinearLayout) view.findViewById(R.id.mine_ll_to_be_confirmed);

        mine_line_details = (LinearLayout) view.findViewById(R.id.mine_line_details);
        mine_vehicle_details = (LinearLayout) view.findViewById(R.id.mine_vehicle_details);

        mine_consumer_hotline = (LinearLayout) view.findViewById(R.id.mine_consumer_hotline);

        name_tv = (TextView) view.findViewById(R.id.name);
        phone_tv = (TextView) view.findViewById(R.id.phone);
        hotline = (TextView) view.findViewById(R.id.hotline);
        mine_drop = (RelativeLayout) view.findViewById(R.id.mine_drop);

        // The fragment is the one listener for every clickable row, and onClick dispatches on view
        // id.
        mine_consumer_hotline.setOnClickListener(this);
        mine_order_details.setOnClickListener(this);
        mine_ll_exception.setOnClickListener(this);
        home_ll_normal.setOnClickListener(this);
        mine_ll_to_be_confirmed.setOnClickListener(this);
        mine_line_details.setOnClickListener(this);
        mine_vehicle_details.setOnClickListener(this);

        mine_drop.setOnClickListener(this);
        // Runs only after name_tv and phone_tv are found, because it writes into both.
        initDaoData();
        return view;
    }

    /**
     * 获取数据库数据
     */
    private void initDaoData(){
        // Opens its own UserDao each time the view is created.
        UserDao dao = new UserDao(getActivity());
        // Each queryUserData call runs a fresh query on ggwj_user and builds a new entity from its
        // first row. This method makes four such calls in total.
        name_tv.setText(dao.queryUserData().getName().toString());
        phone_tv.setText(dao.queryUserData().getPhone().toString());
        // Logs under the tag "ZJ", the same tag UserDao uses for its own query log.
        Log.i("ZJ", dao.queryUserData().getName().toString());
        Log.i("ZJ", dao.queryUserData().getPhone().toString());
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // The exception, normal and to-be-confirmed rows send "9", "1" and "2". These are the
            // same strings HomeFragment sends for its anomaly, normal and confirm shortcuts.
            case R.id.mine_ll_exception:
                intent = new Intent(getActivity(),
                        MonitorActivity.class);
                intent.putExtra("monitor_status", "9");
                startActivity(intent);
                break;
            case R.id.home_ll_normal:
                intent = new Intent(getActivity(),
                        MonitorActivity.class);
                intent.putExtra("monitor_status", "1");
                startActivity(intent);
                break;
            case R.id.mine_ll_to_be_confirmed:
                intent = new Intent(getActivity(),
                        MonitorActivity.class);
                intent.putExtra("monitor_status", "2");
                startActivity(intent);
                break;
            case R.id.mine_order_details:
                startActivity(new Intent(getActivity(), OrderActivity.class));
                break;
            case R.id.mine_line_details:
                intent = new Intent(getActivity(),
                        RouteActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_vehicle_details:
                intent = new Intent(getActivity(),
                        VehicleActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_consumer_hotline:
                // builder() returns the dialog itself, so the item is added and shown in one
                // chained call.
                SheetDialog ssd1 = new SheetDialog(getActivity()).builder();
                ssd1.addSheetItem("拨打客服电话", SheetDialog.SheetItemColor.Red,
                        new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The number is read from the hotline TextView at the moment of
                                // the tap. ACTION_DIAL only opens the dialer with the number
                                // filled in, so the user still places the call.
                                Intent intents=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+hotline.getText().toString()));
                                // FLAG_ACTIVITY_NEW_TASK starts the dialer in a task of its own.
                                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intents);
                            }
                        }).show();
                break;
            case R.id.mine_drop:
                SheetDialog ssd = new SheetDialog(getActivity()).builder();
                ssd.setTitle("确认退出吗?");
                ssd.addSheetItem("退出登录", SheetDialog.SheetItemColor.Red,
                        new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The user row is deleted before the login screen opens, so later
                                // queryUserData calls find no stored user. deleteUser also resets
                                // the id sequence. showLogin is requested before AppContext's
                                // exitApp runs.
                                UserDao dao = new UserDao(getActivity());
                                dao.deleteUser();
                                UIHelper.showLogin(getActivity());
                                AppContext.getInstance().exitApp();
                            }
                        }).show();
                break;
            default:
                break;
        }
    }
}
