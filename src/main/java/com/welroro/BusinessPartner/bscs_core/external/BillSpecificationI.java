package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.Billing.bscs_core.external.BillCycleI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.sessions.Record;

/**
 * Collects the dates and data which can have an impact on the
 * billing process.
 */
public interface BillSpecificationI extends AbstractDomainObjectI {

    /**
     * There are two getBillCycleI overloads. With a timestamp, it returns the cycle whose validity
     * range contains that date; without one, it returns the cycle of the last billing run. The
     * last billing date is offered both as long and as Timestamp. setBillCycleI needs a user name
     * and a message along with the cycle. Ordered billing dates come as Record rows that pair a
     * date with its amount. The bill information setter takes a boolean, while the getter returns
     * a String.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/BillSpecificationI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
    /**
     * Returns the bill cycle which matches the given date.
     *
     * @param dateTime The date which must be between the valid from date and the
     * valid to date of the bill cycle which will be returned.
     * @return the bill cycle.
     */
    public BillCycleI getBillCycleI(Timestamp dateTime);

    /**
     * Sets the bill cycle.
     *
     * @param billCycle The bill cycle.
     * @param userName The user name.
     * @param message The message.
     * @throws ComponentException
     * @throws ValidationException
     */
    public void setBillCycleI(BillCycleI billCycle, String userName, String message) throws ComponentException, ValidationException;

    
    /**
     * @return the bill cycle for the last billing run
     */
    public BillCycleI getBillCycleI();

    /**
     * @return the date of the last billing run
     */
    public long getLastBillCycleDateI();
    
    /**
     * @return the date of the last billing run
     */
    public Timestamp getLastBillCycleDate();    
    
    /**
     * @throws ComponentException
     * @return a vector of records which contain a billing
     * 		date and its effective billing amount.        
     */
    public Vector<Record> getOrderedBillingDatesByValueI() throws ComponentException, ValidationException;

    /**
     * Returns the bill information for this contract.
     */
    public String getBillInformationI();

    /**
     * Sets the bill information indicator which says if bill information
     * about this contract is available.
     *
     * @param isBillInformation true if bill information about this
     * 		  contract is available.
     */
    public void setBillInformationI(boolean isBillInformation);

	/**
	 * Gets the sum of all unbilled amounts.
	 * @return a double representing the sum of all unbilled amounts.
	 * 
	 * @throws ComponentException
	 */
	public double getUnbilledAmountI()
		throws ComponentException;
		
	/**
	 * Gets the sum of all unbilled amounts.
	 * @return a double representing the sum of all unbilled amounts.
	 * 
	 * @throws ComponentException
	 */
	public double getUnbilledAmountI(boolean tlf_credit)
		throws ComponentException;
} //end of interface
