package com.welroro.Accounting.bscs_core.services;

import com.welroro.Accounting.bscs_core.JobCost;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;

/**
 * Domain service for reading JobCosts.
 */
public class JobCostsRead extends DomainService implements DomainServiceAdapter {
	public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/services/JobCostsRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

	protected static volatile JobCostsRead _instance = null; // The only instance of this class

	protected static final String COMMAND_NAME = "JOBCOSTS.READ"; //$NON-NLS-1$

	protected static final String CDF_JC_ID = "JC_ID"; //$NON-NLS-1$
	/**
	 * The public code goes out under JC_ID_PUB, matching the publicKey _code in PJobCost.
	 */
	protected static final String CDF_JC_CODE = "JC_ID_PUB"; //$NON-NLS-1$
	protected static final String CDF_NAME = "NAME"; //$NON-NLS-1$
	protected static final String CDF_TYPE = "TYPE"; //$NON-NLS-1$
	protected static final String CDF_JOBCOSTS = "JOBCOSTS"; //$NON-NLS-1$

	/** Instantiates a new JobCost read. */
	public JobCostsRead() {
		// Each new instance registers itself again for CMD_1_0.
		initialize();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext,
	 *      java.lang.String, java.lang.String, com.welroro.ccb.common.soi.SVLObject,
	 *      com.welroro.ccb.common.soi.SVLObject)
	 */
	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput,
			SVLObject pOutput) throws ComponentException {
		// Every JobCost is returned, unfiltered; with none, the output gets no JOBCOSTS entry at
		// all.
		List<JobCost> packages = AbstractFactory.readAllObjects(JobCost.class);
		if (packages.isEmpty()) {
			return;
		}

		// create the output list of job costs
		SVLObjectList svlObjectList = xfactory.createSVLObjectList();
		// The list is attached before the loop fills it.
		pOutput.setValue(CDF_JOBCOSTS, svlObjectList);

		// loop through job costs
		for (JobCost lJobCost : packages) {
			// create and add the new job cost SVLObject
			SVLObject svlObject = getSvlObject(lJobCost);
			svlObjectList.add(svlObject);
		}
	}

	/**
	 * Converts a single JobCost to an svlObject.
	 * 
	 * @param pJobCost
	 *            the JobCost to convert
	 * @return the new svlObject
	 */
	protected SVLObject getSvlObject(JobCost pJobCost) {
		SVLObject svlObject = xfactory.createSVLObject();
		svlObject.setValue(CDF_JC_ID, pJobCost.getIDI());
		svlObject.setValue(CDF_JC_CODE, pJobCost.getCodeI());
		svlObject.setValue(CDF_NAME, pJobCost.getNameI());
		// Only the first character of the type is sent; an empty type string throws
		// StringIndexOutOfBoundsException.
		svlObject.setValue(CDF_TYPE, pJobCost.getTypeI().charAt(0));

		return svlObject;
	}

	/** Registers command implementations. */
	public void initialize() {
		// Only CMD_1_0 is registered, so execute does not need to look at pCommandVersion.
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}

	/**
	 * Get the instance of the JobCostsRead service.
	 * 
	 * @return the sole instance
	 */
	public static JobCostsRead getInstance() {
		// Created on first call; the constructor also registers the command.
		if (_instance == null) {
			_instance = new JobCostsRead();
		}
		return _instance;
	}
}
