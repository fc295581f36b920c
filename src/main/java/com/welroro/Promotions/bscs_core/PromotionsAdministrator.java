package com.welroro.Promotions.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.Promotions.bscs_core.external.PromotionAssignmentI;
import com.welroro.Promotions.bscs_core.external.PromotionAssignmentStateI;
import com.welroro.Promotions.bscs_core.external.PromotionMechanismSetDetailI;
import com.welroro.Promotions.bscs_core.external.PromotionMechanismSetI;
import com.welroro.Promotions.bscs_core.external.PromotionPackageI;
import com.welroro.Promotions.bscs_core.external.PromotionQualifierRestrictionI;
import com.welroro.Promotions.bscs_core.external.PromotionsAdministratorI;
import com.welroro.Promotions.bscs_core.external.SubscriptionFeeReductionI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ValueReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

public class PromotionsAdministrator
extends AbstractDomainObject
implements PromotionsAdministratorI, TransientObject, Singleton {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/PromotionsAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Reference to the singleton PromotionsAdministrator object
	 */
	protected static volatile PromotionsAdministrator _instance;

	/**
	 * Constructor.
	 * <p>
	 * This constructor will be invoked by the newInstance method if an instance has not
	 * yet been instantiated.
	 */
	protected PromotionsAdministrator() {
	}

	/**
	 * Get all promotions assigned to a customer.
	 * <p>
	 * The result is a list of PromotionAssignmentI objects (order
	 * unspecified) containing zero or more elements that represent all promotions that
	 * are currently assigned to the specified customer. A 
	 * PromotionAssignmentI object represents exactly one promotion
	 * assignment.
	 * <p>
	 * If the specified customer is not a payment responsible and is not its own
	 * payment responsible's customer, an empty vector is returned.
	 * @param pCustomer the OrgNodeI to get assigned promotions for.
	 * @return a Vector containing PromotionAssignmentI objects for
	 * promotions assigned to the specified customer.
	 * @exception ComponentException if infrastructure problems or functional problems prohibit successful
	 * completion of the method.
	 * @exception ValidationException if a validation problem (invalid ID, duplicate objects)
	 * prohibits the successful completion of the method.
	 * @see com.welroro.BusinessPartner.bscs_core.external.OrgNodeI#getPaymentResponsibleI()
	 */
	@Override
  public Vector<PromotionAssignmentI> getAllPromotionAssignmentsByCustomerI(OrgNodeI pCustomer) throws ComponentException, ValidationException {

		// Validate the input object.
		OrgNodeI lPaymentResponsibleI = pCustomer.getPaymentResponsibleI();
		// An empty result is returned unless the customer is its own payment responsible, or its
		// payment responsible's customer ID equals this node's ID.
		if (!pCustomer.isPaymentResponsibleI() &&
			(lPaymentResponsibleI == null
			|| lPaymentResponsibleI.getCustomerIdI() != pCustomer.getIDI())) {
			return new Vector<PromotionAssignmentI>(0);
		}
		// Create expression
		ExpressionBuilder vEB = new ExpressionBuilder();
		// Assignments are matched on the customer reference by this node's ID.
		Expression vExpr = vEB.get("customer").equal(pCustomer.getIDI());

		return AbstractFactory.readQueryObjects(PromotionAssignment.class, vExpr, true);
	}

	/**
	 * Get all promotions assigned and restricted to a contract.
	 * <p>
	 * An assignment is restricted to a contract when a qualifier restriction of the contract
	 * belongs to a mechanism set whose detail carries the assignment's package and assigned
	 * sequence (see createPromotionAssignmentI).
	 * @param pContract the ContractI to get the restricted promotions for.
	 * @return a Vector containing PromotionAssignmentI objects (may be empty, order unspecified).
	 * @exception ComponentException if infrastructure problems prohibit successful completion of
	 * the method.
	 */
	@SuppressWarnings("unchecked")
	public Vector<PromotionAssignmentI> getAllPromotionAssignmentsByContractI(ContractI pContract)
		throws ComponentException {
		ReadAllQuery lQuery = new ReadAllQuery(AbstractDomainObject.lookupClass(PromotionAssignment.class));
		lQuery.setSQLString("SELECT DISTINCT a.* FROM promo_assign a, "
			+ "promo_mech_set_data msd, promo_qual_restrict qr "
			+ "WHERE qr.contract_id = #CO_ID "
			+ "AND msd.mech_set_id = qr.mech_set_id "
			+ "AND a.customer_id = qr.cust_id_assign "
			+ "AND a.pack_id = msd.pack_id "
			+ "AND a.assign_seq = msd.assign_seq");
		lQuery.addArgument("CO_ID");
		ArrayList<Long> lParameters = new ArrayList<Long>(1);
		lParameters.add(Long.valueOf(pContract.getIDI()));
		return new Vector<PromotionAssignmentI>((List<PromotionAssignmentI>)
			TransactionContext.getSessionForRead().executeQuery(lQuery, lParameters));
	}

	/**
	 * Get a (shared) reference to the singleton PromotionsAdministrator object.
	 * <p>
	 * This method is used to obtain a handle to the PromotionsAdministrator.
	 * Lazy instantiation is used to create to PromotionsAdministrator.
	 * @return singleton instance of PromotionsAdministrator.
	 * @exception ComponentException if infrastructure problems or functional problems prohibit successful
	 * completion of the method.
	 */
	public static PromotionsAdministrator getInstance()
		throws ComponentException {
		// The instance is created lazily on first call, and later calls return the stored one.
		if (_instance == null)
			newInstance();
		return _instance;
	}

	/**
	 * Retrieve all PromotionPackages assigned to a Customer.
	 * <p>
	 * This method will be used to retrieve all PromotionPackages assigned to
	 * the specified Customer.
	 * @param pCustomer The customer whose assigned PromotionPackages to retrieve
	 * @return Vector of PromotionPackages assigned to the Customer (may be empty)
	 */
	@Override
  public Vector<PromotionPackageI> getPromotionPackagesAssignedByCustomerI(
		OrgNodeI pCustomer)
		throws ComponentException, ValidationException {
		// Execute the named (registered) query with the supplied ID.
		ArrayList<Long> lParams = new ArrayList<Long>(1);
		lParams.add(Long.valueOf(pCustomer.getIDI()));

		return AbstractFactory.readObjectsByQueryI(PromotionPackage.class,"readAllWithCustomerId",lParams);
	}

	/**
	 * Create the singleton PromotionsAdministrator object.
	 * <p>
	 * The instance is obtained from the factory; if the factory returns none,
	 * a new PromotionsAdministrator is created directly.
	 * @exception ComponentException if infrastructure problems or functional problems prohibit successful
	 * completion of the method.
	 */
	private static synchronized void newInstance()
		throws ComponentException {
		if (_instance != null)
			return;
		
		// The factory may supply a subclass registered under this class name.
		_instance = (PromotionsAdministrator)
		 AbstractFactory.createSingleton(
				PromotionsAdministrator.class.getName(),
				PromotionsAdministrator.class);
		// If the factory returns nothing, a plain instance is used.
		if (_instance==null)
				_instance = new PromotionsAdministrator();
	}

	
	/**
	 * Changes the state of a PromotionAssignment object from Inactive to Active state. 
	 * Creates a tickler for the assigned customer for the promotion activation.
	 * 
	 * @param pCustomer, PromotionAssignmentI, pDate
	 * @exception ComponentException, ValidationException
	 * @return PromotionAssignmentState
	 * 
	 */                                                      
	@Override
	public PromotionAssignmentStateI activatePromotionAssignmentI(
			OrgNodeI pCustomer, PromotionAssignmentI pAssignment, int pDate)
		throws ComponentException, ValidationException {

		PromotionAssignment assignment = (PromotionAssignment) pAssignment;
		// The state changes first. If activate throws, no tickler is created.
		PromotionAssignmentStateI vPAS = assignment.activate(pDate);
		createPromotionPackageTickler(pAssignment, "CC PROMO CHANGE",
		                            "CC PROMO CHANGE ACTIVATION");
		return vPAS;
	}
	
	/** Creates a tickler
	 * @param pAssignment
	 */
	protected void createPromotionPackageTickler(PromotionAssignmentI pAssignment, String pTicklerCode, String pBundleKey) {
		BusinessPartnerEventManagementAdministrator
		bpemAdmin =
			BusinessPartnerEventManagementAdministrator.getInstance();
		NLSSystemEventMessageDefinitionI definition =
			new NLSSystemEventMessageDefinitionI();
		// The tickler goes to the assignment's assigned customer, which may be the payment
		// responsible rather than pCustomer.
		definition.OrgNode = pAssignment.getAssignedCustomerI();
		definition.Status = "NOTE";
		definition.Priority = 4;
		// Requires a current service context with a user.
		definition.FollowUpUser = ServiceContext.getCurrent().getUser().getName();
		definition.ShortDescription = pTicklerCode;
		PromotionPackageI lPackage = pAssignment.getPromotionPackageI();
		String lBundleKey = pBundleKey;
		// The message bundle receives package ID, short description and detailed description in
		// that order.
		definition.LongDescription =
			NLSAdministrator.getInstance().translate(
				lBundleKey,
				Long.valueOf(lPackage.getIDI()),
				lPackage.getShortDescriptionI(),
				lPackage.getDetailedDescriptionI());
		bpemAdmin.createNLSSystemEventMessageI(definition);
	}

	
	/**
	 * Creates a PromotionAssignment object and attaches relation between  
	 * this promotions assignment and the contracts to which it is  
	 * applicable.
	 * @param pCustomer the customer having the contract, for which new 
	 * promotions is created .
	 * @param pContracts a vector having all the contracts  for which the
	 * object is to be created..
	 * @param pPackage the PromotionPackageI for which promotion is to be created.
	 * @param pDate the assignment date of the promotion
	 * @param pStatus the initial state; "A" creates an active assignment, anything else an inactive one.
	 * @exception ComponentException, ValidationException
	 * @return PromotionAssignmentI
	 */

	@Override
  public PromotionAssignmentI createPromotionAssignmentI(OrgNodeI pCustomer, Vector<ContractI> pContracts, PromotionPackageI pPackage, int pDate, String pStatus)
	throws ComponentException, ValidationException {
		// Checked only when assertions are enabled. A null customer otherwise fails on the next
		// line.
		assert pCustomer != null;

		//BR. The customer must not be in state 4
		if (pCustomer.getStatusI().getStateI() == OrgNodeStatusI.Deactive){
			throw new ValidationException( "CMS.Promotion.InvalidCustomerState",new Object[] {Long.valueOf( pCustomer.getIDI() )});
			}
			
		//BR. The contracts must be in a valid state and activated before the effective date
		if (pContracts != null) {
			// A null contract list skips both checks, and an empty one passes them.
			checkIsPromotionAssignmentAllowedForContract(pContracts, pDate);			
			
			//BR. The contract holder of the selected contract must be the same as in the input
			checkCustomerContractsRelation(pContracts,pCustomer);		
		}		
		
		// determine the customers payment responsible
		CustomerOrgNodeI payres = (CustomerOrgNodeI) pCustomer.getPaymentResponsibleI();
		
		// Create the business object PromotionAssignment
		PromotionAssignment vPA =
			(PromotionAssignment) AbstractFactory.createObject(PromotionAssignment.class);
		
		// If the customer is not its own payment responsible, the payment responsible becomes the
		// assigned customer, and a missing one is rejected. Otherwise the customer itself is
		// assigned.
		if (!pCustomer.isPaymentResponsibleI())
			// set the payment responsible as the PromotionAssignment's customer if
			// permited
			if (payres == null)
			throw new ValidationException("CMS.RC6602-006", new Object[]{Long.valueOf(
							pCustomer.getCustomerIdI()), pCustomer.getPublicKeyI(), pCustomer.
							getCustCodeI()});
        else {
		vPA.setAssignedCustomerI(payres);
		}
		else vPA.setAssignedCustomerI(pCustomer);
		
		vPA.setPromotionPackageI(pPackage);
		// Package and date must be set before validatePromotionPackage runs.
		vPA.setAssignedDateI(pDate);

		// Validations on the package
		vPA.validatePromotionPackage();


		// Index into the restriction arrays, shared by both branches below.
		int vCount = 0;
		// We need an additional restriction only if there are contracts.
		// OR 
		//The assigned customer is different from
		//the selected customer
		if (pContracts != null && !pContracts.isEmpty() ) {
			// The first entries forbid the promotion package for the payment responsible
			// and the customer; further entries allow it for the named contracts.
			// Create the set of promotion restrictions/mechanisms
			PromotionMechanismSet vPMS =
				(PromotionMechanismSet) AbstractFactory.createObject(PromotionMechanismSet.class);
			vPMS.setDetailedDescriptionI("Restricted to Contract(s)");
			vPMS.setShortDescriptionI("RC");

			PromotionMechanismSetDetail vPMSD =
				(PromotionMechanismSetDetail) AbstractFactory.createObject(PromotionMechanismSetDetail.class);
			vPMSD.setPromotionPackageI(pPackage);
			vPMSD.setDefaultSequence();
			// Details are tied to the assignment by its assigned sequence, which removal later
			// compares against.
			vPMSD.setAssignmentSequence(vPA.getAssignedSequenceI());
			vPMS.addPromotionMechanismSetDetailI(vPMSD);

            PromotionQualifierRestriction vPQR[];
			// First, forbid the promotion for the payment responsible (if this differs from the customer)
            // and the contract holder
			if (vPA.getAssignedCustomerI().getCustomerIdI() != pCustomer.getCustomerIdI())
			  vPQR = new PromotionQualifierRestriction[pContracts.size() + 2];
			else 
                vPQR = new PromotionQualifierRestriction[pContracts.size() + 1];
				
			if (vPA.getAssignedCustomerI().getCustomerIdI() != pCustomer.getCustomerIdI()) {
			  vPQR[vCount] =
				(PromotionQualifierRestriction) AbstractFactory.createObject(PromotionQualifierRestriction.class);
			  vPQR[vCount].excludePromotionPackageI();
			  // Sequences are the array index plus 1, so they run 1, 2, 3 without gaps.
			  vPQR[vCount].setSequence(vCount + 1L);
			  vPQR[vCount].setPromotionMechanismSetI(vPMS);
			  vPQR[vCount].setCustomerI(payres);
			  vPQR[vCount].setAssignedCustomerI(payres);
			  vCount++;
			}

			vPQR[vCount] =
				(PromotionQualifierRestriction) AbstractFactory.createObject(PromotionQualifierRestriction.class);
			vPQR[vCount].excludePromotionPackageI();
			vPQR[vCount].setSequence(vCount + 1L);
			vPQR[vCount].setPromotionMechanismSetI(vPMS);
			vPQR[vCount].setCustomerI(pCustomer);
			vPQR[vCount].setAssignedCustomerI(payres);

			// Then, allow the promotion for all named contracts
			Iterator<ContractI> vIter;
			
			vIter = pContracts.iterator();
			while (vIter.hasNext()) {
				// vCount points at the last filled slot, so it is advanced before each contract
				// entry.
				vCount++;
				ContractI vContract = vIter.next();
				vPQR[vCount] =
					(PromotionQualifierRestriction) AbstractFactory.createObject(PromotionQualifierRestriction.class);
				vPQR[vCount].includePromotionPackageI();
				vPQR[vCount].setSequence(vCount + 1L);
				vPQR[vCount].setPromotionMechanismSetI(vPMS);
				vPQR[vCount].setCustomerContractI(vContract);
				vPQR[vCount].setCustomerI(pCustomer);
				vPQR[vCount].setAssignedCustomerI(payres);
	
			} //End Loop for Contracts	
		} //end if contracts exit
		else 
		if (vPA.getAssignedCustomerI().getCustomerIdI() != pCustomer.getCustomerIdI()){
		
		    // We will create a set consisting of two entries.
			// The first forbids the promotion package for the payment responsible.
			// The second allows the promotion package for the customer.
			// Create the set of promotion restrictions/mechanisms
			PromotionMechanismSet vPMS =
				(PromotionMechanismSet) AbstractFactory.createObject(PromotionMechanismSet.class);
			vPMS.setDetailedDescriptionI("Restricted to Customer");
			vPMS.setShortDescriptionI("RC");

			PromotionMechanismSetDetail vPMSD =
				(PromotionMechanismSetDetail) AbstractFactory.createObject(PromotionMechanismSetDetail.class);
			vPMSD.setPromotionPackageI(pPackage);
			vPMSD.setDefaultSequence();
			vPMSD.setAssignmentSequence(vPA.getAssignedSequenceI());
			vPMS.addPromotionMechanismSetDetailI(vPMSD);

		    PromotionQualifierRestriction vPQR[];
			// forbid the promotion for the payment responsible 
            // and allow it for the selected customer
			vPQR = new PromotionQualifierRestriction[2];
			vPQR[vCount] =
				(PromotionQualifierRestriction) AbstractFactory.createObject(PromotionQualifierRestriction.class);
			vPQR[vCount].excludePromotionPackageI();
			vPQR[vCount].setSequence(vCount + 1L);
			vPQR[vCount].setPromotionMechanismSetI(vPMS);
			vPQR[vCount].setCustomerI(payres);
			vPQR[vCount].setAssignedCustomerI(payres);

			vCount++;
			vPQR[vCount] =
				(PromotionQualifierRestriction) AbstractFactory.createObject(PromotionQualifierRestriction.class);
			vPQR[vCount].includePromotionPackageI();
			vPQR[vCount].setSequence(vCount + 1L);
			vPQR[vCount].setPromotionMechanismSetI(vPMS);
			vPQR[vCount].setCustomerI(pCustomer);
			vPQR[vCount].setAssignedCustomerI(payres);			
		}

		// Create a PromotionAssignmentState for this new PromotionAssignment object
		PromotionAssignmentState vPAS =
			(PromotionAssignmentState) AbstractFactory.createObject(PromotionAssignmentState.class);
		vPAS.setAssignedCustomer(vPA.getAssignedCustomerI());
		vPAS.setPromotionPackageId(pPackage.getPromotionPackageIdI());
		// The first state of a new assignment always gets sequence 1.
		vPAS.setSequence(1L);
		vPA.addPromotionAssignmentState(vPAS);
		 // The comparison ignores case, so "a" also activates. Null or any other value gives an
		 // inactive state.
		 if ("A".equalsIgnoreCase(pStatus))
			vPAS.setStateToActive();
		 else
			vPAS.setStateToInactive();
		
		vPAS.setAssignmentDate(pDate);
		vPAS.setAssignmentSequence(vPA.getAssignedSequenceI());
		
 //     create a tickler for the assignment
		    createPromotionPackageAssignmentTickler(pCustomer, pContracts, pPackage);	 	 	
				
		return vPA;
	}
	
	/** Creates tickler
	 * @param pCustomer
	 * @param pContracts
	 * @param pPackage
	 */
	protected void createPromotionPackageAssignmentTickler(OrgNodeI pCustomer, List<ContractI> pContracts, PromotionPackageI pPackage) {
		BusinessPartnerEventManagementAdministrator
					bpemAdmin =
			BusinessPartnerEventManagementAdministrator.getInstance();
		NLSSystemEventMessageDefinitionI definition =
											new NLSSystemEventMessageDefinitionI();
		definition.OrgNode = pCustomer;
		definition.Status = "NOTE";
		definition.Priority = 4;
		definition.FollowUpUser =
			ServiceContext.getCurrent().getUser().getName();
		definition.ShortDescription = "CC PROMO ASSIGN";
		PromotionPackageI lPackage = pPackage;
		// The short description doubles as the bundle key for the long text.
		definition.LongDescription =
			NLSAdministrator.getInstance().translate(
				definition.ShortDescription,
				Long.valueOf(lPackage.getIDI()),
				lPackage.getShortDescriptionI(),
				lPackage.getDetailedDescriptionI());
		
		// One tickler per contract, reusing the same definition with only Contract changed.
		// Without contracts, one tickler is created with no contract.
		if ((pContracts != null) && (!pContracts.isEmpty())) {
			int lSize = pContracts.size();
			for (int i = 0; i < lSize; i++) {
				ContractI lContract = pContracts.get(i);
				definition.Contract = lContract;
				bpemAdmin.createNLSSystemEventMessageI(definition);
			}
		} else {
			bpemAdmin.createNLSSystemEventMessageI(definition);
		}
    }

	/**
	 * Changes the state of a PromotionAssignment object from Active to Inactive 
	 * state. 
	 * Creates a tickler for the assigned customer for the promotion 
	 * deactivation.
	 * 
	 * @param pCustomer, PromotionAssignmentI, pDate
	 * @exception ComponentException, ValidationException
	 * @return PromotionAssignmentState
	 * 
	 */                                                        
	@Override
  public PromotionAssignmentStateI deactivatePromotionAssignmentI(
			OrgNodeI pCustomer, PromotionAssignmentI pAssignment, int pDate)
		throws ComponentException, ValidationException {


		PromotionAssignment assignment = (PromotionAssignment) pAssignment;
		PromotionAssignmentStateI vPAS = assignment.inactivate(pDate);
		createPromotionPackageTickler(pAssignment, "CC PROMO CHANGE", 
		                              "CC PROMO CHANGE DEACTIVATION");
		return vPAS;
	}


	/**
	 * Get all PromotionPackages that can currently be assigned to customers.
	 * <p>
	 * This method will return all PromotionPackages assignable at the specified effective
	 * date. If no such PromotionPackages exist an empty result vector is returned.
	 * <p>
	 * A PromotionPackage is assignable at the specified effective date when
	 * <li> AssignedDate of the PromotionPackage is earlier or equal to the effective
	 * date
	 * <li> ValidationDate of the PromotionPackage is earlier or equal to the effective
	 * date or empty
	 * <li> InvalidationDate of the PromotionPackage is later than the effective
	 * date or empty
	 * @param pEffectiveDate the effective date at which the PromotionPackages should be
	 * assignable.
	 * @return a vector containing PromotionPackageI objects for promotion
	 * packages that could currently be assigned.
	 * @exception ComponentException if infrastructure problems or functional problems prohibit
	 * successful completion of the method.
	 * @exception ValidationException if a validation problem (invalid ID, duplicate objects) prohibits
	 * the successful completion of the method.
	 */
	@Override
  public Vector<PromotionPackageI>
		getAllAssignablePromotionPackagesI(int pEffectiveDate)
		throws ComponentException, ValidationException {

		// Create expression

		ExpressionBuilder vEB = new ExpressionBuilder();

		Date lEffectiveDate = CAASDateConverter.toDate(pEffectiveDate);
		// The invalidation date must be strictly after the effective date. A package invalidated
		// on that very date is excluded.
		Expression expOne =
			vEB.get("_invalidationDate").greaterThan(lEffectiveDate).or(
				vEB.get("_invalidationDate").isNull());
		Expression expTwo =
			vEB.get("_assignedDate").lessThanEqual(lEffectiveDate);
		// The validation date may equal the effective date.
		Expression expThree =
			vEB.get("_validationDate").lessThanEqual(lEffectiveDate).or(
				vEB.get("_validationDate").isNull());
		// Only packages whose assigned method code is "E" are returned.
		Expression expMethod = vEB.get("_assignedMethod").get("_methodCode").equal("E");

		Expression expQuery = expOne.and(expTwo).and(expThree).and(expMethod);

		return AbstractFactory.readQueryObjects(PromotionPackage.class,expQuery);
	}

	/**
	 * Get PromotionQualifierRestrictions for the specified customer and promotion
	 * package.
	 * <p>
	 * This method will return all PromotionQualfierRestrictions for the specified
	 * customer and promotion package. If no such PromtionQualifierRestrictions exist an
	 * empty result vector is returned.
	 * @param pCustomer the OrgNodeI of the customer to select
	 * PromotionQualifierRestrictions for
	 * @param pPackage the PromotionPackageI of the promotion package to select
	 * PromotionQualifierRestrictions for
	 * @return a vector containing PromotionQualifierRestrictionI objects for promotion
	 * assigned restrictions in the account of the specified customer related to the
	 * specified PromotionPackageI (order unspecified)
	 * @exception ComponentException if infrastructure problems or functional problems prohibit
	 * successful completion of the method.
	 * @exception ValidationException if a validation problem (invalid ID, duplicate objects) prohibits
	 * the successful completion of the method.
	 */
	private Vector<PromotionQualifierRestriction>

		getPromotionQualifierRestrictions(
			OrgNodeI pCustomer,
			PromotionPackageI pPackage)
		throws ComponentException, ValidationException {
			ArrayList<Long> lParams = new ArrayList<Long>(2);
			// Parameter order must match the named query: customer ID, then package ID.
			lParams.add(Long.valueOf(pCustomer.getIDI()));
			lParams.add(Long.valueOf(pPackage.getPromotionPackageIdI()));
			return AbstractFactory.readObjectsByQueryI(PromotionQualifierRestriction.class,"readQualifierRestrictions",lParams);
	}

	/**
	 * Get all subscription fee reduction records known in the system.
	 * <p>
	 * This method will return all known subscription fee reduction records.
	 * Note that an empty result vector will be returned when no
	 * subscription fee reduction records are known in the system.
	 * <p>
	 * @return a vector of SubscriptionFeeReductionI objects.
	 * @exception ComponentException if infrastructure problems or functional problems prohibit successful
	 * completion of the method.
	 * @exception ValidationException if a validation problem (invalid ID, duplicate objects)
	 * prohibits the successful completion of the method.
	 */
	@Override
  public Vector<SubscriptionFeeReductionI>
		getSubscriptionFeeReductionsI()
		throws ComponentException, ValidationException {
			return AbstractFactory.readAllObjects(SubscriptionFeeReduction.class);
	}

	/**
	 * Remove the PromotionAssignment for the specified customer and promotion
	 * package.
	 * <p>
	 * This method will remove the PromotionAssignment for the specified calling customer.
	 * Future states are deleted and the current state is removed; if no current
	 * state exists, the assignment itself and its promotion and contract 
	 * relation mapping are removed.
	 * @param pAssignment the actual PromotionAssignmentI.
	 * @exception ComponentException if infrastructure problems or functional problems prohibit
	 * successful completion of the method.
	 * @exception ValidationException if a validation problem (e.g., the specified
	 * PromotionAssignment is not assigned to the specified customer) or validation the
	 * combination fails.
	 */
	@Override
  public void
		removePromotionAssignmentI(PromotionAssignmentI pAssignment)
		throws ComponentException, ValidationException {

		// Deletes are flushed before inserts and updates at commit, so rows removed here are gone
		// before any rows this unit of work writes.
		TransactionContext.getCurrent().getUnitOfWork().setShouldPerformDeletesFirst(true);
		PromotionAssignment vPA = (PromotionAssignment) pAssignment;
		// apply the correct restrictions on the customer level
		Vector<PromotionAssignmentStateI> vList =
			vPA.getPromotionAssignmentStateI();
			//Get current date
			int systemDate = ServerTime.getCurrentDateAsInt();
			Iterator<PromotionAssignmentStateI> mIter;
			
			PromotionAssignmentStateI lCurrentState = null;
			// Iterates a copy: deleting a future state removes it from vList.
			mIter = new Vector<PromotionAssignmentStateI>(vList).iterator();
			while (mIter.hasNext()) {
				PromotionAssignmentStateI vPAS = mIter.next();
				int lAssignmentDateI = vPAS.getAssignmentDateI();
				// States dated after today are future states and are always deleted. Example:
				// today 20, states dated 10, 15 and 25, so 25 is deleted.
				if (lAssignmentDateI > systemDate) {	
					vPA.deletePromotionAssignmentState(vPAS);
					continue;
				}
				// The current state is the latest one dated on or before today. On equal dates the
				// first one met is kept. With the example above, 15 is current.
				if (lCurrentState != null
					&& lCurrentState.getAssignmentDateI() >= lAssignmentDateI)
					continue;
				lCurrentState = vPAS;
			}
			
			// If a current state exists, only that state is deleted and the assignment itself
			// remains. Otherwise its restrictions, sets and the assignment are removed.
			if (lCurrentState != null) {
				boolean allowDeactivationOfPromotionsHavingQualifierRestrictions = false;
				RegistryEntry allowPromoDeactivation =
					Registry.getInstance().getNode("CMS Settings/Contract Settings").getEntry(
						"allowDeactivationOfPromotionsHavingQualifierRestrictions");
				// A missing registry entry counts as false, so the qualifier restriction check
				// then runs and may throw.
				if (allowPromoDeactivation != null) {
					allowDeactivationOfPromotionsHavingQualifierRestrictions = allowPromoDeactivation.booleanValue();
				}
				if (!allowDeactivationOfPromotionsHavingQualifierRestrictions) {
					checkPromoAssignmentForQualifierRestrictions(pAssignment);
				}
				vPA.deletePromotionAssignmentState(lCurrentState);
			} else {
			
				Vector<PromotionQualifierRestriction> lRestrictions =
					getPromotionQualifierRestrictions(
						vPA.getAssignedCustomerI(),
						pAssignment.getPromotionPackageI());
	
				long lAssignmentSequence = vPA.getAssignedSequenceI();
				Iterator<PromotionQualifierRestriction> vIter = lRestrictions.iterator();
				while (vIter.hasNext()) {
					PromotionQualifierRestrictionI vPQR = vIter.next();
					PromotionMechanismSetI vPMS = vPQR.getPromotionMechanismSetI();
					Vector<PromotionMechanismSetDetailI> mList = vPMS.getPromotionMechanismSetDetailsI();
	  
					// A set is removed only when every one of its details carries this
					// assignment's sequence. If another assignment shares it, both the set and its
					// restriction are skipped. An empty detail list still leads to removal.
					if (!mList.isEmpty()) {
						// Only remove the set if all its details belong to this assignment
						boolean lRemove = true;
						Iterator<PromotionMechanismSetDetailI> lDetailsIter = mList.iterator();
						while (lDetailsIter.hasNext()) {
							PromotionMechanismSetDetail promoMechSetDetail = (PromotionMechanismSetDetail) lDetailsIter.next();
							if (promoMechSetDetail.getAssignmentSequenceI()!=lAssignmentSequence){
								lRemove = false;
								break;
							}
						}
						if (lRemove) {
							lDetailsIter = mList.iterator();
							while (lDetailsIter.hasNext()) {
								AbstractDomainObjectI lDetailI = lDetailsIter.next();
								// Delete is called on the instance obtained for update, not on the
								// shared read instance.
								lDetailI = lDetailI.getInstanceForUpdate();
								lDetailI.delete();
							}
						} else {
							continue;
						}
					}
	
					// The set is deleted before the restriction that refers to it. Both are taken
					// for update first.
					vPMS.getInstanceForUpdate().delete();
					vPQR.getInstanceForUpdate().delete();
				}

				vPA.delete();
			}
			
		 // Runs in both branches, so removal is always noted against the assigned customer.
		 createPromotionPackageTickler(pAssignment, "CC PROMO REMOVE","CC PROMO REMOVE");
	}
	
/** Checks if the selected contracts are valid   
 * @param pContracts list of ContractI objects
 * @param pValidDate the date for selecting contract      
	 */
	    private void checkIsPromotionAssignmentAllowedForContract(
		List<ContractI> pContracts, int pValidDate)
			throws ComponentException, ValidationException {
	      if (!pContracts.isEmpty()){	
		   Iterator<ContractI> iterI = pContracts.iterator();
		   while(iterI.hasNext()) {
		    ContractI contractI = iterI.next();
			int lContractState = contractI.getCurrentStatusI().getStateI();	
			// The first contract in state 4 or 1 stops the loop with a ValidationException.
			if (lContractState == ContractStatusI.Deactive||lContractState == ContractStatusI.Onhold) {
				throw new ValidationException(
					"CMS.Promotions.InvalidContractState",
					new Object[] {Long.valueOf(contractI.getIDI()), contractI.getPublicKeyI()});
			} else if (CAASDateConverter.toCAASDate(contractI.getActivationDateI()) > pValidDate) {
				throw new ComponentException("CMS.Promotion.InvalidPromotionEffectiveDate");
			}
		  }
	    }
	}
	/**
	 * This method checks if the contract belong to the specified customer or
	 * not.
	 * 
	 * @param pContracts
	 *            list of contracts to be assigned
	 * @param pCustomer
	 *            The customer to be assigned
	 * @return void
	 * @throws ComponentException
	 */
   protected void checkCustomerContractsRelation(List<ContractI> pContracts,OrgNodeI pCustomer) 
          throws ComponentException, ValidationException{
	   int lSize = pContracts.size();
	    for (int i = 0; i < lSize; i++) {
	      ContractI contract = pContracts.get(i);
		 //BR. The contract holder of the selected contract must be the same as in the input
		   if(pCustomer.getIDI()!=contract.getContractHolderI().getIDI()){
		    throw new ValidationException("CMS.Contract.ContractHolderMatchNotInputCustomer",
			new Object[]{Long.valueOf(contract.getIDI()),contract.getPublicKeyI(),
			Long.valueOf(pCustomer.getIDI()),pCustomer.getPublicKeyI(),
			Long.valueOf(contract.getContractHolderI().getIDI()),contract.getContractHolderI().getPublicKeyI()});			
			}
		} 
   }	
   
   /**
	 * Checks whether a promotion assignment is associated with restricted to
	 * contracts.
	 * 
	 * @param pCustomer
	 *            the customer having the contract
	 * @param pPromoAssign
	 *            the Promotion assignment object
	 * @exception ComponentException,
	 *                ValidationException
	 * @return boolean
	 */
	public boolean checkPromoAssignContractLevel(OrgNodeI pCustomer,
		PromotionAssignmentI pPromoAssign) throws ComponentException, ValidationException {
		ValueReadQuery lQuery = new ValueReadQuery();
		lQuery.setSQLString("SELECT count(*) FROM promo_assign a, "+
			"promo_mech_set_data msd, promo_qual_restrict qr "
			+"WHERE a.customer_id = #CS_ID " +
			"AND a.pack_id = #PACK_ID "
			+"AND a.assign_seq = #ASSIGN_SEQ " +
			"AND a.pack_id = msd.pack_id " +
			"AND a.assign_seq = msd.assign_seq "
			+"AND a.customer_id = qr.customer_id " +
			"AND msd.mech_set_id = qr.mech_set_id");
		// Argument names are bound by position to the parameter list below: customer, package,
		// sequence.
		lQuery.addArgument("CS_ID");
		lQuery.addArgument("PACK_ID");
		lQuery.addArgument("ASSIGN_SEQ");
		ArrayList<Long> lParameters = new ArrayList<Long>(3);
		lParameters.add(Long.valueOf(pCustomer.getIDI()));
		lParameters.add(Long.valueOf(pPromoAssign.getPromotionPackageI()
			.getIDI()));
		lParameters.add(Long.valueOf(pPromoAssign.getAssignedSequenceI()));
		Number lCounter = (Number) TransactionContext.getCurrent().getUnitOfWork().executeQuery(
			lQuery, lParameters);
		// True when at least one restriction row is linked through a set detail of this
		// assignment.
		return (lCounter.longValue() > 0);
	}
	
	/**
	 * Modification of Promotion qualifier restriction
	 * 
	 * @param pCustomer
	 *            the Customer belong to the contract
	 * @param pPackId
	 *            the Promotion Package iD
	 * @param pAssignSeq
	 *            the assignment sequence
	 * @param pContracts
	 *            the list of contracts
	 * @param pValidDate
	 *            the valid date
	 * @return void
	 * @throws ComponentException
	 */
		public void modifyPromotiomQualifierRestrictions(
			OrgNodeI pCustomer,
			long pPackId,
			long pAssignSeq,
			Vector<ContractI> pContracts,
			int pValidDate)throws ComponentException {
			// pContracts must not be null. An empty vector skips the contract state and date
			// checks.
			if (!pContracts.isEmpty()) {
				this.checkIsPromotionAssignmentAllowedForContract(pContracts, pValidDate);
			}
			CustomerOrgNodeI payres = (CustomerOrgNodeI) pCustomer.getPaymentResponsibleI();
			DataReadQuery lQuery = new DataReadQuery();
			lQuery.setSQLString("" + "SELECT DISTINCT msd.mech_set_id, msd.seq "
				+ "FROM promo_assign a, " + "promo_mech_set_data msd, promo_qual_restrict qr "
				+ "WHERE a.customer_id = #CS_ID " + "AND a.pack_id = #PACK_ID "
				+ "AND a.assign_seq = #ASSIGN_SEQ " + "AND a.pack_id = msd.pack_id "
				+ "AND a.assign_seq = msd.assign_seq " + "AND a.customer_id = qr.customer_id "
				+ "AND msd.mech_set_id = qr.mech_set_id");
			lQuery.addArgument("CS_ID");
			lQuery.addArgument("PACK_ID");
			lQuery.addArgument("ASSIGN_SEQ");
			ArrayList<Long> lParameters = new ArrayList<Long>(3);
			lParameters.add(Long.valueOf(pCustomer.getIDI()));
			lParameters.add(Long.valueOf(pPackId));
			lParameters.add(Long.valueOf(pAssignSeq));
			Vector<DatabaseRecord> results = (Vector<DatabaseRecord>) TransactionContext.getCurrent().getUnitOfWork().executeQuery(
				lQuery, lParameters);
			// Only the first row's set is used. At least one restriction set must exist for this
			// assignment, because firstElement throws NoSuchElementException on an empty result.
			DatabaseRecord row = results.firstElement();
			long mechSetId = ((Number) row.get("MECH_SET_ID")).longValue();
	
			ExpressionBuilder eb = new ExpressionBuilder();
			Expression expression = eb.get("_id").equal(mechSetId);
	
			PromotionMechanismSet promoMechSet = 
	                            (PromotionMechanismSet) AbstractFactory.readQueryObject(
								PromotionMechanismSet.class, expression);
			promoMechSet = (PromotionMechanismSet) promoMechSet.getInstanceForUpdate();
	
		    ArrayList<Long> lRestrictionParams = new ArrayList<Long>(1);
		    lRestrictionParams.add(Long.valueOf(mechSetId));
		    
		    Vector<PromotionQualifierRestriction> listQualifierRestriction =
		    			AbstractFactory.readObjectsByQueryI(PromotionQualifierRestriction.class,"readAllPromotionQualifierRestriction",lRestrictionParams);
	
			int lSize = 0;
			// Array size is the larger of (contracts + 1) and the restrictions already stored, so
			// existing rows can be reused and surplus ones deleted. Example: 3 contracts and 2
			// stored gives 4 slots. 1 contract and 5 stored gives 5 slots.
			if ((pContracts.size() + 1) > listQualifierRestriction.size()) {
				lSize = (pContracts.size() + 1);
			} else {
				lSize = listQualifierRestriction.size();
			}
	
			PromotionQualifierRestriction[] lPQR = new PromotionQualifierRestriction[lSize];
			int vCount = 0;
			PromotionQualifierRestriction promoQualiResI;
			
	
			Iterator<PromotionQualifierRestriction> vIter = listQualifierRestriction.iterator();
			while (vIter.hasNext()) {
				promoQualiResI = vIter.next();
				// Stored restrictions fill the first slots in query order. Their contents are
				// overwritten below.
				lPQR[vCount] = (PromotionQualifierRestriction) promoQualiResI.getInstanceForUpdate();
				vCount++;
			}
	
			// Reuse existing restrictions, creating new ones where missing
			vCount = 0;
			// Slot 0 becomes the customer exclusion only when contracts are given. No payment
			// responsible exclusion is written here.
			if (!pContracts.isEmpty()) {
				if (lPQR[vCount] == null) {
					lPQR[vCount] =
						(PromotionQualifierRestriction) AbstractFactory.createObject(
							PromotionQualifierRestriction.class);
				}
				lPQR[vCount].excludePromotionPackageI();
				lPQR[vCount].setSequence(vCount + 1L);
				lPQR[vCount].setPromotionMechanismSetI(promoMechSet);
				lPQR[vCount].setCustomerI(pCustomer);
				lPQR[vCount].setAssignedCustomerI(payres);
				vCount++;
			}
			Iterator<ContractI> lIter = pContracts.iterator();
			while (lIter.hasNext()) {
				ContractI vContract = lIter.next();
				// Slots beyond the stored restrictions are empty and get new objects.
				if (lPQR[vCount] == null) {
					lPQR[vCount] =
						(PromotionQualifierRestriction) AbstractFactory.createObject(
							PromotionQualifierRestriction.class);
				}
				lPQR[vCount].includePromotionPackageI();
				lPQR[vCount].setSequence(vCount + 1L);
				lPQR[vCount].setPromotionMechanismSetI(promoMechSet);
				lPQR[vCount].setCustomerContractI(vContract);
				lPQR[vCount].setCustomerI(pCustomer);
				lPQR[vCount].setAssignedCustomerI(payres);
				vCount++;
			}
		// Delete restrictions that are no longer needed
		if ((pContracts.size() + 1) < listQualifierRestriction.size()) {
			for (int i = vCount; i < listQualifierRestriction.size(); i++) {
				lPQR[i].delete();
			}
		}
	}
	
		/**
		 * This method is used to check whether any qualifier restrictions exist before
		 * removing a promotion assignment.
		 * 
		 * @param pAssignment the promotion assignment to check
		 * @return void
		 * @throws ComponentException
		 */
		protected void checkPromoAssignmentForQualifierRestrictions(PromotionAssignmentI pAssignment)
			throws ValidationException {
			// Restrictions are looked up by assigned customer and package only, not by assignment
			// sequence.
			Vector<PromotionQualifierRestriction> lRestrictions =
				getPromotionQualifierRestrictions(
					pAssignment.getAssignedCustomerI(),
					pAssignment.getPromotionPackageI());
			if (lRestrictions != null && !lRestrictions.isEmpty()) {
				throw new ComponentException(
					"CMS.Promotion.QualifierRestrictionExists",
					new Object[] {
						Long.valueOf(pAssignment.getAssignedCustomerI() .getIDI()),
						pAssignment.getAssignedCustomerI().getPublicKeyI(),
						Long.valueOf(pAssignment.getPromotionPackageI().getIDI()),
						Long.valueOf(pAssignment.getAssignedSequenceI())});
			
		}
	}

}
