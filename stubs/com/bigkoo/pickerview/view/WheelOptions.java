// Stand-in for Android-PickerView's WheelOptions: up to three wheels (NumberPicker) in a row added to the given view; with linkage each wheel lists the children of the choice before it.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Each wheel is the platform's NumberPicker in this stub, unlike Android-PickerView, which draws
 * its own WheelView, so the wheels look and scroll like NumberPicker.
 */
public class WheelOptions<T> {
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private final String[] mLabels = {"", "", ""};
    private ArrayList<T> mItems1;
    private ArrayList<ArrayList<T>> mItems2;
    private ArrayList<ArrayList<ArrayList<T>>> mItems3;
    private boolean mLinkage;

    public WheelOptions(View view) {
        LinearLayout row = new LinearLayout(view.getContext());
        ((ViewGroup) view).addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mWheels.length; i++) {
            mWheels[i] = new NumberPicker(view.getContext());
            mWheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            row.addView(mWheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        mWheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mLinkage) {
                    fill(1, mWheels[1].getValue());
                    fill(2, mWheels[2].getValue());
                }
            }
        });
        mWheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mLinkage) {
                    fill(2, mWheels[2].getValue());
                }
            }
        });
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        mItems1 = options1Items;
        mItems2 = options2Items;
        mItems3 = options3Items;
        mLinkage = linkage;
        setCurrentItems(0, 0, 0);
    }

    public void setLabels(String label1, String label2, String label3) {
        mLabels[0] = label1 == null ? "" : label1;
        mLabels[1] = label2 == null ? "" : label2;
        mLabels[2] = label3 == null ? "" : label3;
        setCurrentItems(mWheels[0].getValue(), mWheels[1].getValue(), mWheels[2].getValue());
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mWheels[0].setWrapSelectorWheel(cyclic1);
        mWheels[1].setWrapSelectorWheel(cyclic2);
        mWheels[2].setWrapSelectorWheel(cyclic3);
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        fill(0, option1);
        fill(1, option2);
        fill(2, option3);
    }

    public int[] getCurrentItems() {
        return new int[]{mWheels[0].getValue(), mWheels[1].getValue(), mWheels[2].getValue()};
    }

    /** The entries of wheel i, given the choices on the wheels before it; null when it has none. */
    private List<T> column(int i) {
        int choice1 = mLinkage ? mWheels[0].getValue() : 0;
        int choice2 = mLinkage ? mWheels[1].getValue() : 0;
        if (i == 0) {
            return mItems1;
        }
        if (i == 1) {
            return mItems2 == null || choice1 >= mItems2.size() ? null : mItems2.get(choice1);
        }
        if (mItems3 == null || choice1 >= mItems3.size() || choice2 >= mItems3.get(choice1).size()) {
            return null;
        }
        return mItems3.get(choice1).get(choice2);
    }

    private void fill(int i, int select) {
        List<T> items = column(i);
        NumberPicker wheel = mWheels[i];
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        String[] names = new String[items == null || items.isEmpty() ? 1 : items.size()];
        names[0] = "";
        for (int k = 0; items != null && k < items.size(); k++) {
            names[k] = items.get(k) + mLabels[i];
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.max(0, Math.min(select, names.length - 1)));
    }
}
