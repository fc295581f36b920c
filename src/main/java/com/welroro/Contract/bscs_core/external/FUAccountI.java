package com.welroro.Contract.bscs_core.external;

import com.welroro.Product.bscs_core.external.FreeUnitElementDefinitionI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * Replacement for FreeUnitAccount table, includes free unit history. This
 * datamodel supports multiple free unit packages per fupversion, thus one
 * free unit package assigned to a tariff model may generate different free unit
 * packages for e.g. 1 advice of charge and 1 gpfupfi.
 * 
 * 
 */
public interface FUAccountI extends AbstractDomainObjectI {
	/**
	 * Compile-time constant, inlined by readers. In this interface the id getters and
	 * getActivationDateI declare no checked exceptions, but the history, definition and template
	 * lookups do.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/FUAccountI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	   
	/**
	 * returns the history of a freeunitaccount
	 * @param adviceofChargeId the id of the adviceofcharge of which
	 * the history of a freeunitaccouont will be returned. If 0 is passed the
	 * unfiltered history will be returned.
	 * @return vector of FUAccountHist
	 */
	public Vector<FUAccountHistI> getAllHistoryI(String adviceofChargeId)
			throws ComponentException, ValidationException;

	/**
	 * returns the free unit definition for which the freeunitaccount is
	 * assigned.
	 * 
	 * @return freeunitdefinition
	 */
	public FreeUnitElementDefinitionI getFreeUnitElementDefinitionI()
			throws ComponentException, ValidationException;

	/**
	 * returns the free unit package template for which the freeunitaccount is
	 * assigned.
	 * 
	 * @return fupTemplate
	 */
	public FreeUnitPackageTemplateI getFreeUnitPackageTemplateI()
			throws ComponentException, ValidationException;

	/**
	 * returns the free unit package element id for which the
	 * freeunitaccount is assigned.
	 * 
	 * @return fupelementid
	 */
	public long getFUPElementI();

	/**
	 * returns the free unit package element version id for which the
	 * freeunitaccount is assigned.
	 * 
	 * @return fupelementversionid
	 */
	public long getFUPElementVersionI();

	/**
	 * returns the free unit package version id for which the
	 * freeunitaccount is assigned.
	 * 
	 * @return fupversionid
	 */
	public long getFUPVersionI();

	/**
	 * 
	 * 
	 * @return the activationdate
	 */
	public int getActivationDateI();

}
