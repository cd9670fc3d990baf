/*
 * Collects an application code for VIP access, where the text to show is passed in through the
 * "contact" intent extra. A non-empty entry goes to VIPApplySubmitPresenter, which finishes this
 * screen on success or calls showError to show a red rejection hint. The toolbar's right-hand text
 * closes the screen, because the back arrow is hidden.
 */
package com.ralvotor.rivendell.ui.apply.submit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;

public class VIPApplySubmitActivity extends BaseActivity implements VIPApplySubmitContract.View {

    @BindView(R.id.tvRight)
    TextView mSubmit;

    @BindView(R.id.etContent)
    EditText mEtContent;

    @BindView(R.id.tvContent)
    TextView mTvContent;

    @BindView(R.id.tvHint)
    TextView mTvHint;

    private VIPApplySubmitContract.Presenter mPresenter;

    /**
     * Opens this screen with the given text. The "contact" key must match the one read in
     * onCreate.
     */
    public static void launchActivity(Context context, String content) {
        Intent intent = new Intent(context, VIPApplySubmitActivity.class);
        intent.putExtra("contact", content);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_vip_apply_submit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter keeps this activity as its view, so it is created before any click can
        // call submit.
        mPresenter = new VIPApplySubmitPresenter(this);

        tvTitle.setText(getString(R.string.vip_apply));
        findViewById(R.id.ivBack).setVisibility(View.GONE);
        // The right toolbar text is relabelled and works as the only way out, since ivBack is
        // hidden on the line above.
        mSubmit.setText(getString(R.string.music_close_temporary));
        mTvContent.setText(getIntent().getStringExtra("contact"));
    }

    @OnClick({R.id.tvRight, R.id.btnSubmit})
    public void click(View view) {
        // Both bound views share this handler, so it branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.btnSubmit:
                String content = mEtContent.getText().toString();
                // Blank input is ignored without any message, so no request is sent for an empty
                // code.
                if (TextUtils.isEmpty(content)) return;
                mPresenter.submit(mEtContent.getText().toString());
                break;
            case R.id.tvRight:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showError() {
        // Colours the hint red and replaces its text, so the hint area also serves as the error
        // line.
        mTvHint.setTextColor(Color.parseColor("#ff3333"));
        mTvHint.setText(getString(R.string.vip_apply_code_wrong));
    }
}
