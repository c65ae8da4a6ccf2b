package jp.co.velralio.advop.cats.resources;

/**
 * this provide detail information of rom version
 * 
 */
public class RomVersion extends Resource {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Resource name is derived from the class
	 */
	public static String getResourceName() {
		// Class.toString adds the "class " prefix, so this yields "class
		// jp.co.velralio.advop.cats.resources.RomVersion".
		return RomVersion.class.toString();
	}

	/**
	 * All four fields are plain strings that start as null and accept null. No format is checked.
	 */
	private String module_id;

	private String module_name;

	private String piece_mark;

	private String version;

	public String getModuleId() {
		return module_id;
	}

	public String getModuleName() {
		return module_name;
	}

	public String getPieceMark() {
		return piece_mark;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Reports not sticky, unlike RomVersionList, which reports true.
	 */
	@Override
	public boolean isSticky() {
		return false;
	}

	/**
	 * @param module_id
	 *            the module_id to set
	 */
	public void setModuleId(String module_id) {
		this.module_id = module_id;
	}

	/**
	 * @param module_name
	 *            the module_name to set
	 */
	public void setModuleName(String module_name) {
		this.module_name = module_name;
	}

	/**
	 * @param piece_mark
	 *            the piece_mark to set
	 */
	public void setPieceMark(String piece_mark) {
		this.piece_mark = piece_mark;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

}
