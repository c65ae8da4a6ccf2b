/*
 * Checks how AppliOfflineUtil reports CATS failures. With CatsClient pointed at a port where
 * nothing listens, both the transition and the parameter-complete request give
 * RET_OFFLINE_CONNECT_EXCEPTION. An unknown mode still gives RET_ILLEGAL_MODE there.
 */
package jp.co.velralio.advop.riservice.zoo;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.velralio.advop.cats.CatsClient;

/**
 * Failures of the CATS requests, mapped onto the RET_ codes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppliOfflineUtilTest {

    @Test
    public void noCatsServiceAndUnknownMode() throws Exception {
        int freePort;
        // Binding to port 0 yields a free port, and closing the socket leaves it with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            freePort = socket.getLocalPort();
        }
        System.setProperty(CatsClient.PORT_PROPERTY, String.valueOf(freePort));

        assertEquals(AppliOfflineUtil.RET_OFFLINE_CONNECT_EXCEPTION, AppliOfflineUtil.doApliOffline2("ex_offline"));
        assertEquals(AppliOfflineUtil.RET_OFFLINE_CONNECT_EXCEPTION, AppliOfflineUtil.doApliOfflineParamComplete("2"));
        assertEquals(AppliOfflineUtil.RET_ILLEGAL_MODE, AppliOfflineUtil.doApliOffline2("standby"));
    }
}
