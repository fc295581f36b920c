package com.welroro.cma.product.manager.impl;

import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.SimpleProduct;
import com.welroro.Product.bscs_core.SimpleProductTemplate;
import com.welroro.Product.bscs_core.SimpleProductTemplateType;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.TechnologyFlavour;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.product.dao.CompositeProductHandleDao;
import com.welroro.cma.product.manager.ProductManager;
import com.welroro.cms.AdministratorFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Implementation for interface <code>com.welroro.cma.product.manager.ProductManager</code>.
 */
@Component("productManager")
public class ProductManagerImpl implements ProductManager {

    /** Constant containing version information. */
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/product/manager/impl/ProductManagerImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /** Handle DAO. */
    private CompositeProductHandleDao _compositeProductHandleDao;

    /** Contract manager reference. */
    private ContractManager _contractManager;

    /** Public key of the rateplan assigned to dedicated contracts. */
    private String _rateplanKey = "CSDFT";

    /** Logger */
    private static final Logger _log = Logger.getLogger("SystemLog");

    /** {@inheritDoc} */
    @Override
    public CompositeProductHandle getDedicatedContractRateplan() {

        // The key is "CSDFT" unless setRateplanKey replaced it. A key with no matching rateplan
        // throws instead of returning null, so callers never get null from this method.
        CompositeProductHandle lRateplan = _compositeProductHandleDao.findCompositeProductHandleByPublicKey(_rateplanKey);
        if (lRateplan == null) {
            _log.warning("No rateplan with public key " + _rateplanKey + " found in the database.");
            throw new ComponentException("CMA.DatabaseInconsistent");
        }
        return lRateplan;
    }

    /**
     * Sets the handle DAO.
     * @param pHandleDao Handle DAO.
     */
    @Resource
    @Mandatory
    protected void setCompositeProductHandleDao(CompositeProductHandleDao pHandleDao) {

        // Injected by the container and marked mandatory. getDedicatedContractRateplan uses it
        // without a null check.
        _compositeProductHandleDao = pHandleDao;
    }

    /**
     * Sets the public key for the rateplan to be used for dedicated contracts.
     * @param pRPKey New public key.
     */

    public void setRateplanKey(String pRPKey) {

        // The key is not checked here; a key with no matching rateplan only shows up later, when
        // getDedicatedContractRateplan throws.
        _rateplanKey = pRPKey;
    }

    /**
     * Checks if a certain rateplan is visible for contracts with the specified type.
     * @param pRateplan rateplan to be checked
     * @param pContractType contract type of the contract the rateplan shall be assigned to
     * @return <code>true</code> if the rateplan is visible for the contract type
     */
    public boolean isVisibleRateplan(CompositeProductI pRateplan, ContractType pContractType) {

        /** Rateplan is visible if it 
         * is of mapping type and the contract type is CS or
         * is of BSCS type and the contract type is not CS */
        return (pContractType.isCSContractType() && pRateplan.isMappingTypeI())
            || (!pContractType.isCSContractType() && pRateplan.isBSCSTypeI());
    }

    /** {@inheritDoc} */
    @Override
    public List<SimpleProduct> getAllowedServicePackages(CompositeProductHandle pRateplanHandle, Contract pContract) {


        ContractType lContractType = pContract.getContractType();
        CompositeProductI lCurrentReleased = pRateplanHandle.getCurrentReleased();
        // A handle with no currently released version gives an empty list, the same result as a
        // rateplan hidden for the contract type.
        if( lCurrentReleased != null) {
            List<SimpleProductI> servicePackages = lCurrentReleased.getSimpleProductsI();
            // The list is built before the visibility check and dropped if the rateplan is hidden.
            // Each element must be a SimpleProduct, or the cast throws ClassCastException.
            List<SimpleProduct> result = new ArrayList<SimpleProduct>( servicePackages.size());
            for( SimpleProductI servicePackage: servicePackages) {
                result.add( (SimpleProduct) servicePackage);
           }
            if( isVisibleRateplan( lCurrentReleased, lContractType)) {
                return result;
            }
        }
        // Both rejection paths return a new mutable list, never null.
        return new ArrayList<SimpleProduct>(0);
    }

    /** {@inheritDoc} */
    @Override
    public List<ProductElement> getAllowedServices(ContractType pContractType, CompositeProductHandle pRateplanHandle,
                    Long pServiceVersCd, TechnologyFlavour pTechnologyFlavour, Network pNetwork, CustomerGroupI pCstmGrp,
                    boolean pIsContracted, SimpleProductTemplate pSrvcPack) {

        // Get the relevant composite product
        CompositeProduct lCompProd = (CompositeProduct) pRateplanHandle.getCurrentReleased();
        if (lCompProd == null) {
            return new ArrayList<ProductElement>(0);
        }

        // Get the services offered by the composite product
        List<ProductElement> lServices = lCompProd.getProductElements();

        List<ProductElement> lResult = new ArrayList<ProductElement>();

        // Create collection with criteria objects
        ArrayList<AbstractDomainObjectI> lCriteria = new ArrayList<AbstractDomainObjectI>(3);
        // Null criteria are skipped, so the list holds zero to three entries. The same list feeds
        // the rateplan check and every service check.
        if( pTechnologyFlavour != null) {
            lCriteria.add( pTechnologyFlavour);
        }
        if( pNetwork != null) {
            lCriteria.add( pNetwork);
        }
        if( pCstmGrp != null) {
            lCriteria.add( pCstmGrp);
        }
        // The administrator is fetched even when the rateplan check below returns early.
        ProductAdministratorI lProductAdministrator = AdministratorFactory.getInstance().getProductAdministrator();

        // Check if the rateplan is visible for the contract type and valid for the criteria
        if (!isVisibleRateplan(lCompProd, pContractType) || (!lCompProd.isValidForI( lCriteria))) {
            // A rateplan hidden for the contract type or invalid for the criteria gives an empty
            // list, not null.
            return lResult;
        }

        // Check all services if they can be used
        for (ProductElement lService : lServices) {

            // For contracted contracts the service must be assignable to the contract
            if( !pIsContracted || lService.getProductElementTemplateI().isAssignableToContractI()) {

                // Check the service template against the criteria on product administrator level
                if (lProductAdministrator.isValidServiceTemplate(
                    lService.getProductElementTemplateI(),
                    pTechnologyFlavour,
                    pNetwork,
                    lCriteria)) {
                    // Add service to the result list
                    lResult.add(lService);
                }
            }
        }

        // Results keep the order of the rateplan's product elements. For contracts not yet
        // contracted, assignability to the contract is not required.
        return lResult;
    } 


    /**
     * Set the contract manager reference.
     * @param pContractManager Contract manager reference to be injected.
     */
    @Resource
    @Mandatory
    public void setContractManager(ContractManager pContractManager) {

        _contractManager = pContractManager;
    }

    /** {@inheritDoc} */
    @Override
    public SimpleProduct getSimpleProductByType(CompositeProduct pCompProd, SimpleProductTemplateType pType) {

        // Returns the first simple product whose template type matches, or null if none does.
        // Types are compared with ==, by reference.
        List<SimpleProductI> simpProds = pCompProd.getSimpleProductsI();
        for (SimpleProductI simpProd : simpProds) {
            // The template must be a SimpleProductTemplate, or the cast throws ClassCastException.
            SimpleProductTemplate simpProdTempl = (SimpleProductTemplate) simpProd.getSimpleProductTemplateI();
            if (simpProdTempl.getType() == pType) {
                return (SimpleProduct) simpProd;
            }
        }
        return null;
    }

}
