/*
 * Shows a two-column grid of music videos related to the current one, plus a reward row below it.
 * onCreateView reads the MV and disc ids from the arguments and then waits for the sticky
 * MV-detail event, which supplies mMVDetail and the musician id and triggers loadRelatedMV and
 * setIsBuy. Results pass through showList into mList for the adapter, and tapping a card
 * relaunches the host activity for that MV. Each subscription joins mSubscriptions so that
 * onDestroyFragment can cancel it.
 */
package com.ralvotor.rivendell.ui.mvdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MVDetailRelatedAdapter;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.data.bean.MVDetail;
import com.ralvotor.rivendell.data.source.MVPhotoRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.discdetail.DiscDetailActivity;
import com.ralvotor.rivendell.ui.hitlist.HitListActivity;
import com.ralvotor.rivendell.ui.mine.user.login.LoginActivity;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.StatusFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MVDetailRelatedFragment extends BaseFragment {

    @BindView(R.id.lvRelated)
    RecyclerView mRecyclerView;
    @BindView(R.id.slDefault)
    StatusFrameLayout mStatusFrameLayout;
    @BindView(R.id.rlBuyDisc)
    RelativeLayout mRlBuyDisc;
    @BindView(R.id.rlRewardDisc)
    RelativeLayout mRlRewardDisc;
    @BindView(R.id.tvBuyDisc)
    TextView mTvBuyDisc;
    @BindView(R.id.tvPrice)
    TextView mTvPrice;
    @BindView(R.id.tvSoldNum)
    TextView mTvSoldNum;
    @BindView(R.id.tvRewardNum)
    TextView mTvRewardNum;

    private MVDetailRelatedAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so showList changes it in place and then
     * calls notifyDataSetChanged instead of swapping lists.
     */
    private List<MVDetail> mList;
    private String mMVId;
    private String mDiscId;
    private String mMusicianId;
    private MVDetail mMVDetail;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // Without arguments the base class supplies the view and none of the setup below runs, so
        // the bound views, adapter and subscriptions stay unset.
        if (arguments == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        mMVId = arguments.getString("mv_id");
        mDiscId = arguments.getString("disc_id");

        mSubscriptions = new CompositeSubscription();

        mRootView = inflater.inflate(getContentViewLayoutID(), null);
        ButterKnife.bind(this, mRootView);

        initView();

        GridLayoutManager mgr = new GridLayoutManager(getActivity(),2);
        mRecyclerView.setLayoutManager(mgr);
        mList = new ArrayList<>();
        mAdapter = new MVDetailRelatedAdapter(mList,mListener);
        mRecyclerView.setAdapter(mAdapter);

        // The musician id is only known from the MV detail, so the related list is loaded from
        // this callback and not at view creation.
        mSubscriptions.add(RxBusUtil.getDefault().toObservableSticky(EventManager.LoadMVDetailSuccessEvent.class)
                .subscribe(new Action1<EventManager.LoadMVDetailSuccessEvent>() {
                    @Override
                    public void call(EventManager.LoadMVDetailSuccessEvent event) {
                        RxBusUtil.getDefault().removeStickyEvent(EventManager.LoadMusicianDetailSuccessEvent.class);
                        mMVDetail = event.getMVDetail();
                        mMusicianId = mMVDetail.getMusicianId();
                        loadRelatedMV();
                        // getString in setIsBuy needs the fragment to be attached, so the reward
                        // row is only filled while isAdded is true.
                        if(isAdded()){
                            setIsBuy(mMVDetail);
                        }
                    }
                }));

        initPrepare();
        return mRootView;
    }

    @Override
    protected void onFirstUserVisible() {


    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onDestroyFragment() {
        // clear unsubscribes the event listener and any pending related-list request, so neither
        // can call back into views after the fragment is gone.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mvdetail_related;
    }

    /**
     * Copies data into mList and refreshes the grid, and an empty result shows the empty status.
     * When data is mList itself, as from onError, the clear empties it before addAll, so the list
     * ends empty.
     */
    public void showList(final List<MVDetail> data) {
        mList.clear();
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
        noDataView(mList.size() == 0);
    }

    public void noDataView(boolean isNoData) {
        if (isNoData) {
            mStatusFrameLayout.showEmptyView(R.string.status_no_mv_no_pic);
        } else {
            mStatusFrameLayout.showDatasView(true);
        }
    }


    /**
     * The adapter is expected to tag each card with its Integer position; for example, a tap on
     * the third card carries tag 2 and reopens mList.get(2).
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int pos = (int) view.getTag();
            MVDetail data = mList.get(pos);
            resetActivity(data.getMvId(),data.getDiscId());
        }
    };

    private void resetActivity(String mvId,String discId){
        // Relaunch this activity with the selected MV, without transition animations
        Intent intent = getActivity().getIntent();
        getActivity().overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("mv_id",mvId);
        intent.putExtra("disc_id",discId);

        // finish runs before startActivity, and the zero transition is set again after finish, so
        // neither the closing screen nor the opening screen animates.
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
        startActivity(intent);
    }


    private void loadRelatedMV() {
        // The query uses mMVId and mDiscId from the arguments and mMusicianId from the event, so
        // this must run after the event has set that id.
        mSubscriptions.add(MVPhotoRepository.INSTANCE.getRelatedMVList(mMVId, mDiscId, mMusicianId)
                .compose(RxUtil.<List<MVDetail>> applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<MVDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the current list goes back through showList, which leaves it
                        // empty and shows the empty status.
                        showList(mList);
                    }

                    @Override
                    public void onNext(List<MVDetail> mvDetails) {
                        if(mvDetails == null){
                            return;
                        }
                        mList.clear();
                        mList.addAll(mvDetails);
                        showList(mvDetails);
                    }
                }));
    }

    @OnClick({R.id.tvBuyDisc, R.id.tvRewardDisc})
    public void onClick(View view) {
        // Both actions need a signed-in user; otherwise the login screen opens and the click goes
        // no further.
        if (!isLoginned()) {
            LoginActivity.launchActivity(getActivity());
            return;
        }
        switch (view.getId()) {
            case R.id.tvBuyDisc:
                DiscDetailActivity.launchActivity(getActivity(), mMVDetail.getDiscId());
                break;
            case R.id.tvRewardDisc:
                HitListActivity.launchActivity(getActivity(), mMVDetail.getMusicianId(),
                        mMVDetail.getMusicianName(), "mv", mMVId);
                break;
            default:
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name. The buy row is always hidden, and the
     * reward row shows only when getUserType is exactly "musician", so a null type hides it. The
     * count is hidden at zero; otherwise it is formatted, for example 12 fills
     * discdetail_reward_count with 12.
     */
    public void setIsBuy(MVDetail mMVDetail) {
        mRlBuyDisc.setVisibility( View.GONE);


        if ("musician".equals(mMVDetail.getUserType())){
            mRlRewardDisc.setVisibility(View.VISIBLE);
        }else {
            mRlRewardDisc.setVisibility(View.GONE);
        }

        if (mMVDetail.getSupportNum() == 0) {
            mTvRewardNum.setVisibility(View.GONE);
        } else {
            mTvRewardNum.setVisibility(View.VISIBLE);
            mTvRewardNum.setText(getString(R.string.discdetail_reward_count, mMVDetail.getSupportNum()));
        }
    }
}
