/*
 * Wraps the decoded admin authentication answer and builds a new UserRole from its userRole object
 * on each call. Because of this, changes to the map show in later calls.
 */
package jp.co.velralio.advop.riservice.wrapper.rws.system;

import java.util.Map;

import jp.co.velralio.advop.riservice.wrapper.common.Element;
import jp.co.velralio.advop.riservice.wrapper.common.ResponseBody;

/**
 * Read-only view over the decoded admin auth response. getUserRole returns null when the response
 * carried no userRole object.
 */
public class GetAdminAuthRequestResponseBody extends Element implements ResponseBody {

	private static final String KEY_USER_ROLE = "userRole";

	public GetAdminAuthRequestResponseBody(Map<String, Object> values) {
		super(values);
	}

	public UserRole getUserRole(){
		Map<String, Object> value = super.getObjectValue(KEY_USER_ROLE);

		return value == null ? null : new UserRole(value);
	}

	/**
	 * The admin's roles, read as the user response's roles are.
	 */
	public static class UserRole extends GetUserAuthRequestResponseBody.UserRole {

		/**
		 * Passes the map straight to GetUserAuthRequestResponseBody.UserRole, so admin and user
		 * answers read roles with the same code.
		 */
		public UserRole(Map<String, Object> values) {
			super(values);
		}
	}
}
