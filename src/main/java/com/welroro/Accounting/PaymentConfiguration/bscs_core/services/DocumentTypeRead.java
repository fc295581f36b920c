package com.welroro.Accounting.PaymentConfiguration.bscs_core.services;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.DocumentType;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentCondition;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentConditionDocumentType;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Arrays;
import java.util.Vector;

/**
 *  This command reads the document types from the database.
 *
 *  COMMAND="DOCUMENT_TYPE.READ" VERSION="CMD_1_0"
 *  [PAYMENT_MODE_ID=number]
 *  
 *  <APIF DOCUMENT_TYPE.READ CMD_1_0>
 *  <API_NODE>
 *  <ATTRIBUTE NAME="PAYMENT_MODE_ID" USED_DATA_TYPE="%DATA_TYPES_6263%" DATA_TYPE="SFC_NUMBER" PHYS_DATA_TYPE="TYPNUMBER" TYPE="VALUE" CLASSNAME="SfcNumberAttribute" >the id of the payment mode (see PAYMENT_MODE.READ)<EXAMPLE VALUE="15">example integer number</EXAMPLE></ATTRIBUTE>
 *  </API_NODE>
 *  </APIF>
 * 
 *  This command returns a list of all document types in the BSCS database.
 * 
 * <APIF DOCUMENT_TYPE.READ CMD_1_0>
 * <API_NODE>
 * <ATTRIBUTE NAME="DOCUMENT_TYPE_LIST">
 * <NAMED_LIST>
 * <ATTRIBUTE NAME="DOCTYPE_ID" USED_DATA_TYPE="%DATA_TYPES_6263%" DATA_TYPE="SFC_NUMBER" PHYS_DATA_TYPE="TYPNUMBER" TYPE="VALUE" OPTIONAL="RETURN" >The identifier of this document type<EXAMPLE VALUE="15">example integer number</EXAMPLE></ATTRIBUTE>
 * <ATTRIBUTE NAME="SHDES" USED_DATA_TYPE="%DATA_TYPES_6263%" DATA_TYPE="SFC_STRING" PHYS_DATA_TYPE="VARCHAR" TYPE="VALUE" OPTIONAL="RETURN" >Short description (VARCHAR(2)) for this document type<EXAMPLE VALUE="TO">example varchar</EXAMPLE></ATTRIBUTE>
 * <ATTRIBUTE NAME="DES" USED_DATA_TYPE="%DATA_TYPES_6263%" DATA_TYPE="SFC_STRING" PHYS_DATA_TYPE="VARCHAR" TYPE="VALUE" OPTIONAL="RETURN" >Description (VARCHAR(30)) for this document type<EXAMPLE VALUE="Tax openItem">example varchar</EXAMPLE></ATTRIBUTE>
 * <ATTRIBUTE NAME="CUSTOMER_LEVEL" USED_DATA_TYPE="%DATA_TYPES_6263%" DATA_TYPE="SFC_BOOLEAN" PHYS_DATA_TYPE="TYPNUMBER" TYPE="VALUE" OPTIONAL="RETURN" >Indicates if this document is applicable at customer level<EXAMPLE VALUE="false">example boolean</EXAMPLE></ATTRIBUTE>
 * <ATTRIBUTE NAME="BILLACC_LEVEL" USED_DATA_TYPE="%DATA_TYPES_6263%" DATA_TYPE="SFC_BOOLEAN" PHYS_DATA_TYPE="TYPNUMBER" TYPE="VALUE" OPTIONAL="RETURN" >Indicates if this document is applicable at billing account level<EXAMPLE VALUE="true">example boolean</EXAMPLE></ATTRIBUTE>
 * </NAMED_LIST>
 * </ATTRIBUTE>
 * </API_NODE>
 * </APIF>
 * 
 *  This command will reads the document types from the database.
 * 
 */


public class DocumentTypeRead extends DomainService implements DomainServiceAdapter {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/services/DocumentTypeRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private static volatile DocumentTypeRead _instance;
	
	private static final String COMMAND_NAME = "DOCUMENT_TYPE.READ";

	private static final String CDF_PAYMENT_MODE_ID = "PAYMENT_MODE_ID";

	
	private static final String CDF_DOCUMENT_TYPE_LIST = "DOCUMENT_TYPE_LIST";
	private static final String CDF_DOCTYPE_ID = "DOCTYPE_ID";
	private static final String CDF_SHDES = "SHDES";
	private static final String CDF_DES = "DES";
	private static final String CDF_CUSTOMER_LEVEL = "CUSTOMER_LEVEL";
	private static final String CDF_BILLACC_LEVEL = "BILLACC_LEVEL";
	

	/**
	 * Each new instance registers itself for DOCUMENT_TYPE.READ CMD_1_0 through initialize.
	 */
	public DocumentTypeRead() {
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

		// read all DocumentTypes
		//
		Vector<DocumentType> documentTypes = AbstractFactory.readAllObjects(DocumentType.class);
		
		// With no document types, DOCUMENT_TYPE_LIST is not set at all and getAllowedTypes is
		// never called, so the payment mode id is not looked up.
		if (!documentTypes.isEmpty()) {
			
			long[] allowedTypes = getAllowedTypes(pInput);
			
			SVLObjectList output = xfactory.createSVLObjectList();
			// The list is attached before filtering, so a payment mode that matches no type yields
			// an empty DOCUMENT_TYPE_LIST rather than none.
			pOutput.setValue(CDF_DOCUMENT_TYPE_LIST,output);
			
			DocumentType type;
			int size = documentTypes.size();
			for (int i = 0; i < size; i++) {
				type = documentTypes.get(i);
				// A null or empty allowedTypes means no payment mode filter applies, so every
				// document type is returned. Otherwise Arrays.binarySearch needs the array sorted
				// ascending and gives a non-negative index only on a match. For example, with {3,
				// 7, 12}, type 7 is found at index 1 and kept, while type 5 gives a negative
				// result and is skipped.
				if(allowedTypes == null || allowedTypes.length <= 0 || Arrays.binarySearch(allowedTypes, type.getId()) >= 0) {
					output.add(getSvlObject(type));
				}		
			}
		}
	}
	
	protected SVLObject getSvlObject(DocumentType type) {

		SVLObject entry = xfactory.createSVLObject();
		entry.setValue(CDF_DOCTYPE_ID, type.getId());
		entry.setValue(CDF_DES, type.getDescription());
		entry.setValue(CDF_SHDES, type.getShortDescription());
		entry.setValue(CDF_CUSTOMER_LEVEL, type.isApplicableForCustomer());
		entry.setValue(CDF_BILLACC_LEVEL, type.isApplicableForBillingAccount());
		
		return entry;
	}
	/**
	 * Returns the sorted document type ids allowed for the requested payment mode. Returns null
	 * when no mode id is given or the mode has none linked.
	 */
	protected long[] getAllowedTypes(SVLObject pInput) {
		
		long[] allowedTypes = null;
		
		//get the applicable document types for the payment mode.
		long conditionId = pInput.getLongValue(CDF_PAYMENT_MODE_ID);
		// The mode is only looked up when NullConversion.isNull reports the id as set.
		if (!NullConversion.isNull(conditionId)) {
			
			// The PAYMENT_MODE_ID input is resolved as a PaymentCondition id. This is the same
			// value PAYMENT_MODE.READ emits as PAYMENT_MODE_ID.
			PaymentCondition condition = getAbstractDomainObjectIByID(
					PaymentCondition.class, conditionId, "CMS.Accounting.PaymentConditionIdNotFound");
			
			Vector<PaymentConditionDocumentType> relatedTypes = condition.getDocumentTypes();
			// A payment mode with no linked document types leaves allowedTypes null. execute then
			// returns all document types, not none.
			if(!relatedTypes.isEmpty()) {
				
				int size = relatedTypes.size();
				allowedTypes = new long[size];
				
				PaymentConditionDocumentType config;
				for (int i = 0; i < size; i++) {
					config = relatedTypes.get(i);
					allowedTypes[i] = config.getDocumentTypeId();
				}
				//needed for binary search
				Arrays.sort(allowedTypes);
			}
		}
		return allowedTypes;
	}
	

	/**
	 * Creates and caches one instance on first call; later calls return the cached one.
	 */
	public static DocumentTypeRead getInstance() {
		
		if (_instance == null) {
			_instance = new DocumentTypeRead();
		}
		return _instance;
	}
	
	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}


}
