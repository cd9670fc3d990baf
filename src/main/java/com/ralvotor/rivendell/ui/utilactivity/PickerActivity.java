/*
 * Full-screen picker with up to three wheel columns, driven entirely by a PickerBean passed in the
 * Intent. The caller supplies the title, the option lists and the initial selections, and onCreate
 * feeds them to a WheelOptions. The confirm button writes the chosen indices back into the same
 * bean and returns it as the "result" extra. Leaving any other way keeps RESULT_CANCELED.
 */
package com.ralvotor.rivendell.ui.utilactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.view.WheelOptions;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.PickerBean;

import java.util.ArrayList;

public class PickerActivity<T> extends BaseActivity {
    @BindView(R.id.tvRight)
    TextView mRight;

    /**
     * Bean received under "bean"; it is both the input and, with its select fields updated, the
     * returned result.
     */
    private PickerBean mItems;
    WheelOptions<T> wheelOptions;

    public static void launchActivity(Context context, int requestCode, PickerBean pickerBean) {
        Intent intent = new Intent(context, PickerActivity.class);
        intent.putExtra("bean", pickerBean);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }


    /**
     * Single-column form that builds the PickerBean from a title and one list, leaving the
     * selections at their defaults.
     */
    @Deprecated
    public static void launchActivity(Context context, String title, int requestCode, ArrayList
            item1) {
        PickerBean pickerBean = new PickerBean();
        pickerBean.setItem1(item1);
        pickerBean.setTitle(title);
        Intent intent = new Intent(context, PickerActivity.class);
        intent.putExtra("bean", pickerBean);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Deprecated
    public static void launchActivity(Context context, String title, int requestCode, ArrayList...
            item) {
        PickerBean pickerBean = new PickerBean();
        pickerBean.setTitle(title);
        // Cases fall through, so three lists set item3, item2 and item1, two lists set item2 and
        // item1, and one list sets only item1.
        switch (item.length) {
            case 3:
                pickerBean.setItem3(item[2]);
            case 2:
                pickerBean.setItem2(item[1]);
            case 1:
                pickerBean.setItem1(item[0]);
        }
        Intent intent = new Intent(context, PickerActivity.class);
        intent.putExtra("bean", pickerBean);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_picker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItems = getIntent().getParcelableExtra("bean");
        tvTitle.setText(mItems.getTitle());
        mRight.setText(getString(R.string.ok));
        View optionspicker = findViewById(R.id.optionspicker);
        wheelOptions = new WheelOptions<>(optionspicker);
        wheelOptions.setPicker(mItems.getItem1(), mItems.getItem2(), mItems.getItem3(), true);
        wheelOptions.setCyclic(false, false, false);
        // Restores the selections stored in the bean, so reopening with a bean that was returned
        // earlier starts at the previous choice.
        wheelOptions.setCurrentItems(mItems.getSelect1(), mItems.getSelect2(), mItems
                .getSelect3());
        setResult(RESULT_CANCELED);
    }

    @OnClick(R.id.tvRight)
    public void onClick(View view) {
        // Copies the three wheel positions into the bean before it is returned under "result".
        int[] currentItems = wheelOptions.getCurrentItems();
        mItems.setSelect1(currentItems[0]);
        mItems.setSelect2(currentItems[1]);
        mItems.setSelect3(currentItems[2]);
        Intent intent = new Intent();
        intent.putExtra("result", mItems);
        setResult(RESULT_OK, intent);
        finish();
    }
}
