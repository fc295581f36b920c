package com.welroro.Contract.bscs_core;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.NetworkCommandI;
import com.welroro.Product.bscs_core.PrepaidTimePackage;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.PrepaidTimePackageI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

public class ContractedProductElement extends com.welroro.ccb.sfw.domain.AbstractDomainObject implements com.welroro.Contract.bscs_core.external.ContractedProductElementI, com.welroro.Contract.bscs_core.ContractedElement, com.welroro.CommonDomain.Parameter.bscs_core.ExtendedReadWriteParameterizable {

	private transient com.welroro.Contract.bscs_core.external.NetworkCommandI _networkCommand = com.welroro.Contract.bscs_core.external.NetworkCommandI.NoCommand;
	
	
	/**
	 * Number of the current non-provisioning attribute entry; Long.MIN_VALUE means none.
	 */
	protected long _cpeAttrHistoryNoNNP = java.lang.Long.MIN_VALUE;
	protected org.eclipse.persistence.indirection.ValueHolderInterface _cpeAttrHistoryNNP = new org.eclipse.persistence.indirection.ValueHolder();	

		
	/**
	 * @see com.welroro.Contract.bscs_core.external.ContractedProductElementI#getDeactiveContractedCUGPropertiesI()
	 */
	public java.util.Vector<com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI> getDeactiveContractedCUGPropertiesI() throws com.welroro.ccb.func.ect.ComponentException {
		java.util.Vector<com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI> lResult;
		org.eclipse.persistence.expressions.ExpressionBuilder ebI = new org.eclipse.persistence.expressions.ExpressionBuilder();
		org.eclipse.persistence.expressions.Expression expression1I = ebI.get("_contract").get("_id").equal(this.getContractId());
		org.eclipse.persistence.expressions.Expression expression2I = ebI.get("_productElementId").equal(this.getProductElementID());
		// Reads only rows with status 4 for this contract and product element.
		org.eclipse.persistence.expressions.Expression expression3I = ebI.get("_cugStatus").equal(4);
		org.eclipse.persistence.expressions.Expression expressionI = expression1I.and(expression2I.and(expression3I));
		lResult = com.welroro.ccb.sfw.application.AbstractFactory.readQueryObjects(ContractedCUGProperties.class, expressionI, true);
		return lResult;
	}
	
/**
	 * Deactivates the contracted directory numbers and ports and removes them from the contract.
	 * 
	 * @throws com.welroro.ccb.func.ect.ComponentException
	 * @throws com.welroro.ccb.func.ect.ValidationException
	 */
	public void removeResources() throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {

		// One timestamp is shared by every deactivation in this call, so all resources end at the
		// same instant.
		long currentDateTime = com.welroro.ccb.sfw.utilities.ServerTime.getCurrentTimeAsLong();

		java.util.Vector<com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI> cdnpListI = getContractedDNPropertiesI();
		if (cdnpListI.size() > 0) {

			for (java.util.Iterator<com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI> iterI = cdnpListI.iterator(); iterI.hasNext();) {
				ContractedDNProperties cdnp = (ContractedDNProperties) iterI.next();
				cdnp.setDeactivationDate(currentDateTime);
				DirectoryNumberI dirNumberI = cdnp.getDirectoryNumberI();
				ResourceRetentionTypeI retentionType = cdnp.getResourceRetentionTypeI();
				// A failed retention is only logged. The loop goes on, and the deactivation date
				// set above stays in place.
				if (!dirNumberI.removeFromContractI(getCustomerContract().getIDI(), retentionType, false)) {
					_log.severe("Could not perform resource retention for directory number with DN_ID=" + dirNumberI.getIDI());
				}
				// The directory number's port is released here only when the HLR has port owner 0.
				// Otherwise the port is left alone.
				if (cdnp.getHLR() != null && cdnp.getHLR().getPortOwnerI() == 0) {
					PortI portI = dirNumberI.getPortI();
					if (portI != null) {
						// The port uses the default product retention mode, not the directory
						// number's retention type.
						retentionType = ContractSettings.DEFAULT_PRODUCT_PORT_RETENTION_MODE;
						if (!portI.removeFromContractI(getCustomerContract().getIDI(), retentionType, false)) {
							_log.severe("Could not perform resource retention for port with PORT_ID=" + portI.getIDI());
						}
					}
				}
			}
		}

		java.util.Vector<ContractedPortPropertiesI> cppListI = getContractedPortPropertiesI();
		if (cppListI.size() > 0) {

			for (java.util.Iterator<ContractedPortPropertiesI> iterI = cppListI.iterator(); iterI.hasNext();) {
				ContractedPortProperties cpp = (ContractedPortProperties) iterI.next();
				cpp.setDeactivationDate(currentDateTime);
				ResourceRetentionTypeI retentionType = cpp.getResourceRetentionTypeI();
				PortI lPort = cpp.getPortI();
				if (!lPort.removeFromContractI(getCustomerContract().getIDI(), retentionType, false)) {
					_log.severe("Could not perform resource retention for port with PORT_ID=" + lPort.getIDI());
				}
			}
		}
	}

	/**
	 * Sets the network command. <br>
	 * Default: NoCommand.
	 * 
	 * @param pCommand
	 */
	public void setNetworkCommand(NetworkCommandI pCommand) {
		_networkCommand = pCommand;
	}

/**
	 * Returns the SP code of the last SP history entry if it has no valid from date yet, otherwise 0.
	 * 
	 * @return long
	 * @throws com.welroro.ccb.func.ect.ValidationException
	 * @throws com.welroro.ccb.func.ect.ComponentException
	 */
	public long getSPCodePending() throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {
		java.util.Vector<SPHistory> history = getSPHistory();
		// Vector.lastElement throws NoSuchElementException on an empty history. The last entry
		// counts as pending only while it has no valid-from date.
		SPHistory spEntry = history.lastElement();
		if (NullConversion.isNull(spEntry.getValidFromDate())) {
			return spEntry.getSPCodeI();
		}
		return 0;
	}
/**
	 * Returns <code>true</code> if the application period of the free unit package assigned to the service has ended.
	 * 
	 * @param pCoId
	 * @param pProfileId
	 * @param pSncode
	 */
	public boolean isFUAvailPeriodExpired(long pCoId, long pProfileId, long pSncode) {

		DataReadQuery lQuery = new DataReadQuery();
		// Takes the most recent value (highest PRM_SEQNO) of parameter 1 at sequence position
		// 1/1/1 and joins it as a free unit package id. The period end is the truncated valid-from
		// date plus N days for type 'D' or plus N months for type 'M'; any other type yields NULL.
		// For example, valid from 10 Jan 14:30 with length 3 gives 13 Jan 00:00 for 'D' and 10 Apr
		// 00:00 for 'M'.
		lQuery.setSQLString("SELECT FUP.APPL_PERIOD_LENGTH, "
			+ "DECODE(APPL_PERIOD_TYPE, 'D', TRUNC(PV1.PRM_VALID_FROM)+FUP.APPL_PERIOD_LENGTH, 'M', ADD_MONTHS(TRUNC(PV1.PRM_VALID_FROM),FUP.APPL_PERIOD_LENGTH),NULL ) PERIOD_LENGTH "
			+ "FROM PROFILE_SERVICE PS, PARAMETER_VALUE PV1, FU_PACK FUP "
			+ "WHERE PS.CO_ID = #CO_ID AND PS.PROFILE_ID = #PROFILE_ID AND PS.SNCODE = #SNCODE "
			+ "AND PV1.PRM_VALUE_ID = PS.PRM_VALUE_ID AND PV1.PRM_NO = 1 AND PV1.SIBLING_SEQNO = 1 AND PV1.COMPLEX_SEQNO = 1 AND PV1.PARENT_SEQNO = 1 AND PV1.PRM_SEQNO = ( "
			+ "SELECT MAX(PV2.PRM_SEQNO) FROM PARAMETER_VALUE PV2 "
			+ "WHERE PV2.PRM_VALUE_ID = PV1.PRM_VALUE_ID AND PV2.PRM_NO = PV1.PRM_NO AND PV2.PARENT_SEQNO = PV1.PARENT_SEQNO "
			+ "AND PV2.SIBLING_SEQNO = PV1.SIBLING_SEQNO "
			+ "AND PV2.COMPLEX_SEQNO = PV1.COMPLEX_SEQNO "
			+ "AND NOT EXISTS (SELECT PV3.PRM_SEQNO FROM PARAMETER_VALUE PV3 "
			+ "WHERE PV3.PRM_VALUE_ID = PV2.PRM_VALUE_ID AND PV3.PARENT_SEQNO = PV2.PARENT_SEQNO AND PV3.SIBLING_SEQNO = PV2.SIBLING_SEQNO "
			+ "AND PV3.COMPLEX_SEQNO = PV2.COMPLEX_SEQNO AND PV3.PRM_NO = PV2.PRM_NO AND PV3.PRM_SEQNO > PV2.PRM_SEQNO ) ) "
			+ "AND PV1.PRM_VALUE_NUMBER = FUP.FU_PACK_ID");

		lQuery.addArgument("CO_ID");
		lQuery.addArgument("PROFILE_ID");
		lQuery.addArgument("SNCODE");

		ArrayList<Long> lParameters = new ArrayList<Long>(3);
		lParameters.add(Long.valueOf(pCoId));
		lParameters.add(Long.valueOf(pProfileId));
		lParameters.add(Long.valueOf(pSncode));


		// The parameter values bind by position, so this order must match the addArgument order
		// CO_ID, PROFILE_ID, SNCODE.
		Vector<DatabaseRecord> results = (Vector<DatabaseRecord>)TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lParameters);
		if (results == null)
			throw new com.welroro.ccb.func.ect.SystemException("CommonDomain.Database.NoResultFound", new Object[] { "com.welroro.Contract.bscs_core.ContractedProductElement.IsFUAvailPeriodExpired: No result vector!" });

		boolean lResult = false;
		// Only the first row is read. No matching row returns false rather than throwing.
		if (!results.isEmpty()) {
			
			DatabaseRecord row = results.get(0);
			if (!row.isEmpty())
				if (row.get("FUP.APPL_PERIOD_LENGTH") != null && ((Number) row.get("FUP.APPL_PERIOD_LENGTH")).longValue() > 0) {
					Date lToday = ServerTime.getCurrentDate();
					// Expired means the period end is today or earlier. A NULL period end, from an
					// unknown period type, never counts as expired.
					if (row.get("PERIOD_LENGTH") != null && !((java.util.Date) row.get("PERIOD_LENGTH")).after(lToday))
						lResult = true;
				}
		}

		return lResult;
	}
	
	public void initialize(ParameterValueNode pParameterValueNode) {

		// Set the context attributes of the node:

		pParameterValueNode.setProfileId(getProfileId());

		pParameterValueNode.setProductElementId(getProductElementID());

		pParameterValueNode.setContractId(getContractId());
	}

	public boolean isParameterTemplateSupported() {
		return true;
	}

	public boolean isParameterAssignable() throws com.welroro.ccb.func.ect.ComponentException {
		return this.getNetworkService()!=null;
	}

	public long getParameterIndexI(ParameterI pParameter) throws com.welroro.ccb.func.ect.ComponentException {

		// Long.MIN_VALUE is returned when there is no network service.
		long lResult = java.lang.Long.MIN_VALUE;

		com.welroro.Product.bscs_core.external.NetworkServiceI lNetworkService = this.getNetworkService();
		if (lNetworkService != null)
			lResult = lNetworkService.getMainNetworkServiceDefinitionI().getParameterIndexI(pParameter);

		return lResult;
	}

	public String getNameI() throws com.welroro.ccb.func.ect.ComponentException {
		com.welroro.Product.bscs_core.external.ProductElementI productElement = this.getProductElementI();
		return productElement.getNameI();
	}

	public long getIdI() {
		return this.getProductElementID();
	}


	/**
	 * Validates the VPN membership of a modified contracted product element that is used as a VPN user
	 * and whose requested state is 2.
	 * 
	 * @return true if the validation is successful
	 * @throws ValidationException if the validation failed
	 * @throws ComponentException in case of a component error
	 */
	public boolean validateContractedVPNMember() throws ComponentException, ValidationException {
		if (this.getModified())  // Only changes are potentially relevant.
			{

			NetworkServiceI vService = getNetworkService();
			// The check applies only to VPN users whose requested state is 2. All other elements
			// pass.
			if (vService != null && vService.isVPNUserI() && getRequestedStateI() == 2)
				{
				ContractI vSubscContr = null;
				VirtualPrivateNetworkI virtPrivateNetwork = getVPNMembershipI(vService);
				if (virtPrivateNetwork == null) {
					throw new ValidationException("CMS.Contract.ConsistencyCheckFailed.MandatoryMSISDN", new Object[] { Long.valueOf(vService.getIDI()), vService.getNameI() });
				}

				vSubscContr = ContractAdministrator.getInstance().getVPNAgreementI(virtPrivateNetwork);
				// The VPN agreement contract must be in state 2 and must have no pending status of
				// 2, 3 or 4.
				if (vSubscContr.getCurrentStatusI().getStateI() != 2) {
					VirtualPrivateNetworkI lVirtNw = vSubscContr.getVPNOwnershipI();
					throw new ValidationException("Contract.VPNSubscriberContractIsNotActive", new Object[] { Long.valueOf(lVirtNw.getIDI()), lVirtNw.getNameI() });
				}
      
				ContractStatusI pendingstatus = vSubscContr.getPendingStatusI();
				if(null!=pendingstatus &&((pendingstatus.getStateI() == 2 )||( pendingstatus.getStateI() == 3)||( pendingstatus.getStateI() == 4))){  
					Contract cContr = (Contract) ContractAdministrator.getInstance().getVPNAgreementI(this.getVPNMembershipI(vService));
					VirtualPrivateNetworkI cVirtNw = cContr.getVPNOwnershipI();
					throw new ValidationException("Contract.VPNSubscriberContractIsNotActive", new Object[] { Long.valueOf(cVirtNw.getIDI()), cVirtNw.getNameI() });
				}
			}
		}
		return true;
	}
	
	public com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateI getStandardParameterTemplateI() throws com.welroro.ccb.func.ect.ValidationException, com.welroro.ccb.func.ect.ComponentException {
		com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateI lResult = null;

		com.welroro.Product.bscs_core.external.NetworkServiceI lNetworkService = getNetworkService();
		if (lNetworkService != null) {
			lResult = lNetworkService.getStandardParameterTemplateI();
		}

		return lResult;
	}	
	
		/**
	 * Checks whether the prepaid flag, the prepaid time package or the type of control differ from the defaults of the product element.
	 * If so, the default payment conditions are set.
	 * 
	 * @throws com.welroro.ccb.func.ect.ComponentException
	 * @throws com.welroro.ccb.func.ect.ValidationException
	 */
	public void updatePaymentConditions() throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {

		ProductElement prodElem = (ProductElement) getProductElementI();

		PrepaidTimePackage defaultPrepaidTimePack = prodElem.getDefaultPrepaidTimePackage();

		// When the product lets the payment condition be changed per contract, the current values
		// are kept as they are.
		if (prodElem.getUSGPaymentConditionChangableFlag()) {
			return;
		}

		boolean isPrepaidByDefault = prodElem.getUSGDefaultPaymentCondition() == 2;
		int defaultTypeOfControl = prodElem.getTypeOfControl();

		CPEAttrHistory currAttrHist = (CPEAttrHistory) getCurrentAttrEntry();

		boolean isPrepaid = false;
		PrepaidTimePackage prepaidTimePack = null;
		int typeOfControl = java.lang.Integer.MIN_VALUE;

		if (currAttrHist != null) {
			isPrepaid = currAttrHist.isPrepaid();
			prepaidTimePack = (PrepaidTimePackage) currAttrHist.getPrepaidTimePackageI();
			typeOfControl = currAttrHist.getControl();
		}


		long prepaidTimePackId;
		if (prepaidTimePack != null) {
			prepaidTimePackId = prepaidTimePack.getIDI();
		}
		else {
			prepaidTimePackId = java.lang.Long.MIN_VALUE;
		}

		long defaultPrepaidTimePackId;
		if (defaultPrepaidTimePack != null) {
			defaultPrepaidTimePackId = defaultPrepaidTimePack.getIDI();
		}
		else {
			defaultPrepaidTimePackId = java.lang.Long.MIN_VALUE;
		}

		// A prepaid default without its own control value implies control 1. This mirrors the rule
		// used when the entry is written, so both sides compare alike.
		if ((isPrepaidByDefault || defaultPrepaidTimePack != null) && NullConversion.isNull(defaultTypeOfControl)) {
			defaultTypeOfControl = 1;
		}

		// A missing package is Long.MIN_VALUE on both sides, so two absent packages compare equal.
		// With no current entry, control is MIN_VALUE, so any non-null default control forces a
		// reset.
		if (isPrepaidByDefault != isPrepaid || defaultPrepaidTimePackId != prepaidTimePackId || defaultTypeOfControl != typeOfControl) {

			setPaymentConditions(isPrepaidByDefault, defaultPrepaidTimePack, defaultTypeOfControl);
		}
	}

	/**
	 * Sets the payment conditions 
	 * @param pPrepaidFlag the prepaid flag of the new payment conditions
	 * @param pPrepaidTimePackage the prepaid time package of the new payment conditions
	 * @param pTypeOfControl the type of control of the new payment conditions
	 * @throws com.welroro.ccb.func.ect.ValidationException
	 * @throws com.welroro.ccb.func.ect.ComponentException
	 */
	protected void setPaymentConditions(boolean pPrepaidFlag, PrepaidTimePackageI pPrepaidTimePackage, int pTypeOfControl) throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {

		// This runs before the state check, so a non-provisioned element asking for prepaid fails
		// even in state 4.
		if (!this.isProvisioningRequired() && (pPrepaidTimePackage != null || pPrepaidFlag)) {
			throw new ValidationException("Contract.NonNetworkServicesCannotBePrepaid");
		}

		int currentState = this.getStateI();
		// Allowed in state 1 or 2, or when state 2 is requested through a new pending status
		// entry. In every other case, state 4 returns silently without a change and any other
		// state throws.
		if (currentState != 1 && 
			currentState != 2 && 
			(this.getRequestedStateI() != 2 || this.getPendingStatusEntryI() == null || !this.getPendingStatusEntryI().isNew())) {
			if (4 == currentState) {
				return;
			}
			throw new ValidationException("Contract.ActiveOrOnHoldStatusRequired");
		}
			 
		CPEAttrHistory vEntry;
		if (!this.hasPendingAttrEntry()) {
			vEntry = this.createNewAttrHistEntry();
		} else {
			vEntry = (CPEAttrHistory) this.getPendingAttrHistoryEntryI();
			// A pending entry is reused rather than stacked. If the new conditions are postpaid
			// and control is not 1 (a null control included), the pending entry is dropped instead
			// of updated.
			if (!pPrepaidFlag && pTypeOfControl != 1) {
				// no entry needed; pending history entry will be removed;
				this.removeAttrHistEntry(vEntry);
				return;
			}
		}
		
		vEntry.setPrepaid(pPrepaidFlag);
		vEntry.setPrepaidTimePackageI(pPrepaidTimePackage);
		
		// An explicit control value wins. Otherwise control 1 is used when prepaid or a time
		// package is set, and 2 when neither is.
		if (!NullConversion.isNull(pTypeOfControl)) {
			vEntry.setControl(pTypeOfControl);
		} else if (pPrepaidFlag || pPrepaidTimePackage != null) {
			vEntry.setControl(1);
		} else {
			vEntry.setControl(2);
		}
	}

	/**
	 * @return the billing indicator of the product element template.
	 */
	public boolean isBillingRelevant() throws com.welroro.ccb.func.ect.ValidationException, com.welroro.ccb.func.ect.ComponentException {
		com.welroro.Product.bscs_core.ProductElementTemplate pet = (com.welroro.Product.bscs_core.ProductElementTemplate) getProductElementI().getProductElementTemplateI();

		return pet.isBillingIndicator();
	}
	
	public Vector<CPEAttrHistoryNoNetProvisioning> getCpeAttrHistoryNNP() {
		return (Vector<CPEAttrHistoryNoNetProvisioning>) _cpeAttrHistoryNNP.getValue();
	}	

	public long getAttrHistNoNNP() {
		return _cpeAttrHistoryNoNNP;
	}

	public void setAttrHistNoNNP(long pCpeAttrHistoryNoNNP) {
		this._cpeAttrHistoryNoNNP = pCpeAttrHistoryNoNNP;
	}

	public CPEAttrHistoryNoNetProvisioning createNewAttrHistEntryNNP() throws ComponentException, ValidationException {

		CPEAttrHistoryNoNetProvisioning newAttrHistEntry = (CPEAttrHistoryNoNetProvisioning) AbstractFactory.createObject(CPEAttrHistoryNoNetProvisioning.class, new Object[] {Long.valueOf(this.getContractId()), Long.valueOf(this.getProfileId()), Long.valueOf(this.getProductElementID())});
		// The current-entry pointer moves to the new entry's number. getCurrentAttrEntryNNP finds
		// entries by this number, not by list position.
		this.setAttrHistNoNNP(newAttrHistEntry.getHistNo());

		Vector<CPEAttrHistoryNoNetProvisioning> list = this.getCpeAttrHistoryNNP();
		list.add(newAttrHistEntry);

		FWValueHolder.setValue(_cpeAttrHistoryNNP, list, this);

		return newAttrHistEntry;
	}

	public CPEAttrHistoryNoNetProvisioning getCurrentAttrEntryNNP() {

		long crtAttrHistNo = this.getAttrHistNoNNP();
		// Long.MIN_VALUE is the null value of the pointer. The method returns null when the
		// pointer is unset or matches no entry.
		if (!com.welroro.ccb.sfw.utilities.NullConversion.isNull(crtAttrHistNo)) {
			java.util.Vector<CPEAttrHistoryNoNetProvisioning> history = this.getCpeAttrHistoryNNP();
			int lSize = history.size();
			for (int i = 0; i < lSize; i++) {
				CPEAttrHistoryNoNetProvisioning cpeAttrHistEntry = (CPEAttrHistoryNoNetProvisioning) history.get(i);
				if (cpeAttrHistEntry.getHistNo() == crtAttrHistNo) {
					return cpeAttrHistEntry;
				}
			}
		}

		return null;
	}	

	public void setCpeAttributesNNP(boolean pPrepaidFlag, char pChargingSchedule) throws com.welroro.ccb.func.ect.ValidationException, com.welroro.ccb.func.ect.ComponentException {

		if ((this.getStateI() != 1) && (this.getStateI() != 2)) {
			throw new com.welroro.ccb.func.ect.ValidationException("CMS.Contract.ActiveOrOnHoldStatusRequired");
		}

		if (pChargingSchedule != 'B' && pChargingSchedule != 'C') {
			throw new com.welroro.ccb.func.ect.ValidationException("CMS.RC2002-001", new Object[] { Character.valueOf(pChargingSchedule), "B, C" });
		}

		CPEAttrHistoryNoNetProvisioning entry = this.getCurrentAttrEntryNNP();  // Returns null if no entry exists.

		// check whether charging schedule change is allowed
		char defaultChargingSchedule = ( (com.welroro.Product.bscs_core.ProductElement) this.getProductElementI()).getChargingSchedule();
		// When overwriting is not allowed, a schedule other than the product default is accepted
		// only if the current entry already holds that schedule.
		if (!com.welroro.Product.bscs_core.ProductSettings.CHARGING_SCHEDULE_ALLOW_OVERWRITE) {
			if (defaultChargingSchedule != pChargingSchedule) {
				if (entry == null || entry.getChargingSchedule() != pChargingSchedule) {
					throw new com.welroro.ccb.func.ect.ValidationException("CMS.Contract.NotAllowedToChangeChargingSchedule");
				}
			}
		}

		// Prepaid requires the 'C' schedule. This is checked after the overwrite rule, so that
		// error takes precedence.
		if (pPrepaidFlag && pChargingSchedule != 'C') {
			throw new com.welroro.ccb.func.ect.ValidationException("CMS.Contract.ChargingScheduleCutOffRequired");
		}

		// In state 1 the existing entry is overwritten in place. In other states an unchanged
		// request returns early, and a change always adds a new history entry so the earlier one
		// stays.
		if (this.getStateI() != 1) {
			if (entry == null) {
				entry = this.createNewAttrHistEntryNNP();
			} else {
				boolean isCurrentPrepaid = entry.isPrepaidFlag();
				char currentChargingSchedule = entry.getChargingSchedule();
				if (isCurrentPrepaid == pPrepaidFlag && currentChargingSchedule == pChargingSchedule) {
					return;  // Nothing to do.
				}
				entry = this.createNewAttrHistEntryNNP();  // A new entry has to be created.
			}
		} else {
			if (entry == null) {
				entry = this.createNewAttrHistEntryNNP();
			}
		}

		// Store the settings in the entry:
		entry.setPrepaidFlag(pPrepaidFlag);
		entry.setChargingSchedule(pChargingSchedule);
		entry.setValidFromDate(com.welroro.ccb.sfw.utilities.ServerTime.getCurrentTime());
	}

	public long getFirstActivationDateTime() {
		long firstActivationDate = java.lang.Long.MIN_VALUE;
		java.util.Vector<CPEStatusHistory> history = this.getStatusHistory();
		int size = history.size();
		// Finds the earliest valid-from among entries in state 2, whatever their order. It returns
		// Long.MIN_VALUE when there is none.
		for (int i = 0; i < size; i++) {
			CPEStatusHistory statusHist = (CPEStatusHistory) history.get(i);
			int state = statusHist.getStateI();
			if (state == 2) {
				long validFromDate = statusHist.getValidFromDateTimeI();
				if (NullConversion.isNull(firstActivationDate)) {
					firstActivationDate = validFromDate;
				} else {
					if (validFromDate < firstActivationDate) {
						firstActivationDate = validFromDate;
					}
				}
			}
		}
		return firstActivationDate;
	}

	/**
	 * The window runs from first activation to first activation plus N days ('D') or months ('M'),
	 * both ends inclusive, in the default time zone. Other period types leave a zero-length
	 * window. Month addition clamps the day, so 31 Jan plus 1 month ends on the last day of
	 * February.
	 */
	public boolean isWithinChargeOverwritePeriod() throws com.welroro.ccb.func.ect.ValidationException, com.welroro.ccb.func.ect.ComponentException {

		long firstActivationDateTime = this.getFirstActivationDateTime();
		if (!com.welroro.ccb.sfw.utilities.NullConversion.isNull(firstActivationDateTime)) {
			java.util.Calendar calendar = java.util.Calendar.getInstance(java.util.TimeZone.getDefault());
			calendar.setTimeInMillis(firstActivationDateTime);
			char periodType = ( (com.welroro.Product.bscs_core.ProductElement) this.getProductElementI()).getOvwPeriodType();
			int periodLength = ( (com.welroro.Product.bscs_core.ProductElement) this.getProductElementI()).getOvwPeriodLength();
			if ('D' == periodType) {
				calendar.add(java.util.Calendar.DAY_OF_YEAR, periodLength);
			} else if ('M' == periodType) {
				calendar.add(java.util.Calendar.MONTH, periodLength);
			}
			long periodEnd = calendar.getTimeInMillis();
			long systemDateTime = com.welroro.ccb.sfw.utilities.ServerTime.getCurrentTimeAsLong();

			if (firstActivationDateTime <= systemDateTime && systemDateTime <= periodEnd) 
				return true;
		} else {
			return false;
		}
		return false;
	}	
	
	
	/**
	 * False when there is no current non-provisioning entry.
	 */
	public boolean hasPrepaidAccessAndSubscriptionCharges() {
		CPEAttrHistoryNoNetProvisioning lCurrentAttrEntryNNP = this.getCurrentAttrEntryNNP();
		if (lCurrentAttrEntryNNP == null)
			return false;
		else
			return lCurrentAttrEntryNNP.isPrepaidFlag();
	}	


}
