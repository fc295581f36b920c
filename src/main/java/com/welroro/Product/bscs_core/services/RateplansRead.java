package com.welroro.Product.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.CompositeProductCreditLimit;
import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.ProductMapping;
import com.welroro.Product.bscs_core.ProductService;
import com.welroro.Product.bscs_core.SharedAccountPackage;
import com.welroro.Product.bscs_core.external.ChargeableEventScopeI;
import com.welroro.Product.bscs_core.external.CompositeProductAvailabilityPeriodI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.CompositeProductTemplateI;
import com.welroro.Product.bscs_core.external.ContractObligationI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Custom client server implementation for the command "RATEPLANS.READ". This
 * implementation reads information for the current relevant composite product
 */
public class RateplansRead extends DomainService implements DomainServiceAdapter
{
    /**
     * Build identification string
     */
    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/services/RateplansRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

    /**
     * instance of the custom service class
     */
    protected static volatile RateplansRead _instance = null;

    /**
     * command name
     */
    protected static final String COMMAND_NAME = "RATEPLANS.READ";
    
    /**
     * CDF_PAYMENT_METHOD
     */
    protected static final String CDF_PAYMENT_METHOD = "PAYMENT_METHOD_IND";    
    
    /**
     * CDF_SHARED_ACCOUNT_PACKAGES
     */
    protected static final String CDF_SHARED_ACCOUNT_PACKAGES= "SHARED_ACCOUNT_PACKAGES";    

    /**
     * instance of a null date
     */
    protected SVLDate svl_date_null = xfactory.createSVLDate();

    /**
     * Default constructor
     */
    public RateplansRead()
    {
        // Construction registers this instance for every supported command version, so each new
        // instance registers itself again.
        initialize();
    }

    /*
     * @see
     * com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb
     * .sfw.application.ServiceContext, java.lang.String, java.lang.String,
     * com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
     */
    @Override
    public void execute(ServiceContext pContext,
                        String pCommandName,
                        String pCommandVersion,
                        SVLObject pInput,
                        SVLObject pOutput)
      throws ComponentException
    {
        // Possibly, if the command input contains external "foreign keys",
        // this one has to be transformed into bscs "native keys"
        List<CompositeProductI> vCurrentCompositeProducts = findCompositeProducts(pInput);

        // Only the all-rateplans lookup can return an empty list, because the rateplan-id lookup
        // always wraps one element. In that case NUM_RP is not set at all, rather than being set
        // to an empty list.
        if (vCurrentCompositeProducts.isEmpty())
        {
            return;
        }

        // The result is a list of SVLObjects
        SVLObjectList vList = xfactory.createSVLObjectList();
        // NUM_RP is set before filtering, so the caller gets an empty list when every product is
        // skipped below.
        pOutput.setValue("NUM_RP", vList);

        Iterator<CompositeProductI> vIterRP = vCurrentCompositeProducts.iterator();

        while (vIterRP.hasNext())
        {
            CompositeProductI vCompositeProduct = vIterRP.next();

            // Get the compositeProductTemplate (rateplan -> p_rateplan)
            CompositeProductTemplateI vCompositeProductTemplate = vCompositeProduct.getCompositeProductTemplateI();

            // This cast needs the implementation class CompositeProductTemplate. Products whose
            // template is not assigned to the business unit are left out with no error.
            if (((CompositeProductTemplate)vCompositeProductTemplate).isAssignedToBusinessUnit())
            {
                // Convert to svl object
                SVLObject vRatePlan = getSvlObject(vCompositeProduct, vCompositeProductTemplate, pInput.getBooleanValue("READ_SHARED_ACCOUNTS"), pCommandVersion);
                // Output order follows the order of the list returned by findCompositeProducts.
                vList.add(vRatePlan);
            }
        }
    }

    /**
     * Get the <code>CompositeProductI</code> objects by taking the
     * <em>currently</em> released versions (even if the composite product
     * is not active at this moment) if they are not restricted by the rateplan
     * id within the <code>pInput</code> parameter
     * <p>
     * Currently, the input might contain an external product id, which has to
     * be resolved to an internal rateplan id.
     * 
     * @param pInput
     *            Input should contain a value for <code>RPCODE</code> or
     *            <code>EXT_PRODUCT_ID</code>
     * @return List of <code>CompositeProductI</code> objects that match the
     *         input parameters
     */
    protected List<CompositeProductI> findCompositeProducts(SVLObject pInput)
    {
        // Scalar value for the rateplan id
        long lRpCode = pInput.getLongValue("RPCODE");

        // Case #1: Convert an external product id to RPCODE
        if (pInput.isAttributeSet("EXT_PRODUCT_ID") || pInput.isAttributeSet("EXT_PRODUCT_ID_PUB"))
        {
            // The external id attributes are checked before either of them is read.
            ProductService.checkAttributeSetForExternal(pInput);
            // This is read even when only the public key is set. In that case it is replaced just
            // below.
            long extProductId = pInput.getLongValue("EXT_PRODUCT_ID");

            ProductMapping prodMapping = ProductMapping.getInstance();
            // When the public key is set, its mapped internal key overrides any numeric
            // EXT_PRODUCT_ID.
            if(pInput.isAttributeSet("EXT_PRODUCT_ID_PUB"))
            {
                String prodPub = pInput.getStringValue("EXT_PRODUCT_ID_PUB");
                extProductId = prodMapping.getPublicToInternalKeyExtProduct(prodPub);
              
            } 
            
            // Element 0 is the rateplan id and element 1 is the service package id. Only element 0
            // is used here.
            long[] internalRPAndSP = prodMapping.getInternalRPAndSP(extProductId);

            // Get the internal rateplan id as a long value (SP part is ignored)
            lRpCode = internalRPAndSP[0];
        }

        // Long.MIN_VALUE marks "no rateplan id". It is also passed as the version argument, so no
        // specific version code is requested.
        List<CompositeProductI> vCurrentCompositeProducts;

        // Case #2: Instead, a valid rateplan id is given, i.e. the rateplan id
        // is set explicitly or has been filled within case #1
        if (lRpCode != Long.MIN_VALUE)
        {
            // Read the current composite product by using the rateplan id ...
            CompositeProductI lCurrentReleasedI = ProductService.getInstance().getCompositeProduct(lRpCode, Long.MIN_VALUE);

            // As we can get back one composite product only, we do not have to iterate ...
            vCurrentCompositeProducts = Collections.singletonList(lCurrentReleasedI);
        }

        // Case #3: No valid rateplan id, so we read ALL rateplans
        else
        {
            // Case #3 returns every currently released composite product. The result may be empty,
            // and execute then returns without output.
            ProductAdministratorI vProductAdministrator = AdministratorFactory.getInstance()
                .getProductAdministrator();

            vCurrentCompositeProducts = vProductAdministrator.getCurrentReleasedCompositeProductsI();
        }
        // The single-product case returns an immutable list holding exactly one element.
        return vCurrentCompositeProducts;
    }

    /**
     * Fill the content of an svl object
     * 
     * @param pCompositeProduct
     * 
     * @param pCompositeProductTemplate
     * 
     * @return Object with specific attributes set
     */
    protected SVLObject getSvlObject(CompositeProductI pCompositeProduct,
                                     CompositeProductTemplateI pCompositeProductTemplate,
                                     boolean pReadSharedAccounts,
                                     String pCommandVersion)
    {
        // Filling the object result
        SVLObject vRatePlan = xfactory.createSVLObject();

        // Identifier of the composite product template (aka rateplan)
        vRatePlan.setValue("RPCODE", pCompositeProductTemplate.getIDI());

        // Public key of rateplan
        vRatePlan.setValue("RPCODE_PUB", pCompositeProductTemplate.getShortNameI());

        // Version code of composite product
        vRatePlan.setValue("RP_VSCODE", pCompositeProduct.getVersionCodeI());

        // Short text of rateplan
        vRatePlan.setValue("RP_SHDES", pCompositeProductTemplate.getShortNameI());

        // Long text of rateplan
        vRatePlan.setValue("RP_DES", pCompositeProductTemplate.getNameI());

        // Scope of rateplan
        vRatePlan.setValue("SCOPE",
            pCompositeProductTemplate.getTypeI().getValue().charAt(0));
        
        // Rateplan availability period
        CompositeProductAvailabilityPeriodI vAvailabilityPeriod = pCompositeProductTemplate.getCurrentAvailabilityPeriodI();

        // Without a current availability period, AV_FROM falls back to the product version date
        // and AV_TO is never set.
        if (vAvailabilityPeriod != null)
        {
            // from
            vRatePlan.setValue("AV_FROM", xfactory.createSVLDate(CAASDateConverter.toDate(vAvailabilityPeriod
                .getAvailableFromI())));

            // to - only if set
            Date lDate = CAASDateConverter.toDate(vAvailabilityPeriod.getAvailableToI());
            // AV_TO is left out when the end date is null, so a missing AV_TO means open-ended
            // availability.
            if (!NullConversion.isNull(lDate))
            {
                vRatePlan.setValue("AV_TO", xfactory.createSVLDate(lDate));
            }
        }

        // Rateplan effectivity (fall back solution if there is no valid
        // availability period ...)
        else
        {
            // This is the fallback: the version date of the composite product serves as the
            // availability start.
            vRatePlan.setValue("AV_FROM", xfactory.createSVLDate(CAASDateConverter.toDate(pCompositeProduct
                .getVersionDateI())));
        }

        // Set OCC flag to "true" if any OCC scope applies
        if (pCompositeProduct.isOCCI(ChargeableEventScopeI.ContractAndSubscriber)
            || pCompositeProduct.isOCCI(ChargeableEventScopeI.ContractOnly)
            || pCompositeProduct.isOCCI(ChargeableEventScopeI.SubscriberOnly)
            || pCompositeProduct.isOCCI(ChargeableEventScopeI.FreeUnits))
        {
            // RP_OCC is set only when at least one of the four scopes applies. Otherwise the
            // attribute is absent, not false.
            vRatePlan.setValue("RP_OCC", true);
        }

        // Set RP_IS_EXTERNAL only if true
        boolean lUsedForPrepaymentI = pCompositeProductTemplate.isUsedForPrepaymentI();

        if (lUsedForPrepaymentI)
        {
            // Like RP_OCC, this flag is written only when true. A caller must treat a missing
            // value as false.
            vRatePlan.setValue("RP_IS_EXTERNAL", lUsedForPrepaymentI);
        }

        // Set PDE_RATEPLAN only if true
        boolean lOriginatedFromPDEI = pCompositeProductTemplate.isOriginatedFromPDEI();

        if (lOriginatedFromPDEI)
        {
            // This flag is also written only when true, so absence means false.
            vRatePlan.setValue("PDE_RATEPLAN", lOriginatedFromPDEI);
        }
        
        // Set PRERATED_TAP_IND only if true
        if (pCompositeProductTemplate.isPreratedTAPI())
        {
            // This flag is also written only when true, so absence means false.
            vRatePlan.setValue("PRERATED_TAP_IND", pCompositeProductTemplate.isPreratedTAPI());
        }
        
        // Provide Contract Obligation values
        ContractObligationI coObligation = pCompositeProductTemplate.getContractObligation();        
        // The four obligation period fields are all set together, and only when the template has a
        // contract obligation.
        if(coObligation != null)
        {
            vRatePlan.setValue("CO_OBLIGATION_PERIOD_YEARS", coObligation.getDurationYears());
            vRatePlan.setValue("CO_OBLIGATION_PERIOD_MONTHS", coObligation.getDurationMonths());
            vRatePlan.setValue("CO_OBLIGATION_PERIOD_WEEKS", coObligation.getDurationWeeks());
            vRatePlan.setValue("CO_OBLIGATION_PERIOD_DAYS", coObligation.getDurationDays());
        }
        
        // Provide credit limits

        // First, cast to impl class to retrieve credit data
        CompositeProduct cp = (CompositeProduct)pCompositeProduct;

        // Get credit limit vector
        Vector<CompositeProductCreditLimit> vCreditLimits = cp.getCompositeProductCredits();       

        // Number of credit limits
        int lSize = vCreditLimits.size();
       
        // The cast above requires the implementation class CompositeProduct. CREDIT_LIMITS is
        // attached only when at least one limit exists, never as an empty list.
        if(lSize > 0)
        {
            // we do have credit limits, i.e. credit limit Service and credit limit (2)
            SVLObjectList svlCreditLimitList = xfactory.createSVLObjectList();
            vRatePlan.setValue("CREDIT_LIMITS", svlCreditLimitList);
            
            // Entries keep the order of the credit limit vector.
            for(int c = 0; c < lSize; c++)
            {
                // Fill the SVL with entries of a credit limit
                svlCreditLimitList.add(getSvlObject(vCreditLimits.get(c)));
            }
        }
        
        // Payment method
        vRatePlan.setValue( CDF_PAYMENT_METHOD, pCompositeProductTemplate.getPaymentMethod());
        
        // Shared account packages, only if requested
        if (pReadSharedAccounts)
        {
        	// Shared account packages are read only when the input requests them. The returned
        	// list is dereferenced directly, so it must not be null.
        	List<SharedAccountPackage>sharedAccountPackages = pCompositeProductTemplate.getSharedAccountPackages();	                
	        // With no packages, CDF_SHARED_ACCOUNT_PACKAGES is omitted rather than set to an empty
	        // list.
	        if (!sharedAccountPackages.isEmpty()) 
	        {
	            SVLObjectList svlSharedAccountPackageList = xfactory.createSVLObjectList();
	            vRatePlan.setValue(CDF_SHARED_ACCOUNT_PACKAGES, svlSharedAccountPackageList);
	            
	            for(int i = 0; i < sharedAccountPackages.size(); i++)
	            {
	                // Fill the SVL with entries of a shared account package
	                svlSharedAccountPackageList.add(getSvlObject(sharedAccountPackages.get(i)));
	            }
	        }
        }
        
        return vRatePlan;
    }
    
    /**
     * @param pSAP 
     * @return the Shared Account Package SVLObject
     */
    protected SVLObject getSvlObject(SharedAccountPackage pSAP	) 
    {
       
        //Get the svl object
        SVLObject svlSharedAccountPackage = xfactory.createSVLObject();
        
        //set shared account packages info
        svlSharedAccountPackage.setValue("SHARED_ACCOUNT_PACKAGE_ID", pSAP.getIDI());        
        // The public key is filled from the package short description.
        svlSharedAccountPackage.setValue("SHARED_ACCOUNT_PACKAGE_ID_PUB", pSAP.getShdes());   
        
        svlSharedAccountPackage.setValue("SHARED_ACCOUNT_PACKAGE_DES", pSAP.getDescription());
        
        return svlSharedAccountPackage;
    }   
     
    /**
     * Fill the content of an svl object
     * 
     * @param cpcl - CompositeProductCreditLimit instance
     * 
     * @return Object with specific attributes set
     */    
    protected SVLObject getSvlObject(CompositeProductCreditLimit cpcl)
    {
        // Filling the object result
        SVLObject svlCreditLimit = xfactory.createSVLObject();
        
        // Set start date
        int startDate = cpcl.getStartDate();
        
        // A null start date still produces CRL_START, set to the shared svl_date_null instance, so
        // the attribute is always present.
        if(NullConversion.isNull(startDate))
        {
            // The same svl_date_null object is reused for every credit limit built by this service
            // instance.
            svlCreditLimit.setValue("CRL_START", svl_date_null);
        }
        else
        {
            SVLDate svlStartDate = xfactory.createSVLDate(CAASDateConverter.toDate(startDate));
            svlCreditLimit.setValue("CRL_START", svlStartDate);
        }
        
        // Set end date
        int endDate = cpcl.getEndDate();
        
        // The end date follows the same rule: a null end still sets CRL_END, to svl_date_null.
        if(NullConversion.isNull(endDate))
        {
            svlCreditLimit.setValue("CRL_END", svl_date_null);
        }
        else
        {
            SVLDate svlEndDate = xfactory.createSVLDate(CAASDateConverter.toDate(endDate));
            svlCreditLimit.setValue("CRL_END", svlEndDate);
        }
        
        // Set period amount
        double prdAmount =  cpcl.getCreditLimitForPeriodicalFlatAmount();
        // The amounts and days are always set, even when zero.
        svlCreditLimit.setValue("CRL_PRDIC_AMOUNT", prdAmount);

        // Set daily amount
        double dlyAmount = cpcl.getCreditLimitForDaylyPeriodicalFlatAmount();
        svlCreditLimit.setValue("CRL_DAILY_AMOUNT", dlyAmount);

        // Set days
        int days = cpcl.getCreditLimitsDays();
        svlCreditLimit.setValue("CRL_DAYS", days);

        // Set changeable flag
        svlCreditLimit.setValue("CRL_CHANGEABLE", cpcl.isChangeable());        
        return svlCreditLimit;
    }      

    /**
     * Registers command implementations for this class
     * <p>
     * Note that this service uses different commands versions.
     */
    public void initialize()
    {
        // One instance serves versions 2.0, 3.0 and 4.0. The version is passed into getSvlObject,
        // but the fields filled there do not depend on it.
        registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_4_0", this);
    }

    /**
     * Get the instance of this service class
     * 
     * @return RateplansRead instance, never null
     */
    public static RateplansRead getInstance()
    {
        // The instance is created on the first call. Because the constructor registers the
        // commands, this first call is what makes RATEPLANS.READ available.
        if (_instance == null)
        {
            _instance = new RateplansRead();
        }
        return _instance;
    }
}
