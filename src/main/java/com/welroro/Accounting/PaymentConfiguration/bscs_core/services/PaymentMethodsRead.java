/*
 * Handles the PAYMENT_METHODS.READ command in version CMD_2_0. execute loads every PaymentMethod
 * through AbstractFactory and, unless the caller asks for all of them, keeps only the standard
 * ones. It then passes what is left to setOutput, which adds one entry per method to a
 * "paymentmethods" list on the output object. The constructor calls initialize, so every instance,
 * including the one getInstance creates on first use, registers itself as the command handler.
 * Yes/no properties are written as 'Y' or 'N' characters, and the bank and card fields hold
 * whatever isMandatoryI returns for the matching profile setting.
 */
package com.welroro.Accounting.PaymentConfiguration.bscs_core.services;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentMethod;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentMethodConfigurationProfileI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentMethodI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *  This command pulls a list of payment methods objects from the database.
 *
 *  COMMAND="PAYMENT_METHODS.READ" VERSION="CMD_2_0"
 * 
 *  <APIF COMMAND="PAYMENT_METHODS.READ" VERSION="CMD_2_0">
 *  <API_NODE>
 *  <ATTRIBUTE NAME="PAYMETH_STANDARD_ONLY" DATA_TYPE="SFC_BOOLEAN" PHYS_DATA_TYPE="TYPNUMBER" TYPE="VALUE" USED_DATA_TYPE="%DATA_TYPES_6263%">if all excess payment methods will be excluded FALSE else TRUE<EXAMPLE VALUE="FALSE">example boolean</EXAMPLE></ATTRIBUTE>
 *  </API_NODE>
 *  </APIF>
 * 
 *  This command returns an array of payment method objects from the database.
 *
 *  <APIF COMMAND="PAYMENT_METHODS.READ" VERSION="CMD_2_0">
 *  <API_NODE>
 *  <ATTRIBUTE NAME="paymentmethods" DATA_TYPE="LIST" TYPE="VALUE" ARRAYSIZE="10" >the payment method data
 *  <NAMED_LIST>
 *  <ATTRIBUTE USED_DATA_TYPE="%USED_DATA_TYPE_1_0%" NAME="PAYMETH_ID_PUB" OPTIONAL="RETURN" DATA_TYPE="SFC_NUMBER" PHYS_DATA_TYPE="NUMBER" TYPE="VALUE">public ID of the payment method<EXAMPLE VALUE="1046407204">example integer number</EXAMPLE></ATTRIBUTE>
 *  <ATTRIBUTE USED_DATA_TYPE="%USED_DATA_TYPE_1_0%" NAME="PAYMETH_ID" OPTIONAL="RETURN" DATA_TYPE="SFC_NUMBER" PHYS_DATA_TYPE="NUMBER" TYPE="VALUE">ID of the payment method<EXAMPLE VALUE="35">example integer number</EXAMPLE></ATTRIBUTE>
 *  <ATTRIBUTE USED_DATA_TYPE="%USED_DATA_TYPE_1_0%" NAME="PAYMETH_DESC" OPTIONAL="RETURN" DATA_TYPE="SFC_STRING" PHYS_DATA_TYPE="VARCHAR" TYPE="VALUE">Description of the payment method<EXAMPLE VALUE="Auto Debit">example varchar</EXAMPLE></ATTRIBUTE>
 *  <ATTRIBUTE USED_DATA_TYPE="%USED_DATA_TYPE_1_0%" NAME="PAYMETH_CODE" OPTIONAL="RETURN" DATA_TYPE="SFC_STRING" PHYS_DATA_TYPE="VARCHAR" TYPE="VALUE">Short description of the payment method<EXAMPLE VALUE="DA">example varchar</EXAMPLE></ATTRIBUTE>
 *  </NAMED_LIST>
 *  </ATTRIBUTE>
 *  </API_NODE>
 *  </APIF>
 */

public class PaymentMethodsRead extends DomainService implements DomainServiceAdapter {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/services/PaymentMethodsRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
	
	/**
	 * Shared instance that getInstance returns; it stays null until the first call.
	 */
	protected static volatile PaymentMethodsRead _instance;
	
	protected static final String COMMAND_NAME = "PAYMENT_METHODS.READ";
	protected static final String CDF_PAYMETH_STANDARD_ONLY = "PAYMETH_STANDARD_ONLY";
	
	public PaymentMethodsRead() {
		// Registration happens inside the constructor, so building the object is what makes it the
		// CMD_2_0 handler for COMMAND_NAME.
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
		
		List<PaymentMethod> paymentMethodList = AbstractFactory.readAllObjects(PaymentMethod.class);
		
		// The filter is on by default. If PAYMETH_STANDARD_ONLY is left out, only methods whose
		// isStandard is true are returned, and only an explicit false returns them all.
		boolean standardOnly = true;
		
		// isAttributeSet tells an absent flag apart from one set to false, so getBooleanValue is
		// only read when the caller actually sent the flag.
		if (pInput.isAttributeSet(CDF_PAYMETH_STANDARD_ONLY)) {
		    standardOnly = pInput.getBooleanValue(CDF_PAYMETH_STANDARD_ONLY);
		}

		if (standardOnly) {
		    // Matches go into a new list instead of being removed from the list readAllObjects
		    // returned. For example, with A standard and B not, the default input returns [A],
		    // while PAYMETH_STANDARD_ONLY=false returns [A, B].
		    List<PaymentMethod> tmpList = new ArrayList<PaymentMethod>();
		    Iterator<PaymentMethod> iter = paymentMethodList.iterator();
		    while (iter.hasNext()) {
			PaymentMethod pm = iter.next();
			if (pm.isStandard()) {
			    tmpList.add(pm);
			}
		    }
		    paymentMethodList = tmpList;
		}
		
		// If nothing is left after filtering, no "paymentmethods" attribute is set at all, not
		// even an empty list, so callers must read a missing attribute as "no methods".
		if (!paymentMethodList.isEmpty()) {
			    setOutput(pOutput, paymentMethodList);
		}
	}
	
	protected void setOutput(SVLObject pOutput, List<PaymentMethod> pPaymentMethodList) throws ComponentException {
		
		SVLObjectList paymentMethodOutList = xfactory.createSVLObjectList();
		pOutput.setValue("paymentmethods", paymentMethodOutList);
		
		Iterator<PaymentMethod> paymentMethodIterator = pPaymentMethodList.iterator();
		while (paymentMethodIterator.hasNext()) {
			// Methods are read through the PaymentMethodI interface, so only its I-suffixed
			// accessors supply the output values.
			PaymentMethodI paymentMethod = paymentMethodIterator.next();
			PaymentMethodConfigurationProfileI profile = paymentMethod.getPaymentMethodConfigurationProfileI();
			
			SVLObject infoObj = xfactory.createSVLObject();
			paymentMethodOutList.add(infoObj);
			
			infoObj.setValue("PAYMETH_ID", paymentMethod.getIDI());
			// PAYMETH_ID_PUB and PAYMETH_CODE both come from getCodeI, so the two always carry the
			// same value.
			infoObj.setValue("PAYMETH_ID_PUB", paymentMethod.getCodeI());
			infoObj.setValue("PAYMETH_CODE", paymentMethod.getCodeI());
			infoObj.setValue("PAYMETH_DESC", paymentMethod.getNameI());
			// Each flag becomes a 'Y' or 'N' character rather than a boolean. For example, a
			// method whose isPrepaymentDefaultI is true gets PAYMETH_PREPAY_DEF='Y'.
			infoObj.setValue("PAYMETH_PREPAY_DEF", paymentMethod.isPrepaymentDefaultI() ? 'Y' : 'N');
			infoObj.setValue("PAYMETH_ACCT_VALIDATION", paymentMethod.isValidationProvidedI() ? 'Y' : 'N');
			infoObj.setValue("PAYMETH_PAYMENT_DEFAULT", paymentMethod.isDefaultPaymentI() ? 'Y' : 'N');
			infoObj.setValue("PAYMETH_PAYMENT_AUTHORIZATION", paymentMethod.isAuthorizationNeededI() ? 'Y' : 'N');
			// From here on, each line passes one field setting from the method's configuration
			// profile to isMandatoryI and stores the result under the matching PAYMETH_ key.
			infoObj.setValue("PAYMETH_CREDITCARDCOMPANY", profile.isMandatoryI(profile.getCreditCardCompanyConfigurationI()));
			infoObj.setValue("PAYMETH_ACCTOWNER", profile.isMandatoryI(profile.getAccountOwnerConfigurationI()));
			infoObj.setValue("PAYMETH_BANKACCT_NUM", profile.isMandatoryI(profile.getAccountNoConfigurationI()));
			infoObj.setValue("PAYMETH_BANKSUBACCT_NUM", profile.isMandatoryI(profile.getSubaccountNoConfigurationI()));
			infoObj.setValue("PAYMETH_BANKNAME", profile.isMandatoryI(profile.getBankNameConfigurationI()));
			infoObj.setValue("PAYMETH_BANKSTREET", profile.isMandatoryI(profile.getBankStreetConfigurationI()));
			infoObj.setValue("PAYMETH_BANKZIP", profile.isMandatoryI(profile.getBankZipConfigurationI()));
			infoObj.setValue("PAYMETH_BANKCITY", profile.isMandatoryI(profile.getBankCityConfigurationI()));
			infoObj.setValue("PAYMETH_VALIDTHROUGHDATE", profile.isMandatoryI(profile.getValidThruDateConfigurationI()));
			infoObj.setValue("PAYMETH_BANKSTREET_NUM", profile.isMandatoryI(profile.getBankStreetNoConfigurationI()));
			infoObj.setValue("PAYMETH_BANKCOUNTRY", profile.isMandatoryI(profile.getBankCountryConfigurationI()));
			infoObj.setValue("PAYMETH_BANKSTATE", profile.isMandatoryI(profile.getBankStateConfigurationI()));
			infoObj.setValue("PAYMETH_SWIFTCODE", profile.isMandatoryI(profile.getSwiftCodeConfigurationI()));
		}
		
	}
	
	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
	}

	public static PaymentMethodsRead getInstance() {
		// The instance is created on first use, and the constructor's initialize call registers
		// the command at that moment.
		if (_instance == null) {
			_instance = new PaymentMethodsRead();
		}
		return _instance;
	}

}
