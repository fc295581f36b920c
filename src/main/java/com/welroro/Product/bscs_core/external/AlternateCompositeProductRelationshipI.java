package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Interface to the parts of an Alternate Composite Product Relationship entity
 * which functions are allowed to access.
 */
public interface AlternateCompositeProductRelationshipI
		extends
			AbstractDomainObjectI {

	/**
	 * Identification string only; no accessor below reads it. Every accessor declares both
	 * ComponentException and ValidationException, so callers must handle both, even for the
	 * boolean flags.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/AlternateCompositeProductRelationshipI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns the alternate CompositeProduct which can be used instead of
	 * CompositeProduct in a contract.
	 */
	public CompositeProductI getAlternateCompositeProductI()
			throws ComponentException, ValidationException;

	/**
	 * Returns the CompositeProduct for which AlternateCompositeProduct can be
	 * used in a contract.
	 */
	public CompositeProductI getCompositeProductI() throws ComponentException,
			ValidationException;

	/**
	 * From which date the AlternateCompositeProduct may be used.
	 */
	public int getStartDateI() throws ComponentException, ValidationException;

	/**
	 * Until which date the AlternateCompositeProduct may be used.
	 */
	public int getEndDateI() throws ComponentException, ValidationException;

	/**
	 * Start of the campaign, as an int date in the same form as getStartDateI.
	 */
	public int getStartDateOfCampainI() throws ComponentException,
			ValidationException;

	/**
	 * End of the campaign, as an int date in the same form as getEndDateI.
	 */
	public int getEndDateOfCampainI() throws ComponentException,
			ValidationException;

	/**
	 * Printflag
	 */
	public String getPrintFlagI() throws ComponentException,
			ValidationException;

	/**
	 * Indicates if AlternateCompositeProduct may be preselected in a contract.
	 */
	public boolean isPreferredI() throws ComponentException,
			ValidationException;

	/**
	 * Indicates if AlternateCompositeProduct should be assigned to the contract
	 * when it is created.
	 */
	public boolean isAlternateAssignedToContractI() throws ComponentException,
			ValidationException;

	public boolean isProductOverwritesContractI() throws ComponentException,
			ValidationException;
}
