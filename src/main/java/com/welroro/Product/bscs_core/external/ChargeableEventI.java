package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Locale;
import java.util.Vector;

/**
 * ChargeableEvent defines all possible chargeable events in BSCS. ChargeableEvents
 * are used to assign activation fees (and deactivation fees) to ProductItems.
 * During contract activation, suspension and reactivation FeeActions referencing
 * the corresponding ChargeableEvent are evaluated. The set of ChargeableEvents
 * is predefined in BSCS.
 */
public interface  ChargeableEventI 
       extends AbstractDomainObjectI

{

	/**
	 * Identification string only. getScopeI returns the scope as a String, whereas the six scopes
	 * it lists match the int constants 0 to 5 of ChargeableEventScopeI. Convert the String before
	 * calling ChargeableEventScopeI.from_int.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/ChargeableEventI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Fixed event names held as exact strings. Unlike getDescriptionI(Locale), they carry no
	 * locale.
	 */
	public static final String CHANGE_FUP_EVENT_NAME = "Change of free unit package";
	public static final String ARP_INVOCATION_EVENT_NAME = "Invocation of alternate rateplan";
	public static final String ARP_USAGE_EVENT_NAME = "Usage of alternate rateplan";
	public static final String DEACTIVATE_FUP_EVENT_NAME = "Deactivation of free unit package";
	public static final String DIRNUM_REPLACEMENT_EVENT_NAME = "Replacement of a directory number";
	public static final String VPN_DIRNUM_REPLACEMENT_EVENT_NAME = "Replacement of a Private Directory Number";
	/**
	 * This names the maintenance event. The four MICROCELL_EVENT_ constants after it name the
	 * individual insertion, deletion, change and scale factor change events.
	 */
	public static final String MICROCELL_EVENT_NAME = "Micro cells maintenance";
	public static final String MICROCELL_EVENT_INSERT = "IMC element insertion";
	public static final String MICROCELL_EVENT_DELETE = "IMC element deletion";
	public static final String MICROCELL_EVENT_CHANGE = "IMC element change";
	public static final String MICROCELL_EVENT_SF_CHANGE = "IMC scale factor change";
	/**
	 * Operator-assisted activation, deactivation and interrogation are three separate events.
	 */
	public static final String OPER_ACTIVATION_EVENT_NAME = "Operator-assisted service activation";
	public static final String OPER_DEACTIVATION_EVENT_NAME = "Operator-assisted service deactivation";
	public static final String OPER_INTERROGATION_EVENT_NAME = "Operator-assisted switch interrogation";
	
	/**
	 * Itemized billing has two events: one per bill here, and one per line in
	 * ITEM_BILL_LINE_ITEM_EVENT_NAME.
	 */
	public static final String ITEM_BILL_EVENT_NAME = "Itemized bill";

	public static final String ITEM_BILL_LINE_ITEM_EVENT_NAME = "Itemized bill charge per line";
	public static final String REACTIVATION_EVENT_NAME = "Reactivation of a contract";
	public static final String REPLACEMENT_EVENT_NAME = "Replacement of a resource";
	/**
	 * Suspension is named as a temporary deactivation; REACTIVATION_EVENT_NAME is its counterpart.
	 */
	public static final String SUSPENSION_EVENT_NAME = "Temporary deactivation of a contract";
	
	/**
	 * Number porting charges
	 */
	public static final String NUMBER_PORTABILITY_DN_IMPORT = "Directory number porting in charge";
	/**
	 * Porting in and porting out are separate events with separate names.
	 */
	public static final String NUMBER_PORTABILITY_DN_EXPORT = "Directory number porting out charge";
	
    /** Returns the description of this ChargeableEvent.
	 */
    public String getDescriptionI ()
		throws ComponentException, ValidationException;
        
    /** Returns the description of this ChargeableEvent with specified Locale
	 */ 
    public String  getDescriptionI (Locale pLocale)
		throws ComponentException, ValidationException;
	
	/** Returns the type of this ChargeableEvent.
	 */
	public String getChargeTypeI ()
		throws ComponentException, ValidationException;


	/**
	 * Returns the scope of this ChargeableEvent. The scope determines,
	 * if the charge is created per contract or subscriber and if free units are checked, too.
	 * <li> 0 - Once per contract, no free unit validation
	 * <li> 1 - For each contract / BD account / VPN, no free unit validation
	 * <li> 2 - Once per subscriber, no free unit validation
	 * <li> 3 - For each subscriber, no free unit validation
	 * <li> 4 - Per BD account and subscriber
	 * <li> 5 - Per BD account and contract if enough free units are available
	 */
	public String getScopeI ()
		throws ComponentException, ValidationException;


    /** Return the list of services linked to a SrvEvent
     * @return  the list of services
     */
	public Vector<ServiceI> getServicesI()
		throws ComponentException, ValidationException;

}
