/*
 * Builds and drives the header of the musician detail screen, outside any RecyclerView. The
 * constructor inflates the layout, binds its views and keeps the presenter and the musician id.
 * loadData fills the avatar, name, genre, counts, badge and follow state from a Musician, and
 * collect updates the follow state and fan count later. Clicks open the fan or followed lists,
 * profile editing or login, toggle following through the presenter, or open a share dialog. The
 * visibility of mVFollow serves as the shared follow flag: loadData and collect set it, and
 * onClick reads it.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.base.BaseShareActivity;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.ui.mine.attention.AttentionOrFansActivity;
import com.ralvotor.rivendell.ui.mine.user.login.LoginActivity;
import com.ralvotor.rivendell.ui.mine.user.personalInfo.PersonalInfoActivity;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailContract;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailPresenter;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.ToolUtil;

public class MusicianDetailTopViewHolder {
    @BindView(R.id.ivDefault)
    SimpleDraweeView mIv;
    @BindView(R.id.tvMusicianName)
    TextView mName;
    @BindView(R.id.tvMusicianDocument)
    TextView mDocument;
    @BindView(R.id.tvFansNum)
    TextView mFans;
    @BindView(R.id.tvCollectNum)
    TextView mCollect;

    @BindView(R.id.llForMusicianFollowWrap)
    LinearLayout mLlForMusicianFollowWrap;
    @BindView(R.id.llForMusicianShareWrap)
    LinearLayout mLlForMusicianShareWrap;
    @BindView(R.id.tvMusicianLevel)
    ImageView mLevel;
    @BindView(R.id.llForMusicianEditWrap)
    LinearLayout mLlForMusicianEditWrap;
    @BindView(R.id.ivBg)
    ImageView mBg;
    @BindView(R.id.tvFollow)
    TextView mTvFollow;
    @BindView(R.id.viewFollow)
    View mVFollow;
    private Context mContext;
    private View mView;
    private MusicianDetailContract.Presenter mPresenter;


    private String mMusicianId;

    public MusicianDetailTopViewHolder(Context context, MusicianDetailContract.Presenter presenter, String musicianId) {
        mContext = context;
        // The view is inflated with a null parent, so the caller places getView() into its own
        // layout.
        mView = LayoutInflater.from(mContext).inflate(R.layout.include_top_musiciandetail, null);
        // Binding must happen before any loadData or collect call, because both write to the bound
        // fields.
        ButterKnife.bind(this, mView);
        mPresenter = presenter;
        mMusicianId = musicianId;
    }

    public View getView() {
        return mView;
    }

    @OnClick({R.id.tvFans, R.id.tvCollect, R.id.llForMusicianEditWrap,
            R.id.llForMusicianFollowWrap, R.id.tvFansNum, R.id.tvCollectNum, R.id.llForMusicianShareWrap})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvFans:
            case R.id.tvFansNum:
                // The label and the number both open the fans list for this musician id.
                AttentionOrFansActivity.launchActivity(mContext, "typeFans", mMusicianId);
                break;
            case R.id.tvCollect:
            case R.id.tvCollectNum:
                //我关注的
                AttentionOrFansActivity.launchActivity(mContext, "typeAttention", mMusicianId);
                break;
            case R.id.llForMusicianEditWrap:
                // loadData sets this wrap visible when isSelf is true.
                PersonalInfoActivity.launchActivity(mContext);
                break;
            case R.id.llForMusicianFollowWrap:
                // A user who is not logged in is sent to login instead of toggling follow.
                if (!((RivendellApplication) (mContext.getApplicationContext())).isLoginned()) {
                    LoginActivity.launchActivity(mContext);
                } else {
                    // A hidden mVFollow is the followed state set by loadData or collect. A tap in
                    // that state passes false to the presenter's collect; otherwise it passes
                    // true.
                    if (View.GONE == mVFollow.getVisibility()) {
                        mPresenter.collect(false);
                    } else {
                        mPresenter.collect(true);
                    }
                }
                break;
            case R.id.llForMusicianShareWrap:
                // The presenter must be a MusicianDetailPresenter and the context a
                // BaseShareActivity, or these casts throw ClassCastException. The share carries
                // the name, the genre, a page address ending in the musician id, and an avatar URL
                // scaled to 300.
                Musician musician = ((MusicianDetailPresenter) mPresenter).getMusician();
                ((BaseShareActivity) mContext).showShareDialog(musician.getUserName(),
                        musician.getUserGenre(), "http://m.music.example/home/" + mMusicianId, ImageUtil.getImageScaleUrl(musician.getUserImgUrl(), 300));
        }
    }

    /**
     * 进来加载数据
     *
     * @param musician
     */
    public void loadData(Musician musician, boolean isSelf) {
        // A null musician leaves every view untouched.
        if (musician == null) {
            return;
        }
        // An empty URL sets an empty URI instead of passing it to ImageUtil for scaling.
        if (TextUtils.isEmpty(musician.getUserImgUrl())) {
            mIv.setImageURI("");
        } else {
            mIv.setImageURI(ImageUtil.getImageScaleUrl(musician.getUserImgUrl(), 300));
        }
        mName.setText(musician.getUserName());
        // An empty genre leaves mDocument as it was; the view is not hidden here.
        if (!TextUtils.isEmpty(musician.getUserGenre())) {
            mDocument.setText(musician.getUserGenre());
            mDocument.setVisibility(View.VISIBLE);
        }
        // A tab character is placed before the attention count.
        mCollect.setText("\t" + musician.getAttentionNum());
        // getUserType() must be non-null, because switching on a null String throws
        // NullPointerException. Types other than these three keep the current badge and
        // background.
        switch (musician.getUserType()) {
            case "musician": {
                mLevel.setImageResource(R.drawable.base_iv_user_title_m);
                mBg.setVisibility(View.VISIBLE);
                if (musician.isStation()) {
                    mBg.setImageResource(R.drawable.m_header_bg_radio);
                } else {
                    mBg.setImageResource(R.drawable.m_header_bg_default);
                }
                break;
            }
            case "operating": {
                mLevel.setImageResource(R.drawable.base_iv_user_title_v);
                mBg.setVisibility(View.GONE);
                break;
            }
            case "expert": {
                mLevel.setImageResource(R.drawable.base_iv_user_title_v);
                mBg.setVisibility(View.GONE);
                break;
            }
        }
        // The fan count is formatted by ToolUtil.getCount with "0" as its first argument and shown
        // after a full-width colon.
        mFans.setText(String.format("：%s", ToolUtil.getCount("0", (musician.getFansNum()))));
        // Only the followed look is applied here. When isAttention() is false, the view keeps
        // whatever follow look it already shows.
        if (musician.isAttention()) {
            mVFollow.setVisibility(View.GONE);
            mTvFollow.setText(mContext.getString(R.string.musician_detail_followed));
            mTvFollow.setTextColor(mContext.getResources().getColor(R.color.basic_text_gray_light));
        }
        // On the user's own page, editing is shown and the follow control is hidden. On any other
        // page, the follow control is shown.
        if (isSelf) {
            mLlForMusicianEditWrap.setVisibility(View.VISIBLE);
            mLlForMusicianFollowWrap.setVisibility(View.GONE);
        } else {
            if (musician.isAttention()) {
                mVFollow.setVisibility(View.GONE);
                mTvFollow.setText(mContext.getString(R.string.musician_detail_followed));
                mTvFollow.setTextColor(mContext.getResources().getColor(R.color.basic_text_gray_light));
            }
            mLlForMusicianFollowWrap.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the follow look from attention, keeping the mVFollow flag in step with what onClick
     * reads. Example: collect(true, -1) switches to the followed look and leaves the fan count as
     * it is.
     */
    public void collect(boolean attention, int fans) {
        if (attention) {
            mVFollow.setVisibility(View.GONE);
            mTvFollow.setText(mContext.getString(R.string.musician_detail_followed));
            mTvFollow.setTextColor(mContext.getResources().getColor(R.color.basic_text_gray_light));
        } else {
            mVFollow.setVisibility(View.VISIBLE);
            mTvFollow.setText(mContext.getString(R.string.basic_follow));
            mTvFollow.setTextColor(mContext.getResources().getColor(R.color.basic_text_gray));
        }
        // A fans value of -1 skips the fan count update.
        if (fans == -1) {
            return;
        }
        mFans.setText(String.format("：%s", ToolUtil.getCount("0", (fans))));
    }
}
