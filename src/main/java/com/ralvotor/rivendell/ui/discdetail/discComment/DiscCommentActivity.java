/*
 * Shows the comment page for one disc: a header with the disc's name and musician above a
 * comment-list fragment. The screen can be opened with a full Disc parcel or with only a disc id.
 * With only an id, loadDiscInfo fetches the disc first and then calls initView. initView fills the
 * header and adds the fragment, so mDisc must be set before it runs. sendRequest overrides a
 * base-class hook and picks between these two paths. Tapping the header opens the disc detail
 * screen when an id is known, then closes this one.
 */
package com.ralvotor.rivendell.ui.discdetail.discComment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.CommentArgumentBean;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.source.DiscRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.comment.BaseCommentFragment;
import com.ralvotor.rivendell.ui.discdetail.DiscDetailActivity;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import rx.Subscriber;
import rx.functions.Func1;

public class DiscCommentActivity extends BaseActivity {
    /**
     * Extra key for a Parcelable Disc. When this extra is present, the header and fragment are
     * built without any network request.
     */
    public static final String INTENT_DISC_COMMENT_DISC = "intentDiscCommentDisc";
    /**
     * Extra key for a bare disc id. It is used to fetch the disc when no Disc extra is given, and
     * to reopen the detail screen from the header.
     */
    public static final String INTENT_DISC_COMMENT_DISC_ID = "intentDiscCommentDiscId";

    /**
     * Null until it is read from the intent or set by loadDiscInfo's onNext; initView and
     * initFragment dereference it without a check.
     */
    private Disc mDisc;

    /**
     * Set only when the screen is launched by id. A launch with a Disc parcel leaves it null.
     */
    private String mDiscId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_disc_comment;
    }

    @OnClick(R.id.rlHeadDisc)
    public void eventFinishView() {
        // Only screens opened by id go back to DiscDetailActivity; a Disc-parcel launch just
        // finishes.
        if (!TextUtils.isEmpty(mDiscId)) {
            DiscDetailActivity.launchActivity(DiscCommentActivity.this, mDiscId);
        }
        finish();
    }

    @BindView(R.id.tvDiscName)
    TextView mTvDIscName;
    @BindView(R.id.tvDiscMusician)
    TextView mTvDiscMusician;
    @BindView(R.id.flDiscComment)
    FrameLayout mFlDiscComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is set before the intent checks, so it still shows when onCreate returns
        // early.
        tvTitle.setText(R.string.comment_title);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // The bus subscription is added to mSubscriptions, a collection owned by the base class.
        registerCommentChangedEvent();
        mDisc = intent.getParcelableExtra(INTENT_DISC_COMMENT_DISC);
        mDiscId = intent.getStringExtra(INTENT_DISC_COMMENT_DISC_ID);
        // With neither a Disc nor an id there is nothing to show, so the screen keeps only its
        // title.
        if (mDisc == null && TextUtils.isEmpty(mDiscId)) {
            return;
        }
        isNetConnection();
    }

    @Override
    public void sendRequest() {
        // A passed Disc is shown as is. Otherwise a non-empty id triggers a fetch, and with
        // neither, nothing happens.
        if (mDisc != null) {
            initView();
        } else {
            if (!TextUtils.isEmpty(mDiscId)) {
                loadDiscInfo(mDiscId);
            }
        }
    }

    private void loadDiscInfo(String discId) {
        // The request runs on an IO thread and reports on the main thread. The second argument is
        // "Y" or "N" depending on isLoginned().
        DiscRepository.getInstance().getDiscDetail(discId, isLoginned() ? "Y" : "N")
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Disc>() {
                    @Override
                    public void onStart() {
                        showMaskLoadingView();
                    }

                    @Override
                    public void onCompleted() {
                        // Each callback returns early while the activity is finishing, so a late
                        // result does not touch views of a closing screen.
                        if (isFinishing()) {
                            return;
                        }
                        hideLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isFinishing()) {
                            return;
                        }
                        hideLoadingView();
                        showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Disc disc) {
                        if (isFinishing()) {
                            return;
                        }
                        mDisc = disc;
                        // The requested id is written onto the fetched disc, because initFragment
                        // reads getDiscId() to build the comment arguments.
                        mDisc.setDiscId(mDiscId);
                        initView();
                    }
                });
    }

    private void registerCommentChangedEvent() {
        // Only events whose comment type is "disc_comment" pass the filter, the same type
        // initFragment gives the comment fragment.
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.RefreshCommentNumEvent.class)
                .filter(new Func1<EventManager.RefreshCommentNumEvent, Boolean>() {
                    @Override
                    public Boolean call(EventManager.RefreshCommentNumEvent refreshCommentNumEvent) {
                        return "disc_comment".equals(refreshCommentNumEvent.getCommentType());
                    }
                })
                .subscribe(new Subscriber<EventManager.RefreshCommentNumEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(EventManager.RefreshCommentNumEvent refreshCommentNumEvent) {

                    }
                }));
    }

    /**
     * Requires mDisc to be non-null. The comment fragment is added only while flDiscComment holds
     * none, so a restored or repeated call keeps the existing one.
     */
    private void initView() {
        // Station discs use the radio string and all others the disc string, each formatted with
        // the disc name.
        if (mDisc.isStation()) {
            mTvDIscName.setText(getResources().getString(R.string.share_radio, mDisc.getDiscName()));
        } else {
            mTvDIscName.setText(getResources().getString(R.string.share_disc, mDisc.getDiscName()));
        }
        mTvDiscMusician.setText(mDisc.getMusicianName());
        initFragment();
    }

    private void initFragment() {
        if (getSupportFragmentManager().findFragmentById(R.id.flDiscComment) != null) {
            return;
        }
        BaseCommentFragment fragment = new BaseCommentFragment();
        Bundle bundle = new Bundle();
        // The fragment reads its settings from a CommentArgumentBean under the key
        // "argumentCommentBean". It gets the disc id, type "disc_comment" and a page size of 20
        // passed as the string "20".
        CommentArgumentBean commentArgumentBean = new CommentArgumentBean();
        commentArgumentBean.setDiscId(mDisc.getDiscId());
        commentArgumentBean.setCommentType("disc_comment");
        commentArgumentBean.setPageSize(String.valueOf(20));
        bundle.putParcelable("argumentCommentBean", commentArgumentBean);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even when a network result arrives after
        // the activity state was saved. The cost is that the transaction may be missing after a
        // restore.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.flDiscComment, fragment)
                .commitAllowingStateLoss();
    }

    // Hides the soft keyboard when a touch starts while an EditText has focus.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && (v instanceof EditText)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null && v.getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // ACTION_DOWN takes the full Activity dispatch after the keyboard check.
            return super.dispatchTouchEvent(ev);
        }
        // Every other action goes to the window's view tree first, then to onTouchEvent if no view
        // consumed it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Launch with a full Disc. mDiscId stays null, so a header tap only closes the screen.
     */
    public static void launchActivity(Context context, Disc disc) {
        Intent intent = new Intent(context, DiscCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(INTENT_DISC_COMMENT_DISC, disc);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Launch with an id only. The screen fetches the disc before showing the header or comments.
     */
    public static void launchActivity(Context context, String discId) {
        Intent intent = new Intent(context, DiscCommentActivity.class);
        intent.putExtra(INTENT_DISC_COMMENT_DISC_ID, discId);
        context.startActivity(intent);
    }

}
