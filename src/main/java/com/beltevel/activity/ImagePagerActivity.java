/*
 * Full-screen image viewer. It reads a URL list and a start index from the intent, shows one image
 * at a time through Picasso with a position label, and moves the index by one on a horizontal
 * fling, held within the list's ends.
 */
package com.beltevel.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevel.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 查看大图，左右滑动切换
 */
public class ImagePagerActivity extends BaseFragmentActivity {

	private ArrayList<String> urls;
	private int index;
	private ImageView image;
	private TextView indicator;
	private GestureDetector gestureDetector;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		image = (ImageView) findViewById(R.id.image_pager_img);
		indicator = (TextView) findViewById(R.id.image_pager_indicator);
		urls = (ArrayList<String>) getIntent().getSerializableExtra("image_urls");
		// With no extra the viewer starts at 0; a passed index must lie inside the list.
		index = getIntent().getIntExtra("image_index", 0);
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// 向左滑看下一张，向右滑看上一张
				if (e2.getX() < e1.getX() && index < urls.size() - 1) {
					index++;
					showImage();
				} else if (e2.getX() > e1.getX() && index > 0) {
					index--;
					showImage();
				}
				return true;
			}
		});
		showImage();
	}

	private void showImage() {
		// The label is one-based: index 1 of three URLs shows 2/3. A failed load shows the
		// monitor_img drawable.
		indicator.setText((index + 1) + "/" + urls.size());
		Picasso.with(this).load(urls.get(index)).error(R.drawable.monitor_img).into(image);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches the gesture detector does not claim fall back to the activity's default
		// handling.
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
