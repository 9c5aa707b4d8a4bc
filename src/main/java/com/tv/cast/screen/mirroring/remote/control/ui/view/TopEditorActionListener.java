/*
 * Handles the top search box's submit action. Any submit key loads the typed text and hides the
 * top box. It then shows the address bar filled with the activity's current URL and closes the
 * keyboard. Returning true consumes the action; any other action returns false so the framework's
 * default handling runs.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tv.cast.screen.mirroring.remote.control.ui.activity.WebCastActivity;

/**
 * Search / go key of the top search box (the browser opened from the web tab's search field):
 * loads the text as an address or a search, then switches to the address bar.
 */
public class TopEditorActionListener implements TextView.OnEditorActionListener {
    public final WebCastActivity activity;

    public TopEditorActionListener(WebCastActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME search, go and done all count as a submit, as does a hardware Enter key. Only the
        // Enter key-down counts, so the matching key-up does not submit a second time.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.loadUrl(activity.etTop.getText().toString().trim(), true);
            // INVISIBLE rather than GONE keeps the top box's layout space while the address bar
            // takes its place.
            activity.mClTop.setVisibility(View.INVISIBLE);
            activity.mClSearch.setVisibility(View.VISIBLE);
            // The address bar shows activity.currentUrl as it stands after loadUrl returns.
            activity.etSearch.setText(activity.currentUrl);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is closed through the editor's own window token, and focus is cleared
            // so that it does not reopen.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            activity.etTop.clearFocus();
            return true;
        }
        return false;
    }
}
