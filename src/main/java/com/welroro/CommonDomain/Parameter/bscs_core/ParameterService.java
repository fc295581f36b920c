/*
 * Answers read and initialization requests for service parameters, exchanging data through SVL
 * objects keyed by the CDF_ constants. Contract reads first resolve a contracted product element
 * of a contract through getContractedProductElement. They then walk its parameter value nodes with
 * a current, history or snapshot iterator, writing one SVL entry per node with its values,
 * business-entity public keys and, for cost control thresholds, display-unit values. Catalogue
 * reads (readServiceParameters, readParameter, readServiceParameterTemplates) describe the
 * parameters of product element templates, optionally narrowed to those mapped from an external
 * service. The assign methods hand the element's ParameterValueNodeFactoryI the parameters or
 * template from which initial value versions are created, and callers reach the shared instance
 * through getInstance.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ActionI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.BooleanParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.CompositeParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.DomainValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.DynamicDomainParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.MultipleEntryParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeFactoryI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PoolManagedDomainParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.RangeParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ReadWriteParameterizableI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.SingleEntryParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.StatefulDomainValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.StaticDomainParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.iterator.ParameterValueNodeHistoryIterator;
import com.welroro.CommonDomain.Parameter.bscs_core.iterator.ParameterValueNodeIterator;
import com.welroro.CommonDomain.Parameter.bscs_core.iterator.ParameterValueNodeSnapShotIterator;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.ProductSection;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedBSGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Product.bscs_core.CostControlThreshold;
import com.welroro.Product.bscs_core.CostControlThresholdAttribute;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.ProductMapping;
import com.welroro.Product.bscs_core.ProductService;
import com.welroro.Product.bscs_core.ServiceParameterRelationship;
import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.Product.bscs_core.external.CostControlPackageI;
import com.welroro.Product.bscs_core.external.CostControlPackageVersionI;
import com.welroro.Product.bscs_core.external.CostControlThresholdAttributeI;
import com.welroro.Product.bscs_core.external.NetworkServiceDefinitionI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.UsageData.bscs_core.UnitOfMeasureConversion;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * Holds no per-call state beyond locals; SVL objects come from xfactory and domain objects from
 * the getAbstractDomainObjectI helpers, neither of which is declared in this class.
 */
public class ParameterService extends DomainService {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/"
        + "src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ParameterService.java, , "
        + "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Thrown when the requested external service is not among those mapped to the contract's
     * external product; the arguments are the external service id and the external product id.
     */
    public static final String RC_WRONG_EXT_SERVICE = "CMS.RC8003";

    /**
     * Created lazily by getInstance; volatile so that every thread sees the instance once it has
     * been written under the class lock.
     */
    private static volatile ParameterService myInstance;

    /**
     * Passed as p_readHistory to choose the history iterator and the history-only output fields
     * PRM_SEQNO and VALID_FROM.
     */
    private static final boolean READ_HISTORY = true;
    /**
     * Passed by the current-value reads; it selects ParameterValueNodeIterator and makes each node
     * row carry REQUEST_ID instead of the history fields.
     */
    private static final boolean READ_NOT_HISTORY = false;

    /**
     * Activate an On Demand Additional Service or a Network Service that is purchased as an add-on service
     */
    public static final char ACTION_ACTIVATE_ADD = 'a';

    /**
     * Deactivate an On Demand Additional Service or a Network Service that is purchased as an add-on service
     */
    public static final char ACTION_DEACTIVATE_DELETE = 'd';

    /**
     * Modify a Network Service
     */
    public static final char ACTION_MODIFY = 'm';

    /** Initialize or Update Service Parameters */
    public static final char ACTION_INITIALIZE = 'i';

    /**
     * Indicate whether a parameter id an IntraCUG Option one
     */
    public static final String INTRA_CUG_OPTION = "o";

    /**
     * Indicate whether a parameter id an InterCUG Permission one
     */
    public static final String INTER_CUG_PERMISSION = "p";

    /**
     * Thrown when a single-entry value node has no value object at all; the argument is the id of
     * that node.
     */
    protected static final String RC_PARAMETER_VALUE_NOT_FOUND = "CMS.RC6740";

    /** invalid parameter format */
    public static final String RC_INVALID_PARAMETER_FORMAT = "CMS.RC2014";

    /**
     * Thrown by assignDefaultParameterValue when no parameter of the service has the requested
     * index, and by readParameter when the parameter cannot be found.
     */
    protected static final String RC_PARAMETER_NOT_FOUND = "CMS.RC6084";

    /**
     * Thrown by getContractedProductElement with the requested service code and the contract id
     * when no contracted product element matches.
     */
    protected static final String RC_SERVICE_NOT_FOUND_IN_CONTRACT = "CMS.RC6608-004";

    public static final String RC_PARAMETER_ALREADY_INITIALIZED = "CMS.RC6237";

    /**
     * Thrown by the CUG read when the element's template is not a network service, or is one
     * without CUG support; the arguments are the service code and the template short name.
     */
    public static final String RC_NO_CUG_PRODUCTELEMENT = "CMS.RC6772-011";

    /**
     * Thrown by readServiceParameters when an action filter is requested but neither a positive
     * SNCODE nor an external service identifies the service.
     */
    protected static final String RC_MISSING_SNCODE = "CMS.RC4125";

    /**
     * Thrown when an external service is requested for a contract whose product section reports no
     * external product, i.e. an external product id of Long.MIN_VALUE.
     */
    public static final String RC_NO_EXT_PRODUCT_ASSIGNED = "CMS.RC8004";

    public static final String RC_PENDING_REQUESTS = "CMS.RC5008-002";

    /**
     * Number of pool values returned by readServiceParameterResources when the request carries no
     * LIMIT.
     */
    private static final int DEFAULT_LIMIT = 10;

    /**
     * A LIMIT of exactly this value combined with the Free status makes
     * readServiceParameterResources read the pool's free-values list instead of all domain values.
     */
    private static final int CX_FREE_LIMIT = 500;

    /**
     * Contract id.
     */
    public static final String CDF_CO_ID = "CO_ID";
    
    /**
     * Public key of the contract
     */
    protected static final String CDF_CO_ID_PUB = "CO_ID_PUB";
    
    /**
     * Mandatory input of readServiceParameterResources; it forms the first half of the parameter
     * key together with PRM_ID.
     */
    public static final String CDF_MARKET = "MARKET";

    /**
     * Output keys of readServiceParameterResources: PRM_VALUE carries the raw value string,
     * PRM_VALUE_DESCRIPTION its description and PRM_STATE the state character.
     */
    public static final String CDF_PRM_VALUE = "PRM_VALUE";

    public static final String CDF_PRM_ID = "PRM_ID";
    
    public static final String CDF_PRM_ID_PUB = "PRM_ID_PUB";
    
    public static final String CDF_BE_NAME = "BE_NAME";

    /** The status of the parameter value. See {@link DomainValueStatus} */
    public static final String CDF_PRM_STATUS = "PRM_STATUS";

    public static final String CDF_LIMIT = "LIMIT";

    public static final String CDF_PRM_VALUE_DESCRIPTION = "PRM_VALUE_DESCRIPTION";

    public static final String CDF_PRM_STATE = "PRM_STATE";

    /**
     * Output flag of readServiceParameterResources, true when the pool list holds more entries
     * than the applied limit.
     */
    public static final String CDF_RESULT_IND = "RESULT_IND";

    public static final String CDF_COS_ACTION = "COS_ACTION";

    /**
     * In contract reads the top-level order number of a value node; in catalogue reads the
     * sequence number of the service parameter relationship.
     */
    public static final String CDF_PRM_NO = "PRM_NO";

    /**
     * COMPLEX_NO, COMPLEX_LEVEL, SIBLING_NO and PARENT_NO together place a node in a complex
     * parameter tree: preorder sequence number, hierarchy level, own set id and parent set id.
     */
    public static final String CDF_COMPLEX_NO = "COMPLEX_NO";

    public static final String CDF_COMPLEX_LEVEL = "COMPLEX_LEVEL";

    public static final String CDF_SIBLING_NO = "SIBLING_NO";

    public static final String CDF_PARENT_NO = "PARENT_NO";

    /**
     * The input/output service parameter String SPCODE (Simple Product Code).
     */
    public static final String CDF_SP_CODE = "SPCODE";
    
    /**
     * Public key of the simple product
     */
    public static final String CDF_SP_CODE_PUB = "SPCODE_PUB";

    /**
     * The input/output service parameter String SNCODE (Service Network Code).
     */
    public static final String CDF_SN_CODE = "SNCODE";
    
    /**
     * Public key of the product element
     */
    protected static final String CDF_SN_CODE_PUB = "SNCODE_PUB";
    
    /**
     * The input/output service parameter String EXT_SERVICE_ID (External Service ID).
     */
    public static final String CDF_EXT_SERVICE_ID = "EXT_SERVICE_ID";

    /**
     * The input/output service parameter for the Public Key of the external service.
     */
    public static final String CDF_EXT_SERVICE_ID_PUB = "EXT_SERVICE_ID_PUB";

    public static final String CDF_SC_CODE = "SCCODE";

    public static final String CDF_TEMPL_ID = "TEMPL_ID";

    public static final String CDF_TEMPL_DES = "TEMPL_DES";

    /**
     * Holds the same key string as CDF_PRM_NO, so both constants address the same SVL attribute.
     */
    public static final String CDF_PARM_NO = "PRM_NO";

    public static final String CDF_PRM_DES = "PRM_DES";

    public static final String CDF_TYPE = "TYPE";

    public static final String CDF_DATA_TYPE = "DATA_TYPE";

    public static final String CDF_DATA_ENTITY_NAME = "DATA_ENTITY_NAME";

    /**
     * Entries of the MULT_VALUES and N_VALUES lists use VALUE for the value text, VALUE_PUB for a
     * business-entity public key, VALUE_SEQNO for a sequence number and VALUE_DES for the
     * description.
     */
    public static final String CDF_VALUE = "VALUE";
    
    public static final String CDF_VALUE_PUB = "VALUE_PUB";

    public static final String CDF_VALUE_SEQNO = "VALUE_SEQNO";

    public static final String CDF_VALUE_DES = "VALUE_DES";
    
    /**
     * Version sequence number of a value node, written only by history reads.
     */
    public static final String CDF_PRM_SEQNO = "PRM_SEQNO";
    
    /**
     * Task id of a value node, written only by non-history reads, including snapshot reads with
     * pReadHistory false.
     */
    public static final String CDF_REQUEST_ID = "REQUEST_ID";
    
    /**
     * Valid-from date of the node, copied onto each value entry only by history reads.
     */
    public static final String CDF_VALID_FROM = "VALID_FROM";
    
    public static final String CDF_NUM_ACTION = "NUM_ACTION";
    
    /**
     * Optional filters of the CUG read: CUG_ID selects IntraCUG option nodes, BSG_ID InterCUG
     * permission nodes; each output node echoes both, using Long.MIN_VALUE for the side that does
     * not apply.
     */
    public static final String CDF_CUG_ID = "CUG_ID";
    
    public static final String CDF_BSG_ID = "BSG_ID";

    /**
     * Shared formatter in the JVM default locale for converted cost-control threshold values;
     * users lock on it because NumberFormat instances are not synchronized.
     */
    protected static final NumberFormat NUMBER_FORMATTER = NumberFormat
        .getInstance(Locale.getDefault());

    /** action id of the parameter */
    protected static final String CDF_ACTION_ID = "ACTION_ID";

    /**
     * CH_PRM_ID and CH_PRM_DES are the keys of each child entry in the NUM_CH_PRM list built for
     * composite parameters.
     */
    protected static final String CDF_CH_PRM_DES = "CH_PRM_DES";

    protected static final String CDF_CH_PRM_ID = "CH_PRM_ID";

    protected static final String CDF_PRG_CODE = "PRG_CODE";

    /** customer id */
    protected static final String CDF_CS_ID = "CS_ID";

    /**
     * Default value of the parameter, only for simple parameters
     */
    protected static final String CDF_DEF_VALUE = "DEF_VALUE";

    /**
     * Format of the parameter, only for range parameter
     */
    protected static final String CDF_FORMAT = "FORMAT";

    protected static final String CDF_FU_TYPE = "FU_TYPE";

    protected static final String CDF_GET_VALUES = "GET_VALUES";

    protected static final String CDF_HL_CODE = "HLCODE";

    protected static final String CDF_MANDATORY_VALUE = "MANDATORY_VALUE";

    /** the maximum number of parameter values */
    protected static final String CDF_MAX_VALUES = "MAX_VALUES";

    /** the minimum number of parameter values */
    protected static final String CDF_MIN_VALUES = "MIN_VALUES";

    /**
     * Multi-valued parameter indicator
     */
    protected static final String CDF_MULT_VALUE_IND = "MULT_VALUE_IND";

    /**
     * Key of the allowed-values list built by getParameterValues, filled in catalogue reads and in
     * readParameter when GET_VALUES is true.
     */
    protected static final String CDF_N_VALUES = "N_VALUES";

    /** Network/contract parameter */
    protected static final String CDF_NET_IND = "NET_IND";

    /**
     * Optional input of readParameter, forwarded to dynamic domain lookups under the property name
     * NetworkActionID.
     */
    protected static final String CDF_NETWORK_ACTION_ID = "NETWORK_ACTION_ID";

    /**
     * Child parameters
     */
    protected static final String CDF_NUM_CH_PRM = "NUM_CH_PRM";

    protected static final String CDF_OVERRIDE_IND = "OVERRIDE_IND";

    protected static final String CDF_PICTURE_FORMAT = "PICTURE_FORMAT";

    protected static final String CDF_PL_CODE = "PLCODE";

    protected static final String CDF_PORT_IND = "PORT_IND";

    /**
     * Per-relationship output flag telling whether the parameter depends on a predecessor in its
     * network service definition; PRED_VAL is the matching input forwarded to dynamic domains as
     * PredecessorValue.
     */
    protected static final String CDF_PRED_DEPENDENT = "PRED_DEPENDENT";

    protected static final String CDF_PRED_VAL = "PRED_VAL";
    
    public static final String CDF_PROFILE_ID = "PROFILE_ID";

    protected static final String CDF_RATING_IND = "RATING_IND";

    /**
     * Written as N for parameters that are not pool managed, otherwise the pool parameter's
     * resource-like type.
     */
    protected static final String CDF_RESOURCELIKE = "RESOURCELIKE";

    protected static final String CDF_RESPONSE_PRM_IND = "RESPONSE_PRM_IND";

    /** whether the service has parameter templates */
    protected static final String CDF_TEMPL_IND = "TEMPL_IND";

    /**
     * The key string is RPCODE; readParameter forwards its value to dynamic domains under the
     * property name TMCODE.
     */
    protected static final String CDF_TM_CODE = "RPCODE";

    protected static final String CDF_PURPOSE = "PURPOSE";

    /**
     * Protected so that callers obtain the shared object through getInstance, while subclasses can
     * still construct.
     */
    protected ParameterService() {
    }
    
    /** get a ContractedProductElementI for a contract
     * 
     * @throws ComponentException if the service is not found in the contract
     */
    public ContractedProductElementI getContractedProductElement(ContractI p_contract, long p_profile, long p_spcode, long p_sncode)
    throws ComponentException {
        
        // Scans every contracted simple product of the contract's composite product and each of
        // its contracted product elements, returning the first element whose product element id
        // equals p_sncode and whose profile id equals p_profile.
        ContractedCompositeProductI ccpI = p_contract.getContractedCompositeProductI();
        Vector<ContractedSimpleProductI> l_listChildren = ccpI.getChildrenI();
 
        Iterator<ContractedSimpleProductI> simpleProductIterator = l_listChildren.iterator();
        while (simpleProductIterator.hasNext()) {
            ContractedSimpleProductI cspI = simpleProductIterator.next();
            
            // Long.MIN_VALUE means no simple product was requested, so elements of every simple
            // product are searched and the first match in iteration order wins.
            if (p_spcode != Long.MIN_VALUE) {
                if (cspI.getSimpleProductI().getIDI() != p_spcode) {
                    continue;
                }
            }
            
            Vector<ContractedProductElementI> l_list_productElementsI  = cspI.getContractedProductElementsI();
            Iterator<ContractedProductElementI> productElementIterator = l_list_productElementsI.iterator();
            while (productElementIterator.hasNext()) {                  
                ContractedProductElementI cpeI = productElementIterator.next();
                if(cpeI.getProductElementI().getIDI() == p_sncode 
                    && cpeI.getProfileI().getIDI() == p_profile) {
                    return cpeI;
                }
            }
        }
        // Reached only when nothing matched; for example service code 5 on contract 100 raises
        // RC_SERVICE_NOT_FOUND_IN_CONTRACT with arguments 5 and 100.
        long contract_id = p_contract.getIDI();
        throw new ComponentException(
            RC_SERVICE_NOT_FOUND_IN_CONTRACT,
            new Object[]
            {
                Long.valueOf(p_sncode),
                Long.valueOf(contract_id)
            }
        );
        
    }
    
    /**
     * Creates the instance on the first call; the method is synchronized, so concurrent first
     * calls still create exactly one instance.
     */
    public static synchronized ParameterService getInstance() {
        if (myInstance == null) {
            myInstance = new ParameterService();
        }
        return myInstance;
    }

    protected SVLObjectList getParameterActions(ParameterI p_param)
        throws ComponentException, ValidationException
    {
        // get actions
        SVLObjectList l_svlActions = xfactory.createSVLObjectList();
        // Each action of the parameter becomes one entry carrying only its ACTION_ID; a parameter
        // without actions yields an empty list.
        Vector<ActionI> l_actions = p_param.getActionsI();
        Iterator<ActionI> i = l_actions.iterator();
        while (i.hasNext()) {
            ActionI l_action = i.next();
            SVLObject l_svlAction = xfactory.createSVLObject();
            l_svlAction.setValue(CDF_ACTION_ID, l_action.getIDI());
            l_svlActions.add(l_svlAction);
        }

        return l_svlActions;
    }

    protected SVLObjectList getParameterAction(ParameterI p_param, long p_actionId)
    {
        // get actions
        SVLObjectList l_svlActions = xfactory.createSVLObjectList();

        // Builds a one-entry list holding p_actionId; the parameter's own actions are not
        // consulted, so the list mirrors the requested action filter.
        SVLObject l_svlAction = xfactory.createSVLObject();
        l_svlAction.setValue(CDF_ACTION_ID, p_actionId);
        l_svlActions.add(l_svlAction);
        return l_svlActions;
    }

    private SVLObjectList getParameterChildren(ParameterI p_param)
        throws ComponentException, ValidationException
    {
        // get children, if it's a complex parameter
        SVLObjectList l_children;

        // Only composite parameters have children; each child contributes its id and description
        // in the order getChildrenI returns them.
        if (p_param instanceof CompositeParameterI) {
            l_children =
                xfactory.createSVLObjectList();
            CompositeParameterI l_parent = (CompositeParameterI) p_param;
            Iterator<ParameterI> i = l_parent.getChildrenI().iterator();
            while (i.hasNext()) {
                ParameterI l_child = i.next();

                // create child
                SVLObject l_svlChild = xfactory.createSVLObject();
                l_svlChild.setValue(CDF_CH_PRM_ID, l_child.getIDI());
                l_svlChild.setValue(CDF_CH_PRM_DES, l_child.getParameterDescriptionI());
                l_children.add(l_svlChild);
            }
        } else {
            // Non-composite parameters get an empty list, so NUM_CH_PRM is always present as a
            // list.
            l_children = xfactory.createSVLObjectList(0);
        }

        return l_children;
    }

    /** get ProductElementTemplates for a service class or a network service id
     *
     * @param p_sncode id or null for service class templates
     * @param p_sccode id for internal service class, or null for all
     * @throws ComponentException
     * @throws ValidationException
     */
    protected List<ProductElementTemplateI> getProductElementTemplates(long p_sncode, long p_sccode)
        throws ComponentException, ValidationException
    {
        // A set service code takes precedence over the service class: the result is a one-element
        // list with that template, and an unknown code raises CMS.RC6703.
        if (!NullConversion.isNull(p_sncode)) {
            // read service directly

            List<ProductElementTemplateI> l_PETs = new ArrayList<ProductElementTemplateI>(1);

            l_PETs.add(getAbstractDomainObjectIByID(ProductElementTemplate.class, p_sncode,
                "CMS.RC6703"));

            return l_PETs;
        } else {

            /* read all product element templates of the service class */
            if (!NullConversion.isNull(p_sccode)) {
                // Without a service code, the technology of the service class supplies its
                // templates; an unknown service class raises CMS.RC6706.
                final TechnologyI l_ado =
                    getAbstractDomainObjectIByID(Technology.class, p_sccode,
                        "CMS.RC6706");

                return l_ado.getProductElementTemplatesI();
            } else {
                // With neither code set, every NetworkService object is read, so this branch lists
                // network services only.
                Vector lList = AbstractFactory.readAllObjects(NetworkService.class);
                return lList;
            }
        }
    }

    private void internalReadContractServiceParameterOrHistory(
        SVLObject p_in,
        SVLObject p_out,
        boolean p_readHistory,
        ContractI p_contract)
        throws ComponentException
    {
        // Long.MIN_VALUE marks a code that is not yet known; in the external branch l_sncode keeps
        // it, and internalServices carries the service codes instead.
        long l_sncode = Long.MIN_VALUE;
        long l_spcode = Long.MIN_VALUE;
        List<Long> internalServices;

        // note there are two cases, SNCODE/SPCODE and EXT_SERVICE_ID, those two are excluding each other
        if (!p_in.isAttributeSet(CDF_EXT_SERVICE_ID) && !p_in.isAttributeSet(CDF_EXT_SERVICE_ID_PUB)) {
            // the s/n code is always mandatory
            l_sncode = getMandatoryLongValue(CDF_SN_CODE, p_in);
            // SPCODE is optional; when absent it stays Long.MIN_VALUE, which lets the element
            // lookup search all simple products, and is filled from the found element later.
            l_spcode = getLongValue(CDF_SP_CODE, p_in);
            // An empty list routes the request to the single-service output branch below.
            internalServices = Collections.emptyList();
        } else {
            long externalServiceId = Long.MIN_VALUE;
            // support public keys of external service id
            ProductService.checkAttributeSetForExternal(p_in);
            // exactly one of the input sequence for the external service code is possible, check commons now (contract, external product)
            long externalProductId = ((ProductSection) p_contract.getProductSectionI())
                .getExternalProductId();
            // throw exception if no external product is assigned
            if (externalProductId == Long.MIN_VALUE) {
                // The contract must carry an external product before any external service can be
                // checked against it.
                throw new ComponentException(
                    RC_NO_EXT_PRODUCT_ASSIGNED,
                    new Object[]
                    {
                        Long.valueOf(p_contract.getIDI()),
                        p_contract.getPublicKeyI()
                    }
                );
            }

            ProductMapping prodMapping = ProductMapping.getInstance();

            // EXT_SERVICE_ID is read first; if EXT_SERVICE_ID_PUB is also set, its mapped internal
            // key replaces the numeric id.
            if (p_in.isAttributeSet(CDF_EXT_SERVICE_ID)) {
                externalServiceId = getMandatoryLongValue(CDF_EXT_SERVICE_ID, p_in);
            }
            if (p_in.isAttributeSet(CDF_EXT_SERVICE_ID_PUB)) {
                String servicePub = getStringValue(CDF_EXT_SERVICE_ID_PUB, p_in);
                externalServiceId = prodMapping.getPublicToInternalKeyExtService(servicePub);
            }

            // The resolved service must be one of those mapped to the contract's external product,
            // otherwise RC_WRONG_EXT_SERVICE names both ids.
            ArrayList<Long> extServiceIds = prodMapping
                .getExternalServicesForProduct(externalProductId);
            if (!extServiceIds.contains(externalServiceId)) {
                throw new ComponentException(
                    RC_WRONG_EXT_SERVICE,
                    new Object[]
                    {
                        Long.valueOf(externalServiceId),
                        Long.valueOf(externalProductId)
                    }
                );
            }
            // get the internal product from the external
            long[] internalRPAndSP = prodMapping.getInternalRPAndSP(externalProductId);
            // The second element of the pair returned for the external product becomes the simple
            // product code used for every internal service.
            l_spcode = internalRPAndSP[1];
            // determine the internal services of the external service
            internalServices = prodMapping.getInternalServices(externalServiceId);
        }

        // PROFILE_ID is mandatory in both modes; contract id, contract public key and profile are
        // written before any service lookup, so they are already in p_out if a lookup throws.
        long profile_id = getMandatoryLongValue(CDF_PROFILE_ID, p_in);
        p_out.setValue(CDF_CO_ID, p_contract.getIDI());
        p_out.setValue(CDF_CO_ID_PUB, p_contract.getPublicKeyI());
        p_out.setValue(CDF_PROFILE_ID, profile_id);
        
        if (internalServices.isEmpty()) {
            // Internal mode: one contracted element is resolved, its simple product public key is
            // written, and its parameter nodes go directly into p_out.
            ContractedProductElementI cpeI = getContractedProductElement(
                    p_contract, 
                    profile_id, 
                    l_spcode,
                    l_sncode);
            // When SPCODE was not given, the simple product of the found element supplies it, so
            // the output always carries a concrete code.
            if (l_spcode == Long.MIN_VALUE) {
                l_spcode = cpeI.getProductElementI().getSimpleProductI().getIDI();
            }
            p_out.setValue(CDF_SP_CODE_PUB, cpeI.getProductElementI().getSimpleProductI().getShortNameI());
            p_out.setValue(CDF_SP_CODE, l_spcode);
            setSVLObjectForParameterService(p_out, l_sncode, l_spcode, profile_id, p_contract, p_readHistory);
        } else {
            // one entry per internal service
            p_out.setValue(CDF_SP_CODE, l_spcode);
            // External mode: each mapped internal service gets its own entry in INT_SERVICES,
            // filled by the same routine; any service not found in the contract throws and aborts
            // the whole read.
            SVLObjectList services = xfactory.createSVLObjectList();
            p_out.setValue("INT_SERVICES", services);
            for (int i = 0; i < internalServices.size(); ++i) {
                l_sncode = internalServices.get(i).longValue();
                SVLObject svlService = xfactory.createSVLObject();
                services.add(svlService);
                setSVLObjectForParameterService(svlService, l_sncode, l_spcode, profile_id, p_contract, p_readHistory);
            }
        }
    }

    public void setSVLObjectForParameterService(
    SVLObject pSVLObject, 
    long pSncode, 
    long pSpcode, 
    long pProfileId, 
    ContractI pContract, 
    boolean pReadHistory)
    throws ComponentException
    {
        // Delegates without a validity date, so pReadHistory alone decides between history and
        // current nodes.
        setSVLObjectForParameterService(pSVLObject, pSncode, pSpcode, pProfileId, pContract, pReadHistory, null);
    }
    
    /**
     * Fills the SVL object with the parameter value nodes of the contracted service.
     * A given pValidAt reads the values valid at that date, otherwise pReadHistory
     * selects between the history and the current values.
     *
     * @throws ComponentException
     */
    public void setSVLObjectForParameterService(
        SVLObject pSVLObject, 
        long pSncode, 
        long pSpcode, 
        long pProfileId, 
        ContractI pContract, 
        boolean pReadHistory, 
        Date pValidAt)
    throws ComponentException
    {
        // Resolves the element first; a missing service throws before anything is written into
        // pSVLObject.
        ContractedProductElementI cpeI = getContractedProductElement(
                pContract, 
                pProfileId, 
                pSpcode,
                pSncode
                );
        pSVLObject.setValue(CDF_SN_CODE, pSncode);
        pSVLObject.setValue(CDF_SN_CODE_PUB, cpeI.getProductElementI().getShortNameI());
        // NUM_PARAMS is attached before any node is read, so it is present as an empty list when
        // no node qualifies.
        SVLObjectList l_num_params_lst = xfactory.createSVLObjectList();
        pSVLObject.setValue("NUM_PARAMS", l_num_params_lst);

        // iterate over value nodes. We do not care for
        // value sequence or instantaneity
        Iterator<ParameterValueNode> valueNodeIterator;
        // A validity date selects the snapshot at that date and takes precedence over
        // pReadHistory; otherwise the history or current iterator is used.
        if (pValidAt != null) {
            valueNodeIterator = new ParameterValueNodeSnapShotIterator(cpeI, pValidAt);
        } else if (pReadHistory) {
            valueNodeIterator = new ParameterValueNodeHistoryIterator(cpeI);
        } else {
            valueNodeIterator = new ParameterValueNodeIterator(cpeI);
        }
        while (valueNodeIterator.hasNext()) {
            ParameterValueNode currentParameterValueNode = valueNodeIterator.next();
            // Deleted nodes are skipped entirely and produce no NUM_PARAMS entry.
            if (!currentParameterValueNode.isNodeDeleted()) {
                SVLObject l_svl_valueNode = xfactory.createSVLObject();
                l_num_params_lst.add(l_svl_valueNode);
                l_svl_valueNode.setValue(CDF_PRM_NO, currentParameterValueNode.getTopLevelOrderNumber());
                // History rows carry the version sequence number; non-history rows, snapshots
                // included when pReadHistory is false, carry the task id as REQUEST_ID further
                // down.
                if (pReadHistory) {
                    l_svl_valueNode.setValue(CDF_PRM_SEQNO, currentParameterValueNode.getVersionSequenceNumber());
                }
                l_svl_valueNode.setValue(CDF_PRM_ID, currentParameterValueNode.getParameterID());
                // Public Key sent for parameters BE
                String lShortDes = ((Parameter) currentParameterValueNode.getParameterI()).getShortDescription();
                l_svl_valueNode.setValue(CDF_PRM_ID_PUB, lShortDes);
                l_svl_valueNode.setValue(CDF_PRM_DES, currentParameterValueNode.getParameterI().getParameterDescriptionI());
                l_svl_valueNode.setValue(CDF_TYPE, currentParameterValueNode.getParameterI().getParameterTypeCodeDescI());
                l_svl_valueNode.setValue(CDF_COMPLEX_NO, currentParameterValueNode.getPreorderSequenceNumber());
                l_svl_valueNode.setValue(CDF_COMPLEX_LEVEL, currentParameterValueNode._hierarchyLevel);
                l_svl_valueNode.setValue(CDF_SIBLING_NO, currentParameterValueNode.getSetId());
                l_svl_valueNode.setValue(CDF_PARENT_NO, currentParameterValueNode.getParentSetId());
                if (!pReadHistory) {
                    l_svl_valueNode.setValue(CDF_REQUEST_ID, currentParameterValueNode.getTaskID());
                }
                l_svl_valueNode.setValue(CDF_DATA_TYPE, currentParameterValueNode.getParameterI().getParameterValueTypeDescI());
                SVLObjectList l_mult_values_lst = xfactory.createSVLObjectList();
                l_svl_valueNode.setValue("MULT_VALUES", l_mult_values_lst);
                // The concrete Parameter is needed for the business entity definition, purpose and
                // public key mapping that ParameterI does not offer.
                Parameter lParameter = (Parameter) (currentParameterValueNode.getParameterI());
                // Business Entity
                boolean isValueBEId = (lParameter.getBusinessEntityDefinition() != null);
                // Only simple parameter nodes receive values; nodes of complex parameters keep an
                // empty MULT_VALUES list.
                if (currentParameterValueNode.isSimpleParameterValueNode()) {
                    if (currentParameterValueNode.isSingleEntryParameterValueNode()) {
                        SingleEntryParameterValueNodeI singleEntryParameterValueNodeI = 
                            currentParameterValueNode;
                        // A single-entry node always yields exactly one value entry, added to the
                        // list before its value is checked.
                        SVLObject l_svlobj_value = xfactory.createSVLObject();
                        l_mult_values_lst.add(l_svlobj_value);
                        ParameterValueI parameterValue =
                            singleEntryParameterValueNodeI.getParameterValueI();
                        if (null != parameterValue) {
                            ParameterValueInfoI lParameterValueInfoI =
                                parameterValue.getParameterValueInfoI();
                            // Value text: a stateless domain value is sent as its value sequence
                            // number rather than its value; numeric typed values use the
                            // unformatted number text and all others the string value.
                            String lValue = "";
                            if (parameterValue instanceof StatelessDomainValue) {
                                lValue =
                                    String.valueOf(((StatelessDomainValue) parameterValue)
                                        .getParameterValueSequenceNumber());
                            } else {
                                if (!lParameterValueInfoI.typedValue.isNumericValue()) {
                                    lValue = lParameterValueInfoI.typedValue.getStringValue();
                                } else {
                                    lValue =
                                        lParameterValueInfoI.typedValue.getUnformatedNumberValue();
                                }
                            }
                            l_svlobj_value.setValue(CDF_VALUE, lValue);
                            l_svlobj_value.setValue(CDF_VALUE_DES, lParameterValueInfoI.description);
    
                            // cost control thresholds are shown in their display unit of measure
                            if (lParameter.getPurposeI() == Parameter.PURPOSE_CC_THRESHOLD
                                && cpeI.getProductElementI().getProductElementTemplateI() instanceof NetworkServiceI) {
                                // The display unit is found in the current released version of the
                                // network service's cost control package; with no package or no
                                // released version the stored value is sent unchanged.
                                NetworkServiceI lNetworkService =
                                    (NetworkServiceI) cpeI.getProductElementI().getProductElementTemplateI();
                                CostControlPackageI lCostControlPackageI =
                                    lNetworkService.getCostControlPackageI();
                                if (lCostControlPackageI != null) {
                                    CostControlPackageVersionI lCostControlPackageVersion =
                                        lCostControlPackageI.getCurrentReleasedI();
                                    if (lCostControlPackageVersion != null) {
                                        Vector<CostControlThresholdAttributeI> lVector =
                                            lCostControlPackageVersion.getCostControlThresholdAttributesI();
                                        // All threshold attributes are scanned; each whose
                                        // threshold parameter has this node's parameter id may
                                        // overwrite VALUE, so with several matches the last one
                                        // carrying a non-internal display unit decides.
                                        for (int i = 0; i < lVector.size(); i++) {
                                            CostControlThresholdAttribute lCCThresholdAttribute =
                                                (CostControlThresholdAttribute) lVector.get(i);
                                            CostControlThreshold lCostControlThreshold =
                                                (CostControlThreshold) lCCThresholdAttribute.getCostControlThresholdI();
                                            ParameterI lParameterI =
                                                lCostControlThreshold.getParameterI();
                                            if (lParameterI != null
                                                && (currentParameterValueNode.getParameterI().getIDI() == lParameterI.getIDI())) {
                                                UnitOfMeasure displayUnitOfMeasure =
                                                    (UnitOfMeasure) lCCThresholdAttribute.getValueDisplayUoM();
                                                if (displayUnitOfMeasure != null) {
                                                    // Internal units need no conversion; any other
                                                    // display unit must provide a conversion or
                                                    // CMS.RC6859 is thrown with the unit description.
                                                    if (!displayUnitOfMeasure.isInternalUoM()) {
                                                        UnitOfMeasureConversion conversion =
                                                            displayUnitOfMeasure.getConversionTo();
                                                        if (conversion == null) {
                                                            throw new ComponentException(
                                                                "CMS.RC6859",
                                                                new Object[] { displayUnitOfMeasure.getDescriptionI() });
                                                        }
                                                        // The stored value is divided by the conversion
                                                        // value: a stored 3000 with conversion value 1000
                                                        // gives 3.0, formatted as 3 and written to both
                                                        // VALUE and VALUE_DES.
                                                        double lParamValue =
                                                            lParameterValueInfoI.typedValue.doubleValue();
                                                        lParamValue =
                                                            lParamValue
                                                                / (double) conversion.getConversionValue();
                                                        // The formatter is one static instance shared by all
                                                        // callers, so formatting happens under its lock.
                                                        synchronized (NUMBER_FORMATTER) {
                                                            lValue =
                                                                NUMBER_FORMATTER
                                                                    .format(lParamValue);
                                                        }
                                                        l_svlobj_value.setValue(
                                                            CDF_VALUE,
                                                            lValue);
                                                        l_svlobj_value.setValue(
                                                            CDF_VALUE_DES,
                                                            lValue);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Single-entry values carry the node's own value sequence number,
                            // unlike multiple-entry values which are numbered by position.
                            l_svlobj_value.setValue(CDF_VALUE_SEQNO, currentParameterValueNode.getValueSequenceNumber());
                            // Public Key sent for business entity
                            if (isValueBEId && parameterValue != ParameterValueNullInstance.getInstance()) {
                                // The value is of numeric type because it is
                                // a Business Entity ID
                                long lPrivateKey = (long) lParameterValueInfoI.typedValue.doubleValue();
                                // The numeric business-entity id is truncated to long, for example
                                // 42.0 becomes 42, and mapped to its public key; a null mapping
                                // leaves VALUE_PUB unset, and the shared null-value instance is
                                // never mapped.
                                Object lPublicKey = lParameter.doPrivateToPublicMapping(lPrivateKey);
                                if (lPublicKey != null) {
                                    l_svlobj_value.setValue(CDF_VALUE_PUB, lPublicKey);
                                }
                            }
                            // History reads stamp each value with the valid-from date of its node.
                            if (pReadHistory) {
                                SVLDateTime dateTime = 
                                    xfactory.createSVLDateTime(currentParameterValueNode.getValidFromDate());
                                l_svlobj_value.setValue(CDF_VALID_FROM, dateTime);
                            }
                        } else {
                            // A single-entry node without any value object aborts the whole read
                            // with the node id.
                            throw new ComponentException(
                                RC_PARAMETER_VALUE_NOT_FOUND,
                                new Object[]
                                {
                                    Long.valueOf(singleEntryParameterValueNodeI.getIDI())
                                });
                        }
                    } else if (currentParameterValueNode.isMultipleEntryParameterValueNode()) {
                        MultipleEntryParameterValueNodeI multipleEntryParameterValueNodeI = 
                            currentParameterValueNode;
                        Vector<ParameterValueI> l_list_parameterValueI =
                            multipleEntryParameterValueNodeI.getParameterValuesI();
                        // Multiple-entry values are numbered by their position starting at 1, so
                        // three values get 1, 2 and 3 regardless of any stored sequence.
                        int valueSeqNum = 1;
                        Iterator<ParameterValueI> valueIterator = l_list_parameterValueI.iterator();
                        while (valueIterator.hasNext()) {
                            ParameterValueI parameterValueI = valueIterator.next();
                            ParameterValueInfoI parameterValueInfoI =
                                parameterValueI.getParameterValueInfoI();
                            SVLObject l_svlobj_value = xfactory.createSVLObject();
                            l_mult_values_lst.add(l_svlobj_value);
                            l_svlobj_value.setValue(CDF_VALUE, parameterValueInfoI.typedValue.getStringValue());
                            // Public Key sent for business entity
                            if (isValueBEId && parameterValueI != ParameterValueNullInstance.getInstance()) {
                                long lPrivateKey = 0;
                                // The value is of numeric or string type because it is
                                // a Business Entity ID
                                if (parameterValueInfoI.typedValue.discriminator() == ParameterValueTypeI.NumericValueType) {
                                    lPrivateKey = (long) parameterValueInfoI.typedValue.doubleValue();
                                }
                                else {
                                    lPrivateKey = Long.parseLong(parameterValueInfoI.typedValue.stringValue());
                                }
                                Object lPublicKey = lParameter.doPrivateToPublicMapping(lPrivateKey);
                                if (lPublicKey != null) {
                                    l_svlobj_value.setValue(CDF_VALUE_PUB, lPublicKey);
                                }
                            }
                            l_svlobj_value.setValue(CDF_VALUE_DES, parameterValueInfoI.description);                                
                            if (pReadHistory) {
                                SVLDateTime dateTime = 
                                    xfactory.createSVLDateTime(currentParameterValueNode.getValidFromDate());
                                l_svlobj_value.setValue(CDF_VALID_FROM, dateTime);
                            }
                            l_svlobj_value.setValue(CDF_VALUE_SEQNO, Long.valueOf(valueSeqNum++));
                        }
                    }
                }
            }
        }
    }

    public void readContractServiceParameter(
        String p_version,
        SVLObject p_in,
        SVLObject p_out,
        ContractI p_contract)
    throws ComponentException {
        // Reads the current values of one contracted service; the input modes (SNCODE/SPCODE or
        // external service) are handled by the shared internal method.
        internalReadContractServiceParameterOrHistory(p_in, p_out, READ_NOT_HISTORY, p_contract);
    }

    public void readServiceParameterResources(
        String p_version,
        SVLObject p_in,
        SVLObject p_out)
        throws ComponentException
    {

        // MARKET and PRM_ID are mandatory and form the parameter key; PRM_STATUS and LIMIT are
        // optional filters.
        long l_sccode = getMandatoryLongValue(CDF_MARKET, p_in);
        long l_parameterID = getMandatoryLongValue(CDF_PRM_ID, p_in);
        char l_status = getCharValue(CDF_PRM_STATUS, p_in);
        int l_limit = getIntValue(CDF_LIMIT, p_in);
        // An unset LIMIT falls back to DEFAULT_LIMIT, i.e. at most 10 values.
        if (l_limit == SVLNullConversion.INTEGER_NULL_VALUE) {
            // limit is not set use BSCS default
            l_limit = DEFAULT_LIMIT;
        }

        // The parameter is looked up by the key pair of service class and parameter id; CMS.RC6700
        // is raised when it does not exist.
        ParameterI adoI = getAbstractDomainObjectI(Parameter.class, 
            new Serializable[] { Long.valueOf(l_sccode), Long.valueOf(l_parameterID)
                }, "CMS.RC6700");

        // Only pool-managed domain parameters have pool values; for any other type p_out gets
        // neither NUM nor RESULT_IND.
        if (adoI instanceof PoolManagedDomainParameterI) {

            PoolManagedDomainParameterI l_poolManagedDomainParameterI =
                (PoolManagedDomainParameterI) adoI;

            Vector<DomainValueI> l_list_domainParameterValues = null;

            // The free-values list is read only for status Free with a limit of exactly
            // CX_FREE_LIMIT; status Free with limit 10, for example, reads all values and filters
            // them by state in the loop.
            if ((l_status == DomainValueStatus.stateToChar(StatefulDomainValueI.Free))
                && (l_limit == CX_FREE_LIMIT)) {
                l_list_domainParameterValues =
                    l_poolManagedDomainParameterI.getFreeDomainParameterValuesI();
            } else {
                l_list_domainParameterValues =
                    l_poolManagedDomainParameterI.getDomainParameterValuesI();
            }

            // The total is taken before the status filter and is used only for RESULT_IND.
            int l_found = l_list_domainParameterValues.size();

            SVLObjectList l_list_num = xfactory.createSVLObjectList();
            p_out.setValue("NUM", l_list_num);

            int l_out_num = 0;
            Iterator<DomainValueI> i = l_list_domainParameterValues.iterator();
            // The loop bound is l_out_num < l_limit, so at most l_limit matching values are
            // written; with the default limit of 10 that is 10.
            while ((i.hasNext()) && (l_out_num < l_limit)) {

                // Each value is cast to the concrete StatefulDomainValue and refreshed, so the
                // state compared below is the current one and not a cached one.
                StatefulDomainValueI statefulDomainValueI = (StatefulDomainValueI) i.next();
                StatefulDomainValue statefulDomainValue = 
                    (StatefulDomainValue) statefulDomainValueI;
                statefulDomainValue.refreshObject();
                // A value is emitted when no status was requested or its state character equals
                // the requested one; skipped values do not count toward the limit.
                char l_parameter_status =
                    DomainValueStatus.stateToChar(statefulDomainValue.getStateI());

                // check if the parameter status corresponds to the
                // parameter status on which the request was made
                if ((l_parameter_status != l_status) && (!NullConversion.isNull(l_status))) {
                    // not the appropriate free Parameter status so
                    // continue for next parameter
                } else {
                    SVLObject l_svl_parameter = xfactory.createSVLObject();
                    l_list_num.add(l_svl_parameter);

                    l_svl_parameter.setValue(
                        CDF_PRM_VALUE_DESCRIPTION,
                        statefulDomainValue.getDescriptionI());
                    l_svl_parameter.setValue(CDF_PRM_VALUE, statefulDomainValue._valueString);
                    l_svl_parameter.setValue(CDF_PRM_STATE, DomainValueStatus
                        .stateToChar(statefulDomainValue.getStateI()));

                    l_out_num++;
                }
            }

            // RESULT_IND compares the unfiltered total with the limit: 25 values with limit 10
            // give true, 8 values give false, even when fewer than the limit matched the status.
            if (l_found > l_limit) {
                p_out.setValue(CDF_RESULT_IND, true);
            } else if (0 <= l_found) {
                p_out.setValue(CDF_RESULT_IND, false);
            }
        }
    }

    public void readServiceParameters(
        String p_version,
        SVLObject p_input,
        SVLObject p_output)
        throws ComponentException
    {
        // SNCODE and SCCODE select the templates, ACTION_ID above zero restricts the parameters to
        // those having that action; all three are optional.
        long l_sncode = getLongValue(CDF_SN_CODE, p_input);
        long l_sccode = getLongValue(CDF_SC_CODE, p_input);
        long l_actionId = getLongValue(CDF_ACTION_ID, p_input);

        List<ProductElementTemplateI> productElementTemplates = null;
        long extServiceId = Long.MIN_VALUE;

        ArrayList<Long> mappedInternalParameters = null;
        // could be internal or external request
        if (p_input.isAttributeSet(CDF_EXT_SERVICE_ID)
            || p_input.isAttributeSet(CDF_EXT_SERVICE_ID_PUB)) {
            // External mode: templates and the internal parameter ids are collected from the
            // product mapping instead of being read from SNCODE and SCCODE.
            productElementTemplates = new ArrayList<ProductElementTemplateI>();

            ProductService.checkAttributeSetForExternal(p_input);
            // The numeric id is read first and replaced by the mapped internal key when
            // EXT_SERVICE_ID_PUB is set.
            extServiceId = getLongValue(CDF_EXT_SERVICE_ID, p_input);

            ProductMapping prodMapping = ProductMapping.getInstance();

            if (p_input.isAttributeSet(CDF_EXT_SERVICE_ID_PUB)) {
                String servicePub = p_input.getStringValue(CDF_EXT_SERVICE_ID_PUB);
                extServiceId = prodMapping.getPublicToInternalKeyExtService(servicePub);
            }

            // An id not known to the mapping raises CMS.RC8000-001 with the id as text.
            ArrayList<Long> extServices = prodMapping.getExternalServices();
            if (!extServices.contains(extServiceId)) {
                throw new ComponentException(
                    "CMS.RC8000-001",
                    new Object[]
                    {
                        String.valueOf(extServiceId)
                    }
                );
            }

            // read the mapped service and the used parameters
            ArrayList<Long> externalParameterIds =
                prodMapping.getExternalParameters(extServiceId);

            // Without mapped external parameters the method returns early, and p_output gets no
            // NUM_SERV list at all.
            if (externalParameterIds.isEmpty())
            {
                return;
            }

            mappedInternalParameters = new ArrayList<Long>();

            for (int i = 0; i < externalParameterIds.size(); ++i) {
                long externalParameterId = externalParameterIds.get(i).longValue();
                // Each external parameter maps to a pair of internal service id and internal
                // parameter id; parameters without a mapping (null) are skipped.
                long[] serviceIdAndParameterId =
                    prodMapping.getInternalParameter(extServiceId, externalParameterId);


                if (serviceIdAndParameterId != null) {

                    // read those services that are provided in the input (may be just one)
                    List<ProductElementTemplateI> pets = getProductElementTemplates(
                        serviceIdAndParameterId[0],
                        l_sccode);

                    // add it for each parameter
                    productElementTemplates.addAll(pets);
                    // Templates are appended once per mapped parameter, so a service carrying two
                    // mapped parameters appears twice in NUM_SERV, each time listing all mapped
                    // parameters of that service.
                    mappedInternalParameters
                        .add(Long.valueOf(serviceIdAndParameterId[1]));
                }

            }

        }

        // An action filter needs a service: with ACTION_ID above zero, a request with neither a
        // positive SNCODE nor a positive external service id raises RC_MISSING_SNCODE.
        if ((l_actionId > 0) && (l_sncode <= 0) && (extServiceId <= 0)) {
            throw new ComponentException(RC_MISSING_SNCODE);
        }

        SVLObjectList l_svlPets = xfactory.createSVLObjectList();
        p_output.setValue("NUM_SERV", l_svlPets);

        // Null means internal mode; an external request whose parameters mapped to nothing keeps
        // its empty list and yields an empty NUM_SERV.
        if (productElementTemplates == null)

        {
            productElementTemplates = getProductElementTemplates(l_sncode, l_sccode);
        }

        Iterator<ProductElementTemplateI> l_petsIterator = productElementTemplates.iterator();
        while (l_petsIterator.hasNext()) {
            ProductElementTemplateI l_pet = l_petsIterator.next();
            SVLObject l_svlPet = xfactory.createSVLObject();
            l_svlPets.add(l_svlPet);

            // mappedInternalParameters stays null in internal mode, so no parameter filter applies
            // there.
            getParametersFromTemplate(l_pet, l_svlPet, l_actionId, mappedInternalParameters);
        }
    }

    public void readServiceParameterTemplates(
        String p_version,
        SVLObject p_in,
        SVLObject p_out)
        throws ComponentException
    {

        // Only SNCODE is read; the service class argument passed along is Long.MIN_VALUE.
        long l_sncode = getLongValue(CDF_SN_CODE, p_in);

        List<ProductElementTemplateI> l_pets = getProductElementTemplates(l_sncode, Long.MIN_VALUE);

        SVLObjectList l_num_serv_lst = xfactory.createSVLObjectList();
        p_out.setValue("NUM_SERV", l_num_serv_lst);
        Iterator<ProductElementTemplateI> petIterator = l_pets.iterator();
        while (petIterator.hasNext()) {
            ProductElementTemplateI l_pet = petIterator.next();
            // Only network services carry parameter templates; other templates and network
            // services without templates produce no NUM_SERV entry.
            if (l_pet instanceof NetworkServiceI) {
                NetworkServiceI l_nwservice = (NetworkServiceI) l_pet;
                Vector<ParameterTemplateI> l_parameterTemplates_lst = l_nwservice.getParameterTemplatesI();
                Iterator<ParameterTemplateI> templateIterator = l_parameterTemplates_lst.iterator();
                if (templateIterator.hasNext()) {
                    SVLObject l_svl_pet = xfactory.createSVLObject();
                    l_num_serv_lst.add(l_svl_pet);
                    l_svl_pet.setValue(CDF_SN_CODE, l_pet.getIDI());
                    l_svl_pet.setValue(CDF_SC_CODE, l_pet.getServiceClassIdI());
                    SVLObjectList l_num_templ_lst = xfactory.createSVLObjectList();
                    l_svl_pet.setValue("NUM_TEMPL", l_num_templ_lst);
                    while (templateIterator.hasNext()) {
                        ParameterTemplateI currentParameterTemplateI = 
                            templateIterator.next();
                        SVLObject l_svl_templates = xfactory.createSVLObject();
                        l_num_templ_lst.add(l_svl_templates);
                        l_svl_templates.setValue(CDF_TEMPL_ID, currentParameterTemplateI.getIDI());
                        l_svl_templates.setValue(CDF_TEMPL_DES, currentParameterTemplateI.getDescriptionI());
                        SVLObjectList l_num_params_lst = xfactory.createSVLObjectList();
                        l_svl_templates.setValue("NUM_PARAMS", l_num_params_lst);
                        
                        Vector<ParameterTemplateNodeI> l_parameterTemplatesRootNodesI = 
                            currentParameterTemplateI.getRootParameterTemplateNodesI();
                        // Nodes are flattened per root: each root is followed by its
                        // getAllChildren list, and the roots follow each other in their stored
                        // order.
                        List<ParameterTemplateNodeI> listAllNodes = new ArrayList<ParameterTemplateNodeI>();
                        Iterator<ParameterTemplateNodeI> rootNodeIterator = 
                            l_parameterTemplatesRootNodesI.iterator();
                        while (rootNodeIterator.hasNext()) {
                            ParameterTemplateNodeI l_parameterTemplateRootNodeI = 
                                rootNodeIterator.next();
                            ParameterTemplateNode l_parameterTemplateRootNode = 
                                (ParameterTemplateNode) l_parameterTemplateRootNodeI;
                            listAllNodes.add(l_parameterTemplateRootNodeI);
                            List<ParameterTemplateNodeI> l_list_parameterTemplatesChildNodesI = 
                                l_parameterTemplateRootNode.getAllChildren();
                            listAllNodes.addAll(l_list_parameterTemplatesChildNodesI);
                        }

                        Iterator<ParameterTemplateNodeI> nodeIterator = listAllNodes.iterator();
                        while (nodeIterator.hasNext()) {
                            ParameterTemplateNodeI currentParameterTemplateNodeI = 
                                nodeIterator.next();
                            ParameterTemplateNode currentParameterTemplateNode = 
                                (ParameterTemplateNode) currentParameterTemplateNodeI;
                            SVLObject l_svl_templateNode = xfactory.createSVLObject();
                            l_num_params_lst.add(l_svl_templateNode);
                            l_svl_templateNode.setValue(CDF_PRM_NO, currentParameterTemplateNode.getTopLevelOrderNumber());
                            l_svl_templateNode.setValue(CDF_PRM_ID, currentParameterTemplateNode.getParameterID());
                            // Public Key sent for parameters BE
                            String lShortDes = ((Parameter) currentParameterTemplateNode.getParameterI()).getShortDescription();
                            l_svl_templateNode.setValue(CDF_PRM_ID_PUB, lShortDes);
                            l_svl_templateNode.setValue(CDF_PRM_DES, currentParameterTemplateNode.getDescription());
                            l_svl_templateNode.setValue(CDF_TYPE, currentParameterTemplateNode.getParameterI().getParameterTypeCodeDescI());
                            l_svl_templateNode.setValue(CDF_COMPLEX_NO, currentParameterTemplateNode.getPreorderSequenceNumber());
                            l_svl_templateNode.setValue(CDF_COMPLEX_LEVEL, currentParameterTemplateNode._hierarchyLevel);
                            l_svl_templateNode.setValue(CDF_SIBLING_NO, currentParameterTemplateNode.getSetId());
                            l_svl_templateNode.setValue(CDF_PARENT_NO, currentParameterTemplateNode.getParentSetId());
                            l_svl_templateNode.setValue(CDF_DATA_TYPE, currentParameterTemplateNode.getParameterI().getParameterValueTypeDescI());
                            SVLObjectList l_mult_values_lst = xfactory.createSVLObjectList();
                            l_svl_templateNode.setValue("MULT_VALUES", l_mult_values_lst);
                            // Values are listed only for simple template nodes; complex ones keep
                            // an empty MULT_VALUES list.
                            if (currentParameterTemplateNode.isSimpleParameterTemplateNode()) {
                                Vector<ParameterValueI> l_list_parameterValueI = 
                                    currentParameterTemplateNode.getValuesI();
                                Iterator<ParameterValueI> valueIterator = 
                                    l_list_parameterValueI.iterator();
                                while (valueIterator.hasNext()) {
                                    ParameterValueI parameterValueI = valueIterator.next();
                                    ParameterValueInfoI parameterValueInfoI =
                                        parameterValueI.getParameterValueInfoI();
                                    SVLObject l_svlobj_value = xfactory.createSVLObject();
                                    l_mult_values_lst.add(l_svlobj_value);
                                    l_svlobj_value.setValue(CDF_VALUE, parameterValueInfoI.typedValue.getStringValue());
                                    // Public Key sent for business entity
                                    Parameter lParameter = (Parameter) (currentParameterTemplateNode.getParameterI());
                                    // For business-entity parameters the numeric value is
                                    // truncated to long and mapped to its public key; a null
                                    // mapping leaves VALUE_PUB unset.
                                    if (lParameter.getBusinessEntityDefinition() != null) {
                                        // The value is of numeric type because
                                        // it is a Business Entity ID
                                        long lPrivateKey = (long) parameterValueInfoI.typedValue.doubleValue();
                                        Object lPublicKey = 
                                            lParameter.doPrivateToPublicMapping(lPrivateKey);
                                        if (lPublicKey != null) {
                                            l_svlobj_value.setValue(CDF_VALUE_PUB, lPublicKey);
                                        }
                                    }
                                    l_svlobj_value.setValue(CDF_VALUE_DES, parameterValueInfoI.description);                                
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /** assign default value of parameter to a contracted parameter
     *
     */
    public void assignDefaultParameterValue(ReadWriteParameterizable pContractedProductElement,
        long paramNo)
        throws ValidationException, ComponentException, SystemException
    {
        NetworkServiceI theService = null;

        theService = pContractedProductElement.getNetworkService();

        // Elements without a network service are left untouched and no error is raised.
        if (null != theService) {
            Vector<ParameterI> parameters = theService.getParametersI();
            Iterator<ParameterI> parameterIterator = parameters.iterator();
            while (parameterIterator.hasNext()) {
                // find the parameter with
                // the given index
                ParameterI theParameter = parameterIterator.next();
                // The first parameter whose index within this service equals paramNo is
                // initialized alone by passing a one-element list to the factory, then the method
                // returns.
                if (theParameter.getParameterIndexI(theService) == paramNo) {
                    // initialize it and finish method
                    List<ParameterI> paramArray = new ArrayList<ParameterI>(1);
                    paramArray.add(theParameter);

                    ParameterValueNodeFactoryI parValNodeFactory =
                        pContractedProductElement.getParameterValueNodeFactoryI();
                    parValNodeFactory.createInitialVersionI(pContractedProductElement,
                        paramArray);
                    return;
                }
            }
            // Reached when the service has no parameter with that index.
            throw new ComponentException(RC_PARAMETER_NOT_FOUND, new Object[] { Long.valueOf(paramNo) });
        }
    }

    /**
     * Assigns the initial parameter value nodes to the contracted product element.
     *
     * @param pContractedProductElement
     *      ContractedProductElement
     * @param pInitializeMulti
     *      initialize multi value objects
     * @throws ComponentException
     *      an exception occurred
     */
    public void assignDefaultParameterValues(
        ReadWriteParameterizableI pContractedProductElement,
        boolean pInitializeMulti)
        throws ComponentException, ValidationException
    {
        ParameterValueNodeFactoryI parValNodeFactory = null;
        parValNodeFactory = pContractedProductElement.getParameterValueNodeFactoryI();
        // The factory chooses which parameters receive initial versions; pInitializeMulti is
        // passed through unchanged.
        parValNodeFactory.createInitialVersionI(pContractedProductElement, pInitializeMulti);
    }

    public void assignDefaultParameterValues(ContractedProductElementI pContractedProductElement)
        throws ComponentException, ValidationException
    {
        // Contracted product elements are initialized with multi-value parameters included.
        assignDefaultParameterValues(pContractedProductElement, true);
    }

    public void assignDefaultParameterValues(
        ContractedProductElementI pContractedProductElement,
        List<Long> pMappedInternalParameters)
        throws ComponentException, ValidationException
    {
        // Starts from all parameters of the product element; a given id list narrows them to
        // matching ids while keeping the element's order.
        List<ParameterI> parameters = pContractedProductElement.getProductElementI().getParametersI();

        // if the list is given, filter parameters
        // may be triggered from read methods with external mapped services
        if (pMappedInternalParameters != null) {
            // filter
            List<ParameterI> params = new ArrayList<ParameterI>();
            Iterator<ParameterI> iter = parameters.iterator();
            while (iter.hasNext()) {
                ParameterI parameter = iter.next();
                if (pMappedInternalParameters.contains(parameter.getIDI())) {
                    params.add(parameter);
                }
            }

            // A non-null but empty id list leaves no parameters, so the factory receives an empty
            // list.
            parameters = params;
        }

        ParameterValueNodeFactoryI parValNodeFactory = 
            pContractedProductElement.getParameterValueNodeFactoryI();

        parValNodeFactory.createInitialVersionI(pContractedProductElement, parameters);
    }

    public void assignTemplate(
        ReadWriteParameterizable p_cpeI,
        long p_templateId)
        throws ComponentException, ValidationException
    {

        ParameterTemplateI template = null;
        NetworkServiceI networkService = p_cpeI.getNetworkService();

        // do not assign ServiceParameterTemplates to a Contracted Product Element
        // that is not providing an NetworkService
        if (null == networkService) {
            // Elements without a network service receive neither a template nor an initial
            // version.
            return;
        }

        // the template is only set if it is known to the network service
        if (!SVLNullConversion.isNull(p_templateId)) {
            // A given template id must belong to the network service; an unknown id leaves
            // template null, and the factory is still called with null.
            Vector<ParameterTemplateI> templates = networkService.getParameterTemplatesI();
            Iterator<ParameterTemplateI> templateIterator = templates.iterator();
            while (templateIterator.hasNext()) {
                ParameterTemplateI tCandidate = templateIterator.next();
                if (tCandidate.getIDI() == p_templateId) {
                    template = tCandidate;
                    break;
                }
            }
        } else {
            // no template is set, use the standard template (may be null)
            template = networkService.getStandardParameterTemplateI();
        }

        ParameterValueNodeFactoryI parValNodeFactory = p_cpeI.getParameterValueNodeFactoryI();
        // The same factory call runs for a found template, the standard template or null.
        parValNodeFactory.createInitialVersionFromTemplateI(p_cpeI, template);
    }

    protected void getParameter(ParameterI p_param, SVLObject p_svlObject, long p_actionId)
        throws ComponentException
    {
        // Fills the descriptive fields and then the allowed values; getParameterValues gets no
        // properties here, so dynamic domain parameters list no values.
        Parameter l_param = (Parameter) p_param;

        setSvlObject(p_svlObject, p_actionId, l_param);
        p_svlObject.setValue(CDF_N_VALUES, getParameterValues(p_param, null));
    }

    protected void setSvlObject(SVLObject p_svlObject, long p_actionId, Parameter l_param)
    {
        p_svlObject.setValue(CDF_PRM_ID, l_param.getIDI());
        p_svlObject.setValue(CDF_PRM_ID_PUB, l_param.getShortDescription());
        p_svlObject.setValue(CDF_PRM_DES, l_param.getParameterDescriptionI());
        
        // BE_NAME is written only for parameters bound to a business entity definition.
        if (null != l_param.getBusinessEntityDefinition()) {
            p_svlObject.setValue(CDF_BE_NAME, l_param.getBusinessEntityDefinition().getName());
        }

        // p_actionId represents search with parameter for dedicated action
        if (p_actionId > 0) {
            // A positive action id lists just that action; any other value, such as the
            // Long.MIN_VALUE passed by readParameter, lists every action of the parameter.
            p_svlObject.setValue(CDF_NUM_ACTION, getParameterAction(l_param, p_actionId));
        } else {
            p_svlObject.setValue(CDF_NUM_ACTION, getParameterActions(l_param));
        }

        p_svlObject.setValue(CDF_PORT_IND, l_param.isResourceParamI(ResourceTypeI.port));
        p_svlObject.setValue(CDF_NET_IND, l_param.isContractParamI());

        // parameter type 7 is a pool managed domain parameter
        boolean isResourceLike = (l_param.getParameterTypeI()
            == ParameterI.PoolManagedDomainParameterType);

        // Parameters that are not pool managed report N; pool-managed ones report their
        // resource-like type.
        if (!isResourceLike) {
            p_svlObject.setValue(CDF_RESOURCELIKE, "N");
        } else {
            PoolManagedDomainParameterI pPMDPI = (PoolManagedDomainParameterI) l_param;
            p_svlObject.setValue(CDF_RESOURCELIKE, pPMDPI.getResourceLikeTypeI());
        }
        p_svlObject.setValue(CDF_RATING_IND, l_param.isRatingRelevantI());
        p_svlObject.setValue(CDF_OVERRIDE_IND, l_param.isReplaceableByCSRI());
        p_svlObject.setValue(CDF_RESPONSE_PRM_IND, l_param instanceof ResponseParameter);
        p_svlObject.setValue(CDF_TYPE, l_param.getParameterTypeCodeDescI());
        p_svlObject.setValue(CDF_NUM_CH_PRM, getParameterChildren(l_param));
        p_svlObject.setValue(CDF_MULT_VALUE_IND, l_param.isMultiValueI());
        p_svlObject.setValue(CDF_MIN_VALUES, l_param.getMinNumberOfParamValuesI());
        p_svlObject.setValue(CDF_MAX_VALUES, l_param.getMaxNumberOfParamValuesI());
        p_svlObject.setValue(CDF_DATA_TYPE, l_param.getParameterValueTypeDescI());
        p_svlObject.setValue(CDF_DATA_ENTITY_NAME, l_param.getDataEntityNameI());
        p_svlObject.setValue(CDF_MANDATORY_VALUE, l_param.isMandatoryI());
        // PURPOSE is written only when the purpose character is not the null marker.
        char lPurpose = l_param.getPurposeI();
        if (!NullConversion.isNull(lPurpose)) {
            p_svlObject.setValue(CDF_PURPOSE, lPurpose);
        }
        // Default value and format information come last and are written only for simple
        // parameters.
        setDefaultValueInfo(p_svlObject, l_param);
    }

    protected void setDefaultValueInfo(SVLObject p_svlObject, Parameter l_param)
    {
        // Only simple parameters carry defaults; DEF_VALUE stays unset when no default exists, and
        // FORMAT and PICTURE_FORMAT are added for range parameters only.
        if (l_param instanceof SimpleParameterI) {
            SimpleParameterI l_simpleParam = (SimpleParameterI) l_param;
            ParameterValueI l_paramValueI = l_simpleParam.getDefaultParameterValueI();

            if (l_paramValueI != null) {
                ParameterValueInfoI l_default = l_paramValueI.getParameterValueInfoI();
                p_svlObject.setValue(CDF_DEF_VALUE, l_default.typedValue.getStringValue());
            }
            if (l_simpleParam instanceof RangeParameterI) {
                RangeParameterI l_rangeParam = (RangeParameterI) l_simpleParam;
                p_svlObject.setValue(CDF_FORMAT, l_rangeParam.getMaskStringI());
                p_svlObject.setValue(CDF_PICTURE_FORMAT, l_rangeParam.getFormatStringI());
            }
        }
    }

    protected void getParametersFromTemplate(
        ProductElementTemplateI p_pet,
        SVLObject p_svlObject,
        long p_actionId, ArrayList<Long> pMappedInternalParameters)
        throws ComponentException, ComponentException, ValidationException, SystemException
    {

        // The service class id and its public prefix come first; the prefix is taken from the
        // cached TelecomTechnology, with a blank placeholder when none is cached.
        p_svlObject.setValue(CDF_SC_CODE, p_pet.getServiceClassIdI());

        TelecomTechnology telTech = (TelecomTechnology) AbstractFactory
            .getCachedObjectFromID(TelecomTechnology.class, 
            new Serializable[] { Long.valueOf(p_pet.getServiceClassIdI()) });
        if (telTech != null) {
            p_svlObject.setValue("SCCODE_PUB", telTech.getPrefixI());
        } else {
            // set empty string as we cannot retrieve
            p_svlObject.setValue("SCCODE_PUB", "");
        }

        p_svlObject.setValue(CDF_SN_CODE, p_pet.getIDI());
        p_svlObject.setValue(CDF_SN_CODE_PUB, p_pet.getShortNameI());

        SVLObjectList l_svlParams = xfactory.createSVLObjectList();
        p_svlObject.setValue("NUM_PARAM", l_svlParams);

        // set if templates are present at that service
        boolean l_hasTemplates = false;

        // only network services provide templates and parameters
        if (p_pet instanceof NetworkServiceI) {
            // The product administrator answers, per network service definition, whether a
            // parameter depends on a predecessor.
            ParameterAdministrator pa = ParameterAdministrator.getInstance();
            ProductAdministratorI prodAdmin = pa.getProductAdministrator();

            NetworkServiceI l_service = (NetworkServiceI) p_pet;

            Vector<ParameterTemplateI> l_templates = l_service.getParameterTemplatesI();
            // TEMPL_IND becomes true when the service has at least one parameter template;
            // non-network templates report false and leave NUM_PARAM empty.
            if (!l_templates.isEmpty()) {
                l_hasTemplates = true;
            }

            // Parameters are gathered from every network service definition in turn, so a
            // parameter related to two definitions appears twice.
            Vector<NetworkServiceDefinitionI> l_nwsDefs = l_service.getNetworkServiceDefinitionsI();
            Iterator<NetworkServiceDefinitionI> l_nwsDefsIter = l_nwsDefs.iterator();
            while (l_nwsDefsIter.hasNext()) {
                NetworkServiceDefinitionI l_nwsDefI = l_nwsDefsIter.next();

                List l_rels = l_nwsDefI.getServiceParameterRelationshipsI();

                // A fresh list holds only relationships whose parameter id is mapped, leaving the
                // definition's own list unchanged.
                if (pMappedInternalParameters != null) {
                    // limit to internal parameters, caution: do not modify the list!
                    List<ServiceParameterRelationship> restrictedSpr = new ArrayList<ServiceParameterRelationship>();
                    for (int i = 0; i < l_rels.size(); ++i) {
                        ServiceParameterRelationship l_Rel =
                            (ServiceParameterRelationship) l_rels.get(i);
                        Parameter parameter = (Parameter) l_Rel.getParameter();
                        if (pMappedInternalParameters.contains(parameter.getIDI())) {
                            restrictedSpr.add(l_Rel);
                        }
                    }
                    l_rels = restrictedSpr;
                }

                Iterator l_relIter = l_rels.iterator();
                while (l_relIter.hasNext()) {
                    ServiceParameterRelationship l_Rel = (ServiceParameterRelationship) l_relIter
                        .next();

                    // p_actionId represents search with parameter for dedicated action
                    if (p_actionId > 0) {
                        // With an action filter, a relationship is emitted only when its parameter
                        // has that action, and the break ends the scan so it yields at most one
                        // entry.
                        Vector<ActionI> l_actions = l_Rel.getParameter().getActionsI();
                        Iterator<ActionI> l_actionIter = l_actions.iterator();
                        while (l_actionIter.hasNext()) {
                            ActionI l_action = l_actionIter.next();
                            if (l_action.getIDI() == p_actionId) {
                                SVLObject l_svlParam = xfactory.createSVLObject();
                                l_svlParams.add(l_svlParam);
                                l_svlParam.setValue(CDF_PRM_NO, l_Rel.getSeqNo());
                                l_svlParam.setValue(
                                    CDF_PRED_DEPENDENT,
                                    prodAdmin.isParameterPredecessorDependentI(
                                        l_nwsDefI,
                                        l_Rel.getParameter()));
                                getParameter(l_Rel.getParameter(), l_svlParam, p_actionId);
                                break;
                            }
                        }

                    } else {
                        SVLObject l_svlParam = xfactory.createSVLObject();
                        l_svlParams.add(l_svlParam);
                        // PRM_NO is the relationship's sequence number within its definition.
                        l_svlParam.setValue(CDF_PRM_NO, l_Rel.getSeqNo());
                        l_svlParam.setValue(
                            CDF_PRED_DEPENDENT,
                            prodAdmin.isParameterPredecessorDependentI(
                                l_nwsDefI,
                                l_Rel.getParameter()));
                        getParameter(l_Rel.getParameter(), l_svlParam, p_actionId);
                    }
                }
            }
        }

        // set if templates are present
        p_svlObject.setValue(CDF_TEMPL_IND, l_hasTemplates);
    }

    protected SVLObjectList getParameterValues(
        ParameterI p_param,
        Map<String, Serializable> pProperties)
        throws ComponentException
    {

        // Builds the allowed-values list by parameter kind; kinds not tested below yield an empty
        // list.
        SVLObjectList l_values = xfactory.createSVLObjectList();

        if (p_param instanceof RangeParameterI) {
            // get min/max
            RangeParameterI l_rangeParam = (RangeParameterI) p_param;

            // add min to input
            SVLObject l_bound = xfactory.createSVLObject();
            // Range parameters yield two entries, minimum then maximum, described as Min value and
            // Max value.
            l_bound.setValue(CDF_VALUE, l_rangeParam.getMinI().getStringValue());
            l_bound.setValue(CDF_VALUE_DES, "Min value");
            l_values.add(l_bound);

            // add max to input
            l_bound = xfactory.createSVLObject();
            l_bound.setValue(CDF_VALUE, l_rangeParam.getMaxI().getStringValue());
            l_bound.setValue(CDF_VALUE_DES, "Max value");
            l_values.add(l_bound);

        } else if (p_param instanceof StaticDomainParameterI) {
            // get domain values for static parameters
            StaticDomainParameterI l_staticParam = (StaticDomainParameterI) p_param;
            Vector<DomainValueI> l_domainValues = l_staticParam.getDomainParameterValuesI();

            Iterator<DomainValueI> i = l_domainValues.iterator();
            while (i.hasNext()) {
                DomainValueI l_value = i.next();
                // Static domain values are cast to StatelessDomainValue to reach their value
                // sequence number.
                StatelessDomainValue domainValue = (StatelessDomainValue) l_value;
                ParameterValueInfoI l_info = l_value.getParameterValueInfoI();

                // add domain value to input
                SVLObject l_svlValue = xfactory.createSVLObject();
                l_svlValue.setValue(CDF_VALUE, l_info.typedValue.getStringValue());
                // Public Key sent for business entity
                if (null != ((Parameter) p_param).getBusinessEntityDefinition()
                    && l_info.typedValue.discriminator().value() == ParameterValueTypeI._NumericValueType) {
                    // Only numeric values of business-entity parameters get a public key: 17.0
                    // becomes 17 and is mapped, and the mapping result is used as a String.
                    double dblValue = l_info.typedValue.doubleValue();
                    Long longVal = Long.valueOf((long) dblValue);
                    String valPub =
                        (String) ((Parameter) p_param).doPrivateToPublicMapping(longVal);
                    if (null != valPub) {
                        l_svlValue.setValue(CDF_VALUE_PUB, valPub);
                    }
                }
                l_svlValue.setValue(CDF_VALUE_DES, l_info.description);
                l_svlValue.setValue(CDF_VALUE_SEQNO, domainValue.getParameterValueSequenceNumber());
                l_values.add(l_svlValue);
            }

        } else if (p_param instanceof BooleanParameterI) {
            // add Y to input
            SVLObject l_bound = xfactory.createSVLObject();
            // Boolean parameters always offer Y and N, both with empty descriptions.
            l_bound.setValue(CDF_VALUE, "Y");
            l_bound.setValue(CDF_VALUE_DES, "");
            l_values.add(l_bound);

            // add N to input
            l_bound = xfactory.createSVLObject();
            l_bound.setValue(CDF_VALUE, "N");
            l_bound.setValue(CDF_VALUE_DES, "");
            l_values.add(l_bound);

        } else if (p_param instanceof DynamicDomainParameterI) {
            // Dynamic domains need lookup properties; with null properties, as passed by
            // getParameter, no values are listed.
            if (pProperties != null) {

                // get domain values for dynamic parameters
                DynamicDomainParameterI l_dynamicParam = (DynamicDomainParameterI) p_param;

                Vector<DomainValueI> l_domainValues =
                    l_dynamicParam.getDomainParameterValuesI(pProperties);

                Iterator<DomainValueI> iterator = l_domainValues.iterator();
                while (iterator.hasNext()) {
                    DomainValueI value = iterator.next();
                    ParameterValueInfoI info = value.getParameterValueInfoI();

                    // add domain value to input
                    SVLObject l_svlValue = xfactory.createSVLObject();
                    l_svlValue.setValue(CDF_VALUE, info.typedValue.getStringValue());
                    // Dynamic values carry their public form directly in typedValuePub, so no
                    // private-to-public mapping is done here.
                    l_svlValue.setValue(CDF_VALUE_PUB, info.typedValuePub.getStringValue());
                    l_svlValue.setValue(CDF_VALUE_DES, info.description);
                    l_values.add(l_svlValue);

                }
            }
        }

        return l_values;
    }

    public void readParameter(String p_version, SVLObject p_input, SVLObject p_output)
        throws ComponentException
    {

        long sccode;
        long parameterId;
        Parameter theParam;
        
        // With PRM_ID set, the parameter is found by SCCODE plus PRM_ID; otherwise the mandatory
        // public key PRM_ID_PUB is resolved and the found parameter supplies id and service class.
        if (p_input.isAttributeSet(CDF_PRM_ID)) {
            sccode = getMandatoryLongValue(CDF_SC_CODE, p_input);
            parameterId = getMandatoryLongValue(CDF_PRM_ID, p_input);
            theParam = getAbstractDomainObjectI(
                Parameter.class,
                new Long[] { Long.valueOf(sccode), Long.valueOf(parameterId) },
                RC_PARAMETER_NOT_FOUND);
        } else {
            String prmExtCode = getMandatoryStringValue(CDF_PRM_ID_PUB, p_input);
            theParam = (Parameter) AbstractFactory.getObjectFromPublicKey(Parameter.class, prmExtCode);
            if (null == theParam) {
                throw new ValidationException(RC_PARAMETER_NOT_FOUND, new Object[] { CDF_PRM_ID_PUB });
            }
            parameterId = theParam.getIDI();
            sccode = theParam.getTechnologyI().getIDI();
        }
        
        // Long.MIN_VALUE is not positive, so every action of the parameter is listed.
        setSvlObject(p_output, Long.MIN_VALUE, theParam);

        // create values
        if (p_input.getBooleanValue(CDF_GET_VALUES))
        {
            // The map stays empty unless the parameter is a dynamic domain one; each optional
            // input is then copied under the property name the domain lookup expects, while
            // SCCode, ParameterID and DateTimeFormat are always present.
            Map<String, Serializable> pProperties = new HashMap<String, Serializable>(16);
            if (theParam instanceof DynamicDomainParameterI) {
                // more properties are necessary
                if (p_input.isAttributeSet(CDF_CS_ID)) {
                    // Numeric inputs are cast to Number, so a value of another type raises
                    // ClassCastException.
                    pProperties.put("CustomerID", (Number) p_input.getValue(CDF_CS_ID));
                }
                if (p_input.isAttributeSet(CDF_CO_ID)) {
                    pProperties.put("ContractID", (Number) p_input.getValue(CDF_CO_ID));
                }
                if (p_input.isAttributeSet(CDF_HL_CODE)) {
                    pProperties.put("HLCode", (Number) p_input.getValue(CDF_HL_CODE));
                }
                if (p_input.isAttributeSet(CDF_PL_CODE)) {
                    pProperties.put("PLCode", (Number) p_input.getValue(CDF_PL_CODE));
                }
                pProperties.put("SCCode", Long.valueOf(sccode));
                if (p_input.isAttributeSet(CDF_SN_CODE)) {
                    pProperties.put("SNCode", (Number) p_input.getValue(CDF_SN_CODE));
                }
                if (p_input.isAttributeSet(CDF_NETWORK_ACTION_ID)) {
                    pProperties.put("NetworkActionID", (Number) p_input.getValue
                        (CDF_NETWORK_ACTION_ID));
                }
                if (p_input.isAttributeSet(CDF_PRG_CODE)) {
                    pProperties.put(
                        "CustomerGroupID",
                        getStringValue(CDF_PRG_CODE, p_input));
                }
                pProperties.put("ParameterID", Long.valueOf(parameterId));
                if (p_input.isAttributeSet(CDF_TM_CODE)) {
                    pProperties.put("TMCODE", (Number) p_input.getValue(CDF_TM_CODE));
                }
                if (p_input.isAttributeSet(CDF_PROFILE_ID)) {
                    pProperties.put("ProfileID", Long.valueOf(getLongValue(CDF_PROFILE_ID, p_input)));
                }
                // all values are requested the format will be fixed
                pProperties.put("DateTimeFormat", "YYYY-MM-DD HH:MI:SS");
                if (p_input.isAttributeSet(CDF_FU_TYPE)) {
                    pProperties.put("FreeUnitType", getStringValue(CDF_FU_TYPE, p_input));
                }
                if (p_input.isAttributeSet(CDF_PRED_VAL)) {
                    pProperties.put("PredecessorValue", getStringValue(CDF_PRED_VAL, p_input));
                }
                if (p_input.isAttributeSet("FUP_APP_METHOD")) {
                    pProperties.put(
                        "ApplicationMethod",
                        String.valueOf(getCharValue
                            ("FUP_APP_METHOD", p_input)));
                }
            }

            // N_VALUES and the default information follow only when GET_VALUES is true.
            p_output.setValue(CDF_N_VALUES, getParameterValues(theParam, pProperties));
            setDefaultValueInfo(p_output, theParam);
        }
    }


    public void readContractServiceCUGParameter
        (String p_version, SVLObject p_in, SVLObject p_out, ContractI p_contract) 
    throws ComponentException {
        // Reads the current CUG parameter values of one contracted service.
        internalReadContractServiceCUGParameterOrHistory
            (p_version, p_in, p_out, READ_NOT_HISTORY, p_contract);
    }


    /**
     * Reads the IntraCUG option and InterCUG permission parameter values of a
     * contracted CUG service, optionally restricted to a CUG_ID or BSG_ID.
     *
     * @throws ComponentException
     */
    public void internalReadContractServiceCUGParameterOrHistory(
        String p_version,
        SVLObject p_in,
        SVLObject p_out,
        boolean p_readHistory,
        ContractI p_contract)
        throws ComponentException
    {
        
        // SNCODE is mandatory and SPCODE optional, as in the plain contract read.
        long l_spcode = 
            getLongValue(CDF_SP_CODE, p_in);
        long l_sncode = 
            getMandatoryLongValue(CDF_SN_CODE, p_in);
        
        long cug_id = Long.MIN_VALUE;
        long bsg_id = Long.MIN_VALUE;
        String cug_param_type = "";
        
        // CUG_ID selects the IntraCUG option type and BSG_ID the InterCUG permission type; when
        // both are set BSG_ID is read last, so the type is InterCUG and intra nodes are skipped.
        if (p_in.isAttributeSet(CDF_CUG_ID)){
            cug_id = getLongValue(CDF_CUG_ID, p_in);
            cug_param_type = INTRA_CUG_OPTION;
        }
        if (p_in.isAttributeSet(CDF_BSG_ID)){
            bsg_id = getLongValue(CDF_BSG_ID, p_in);
            cug_param_type = INTER_CUG_PERMISSION;
        }
        long profile_id = getLongValue(CDF_PROFILE_ID, p_in);
        // A missing profile falls back to profile 0, which is also echoed in p_out.
        if (NullConversion.isNull(profile_id)) {
            profile_id = 0;
        }
        
        p_out.setValue(CDF_PROFILE_ID, profile_id);
        ContractedProductElementI cpeI = 
            getContractedProductElement(
                p_contract, 
                profile_id, 
                l_spcode,
                l_sncode
                );
 
        // Without SPCODE the found element's simple product code is used for the output.
        if (l_spcode == Long.MIN_VALUE) {
            l_spcode = cpeI.getProductElementI().getSimpleProductI().getIDI();
        }
        // The Product Element Template must be a network service
        ProductElementTemplateI lTemplate = cpeI.getProductElementI().getProductElementTemplateI();
        if (lTemplate instanceof NetworkServiceI) {
            NetworkServiceI netServiceI = (NetworkServiceI)lTemplate;
            // The network service must be a CUG service, otherwise RC_NO_CUG_PRODUCTELEMENT is
            // raised with the code and the template short name.
            if (!netServiceI.isCUGServiceI()) {
                throw new ComponentException(
                        RC_NO_CUG_PRODUCTELEMENT,
                        new Object[]
                        {
                            Long.valueOf(l_sncode),lTemplate.getShortNameI()
                        });
            }
            
            // The IntraCUG option parameter is the first parameter bound to the IntraCUGAssignment
            // action; with none its id stays Long.MIN_VALUE, which no node id is compared equal to
            // in practice.
            Vector<ParameterI> IntraCUGOptionParameterListI =
                cpeI.getProductElementI().getParametersForActionI(
                    PreDefinedActionI.IntraCUGAssignment);
            long lIntraCUGOptionParameterId = Long.MIN_VALUE;
            if (!IntraCUGOptionParameterListI.isEmpty()) {
               lIntraCUGOptionParameterId = IntraCUGOptionParameterListI.firstElement().getIDI();
            }
            // The InterCUG permission parameter is found the same way through the
            // InterCUGAssignment action.
            Vector<ParameterI> InterCUGPermissionParameterListI =
                cpeI.getProductElementI().getParametersForActionI(
                    PreDefinedActionI.InterCUGAssignment);
            long lInterCUGPermissionParameterId = Long.MIN_VALUE;
            if (!InterCUGPermissionParameterListI.isEmpty()) {
               lInterCUGPermissionParameterId = InterCUGPermissionParameterListI.firstElement().getIDI();
            }
            
            SVLObjectList l_num_params_lst = xfactory.createSVLObjectList();
            p_out.setValue("NUM_PARAMS", l_num_params_lst);

            // iterate over value nodes. We do not care for
            // value sequence or instantaneity
            Iterator<ParameterValueNode> valueNodeIterator;
            // Only history or current nodes are available here, and unlike the plain read, deleted
            // nodes are not filtered out.
            if (p_readHistory) {
                valueNodeIterator = new ParameterValueNodeHistoryIterator(cpeI);
            } else {
                valueNodeIterator = new ParameterValueNodeIterator(cpeI);
            }
            while (valueNodeIterator.hasNext()) {
                ParameterValueNodeI currentParameterValueNodeI = valueNodeIterator.next();
                // we need the concrete class not the interface:
                ParameterValueNode currentParameterValueNode = 
                    (ParameterValueNode) currentParameterValueNodeI;
                // The row is built before filtering and appended only if svlToBeAdded is still
                // true at the end.
                SVLObject l_svl_valueNode = xfactory.createSVLObject();
                
                boolean svlToBeAdded = true;

                // Each node must belong to one of the two CUG parameters; a node of any other
                // parameter raises CMS.RC9001-003.
                if (currentParameterValueNode.getParameterID() ==
                    lIntraCUGOptionParameterId) {
                    // Intra nodes are processed when cug_param_type passes NullConversion.isNull
                    // or equals o ignoring case; otherwise the node is skipped.
                    if (NullConversion.isNull(cug_param_type) ||
                        cug_param_type.equalsIgnoreCase
                        (INTRA_CUG_OPTION)) {
                        Vector<ContractedCUGPropertiesI> contrCUGPropsI = 
                                                         cpeI.
                                                         getContractedCUGPropertiesI();
                        Vector<ParameterValueNodeI> currentParameterValueNodesI = null;
                        ParameterValueNodeI paramValueNodeI = null;
                        ParameterValueNode paramValueNode = null;
                        ClosedUserGroupI closedUserGroupI = null;
                        Iterator<ContractedCUGPropertiesI> iter = contrCUGPropsI.iterator();
                        ContractedCUGPropertiesI contrCUGPropI = null;
                        // The CUG properties entry owning this node is the first whose first
                        // current value node has the same virtual root id as this node.
                        while(iter.hasNext()) {
                            contrCUGPropI = iter.next();
                            currentParameterValueNodesI = 
                                contrCUGPropI.getCurrentParameterValueNodesI();
                            paramValueNodeI = currentParameterValueNodesI.firstElement();
                            paramValueNode = (ParameterValueNode)paramValueNodeI;
                            if (paramValueNode.getVirtualRootId() ==
                                currentParameterValueNode.getVirtualRootId()){
                                closedUserGroupI = contrCUGPropI.getClosedUserGroupI();
                                if (null != closedUserGroupI) {
                                    // A requested CUG_ID keeps only the node of that group;
                                    // without a CUG_ID and without a BSG_ID the group id is
                                    // reported; otherwise the node is dropped.
                                    if (!NullConversion.isNull(cug_id)) {
                                        if (cug_id != closedUserGroupI.getIDI()) {
                                            svlToBeAdded = false;
                                        }
                                        else {
                                            // set ids for svl
                                            l_svl_valueNode.setValue
                                                (ParameterService.CDF_CUG_ID, 
                                                 closedUserGroupI.getIDI());
                                            l_svl_valueNode.setValue
                                                (ParameterService.CDF_BSG_ID, 
                                                 Long.MIN_VALUE);
                                        }
                                    }
                                    else if (NullConversion.isNull(bsg_id)) {
                                        l_svl_valueNode.setValue
                                            (ParameterService.CDF_CUG_ID, 
                                             closedUserGroupI.getIDI());
                                        l_svl_valueNode.setValue
                                            (ParameterService.CDF_BSG_ID, 
                                             Long.MIN_VALUE);
                                    }
                                    else {
                                        // bsgs are requested, close ids no cugs
                                        svlToBeAdded = false;
                                    }
                                }
                                else {
                                    // set undefined values in SVL
                                    l_svl_valueNode.setValue
                                        (ParameterService.CDF_CUG_ID, 
                                         Long.MIN_VALUE);
                                    // An entry without a group keeps the node and reports both ids
                                    // as Long.MIN_VALUE, whatever filters were requested.
                                    l_svl_valueNode.setValue
                                        (ParameterService.CDF_BSG_ID, 
                                         Long.MIN_VALUE);
                                }
                                // If no entry matches, the node stays included but carries neither
                                // CUG_ID nor BSG_ID.
                                break;
                            }
                        }
                    }
                    else {
                        continue;
                    }
                }
                else if (currentParameterValueNode.getParameterID() ==
                    lInterCUGPermissionParameterId) {
                    // Mirrors the intra branch for InterCUG permission nodes, matched against the
                    // contracted BSG properties and the BSG_ID filter.
                    if (NullConversion.isNull(cug_param_type) ||
                        cug_param_type.equalsIgnoreCase
                        (INTER_CUG_PERMISSION)) {
                        Vector<ContractedBSGPropertiesI> contrBSGPropsI = 
                                                         cpeI.
                                                         getContractedBSGPropertiesI();
                        Vector<ParameterValueNodeI> currentParameterValueNodesI = null;
                        ParameterValueNodeI paramValueNodeI = null;
                        ParameterValueNode paramValueNode = null;
                        BasicServiceGroupI basicServiceGroupI = null;
                        Iterator<ContractedBSGPropertiesI> iter = contrBSGPropsI.iterator();
                        ContractedBSGPropertiesI contrBSGPropI = null;
                        while(iter.hasNext()) {
                            contrBSGPropI = 
                                iter.next();
                            currentParameterValueNodesI = 
                                contrBSGPropI.getCurrentParameterValueNodesI();
                            paramValueNodeI = currentParameterValueNodesI.firstElement();
                            paramValueNode = (ParameterValueNode)paramValueNodeI;
                            if (paramValueNode.getVirtualRootId() ==
                                currentParameterValueNode.getVirtualRootId()){
                                basicServiceGroupI = contrBSGPropI.getBasicServiceGroupI();
                                if (null != basicServiceGroupI) {
                                    // Once BSG_ID is given, CUG_ID is not consulted, so a request
                                    // with both keeps the nodes of that basic service group only.
                                    if (!NullConversion.isNull(bsg_id)) {
                                        if (bsg_id != basicServiceGroupI.getIDI()) {
                                            svlToBeAdded = false;
                                        }
                                        else {
                                            // set ids for svl
                                            l_svl_valueNode.setValue
                                                (ParameterService.CDF_BSG_ID, 
                                                 basicServiceGroupI.getIDI());
                                            l_svl_valueNode.setValue
                                                (ParameterService.CDF_CUG_ID, 
                                                 Long.MIN_VALUE);
                                        }
                                    }
                                    else if (NullConversion.isNull(cug_id)) {
                                        l_svl_valueNode.setValue
                                            (ParameterService.CDF_BSG_ID, 
                                             basicServiceGroupI.getIDI());
                                        l_svl_valueNode.setValue
                                            (ParameterService.CDF_CUG_ID, 
                                             Long.MIN_VALUE);
                                    }
                                    else {
                                        // cugs are requested, close ids no bsgs
                                        svlToBeAdded = false;
                                    }

                                }
                                else {
                                    // set undefined values in SVL
                                    l_svl_valueNode.setValue
                                        (ParameterService.CDF_CUG_ID, 
                                         Long.MIN_VALUE);
                                    l_svl_valueNode.setValue
                                        (ParameterService.CDF_BSG_ID, 
                                         Long.MIN_VALUE);
                                }
                                break;
                            }
                        }
                    }
                    else {
                        continue;
                    }
                }
                else {
                    // this should never happen but is a double-safety-belt
                    throw new ComponentException
                        ("CMS.RC9001-003",
                         new Object[]{Long.valueOf(l_sncode)});
                }
                
                // Node fields match those of setSVLObjectForParameterService, except that the
                // values carry no VALUE_SEQNO.
                if (svlToBeAdded) {
                    l_svl_valueNode.setValue(CDF_PRM_NO, currentParameterValueNode.getTopLevelOrderNumber());
                    if (p_readHistory) {
                        l_svl_valueNode.setValue(CDF_PRM_SEQNO, currentParameterValueNode.getVersionSequenceNumber());
                    }
                    l_svl_valueNode.setValue(CDF_PRM_ID, currentParameterValueNode.getParameterID());
                    // Public Key sent for parameters BE
                    String lShortDes = ((Parameter) currentParameterValueNode.getParameterI()).getShortDescription();
                    l_svl_valueNode.setValue(CDF_PRM_ID_PUB, lShortDes);
                    l_svl_valueNode.setValue(CDF_PRM_DES, currentParameterValueNode.getParameterI().getParameterDescriptionI());
                    l_svl_valueNode.setValue(CDF_TYPE, currentParameterValueNode.getParameterI().getParameterTypeCodeDescI());
                    l_svl_valueNode.setValue(CDF_COMPLEX_NO, currentParameterValueNode.getPreorderSequenceNumber());
                    l_svl_valueNode.setValue(CDF_COMPLEX_LEVEL, currentParameterValueNode._hierarchyLevel);
                    l_svl_valueNode.setValue(CDF_SIBLING_NO, currentParameterValueNode.getSetId());
                    l_svl_valueNode.setValue(CDF_PARENT_NO, currentParameterValueNode.getParentSetId());
                    if (!p_readHistory) {
                        l_svl_valueNode.setValue(CDF_REQUEST_ID, currentParameterValueNode.getTaskID());
                    }
                    l_svl_valueNode.setValue(CDF_DATA_TYPE, currentParameterValueNode.getParameterI().getParameterValueTypeDescI());
                    SVLObjectList l_mult_values_lst = xfactory.createSVLObjectList();
                    l_svl_valueNode.setValue("MULT_VALUES", l_mult_values_lst);
                    Parameter lParameter = (Parameter) (currentParameterValueNode.getParameterI());
                    // Business Entity
                    boolean isValueBEId = (lParameter.getBusinessEntityDefinition() != null);
                    if (currentParameterValueNode.isSimpleParameterValueNode()) {
                        if (currentParameterValueNode.isSingleEntryParameterValueNode()) {
                            SingleEntryParameterValueNodeI singleEntryParameterValueNodeI = 
                                (SingleEntryParameterValueNodeI) currentParameterValueNodeI;
                            SVLObject l_svlobj_value = xfactory.createSVLObject();
                            l_mult_values_lst.add(l_svlobj_value);
                            ParameterValueI parameterValue =
                                singleEntryParameterValueNodeI.getParameterValueI();
                            if (null != parameterValue) {
                                ParameterValueInfoI lParameterValueInfoI = 
                                    parameterValue.getParameterValueInfoI();
                                l_svlobj_value.setValue(CDF_VALUE, lParameterValueInfoI.typedValue.getStringValue());
                                // Public Key sent for business entity
                                if (isValueBEId && parameterValue != ParameterValueNullInstance.getInstance()) {
                                    // The value is of String or numeric type because it is
                                    // a Business Entity ID
                                    Object lPrivateKey = lParameterValueInfoI.typedValue.getPrivateKeyValue();
                                    // Single-entry business-entity keys come from
                                    // getPrivateKeyValue, so string and numeric ids are mapped
                                    // without a numeric conversion.
                                    Object lPublicKey = lParameter.doPrivateToPublicMapping(lPrivateKey);
                                    if (lPublicKey != null) {
                                        l_svlobj_value.setValue(CDF_VALUE_PUB, lPublicKey);
                                    }
                                }
                                l_svlobj_value.setValue(CDF_VALUE_DES, lParameterValueInfoI.description);
                                if (p_readHistory) {
                                    SVLDateTime dateTime = 
                                        xfactory.createSVLDateTime(currentParameterValueNode.getValidFromDate());
                                    l_svlobj_value.setValue(CDF_VALID_FROM, dateTime);
                                }
                            } else {
                                throw new ComponentException(
                                    RC_PARAMETER_VALUE_NOT_FOUND,
                                    new Object[]
                                    {
                                        Long.valueOf(singleEntryParameterValueNodeI.getIDI())
                                    });
                            }
                        } else if (currentParameterValueNode.isMultipleEntryParameterValueNode()) {
                            Vector<ParameterValueI> l_list_parameterValueI =
                                currentParameterValueNode.getParameterValuesI();
                            Iterator<ParameterValueI> valueIterator = l_list_parameterValueI.iterator();
                            while (valueIterator.hasNext()) {
                                ParameterValueI parameterValueI = valueIterator.next();
                                ParameterValueInfoI parameterValueInfoI =
                                    parameterValueI.getParameterValueInfoI();
                                SVLObject l_svlobj_value = xfactory.createSVLObject();
                                l_mult_values_lst.add(l_svlobj_value);
                                l_svlobj_value.setValue(CDF_VALUE, parameterValueInfoI.typedValue.getStringValue());
                                // Public Key sent for business entity
                                if (isValueBEId && parameterValueI != ParameterValueNullInstance.getInstance()) {
                                    // The value is of numeric type because it is
                                    // a Business Entity ID
                                    long lPrivateKey = (long) parameterValueInfoI.typedValue.doubleValue();
                                    // Multiple-entry keys are truncated from double, so 8.0 maps
                                    // key 8.
                                    Object lPublicKey = lParameter.doPrivateToPublicMapping(lPrivateKey);
                                    if (lPublicKey != null) {
                                        l_svlobj_value.setValue(CDF_VALUE_PUB, lPublicKey);
                                    }
                                }
                                l_svlobj_value.setValue(CDF_VALUE_DES, parameterValueInfoI.description);                                
                                if (p_readHistory) {
                                    SVLDateTime dateTime = 
                                        xfactory.createSVLDateTime(currentParameterValueNode.getValidFromDate());
                                    l_svlobj_value.setValue(CDF_VALID_FROM, dateTime);
                                }
                            }
                        }
                    }
                    // Contract, service and product codes are set on p_out only when at least one
                    // node is added; the profile was already written above.
                    p_out.setValue(CDF_PROFILE_ID, profile_id);
                    p_out.setValue(CDF_CO_ID, p_contract.getIDI());
                    p_out.setValue(CDF_SP_CODE, l_spcode);
                    p_out.setValue(CDF_SN_CODE, l_sncode);
                    l_num_params_lst.add(l_svl_valueNode);
                }
            }
        }
        else {
            // Templates that are not network services are rejected with the same error as network
            // services without CUG support.
            throw new ComponentException
                (
                        RC_NO_CUG_PRODUCTELEMENT,
                        new Object[]{Long.valueOf(l_sncode),lTemplate.getShortNameI()}
                );
        }
    }

    public void assignDefaultCUGParameterValues(
        ContractedProductElementI pContractedProductElement,
        ReadWriteParameterizableI p_RwParI,
        String p_CUGparameterType
    )
throws ComponentException, ComponentException, ValidationException, SystemException
    {
        List<ParameterI> parameters = null;
        
        // The type string, compared ignoring case, picks the action whose parameters are
        // initialized: o for IntraCUGAssignment, p for InterCUGAssignment; anything else raises
        // CMS.RC2018 with the given type.
        if (INTRA_CUG_OPTION.equalsIgnoreCase(p_CUGparameterType)) {
            parameters = pContractedProductElement.getProductElementI().getParametersForActionI(
                    PreDefinedActionI.IntraCUGAssignment);
        }
        else if  (INTER_CUG_PERMISSION.equalsIgnoreCase(p_CUGparameterType)) {
            parameters = pContractedProductElement.getProductElementI().getParametersForActionI(
                    PreDefinedActionI.InterCUGAssignment);
        }
        else {
            throw new ComponentException("CMS.RC2018",
                new Object[]{p_CUGparameterType});
        }
        
        // Parameters come from pContractedProductElement, but the initial version is created on
        // p_RwParI through its own factory.
        ParameterValueNodeFactoryI parValNodeFactory = 
            p_RwParI.getParameterValueNodeFactoryI();

        parValNodeFactory.createInitialVersionI(
            p_RwParI, parameters);
    }

    /**
    * Assigns the parameter template to the CUG parameters. If p_templateId is null
    * the standard template of the network service is used; an unknown template id
    * results in no template.
    *
    * @param p_cpeI
    *      ContractedProductElementI
    * @param p_RwParI
    *      ReadWriteParameterizableI
    * @param p_templateId
    *      TemplateId from SVL
    * @throws ComponentException
    *      an exception occurred
    */
   public void assignTemplateCUGParameter(
           ContractedProductElementI p_cpeI,
           ReadWriteParameterizableI p_RwParI,
           Long p_templateId)
       throws ComponentException, ValidationException
   {
       NetworkServiceI networkService = null;
       ParameterTemplateI template = null;
               
       ProductElementTemplateI lTemplate =
           p_cpeI.getProductElementI().getProductElementTemplateI();
       // Elements whose template is not a network service return without any template or initial
       // version being created.
       if (lTemplate instanceof NetworkServiceI) {
           networkService = (NetworkServiceI)lTemplate;
       }
       else {
           return;
       }

       // the template is only set if it is known to the network service
       if (p_templateId != null) {
           Vector<ParameterTemplateI> templates = networkService.getParameterTemplatesI();
           Iterator<ParameterTemplateI> templateIterator = templates.iterator();
           // The Long id is unboxed only when non-null; an id unknown to the service leaves
           // template null, and the factory is still called with null.
           long lTemplateID = p_templateId.longValue();
           while (templateIterator.hasNext()) {
               ParameterTemplateI tCandidate = templateIterator.next();
               if (tCandidate.getIDI() == lTemplateID) {
                   template = tCandidate;
                   break;
               }
           }
       } else {
           // no template is set, use the standard template (may be null)
           template = networkService.getStandardParameterTemplateI();
       }

       ParameterValueNodeFactoryI parValNodeFactory = p_RwParI.getParameterValueNodeFactoryI();
       parValNodeFactory.createInitialVersionFromTemplateI(p_RwParI, template);

   }

}
