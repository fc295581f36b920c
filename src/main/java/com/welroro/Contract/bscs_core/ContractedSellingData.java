package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedSellingDataI;
import com.welroro.Contract.bscs_core.persistence.PContractedSellingData;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * 
 * Object for saving the selling data of the configurator for customized bundles. 
 */
public class ContractedSellingData extends AbstractDomainObject implements ContractedSellingDataI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedSellingData.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	protected BigDecimal _recordVersion = AbstractDomainObject.INIT_REC_VERSION;
	
	protected long _id = Long.MIN_VALUE;
	/**
	 * A new selling-data record counts one unit unless setQuantityI changes it.
	 */
	protected int _quantity = 1;
	protected Timestamp _validFromDate = NullConversion.TIMESTAMP_NULL_VALUE;
	protected ValueHolderInterface _contractedProductElement = new ValueHolder();
	protected ValueHolderInterface _contract = new ValueHolder();
	protected long _productElementId = Long.MIN_VALUE;
	protected ValueHolderInterface _profile = new ValueHolder();
	
	/**
     * The descriptor is a meta data structure used to store the OR mapping information.
     * A typical descriptor will be provided for each domain object to provide the behaviour of class.
     * This method is used to look up the descriptor from meta data and hand it over to the 
     * persistence layer.
     * @return the associated descriptor
     * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#descriptor()
     */
	public static RelationalDescriptor descriptor() throws ComponentException {
		 return lookupDescriptor(PContractedSellingData.class);
	}
	
	/* (non-Javadoc)
	 * @see com.welroro.Contract.bscs_core.external.ContractedSellingDataI#getContractedProductElementI()
	 */
	public ContractedProductElementI getContractedProductElementI() throws ComponentException, ValidationException {

		// The element is resolved again through the contract's composite product, using the stored
		// product element ID and profile. It is not read from the _contractedProductElement
		// holder. The contract's composite product must be a ContractedCompositeProduct for the
		// cast below.
		Contract vContract = getCustomerContract();

		// get ContractedCompositeProduct
		ContractedCompositeProductI vConCompositeProductI = vContract.getContractedCompositeProductI();
		ContractedCompositeProduct vConCompositeProduct =
		 (ContractedCompositeProduct) vConCompositeProductI;
		
		ContractedProductElementI vConProductElementI =
		 vConCompositeProduct.getContractedProductElement(getProductElementID(), getProfileI());
		 
		// No element matches that ID and profile, so this is reported as a validation failure
		// instead of returning null.
		if (vConProductElementI == null) {
		 throw new ValidationException("Contract.MissingContractedProductElement");
		}
		    
		return vConProductElementI;
	}
	
	/**
	 * @return Contract
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	private Contract getCustomerContract() throws ComponentException, ValidationException {
		
		Object object = FWValueHolder.getValue(_contract);
		// A missing contract fails here with a named validation error rather than a
		// NullPointerException further on.
		if (object == null) {
			throw new ValidationException("Contract.MissingContract");
		}
		return (Contract)object;
	}
	
	/**
	 * @return long
	 */
	private long getProductElementID() {
		return _productElementId;
	}
	
	/**
	 * @return ProfileI
	 */
	public ProfileI getProfileI() {
		
		return (ProfileI) FWValueHolder.getValue(_profile);
	}
	
	/* (non-Javadoc)
	 * @see com.welroro.Contract.bscs_core.external.ContractedSellingDataI#getQuantityI()
	 */
	public int getQuantityI() {
		return _quantity;
	}
	
	/* (non-Javadoc)
	 * @see com.welroro.Contract.bscs_core.external.ContractedSellingDataI#getValidFromDateI()
	 */
	public Timestamp getValidFromDateI() {
		return _validFromDate;
	}
	
	/**
	  * postValidate
	  * automatically determines the next available id for the contracted-selling-data.
	  */
	public void postValidate() throws ComponentException {
		
		// Only a new record gets an ID: one above the element's highest selling-data sequence, so
		// a maximum of 4 gives 5. A stored record keeps its ID. A missing contract or element
		// surfaces here as a ValidationException.
		if (isNew()) {

			_id = ((ContractedProductElement)getContractedProductElementI()).getContractedSellingDataMaxSeq()+1;
		}
    }
	
	/**
	 * @param pContractedProductElement ContractedProductElement
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void setContractedProductElement(ContractedProductElement pContractedProductElement)
	 throws ComponentException, ValidationException {
		
		// The contract, profile and product element ID are copied from the element so that
		// getContractedProductElementI can find it again later. The argument is dereferenced, so
		// it must not be null.
		FWValueHolder.setValue(_contractedProductElement, pContractedProductElement, this);
		setCustomerContract(pContractedProductElement.getCustomerContract());
		setProfile(pContractedProductElement.getProfileI());
		setProductElementId(pContractedProductElement.getProductElementID());
	}
	
	/**
	 * @param pContract Contract
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	private void setCustomerContract(ContractI pContract) throws ComponentException, ValidationException {

		FWValueHolder.setValue(_contract, pContract, this);
	}
	
	/**
	 * @param pProfile ProfileI
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	private void setProfile(ProfileI pProfile) throws ComponentException, ValidationException {

		FWValueHolder.setValue(_profile, pProfile, this);
	}
	
	/**
	 * @param pProductElementId long
	 */
	private void setProductElementId(long pProductElementId) {
		_productElementId = pProductElementId;
	}

	/* (non-Javadoc)
	 * @see com.welroro.Contract.bscs_core.external.ContractedSellingDataI#setQuantityI(int)
	 */
	public void setQuantityI(int pQuantity) {
		_quantity = pQuantity;
	}
	
	/* (non-Javadoc)
	 * @see com.welroro.Contract.bscs_core.external.ContractedSellingDataI#setValidFromDateI(java.sql.Timestamp)
	 */
	public void setValidFromDateI(Timestamp pDate) {
		_validFromDate = pDate;
	}
	
	
	/**
	 * Stays Long.MIN_VALUE until postValidate runs on a new record.
	 */
	public long getIDI() {
		return _id;
	}
}
