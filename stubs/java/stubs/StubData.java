/*
 * Stand-in data: the starting state of the stand-ins for the device's SDK service, REST API and
 * CATS service, read from stubs/device.json or from the file that the property stubs.data names.
 */
package stubs;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

/**
 * Starting state of the stand-ins. Tests may change it before a {@link Device} is made.
 */
public class StubData {

    public Sdk sdk;
    public Rest rest;
    public Cats cats;

    /** The SDK service. */
    public static class Sdk {
        public String apiVersion;
        public String lcdSize;
        public boolean hddAvailable;
        /** Installed web apps by package. */
        public Map<String, List<String>> webApps;
        /** How many install and uninstall requests are answered busy (3) first. */
        public int busyInstalls;
        public int busyUninstalls;
        /** Holder package of each lock held: panel, power, offline. */
        public Map<String, String> locks;
    }

    /** The REST API. */
    public static class Rest {
        public Map<String, Account> accounts;
        public Map<String, Object> deviceDescription;
        public Map<String, Object> systemParameters;
        /** Paths answered 503. */
        public List<String> unavailable;
        /** Paths answered 500 with no body. */
        public List<String> noBody;
    }

    /** An account of the REST API. */
    public static class Account {
        public String password;
        public boolean admin;
        public List<String> roles;
    }

    /** The CATS service. */
    public static class Cats {
        /** The mode the device is in: online, ex_offline or go_on. */
        public String mode;
        /** Every transition is refused. */
        public boolean refuse;
        /** Paths answered only after {@link CatsServiceStub#SLOW_MILLIS}. */
        public List<String> slow;
    }

    public static StubData load() throws IOException {
        String path = System.getProperty("stubs.data", "stubs/device.json");
        try (Reader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, StubData.class);
        }
    }
}
