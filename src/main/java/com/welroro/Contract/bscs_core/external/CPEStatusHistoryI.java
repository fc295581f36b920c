package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * CPEStatusHistoryI
 */
public interface CPEStatusHistoryI extends HistoryI 
{
	/**
	 * What-string constant; interface fields cannot change at run time.
	 */
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/CPEStatusHistoryI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	 	 
    //
    // Getter
    //
	 	 
    /**
     * associated contracted product element 
     */
    public ContractedProductElementI getCpeI() throws ComponentException, ValidationException;
	 	 
    /**
     * The point of time when the status became valid
     */
    public int getEntryDateI();

	 	 
    /**
     * Entry time as a long, beside the int form from getEntryDateI. Use one form consistently when
     * comparing entries.
     */
    public long getEntryDateTimeI();

	 	 
    /**
     * The internal profile id
     */
    public long getProfileIdI();

	 	 
    /**
     * The status valid from this date
     */
    public int getStateI();

	 	 
    /**
     * The point of time when the status became valid
     */
    public int getValidFromDateI();

	 	 
    /**
     * Long counterpart of getValidFromDateI.
     */
    public long getValidFromDateTimeI();

	 	 
    /**
     * Reason code as an int. The user reason below is a separate long value.
     */
    public int getReasonI();

	 	 
    //
    // Setter
    //
	 	 
    public void setReasonI( int reason );

	 	 
    public long getUserReason();

	 	 
    /**
     * Unlike setReasonI, this setter can throw ComponentException.
     */
    public void setUserReason( long userReason ) throws ComponentException;

}
