/*
 * Serves the "VOUCHER_ACTION_TYPE.READ" command. It ignores its input, reads every
 * VoucherActionType, and returns each one as an id and description entry in LIST_OF_ACTION_TYPES.
 * Constructing an instance registers it for the command, and getInstance lazily creates one shared
 * instance under the class lock.
 */
package com.welroro.CostControl.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CostControl.bscs_core.VoucherActionType;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;

public class VoucherActionTypeRead extends CMSManagementService implements DomainServiceAdapter
{
	public static final String WHAT_ID =
	"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/VoucherActionTypeRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	protected static VoucherActionTypeRead _instance;
	protected static final String COMMAND_NAME = "VOUCHER_ACTION_TYPE.READ";
	protected static final String COMMAND_VERSION = "CMD_1_0";
	
	// Output Fields
	protected static final String ACTION_TYPE_ID = "ACTION_TYPE_ID";
	protected static final String DES = "DES";
	protected static final String LIST_OF_ACTION_TYPES = "LIST_OF_ACTION_TYPES";
	
	
	public VoucherActionTypeRead()
	{
		initialize();
	}

	@SuppressWarnings("unchecked")
	public void execute(ServiceContext pContext, String pCommandName, 
	String pCommandVersion, SVLObject pInput, SVLObject pOutput)
	throws ComponentException
	{
		// No filter or sort is applied here, so the output order is whatever readAllObjects
		// returns.
		List<VoucherActionType> voucherActionTypes = (List<VoucherActionType>)
		AbstractFactory.readAllObjects(VoucherActionType.class);
		SVLObjectList voucherActionTypeSVLObjList =
		ExchangeFormatFactory.instance().createSVLObjectList();
		for (VoucherActionType voucherActionType: voucherActionTypes)
		{
			SVLObject voucherActionTypeSVLObj = ExchangeFormatFactory.instance().createSVLObject();
			voucherActionTypeSVLObj.setValue(ACTION_TYPE_ID, voucherActionType.getId());
			voucherActionTypeSVLObj.setValue(DES, voucherActionType.getDescription());
			voucherActionTypeSVLObjList.add(voucherActionTypeSVLObj);
		}
		// The list is attached after it is filled. When no action types exist, the output holds an
		// empty list.
		pOutput.setValue(LIST_OF_ACTION_TYPES, voucherActionTypeSVLObjList);
	}
	
	public void initialize()
	{
		registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
	}
	
	/**
	 * The whole method is synchronized, so every call takes the class lock. Because all reads of
	 * _instance happen under that lock, the field needs no volatile modifier, unlike the
	 * double-checked pattern in VoucherActionRead.
	 */
	public static synchronized VoucherActionTypeRead getInstance()
	{
		if (_instance == null)
		{
			_instance = new VoucherActionTypeRead();
		}
		return _instance;
	}
}
