package com.welroro.cma.contract.service.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.sql.Timestamp;
import java.util.List;

/**
 * DTO to hold input information for API "modifyContractedServices"<br>
 * 
 * @lhs.apiName ModifyContractedServicesInput
 * @lhs.objectType DTO
 * @lhs.external Y
 */
@DTO
public class ModifyContractedServicesInputDTO
{

	/**
	 * 
	 * @lhs.group Api log
	 * @lhs.ignore
	 */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/dto/input/ModifyContractedServicesInputDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** 
	 * @lhs.nullable
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private ReferenceDTO _contract;

	/**
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private List<ModifyContractedServicesInputServiceDTO> _services;

	/**
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	private ReferenceDTO _instance;

	/**
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	private String _requestCode;

	/**
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	private Timestamp _requestEffectiveDate;

	/**
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	private ReferenceDTO _record;

	/**
	 * @return the services
	 */
	public List<ModifyContractedServicesInputServiceDTO> getServices()
	{
		// The live list is returned, not a copy, so adding or removing entries through it changes
		// this request. The field is not tagged nullable, but no null check is made here.
		return _services;
	}

	/**
	 * @param pServices
	 *            the services to set
	 */
	public void setServices(final List<ModifyContractedServicesInputServiceDTO> pServices)
	{
		// The caller's list is kept by reference, so changes the caller makes to it afterwards
		// still reach this DTO.
		this._services = pServices;
	}

	/**
	 * @return the Instance
	 */
	public ReferenceDTO getInstance()
	{
		return _instance;
	}

	/**
	 * @param pInstance
	 *            the Instance to set
	 */
	public void setInstance(final ReferenceDTO pInstance)
	{
		this._instance = pInstance;
	}

	/**
	 * @return the code
	 */
	public String getRequestCode()
	{
		return _requestCode;
	}

	/**
	 * @param pCode
	 *            the code to set
	 */
	public void setRequestCode(final String pCode)
	{
		this._requestCode = pCode;
	}

	/**
	 * @return the EffectiveDate
	 */
	public Timestamp getRequestEffectiveDate()
	{
		return _requestEffectiveDate;
	}

	/**
	 * @param pEffectiveDate
	 *            the EffectiveDate to set
	 */
	public void setRequestEffectiveDate(final Timestamp pEffectiveDate)
	{
		// Timestamp is a mutable Date and is stored as given, so later changes to the caller's
		// object also move this effective date. Null is accepted and leaves the date unset.
		this._requestEffectiveDate = pEffectiveDate;
	}

	/**
	 * @return the _contract
	 */
	public ReferenceDTO getContract()
	{
		return _contract;
	}

	/**
	 * @param pContract
	 *            the _contract to set
	 */
	public void setContract(final ReferenceDTO pContract)
	{
		this._contract = pContract;
	}

	/**
	 * @return the _record
	 */
	public ReferenceDTO getRecord()
	{
		return _record;
	}

	/**
	 * @param pRecord the _record to set
	 */
	public void setRecord(final ReferenceDTO pRecord)
	{
		this._record = pRecord;
	}

}
