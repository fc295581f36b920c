/*
 * Registers the component's only domain class by appending the fully qualified name of
 * TransactionCategory to the list of class names the caller passes in.
 */
package com.welroro.cma.crs.domain;

import java.util.Vector;

/**
 * Basic BO name lists for the component.
 */
public class BOregister {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/crs/domain/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	public static void registerBOs(Vector<String> pClassNames) {
		pClassNames.add(TransactionCategory.class.getName());
	}

}
