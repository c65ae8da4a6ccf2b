/*
 * Wraps the inherited data map and reads or writes two keys in it, the result code and the SSDK
 * version string.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

public class SsdkVersion extends ResourceMap {
	public static final String KEY_RESULT = "result";
	public static final String KEY_SSDK_VERSION = "ssdk_version";

	public SsdkVersion(HashMap<String, Object> body) {
		super(body);
	}

	public static String getResourceName() {
		return SsdkVersion.class.getSimpleName();
	}

	/**
	 * Works whether the stored number is a Double or an Integer; a value of 0.0 gives 0. A missing
	 * key or a null data map throws NullPointerException.
	 */
	public int getResult() {
		Object oResult = data.get(KEY_RESULT);
		// parsed data holds a Double, setResult stores an Integer
		return (int) ((Number) oResult).doubleValue();
	}

	public String getSsdkVersion() {
		Object oVersion = data.get(KEY_SSDK_VERSION);
		return (String) oVersion;
	}

	@Override
	public boolean isSticky() {
		return false;
	} 

	/**
	 * Does nothing when data is null, so the value is then silently dropped.
	 */
	public void setResult(int result) {
		if (data != null) {
			data.put(KEY_RESULT, result);
		}
	}

	public void setSsdkVersion(String version) {
		if (data != null) {
			data.put(KEY_SSDK_VERSION, version);
		}
	}

	@Override
	public String toString() {
		return "SsdkVersion[" + data.toString() + "]";
	}
}
