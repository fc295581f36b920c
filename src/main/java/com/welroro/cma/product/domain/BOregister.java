package com.welroro.cma.product.domain;

import java.util.Vector;

/**
 * This class is responsible for adding all CMS BOs into the given vector.
 * @version  "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/product/domain/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"
 */
public abstract class BOregister {
	
	/** Observe this tag's position on the Source Code Control System: */
	public static final String	WHAT_ID     = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/product/domain/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Registers the CMS product domain objects.
	 * @param pClassNames
	 */

	public static void registerBOs(Vector<String> pClassNames) {
		// Appends only the fully qualified ServiceClass name. The caller owns the vector, and any
		// entries already in it are left in place.
		pClassNames.add(ServiceClass.class.getName());
	}
}
