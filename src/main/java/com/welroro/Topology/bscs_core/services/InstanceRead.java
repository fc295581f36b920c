/*
 * Answers the INSTANCE.READ command by reading every Instance object and returning its id, code,
 * description and MVNE flag as one entry of LIST_OF_INSTANCES. The input object is never read. The
 * single object is created when the class loads, and its constructor registers it for version
 * CMD_1_0.
 */
package com.welroro.Topology.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;

/**
 * This class implements the INSTANCE.READ command
 */
public class InstanceRead extends DomainService implements DomainServiceAdapter {

	/** Revision string. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/services/InstanceRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

	/**
	 * Created eagerly, so the command is registered as soon as the class is initialised, not when
	 * getInstance is first called.
	 */
	private static final InstanceRead _instance = new InstanceRead();
	// Command Name
	protected final static String COMMAND_NAME = "INSTANCE.READ";

	// ************* SVL Object Definitions for Input/Output ************//

	// Root Key - SVL Global List
	protected final static String CDF_LIST_OF_INSTANCES = "LIST_OF_INSTANCES";

	protected final static String CDF_INSTANCE_ID = "INSTANCE_ID";

	protected final static String CDF_INSTANCE_ID_PUB = "INSTANCE_ID_PUB";

	protected final static String CDF_DES = "DES";

	protected final static String CDF_IS_MVNE = "IS_MVNE";

	protected InstanceRead() {
		super();
		initialize();
	}

	public void initialize() {
		this.registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}

	public static InstanceRead getInstance() {
		return _instance;
	}

	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput,
			SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException {
		SVLObjectList svlObjList = this.xfactory.createSVLObjectList();
		// The list is attached first, so when there are no instances the output holds an empty
		// list.
		pOutput.setValue(CDF_LIST_OF_INSTANCES, svlObjList);
		List<Instance> instances = AbstractFactory.readAllObjects(Instance.class);
		for (Instance instance : instances) {
			SVLObject svlObj = this.xfactory.createSVLObject();
			svlObj.setValue(CDF_INSTANCE_ID, instance.getId());
			// The public id field is filled from the instance code, not from a separate key.
			svlObj.setValue(CDF_INSTANCE_ID_PUB, instance.getCode());
			svlObj.setValue(CDF_DES, instance.getDescription());
			svlObj.setValue(CDF_IS_MVNE, instance.isMobileVirtualNetworkEnabler());
			svlObjList.add(svlObj);
		}
	}

}
