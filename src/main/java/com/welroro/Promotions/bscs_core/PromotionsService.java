/*
 * Exposes promotion reads, writes and deletes as service operations that translate between SVL
 * request/response objects and promotion domain objects, mostly reached through the
 * PromotionsAdministrator singleton. The read operations fetch assignments, packages or
 * subscription fee reductions, filter them by optional request attributes, and turn each one into
 * an SVLObject through the overloaded setSvlObject methods, appending the results to p_out. The
 * write operations read mandatory attributes, look up the promotion package, require CP_STATUS to
 * be "a" or "i", and then create a new assignment or load a cloned existing one keyed by customer
 * id, package id and sequence, which they then activate or deactivate. The delete operations
 * remove a whole assignment or one of its states after checks for existence and prior deletion. A
 * shared instance is kept in the static _instance field and handed out by getInstance.
 */
package com.welroro.Promotions.bscs_core;

import com.welroro.BusinessPartner.bscs_core.BusinessPartnerOrgNode;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Promotions.bscs_core.external.PromotionAssignmentI;
import com.welroro.Promotions.bscs_core.external.PromotionAssignmentStateI;
import com.welroro.Promotions.bscs_core.external.PromotionPackageI;
import com.welroro.Promotions.bscs_core.external.SubscriptionFeeReductionI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Stateless apart from the static shared instance, so all request data travels through the method
 * parameters.
 */
public class PromotionsService extends CMSManagementService
		implements
			Singleton {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/PromotionsService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public PromotionsService() {
	}

	/**
	 * Creates the shared instance on the first call and returns the same object afterwards; the
	 * public constructor still lets callers build separate instances.
	 */
	public static PromotionsService getInstance() {
		if (_instance == null) {
			_instance = new PromotionsService();
		}
		return _instance;
	}
	/**
	 * Returns every promotion assignment of the given contract, one SVLObject per assignment;
	 * p_version and p_in are not read.
	 */
	public void readContractPromotions(
			String p_version,
			SVLObject p_in,
			SVLObjectList p_out,
			ContractI pCustomerContract)
			throws ComponentException {

	    PromotionsAdministrator promoAdmin = PromotionsAdministrator.getInstance();
		// The returned vector is used without a null check, so
		// getAllPromotionAssignmentsByContractI must return at least an empty vector.
		Vector<PromotionAssignmentI> promoPackListI =
				promoAdmin.getAllPromotionAssignmentsByContractI(pCustomerContract);

		// promotion package assignments
		if (!promoPackListI.isEmpty()) {
			Iterator<PromotionAssignmentI> iterPromoPackI = promoPackListI.iterator();
			while (iterPromoPackI.hasNext()) {
				PromotionAssignmentI lPromoAssignment = iterPromoPackI.next();
				// Passing true skips the contract-level check, so every non-null state of the
				// assignment is included.
				SVLObject svlPromoPackOut = setSvlObject(lPromoAssignment, true);
				p_out.add(svlPromoPackOut);
			}
		}
	}

	/**
	 * Builds one SVLObject per assignment. The assignment header attributes are written only when
	 * at least one state qualifies, so an assignment with no qualifying state yields an object
	 * with no attributes, which readCustomerPromotions uses to drop it.
	 */
	protected SVLObject setSvlObject(
			PromotionAssignmentI pPromoAssignment,
			boolean plbAll) {
		SVLObject svlPromoPackOut = xfactory.createSVLObject();
	    PromotionsAdministrator promoAdmin = PromotionsAdministrator.getInstance();

	    // assigned promotions states
	    SVLObjectList svlPromoPackStateOutList = xfactory.createSVLObjectList();
		Vector<PromotionAssignmentStateI> promoPackStatesListI = pPromoAssignment.getPromotionAssignmentStateI();
		// A null or empty state vector skips the loop, and the method then returns an empty
		// object.
		if ((promoPackStatesListI != null) && (!promoPackStatesListI.isEmpty())) {
			Iterator<PromotionAssignmentStateI> iterPromoPackStateI = promoPackStatesListI.iterator();
			while (iterPromoPackStateI.hasNext()) {
				PromotionAssignmentStateI promoPackStateI = iterPromoPackStateI.next();
				// package assignments
				if ((promoPackStateI != null)
						&& (plbAll || !promoAdmin.checkPromoAssignContractLevel(pPromoAssignment
								.getAssignedCustomerI(), pPromoAssignment))) {
					// Reached for a non-null state when plbAll is true or
					// checkPromoAssignContractLevel returns false. The header values are identical
					// for each such state, so writing them again on later iterations changes
					// nothing.
					svlPromoPackOut.setValue("ASSIGNED_CS_ID", pPromoAssignment.getAssignedCustomerI().getIDI());
					svlPromoPackOut.setValue(CDF_PP_ID, pPromoAssignment.getPromotionPackageI().getIDI());
					svlPromoPackOut.setValue(CDF_PP_ASSIGN_SEQ, pPromoAssignment.getAssignedSequenceI());
					// Date attributes go through setCAASDateValue rather than setValue, so they
					// are written in the CAAS date form used elsewhere in this service.
					setCAASDateValue("PP_ASSIGN_DATE", svlPromoPackOut, pPromoAssignment.getAssignedDateI());
					setCAASDateValue("PP_DELETE_DATE", svlPromoPackOut, pPromoAssignment.getDeleteDateI());
					// package assig state
					SVLObject svlPromoPackStateOut = setSvlObject(promoPackStateI);
					svlPromoPackStateOutList.add(svlPromoPackStateOut);
				}//if
			}//while
		}
		// The state list is attached only when something was added, so the response never carries
		// an empty state list.
		if (!svlPromoPackStateOutList.isEmpty()) {
			svlPromoPackOut.setValue("promotion assignment state", svlPromoPackStateOutList);
		}

		return svlPromoPackOut;
	}

	/**
	 * Maps one assignment state to its sequence, work state and assignment date; the assignment
	 * date is written as PS_VALID_DATE.
	 */
	protected SVLObject setSvlObject(PromotionAssignmentStateI pPromoPackStateI) {
		SVLObject svlPromoPackStateOut = xfactory.createSVLObject();

		svlPromoPackStateOut.setValue("PS_ASSIGN_SEQ", pPromoPackStateI.getSequenceI());
		svlPromoPackStateOut.setValue("PS_STATUS", pPromoPackStateI.getWorkStateI());
		setCAASDateValue("PS_VALID_DATE", svlPromoPackStateOut, pPromoPackStateI
						.getAssignmentDateI());

		return svlPromoPackStateOut;
	}

	/**
	 * Returns promotion packages that are assigned to a business unit, optionally restricted to
	 * those assignable at CP_EFFECTIVE_DATE and to one purpose code; p_version is not read.
	 */
	public void readPromotionPackage(
			String p_version,
			SVLObject p_in,
			SVLObjectList p_out)
			throws ComponentException {

		// in attributes
		int vEffectiveDate = Integer.MIN_VALUE;
		// Integer.MIN_VALUE and Long.MIN_VALUE act as markers for an attribute that was not sent,
		// and the filters below test for them.
		if (p_in.isAttributeSet("CP_EFFECTIVE_DATE")) {
			vEffectiveDate = getCAASDateValue("CP_EFFECTIVE_DATE", p_in);
		}
		long lPurpose = Long.MIN_VALUE;
		if (p_in.isAttributeSet(CDF_PP_PURPOSE)) {
			lPurpose = getLongValue(CDF_PP_PURPOSE, p_in);
		}

		Vector<PromotionPackageI> vPromsList;
		// With an effective date, the administrator supplies only packages assignable on that
		// date; without one, every stored PromotionPackage is read.
		if (vEffectiveDate != Integer.MIN_VALUE) {
			PromotionsAdministrator vPromAdmin = PromotionsAdministrator.getInstance();
			vPromsList = vPromAdmin.getAllAssignablePromotionPackagesI(vEffectiveDate); 
		} else {
			// The raw Vector is assigned to a typed variable without a check, so the elements are
			// assumed to be PromotionPackage objects, which the cast below also requires.
			Vector lReadAllObjects = AbstractFactory.readAllObjects(PromotionPackage.class);
			vPromsList = lReadAllObjects;
		}		
		if (!vPromsList.isEmpty()) {
			Iterator<PromotionPackageI> vPromsIt = vPromsList.iterator();
			while (vPromsIt.hasNext()) {
				PromotionPackageI vProm = vPromsIt.next();
				// For example, a request with PP_PURPOSE 3 skips a package whose purpose code is
				// 5; when no purpose is sent, every package passes this filter.
				if (lPurpose != Long.MIN_VALUE && vProm.getPurposeCodeI() != lPurpose)
					continue;
				// The cast needs the concrete PromotionPackage class, because
				// isAssignedToBusinessUnit is not called through PromotionPackageI.
				if (((PromotionPackage)vProm).isAssignedToBusinessUnit())
				{
					SVLObject vSVLProm = setSvlObject(vProm);
					p_out.add(vSVLProm);
				}
			}
		}		
	}
	

	/**
	 * Write all promotions (interface) attributes in SVL object.
	 * 
	 * @param vProm  promotion-interface object
	 * @return SVL object
	 */
	protected SVLObject setSvlObject(
			PromotionPackageI vProm)
	{
		SVLObject vSVLProm = xfactory.createSVLObject();
		// Uses getPromotionPackageIdI here, while setSvlObject for assignments fills the same
		// PP_ID attribute from getPromotionPackageI().getIDI().
		vSVLProm.setValue(CDF_PP_ID, vProm.getPromotionPackageIdI());
		vSVLProm.setValue("PP_SHDES", vProm.getShortDescriptionI());
		vSVLProm.setValue("PP_DES", vProm.getDetailedDescriptionI());
		setCAASDateValue("PP_AVAILABLE_FROM", vSVLProm, vProm.getValidationDateI());
		setCAASDateValue("PP_AVAILABLE_UNTIL", vSVLProm, vProm.getInvalidationDateI());
		// getAssignedMethodI is dereferenced twice without a null check, so every package must
		// have an assignment method.
		vSVLProm.setValue("PP_ASSG_DESC", vProm.getAssignedMethodI().getDescriptionI());
		vSVLProm.setValue("PP_ASSGN_PERIOD", vProm.getAssignmentPeriodI());
		vSVLProm.setValue("PP_SCOPE", vProm.getScopeI());
		vSVLProm.setValue("PP_LEVEL", vProm.getLevelI());
		vSVLProm.setValue("PP_ASSG_METHOD_CODE", vProm.getAssignedMethodI().getMethodCodeI());
		vSVLProm.setValue(CDF_PP_PURPOSE, vProm.getPurposeCodeI());
		
		return vSVLProm;
	}

	
	/**
	 * Reads the promotion assignments of a customer, filtered by purpose
	 * and assignment date.
	 * @param p_version
	 * @param p_in
	 * @param p_out
	 * @param pOrgNodeI
	 * @throws ComponentException
	 */
	public void readCustomerPromotions(
			String p_version,
			SVLObject p_in,
			SVLObjectList p_out,
			OrgNodeI pOrgNodeI)
			throws ComponentException {

	    PromotionsAdministrator promoAdmin = PromotionsAdministrator.getInstance();
		Vector<PromotionAssignmentI> promoPackListI =
				promoAdmin.getAllPromotionAssignmentsByCustomerI(pOrgNodeI);

		// promotion package assignments
		if (!promoPackListI.isEmpty()) {
			// The filter values are read only when there is at least one assignment, so an empty
			// result never evaluates the input attributes.
			long lPurpose = p_in.getLongValue("PP_PURPOSE");
			int lValidFrom = getCAASDateValue("VALID_FROM", p_in);
			int lValidTo = getCAASDateValue("VALID_TO", p_in);
			// When ALL is absent the flag is forced to true, so by default the contract-level
			// check is skipped and every state is returned.
			boolean lbAll = getBooleanValue("ALL", p_in);
			if (!p_in.isAttributeSet("ALL")){
				lbAll = true;
			}
			
			Iterator<PromotionAssignmentI> iterPromoPackI = promoPackListI.iterator();
			while (iterPromoPackI.hasNext()) {
				PromotionAssignmentI promoPackI = iterPromoPackI.next();
				int lAssignmentDate = promoPackI.getAssignedDateI();
				// Each filter applies only when its value is not null according to
				// NullConversion.isNull; a mismatch on any active filter skips the assignment.
				if ((!NullConversion.isNull(lPurpose))
				&& (promoPackI.getPromotionPackageI().getPurposeCodeI() != lPurpose))
					continue;
				// Both bounds are inclusive. For example, with VALID_FROM 100 and VALID_TO 200,
				// assignments dated 100 and 200 are kept, while 99 and 201 are skipped.
				if ((!NullConversion.isNull(lValidFrom)) && lValidFrom > lAssignmentDate)
					continue;
				if ((!NullConversion.isNull(lValidTo)) && lValidTo < lAssignmentDate)
					continue;
				SVLObject svlPromoPackOut = setSvlObject(promoPackI, lbAll);
				// The object is empty when no state qualified, for example when ALL is false and
				// the contract-level check holds for every state.
				if (!svlPromoPackOut.isEmpty()) {
					p_out.add(svlPromoPackOut);
				}
			}
		}
	}
		
	/**
	 * Returns every subscription fee reduction the administrator supplies, with no filtering;
	 * p_version and p_in are not read.
	 */
	public void readSubscriptionFeeReductions(
			String p_version,
			SVLObject p_in,
			SVLObjectList p_out)
			throws ComponentException {
		PromotionsAdministrator vPromAdmin = PromotionsAdministrator.getInstance();
		// Like the other read methods, this relies on the administrator returning a non-null
		// vector.
		Vector<SubscriptionFeeReductionI> vSubscripList = vPromAdmin.getSubscriptionFeeReductionsI();
		
		if (!vSubscripList.isEmpty()) {
			Iterator<SubscriptionFeeReductionI> vSubscripIt = vSubscripList.iterator();
				while (vSubscripIt.hasNext()) {
					SubscriptionFeeReductionI vSubscrip = vSubscripIt.next();
					SVLObject vSVLSubscrip = setSvlObject(vSubscrip);
					p_out.add(vSVLSubscrip);
            }
        }
	}

	/**
	 * Write all subscription fee attributes in SVL object.
	 * 
	 * @param pSubscriptionFeeReduction  subscription fee-interface object
	 * @return SVL object
	 */
	protected SVLObject setSvlObject(
			SubscriptionFeeReductionI pSubscriptionFeeReduction)
	{
		SVLObject vSVLSubscrip = xfactory.createSVLObject();
		// Only the identifier and the two descriptions are exposed.
		vSVLSubscrip.setValue("SR_CODE", pSubscriptionFeeReduction.getSubscriptionFeeReductionIdentifierI());
		vSVLSubscrip.setValue("SR_SHDES", pSubscriptionFeeReduction.getSubscriptionFeeReductionShortDescriptionI());
		vSVLSubscrip.setValue("SR_DES", pSubscriptionFeeReduction.getSubscriptionFeeReductionDetailedDescriptionI());
		
		return vSVLSubscrip;
	}

	/**
	 * API for writing the promotion assignment of the given contracts
	 * 
	 * @param pContext
	 * @param p_version
	 * @param p_in
	 * @param p_out
	 * @param pCustomer
	 * @throws ComponentException
	 */
	public void writeContractPromotions(
			ServiceContext pContext,
			String p_version,
			SVLObject p_in,
			SVLObject p_out,
			OrgNodeI pCustomer)
			throws ComponentException {

		// in attributes
		SVLObjectList vSVLContractList = getMandatorySVLObjectList("contracts", p_in);
		// promotion package
		long vPPID = getMandatoryLongValue(CDF_PP_ID, p_in);
		// sequence number for the package assignment
		long vSeq = Long.MIN_VALUE;
		// A missing PP_ASSIGN_SEQ means a new assignment; in that case vSeq keeps Long.MIN_VALUE
		// and the creation path never reads it.
		boolean vIsANewAssignment = !p_in.isAttributeSet(CDF_PP_ASSIGN_SEQ);
		if (!vIsANewAssignment) {
			vSeq = getLongValue(CDF_PP_ASSIGN_SEQ, p_in);
		}
		// valid date
		int vValidDate = getMandatoryCAASDateValue("CP_VALID_DATE", p_in);
		// a - activate i - deactivate
		String vStatus = getMandatoryStringValue(CDF_CP_STATUS, p_in);

		PromotionsAdministrator vPromAdmin = PromotionsAdministrator.getInstance();

		// clone contracts
		Vector<ContractI> vContractList = new Vector<ContractI>();
		// Each contract entry is resolved to a contract clone in request order, before any
		// validation of the package or status.
		int lSize = vSVLContractList.size();
		for (int i = 0; i < lSize; i++) {
			// find contracts in a clone
			ContractI lContract = getCustomerContractClone(pContext, vSVLContractList.get(i));
			vContractList.add(lContract);
		}
		// The package lookup throws CMS.RC2018 when the id is unknown, and it runs before the
		// status check, so an unknown package is reported first.
		PromotionPackageI vPromPack = getAbstractDomainObjectIByID(
				PromotionPackage.class,
				vPPID,
				"CMS.RC2018");

		// check the "CP_STATUS" - it should be a or i
		if (!("a".equalsIgnoreCase(vStatus) || "i".equalsIgnoreCase(vStatus))) {
			// Any CP_STATUS other than "a" or "i" (case-insensitive) is rejected with CMS.RC2018,
			// naming the attribute.
			throw new ComponentException("CMS.RC2018", new Object[]{
					CDF_CP_STATUS
			});
		} else {

			// The returned assignment's sequence is written to CP_ASEQ, which is how a caller
			// learns the sequence of a newly created assignment.
			PromotionAssignmentI vPromAssignment = createOrModifyPromoAssignment(
					pCustomer,
					vPPID,
					vSeq,
					vIsANewAssignment,
					vValidDate,
					vStatus,
					vPromAdmin,
					vContractList,
					vPromPack);
			// return sequence number in p_out
			p_out.setValue("CP_ASEQ", vPromAssignment.getAssignedSequenceI());
		}// if CP_STATUS
	}

	/**
	 * This method creates/modifies promotion assignment
	 * 
	 * @param pCustomer
	 * @param vPPID
	 * @param vSeq
	 * @param vIsANewAssignment
	 * @param vValidDate
	 * @param vStatus
	 * @param vPromAdmin
	 * @param vContractList
	 * @param vPromPack
	 * @return newly modified PromotionAssignmentI
	 */
	protected PromotionAssignmentI createOrModifyPromoAssignment(
			OrgNodeI pCustomer,
			long vPPID,
			long vSeq,
			boolean vIsANewAssignment,
			int vValidDate,
			String vStatus,
			PromotionsAdministrator vPromAdmin,
			Vector<ContractI> vContractList,
			PromotionPackageI vPromPack) {

		PromotionAssignmentI vPromAssignment;
		// A new assignment is created for the customer, the contract list and the package.
		// Otherwise an existing assignment is loaded as a clone keyed by customer id, package id
		// and sequence, and an unknown key throws CMS.RC2018.
		if (vIsANewAssignment) {
			// i.e. sequence number is empty
			vPromAssignment = vPromAdmin.createPromotionAssignmentI(
					pCustomer,
					vContractList,
					vPromPack,
					vValidDate,
					vStatus);
		} else {
			// will not create new assignment if sequence number is
			// provided !
			vPromAssignment = getClonedAbstractDomainObjectI(
					PromotionAssignment.class,
					new Long[]{
							pCustomer.getIDI(),
							vPPID,
							vSeq
					},
					"CMS.RC2018");
			// Check if it is not deleted
			if (vPromAssignment.getDeleteDateI() > 0) {
				// Promotion Assignment is deleted
				throw new ComponentException(
						"RC6052",
						new Object[]{
								CAASDateConverter.toDate(vValidDate),
								pCustomer.getPublicKeyI(),
								Long.valueOf(vPPID),
								Long.valueOf(vSeq),
								CAASDateConverter.toDate(vPromAssignment.getDeleteDateI())
						});
			}

			// status ACTIVATE
			if ("a".equalsIgnoreCase(vStatus)) {
				// activate direct assignment
				vPromAdmin.activatePromotionAssignmentI(pCustomer, vPromAssignment, vValidDate);
				// Only activation applies the contract list to the qualifier restrictions;
				// deactivation leaves them as they are.
				vPromAdmin.modifyPromotiomQualifierRestrictions(
						pCustomer,
						vPPID,
						vSeq,
						vContractList,
						vValidDate);
			} else if ("i".equalsIgnoreCase(vStatus)) {
				// status DEACTIVATE
				// deactivate direct assignment
				vPromAdmin.deactivatePromotionAssignmentI(pCustomer, vPromAssignment, vValidDate);
			}
		}
		return vPromAssignment;
	}

	/**
	 * Assigns a package to a customer as a whole, with no contract list. PP_ASSIGN_SEQ is
	 * optional, and the overload below checks it with NullConversion.isNull to decide between
	 * creating and modifying.
	 */
	public void writeCustomerPromotions(
			String p_version,
			SVLObject p_in,
			SVLObject p_out,
			OrgNodeI pCustomer)
			throws ComponentException {

		// in attributes
		// promotion package
		long vPPID = getMandatoryLongValue(CDF_PP_ID, p_in);
		// sequence number for the package assignment
		long vSeq = getLongValue(CDF_PP_ASSIGN_SEQ, p_in);
		// valid date
		int vValidDate = getMandatoryCAASDateValue("CP_VALID_DATE", p_in);
		// a - activate i - deactivate
		String vStatus = getMandatoryStringValue(CDF_CP_STATUS, p_in);
		// end in attributes
		PromotionPackageI vPromPack = getAbstractDomainObjectIByID(
				PromotionPackage.class,
				vPPID,
				"CMS.RC2018");

		// a business partner must not have both reconciliation and billing relevant contracts
		if (pCustomer instanceof BusinessPartnerOrgNode) {
			// For a business partner, each contract counts as reconciliation-relevant first and as
			// billing-relevant only otherwise. For example, one reconciliation contract plus one
			// billing contract throws, while a contract that is both counts only as
			// reconciliation.
			List<ContractI> contracts = pCustomer.getContractsI();
			boolean billingRelevant = false;
			boolean reconciliationRelevant = false;
			for (int i = 0; i < contracts.size(); i++)
			{
				// The cast requires each contract to be the concrete Contract class, because
				// getContractType is not reached through ContractI.
				Contract c = (Contract)contracts.get(i);
				ContractType ct = c.getContractType();
				if (ct.isReconciliationRelevant())
					reconciliationRelevant = true;
				else if (ct.isBillingRelevant())
					billingRelevant = true;
			}
			if (reconciliationRelevant && billingRelevant)
				throw new ComponentException("CMS.BusinessPartner.CannotAssignPromotionPackage");
		}

		// check the "CP_STATUS" - it should be a or i
		if (!("a".equalsIgnoreCase(vStatus) || "i".equalsIgnoreCase(vStatus))) {
			throw new ComponentException("CMS.RC2018", new Object[]{
					CDF_CP_STATUS
			});
		} else {

			// Uses the overload without a contract list, which gets the administrator itself.
			PromotionAssignmentI vPromAssignment = createOrModifyPromoAssignment(
					pCustomer,
					vPPID,
					vSeq,
					vValidDate,
					vStatus,
					vPromPack);
			// return sequence number in p_out
			p_out.setValue("CP_ASEQ", vPromAssignment.getAssignedSequenceI());
		}// if CP_STATUS
	}

	/**
	 * This method creates/modifies promotion assignment
	 * 
	 * @param pCustomer
	 * @param vPPID
	 * @param pSequenceNumber
	 * @param vValidDate
	 * @param vStatus
	 * @param vPromPack
	 * @return newly modified PromotionAssignmentI
	 */
	protected PromotionAssignmentI createOrModifyPromoAssignment(
			OrgNodeI pCustomer,
			long vPPID,
			long pSequenceNumber,
			int vValidDate,
			String vStatus,
			PromotionPackageI vPromPack) {


		PromotionsAdministrator vPromAdmin = PromotionsAdministrator.getInstance();

		PromotionAssignmentI vPromAssignment;
		// A null sequence creates a new assignment with a null contract list; otherwise the
		// existing assignment is loaded as a clone.
		if (NullConversion.isNull(pSequenceNumber)) {
			vPromAssignment = vPromAdmin.createPromotionAssignmentI(
					pCustomer,
					null,
					vPromPack,
					vValidDate,
					vStatus);
		} else {
			// A failed lookup is replaced by CMS.Promotion.AssignmentNotFound, carrying the
			// customer id, public key, package id and sequence; the caught exception is not passed
			// on.
			try {
				vPromAssignment = getClonedAbstractDomainObjectI(
						PromotionAssignment.class,
						new Long[]{
								pCustomer.getIDI(),
								vPPID,
								pSequenceNumber
						},
						"CMS.Promotion.AssignmentNotFound");
			} catch (ComponentException err) {
				// throw modified error
				throw new ComponentException(
						"CMS.Promotion.AssignmentNotFound",
						new Object[]{
								Long.valueOf(pCustomer.getIDI()),
								pCustomer.getPublicKeyI(),
								Long.valueOf(vPPID),
								Long.valueOf(pSequenceNumber)
						});
			}
			// Check if it is not deleted
			if (vPromAssignment.getDeleteDateI() > 0) {
				// Promotion Assignment is deleted
				throw new ComponentException(
						"RC6052",
						new Object[]{
								CAASDateConverter.toDate(vValidDate),
								pCustomer.getPublicKeyI(),
								Long.valueOf(vPPID),
								Long.valueOf(pSequenceNumber),
								CAASDateConverter.toDate(vPromAssignment.getDeleteDateI())
						});
			}

			// status ACTIVATE
			if ("a".equalsIgnoreCase(vStatus)) {
				// activate direct assignment
				vPromAdmin.activatePromotionAssignmentI(pCustomer, vPromAssignment, vValidDate);
			} else if ("i".equalsIgnoreCase(vStatus)) {
				// status DEACTIVATE
				// deactivate direct assignment
				vPromAdmin.deactivatePromotionAssignmentI(pCustomer, vPromAssignment, vValidDate);
			}
		}
		return vPromAssignment;
	}

	/**
	 * Removes a whole assignment identified by the customer from the request, the package id and
	 * the sequence; p_version and p_out are not used.
	 */
	public void deletePromotions(
			ServiceContext pContext,
			String p_version,
			SVLObject p_in,
			SVLObjectList p_out)
			throws ComponentException {

		// promotion package
		long vPPID = getMandatoryLongValue(CDF_PP_ID, p_in);
		// package assignment sequence number
		long vSeq = getMandatoryLongValue(CDF_PP_ASSIGN_SEQ, p_in);

		PromotionsAdministrator vPromAdmin = PromotionsAdministrator.getInstance();
		// find customer
		OrgNodeI vCustomer = getCustomerClone(pContext, p_in);
		// ensure the promotion package exists
		getAbstractDomainObjectIByID(
		PromotionPackage.class,
		vPPID,
		"CMS.RC2018");
		// Loaded without cloning; an update instance is taken only after the deletion check has
		// passed.
		PromotionAssignmentI vPromAssignment =
		getAbstractDomainObjectI(
				PromotionAssignment.class,
				new Long[]{
						vCustomer.getIDI(),
						vPPID,
						vSeq
				},
		"CMS.RC2018");
		
		//check if promotion assignment has been deleted already
		if (vPromAssignment.getDeleteDateI() > 0) {
			// The message embeds package id, sequence, customer id and delete date as text, rather
			// than as separate parameters.
			throw new ComponentException(
			"CMS.RC2018",
			new Object[]{
					new StringBuilder()
					.append("PP_ID: ")
					.append(vPPID)
					.append(", ")
					.append("PP_ASSIGN_SEQ: ")
					.append(vSeq)
					.append(", ")
					.append("CS_ID: ").append(vCustomer.getIDI())
					.append(" is deleted : ").
					append(CAASDateConverter.toDate(vPromAssignment.getDeleteDateI())).
					toString()
			});
		}
		// The update instance, not the looked-up object, is handed to the administrator for
		// removal.
		PromotionAssignmentI vPromAssignment_c = (PromotionAssignmentI)vPromAssignment.getInstanceForUpdate();
		vPromAdmin.removePromotionAssignmentI(vPromAssignment_c);
	}

	/**
	 * Removes one state of an assignment, identified by CP_SSEQ, as long as another state remains
	 * and the state date is not in the past.
	 */
	public void deletePromotionState(
			ServiceContext pContext,
			String p_version,
			SVLObject p_in,
			SVLObject p_out)
			throws ComponentException {

		// promotion package
		long vPPID = getMandatoryLongValue(CDF_PP_ID, p_in);
		// package assignment sequence number
		long vSeq = getMandatoryLongValue(CDF_PP_ASSIGN_SEQ, p_in);
		// assignment state sequence number
		long vSseq = getMandatoryLongValue("CP_SSEQ", p_in);

		// find customer
		OrgNodeI vCustomer = getCustomerClone(pContext, p_in);
		// ensure the promotion package exists
		getAbstractDomainObjectIByID(
		PromotionPackage.class,
		vPPID,
		"CMS.RC2018");
		// A clone is loaded here because the state is removed through the assignment object
		// itself.
		PromotionAssignment vPromAssignment =
		getClonedAbstractDomainObjectI(
				PromotionAssignment.class,
				new Long[]{
						vCustomer.getIDI(),
						vPPID,
						vSeq
				},
		"CMS.RC2018");
		
		//check if promotion assignment has been deleted already
		if (vPromAssignment.getDeleteDateI() > 0) {
			throw new ComponentException(
			"CMS.RC2018",
			new Object[]{
					new StringBuilder()
					.append("PP_ID: ")
					.append(vPPID)
					.append(", ")
					.append("PP_ASSIGN_SEQ: ")
					.append(vSeq)
					.append(", ")
					.append("CS_ID: ").append(vCustomer.getIDI())
					.append(" is deleted : ")
					.append(CAASDateConverter.toDate(vPromAssignment.getDeleteDateI()))
					.toString()
			});
		}
		
		// Exactly one state blocks deletion so an assignment keeps at least one state; an empty
		// vector passes this check, but the state lookup below then fails.
		Vector<PromotionAssignmentStateI> vList = vPromAssignment.getPromotionAssignmentStateI();
		if (vList.size() == 1)
		{
			throw new ComponentException("CMS.RC2018",
			 new Object[]{"The " + 
						  CDF_PP_ID + ": " + vPPID + 
						  "has only one assigned state and can not be deleted"});
		}
		
		// The state key adds the state sequence to the three assignment key values.
		PromotionAssignmentStateI vPAS =
		getClonedAbstractDomainObjectI(
				PromotionAssignmentState.class,
				new Long[]{
						vCustomer.getIDI(),
						vPPID,
						vSeq,
						vSseq
				},
		"CMS.RC2018");
		
		// States dated before today are rejected and today's date is allowed. For example, with
		// today 500, a state dated 499 throws RC6052-001 and a state dated 500 is deleted.
		int lToday = ServerTime.getCurrentDateAsInt();
		if (vPAS.getAssignmentDateI() < lToday)
		{
			throw new ComponentException(
					"RC6052-001",
					new Object[] { CAASDateConverter.toDate(vPAS.getAssignmentDateI())});
		}
		vPromAssignment.deletePromotionAssignmentState(vPAS);
	}
	
	/**
	 * Set once by getInstance and never reset.
	 */
	private static PromotionsService _instance;
	/**
	 * Same text as the error code passed when an assignment is already deleted.
	 */
	protected static final String PROMOTION_PACKAGE_WRONG_STATUS_CHANGE = "RC6052";
	/**
	 * Same text as the error code passed when a state date is in the past.
	 */
	protected static final String PROMOTION_PACKAGE_STATE_DATE_IN_PAST = "RC6052-001";

	/**
	 * SVL attribute names shared by the read and write operations, so requests and responses use
	 * the same keys.
	 */
	protected static final String CDF_PP_ASSIGN_SEQ = "PP_ASSIGN_SEQ";
	protected static final String CDF_PP_ID = "PP_ID";
	protected static final String CDF_PP_PURPOSE = "PP_PURPOSE";
	protected static final String CDF_CP_STATUS = "CP_STATUS";
}
