/*
 * Answers the OCC_RATEPLANS.READ command with the released rate plans that allow one-time charges
 * in the scopes the caller switches on. execute picks a starting set of composite products: a
 * customer group's products plus released products with no business category, or otherwise all
 * currently released products. When a dealer is set, it narrows that set to the dealer's
 * restricted products. It then asks the product administrator for the OCC products of each
 * requested scope, merging them into one set through addListToList. Each merged product whose
 * template is assigned to the current business unit and is available becomes one record, built by
 * getSvlObject and appended to the NUM_RP list.
 */
package com.welroro.Product.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CustomerGroup;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.BusinessCategoryI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.BusinessPartner.bscs_core.external.DealerOrgNodeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.external.ChargeableEventScopeI;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.CompositeProductTemplateI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class OCCRateplansRead extends DomainService implements DomainServiceAdapter {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/services/OCCRateplansRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Error code handed to the org node lookup when the current dealer's node cannot be read.
     */
    protected static final String RC_DEALERORGNODE_NOT_FOUND = "RC0096-002";
    /**
     * Volatile, so the double-checked locking in getInstance never publishes a half-built
     * instance.
     */
    protected static volatile OCCRateplansRead _instance;
    protected static final String COMMAND_NAME = "OCC_RATEPLANS.READ";
    
    /**
     * Construction registers this object as the command handler, so every instance is usable as
     * soon as it exists.
     */
    public OCCRateplansRead(){
        initialize();
    }
    
    public void execute(ServiceContext pContext, String pCommandName,
            String pCommandVersion, SVLObject pInput, SVLObject pOutput)
    throws CommandVersionNotSupportedException, ComponentException 
    {
        // Each of the four flags selects one chargeable event scope, which is queried further down
        // only when its flag is true.
        boolean vAllowedCustomer = getMandatoryBooleanValue("OCC_CUSTOMER", pInput);
        boolean vAllowedContract = getMandatoryBooleanValue("OCC_CONTRACT", pInput);
        boolean vAllowedBoth = getMandatoryBooleanValue("OCC_CONTRACTAndCUSTOMER", pInput);
        boolean vAllowedFreeeUnits = getMandatoryBooleanValue("OCC_FREEUNITS", pInput);
        
        CustomerGroupI vCustomerGroup = null;        
        List<CompositeProductI> vCompositeProducts;
        SVLObjectList vSVLRatePlans = xfactory.createSVLObjectList();
        // The list is attached to the output before it is filled, so NUM_RP is present, though
        // empty, even when no rate plan qualifies.
        pOutput.setValue("NUM_RP", vSVLRatePlans);
        ProductAdministratorI vProductAdministrator =
            AdministratorFactory.getInstance().getProductAdministrator();
        
        // With PRG_CODE the candidates start from that customer group; without it they are all
        // currently released composite products.
        if(pInput.isAttributeSet("PRG_CODE")){
            String vPrgCode = getStringValue("PRG_CODE", pInput);
            vCustomerGroup = getAbstractDomainObjectI(CustomerGroup.class, new String[]{vPrgCode}, "CMS.RC6727");
            /*
             * Check CustomerGroup assignment to the current business unit
             */
            if(!((CustomerGroup)vCustomerGroup).isAssignedToBusinessUnit()){
            	throw new ComponentException("CMS.CommonDomain.WrongAccess", 
            			new Object[]{"CustomerGroup", "prgcode", vPrgCode,
            						 Long.valueOf(CMSUser.getCMSUser().checkCurrentBusinessUnit())});
            }
            // Released products without any business category are appended to this list below.
            vCompositeProducts = vCustomerGroup.getCompositeProductsI();

            /*
             * Also add the released rate plans that are not bound to any business category
             */
            List<CompositeProductI> vAllCompositeProducts = vProductAdministrator.getCurrentReleasedCompositeProductsI();
            if (!vAllCompositeProducts.isEmpty()) {
                Iterator<CompositeProductI> vAllIterator = vAllCompositeProducts.iterator();
                while (vAllIterator.hasNext()) {
                    CompositeProductI vNCGCompositeProduct = vAllIterator.next();
                    Vector<BusinessCategoryI> vBCategories =
                        vNCGCompositeProduct.getCompositeProductTemplateI().getBusinessCategoriesI();
                    if (vBCategories.isEmpty()) {
                        // A product already in the group's list may be appended a second time; the
                        // HashSet merge below collapses such duplicates.
                        vCompositeProducts.add(vNCGCompositeProduct);
                    }
                }
            }
        } else {
            vCompositeProducts = vProductAdministrator.getCurrentReleasedCompositeProductsI();
        }

        CMSUserI lUser = CMSUser.getCMSUser();
        long lDealer = lUser.getCurrentDealer();
        // The dealer restriction applies only for a non-null, positive dealer id; zero or a
        // negative id leaves the candidates unchanged.
        if (!NullConversion.isNull(lDealer) && (lDealer > 0))
        {
        	ArrayList<CompositeProductI> vDealerRestrictedCompositeProducts =
        		new ArrayList<CompositeProductI>();
        	DealerOrgNodeI dealerOrgNode = (DealerOrgNodeI) getAbstractDomainObjectIByID(OrgNode.class,
        			lDealer, RC_DEALERORGNODE_NOT_FOUND);        	
        	List<CompositeProductHandleI> restrictedHandlers =
        		dealerOrgNode.getRestrictedCompositeProductHandleI();
        	// Keeps the current released version of each restricted handle, but only if it is
        	// already a candidate. Example: candidates A and B, with handles resolving to A, C and
        	// null, give just A.
        	for (int i=0; i<restrictedHandlers.size(); i++ )
        	{
        		CompositeProductHandleI current = restrictedHandlers.get(i);
        		CompositeProductI released = current.getCurrentReleasedI();
        		if(released != null)
        		{
                    	if (vCompositeProducts.contains(released))
                    	{
                    		vDealerRestrictedCompositeProducts.add(released);
                    	}
        		}
        	}
        	// If the dealer has no matching restricted products, the candidates become empty and
        	// NUM_RP stays empty.
        	vCompositeProducts = vDealerRestrictedCompositeProducts;
        } 
        
        // An empty candidate list skips every administrator query.
        if (!vCompositeProducts.isEmpty())
        {
            // Stays null until the first enabled scope is queried, so null means all four flags
            // were false.
            HashSet<CompositeProductI> vOCCCompositeProducts = null;
            
            // Each enabled scope adds its matches to one set. A product that is OCC for both
            // ContractOnly and SubscriberOnly, with both flags on, still yields a single record.
            if(vAllowedBoth){
                List<CompositeProductI> vAuxCompositeProducts =
                    vProductAdministrator.getOCCProductsI(ChargeableEventScopeI.ContractAndSubscriber,
                            vCompositeProducts);
                vOCCCompositeProducts = addListToList(vOCCCompositeProducts, vAuxCompositeProducts);
            }
            
            if(vAllowedContract){
                List<CompositeProductI> vAuxCompositeProducts =
                    vProductAdministrator.getOCCProductsI(ChargeableEventScopeI.ContractOnly,
                            vCompositeProducts);
                vOCCCompositeProducts = addListToList(vOCCCompositeProducts, vAuxCompositeProducts);
            }
            
            if(vAllowedCustomer){
                List<CompositeProductI> vAuxCompositeProducts =
                    vProductAdministrator.getOCCProductsI(ChargeableEventScopeI.SubscriberOnly,
                            vCompositeProducts);
                vOCCCompositeProducts = addListToList(vOCCCompositeProducts, vAuxCompositeProducts);
            }

            if(vAllowedFreeeUnits){
                List<CompositeProductI> vAuxCompositeProducts =
                    vProductAdministrator.getOCCProductsI(ChargeableEventScopeI.FreeUnits,
                            vCompositeProducts);
                vOCCCompositeProducts = addListToList(vOCCCompositeProducts, vAuxCompositeProducts);
            }
            
            if(vOCCCompositeProducts!=null && !vOCCCompositeProducts.isEmpty()){
                Iterator<CompositeProductI> vIter = vOCCCompositeProducts.iterator();
                
                while (vIter.hasNext()) {
                    CompositeProductI vCompositeProduct = vIter.next();
                    CompositeProductTemplateI vCompositeProductTemplate = vCompositeProduct.getCompositeProductTemplateI();
                    // Only templates assigned to the current business unit and reported available
                    // produce output; the order follows HashSet iteration, which is unspecified.
                    if (((CompositeProductTemplate) vCompositeProductTemplate).isAssignedToBusinessUnit()) {
                        if(vCompositeProductTemplate.isAvailableI()){
                            // vCustomerGroup is null here when PRG_CODE was not given;
                            // getSvlObject handles that case.
                            SVLObject svlRatePlan = getSvlObject(vCustomerGroup, 
                                    vCompositeProduct, vCompositeProductTemplate);
                            vSVLRatePlans.add(svlRatePlan);
                        }
                    }
                }
            }                                    
        }
    }

    /**
     * Builds one output record; RPCODE_PUB and RP_SHDES both carry the template's short name.
     */
    protected SVLObject getSvlObject(CustomerGroupI vCustomerGroup,
            CompositeProductI vCompositeProduct, CompositeProductTemplateI vCompositeProductTemplate) {
        SVLObject svlRatePlan = xfactory.createSVLObject();
        svlRatePlan.setValue("RPCODE", vCompositeProductTemplate.getIDI());
        svlRatePlan.setValue("RPCODE_PUB", vCompositeProductTemplate.getShortNameI());
        svlRatePlan.setValue("RP_VSCODE", vCompositeProduct.getVersionCodeI());
        svlRatePlan.setValue("RP_SHDES", vCompositeProductTemplate.getShortNameI());
        svlRatePlan.setValue("RP_DES", vCompositeProductTemplate.getNameI());
        
        // A ContractAndSubscriber product sets both flags true whatever its single-scope settings;
        // otherwise each flag reflects its own scope.
        if (vCompositeProduct.isOCCI(ChargeableEventScopeI.ContractAndSubscriber)) {
            svlRatePlan.setValue("OCC_CUSTOMER", true);
            svlRatePlan.setValue("OCC_CONTRACT", true);
        } else {
            svlRatePlan.setValue("OCC_CONTRACT", vCompositeProduct.isOCCI(ChargeableEventScopeI.ContractOnly));
            svlRatePlan.setValue("OCC_CUSTOMER", vCompositeProduct.isOCCI(ChargeableEventScopeI.SubscriberOnly));
        }
        
        svlRatePlan.setValue("OCC_FREEUNITS", vCompositeProduct.isOCCI(ChargeableEventScopeI.FreeUnits));
        // OCC_DEFAULT is true only when the template's default business categories contain the
        // requested customer group, and always false without a group.
        if(null != vCustomerGroup){
            Vector<BusinessCategoryI> vBcList= vCompositeProductTemplate.getDefaultForBCI();
            svlRatePlan.setValue("OCC_DEFAULT", vBcList.contains(vCustomerGroup));
        }else{
            svlRatePlan.setValue("OCC_DEFAULT", false);
        }
        return svlRatePlan;
    }
    
    /**
     * Registers only command version CMD_1_0, with this object as its handler.
     */
    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }
       
    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists,
     * and the locked recheck stops two threads from both constructing one.
     */
    public static OCCRateplansRead getInstance() {
        if(_instance == null) {
            synchronized (OCCRateplansRead.class) {
                if(_instance == null) {
                    _instance = new OCCRateplansRead();
                }
            }
        }
        return _instance;
    }

    /**
     * The first call, with a null pResult, copies pSource into a new set; later calls add into
     * pResult and return that same set, so callers reassign the result. Example: null plus A,B
     * gives {A,B}; then adding B,C gives {A,B,C}.
     */
    public HashSet<CompositeProductI> addListToList(HashSet<CompositeProductI> pResult, Collection<CompositeProductI> pSource)
    {
        HashSet<CompositeProductI> vEditList;
        if (pResult == null) {
            vEditList = new HashSet<CompositeProductI>(pSource);
        } else {
            vEditList = pResult;
            vEditList.addAll(pSource);
        }
        return vEditList;
    }
}
