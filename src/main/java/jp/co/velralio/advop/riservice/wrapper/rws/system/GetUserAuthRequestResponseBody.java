/*
 * Read-only view of the decoded JSON body returned by a successful user authentication call. The
 * top-level getters pick nested objects out of the map and wrap each one in a small typed view, or
 * read entryId as a string. The nested classes expose string fields and, for the role, a list. No
 * setters exist, so the decoded map is only read here.
 */
package jp.co.velralio.advop.riservice.wrapper.rws.system;

import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.riservice.wrapper.common.Element;
import jp.co.velralio.advop.riservice.wrapper.common.ResponseBody;

public class GetUserAuthRequestResponseBody extends Element implements ResponseBody {

	private static final String KEY_USER_ACCOUNT = "userAccount";
	private static final String KEY_RESTRICTED_FUNC = "restrictedFunc";
	private static final String KEY_USER_ROLE = "userRole";
	private static final String KEY_RESTRICTED_EXT_APPLICATION = "restrictedExtApplication";
	private static final String KEY_ENTRY_ID = "entryId";

	public GetUserAuthRequestResponseBody(Map<String, Object> values) {
		super(values);
	}

	public UserAccount getUserAccount(){
		// Returns null rather than an empty view when getObjectValue yields null, so callers must
		// check before reading fields; a new wrapper is made on every call.
		Map<String, Object> value = super.getObjectValue(KEY_USER_ACCOUNT);

		return value == null ? null : new UserAccount(value);
	}

	public RestrictedFunc getRestrictedFunc(){
		Map<String, Object> value = super.getObjectValue(KEY_RESTRICTED_FUNC);

		return value == null ? null : new RestrictedFunc(value);
	}

	public UserRole getUserRole(){
		Map<String, Object> value = super.getObjectValue(KEY_USER_ROLE);

		return value == null ? null : new UserRole(value);
	}

	public RestrictedExtApplication getRestrictedExtApplication(){
		Map<String, Object> value = super.getObjectValue(KEY_RESTRICTED_EXT_APPLICATION);

		return value == null ? null : new RestrictedExtApplication(value);
	}

	/**
	 * entryId is the only top-level scalar and is read directly as a string.
	 */
	public String getEntryId(){
		return super.getStringValue(KEY_ENTRY_ID);
	}

	public static class UserAccount extends Element {

		private static final String KEY_USER_ID = "userID";
		private static final String KEY_USER_NAME = "userName";

		public UserAccount(Map<String, Object> values) {
			super(values);
		}

		public String getUserID(){
			return super.getStringValue(KEY_USER_ID);
		}

		public String getUserName(){
			return super.getStringValue(KEY_USER_NAME);
		}
	}

	/**
	 * Each function entry is read as a string and passed through as it appears in the JSON, with
	 * no parsing here.
	 */
	public static class RestrictedFunc extends Element {

		private static final String KEY_COPIER = "copier";
		private static final String KEY_DOCUMENTSERVER = "documentserver";
		private static final String KEY_FAX = "fax";
		private static final String KEY_SCANNER = "scanner";
		private static final String KEY_PRINTER = "printer";
		private static final String KEY_BROWSER = "browser";

		public RestrictedFunc(Map<String, Object> values) {
			super(values);
		}

		public String getCopier(){
			return super.getStringValue(KEY_COPIER);
		}

		public String getDocumentserver(){
			return super.getStringValue(KEY_DOCUMENTSERVER);
		}

		public String getFax(){
			return super.getStringValue(KEY_FAX);
		}

		public String getScanner(){
			return super.getStringValue(KEY_SCANNER);
		}

		public String getPrinter(){
			return super.getStringValue(KEY_PRINTER);
		}

		public String getBrowser(){
			return super.getStringValue(KEY_BROWSER);
		}
	}

	public static class UserRole extends Element {

		private static final String KEY_ROLE_TYPE = "roleType";

		public UserRole(Map<String, Object> values) {
			super(values);
		}

		/**
		 * The cast to List<String> is unchecked, so the elements are not verified to be strings
		 * until a caller reads them.
		 */
		@SuppressWarnings("unchecked")
		public List<String> getRoleType(){
			return (List<String>) super.getArrayValue(KEY_ROLE_TYPE);
		}
	}

	/**
	 * Pairs a productId with its restriction, both read as plain strings.
	 */
	public static class RestrictedExtApplication extends Element {

		private static final String KEY_PRODUCT_ID = "productId";
		private static final String KEY_RESTRICTION = "restriction";

		public RestrictedExtApplication(Map<String, Object> values) {
			super(values);
		}

		public String getProductId(){
			return super.getStringValue(KEY_PRODUCT_ID);
		}

		public String getRestriction(){
			return super.getStringValue(KEY_RESTRICTION);
		}
	}
}
