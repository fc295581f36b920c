package com.welroro.Product.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.BusinessPartnerOrgNode;
import com.welroro.BusinessPartner.bscs_core.CustomerGroup;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.DefaultRateplan;
import com.welroro.Product.bscs_core.Product;
import com.welroro.Product.bscs_core.ProductService;
import com.welroro.Product.bscs_core.SimpleProduct;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.CompositeProductTemplateI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.TechnologyFlavour;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.server.servicelayeradapter.ContractServiceAdapter;
import com.welroro.inservices.ReferenceData.PrepaidProfile;
import com.welroro.inservices.ReferenceData.ReferenceDataAdministrator;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.queries.DirectReadQuery;

/**
 * Provides list of allowed rateplans, optional with DEfault rateplan. 
 */ 
public class AllowedRateplansRead
  extends ProductService
  implements DomainServiceAdapter
{
  public static final String WHAT_ID = 
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/services/AllowedRateplansRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  //Singleton pattern
  protected static volatile AllowedRateplansRead _instance;

  protected static final String COMMAND_NAME = "ALLOWED_RATEPLANS.READ";
  protected static final String RC_NO_RATEPLAN_FOUND = "RC6728";
  
  protected static final String CMD_PAYMENT_METHOD_IND = "PAYMENT_METHOD_IND";
  
    public AllowedRateplansRead ()
    {
        super ();
        initialize ();
    }
    
    public void execute (ServiceContext pContext, String pCommandName, 
                         String pCommandVersion, SVLObject pInput, 
                         SVLObject pOutput)
      throws ComponentException
    {
        ContractI contract = null; 
        NetworkI vNetwork = null;
        TechnologyI vTechnology = null;
        TechnologyFlavourI vTechFlavour = null;
        List<CompositeProduct> targetRateplans = null;
        long vTechFlavourCode = Long.MIN_VALUE;
        long vTechCode = Long.MIN_VALUE;
        char paymentMethod = Character.MAX_VALUE; // initialize with no specific payment method
        
        if (pInput.isAttributeSet(CMD_PAYMENT_METHOD_IND))
        {
        	paymentMethod = pInput.getCharValue(CMD_PAYMENT_METHOD_IND);
        }
        
        
        // get the contract if one is given
        if (pInput.isAttributeSet("CO_ID"))
        {
            contract = 
                ContractServiceAdapter.getInstance().getCustomerContract (pContext, pInput);
            
            // there may be no CompositeProduct assigned to a contract 
            // (e.g. for business partner contracts)
            ContractedCompositeProductI lContractedCompositeProductI = 
                contract.getContractedCompositeProductI (); 
            
            if (lContractedCompositeProductI != null)
            {
                vNetwork = lContractedCompositeProductI.getNetworkI ();
                
                TechnologyFlavourI lTechnologyFlavourI = lContractedCompositeProductI.getTechnologyFlavourI ();
                if (lTechnologyFlavourI != null)
                {
                		// technology flavour is set - get technology from it  
                    vTechFlavourCode = 
                        lTechnologyFlavourI.getIDI ();
                    vTechCode = 
                    		lTechnologyFlavourI.getTechnologyI ().getIDI ();
                }
                else if (vNetwork != null)
                {
                	// no technology flavour - get technology 
                	// from network
                    vTechCode = 
                        vNetwork.getTelecomTechnologyI ().getIDI ();
                }

                Date earliestContractEndDate = ((Contract)contract).getEarliestContractEndDate ();
                Timestamp sysDate = ServerTime.getCurrentDate (); 
                if (earliestContractEndDate != null && sysDate.before (earliestContractEndDate))
                {
                    targetRateplans = ((CompositeProduct)lContractedCompositeProductI.getCompositeProductI ()).getTargetCompositeProducts ();
                }
            }
        }
        
        long rpCode = Long.MIN_VALUE;
        
        // if contract type is set read it's id and check if it's a business partner contract type
        boolean isBusinessPartner = false;
        ContractType contractType = null;
        if (pInput.isAttributeSet ("CONTRACT_TYPE_ID"))
        {
            long vContractTypeId = getLongValue ("CONTRACT_TYPE_ID", pInput);
            if (!(NullConversion.isNull (vContractTypeId)))
            {
                Serializable[] keyValues = new Serializable[]{new Long (vContractTypeId)};
                contractType = 
                    getAbstractDomainObjectI (ContractType.class, keyValues, "CMS.Contract.ContractTypeNotFound");
                isBusinessPartner = contractType.isContractAgreementType ();
            }                            
        }        
        
        // if WHERE clause characteristic PLCODE is set read the network
        // the read function itself throws an exception if no product was found
        if (pInput.isAttributeSet ("PLCODE"))
        {
            long vNetworkCode = getLongValue ("PLCODE", pInput);
            vNetwork =
                (Network) getAbstractDomainObjectIByID 
                    (Network.class, vNetworkCode, "CMS.RC6711");  
        }

        // if WHERE clause characteristic PRG_CODE is set read the customer group
        String vBusinessCode = 
            getStringValue ("PRG_CODE", pInput);
        CustomerGroup vBusinessCategory = null;
        if (!NullConversion.isNull (vBusinessCode))
        {
            Serializable[] keyValues = new Serializable[]{vBusinessCode};
            vBusinessCategory =
                getAbstractDomainObjectI 
                    (CustomerGroup.class, keyValues, "CMS.RC6717");
        }
        
        // if WHERE clause characteristic SUBM_ID is set take it as technology flavour code
        if (pInput.isAttributeSet ("SUBM_ID"))
        {
            vTechFlavourCode = getLongValue ("SUBM_ID", pInput);
        }

        // if WHERE clause characteristic SCCODE is set read the technology
        // unless a technology flavour was set
        // the read function itself throws an exception if no product was found
        long vTelTechnology = Long.MIN_VALUE;
        if (pInput.isAttributeSet ("SCCODE") && 
        	 NullConversion.isNull (vTechFlavourCode))
        {
            vTelTechnology = getLongValue ("SCCODE", pInput);
        }
        else if (!NullConversion.isNull (vTechCode))
        {
            vTelTechnology = vTechCode;
        }
        
        //Retrieving DB field values from CommandType SRV_PROVIDER_IND
        boolean serviceProviderAgreement = 
        	getBooleanValue ("SRV_PROVIDER_IND", pInput);

        /* If SP related rate plan retrieval not enabled via configuration, simply behave like STD rateplan retrieval */
        serviceProviderAgreement = serviceProviderAgreement && 
                                   ContractSettings.SPCHECKPRODUCT; 
        
        long lDealerCode = Long.MIN_VALUE;
        
        // A dealer Id if set has to belong to an existing BusinessPartnerOrgNode
        // This is checked for STD rate plan retrieval and SP related rate plan
        // retrieval
        if (pInput.isAttributeSet ("CS_ID"))
        {
           lDealerCode = getLongValue ("CS_ID", pInput);
        }
        
        Date lValidDate;
        if (pInput.isAttributeSet ("VALID_DATE"))
        {
            lValidDate = getDateValue ("VALID_DATE",pInput).getDate ();
        }
        else
        {
            lValidDate = ServerTime.getCurrentDate ();
        }
        
        // read the vpn characteristic and put it into a local variable
        boolean vpnOwnerContract = getBooleanValue ("VPN_OWNER_CONTRACT", pInput);

        // read the cug characteristic and put it into a local variable
        boolean cugOwnerContract = getBooleanValue ("CUG_OWNER_CONTRACT", pInput);
                
        String sFuRelatedInd = getStringValue("FU_SERVICE_RELATED",pInput);
        char lFuServiceRelatedInd = Character.MAX_VALUE;
        if (!NullConversion.isNull(sFuRelatedInd))
        {
            if ("C".equals(sFuRelatedInd))
            {
                lFuServiceRelatedInd = NetworkServiceI.FREE_UNIT_TYPE_COFU;
            }
            else if ("P".equals(sFuRelatedInd))
            {
                lFuServiceRelatedInd = NetworkServiceI.FREE_UNIT_TYPE_POFU;
            }
            else if ("L".equals(sFuRelatedInd))
            {
                lFuServiceRelatedInd = NetworkServiceI.FREE_UNIT_TYPE_POFUL;
            }
            else if ("A".equals(sFuRelatedInd))
            {
                lFuServiceRelatedInd = '\u0000';
            }
            else
            {
                throw new ComponentException("CMS.RC2002-001", new Object[] {sFuRelatedInd,"C, P, L, A"});
            }
        }
    
       //get the optional rateplan code
       if (pInput.isAttributeSet("RPCODE"))
       {
    	   rpCode = getLongValue("RPCODE", pInput);
       }
        
        
        // create empty output list
        SVLObjectList vSVLRatePlans = xfactory.createSVLObjectList ();
        pOutput.setValue ("NUM_RP", vSVLRatePlans);
        
        if (!serviceProviderAgreement) 
        {
          
          ArrayList<AbstractDomainObjectI> vCriteria = new ArrayList<AbstractDomainObjectI> ();
          
          // add network, customer group, technology flavour, and technology
          // to the search criteria for composite products
          if (vNetwork != null)
          {
              vCriteria.add (vNetwork); 
          }
          if (vBusinessCategory != null)
          {
              // the customer group has to be assigned to the business unit
              if (!vBusinessCategory.isAssignedToBusinessUnit ())
              {
                throw new ComponentException
                    ("CMS.CommonDomain.WrongAccess", 
                     new Object[]{"CustomerGroup", "prgcode", vBusinessCode,
                         CMSUser.getCMSUser().checkCurrentBusinessUnit()}); 
              }
              vCriteria.add (vBusinessCategory); 
          }
          if (!NullConversion.isNull (vTechFlavourCode))
          {
              vTechFlavour = 
                  (TechnologyFlavour) getAbstractDomainObjectIByID 
                      (TechnologyFlavour.class, vTechFlavourCode, "CMS.RC6718");  
              vCriteria.add (vTechFlavour); 
          }
          if (!NullConversion.isNull (vTelTechnology))
          {
              vTechnology = 
                  (TelecomTechnology) getAbstractDomainObjectIByID 
                      (TelecomTechnology.class, vTelTechnology, "CMS.RC6706");  
              // the technology has to be assigned to the business unit
              if (!((TelecomTechnology)vTechnology).isAssignedToBusinessUnit ())
              {
                throw new ComponentException
                    ("CMS.CommonDomain.WrongAccess", new Object[]
                        {"Technology", "sccode", new Long (vTelTechnology),
                            CMSUser.getCMSUser().checkCurrentBusinessUnit()}); 
              }
              vCriteria.add (vTechnology);  
          }
          // add the dealer org node to the search criteria if a dealer is given
          if (!NullConversion.isNull(lDealerCode))
          {
            BusinessPartnerOrgNode vDealerOrgNode =
                    getAbstractDomainObjectIByID (BusinessPartnerOrgNode.class, lDealerCode, "CMS.RC0096-002");
            vCriteria.add(vDealerOrgNode);
          }
          
          
          
          CompositeProduct compositeProduct = null;
          if (!NullConversion.isNull(rpCode))
          {
              compositeProduct = (CompositeProduct) ProductService.getInstance().getCompositeProduct(rpCode, Long.MIN_VALUE);
    		  
              if (!compositeProduct.getCompositeProductTemplate().isAssignedToBusinessUnit())
              {
                  throw new ComponentException
                  ("CMS.CommonDomain.WrongAccess",
                          new Object[] { "Rate plan",                        		  
                          "rpcode", new Long(rpCode),CMSUser.getCMSUser().checkCurrentBusinessUnit()});	  
              }
    	  
          }
          
          if(contract != null || compositeProduct != null)
          {
        	  List<PrepaidProfile> lPrepaidProfiles = null;
        	  if(contract != null)
        	  {
        		  lPrepaidProfiles = ReferenceDataAdministrator.getInstance().
        		  getPrepaidProfiles(contract.getContractedCompositeProductI().getCompositeProductI());
        	  }
        	  else if(compositeProduct != null)
        	  {
        		  lPrepaidProfiles = ReferenceDataAdministrator.getInstance().getPrepaidProfiles(compositeProduct);
     
        	  }

        	  if(lPrepaidProfiles != null && lPrepaidProfiles.size() > 0)
        	  {
        		  vCriteria.add(new PrepaidProfile());
        	  }
          }
          
          
          /*Find rateplans*/
          ProductAdministratorI vProductAdministrator = 
              AdministratorFactory.getInstance().getProductAdministrator();
              
          List<CompositeProductI> vResult = 
                    vProductAdministrator.findCompositeProductsByCriteriaI (vCriteria,lValidDate,vpnOwnerContract,
              		   lFuServiceRelatedInd, compositeProduct,contract,null,cugOwnerContract, isBusinessPartner);
          
          // filter results by shared accounts defined on contract costcenter level 
          if (contract != null)
          {
              vResult = ContractAdministrator.getInstance().getRateplansFilteredBySharedAccounts(vResult, contract);
          }
          
          // targetRateplans != null means BS contract is valid
          if (targetRateplans != null && vResult != null && !targetRateplans.isEmpty()) 
          {
              // filter the result list by the target rateplans and add the current rateplan
              vResult = filter(vResult, targetRateplans);
              vResult.add(contract.getContractedCompositeProductI ().getCompositeProductI ());
          }  
          
          fillRateplanList (contract, vSVLRatePlans, vResult, paymentMethod);
          
        }
        else 
        {
          //#Derive SP 
          long dealerId = 
              CMSUser.getCMSUser().getCurrentDealer(); 
          
          OrgNodeI serviceProvider;
          
          if (!NullConversion.isNull(dealerId)) 
          {
            serviceProvider = 
                (BusinessPartnerOrgNode) 
                    getAbstractDomainObjectIByID (BusinessPartnerOrgNode.class, dealerId, "CMS.RC6701");
          }
          else
          {
            if(NullConversion.isNull(lDealerCode))
            {
              throw new ComponentException("CMS.RC2000", new Object[] {"CS_ID"});
            }
            else
            {
              serviceProvider = (BusinessPartnerOrgNode)getAbstractDomainObjectIByID (
                      BusinessPartnerOrgNode.class, lDealerCode, "CMS.RC6701");

            }
          }
          
          // check if the service provider is a reseller
          if (!serviceProvider.isResellerI ())
          {
            throw new ComponentException (
                "CMS.BusinessPartner.NoReseller", new Object[] { 
                  new Long(serviceProvider.getIDI ())
            });  
          }
          
          //#Derive CT
          ContractType lType = ContractType.getContractTypeByName("NOSP");
          //#Read rateplan codes
          Vector<Number> lResult =
            readServiceProviderRateplanCodes(vNetwork, serviceProvider, lType);
          
          fillRateplanList(vSVLRatePlans, lResult, paymentMethod);
          
          
        }
        
        // determine the default rateplan for technology and customer group
        if (!vSVLRatePlans.isEmpty() && 
          (NullConversion.isNull (vTelTechnology) && !NullConversion.isNull (vTechFlavourCode) ||
          !NullConversion.isNull (vTelTechnology)) && !NullConversion.isNull(vBusinessCode))
        {
          // derive the technology from the technology flavour if no technology is known
          if(NullConversion.isNull (vTelTechnology))
          {
            TechnologyFlavourI aTechFlavour = 
                (TechnologyFlavour) getAbstractDomainObjectIByID 
                    (TechnologyFlavour.class, vTechFlavourCode, "CMS.RC6718");
            
          vTelTechnology = aTechFlavour.getTechnologyI().getIDI();
          }
          ProductAdministratorI pAdmin = AdministratorFactory.
              getInstance().getProductAdministrator();
          
          DefaultRateplan pDRateplan = 
              pAdmin.getDefaultRateplan (vTelTechnology, vBusinessCode);
          
          // set output parameter for default rateplan
          pOutput.setValue ("DEF_PRG_RP_CODE",
                   pDRateplan != null && isDefaultInAllowedList(pDRateplan.getRateplan(),vSVLRatePlans) ? new Long(pDRateplan.getRateplan ()) : null); 
        }
  
    }
    
  protected Vector<Number> readServiceProviderRateplanCodes(NetworkI vNetwork,OrgNodeI serviceProvider, ContractType lType)
  {
    ArrayList<Long> lValues = new ArrayList<Long>(3);
    DirectReadQuery lQuery = new DirectReadQuery();
    String lSQL = "select DISTINCT TMCODE FROM CONTRACT_ALL c where c.CUSTOMER_ID=#CS_ID and c.CH_STATUS='a' and c.CONTRACT_TYPE_ID = #CO_TYPE";
    lQuery.addArgument("CS_ID");
    lQuery.addArgument("CO_TYPE");
    lValues.add(serviceProvider.getIDI());
    lValues.add(lType.getIDI());
    
    if (vNetwork != null)
    {
      lSQL = "select DISTINCT TMCODE FROM CONTRACT_ALL c where c.CUSTOMER_ID=#CS_ID and c.PLCODE=#PLCODE and c.CH_STATUS='a' and c.CONTRACT_TYPE_ID = #CO_TYPE";
      lQuery.addArgument("PLCODE");
      lValues.add(vNetwork.getIDI());
    }
    lQuery.setSQLString(lSQL);

    Vector<Number> lResult = 
      (Vector<Number>)TransactionContext.getCurrent().getUnitOfWork().executeQuery(lQuery,lValues);
  
    return lResult;
  }
  
  
  private boolean isDefaultInAllowedList(long rateplan, SVLObjectList ratePlansList) throws ComponentException
  {
    int lSize = ratePlansList.size();
    for (int i=0; i < lSize; i++)
    {
      SVLObject ratePlan = ratePlansList.get(i);
      if (rateplan == ratePlan.getLongValue ("RPCODE")) return true;
    }
    
    return false;
  }


    
  /**
   * Filter rateplan list
   * @param pRateplans
   * @param pTargetRateplans
   * @return
   */
  protected List<CompositeProductI> filter(List<CompositeProductI> pRateplans, List<CompositeProduct> pTargetRateplans)
  {
      if (pTargetRateplans.isEmpty()) return pRateplans;
      
      HashMap<Long, Long> rpMap = new HashMap<Long, Long>();
      Iterator<CompositeProductI> iter = pRateplans.iterator();
      while (iter.hasNext())
      {
          CompositeProductI rp = iter.next();
          rpMap.put(rp.getIDI(), rp.getIDI());
      }
      
      List<CompositeProductI> list = new ArrayList<CompositeProductI>();
      Iterator<CompositeProduct> lTargetRateplansIter = pTargetRateplans.iterator();
      while (lTargetRateplansIter.hasNext())
      {
          CompositeProductI target = lTargetRateplansIter.next();
          if (rpMap.containsKey(target.getIDI()))
          {
              list.add(target);
          }
      }
      
      return list;
  }
  

  /**
   * Fills SVL structure withrateplan data.
   * @param pSVLRatePlans
   * @param pResult
   * @param pPaymentMethod
   * @throws ComponentException
   * @throws ValidationException
   */
  protected void fillRateplanList(SVLObjectList pSVLRatePlans, List<Number> pResult,char pPaymentMethod)
      throws ComponentException, ValidationException
  {
	  
	  SVLObject svlRatePlan;
	  
	  //fill in pricing plans
	  int lSize = pResult.size();
	  for (int i=0; i < lSize; i++)
	  {
		  Number lTmcode = pResult.get(i);
		  CompositeProductHandleI vCompositeProductHandle =
			  (CompositeProductHandle) getAbstractDomainObjectIByID 
			  (CompositeProductHandle.class, lTmcode.longValue(),"CMS.RC6705");
		  CompositeProductI compProduct = 
			  vCompositeProductHandle.getCurrentReleasedI ();
		  
		  CompositeProductTemplateI rpt = compProduct.getCompositeProductTemplateI();
		  svlRatePlan = getSvlObject(compProduct);
		  
		  if (
				  (NullConversion.isNull(pPaymentMethod) || (pPaymentMethod == rpt.getPaymentMethod())) 
				  && svlRatePlan != null
				  )
		  {
			  pSVLRatePlans.add(svlRatePlan); 
		  }
	  }
  }
  
  
protected void fillRateplanList(ContractI pContract, SVLObjectList pSVLRatePlans, List<CompositeProductI> pResult,char pPaymentMethod)
      throws ComponentException, ValidationException
  {
      if (pResult == null) return; 
      
      // get multiSIM eligibility state
      int multiSIMState = Integer.MIN_VALUE;
      ContractedProductElementI multiSIMProductElement = getMultiSimProductElement(pContract);
      if (multiSIMProductElement != null)
    	  multiSIMState = multiSIMProductElement.getStateI();
      
      //fill in pricing plans
      int lSize = pResult.size();
      for (int i=0; i < lSize; i++)
      {
          CompositeProductI rateplan = pResult.get(i);
          if (rateplan.isContentTypeI ()) continue;
          CompositeProductTemplateI rpt = rateplan.getCompositeProductTemplateI();
          
          if ((NullConversion.isNull(pPaymentMethod) || (pPaymentMethod == rpt.getPaymentMethod())) && 
        	  // check multiSIM eligibility (states 2 and 3 require a multiSIM rateplan)
        	  (NullConversion.isNull(multiSIMState) || 
        	   (multiSIMState != ContractedProductElementI.Active && 
        	    multiSIMState != ContractedProductElementI.Suspended) ||
        	  rateplan.hasMultiSIMProductElement()))
          {
        	  SVLObject svlRatePlan = getSvlObject(rateplan);
          
        	  if (svlRatePlan != null)
          	  {
        		  pSVLRatePlans.add(svlRatePlan);
            
        		  if (pContract != null)
        		  {
        			  SVLObjectList vSVLServices = xfactory.createSVLObjectList ();
                  
                  	  // set list of contracted services
        			  svlRatePlan.setValue ("CONTRACTED_SERVICES_LIST",vSVLServices);
                  
        			  ContractedCompositeProductI contrCP = pContract.getContractedCompositeProductI();
        			  Vector<ContractedProductElementI> services = contrCP.getContractedProductElementsI();
        			  Iterator<ContractedProductElementI> iS = services.iterator();
                  
        			  while (iS.hasNext())
        			  {
        				  ContractedProductElementI prodElement = 
        					  iS.next();
                    
        				  SVLObject svlService = getSvlObject(prodElement);
        				  vSVLServices.add(svlService);
        				 
        				  fillServicePackageListPerService(rateplan,prodElement,svlService,svlRatePlan);
        			  }
        		  }  
          	  }
          }
      }
  }
  
  /**
   * Get multiSIM product element of the contract if present in contract.
   * @param pContract
   *            the customer contract
   * @return
   *            product element or null if not found
   */ 
  private ContractedProductElementI getMultiSimProductElement(ContractI pContract) {
      ContractedProductElementI multiSIMProductElement = null;
      // only with multiSIM license
      if (pContract != null
    		  && LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_MULTI_SIM_SUPPORT
                  .getName())) {
    	  multiSIMProductElement = 
    		  pContract.getContractedCompositeProductI().getMultiSIMProductElement();
      }
	return multiSIMProductElement;
  }
  
  
  /**
   * Fills SVL structure with data of contracted services.
   * @param prodElement
   * @return the SVL object of the service
   * @throws ComponentException
   * @throws ValidationException
   */
  protected SVLObject getSvlObject(ContractedProductElementI prodElement)
      throws ComponentException, ValidationException
  {
      SVLObject svlService = xfactory.createSVLObject();
      
      ProductElementI lProductElementI = prodElement.getProductElementI();
      svlService.setValue("SNCODE", lProductElementI.getIDI());
      svlService.setValue("SNCODE_PUB", lProductElementI.getShortNameI());
      svlService.setValue("SV_SHDES", lProductElementI.getShortNameI());
      svlService.setValue("SV_DES", lProductElementI.getNameI());
      
      return svlService;
  }
  
  /**
   * Fills SVL structure with data of service packages assigned to service.<br/>
   * This set is computed for composite product and contracted product element.
   * @param pRateplan
   * @param pContractedProdElement
   * @param pSvlService
   * @param pSvlRatePlan
   * @throws ComponentException
   * @throws ValidationException
   */
  protected void fillServicePackageListPerService(CompositeProductI pRateplan,
                                                  ContractedProductElementI pContractedProdElement,
                                                  SVLObject pSvlService,
                                                  SVLObject pSvlRatePlan)
      throws ComponentException, ValidationException
  {  
    SVLObjectList vSVLSPackages = xfactory.createSVLObjectList();
    pSvlService.setValue("SERVICEPACKAGES_LIST", vSVLSPackages);
    
    Vector<? extends AbstractDomainObject> simpleProducts = 
        ((Product)pRateplan).getChildren();
    Iterator<? extends AbstractDomainObject> iSP = simpleProducts.iterator();
    
                  
    while (iSP.hasNext())
    {
      SimpleProduct simpleProduct = 
        (SimpleProduct) iSP.next();
       
      // SP is assigned to Service. Add it
      if (simpleProduct.isProductElementBelongSP(
          pContractedProdElement.getProductElementI()))  
      { 
        SVLObject svlSProduct = xfactory.createSVLObject();
          
        svlSProduct.setValue("SPCODE",simpleProduct.getIDI());    
        String lShortNameI = simpleProduct.getShortNameI();
        svlSProduct.setValue("SP_SHDES",lShortNameI);
        svlSProduct.setValue("SPCODE_PUB",lShortNameI); 
        svlSProduct.setValue("SP_DES",simpleProduct.getNameI());
        vSVLSPackages.add(svlSProduct);
      
      }
    }
  }  

  /**
   * Fills SVL structure withpricing plan data.
   * @param pCompositeProduct
   * @throws ComponentException 
   * @throws ValidationException 
   */
  protected SVLObject getSvlObject(CompositeProductI pCompositeProduct) 
      throws ComponentException, ValidationException
  {
        SVLObject svlRatePlan = 
         xfactory.createSVLObject();
        svlRatePlan.setValue("RPCODE",
          pCompositeProduct.getIDI());
        svlRatePlan.setValue("RPCODE_PUB",
          pCompositeProduct.getShortNameI());
        svlRatePlan.setValue("RP_VSCODE",
          pCompositeProduct.getVersionCodeI());
        svlRatePlan.setValue ("RP_DES",
          pCompositeProduct.getNameI ());
        svlRatePlan.setValue ("RP_SHDES",
          pCompositeProduct.getShortNameI ());
        
        return svlRatePlan;
 
  }
    
    public void initialize ()
    {
        registerCommandImplementation (COMMAND_NAME, "CMD_3_0",this );
        registerCommandImplementation (COMMAND_NAME, "CMD_4_0",this );
        registerCommandImplementation (COMMAND_NAME, "CMD_5_0",this );
    }

    public static ProductService getInstance ()
    {
        if (_instance == null) 
        {
            _instance = new AllowedRateplansRead();
        }
        return _instance;
    }
  
}
