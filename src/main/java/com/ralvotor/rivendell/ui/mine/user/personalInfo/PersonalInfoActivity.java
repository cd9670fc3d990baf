/*
 * Screen that shows the user's profile and sends each edit to a presenter, which answers through
 * the show methods. Changing the avatar first picks an image, then crops it to a square, then
 * shows and uploads the result. Nickname and declaration are edited in other activities, and bus
 * events bring the saved values back here. Gender, location and birthday use pickers that are
 * built on first use and kept. The location picker is created on the first click, but it only
 * receives its data when the presenter calls showLocationPickView.
 */
package com.ralvotor.rivendell.ui.mine.user.personalInfo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.mine.user.personalInfo.setMusicDeclaration.SetMusicDeclarationActivity;
import com.ralvotor.rivendell.ui.mine.user.register.SetNicknameActivity;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import rx.Subscription;
import rx.functions.Action1;

public class PersonalInfoActivity extends BaseActivity implements PersonalInfoContract.View {
    /**
     * Birthdays go to the presenter as a four-digit year, two-digit month and two-digit day,
     * joined by hyphens.
     */
    private static final SimpleDateFormat BIRTH_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    @BindView(R.id.sdvHeadPortrait)
    SimpleDraweeView mSdvHeadPortrait;
    @BindView(R.id.tvNickname)
    TextView mTvNickname;
    @BindView(R.id.tvGender)
    TextView mTvGender;
    @BindView(R.id.tvLocation)
    TextView mTvLocation;
    @BindView(R.id.tvMusicDeclaration)
    TextView mTvMusicDeclaration;
    @BindView(R.id.tvBirth)
    TextView mTvBirth;
    @BindView(R.id.ivNicknameArrow)
    ImageView mIvNicknameArrow;
    @BindView(R.id.ivGenderArrow)
    ImageView mIvGenderArrow;

    /**
     * Output file of the latest crop; it is replaced, and the old file deleted, each time a new
     * crop starts.
     */
    private File mCropCacheFile;
    private TimePickerView mBirthTPView;
    private OptionsPickerView mGenderOPView;
    private OptionsPickerView mLocationOPView;
    private PersonalInfoContract.Presenter mPresenter;

    /**
     * Latest nickname and declaration, kept so the edit screens open with the current value; null
     * until user info or a success event arrives.
     */
    private String mNickname;
    private String mDeclaration;
    private boolean mIsMusician;
    /**
     * Cached location lists; mCityList.get(i) holds the cities of mProvinceList.get(i), and both
     * stay null until showLocationPickView runs.
     */
    private ArrayList<String> mProvinceList;
    private ArrayList<ArrayList<String>> mCityList;

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, PersonalInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.personal_info_modify);
        // The presenter must exist before any click or bus event, since every handler forwards to
        // it.
        mPresenter = new PersonalInfoPresenter(this);
        registerRxBus();
    }

    private void beginCrop(Uri source) {
        // Deleting the previous crop output means the cache dir holds at most one file from this
        // screen at a time.
        if (mCropCacheFile != null) {
            mCropCacheFile.delete();
        }
        // The millisecond timestamp gives each crop a new file name, so a new crop never
        // overwrites the file an earlier crop wrote.
        mCropCacheFile = new File(getCacheDir(), "cropped-" + System.currentTimeMillis());
        Uri destination = Uri.fromFile(mCropCacheFile);
        // Crop output is square and at most 500 by 500 pixels; the result comes back to
        // onActivityResult with Crop.REQUEST_CROP.
        Crop.of(source, destination).asSquare().withMaxSize(500, 500).start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        // On success the cropped file is shown at once and uploaded; a crop error shows its
        // message, and any other code, such as a cancel, does nothing.
        if (resultCode == RESULT_OK) {
            Uri uri = Crop.getOutput(result);
            mSdvHeadPortrait.setImageURI(uri);
            mPresenter.uploadHeadImg(uri);
        } else if (resultCode == Crop.RESULT_ERROR) {
            showErrorToast(Crop.getError(result).getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick is ignored; a successful pick passes the chosen image URI on to the
        // cropper.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }
    }

    @OnClick({R.id.rlHeadImgWrap, R.id.rlNicknameWrap, R.id.rlMusicDeclarationWrap,
            R.id.llLocationWrap, R.id.rlGenderWrap, R.id.rlBirthWrap})
    void eventClickItem(View view) {
        // One handler serves all six rows and chooses its branch by the clicked view's id.
        switch (view.getId()) {
            case R.id.rlHeadImgWrap:
                // Starting the pick can fail, for example when no app handles ACTION_PICK; the
                // exception is caught and a toast is shown instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, Crop.REQUEST_PICK);
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorToast("无效的图片");
                }
                break;

            case R.id.rlNicknameWrap:
                SetNicknameActivity.launchActivity(getCtx(), mNickname);
                break;

            case R.id.rlMusicDeclarationWrap:
                SetMusicDeclarationActivity.launchActivity(getCtx(), mDeclaration);
                break;

            case R.id.llLocationWrap:
                // The first click only creates the picker and asks the presenter for data;
                // showLocationPickView then fills and shows it. Later clicks reuse the loaded
                // picker, or ask for the data again while none has been loaded.
                if (mLocationOPView == null) {
                    mLocationOPView = new OptionsPickerView(this);
                    mLocationOPView.setOnoptionsSelectListener(mOnLocationOptionsSelectListener);
                    mLocationOPView.setCancelable(true);
                    mPresenter.getLocationDatum();
                } else if (mProvinceList == null) {
                    mPresenter.getLocationDatum();
                } else {
                    mLocationOPView.show();
                }
                break;

            case R.id.rlGenderWrap:
                // Gender options are built once; the list order fixes the index the listener
                // receives, so the second row (index 1) maps to the female string.
                if (mGenderOPView == null) {
                    mGenderOPView = new OptionsPickerView(this);
                    mGenderOPView.setOnoptionsSelectListener(mOnGenderOptionsSelectListener);
                    mGenderList = new ArrayList<>();
                    mGenderList.add(getString(R.string.male));
                    mGenderList.add(getString(R.string.female));
                    mGenderList.add(getString(R.string.gender_secret));
                    mGenderOPView.setPicker(mGenderList);
                    mGenderOPView.setCyclic(false);
                    mGenderOPView.setCancelable(true);
                }
                mGenderOPView.show();
                break;

            case R.id.rlBirthWrap:
                // The birthday picker is built on the first click only, so its upper year and its
                // initial date are fixed when it is first opened.
                if (mBirthTPView == null) {
                    mBirthTPView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
                    mBirthTPView.setOnTimeSelectListener(mOnBirthTimeSelectListener);
                    Calendar c = Calendar.getInstance();
                    Date date = new Date();
                    c.setTime(date);
                    // Allowed years run from 1900 through the current year, which keeps future
                    // birthdays out of the picker.
                    mBirthTPView.setRange(1900, c.get(Calendar.YEAR));
                    mBirthTPView.setTime(date);
                    mBirthTPView.setCyclic(false);
                    mBirthTPView.setCancelable(true);
                }
                mBirthTPView.show();
                break;
        }
    }

    private OptionsPickerView.OnOptionsSelectListener mOnGenderOptionsSelectListener = new OptionsPickerView.OnOptionsSelectListener() {

        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            // The displayed gender text, not its index, is sent to the presenter.
            mPresenter.updateGender(mGenderList.get(options1));
        }
    };

    @Override
    public void showLocationPickView(ArrayList<String> provinces, ArrayList<ArrayList<String>> cities) {
        // Lists are cached so later clicks show the picker without another request, and so the
        // location listener can map picked indexes back to names.
        mProvinceList = provinces;
        mCityList = cities;

        // mLocationOPView is never null here, because getLocationDatum is only called after the
        // click handler has created the picker.
        mLocationOPView.setPicker(provinces, cities, true);
        mLocationOPView.setCyclic(false, false, false);
        mLocationOPView.show();
    }

    /**
     * Null until the gender picker is first built; its listener only fires after that, so the
     * lookup never sees null.
     */
    private ArrayList<String> mGenderList;

    private OptionsPickerView.OnOptionsSelectListener mOnLocationOptionsSelectListener = new OptionsPickerView.OnOptionsSelectListener() {

        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            // Indexes map back through the cached lists: options1 = 2 and option2 = 0 give the
            // third province and that province's first city.
            mPresenter.updateLocation(mProvinceList.get(options1), mCityList.get(options1).get(option2));
        }
    };

    private TimePickerView.OnTimeSelectListener mOnBirthTimeSelectListener = new TimePickerView.OnTimeSelectListener() {

        @Override
        public void onTimeSelect(Date date) {
            // The picked date is turned into text with BIRTH_FORMAT before it is sent.
            mPresenter.updateBirthday(BIRTH_FORMAT.format(date));
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // A null result leaves the screen unchanged.
        if (userInfo == null) return;
        // True only when the user type is exactly "musician"; a null type gives false.
        mIsMusician = "musician".equals(userInfo.getType());

        mNickname = userInfo.getNickname();
        mTvNickname.setText(mNickname);
        // The avatar is requested at the scaled size 300 through ImageUtil rather than at full
        // size.
        mSdvHeadPortrait.setImageURI(ImageUtil.getImageScaleUrl(userInfo.getHeadImgUrl(), 300));
        mTvBirth.setText(userInfo.getBirthday());
        mTvGender.setText(userInfo.getSex());
        mDeclaration = userInfo.getDeclaration();
        mTvMusicDeclaration.setText(mDeclaration);
        // Location is only written when a province is present, so an empty province leaves the
        // text view as the layout set it.
        if (!TextUtils.isEmpty(userInfo.getProvinceName())) {
            mTvLocation.setText(userInfo.getProvinceName() + "-" + userInfo.getCityName());
        }
    }

    @Override
    public void showUserBirthday(String birth) {
        mTvBirth.setText(birth);
    }

    @Override
    public void showUserLocation(String location, String city) {
        // Joined with a hyphen, the same format showUserInfo uses.
        mTvLocation.setText(location + "-" + city);
    }

    @Override
    public void showUserGender(String sex) {
        mTvGender.setText(sex);
    }

    private void registerRxBus() {
        // Success events from the nickname screen update the cached nickname and its text view;
        // the subscription is added to mSubscriptions, a collection this class does not declare.
        Subscription subscription = RxBusUtil.getDefault().toObservable(EventManager.SetNicknameSuccessEvent.class)
                .subscribe(new Action1<EventManager.SetNicknameSuccessEvent>() {
                    @Override
                    public void call(EventManager.SetNicknameSuccessEvent event) {
                        mNickname = event.getNickname();
                        mTvNickname.setText(mNickname);
                    }
                });
        mSubscriptions.add(subscription);

        // Success events from the declaration screen update mDeclaration and its text, so a later
        // edit opens with the new value.
        subscription = RxBusUtil.getDefault().toObservable(EventManager.SetMusicDeclarationSuccessEvent.class)
                .subscribe(new Action1<EventManager.SetMusicDeclarationSuccessEvent>() {
                    @Override
                    public void call(EventManager.SetMusicDeclarationSuccessEvent event) {
                        mDeclaration = event.getMusicDeclaration();
                        mTvMusicDeclaration.setText(mDeclaration);
                    }
                });
        mSubscriptions.add(subscription);
    }
}
