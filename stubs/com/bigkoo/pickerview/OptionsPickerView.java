// Stand-in for Android-PickerView's OptionsPickerView: one to three option wheels in a dialog; OK reports the chosen indexes.
package com.bigkoo.pickerview;

import android.content.Context;

import com.bigkoo.pickerview.view.WheelOptions;

import java.util.ArrayList;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final WheelOptions<T> mWheelOptions;
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        super(context);
        mWheelOptions = new WheelOptions<>(mContentView);
    }

    public void setPicker(ArrayList<T> optionsItems) {
        mWheelOptions.setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        mWheelOptions.setPicker(options1Items, options2Items, null, linkage);
    }

    public void setLabels(String label1, String label2) {
        mWheelOptions.setLabels(label1, label2, null);
    }

    public void setCyclic(boolean cyclic) {
        mWheelOptions.setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mWheelOptions.setCyclic(cyclic1, cyclic2, cyclic3);
    }

    public void setSelectOptions(int option1, int option2) {
        mWheelOptions.setCurrentItems(option1, option2, 0);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onConfirm() {
        if (mListener != null) {
            int[] items = mWheelOptions.getCurrentItems();
            mListener.onOptionsSelect(items[0], items[1], items[2]);
        }
    }
}
