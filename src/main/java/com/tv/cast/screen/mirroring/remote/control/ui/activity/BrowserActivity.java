/*
 * Screen for casting through a web browser: it shows an address the user can copy and waits for a
 * connection. On start it launches CastForegroundService unless a connected session exists or the
 * service is already running, posts a request to create the browser server, and after 300 ms runs
 * ServerStartRunnable. A "connection_success" event on EventBus marks the web cast connected in
 * the static CastManager flag, clears the manager's callback and opens MainActivity. Analytics
 * events record the display, the connection, and each stop that happens before a connection.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.activity;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.common.BaseActivity;
import com.tv.cast.screen.mirroring.remote.control.service.CastForegroundService;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastConnection;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastSession;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ConnectionEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.EventTracker;
import com.tv.cast.screen.mirroring.remote.control.ui.view.MainHandler;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ServerStartRunnable;
import com.tv.cast.screen.mirroring.remote.control.ui.view.StatusBarUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class BrowserActivity extends BaseActivity {

    @BindView(R.id.tv_browser_address)
    public TextView mAddress;

    @OnClick({R.id.iv_browser_back, R.id.tv_browser_copy})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_browser_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("", mAddress.getText()));
                Toast.makeText(BrowserActivity.this, getString(R.string.copy_ok), Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_browser_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ConnectionEvent event) {
        // Both type and value have to match; any other ConnectionEvent is ignored.
        if (event.type.equals("connection") && event.value.equals("connection_success")) {
            // The static flag is what onStop checks, so once it is set, no further "disconnect"
            // events are logged from any instance.
            CastManager.webCastConnected = true;
            CastManager.getInstance().setCallback(null);
            Bundle bundle = new Bundle();
            bundle.putBoolean("webConnected", true);
            Intent intent = new Intent(BrowserActivity.this, MainActivity.class);
            // MainActivity receives a Bundle under the "bundle" key, with webConnected set to
            // true.
            intent.putExtra("bundle", bundle);
            EventTracker.logEventWithParam("web_browser_cast_click", "connected");
            BrowserActivity.this.startActivity(intent);
        }
    }

    @Override
    public void initViews() {
        CastSession castSession = CastForegroundService.session;
        // Setup is skipped only when CastForegroundService already holds a session that is
        // connected; the session is cast to CastConnection to read that flag.
        if (!((castSession != null && ((CastConnection) castSession).connected))) {
            // Start the cast service unless it is already running
            boolean serviceRunning = false;
            // Any exception while listing services is swallowed and leaves serviceRunning false,
            // so a start is still attempted.
            try {
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                    if (CastForegroundService.class.getName().equals(info.service.getClassName())) {
                        serviceRunning = true;
                        break;
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
            if (!serviceRunning && !isFinishing()) {
                Intent intent = new Intent(this, CastForegroundService.class);
                // From Android O on, a background-capable start has to go through
                // startForegroundService, and the service must then promote itself to the
                // foreground.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
            // Posted whenever no connected session exists, whether or not this call started the
            // service.
            EventBus.getDefault().post("create_browser_server");
        }
        // Runs on every initViews, connected or not, 300 ms later on the main handler, with this
        // activity passed in.
        MainHandler.getHandler().postDelayed(new ServerStartRunnable(this), 300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public void initData() {
        // Opaque light grey in ARGB form.
        StatusBarUtils.setStatusBarColor(this, 0xfff2f3f8);
        EventTracker.logEvent("web_browser_cast_display");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Logs "disconnect" on every stop until a connection has set CastManager.webCastConnected.
        if (!CastManager.webCastConnected) {
            EventTracker.logEventWithParam("web_browser_cast_click", "disconnect");
        }
    }
}
