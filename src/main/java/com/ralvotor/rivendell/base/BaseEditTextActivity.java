/*
 * Base screen for editing one text field. Subclasses supply the hint, initial text, length limit,
 * multi-line mode and save action. The "save" button trims the text and passes it to saveText.
 * When the limit is positive, a watcher counts characters outside \x00-\xff as two and all others
 * as one, shows "count/limit", and trims characters that go over the limit.
 */
package com.ralvotor.rivendell.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.util.ToolUtil;
import com.ralvotor.rivendell.widget.EmojiFilter;

/**
 * 一个简单的带有EditText的基类Activity
 *
 */
public abstract class BaseEditTextActivity extends BaseActivity {

	@BindView(R.id.tvRight)
	TextView mTvRight;
	@BindView(R.id.etContent)
	EditText mEtContent;
	@BindView(R.id.tvLimit)
	TextView mTvLimit;
	private int mLimit;
	/**
	 * Last count shown in the limit label, returned by getCharNumber.
	 */
	private int mCurrentCharNum;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_base_edittext;
	}

	/**
	 * 获取EditText 提示文案的id
	 *
	 * @return hint id
	 */
	protected abstract int getHintId();

	/**
	 * 获取EditText的初始化文字
	 *
	 * @return init text
	 */
	protected abstract String getInitText();

	/**
	 * 获取输入内容限制
	 *
	 * @return 限制数量，不大于0 : 无限制
	 */
	protected abstract int getTextLimit();

	/**
	 * 是否可有多行输入
	 *
	 * @return 是否可有多行输入
	 */
	protected abstract boolean isMutiRowEditText();

	/**
	 * 保存
	 *
	 * @param content
	 */
	protected abstract void saveText(String content);

	/**
	 * 保存
	 */
	@OnClick(R.id.tvRight)
	void eventSave() {
		closeKeyboard();
		// Leading and trailing whitespace is trimmed before the text is saved.
		saveText(mEtContent.getText().toString().trim());
	}
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// super.onCreate must run first because it sets the layout and binds the fields used
		// below.
		super.onCreate(savedInstanceState);
		mTvRight.setText(R.string.save);
		if (getHintId() > 0) {
			mEtContent.setHint(getHintId());
		}
		if (isMutiRowEditText()) {
			mEtContent.setSingleLine(false);
			mEtContent.setGravity(Gravity.TOP);
			// Multi-line mode fixes the height at 88dp and uses the left padding on all four
			// sides.
			mEtContent.getLayoutParams().height = ToolUtil.dip2px(this, 88.0F);
			int padding = mEtContent.getPaddingLeft();
			mEtContent.setPadding(padding, padding, padding, padding);
		}
		mLimit = getTextLimit();
		// The watcher is attached only when the limit is positive. A limit of 0 or less hides the
		// counter.
		if (mLimit > 0) {
			setLimitText(0);
			mEtContent.addTextChangedListener(mTextWatcher);
		} else {
			mTvLimit.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(getInitText())) {
			// Set after the watcher is attached, so the counter and the limit already apply to the
			// initial text.
			mEtContent.setText(getInitText());
			mEtContent.requestFocus();
		}
		// 添加EditText禁止Emoji输入
		InputFilter[] filters = {new EmojiFilter()};
		// setFilters replaces the whole filter array, so the emoji filter ends up as the only
		// filter.
		mEtContent.setFilters(filters);
	}

	private void setLimitText(int num) {
		mCurrentCharNum = num;
		mTvLimit.setText(num + "/" + mLimit);
	}

	public int getCharNumber() {
		return mCurrentCharNum;
	}

	public EditText getEtContent() {
		return mEtContent;
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		private int mRealLength;
		private String mText;
		private char[] mTextCharArray;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

		}

		private void calculate() {
			mRealLength = 0;
			mText = mEtContent.getText().toString().trim();
			mRealLength = getRealLength(mText);
			mTextCharArray = mText.toCharArray();
		}

		/*
                取字符串长度 把双字符的替换为两个单字符 再求长度
                 */
		private int getRealLength(String strEnglish) {
			if (strEnglish == null || strEnglish.length() == 0) {
				return 0;
			}
			// Example: "ab中" becomes "ab**", then "****", so its length is 4.
			String temp = strEnglish.replaceAll("[^\\x00-\\xff]", "**");
			temp = temp.replaceAll("[\\x00-\\xff]", "*");
			if (temp == null) {
				return 0;
			}
			return temp.length();
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (TextUtils.isEmpty(mEtContent.getText())) {
				setLimitText(0);
				return;
			}
			calculate();
			if (mRealLength > mLimit) {
				// Finds the trimmed text inside s and deletes the character just before its end,
				// which is the last non-whitespace character. Editing s here fires
				// afterTextChanged again, so one character is removed per pass until the count
				// fits. For example, with a limit of 4, "ab中c" has a length of 5, and "c" is
				// removed to leave a length of 4.
				int end = s.toString().indexOf(mText) + mTextCharArray.length;
				s.delete(end - 1, end);
				calculate();
			}
			setLimitText(mRealLength);
		}
	};
}
