package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.BusinessPartnerAdministratorI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.Resource.bscs_core.external.MicrocellAssignmentI;
import com.welroro.Resource.bscs_core.external.MicrocellI;
import com.welroro.Resource.bscs_core.external.MicrocellTypeI;
import com.welroro.Resource.bscs_core.persistence.PMicrocellAssignment;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.cms.AdministratorFactory;

import java.math.BigDecimal;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Class representing the association of the class <code>Microcell</code>
 * to the class <code>CustomerGroup</code>. Each instance has one parent
 * Microcell.
 * 
 *@see com.welroro.Resource.bscs_core.external.MicrocellI
 *@see com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI
 *  
 */

public class MicrocellAssignment extends AbstractDomainObject implements MicrocellAssignmentI {


	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/MicrocellAssignment.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Stored type code: "G" means global and "C" means specific. "" or any other code makes
	 * getTypeI() return null.
	 */
	public String _type = "";
	public ValueHolderInterface _microcell = new ValueHolder();	// parent microcell
	public ValueHolderInterface _customerGroup = new ValueHolder();	// customer group
	public BigDecimal _recVersion = INIT_REC_VERSION;	


	/**
	 * This static method has to be provided by all implementations of the
	 * class <code>MicrocellAssignment</code>.
	 *
	 * @return An instance of the descriptor class containing information
	 *  about the MicrocellAssignment
	 * @throws ComponentException
	 *             Thrown if the component has a problem processing the request.
	 * @roseuid 384483250172
	 */
	static public RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PMicrocellAssignment.class);
	}


	/**
	 * Returns the customer group.
	 * @return A class <code>CustomerGroupI</code>.
	 * @roseuid 41520420015D
	 */
	@Override
	public CustomerGroupI getCustomerGroupI() {
		return (CustomerGroupI) FWValueHolder.getValue(_customerGroup);
	}


	/**
	 * Returns the id of the parent microcell.
	 *
	 * @return Returns object id
	 * @roseuid 41520415012B
	 */
	@Override
	public long getIDI() {
		// Returns the parent microcell's id, not an id of the assignment. It requires the parent
		// to be set.
		return getMicrocellI().getIDI();
	}

		
	/**
	 * Returns the associated microcell.
	 * @return A class <code>MicrocellI</code>.
	 * @roseuid 415202DC00FA
	 */
	@Override
	public MicrocellI getMicrocellI() {
		return (MicrocellI) FWValueHolder.getValue(_microcell);
	}

	/**
	 * Gets the type of the <code>MicrocellAssignment</code> object.
	 *
	 * @return Returns a class <code>MicrocellTypeI</code> value.
	 * @roseuid 415200E1023A
	 */
	@Override
	public MicrocellTypeI getTypeI() {
		MicrocellTypeI type = null;
		if ("G".equals(_type)) {
			type = MicrocellTypeI.global;
		}
		else if ("C".equals(_type)) {
			type = MicrocellTypeI.specific;
		}
		return type;
	}

	/**
	 * Set default values for mandatory relations.
	 *
	 * @throws ComponentException
	 *            Thrown if the component has a problem processing the request.
	 * @throws ValidationException
	 *            Thrown if validation checks failed when this method was
	 *            executed.
	 */
	@Override
	public void preValidate() throws ComponentException, ValidationException {
		// When no customer group is set at validation time, the business partner administrator's
		// default customer group is filled in. An assignment is therefore never saved without a
		// group.
		super.preValidate();
		
		//	default value
		
		Object object = FWValueHolder.getValue(_customerGroup);
		if (object == null) {
			// need a Customer Group for the microcell assignment
			BusinessPartnerAdministratorI businessPAdmin = AdministratorFactory.getInstance().getBusinessPartnerAdministrator();
			setCustomerGroupI(businessPAdmin.getDefaultCustomerGroupI());
		}
		
	}

	/**
	 * Associates an existing customer group to the current
	 * <code>MicrocellAssignment</code>.
	 *
	 * @param pCustomerGroup
	 *            <code>CustomerGroupI</code> to associate.
	 * @throws ComponentException
	 *             Thrown if the component has a problem processing the request.
	 * @throws ValidationException
	 *             Thrown if validation checks failed when this method was
	 *             executed.
	 * @roseuid 4152040101FE
	 */
	@Override
	public void setCustomerGroupI(CustomerGroupI pCustomerGroup)
			throws ComponentException, ValidationException {
		FWValueHolder.setValue(_customerGroup, pCustomerGroup, this);
	}


	/**
	 * Associates the parent <code>Microcell</code> of this object.
	 *
	 * @param pMicrocell
	 *            <code>MicrocellI</code> class object to associate.
	 * @throws ComponentException
	 *             Thrown if the component has a problem processing the request.
	 * @throws ValidationException
	 *             Thrown if validation checks failed when this method was
	 *             executed.
	 * @roseuid 4152040D026E
	 */
	@Override
	public void setMicrocellI(MicrocellI pMicrocell)
			throws ComponentException, ValidationException {
		FWValueHolder.setValue(_microcell, pMicrocell, this);
	}

	/**
	 * Sets the type of the <code>MicrocellAssignment</code> object.
	 *
	 * @param pType
	 *            Type of the <code>MicrocellAssignment</code> class.
	 * @roseuid 4152008E01FB
	 */
	@Override
	public void setTypeI(MicrocellTypeI pType) {
		// A null or unknown type is stored as "", which getTypeI() reads back as null.
		if (pType == MicrocellTypeI.global) {
			_type = "G";
		}
		else if (pType == MicrocellTypeI.specific) {
			_type = "C";
		}
		else {
			_type = "";
		}
	}

}
