package com.welroro.cma.vs.service.impl;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.csadapters.vs.service.dto.input.GetVoucherDetailsInput;
import com.welroro.cma.csadapters.vs.service.dto.output.GetVoucherDetailsOutput;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.cma.vs.manager.IVoucherManager;
import com.welroro.cma.vs.service.IVoucherService;
import com.welroro.cma.vs.service.dto.output.VoucherReadOutputDTO;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class VoucherServiceImpl implements IVoucherService
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/vs/service/impl/VoucherServiceImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private IVoucherManager _manager;
	private OLAdapterFacade _oldAdapterFacade;

	public VoucherServiceImpl()
	{
	}

	/**
	 * 
	 * @param pSerialNumber
	 *            - serial number to be read
	 * @return VoucherReadOutputDTO - the Voucher detail
	 * @throws ComponentException
	 */
	@Override
	public VoucherReadOutputDTO voucherDetailRead(String pSerialNumber)
	{
		// Only null is rejected. An empty serial number is passed on to the adapter unchanged.
		if (pSerialNumber == null)
			throw new ComponentException("CMA.VS.Mandatory.SerialNumber");

		GetVoucherDetailsInput Input = new GetVoucherDetailsInput();
		Input.setSerialNumber(pSerialNumber);
		// The business unit and routing flags come from the current user and the system
		// configuration, so the same serial number can read differently for different callers.
		Input.setBusUnitId(CMSUser.getCMSUser().getCurrentBusinessUnitId());
		Input.setSupportMultiMvno(BusinessUnit.mvnosAreSupported());
		Input.setSupportTrialAndErrorRouting(SystemConfiguration.isTrialAndErrorRoutingEnabled());

		// set mvno id only if mvnos are supported and the current business unit provides one.
		String mvnoCode = provideMvnoCode();
		if (!NullConversion.isNull(mvnoCode))
		{
			// Left unset when no code is found, so the adapter receives no network operator id.
			Input.setNetworkOperatorId(mvnoCode);
		}

		// get and return final output from old adapter, under OL adapter facade
		GetVoucherDetailsOutput adapOutput = _oldAdapterFacade.getVoucherDetails(Input);
		// The adapter output is not checked here. The manager reads its fields directly, so a null
		// output fails there.
		return _manager.mappingToBSCS(adapOutput);
	}

	// get mvnoCode for business unit
	private String provideMvnoCode()
	{

		if (BusinessUnit.mvnosAreSupported())
		{
			// An unknown business unit gives no code rather than an error.
			BusinessUnit bu = BusinessUnit.getBusinessUnitById(CMSUser.getCMSUser().getCurrentBusinessUnitId());
			if (null != bu) { return bu.getMvnoCode(); }
		}

		return null;
	}

	/**
	 * Injects a voucher manager instance
	 * 
	 * @param pManager
	 *            An instance of (simple) manager
	 */
	@Resource
	@Mandatory
	public void setVoucherManager(IVoucherManager pManager)
	{
		_manager = pManager;
	}

	/**
	 * Injected by the explicit bean name olAdapterFacade.
	 */
	@Mandatory
	@Resource(name = "olAdapterFacade")
	public void setOLAdapterFacade(OLAdapterFacade pAdapterFacade)
	{
		_oldAdapterFacade = pAdapterFacade;
	}

}
