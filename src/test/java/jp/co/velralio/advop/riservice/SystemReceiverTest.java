package jp.co.velralio.advop.riservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import jp.co.velralio.advop.riservice.status.RisStatusManager;
import stubs.StubData;

/**
 * Jobs 1 and 2: boot, and the web apps kept installed and current at panel boot.
 */
public class SystemReceiverTest extends DeviceTest {

    private static final String SERVER = "jp.co.velralio.isdk.sdkservice.server.";
    private static final String PANEL_BOOTED = "jp.co.velralio.isdk.sdkservice.system.SystemManager.NOTIFY_PANEL_BOOTED";

    /**
     * Writes into the preferences where the app records installed web app versions; commit is
     * synchronous, so the value is stored before the next broadcast.
     */
    private void storeVersion(String name, String version) {
        device.app.getSharedPreferences("WebappInfo", Context.MODE_PRIVATE).edit().putString(name, version).commit();
    }

    @Test
    public void bootStoresStatusAndServiceAsksApiVersion() throws Exception {
        start(StubData.load()).send(Intent.ACTION_BOOT_COMPLETED, Collections.emptyMap());

        assertEquals("BOOT_COMP", RisStatusManager.getInstatnce().getBootRestored(device.app));
        assertEquals("2.60", WebAppInstallerService.getVersion());
    }

    @Test
    public void panelBootInstallsMissingWebApps() throws Exception {
        start(StubData.load()).send(PANEL_BOOTED, Collections.emptyMap());

        // await scans from the first broadcast, so null means no install request came in the first
        // 2 s; the further 2.5 s carries past the 3 s delay.
        assertNull("installs wait 3 s", device.await(SERVER + "REQ_INSTALL_WEB_APPLICATION", 0, 2000));
        device.idle(2500);
        assertEquals(2, count(SERVER + "SYS_RES_INSTALL_WEB_APPLICATION", 0));
        // Sorting in reverse order puts "dsdk" before "atom", whatever order the installs finished
        // in.
        assertEquals(Arrays.asList("dsdk", "atom"), device.sdk.webApps(PKG).stream().sorted(Collections.reverseOrder()).toList());
        assertEquals("1.0.0", device.app.getSharedPreferences("WebappInfo", Context.MODE_PRIVATE).getString("atom", null));
    }

    @Test
    public void currentWebAppsStayAndOtherVersionIsReinstalled() throws Exception {
        StubData data = StubData.load();
        // Both apps are already installed; the stored versions then make dsdk current (1.0.0, what
        // the app installs) and atom older (0.9.0).
        data.sdk.webApps.put(PKG, new ArrayList<String>(Arrays.asList("dsdk", "atom")));
        start(data);
        storeVersion("dsdk", "1.0.0");
        storeVersion("atom", "0.9.0");
        device.send(PANEL_BOOTED, Collections.emptyMap());

        Intent uninstalled = device.await(SERVER + "SYS_RES_UNINSTALL_WEB_APPLICATION", 0, 2000);
        assertNotNull(uninstalled);
        assertEquals("atom", uninstalled.getStringExtra("WEB_APP_NAME"));
        assertEquals(Collections.singletonList("dsdk"), device.sdk.webApps(PKG));
        Intent installed = device.await(SERVER + "SYS_RES_INSTALL_WEB_APPLICATION", 0, 25000);
        assertNotNull("installed 20 s after the uninstall", installed);
        assertEquals("atom", installed.getStringExtra("WEB_APP_NAME"));
        // The default of -1 makes a missing ERROR_CODE fail the check instead of passing as 0.
        assertEquals(0, installed.getIntExtra("ERROR_CODE", -1));
        // Only atom is requested; dsdk, being current, is never reinstalled.
        assertEquals(1, count(SERVER + "REQ_INSTALL_WEB_APPLICATION", 0));
    }

    @Test
    public void busyInstallIsRetried() throws Exception {
        StubData data = StubData.load();
        data.sdk.busyInstalls = 2;
        start(data).send(PANEL_BOOTED, Collections.emptyMap());

        // At 3.5 s both first requests (dsdk and atom) have come and were refused, so nothing is
        // installed yet.
        device.idle(3500);
        assertEquals(2, count(SERVER + "REQ_INSTALL_WEB_APPLICATION", 0));
        assertEquals(Collections.emptyList(), device.sdk.webApps(PKG));
        // At 14 s in all, each app has been requested a second time, making 4 requests, and both
        // installs succeeded.
        device.idle(10500);
        assertEquals(4, count(SERVER + "REQ_INSTALL_WEB_APPLICATION", 0));
        assertEquals(2, device.sdk.webApps(PKG).size());
    }
}
