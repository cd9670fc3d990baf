/*
 * Shows a dialog for sending a paid gift to a song: the user picks a gift from paged grids of six,
 * enters a count, and submits. When its view is created it binds views, starts loading the user's
 * balance and the gift list in the background, and registers a layout listener on the activity's
 * window that tracks the soft keyboard. The gift list is one shared List: each page fragment
 * receives the same instance, and the checked flag on its Gift objects is the selection that
 * submit reads. The layout listener is registered in onCreateView and must be removed in
 * onDestroyView.
 */
package com.ralvotor.rivendell.ui.musicplayer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.data.bean.Gift;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.http.ApiException;
import com.ralvotor.rivendell.http.SessionExpiredException;
import com.ralvotor.rivendell.ui.mine.myaccount.MyAccountActivity;
import com.ralvotor.rivendell.util.ToolUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.dialog.BasicDialog;
import com.ralvotor.rivendell.widget.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own page-change listener so that the dot indicator follows the pager.
 */
public class RewardDialogFragment extends DialogFragment implements ViewPager.OnPageChangeListener {

    public static final String TAG = "RewardDialogFragment";

    @BindView(R.id.vpReward)
    ViewPager mViewPager;
    @BindView(R.id.tvBalances)
    TextView mBalances;
    @BindView(R.id.etNum)
    EditText mEtNum;
    @BindView(R.id.llDots)
    LinearLayout mDots;
    @BindView(R.id.vSpace)
    View vSpace;

    /**
     * Filled in by refreshBalance and used by submit to check the cost. Until the load finishes it
     * is 0, so any gift with a positive price sends the user to the recharge prompt.
     */
    private int mBalance = 0;

    /**
     * The same instance is passed to every RewardFragment through getItem, so selection changes
     * made on any page are visible here.
     */
    private List<Gift> mList;
    private ViewPagerAdapter mAdapter;

    /**
     * Passed to sendGift. It stays empty unless setSongId is called before submit.
     */
    private String mSongId = "";

    private boolean mIsKeyboardShow = false;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super builds the Dialog so that the dialog uses the
        // BasicDialog theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BasicDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Resizes the dialog window, rather than panning it, when the keyboard opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.dlg_reward, container);
        ButterKnife.bind(this, view);
        // Puts the cursor after any prefilled count.
        mEtNum.setSelection(mEtNum.getText().toString().length());
        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) return;
                if (Integer.parseInt(s.toString()) == 0)
                    mEtNum.setText("");
                else
                    if (Integer.parseInt(s.toString()) > 1000) {
                        CustomToast.INSTANCE.showToast(getActivity().getApplicationContext(), R.string.dlg_reward_send_num_max_hint);
                        mEtNum.setText("1000");
                    } else {
                        if (s.toString().startsWith("0")) {
                            mEtNum.setText(s.toString().replaceFirst("0", ""));
                        }
                    }
            }
        });
        // The list and adapter must exist before the data loads, because the adapter's
        // notifyDataSetChanged reads mList.
        mList = new ArrayList<>();
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);

        // The layout must supply at least one dot. The first dot marks page 0 and is also the
        // template for any dots added later.
        mDots.getChildAt(0).setSelected(true);

        // Both loads are asynchronous, and either may finish first.
        refreshBalance();
        refreshRewardList();

        //Dealing with the window height changes caused by the soft keyboard when it ejects and retracts
        dealWithSoftKeyBoardStatus();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The listener sits on the activity's decor view, which outlives this view. If it were
        // left attached, it would keep resizing vSpace after the view is gone.
        // removeOnGlobalLayoutListener exists only from API 16, so older releases use the
        // deprecated name.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        } else {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        }
        super.onDestroyView();
    }

    /**
     * Must be called before the user submits, or the gift is sent with an empty song id.
     */
    public void setSongId(String songId) {
        this.mSongId = songId;
    }

    /**
     * Reads the balance from the user info, delivers it on the main thread, and updates both the
     * cached value used by submit and the label.
     */
    private void refreshBalance() {
        UserRepository.INSTANCE.getUserInfo()
                .map(new Func1<UserInfo, Integer>() {
                    @Override
                    public Integer call(UserInfo userInfo) {
                        return userInfo.getBalance();
                    }
                })
                .compose(RxUtil.<Integer>applyIOToMainThreadSchedulers())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        mBalance = integer;
                        mBalances.setText(String.valueOf(mBalance));
                    }
                });

    }

    /**
     * Appends the gifts to the shared list on the main thread, then lets the adapter rebuild its
     * page count. On error nothing is added and the pager shows no pages.
     */
    private void refreshRewardList() {
        SongRepository.INSTANCE.getGiftList()
                .compose(RxUtil.<List<Gift>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<Gift>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {


                    }

                    @Override
                    public void onNext(List<Gift> gifts) {
                        mList.addAll(gifts);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Attaches to the activity's window, not to the dialog's window, and is removed again in
     * onDestroyView.
     */
    private void dealWithSoftKeyBoardStatus() {
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @OnClick(R.id.btnSubmit)
    public void submit() {
        String numText = mEtNum.getText().toString();
        if (TextUtils.isEmpty(numText)) {
            CustomToast.INSTANCE.showToast(RivendellApplication.mApplication,
                    R.string.dlg_reward_send_num_null_hint);
            return;
        }
        int _num = Integer.valueOf(numText);
        if (_num < 1) {//小于等于0
            CustomToast.INSTANCE.showToast(RivendellApplication.mApplication,
                    R.string.dlg_reward_send_num_min_hint);
            return;
        } else if (_num > 1000) {
            CustomToast.INSTANCE.showToast(RivendellApplication.mApplication,
                    R.string.dlg_reward_send_num_max_hint);
            return;
        }

        // Copied into a final local so that the anonymous filter below can post it in the event.
        final int num = _num;
        String giftId = "";
        int price = 0;
        // Only the first checked gift counts; the loop stops there.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isChecked()) {
                giftId = mList.get(i).getGiftId();
                price = mList.get(i).getPrice();
                if (num * price > mBalance) {//如果大于余额
                    showNeedRechargeDialog();
                    return;
                }
                break;
            }
        }
        // Still empty after the loop means no gift was checked.
        if (TextUtils.isEmpty(giftId)) {
            CustomToast.INSTANCE.showToast(RivendellApplication.mApplication, R.string.dlg_reward_send_no_select);
            return;
        }
        // The send runs in the background and its result arrives on the main thread. A true result
        // shows a toast, posts the sent count and closes the dialog. A false result ends the chain
        // silently. After a success, user info is reloaded off the main thread, and the new
        // balance is posted on the main thread.
        SongRepository.INSTANCE.sendGift(giftId, num, mSongId)
                .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        if (aBoolean) {
                            CustomToast.INSTANCE.showSuccessToast(RivendellApplication
                                    .mApplication, R.string.dlg_reward_send_success);
                            RxBusUtil.getDefault().post(new EventManager.SendGiftEvent(num));
                            dismiss();
                        }
                        return aBoolean;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<Boolean, Observable<UserInfo>>() {
                    @Override
                    public Observable<UserInfo> call(Boolean aBoolean) {
                        return UserRepository.INSTANCE.loadUserInfo();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only these two error types show a message; any other failure is ignored.
                        if (e instanceof ApiException) {
                            CustomToast.INSTANCE.showErrorToast(RivendellApplication.mApplication, R.string.dlg_reward_send_fail);
                        } else if (e instanceof SessionExpiredException) {
                            CustomToast.INSTANCE.showErrorToast(RivendellApplication.mApplication, ((SessionExpiredException) e).getmResultMsg());
                        }
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        // A null result posts no balance update.
                        if (userInfo == null)
                            return;
                        RxBusUtil.getDefault().post(new EventManager.NotifyBalancesChangedEvent(userInfo.getBalance()));
                    }
                });
    }

    @OnClick(R.id.llRecharge)
    public void recharge() {
        MyAccountActivity.launchActivity(getActivity());
        dismiss();
    }

    /**
     * Cancel closes only the prompt. Recharge opens the account screen and closes both the prompt
     * and this dialog.
     */
    public void showNeedRechargeDialog() {
        new BasicDialog.Builder(getContext())
                .setTitle(R.string.dlg_reward_needrecharge_title)
                .setMessage(R.string.dlg_reward_needrecharge_message)
                .setNegativeButton(R.string.basic_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.basic_recharge, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyAccountActivity.launchActivity(getContext());
                        dialog.dismiss();
                        dismiss();
                    }
                })
                .setPositiveColorResource(R.color.basic_button_basic_dialog)
                .setNegativeColorResource(R.color.basic_button_basic_dialog)
                .create()
                .show();
    }

    /**
     * Estimates the keyboard height as the root view's height minus the bottom of the visible
     * frame, less the navigation bar when one exists. It then sizes vSpace to that height so the
     * content sits above the keyboard. For example, with a root of 1920, a visible bottom of 1100
     * and a bar of 120, the result is 1920 - 1100 - 120 = 700. That is more than a quarter of a
     * 1920-pixel decor (480), so the keyboard counts as shown. With the keyboard closed, the
     * bottom is 1800 and the result is 0.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int i = 0;
            View decorView = getActivity().getWindow().getDecorView();
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            i = decorView.getRootView().getHeight() - (r.bottom);
            if (ToolUtil.isNavigationBarExist(getActivity())) {
                i -= ToolUtil.getNavigationBarHeight(getContext());
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vSpace.getLayoutParams();
            if (i > decorView.getHeight()/4) {
                mIsKeyboardShow = true;
            } else {
                mIsKeyboardShow = false;
            }
            params.height = i;
            vSpace.setLayoutParams(params);
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int size = mDots.getChildCount();
        for (int i = 0; i < size; i++) {
            if (position == i) {
                mDots.getChildAt(i).setSelected(true);
            } else {
                mDots.getChildAt(i).setSelected(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Its page count changes only in notifyDataSetChanged, so getCount stays 0 until the gift list
     * arrives.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        private int mSize = 0;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }


        /**
         * Computes the number of pages as size / 6 rounded up: 14 gifts give 2 + 1 = 3 pages. Dots
         * are added only beyond the current count and are never removed. The first gift is checked
         * so that a default selection exists.
         */
        @Override
        public void notifyDataSetChanged() {
            if (mList == null || mList.size() == 0) {
                mSize = 0;
                super.notifyDataSetChanged();
                return;
            }
            int size = mList.size();
            mList.get(0).setChecked(true);
            int pageNum = size / 6 + (size % 6 > 0 ? 1 : 0);
            for (int i = 0; i < pageNum; i++) {
                if (i < mDots.getChildCount()) continue;
                View view = new View(getContext());
                // New dots copy the first dot's layout parameters and share its selector
                // background.
                view.setLayoutParams(mDots.getChildAt(0).getLayoutParams());
                view.setBackgroundResource(R.drawable.top_iv_bannercursor_selector);
                mDots.addView(view);
            }
            mSize = pageNum;
            super.notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // Passes the page number and the shared list. The page fragment derives its six slots
            // from these two values.
            return RewardFragment.getInstance(position, mList);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return mSize;
        }
    }

}
