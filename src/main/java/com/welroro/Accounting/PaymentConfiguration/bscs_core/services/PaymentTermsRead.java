package com.welroro.Accounting.PaymentConfiguration.bscs_core.services;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentTermItem;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentTerms;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Vector;

/**
 * This command pulls information about payment terms from the database.
 *
 * COMMAND="PAYMENT_TERMS.READ" VERSION="CMD_2_0"
 *
 * <APIF PAYMENT_TERMS.READ CMD_2_0>
 * <API_NODE>
 * </API_NODE>
 * </APIF>
 *
 * This command returns a list of payment terms from the BSCS database.
 *
 * <APIF PAYMENT_TERMS.READ CMD_2_0>
 * <API_NODE>
 * <ATTRIBUTE OPTIONAL="RETURN" NAME="paymentterms" DATA_TYPE="LIST" TYPE="VALUE" ARRAYSIZE="10" >Information about the payment term
 * <NAMED_LIST>
 * <ATTRIBUTE OPTIONAL="RETURN" NAME="TERM_NET" DATA_TYPE="integer" PHYS_DATA_TYPE="SAVING DECIMAL 20, 6" TYPE="VALUE" USED_DATA_TYPE="%NUM_DAYS_30_ANST%">Number of days until the due date<EXAMPLE VALUE="10">example integer number</EXAMPLE></ATTRIBUTE>
 * <ATTRIBUTE OPTIONAL="RETURN" NAME="TERM_CODE" DATA_TYPE="string" PHYS_DATA_TYPE="VARCHAR() 10" TYPE="VALUE" USED_DATA_TYPE="%TERM_CODE_ANST%">Code that identifies the payment term<EXAMPLE VALUE="10">example string</EXAMPLE></ATTRIBUTE>
 * <ATTRIBUTE OPTIONAL="RETURN" NAME="TERM_NAME" DATA_TYPE="string" PHYS_DATA_TYPE="VARCHAR() 30" TYPE="VALUE" USED_DATA_TYPE="%TERM_NAME_ANST%">Description of the payment term<EXAMPLE VALUE="10">example string</EXAMPLE></ATTRIBUTE>
 * <ATTRIBUTE OPTIONAL="RETURN" NAME="TERM_TYPE" DATA_TYPE="string" PHYS_DATA_TYPE="VARCHAR() 2" TYPE="VALUE" USED_DATA_TYPE="%TERM_TYPE_ANST%">Type of the payment term<EXAMPLE VALUE="10">example string</EXAMPLE></ATTRIBUTE>
 * <ATTRIBUTE NAME="PAYMENT_TERM_ITEM_LIST">List of the payment term items with following fields...
 * <NAMED_LIST>
 * <ATTRIBUTE USED_DATA_TYPE="%USED_DATA_TYPE_1_0%" NAME="DISCOUNT" OPTIONAL="RETURN" DATA_TYPE="SFC_FLOAT" PHYS_DATA_TYPE="FLOAT" TYPE="VALUE">The amount of discount for the payment<EXAMPLE VALUE="15.5">example float number</EXAMPLE></ATTRIBUTE>
 * <ATTRIBUTE USED_DATA_TYPE="%USED_DATA_TYPE_1_0%" NAME="GRACE_PERIOD" OPTIONAL="RETURN" DATA_TYPE="SFC_NUMBER" PHYS_DATA_TYPE="NUMBER" TYPE="VALUE">The number of days after the due date of this condition for which late penalty is not applicable<EXAMPLE VALUE="35">example integer number</EXAMPLE></ATTRIBUTE>
 * <ATTRIBUTE USED_DATA_TYPE="%USED_DATA_TYPE_1_0%" NAME="PAYMTERM_ITEM_ID" OPTIONAL="RETURN" DATA_TYPE="SFC_NUMBER" PHYS_DATA_TYPE="NUMBER" TYPE="VALUE">Primary key<EXAMPLE VALUE="35">example integer number</EXAMPLE></ATTRIBUTE>
 * <ATTRIBUTE USED_DATA_TYPE="%USED_DATA_TYPE_1_0%" NAME="TARGET_DAYS" OPTIONAL="RETURN" DATA_TYPE="SFC_NUMBER" PHYS_DATA_TYPE="NUMBER" TYPE="VALUE">The days from target date until the discount applies<EXAMPLE VALUE="35">example integer number</EXAMPLE></ATTRIBUTE>
 * </NAMED_LIST>
 * </ATTRIBUTE>
 * </NAMED_LIST>
 * </ATTRIBUTE>
 * </API_NODE>
 * </APIF>
 *
 *
 * This command will pull information about the payment terms from the database.
 *
 */

public class PaymentTermsRead extends DomainService implements DomainServiceAdapter {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/services/PaymentTermsRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private static volatile PaymentTermsRead _instance;

	private static final String COMMAND_NAME = "PAYMENT_TERMS.READ";

	private static final String CDF_PAYMENTTERMS = "paymentterms";
	private static final String CDF_TERM_CODE = "TERM_CODE";
	private static final String CDF_TERM_NAME = "TERM_NAME";
	private static final String CDF_TERM_TYPE = "TERM_TYPE";
	private static final String CDF_TERM_NET = "TERM_NET";
	private static final String CDF_PAYMENT_TERM_ITEM_LIST = "PAYMENT_TERM_ITEM_LIST";
	private static final String CDF_PAYMTERM_ITEM_ID = "PAYMTERM_ITEM_ID";
	private static final String CDF_TARGET_DAYS = "TARGET_DAYS";
	private static final String CDF_DISCOUNT = "DISCOUNT";
	private static final String CDF_GRACE_PERIOD = "GRACE_PERIOD";

	/**
	 * Each new instance registers itself for PAYMENT_TERMS.READ CMD_2_0 through initialize.
	 */
	public PaymentTermsRead() {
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
		Vector<PaymentTerms> terms = AbstractFactory.readAllObjects(PaymentTerms.class, true);

		// With no terms, the paymentterms attribute is not set at all rather than set to an empty
		// list.
		if(!terms.isEmpty()) {

			SVLObjectList output = xfactory.createSVLObjectList();
			pOutput.setValue(CDF_PAYMENTTERMS, output);

			int size = terms.size();
			// The output keeps the order readAllObjects returns, and each term entry carries its
			// own nested item list.
			for (int i = 0; i < size; i++) {
				PaymentTerms term = terms.get(i);
				SVLObject entry = getSvlObject(term);
				output.add(entry);

				Vector<PaymentTermItem> items = term.getItems();
				// A term without items gets no PAYMENT_TERM_ITEM_LIST attribute, not an empty
				// list, so callers must treat a missing list as no items.
				if(!items.isEmpty()) {
					SVLObjectList itemOutput = xfactory.createSVLObjectList();
					entry.setValue(CDF_PAYMENT_TERM_ITEM_LIST, itemOutput);

					int itemSize = items.size();
					for (int j = 0; j < itemSize; j++) {
						PaymentTermItem item = items.get(j);
						itemOutput.add(getSvlObject(item));
					}
				}
			}
		}
	}

	/**
	 * The two getSvlObject overloads are chosen by the argument's type: this one builds the term
	 * entry, the other one builds an item entry.
	 */
	protected SVLObject getSvlObject(PaymentTerms term) {

		SVLObject entry = xfactory.createSVLObject();
		// TERM_CODE is the term's id, the same value PAYMENT_MODE.READ emits as TERMCODE for the
		// term a mode uses.
		entry.setValue(CDF_TERM_CODE, term.getIDI());
		entry.setValue(CDF_TERM_NAME, term.getNameI());
		entry.setValue(CDF_TERM_TYPE, term.getTypeI());
		// TERM_NET carries the number of days until the due date.
		entry.setValue(CDF_TERM_NET, term.getDaysUntilDueI());
		return entry;
	}

	/**
	 * Builds one entry of PAYMENT_TERM_ITEM_LIST. DISCOUNT is filled from getDiscountRate, and
	 * GRACE_PERIOD from getGracePeriod.
	 */
	protected SVLObject getSvlObject(PaymentTermItem item) {
		SVLObject itemEntry = xfactory.createSVLObject();
		itemEntry.setValue(CDF_PAYMTERM_ITEM_ID, item.getId());
		itemEntry.setValue(CDF_TARGET_DAYS, item.getTargetDays());
		itemEntry.setValue(CDF_DISCOUNT, item.getDiscountRate());
		itemEntry.setValue(CDF_GRACE_PERIOD, item.getGracePeriod());
		return itemEntry;
	}

	/**
	 * Creates and caches one instance on first call; later calls return the cached one.
	 */
	public static PaymentTermsRead getInstance() {

		if (_instance == null) {
			_instance = new PaymentTermsRead();
		}
		return _instance;
	}

	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
	}
}
