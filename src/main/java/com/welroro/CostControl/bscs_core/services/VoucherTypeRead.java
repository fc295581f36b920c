package com.welroro.CostControl.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CostControl.bscs_core.VoucherType;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;

/**
 * Service for reading VoucherType objects
 * 
*/
public class VoucherTypeRead extends CMSManagementService implements DomainServiceAdapter {

	/** define our version */
	public static final String WHAT_ID= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/VoucherTypeRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";	

	protected static VoucherTypeRead _instance;
	
	/**
	 * Constants
	 */
	
	protected static final String COMMAND_NAME = "VOUCHER_TYPE.READ";

	/** hash table keys **/
	protected static final String VOUCHER_TYPE_ID = "VOUCHER_TYPE_ID";
	protected static final String VOUCHER_TYPE_ID_PUB = "VOUCHER_TYPE_ID_PUB";
	protected static final String DES = "DES";

	protected static final String LIST_OF_VOUCHER_TYPES = "LIST_OF_VOUCHER_TYPES"; 
	
	/**
	 * Constructor
	 */
	public VoucherTypeRead() {
		// Construction registers this object for VOUCHER_TYPE.READ version CMD_1_0, so each new
		// instance registers again.
		initialize();
	}
	
	/**
	 * Public methods
	 */

	/**
	 * Implements execution of VOUCHER_TYPE.READ
	 * @param pContext domain
	 * @param pCommandName command name
	 * @param pCommandVersion command version
	 * @param pInput input parameters
	 * @param pOutput output parameters
	 */
	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException {
		// The input is ignored. Every voucher type is returned, with no filtering or paging.
		List<VoucherType> voucherTypes = AbstractFactory.readAllObjects(VoucherType.class);
		// The list is presized to the number of types read.
		SVLObjectList voucherTypeSVLObjList = xfactory.createSVLObjectList(voucherTypes.size());
		
		for (VoucherType voucherType : voucherTypes) {
			voucherTypeSVLObjList.add(getSvlObject(voucherType));
		}
		
		// add voucher types list to the output
		pOutput.setValue(LIST_OF_VOUCHER_TYPES, voucherTypeSVLObjList);
	}	

	/**
	 * Creates SVLObject based on VoucherType object
	 * @param voucherType value object
	 * @return created SVLObject
	 */
	protected SVLObject getSvlObject(VoucherType voucherType) {
		SVLObject voucherTypeSVLObj = xfactory.createSVLObject();
		
		voucherTypeSVLObj.setValue(VOUCHER_TYPE_ID, voucherType.getId());
		// The public type id is filled from the short description, not from a separate field.
		voucherTypeSVLObj.setValue(VOUCHER_TYPE_ID_PUB, voucherType.getShortDescription());
		voucherTypeSVLObj.setValue(DES, voucherType.getDescription());
		
		return voucherTypeSVLObj;
	}

	/**
	 * Initializes the Service
	 */
	public void initialize() {
		// register service implementation
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}
	
	/**
	 * Gets an instance of our service.
	 */
	public static synchronized VoucherTypeRead getInstance() {

		// Lazy creation is guarded by the synchronized method, so only one instance is created and
		// registered.
		if (_instance == null) {
			_instance = new VoucherTypeRead();
		}
		
		return(_instance);
	}

}
