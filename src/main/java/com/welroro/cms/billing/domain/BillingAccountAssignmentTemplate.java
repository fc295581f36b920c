package com.welroro.cms.billing.domain;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.List;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Billing account assignment template
 */
public class BillingAccountAssignmentTemplate extends AbstractDomainObject {
	
	/** Template status active */
	public static final char STATUS_ACTIVE = 'A';
	/** Template status deactive */
	public static final char STATUS_DEACTIVE = 'D';
	
	/**
	 * Key name passed to FWPrimaryKeyFactory when a new id is drawn.
	 */
	protected static final String PK_KEY = "BILL_ACC_ASSIGN_TEMPL";
	/**
	 * Key name used to generate a template code when none is supplied.
	 */
	protected static final String PUBLIC_KEY = "MAX_BAAT_CODE";
	
	/**
	 * Initial value until setId or createUniqueId runs. postBuild creates an id when
	 * NullConversion reports _id as null.
	 */
	protected long _id = Long.MIN_VALUE;
	protected String _baatCode = "";
	
	protected String _description;
	/**
	 * Initial value differs from both STATUS_ACTIVE and STATUS_DEACTIVE.
	 */
	protected char _status = (char) 0xFFFF;
	
	protected ValueHolderInterface _restrictedBusinessUnits = new ValueHolder();
	protected ValueHolderInterface _versions = new ValueHolder();
	
	/**
	 * {@inheritDoc}
	 */
	public long getIDI() {
		// getIDI and getId return the same id.
		return _id;
	}

	/**
	 * {@inheritDoc}
	 */
	public long getId() {
		return _id;
	}
	
	/**
	 * Sets new _id
	 * 
	 * @param pId - new _id
	 */
	public void setId(long pId) {
		_id = pId;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getPublicKey() {
		return _baatCode;
	}
	
	/**
	 * Sets new _baatCode
	 * 
	 * @param pPubKey
	 */
	public void setPublicKey(String pPubKey) {
		// The code is set at most once. After NullConversion reports _baatCode as non-null,
		// further calls leave it unchanged.
		if (NullConversion.isNull(_baatCode)) {
			if (!NullConversion.isNull(pPubKey)) {
				_baatCode = pPubKey;
			}
			else {
				// No code was supplied, so a new one is taken from the key factory.
				FWPrimaryKeyFactory pkFactory = FWPrimaryKeyFactory.instance();
				_baatCode = pkFactory.getNewPKeyValueAsString(PUBLIC_KEY);
			}
		}
	}
	
	/**
	 * Gets _description
	 * 
	 * @return _description
	 */
	public String getDescription() {
		return _description;
	}
	
	/**
	 * Sets new _description
	 * 
	 * @param pDescription - new _description
	 */
	public void setDescription(String pDescription) {
		_description = pDescription;
	}
	
	/**
	 * Gets _status
	 * 
	 * @return _status
	 */
	public char getStatus() {
		return _status;
	}
	
	/**
	 * Sets new _status
	 * 
	 * @param pStatus - new _status
	 */
	public void setStatus(char pStatus) {
		_status = pStatus;
	}
	
	/**
	 * Gets _restrictedBusinessUnits
	 * 
	 * @return _restrictedBusinessUnits
	 */
	@SuppressWarnings("unchecked")
	public List<BusinessUnit> getRestrictedBusinessUnits() {
		return (List<BusinessUnit>) FWValueHolder.getValue(_restrictedBusinessUnits);
	}
	
	/**
	 * Sets new _restrictedBusinessUnits
	 * 
	 * @param pRestrictedBusinessUnits - new _restrictedBusinessUnits
	 */
	public void setRestrictedBusinessUnits(List<BusinessUnit> pRestrictedBusinessUnits) {
		FWValueHolder.setValue(_restrictedBusinessUnits, pRestrictedBusinessUnits, this);
	}
	
	/**
	 * Gets _versions
	 * 
	 * @return _versions
	 */
	@SuppressWarnings("unchecked")
	public List<BillingAccountAssignmentTemplateVersion> getBillingAccountAssignmentTemplateVersions() {
		return (List<BillingAccountAssignmentTemplateVersion>) FWValueHolder.getValue(_versions);
	}
	
	/**
	 * Sets new _versions
	 * 
	 * @param pBillAccAssignTemplateVersions - new _versions
	 */
	public void setBillingAccountAssignmentTemplateVersions(List<BillingAccountAssignmentTemplateVersion> pBillAccAssignTemplateVersions) {
		FWValueHolder.setValue(_versions, pBillAccAssignTemplateVersions, this);
	}	
	
	/**
	 * Add version
	 * @param pBillAccAssignTemplateVersion - new version
	 */
	public void addBillingAccountAssignmentTemplateVersion(BillingAccountAssignmentTemplateVersion pBillAccAssignTemplateVersion) {
		// Adds to the held list, then passes it back through FWValueHolder with this template as
		// owner.
		List<BillingAccountAssignmentTemplateVersion> versions = getBillingAccountAssignmentTemplateVersions();
		versions.add(pBillAccAssignTemplateVersion);
		setBillingAccountAssignmentTemplateVersions(versions);
	}
	
	/**
	 * Gets the last version of billing account assignment template
	 * @return last version of billing account assignment template
	 */
	public BillingAccountAssignmentTemplateVersion getBillingAccountAssignmentTemplateLastVersion() {
		List<BillingAccountAssignmentTemplateVersion> versions = getBillingAccountAssignmentTemplateVersions();
		Long maxVersion = null;
		
		// An empty version is returned when no version exists, so this method never returns null.
		BillingAccountAssignmentTemplateVersion lastVersion = new BillingAccountAssignmentTemplateVersion();
		if (versions.isEmpty() == false) {
			for (BillingAccountAssignmentTemplateVersion version : versions) {
	            // Keeps the highest version number, and on a tie the first one found. For versions
	            // 1, 3, 2 it returns 3.
	            if (maxVersion == null || maxVersion < version.getVersion()) {
	            	maxVersion = version.getVersion();
	            	lastVersion = version;
	            }
	        }
		}
		
		return lastVersion;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void preInsert() throws ComponentException, ValidationException {
		// Passing null generates a code unless one is already held, so the template gets a code
		// before super.preInsert runs.
		setPublicKey(null);
		
		super.preInsert();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void postBuild() throws ComponentException, ValidationException {
		// Assigns an id only when none was loaded or set.
		if (NullConversion.isNull(_id))
			createUniqueId();
	}

	/**
	 * Creates unique ID
	 * 
	 * @throws ComponentException
	 */
	public void createUniqueId() throws ComponentException {
		FWPrimaryKeyFactory pkFactory = FWPrimaryKeyFactory.instance();
		// Draws the next id for BILL_ACC_ASSIGN_TEMPL.
		long newId = pkFactory.getNewPKeyValue(PK_KEY);
		setId(newId);
	}
	
	/**
	 * Returns a valid version of Billing account assignment template. Versions are sorted from latest to oldest.
	 * 
	 * @param pGivenDate - the date when version must be valid
	 * @return valid version of Billing account assignment template or null
	 */
	public BillingAccountAssignmentTemplateVersion getValidBillingAccountAssignmentTemplateVersion(Timestamp pGivenDate) {
		// Relies on the list being ordered from latest to oldest, because the first version
		// starting before pGivenDate wins. before() is strict, so a version starting exactly at
		// pGivenDate does not match. Returns null when no version matches.
		for (BillingAccountAssignmentTemplateVersion billingAccountAssignmentTemplateVersion : this.getBillingAccountAssignmentTemplateVersions()) {
			if (billingAccountAssignmentTemplateVersion.getValidFrom().before(pGivenDate)) 
			{			
				return billingAccountAssignmentTemplateVersion;
			}
		}		
		return null;
	}
	
	/**
	 * Returns a billing account assignment template version by the given version.
	 * 
	 * @param pVersion - the version number by which to find the billing account assignment template version
	 * @return the billing account assignment template version
	 */
	public BillingAccountAssignmentTemplateVersion getBillingAccountAssignmentTemplateVersion(long pVersion) 
	{
		// Linear search by version number. Returns the first match, or null when the number is
		// absent.
		for (BillingAccountAssignmentTemplateVersion billingAccountAssignmentTemplateVersion : getBillingAccountAssignmentTemplateVersions()) {
			if (billingAccountAssignmentTemplateVersion.getVersion() == pVersion) {
				return billingAccountAssignmentTemplateVersion;
			}
		}		
		return null;
	}
	
	/**
	 * Checks if given business unit is allowed. Empty restricted business units mean no restriction.
	 * 
	 * @param pBusinessUnitId
	 * @return true if allowed, otherwise false
	 */
	public boolean isValidInBusinessUnit(long pBusinessUnitId) 
	{
		List<BusinessUnit> restrictedBusinessUnits = this.getRestrictedBusinessUnits();
		// A null or empty list means the template is allowed in every business unit.
		if (restrictedBusinessUnits == null || restrictedBusinessUnits.size() == 0) 
		{
			//no restriction
			return true;
		} 
		else 
		{
			for (BusinessUnit businesUnit : restrictedBusinessUnits) 
			{
				// Business units are compared by id.
				if (businesUnit.getIDI() == pBusinessUnitId) 
				{
					return true;
				}
			}
			
			return false;
		}		
	}
}
