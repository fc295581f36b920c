/*
 * Serves the BOP_MODES.READ command by reading every BOPMode and returning them under BOP_MODES,
 * one record per mode with its id and its long and short descriptions. The input is not read. The
 * constructor registers the instance for the command, and getInstance lazily creates one shared
 * instance.
 */
package com.welroro.Product.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Product.bscs_core.BOPMode;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;

public class BOPModesRead extends DomainService implements DomainServiceAdapter {

	public static final String WHAT_ID =
		"@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/services/BOPModesRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

	protected static volatile BOPModesRead _instance;

	protected static final String COMMAND_NAME = "BOP_MODES.READ";

	public BOPModesRead() {

		super();

		initialize();
	}

	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput)
		throws ComponentException {

		// No filter is applied. An empty table gives an empty BOP_MODES list rather than no value.
		List<BOPMode> bopModeList = AbstractFactory.readAllObjects(BOPMode.class);
		SVLObjectList bopModeSVLObjList = xfactory.createSVLObjectList();
		for (BOPMode lBopMode : bopModeList) {
			bopModeSVLObjList.add(getSvlObject(lBopMode));
		}
		pOutput.setValue("BOP_MODES", bopModeSVLObjList);

	}

	/**
	 * Maps one mode to a record keyed BOP_MODE_ID, LONG_DESC and SHORT_DESC. The order of the
	 * output list follows the order returned by readAllObjects.
	 */
	protected SVLObject getSvlObject(BOPMode bopMode) {

		SVLObject bopModeSVLObj = xfactory.createSVLObject();
		bopModeSVLObj.setValue("BOP_MODE_ID", bopMode.getId());
		bopModeSVLObj.setValue("LONG_DESC", bopMode.getLongDescription());
		bopModeSVLObj.setValue("SHORT_DESC", bopMode.getShortDescription());

		return bopModeSVLObj;
	}

	public void initialize() {
		this.registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}

	public static BOPModesRead getInstance() {
		if (_instance == null) {
			_instance = new BOPModesRead();
		}
		return _instance;
	}
}
