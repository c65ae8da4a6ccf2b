package jp.co.velralio.advop.wrapper.rws.system.deviceInfo;

import java.util.Map;

import jp.co.velralio.advop.riservice.wrapper.common.Element;
import jp.co.velralio.advop.riservice.wrapper.common.ResponseBody;

/**
 * Response class
 *
 */

public class GetDeviceConfigurationResponseBody extends Element
        implements ResponseBody {

    /**
     * Constructor
     * @param values Map corresponding to JSON objects
     */
    public GetDeviceConfigurationResponseBody(Map<String, Object> values) {
        super(values);
    }

    /**
     * Allows devise directly accessing property from Map corresponding to JSON objects
     */
    private static final String KEY_DEVICE_DESCRIPTION = "deviceDescription";
    /**
     * These names must match the JSON keys sent by the device exactly.
     */
    private static final String KEY_PLOTTER = "plotter";
    private static final String KEY_SCANNER = "scanner";

    /**
     * Returns the property of the DeviceDescription Object type.
     * @return Returns object of DeviceDescription type.
     */
    public DeviceDescription getDeviceDescription() {
        // Returns null when the key yields no object, so callers must null-check. Each call builds
        // a new wrapper over the map.
        Map<String, Object> map = getObjectValue(KEY_DEVICE_DESCRIPTION);
        return map == null ? null : new DeviceDescription(map);
    }

    /**
     * Returns the property of the Plotter Object type.
     * @return Returns object of Plotter type.
     */
    public Plotter getPlotter() {
        Map<String, Object> map = getObjectValue(KEY_PLOTTER);
        return map == null ? null : new Plotter(map);
    }

    /**
     * Returns the property of the Scanner Object type.
     * @return Returns object of Scanner type.
     */
    public Scanner getScanner() {
        Map<String, Object> map = getObjectValue(KEY_SCANNER);
        return map == null ? null : new Scanner(map);
    }

    /**
     * Class representing the deviceDescription object
     */
    public static class DeviceDescription extends Element {
        /**
         * Constructor
         * @param values Map corresponding to JSON objects
         */
        public DeviceDescription(Map<String, Object> values) {
            super(values);
        }

        /**
         * Allows devise directly accessing property from Map corresponding to JSON objects
         */
        private static final String KEY_SERIAL_NUMBER = "serialNumber";
        private static final String KEY_DESTINATION = "destination";
        private static final String KEY_LOCATION = "location";
        private static final String KEY_DESCRIPTION = "description";
        private static final String KEY_MODEL_NAME = "modelName";
        private static final String KEY_VENDOR_NAME = "vendorName";
        private static final String KEY_DEVICE_UUID = "deviceUUID";

        /**
         * Returns the property of the String type.
         * @return Returns the property of the String type.
         */
        public String getSerialNumber() {
            // Read through getStringValue, so the value arrives as a String.
            return getStringValue(KEY_SERIAL_NUMBER);
        }

        /**
         * Returns the property of the String type.
         * @return Returns the property of the String type.
         */
        public String getDestination() {
            return getStringValue(KEY_DESTINATION);
        }

        /**
         * Returns the property of the String type.
         * @return Returns the property of the String type.
         */
        public String getLocation() {
            return getStringValue(KEY_LOCATION);
        }

        /**
         * Returns the property of the String type.
         * @return Returns the property of the String type.
         */
        public String getDescription() {
            return getStringValue(KEY_DESCRIPTION);
        }

        /**
         * Returns the property of the String type.
         * @return Returns the property of the String type.
         */
        public String getModelName() {
            return getStringValue(KEY_MODEL_NAME);
        }

        /**
         * Returns the property of the String type.
         * @return Returns the property of the String type.
         */
        public String getVendorName() {
            return getStringValue(KEY_VENDOR_NAME);
        }

        /**
         * Returns the property of the String type.
         * @return Returns the property of the String type.
         */
        public String getDeviceUuid() {
            return getStringValue(KEY_DEVICE_UUID);
        }
    }

    /**
     * Class representing the plotter object
     */
    public static class Plotter extends Element {
        /**
         * Constructor
         * @param values Map corresponding to JSON objects
         */
        public Plotter(Map<String, Object> values) {
            super(values);
        }

        /**
         * Allows devise directly accessing property from Map corresponding to JSON objects
         */
        private static final String KEY_COLOR_SUPPORTED = "colorSupported";

        /**
         * Returns the property of the String type.
         * @return Returns the property of the String type.
         */
        public String getColorSupported() {
            // Plotter and Scanner use the same "colorSupported" key. They do not collide because
            // each reads its own sub-object.
            return getStringValue(KEY_COLOR_SUPPORTED);
        }
    }

    /**
     * Class representing the scanner object
     */
    public static class Scanner extends Element {
        /**
         * Constructor
         * @param values Map corresponding to JSON objects
         */
        public Scanner(Map<String, Object> values) {
            super(values);
        }

        /**
         * Allows devise directly accessing property from Map corresponding to JSON objects
         */
        private static final String KEY_COLOR_SUPPORTED = "colorSupported";

        /**
         * Returns the property of the String type.
         * @return Returns the property of the String type.
         */
        public String getColorSupported() {
            // Read from the scanner sub-object, independent of the plotter value of the same name.
            return getStringValue(KEY_COLOR_SUPPORTED);
        }
    }
}
