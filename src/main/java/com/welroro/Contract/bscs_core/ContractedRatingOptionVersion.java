package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.persistence.PContractedRatingOptionVersion;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.SimpleProductTemplate;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * One stored version of a contracted rating option, mapped through the
 * PContractedRatingOptionVersion descriptor. The contract, composite product handle, simple
 * product template and provisioning request are held in value holders, so they are loaded only
 * when first read.
 */
public class ContractedRatingOptionVersion extends AbstractDomainObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedRatingOptionVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Long.MIN_VALUE marks the version ID, ID and priority as not yet assigned.
	 */
	private long _versionId = Long.MIN_VALUE;
	private long _id = Long.MIN_VALUE;
	private long _priority = Long.MIN_VALUE;
	private Timestamp _validFrom = NullConversion.TIMESTAMP_NULL_VALUE;
	private Timestamp _validTo = NullConversion.TIMESTAMP_NULL_VALUE;
	protected Timestamp _createdOn = NullConversion.TIMESTAMP_NULL_VALUE;
	private ValueHolderInterface _contract = new ValueHolder();
	private ValueHolderInterface _compositeProductHandle = new ValueHolder();
	private ValueHolderInterface _simpleProductTemplate = new ValueHolder();
	private boolean _isPending = false;
	private ValueHolderInterface _provisioningRequestBase = new ValueHolder();
	protected BigDecimal _recordVersion = AbstractDomainObject.INIT_REC_VERSION;

	/**
	 * constructor.
	 */
	public ContractedRatingOptionVersion() {
		super();
		// Every instance, including one built by createSuccessor, takes its creation time from the
		// server clock here rather than from another version.
		_createdOn = ServerTime.getCurrentTime();

	}

	/**
	  * The descriptor is a meta data structure used to store the OR mapping information.
	  * A typical descriptor will be provided for each domain object to provide the behavior of class.
	  * This method is used to look up the descriptor from meta data and hand it over to the 
	  * persistence layer.
	  * @return the associated descriptor
	  * @throws ComponentException 
	  * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#descriptor()
	  */
	public static RelationalDescriptor descriptor() throws ComponentException {
		 return lookupDescriptor(PContractedRatingOptionVersion.class);
	}

	/**
	 * Get version-ID of the Contracted-Rating-Option.
	 * @return the version-ID
	 */
	public long getVersionId() {
		return _versionId;
	}

	/**
	 * Sets the version-ID of the Contracted-Rating-Option.
	 * @param pVersionId the version-ID 
	 */
	public void setVersionId(long pVersionId) {
		_versionId = pVersionId;
	}
	
	/**
	 * Get ID of the Contracted-Rating-Option.
	 * @return the ID
	 */
	@Override
	public long getId() {
		return _id;
	}
	
	/**
	 * Get ID of the Contracted-Rating-Option.
	 * @return the ID
	 */
	@Override
	public long getIDI() {
		return getId();
	}

	/**
	 * Sets the ID of the Contracted-Rating-Option.
	 * @param pId the ID 
	 */
	public void setId(long pId) {
		_id = pId;
	}
	
	/**
	 * Get Priority of the Contracted-Rating-Option.
	 * @return the Priority
	 */
	public long getPriority() {
		return _priority;
	}
	
	/**
	 * Sets the Priority of the Contracted-Rating-Option.
	 * @param pPriority the Priority 
	 */
	public void setPriority(long pPriority) {
		_priority = pPriority;
	}

	/**
	 * Get the valid from date of the Contracted-Rating-Option
	 * @return the valid from date
	 */
	public Timestamp getValidFrom() {
		return _validFrom;
	}
	
	/**
	 * Sets the valid from date of the Contracted-Rating-Option.
	 * @param pValidFrom 
	 */
	public void setValidFrom(Timestamp pValidFrom) {
		_validFrom = pValidFrom;
	}
	
	/**
	 * Get the valid to date of the Contracted-Rating-Option
	 * @return the valid to date
	 */
	public Timestamp getValidTo() {
		return _validTo;
	}
	
	/**
	 * Sets the valid to date of the Contracted-Rating-Option.
	 * @param pValidTo 
	 */
	public void setValidTo(Timestamp pValidTo) {
		_validTo = pValidTo;
	}

	/**
	 * Retrieve the contract.
	 * @return the contract.
	 */
	public Contract getContract() {
		return (Contract) FWValueHolder.getValue(_contract);
	}

	/**
	 * Set the contract.
	 * @param pContract the contract.
	 * @throws ComponentException 
	 */
	public void setContract(Contract pContract) throws ComponentException {
		FWValueHolder.setValue(_contract, pContract, this);
	}
	
	/**
	 * Gets the contracted-composite-product-handle (of the current version).
	 * @return  The contracted-composite-product-handle or null.
	 */
	public CompositeProductHandle getCompositeProductTemplate() {
		return (CompositeProductHandle) FWValueHolder.getValue(_compositeProductHandle);
	}
	
	/**
	 * Sets the contracted-composite-product-handle (of the current version).
	 * @param pCompProdHandle  The contracted-composite-product-handle or null.
	 */
	public void setCompositeProductHandle(CompositeProductHandle pCompProdHandle) throws ComponentException {
		FWValueHolder.setValue(_compositeProductHandle, pCompProdHandle, this);
	}
	
	/**
	 * Gets the simple-product-template.
	 * @return  The simple-product-template or null.
	 */
	public SimpleProductTemplate getSimpleProductTemplate() {
		return (SimpleProductTemplate) FWValueHolder.getValue(_simpleProductTemplate);
	}
	
	/**
	 * Sets the simple-product-template.
	 * @param pSimpleProdTemplate  The simple-product-template or null.
	 */
	public void setSimpleProductTemplate(SimpleProductTemplate pSimpleProdTemplate) throws ComponentException {
		FWValueHolder.setValue(_simpleProductTemplate, pSimpleProdTemplate, this);
	}

	/**
	 * Is contracted-element pending.
	 * @return true if pending
	 */
	public boolean isPending() {
		return _isPending;
	}

	/**
	 * Sets the pending.
	 * @param pIsPending  
	 */
	public void setIsPending(boolean pIsPending) {
		_isPending = pIsPending;
	}
	
	/**
	 * Gets the ProvisioningRequestBase.
	 * @return  The ProvisioningRequestBase or null.
	 */
	public ProvisioningRequestBase getProvisioningRequestBase() {
		return (ProvisioningRequestBase) FWValueHolder.getValue(_provisioningRequestBase);
	}
	
	/**
	 * Sets the ProvisioningRequestBase.
	 * @param pProvReqBase  The ProvisioningRequestBase or null.
	 */
	public void setProvisioningRequestBase(ProvisioningRequestBase pProvReqBase) throws ComponentException {
		FWValueHolder.setValue(_provisioningRequestBase, pProvReqBase, this);
	}

	/**
	 * Builds the next version of this option and registers it with the contract's product section.
	 * It copies the ID, priority, validity dates and both product references, and marks the new
	 * version pending. The provisioning request is not copied. The contract must be set, and its
	 * product section must be a ProductSection, or this call fails.
	 */
	public ContractedRatingOptionVersion createSuccessor() throws ComponentException {
		ContractedRatingOptionVersion succ = (ContractedRatingOptionVersion)AbstractFactory.createObject(ContractedRatingOptionVersion.class);
		succ.setContract(getContract());
		ProductSection prodSection = (ProductSection)getContract().getProductSectionI();
		// The successor keeps the same option ID, so several versions share one ID and differ only
		// in version ID.
		succ.setId(this.getId());
		succ.setIsPending(true);
		succ.setPriority(this.getPriority());
		succ.setValidFrom(this.getValidFrom());
		succ.setValidTo(this.getValidTo());
		succ.setCompositeProductHandle(this.getCompositeProductTemplate());
		succ.setSimpleProductTemplate(this.getSimpleProductTemplate());
		// For example, version 3 yields version 4.
		succ.setVersionId(this.getVersionId() + 1);
		// The successor is added only after every field is set, so the section never holds a
		// half-filled version.
		prodSection.addContractedRatingOptionVersion(succ);
		return succ;
	}
	
	/**
	 * Returns one above the highest option ID in the contract's product section. An empty list
	 * gives 1, and IDs 2 and 5 give 6. IDs of 0 or less, including the unassigned Long.MIN_VALUE,
	 * never raise the result.
	 */
	public long getNextFreeId() throws ComponentException {
		ProductSection prodSection = (ProductSection)getContract().getProductSectionI();
		List<ContractedRatingOptionVersion> contrRatingOptList = prodSection.getContractedRatingOptionVersions();
		long maxId = 0;
		for (ContractedRatingOptionVersion contrRatingOpt : contrRatingOptList)
			if(contrRatingOpt.getId() > maxId)
				maxId = contrRatingOpt.getId();

		return maxId + 1;
	}
	
}
