package jp.co.velralio.advop.wrapper.rws.system.deviceInfo;

import java.util.Map;

import jp.co.velralio.advop.riservice.wrapper.common.Element;
import jp.co.velralio.advop.riservice.wrapper.common.ResponseBody;

/**
 * Response class
 *
 */

public class SystemParametersResponseBody extends Element
        implements ResponseBody {

    /**
     * Constructor
     * @param values Map corresponding to JSON objects
     */
    public SystemParametersResponseBody(Map<String, Object> values) {
        super(values);
    }

    /**
     * Allows devise directly accessing property from Map corresponding to JSON objects
     */
    private static final String KEY_DISPLAY_LENGTH_UNIT = "displayLengthUnit";
    private static final String KEY_FEED_START_METHOD = "feedStartMethod";
    /**
     * The key ends in "2" and must keep that exact spelling.
     */
    private static final String KEY_FEED_DELAY = "originalFeedDelay2";
    private static final String KEY_MODEL_NUMBER = "modelNumber";

    /**
     * Returns the property of the String type.
     * @return Returns the property of the String type.
     */
    public String getDisplayLengthUnit() {
        return getStringValue(KEY_DISPLAY_LENGTH_UNIT);
    }

    /**
     * Returns the property of the String type.
     * @return Returns the property of the String type.
     */
    public String getFeedStartMethod() {
        return getStringValue(KEY_FEED_START_METHOD);
    }

    /**
     * Returns the property of the int type.
     * @return Returns the property of the int type.
     */
    public int getOriginalFeedDelay2() {
        // The only property read as a number here; the others are read as strings.
        return getNumberValue(KEY_FEED_DELAY);
    }

    /**
     * Returns the property of the String type.
     * @return Returns the property of the String type.
     */
    public String getModelNumber() {
        return getStringValue(KEY_MODEL_NUMBER);
    }
}
