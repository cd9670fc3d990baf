/*
 * Base screen for search pages. After super.onCreate, the activity registers itself as the input
 * box's text watcher and editor-action listener. Typing shows or hides the clear button. The clear
 * button empties the box, which hides the button again through the watcher. The keyboard search
 * action or Enter hands off to the subclass's keySearch and then closes the keyboard.
 */
package com.ralvotor.rivendell.ui.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseShareActivity;

/**
 * 描述: 搜索的父类
 */

public abstract class SearchActivity extends BaseShareActivity implements TextWatcher, TextView.OnEditorActionListener {

    @BindView(R.id.etContent)
    protected EditText mContent;
    @BindView(R.id.ivClose)
    protected View mClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContent is used right after super.onCreate returns, so its binding must already be done
        // by then.
        mContent.addTextChangedListener(this);
        mContent.setOnEditorActionListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int start, int count) {
        // 不需要此处的变化
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int before, int count) {
        // An empty box, such as after clear() sets "", hides the clear button; any character shows
        // it.
        if (s == null || "".equals(s.toString())) {
            mClear.setVisibility(View.GONE);
        } else {
            mClear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 不需要此处的变化
    }

    @OnClick(R.id.ivClose)
    public void clear(View view) {
        mContent.setText("");
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Either the IME search action or a hardware Enter key counts as a search; returning true
        // marks the event consumed so the editor does nothing more with it.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            keySearch();
            closeKeyboard();
            return true;
        }
        return false;
    }

    /**
     * Runs on the search action; the subclass reads mContent and starts the query.
     */
    protected abstract void keySearch();
}
