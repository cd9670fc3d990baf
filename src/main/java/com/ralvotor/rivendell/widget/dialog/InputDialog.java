/*
 * A bottom-anchored DialogFragment for typing a comment or reply, optionally tied to a song or
 * radio station. The getInstance factories pack the reply target, song and length limit into
 * arguments, which onCreate reads. onCreateView inflates and binds the layout once, and initView
 * fills in the hint, the title and any cached draft. A TextWatcher weights CJK characters double,
 * trims overflow and drives the counter and Send button. Send hands the text and song id to
 * TextInputDone, and a dismissal reports the remaining text to DialogDismiss, when one is set, so
 * the caller can cache it and pass it back through setCacheStr.
 */
package com.ralvotor.rivendell.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.util.ToolUtil;

public class InputDialog extends DialogFragment {
    public static final String REPLY_TO = "reply_to";
    public static final String SONG = "song";
    public static final String TEXT_LIMIT = "text_limit";

    @BindView(R.id.ivClose)
    ImageView mIvClose;
    @BindView(R.id.etContent)
    EditText mEtContent;
    @BindView(R.id.tvLimit)
    TextView mTvLimit;
    @BindView(R.id.btnSend)
    Button mBtnSend;
    @BindView(R.id.tvSongName)
    TextView mTvSongName;
    /**
     * Maximum weighted length; 300 unless the TEXT_LIMIT argument overrides it.
     */
    private int mTextLimit = 300;
    private int mCurrentCharNum;
    private String mReplyText = "";
    private Song mSong = null;
    private View mInflate;
    private TextInputDone mTextInputDone;
    private DialogDismiss mDialogDismiss;

    /**
     * An empty argument bundle gives an empty reply target, no song and the default limit of 300.
     */
    public static InputDialog getInstance() {
        InputDialog dialog = new InputDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * No TEXT_LIMIT is stored here, so the limit stays 300; a null song is left out, which keeps
     * mSong null in onCreate.
     */
    public static InputDialog getInstance(String replyText, Song song) {
        InputDialog editCommentDialog = new InputDialog();
        Bundle args = new Bundle();
        args.putString(REPLY_TO, replyText);
        if (song != null)
            args.putParcelable(SONG, song);
        editCommentDialog.setArguments(args);
        return editCommentDialog;
    }

    public static InputDialog getInstance(String replyText, int textLimit) {
        InputDialog editCommentDialog = new InputDialog();
        Bundle args = new Bundle();
        args.putString(REPLY_TO, replyText);
        args.putInt(TEXT_LIMIT, textLimit);
        editCommentDialog.setArguments(args);
        return editCommentDialog;
    }

    public static InputDialog getInstance(String replyText) {
        return getInstance(replyText, 300);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Bundle arguments = getArguments();
        // Reads the arguments set by the getInstance factories; a missing REPLY_TO falls back to
        // an empty string, which selects the generic hint in initView.
        mReplyText = arguments.getString(REPLY_TO, "");
        if (arguments.containsKey(SONG))
            mSong = arguments.getParcelable(SONG);
        this.mTextLimit = arguments.getInt(TEXT_LIMIT, 300);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.InputDialog);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view is inflated, bound and initialised only once and then reused when the fragment
        // recreates its view, so initView and the cached draft apply only the first time.
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.dlg_base_input, container, false);
            ButterKnife.bind(this, mInflate);
            initView();
        }
        return mInflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window == null)
                return;
            // Full screen width, content height, pinned to the bottom, with a transparent window
            // background so only the layout's own drawing shows.
            DisplayMetrics dm = ToolUtil.getDisplayMetrics(getActivity());
            window.setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // mEtContent is still null if the view was never bound; after Send it has already been
        // cleared, so the listener receives an empty string.
        if (mDialogDismiss != null && mEtContent != null) {
            mDialogDismiss.dismiss(mEtContent.getText().toString());
        }
        super.onDismiss(dialog);
    }

    private void initView() {
        // Starts the counter at 0/limit with Send disabled before any hint, title or draft is
        // applied.
        setLimitText(0);
        mEtContent.addTextChangedListener(mTextWatcher);
        if (TextUtils.isEmpty(mReplyText))
            mEtContent.setHint(R.string.comment_et_hint);
        else
            mEtContent.setHint("回复" + mReplyText);
        if (mSong == null)
            mTvSongName.setVisibility(View.GONE);
        else {
            mTvSongName.setVisibility(View.VISIBLE);
            if (mSong.isStation())
                mTvSongName.setText(getString(R.string.inputdialog_title_radio, mSong.getSongName()));
            else
                mTvSongName.setText(getString(R.string.inputdialog_title_song, mSong.getSongName()));
        }
        // Restoring a draft with setText fires the watcher, so the counter and Send state match
        // it; the cursor is then moved to the end.
        if (!TextUtils.isEmpty(mLastStr)) {
            mEtContent.setText(mLastStr);
            mEtContent.setSelection(mLastStr.length());
        }
    }

    @OnClick({R.id.ivClose, R.id.btnSend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                getDialog().dismiss();
                break;
            case R.id.btnSend:
                // Messages without a song report an empty song id.
                String songId = mSong == null ? "" : mSong.getSongId();
                if (mTextInputDone != null) {
                    mTextInputDone.inputText(mEtContent.getText().toString(), songId);
                }
                // Clearing before dismissing means onDismiss passes an empty draft, so the
                // caller's cache is reset after a send.
                mEtContent.setText("");
                getDialog().dismiss();
                break;
        }
    }

    /**
     * Send is enabled for any non-zero weighted length; for example, num 4 with a limit of 300
     * shows 4/300.
     */
    private void setLimitText(int num) {
        if (num == 0) mBtnSend.setEnabled(false);
        else mBtnSend.setEnabled(true);
        this.mCurrentCharNum = num;
        mTvLimit.setText(mCurrentCharNum + "/" + mTextLimit);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        private int realLength;
        private String spStr;
        private char[] textCharArray;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Weighted length of the trimmed text, which stops early once past the limit, so
        // realLength ends at most two above mTextLimit. For example, "ab中" counts 1+1+2 = 4.
        // Whitespace-only text trims to empty and counts 0, which keeps Send disabled.
        private void calculate() {
            realLength = 0;
            spStr = mEtContent.getText().toString().trim();
            textCharArray = spStr.toCharArray();
            for (int i = 0, len = textCharArray.length; i < len; i++) {
                //中文占两个字符
                if (textCharArray[i] >= 0x4E00 && textCharArray[i] <= 0x9FBB) {
                    realLength += 2;
                } else {
                    realLength += 1;
                }
                if (realLength > mTextLimit) {
                    break;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(mEtContent.getText())) {
                setLimitText(0);
                return;
            }
            calculate();
            if (realLength > mTextLimit) {
                //删除超过的部分
                int end = s.toString().indexOf(spStr) + spStr.length();
                s.delete(end - 1, end);
                //计算删除后剩下的字符
                calculate();
            }
            setLimitText(realLength);
        }
    };
    private String mLastStr = "";

    /**
     * Takes effect only if set before the view is first created, since initView reads mLastStr
     * just once.
     */
    public void setCacheStr(String lastStr) {
        mLastStr = lastStr;
    }

    public void setTextInputDone(TextInputDone textInputDone) {
        mTextInputDone = textInputDone;
    }

    public void setDialogDismiss(DialogDismiss dialogDismiss) {
        mDialogDismiss = dialogDismiss;
    }

    public interface TextInputDone {
        void inputText(String content, String songId);
    }

    public interface DialogDismiss {
        void dismiss(String cacheStr);
    }
}
