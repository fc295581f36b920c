package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractedCompositeProductHistoryI;
import com.welroro.Contract.bscs_core.persistence.PCPEAccessFeeHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class CPEAccessFeeHistory extends AbstractDomainObject {
	/** Key word substitution - do not edit */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/CPEAccessFeeHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	// Attribute
	public  long _histNo = Long.MIN_VALUE;

	public  long _contractId = Long.MIN_VALUE;

	public  long _profileId = Long.MIN_VALUE;

	public  long _sncode = Long.MIN_VALUE;

	public  String _absolutAmount = "";

	public double _amount = -Double.MAX_VALUE;

	public  Timestamp _entryDate = NullConversion.TIMESTAMP_NULL_VALUE;

	public  Timestamp _validFromDate = NullConversion.TIMESTAMP_NULL_VALUE;

	public  Timestamp _validToDate = NullConversion.TIMESTAMP_NULL_VALUE;

	public BigDecimal _recVersion = CPEAccessFeeHistory.INIT_REC_VERSION;
	

	public CPEAccessFeeHistory() {
		super();

	}

	public CPEAccessFeeHistory(Long pContractId, Long pProfileId,
			Long pSncode) {

		_contractId = pContractId;
		_profileId = pProfileId;
		_sncode = pSncode;

	}
	

	public static RelationalDescriptor descriptor() throws Throwable {
		return lookupDescriptor(PCPEAccessFeeHistory.class);
	}
	
	
    /** New entries get a history number, the entry date and the current valid from date. */
	@Override
	public void postBuild() throws ComponentException
	    {
		 super.postBuild();
	        
	        try {
				if ( isNew() ) {
					_histNo = FWPrimaryKeyFactory.instance().getNewPKeyValue("MAX_OVWACCFEE_HISTNO");
					setEntryDate();
					setValidFromDate(ServerTime.getCurrentTime());
				} 
	        } catch (ComponentException e ) {
	        	_log.severe("Error during creation of history number entry of overwrite access charge OVWACCFEE_HISTNO=" + getHistNo());  
	        	throw new  SystemException (e.getErrorCode(), e.getArguments(), e);
	        }
	    }
		
	
	public long getHistNo() {
		return _histNo;
	}

	public void setHistNo(long pHistNo) {
		_histNo = pHistNo;	
	}
	
	public long getContractId() {
		return _contractId;
	}

	public void setContractId(long pContractId) {
		_contractId = pContractId;
	}
	
	public long getProfileId() {
		return _profileId;
	}
	
	public void setProdileId(long pProfileId) {
		_profileId = pProfileId;
	}

	public long getServiceCode() {
		return _sncode;
	}

	public void setServiceCode(long pSncode) {
		_sncode = pSncode;
	}

	public String getAbsolutAmount() {
		return _absolutAmount;
	}

	public void setAbsolutAmount(String pIndicator) {
		_absolutAmount = pIndicator;
	}

	public double getAmount() {
	return _amount;
	}

	public void setAmount(double pAmount) {
		_amount = pAmount;
	}

	public Timestamp getEntryDate() {
		return _entryDate;
	}

	public void setEntryDate() {
		 _entryDate = ServerTime.getCurrentTime();
	}

	public Timestamp getValidFromDate() {
		return _validFromDate;
	}

	public void setValidFromDate(Timestamp pValidFromDate) {
		_validFromDate = pValidFromDate;
	}
	
	/**
	 * set the "valid from date" with regard to the following changes:
	 * - service package
	 * - recurring charges definition
	 * - billing cycle
	 * - valid to date
	 * @param pCPE
	 */
	
	public void setValidFrom (ContractedProductElement pCPE) {
		// service package
		Timestamp latestSPChange = ((SPHistory)pCPE.getCurrentSPEntry())._validFromDate;
	
		// recurring charge definition
		Vector<ContractedCompositeProductHistoryI> vList = pCPE.getContract().getContractedCompositeProductI().getHistoryI();
		ContractedCompositeProductHistoryI latestRPHistoryEntry = null;
		Timestamp latestRPChange = NullConversion.TIMESTAMP_NULL_VALUE;
		if ( ! vList.isEmpty() ) {
			latestRPHistoryEntry = vList.firstElement();
			latestRPChange = latestRPHistoryEntry.getValidFromDateOfCompositeProductI();
		}
		Timestamp validFromDate;
		if ( LicenseUtilsFacade.checkLicense( LicenseInitializer.LicenseFeature.LHS_BSCS_OVW_RECURRING_CHARGES_PRORATION.getName() ) ||
			( NullConversion.isNull( latestSPChange ) && NullConversion.isNull( latestRPChange ) ) ) {
	  
			// Activation of recurring charges ahead of service package change
			// no changes found
			validFromDate = ServerTime.getCurrentTime();
		} else if ( latestSPChange.after( latestRPChange ) )  { 
			// new service package is active 
			validFromDate = latestSPChange;
		} else {
			// new recurring charge is active
			validFromDate = latestRPChange;
		} 
		// billing cycle
		Timestamp latestBCHrun = CAASDateConverter.toTimestamp( pCPE.getLastBillingDateI());
		if ( ! NullConversion.isNull( latestBCHrun ) ) {
			if ( latestBCHrun.after( validFromDate ))
				validFromDate = latestBCHrun;
		}
		// valid to date 
	    CPEAccessFeeHistory latestValidToEntry = pCPE.getAccessFeeHistory().lastElement();
		Timestamp latestValidTo = latestValidToEntry.getValidToDate();
		
		if ( validFromDate.after( latestValidTo ) )
			setValidFromDate( validFromDate );
		else
			setValidFromDate( latestValidTo );
	}

	public Timestamp getValidToDate() {
		return _validToDate;
	}

	public void setValidToDate(Timestamp pValidToDate) {
		_validToDate = pValidToDate;
	}

//	 Validate to date should not be overwritten if it is already set in the past
	public void setValidToDateUnlessAlreadySetInPast(Timestamp pValidToDate) {
		if(NullConversion.isNull(_validToDate) || _validToDate.after(pValidToDate)) {
			_validToDate = pValidToDate;
		}
	}	
}
