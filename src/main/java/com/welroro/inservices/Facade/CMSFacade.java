/*
 * Gives prepaid-contract code one shared entry point for contract takeover and deactivation,
 * emptying and initially crediting money-wallet balances, barring network commands, and
 * money-wallet lookups, delegating the actual work to the contract, cost-control and
 * task-management administrators. emptyBalance and initialBalance each fill an SVLObject keyed by
 * the CDF_ constants and pass it to writeBalanceAdjustmentRequest. That method checks the unit,
 * contracted element, reason and currency before asking CostControlAdministrator for the request.
 * setBarringNetworkCommand may first add the service to the contract. It then either hands a
 * ConcurrentRequest to the contract's handler or builds ActionDetailsI through
 * createNetworkCommandRequest for task generation. The single shared instance also caches two
 * prepaid transaction types read on first use.
 */
package com.welroro.inservices.Facade;

import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.BalanceAdjustmentReason;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Contract.bscs_core.ChangeContractStatusVisitor;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.Contract.bscs_core.ContractTaskGenerationListener;
import com.welroro.Contract.bscs_core.ContractTaskHandler;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.NetworkCommandI;
import com.welroro.CostControl.bscs_core.CostControlAdministrator;
import com.welroro.CostControl.bscs_core.PrepaidTransactionTypes;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.TaskManagement.bscs_core.CommonRequest;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequest;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequestHandler;
import com.welroro.TaskManagement.bscs_core.Request;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import com.welroro.inservices.PrepaidContract.PrepaidContractSettings;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Marked as Singleton; callers reach it through getInstance and so share its two cached
 * transaction types.
 */
public class CMSFacade extends DomainService implements Singleton
{
  
  // <editor-fold defaultstate="collapsed" desc="constants">
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/Facade/CMSFacade.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  /**
   * Input keys for the SVLObject that emptyBalance and initialBalance fill and
   * writeBalanceAdjustmentRequest reads back, so renaming one changes both the writing and the
   * reading side.
   */
  protected static final String CDF_SV_CODE = "SNCODE";
  protected static final String CDF_REASON_ID = "REASON_ID";
  protected static final String CDF_REMARK = "REMARK";
  protected static final String CDF_UMCODE = "UMCODE";
  protected static final String CDF_CURRENCY_ID = "CURRENCY_ID";
  protected static final String CDF_PURPOSE = "PURPOSE";
  protected static final String CDF_DEBIT_MODE = "DEBIT_MODE";
  protected static final String CDF_PROFILE_ID = "PROFILE_ID";
  protected static final String CDF_VALUE = "VALUE";
  
  /**
   * Message codes handed to ComponentException with an argument array;
   * RC_SERVICE_NOT_FOUND_IN_CONTRACT gets the service code and contract ID,
   * RC_SERVICE_NOT_FOUND_IN_CONTRACT_PROFILE gets service code, contract ID, public key and
   * profile.
   */
  protected static final String RC_SERVICE_NOT_FOUND_IN_CONTRACT = "CMS.RC6608-004";
  protected static final String RC_ADJUSTMENT_REASON_NOT_FOUND = "CMS.RC6760";
  protected static final String RC_UOM_NOT_FOUND = "CMS.RC6761";
  protected static final String RC_TASK_GENERATION_FAILED = "CMS.RC6754";
  protected static final String RC_SERVICE_NOT_FOUND_IN_CONTRACT_PROFILE = "IN.id0002";
  // </editor-fold>
  
  
  // <editor-fold defaultstate="collapsed" desc="attributes">
  protected static volatile CMSFacade _instance;
  
  /**
   * Filled on first use by the two getPrepaidTransactionType methods; volatile so a value stored
   * by one thread is seen by others, while a null lookup result leaves the field null and causes a
   * new query on the next call.
   */
  private volatile PrepaidTransactionTypes _prepaidTransactionTypeEmptyBalance;
  private volatile PrepaidTransactionTypes _prepaidTransactionTypeInitialBalance;
  // </editor-fold>
  
  
  // <editor-fold defaultstate="collapsed" desc="getInstance()">
  public static CMSFacade getInstance()
  {
    // The unsynchronized check lets every call after creation skip the lock; the volatile field
    // makes the finished instance visible.
    if(_instance == null)
      createInstance();
    
    return _instance;          
  }
  
  
  /**
   * Synchronized so that concurrent first callers take turns here.
   */
  protected static synchronized void createInstance()
  {
    // The second check inside the lock stops a thread that was waiting from replacing the instance
    // another thread has just created.
    if(_instance == null)
    {
      _instance = new CMSFacade();
    }
  }
  // </editor-fold>
  
  
  // <editor-fold defaultstate="collapsed" desc="takeoverContract()">
  public ContractI takeoverContract(ContractI pContract, CustomerOrgNodeI pToCust) 
                                       throws ComponentException, ValidationException
  {
    // Every reason configured for the takeover target state is read, but only the first is used.
    List<Reason> lTakeoverReasons = Reason.readAllReasonsForTargetState(ReasonI.TAKEOVER);
    
    ReasonI lReason = null;
    // With no takeover reason configured the takeover still goes ahead, with a null reason instead
    // of an error.
    if (!lTakeoverReasons.isEmpty())
      lReason = lTakeoverReasons.get(0);
    
    // The whole takeover is done by ContractAdministrator.takeoverI with the target customer and
    // the chosen reason; the remaining arguments are fixed null or false values.
    return ContractAdministrator.getInstance().takeoverI(pContract, pToCust, null, false, lReason,
                       null, null);
  }
  // </editor-fold>
  
  
  // <editor-fold defaultstate="collapsed" desc="deactivateContract()">
  public Request deactivateContract(ContractI pContract, long pTimestamp) 
                                       throws ComponentException, ValidationException
  {
    // The status is written first through the CONTRACT.WRITE service with the deactivation reason
    // from PrepaidContractSettings, before the contract's task handler is asked for the
    // deactivation action and generates tasks.
    SVLObject in = xfactory.createSVLObject();
    in.setValue("CO_ID", pContract.getIDI());
    in.setValue("CO_STATUS", ContractStatusI.Deactive);
    in.setValue("REASON", PrepaidContractSettings.getReasonForContractDeactivation());
    ServiceContext.getCurrent().getServiceAccessor().execute("CONTRACT.WRITE", in);
    
    // The cast needs the concrete Contract class, since only it exposes the task handler used
    // next.
    Contract custContract = (Contract)pContract;

    ContractTaskHandler contrTaskHandler = custContract.getContractTaskHandler();
    // The deactivation action details are fetched before generateTasks and their NewTask field is
    // read after it, so the Request returned is the task belonging to that action.
    ActionDetailsI details = contrTaskHandler.getActionDetails(ContractSettings.CONTRACT_DEACTIVATION);

    contrTaskHandler.generateTasks();
    
    Request request = (Request)details.NewTask;
    
    // The caller's timestamp becomes the action date of the returned request.
    request.setActionDate(pTimestamp);
    
    return request;
  }
  // </editor-fold>
  

  // <editor-fold defaultstate="collapsed" desc="isMoneyWalletService()">
  public static boolean isMoneyWalletService(long pSncode) 
                                               throws ComponentException, ValidationException
  {
    // Resolves the service code to its product element template and defers to the template
    // overload.
    ProductElementTemplateI templ = AdministratorFactory.getInstance().getProductAdministrator().
      getProductElementTemplateI(pSncode);
    
    return isMoneyWalletService(templ);
  }


  public static boolean isMoneyWalletService(ContractedProductElementI pBalance)
                                             throws ComponentException, ValidationException
  {
    // Walks from the contracted element to its product element and that element's template, then
    // defers to the template overload.
    ProductElementTemplateI lProductElementTemplateI = 
                                             pBalance.getProductElementI().getProductElementTemplateI();
    return isMoneyWalletService(lProductElementTemplateI);
  }


  public static boolean isMoneyWalletService(ProductElementTemplateI lProductElementTemplateI)
  {
    // Only cost-control templates are cast to NetworkServiceI, so any other template returns false
    // without a cast; a cost-control service that is not a money wallet balance also yields false.
    if (lProductElementTemplateI.isCostControlServiceI())
    {
      return ((NetworkServiceI) lProductElementTemplateI).isMoneyWalletBalanceI();
    }

    return false;
  }
  // </editor-fold>
  
  
  // <editor-fold defaultstate="collapsed" desc="getMoneyUOMId()">
  public static long getMoneyUOMId()
  {
    // Hardcoded unit of measure ID for money.
    return 6L;
  }
  // </editor-fold>


  // <editor-fold defaultstate="collapsed" desc="isMoney()">
  protected boolean isMoney(long pUOMId)
  {
    // A unit counts as money only when its ID equals getMoneyUOMId, which is how emptyBalance
    // skips balances kept in any other unit.
    return pUOMId == getMoneyUOMId();
  }
  // </editor-fold>
  
  
  // <editor-fold defaultstate="collapsed" desc="writeBalanceAdjustmentRequest()">
  protected CommonRequest writeBalanceAdjustmentRequest(SVLObject pIn, SVLObject pOut,
      AbstractDomainObjectI pCustomer,
      ContractI pContract
      ) throws ComponentException
  {
    // Validates the adjustment input and turns it into a cost-control balance adjustment request;
    // a missing unit, contracted element, reason or currency, or a null result, raises
    // ComponentException, so a returned request is never null.
    CommonRequest lRequest = null;
    BalanceAdjustmentReason lReason = null;
    
    // Long.MIN_VALUE marks that no currency was read; it is replaced only for monetary units and
    // tested again before the currency lookup.
    long lCurrencyId = Long.MIN_VALUE;
    // 0xFFFF equals Character.MAX_VALUE and remains the debit mode for every purpose other than
    // 'D'.
    char lDebitMode = (char)0xFFFF;

    //
    // Read data from input.
    //
    long lContractId = getMandatoryLongValue("CO_ID", pIn);
    // CO_ID, PROFILE_ID, SNCODE, REASON_ID and UMCODE must all be present, while REMARK may be
    // absent.
    long lProfileId = getMandatoryLongValue(CDF_PROFILE_ID, pIn);
    long lserviceCode = getMandatoryLongValue(CDF_SV_CODE, pIn);
    long lReasonId = getMandatoryLongValue(CDF_REASON_ID, pIn);
    String lRemark = pIn.getStringValue(CDF_REMARK);
    long lUnitOfMeasurementCode = getMandatoryLongValue(CDF_UMCODE, pIn);

    //
    // Access the unit of measurement object and test whether or not it is a monetary amount.
    // If yes, then set the currency as well. 
    //
    ExpressionBuilder lExpressionBuilderI = new ExpressionBuilder ();
    // The unit of measure is read by its ID so the next steps can decide whether a currency is
    // required.
    Expression lExpressionI = lExpressionBuilderI.get("_id").equal(lUnitOfMeasurementCode);

    UnitOfMeasure lUoM = (UnitOfMeasure)AbstractFactory.readQueryObject(UnitOfMeasure.class,
                    lExpressionI);

    if (lUoM == null)
    {
      throw new ComponentException(RC_UOM_NOT_FOUND, new Object[] { lUnitOfMeasurementCode });
    }

    // Currency is mandatory only for monetary units; a non-monetary UMCODE leaves the currency ID
    // at Long.MIN_VALUE and the currency null.
    if (lUoM.isMonetary())
    {
     lCurrencyId = getMandatoryLongValue(CDF_CURRENCY_ID, pIn);
    }

    //
    // Get the rest of the input data.
    //
    char lPurpose = getMandatoryCharValue(CDF_PURPOSE, pIn);
    // Only a debit reads a debit mode; emptyBalance sends 'D' for both purpose and debit mode,
    // while initialBalance sends purpose 'C' and no debit mode.
    if (lPurpose == 'D')
    {
      lDebitMode = getMandatoryCharValue(CDF_DEBIT_MODE, pIn);
    }

    //
    // The value is mandatory for credits only.
    //
    double lValue;
    // A credit must carry a value; for other purposes the value is read without being required.
    if (lPurpose == 'C')
      lValue = getMandatoryFloatValue(CDF_VALUE, pIn);
    else
      lValue = getFloatValue(CDF_VALUE, pIn);

    //
    // Check the existence of the contracted product element and the reason.
    //
    lExpressionBuilderI = new ExpressionBuilder ();
    // The contracted element must match contract ID, profile ID and service code together, so the
    // same service under another profile of the contract is not found.
    lExpressionI = lExpressionBuilderI.get("_contractId").equal(lContractId);
    lExpressionI = lExpressionI.and (lExpressionBuilderI.get("_profileId").equal(lProfileId));
    lExpressionI = lExpressionI.and (lExpressionBuilderI.get("_productElementId").equal(lserviceCode));

    ContractedProductElement lContractedProductElement = (ContractedProductElement)
             AbstractFactory.readQueryObject(ContractedProductElement.class, lExpressionI);

    if (lContractedProductElement == null)
    {
      throw new ComponentException(RC_SERVICE_NOT_FOUND_IN_CONTRACT, 
                                   new Object[] { lserviceCode, lContractId });
    }

    // The builder from the element query is reused for a fresh expression that matches the reason
    // by its ID alone.
    lExpressionI = lExpressionBuilderI.get("_id").equal(lReasonId);

    lReason = (BalanceAdjustmentReason)AbstractFactory.readQueryObject(
                        BalanceAdjustmentReason.class, lExpressionI);
    if (lReason == null)
    {
      throw new ComponentException(RC_ADJUSTMENT_REASON_NOT_FOUND, new Object[] { lReasonId });
    }

    //
    // Check the existence of the currency.
    //
    CurrencyI lCurrency = null;
    // The currency is checked only when a monetary unit supplied an ID; an unknown ID raises
    // CMS.RC6702 with that ID.
    if (lCurrencyId != Long.MIN_VALUE)
    {
      lCurrency = CurrencyAdministrator.getInstance().getCurrency(lCurrencyId);
      if (lCurrency == null)
        throw new ComponentException("CMS.RC6702", new Object[] { lCurrencyId });
    }

    //
    // Get the provided prepaid transaction type id.
    //
    PrepaidTransactionTypes lPrepaidTransactionTypes = null;
    // TX_TYPE_ID is optional; when NullConversion.isNull reports it unset, no transaction type is
    // read and null is passed on.
    long lPrepaidTransactionTypeId = pIn.getLongValue("TX_TYPE_ID");

    if (!(NullConversion.isNull(lPrepaidTransactionTypeId))) {
      ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
      Expression lExpr = lExpressionBuilder.get("_id").equal(lPrepaidTransactionTypeId);
      lPrepaidTransactionTypes = (PrepaidTransactionTypes)AbstractFactory.readQueryObject(
          PrepaidTransactionTypes.class, lExpr);
    }

    //
    // Check if we have a mapping of contract change to be done.
    //
    long gmdRequestId = Long.MIN_VALUE;

    // Only a contract in clone-for-update state is examined for a deactivation action; a null
    // contract skips the check.
    if ((pContract != null) && (pContract.isCloneForUpdate())) {
      ContractTaskHandler contrTaskHandler = ((Contract) pContract).getContractTaskHandler();
      ActionDetailsI actionDetails = contrTaskHandler.getActionDetails(ContractSettings.CONTRACT_DEACTIVATION);

      //Need to get the rid of the contract deactivation request and make it a parent of our balance adjustment request.
      if (actionDetails != null) {
        // The action's parent request number is negated, so a ParentRequest of 42 gives a
        // gmdRequestId of -42 for the overload below that takes this extra argument.
        gmdRequestId = actionDetails.ParentRequest * -1L;
      }
    }

    //
    // Now, the balance adjustment request will be generated with the generateBalanceAdjustmentRequest method of the
    // Cost Control Administrator.
    //
    if (!(NullConversion.isNull(gmdRequestId)))
    {
      // Chosen when NullConversion.isNull rejects gmdRequestId, which starts at Long.MIN_VALUE and
      // changes only when a deactivation action was found. Apart from that extra argument both
      // calls pass identical values, ending in fixed false, Character.MAX_VALUE, null,
      // empty-string and null-timestamp arguments.
      lRequest = CostControlAdministrator.getInstance().generateBalanceAdjustmentRequest(lContractedProductElement, 
          lReason, lRemark, lValue, lUoM, lCurrency, lPurpose, lDebitMode, 
          lPrepaidTransactionTypes, false, Character.MAX_VALUE, null, "", null, NullConversion.TIMESTAMP_NULL_VALUE, NullConversion.TIMESTAMP_NULL_VALUE, 
          NullConversion.TIMESTAMP_NULL_VALUE, gmdRequestId);
    }
    else
    {
      lRequest = CostControlAdministrator.getInstance().generateBalanceAdjustmentRequest(
                  lContractedProductElement, 
          lReason, lRemark, lValue, lUoM, lCurrency, lPurpose, lDebitMode, 
          lPrepaidTransactionTypes, false, Character.MAX_VALUE, null, "", null, NullConversion.TIMESTAMP_NULL_VALUE, NullConversion.TIMESTAMP_NULL_VALUE, 
          NullConversion.TIMESTAMP_NULL_VALUE);
    }

    // A null result from cost control becomes RC_TASK_GENERATION_FAILED instead of reaching the
    // caller.
    if (lRequest == null)
    {
      throw new ComponentException(RC_TASK_GENERATION_FAILED);
    }

    return lRequest;
  }
  // </editor-fold>


  // <editor-fold defaultstate="collapsed" desc="emptyBalance()">
  public List<CommonRequest> emptyBalance(ContractI pContract, long pTimestamp) 
                                       throws ComponentException, ValidationException
  {
    // Only contracts held by a customer are emptied; any other holder falls through to the
    // ContractNotOwnedByCustomer exception at the end.
    OrgNodeI lContractHolder = pContract.getContractHolderI();
    
    if (lContractHolder instanceof CustomerOrgNodeI)
    {
      ArrayList<CommonRequest> collectedRequests = new ArrayList<CommonRequest>();
      CustomerOrgNodeI custOrgNodeI = (CustomerOrgNodeI)lContractHolder;
      
      SVLObject in = xfactory.createSVLObject();
      in.setValue("CO_ID", pContract.getIDI());
      // Current balances come from the BALANCES.READ service for this contract ID, one SVLObject
      // per balance in the BALANCES list.
      SVLObject out = ServiceContext.getCurrent().getServiceAccessor().execute("BALANCES.READ", in);
      
      SVLObjectList balances = out.getSVLObjectList("BALANCES");
      int balSize = balances.size();
      // Converted once, so every request built in this call carries the same action time.
      Timestamp lActionTime = CAASTimeConverter.toTimestamp(pTimestamp);
      
      for (int i = 0; i < balSize; i++)
      {
        SVLObject balance = balances.get(i);
        
        long snCode = balance.getLongValue(CDF_SV_CODE);
        
        // Each balance costs a template lookup by service code; only money-wallet services kept in
        // the money unit produce a request, and the others are skipped without notice.
        if (isMoneyWalletService(snCode))
        {
          long profileId = balance.getLongValue(CDF_PROFILE_ID);
          
          // -Double.MAX_VALUE is sent as the value, the same value initialBalance treats as no
          // amount; with purpose 'D', writeBalanceAdjustmentRequest does not require a value.
          double balAmount = -Double.MAX_VALUE;
          long balCurrencyId = balance.getLongValue("CURRENCY_ID");
          long uomId = balance.getLongValue(CDF_UMCODE);

          if (isMoney(uomId))
          {
            in = xfactory.createSVLObject();
            out = xfactory.createSVLObject();

            in.setValue("CO_ID", pContract.getIDI());
            // Asks for a debit with purpose 'D' and debit mode 'D', the configured empty-balance
            // reason, and the balance's own profile, service, unit and currency.
            in.setValue(CDF_REASON_ID, (long) PrepaidContractSettings.EMPTY_BALANCE_REASON_ID);
            in.setValue(CDF_PROFILE_ID, profileId);
            in.setValue(CDF_SV_CODE, snCode);
            in.setValue(CDF_VALUE, balAmount);
            in.setValue(CDF_UMCODE, uomId);
            in.setValue(CDF_CURRENCY_ID, balCurrencyId);
            in.setValue(CDF_PURPOSE, 'D');
            in.setValue(CDF_DEBIT_MODE, 'D');
            // The remark embeds the current server time, which tells requests from separate runs
            // apart.
            String remark = "EmptyBal - " + ServerTime.getCurrentTime();
            in.setValue(CDF_REMARK, remark);

            //Get the provided prepaid transaction type id.
            PrepaidTransactionTypes lPrepaidTransactionTypes = getPrepaidTransactionTypeForEmptyingBalance();
            // With no transaction type configured the request is still written, just without
            // TX_TYPE_ID.
            if (lPrepaidTransactionTypes != null) {
              in.setValue("TX_TYPE_ID", lPrepaidTransactionTypes.getId());
            }

            // The contract is passed along so writeBalanceAdjustmentRequest can attach the request
            // to a deactivation action when the contract is a clone for update.
            CommonRequest request = writeBalanceAdjustmentRequest(in, out, custOrgNodeI, pContract);
            // Both insertion and action dates are overwritten with the caller's timestamp after
            // the request is built.
            request.setInsertionDate(lActionTime);
            request.setActionDate(lActionTime);

            collectedRequests.add(request);
          }
        }
      }
      
      // Empty when no balance qualifies, for example when the contract has no money-wallet service
      // in the money unit.
      return collectedRequests;
    }
    
    throw new ComponentException("ContractNotOwnedByCustomer");
  }
  // </editor-fold>


  // <editor-fold defaultstate="collapsed" desc="getPrepaidTransactionTypeForEmptyingBalance()">
  protected PrepaidTransactionTypes getPrepaidTransactionTypeForEmptyingBalance()
  {
    // The first non-null result is kept; while the table has no matching row, each call queries
    // again and logs the warning again.
    if (_prepaidTransactionTypeEmptyBalance == null)
    {
      ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
      // Looked up by short description, so a matching PREPAID_TRANSACT_TYPE row must exist before
      // emptying requests can carry a transaction type.
      Expression lExpr = lExpressionBuilder.get("_shortDescription").equal("EPRBA");
      _prepaidTransactionTypeEmptyBalance = ((PrepaidTransactionTypes)AbstractFactory.readQueryObject(PrepaidTransactionTypes.class, lExpr));

      if (_prepaidTransactionTypeEmptyBalance == null)
      {
        _log.warning("No prepaid transaction type setup for short description 'EPRBA' in table PREPAID_TRANSACT_TYPE.");
      }
    }
    return _prepaidTransactionTypeEmptyBalance;
  }
  // </editor-fold>


  // <editor-fold defaultstate="collapsed" desc="initialBalance()">
  public List<CommonRequest> initialBalance(ContractI pContract, long pTimestamp) 
                                            throws ComponentException, ValidationException
  {
    // The holder is cast directly here rather than tested with instanceof as in emptyBalance; a
    // null holder reaches the exception at the end.
    CustomerOrgNodeI custOrgNodeI = (CustomerOrgNodeI)pContract.getContractHolderI();
    Contract custContract = (Contract)pContract;
    ArrayList<CommonRequest> collectedRequests = new ArrayList<CommonRequest>();
    if (custOrgNodeI != null)
    {
      // The elements come from the contract's own composite product, not from a BALANCES.READ
      // service call.
      Vector<ContractedProductElement> vServices = 
          ((ContractedCompositeProduct)pContract.getContractedCompositeProductI()).getContractedProductElements();   

      Iterator<ContractedProductElement> iterator = vServices.iterator();             

      while (iterator.hasNext())
      {
        ContractedProductElement cProdElement = iterator.next();
        ProductElementTemplateI lProductElementTemplateI = 
                           cProdElement.getProductElementI().getProductElementTemplateI();

        // Same money-wallet test as isMoneyWalletService, done inline because the NetworkServiceI
        // is also needed for its cost control package and ID.
        if (lProductElementTemplateI.isCostControlServiceI())

        {
          NetworkServiceI lNetworkService = (NetworkServiceI)lProductElementTemplateI;

          if (lNetworkService.isMoneyWalletBalanceI())
          {
            // The initial credit configured on the product element is the amount to credit.
            double balAmount = cProdElement.getProductElementI().getInitialCreditI();

            CostControlPackage lCostControlPackageI = (CostControlPackage)lNetworkService.getCostControlPackageI();

            // Skipped when the service has no cost control package, which supplies the currency,
            // or when the initial credit is -Double.MAX_VALUE; a credit of 0 still produces a
            // request.
            if (lCostControlPackageI != null && -Double.MAX_VALUE != balAmount )
            {
              // The profile comes from the contracted element and the service code from the
              // network service; the unit is the money unit and the currency is the cost control
              // package's.
              long profileId = cProdElement.getProfileId();
              long balCurrencyId = lCostControlPackageI.getCurrencyI().getIDI();

              SVLObject in = xfactory.createSVLObject();
              SVLObject out = xfactory.createSVLObject();

              in.setValue("CO_ID", pContract.getIDI());
              in.setValue(CDF_REASON_ID, (long) PrepaidContractSettings.INITIAL_BALANCE_REASON_ID);
              in.setValue(CDF_PROFILE_ID, profileId);
              in.setValue(CDF_SV_CODE, lNetworkService.getIDI());
              in.setValue(CDF_VALUE, balAmount);
              in.setValue(CDF_UMCODE, getMoneyUOMId());
              in.setValue(CDF_CURRENCY_ID, balCurrencyId);
              // Purpose 'C' makes VALUE mandatory in writeBalanceAdjustmentRequest, and no debit
              // mode is read.
              in.setValue(CDF_PURPOSE, 'C');

              String remark = "InitBal - " + ServerTime.getCurrentTime();
              in.setValue(CDF_REMARK, remark);

              //Get the provided prepaid transaction type id.
              PrepaidTransactionTypes lPrepaidTransactionTypes = getPrepaidTransactionTypeForInitialBalance();
              if (lPrepaidTransactionTypes != null) {
                in.setValue("TX_TYPE_ID", lPrepaidTransactionTypes.getId());
              }

              // Unlike in emptyBalance, no insertion or action date is set on the request
              // afterwards.
              CommonRequest request = writeBalanceAdjustmentRequest(in, out, custOrgNodeI, custContract);

              collectedRequests.add(request);
            }
          }
        }
      }
      // Empty when no contracted element qualifies.
      return collectedRequests;
    }

    throw new ComponentException("ContractNotOwnedByCustomer");
  }
  // </editor-fold>


  // <editor-fold defaultstate="collapsed" desc="getPrepaidTransactionTypeForInitialBalance()">
  protected PrepaidTransactionTypes getPrepaidTransactionTypeForInitialBalance()
  {
    // Same lazy caching as the emptying variant, with its own field: a null result is queried
    // again on the next call.
    if (_prepaidTransactionTypeInitialBalance == null)
    {
      ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
      Expression lExpr = lExpressionBuilder.get("_shortDescription").equal("ACTIC");
      _prepaidTransactionTypeInitialBalance = ((PrepaidTransactionTypes)AbstractFactory.readQueryObject(PrepaidTransactionTypes.class, lExpr));

      if (_prepaidTransactionTypeInitialBalance == null)
      {
        _log.warning("No prepaid transaction type setup for short description 'ACTIC' in table PREPAID_TRANSACT_TYPE.");
      }
    }
    return _prepaidTransactionTypeInitialBalance;
  }
  // </editor-fold>


  // <editor-fold defaultstate="collapsed" desc="setBarringNetworkCommand()">
  public Object setBarringNetworkCommand(Contract pContract, long pServiceCode, NetworkCommandI pCommand,
                                         boolean pAutoAssign, long pTimestamp) 
                                         throws ComponentException, ValidationException
  {
    // Maps the command to the provisioning action string used by the concurrent path: SwitchOn
    // gives ACTIVATED, SwitchOff gives DEACTIVATED, and any other command leaves NONE.
    String lProvisioningRequestAction = "NONE";
    
    if (pCommand == NetworkCommandI.SwitchOn)
    {
      lProvisioningRequestAction = "ACTIVATED";
    }
    else
    
    if (pCommand == NetworkCommandI.SwitchOff)
    {
      lProvisioningRequestAction = "DEACTIVATED";
    }
    
    // The service is looked up under profile 0 only.
    long lProfile = 0;
    ContractedProductElement lContractedProductElement = getContractedProductElement(pContract, 
                                                                                    pServiceCode, 
                                                                                    lProfile);
    if (lContractedProductElement == null)
    {
      // Without auto-assign, a missing service raises an error carrying the service code, contract
      // ID, public key and the profile as a string.
      if (!pAutoAssign)
      {
        throw new ComponentException(RC_SERVICE_NOT_FOUND_IN_CONTRACT_PROFILE, 
                                     new Object[]{pServiceCode, pContract.getIDI(), 
                                     pContract.getPublicKey(), String.valueOf(lProfile)});
      }

      // Auto-assign picks the rate plan's first product element built from the service code's
      // template; if there is none, CMS.RC6703-001 is raised with the service code, "*" and the
      // rate plan ID.
      CompositeProductI lRateplan = pContract.getContractedCompositeProductI().getCompositeProductI();
      ProductElementI lProductElement = lRateplan.getFirstProductElementFromTemplateI(
              AdministratorFactory.getInstance().getProductAdministrator().getProductElementTemplateI(pServiceCode));
      
      if (lProductElement == null)
      {
        throw new ComponentException("CMS.RC6703-001", 
                                     new Object[]{pServiceCode, "*", lRateplan.getIDI()});
      }

      // The element is added with the caller's timestamp as its date.
      lContractedProductElement = pContract.
              getContractedCompositeProduct().addProductElement(lProductElement, null, new Timestamp(pTimestamp));
      
      // The reason depends on the state the new element comes back in: Deactive gives
      // Reason_Internal, and any other state gives Reason_InitialActivation.
      int lReason;
      if (lContractedProductElement.getStateI() == ContractedProductElementI.Deactive)
        lReason = ContractedProductElementI.Reason_Internal;
      else
        lReason = ContractedProductElementI.Reason_InitialActivation;
        

      if (!(TaskManagementSettings.isConcurrentRequestHandlingEnabled()))
      {
        // In non-concurrent mode the element is activated with today's date and the method returns
        // in this branch, before setNetworkCommand and task generation further down.
        lContractedProductElement.changeStateI(ContractedProductElementI.Active, ServerTime.getCurrentDateAsInt(), lReason);
                
        // The parent is the contract activation action if present, otherwise the product element
        // addition action.
        ActionDetailsI lParentRequest = 
                        pContract.getContractTaskHandler().getFirstActionDetails(ContractSettings.CONTRACT_ACTIVATION);
        
        if (lParentRequest == null)        
          lParentRequest = pContract.getContractTaskHandler().getFirstActionDetails(ContractSettings.PRODUCTELEMENT_ADDITION);
        
        // A newly reserved request ID becomes both the parent of the network command action
        // details and the parent action's preallocated ID; the parent action also gets pTimestamp
        // as its date, and it is returned rather than a task.
        long lParent = TaskManagementAdministrator.getInstance().getNewRequestIdI();

        createNetworkCommandRequest(pContract, lContractedProductElement, lParent, pTimestamp);
        
        lParentRequest.PreallocatedRequestId = lParent;
        lParentRequest.ActionDate = pTimestamp;

        return lParentRequest;
      }
      else
      {
        // In concurrent mode, a new pending contract status of Active brings the element to Active
        // through ChangeContractStatusVisitor with that status's valid-from date; otherwise the
        // element is activated directly with today's date and the reason chosen above.
        ContractStatusI lPendingStatusI = lContractedProductElement.getContract().getPendingStatusI();
        if (lPendingStatusI != null && lPendingStatusI.isNew() && 
            lPendingStatusI.getStateI() == ContractStatusI.Active)
        {
          lContractedProductElement.accept(new ChangeContractStatusVisitor(
                  lContractedProductElement.getContract(), 
                  ContractStatusI.Active, 
                  CAASDateConverter.toCAASDate(lPendingStatusI.getValidFromDateI()),
                  KeyValueI.EMPTY_ARRAY_KEY_VALUEI, Long.MIN_VALUE));
        }
        else
        {
          lContractedProductElement.changeStateI(ContractedProductElementI.Active, ServerTime.getCurrentDateAsInt(),
                  lReason);
        }
      }
    }

    // Reached for an existing element in either mode, and for a newly added element in concurrent
    // mode.
    lContractedProductElement.setNetworkCommand(pCommand);
    
    // Concurrent handling builds one ConcurrentRequest from the element's template and profile,
    // the provisioning action string and pTimestamp, processes it at once through the contract's
    // handler and returns it.
    if (TaskManagementSettings.isConcurrentRequestHandlingEnabled())
    {
      ConcurrentRequestHandler handler = pContract.getConcurrentRequestHandler();
      ConcurrentRequest req = handler.createConcurrentRequest(Integer.MIN_VALUE, 
                                                              Integer.MIN_VALUE,
                                                              Long.MIN_VALUE,
                                                              Long.MIN_VALUE,
                                                              lContractedProductElement.getProductElementI().getProductElementTemplateI(), 
                                                              lContractedProductElement.getProfileI(), 
                                                              lProvisioningRequestAction,
                                                              null,
                                                              new Timestamp(pTimestamp),
                                                              null,
                                                              NullConversion.TIMESTAMP_NULL_VALUE,
                                                              "");
      handler.process(req);
      return req;
    }

    // Otherwise the network command goes through task generation on the task management
    // administrator.
    TaskManagementAdministrator lTaskAdmin = TaskManagementAdministrator.getInstance();
    
    long lParent;
    
    // Same parent choice as in the auto-assign branch; when neither action exists, Long.MIN_VALUE
    // is passed as the parent and no ID is reserved.
    ActionDetailsI lParentRequest = pContract.getContractTaskHandler().getFirstActionDetails(ContractSettings.CONTRACT_ACTIVATION);
    if (lParentRequest == null)        
      lParentRequest = pContract.getContractTaskHandler().getFirstActionDetails(ContractSettings.PRODUCTELEMENT_ADDITION);
          
    if (lParentRequest != null)      
    {
      lParent = TaskManagementAdministrator.getInstance().getNewRequestIdI();
      lParentRequest.PreallocatedRequestId = lParent;
    }
    else
      lParent = Long.MIN_VALUE;
    
    ActionDetailsI lActionDetailsI = 
                 createNetworkCommandRequest(pContract, lContractedProductElement, lParent, pTimestamp);

    // After generateTaskI, the task in NewTask is returned, or null when that field is still
    // empty.
    lTaskAdmin.generateTaskI(pContract, lActionDetailsI);

    if (lActionDetailsI.NewTask != null)
      return lActionDetailsI.NewTask;
    
    return null;
  }
  // </editor-fold>


  // <editor-fold defaultstate="collapsed" desc="createNetworkCommandRequest()">
  protected ActionDetailsI createNetworkCommandRequest(Contract pContract, 
                                                       ContractedProductElement lContractedProductElement,
                                                       long pParentRequest, 
                                                       long pTimestamp) 
                                                       throws ComponentException, ValidationException
  {
    // Builds, without submitting, a provisioning action of type product element status change; the
    // caller decides whether a task is generated from it.
    int lActionId = TaskManagementSettings.PRODUCTELEMENT_STATUS_CHANGE;
    
    // Order matters: slot 0 must hold the Contract, since registerTaskGenerationListener casts
    // PKObjects[0] to Contract.
    AbstractDomainObjectI[] lAbstractDomainObjectsI = new AbstractDomainObjectI[2];
    lAbstractDomainObjectsI[0] = pContract;
    lAbstractDomainObjectsI[1] = lContractedProductElement;
    
    long lTime = pTimestamp;
    // Priority is the user priority configured for the transparent GMD action mode.
    short lPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator().
            getUserPriorityI(GMDActionI.TransparentMode);
    
    TaskTypeI lTaskTypeI = TaskTypeI.Provisioning;
    
    boolean lBypassFlag = false;
    boolean lAlternateLine = false;
    
    // Every command built here carries rating flag N, provisioning flag Y, an empty IN trigger,
    // and no bypass or alternate line.
    String lRatingFlag = "N";
    String lProvisioningFlag = "Y";
    String lInTrigger = "";
    
    return new ActionDetailsI(lActionId, lAbstractDomainObjectsI, lTime, lPriority, lTaskTypeI, 
                              null, lBypassFlag, lAlternateLine, pParentRequest, 
                              lRatingFlag, lProvisioningFlag, lInTrigger);
  }
  // </editor-fold>


  // <editor-fold defaultstate="collapsed" desc="getActiveMonitoringMoneyWallets()">
  public List<ContractedProductElement> getActiveMonitoringMoneyWallets(Contract pContract)
                                                   throws ComponentException, ValidationException
  {
    boolean lMWOnly = true; // return Money Wallets only
    boolean lContractOnly = false; // not restricted to the contract's own balances
    
    // Uses GETBAL_ACT_ONLY, where getOwnMoneyWallets uses GETBAL_ACT_ONHOLD and restricts the
    // result to the contract's own balances.
    int lMode = Contract.GETBAL_ACT_ONLY;
    
    return pContract.getMonitoringBalances(lMWOnly, lContractOnly, lMode);
  }
  // </editor-fold>
  
  
  // <editor-fold defaultstate="collapsed" desc="getOwnMoneyWallets()">
  public List<ContractedProductElement> getOwnMoneyWallets(Contract pContract)
                                                   throws ComponentException, ValidationException
  {
    boolean lMWOnly = true; // return Money Wallets only
    boolean lContractOnly = true; // only the contract's own balances
    
    // GETBAL_ACT_ONHOLD here against GETBAL_ACT_ONLY in getActiveMonitoringMoneyWallets, with the
    // contract-only flag also set.
    int lMode = Contract.GETBAL_ACT_ONHOLD;
    
    return pContract.getMonitoringBalances(lMWOnly, lContractOnly, lMode);
  }
  // </editor-fold>
  
  
  // <editor-fold defaultstate="collapsed" desc="getOtherMonitoredPrepaidContracts()">
  public List<Contract> getOtherMonitoredPrepaidContracts(ContractedProductElement pBalance) 
                                                   throws ComponentException, ValidationException
  {
    // A new list is returned, empty when the balance monitors no contracts.
    ArrayList<Contract> lRetList = new ArrayList<>();
    
    List<Contract> lContracts = pBalance.getMonitoredContracts();
    
    if (lContracts != null)
    {
      Iterator<Contract> lIter = lContracts.iterator();
      
      while (lIter.hasNext())
      {
        Contract lCrtMonContract = lIter.next();
        
        // Keeps only IN contracts other than the one the balance belongs to.
        if (lCrtMonContract.isINContract() && lCrtMonContract.getIDI() != pBalance.getContractId())
        {
          int lCrtState = lCrtMonContract.getCurrentStatusI().getStateI();
          
          // A contract is dropped if Deactive, or if Onhold with no pending status; so Onhold with
          // a pending status is kept, Onhold without one is dropped, and Active is kept.
          if (lCrtState != ContractStatusI.Deactive && 
             (lCrtState != ContractStatusI.Onhold || 
              lCrtMonContract.getPendingStatusI() != null))
          {
            lRetList.add(lCrtMonContract);
          }
        }
      }
    }
    
    return lRetList;
  }
  // </editor-fold>
  
  
  // <editor-fold defaultstate="collapsed" desc="getContractedProductElement()">
  public static ContractedProductElement getContractedProductElement(ContractI pContract, 
                                                                    long pSnCode, 
                                                                    long pProfileId) 
                                                                    throws ComponentException, ValidationException
  {
    // Requires the concrete ContractedCompositeProduct; the element is looked up by service code
    // and profile together.
    ContractedCompositeProduct lCcp = (ContractedCompositeProduct)
            pContract.getContractedCompositeProductI();
    
    return lCcp.getContractedProductElement(pSnCode, pProfileId);
  }
  // </editor-fold>
  
  
  // <editor-fold defaultstate="collapsed" desc="registerTaskGenerationListener()">
  public static void registerTaskGenerationListener(
          ContractTaskGenerationListener pListener, ActionDetailsI pAction)
  {
    // The contract is taken from the action's first primary-key object, matching the layout built
    // by createNetworkCommandRequest.
    Contract contract = (Contract)pAction.PKObjects[0];
    
    ContractTaskHandler cth = contract.getContractTaskHandler();
    
    // The action serves only to locate the contract; the listener is registered on that contract's
    // task handler.
    cth.registerContractTaskGenerationListener(pListener);
  }
  // </editor-fold>
  
  
}
