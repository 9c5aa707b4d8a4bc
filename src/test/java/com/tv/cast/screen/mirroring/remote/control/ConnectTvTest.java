package com.tv.cast.screen.mirroring.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;
import com.tv.cast.screen.mirroring.remote.control.adapter.SearchDeviceAdapter;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.MainActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.activity.SearchDeviceActivity;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastManager;
import com.tv.cast.screen.mirroring.remote.control.ui.view.CastState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import tv.TvStandIn;

/** Find and connect a TV, install the Roku channel; then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTvTest {

    private static final int SSDP_PORT = 1901;
    // destroyed after each test, so that no screen of it hears the next test's events
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Runs before any screen is opened, so screens built by the test find the SSDP properties and
     * the Wi-Fi state already in place.
     */
    @Before
    public void setUp() throws Exception {
        System.setProperty("connectsdk.ssdp.address", "127.0.0.1");
        System.setProperty("connectsdk.ssdp.port", String.valueOf(SSDP_PORT));
        Context app = RuntimeEnvironment.getApplication();
        // The Wi-Fi info from TestPhone.onWifi gets the SSID the search screen shows;
        // findAndConnectTv checks that it reads HomeWifi.
        shadowOf(TestPhone.onWifi()).setSSID("HomeWifi");
        // The connectivity service reports a connected Wi-Fi network, built by wifiInfo, as the
        // active one.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                wifiInfo(NetworkInfo.State.CONNECTED));
        // the app's state is static and outlives a test
        CastManager.getInstance().setConnectedDevice(null);
        // connecting is asserted true and false by the timeout and pairing tests, so each must
        // start from false.
        CastManager.connecting = false;
        // With no cached media, a connect shows the first-cast rating dialog, which
        // findAndConnectTv asserts.
        CastState.setCachedMedia(null);
    }

    @After
    public void tearDown() {
        TvStandIn.stop();
        // screens holds the newest controller first, so the search screen is paused, stopped and
        // destroyed before the MainActivity that opened it.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * The detailed state follows state: CONNECTED maps to CONNECTED, any other state to
     * DISCONNECTED. The type is TYPE_WIFI, the subtype 0, and the info is marked available.
     */
    private static NetworkInfo wifiInfo(NetworkInfo.State state) {
        return ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                        ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state);
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** A tap; the idle lets ButterKnife's debounced buttons take the next one. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup takes the activity through create, start, resume and visible; the controller goes to
     * the front of screens for tearDown's newest-first order.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(0, controller);
        return controller.get();
    }

    /** Opens the search screen from MainActivity's cast button, as a user does. */
    private SearchDeviceActivity openSearchFromMain() {
        // MainActivity takes a null intent; the idle runs the work its start posted before the
        // cast button is clicked.
        MainActivity main = open(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.cast_btn).performClick();
        // Robolectric records the intent instead of starting the screen, so the test checks its
        // target and builds SearchDeviceActivity from that same intent.
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchDeviceActivity.class.getName(), search.getComponent().getClassName());
        return open(SearchDeviceActivity.class, search);
    }

    private static SearchDeviceAdapter.DeviceViewHolder row(SearchDeviceActivity search, int position)
            throws InterruptedException {
        // A row exists only after discovery has reached the adapter and the list has laid it out,
        // so the holder is awaited rather than read at once.
        waitFor("the TV is listed", () -> search.mDevicesRv.findViewHolderForAdapterPosition(position) != null);
        return (SearchDeviceAdapter.DeviceViewHolder) search.mDevicesRv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void findAndConnectTv() throws Exception {
        TvStandIn.start(8060, SSDP_PORT, true);
        SearchDeviceActivity search = openSearchFromMain();
        assertEquals("HomeWifi", search.mWifiName.getText().toString());

        SearchDeviceAdapter.DeviceViewHolder row = row(search, 0);
        assertEquals(TvStandIn.FRIENDLY_NAME, row.nameView.getText().toString());
        assertEquals("Roku Channel", row.typeView.getText().toString());
        assertEquals(View.GONE, row.disconnectButton.getVisibility());

        // The connect finishes off the main thread, so the visible disconnect button is awaited
        // rather than checked at once.
        row.itemView.performClick();
        waitFor("the row shows connected", () -> row.disconnectButton.getVisibility() == View.VISIBLE);
        assertTrue(CastManager.getInstance().isConnected());
        assertEquals(search.getString(R.string.device_is_connected), ShadowToast.getTextOfLatestToast());
        assertTrue("no pending media: the first-cast rating", ShadowDialog.getLatestDialog().isShowing());

        // One idle after the disconnect click is all this test allows before the row and
        // CastManager must read as disconnected.
        row.disconnectButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row.disconnectButton.getVisibility());
        assertFalse(CastManager.getInstance().isConnected());

        // Refresh shows the tips view at once; discovery then runs again, and the single TV must
        // be back in the adapter with the list visible.
        search.findViewById(R.id.refresh_btn).performClick();
        assertEquals(View.VISIBLE, search.mTipsView.getVisibility());
        waitFor("listed again after refresh", () -> search.adapter.getItemCount() == 1
                && search.mDevicesRv.getVisibility() == View.VISIBLE);

        // A NETWORK_STATE_CHANGED broadcast carrying a disconnected Wi-Fi info swaps the scroll
        // view for the Wi-Fi-lost view; the connected one undoes it, and the TV is listed again.
        Intent lost = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, wifiInfo(NetworkInfo.State.DISCONNECTED));
        search.sendBroadcast(lost);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.mWifiDisConnect.getVisibility());
        assertEquals(View.GONE, search.mScrollView.getVisibility());
        search.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, wifiInfo(NetworkInfo.State.CONNECTED)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, search.mWifiDisConnect.getVisibility());
        waitFor("listed again with Wi-Fi back", () -> search.adapter.getItemCount() == 1);
    }

    @Test
    public void installRokuChannelThenConnect() throws Exception {
        // With false, the row click leads to the InstallChannel dialog instead of a connect.
        TvStandIn.start(8060, SSDP_PORT, false);
        SearchDeviceActivity search = openSearchFromMain();
        row(search, 0).itemView.performClick();
        // The extra idle lets the dialog fragment's view be created before requireView, which
        // throws when there is none.
        waitFor("the install dialog opens",
                () -> search.getSupportFragmentManager().findFragmentByTag("InstallChannel") != null);
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) search.getSupportFragmentManager().findFragmentByTag("InstallChannel"))
                .requireView();
        waitFor("the channel's store page opens on the TV",
                () -> TvStandIn.CALLS.contains("POST /launch/11?contentID=" + TvStandIn.channelId));

        // The presses follow a user's order: Install, one PIN digit, delete, OK and Finish.
        // TvStandIn.CALLS keeps raw request lines, so a key is matched by method and path, e.g.
        // the 4 key as POST /keypress/Lit_4.
        tap(dialog.findViewById(R.id.tv_install_channel_install));
        waitFor("Install presses Select", () -> TvStandIn.channelInstalled);
        tap(dialog.findViewById(R.id.tv_install_channel_num4));
        tap(dialog.findViewById(R.id.iv_install_channel_del));
        tap(dialog.findViewById(R.id.tv_install_channel_ok));
        waitFor("the PIN digit, Backspace and OK reach the TV", () -> TvStandIn.CALLS.contains("POST /keypress/Lit_4")
                && TvStandIn.CALLS.contains("POST /keypress/Backspace"));
        tap(dialog.findViewById(R.id.tv_install_channel_finish));

        // Finish ends with a connect and a launch of the channel by its id, both awaited since
        // they complete off the main thread.
        waitFor("Finish connects the TV", () -> CastManager.getInstance().isConnected());
        waitFor("the channel is started", () -> TvStandIn.CALLS.contains("POST /launch/" + TvStandIn.channelId));
    }

    /** A TV of another kind: it answers no connect, and keeps the pairing key it is sent. */
    static class OtherTvService extends DeviceService {
        /**
         * Returned as the service name, which decides how the search screen treats the device,
         * e.g. AirPlay is not listed and a Chromecast removal is ignored.
         */
        final String name;
        /**
         * Set only by sendPairingKey; pairingDialogsPerPairingType reads it to see what code the
         * PIN dialog sent.
         */
        String pairingKey;

        OtherTvService(String name) {
            super("127.0.0.1", 1);
            this.name = name;
        }

        @Override public String getServiceName() { return name; }
        @Override public boolean hasCapability(String capability) { return false; }
        /**
         * Never calls the listener, so a connect to this TV stays pending until the screen's
         * timeout or a pairing request.
         */
        @Override public void connect(ResponseListener<Object> listener) { }
        @Override public void disconnect() { }
        @Override public void sendPairingKey(String pairingKey) { this.pairingKey = pairingKey; }
        @Override public void cancelPairing() { }
        @Override public void closeLaunchSession(LaunchSession session, ResponseListener<Object> listener) { }
    }

    /**
     * Each call makes a new device object with a fresh OtherTvService, so two calls with the same
     * id give distinct objects with equal ids.
     */
    private static ConnectableDevice tv(String id, String service) {
        return new ConnectableDevice(id, "127.0.0.1", id, "model", new OtherTvService(service));
    }

    @Test
    public void eachTvListedOnceNoAirServicesChromecastRemovalsIgnored() {
        SearchDeviceActivity search = open(SearchDeviceActivity.class, null);
        ConnectableDevice roku = tv("roku", "Roku");
        ConnectableDevice chromecast = tv("cc", "Chromecast");
        search.discoveryListener.onDeviceAdded(search.discoveryManager, roku);
        // A second object with id roku must not add a row, and the AirPlay one must not be listed,
        // leaving Roku and Chromecast: 2 rows.
        search.discoveryListener.onDeviceAdded(search.discoveryManager, tv("roku", "Roku"));
        search.discoveryListener.onDeviceAdded(search.discoveryManager, tv("air", "AirPlay"));
        search.discoveryListener.onDeviceAdded(search.discoveryManager, chromecast);
        assertEquals(2, search.adapter.getItemCount());

        // The Chromecast removal is ignored while the Roku's takes its row, so the one left is cc.
        search.discoveryListener.onDeviceRemoved(search.discoveryManager, chromecast);
        search.discoveryListener.onDeviceRemoved(search.discoveryManager, roku);
        assertEquals(1, search.adapter.getItemCount());
        assertEquals("cc", search.adapter.devices.get(0).getId());
    }

    @Test
    public void connectGivesUpAfterThreeSecondsUnlessPairing() throws Exception {
        SearchDeviceActivity search = open(SearchDeviceActivity.class, null);
        ConnectableDevice tv = tv("webos", "webOS TV");
        search.discoveryListener.onDeviceAdded(search.discoveryManager, tv);
        SearchDeviceAdapter.DeviceViewHolder row = row(search, 0);

        // tap idles only once, so the timeout has not run yet and connecting is still true.
        tap(row.itemView);
        assertTrue(CastManager.connecting);
        // At 2900 ms the timeout has not fired; 200 ms more, 3100 ms in all, passes the
        // three-second mark and connecting drops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(CastManager.connecting);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse("timed out", CastManager.connecting);

        tap(row.itemView);
        // A pairing request, here with a null service, keeps the second connect alive past the
        // timeout: after 4 seconds connecting is still true.
        search.adapter.deviceListener.onPairingRequired(tv, null, DeviceService.PairingType.FIRST_SCREEN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue("waits for the pairing", CastManager.connecting);
    }

    @Test
    public void pairingDialogsPerPairingType() throws Exception {
        SearchDeviceActivity search = open(SearchDeviceActivity.class, null);
        OtherTvService service = new OtherTvService("webOS TV");
        ConnectableDevice tv = new ConnectableDevice("webos", "127.0.0.1", "webos", "model", service);
        search.discoveryListener.onDeviceAdded(search.discoveryManager, tv);
        tap(row(search, 0).itemView);
        SearchDeviceAdapter adapter = search.adapter;

        // NONE opens neither dialog; both dialog fields must already be set, since isShowing is
        // called on them.
        adapter.deviceListener.onPairingRequired(tv, service, DeviceService.PairingType.NONE);
        assertFalse(adapter.pairingAlertDialog.isShowing() || adapter.pairingCodeDialog.isShowing());

        adapter.deviceListener.onPairingRequired(tv, service, DeviceService.PairingType.PIN_CODE);
        assertTrue(adapter.pairingCodeDialog.isShowing());
        ((EditText) shadowOf(adapter.pairingCodeDialog).getView()).setText(" 4711 ");
        // The entered text has spaces around it; the positive button must send it trimmed, so the
        // service holds 4711.
        tap(adapter.pairingCodeDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("the code reaches the TV", "4711", service.pairingKey);

        // MIXED also asks for a code. Its negative button ends the connect and takes the adapter's
        // listener off the device.
        adapter.deviceListener.onPairingRequired(tv, service, DeviceService.PairingType.MIXED);
        assertTrue(adapter.pairingCodeDialog.isShowing());
        tap(adapter.pairingCodeDialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(adapter.pairingCodeDialog.isShowing());
        assertFalse("cancel drops the connect", CastManager.connecting);
        assertFalse(tv.getListeners().contains(adapter.deviceListener));

        // The cancel cleared the connect, so a fresh tap starts a new one. FIRST_SCREEN shows the
        // alert rather than the code dialog, and its negative button also ends the connect.
        tap(row(search, 0).itemView);
        adapter.deviceListener.onPairingRequired(tv, service, DeviceService.PairingType.FIRST_SCREEN);
        assertTrue(adapter.pairingAlertDialog.isShowing());
        assertFalse(adapter.pairingCodeDialog.isShowing());
        tap(adapter.pairingAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(adapter.pairingAlertDialog.isShowing());
        assertFalse(CastManager.connecting);
    }
}
