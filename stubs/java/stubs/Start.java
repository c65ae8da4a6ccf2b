/*
 * The start: runs the app under Robolectric with the stand-ins, sends it the broadcasts given in
 * the property start.broadcasts, and prints what is sent and logged.
 */
package stubs;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * start.broadcasts: broadcasts separated by ";", each an action followed by KEY=value extras.
 * start.wait: seconds to wait for the app after each broadcast (5).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        long wait = Long.getLong("start.wait", 5) * 1000;
        try (Device device = new Device()) {
            device.echo = true;
            for (String broadcast : System.getProperty("start.broadcasts", "").split(";")) {
                String[] words = broadcast.trim().split("\\s+");
                if (words[0].isEmpty()) {
                    continue;
                }
                Map<String, String> extras = new LinkedHashMap<String, String>();
                for (int i = 1; i < words.length; i++) {
                    String[] pair = words[i].split("=", 2);
                    extras.put(pair[0], pair.length > 1 ? pair[1] : "");
                }
                System.out.println("send: " + broadcast.trim());
                device.send(words[0], extras);
                device.idle(wait);
            }
        }
    }
}
