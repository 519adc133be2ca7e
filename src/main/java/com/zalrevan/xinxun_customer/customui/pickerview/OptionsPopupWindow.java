/*
 * Shows one to three wheels in a bottom popup for choosing options by position. setPicker stores
 * the nested option lists, shows only the wheels that have data, and, when linkage is on, adds
 * listeners so that turning wheel 1 refills wheel 2 and turning wheel 2 refills wheel 3.
 * updateOption2 and updateOption3 rebuild those adapters from the stored lists, and
 * setSelectOptions sets all three positions in order. Submit reports the three current positions
 * to the listener. Both buttons dismiss.
 */
package com.zalrevan.xinxun_customer.customui.pickerview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.customui.pickerview.lib.OnWheelChangedListener;
import com.zalrevan.xinxun_customer.customui.pickerview.lib.WheelAdapter;
import com.zalrevan.xinxun_customer.customui.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项选择器：一到三个滚轮，联动时第二列随第一列、第三列随第二列变化；点"确定"回调三个选中位置。
 */
public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {

    private WheelView wv_option1, wv_option2, wv_option3;
    /**
     * Indexed as [option1][option2], and for the third level as [option1][option2][option3]. A
     * null list hides the matching wheel.
     */
    private ArrayList<ArrayList<String>> mOptions2Items;
    private ArrayList<ArrayList<ArrayList<String>>> mOptions3Items;
    private boolean linkage;
    /** 每项最多显示的字数 */
    private int itemLength;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set, even though it is fully transparent, together with
        // focusable and outside-touchable, so that touches outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
        View v = LayoutInflater.from(context).inflate(R.layout.pop_options, null);
        v.findViewById(R.id.btnSubmit).setOnClickListener(this);
        v.findViewById(R.id.btnCancel).setOnClickListener(this);
        wv_option1 = (WheelView) v.findViewById(R.id.options1);
        wv_option2 = (WheelView) v.findViewById(R.id.options2);
        wv_option3 = (WheelView) v.findViewById(R.id.options3);
        setContentView(v);
    }

    /** 城市选择用（type "1"），与上面的构造相同 */
    public OptionsPopupWindow(Context context, String type) {
        // The type argument is ignored. The popup is built exactly as by the one-argument
        // constructor.
        this(context);
    }

    public void setPicker(ArrayList<String> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
                          boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
                          ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
        // The lists and the flag are stored before any wheel is touched, because the listeners and
        // updateOption2 read them from these fields.
        this.mOptions2Items = options2Items;
        this.mOptions3Items = options3Items;
        this.linkage = linkage;
        wv_option1.setAdapter(new TextAdapter(options1Items));
        wv_option2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wv_option3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        if (options2Items != null) {
            wv_option1.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // Reads the flag when the wheel changes. A new first-level choice resets wheel
                    // 2, and through it wheel 3, to position 0.
                    if (OptionsPopupWindow.this.linkage) updateOption2(newValue, 0);
                }
            });
        }
        if (options3Items != null) {
            wv_option2.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    if (OptionsPopupWindow.this.linkage)
                        updateOption3(wv_option1.getCurrentItem(), newValue, 0);
                }
            });
        }
        // Wheels 2 and 3 have no adapter until this call fills them from the first groups and
        // selects position 0 on every wheel.
        setSelectOptions(0, 0, 0);
    }

    /** 不联动时第二、三列固定显示第一组 */
    private void updateOption2(int option1, int option2) {
        if (mOptions2Items == null) return;
        // Without linkage, group 0 is always used. An index with no group gives a null list, which
        // shows an empty wheel instead of throwing.
        wv_option2.setAdapter(new TextAdapter(get(mOptions2Items, linkage ? option1 : 0)));
        // WheelView clamps the position. For example, asking for 5 in a group of 3 selects index
        // 2, and that clamped value is passed on to wheel 3.
        wv_option2.setCurrentItem(option2);
        updateOption3(option1, wv_option2.getCurrentItem(), 0);
    }

    private void updateOption3(int option1, int option2, int option3) {
        if (mOptions3Items == null) return;
        // Two lookups through get: first the list of groups for option1, then the group for
        // option2. A null at either step leaves wheel 3 empty.
        List<ArrayList<String>> cities = get(mOptions3Items, linkage ? option1 : 0);
        wv_option3.setAdapter(new TextAdapter(cities == null ? null : get(cities, linkage ? option2 : 0)));
        wv_option3.setCurrentItem(option3);
    }

    private static <T> T get(List<T> list, int i) {
        // Returns null for a null list or any index out of range, so the update methods never
        // throw on a missing group.
        return list != null && i >= 0 && i < list.size() ? list.get(i) : null;
    }

    /** 设置默认选中项 */
    public void setSelectOptions(int option1, int option2, int option3) {
        // If the position changes, the linkage listener fires first and resets wheels 2 and 3. The
        // explicit calls below then apply the requested option2 and option3.
        wv_option1.setCurrentItem(option1);
        // Uses the clamped position of wheel 1, not the raw argument, so a value out of range
        // still selects a valid group.
        updateOption2(wv_option1.getCurrentItem(), option2);
        if (mOptions3Items != null) {
            // updateOption2 has just reset wheel 3 to 0, so the requested third position must be
            // set afterwards.
            wv_option3.setCurrentItem(option3);
        }
    }

    public void setItemLength(int itemLength) {
        this.itemLength = itemLength;
        // TextAdapter reads itemLength at draw time, so a redraw is enough to apply the new limit.
        wv_option1.invalidate();
        wv_option2.invalidate();
        wv_option3.invalidate();
    }

    /** 在屏幕底部弹出 */
    public void showAtLocation(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit && optionsSelectListener != null) {
            // A hidden wheel with no adapter always reports 0, because setCurrentItem clamps to 0
            // when there are no items.
            optionsSelectListener.onOptionsSelect(wv_option1.getCurrentItem(),
                    wv_option2.getCurrentItem(), wv_option3.getCurrentItem());
        }
        dismiss();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    /** 字符串列表的滚轮数据 */
    private class TextAdapter implements WheelAdapter {
        private final List<String> items;

        TextAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            // A null list counts as empty, so the wheel draws nothing and ignores touches.
            return items == null ? 0 : items.size();
        }

        @Override
        public String getItem(int index) {
            // No bounds check here. WheelView only asks for indexes from 0 to count − 1.
            return items.get(index);
        }

        @Override
        public int getMaximumLength() {
            return itemLength;
        }
    }
}
