/*
 * Mutable JSON request body for the user authentication call, backed by a string-keyed map that
 * starts empty. It carries a nested credential object plus two top-level strings, extCredential
 * and device, each with get, set and remove accessors. The sender reads the content type and the
 * JSON text produced from the map.
 */
package jp.co.velralio.advop.riservice.wrapper.rws.system;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.riservice.wrapper.common.RequestBody;
import jp.co.velralio.advop.riservice.wrapper.common.Utils;
import jp.co.velralio.advop.riservice.wrapper.common.WritableElement;
import jp.co.velralio.advop.riservice.wrapper.json.EncodedException;
import jp.co.velralio.advop.riservice.wrapper.json.JsonUtils;
import jp.co.velralio.advop.riservice.wrapper.log.Logger;

public class GetUserAuthRequestRequestBody extends WritableElement implements RequestBody {

	private static final String PREFIX = "copy:GetUserAuthRequestReq:";

	private static final String CONTENT_TYPE_JSON = "application/json; charset=utf-8";
	private static final String KEY_CREDENTIAL = "credential";
	private static final String KEY_EXT_CREDENTIAL = "extCredential";
	private static final String KEY_DEVICE = "device";

	public GetUserAuthRequestRequestBody(){
		super(new HashMap<String, Object>());
	}

	@Override
	public String getContentType() {
		return CONTENT_TYPE_JSON;
	}

	@Override
	public String toEntityString() {
		// An encoding failure does not propagate; it is logged under this class's prefix, and the
		// literal empty object is sent in place of the real fields.
		try {
			return JsonUtils.getEncoder().encode(super.values);
		} catch (final EncodedException e) {
			Logger.warn(Utils.getTagName(), PREFIX + e.toString());
			return "{}";
		}
	}

	/**
	 * The first call creates an empty element map and stores it under the credential key, so this
	 * call and later ones all wrap the map that is kept in the body.
	 */
	public Credential getCredential(){
		Map<String, Object> value = super.getObjectValue(KEY_CREDENTIAL);
		if(value == null){
			value = Utils.createElementMap();
			super.setObjectValue(KEY_CREDENTIAL, value);
		}

		return new Credential(value);
	}

	public Map<String, Object> removeCredential(){
		return super.removeObjectValue(KEY_CREDENTIAL);
	}

	public String getExtCredential(){
		return super.getStringValue(KEY_EXT_CREDENTIAL);
	}

	public void setExtCredential(final String value){
		super.setStringValue(KEY_EXT_CREDENTIAL, value);
	}

	public String removeExtCredential(){
		return super.removeStringValue(KEY_EXT_CREDENTIAL);
	}

	/**
	 * device sits at the top level beside credential and extCredential, not inside the nested
	 * credential object.
	 */
	public String getDevice(){
		return super.getStringValue(KEY_DEVICE);
	}

	public void setDevice(final String value){
		super.setStringValue(KEY_DEVICE, value);
	}

	public String removeDevice(){
		return super.removeStringValue(KEY_DEVICE);
	}

	/**
	 * Wraps the nested credential map and exposes userID and password as strings, each with get,
	 * set and remove.
	 */
	public static class Credential extends WritableElement {

		private static final String KEY_USER_ID = "userID";
		private static final String KEY_PASSWORD = "password";

		public Credential(final Map<String, Object> values){
			super(values);
		}

		public String getUserID(){
			return super.getStringValue(KEY_USER_ID);
		}

		public void setUserID(final String value){
			super.setStringValue(KEY_USER_ID, value);
		}

		public String removeUserID(){
			return super.removeStringValue(KEY_USER_ID);
		}

		public String getPassword(){
			return super.getStringValue(KEY_PASSWORD);
		}

		public void setPassword(final String value){
			super.setStringValue(KEY_PASSWORD, value);
		}

		public String removePassword(){
			return super.removeStringValue(KEY_PASSWORD);
		}
	}
}
