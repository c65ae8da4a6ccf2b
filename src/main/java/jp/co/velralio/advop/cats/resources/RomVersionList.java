package jp.co.velralio.advop.cats.resources;

import java.util.ArrayList;

/**
 * Provide list of RomVersion
 */
public class RomVersionList extends Resource {
	/**
	 * Constructor to initialize 
	 * 
	 * @param array
	 */
	public RomVersionList(ArrayList<RomVersion> array) {
		// Keeps the caller's list itself, so later changes to that list show through toArrayList
		// and toString.
		this.array = array;
	}

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	public ArrayList<RomVersion> array;

	@Override
	public boolean isSticky() {
		return true;
	}
	
	/**
	 * Convert to ArrayList
	 */
	public ArrayList<RomVersion> toArrayList(){
		return array;
	}
	
	/**
	 * Text form listing the contained versions
	 */
	@Override
	public String toString() {
		// Throws NullPointerException when the list is null.
		return "RomVerionList[" + array.toString() + "]";
	}


}
