package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.persistence.PPaymentSectionHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * @stereotype DomainEntity
 * @stereotype Conformist
 */
public
class PaymentSectionHistory
    extends ContractSectionHistory
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/PaymentSectionHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    public static final String NAME = "Risk Configuration Section";
    
    public static final String DAILY_MONETARY_THRESHOLD_PER_PORT =
        "Daily monetary threshold per port";

    protected double _dailySDRLimitPerSubscriber =
        -9.223372036854776E18;
    
    public static RelationalDescriptor descriptor()
        throws ComponentException
    {
        return lookupDescriptor(PPaymentSectionHistory.class);
    }
    
	/**
	 * Returns the Payment Section of the ContractSection stored as history
	 */
	public PaymentSection getSection()
	throws ComponentException
	{
		return (PaymentSection) getContract().getPaymentSectionI();
	}

    public double getDailySDRLimitPerSubscriber()
    {
        return _dailySDRLimitPerSubscriber;
    }
    
    public void setDailySDRLimitPerSubscriber(double pDailySDRLimitPerSubscriber)
        throws ValidationException, ComponentException
    {
        checkSubsectionUsed(NAME, DAILY_MONETARY_THRESHOLD_PER_PORT);
        _dailySDRLimitPerSubscriber = pDailySDRLimitPerSubscriber;
    }
    
    /**
     * Copies the history object into another Section History object
     *
     * @param pHistory the ContractSectionHistory object to copy the internal data to
     * @exception com.welroro.ccb.func.ect.ComponentException
     */
    public void copyInto(ContractSectionHistory pHistory) throws ComponentException {
        // Histories of other types are left untouched.
        if (pHistory instanceof PaymentSectionHistory) {
            PaymentSectionHistory history = (PaymentSectionHistory)pHistory;
            history.setContract(getContract());
            try {
                // If the target's daily monetary threshold subsection is not in use, the
                // ValidationException is swallowed and the target keeps its own value. The
                // contract and version id are still set.
                history.setDailySDRLimitPerSubscriber(getDailySDRLimitPerSubscriber());
            } catch (ValidationException e) {
                // nothing to catch or throw here
            }
            // The target receives this history's next free version id.
            history.setVersionId(getNextFreeVersionId());
        }
    }

	/**
	 * Returns the ContractSection assigned to this history
	 */

	public ContractSection getContractSection() throws ComponentException {
		// Reaches the same payment section as getSection(), but through the composite contract
		// section.
		return (getContract().getCompositeContractSection().getPaymentSection());
	}
	
}
