/*
 * Base of the Robolectric tests. start builds a Device from StubData and keeps it in device, and
 * close releases it after every test.
 */
package jp.co.velralio.advop.riservice;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Device;
import stubs.StubData;

/**
 * Runs each test on a {@link Device} with the stand-ins, closed after the test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DeviceTest {

    protected static final String PKG = "jp.co.velralio.advop.riservice";

    protected Device device;

    @After
    public void close() {
        // Each test must call start first, because device is null until then.
        device.close();
    }

    protected Device start(StubData data) throws Exception {
        device = new Device(data);
        return device;
    }

    /** How many broadcasts with the action were sent after the first `after` ones. */
    protected long count(String action, int after) {
        // For example, with five broadcasts sent and after set to 3, only the last two are matched
        // against action.
        return device.sent().stream().skip(after).filter(i -> action.equals(i.getAction())).count();
    }
}
