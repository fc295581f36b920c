package com.welroro.cma.resource.domain;

import java.util.Vector;

/**
 * This class is used to register all business objects.
 * 
 */
public abstract class BOregister {

	/**
	 * registerBOs appends to the caller's vector and clears nothing, so calling it twice adds a
	 * duplicate entry.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/resource/domain/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Registers all business objects.
	 * 
	 * @param pClassNames
	 *            The Vector into which the classes shall be put.
	 */
	public static void registerBOs(Vector<String> pClassNames) {

		// ======= DirectoryNumberRange =======
		pClassNames.add(DirectoryNumberRange.class.getName());

	}

}
