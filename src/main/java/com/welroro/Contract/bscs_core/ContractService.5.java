package com.welroro.Contract.bscs_core;
import com.welroro.CommonDomain.bscs_core.AttributeListMapping;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Product.bscs_core.ProductElementHandle;
import com.welroro.Product.bscs_core.ProductMapping;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementHandleI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Product.bscs_core.external.SimpleProductTemplateI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.SVLType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Singleton domain service that resolves contract services against rate plans and holds the
 * attribute list mappings for contract queries.
 */
public class ContractService extends DomainService implements Singleton
{
    protected List<AttributeListMapping> _attListMapping_Contract;
    protected List<AttributeListMapping> _attListMapping_ContractTemplate;
    protected List<AttributeListMapping> _attListMapping_ContentProviderContract;
    protected List<AttributeListMapping> _attListMapping_SimpleContract;

    /**
     * SPXPE = List of Maps with SPCODE and SNCODE
     * RATEPLAN = the new Rateplan
     *
     * returns a Map from Productelement to SimpleProduct
     *
     */
    public Map<ProductElementI,SimpleProductI> getConflictingServiceResolutionMap(ContractI contract,CompositeProductI newRatePlan,
                                                                                  SVLObjectList spXpeList) throws ComponentException
    {
        // The shared immutable empty map is returned, so callers must not add to the result. This
        // check runs before the rate plan check, so a null rate plan passes when the list is
        // empty.
        if (null == spXpeList || spXpeList.isEmpty())
            return Collections.EMPTY_MAP;

        if(null == newRatePlan)
        {
           throw new ComponentException("CMS.RC6003-002");
        }

        int lSize = spXpeList.size();
        Map<ProductElementI, SimpleProductI> peAndsp = new HashMap<ProductElementI, SimpleProductI>();
        ContractedCompositeProductI oldRatePlanI = contract.getContractedCompositeProductI();
        // Assumes the contract's composite product is the ContractedCompositeProduct
        // implementation; any other implementation fails with ClassCastException.
        ContractedCompositeProduct oldRatePlan = (ContractedCompositeProduct) oldRatePlanI;

        for(int i=0; i<lSize; i++)
        {
            // determine simple product representation in the new TM rate plan
            long spcode = getMandatoryLongValue("SPCODE", spXpeList.get(i));
            // Throws CMS.RC6704-002 if the spcode is not part of the new rate plan, before the
            // sncode is even read.
            SimpleProductI sp = this.getSimpleProduct(newRatePlan, spcode);

            // determine cs externals
            long sncode = getMandatoryLongValue("SNCODE",spXpeList.get(i));

            // One sncode can match several contracted elements on the old plan; every one of them
            // is mapped to the same simple product.
            Vector<ContractedProductElement> cpes = oldRatePlan.getContractedProductElements(sncode);

            // Every service named in the input must already be on the contract; one unknown sncode
            // aborts the whole resolution.
            if(cpes.isEmpty())
            {
               throw new ComponentException("CMS.RC6608-004",new Object[]{Long.valueOf(sncode),contract.getPublicKeyI()});
            }
            Iterator<ContractedProductElement> iter = cpes.iterator();
            while(iter.hasNext())
            {
                ContractedProductElementI contrPE = (ContractedProductElementI)iter.next();
                ProductElementI pe = contrPE.getProductElementI();
                // put returns the earlier mapping, and the check compares by reference, so mapping
                // the same instance again passes while a different simple product instance raises
                // the error.
                SimpleProductI lOldSimpleProduct = (SimpleProductI)peAndsp.put(pe, sp);
                if(null != lOldSimpleProduct && lOldSimpleProduct != sp)
                {
                    // the same product element must not be mapped to two different simple products
                    throw new ComponentException("CMS.Contract.ServiceNotUniquelyConfigured",
                                                 new Object[]{pe.getShortNameI(),
                                                              lOldSimpleProduct.getShortNameI(),
                                                              sp.getShortNameI(),
                                                              Long.valueOf(pe.getIDI()),
                                                              Long.valueOf(lOldSimpleProduct.getIDI()),
                                                              Long.valueOf(sp.getIDI())
                                                              });
                }
            }
        }

        // Each product element appears once as a key, while several keys may share one simple
        // product.
        return peAndsp;
    }
    /**
     * Compute new service configuration after external service changes.
     */
    public Map<ProductElementI, SimpleProductI> getConflictingExternalServiceResolutionMap(ContractI contract, long extProdId, ProductMapping prodMapping) throws ComponentException
    {
	    // Account for outdated external services
	    final long oldExternalProductId = ((ProductSection)contract.getProductSectionI()).getExternalProductId();
	    // Index 0 holds the tmcode and index 1 the spcode, as read again below for the new
	    // external product.
	    final long[] oldInternalRPAndSP = prodMapping.getInternalRPAndSP(oldExternalProductId);

	    final long oldTmcode = oldInternalRPAndSP[0];

	    // Fetch data related to current internal contract
	    final ContractedCompositeProduct oldContractedProduct = (ContractedCompositeProduct)(contract.getContractedCompositeProductI());
	    final CompositeProductI oldProduct = oldContractedProduct.getCompositeProductI();
	    // The size check below depends on this being the contract's current simple products.
	    final Vector<ContractedSimpleProductI> simpleProducts = oldContractedProduct.getChildrenI();

	    // Allow only one-to-one-mapped rate plans
	    if (oldProduct.getIDI() != oldTmcode || simpleProducts.size() > 1)
		    throw new ComponentException("CMS.RC2017");

	    final ArrayList<ContractedProductElement> services = new ArrayList<ContractedProductElement>();

	    // Assign all internal services to the new simple product
	    final long[] internals = prodMapping.getInternalRPAndSP(extProdId);
	    // The new rate plan and its single target simple product both come from the new external
	    // product's mapping.
	    final long tmcode = internals[0];
	    final long spcode = internals[1];

	    CompositeProductI newRatePlan = this.getCompositeProduct(tmcode);

	    final ArrayList<Long> externalServices = prodMapping.getExternalServicesForProduct(extProdId);
	    // May hold the same service more than once when several external services derive it; it is
	    // used only for membership tests.
	    final ArrayList<Long> internalServices = new ArrayList<Long>();

	    // Now fetch all possible internal services that may also be derived from another service
	    for(int i=0; i<externalServices.size(); i++)
	    {
	    	long externalService = externalServices.get(i).longValue();
		    internalServices.addAll(prodMapping.getInternalServices(externalService));
            }

	    final Vector<ContractedProductElement> oldContrServices = oldContractedProduct.getContractedProductElements();

	    for(int j=0; j<oldContrServices.size(); j++)
	    {
		    ContractedProductElement cpe = (ContractedProductElement)oldContrServices.get(j);

		    // Skip services in state 4
		    if (cpe.getCurrentStatusEntry().getStateI() == 4)
			    continue;

		    // Services skipped above neither block the change nor appear in the result.
		    long serviceId = cpe.getProductElementID();

		    // Any remaining service not derivable from the new external product aborts the whole
		    // change, even if all others match.
		    if(internalServices.contains(serviceId))
			    services.add(cpe);
		    else
                    {
                      // This lookup only supplies the template name for the error; if the spcode
                      // is missing from the new plan, CMS.RC6704-002 is thrown instead of
                      // CMS.RC8002.
                      SimpleProductTemplateI cIntSp = this.getSimpleProduct(newRatePlan, spcode).getSimpleProductTemplateI();
		      throw new ComponentException("CMS.RC8002",new Object[]{Long.valueOf(tmcode), newRatePlan.getShortNameI(), Long.valueOf(spcode), cIntSp.getShortNameI(), Long.valueOf(extProdId)});
                    }
            }

	    // Empty when the contract has no services outside state 4; the shared immutable empty map
	    // is returned then.
	    if(!services.isEmpty())
	    {
		    Map<ProductElementI, SimpleProductI> peAndsp = new HashMap<ProductElementI, SimpleProductI>();

		    // Uniquely assign all services of internal translation
		    SimpleProductI sp = this.getSimpleProduct(newRatePlan, spcode);

		    for(int i=0; i<services.size(); i++)
		    {
                        ContractedProductElement cpe = (ContractedProductElement)services.get(i);
                        ProductElementI pe = cpe.getProductElementI();
                        SimpleProductI lOldSimpleProduct = (SimpleProductI)peAndsp.put(pe, sp);

                        if(null != lOldSimpleProduct && lOldSimpleProduct != sp)
                        {
                          throw new ComponentException("CMS.Contract.ServiceNotUniquelyAssigned",
                                                       new Object[]{pe.getShortNameI(),
                                                              lOldSimpleProduct.getShortNameI(),
                                                              sp.getShortNameI(),
                                                              Long.valueOf(pe.getIDI()),
                                                              Long.valueOf(lOldSimpleProduct.getIDI()),
                                                              Long.valueOf(sp.getIDI())
                                                              });
                        }
                    }

                    return(peAndsp);
                }
		return (Collections.EMPTY_MAP);

    }

    /**
     * The handle key order is tmcode, spcode, sncode; the version is taken from the simple
     * product, not the rate plan.
     */
    public ProductElementI getProductElement(CompositeProductI ratePlan,SimpleProductI simProduct,long sncode) throws ComponentException
    {
        long tmcode = ratePlan.getIDI();
        long spcode = simProduct.getIDI();
        ProductElementI pe;
        ProductElementHandleI peHandle;
        Serializable[] value = {Long.valueOf(tmcode), Long.valueOf(spcode),Long.valueOf(sncode)};

        try
        {
            peHandle = (ProductElementHandleI)getAbstractDomainObjectI(ProductElementHandle.class,value,"CMS.RC6703-001");
        }
        catch(ComponentException err)
        {
              // reverse the key order before rethrowing
              if("CMS.RC6703-001".equals(err.getErrorCode()))
              {
                // After this the keys read sncode, spcode, tmcode, the same order used for the
                // arguments of CMS.RC6703-002 below. Other error codes are rethrown with the array
                // untouched.
                value[0] = Long.valueOf(sncode);
                value[1] = Long.valueOf(spcode);
                value[2] = Long.valueOf(tmcode);
              }
            throw err;
        }

        // The handle exists for the key triple, but the element must also exist in the simple
        // product's version; a null here means the version is missing, not the element.
        pe = peHandle.getVersionI(simProduct.getVersionCodeI());
        if(pe == null)
        {
            throw new ComponentException("CMS.RC6703-002",
                                         new Object[]{Long.valueOf(sncode),
                                                      Long.valueOf(spcode),
                                                      Long.valueOf(tmcode),
                                                      Long.valueOf(ratePlan.getVersionCodeI())
                                                      });
        }
        return pe;
    }

    /**
     * Returns the first resource of the given type whose number or ID matches, in list order, or
     * null when none does. Pass Long.MIN_VALUE as Id to match by number only.
     */
    public ResourceI getServiceResource(ContractedProductElementI cpe,ResourceTypeI type, String number, long Id) throws ComponentException
    {
        List<ResourceI> resources = cpe.getResourcesByTypeI(type);
        Iterator<ResourceI> iter = resources.iterator();
        while(iter.hasNext())
        {
            if(type == ResourceTypeI.directory_number)
            {
              DirectoryNumberI dirNum = (DirectoryNumberI)iter.next();
              // Because of the guard, a resource whose ID is Long.MIN_VALUE can never match by ID.
              if(dirNum.getDescriptionI().equals(number) || (Id!=Long.MIN_VALUE && dirNum.getIDI()==Id))
              {
                  return(dirNum);
              }
            }
            else if(type == ResourceTypeI.port)
            {
              PortI port = (PortI)iter.next();
              if(port.getPortNumberI().equals(number) || (Id!=Long.MIN_VALUE && port.getIDI()==Id))
              {
                  return(port);
              }
            }
        }
        return null;
    }


    /**
     * Throws CMS.RC6704-002 with spcode, tmcode and the rate plan version code when the rate plan
     * has no simple product with this spcode.
     */
    public SimpleProductI getSimpleProduct(CompositeProductI compProduct,long spcode) throws ComponentException
    {
        long tmcode = compProduct.getIDI();

        SimpleProductI sp = compProduct.getSimpleProductFromIDI(spcode);
        if(sp == null)
        {
            throw new ComponentException("CMS.RC6704-002",
                                         new Object[]{Long.valueOf(spcode),
                                                      Long.valueOf(tmcode),
                                                      Long.valueOf(compProduct.getVersionCodeI())
                                                      });
        }
        return sp;
    }
    /**
     * Builds all four lists once; the check on the contract list stands for the others because
     * they are created in the same call.
     */
    protected void initializeAttributeListMapping()
    {
        if(_attListMapping_Contract != null)
        {
           return;
        }
        _attListMapping_Contract = new ArrayList<AttributeListMapping>();
        _attListMapping_SimpleContract = new ArrayList<AttributeListMapping>();
        _attListMapping_ContentProviderContract = new ArrayList<AttributeListMapping>();

        // One mapping instance is shared by every list it is added to, so changing it changes all
        // of them.
        AttributeListMapping attMapp = new AttributeListMapping("DESCRIPTION", "DESCRIPTION",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("DirectoryNo", "DIRNUM",SVLType.SVL_STRING);
        _attListMapping_SimpleContract.add(attMapp);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("BusinessUnitId", "BU_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("ContractType", "TYPE",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);

        attMapp = new AttributeListMapping("PartyTypeId", "PARTY_TYPE_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);

         attMapp = new AttributeListMapping("ContractTypeId", "CONTRACT_TYPE_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);

        attMapp = new AttributeListMapping("Lastname", "ADR_LNAME",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("Firstname", "ADR_FNAME",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("Street", "ADR_STREET",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("StreetNo", "ADR_STREETNO",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("Zipcode", "ADR_ZIP",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("City", "ADR_CITY",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("ContractId", "CO_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("ContractStatus", "CO_STATUS",SVLType.SVL_INTEGER);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("TechnologyFlavourId", "SUBM_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("NetworkId", "PLCODE",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);

        attMapp = new AttributeListMapping("CustomerId", "CS_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("CustomerCode", "CS_CODE",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);
        // The license is checked only on the first build; the early return above means a later
        // license change does not alter the lists.
        if(LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING))
        {
           attMapp = new AttributeListMapping("CS_PROTECTION_MODE", "CS_PROTECTION_MODE",SVLType.SVL_CHAR);
           _attListMapping_Contract.add(attMapp);
           _attListMapping_ContentProviderContract.add(attMapp);
        }

        attMapp = new AttributeListMapping("RelationType", "CO_TYPE",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("VPNId", "VPN_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("External", "EXTERNALIND",SVLType.SVL_BOOLEAN);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("Tmcode", "RPCODE",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);

        attMapp = new AttributeListMapping("ActivationDate", "CO_ACTIVATED",SVLType.SVL_DATE);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);

        attMapp = new AttributeListMapping("CoIdPub", "CO_ID_PUB",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("MainCoId", "MAIN_CO_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("MainCoIdPub", "MAIN_CO_ID_PUB",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("CustomerIdPub", "CS_ID_PUB",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);

        attMapp = new AttributeListMapping("Name", "ADR_NAME",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_ContentProviderContract.add(attMapp);

        attMapp = new AttributeListMapping("StorageMediumNo", "SM_NUM",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("HlCode", "HLCODE",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("Port", "PORT_NUM",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("DevPort", "DEV_PORT_NUM",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("DNNumberingPlan", "DN_NPCODE",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);

        attMapp = new AttributeListMapping("DirNoCurrentAssigned", "CURRENT_DN",SVLType.SVL_BOOLEAN);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);

        attMapp = new AttributeListMapping("DirNoPending", "DN_PENDING",SVLType.SVL_BOOLEAN);
        _attListMapping_Contract.add(attMapp);
        _attListMapping_SimpleContract.add(attMapp);

        attMapp = new AttributeListMapping("HomeBID", "HOME_BID_GROUP_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("ForeignBID", "FOREIGN_BID_GROUP_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("ForeignNetwork", "FOREIGN_PLCODE",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("Carrier", "LEC_CO_ID",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("CarrierPUB", "LEC_CO_ID_PUB",SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("CustomerCode", "CS_CODE",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("LowerExtension", "LOWER_EXTENSION",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("UpperExtension", "UPPER_EXTENSION",SVLType.SVL_STRING);
        _attListMapping_Contract.add(attMapp);

        attMapp =  new AttributeListMapping("ReratingCandidate", "MARKED_FOR_RERATING",SVLType.SVL_BOOLEAN);
        _attListMapping_SimpleContract.add(attMapp);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("DealerId", "CS_DEALERID", SVLType.SVL_LONG);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("CustomerPaymentResponsible", "PAYMENT_RESP", SVLType.SVL_CHAR);
        _attListMapping_SimpleContract.add(attMapp);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("CustomerContractResponsible", "CS_CONTR_RESP", SVLType.SVL_CHAR);
        _attListMapping_SimpleContract.add(attMapp);
        _attListMapping_Contract.add(attMapp);

        attMapp = new AttributeListMapping("PAYMENT_METHOD_IND", "PAYMENT_METHOD_IND", SVLType.SVL_CHAR);
        _attListMapping_SimpleContract.add(attMapp);
        _attListMapping_Contract.add(attMapp);

      attMapp = new AttributeListMapping("CO_TEMPLATE_ID", "CO_TEMPLATE_ID",SVLType.SVL_LONG);
      _attListMapping_SimpleContract.add(attMapp);
      _attListMapping_Contract.add(attMapp);

      attMapp = new AttributeListMapping("CO_TEMPLATE_ID_PUB", "CO_TEMPLATE_ID_PUB",SVLType.SVL_STRING);
      _attListMapping_SimpleContract.add(attMapp);
      _attListMapping_Contract.add(attMapp);

      // Must stay after the last addition to the contract list: the template list copies it here,
      // so contract mappings added later would not reach the template.
      _attListMapping_ContractTemplate = new ArrayList<AttributeListMapping>();
      _attListMapping_ContractTemplate.addAll(_attListMapping_Contract);

      // Only the template list carries this attribute; it is not in the contract list.
      attMapp = new AttributeListMapping("SALES_CHANNEL", "SALES_CHANNEL",SVLType.SVL_STRING);
      _attListMapping_ContractTemplate.add(attMapp);
    }
}
