package com.welroro.Accounting.PaymentConfiguration.bscs_core.services;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentCondition;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Vector;

/**
 *  This command pulls the payment modes from the database.
 *
 *  COMMAND="PAYMENT_MODE.READ" VERSION="CMD_1_0"
 * 
 *  <APIF PAYMENT_MODE.READ CMD_1_0>
 *  <API_NODE>
 *  </API_NODE>
 *  </APIF>
 * 
 *  This command returns a list of payment modes in the BSCS database.
 * 
 * <APIF PAYMENT_MODE.READ CMD_1_0>
 * <API_NODE>
 * <ATTRIBUTE NAME="PAYMENT_MODES_LIST">
 * <NAMED_LIST>
 * <ATTRIBUTE NAME="PAYMENT_MODE_ID" USED_DATA_TYPE="%DATA_TYPES_6263%" DATA_TYPE="SFC_NUMBER" PHYS_DATA_TYPE="TYPNUMBER" TYPE="VALUE" OPTIONAL="RETURN" >the identifier of this payment mode<EXAMPLE VALUE="15">example integer number</EXAMPLE></ATTRIBUTE>
 * <ATTRIBUTE NAME="SHDES" USED_DATA_TYPE="%DATA_TYPES_6263%" DATA_TYPE="SFC_STRING" PHYS_DATA_TYPE="VARCHAR" TYPE="VALUE" OPTIONAL="RETURN" >the short description (VARCHAR(2)) for the payment mode<EXAMPLE VALUE="TO">example varchar</EXAMPLE></ATTRIBUTE>
 * <ATTRIBUTE NAME="DES" USED_DATA_TYPE="%DATA_TYPES_6263%" DATA_TYPE="SFC_STRING" PHYS_DATA_TYPE="VARCHAR" TYPE="VALUE" OPTIONAL="RETURN" >the long description (VARCHAR(30)) of the payment mode<EXAMPLE VALUE="Tax openItem">example varchar</EXAMPLE></ATTRIBUTE>
 * <ATTRIBUTE NAME="PAYMETH_ID" USED_DATA_TYPE="%DATA_TYPES_6263%" DATA_TYPE="SFC_NUMBER" PHYS_DATA_TYPE="TYPNUMBER" TYPE="VALUE" OPTIONAL="RETURN" >ID of correlated payment method<EXAMPLE VALUE="79862">example integer number</EXAMPLE></ATTRIBUTE>
 * <ATTRIBUTE NAME="TERMCODE" USED_DATA_TYPE="%DATA_TYPES_6263%" DATA_TYPE="SFC_STRING" PHYS_DATA_TYPE="VARCHAR" TYPE="VALUE" OPTIONAL="RETURN" >ID of the applicable payment term (see PAYMENT_TERMS.READ)<EXAMPLE VALUE="dvgbfjb">example varchar</EXAMPLE></ATTRIBUTE>
 * <ATTRIBUTE NAME="TERM_NAME" USED_DATA_TYPE="%DATA_TYPES_6263%" DATA_TYPE="SFC_STRING" PHYS_DATA_TYPE="VARCHAR" TYPE="VALUE" OPTIONAL="RETURN" >Short-text of the payment term<EXAMPLE VALUE="dats fjksnddmsaaffsd">example varchar</EXAMPLE></ATTRIBUTE>
 * <ATTRIBUTE NAME="DEFAULT" USED_DATA_TYPE="%DATA_TYPES_6263%" DATA_TYPE="SFC_BOOLEAN" PHYS_DATA_TYPE="TYPNUMBER" TYPE="VALUE" OPTIONAL="RETURN" >flag indicating whether this payment mode is the default mode<EXAMPLE VALUE="false">example boolean</EXAMPLE></ATTRIBUTE>
 * </NAMED_LIST>
 * </ATTRIBUTE>
 * </API_NODE>
 * </APIF>
 * 
 *  This command will pull the payment modes.
 * 
 */


public class PaymentModeRead extends DomainService implements DomainServiceAdapter {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/services/PaymentModeRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private static volatile PaymentModeRead _instance;
	
	private static final String COMMAND_NAME = "PAYMENT_MODE.READ";

	private static final String CDF_PAYMENT_MODES_LIST = "PAYMENT_MODES_LIST";
	private static final String CDF_PAYMENT_MODE_ID = "PAYMENT_MODE_ID";
	private static final String CDF_SHDES = "SHDES";
	private static final String CDF_DES = "DES";
	private static final String CDF_PAYMETH_ID = "PAYMETH_ID";
	private static final String CDF_TERMCODE = "TERMCODE";
	private static final String CDF_TERM_NAME = "TERM_NAME";
	private static final String CDF_DEFAULT = "DEFAULT";


	/**
	 * Each new instance registers itself for PAYMENT_MODE.READ CMD_1_0 through initialize.
	 */
	public PaymentModeRead() {
		initialize();
	}

	@Override
	public void execute(
		ServiceContext pContext,
		String pCommandName,
		String pCommandVersion,
		SVLObject pInput,
		SVLObject pOutput)
		throws ComponentException {
		
		// read all objects
		//
		Vector<PaymentCondition> conditions = AbstractFactory.readAllObjects(PaymentCondition.class);
		
		// With no conditions, PAYMENT_MODES_LIST is not set at all rather than set to an empty
		// list.
		if (!conditions.isEmpty()) {
			
			SVLObjectList output = xfactory.createSVLObjectList();
			pOutput.setValue(CDF_PAYMENT_MODES_LIST, output);
			
			PaymentCondition condition;
			int size = conditions.size();
			for (int i = 0; i < size; i++) {
				condition = conditions.get(i);
				output.add(getSvlObject(condition));
			}
		}	
	}
	
	/**
	 * Builds one PAYMENT_MODES_LIST entry from a condition, its payment method and its payment
	 * term.
	 */
	protected SVLObject getSvlObject(PaymentCondition condition) {

		SVLObject entry = xfactory.createSVLObject();
		
		// The condition id is emitted as PAYMENT_MODE_ID. DOCUMENT_TYPE.READ takes this same value
		// to filter document types.
		entry.setValue(CDF_PAYMENT_MODE_ID, condition.getId());
		entry.setValue(CDF_SHDES, condition.getShortDescription());
		entry.setValue(CDF_DES, condition.getDescription());
		// getPaymentMethod and getPaymentTerm are used without a null check, so every condition
		// needs both a payment method and a payment term. Without them the command stops with a
		// NullPointerException.
		entry.setValue(CDF_PAYMETH_ID, condition.getPaymentMethod().getIDI());
		// TERMCODE is the term's id, the same value PAYMENT_TERMS.READ emits as TERM_CODE, so the
		// two outputs can be joined on it.
		entry.setValue(CDF_TERMCODE, condition.getPaymentTerm().getIDI());
		entry.setValue(CDF_TERM_NAME, condition.getPaymentTerm().getNameI());
		entry.setValue(CDF_DEFAULT, condition.isDefault());
		
		return entry;	
	}
	
	/**
	 * Creates and caches one instance on first call; later calls return the cached one.
	 */
	public static PaymentModeRead getInstance() {
		
		if (_instance == null) {
			_instance = new PaymentModeRead();
		}
		return _instance;
	}
	
	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}


}
