/*
 * Shows one page of the gift pager: up to six gifts in a three-column grid, drawn from the list
 * shared with the dialog. The page index offsets every position by index * 6. A click clears the
 * checked flag on every gift in the whole list and checks the clicked one, so only one gift is
 * selected across all pages. onUserVisible rebinds the cells so the page reflects selections made
 * on other pages.
 */
package com.ralvotor.rivendell.ui.musicplayer;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.data.bean.Gift;

import java.util.List;

public class RewardFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.lvReward)
    RecyclerView mRecyclerView;
    /**
     * Page number; this page's first gift is at index * 6 in mList.
     */
    private int index;
    private List<Gift> mList;
    private RecycleViewAdapter mAdapter;


    /**
     * Stores the caller's list reference, so checked flags set here are the ones the dialog reads.
     */
    public static synchronized RewardFragment getInstance(int index, List<Gift> list) {
        RewardFragment fragment = new RewardFragment();
        fragment.index = index;
        fragment.mList = list;
        return fragment;
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_reward;
    }

    @Override
    protected void onFirstUserVisible() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter is created only here, and onUserVisible uses it.
        mAdapter = new RecycleViewAdapter();
        mAdapter.reset();
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    protected void onUserVisible() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // The tag holds the absolute position in the list, not the position in the grid.
        int position = (int) view.getTag();
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setChecked(false);
        }
        mList.get(position).setChecked(true);
        mAdapter.notifyDataSetChanged();
    }

    class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ViewHolder> {
        private int size = 0;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_reward_item, null));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // Converts the grid slot to a list position: slot 2 on page 1 is gift 8.
            Gift gift = mList.get(index * 6 + i);
            viewHolder.mIcon.setImageURI(gift.getImgUrl());
            viewHolder.mName.setText(gift.getName());
            viewHolder.mPrice.setText(String.valueOf(gift.getPrice()));
            viewHolder.root.setSelected(gift.isChecked());
            viewHolder.root.setTag(index * 6 + i);
            viewHolder.root.setOnClickListener(RewardFragment.this);
        }

        public void reset() {
            // Counts this page's cells. With 14 gifts, pages 0 and 1 get 6, and page 2 gets 14 % 6
            // = 2.
            size = mList.size() < (index * 6 + 6) ? mList.size() % 6 : 6;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return size;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.rootView)
            View root;
            @BindView(R.id.ivDefault)
            SimpleDraweeView mIcon;
            @BindView(R.id.tvName)
            TextView mName;
            @BindView(R.id.tvPrice)
            TextView mPrice;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
