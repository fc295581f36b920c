package com.welroro.cma.product.manager;

import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.SimpleProduct;
import com.welroro.Product.bscs_core.SimpleProductTemplate;
import com.welroro.Product.bscs_core.SimpleProductTemplateType;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.TechnologyFlavour;

import java.util.List;

/**
 * Manager interface for product management related business logic.
 */
public interface ProductManager {

    /** Constant containing version information. */
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/product/manager/ProductManager.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
     * Returns the rateplan assigned to dedicated contracts.
     * @return Rateplan assigned to dedicated contracts.
     */
    CompositeProductHandle getDedicatedContractRateplan();

    /**
     * Returns the list of service packages from a given rateplan that are allowed for a given contract.
     * @param pRateplan Rateplan to be checked.
     * @param pContract Contract to be checked.
     * @return List of allowed service packages.
     */
    List<SimpleProduct> getAllowedServicePackages(CompositeProductHandle pRateplan, Contract pContract);

    /**
     * Returns the list of AllowedServices for a given criteria combination.
     * @param pContractType type of the contract to be checked.
     * @param pRateplanHandle Rateplan to be checked.
     * @param pServiceVersCd version code of the selected service.
     * @param pTechnologyFlavour TechnologyFlavour of the contract to be checked.
     * @param pNetwork Network of the Contract.
     * @param pCstmGrp CustomerGroup of the Contract.
     * @param pIsContracted Is the contract already contracted.
     * @param pSrvcPack SimpleProductTemplate of the ServicePackage.
     * @return List which contains the list of allowed ProductElements.
     */
    List<ProductElement> getAllowedServices(ContractType pContractType, CompositeProductHandle pRateplanHandle,
                                            Long pServiceVersCd, TechnologyFlavour pTechnologyFlavour,
                                            Network pNetwork, CustomerGroupI pCstmGrp, boolean pIsContracted,
                                            SimpleProductTemplate pSrvcPack);

    /**
     * Finds Simple Product by Templatetype.
     * @param pCompProd CompositeProduct to be searched in.
     * @param pType Type to be searched.
     * @return Simple product of given type
     */
    SimpleProduct getSimpleProductByType(CompositeProduct pCompProd, SimpleProductTemplateType pType);

}
