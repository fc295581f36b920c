package com.welroro.cma.contract.service.dto.input;

import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cma.contract.service.dto.ServiceDTO;

import java.util.List;

/**
 * DTO to hold input information for API "modifyRateplan"<br>
 * 
 * @lhs.apiName ModifyRateplanInput
 * @lhs.objectType DTO
 * @lhs.external Y
 */
public class ModifyRateplanInputDTO
{
	/**
	 * Contract's id for which the action has to be performed.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private ReferenceDTO _contract;
	/**
	 * New External Product Id for contract.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private ReferenceDTO _compositeProductHandle;
	/**
	 * Existing External Product for which the change has to be done.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private ReferenceDTO _extProduct;
	/**
	 * Old Service package which is being changed. Null means to set a
	 * new service package while there is no existing service package exist.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	private ReferenceDTO _oldServicePackage;
	/**
	 * New service package which will be assigned to the existing value. In case
	 * when just addition/removal of services is to be done, user is not need to change the value of _newServicePackage.
	 * User just needs to populate the _serviceAndServicePackages field with the information for services which are involved
	 * in assignment/removal. Handler needs to take care of that.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	private ReferenceDTO _newServicePackage;
	/**
	 * The services and service packages to be added or removed to/from contract.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	private List<ServiceDTO> _serviceAndServicePackages;

	/**
	 * Specify whether the caller wants to force the charge of FUPF at this
	 * particular event occurrence. Over ruling value to be considered.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Boolean _isCharged = Boolean.FALSE;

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
	 * @return the _extProduct
	 */
	public ReferenceDTO getExtProduct()
	{
		return _extProduct;
	}

	/**
	 * @param pProduct
	 *            the _extProduct to set
	 */
	public void setExtProduct(final ReferenceDTO pProduct)
	{
		this._extProduct = pProduct;
	}

	/**
	 * @return the _oldServicePackage
	 */
	public ReferenceDTO getOldServicePackage()
	{
		return _oldServicePackage;
	}

	/**
	 * @param pServicePackage
	 *            the _oldServicePackage to set
	 */
	public void setOldServicePackage(final ReferenceDTO pServicePackage)
	{
		// Null is accepted and, per the field comment, means there is no existing service package
		// to replace.
		this._oldServicePackage = pServicePackage;
	}

	/**
	 * @return the _newServicePackage
	 */
	public ReferenceDTO getNewServicePackage()
	{
		return _newServicePackage;
	}

	/**
	 * @param pServicePackage
	 *            the _newServicePackage to set
	 */
	public void setNewServicePackage(final ReferenceDTO pServicePackage)
	{
		this._newServicePackage = pServicePackage;
	}

	/**
	 * @return the _serviceAndServicePackages
	 */
	public List<ServiceDTO> getServiceAndServicePackages()
	{
		return _serviceAndServicePackages;
	}

	/**
	 * @param pAndServicePackages
	 *            the _serviceAndServicePackages
	 */
	public void setServiceAndServicePackages(final List<ServiceDTO> pAndServicePackages)
	{
		// The caller's list is stored by reference, so later changes to it are seen through this
		// DTO.
		this._serviceAndServicePackages = pAndServicePackages;
	}

	/**
	 * @return the _compositeProductHandle
	 */
	public ReferenceDTO getCompositeProductHandle()
	{
		return _compositeProductHandle;
	}

	/**
	 * @param pProductHandle the _compositeProductHandle to set
	 */
	public void setCompositeProductHandle(final ReferenceDTO pProductHandle)
	{
		// Stored independently of _extProduct. This class does not compare the two.
		this._compositeProductHandle = pProductHandle;
	}

	/**
	 * Get the charge indicator
	 * 
	 * @return TRUE to charge always,FALSE not to charge always
	 */
	public Boolean getIsCharged()
	{
		// The field starts as Boolean.FALSE, so an unset flag reads as FALSE. After
		// setIsCharged(null) this returns null, and unboxing it would throw NullPointerException.
		return _isCharged;
	}

	/**
	 * Set the charge indicator
	 * 
	 * @param pCharged
	 *            TRUE to charge always,FALSE not to charge always
	 */
	public void setIsCharged(final Boolean pCharged)
	{
		// There is no null check, so null replaces the FALSE default.
		this._isCharged = pCharged;
	}
}
