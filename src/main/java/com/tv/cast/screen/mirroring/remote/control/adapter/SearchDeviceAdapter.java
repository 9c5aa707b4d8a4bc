/*
 * Lists discovered cast devices in a RecyclerView and drives connecting to and disconnecting from
 * them through the CastManager singleton. connectTo drops any current connection, attaches
 * deviceListener to the chosen device, connects and starts a timeout timer. deviceListener then
 * records the outcome in CastManager, posts a ConnectionStateEvent on EventBus and, through
 * uiHandler, redraws the row held in selectedHolder. The two pairing dialogs are built once in the
 * constructor, shown from onPairingRequired according to the pairing type, and closed by
 * dismissDialogs. onBindViewHolder points selectedHolder at whichever recycled holder is showing
 * the connected device, so icon updates land on the visible row.
 */
package com.tv.cast.screen.mirroring.remote.control.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastStateEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ConnectTimeoutTimer;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ConnectionStateEvent;
import com.tv.cast.screen.mirroring.remote.control.ui.view.DeviceDisconnectClickListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.DeviceItemClickListener;
import org.greenrobot.eventbus.EventBus;
import com.tv.cast.screen.mirroring.remote.control.ui.view.EventTracker;
import com.tv.cast.screen.mirroring.remote.control.ui.view.ButtonAnimator;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PairingAlertCancelListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PairingCodeCancelListener;
import com.tv.cast.screen.mirroring.remote.control.ui.view.PairingCodeConfirmListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchDeviceAdapter extends RecyclerView.Adapter<SearchDeviceAdapter.DeviceViewHolder> {

    public final Activity activity;
    /**
     * Rows in display order; setDevices replaces the whole list, and onBindViewHolder indexes it
     * by adapter position.
     */
    public final List<ConnectableDevice> devices = new ArrayList<>();
    public ConnectableDevice pendingDevice;
    /**
     * Row that connection results are drawn on; connectTo sets it, and so does binding the
     * connected device. uiHandler uses it without a null check, so messages must only follow one
     * of those.
     */
    public DeviceViewHolder selectedHolder;
    public DeviceViewHolder lastHolder;

    // what == 1: device connected, what == 2: device disconnected
    @SuppressLint("HandlerLeak")
    public final Handler uiHandler = new Handler(){
        // Listener callbacks post here instead of touching views directly, so icon changes run on
        // the thread whose Looper created the adapter. A connected message is ignored unless
        // CastManager still reports a connection when it is handled.
        @Override
        public void handleMessage(@NonNull Message msg) {
            if(msg.what == 1 && CastManager.getInstance().isConnected()){
                updateConnectedIcon(selectedHolder, true);
            }else if(msg.what == 2){
                updateConnectedIcon(selectedHolder, false);
            }
        }
    };
    @Nullable
    public AlertDialog pairingAlertDialog;
    @Nullable
    public AlertDialog pairingCodeDialog;
    /**
     * Weakly held timer for the current connection attempt; cancelConnectTimeout cancels it and
     * sets the field to null.
     */
    public WeakReference<CountDownTimer> connectTimeoutTimer;

    /**
     * A single instance is registered on each device this adapter connects to, and every
     * removeListener call passes this same object so those registrations can be detached.
     */
    public final ConnectableDeviceListener deviceListener = new ConnectableDeviceListener() {
        @Override
        public void onDeviceReady(ConnectableDevice device) {
            // The device is stored in CastManager before message 1 is sent, because handleMessage
            // runs later and checks CastManager.isConnected() at that point.
            CastManager.getInstance().setConnectedDevice(device);
            uiHandler.sendEmptyMessage(1);
            dismissDialogs();
            CastManager.connecting = false;
            EventBus.getDefault().post(new ConnectionStateEvent(true));
            EventTracker.logEvent("connect_success");
        }

        @Override
        public void onDeviceDisconnected(ConnectableDevice device) {
            CastManager.getInstance().setConnectedDevice(null);
            uiHandler.sendEmptyMessage(2);
            dismissDialogs();
            EventBus.getDefault().post(new ConnectionStateEvent(false));

        }

        @Override
        public void onPairingRequired(ConnectableDevice device, DeviceService service, DeviceService.PairingType pairingType) {
            // FIRST_SCREEN gets the message dialog with only a cancel button, PIN_CODE and MIXED
            // get the dialog with a text field, and NONE shows nothing. Each show is skipped once
            // the activity is finishing.
            switch (pairingType) {
                case FIRST_SCREEN:
                    if (!activity.isFinishing() && pairingAlertDialog != null) pairingAlertDialog.show();
                    break;
                case PIN_CODE:
                case MIXED:
                    if (!activity.isFinishing() && pairingCodeDialog != null) pairingCodeDialog.show();
                    break;
                case NONE:
                    break;
            }
        }

        @Override
        public void onConnectionFailed(ConnectableDevice device, ServiceCommandError error) {
            // Tears down only the device CastManager holds as connected: it removes the listener,
            // disconnects and clears the record. The device passed to this callback is not touched
            // here.
            if(CastManager.getInstance().connectedDevice != null){
                CastManager.getInstance().connectedDevice.removeListener(deviceListener);
                CastManager.getInstance().connectedDevice.disconnect();
                CastManager.getInstance().setConnectedDevice(null);
            }
        }

        @Override
        public void onCapabilityUpdated(ConnectableDevice device, List<String> added, List<String> removed) {
        }
    };

    /**
     * Builds both pairing dialogs up front so onPairingRequired only has to show them.
     * setCancelable(false) means back presses and outside taps do not close them; only their
     * buttons or dismissDialogs do.
     */
    public SearchDeviceAdapter(Activity activity) {
        this.activity = activity;
        pairingAlertDialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.pairing_alert_dialog_title))
                .setMessage(activity.getString(R.string.pairing_alert_dialog_message))
                .setNegativeButton(activity.getString(R.string.pairing_alert_dialog_cancel), new PairingAlertCancelListener(this))
                .setCancelable(false)
                .create();
        // Text field for the pairing code; the same EditText and InputMethodManager are handed to
        // both button listeners of the code dialog.
        EditText userInput = new EditText(activity);
        userInput.setInputType(InputType.TYPE_CLASS_TEXT);
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        pairingCodeDialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.pairing_code_dialog_title))
                .setView(userInput)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.pairing_alert_dialog_ok), new PairingCodeConfirmListener(userInput, imm))
                .setNegativeButton(activity.getString(R.string.pairing_alert_dialog_cancel), new PairingCodeCancelListener(this,imm,userInput))
                .create();
    }

    /**
     * Both branches set both views, so a recycled holder never keeps the previous row's state.
     * GONE also removes the disconnect button from the layout.
     */
    public final void updateConnectedIcon(DeviceViewHolder holder, boolean connected) {
        if (connected) {
            holder.icon.setImageResource(R.drawable.cast_to_connected);
            holder.disconnectButton.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setImageResource(R.drawable.cast_to_device);
            holder.disconnectButton.setVisibility(View.GONE);
        }
    }

    /**
     * Closes any pairing dialog, then removes deviceListener before disconnect() and clears
     * CastManager itself, so this path does not depend on onDeviceDisconnected.
     */
    public void disconnectDevice() {
        dismissDialogs();
        if (CastManager.getInstance().connectedDevice != null) {
            CastManager.getInstance().connectedDevice.removeListener(deviceListener);
            CastManager.getInstance().connectedDevice.disconnect();
            CastManager.getInstance().setConnectedDevice(null);
        }
    }

    /**
     * The isShowing and isFinishing guards make this a no-op when no dialog is open or the
     * activity is closing. It is called from the listener callbacks, from disconnectDevice and on
     * the other paths that end a connection.
     */
    public final void dismissDialogs() {
        if (!activity.isFinishing() && pairingAlertDialog != null && pairingAlertDialog.isShowing()) {
            pairingAlertDialog.dismiss();
        }
        if (!activity.isFinishing() && pairingCodeDialog != null && pairingCodeDialog.isShowing()) {
            pairingCodeDialog.dismiss();
        }
    }


    @NonNull
    public DeviceViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_cast_to, parent, false);

        return new DeviceViewHolder(view);
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list have
     * no effect until the next call; an empty list clears the display.
     */
    public void setDevices(List<ConnectableDevice> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {

        // The last row hides its divider line, and INVISIBLE keeps its space. Holders are
        // recycled, so every other row must set it back to VISIBLE.
        if (position == devices.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        ConnectableDevice device = devices.get(position);
        // A row counts as connected only when CastManager has a connection and its stored id
        // equals this device's id. This relies on connectedDeviceId being non-null whenever
        // isConnected() is true.
        boolean connected = CastManager.getInstance().isConnected() && CastManager.getInstance().connectedDeviceId.equals(device.getId());
        holder.nameView.setText(device.getFriendlyName());
        holder.typeView.setVisibility(View.VISIBLE);

        // Roku devices get a fixed label. Other service ids are shown as they are, and a null id
        // shows empty text instead of "null".
        if("Roku".equals(device.getServiceId())) {
            holder.typeView.setText("Roku Channel");
        }else{
            holder.typeView.setText(device.getServiceId() != null ? device.getServiceId() : "");
        }

        // The holder now showing the connected device becomes selectedHolder, since holders are
        // recycled.
        if (connected) {
            // Registers deviceListener on the connected device each time its row is bound, so that
            // device's callbacks reach this adapter.
            selectedHolder = holder;
            device.addListener(deviceListener);
        }
        updateConnectedIcon(holder, connected);

        ButtonAnimator.animate(holder.disconnectButton);

        // Each bind replaces the recycled holder's click listeners with new ones tied to this
        // row's device and holder.
        holder.itemView.setOnClickListener(new DeviceItemClickListener(this, device, holder));
        holder.disconnectButton.setOnClickListener(new DeviceDisconnectClickListener(this, device));
    }

    public final void connectTo(DeviceViewHolder holder, ConnectableDevice device) {
        // Tears down the previous device first and posts a sticky CastStateEvent(false), which
        // EventBus also delivers to subscribers that register later.
        if(CastManager.getInstance().connectedDevice!=null){
            CastManager.getInstance().connectedDevice.removeListener(deviceListener);
            CastManager.getInstance().connectedDevice.disconnect();
            EventBus.getDefault().postSticky(new CastStateEvent(false));
            CastState.setDevice(null);
        }
        // Any pending timeout from an earlier attempt is cancelled before the new attempt starts,
        // so an old timer cannot fire during this connection.
        cancelConnectTimeout();
        device.removeListener(deviceListener);
        device.disconnect();
        // selectedHolder is set before connect(), so a callback that arrives during connect
        // already targets the row that was tapped.
        selectedHolder = holder;
        device.addListener(deviceListener);
        device.connect();
        // 3 s timeout, ticking every 100 ms
        // The local reference keeps the timer from being collected before it starts.
        CountDownTimer timer = connectTimeoutTimer == null ? null : connectTimeoutTimer.get();
        if (timer == null) {
            connectTimeoutTimer = new WeakReference<>(timer = new ConnectTimeoutTimer(this, 3000L, 100L));
        }
        // Calling cancel() before start() restarts the countdown from the full 3000 ms.
        timer.cancel();
        timer.start();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not repeat the
     * findViewById calls.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public TextView typeView;
        public TextView disconnectButton;
        public View divider;

        public DeviceViewHolder(@NonNull View view) {
            super(view);
            this.icon = view.findViewById(R.id.device_icon);
            this.nameView = view.findViewById(R.id.device_name);
            this.typeView = view.findViewById(R.id.device_type);
            this.disconnectButton = view.findViewById(R.id.disconnect_btn);
            this.divider = view.findViewById(R.id.v_item_device);
        }
    }

    /**
     * Does nothing when no timer is held or the timer has already been collected; in the collected
     * case the field keeps its cleared reference.
     */
    public final void cancelConnectTimeout() {
        if (connectTimeoutTimer != null && connectTimeoutTimer.get() != null) {
            connectTimeoutTimer.get().cancel();
            connectTimeoutTimer = null;
        }
    }
}
