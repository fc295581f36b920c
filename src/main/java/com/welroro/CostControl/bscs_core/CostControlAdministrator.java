/*
 * Builds balance adjustment, credit transfer and voucher requests for cost control, and merges or
 * deletes families. Each request builder validates in a fixed order and throws a
 * ValidationException or ComponentException at the first failure. The checks cover contract and
 * balance state, the cost control package, the purpose against the prepaid transaction type, the
 * unit and currency against the stored balance value, and the current user's threshold amounts.
 * Only after all checks pass does it create a CommonRequestBase, a CommonRequest holding the
 * looked-up action, contract, holder, technology and network, and a
 * BalanceAdjustmentRequestDetails linked to the same base. Apart from the singleton reference, no
 * state is kept between calls.
 */
package com.welroro.CostControl.bscs_core;

import com.welroro.BusinessPartner.bscs_core.CustomerTaskHandler;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.PartyType;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.CommonDomain.bscs_core.BalanceAdjustmentReason;
import com.welroro.CommonDomain.bscs_core.DataDomain;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.CommonDomain.bscs_core.external.CommonDomainAdministratorI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.ThresholdAmountFunctionsI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedBundle;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.persistence.PContractedDNProperties;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.external.CostControlPackageI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.TaskManagement.bscs_core.BalanceAdjustmentRequestDetails;
import com.welroro.TaskManagement.bscs_core.CommonRequest;
import com.welroro.TaskManagement.bscs_core.CommonRequestAction;
import com.welroro.TaskManagement.bscs_core.CommonRequestBase;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.CommonRequestI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.TaskManagement.bscs_core.persistence.PCommonRequest;
import com.welroro.TaskManagement.bscs_core.persistence.PCommonRequestHist;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.UsageData.bscs_core.UnitOfMeasureConversion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Holds no per-call state. Each method works only on its arguments and on objects it reads through
 * AbstractFactory, AdministratorFactory and the settings classes, so the single instance returned
 * by getInstance can serve every caller.
 */
public class CostControlAdministrator extends AbstractDomainObject implements Singleton {

    /**
     * Declared volatile so that a thread reading it in getInstance, outside the lock, sees a fully
     * constructed object once another thread has assigned it inside the synchronized
     * createInstance.
     */
    protected static volatile CostControlAdministrator _instance = null;

    // Return codes
    public static final String RC_UOM_INVALID = "CMS.RC6858";        // unit of measure can not be retrieved

    /**
     * CostControlAdministrator is a singleton
    */
    protected CostControlAdministrator() {}


    /**
    * Initialize this type
    */
    public static synchronized void createInstance() {
        // The null test is repeated under the class lock because two threads can both pass the
        // unlocked test in getInstance; the second one to enter then finds the instance set and
        // does not construct another.
        if (_instance == null)
            _instance = new CostControlAdministrator();
    }


    /**
    * The singleton access point to the class
    *
    * @return CostControlAdministrator The instance of the CostControlAdministrator
    */
    public static CostControlAdministrator getInstance() {
        // This is the lock-free fast path. Only calls made before the instance exists go on to the
        // synchronized createInstance, and every later call returns the field directly.
        if (_instance == null) {
            CostControlAdministrator.createInstance();
        }
        return _instance;
    }

    /**
     * Moves every current active member of the source family into the target family, then marks
     * the source as deleted. Interested members only have their existing assignment repointed; all
     * other members get a new assignment and a provisioning task. The checks run before any member
     * is touched, so a refused merge changes nothing.
     */
    public void mergeFamilies(Family pSourceFamily, Family pTargetFamily) throws ComponentException, ValidationException {

        // A null source or target makes the merge a silent no-op rather than an error.
        if (pSourceFamily==null || pTargetFamily==null) {
            return;
        }

        // From here on the method works on update clones. Reassigning the parameters only affects
        // the local references, so the caller's variables still point to the instances they passed
        // in.
        if (!pSourceFamily.isCloneForUpdate()) {
            pSourceFamily = (Family) pSourceFamily.getInstanceForUpdate();
        }
        if (!pTargetFamily.isCloneForUpdate()) {
            pTargetFamily = (Family) pTargetFamily.getInstanceForUpdate();
        }

        // Neither family may be a default family. Both checks use the same error code, with the
        // family id as a string and the name as message arguments.
        if (pSourceFamily.isDefaultFamily()) {
            throw new ComponentException("CMS.CostControl.CannotMergeDefaultFamily", new Object[] {
                String.valueOf(pSourceFamily.getId()),
                pSourceFamily.getName()
            });
        }

        if (pTargetFamily.isDefaultFamily()) {
            throw new ComponentException("CMS.CostControl.CannotMergeDefaultFamily", new Object[] {
                String.valueOf(pTargetFamily.getId()),
                pTargetFamily.getName()
            });
        }

        // Only the target is tested for the deleted flag, because it is the one receiving members;
        // the source is marked deleted by this method anyway.
        if (pTargetFamily.getIsDeleted()) {
            throw new ComponentException("CMS.CostControl.TargetFamilyDeleted", new Object[] {
                new Long(pTargetFamily.getId()),
                pTargetFamily.getName()
            });
        }

        // The loop below moves only current active members, so assignments still pending on the
        // source would not be carried over. Such a source is refused instead, with its id and name
        // in the message.
        if (pSourceFamily.hasPendingAssignments()) {
            throw new ComponentException("CMS.CostControl.FamilyHasPendingAssignment", new Object[] {
                String.valueOf(pSourceFamily.getId()),
                pSourceFamily.getName()});
        }

        // Each member returned here is handled in one of two ways, depending on the state of its
        // org node status.
        Vector<OrgNode> currMembers = pSourceFamily.getCurrentActiveMembers();
        Iterator<OrgNode> lIter = currMembers.iterator();
        // The user priority for the service control action is read once and reused for every
        // provisioning task registered in the loop.
        short priority = AdministratorFactory.getInstance().getCommonDomainAdministrator().getUserPriorityI(
            GMDActionI.ServiceControl);
        // Obtained lazily from the first member that needs a task, and reused for all later
        // members. It stays null when every member is Interested, because that branch never
        // registers a task.
        CustomerTaskHandler custTaskHandler = null;

        while (lIter.hasNext()) {
            OrgNode orgNode = lIter.next();
            // An Interested member only has its current assignment pointed at the target: no new
            // assignment is created and no task is registered. Example: with three members of
            // which one is Interested, one assignment is repointed and two tasks are registered.
            if (orgNode.getStatusI().getStateI() == OrgNodeStatusI.Interested) {
                FamilyAssignment familyAssignment = orgNode.getCurrentFamilyAssignment();
                familyAssignment.setFamily(pTargetFamily); // do not change effective to!
            }
            else {
                // The handler comes from whichever non-Interested member is met first, and the
                // same handler registers the tasks of all later members.
                if (custTaskHandler == null) {
                    custTaskHandler = orgNode.getCustomerTaskHandler();
                }

                // Read before assignToFamily so the task can carry the assignment that existed
                // before the move, as well as the one that is current after the call.
                FamilyAssignment oldAssignment = orgNode.getCurrentFamilyAssignment();
                orgNode.assignToFamily(pTargetFamily);

                // Key objects for the provisioning task. The org node always comes first and the
                // assignment current after the move always comes last.
                AbstractDomainObjectI[] pkObjArr;
                // A member without a previous assignment gives a two-entry array: node and new
                // assignment.
                if (oldAssignment == null) {
                    pkObjArr = new AbstractDomainObjectI[] {
                        orgNode,
                        orgNode.getCurrentFamilyAssignment()
                    };
                }
                else {
                    // A member with a previous assignment gives three entries: node, old
                    // assignment and new assignment, in that order.
                    pkObjArr = new AbstractDomainObjectI[] {
                        orgNode,
                        oldAssignment,
                        orgNode.getCurrentFamilyAssignment()
                    };
                }

                // register the family assignment as a provisioning task
                custTaskHandler.registerCustomerAction(
                TaskManagementSettings.FAMILY_ASSIGNMENT,
                pkObjArr,
                ServerTime.getCurrentTimeAsLong(),
                priority,
                TaskTypeI.Provisioning,
                                                    false,
                "Y",
                "Y");
            }
        }

        // Deletion is the last step. If an exception is thrown while a member is being moved, the
        // source's deleted flag has not yet been set on the update instance.
        pSourceFamily.setIsDeleted(true);
    }

    /**
     * Marks a family deleted once it is confirmed to be neither a default family nor one with
     * current active members. Unlike mergeFamilies, it takes no update clone, so the flag is set
     * on whichever instance the caller passes.
     */
    public void deleteFamily(Family pFamily) throws ComponentException {
        // A null family is ignored rather than reported.
        if (pFamily == null) {
            return;
        }

        // Default families can never be deleted. The message carries the id as a Long and the
        // name.
        if (pFamily.isDefaultFamily()) {
            throw new ComponentException("CMS.CostControl.CannotDeleteDefaultFamily", new Object[] {
                new Long(pFamily.getId()), pFamily.getName()
            });
        }

        // Only current active members block deletion; pending assignments are not consulted here.
        if (!pFamily.getCurrentActiveMembers().isEmpty()) {
            throw new ComponentException("CMS.CostControl.CannotDeleteFamilyWithMember", new Object[] {
                new Long(pFamily.getId()), pFamily.getName()
            });
        }

        // Reached only when both guards have passed, so the flag is set on a family that is
        // neither default nor populated.
        pFamily.setIsDeleted(true);
    }

    /**
     * Builds a modify-purpose balance adjustment request for a balance given by contract, profile
     * id, service code and purchase sequence number instead of a contracted product element. Apart
     * from the action lookup it performs no checks: no contract state, package, value, unit or
     * threshold checks. ComponentException is thrown without a throws clause, so it must be an
     * unchecked exception.
     */
    public CommonRequest generateModificationRequestForImplicitBalance(Contract            pContract,
                                                                       BalanceAdjustmentReason pReason,
                                                                       long                pPurchaseSeqNo,
                                                                       long                pProfileId,
                                                                       long                pSncode, Timestamp pValidFrom,
                                                                       Timestamp           pValidTo,
                                                                       Timestamp           pNextReset) {
        CommonRequestBase          lCommonRequestBase;
        CommonRequest              lCommonRequest;
        ExpressionBuilder          lExpressionBuilder;
        Expression                 lExpression;
        AbstractDomainObject       lAdo;
        Technology                 lTechnology;
        Network                    lNetwork;
        BalanceAdjustmentRequestDetails lDetails;
        ProfileI                       lProfile;
        ProductElementTemplateI        lService;

        // generate commont request base
        lCommonRequestBase = (CommonRequestBase)AbstractFactory.createObject(CommonRequestBase.class);

        // generate commont request
        lCommonRequest = (CommonRequest)AbstractFactory.createObject(CommonRequest.class);
        // One base object is shared: the request is linked to it here, and the details are linked
        // to the same base further down.
        lCommonRequest.setRequestBase(lCommonRequestBase);
        // Every builder except the voucher builder starts its request in the status
        // CRH_STATUS_CRH.
        lCommonRequest.setStatus(CostControlSettings.CRH_STATUS_CRH);

        // get request action
        lExpressionBuilder = new ExpressionBuilder();
        // The action is found with a query expression on the _actionId attribute, equal to the
        // configured balance adjustment action id.
        lExpression        = lExpressionBuilder.get("_actionId").equal(CostControlSettings.getActionIdBalanceAdjustment());
        lAdo = AbstractFactory.readQueryObject(CommonRequestAction.class, lExpression);
        // A missing action row is a configuration problem and is reported as a ComponentException
        // rather than a validation error.
        if (lAdo == null) {
            throw new ComponentException("CostControl.RequestActionNotFoundInDatabase",
                                         new Object[]{new Integer(CostControlSettings.getActionIdCreditTransfer())});

        }
        // Only this builder attaches the action through getInstanceForUpdate; the other builders
        // attach the instance exactly as it was read.
        lCommonRequest.setAction((CommonRequestAction)lAdo.getInstanceForUpdate());


        lCommonRequest.setContract(pContract);
        // The contract holder is cast to OrgNode, so a holder of any other type fails here with a
        // ClassCastException.
        lCommonRequest.setOrgNode((OrgNode)pContract.getContractHolderI());


        // Technology and network are both taken from the contract's contracted composite product,
        // not from the profile or the service.
        lTechnology = (Technology)pContract.getContractedCompositeProductI().getTechnologyI();
        lCommonRequest.setTechnology(lTechnology);

        lNetwork = (Network)(pContract.getContractedCompositeProductI().getNetworkI());
        lCommonRequest.setNetwork(lNetwork);

        //generate BA request details
        lDetails = (BalanceAdjustmentRequestDetails)
                   AbstractFactory.createObject(BalanceAdjustmentRequestDetails.class);
        // The reason is stored as given; null is not checked.
        lDetails.setReason(pReason);
        lDetails.setRequestBase(lCommonRequestBase);
        // The profile is loaded by primary key, wrapping the raw id in a Long. The service
        // template is fetched through the product administrator using the service code.
        lProfile = (ProfileI)AbstractFactory.getObjectFromID(Profile.class,
                                                             new Serializable[] {new Long(pProfileId)});
        lDetails.setProfile(lProfile);
        lService = AdministratorFactory.getInstance().getProductAdministrator().getProductElementTemplateI(pSncode);
        lDetails.setService(lService);
        // The purpose is always modify here, whatever the caller intends, and no debit mode is set
        // because modify is not a debit purpose.
        lDetails.setPurpose(CostControlSettings.REQUEST_PURPOSE_MODIFY);
        lDetails.setApplicationId(CostControlSettings.getCMSApplicationId());
        // The bundled product id is fixed at zero, while the sequence number carries
        // pPurchaseSeqNo together with the validity dates and next reset date passed in.
        lDetails.setBundledProductId(0L);
        lDetails.setSeqNo(pPurchaseSeqNo);
        lDetails.setValidFrom(pValidFrom);
        lDetails.setValidTo(pValidTo);
        lDetails.setNextResetDate(pNextReset);
        // The details are attached last. The returned request therefore holds the base, action,
        // contract, holder, technology, network and details.
        lCommonRequest.setRequestDetails(lDetails);

        return lCommonRequest;
    }

    /**
     * Shorthand for adjustments without voucher period data. It forwards to the full overload with
     * Integer.MIN_VALUE for the active period, passive period and LC flag, Character.MAX_VALUE for
     * both period types, -Double.MAX_VALUE as voucher amount and null as voucher currency. These
     * values end up unchanged in the details.
     */
    public CommonRequest generateBalanceAdjustmentRequest(ContractedProductElement pContractedProductElement,
                                                          BalanceAdjustmentReason pReason,
                                                          String pRemark,
                                                          double pValue,
                                                          UnitOfMeasure pUoM,
                                                          CurrencyI pCurrency,
                                                          char pPurpose, char pDebitMode,
                                                          PrepaidTransactionTypes pPrepaidTransactionTypes,
                                                          boolean pIsPendingReqIgnored,
                                                          char pTask,
                                                          VoucherType pVoucherType,
                                                          String pVoucherId,
                                                          PricingAlternative pPricAlt,
                                                          Timestamp pValidFrom,
                                                          Timestamp pValidTo,
                                                          Timestamp pNextReset) throws ComponentException, ValidationException{

        return generateBalanceAdjustmentRequest(pContractedProductElement,
                                                pReason, pRemark,pValue, pUoM, pCurrency, pPurpose, pDebitMode,
                                                pPrepaidTransactionTypes, pIsPendingReqIgnored, pTask, pVoucherType,
                                                pVoucherId, pPricAlt, pValidFrom, pValidTo, pNextReset,
                                                Integer.MIN_VALUE, Character.MAX_VALUE,Integer.MIN_VALUE, Character.MAX_VALUE, Integer.MIN_VALUE,
                                                -Double.MAX_VALUE,null);
    }

    /**
     * Same as the overload without a task id, but afterwards stamps pGMDRequestId on the request
     * as its task id, unless NullConversion reports that id as null.
     */
    public CommonRequest generateBalanceAdjustmentRequest(ContractedProductElement pContractedProductElement,
                                                          BalanceAdjustmentReason pReason,
                                                          String pRemark,
                                                          double pValue,
                                                          UnitOfMeasure pUoM,
                                                          CurrencyI pCurrency,
                                                          char pPurpose, char pDebitMode,
                                                          PrepaidTransactionTypes pPrepaidTransactionTypes,
                                                          boolean pIsPendingReqIgnored,
                                                          char pTask,
                                                          VoucherType pVoucherType,
                                                          String pVoucherId,
                                                          PricingAlternative pPricAlt,
                                                          Timestamp pValidFrom,
                                                          Timestamp pValidTo,
                                                          Timestamp pNextReset,
                                                          long pGMDRequestId) throws ComponentException, ValidationException{
        CommonRequest lCommonRequest = null;
        lCommonRequest = generateBalanceAdjustmentRequest( pContractedProductElement,
                                                pReason, pRemark,pValue, pUoM, pCurrency, pPurpose, pDebitMode,
                                                pPrepaidTransactionTypes, pIsPendingReqIgnored, pTask, pVoucherType,
                                                pVoucherId, pPricAlt, pValidFrom, pValidTo, pNextReset);
        // This runs only after the delegate has finished all its validation, so a rejected request
        // throws before any task id is set.
        if(!NullConversion.isNull(pGMDRequestId)) {
            lCommonRequest.setTaskId(pGMDRequestId);
        }
        return lCommonRequest;
    }

    /**
     * Validates and builds a balance adjustment request for one contracted product element. With
     * pTask equal to Character.MAX_VALUE, the caller's value, unit and currency are checked
     * against the stored balance value and the user's thresholds. Any other pTask skips those
     * checks, takes currency and unit from the package, and leaves the value at -Double.MAX_VALUE.
     * No request object exists until every check has passed.
     */
    public CommonRequest generateBalanceAdjustmentRequest(ContractedProductElement pContractedProductElement,
                                                          BalanceAdjustmentReason pReason,
                                                          String pRemark,
                                                          double pValue,
                                                          UnitOfMeasure pUoM,
                                                          CurrencyI pCurrency,
                                                          char pPurpose, char pDebitMode,
                                                          PrepaidTransactionTypes pPrepaidTransactionTypes,
                                                          boolean pIsPendingReqIgnored,
                                                          char pTask,
                                                          VoucherType pVoucherType,
                                                          String pVoucherId,
                                                          PricingAlternative pPricAlt,
                                                          Timestamp pValidFrom,
                                                          Timestamp pValidTo,
                                                          Timestamp pNextReset,
                                                          int pActivePeriod,
                                                          char pActivePeriodType,
                                                          int pPassivePeriod,
                                                          char pPassivePeriodType,
                                                          int pTriggerLCFlag,
                                                          double pVoucherAmount,
                                                          CurrencyI pVoucherCurrency) throws ComponentException, ValidationException {
        CommonRequestBase               lCommonRequestBase;
        CommonRequest                   lCommonRequest;
        ExpressionBuilder               lExpressionBuilder;
        Expression                      lExpression;
        AbstractDomainObject            lAdo;
        OrgNode                         lOrgNode;
        Technology                      lTechnology;
        Network                         lNetwork;
        BalanceAdjustmentRequestDetails lDetails;
        Contract                        lContract;
        Profile                         lProfile;
        ProductElementTemplateI         lService;
        NetworkServiceI                 lNetworkService;
        CommonDomainAdministratorI      lCDAdmin;
        // The normalised unit and the converted value. They keep null and -Double.MAX_VALUE when
        // no unit is given or a task is set.
        UnitOfMeasure                   unitOfMeasure = null;
        double                          value         = -Double.MAX_VALUE;
        CostControlPackageI             lPackage;
        CostControlBalanceValue         lBalanceValue;
        Vector<CostControlBalanceValue> lResult;


        // The common domain administrator is needed later for the debit mode list and for both
        // threshold checks.
        lCDAdmin = AdministratorFactory.getInstance().getCommonDomainAdministrator();

        // All later reads go through the update clone; the caller's reference is left as it was.
        if(!pContractedProductElement.isCloneForUpdate()) {
            pContractedProductElement = (ContractedProductElement) pContractedProductElement.getInstanceForUpdate();
        }

        lContract = pContractedProductElement.getCustomerContract();

        // Only Active and Suspended contracts can be adjusted. This is tested before the purpose
        // or the balance itself is looked at.
        if((lContract.getCurrentStatusI().getStateI() != ContractStatusI.Active) &&
                (lContract.getCurrentStatusI().getStateI() != ContractStatusI.Suspended)) {
            throw new ValidationException("CMS.CostControl.ContractNotActiveOrSuspended");
        }

        // the purpose must match the prepaid transaction type
        if (pPrepaidTransactionTypes !=null)
        {

                // Transfer and modify are mapped onto credit prepaid types. Transfer needs a
                // credit type whose balance adjustment flag is 'T', modify accepts any credit
                // type, and every other purpose must equal the type's own purpose. Example:
                // purpose modify with a credit type passes, purpose debit with the same type is
                // rejected.
                if (pPurpose == CostControlSettings.REQUEST_PURPOSE_TRANSFER){
                    if (pPrepaidTransactionTypes.getPurpose() != CostControlSettings.REQUEST_PURPOSE_CREDIT ||
                        pPrepaidTransactionTypes.getBalanceAdjustment() !=  'T' ){
                    throw new ValidationException("CMS.CostControl.DifferentPurpose");}
                }
                else if (pPurpose == CostControlSettings.REQUEST_PURPOSE_MODIFY){
                    if (pPrepaidTransactionTypes.getPurpose() != CostControlSettings.REQUEST_PURPOSE_CREDIT ){
                    throw new ValidationException("CMS.CostControl.DifferentPurpose");}
                }
                else if (pPrepaidTransactionTypes.getPurpose() != pPurpose )
                {
                    throw new ValidationException("CMS.CostControl.DifferentPurpose");
                }
        }

        // A pending request on the element blocks a new one unless the caller asks to ignore it.
        // The message names the contract id, contract public key, element id, template name and
        // profile id.
        if (!pIsPendingReqIgnored && pContractedProductElement.hasPendingBARequest()) {
            ProductElementTemplateI cProd = pContractedProductElement.getProductElementI().getProductElementTemplateI();
            throw new ValidationException("CMS.CostControl.BalanceAdjustmentRequestExists",
                                          new Object[]{new Long(pContractedProductElement.getContractId()),
                                          ((Contract) pContractedProductElement.getContractI()).getPublicKey(),
                                          new Long(pContractedProductElement.getProductElementID()),
                                          cProd.getNameI(),
                                          new Long(pContractedProductElement.getProfileId())});
        }

        // The element state is checked after the pending test, so an element that is both pending
        // and inactive reports the pending error.
        int lStatus = pContractedProductElement.getStateI();

        if ((lStatus != ContractedProductElementI.Active) &&
            (lStatus != ContractedProductElementI.Suspended)) {
            throw new ValidationException("CostControl.ServiceNotActiveOrSuspended");
        }

        // The template is cast to NetworkServiceI, so an element whose template is not a network
        // service fails here with a ClassCastException.
        lNetworkService = (NetworkServiceI)pContractedProductElement.getProductElementI().getProductElementTemplateI();

        lPackage = lNetworkService.getCostControlPackageI();

        // A service without a cost control package cannot be adjusted; the error carries the
        // service name.
        if (lPackage == null) {
            throw new ValidationException("CMS.RC6861",
                                          new Object[]{lNetworkService.getNameI()});
        }
        // Money wallet balances must come with a prepaid transaction type. For other balances it
        // may be null, in which case the purpose matching above was skipped entirely.
        if(pPrepaidTransactionTypes == null && lNetworkService.isMoneyWalletBalanceI()){
            throw new ValidationException("CMS.CostControl.PrepaidTransactionTypeIsMandatory");
        }
            // Add-value and sub-value are refused on money wallet packages. Every other purpose
            // needs a creditable package, including purposes that are rejected as invalid further
            // down.
            if ((pPurpose == CostControlSettings.REQUEST_PURPOSE_ADD_VALUE)
                    ||(pPurpose == CostControlSettings.REQUEST_PURPOSE_SUB_VALUE)) 
            {
                if(lPackage.isMoneyWalletI()) {
                    throw new ValidationException("Contract.BalanceNotMoneyWallet",
                                                    new Object[] { new Long(pContractedProductElement.getContractId()),
                                                                    new Long(pContractedProductElement.getProductElementID()),
                                                                    new Long(pContractedProductElement.getProfileId())});

                }
            } 
            else // any other purpose requires a creditable balance
            {
                if(!lPackage.isCreditableI()) {
                    throw new ValidationException("CostControl.BalanceNotCreditable",
                                                    new Object[] { new Long(pContractedProductElement.getContractId()),
                                                                    new Long(pContractedProductElement.getProductElementID()),
                                                                    new Long(pContractedProductElement.getProfileId())});
                }

            }    
    

        // A negative value is accepted only when NullConversion reports it as null. Zero and
        // positive values always pass.
        if (pValue < 0.0 && !NullConversion.isNull(pValue)) {
            throw new ValidationException("CostControl.NoNegativeValueAllowed");
        }
        // without a task the given value and unit of measure are validated, otherwise the package settings are used
        if (pTask == Character.MAX_VALUE) {

            // Without a unit, value stays at -Double.MAX_VALUE and unitOfMeasure stays null. That
            // later makes the unit code zero, which skips the threshold checks.
            if (!NullConversion.isNull(pUoM)) {

                // The value is converted with the caller's unit before the unit is mapped, so the
                // stored value comes from the unit the caller supplied.
                value = pUoM.getConvertedValue(pValue);

                if (!pUoM.isInternalUoM()) {
                    // A non-internal unit must have a conversion. Its target becomes the stored
                    // unit, while pUoM is kept as the display unit; a missing conversion raises
                    // RC_UOM_INVALID with the unit's description.
                    UnitOfMeasureConversion lConversion = pUoM.getConversionTo();

                    if (lConversion == null) {
                        throw new ComponentException(RC_UOM_INVALID,new Object [] {pUoM.getDescriptionI()});
                    }
                    unitOfMeasure = lConversion.getUnitOfMeasureTo();
                }
                else {
                    unitOfMeasure =pUoM;
                }
            }
            // The stored balance values are read through the named query
            // readBalanceValuesForService, with contract id, profile id and service code as
            // parameters in that order.
            long lContractId = lContract.getIDI();
            long lProfileId = pContractedProductElement.getProfileId();
            long lServiceCode = pContractedProductElement.getProductElementI().getProductElementTemplateI().getIDI();
            ArrayList<Long> lParam = new ArrayList<Long>(3);
            lParam.add(Long.valueOf(lContractId));
            lParam.add(Long.valueOf(lProfileId));
            lParam.add(Long.valueOf(lServiceCode));
            lResult = AbstractFactory.readObjectsByQueryI(CostControlBalanceValue.class, "readBalanceValuesForService", lParam);
            // Only the first returned value is compared. When nothing is stored, both the unit and
            // the currency checks are skipped.
            if (!lResult.isEmpty()) {
                lBalanceValue = lResult.firstElement();
                // The comparison uses the normalised unit, so a display unit whose conversion
                // leads to the balance's unit passes. A request without a unit skips this check.
                if (unitOfMeasure != null && unitOfMeasure.getIDI() != lBalanceValue.getUnitOfMeasure().getIDI()) {
                    throw new ValidationException("CostControl.UoMDoesNotMatchUoMOfBalance",
                                                  new Object[] { new Long(unitOfMeasure.getIDI()),
                                                                unitOfMeasure.getShortDescriptionI(),
                                                                new Long(lBalanceValue.getUnitOfMeasure().getIDI()),
                                                                lBalanceValue.getUnitOfMeasure().getShortDescriptionI()});
                }
                // Currency is compared only when the caller supplied one, and a null currency also
                // stays null on the request.
                if ((pCurrency != null) && (pCurrency.getIDI() != lBalanceValue.getCurrency().getIDI())) {
                            throw new ValidationException("CostControl.CurrencyDoesNotMatchCurrencyOfBalance");
                }
            }

        String lModificationFunctionCode;
        short  lMinModificationAmountFunctionCode;
        short  lMaxModificationAmountFunctionCode;
        boolean lIsValidDebitMode = false;
        // Each accepted purpose selects a modification function code and a pair of min and max
        // threshold codes. Debit and add-value share the debit codes; credit, modify and sub-value
        // share the credit codes. Any other purpose is rejected with PurposeNotValid, which
        // carries the purpose character.
        if (pPurpose == CostControlSettings.REQUEST_PURPOSE_DEBIT) {
            // The unlimited debit mode is refused outright, even if it appears in the configured
            // debit modes.
            if(pDebitMode == CostControlSettings.DEBIT_MODE_UNLIMITED){
                throw new ValidationException("CostControl.DebitModeNotValid");
            }

            Vector<DataDomain> lDebitModeListI = lCDAdmin.getDebitModes();
            Iterator<DataDomain> lIteratorI = lDebitModeListI.iterator();
            // The debit mode char is turned into a one-character string, because domain entries
            // are compared with equals against getDataValue. The loop stops at the first match.
            String lDebitMode = String.valueOf(pDebitMode);
            while (lIteratorI.hasNext()) {
                DataDomain lDataDomain = lIteratorI.next();
                if(lDataDomain.getDataValue().equals(lDebitMode)) {
                    lIsValidDebitMode = true;
                    break;
                }
            }
            // A debit mode missing from the domain list is rejected with the same error as the
            // unlimited mode.
            if(lIsValidDebitMode == false) {
                throw new ValidationException("CostControl.DebitModeNotValid");
            }
            lModificationFunctionCode =
                "CMBARQWD";

            lMinModificationAmountFunctionCode =
                ThresholdAmountFunctionsI.MinDebitRequestMonetaryBalances;

            lMaxModificationAmountFunctionCode =
                ThresholdAmountFunctionsI.MaxDebitRequestMonetaryBalances;

        }
        else if ((pPurpose == CostControlSettings.REQUEST_PURPOSE_CREDIT)
                    ||(pPurpose == CostControlSettings.REQUEST_PURPOSE_MODIFY)){

            lModificationFunctionCode =
                "CMBARQWC";

            lMinModificationAmountFunctionCode =
                ThresholdAmountFunctionsI.MinCreditRequestMonetaryBalances;

            lMaxModificationAmountFunctionCode =
                ThresholdAmountFunctionsI.MaxCreditRequestMonetaryBalances;

        }
        else if (pPurpose == CostControlSettings.REQUEST_PURPOSE_ADD_VALUE)
        {
            lModificationFunctionCode =
                "CMBARQWD";

            lMinModificationAmountFunctionCode =
                ThresholdAmountFunctionsI.MinDebitRequestMonetaryBalances;

            lMaxModificationAmountFunctionCode =
                ThresholdAmountFunctionsI.MaxDebitRequestMonetaryBalances;

        }
        else if (pPurpose == CostControlSettings.REQUEST_PURPOSE_SUB_VALUE) {

            lModificationFunctionCode =
                "CMBARQWC";
            lMinModificationAmountFunctionCode =
                ThresholdAmountFunctionsI.MinCreditRequestMonetaryBalances;
            lMaxModificationAmountFunctionCode =
                ThresholdAmountFunctionsI.MaxCreditRequestMonetaryBalances;

        } else {
           throw new ValidationException("CostControl.PurposeNotValid", new Object [] {String.valueOf(pPurpose)});
        }
        // A missing unit gives code zero, which disables both threshold checks. A missing currency
        // is passed on as Long.MIN_VALUE.
        long lUoMCode = (unitOfMeasure != null) ? unitOfMeasure.getIDI() : 0;
        long lCurrencyId = Long.MIN_VALUE;
        if(pCurrency != null) {
            lCurrencyId = pCurrency.getIDI();
        }
        if (lUoMCode != 0) {
            // The minimum check runs first, with false as the leading flag, and the maximum check
            // second, with true. Only the first exceeded limit is reported. The converted value is
            // checked, not pValue.
            if (lCDAdmin.isUserThresholdAmountExceeded( false,
                               value,
                               lUoMCode,
                               lCurrencyId,
                               lModificationFunctionCode,
                               lMinModificationAmountFunctionCode))  {
               // Only the credit purpose gets the credit-worded message. Debit, modify, add-value
               // and sub-value all get the debit-worded one, with the current user's name as
               // argument.
               if(pPurpose == CostControlSettings.REQUEST_PURPOSE_CREDIT) {
                throw new ValidationException ("CMS.CostControl.MinimumCreditAmountForUserExceeded" , new Object[]{ ServiceContext.getCurrent().getUser().getName()});
                }
               else {
               	throw new ValidationException ("CMS.CostControl.MinimumDebitAmountForUserExceeded" , new Object[]{ ServiceContext.getCurrent().getUser().getName()});
               }
            } else if (lCDAdmin.isUserThresholdAmountExceeded(true,
                           value,
                           lUoMCode,
                           lCurrencyId,
                           lModificationFunctionCode,
                           lMaxModificationAmountFunctionCode))    {
               // The maximum check follows the same wording rule: credit-worded for credit,
               // debit-worded for every other purpose.
               if(pPurpose == CostControlSettings.REQUEST_PURPOSE_CREDIT) {
                throw new ValidationException ("CMS.CostControl.MaximumCreditAmountForUserExceeded" ,new Object[]{ ServiceContext.getCurrent().getUser().getName()});
               }
               else {
               	throw new ValidationException ("CMS.CostControl.MaximumDebitAmountForUserExceeded" ,new Object[]{ ServiceContext.getCurrent().getUser().getName()});
               }
        }
        }
        }
        else {
            // With a task, any currency and unit the caller passed are replaced by the package's
            // currency and value display unit.
            pCurrency = lPackage.getCurrencyI();
            pUoM = (UnitOfMeasure)lPackage.getValueDisplayUoMI();

            // determine the unit of measure of the package (CCS)
            if (pUoM == null) {
            	CostControlPackage lCCPackage = (CostControlPackage)lPackage;
                pUoM = (UnitOfMeasure) lCCPackage.getUnitOfMeasure();
            }


            // The same mapping as in the no-task branch: a non-internal unit must have a
            // conversion, whose target is stored while pUoM remains the display unit.
            if (pUoM.isInternalUoM() != true) {
                UnitOfMeasureConversion lConversion = pUoM.getConversionTo();

                if (lConversion == null) {
                    throw new ComponentException(RC_UOM_INVALID,new Object [] {pUoM.getDescriptionI()});
                }

                unitOfMeasure = lConversion.getUnitOfMeasureTo();
            }
            else {
                unitOfMeasure = pUoM;
            }
        }


        // generate commont request base
        lCommonRequestBase = (CommonRequestBase)AbstractFactory.createObject(CommonRequestBase.class);

        // generate commont request
        lCommonRequest = (CommonRequest)AbstractFactory.createObject(CommonRequest.class);
        // From here on nothing is validated except the action lookup. Request, base and details
        // are created through AbstractFactory and linked to each other.
        lCommonRequest.setRequestBase(lCommonRequestBase);
        lCommonRequest.setStatus(CostControlSettings.CRH_STATUS_CRH);

        // get request action
        lExpressionBuilder = new ExpressionBuilder();
        // The balance adjustment action is read by id and attached exactly as read, with no update
        // clone.
        lExpression        = lExpressionBuilder.get("_actionId").equal(CostControlSettings.getActionIdBalanceAdjustment());
        lAdo = AbstractFactory.readQueryObject(CommonRequestAction.class, lExpression);
        if (lAdo == null) {
            throw new ComponentException("CostControl.RequestActionNotFoundInDatabase",
                                         new Object[]{new Integer(CostControlSettings.getActionIdCreditTransfer())});

        }
        lCommonRequest.setAction((CommonRequestAction)lAdo);


        lCommonRequest.setContract(lContract);
        // The request's org node is the holder of the contract reached from the element, which is
        // the contract whose state was checked above.
        lOrgNode = (OrgNode)lContract.getContractHolderI();
        lCommonRequest.setOrgNode(lOrgNode);

        // get technology, network from contract -> all requests belong to the same contract
        // -> use same technology and network

        lTechnology = (Technology)lContract.getContractedCompositeProductI().getTechnologyI();
        lCommonRequest.setTechnology(lTechnology);

        lNetwork = (Network)(lContract.getContractedCompositeProductI().getNetworkI());
        lCommonRequest.setNetwork(lNetwork);

        //generate BA request details
        lDetails = (BalanceAdjustmentRequestDetails)AbstractFactory.createObject(BalanceAdjustmentRequestDetails.class);
        // The task is stored as given, including Character.MAX_VALUE when no task was requested.
        lDetails.setTask(pTask);
        lDetails.setRequestBase(lCommonRequestBase);
        lDetails.setReason(pReason);
        lDetails.setRemark(pRemark);
        // Profile and service come from the element, so the request describes the same balance
        // that was validated above.
        lProfile = (Profile)pContractedProductElement.getProfileI();
        lDetails.setProfile(lProfile);
        lService = pContractedProductElement.getProductElementI().getProductElementTemplateI();
        lDetails.setService(lService);
        // value and unitOfMeasure form the normalised pair, while pUoM is kept as the display
        // unit. With a task set, pUoM here is the package's unit.
        lDetails.setValue(value);
        lDetails.setUnitOfMeasure(unitOfMeasure);
        lDetails.setDisplayUnitOfMeasurement(pUoM);
        lDetails.setPurpose(pPurpose);
        // A debit mode is recorded only when isDebitModeSupportedForPurpose allows it, which the
        // base implementation does for debit alone.
        if(isDebitModeSupportedForPurpose(pPurpose))
            lDetails.setDebitMode(pDebitMode);
        lDetails.setCurrency(pCurrency);
        lDetails.setApplicationId(CostControlSettings.getCMSApplicationId());
        // The prepaid transaction type is stored even when null, which is allowed for balances
        // that are not money wallets.
        lDetails.setFinancialTransaction(pPrepaidTransactionTypes);

        // Without a task, only these five purposes reach this point. The test therefore filters
        // only requests with a task, for example a transfer purpose, which then get no voucher,
        // pricing, validity or reset data.
        if ((pPurpose == CostControlSettings.REQUEST_PURPOSE_ADD_VALUE)||(pPurpose == CostControlSettings.REQUEST_PURPOSE_SUB_VALUE)||(pPurpose == CostControlSettings.REQUEST_PURPOSE_CREDIT)||
            (pPurpose == CostControlSettings.REQUEST_PURPOSE_DEBIT)||(pPurpose == CostControlSettings.REQUEST_PURPOSE_MODIFY)) {
            lDetails.setVoucherId(pVoucherId);
            lDetails.setVoucherAmount(pVoucherAmount);
            lDetails.setVoucherCurrency(pVoucherCurrency);
            lDetails.setVoucherType(pVoucherType);
            lDetails.setPricingAlternative(pPricAlt);
            lDetails.setValidFrom(pValidFrom);
            lDetails.setValidTo(pValidTo);
            lDetails.setNextResetDate(pNextReset);
        }
        // Voucher period fields and the LC update flag are stored for every purpose. The shorter
        // overloads supply Integer.MIN_VALUE and Character.MAX_VALUE for them.
        lDetails.setActivePeriod(pActivePeriod);
        lDetails.setActivePeriodType(pActivePeriodType);
        lDetails.setPassivePeriod(pPassivePeriod);
        lDetails.setPassivePeriodType(pPassivePeriodType);
        lDetails.setLcUpdateFlag(pTriggerLCFlag);
        lCommonRequest.setRequestDetails(lDetails);

        return lCommonRequest;
    }

    /**
     * Decides whether a purpose carries a debit mode into the request details; here only debit
     * does. Being protected and non-final, it can be overridden, and all three builders that set a
     * debit mode consult it.
     */
    protected boolean isDebitModeSupportedForPurpose(char pPurpose)
    {

        if (pPurpose == CostControlSettings.REQUEST_PURPOSE_DEBIT) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Builds a balance adjustment request for a contracted bundle. It checks contract state,
     * bundle status, the sign of the value, and unit and currency against all stored balance
     * values. It performs no purpose, debit mode, package, pending request or threshold checks,
     * and pIsPendingReqIgnored is not consulted. The bundled product id, the bundle's sequence
     * number and a termination date go into the details.
     */
    public CommonRequest generateBalanceAdjustmentRequest(ContractedBundle pContractedBundle,
                                                          BalanceAdjustmentReason pReason,
                                                          String pRemark,
                                                          double pValue,
                                                          UnitOfMeasure pUoM,
                                                          CurrencyI pCurrency,
                                                          char pPurpose, char pDebitMode,
                                                          PrepaidTransactionTypes pPrepaidTransactionTypes,
                                                          long pBundeledProductId,
                                                          boolean pIsPendingReqIgnored,
                                                          VoucherType pVoucherType,
                                                          String pVoucherId,
                                                          PricingAlternative pPricAlt,
                                                          Timestamp pValidFrom,
                                                          Timestamp pValidTo,
                                                          Timestamp pNextReset,
                                                          Timestamp pTerminationDate)
            throws ComponentException, ValidationException {
        CommonRequestBase               lCommonRequestBase;
        CommonRequest                   lCommonRequest;
        ExpressionBuilder               lExpressionBuilder;
        Expression                      lExpression;
        AbstractDomainObject            lAdo;
        OrgNode                         lOrgNode;
        Technology                      lTechnology;
        Network                         lNetwork;
        BalanceAdjustmentRequestDetails lDetails;
        Contract                        lContract;
        ProfileI                        lProfile;
        ProductElementTemplateI         lService;
        UnitOfMeasure                   unitOfMeasure = null;
        // Starts at zero here, unlike the element overload, so a request without a unit carries
        // value 0.
        double                          value         = 0;
        char                            lStatus;

        // The contract is taken from the bundle, and its holder, technology and network feed the
        // request below.
        lContract = pContractedBundle.getContract();

        if((lContract.getCurrentStatusI().getStateI() != ContractStatusI.Active) &&
                (lContract.getCurrentStatusI().getStateI() != ContractStatusI.Suspended)) {
            throw new ValidationException("CMS.CostControl.ContractNotActiveOrSuspended");
        }


        lStatus = pContractedBundle.getStatus();
        // Only a bundle whose status code is '2' is accepted; any other code is rejected as not
        // active.
        if (lStatus != '2') {
            throw new ValidationException("CMS.Contract.ContractedBundleIsNotActive");
        }


        if (pValue < 0.0 && !NullConversion.isNull(pValue)) {
            throw new ValidationException("CostControl.NoNegativeValueAllowed");
        }

        // A given unit is converted and normalised exactly as in the element overload, with the
        // same RC_UOM_INVALID error when a conversion is missing.
        if (pUoM != null) {

            value = pUoM.getConvertedValue(pValue);

            if (!pUoM.isInternalUoM()) {
                UnitOfMeasureConversion lConversion = pUoM.getConversionTo();


                if (lConversion == null) {
                    throw new ComponentException(RC_UOM_INVALID,new Object [] {pUoM.getDescriptionI()});
                }

                unitOfMeasure = lConversion.getUnitOfMeasureTo();
            }
            else {
                unitOfMeasure =pUoM;
            }
        }

        long lContractId = lContract.getIDI();
               
        long lProfileId = pContractedBundle.getProfileId();
        // The service code comes from the bundle itself, not from a product element template.
        long lServiceCode = pContractedBundle.getServiceCode();

        ArrayList<Long> lParam = new ArrayList<Long>(3);
        lParam.add(Long.valueOf(lContractId));
        lParam.add(Long.valueOf(lProfileId));
        lParam.add(Long.valueOf(lServiceCode));

        Vector<CostControlBalanceValue> lResult = AbstractFactory.readObjectsByQueryI(CostControlBalanceValue.class, "readBalanceValuesForService", lParam);
        boolean isValidUOM = false;
        CostControlBalanceValue lBalanceValue = null;
        // Unlike the other overloads, every stored value is searched for one in the normalised
        // unit, not only the first. The search is done only when a unit was given.
        if (pUoM != null) {
            for (Iterator<CostControlBalanceValue> lIterI = lResult.iterator(); lIterI.hasNext(); ) {
                lBalanceValue = lIterI.next();
                if (unitOfMeasure.getIDI() == lBalanceValue.getUnitOfMeasure().getIDI()) {
                    isValidUOM = true;
                    break;
                }
            }

            if (isValidUOM != true) {
                // After a failed search, lBalanceValue holds the last value examined, and its unit
                // is quoted in the message. When nothing is stored, the message carries only the
                // requested unit.
                if (lBalanceValue != null) {
                    UnitOfMeasure lBalanceUnitOfMeasure = lBalanceValue.getUnitOfMeasure(); 

                    throw new ValidationException("CostControl.UoMDoesNotMatchUoMOfBalance",
                                                  new Object[] { new Long(unitOfMeasure.getIDI()),
                                                                 unitOfMeasure.getShortDescriptionI(),
                                                                 new Long(lBalanceUnitOfMeasure.getIDI()),
                                                                 lBalanceUnitOfMeasure.getShortDescriptionI()});
                }
                else {
                    throw new ValidationException("CostControl.UoMDoesNotMatchUoMOfBalance",
                                                  new Object[] { new Long(unitOfMeasure.getIDI()),
                                                                 unitOfMeasure.getShortDescriptionI()});

                }
            }
        }

        boolean isValidCurr = false;
        // The currency loop needs at least one stored value. With an empty result it never runs
        // and the request is rejected, even when pCurrency is null. Example: a null currency with
        // two stored values matches at the first one and passes.
        for (Iterator<CostControlBalanceValue> lIterI = lResult.iterator(); lIterI.hasNext(); ) {
            lBalanceValue = lIterI.next();
            if (pCurrency == null) {
                    isValidCurr = true;
                    break;
            } else if (pCurrency.getIDI() == lBalanceValue.getCurrency().getIDI()) {
                    isValidCurr = true;
                    break;
            }
        }
        if (isValidCurr != true) {
            throw new ValidationException("CostControl.CurrencyDoesNotMatchCurrencyOfBalance");
     	}
        

        // generate commont request base
        lCommonRequestBase = (CommonRequestBase) AbstractFactory.createObject(CommonRequestBase.class);

        // generate commont request
        lCommonRequest = (CommonRequest)AbstractFactory.createObject(CommonRequest.class);
        lCommonRequest.setRequestBase(lCommonRequestBase);
        lCommonRequest.setStatus(CostControlSettings.CRH_STATUS_CRH);

        // get request action
        lExpressionBuilder = new ExpressionBuilder();
        lExpression        = lExpressionBuilder.get("_actionId").equal(CostControlSettings.getActionIdBalanceAdjustment());
        lAdo = AbstractFactory.readQueryObject(CommonRequestAction.class, lExpression);
        if (lAdo == null) {
            throw new ComponentException("CostControl.RequestActionNotFoundInDatabase",
                                         new Object[]{new Integer(CostControlSettings.getActionIdCreditTransfer())});

        }
        lCommonRequest.setAction((CommonRequestAction)lAdo);


        lCommonRequest.setContract(lContract);
        lOrgNode = (OrgNode)lContract.getContractHolderI();
        lCommonRequest.setOrgNode(lOrgNode);

        // get technology, network from contract -> all requests belong to the same contract
        // -> use same technology and network

        lTechnology = (Technology)lContract.getContractedCompositeProductI().getTechnologyI();
        lCommonRequest.setTechnology(lTechnology);

        lNetwork = (Network)(lContract.getContractedCompositeProductI().getNetworkI());
        lCommonRequest.setNetwork(lNetwork);

        //generate BA request details
        lDetails = (BalanceAdjustmentRequestDetails)AbstractFactory.createObject(BalanceAdjustmentRequestDetails.class);
        // The details mirror the element overload, except that profile and service come from the
        // bundle and the currency is set only when given.
        lDetails.setRequestBase(lCommonRequestBase);
        lDetails.setReason(pReason);
        lDetails.setRemark(pRemark);
        lProfile = pContractedBundle.getProfile();
        lDetails.setProfile(lProfile);
        lService = pContractedBundle.getProductElementTemplate();
        lDetails.setService(lService);
        lDetails.setValue(value);
        lDetails.setUnitOfMeasure(unitOfMeasure);
        lDetails.setDisplayUnitOfMeasurement(pUoM);
        // The debit mode is stored by the same rule as in the element overload, although the mode
        // itself is never validated here.
        if(isDebitModeSupportedForPurpose(pPurpose))
            lDetails.setDebitMode(pDebitMode);
        lDetails.setPurpose(pPurpose);
        if (pCurrency != null) {
            lDetails.setCurrency(pCurrency);
        }
        lDetails.setApplicationId(CostControlSettings.getCMSApplicationId());
        // The bundled product id comes from the caller, while the sequence number comes from the
        // bundle.
        lDetails.setBundledProductId(pBundeledProductId);
        lDetails.setSeqNo(pContractedBundle.getSeqNo());
        lDetails.setVoucherId(pVoucherId);
        lDetails.setVoucherType(pVoucherType);
        lDetails.setPricingAlternative(pPricAlt);
        lDetails.setValidFrom(pValidFrom);
        lDetails.setValidTo(pValidTo);
        lDetails.setNextResetDate(pNextReset);
        // Only this builder records a termination date.
        lDetails.setTerminationDate(pTerminationDate);
        lCommonRequest.setRequestDetails(lDetails);
        return lCommonRequest;
    }

    /**
     * Builds a credit transfer between two balances, either of which may be implicit. A side is
     * implicit when NullConversion does not report its sequence number as null. An implicit side
     * uses its contract and service parameters and never reads its element, which may therefore be
     * null; an explicit side never reads its contract parameter. Implicit sides skip the state,
     * package, pending and stored-value checks and are recorded with the default profile and their
     * sequence number.
     */
    public CommonRequest generateCreditTransferRequest(ContractedProductElement pSourceBalance,
                                                       long pSourceSeqno,
                                                       Contract pSourceContract,
                                                       NetworkService pSourceNetworkService,
                                                       ContractedProductElement pTargetBalance,
                                                       long pTargetSeqno, Contract pTargetContract,
                                                       NetworkService pTargetNetworkService,
                                                       double pValue, UnitOfMeasure pUoM, CurrencyI pCurrency,
                                                       String pRemark, BalanceAdjustmentReason pReason,
                                                       char pPurpose, PrepaidTransactionTypes pPrepaidTransactionTypes)
            throws ComponentException, ValidationException {
        boolean                         isSourceImplicitBalance;
        boolean                         isTargetImplicitBalance;
        CommonRequestBase               lCommonRequestBase;
        CommonRequest                   lCommonRequest;
        ExpressionBuilder               lExpressionBuilder;
        Expression                      lExpression;
        AbstractDomainObject            lAdo;
        OrgNode                         lSourceOrgNode;
        OrgNode                         lTargetOrgNode;
        FamilyAssignment                lSourceFamilyAssignment;
        FamilyAssignment                lTargetFamilyAssignment;
        Technology                      lTechnology;
        Network                         lNetwork;
        BalanceAdjustmentRequestDetails lDetails;
        Contract                        lSourceCustomerContract;
        Profile lSourceProfile;
        Profile lTargetProfile;
        Contract                        lTargetCustomerContract;
        Technology                      lTargetTechnology;
        NetworkServiceI                 lSourceNetworkService;
        NetworkServiceI                 lTargetNetworkService;
        CommonDomainAdministratorI      lCDAdmin;
        CostControlPackageI             lPackage;

        boolean                         isCreditTransferEnabled;
    
        // a balance given by a sequence number is an implicit balance
        isSourceImplicitBalance = !NullConversion.isNull(pSourceSeqno);
        isTargetImplicitBalance = !NullConversion.isNull(pTargetSeqno);

        // the purpose must match the prepaid transaction type
        if (pPrepaidTransactionTypes !=null)
        {
                // The purpose matching is the same as for adjustments, except that modify has no
                // special case and must equal the prepaid type's purpose exactly.
                if (pPurpose == CostControlSettings.REQUEST_PURPOSE_TRANSFER){
                    if (pPrepaidTransactionTypes.getPurpose() != CostControlSettings.REQUEST_PURPOSE_CREDIT ||
                        pPrepaidTransactionTypes.getBalanceAdjustment() !=  'T' ){
                    throw new ValidationException("CMS.CostControl.DifferentPurpose");}
                }
                else if (pPrepaidTransactionTypes.getPurpose() != pPurpose )
                {
                    throw new ValidationException("CMS.CostControl.DifferentPurpose");
                }
        }
        // A negative value is accepted only when NullConversion reports it as null.
        if (!NullConversion.isNull(pValue) && pValue < 0.0) {
            throw new ValidationException("CostControl.NoNegativeValueAllowed");
        }

        // Transfers do no conversion: a given unit must already be internal, and its id feeds the
        // threshold checks. Without a unit, lUoM stays Long.MIN_VALUE and no threshold is checked.
        long lUoM = Long.MIN_VALUE;
        if (!NullConversion.isNull(pUoM)) {
            if (pUoM.isInternalUoM() != true) {
                throw new ValidationException("CostControl.NotAnInternalUoM");
            }
            lUoM = pUoM.getIDI();
        }

        String lTransferModificationFunctionCode;
        short lMinModificationAmountFunctionCode;
        short lMaxModificationAmountFunctionCode;

        lTransferModificationFunctionCode =
            "CMBARQWT";

        lMinModificationAmountFunctionCode =
            ThresholdAmountFunctionsI.MinTransferRequestMonetaryBalances;

        lMaxModificationAmountFunctionCode =
            ThresholdAmountFunctionsI.MaxTransferRequestMonetaryBalances;

        long lCurrencyId = Long.MIN_VALUE;
        if (pCurrency != null) {
            lCurrencyId = pCurrency.getIDI();
        }

        // Thresholds use the transfer function codes for every purpose and compare the raw pValue.
        // The minimum is tested before the maximum, and both messages name the current user.
        if (!NullConversion.isNull(lUoM) && (lUoM != 0)) {
            lCDAdmin = AdministratorFactory.getInstance().getCommonDomainAdministrator();

            if(lCDAdmin.isUserThresholdAmountExceeded( false,
                               pValue,
                               lUoM,
                               lCurrencyId,
                               lTransferModificationFunctionCode,
                               lMinModificationAmountFunctionCode))    {
                throw new ValidationException ("CMS.CostControl.MinimumTransferAmountForUserExceeded" , new Object[]{ ServiceContext.getCurrent().getUser().getName()});
            }

            else if(lCDAdmin.isUserThresholdAmountExceeded( true,
                                pValue,
                                lUoM,
                                lCurrencyId,
                                lTransferModificationFunctionCode,
                                lMaxModificationAmountFunctionCode))    {
                throw new ValidationException ("CMS.CostControl.MaximumTransferAmountForUserExceeded" , new Object[]{ ServiceContext.getCurrent().getUser().getName()});
            }
        }

        // checks
         // we need a contracted product element instance for update
            if (!isSourceImplicitBalance && !pSourceBalance.isCloneForUpdate()) {
                // An explicit source gets an update clone only when it is not one already.
                pSourceBalance = (ContractedProductElement) pSourceBalance.getInstanceForUpdate();
            }

            // Each explicit side is cloned independently; an implicit side's element is never
            // touched.
            if (!isTargetImplicitBalance && !pTargetBalance.isCloneForUpdate()) {
                pTargetBalance = (ContractedProductElement) pTargetBalance.getInstanceForUpdate();
            }

        // contract holder
        if (isSourceImplicitBalance) {
            // For an implicit source, the holder comes from the passed contract; for an explicit
            // one, from the element's contract.
            lSourceOrgNode = (OrgNode) pSourceContract.getContractHolderI();
        } else {
            lSourceOrgNode = (OrgNode) pSourceBalance.getContractI().getContractHolderI();
        }

        if (isTargetImplicitBalance) {
            lTargetOrgNode = (OrgNode) pTargetContract.getContractHolderI();
        } else {
            lTargetOrgNode = (OrgNode) pTargetBalance.getContractI().getContractHolderI();
        }

        // Both holders need a current family assignment, because its family id is read below
        // without a null check.
        lSourceFamilyAssignment = lSourceOrgNode.getCurrentFamilyAssignment();
        lTargetFamilyAssignment = lTargetOrgNode.getCurrentFamilyAssignment();

        // A pending family change on either holder blocks the transfer, with the source checked
        // first and the holder id in the message.
        if (lSourceOrgNode.hasPendingAssignment()) {
            throw new ValidationException("CostControl.FamilyAssignmentIsPending",
                                          new Object[]{new Long(lSourceOrgNode.getIDI())});
        }

        if (lTargetOrgNode.hasPendingAssignment()) {
            throw new ValidationException("CostControl.FamilyAssignmentIsPending",
                                          new Object[]{new Long(lTargetOrgNode.getIDI())});
        }

        // Transfers are allowed only between holders whose current assignments carry the same
        // family id. Example: family ids 10 and 11 are refused even when both holders are active.
        if (lSourceFamilyAssignment.getFamilyId() != lTargetFamilyAssignment.getFamilyId()) {
            throw new ValidationException("CostControl.FamilyAssignmentsOfBalanceOwnersDoNotMatch");
        }

        int lStatus;

        // The state of an explicit side must be Active or Suspended. Contract states are not
        // checked in this builder.
        if (!isSourceImplicitBalance) {
            lStatus = pSourceBalance.getStateI();

            if ((lStatus != ContractedProductElementI.Active) &&
                (lStatus != ContractedProductElementI.Suspended)) {
                throw new ValidationException("CostControl.ServiceNotActiveOrSuspended",
                                              new Object[] { new Long(pSourceBalance.getContractId()),
                                                             new Long(pSourceBalance.getProductElementID()),
                                                             new Long(pSourceBalance.getProfileId())});
            }
        }

        if (!isTargetImplicitBalance) {
            lStatus = pTargetBalance.getStateI();

            if ((lStatus != ContractedProductElementI.Active) &&
                (lStatus != ContractedProductElementI.Suspended)) {
                throw new ValidationException("CostControl.ServiceNotActiveOrSuspended",
                                              new Object[] { new Long(pTargetBalance.getContractId()),
                                                             new Long(pTargetBalance.getProductElementID()),
                                                             new Long(pTargetBalance.getProfileId())});
            }
        }

        // The services start out as the parameters. On explicit sides they are replaced below by
        // the element's template, while implicit sides keep the passed service, which is later
        // stored as service or target service.
        lSourceNetworkService = pSourceNetworkService;
        lTargetNetworkService = pTargetNetworkService;

        // Add-value and sub-value refuse money wallet packages. Every other purpose requires each
        // explicit side's package to be creditable. Implicit sides are not checked.
        if ((pPurpose == CostControlSettings.REQUEST_PURPOSE_ADD_VALUE) || (pPurpose == CostControlSettings.REQUEST_PURPOSE_SUB_VALUE)) {

            if (!isSourceImplicitBalance) {
                lSourceNetworkService = (NetworkServiceI)pSourceBalance.getProductElementI().getProductElementTemplateI();

                lPackage =lSourceNetworkService.getCostControlPackageI();

                if (lPackage.isMoneyWalletI()) {
                    throw new ValidationException("CostControl.BalanceNotMoneyWallet",
                                                  new Object[] { new Long(pSourceBalance.getContractId()),
                                                                 new Long(pSourceBalance.getProductElementID()),
                                                                 new Long(pSourceBalance.getProfileId())});
                }
            }

            if (!isTargetImplicitBalance) {
                lTargetNetworkService = (NetworkServiceI)pTargetBalance.getProductElementI().getProductElementTemplateI();


                lPackage =lTargetNetworkService.getCostControlPackageI();

                if (lPackage.isMoneyWalletI()) {
                    throw new ValidationException("CostControl.BalanceNotMoneyWallet",
                                                  new Object[] { new Long(pTargetBalance.getContractId()),
                                                                 new Long(pTargetBalance.getProductElementID()),
                                                                 new Long(pTargetBalance.getProfileId())});
                }
            }
        }
        else {

            if (!isSourceImplicitBalance) {
                lSourceNetworkService = (NetworkServiceI)pSourceBalance.getProductElementI().getProductElementTemplateI();

                lPackage =lSourceNetworkService.getCostControlPackageI();

                if (!lPackage.isCreditableI()) {
                    throw new ValidationException("CostControl.BalanceNotCreditable",
                                                  new Object[] { new Long(pSourceBalance.getContractId()),
                                                                 new Long(pSourceBalance.getProductElementID()),
                                                                 new Long(pSourceBalance.getProfileId())});
                }
            }

            if (!isTargetImplicitBalance) {
                    lTargetNetworkService = (NetworkServiceI)pTargetBalance.getProductElementI().getProductElementTemplateI();

                    lPackage =lTargetNetworkService.getCostControlPackageI();

                    if (!lPackage.isCreditableI()) {
                        throw new ValidationException("CostControl.BalanceNotCreditable",
                                                      new Object[] { new Long(pTargetBalance.getContractId()),
                                                                     new Long(pTargetBalance.getProductElementID()),
                                                                     new Long(pTargetBalance.getProfileId())});
                    }
                }
        }
    	// A credit transfer must name a prepaid transaction type; for other purposes the type
    	// stays optional.
    	if ((pPurpose == CostControlSettings.REQUEST_PURPOSE_CREDIT) && pPrepaidTransactionTypes == null)
        {
            throw new ValidationException("CMS.CostControl.PrepaidTransactionTypeIsMandatory");
        }

        // without credit transfer, money wallet balances can only be transferred between money wallet balances
        isCreditTransferEnabled = SystemConfiguration.isCreditTransferEnabled();
        // With credit transfer disabled, two explicit balances must both be money wallet or both
        // not. For example, money wallet to a non-money-wallet balance is refused. Any pair with
        // an implicit side skips this check.
        if(!isCreditTransferEnabled){
            if (!isSourceImplicitBalance && !isTargetImplicitBalance &&
                    ((lSourceNetworkService.isMoneyWalletBalanceI() && !lTargetNetworkService.isMoneyWalletBalanceI()) ||
                        (!lSourceNetworkService.isMoneyWalletBalanceI() && lTargetNetworkService.isMoneyWalletBalanceI()))){
                    throw new ValidationException("CMS.CommonDomain.Parameter.BalanceTransferNotPossible");
            }
        }
         

        // The pending checks come after the services are resolved, because the message quotes the
        // service's short name.
        if (!isSourceImplicitBalance) {
            if (pSourceBalance.hasPendingBARequest()) {
                throw new ValidationException("CMS.CostControl.BalanceAdjustmentRequestExists",
                                              new Object[] { new Long(pSourceBalance.getContractId()),
                                                             ((Contract) pSourceBalance.getContractI()).getPublicKey(),
                                                             new Long(pSourceBalance.getProductElementID()),
                                                             lSourceNetworkService.getShortNameI(),
                                                             new Long(pSourceBalance.getProfileId())});
            }
        }

        if (!isTargetImplicitBalance) {
            if (pTargetBalance.hasPendingBARequest()) {
                throw new ValidationException("CMS.CostControl.BalanceAdjustmentRequestExists",
                                              new Object[] { new Long(pTargetBalance.getContractId()),
                                                             ((Contract) pTargetBalance.getContractI()).getPublicKey(),
                                                             new Long(pTargetBalance.getProductElementID()),
                                                             lTargetNetworkService.getShortNameI(),
                                                             new Long(pTargetBalance.getProfileId())});
            }
        }

        CostControlBalanceValue       lATargetBalanceValue;
        CostControlBalanceValue       lASourceBalanceValue;

        // Stored values are compared only when both sides are explicit, using the first value
        // returned for each side. Both must share a unit, and a given pUoM must equal the target's
        // unit exactly, since transfers accept internal units only.
        if (!isSourceImplicitBalance && !isTargetImplicitBalance) {
            long lContractId = pSourceBalance.getContractId();
            long lProfileId = pSourceBalance.getProfileId();
            long lServiceCode = lSourceNetworkService.getIDI();

            ArrayList<Long> lParam = new ArrayList<Long>(3);
            lParam.add(Long.valueOf(lContractId));
            lParam.add(Long.valueOf(lProfileId));
            lParam.add(Long.valueOf(lServiceCode));

            Vector<CostControlBalanceValue> lVector =AbstractFactory.readObjectsByQueryI(CostControlBalanceValue.class, "readBalanceValuesForService", lParam);
            lASourceBalanceValue =null;

            if (!lVector.isEmpty()) {
                lASourceBalanceValue = lVector.firstElement();
            }

            // The same parameter list is cleared and refilled, again as contract id, profile id
            // and service code, for the target query.
            lParam.clear();
            lContractId = pTargetBalance.getContractId();
            lProfileId = pTargetBalance.getProfileId();
            lServiceCode = lTargetNetworkService.getIDI();
            lParam.add(Long.valueOf(lContractId));
            lParam.add(Long.valueOf(lProfileId));
            lParam.add(Long.valueOf(lServiceCode));
            lVector =AbstractFactory.readObjectsByQueryI(CostControlBalanceValue.class, "readBalanceValuesForService", lParam);

            lATargetBalanceValue =null;

            if (!lVector.isEmpty()) {
                lATargetBalanceValue = lVector.firstElement();
            }

            // The units are compared only when both sides have a stored value; a side without one
            // passes.
            if ((lASourceBalanceValue != null) &&
                (lATargetBalanceValue != null) &&
                (lASourceBalanceValue.getUnitOfMeasure().getIDI() != lATargetBalanceValue.getUnitOfMeasure().getIDI())) {
                throw new ValidationException("CostControl.UoMOfBalancesDoNotMatch");
            }

            if (lATargetBalanceValue != null) {
                if (pUoM != null && pUoM.getIDI() != lATargetBalanceValue.getUnitOfMeasure().getIDI()) {
                    throw new ValidationException("CostControl.UoMDoesNotMatchUoMOfBalance",
                                                  new Object[] { new Long(pUoM.getIDI()),
                                                                 pUoM.getShortDescriptionI(),
                                                                 new Long(lATargetBalanceValue.getUnitOfMeasure().getIDI()),
                                                                 lATargetBalanceValue.getUnitOfMeasure().getShortDescriptionI()});
                }
            }
        }

        // generate commont request base
        lCommonRequestBase = (CommonRequestBase)AbstractFactory.createObject(CommonRequestBase.class);

        // generate commont request
        lCommonRequest = (CommonRequest)AbstractFactory.createObject(CommonRequest.class);
        lCommonRequest.setRequestBase(lCommonRequestBase);
        lCommonRequest.setStatus(CostControlSettings.CRH_STATUS_CRH);

        // get request action
        lExpressionBuilder = new ExpressionBuilder();
        // Transfers look up the credit transfer action instead of the balance adjustment action.
        lExpression = lExpressionBuilder.get("_actionId").equal(CostControlSettings.getActionIdCreditTransfer());
        lAdo = AbstractFactory.readQueryObject(CommonRequestAction.class, lExpression);

        if (lAdo == null) {
            throw new ComponentException("CostControl.RequestActionNotFoundInDatabase",
                                         new Object[] { new Integer(CostControlSettings.getActionIdCreditTransfer()) });
        }

        lCommonRequest.setAction((CommonRequestAction)lAdo);

        // source contract
        if (isSourceImplicitBalance) {
            // The request belongs to the source side, whose contract, holder, technology and
            // network it carries; all target data goes into the details.
            lSourceCustomerContract = pSourceContract;
        } else {
            lSourceCustomerContract = pSourceBalance.getCustomerContract();
        }

        lCommonRequest.setContract(lSourceCustomerContract);
        lCommonRequest.setOrgNode(lSourceOrgNode);

        // get technology, network from contract -> all requests belong to the same contract
        // -> use same technology and network
        lTechnology = (Technology)lSourceCustomerContract.getContractedCompositeProductI().getTechnologyI();
        lCommonRequest.setTechnology(lTechnology);
        lNetwork = (Network)(lSourceCustomerContract.getContractedCompositeProductI().getNetworkI());
        lCommonRequest.setNetwork(lNetwork);

        //generate BA request details
        lDetails = (BalanceAdjustmentRequestDetails)AbstractFactory.createObject(BalanceAdjustmentRequestDetails.class);
        lDetails.setRequestBase(lCommonRequestBase);

        // source balance, source contract; implicit balances use the default profile
        Profile defaultProfile = (Profile) TopologyAdministrator.getInstance().getDefaultProfileI();
        if (isSourceImplicitBalance) {
            lSourceProfile = defaultProfile;
            // The source sequence number is written only for an implicit source; an explicit
            // source is identified by its profile and service.
            lDetails.setSeqNo(pSourceSeqno);
        } else {
            lSourceProfile = (Profile)pSourceBalance.getProfileI();
        }
        lDetails.setProfile(lSourceProfile);

        lDetails.setService(lSourceNetworkService);

        // target balance, target contract
        if (isTargetImplicitBalance) {
            lTargetCustomerContract = pTargetContract;
            // Likewise, the target sequence number is written only for an implicit target.
            lDetails.setTargetSeqNo(pTargetSeqno);
        }
        else {
               lTargetCustomerContract = pTargetBalance.getCustomerContract();
           }

        lDetails.setTargetContract(lTargetCustomerContract);
        // The target customer is the holder of the target contract, cast to OrgNode in the same
        // way as the source holder.
        lDetails.setTargetCustomer((OrgNode)lTargetCustomerContract.getContractHolderI());

        if (isTargetImplicitBalance) {
            lTargetProfile = defaultProfile;
        }
        else
           lTargetProfile = (Profile)pTargetBalance.getProfileI();

        lDetails.setTargetProfile(lTargetProfile);
        lDetails.setTargetService(lTargetNetworkService);

        // Target technology is stored separately, because the request's own technology is taken
        // from the source contract.
        lTargetTechnology = (Technology)lTargetCustomerContract.getContractedCompositeProductI().getTechnologyI();

        lDetails.setTargetTechnology(lTargetTechnology);
        // Value and unit are stored as given, with no conversion and no display unit.
        lDetails.setValue(pValue);
        lDetails.setUnitOfMeasure(pUoM);

        // Currency is set only when given, and is otherwise left at whatever default the details
        // have.
        if (pCurrency != null) {
            lDetails.setCurrency(pCurrency);
        }

        lDetails.setRemark(pRemark);
        lDetails.setReason(pReason);
        lDetails.setApplicationId(CostControlSettings.getCMSApplicationId());
        lDetails.setPurpose(pPurpose);
        lDetails.setFinancialTransaction(pPrepaidTransactionTypes);

        return lCommonRequest;
    }

    /**
     * Builds a credit transfer between two contracted product elements. It runs the same checks as
     * the overload with sequence numbers, with both sides treated as explicit: both elements are
     * cloned for update, both must be Active or Suspended, both packages are checked, and the
     * stored balance values of both sides are always compared.
     */
    public CommonRequest generateCreditTransferRequest(ContractedProductElement pSourceBalance,
                                                       ContractedProductElement pTargetBalance,
                                                       double pValue, UnitOfMeasure pUoM, CurrencyI pCurrency,
                                                       String pRemark, BalanceAdjustmentReason pReason,
                                                       char pPurpose, PrepaidTransactionTypes pPrepaidTransactionTypes)
                          throws ComponentException, ValidationException {
        CommonRequestBase               lCommonRequestBase;
        CommonRequest                   lCommonRequest;
        ExpressionBuilder               lExpressionBuilder;
        Expression                      lExpression;
        AbstractDomainObject            lAdo;
        OrgNode                         lSourceOrgNode;
        OrgNode                         lTargetOrgNode;
        FamilyAssignment                lSourceFamilyAssignment;
        FamilyAssignment                lTargetFamilyAssignment;
        Technology                      lTechnology;
        Network                         lNetwork;
        BalanceAdjustmentRequestDetails lDetails;
        Contract                        lSourceCustomerContract;
        Profile                         lSourceProfile;
        Contract                        lTargetCustomerContract;
        Profile                         lTargetProfile;
        Technology                      lTargetTechnology;
        NetworkServiceI                 lSourceNetworkService;
        NetworkServiceI                 lTargetNetworkService;
        CommonDomainAdministratorI      lCDAdmin;
        long                            lUoM;

        CostControlPackageI             lPackage;
        boolean                         isCreditTransferEnabled;

        // the purpose must match the prepaid transaction type
        if (pPrepaidTransactionTypes !=null)
        {
                // Modify has no special case here either, so only transfer is mapped onto a credit
                // type whose balance adjustment flag is 'T'.
                if (pPurpose == CostControlSettings.REQUEST_PURPOSE_TRANSFER){
                    if (pPrepaidTransactionTypes.getPurpose() != CostControlSettings.REQUEST_PURPOSE_CREDIT ||
                        pPrepaidTransactionTypes.getBalanceAdjustment() !=  'T' ){
                    throw new ValidationException("CMS.CostControl.DifferentPurpose");}
                }
                else if (pPrepaidTransactionTypes.getPurpose() != pPurpose )
                {
                    throw new ValidationException("CMS.CostControl.DifferentPurpose");
                }
        }

        if (!NullConversion.isNull(pValue) && pValue < 0.0) {
            throw new ValidationException("CostControl.NoNegativeValueAllowed");
        }

        // A unit must be internal, since transfers do no conversion. When it is absent, no
        // threshold check runs.
        lUoM = Long.MIN_VALUE;
        if (!NullConversion.isNull(pUoM)) {
            if (pUoM.isInternalUoM() != true) {
                throw new ValidationException("CostControl.NotAnInternalUoM");
            }
            lUoM = pUoM.getIDI();
        }

        String lTransferModificationFunctionCode;
        short lMinModificationAmountFunctionCode;
        short lMaxModificationAmountFunctionCode;

        lTransferModificationFunctionCode =
            "CMBARQWT";

        lMinModificationAmountFunctionCode =
            ThresholdAmountFunctionsI.MinTransferRequestMonetaryBalances;

        lMaxModificationAmountFunctionCode =
            ThresholdAmountFunctionsI.MaxTransferRequestMonetaryBalances;


        long lCurrencyId = Long.MIN_VALUE;
        if(pCurrency != null) {
            lCurrencyId = pCurrency.getIDI();
        }

        // Thresholds apply only with a unit id that is neither null nor zero, using the transfer
        // codes and the raw value.
        if(!NullConversion.isNull(lUoM) && (lUoM != 0)) {

            lCDAdmin = AdministratorFactory.getInstance().getCommonDomainAdministrator();

            if(lCDAdmin.isUserThresholdAmountExceeded( false,
                               pValue,
                               lUoM,
                               lCurrencyId,
                               lTransferModificationFunctionCode,
                               lMinModificationAmountFunctionCode))    {
                throw new ValidationException ("CMS.CostControl.MinimumTransferAmountForUserExceeded" , new Object[]{ ServiceContext.getCurrent().getUser().getName()});
            }
            else if(lCDAdmin.isUserThresholdAmountExceeded( true,
                                pValue,
                                lUoM,
                                lCurrencyId,
                                lTransferModificationFunctionCode,
                                lMaxModificationAmountFunctionCode))    {
                throw new ValidationException ("CMS.CostControl.MaximumTransferAmountForUserExceeded" , new Object[]{ ServiceContext.getCurrent().getUser().getName()});
            }
        }


        // CHECKS
        // we need a contracted product element instance for update
        if (!pSourceBalance.isCloneForUpdate()) {
            // Both elements are cloned when needed, so all later reads use update instances.
            pSourceBalance = (ContractedProductElement)pSourceBalance.getInstanceForUpdate();
        }
        if (!pTargetBalance.isCloneForUpdate()) {
            pTargetBalance = (ContractedProductElement)pTargetBalance.getInstanceForUpdate();
        }

        // contract holder
        lSourceOrgNode = (OrgNode)pSourceBalance.getContractI().getContractHolderI();
        lTargetOrgNode = (OrgNode)pTargetBalance.getContractI().getContractHolderI();

        lSourceFamilyAssignment = lSourceOrgNode.getCurrentFamilyAssignment();
        lTargetFamilyAssignment = lTargetOrgNode.getCurrentFamilyAssignment();

      if (lSourceOrgNode.hasPendingAssignment()) {
            throw new ValidationException("CostControl.FamilyAssignmentIsPending",
                                          new Object[] { new Long(lSourceOrgNode.getIDI()) });
        }

        if (lTargetOrgNode.hasPendingAssignment()) {
            throw new ValidationException("CostControl.FamilyAssignmentIsPending",
                                          new Object[] { new Long(lTargetOrgNode.getIDI()) });
        }

        // Both holders must have a current assignment, and the assignments must carry the same
        // family id.
        if (lSourceFamilyAssignment.getFamilyId() != lTargetFamilyAssignment.getFamilyId()) {
            throw new ValidationException("CostControl.FamilyAssignmentsOfBalanceOwnersDoNotMatch");
        }

        int lStatus;

        lStatus = pSourceBalance.getStateI();
        if ((lStatus != ContractedProductElementI.Active) &&
            (lStatus != ContractedProductElementI.Suspended)) {
            throw new ValidationException("CostControl.ServiceNotActiveOrSuspended",
                                          new Object[] { new Long(pSourceBalance.getContractId()),
                                                         new Long(pSourceBalance.getProductElementID()),
                                                         new Long(pSourceBalance.getProfileId())});
        }

        lStatus = pTargetBalance.getStateI();
        if ((lStatus != ContractedProductElementI.Active) &&
            (lStatus != ContractedProductElementI.Suspended)) {
            throw new ValidationException("CostControl.ServiceNotActiveOrSuspended",
                                          new Object[] { new Long(pTargetBalance.getContractId()),
                                                         new Long(pTargetBalance.getProductElementID()),
                                                         new Long(pTargetBalance.getProfileId())});
        }

        // Both services are set in either branch below from each element's template, so they are
        // never null when the money wallet check runs.
        lSourceNetworkService = null;
        lTargetNetworkService = null;

        // Add-value and sub-value refuse money wallet packages on both sides; every other purpose
        // needs both packages to be creditable.
        if ((pPurpose == CostControlSettings.REQUEST_PURPOSE_ADD_VALUE) || (pPurpose == CostControlSettings.REQUEST_PURPOSE_SUB_VALUE)) {

                lSourceNetworkService = (NetworkServiceI)pSourceBalance.getProductElementI().getProductElementTemplateI();

                lPackage =lSourceNetworkService.getCostControlPackageI();

                if (lPackage.isMoneyWalletI()) {
                    throw new ValidationException("CostControl.BalanceNotMoneyWallet",
                                                  new Object[] { new Long(pSourceBalance.getContractId()),
                                                                 new Long(pSourceBalance.getProductElementID()),
                                                                 new Long(pSourceBalance.getProfileId())});
                }

                lTargetNetworkService = (NetworkServiceI)pTargetBalance.getProductElementI().getProductElementTemplateI();

                lPackage =lTargetNetworkService.getCostControlPackageI();

                if (lPackage.isMoneyWalletI()) {
                    throw new ValidationException("CostControl.BalanceNotMoneyWallet",
                                                  new Object[] { new Long(pTargetBalance.getContractId()),
                                                                 new Long(pTargetBalance.getProductElementID()),
                                                                 new Long(pTargetBalance.getProfileId())});
                }
        }
        else {

                lSourceNetworkService = (NetworkServiceI)pSourceBalance.getProductElementI().getProductElementTemplateI();

                lPackage =lSourceNetworkService.getCostControlPackageI();

                if (!lPackage.isCreditableI()) {
                    throw new ValidationException("CostControl.BalanceNotCreditable",
                                                  new Object[] { new Long(pSourceBalance.getContractId()),
                                                                 new Long(pSourceBalance.getProductElementID()),
                                                                 new Long(pSourceBalance.getProfileId())});
                }

                lTargetNetworkService = (NetworkServiceI)pTargetBalance.getProductElementI().getProductElementTemplateI();

                lPackage =lTargetNetworkService.getCostControlPackageI();

                if (!lPackage.isCreditableI()) {
                    throw new ValidationException("CostControl.BalanceNotCreditable",
                                                  new Object[] { new Long(pTargetBalance.getContractId()),
                                                                 new Long(pTargetBalance.getProductElementID()),
                                                                 new Long(pTargetBalance.getProfileId())});
                }
        }
    	  if ((pPurpose == CostControlSettings.REQUEST_PURPOSE_CREDIT) && pPrepaidTransactionTypes == null)
        {
            throw new ValidationException("CMS.CostControl.PrepaidTransactionTypeIsMandatory");
        }
      
        isCreditTransferEnabled = SystemConfiguration.isCreditTransferEnabled();
                
        // With credit transfer disabled, exactly one money wallet side makes the transfer
        // impossible; two money wallets or two non-money wallets pass.
        if(!isCreditTransferEnabled){
            if ((lSourceNetworkService.isMoneyWalletBalanceI() && !lTargetNetworkService.isMoneyWalletBalanceI()) ||
                (!lSourceNetworkService.isMoneyWalletBalanceI() && lTargetNetworkService.isMoneyWalletBalanceI())) {
                throw new ValidationException("CMS.CommonDomain.Parameter.BalanceTransferNotPossible");
           }
        }

            // Pending requests on either element block the transfer, source first.
            if (pSourceBalance.hasPendingBARequest()) {
                throw new ValidationException("CMS.CostControl.BalanceAdjustmentRequestExists",
                                              new Object[] { new Long(pSourceBalance.getContractId()),
                                                             ((Contract) pSourceBalance.getContractI()).getPublicKey(),
                                                             new Long(pSourceBalance.getProductElementID()),
                                                             lSourceNetworkService.getShortNameI(),
                                                             new Long(pSourceBalance.getProfileId())});
            }

            if (pTargetBalance.hasPendingBARequest()) {
                throw new ValidationException("CMS.CostControl.BalanceAdjustmentRequestExists",
                                              new Object[] { new Long(pTargetBalance.getContractId()),
                                                             ((Contract)pTargetBalance.getContractI()).getPublicKey(),
                                                             new Long(pTargetBalance.getProductElementID()),
                                                             lTargetNetworkService.getShortNameI(),
                                                             new Long(pTargetBalance.getProfileId())});
            }



        CostControlBalanceValue       lATargetBalanceValue;
        CostControlBalanceValue       lASourceBalanceValue;

        // The first stored value on each side is read through the same named query, source before
        // target.
        long lContractId = pSourceBalance.getContractId();
        long lProfileId = pSourceBalance.getProfileId();
        long lServiceCode = lSourceNetworkService.getIDI();

        ArrayList<Long> lParam = new ArrayList<Long>(3);
        lParam.add(Long.valueOf(lContractId));
        lParam.add(Long.valueOf(lProfileId));
        lParam.add(Long.valueOf(lServiceCode));

        Vector<CostControlBalanceValue> lVector = AbstractFactory.readObjectsByQueryI(CostControlBalanceValue.class, "readBalanceValuesForService", lParam);
        lASourceBalanceValue = null;
        if (!lVector.isEmpty()) {
            lASourceBalanceValue = lVector.firstElement();
        }

        lParam.clear();
        lContractId = pTargetBalance.getContractId();
        lProfileId = pTargetBalance.getProfileId();
        lServiceCode = lTargetNetworkService.getIDI();
        lParam.add(Long.valueOf(lContractId));
        lParam.add(Long.valueOf(lProfileId));
        lParam.add(Long.valueOf(lServiceCode));
        lVector = AbstractFactory.readObjectsByQueryI(CostControlBalanceValue.class, "readBalanceValuesForService", lParam);

        lATargetBalanceValue = null;
        if (!lVector.isEmpty()) {
            lATargetBalanceValue = lVector.firstElement();
        }

        // Units must match between the sides when both have stored values, and a given pUoM must
        // equal the target's unit.
        if ((lASourceBalanceValue != null) &&
            (lATargetBalanceValue != null) &&
            (lASourceBalanceValue.getUnitOfMeasure().getIDI() != lATargetBalanceValue.getUnitOfMeasure().getIDI())) {
            throw new ValidationException("CostControl.UoMOfBalancesDoNotMatch");
        }

        if (lATargetBalanceValue != null) {
            if (pUoM != null && pUoM.getIDI() != lATargetBalanceValue.getUnitOfMeasure().getIDI()) {
                throw new ValidationException("CostControl.UoMDoesNotMatchUoMOfBalance",
                                              new Object[] { new Long(pUoM.getIDI()),
                                                             pUoM.getShortDescriptionI(),
                                                             new Long(lATargetBalanceValue.getUnitOfMeasure().getIDI()),
                                                             lATargetBalanceValue.getUnitOfMeasure().getShortDescriptionI()});
            }
        }


        // generate commont request base
        lCommonRequestBase = (CommonRequestBase) AbstractFactory.createObject(CommonRequestBase.class);
        // generate commont request
        lCommonRequest = (CommonRequest)AbstractFactory.createObject(CommonRequest.class);
        lCommonRequest.setRequestBase(lCommonRequestBase);
        lCommonRequest.setStatus(CostControlSettings.CRH_STATUS_CRH);

        // get request action
        lExpressionBuilder = new ExpressionBuilder();
        // The request uses the credit transfer action.
        lExpression = lExpressionBuilder.get("_actionId").equal(CostControlSettings.getActionIdCreditTransfer());
        lAdo = AbstractFactory.readQueryObject(CommonRequestAction.class, lExpression);

        if (lAdo == null) {
            throw new ComponentException("CostControl.RequestActionNotFoundInDatabase",
                                         new Object[] { new Integer(CostControlSettings.getActionIdCreditTransfer()) });
        }

        lCommonRequest.setAction((CommonRequestAction)lAdo);

        // source contract
        lSourceCustomerContract = pSourceBalance.getCustomerContract();
        lCommonRequest.setContract(lSourceCustomerContract);
        lCommonRequest.setOrgNode(lSourceOrgNode);

        // get technology, network from contract -> all requests belong to the same contract
        // -> use same technology and network
        lTechnology = (Technology)lSourceCustomerContract.getContractedCompositeProductI().getTechnologyI();
        lCommonRequest.setTechnology(lTechnology);
        lNetwork = (Network)(lSourceCustomerContract.getContractedCompositeProductI().getNetworkI());
        lCommonRequest.setNetwork(lNetwork);

        //generate BA request details
        lDetails = (BalanceAdjustmentRequestDetails)AbstractFactory.createObject(BalanceAdjustmentRequestDetails.class);
        lDetails.setRequestBase(lCommonRequestBase);

        // source balance, source contract
        lSourceProfile = (Profile)pSourceBalance.getProfileI();
        lDetails.setProfile(lSourceProfile);
        lDetails.setService(lSourceNetworkService);

        // target balance, target contract
        lTargetCustomerContract = pTargetBalance.getCustomerContract();
        lDetails.setTargetContract(lTargetCustomerContract);
        lDetails.setTargetCustomer((OrgNode)lTargetCustomerContract.getContractHolderI());
        lTargetProfile = (Profile)pTargetBalance.getProfileI();
        lDetails.setTargetProfile(lTargetProfile);
        lDetails.setTargetService(lTargetNetworkService);

        // Target technology is read from the target element's contract, separately from the source
        // technology on the request.
        lTargetTechnology = (Technology)pTargetBalance.getCustomerContract().getContractedCompositeProductI().getTechnologyI();

        lDetails.setTargetTechnology(lTargetTechnology);
        lDetails.setValue(pValue);
        lDetails.setUnitOfMeasure(pUoM);

        if (pCurrency != null) {
            lDetails.setCurrency(pCurrency);
        }

        lDetails.setRemark(pRemark);
        lDetails.setReason(pReason);
        lDetails.setApplicationId(CostControlSettings.getCMSApplicationId());
        lDetails.setPurpose(pPurpose);
        lDetails.setFinancialTransaction(pPrepaidTransactionTypes);

        return lCommonRequest;
    }

     /**
      * Proposes a default family for a party type and bill cycle. On every call it creates the
      * selector class named in the cost control settings through AbstractFactory and returns
      * whatever that selector proposes.
      */
     public Family getProposedDefaultFamily(long pPartyTypeId, String billCycleId) throws ComponentException {
        // read selector class name from the cost control settings
        String selectorClassName = CostControlSettings.getFamilySelectorImplClassName();
    
        // create family selector instance
        AbstractDomainObject ado =AbstractFactory.createObject(selectorClassName);
        FamilySelector familySelector = null;
        // A configured class that is not a FamilySelector is reported as a ComponentException
        // carrying the class name and the cast error text.
        try {
            familySelector = (FamilySelector) ado;
        }
        catch (ClassCastException e) {
            throw new ComponentException("FUNC_FRMWK_CMN.id0006", e, new Object[]{selectorClassName, e.toString()});
        }

        // get proposed family
        String partyTypeShortName = "";
        // When NullConversion reports the party type id as null, the selector receives the initial
        // short name. Otherwise the party type is loaded by primary key and its short name is
        // passed on.
        if (!NullConversion.isNull(pPartyTypeId)){
            PartyType partyType = (PartyType)AbstractFactory.getObjectFromID(PartyType.class,
                                                new Serializable[] {Long.valueOf(pPartyTypeId)});
            partyTypeShortName = partyType.getShname();
        }
        // The bill cycle id is forwarded unchanged, and any null handling is left to the selector.
        return familySelector.getProposedFamily(partyTypeShortName, billCycleId);
    }

    /**
     * Proposes a family group for a party type through the group selector class named in the
     * settings. It mirrors getProposedDefaultFamily without the bill cycle.
     */
    public FamilyGroup getProposedFamilyGroup(long pPartyTypeId) throws ComponentException {
        // read selector class name from the cost control settings
        String selectorClassName = CostControlSettings.getFamilyGroupSelectorImplClassName();
    
        // create family group selector instance
        AbstractDomainObject ado =AbstractFactory.createObject(selectorClassName);
        FamilyGroupSelector familyGroupSelector = null;
        try {
            // A configured class of the wrong type is reported with the same error code as in the
            // family selector.
            familyGroupSelector = (FamilyGroupSelector) ado;
        }
        catch (ClassCastException e) {
            throw new ComponentException("FUNC_FRMWK_CMN.id0006", e, new Object[]{selectorClassName, e.toString()});
        }

        // get proposed family group
        String partyTypeShortName = "";
        // The party type is loaded only when its id is not null according to NullConversion.
        if (!NullConversion.isNull(pPartyTypeId)){
            PartyType partyType = (PartyType)AbstractFactory.getObjectFromID(PartyType.class,
                                                new Serializable[] {Long.valueOf(pPartyTypeId)});
            partyTypeShortName = partyType.getShname();
        }
        return familyGroupSelector.getProposedFamilyGroup(partyTypeShortName);
    }
    
     /**
      * Balance adjustment for a balance given by profile, template and contract instead of a
      * contracted product element. The checks follow the element overload in the same order but
      * without an update clone or element state check, and error arguments use the contract,
      * template and profile ids. The purchase sequence number is stored only when not null. No
      * voucher amount, voucher currency, period fields or LC flag are set.
      */
     public CommonRequest generateBalanceAdjustmentRequest(Profile pProfile,
                                                         ProductElementTemplate pProdElemTempl,
                                                         Contract pContract,
                                                         BalanceAdjustmentReason pReason,
                                                         String pRemark,
                                                         double pValue,
                                                         UnitOfMeasure pUoM,
                                                         CurrencyI pCurrency,
                                                         char pPurpose, char pDebitMode,
                                                         PrepaidTransactionTypes pPrepaidTransactionTypes,
                                                         boolean pIsPendingReqIgnored,
                                                         char pTask,
                                                         VoucherType pVoucherType,
                                                         String pVoucherId,
                                                         PricingAlternative pPricAlt,
                                                         Timestamp pValidFrom,
                                                         Timestamp pValidTo,
                                                         Timestamp pNextReset,
                                                         long pPurchaseSeqNo
                                                         )
            throws ComponentException, ValidationException {
        CommonRequestBase               lCommonRequestBase;
        CommonRequest                   lCommonRequest;
        ExpressionBuilder               lExpressionBuilder;
        Expression                      lExpression;
        AbstractDomainObject            lAdo;
        OrgNode                         lOrgNode;
        Technology                      lTechnology;
        Network                         lNetwork;
        BalanceAdjustmentRequestDetails lDetails;
        Profile                         lProfile;
        ProductElementTemplateI         lService;
        NetworkServiceI                 lNetworkService;
        CommonDomainAdministratorI      lCDAdmin;
        UnitOfMeasure                   unitOfMeasure = null;
        double                          value         = -Double.MAX_VALUE;
        CostControlPackageI             lPackage;
        CostControlBalanceValue         lBalanceValue;
        Vector<CostControlBalanceValue> lResult;

        lCDAdmin = AdministratorFactory.getInstance().getCommonDomainAdministrator();
        // The contract passed in must be Active or Suspended, checked before anything else.
        if((pContract.getCurrentStatusI().getStateI() != ContractStatusI.Active) &&
                (pContract.getCurrentStatusI().getStateI() != ContractStatusI.Suspended)) {
            throw new ValidationException("CMS.CostControl.ContractNotActiveOrSuspended");
        }

        // the purpose must match the prepaid transaction type
        if (pPrepaidTransactionTypes !=null)
        {

                // The same purpose matching as the element overload: transfer and modify map onto
                // credit prepaid types.
                if (pPurpose == CostControlSettings.REQUEST_PURPOSE_TRANSFER){
                    if (pPrepaidTransactionTypes.getPurpose() != CostControlSettings.REQUEST_PURPOSE_CREDIT ||
                        pPrepaidTransactionTypes.getBalanceAdjustment() !=  'T' ){
                    throw new ValidationException("CMS.CostControl.DifferentPurpose");}
                }
                else if (pPurpose == CostControlSettings.REQUEST_PURPOSE_MODIFY){
                    if (pPrepaidTransactionTypes.getPurpose() != CostControlSettings.REQUEST_PURPOSE_CREDIT ){
                    throw new ValidationException("CMS.CostControl.DifferentPurpose");}
                }
                else if (pPrepaidTransactionTypes.getPurpose() != pPurpose )
                {
                    throw new ValidationException("CMS.CostControl.DifferentPurpose");
                }
        }
        // The template is cast to a network service, so any other template type fails with a
        // ClassCastException.
        lNetworkService = (NetworkServiceI)pProdElemTempl;
        lPackage        = lNetworkService.getCostControlPackageI();
        
        if (lPackage == null) {
            throw new ValidationException("CMS.RC6861", new Object[] {lNetworkService.getNameI()});
        }
        // Money wallet balances must come with a prepaid transaction type.
        if(pPrepaidTransactionTypes == null && lNetworkService.isMoneyWalletBalanceI()){
            throw new ValidationException("CMS.CostControl.PrepaidTransactionTypeIsMandatory");
        }
        // Add-value and sub-value refuse money wallet packages; every other purpose needs a
        // creditable package.
        if ((pPurpose == CostControlSettings.REQUEST_PURPOSE_ADD_VALUE)
            ||(pPurpose == CostControlSettings.REQUEST_PURPOSE_SUB_VALUE)) {
            if(lPackage.isMoneyWalletI()) {
                throw new ValidationException("Contract.BalanceNotMoneyWallet",
                                                new Object[] { new Long(pContract.getIDI()),
                                                                new Long(pProdElemTempl.getIDI()),
                                                                new Long(pProfile.getIDI())});

            }
        } else {
            if(!lPackage.isCreditableI()) {
                    throw new ValidationException("CostControl.BalanceNotCreditable",
                                                  new Object[] { new Long(pContract.getIDI()),
                                                                  new Long(pProdElemTempl.getIDI()),
                                                                  new Long(pProfile.getIDI())});
                }
            }
        
        if (pValue < 0.0 && !NullConversion.isNull(pValue)) {
            throw new ValidationException("CostControl.NoNegativeValueAllowed");
        }


        // As in the element overload, the purpose selection and threshold checks below belong to
        // this no-task branch. With a task they are skipped, and currency and unit come from the
        // package.
        if (pTask == Character.MAX_VALUE) {

            if (!NullConversion.isNull(pUoM)) {

                // The value is converted with the caller's unit, and a non-internal unit is mapped
                // to the target of its conversion.
                value = pUoM.getConvertedValue(pValue);

                if (!pUoM.isInternalUoM()) {
                    UnitOfMeasureConversion lConversion = pUoM.getConversionTo();

                    if (lConversion == null) {
                        throw new ComponentException(RC_UOM_INVALID,new Object [] {pUoM.getDescriptionI()});
                    }
                    unitOfMeasure = lConversion.getUnitOfMeasureTo();
                }
                else {
                    unitOfMeasure =pUoM;
                }
            }

            // Stored values are looked up by contract, profile and template ids, the same keys the
            // element overload derives from its element.
            long lParentId  = pContract.getIDI();
            long lProfileId = pProfile.getIDI();
            long lServiceId = pProdElemTempl.getIDI();

            ArrayList<Long> lParam = new ArrayList<Long>(3);
            lParam.add(Long.valueOf(lParentId));
            lParam.add(Long.valueOf(lProfileId));
            lParam.add(Long.valueOf(lServiceId));

            lResult = AbstractFactory.readObjectsByQueryI(CostControlBalanceValue.class,
                                                                "readBalanceValuesForService", lParam);
            if (!lResult.isEmpty()) {
                lBalanceValue = lResult.firstElement();
                // Only the first stored value is compared, against the normalised unit and, when
                // given, the currency.
                if (unitOfMeasure != null && unitOfMeasure.getIDI() != lBalanceValue.getUnitOfMeasure().getIDI()) {
                    throw new ValidationException("CostControl.UoMDoesNotMatchUoMOfBalance",
                                                  new Object[] { new Long(unitOfMeasure.getIDI()),
                                                                unitOfMeasure.getShortDescriptionI(),
                                                                new Long(lBalanceValue.getUnitOfMeasure().getIDI()),
                                                                lBalanceValue.getUnitOfMeasure().getShortDescriptionI()});
                }

                if ((pCurrency != null) && (pCurrency.getIDI() != lBalanceValue.getCurrency().getIDI())) {
                            throw new ValidationException("CostControl.CurrencyDoesNotMatchCurrencyOfBalance");
                           }

            }


        String lModificationFunctionCode;
        short  lMinModificationAmountFunctionCode;
        short  lMaxModificationAmountFunctionCode;
        boolean lIsValidDebitMode = false;

        // Debit refuses the unlimited mode and any mode missing from the debit mode domain, then
        // selects the debit codes.
        if (pPurpose == CostControlSettings.REQUEST_PURPOSE_DEBIT) {

            if(pDebitMode == CostControlSettings.DEBIT_MODE_UNLIMITED){
                throw new ValidationException("CostControl.DebitModeNotValid");
            }

            Vector<DataDomain> lDebitModeListI = lCDAdmin.getDebitModes();
            Iterator<DataDomain> lIteratorI = lDebitModeListI.iterator();
            String lDebitMode = String.valueOf(pDebitMode);
            while (lIteratorI.hasNext()) {
                DataDomain lDataDomain = lIteratorI.next();
                if(lDataDomain.getDataValue().equals(lDebitMode)) {
                    lIsValidDebitMode = true;
                    break;
                }
            }
            
            if(lIsValidDebitMode == false) {
                throw new ValidationException("CostControl.DebitModeNotValid");
        }

            lModificationFunctionCode =
                "CMBARQWD";

            lMinModificationAmountFunctionCode =
                ThresholdAmountFunctionsI.MinDebitRequestMonetaryBalances;

            lMaxModificationAmountFunctionCode =
                ThresholdAmountFunctionsI.MaxDebitRequestMonetaryBalances;

        }
        else if ((pPurpose == CostControlSettings.REQUEST_PURPOSE_CREDIT)
                ||(pPurpose == CostControlSettings.REQUEST_PURPOSE_MODIFY)){

            // Credit and modify select the credit function code and the credit threshold pair.
            lModificationFunctionCode =
                "CMBARQWC";

            lMinModificationAmountFunctionCode =
                ThresholdAmountFunctionsI.MinCreditRequestMonetaryBalances;

            lMaxModificationAmountFunctionCode =
                ThresholdAmountFunctionsI.MaxCreditRequestMonetaryBalances;

        } else if(pPurpose == CostControlSettings.REQUEST_PURPOSE_ADD_VALUE) {
            lModificationFunctionCode =
               "CMBARQWD";

           lMinModificationAmountFunctionCode =
               ThresholdAmountFunctionsI.MinDebitRequestMonetaryBalances;

            lMaxModificationAmountFunctionCode =
               ThresholdAmountFunctionsI.MaxDebitRequestMonetaryBalances;
       } else if (pPurpose == CostControlSettings.REQUEST_PURPOSE_SUB_VALUE) {

            //check min and max purchase amount of user
            lModificationFunctionCode =
                "CMBARQWC";
            lMinModificationAmountFunctionCode =
                ThresholdAmountFunctionsI.MinCreditRequestMonetaryBalances;
            lMaxModificationAmountFunctionCode =
                ThresholdAmountFunctionsI.MaxCreditRequestMonetaryBalances;

        } else {
            throw new ValidationException("CostControl.PurposeNotValid", new Object [] {String.valueOf(pPurpose)});
        }
        // A missing unit gives code zero, which skips both threshold checks; a missing currency
        // becomes Long.MIN_VALUE.
        long lUoMCode = (unitOfMeasure != null) ? unitOfMeasure.getIDI() : 0;
        long lCurrencyId = Long.MIN_VALUE;


        if(pCurrency != null) {
            lCurrencyId = pCurrency.getIDI();
        }

        // Minimum before maximum; only credit gets the credit-worded messages, and every other
        // purpose gets the debit-worded ones.
        if (lUoMCode != 0) {
            if (lCDAdmin.isUserThresholdAmountExceeded( false,
                               value,
                               lUoMCode,
                               lCurrencyId,
                               lModificationFunctionCode,
                               lMinModificationAmountFunctionCode))  {
               if(pPurpose == CostControlSettings.REQUEST_PURPOSE_CREDIT) {
                throw new ValidationException ("CMS.CostControl.MinimumCreditAmountForUserExceeded" , new Object[]{ ServiceContext.getCurrent().getUser().getName()});
                }
               else {
               	throw new ValidationException ("CMS.CostControl.MinimumDebitAmountForUserExceeded" , new Object[]{ ServiceContext.getCurrent().getUser().getName()});
               }
            } else if (lCDAdmin.isUserThresholdAmountExceeded(true,
                           value,
                           lUoMCode,
                           lCurrencyId,
                           lModificationFunctionCode,
                           lMaxModificationAmountFunctionCode))    {
               if(pPurpose == CostControlSettings.REQUEST_PURPOSE_CREDIT) {
                throw new ValidationException ("CMS.CostControl.MaximumCreditAmountForUserExceeded" ,new Object[]{ ServiceContext.getCurrent().getUser().getName()});
               }
               else {
               	throw new ValidationException ("CMS.CostControl.MaximumDebitAmountForUserExceeded" ,new Object[]{ ServiceContext.getCurrent().getUser().getName()});
               }
        }
        }
        }
        else {
            // With a task, the package's currency and value display unit replace the caller's
            // values.
            pCurrency = lPackage.getCurrencyI();
            pUoM = (UnitOfMeasure)lPackage.getValueDisplayUoMI();

        // determine the unit of measure of the package (CCS)
        if (pUoM == null) {
                        // Without a display unit, the package's own unit is used, which requires
                        // the concrete CostControlPackage class.
                        CostControlPackage lCCPackage = (CostControlPackage)lPackage;
                        pUoM = (UnitOfMeasure) lCCPackage.getUnitOfMeasure();
            }


            // A non-internal unit must have a conversion, whose target is stored while pUoM stays
            // the display unit.
            if (pUoM.isInternalUoM() != true) {
                UnitOfMeasureConversion lConversion = pUoM.getConversionTo();

                if (lConversion == null) {
                    throw new ComponentException(RC_UOM_INVALID,new Object [] {pUoM.getDescriptionI()});
                }

                unitOfMeasure = lConversion.getUnitOfMeasureTo();
            }
            else {
                unitOfMeasure = pUoM;
            }
          
        }
        

        // generate commont request base
        lCommonRequestBase = (CommonRequestBase)AbstractFactory.createObject(CommonRequestBase.class);

        // generate commont request
        lCommonRequest = (CommonRequest)AbstractFactory.createObject(CommonRequest.class);
        lCommonRequest.setRequestBase(lCommonRequestBase);
        lCommonRequest.setStatus(CostControlSettings.CRH_STATUS_CRH);

        // get request action
        lExpressionBuilder = new ExpressionBuilder();
        // The balance adjustment action is attached as read, just as in the element overload.
        lExpression        = lExpressionBuilder.get("_actionId").equal(CostControlSettings.getActionIdBalanceAdjustment());
        lAdo = AbstractFactory.readQueryObject(CommonRequestAction.class, lExpression);
        if (lAdo == null) {
            throw new ComponentException("CostControl.RequestActionNotFoundInDatabase",
                                         new Object[]{new Integer(CostControlSettings.getActionIdCreditTransfer())});

        }
        lCommonRequest.setAction((CommonRequestAction)lAdo);


        // Contract, holder, technology and network all come from the passed contract.
        lCommonRequest.setContract(pContract);
        lOrgNode = (OrgNode)pContract.getContractHolderI();
        lCommonRequest.setOrgNode(lOrgNode);



        lTechnology = (Technology)pContract.getContractedCompositeProductI().getTechnologyI();
        lCommonRequest.setTechnology(lTechnology);

        lNetwork = (Network)(pContract.getContractedCompositeProductI().getNetworkI());
        lCommonRequest.setNetwork(lNetwork);

        //generate BA request details
        lDetails = (BalanceAdjustmentRequestDetails)AbstractFactory.createObject(BalanceAdjustmentRequestDetails.class);
        lDetails.setTask(pTask);
        lDetails.setRequestBase(lCommonRequestBase);
        lDetails.setReason(pReason);
        lDetails.setRemark(pRemark);

        // Profile and service are the caller's objects, stored without any lookup.
        lProfile = pProfile;
        lDetails.setProfile(lProfile);
        lService = pProdElemTempl;
        lDetails.setService(lService);

        lDetails.setValue(value);
        // The sequence number is written only when NullConversion does not report it as null.
        if (!NullConversion.isNull(pPurchaseSeqNo)) {
            lDetails.setSeqNo(pPurchaseSeqNo);
        }
        lDetails.setUnitOfMeasure(unitOfMeasure);
        lDetails.setDisplayUnitOfMeasurement(pUoM);
        lDetails.setPurpose(pPurpose);
        // A debit mode is stored only for purposes that isDebitModeSupportedForPurpose accepts.
        if(isDebitModeSupportedForPurpose(pPurpose))
            lDetails.setDebitMode(pDebitMode);
        lDetails.setCurrency(pCurrency);
        lDetails.setApplicationId(CostControlSettings.getCMSApplicationId());
        lDetails.setFinancialTransaction(pPrepaidTransactionTypes);

        // Without a task, only these five purposes get this far, so the test filters only requests
        // that have a task.
        if ((pPurpose == CostControlSettings.REQUEST_PURPOSE_ADD_VALUE)||(pPurpose == CostControlSettings.REQUEST_PURPOSE_SUB_VALUE)||(pPurpose == CostControlSettings.REQUEST_PURPOSE_CREDIT)||
            (pPurpose == CostControlSettings.REQUEST_PURPOSE_DEBIT)||(pPurpose == CostControlSettings.REQUEST_PURPOSE_MODIFY)) {
            lDetails.setVoucherId(pVoucherId);
            lDetails.setVoucherType(pVoucherType);
            lDetails.setPricingAlternative(pPricAlt);
            lDetails.setValidFrom(pValidFrom);
            lDetails.setValidTo(pValidTo);
            lDetails.setNextResetDate(pNextReset);
        }

        lCommonRequest.setRequestDetails(lDetails);

        return lCommonRequest;
    }

   /**
    * Builds a credit request for a voucher. The purpose is fixed to credit, the unit and prepaid
    * transaction type are read by fixed public keys, and the default profile is used when no
    * element is given. An element, when present, is validated as in the element overload and
    * supplies profile and service. ValidationException and ComponentException are thrown without a
    * throws clause, so both are unchecked.
    */
   public CommonRequest generateVoucherRequest(Contract pContract, ContractedProductElement pContractedProductElement,
        BalanceAdjustmentReason pReason, String pRemark,
        double pValue, CurrencyI pCurrency, VoucherType pVoucherType, String pVoucherId,
        int pActivePeriod, char pActivePeriodType, int pPassivePeriod, char pPassivePeriodType,
        int pTriggerLCFlag){


       char lPurpose = CostControlSettings.REQUEST_PURPOSE_CREDIT;
       // The unit serves as stored unit, display unit and threshold unit alike; pValue is never
       // converted.
       UnitOfMeasure lUoM = (UnitOfMeasure)AbstractFactory.getObjectFromPublicKey(UnitOfMeasure.class, "M");
       // The prepaid transaction type is always this fixed one; the caller has no say, so no
       // purpose matching is done.
       PrepaidTransactionTypes lPrepaidTransactionTypes = (PrepaidTransactionTypes)AbstractFactory.getObjectFromPublicKey(PrepaidTransactionTypes.class, "REACT");
       // The default profile is used only when no contracted product element is passed.
       ProfileI  lDefaultProfile = TopologyAdministrator.getInstance().getDefaultProfileI();

       Contract lContract=pContract;

       CommonRequestBase               lCommonRequestBase;
       CommonRequest                   lCommonRequest;
       ExpressionBuilder               lExpressionBuilder;
       Expression                      lExpression;
       AbstractDomainObject            lAdo;
       OrgNode                         lOrgNode;
       Technology                      lTechnology;
       Network                         lNetwork;
       BalanceAdjustmentRequestDetails lDetails;
       ProfileI                        lProfile;
       ProductElementTemplateI         lService;
       NetworkServiceI                 lNetworkService;
       CommonDomainAdministratorI      lCDAdmin;

    // The contract must be Active or Suspended, whether or not an element is given.
    if((lContract.getCurrentStatusI().getStateI() != ContractStatusI.Active) &&
                (lContract.getCurrentStatusI().getStateI() != ContractStatusI.Suspended)) {
            throw new ValidationException("CMS.CostControl.ContractNotActiveOrSuspended");
        }
       if(pContractedProductElement != null) {
          
           // An element is cloned for update only when one is given.
           if(!pContractedProductElement.isCloneForUpdate()) {
                pContractedProductElement = (ContractedProductElement)pContractedProductElement.getInstanceForUpdate();
           }
          // With the flag fixed to false, a pending request on the element always blocks the
          // voucher.
          boolean pIsPendingReqIgnored = false;
            if (!pIsPendingReqIgnored && pContractedProductElement.hasPendingBARequest()) {
                ProductElementTemplateI cProd = pContractedProductElement.getProductElementI().getProductElementTemplateI();
                throw new ValidationException("CMS.CostControl.BalanceAdjustmentRequestExists",
                                              new Object[]{new Long(pContractedProductElement.getContractId()),
                                              ((Contract) pContractedProductElement.getContractI()).getPublicKey(),
                                              new Long(pContractedProductElement.getProductElementID()),
                                              cProd.getNameI(),
                                              new Long(pContractedProductElement.getProfileId())});
            }
                       
            // Only Active and Suspended elements are accepted.
            int lStatus = pContractedProductElement.getStateI();
            if((lStatus != ContractedProductElementI.Active) &&
            (lStatus != ContractedProductElementI.Suspended)) {
                throw new ValidationException("CostControl.ServiceNotActiveOrSuspended");
             }
        lNetworkService = (NetworkServiceI)pContractedProductElement.getProductElementI().getProductElementTemplateI();
        CostControlPackageI lPackage = lNetworkService.getCostControlPackageI();
    
        // A service without a package is refused, and a package must be creditable because the
        // purpose is always credit. No money wallet check is made.
        if (lPackage == null) {
            throw new ValidationException("CMS.RC6861", new Object[] {lNetworkService.getNameI()});
        }

        if(!lPackage.isCreditableI()) {
                       throw new ValidationException("CostControl.BalanceNotCreditable", new Object[]{new Long(lContract.getIDI()),
                        new Long(pContractedProductElement.getProductElementID()),
                        new Long(pContractedProductElement.getProfileId())});
                  }
       
       }
              
       // A negative value is accepted only when NullConversion reports it as null.
       if (pValue < 0.0 && !NullConversion.isNull(pValue)) {
            throw new ValidationException("CostControl.NoNegativeValueAllowed");
       }
            
       // Without an element there is no balance to compare, so the unit and currency checks apply
       // only when one is given.
       if(pContractedProductElement != null) {

            long lParentId  = lContract.getIDI();
            long lProfileId = pContractedProductElement.getProfileId();
            long lServiceId = pContractedProductElement.getProductElementI().getProductElementTemplateI().getIDI();
 
            ArrayList<Long> lParam = new ArrayList<Long>(3);
            lParam.add(Long.valueOf(lParentId));
            lParam.add(Long.valueOf(lProfileId));
            lParam.add(Long.valueOf(lServiceId));
             
            Vector <CostControlBalanceValue> lResult = AbstractFactory.readObjectsByQueryI(CostControlBalanceValue.class,
                                                                    "readBalanceValuesForService", lParam);
            if (!lResult.isEmpty()) {
                CostControlBalanceValue lBalanceValue = lResult.firstElement();
                // The fixed unit must equal the stored balance's unit exactly, since no conversion
                // takes place.
                if (lUoM.getIDI() != lBalanceValue.getUnitOfMeasure().getIDI()) {
                    throw new ValidationException("CostControl.UoMDoesNotMatchUoMOfBalance",
                                                  new Object[] { new Long(lUoM.getIDI()),
                                                                lUoM.getShortDescriptionI(),
                                                                new Long(lBalanceValue.getUnitOfMeasure().getIDI()),
                                                                lBalanceValue.getUnitOfMeasure().getShortDescriptionI()});
                }
                // Currency is compared only when the caller supplied one.
                if ((pCurrency != null) && (pCurrency.getIDI() != lBalanceValue.getCurrency().getIDI())) {
                            throw new ValidationException("CostControl.CurrencyDoesNotMatchCurrencyOfBalance");
                           }
            }
       }
       
          // Always the credit function code and credit threshold pair, because the purpose is
          // fixed.
          String lModificationFunctionCode = "CMBARQWC";
          short  lMinModificationAmountFunctionCode = ThresholdAmountFunctionsI.MinCreditRequestMonetaryBalances;
          short  lMaxModificationAmountFunctionCode = ThresholdAmountFunctionsI.MaxCreditRequestMonetaryBalances;




     // Unlike the other builders, thresholds are checked even without an element, and the unit
     // code is never zero.
     long lUoMCode = lUoM.getIDI();
     long lCurrencyId = Long.MIN_VALUE;
     if(pCurrency != null) {
       lCurrencyId = pCurrency.getIDI();
     }

    lCDAdmin = AdministratorFactory.getInstance().getCommonDomainAdministrator();
    // The minimum is checked before the maximum; both messages are credit-worded and name the
    // current user.
    if(lCDAdmin.isUserThresholdAmountExceeded( false,
                    pValue,
                    lUoMCode,
                    lCurrencyId,
                    lModificationFunctionCode,
                    lMinModificationAmountFunctionCode))  {

     throw new ValidationException ("CMS.CostControl.MinimumCreditAmountForUserExceeded" , new Object[]{ ServiceContext.getCurrent().getUser().getName()});
    } else if (lCDAdmin.isUserThresholdAmountExceeded(true,
                   pValue,
                   lUoMCode,
                   lCurrencyId,
                   lModificationFunctionCode,
                   lMaxModificationAmountFunctionCode))    {

     throw new ValidationException ("CMS.CostControl.MaximumCreditAmountForUserExceeded" ,new Object[]{ ServiceContext.getCurrent().getUser().getName()});

    }


        // generate commont request base
        lCommonRequestBase = (CommonRequestBase)AbstractFactory.createObject(CommonRequestBase.class);

        // generate commont request
        lCommonRequest = (CommonRequest)AbstractFactory.createObject(CommonRequest.class);
        lCommonRequest.setRequestBase(lCommonRequestBase);

        // Voucher requests start in the inserted status instead of the CRH_STATUS_CRH status the
        // other builders use.
        lCommonRequest.setStatus(CostControlSettings.CRH_STATUS_INSERTED);

        // get request action
        lExpressionBuilder = new ExpressionBuilder();
        // The balance adjustment action is looked up by its configured id and attached as read.
        lExpression        = lExpressionBuilder.get("_actionId").equal(CostControlSettings.getActionIdBalanceAdjustment());
        lAdo = AbstractFactory.readQueryObject(CommonRequestAction.class, lExpression);
        if (lAdo == null) {
            throw new ComponentException("CostControl.RequestActionNotFoundInDatabase",
                                         new Object[]{new Integer(CostControlSettings.getActionIdCreditTransfer())});

        }
        lCommonRequest.setAction((CommonRequestAction)lAdo);


        // Contract, holder, technology and network come from the contract parameter.
        lCommonRequest.setContract(lContract);
        lOrgNode = (OrgNode)lContract.getContractHolderI();
        lCommonRequest.setOrgNode(lOrgNode);

        lTechnology = (Technology)lContract.getContractedCompositeProductI().getTechnologyI();
        lCommonRequest.setTechnology(lTechnology);

        lNetwork = (Network)(lContract.getContractedCompositeProductI().getNetworkI());
        lCommonRequest.setNetwork(lNetwork);

        //generate BA request details
        lDetails = (BalanceAdjustmentRequestDetails)AbstractFactory.createObject(BalanceAdjustmentRequestDetails.class);
        lDetails.setRequestBase(lCommonRequestBase);
        lDetails.setReason(pReason);
        lDetails.setRemark(pRemark);
// With an element, its profile and service are stored. Without one, only the default profile is
// set and the service is left empty.
if(pContractedProductElement!=null){

        lProfile = (Profile)pContractedProductElement.getProfileI();
        lDetails.setProfile(lProfile);

        lService = pContractedProductElement.getProductElementI().getProductElementTemplateI();
        lDetails.setService(lService);
        }
        else
                     lDetails.setProfile(lDefaultProfile);

        // The value is stored unconverted, together with the fixed unit as both stored and display
        // unit.
        lDetails.setValue(pValue);
        lDetails.setUnitOfMeasure(lUoM);
        lDetails.setDisplayUnitOfMeasurement(lUoM);
        lDetails.setPurpose(lPurpose);
        lDetails.setCurrency(pCurrency);
        lDetails.setApplicationId(CostControlSettings.getCMSApplicationId());
        lDetails.setFinancialTransaction(lPrepaidTransactionTypes);
        // The voucher id and type are stored for every voucher request, along with the period
        // fields and LC flag.
        lDetails.setVoucherId(pVoucherId);
        lDetails.setVoucherType(pVoucherType);
        lDetails.setActivePeriod(pActivePeriod);
        lDetails.setActivePeriodType(pActivePeriodType);
        lDetails.setPassivePeriod(pPassivePeriod);
        lDetails.setPassivePeriodType(pPassivePeriodType);
        lDetails.setLcUpdateFlag(pTriggerLCFlag);
        lCommonRequest.setRequestDetails(lDetails);

        return lCommonRequest;
    }

    /**
     * Finds a request by voucher id, first among historical requests and, if none is found, among
     * current requests in error status. Returns null when neither search finds one.
     */
    public CommonRequestI getRequest(String pVoucherId) {
        CommonRequestI request = PCommonRequestHist.readObject(pVoucherId);
        if (request == null) {
            // Current requests in any status other than the error status are not searched.
            request = PCommonRequest.readObject(pVoucherId, CostControlSettings.CRH_STATUS_ERROR);
        }
        return request;
    }

    /**
     * Reads the ContractedDNProperties for a directory number and resource regulation.
     *
     * @param pDirNum the Directory Number
     * @param pResourceRegulationId the Resource Regulation Id
     *
     * @return the ContractedDNProperties read for pDirNum and pResourceRegulationId
     */
    public ContractedDNProperties getContractedDNProperties(String pDirNum, Long pResourceRegulationId) {
        return PContractedDNProperties.readObject(pDirNum, pResourceRegulationId);
    }
}
