/*
 * Lists the timed-close choices loaded from TimedTaskRepository, showing each name, a check mark
 * for the selected one and a divider between rows. A click on a row with a non-negative time
 * passes that time straight to the listener. A row with a negative time opens an hour/minute
 * picker instead, and the picked total is sent as negative minutes so the receiver can tell it
 * apart. The listener has to be set before any row is clicked.
 */
package com.ralvotor.rivendell.ui.mine.timedClose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.TimedTaskBean;
import com.ralvotor.rivendell.data.source.TimedTaskRepository;

import java.util.ArrayList;
import java.util.List;

public class TimedTaskAdapter extends BaseRecyclerViewAdapter {
    protected static final String TAG = "TimedTaskAdapter";
    /**
     * Picker options are kept as fields because the select callback reads them after the picker
     * closes.
     */
    ArrayList<Integer> mOptionsHourItems = new ArrayList<>();
    ArrayList<ArrayList<Integer>> mOptionsMinItems = new ArrayList<ArrayList<Integer>>();

    public interface OnTimeTaskClickListener {
        void onTimeTaskChecked(int time);
    }

    private Context mContext;

    private OnTimeTaskClickListener mListener;

    private List<TimedTaskBean> mTimedTaskList;


    public TimedTaskAdapter(Context context) {
        this.mContext = context;
        setTimedTaskList(TimedTaskRepository.INSTANCE.getTimeTaskList(mContext));
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int itemViewType) {
        return new TimedTaskHolder(layoutInflater.inflate(R.layout.listitem_timed_task, viewGroup, false));
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, final int i) {
        TimedTaskHolder timedTaskHolder = (TimedTaskHolder) baseRecyclerViewHolder;
        final TimedTaskBean timedTaskBean = mTimedTaskList.get(i);
        // Null entries are left unbound, and the holder keeps its previous content.
        if (timedTaskBean == null) {
            return;
        }
        timedTaskHolder.tvTimedTask.setText(timedTaskBean.getName());
        timedTaskHolder.ivTimedTaskChecked.setVisibility(timedTaskBean.isChecked()?View.VISIBLE:View.GONE);
        // The divider is hidden only on the last row.
        timedTaskHolder.viewSplitLine.setVisibility(i != mTimedTaskList.size() - 1 ? View.VISIBLE : View.GONE);

        // Captured as final so the click listener uses the value from this bind.
        final int time = timedTaskBean.getTime();

        timedTaskHolder.rlTimedTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (time < 0) {
                    showDIYTimedPicker();
                } else {
                    mListener.onTimeTaskChecked(time);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mTimedTaskList == null ? 0 : mTimedTaskList.size();
    }

    private void showDIYTimedPicker() {
        OptionsPickerView pvOptions = new OptionsPickerView(mContext);
        // Cleared before refilling so that repeated openings do not add duplicate options.
        mOptionsHourItems.clear();
        mOptionsMinItems.clear();
        //选项1
        for (int i = 0; i < 24; i++) {
            mOptionsHourItems.add(i);
        }

        //选项2
        for (int i = 0; i < mOptionsHourItems.size(); i++) {
            ArrayList<Integer> CityList = new ArrayList<>();
            for (int c = 0; c < 60; c++) {
                CityList.add(c);
            }
            // For hour 0 the minute list starts at 1, so a custom pick is never 0 minutes, which
            // the listener would treat as cancel.
            if (i == 0) {
                CityList.remove(0);
            }
            mOptionsMinItems.add(CityList);
        }
        pvOptions.setTitle("");
        pvOptions.setPicker(mOptionsHourItems, mOptionsMinItems, true);
        pvOptions.setLabels(mContext.getString(R.string.mine_timed_hour_unit), mContext.getString(R.string.mine_timed_min_unit));
        //设置是否循环滚动
        pvOptions.setCyclic(true);
        //设置默认选中项
        pvOptions.setSelectOptions(0, 29);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                int minutes = mOptionsHourItems.get(options1) * 60 + mOptionsMinItems.get(options1).get(option2);
                mListener.onTimeTaskChecked(-minutes);
            }
        });
        pvOptions.show();
    }

    class TimedTaskHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.tvTimedTask)
        TextView tvTimedTask;
        @BindView(R.id.ivTimedTaskChecked)
        ImageView ivTimedTaskChecked;
        @BindView(R.id.rlTimedTask)
        RelativeLayout rlTimedTask;
        @BindView(R.id.viewSplitLine)
        View viewSplitLine;

        public TimedTaskHolder(View itemView) {
            super(itemView);
        }
    }

    public void setTimeTaskClickListener(OnTimeTaskClickListener listener) {
        this.mListener = listener;
    }

    public List<TimedTaskBean> getTimedTaskList() {
        return mTimedTaskList;
    }

    /**
     * Keeps the reference it is given. The activity's repository calls change these same beans and
     * then call notifyDataSetChanged.
     */
    public void setTimedTaskList(List<TimedTaskBean> timedTaskList) {
        this.mTimedTaskList = timedTaskList;
    }
}
