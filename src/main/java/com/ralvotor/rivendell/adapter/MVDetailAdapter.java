/*
 * Builds the three pages of an MV detail pager: page 0 shows details, page 1 shows comments and
 * page 2 shows related videos. The constructor packs the MV id and disc id into one Bundle. The
 * detail and related pages get that Bundle as their arguments. The comment page gets the same ids
 * wrapped in a CommentArgumentBean, along with the comment change listener.
 */
package com.ralvotor.rivendell.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralvotor.rivendell.data.bean.CommentArgumentBean;
import com.ralvotor.rivendell.ui.comment.BaseCommentFragment;
import com.ralvotor.rivendell.ui.mvdetail.MVDetailFragment;
import com.ralvotor.rivendell.ui.mvdetail.MVDetailRelatedFragment;

/**
 * MV详情适配器
 */

public class MVDetailAdapter extends FragmentPagerAdapter {

    private String[] mTabs;
    private Bundle mBundle;
    BaseCommentFragment.CommentChangeListener mListener;

    /**
     * The tabs varargs must hold at least three titles, because getPageTitle indexes it with every
     * position from 0 to getCount() - 1.
     */
    public MVDetailAdapter(FragmentManager fm,BaseCommentFragment.CommentChangeListener listener,String mvId,String discId,String... tabs) {
        super(fm);
        mListener=listener;
        mBundle=new Bundle();
        mBundle.putString("mv_id",mvId);
        mBundle.putString("disc_id",discId);
        mTabs=tabs;
    }

    @Override
    public Fragment getItem(int position) {
        if(position==1)return getCommentFragment();
        // Positions 0 and 2 are given the same Bundle instance as arguments.
        Fragment fragment=position==0?new MVDetailFragment(): new MVDetailRelatedFragment();
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs[position];
    }

    private Fragment getCommentFragment(){
        BaseCommentFragment commentFragment =new BaseCommentFragment();
        Bundle bundle=new Bundle();
        CommentArgumentBean bean=new CommentArgumentBean();
        bean.setDiscId(mBundle.getString("disc_id"));
        bean.setMvId(mBundle.getString("mv_id"));
        // Comments are requested as type "mv_comment" in pages of 20, with the size passed as a
        // string.
        bean.setCommentType("mv_comment");
        bean.setPageSize("20");
        bundle.putParcelable("argumentCommentBean",bean);
        commentFragment.setArguments(bundle);
        commentFragment.setCommentChangeListener(mListener);
        return commentFragment;
    }
}
