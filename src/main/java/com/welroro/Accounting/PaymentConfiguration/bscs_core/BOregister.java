package com.welroro.Accounting.PaymentConfiguration.bscs_core;

import java.util.Vector;

/**
 * This class registers all exported Business Objects of this package.
 */
public abstract class BOregister {

	/**
	 * Version identification string
	 */
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * This method registers my package to the Business Object register
	 */
	public static void registerBOs(Vector<String> pClassNames) {
		// Major Objects
		pClassNames.add(BankInstitute.class.getName());
		// Names are appended to the caller's vector, which is never cleared. Calling this twice
		// adds every name twice.
		pClassNames.add(CreditCardCompany.class.getName());
		pClassNames.add(FinancialInstitution.class.getName());
		pClassNames.add(PaymentMethod.class.getName());
		// BO-Infos
		pClassNames.add(PaymentMethodConfigurationProfile.class.getName());
		// The BO-Info classes are registered the same way as the major objects.
		pClassNames.add(PaymentTerms.class.getName());
		pClassNames.add(PaymentCondition.class.getName());
		pClassNames.add(DocumentType.class.getName());
		pClassNames.add(PaymentConditionDocumentType.class.getName());
		pClassNames.add(PaymentTermItem.class.getName());
	}

}
