/*
 * Serves the GLACCOUNT_PACKAGE.READ command for versions CMD_1_0 and CMD_2_0 by listing every GL
 * account package together with its current version. execute reads all GLAccountPackage objects
 * and skips those with no current version. getSvlObject turns each remaining package and version
 * pair into an SVLObject, and execute collects these in a list stored under GL_ACC_PKG in the
 * output. The constructor registers the object for both command versions, and getInstance creates
 * one lazily and returns it on later calls.
 */
package com.welroro.Accounting.bscs_core.services;

import com.welroro.Accounting.bscs_core.GLAccountPackage;
import com.welroro.Accounting.bscs_core.GLAccountPackageVersion;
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
 * Domain service for reading GLAccountPackages.
 */
public class GLAccountPackageRead extends DomainService implements DomainServiceAdapter {
	public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/services/GLAccountPackageRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

	/**
	 * Set by the first getInstance call and returned by later ones.
	 */
	protected static volatile GLAccountPackageRead _instance = null; // The only instance of this class

	protected static final String COMMAND_NAME = "GLACCOUNT_PACKAGE.READ";

	/**
	 * Keys under which values are placed in each package SVLObject; GL_ACC_PKG is the output key
	 * for the list itself.
	 */
	protected static final String CDF_GLAP_ID = "GLAP_ID";
	protected static final String CDF_SHDES = "SHDES";
	protected static final String CDF_DESCRIPTION = "DESCRIPTION";
	protected static final String CDF_VALID_FROM = "VALID_FROM";
	protected static final String CDF_VALID_TO = "VALID_TO";
	protected static final String CDF_GLCODE = "GLCODE";
	protected static final String CDF_TYPE = "TYPE";
	protected static final String CDF_PURPOSE = "PURPOSE";
	protected static final String CDF_GLCODEDISC = "GLCODEDISC";
	protected static final String CDF_GLCODEMIN = "GLCODEMIN";
	protected static final String CDF_JOBCOST = "JOBCOST";
	protected static final String CDF_JOBCOST_PUB = "JOBCOST_PUB";
	protected static final String CDF_JOBCOSTDISC = "JOBCOSTDISC";
	protected static final String CDF_JOBCOSTDISC_PUB = "JOBCOSTDISC_PUB";
	protected static final String CDF_JOBCOSTMIN = "JOBCOSTMIN";
	protected static final String CDF_JOBCOSTMIN_PUB = "JOBCOSTMIN_PUB";
	protected static final String CDF_GL_ACC_PKG = "GL_ACC_PKG";
	protected static final String CDF_GLCODENEGREV = "GLCODENEGREV";
	protected static final String CDF_JOBCOSTNEGREV = "JOBCOSTNEGREV";

	/** Instantiates a new GLAccountPackage read. */
	public GLAccountPackageRead() {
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
		List<GLAccountPackage> packages = AbstractFactory.readAllObjects(GLAccountPackage.class);
		// With no packages the output is left untouched, so callers see no GL_ACC_PKG key at all
		// rather than an empty list.
		if (packages.isEmpty()) {
			return;
		}

		// create the output list of account packages
		SVLObjectList svlObjectList = xfactory.createSVLObjectList();
		// Unlike the no-package case, the key is set here even if no package below has a current
		// version.
		pOutput.setValue(CDF_GL_ACC_PKG, svlObjectList);

		// loop through packages
		for (GLAccountPackage lGlAccountPackage : packages) {
			GLAccountPackageVersion version = lGlAccountPackage.getCurrentVersion();
			if (version != null) {
				// create and add the new account package SVLObject
				SVLObject svlObject = getSvlObject(lGlAccountPackage, version, pCommandVersion);
				svlObjectList.add(svlObject);
			}
		}
	}

	/**
	 * Converts account package and version objects to an SVLObject.
	 * 
	 * @param pAccountPackage
	 *            the account package
	 * @param version
	 *            the version
	 * @param pCommandVersion
	 *            the VCP command version for the call. Some CDFs are removed depending on the version
	 * @return the SVLObject representing the given package data
	 */
	protected SVLObject getSvlObject(GLAccountPackage pAccountPackage, GLAccountPackageVersion version,
	        String pCommandVersion) {
		SVLObject svlObject = xfactory.createSVLObject();
		svlObject.setValue(CDF_GLAP_ID, pAccountPackage.getIDI());
		svlObject.setValue(CDF_SHDES, pAccountPackage.getShortDescription());
		svlObject.setValue(CDF_DESCRIPTION, pAccountPackage.getDescription());
		// Only the first character of the type string is sent, so a type of TX is sent as T; an
		// empty type throws StringIndexOutOfBoundsException.
		svlObject.setValue(CDF_TYPE, pAccountPackage.getType().charAt(0));
		svlObject.setValue(CDF_GLCODE, version.getRevenueAccount());
		svlObject.setValue(CDF_GLCODEDISC, version.getDiscountAccount());
		svlObject.setValue(CDF_GLCODEMIN, version.getMinimumAccount());
		setCAASDateValue(CDF_VALID_FROM, svlObject, version.getValidFrom());
		setCAASDateValue(CDF_VALID_TO, svlObject, version.getValidTo());

		// Each job cost key is set only when the version has that job cost, and then it carries
		// the job cost's id; the account codes are passed as returned, with no null check.
		JobCost revenueJobCost = version.getRevenueJobCost();
		if (revenueJobCost != null) {
			svlObject.setValue(CDF_JOBCOST, revenueJobCost.getIDI());
		}
		JobCost discountJobCost = version.getDiscountJobCost();
		if (discountJobCost != null) {
			svlObject.setValue(CDF_JOBCOSTDISC, discountJobCost.getIDI());
		}
		JobCost minimumJobCost = version.getMinimumJobCost();
		if (minimumJobCost != null) {
			svlObject.setValue(CDF_JOBCOSTMIN, minimumJobCost.getIDI());
		}
		svlObject.setValue(CDF_GLCODENEGREV, version.getNegativeRevenueAccount());
		JobCost negativeRevenueJobCost = version.getNegativeRevenueJobCost();
		if (negativeRevenueJobCost != null) {
			svlObject.setValue(CDF_JOBCOSTNEGREV, negativeRevenueJobCost.getIDI());
		}

		// removed some CDFs if the version requires it
		if (!"CMD_1_0".equals(pCommandVersion)) { //$NON-NLS-1$
			svlObject.setValue(CDF_PURPOSE, pAccountPackage.getPurpose());
		}

		return svlObject;
	}

	/** Registers command implementations. */
	public void initialize() {
		// The same object handles both versions, and getSvlObject tells them apart by
		// pCommandVersion. Each construction runs this registration again.
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
	}

	/**
	 * Instance.
	 * 
	 * @return the sole instance
	 */
	public static GLAccountPackageRead getInstance() {
		// Created on first use; the constructor registers the new object as the command handler.
		if (_instance == null) {
			_instance = new GLAccountPackageRead();
		}
		return _instance;
	}
}
