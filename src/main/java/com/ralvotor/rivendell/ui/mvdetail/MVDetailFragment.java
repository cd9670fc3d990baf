/*
 * Shows the musician block, description and reward/buy rows of the MV detail screen without
 * loading data itself. In onCreateView it subscribes to the sticky detail-loaded event posted by
 * the presenter, keeps that detail and fills the views through showView and setIsBuy. The icon's
 * tag, set in showView, decides where a tap on it leads, and reward or buy taps go to login first
 * when signed out. Favouriting posts a change event on the bus, and every bus subscription ends in
 * onDestroyFragment.
 */
package com.ralvotor.rivendell.ui.mvdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.data.bean.MVDetail;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.discdetail.DiscDetailActivity;
import com.ralvotor.rivendell.ui.hitlist.HitListActivity;
import com.ralvotor.rivendell.ui.mine.user.login.LoginActivity;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailNewActivity;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MVDetailFragment extends BaseFragment {


    @BindView(R.id.sdvUserIcon)
    SimpleDraweeView mSdvUserIcon;
    @BindView(R.id.tvUserAttribute)
    TextView mTvUserAttribute;
    @BindView(R.id.tvUserName)
    TextView mTvUserName;
    @BindView(R.id.tvMVDetailDescribe)
    TextView mTvDescribe;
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
    @BindView(R.id.ivUserTitle)
    ImageView mIvUserTitle;


    /**
     * Detail taken from the sticky event; null until it arrives, and read by collect and the
     * reward/buy handlers.
     */
    private MVDetail mMVDetail;
    /**
     * Set in showView and passed to the musician page launchers in onClick.
     */
    private String mMusicianId;
    /**
     * MV id from the "mv_id" argument; used for favouriting and as the reward target.
     */
    private String mMVId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments nothing is bound or subscribed and the base implementation's view is
        // returned.
        if (arguments == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        mMVId = arguments.getString("mv_id");
        // Created before any subscription is added, so onDestroyFragment can clear everything this
        // method registers.
        mSubscriptions = new CompositeSubscription();
        mRootView = inflater.inflate(getContentViewLayoutID(), null);
        ButterKnife.bind(this, mRootView);
        initView();
        initPrepare();

        // A sticky subscription also receives a detail posted before this fragment subscribed, so
        // the order of presenter load and fragment creation does not matter.
        mSubscriptions.add(RxBusUtil.getDefault().toObservableSticky(EventManager.LoadMVDetailSuccessEvent.class)
                .subscribe(new Action1<EventManager.LoadMVDetailSuccessEvent>() {
                    @Override
                    public void call(EventManager.LoadMVDetailSuccessEvent loadMVDetailSuccessEvent) {
                        // The sticky copy is removed once consumed so a later subscriber does not
                        // get this detail replayed.
                        RxBusUtil.getDefault().removeStickyEvent(EventManager.LoadMVDetailSuccessEvent.class);
                        mMVDetail = loadMVDetailSuccessEvent.getMVDetail();
                        // The event can arrive while the fragment is detached; the detail is still
                        // kept, but views are filled only when added.
                        if (isAdded()) {
                            showView(mMVDetail);
                            setIsBuy(mMVDetail);
                        }
                    }
                }));
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.CollectChangeEvent.class)
                .subscribe(new Action1<EventManager.CollectChangeEvent>() {
                    @Override
                    public void call(EventManager.CollectChangeEvent collectChangeEvent) {
                    }
                }));
        return mRootView;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mvdetail;
    }

    @Override
    protected void onDestroyFragment() {
        // Ending the subscriptions stops bus callbacks from touching views after the fragment is
        // gone.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    public void showView(MVDetail mMvDetail) {
        this.mMusicianId = String.valueOf(mMvDetail.getMusicianId());
        mSdvUserIcon.setImageURI(ImageUtil.getImageScaleUrl(mMvDetail.getMusicianImgUrl(), 300));
        mTvUserAttribute.setText(mMvDetail.getUserIntroduction());
        mTvUserName.setText(mMvDetail.getMusicianName());
        // An empty description leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(mMvDetail.getMvDetail())) {
            mTvDescribe.setText(mMvDetail.getMvDetail());
        }
        // A null or empty type falls back to "user", which shows no badge and later makes the icon
        // tap do nothing.
        String userType = TextUtils.isEmpty(mMvDetail.getUserType()) ? "user" : mMvDetail.getUserType();
        mSdvUserIcon.setTag(userType);
        // For example "operating" and "expert" share one badge, "musician" has its own, and any
        // other type hides the badge.
        switch (userType) {
            case "musician":
                mIvUserTitle.setVisibility(View.VISIBLE);
                mIvUserTitle.setImageResource(R.drawable.base_iv_user_title_m);
                break;
            case "operating":
            case "expert":
                mIvUserTitle.setVisibility(View.VISIBLE);
                mIvUserTitle.setImageResource(R.drawable.base_iv_user_title_v);
                break;
            default:
                mIvUserTitle.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.sdvUserIcon)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sdvUserIcon:
                String tag = (String) view.getTag();
                // No tag before the detail has loaded, so the tap is ignored then.
                if (tag == null) {
                    break;
                }
                // Any other tag, such as the "user" fallback, opens nothing.
                switch (tag) {
                    case "musician":
                        MusicianDetailNewActivity.launchActivity(getContext(), mMusicianId);
                        break;
                    case "operating":
                    case "expert":
                        MusicianDetailNewActivity.launchActivityAsNotMusician(getContext(), mMusicianId);
                        break;
                }
                break;
        }
    }


    /**
     * 收藏MV详情
     */
    public void collect() {
        // Posts a toggle for this MV as type "mv" and gets the answer on the main thread. Only a
        // true result changes local state: the flag flips first and the count then moves by the
        // new state, so a favourite at 10 becomes not-favourite at 9.
        UserRepository.INSTANCE
                .postCollect(mMVId, "mv")
                .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isCollect) {
                        if (isCollect) {
                            mMVDetail.setIsFavorite(mMVDetail.isFavorite() ? "N" : "Y");
                            mMVDetail.setFavoriteNum(mMVDetail.getFavoriteNum() + (mMVDetail.isFavorite() ? 1 : -1));
                            // The presenter listens for this event and refreshes the activity's
                            // favourite display from its cached detail.
                            RxBusUtil.getDefault().post(new EventManager.CollectChangeEvent());

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Errors are shown only while attached, since the request can outlive the
                        // fragment.
                        if (isAdded()) {
                            showErrorToast(e.getMessage());
                        }
                    }
                });
    }

    @OnClick({R.id.tvRewardDisc, R.id.tvBuyDisc})
    public void onBuyClick(View view) {
        // Both reward and buy need sign-in; signed-out users go to login and nothing else happens.
        if (!isLoginned()) {
            LoginActivity.launchActivity(getActivity());
            return;
        }
        switch (view.getId()) {
            case R.id.tvRewardDisc:
                // Opens the hit list for the musician, tagged with type "mv" and this MV's id.
                HitListActivity.launchActivity(getActivity(), mMVDetail.getMusicianId(), mMVDetail.getMusicianName(), "mv", mMVId);
                break;
            case R.id.tvBuyDisc:
                DiscDetailActivity.launchActivity(getActivity(), mMVDetail.getDiscId());
                break;
            default:
                break;
        }
    }

    /**
     * The buy row is always hidden here, the reward row shows only for musicians, and the reward
     * count shows only when above zero.
     */
    public void setIsBuy(MVDetail mvDetail) {
        mRlBuyDisc.setVisibility(View.GONE);

        // 是不是音乐人
        if ("musician".equals(mvDetail.getUserType())) {
            mRlRewardDisc.setVisibility(View.VISIBLE);
        } else {
            mRlRewardDisc.setVisibility(View.GONE);
        }

        //打赏数量
        if (mvDetail.getSupportNum() == 0) {
            mTvRewardNum.setVisibility(View.GONE);
        } else {
            mTvRewardNum.setVisibility(View.VISIBLE);
            // The support count fills the placeholder of the discdetail_reward_count string.
            mTvRewardNum.setText(getString(R.string.discdetail_reward_count, mvDetail.getSupportNum()));
        }
    }

}
