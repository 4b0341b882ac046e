/*
 * Builds a full-width dialog anchored to the bottom, holding an optional title, a column of
 * colored text items and a cancel button. builder must run first, because it inflates the layout
 * and creates the dialog that setTitle, addSheetItem and show use. Each item gets a one-based
 * number, and tapping an item or cancel closes the dialog before any listener runs.
 */
package com.beltevel.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevel.R;

/**
 * 底部弹出的操作菜单
 */
public class SheetDialog {

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        /**
         * A hex color string that Color.parseColor turns into the item's text color.
         */
        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private Context context;
    private Dialog dialog;
    private TextView title;
    private LinearLayout items;

    public SheetDialog(Context context) {
        this.context = context;
    }

    public SheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.sheet_dialog, null);
        title = (TextView) view.findViewById(R.id.sheet_dialog_title);
        items = (LinearLayout) view.findViewById(R.id.sheet_dialog_items);
        view.findViewById(R.id.sheet_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        dialog.setContentView(view);
        // 底部, 全宽
        Window window = dialog.getWindow();
        // A transparent window background removes the dialog frame, so only the inflated layout is
        // drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public SheetDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    // which 从 1 开始
    public SheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The number comes from the items already added: the third call sees two children and gets
        // 3. The click handler captures that number.
        final int which = items.getChildCount() + 1;
        // This is 14 dp in pixels; at density 2.0 it gives 28 px above and below the text.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(18);
        item.setTextColor(Color.parseColor(color.getName()));
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, pad, 0, pad);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the callback runs; a null listener only closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        items.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
