package com.welroro.Contract.bscs_core;
import com.welroro.Accounting.BookingRequest.bscs_core.BookingRequestAdministrator;
import com.welroro.Accounting.bscs_core.GeneralLedgerAccount;
import com.welroro.Accounting.bscs_core.JobCost;
import com.welroro.Accounting.bscs_core.external.GeneralLedgerAccountI;
import com.welroro.Accounting.bscs_core.external.JobCostI;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.AttributeListMapping;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Product.bscs_core.FreeUnitElementDefinition;
import com.welroro.Product.bscs_core.FreeUnitPackageHandle;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.FreeUnitElementDefinitionI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageHandleI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.Port;
import com.welroro.Resource.bscs_core.StorageMedium;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cms.AdministratorFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Domain service for contract requests. Input is read from SVLObject attributes, and
 * ComponentException errors are turned into domain exceptions.
 */
public class ContractService extends DomainService implements Singleton
{


	protected List<AttributeListMapping> _attListMapping_ContentProviderContract;
	protected List<AttributeListMapping> _attListMapping_SimpleContract;
	protected static final String SIMPLE_CONTR_SEARCHER 					= "SimpleContractSearch";
	protected static final String CONTENTPROVIDER_CONTR_SEARCHER 			= "ContentProviderContractSearch";
	protected static final String CONTRACT_SEARCHER          				= "Contract Search";
	protected static final String PREPAID_CONTR_TEMPLATES_SEARCHER			= "PrepaidContractTemplates";
	protected static final String SHARED_ACCOUNT_CONTRACT_SEARCHER			= "SharedAccountContractSearch";
	
//	 RETURNCODE
	public static final String RC_INVALID_SIMPLEPRODUCT = "CMS.RC6800-001";
	public static final String	RC_DEALER_NOT_ALLOWED = "CMS.RC6800-002";

	/**
	 * CUG and BSG actions share the letters "a" and "d", so an action code means something only
	 * within its own group.
	 */
	public static final String ACTION_CUG_ADD = "a";
	public static final String ACTION_CUG_DELETE = "d";
	public static final String ACTION_CUG_MODIFY = "m";
	
	public static final String ACTION_BSG_ASSIGN = "a";
	public static final String ACTION_BSG_DEASSIGN = "d";
	
	public static final String RC_BSG_NOT_FOUND = "CMS.RC6772-008";
	public static final String RC_CUG_NOT_FOUND = "CMS.RC6772-002";
	public static final String RC_CUG_ALREADY_ASSIGNED = "CMS.RC6772-009";
	public static final String RC_CUG_MARKET_DOESNT_MATCH_CONTR_MARKET = "CMS.RC6772-010";
	public static final String RC_CUG_CANNOT_BE_DEASSIGNED = "CMS.RC6772-013";
	
	public static final String RC_SERVICE_NOT_FOUND_IN_CONTRACT = "CMS.RC6608-004";
	public static final String RC_TIMEPACKAGE_NOT_FOUND = "CMS.RC6797";
	
	protected static final String RC_FAMILY_NOT_FOUND = "CMS.RC7100";
	public  static final String RC_NO_EXT_PRODUCT_ASSIGNED = "CMS.RC8004";
	public static final String RC_WRONG_EXT_SERVICE = "CMS.RC8003";
	
	public static final String RC_NOT_ALLOWED_TO_CHNG_PAYM_COND_FOR_SERVICE = "CMS.RC6798-001";
	public static final String RC_CONTRACT_TYPE_NOTFOUND = "CMS.Contract.ContractTypeNotFound";

	// Contract special features refering to service price.
	public static final String CDF_CS_PAYMENT_CONDITION_ONETIME_REC = "CS_PAYMENT_CONDITION_ONETIME_REC";

	// Refering to additional charges.
	public static final String CDF_CHARGING_SCHEDULE = "CHARGING_SCHEDULE";
	public static final String CDF_ORIG_ACC_OVW = "ORIG_ACC_OVW";
	public static final String CDF_IS_INITIAL_CHARGE_PERIOD = "IS_INITIAL_CHARGE_PERIOD";
	protected static final String CDF_EFFECTIVE_DATE = "EFFECTIVE_DATE";
	protected static final String CDF_PORTING_REQUEST_ID = "PORTING_REQUEST_ID";
	protected static final String CDF_BSCS_CONTRACT = "BSCS_CONTRACT";

	// Charging schedule field in proof additional charge data.
	public static final String CDF_IND_CHARGING = "IND_CHARGING";
	public static final String CDF_CHARGE_INTERVAL_LENGTH = "CHARGE_INTERVAL_LENGTH";
	public static final String CDF_WAIT_PERIOD_LENGTH = "WAIT_PERIOD_LENGTH";
	private static final String CDF_INITIAL_BILLING_DATE = "INITIAL_BILLING_DATE";
	private static final String CDF_DEACTIVATION_OPTION = "DEACTIVATION_OPTION";
	public static final String CDF_VALID_TO = "IND_CHARGING_VALID_TO";


	protected static final String CDF_COS_ACCFEE_OVW_VALID_FROM = "COS_ACCFEE_OVW_VALID_FROM";
	protected static final String HL_CODE_SEARCH_CRITERIA_ATTRIBUTE = "HlCode";
	
	
	  
	protected ContractManager _contractManager;

	public static final String CDF_CS_PROTECTION_MODE = "CS_PROTECTION_MODE";
	
	/**
	 * The contract manager bean is fetched from the Spring context on first use and then cached.
	 */
	public ContractManager getContractManager() {
		if (_contractManager == null) {
			_contractManager = (ContractManager)
	        	ApplicationContextHolder.getApplicationContext().getBean("contractManager");			
		}
		
		return _contractManager;
	}

	/**
	 * The error mapping is set up before the attribute list mapping.
	 */
	protected ContractService() {
		initializeErrorMapping();
		initializeAttributeListMapping();
	}



/**
 * Adds an extraordinary free unit package to the contract given by CO_ID. The package version
 * released at EF_DATE is used, together with the listed element versions and amounts.
 */
public void addContractXFUP (String pVersion, SVLObject pIn, SVLObject pOut, ContractI pContract)
                                  throws ComponentException
{
   // Read optional input data
   double pEventFee = -Double.MAX_VALUE;
   long pJobcost = 0;
   long pJobcostDiscount = 0;
   long pJobcostMinCom = 0;
   // Long.MIN_VALUE together with the empty code means no billing account was given. Any id of 0
   // or less without a code also takes the primary billing account path.
   long p_ba_id = Long.MIN_VALUE;
   String p_ba_code = "";

   try {
       if (pIn.isAttributeSet("EVENT_FEE"))
           pEventFee = pIn.getFloatValue("EVENT_FEE");
       if (pIn.isAttributeSet("JOBCOST"))
           pJobcost = pIn.getLongValue("JOBCOST");
       if (pIn.isAttributeSet("JOBCOST_DISC"))
           pJobcostDiscount = pIn.getLongValue("JOBCOST_DISC");
       if (pIn.isAttributeSet("JOBCOST_MC"))
           pJobcostMinCom = pIn.getLongValue("JOBCOST_MC");

           if (pIn.isAttributeSet("BILLING_ACCOUNT_ID"))
               p_ba_id = pIn.getLongValue("BILLING_ACCOUNT_ID");

           if (pIn.isAttributeSet("BILLING_ACCOUNT_CODE"))
               p_ba_code = pIn.getStringValue("BILLING_ACCOUNT_CODE");

           long pCoId = getMandatoryLongValue("CO_ID", pIn);
           long pFUPackId = getMandatoryLongValue("FU_PACK_ID", pIn);
           long pSnCode = getMandatoryLongValue("SNCODE", pIn);
           long pEffectiveDateTime = getMandatoryCAASTimeValue("EF_DATE", pIn);
           // Only the date part is used to pick the released package version. The full time value
           // is passed on as the effective date of the assignment.
           int pEffectiveDate = CAASDateConverter.toCAASDate(pEffectiveDateTime);
           String pAssignmentLevel = getMandatoryStringValue("ASSIGNMENT_LEVEL", pIn);
           int pNumberOfPeriods = getMandatoryIntValue("NUM_PERIODS", pIn);
           long spcode = getMandatoryLongValue("SPCODE", pIn);

           FreeUnitPackageHandleI fuph =
                getAbstractDomainObjectIByID(FreeUnitPackageHandle.class,
                                            pFUPackId,
                                            "CMS.RC2002-001");
           // Null means no version of the package is released at the effective date. The error
           // reports the EF_DATE input.
           FreeUnitPackageI freeUnitPackage = fuph.getReleasedByDateI(pEffectiveDate);
           if (null == freeUnitPackage)
               throw new ComponentException("CMS.RC6602-002",
                                            new Object[] {pIn.getDateValue("EF_DATE")
                                            });

           SVLObjectList fupDataList = getMandatorySVLObjectList("xfup_data", pIn);
           // An empty list is rejected as well, with RC2000 naming xfup_data.
           if (fupDataList == null || fupDataList.isEmpty())
             throw new ComponentException("CMS.RC2000", new Object[] {"xfup_data"});

           ExpressionBuilder eb = new ExpressionBuilder();
           ArrayList<Double> elemAmountValues = new ArrayList<Double>();
           ArrayList<Long> elemVersionValues = new ArrayList<Long>();

           SVLObject fuElement = null;
           Vector<FreeUnitElementDefinitionI> allElementsList = new Vector<FreeUnitElementDefinitionI>();

           for (int i = 0; i < fupDataList.size(); i++)
		   {
               SVLObject inputXFUData = fupDataList.get(i);
               // Null entries in the list are skipped.
               if (inputXFUData != null)
		 {
                   long pFUESeqNo = getMandatoryLongValue("FUP_SEQ", inputXFUData);

                   // The query for one element matches the package template and version code, the
                   // element sequence number, and any of the listed definition versions.
                   Expression expression = eb.get("_freeUnitPackageTemplateID").equal(
                                freeUnitPackage.getIDI());

		   expression = expression.and(eb.get("_versionCode").equal(
                                    freeUnitPackage.getVersionCodeI()));
                   expression = expression.and(eb.get("_freeUnitElementID").equal(pFUESeqNo));

                   SVLObjectList elementVersions = getMandatorySVLObjectList("el_versions", inputXFUData);
                   Expression versionsExpr = null;

				   int lSize = elementVersions.size();
                   // Each listed version adds one converted amount and one version number to the
                   // two lists at the same position, so amountsArray[i] always belongs to
                   // versionArray[i], flattened across all elements in input order.
                   for (int versionIndex = 0; versionIndex < lSize; versionIndex++)
		   {
                       fuElement = elementVersions.get(versionIndex);

                       Long pFUEVersion = getMandatoryLongValue("ELEM_VERSION", fuElement);

					   FreeUnitElementDefinition fued = 
						   BookingRequestAdministrator.getFreeUnitElementDefinition(
							freeUnitPackage.getIDI(),
							freeUnitPackage.getVersionCodeI(),
							pFUESeqNo,
							pFUEVersion);

					   // Convert the input amount with the element's display unit of measurement
					   double amount = fued.getDisplayUnitOfMeasurement().getConvertedValue(
							getMandatoryFloatValue("FREE_UNITS_AMOUNT", fuElement));
						
                       Double pFUEAmount = amount;
                       elemAmountValues.add(pFUEAmount);
                       elemVersionValues.add(pFUEVersion);

                       // The first version starts the OR chain and later versions extend it, e.g.
                       // versions 1 and 3 give "_definitionVersionCode = 1 OR
                       // _definitionVersionCode = 3". With an empty el_versions list the chain
                       // stays null.
                       if (versionIndex == 0)
		       {
                           versionsExpr = eb.get("_definitionVersionCode").equal(pFUEVersion.longValue());
                       }
		       else
		       {
                           versionsExpr = versionsExpr.or(eb.get("_definitionVersionCode").equal(pFUEVersion.longValue()));
                       }
                   }

                   // An element without versions is not queried, so it contributes nothing to
                   // allElementsList or to the arrays.
                   if (versionsExpr != null)
		   {
                       expression = expression.and(versionsExpr);
                       Vector<FreeUnitElementDefinition> elementsList
						   = AbstractFactory.readQueryObjects(
								FreeUnitElementDefinition.class, expression);
                       allElementsList.addAll(elementsList);
                   }
               }
           }

           // Both arrays stay null when no element listed any version, and null is passed on to
           // addExtraordinaryFUI.
           double[] amountsArray = null;
           long[] versionArray = null;
           if (elemAmountValues.size() > 0)
		   {
               amountsArray = new double[elemAmountValues.size()];
               for (int i = 0; i < amountsArray.length; i++)
			   {
                   amountsArray[i] = elemAmountValues.get(i).doubleValue();
               }
           }
           if (elemVersionValues.size() > 0)
		   {
               versionArray = new long[elemVersionValues.size()];
               for (int i = 0; i < versionArray.length; i++)
			   {
                   versionArray[i] = elemVersionValues.get(i).longValue();
               }
           }

           // The contract is loaded as a clone by CO_ID.
           ContractI contract =
               getClonedAbstractDomainObjectIByID(Contract.class,
                                                 pCoId,
                                                 "CMS.RC6700");

           ContractedCompositeProductI ccp = contract.getContractedCompositeProductI();
           CompositeProductI cp = ccp.getCompositeProductI();
           SimpleProductI sp = getSimpleProduct(cp, spcode);
           // SPCODE selects the simple product within the contract's composite product, and SNCODE
           // selects the product element within it.
           ProductElementI productElement = getProductElement(cp, sp, pSnCode);

		   GeneralLedgerAccountI glAccount 			= null;
		   GeneralLedgerAccountI glAccountDiscount	= null;
		   GeneralLedgerAccountI glAccountMC		= null;
		   JobCostI jobCost					= null;
		   JobCostI jobCostDisc				= null;
		   JobCostI jobCostMC				= null;
		   BillingAccountI billAcc			= null;
			
           // Each general ledger account is looked up only when its code is given; otherwise it
           // stays null.
           String pGLAccount	= pIn.getStringValue("GL_ACC");
           if (pGLAccount != null){
               glAccount 		= getGeneralLedgerAccount(pGLAccount);
           }

           String pGLAccountDiscount	= pIn.getStringValue("GL_ACC_DISC");
           if (pGLAccountDiscount != null){
               glAccountDiscount	= getGeneralLedgerAccount(pGLAccountDiscount);
           }

           String pGLAccountMC	= pIn.getStringValue("GL_ACC_MC");
           if (pGLAccountMC != null){
               glAccountMC 		= getGeneralLedgerAccount(pGLAccountMC);
           }

           // The isAttributeSet check is repeated because the job cost ids default to 0, and
           // looking up 0 would fail instead of leaving the job cost null.
           if (pIn.isAttributeSet("JOBCOST"))
               jobCost			= getJobCost(pJobcost);
           if (pIn.isAttributeSet("JOBCOST_DISC"))
               jobCostDisc		= getJobCost(pJobcostDiscount);
           if (pIn.isAttributeSet("JOBCOST_MC"))
               jobCostMC		= getJobCost(pJobcostMinCom);

		   // no billing account given -> use the payer's primary billing account
		   if ((p_ba_id <= 0) && "".equals(p_ba_code)){
			   // Without a contract holder the request fails with RC6133, and without a payment
			   // responsible node it fails with RC6701.
			   OrgNodeI l_cust = contract.getContractHolderI();
			   if (null == l_cust){
				   throw new ComponentException("CMS.RC6133");
			   }
			   OrgNodeI l_payer = l_cust.getPaymentResponsibleI();
			   if (null == l_payer){
				   throw new ComponentException("CMS.RC6701");
			   }

			   BillingAdministratorI l_bill_adm = AdministratorFactory.getInstance().getBillingAdministrator();
			   billAcc = l_bill_adm.getOwnedPrimaryBillingAccount(l_payer);
		   }
		   else{
			   // A given code or id selects the billing account directly.
			   billAcc = BillingAccount.getClonedObjectFromKeyI(p_ba_code, p_ba_id);
		   }

		   // Both lookups may return null, and either case ends with RC6701.
		   if (null == billAcc){
			   throw new ComponentException("CMS.RC6701", new Object[] {"No primary billing account"});
		   }

           // --- add extraordinary FUP

           ContractAdministrator contractAdmin = getContractAdministrator();

           contractAdmin.addExtraordinaryFUI(
              contract,
              freeUnitPackage,
              pAssignmentLevel,
              allElementsList,
              versionArray,
              amountsArray,
              productElement,
              pEventFee,
              pEffectiveDateTime,
              pNumberOfPeriods,
			  glAccount,
			  glAccountDiscount,
			  glAccountMC,
			  jobCost,
			  jobCostDisc,
			  jobCostMC,
			  billAcc);

   } catch (ComponentException valExc) {
       // Two error codes get their arguments replaced by the input values: SNCODE and SPCODE for
       // an invalid parameter, FU_PACK_ID and SNCODE for an invalid effective date. All other
       // errors keep their own arguments.
       Object[] params;
	   if ("Contract.InvalidParameterValue".equals(valExc.getErrorCode()))
	   {
           params = new Long[] { getLongValue("SNCODE", pIn),
                                 getLongValue("SPCODE", pIn) };
       }
       else if ("Contract.FUPInvalidEffectiveDate".equals(valExc.getErrorCode()))
       {
           params = new Long[] { getLongValue("FU_PACK_ID", pIn),
                                 getLongValue("SNCODE", pIn) };
       }
       else
           params = valExc.getArguments();
       throw getDomainException(params, valExc);
       }  // end catch
    }

   protected JobCost getJobCost(long pJobcost) {
	   return getAbstractDomainObjectIByID(JobCost.class, pJobcost, "CMS.RC2002-001");
   }

   protected GeneralLedgerAccount getGeneralLedgerAccount(String pGLAccount) {
	   return getAbstractDomainObjectI(GeneralLedgerAccount.class, new String[] {pGLAccount}, "CMS.RC2002-001");
   }

   /**
    * The contract type must allow resources. With RES_ID an existing resource is loaded, with
    * RES_NUM a new one is created, and with neither the first system-determined assignable
    * resource type gets a new resource.
    */
   public void addDeviceToContract(String pVersion, SVLObject pIn, SVLObject pOut, ContractI pContract) throws ComponentException
   {
       if (!((Contract)pContract).getContractType().hasResource()) {
           throw new ComponentException("CMS.Contract.ResourceNotAllowed",
                                        new Object[] {
                                        pContract.getPublicKeyI()
                                        });
       }
       ResourceI assRes = null;
       try {
           ContractedCompositeProductI ccp = pContract.getContractedCompositeProductI();
           // get mandatories
           if (pIn.isAttributeSet("RES_ID"))
		{
			int lResourceType = getMandatoryIntValue("RES_TYPE", pIn);
			// Type 2 is the storage medium, and every other type is loaded as a port.
			if (lResourceType == 2 /*ResourceType.STORAGE_MEDIUM*/)
			{
				assRes = getClonedAbstractDomainObjectIByID(StorageMedium.class,
															getLongValue("RES_ID", pIn),
															"CMS.RC6745-002");
				
				boolean isStorageMediumSupportClassFunctionalities =
				isStorageMediumSupportAllClassFunctionalities(pContract, (StorageMediumI) assRes);
				// A storage medium that does not support all class functionalities of the contract
				// is rejected with RC6628.
				if (!isStorageMediumSupportClassFunctionalities)
				{
					throw new ComponentException("CMS.RC6628", new Object[] {getLongValue("RES_ID",pIn)});
				}
			}
			else
			{
				assRes    = getClonedAbstractDomainObjectIByID(Port.class,
															   getLongValue("RES_ID", pIn),
														 	  "CMS.RC6745-001");
			}
           }
           else if (pIn.isAttributeSet("RES_NUM"))
	   {
               int lResourceType = getMandatoryIntValue("RES_TYPE", pIn);
               assRes = getNewResource(pIn, pContract, ResourceTypeI.from_int(lResourceType), pVersion);
           }
	   else
	   {
               // get the relevant resources from the product level
			TechnologyI technology = ccp.getTechnologyI();
			TechnologyFlavourI technologyFlavour = ccp.getTechnologyFlavourI();
               // get assignable resources from the product
               ResourceTypeI[] resType = ((TelecomTechnologyI) technology).getAssignableResourcesToProductI();
               // Without assignable resource types nothing is assigned and no error is raised.
               if (resType != null)
		 {
                   boolean lIsSystemGenerated = false;
                   // get the resource regulation
                   ResourceRegulationI resReg = getResourceRegulation(pIn);
                   for (int i=0;i < resType.length ;i++ )
		   {
                       // Only the first system-determined type gets a resource; the loop stops
                       // there.
                       if (((TelecomTechnologyFlavourI) technologyFlavour).isSystemDeterminedI(resType[i], resReg))
		       {
                           // resource type is system determined -> get new resource
                           assRes = getNewResource(pIn, pContract, resType[i], pVersion);
						lIsSystemGenerated = true;
						break;
                       }
                   }
                   if (!lIsSystemGenerated)
		   {
                       // no system determined resource -> the resource ID is mandatory
                       getMandatoryLongValue("RES_ID", pIn);
                   }
               }
           }

           // now assign the resources
           if (assRes != null)
		{
			ContractedResourceI vConResource = ccp.addResourceI(assRes);
			if ( assRes.getResourceTypeI() == ResourceTypeI.storage_medium )
			{
				ContractedResourcesPropertiesI vConResourcesProperties = 
					(ContractedResourcesPropertiesI) vConResource;
	
			   if (vConResourcesProperties !=null )
			   {
				   // The HLR is set only when HLCODE is given.
				   if (pIn.isAttributeSet("HLCODE"))
				   {
					   long vHLRCode = getLongValue("HLCODE", pIn);
					   HLRI  vHLR = getAbstractDomainObjectIByID(HLR.class, vHLRCode, "CMS.RC6712");
					   vConResourcesProperties.setHLRI(vHLR);
				   }
			   }
			   pOut.setValue("CD_ID",vConResourcesProperties.getSimID());
			}
			// Dealer data is read only for storage media and ports, and the DEALER_* outputs are
			// set only when a dealer exists.
			OrgNodeI dealer=null;
			if ( assRes.getResourceTypeI() == ResourceTypeI.storage_medium )
				dealer =((StorageMediumI)assRes).getDealerI();
			else if (assRes.getResourceTypeI() == ResourceTypeI.port)
				dealer =((PortI)assRes).getDealerI();
			if ( dealer != null ) //only if dealer is available
			{
				pOut.setValue("DEALER_ID",dealer.getIDI());
				pOut.setValue("DEALER_ID_PUB",dealer.getPublicKeyI());
				pOut.setValue("DEALER_CODE",dealer.getCustCodeI());
			}
           }
       } catch (ComponentException valExc) {
           // For the two assignment errors, the arguments become the resource's public key and
           // type once a resource was resolved. Otherwise the original arguments are kept.
           Object[] params = null;
           if ("Contract.ResourceNotAssignableToProduct".equals(
              valExc.getErrorCode()) ||
              "Contract.ResourceCouldNotBeAssigned".equals(
              valExc.getErrorCode()))
		   {
               if (assRes != null)
                   params = new String[] {
                     assRes.getPublicKey(), assRes.getResourceTypeI().toString()
                     };
               else
                   params = valExc.getArguments();
           }
		   else if ("Resource.Port.ResourceRegulationIsNull".equals(valExc.getErrorCode()))
		   {
               // Names the input attribute to report when no resource regulation is available.
               params = new String[] { "NPCODE" };
           }
		   else
		   {
               // Any other error is rethrown without replacing its arguments.
               throw getDomainException(valExc);
           }

           throw getDomainException(params, valExc);
       }

   }
}
