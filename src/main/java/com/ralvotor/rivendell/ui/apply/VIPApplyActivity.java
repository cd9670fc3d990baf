/*
 * Form screen for a VIP application, driven through a VIPApplyContract.Presenter. The user enters
 * a name, an account and an optional text of at most 140 characters, chooses one image, and picks
 * a status and an address in PickerActivity. Picker data is requested from the presenter on the
 * first tap and then cached in the PickerBean fields. Submitting checks every required field and
 * marks the missing ones as selected, which acts as the error highlight; editing or picking clears
 * that mark. After a valid submit, a chain of presenter and view callbacks runs: uploadImg,
 * sendImgId, getCityId, sendCityId, applyVIP. It ends in finishApply, which opens the submit
 * screen and closes this one.
 */
package com.ralvotor.rivendell.ui.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.data.bean.PickerBean;
import com.ralvotor.rivendell.data.bean.TypeBean;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.listener.KeyboardGlobalLayoutListener;
import com.ralvotor.rivendell.ui.apply.submit.VIPApplySubmitActivity;
import com.ralvotor.rivendell.ui.utilactivity.PhotoGalleryActivity;
import com.ralvotor.rivendell.ui.utilactivity.PickerActivity;
import com.ralvotor.rivendell.ui.utilactivity.SelectImageActivity;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:vip 申请
 */
public class VIPApplyActivity extends BaseActivity implements VIPApplyContract.View {
    @BindView(R.id.ivDefault)
    SimpleDraweeView mImg;
    @BindView(R.id.tvUserName)
    EditText mUserName;
    @BindView(R.id.tvMobile)
    TextView mMobile;
    @BindView(R.id.tvStatus)
    TextView mTvStatus;
    @BindView(R.id.tvAddress)
    TextView mTvAddress;
    @BindView(R.id.tvCount)
    TextView mCount;
    @BindView(R.id.llStatus)
    View mStatus;
    @BindView(R.id.llAddress)
    View mAddress;
    @BindView(R.id.vSpace)
    View vSpace;
    @BindView(R.id.etAccount)
    EditText mEtAccount;
    @BindView(R.id.etContent)
    EditText mEtContent;
    @BindView(R.id.tvRight)
    TextView mSubmit;

    /**
     * Picker request codes, matched in onActivityResult alongside
     * SelectImageActivity.CODE_SELECT_IMAGE and PhotoGalleryActivity.CODE_EDIT_IMAGE, so all four
     * must differ.
     */
    private final int CODE_ADDRESS = 1;
    private final int CODE_STATUS = 2;

    private VIPApplyContract.Presenter mPresenter;
    /**
     * The one chosen image. Null means none, and both the image click and the submit check test
     * for that.
     */
    private DiscImage mUploadImg;
    /**
     * Cached picker lists plus the selected indexes. These stay null until the presenter delivers
     * data.
     */
    private PickerBean<TypeBean> mStatusBean;
    private PickerBean<String> mAddressBean;
    /**
     * These flags are set only when a picker returns RESULT_OK, so a cached bean alone does not
     * count as a choice.
     */
    private boolean mStatusChosen;
    private boolean mAddressChosen;
    private KeyboardGlobalLayoutListener mKeyboardListener;

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, VIPApplyActivity.class));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_vip_apply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new VIPApplyPresenter(this);
        tvTitle.setText(getString(R.string.vip_apply));
        mSubmit.setText(getString(R.string.vip_apply_submit_btn));
        // loadUserInfo needs mPresenter, so the presenter is created first.
        mPresenter.loadUserInfo();
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = mEtContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    mCount.setText("0/140");
                } else {
                    // Text longer than 140 is cut and written back. That write fires this watcher
                    // again, and the second pass only updates the counter. For example, pasting
                    // 150 characters keeps the first 140 and shows "140/140".
                    if (content.length() > 140) {
                        content = content.substring(0, 140);
                        mEtContent.setText(content);
                    }
                    mCount.setText(content.length() + "/140");
                }
            }
        });
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing in the field clears the error highlight set by a failed submit.
                if (mEtAccount.isSelected()) {
                    mEtAccount.setSelected(false);
                }
            }
        });
        mUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mUserName.isSelected()) {
                    mUserName.setSelected(false);
                }
            }
        });
        mKeyboardListener = new KeyboardGlobalLayoutListener(this, vSpace);
    }

    @Override
    protected void onDestroy() {
        // Releases the keyboard layout listener created at the end of onCreate.
        mKeyboardListener.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.tvRight, R.id.llStatus, R.id.llAddress, R.id.ivDefault})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ivDefault:
                // With no image, the picker opens. With an image, a one-item preview opens at
                // index 0, and an empty list returned from it removes the image.
                if (mUploadImg == null) {
                    SelectImageActivity.launchActivity(this, 1, new ArrayList<>());
                } else {
                    List<DiscImage> results = new ArrayList<>();
                    results.add(mUploadImg);
                    PhotoGalleryActivity.launchActivity(this, 0, results, true);
                }
                break;
            case R.id.tvRight:
                // Every failed check ORs in 1, so any missing field makes result non-zero. All
                // checks still run, so every missing field is highlighted at once.
                int result = 0;
                if (TextUtils.isEmpty(mUserName.getText().toString())) {
                    result |= 1;
                    mUserName.setSelected(true);
                }
                if (!mAddressChosen) {
                    result |= 1;
                    mAddress.setSelected(true);
                }
                if (!mStatusChosen) {
                    result |= 1;
                    mStatus.setSelected(true);
                }
                if (mUploadImg == null) {
                    result |= 1;
                    mImg.setSelected(true);
                }
                if (TextUtils.isEmpty(mEtAccount.getText().toString())) {
                    result |= 1;
                    mEtAccount.setSelected(true);
                }
                if (result == 0) {
                    // Only the image upload starts here. The presenter continues the chain through
                    // sendImgId.
                    mPresenter.uploadImg(mUploadImg.getImgUrl());
                    showCoverLoadingView();
                }
                break;
            case R.id.llStatus:
                // The first tap fetches the data, and showTypePickView then caches it and opens
                // the picker. Later taps reuse the cache along with its last selection.
                if (mStatusBean == null) {
                    mPresenter.getStatusDatum();
                } else {
                    PickerActivity.launchActivity(this, CODE_STATUS, mStatusBean);
                }
                break;
            case R.id.llAddress:
                if (mAddressBean == null) {
                    mPresenter.getLocationDatum();
                } else {
                    PickerActivity.launchActivity(this, CODE_ADDRESS, mAddressBean);
                }
                break;
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        mUserName.setText(userInfo.getNickname());
        mMobile.setText(String.format(getString(R.string.vip_apply_mobile), userInfo.getMobile()));
    }

    @Override
    public void showTypePickView(ArrayList<TypeBean> options1Items, ArrayList<ArrayList<TypeBean>> options2Items) {
        // Built with no selection yet. Choosing happens in PickerActivity and comes back through
        // CODE_STATUS.
        mStatusBean = new PickerBean<>();
        mStatusBean.setTitle(getString(R.string.vip_apply_status_select));
        mStatusBean.setItem1(options1Items);
        mStatusBean.setItem2(options2Items);
        PickerActivity.launchActivity(this, CODE_STATUS, mStatusBean);
    }

    @Override
    public void showLocationPickView(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items) {
        mAddressBean = new PickerBean<>();
        mAddressBean.setTitle(getString(R.string.vip_apply_address_select));
        mAddressBean.setItem1(options1Items);
        mAddressBean.setItem2(options2Items);
        PickerActivity.launchActivity(this, CODE_ADDRESS, mAddressBean);
    }

    @Override
    public void finishApply(String contactWay) {
        // Finishing right after the launch removes the form from the back stack.
        VIPApplySubmitActivity.launchActivity(this, contactWay);
        finish();
    }

    @Override
    public void sendImgId(String img) {
        // Takes the second-level address at item2[select1][select2]. For example, select1 2 and
        // select2 0 read item2.get(2).get(0). Submit ran only if an address was chosen, so these
        // indexes come from a returned picker.
        mPresenter.getCityId(img, mAddressBean.getItem2().get(mAddressBean.getSelect1()).get(mAddressBean.getSelect2()));
    }

    @Override
    public void sendCityId(String img, String cityId) {
        // The application uses the id of the chosen second-level TypeBean, not its label.
        String authId = String.valueOf(mStatusBean.getItem2().get(mStatusBean.getSelect1()).get(mStatusBean.getSelect2()).getId());
        mPresenter.applyVIP(mUserName.getText().toString(), authId, cityId,
                mEtAccount.getText().toString(), mEtContent.getText().toString(), img);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 选择图片返回
            case SelectImageActivity.CODE_SELECT_IMAGE:
                try {
                    List<DiscImage> images;
                    if (resultCode == RESULT_OK) {
                        // Only the first returned image is kept. Exceptions, such as null data or
                        // an empty list, are caught and leave the previous image unchanged.
                        images = data.getParcelableArrayListExtra("result");
                        mUploadImg = images.get(0);
                        ImageUtil.loadLocalThumbnail(mImg, mUploadImg.getImgUrl());
                        mImg.setSelected(false);
                    }
                } catch (Exception e) {

                }
                break;
            // 图片预览返回
            case PhotoGalleryActivity.CODE_EDIT_IMAGE:
                try {
                    List<DiscImage> mImageList = data.getParcelableArrayListExtra("list");
                    // The image is removed only when the preview returns no list or an empty one.
                    // resultCode is not checked here.
                    if (mImageList == null || mImageList.size() == 0) {
                        mUploadImg = null;
                        mImg.setImageURI("");
                        mImg.setSelected(false);
                    }
                } catch (Exception e) {

                }
                break;
            case CODE_STATUS:
                if (resultCode == RESULT_OK) {
                    PickerBean<TypeBean> result = data.getParcelableExtra("result");
                    // For status, only the indexes are copied into the cached bean, so its item
                    // lists stay as first loaded.
                    mStatusBean.setSelect1(result.getSelect1());
                    mStatusBean.setSelect2(result.getSelect2());
                    List<ArrayList<TypeBean>> datum = mStatusBean.getItem2();
                    mTvStatus.setText(mStatusBean.getItem1().get(mStatusBean.getSelect1()) + "-" +
                            datum.get(mStatusBean.getSelect1()).get(mStatusBean.getSelect2()));
                    mStatus.setSelected(false);
                    mStatusChosen = true;
                }
                break;
            case CODE_ADDRESS:
                if (resultCode == RESULT_OK) {
                    // For address, the whole bean is replaced by the one the picker returned,
                    // including its lists.
                    mAddressBean = data.getParcelableExtra("result");
                    List<ArrayList<String>> addresses = mAddressBean.getItem2();
                    // The label is first level, a dash, then second level; for example, select1 1
                    // and select2 3 show item1[1] + "-" + item2[1][3].
                    mTvAddress.setText(mAddressBean.getItem1().get(mAddressBean.getSelect1()).toString() + "-" +
                            addresses.get(mAddressBean.getSelect1()).get(mAddressBean.getSelect2()));
                    mAddress.setSelected(false);
                    mAddressChosen = true;
                }
                break;
            default:
                break;
        }
    }
}
