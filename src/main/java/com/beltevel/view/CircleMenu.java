/*
 * ViewGroup that places one square icon per drawable id evenly on a circle around its own centre,
 * starting at the top and going clockwise. Every child is measured at iconSize on both sides, and
 * the radius is cut by half an icon so icons stay inside the shorter side. Clicks on any item go
 * to one shared listener, which receives the item; the item's position is its index in the id
 * array.
 */
package com.beltevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 圆形菜单: 图标均匀排在一个圆上, 圆心是本控件的中心
 */
public class CircleMenu extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(ItemView itemView);
    }

    // 菜单项
    public static class ItemView extends ImageView {
        private int position;

        public ItemView(Context context, int position) {
            super(context);
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Icon side in pixels for every child; setIconSize triggers a new measure and layout.
     */
    private int iconSize = 100;
    private boolean rotating = true;
    private OnItemClickListener listener;

    public CircleMenu(Context context) {
        super(context);
    }

    public CircleMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(int[] drawableIds) {
        removeAllViews();
        for (int i = 0; i < drawableIds.length; i++) {
            final ItemView item = new ItemView(getContext(), i);
            item.setImageResource(drawableIds[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
            addView(item);
        }
    }

    public void setIconSize(int px) {
        iconSize = px;
        requestLayout();
    }

    // 只记录开关, 不支持拖动旋转
    public void setRotating(boolean rotating) {
        this.rotating = rotating;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int spec = MeasureSpec.makeMeasureSpec(iconSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // The menu's own size comes from the parent's spec, not from its children.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        int cx = (r - l) / 2;
        int cy = (b - t) / 2;
        // Example: a 600 by 400 view with 100 px icons gives centre 300,200 and radius 150, so the
        // top and bottom icons touch the view's edges.
        int radius = Math.min(cx, cy) - iconSize / 2;
        // With no children the loop never runs, so n is never used as a zero divisor.
        for (int i = 0; i < n; i++) {
            // 从正上方开始顺时针
            double angle = Math.toRadians(-90 + 360.0 * i / n);
            // With four items, index 1 gets 0 degrees: x = 300 + 150 - 50 = 400 and y = 200 - 50 =
            // 150, which is the right-hand slot.
            int x = cx + (int) (radius * Math.cos(angle)) - iconSize / 2;
            int y = cy + (int) (radius * Math.sin(angle)) - iconSize / 2;
            getChildAt(i).layout(x, y, x + iconSize, y + iconSize);
        }
    }
}
