/*
 * Checks the app's broadcast handling end to end. Each test starts a Device from StubData, sends a
 * broadcast under the RIS prefix and waits for the answer broadcast. It then checks the answer's
 * extras and the state kept by device.sdk, device.cats, device.monitor and device.rest. Several
 * tests change their StubData after start and rely on the running device seeing the change. Extras
 * are read with defaults opposite to the expected value, so a missing extra fails the assertion.
 */
package jp.co.velralio.advop.riservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.junit.Test;

import jp.co.velralio.advop.cats.CatsClient;
import jp.co.velralio.advop.riservice.zoo.AppliOfflineUtil;
import stubs.CatsServiceStub;
import stubs.Device;
import stubs.SdkServiceStub;
import stubs.StubData;

/**
 * Jobs 3 to 12, each from the broadcast that a web app sends.
 */
public class ServletAppReceiverTest extends DeviceTest {

    private static final String RIS = "jp.co.velralio.advop.riservice.";

    /** Sends the request and waits for the app's answer. */
    private Intent request(String action, Map<String, String> extras, String answer) {
        // Taken before sending, so await only looks at broadcasts sent after this request, and an
        // earlier answer cannot match.
        int after = device.sent().size();
        device.send(RIS + action, extras);
        // A 15 s wait leaves room for the app's own waits, such as the 10 s step wait that
        // busyTask outlasts.
        return device.await(RIS + answer, after, 15000);
    }

    @Test
    public void panelLockByKey() throws Exception {
        start(StubData.load());
        // The first key takes the panel lock through the SDK, so the SDK reports this package as
        // the holder.
        Intent first = request("PanelState.LOCK_PANEL_STATE", Map.of("KEY", "a"), "PanelState.RES_LOCK_PANEL_STATE");
        assertTrue(first.getBooleanExtra("RESULT", false));
        assertEquals(PKG, device.sdk.lockHolder(SdkServiceStub.PANEL));

        // Everything sent up to here is skipped, so only lock broadcasts caused by the second key
        // are counted.
        int sdkLocks = device.sent().size();
        Intent second = request("PanelState.LOCK_PANEL_STATE", Map.of("KEY", "b"), "PanelState.RES_LOCK_PANEL_STATE");
        assertTrue(second.getBooleanExtra("RESULT", false));
        // The second key is answered without a new SDK lock request, because the panel lock is
        // already held.
        assertEquals("answered at once", 0, count(SdkServiceStub.LOCK_PANEL_STATE, sdkLocks));

        device.send(RIS + "PanelState.UNLOCK_PANEL_STATE", Map.of("KEY", "a"));
        // Releasing key a leaves the lock held while key b still holds it; only the last key
        // releases it.
        assertEquals(PKG, device.sdk.lockHolder(SdkServiceStub.PANEL));
        device.send(RIS + "PanelState.UNLOCK_PANEL_STATE", Map.of("KEY", "b"));
        assertNull(device.sdk.lockHolder(SdkServiceStub.PANEL));
    }

    @Test
    public void refusedPanelLockHoldsNoKey() throws Exception {
        StubData data = StubData.load();
        // Another package holds the panel lock, so the app's lock request is refused.
        data.sdk.locks.put(SdkServiceStub.PANEL, "other.app");
        start(data);
        assertFalse(request("PanelState.LOCK_PANEL_STATE", Map.of("KEY", "a"), "PanelState.RES_LOCK_PANEL_STATE").getBooleanExtra("RESULT", true));

        // Freeing the lock in the same data lets key b lock, which shows that the refused key a
        // left nothing behind.
        data.sdk.locks.remove(SdkServiceStub.PANEL);
        assertTrue(request("PanelState.LOCK_PANEL_STATE", Map.of("KEY", "b"), "PanelState.RES_LOCK_PANEL_STATE").getBooleanExtra("RESULT", false));
        assertEquals(PKG, device.sdk.lockHolder(SdkServiceStub.PANEL));
    }

    @Test
    public void locksUnansweredBySdkServiceAreRefused() throws Exception {
        start(StubData.load());
        // With the SDK receiver gone, lock requests get no SDK answer, and each kind of lock must
        // still answer false.
        device.app.unregisterReceiver(device.sdk);
        assertFalse(request("PanelState.LOCK_PANEL_STATE", Map.of("KEY", "a"), "PanelState.RES_LOCK_PANEL_STATE").getBooleanExtra("RESULT", true));
        assertFalse(request("PowerMode.LOCK_POWER_MODE", Collections.emptyMap(), "PowerMode.POWER_MODE").getBooleanExtra("RESULT", true));
        assertFalse(request("Offline.LOCK_OFFLINE", Collections.emptyMap(), "Offline.RES_LOCK_OFFLINE").getBooleanExtra("RESULT", true));
    }

    @Test
    public void systemRebootThenRefusedSecondTransition() throws Exception {
        start(StubData.load());
        Intent done = request("REQ_REBOOT", Map.of("TYPE", "system"), "RES_REBOOT");
        // -99 is only the default when RETURN is missing, so this check also proves that the extra
        // was sent.
        assertEquals(0, done.getIntExtra("RETURN", -99));
        assertNull(done.getStringExtra("TYPE"));
        // The first request must leave the CATS side in mode ex_offline.
        assertEquals("ex_offline", device.cats.mode());

        // A second reboot request after the completed one is refused, and its answer has TYPE set.
        Intent refused = request("REQ_REBOOT", Map.of("TYPE", "system"), "RES_REBOOT");
        assertEquals(-2, refused.getIntExtra("RETURN", -99));
        assertNotNull(refused.getStringExtra("TYPE"));
    }

    @Test
    public void systemRebootStepQueuedPastTheWaitIsRejected() throws Exception {
        StubData data = StubData.load();
        start(data);
        // queued before the request, so that the first step waits behind it
        FutureTask<Void> busy = busyTask();
        // AsyncTask.execute runs tasks one at a time in order, so the app's first step waits
        // behind busy.
        AsyncTask.execute(busy);
        Intent first = request("REQ_REBOOT", Map.of("TYPE", "system"), "RES_REBOOT");
        // The step gives up before busy ends, so the request is rejected and TYPE names the
        // rejected step, apliOfflineParamComplete.
        assertEquals(AppliOfflineUtil.RET_OFFLINE_REQUEST_REJECTED, first.getIntExtra("RETURN", -99));
        assertEquals("apliOfflineParamComplete", first.getStringExtra("TYPE"));
        // Waits for busy to finish, so the second half starts with an empty queue.
        busy.get();

        // queued while the first step waits for the CATS service, so that the second step waits behind it
        data.cats.slow.add(CatsClient.PATH_APLIOFFLINE_PARAM_COMPLETE);
        FutureTask<Void> busyLater = busyTask();
        // Queues busyLater halfway through the slow CATS answer, after the first step has started
        // but before the second step is queued.
        new Thread(() -> {
            Device.sleep(CatsServiceStub.SLOW_MILLIS / 2);
            AsyncTask.execute(busyLater);
        }).start();
        Intent second = request("REQ_REBOOT", Map.of("TYPE", "system"), "RES_REBOOT");
        assertEquals(AppliOfflineUtil.RET_OFFLINE_REQUEST_REJECTED, second.getIntExtra("RETURN", -99));
        // This time the first step completes, and apliOffline2, the step after it, is the one
        // rejected.
        assertEquals("apliOffline2", second.getStringExtra("TYPE"));
        busyLater.get();
    }

    /** A task that keeps AsyncTask's queue busy for longer than the app waits for a step (10 s). */
    private static FutureTask<Void> busyTask() {
        // Sleeping 12 s outlasts a 10 s step wait, yet ends within request's 15 s wait.
        return new FutureTask<Void>(() -> Device.sleep(12000), null);
    }

    @Test
    public void panelRebootGoesToMonitorService() throws Exception {
        start(StubData.load()).send(RIS + "REQ_REBOOT", Map.of("TYPE", "panel"));
        // The panel reboot goes straight to device.monitor, which must record exactly one entry:
        // PKG followed by ":2".
        assertEquals(Collections.singletonList(PKG + ":2"), device.monitor.reboots);
    }

    @Test
    public void authAdminAndUserAccounts() throws Exception {
        start(StubData.load());
        Intent admin = request("REQ_AUTH", Map.of("USER_ID", "admin", "PASSWORD", "password"), "RES_AUTH");
        // The admin account's roles come back in ROLE_TYPE in this order.
        assertEquals(Arrays.asList("machineadmin", "useradmin"), admin.getStringArrayListExtra("ROLE_TYPE"));

        Intent user = request("REQ_AUTH", Map.of("USER_ID", "user1", "PASSWORD", "user1pass"), "RES_AUTH");
        assertEquals(Collections.singletonList("normal"), user.getStringArrayListExtra("ROLE_TYPE"));
        // A successful login carries no EXCEPTION extra.
        assertNull(user.getStringExtra("EXCEPTION"));
    }

    @Test
    public void authWrongPasswordGivesFirstError() throws Exception {
        start(StubData.load());
        // Both the admin path and the user path must report the same error extras for a wrong
        // password.
        for (String userId : new String[] {"admin", "user1"}) {
            Intent answer = request("REQ_AUTH", Map.of("USER_ID", userId, "PASSWORD", "wrong"), "RES_AUTH");
            assertEquals("InvalidResponseException", answer.getStringExtra("EXCEPTION"));
            assertEquals("error.invalid_credential", answer.getStringExtra("MESSAGE_ID"));
            assertEquals("wrong user ID or password", answer.getStringExtra("MESSAGE"));
            assertNull(answer.getStringArrayListExtra("ROLE_TYPE"));
        }
    }

    @Test
    public void authErrorWithoutBody() throws Exception {
        StubData data = StubData.load();
        // The REST side answers the admin auth path without a body.
        data.rest.noBody.add("/rws/system/auth/adminAuthRequest");
        start(data);
        Intent answer = request("REQ_AUTH", Map.of("USER_ID", "admin", "PASSWORD", "password"), "RES_AUTH");
        assertEquals("InvalidResponseException", answer.getStringExtra("EXCEPTION"));
        // With no error body there is no message ID to report, though the exception is still
        // named.
        assertNull(answer.getStringExtra("MESSAGE_ID"));
    }

    @Test
    public void deviceConfiguration() throws Exception {
        start(StubData.load());
        // Every value checked below comes from StubData.load, and EXCEPTION must be absent on
        // success.
        Intent conf = request("REQ_DEVICE_CONF", Collections.emptyMap(), "RES_DEVICE_CONF");
        assertNull(conf.getStringExtra("EXCEPTION"));
        assertEquals("E1234567890", conf.getStringExtra("SERIAL_NUMBER"));
        assertEquals("jp", conf.getStringExtra("DESTINATION"));
        assertEquals("2F north", conf.getStringExtra("LOCATION"));
        assertEquals("office multifunction device", conf.getStringExtra("DESCRIPTION"));
        assertEquals("MF C4000", conf.getStringExtra("MODEL_NAME"));
        assertEquals("Velralio", conf.getStringExtra("VENDOR_NAME"));
        assertEquals("4f1b2c3d-0000-4000-8000-00000000c400", conf.getStringExtra("DEVICE_UUID"));
        assertEquals("C4000", conf.getStringExtra("MODEL_NUMBER"));
        assertEquals("MLPanelG2.5", conf.getStringExtra("DISPLAY_KIND"));
        assertEquals("WSVGA", conf.getStringExtra("DISPLAY_SIZE"));
    }

    @Test
    public void deviceConfigurationFailures() throws Exception {
        StubData data = StubData.load();
        // systemParameters fails, so the answer names SystemParamRequest and carries its error
        // message ID, with no configuration values.
        data.rest.unavailable.add("/rws/property/systemParameters");
        start(data);
        Intent busy = request("REQ_DEVICE_CONF", Collections.emptyMap(), "RES_DEVICE_CONF");
        assertEquals("InvalidResponseException", busy.getStringExtra("EXCEPTION"));
        assertEquals("SystemParamRequest", busy.getStringExtra("REQUEST"));
        assertEquals("error.system_busy", busy.getStringExtra("MESSAGE_ID"));
        assertNull(busy.getStringExtra("SERIAL_NUMBER"));

        // The same data is reused, so the next request sees only the new failure.
        data.rest.unavailable.clear();
        data.rest.noBody.add("/rws/property/deviceInfo");
        Intent noBody = request("REQ_DEVICE_CONF", Collections.emptyMap(), "RES_DEVICE_CONF");
        assertEquals("InvalidResponseException", noBody.getStringExtra("EXCEPTION"));
        assertEquals("DeviceConfigRequest", noBody.getStringExtra("REQUEST"));
        // Replaces the only noBody entry, which moves the failure from deviceInfo to
        // systemParameters.
        data.rest.noBody.set(0, "/rws/property/systemParameters");
        assertEquals("SystemParamRequest", request("REQ_DEVICE_CONF", Collections.emptyMap(), "RES_DEVICE_CONF").getStringExtra("REQUEST"));

        // With the REST side stopped, the failure is not an HTTP answer and is reported as plain
        // Exception. The answer names DeviceConfigRequest, so that is the request that fails
        // first.
        device.rest.stop();
        Intent down = request("REQ_DEVICE_CONF", Collections.emptyMap(), "RES_DEVICE_CONF");
        assertEquals("Exception", down.getStringExtra("EXCEPTION"));
        assertEquals("DeviceConfigRequest", down.getStringExtra("REQUEST"));
    }

    @Test
    public void hddAvailabilityAndPowerOn() throws Exception {
        start(StubData.load());
        Intent before = request("HddManager.REQ_CTL_HDD_AVAILABILITY", Collections.emptyMap(), "ReceiveHddAvailable.HDD_AVAILABLE_STATE");
        // Before the HDD is powered on, the availability answer is false.
        assertFalse(before.getBooleanExtra("RESULT", true));

        device.send(RIS + "HddPrePowerMode.POWER_ON_HDD", Collections.emptyMap());
        // The power-on broadcast must reach the SDK side.
        assertTrue(device.sdk.isHddAvailable());

        int after = device.sent().size();
        Intent on = request("HddManager.REQ_CTL_HDD_AVAILABILITY", Collections.emptyMap(), "ReceiveHddAvailable.HDD_AVAILABLE_STATE");
        assertTrue(on.getBooleanExtra("RESULT", false));
        // Exactly one availability broadcast may follow one request.
        assertEquals("one answer a request", 1, count(RIS + "ReceiveHddAvailable.HDD_AVAILABLE_STATE", after));
    }

    /** Locks through the SDK service, answered with RESULT, then unlocks. */
    private void lockAndUnlock(String lock, String answer, String unlock, String held) {
        assertTrue(request(lock, Collections.emptyMap(), answer).getBooleanExtra("RESULT", false));
        // The SDK must report this package as the holder while locked, and no holder after the
        // unlock broadcast.
        assertEquals(PKG, device.sdk.lockHolder(held));
        device.send(RIS + unlock, Collections.emptyMap());
        assertNull(device.sdk.lockHolder(held));
    }

    @Test
    public void powerModeLock() throws Exception {
        start(StubData.load());
        lockAndUnlock("PowerMode.LOCK_POWER_MODE", "PowerMode.POWER_MODE", "PowerMode.UNLOCK_POWER_MODE", SdkServiceStub.POWER);
    }

    @Test
    public void offlineLock() throws Exception {
        start(StubData.load());
        lockAndUnlock("Offline.LOCK_OFFLINE", "Offline.RES_LOCK_OFFLINE", "Offline.UNLOCK_OFFLINE", SdkServiceStub.OFFLINE);
    }

    @Test
    public void statusIsBootInitUntilSet() throws Exception {
        start(StubData.load());
        // Before any set, GET_STATUS answers BOOT_INIT.
        assertEquals("BOOT_INIT", request("Status.REQ_GET_STATUS", Collections.emptyMap(), "Status.RES_GET_STATUS").getStringExtra("boot_restored"));
        // SET_STATUS must be answered, though the reply's content is not checked.
        assertNotNull(request("Status.REQ_SET_STATUS", Map.of("boot_restored", "BOOT_RESTORED"), "Status.RES_SET_STATUS"));
        assertEquals("BOOT_RESTORED", request("Status.REQ_GET_STATUS", Collections.emptyMap(), "Status.RES_GET_STATUS").getStringExtra("boot_restored"));
    }

    @Test
    public void resetUnlocksEveryLock() throws Exception {
        start(StubData.load());
        // Sends the locks without waiting for answers: two panel keys, then power, then offline.
        device.send(RIS + "PanelState.LOCK_PANEL_STATE", Map.of("KEY", "a"));
        device.send(RIS + "PanelState.LOCK_PANEL_STATE", Map.of("KEY", "b"));
        device.send(RIS + "PowerMode.LOCK_POWER_MODE", Collections.emptyMap());
        device.send(RIS + "Offline.LOCK_OFFLINE", Collections.emptyMap());
        // Confirms that the last lock is in place before the reset.
        assertEquals(PKG, device.sdk.lockHolder(SdkServiceStub.OFFLINE));

        // One reset frees every lock, including the panel lock held by two keys, which per-key
        // unlocks would free only after both.
        device.send(RIS + "RESET_LOCK_OPERATION", Collections.emptyMap());
        assertNull(device.sdk.lockHolder(SdkServiceStub.PANEL));
        assertNull(device.sdk.lockHolder(SdkServiceStub.POWER));
        assertNull(device.sdk.lockHolder(SdkServiceStub.OFFLINE));
    }
}
