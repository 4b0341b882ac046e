// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no package registry serves.
// Only what the app uses: a dialog with a title, one to three NumberPicker wheels and 取消 / 确定.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a Dialog of three NumberPicker wheels that are refilled from the stored lists at each
 * show, so setCyclic and list contents count only from then; the second or third wheel is hidden
 * while its list is null. Each wheel's setValue refills the next wheel, so in show, filling wheel
 * 0 first fills wheel 1 from its old value, and the later passes then move wheels 1 and 2 to the
 * stored choices: with selected {2,5,0}, wheel 1 lists items2[2] and opens at 5. 确定 copies the
 * wheel values into selected before dismissing and calling the listener.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private Dialog dialog;
    private TextView title;
    private Wheel[] wheels = new Wheel[3];
    private int[] selected = new int[3];
    private boolean cyclic;
    private ArrayList<String> items1;
    private ArrayList<ArrayList<String>> items2;
    private ArrayList<ArrayList<ArrayList<String>>> items3;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 30, 0, 30);
        root.addView(title);

        // 轮子
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new Wheel(context, i);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);

        // 取消 / 确定
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = button(context, "取消");
        TextView ok = button(context, "确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < 3; i++) {
                    selected[i] = wheels[i].getValue();
                }
                dialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(selected[0], selected[1], selected[2]);
                }
            }
        });
        dialog.setContentView(root);
    }

    // 按钮, tag 即文字, 测试可用 findViewWithTag("确定")
    private static TextView button(Context context, String text) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setTag(text);
        b.setGravity(Gravity.CENTER);
        b.setPadding(0, 30, 0, 30);
        return b;
    }

    public void setPicker(ArrayList<String> options1) {
        setPicker(options1, null, null, false);
    }

    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2, boolean linkage) {
        setPicker(options1, options2, null, linkage);
    }

    // 后面的轮子总是跟随前面的选择
    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2,
                          ArrayList<ArrayList<ArrayList<String>>> options3, boolean linkage) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected = new int[]{option1, option2, option3};
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    // 显示时才读列表 (列表可能在 setPicker 之后才填)
    public void show() {
        for (int i = 0; i < 3; i++) {
            fill(i, selected[i]);
        }
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public NumberPicker getWheel(int level) {
        return wheels[level];
    }

    // 按前面轮子的选择填充第 level 个轮子
    private void fill(int level, int index) {
        List<String> list;
        boolean used;
        if (level == 0) {
            list = items1;
            used = true;
        } else if (level == 1) {
            list = at(items2, wheels[0].getValue());
            used = items2 != null;
        } else {
            list = at(at(items3, wheels[0].getValue()), wheels[1].getValue());
            used = items3 != null;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        Wheel w = wheels[level];
        w.setVisibility(used ? View.VISIBLE : View.GONE);
        w.setDisplayedValues(null);
        w.setMinValue(0);
        w.setMaxValue(Math.max(list.size() - 1, 0));
        // 空列表显示一个空白项
        w.setDisplayedValues(list.isEmpty() ? new String[]{""} : list.toArray(new String[0]));
        w.setWrapSelectorWheel(cyclic);
        w.setValue(Math.min(index, w.getMaxValue()));
    }

    private static <T> T at(List<T> list, int i) {
        return list != null && i < list.size() ? list.get(i) : null;
    }

    // 值改变(滑动或 setValue)时刷新后面的轮子
    private class Wheel extends NumberPicker {
        private final int level;

        Wheel(Context context, int level) {
            super(context);
            this.level = level;
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            setOnValueChangedListener(new OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    follow();
                }
            });
        }

        @Override
        public void setValue(int value) {
            super.setValue(value);
            follow();
        }

        private void follow() {
            if (level < 2) {
                fill(level + 1, wheels[level + 1].getValue());
            }
        }
    }
}
