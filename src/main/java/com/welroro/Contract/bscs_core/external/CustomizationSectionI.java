package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * ContractSection related customization data: GeneralPurposeServices related:
 * 
 * <br>
 * <b>How to use:</b> <br>
 * In case of setting the above (if set the number and format), then each field
 * which will be added to TM will have the same configuration. <br>
 * Now, in Customer Care you can find the CustomizationSection dialogs for the
 * Contract (Contract Data - Customisation). In case of Contract - you are able
 * to configure the fields on Contract level. In case of each section of
 * Contract (Financial Data, Interaction Data, Trouble Data) you can configure
 * fields on the Service level. <br>
 * e.g.: If you add a Simple Product first and then a GPS, and there are 5
 * fields configured, you can see 5 fields (at service level.)
 * 
 */
public interface CustomizationSectionI extends AbstractDomainObjectI {
	/**
	 * Each get*Container method has a create* partner that returns the existing container if one
	 * is present. Calling create* twice therefore yields one container, not two; use it whenever
	 * the caller will write.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/CustomizationSectionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns container for generic boolean fields from this contract section
	 * 
	 * @return container for generic boolean fields
	 */
	public GenericBooleanContainerI getBooleanContainerI()
			throws ComponentException, ValidationException;

	/**
	 * Creates container for generic boolean fields in this contract section (if
	 * already exists - then returns existing one)
	 * 
	 * @return created (or existing) container for generic boolean fields
	 */
	public GenericBooleanContainerI createBooleanContainerI()
			throws ComponentException, ValidationException;

	/**
	 * Returns container for generic selection fields from this contract section
	 * 
	 * @return container for generic selection fields
	 */
	public GenericSelectionContainerI getSelectionContainerI()
			throws ComponentException, ValidationException;
      
	/**
	 * Creates container for generic selection fields in this contract section (if
	 * already exists - the returns existing one)
	 * 
	 * @return created (or existing) container for generic selection fields
	 */
	public GenericSelectionContainerI createSelectionContainerI()
		throws ComponentException, ValidationException;                                                                     

	/**
	 * Returns container for generic string fields from this contract section
	 * 
	 * @return container for generic string fields
	 */
	public GenericStringContainerI getStringContainerI()
			throws ComponentException, ValidationException;

	/**
	 * Creates container for generic string fields in this contract section (if
	 * already exists - then returns existing one)
	 * 
	 * @return created (or existing) container for generic string fields
	 */
	public GenericStringContainerI createStringContainerI()
			throws ComponentException, ValidationException;
}
