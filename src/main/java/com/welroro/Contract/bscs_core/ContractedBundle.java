/*
 * Represents one bundle bought under a contract: it holds the bundle's identifying numbers, dates
 * and status as plain fields, and reaches the contract, content product, template and profile
 * through lazily resolved value holders. The persistence mapping comes from the descriptor of
 * PContractedBundle. The getters return the stored fields as they are. getBalanceItemDefinition
 * combines this bundle's service code and version with a caller-supplied ID to look up the
 * matching BalanceItemDefinition through the factory.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.persistence.PContractedBundle;
import com.welroro.Product.bscs_core.BalanceItemDefinition;
import com.welroro.Product.bscs_core.ContentProduct;
import com.welroro.Product.bscs_core.ContentProductVersion;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.sql.Timestamp;
import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ContractedBundle extends AbstractDomainObject {
	
	// Globals
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedBundle.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";		

	// Attributes
	protected long _profileId = Long.MIN_VALUE;
	/**
	 * Numeric attributes start at Long.MIN_VALUE, and the status at Character.MAX_VALUE, until
	 * they are filled; the getters return these sentinels unchanged when nothing was set.
	 */
	protected long _contractId  = Long.MIN_VALUE;
	protected long _serviceCode = Long.MIN_VALUE;
	protected long _seqNo = Long.MIN_VALUE;
	protected Timestamp _purchasedDate;
	protected long _bundleVersion = Long.MIN_VALUE;
	protected Timestamp _validFromDate;
	protected Timestamp _validToDate;
	protected char _status = Character.MAX_VALUE;
	protected Timestamp _termination;
	protected String _bundlePurchaseId;

	// Aggregations
	protected ValueHolderInterface _contract = new ValueHolder();	
	/**
	 * Each association is read with FWValueHolder.getValue and cast to its concrete type by its
	 * getter, so a holder filled with another type fails with ClassCastException at read time.
	 */
	protected ValueHolderInterface _contentProductVersion = new ValueHolder();	
	protected ValueHolderInterface _contentProduct = new ValueHolder();	
	protected ValueHolderInterface _productElementTemplate = new ValueHolder();
	protected ValueHolderInterface _profile = new ValueHolder();

public ContractedBundle() {
	super();
    }




	/**
	 * Return the session object descriptor.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		// The descriptor is looked up by the persistence class PContractedBundle, not by this
		// class.
		return lookupDescriptor(PContractedBundle.class);
	}
	
	public long getProfileId()
	{
		return _profileId;
	}

	public long getContractId()
	{
		return _contractId;
	}

	public long getServiceCode()
	{
		return _serviceCode;
	}

	public Date getPurchasedDate()
	{
		// Returns the stored Timestamp object itself, typed as Date, because Timestamp extends
		// Date.
		return _purchasedDate;
	}
	public long getSeqNo() {
		return _seqNo;
	}	
	public long getBundleVersion() {
		return _bundleVersion;
	}
	
	public java.util.Date getValidFromDate() {
		return _validFromDate;
	}
	
	public java.util.Date getValidToDate() {
		return _validToDate;
	}
	
	public void setTerminationDate (java.util.Date pTerminationDate) {
		 // The date is converted through its millisecond value, so a null argument throws
		 // NullPointerException.
		 _termination = new Timestamp(pTerminationDate.getTime());
	}
	
	public char getStatus() {
		return _status;
	}

	public java.util.Date getTerminationDate() {
		return _termination;
	}
	
	public Contract getContract() {
		 return (Contract) FWValueHolder.getValue(_contract);
	}
	
	public ContentProductVersion getContentProductVersion() {
		return (ContentProductVersion) FWValueHolder
				.getValue(_contentProductVersion);
	}

	public ContentProduct getContentProduct() {
		return (ContentProduct) FWValueHolder
				.getValue(_contentProduct);
	}
	
    public void setValidToDate (java.util.Date pValidFromDate) {
        // Stores the argument as the valid-to Timestamp through its millisecond value; a null
        // argument throws NullPointerException.
        _validToDate = new Timestamp(pValidFromDate.getTime());
    }

	public ProfileI getProfile() {
		return (ProfileI) FWValueHolder.getValue(_profile);
	}
	
	public ProductElementTemplateI getProductElementTemplate() {
		 return (ProductElementTemplateI) FWValueHolder.getValue(_productElementTemplate);
	}

	   /**
     * Get BalanceItemDefinition reference that is related to the current
     * ContractedBundle instance (bundle id and version) and to the given
     * bundled product id.
     * @throws ComponentException 
     */
    public BalanceItemDefinition getBalanceItemDefinition(long pBundledProductId) throws ComponentException {

		// BUNDLE_ID and BUNDLE_VERSION are matched as raw columns via getField, while _id is a
		// mapped attribute via get; all three conditions must hold. For example, service code 12,
		// version 3 and argument 7 select the definition whose _id is 7 in bundle 12, version 3.
		ExpressionBuilder build = new ExpressionBuilder();
		Expression exp1 = build.getField("BUNDLE_ID").equal(getServiceCode());
		Expression exp2 = build.getField("BUNDLE_VERSION").equal(getBundleVersion());
		Expression exp3 = build.get("_id").equal(pBundledProductId);
		Expression exp = exp3.and(exp1.and(exp2));
    	
    	return (BalanceItemDefinition)AbstractFactory.readQueryObject(BalanceItemDefinition.class, exp);
    }

	/**
	 * @return Returns the bundlePurchaseId.
	 */
	public String getBundlePurchaseId() {
		return _bundlePurchaseId;
	}

}
