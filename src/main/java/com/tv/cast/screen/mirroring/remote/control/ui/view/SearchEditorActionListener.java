/*
 * Turns a submit from the address field into a page load. The trimmed text goes to the activity's
 * loadUrl, then the keyboard is hidden and the field loses focus.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.WebCastActivity;

/**
 * Search / go key of the browser's address bar: loads the text as an address or a search.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final WebCastActivity activity;

    public SearchEditorActionListener(WebCastActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event can be null for IME actions, hence the null check. For a hardware Enter only
        // the key-down counts, so one press does not load twice on down and up.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.loadUrl(activity.etSearch.getText().toString().trim(), true);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            activity.etSearch.clearFocus();
            // True consumes the action; false leaves other keys to default handling.
            return true;
        }
        return false;
    }
}
