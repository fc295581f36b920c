package com.welroro.cma.product.service.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.cma.businesspartner.dao.CustomerGroupDao;
import com.welroro.cma.businesspartner.dao.OrgNodeDao;
import com.welroro.cma.contract.dao.ContractDao;
import com.welroro.cma.contract.dao.ContractTypeDao;
import com.welroro.cma.product.dao.CompositeProductHandleDao;
import com.welroro.cma.product.manager.ProductManager;
import com.welroro.cma.product.service.ProductService;
import com.welroro.cma.topology.dao.NetworkDAO;
import com.welroro.cma.topology.dao.SimpleProductTemplateDAO;
import com.welroro.cma.topology.dao.TechnologyDAO;
import com.welroro.cma.topology.dao.TechnologyFlavourDAO;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Registered under the bean name productService. Anything that looks this bean up by name depends
 * on this string.
 */
@Service("productService")
public class ProductServiceImpl implements ProductService
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/product/service/impl/ProductServiceImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /** dao <code>CompositeProductHandleDao</code> */
    private CompositeProductHandleDao _compositeProductHandleDao;

    /**
     * Private with no getter, like _compositeProductHandleDao. The other collaborators are
     * protected, so subclasses can reach them.
     */
    private SimpleProductTemplateDAO _simpleProductTemplateDao;

    /** manager <code>ProductManager</code> */
    protected ProductManager            _productManager;

    /** dao <code>ContractTypeDao</code> */
    protected ContractTypeDao           _contractTypeDao;

    /** dao <code>TechnologyDAO</code> */
    protected TechnologyDAO        _technologyDao;

    /** dao <code>TechnologyFlavourDAO</code> */
    protected TechnologyFlavourDAO _technologyFlavourDao;

    /** dao <code>NetworkDAO</code> */
    protected NetworkDAO           _networkDao;

    /** dao <code>CustomerGroupDao</code> */
    protected CustomerGroupDao         _customerGroupDao;

    /** dao <code>OrgNodeDao</code> */
    protected OrgNodeDao           _orgNodeDao;

    /** dao <code>ContractDao</code> */
    protected ContractDao           _contractDao;

    @Resource
    @Mandatory
    public void setCompositeProductHandleDao(CompositeProductHandleDao compositeProductHandleDao_)
    {
        _compositeProductHandleDao = compositeProductHandleDao_;
    }

    @Resource
    @Mandatory
    public void setProductManager(ProductManager productManager_)
    {
        _productManager = productManager_;
    }

    /**
     * Sets the contract type DAO.
     *
     * @param contractTypeDao_ the contract type DAO.
     */
    @Resource
    @Mandatory
    public void setContractTypeDao(ContractTypeDao contractTypeDao_)
    {
        _contractTypeDao = contractTypeDao_;
    }

    /**
     * Sets the technology DAO.
     *
     * @param technologyDao_ the technology DAO.
     */
    @Resource
    @Mandatory
    public void setTechnologyDAO(TechnologyDAO technologyDao_)
    {
        _technologyDao = technologyDao_;
    }

    /**
     * Sets the technology flavour DAO.
     *
     * @param technologyFlavourDao_ the technology flavour DAO.
     */
    @Resource
    @Mandatory
    public void setTechnologyFlavourDAO(TechnologyFlavourDAO technologyFlavourDao_)
    {
        _technologyFlavourDao = technologyFlavourDao_;
    }

    /**
     * Sets the simple product template DAO.
     *
     * @param _simpleProductTemplateDao the simple product template DAO.
     */
    @Resource
    @Mandatory
    public void setSimpleProductTemplateDao(SimpleProductTemplateDAO _simpleProductTemplateDao)
    {
        // The parameter has the same name as the field, so this. is required. Without it the
        // parameter is assigned to itself and the field stays null.
        this._simpleProductTemplateDao = _simpleProductTemplateDao;
    }


    /**
     * Sets the network DAO.
     *
     * @param networkDao_ the network DAO.
     */
    @Resource(name = "networkProfileDao")
    @Mandatory
    public void setNetworkDao(NetworkDAO networkDao_)
    {
        // The explicit name selects the networkProfileDao bean. Once a name is given, @Resource
        // does not fall back to matching by type, so injection fails if no bean has that name.
        _networkDao = networkDao_;
    }

    /**
     * Sets the customer group DAO.
     *
     * @param customerGroupDao_ the customer group DAO.
     */
    @Resource
    @Mandatory
    public void setCustomerGroupDao(CustomerGroupDao customerGroupDao_)
    {
        _customerGroupDao = customerGroupDao_;
    }

    /**
     * Sets the org node DAO.
     *
     * @param orgNodeDao_ the org node DAO.
     */
    @Resource
    @Mandatory
    public void setOrgNodeDao(OrgNodeDao orgNodeDao_)
    {
        _orgNodeDao = orgNodeDao_;
    }

    /**
     * Sets the contract DAO.
     *
     * @param contractDao_ the contract DAO.
     */
    @Resource
    @Mandatory
    public void setContractDao(ContractDao contractDao_)
    {
        _contractDao = contractDao_;
    }

}
