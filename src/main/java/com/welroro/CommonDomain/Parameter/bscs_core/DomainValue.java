/*
 * Abstract ParameterValue that adds only DomainValueI as a type; it declares nothing else besides
 * its identification string.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.DomainValueI;

public abstract class DomainValue extends ParameterValue implements DomainValueI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/DomainValue.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

}
