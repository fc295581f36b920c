package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.persistence.POperatorOrgNode;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * This entity represents the home operator.
 */
public class OperatorOrgNode extends OrgNode {

    /**
     * Information for Object Manager, which table is used for object
     * 
     * 
     * @return Information used to find table for object
     * @throws ComponentException 
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // The descriptor comes from POperatorOrgNode, not from the OrgNode descriptor.
        return AbstractDomainObject.lookupDescriptor(POperatorOrgNode.class);
    }

    /**
     * The operator gets no generated unique code.
     * 
     * @exception ComponentException 
     */
    @Override
    public void createUniqueCode() throws ComponentException {
    }

    /**
     * The operator gets no generated unique id.
     * 
     * @exception ComponentException 
     */
    @Override
    public void createUniqueId() throws ComponentException {
        // dont do anything here
    }

    /**
     * Set the payment responsible flag.
     * 
     * 
     * @param pValue boolean
     * @exception ComponentException 
     * @exception ValidationException
     */
    @Override
    public void setIsPaymentResponsibleI(boolean pValue) throws ComponentException, ValidationException {

        // the payment responsible is needed at attribute in order to find
        // the validation errors but in fact this object have no payment
        // responsibility
        // this relationship is owned by the customer
    }

    /**
     * Changes on the operator are not allowed.
     * 
     * @exception ComponentException always
     */
    @Override
    public AbstractDomainObject getInstanceForUpdate() throws ComponentException {
        // Every update attempt on the operator throws. Callers cannot get an editable instance
        // through this method.
        throw new ComponentException("CMS.BusinessPartner.NoChangesOnOperatorAllowed");
    }

    /**
     * The operator is always validated.
     * 
     * @return boolean
     * @exception ComponentException 
     * @exception ValidationException
     */
    @Override
    public boolean isNotValidatedI() throws ComponentException, ValidationException {
        // Returning false means the operator always counts as validated.
        return false;
    }

    /**
     * Setting a dealer is ignored for the operator.
     * 
     * @param pDealer OrgNodeI
     * @exception ComponentException 
     * @exception ValidationException
     */
    @Override
    public void setDealerI(OrgNodeI pDealer) throws ComponentException, ValidationException {
        // not allowed
    }

    /**
     * The operator has no dealer.
     * 
     * @return OrgNodeI
     * @exception ComponentException 
     * @exception ValidationException
     */
    @Override
    public OrgNodeI getDealerI() throws ComponentException, ValidationException {
        // Always null. setDealerI ignores its argument, so no dealer can be set.
        return null;
    }

    /**
     * Checks if this is the home operator.
     * 
     * @return boolean
     */
    @Override
    public boolean isHomeOperator() {
        // This subclass is always the home operator.
        return true;
    }

    /**
     * Get the party type of this Operator.
     * 
     * @return java.lang.String (with value "O")
     */
    @Override
    public String getPartyType() {
        // The party type "O" marks the operator node.
        return "O";
    }
}
