package com.welroro.Contract.bscs_core.manager.impl;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeModifier;
import com.welroro.CommonDomain.Parameter.bscs_core.StatelessDomainValue;
import com.welroro.CommonDomain.Parameter.bscs_core.StaticDomainParameter;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ReadWriteParameterizableI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Contract.bscs_core.manager.ServiceOfferingManager;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.ServiceOfferingForService;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component; it holds no per-call state, since the only fields are a
 * constant sentinel and four position values that no method reassigns.
 */
@Component("serviceOfferingManager")
public class ServiceOfferingManagerImpl
        extends AbstractDomainObject
        implements Singleton, TransientObject, ServiceOfferingManager {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/manager/impl/ServiceOfferingManagerImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Sentinel returned by getBitsOfParameterValueNodeInfo when a node holds no numeric entry, so
     * callers can tell "no value" apart from a stored value of 0 before comparing bits.
     */
    private static final int BITS_NOT_FOUND = -1;
    /**
     * These four values are passed unchanged as the position arguments of every
     * ParameterValueNodeModifier call in this class; none of the shown methods assigns them.
     */
    private long PV_COMPLEX_LEVEL = 1;
    private long PV_COMPLEX_SEQ_NO = 1;
    private long PV_SIBLING_SEQ_NO = 1;
    private long PV_PARENT_SEQ_NO = 1;

    @Override
    public boolean areOfferBitsSet(int pSrcOfferingBits, int pTargetOfferingBits) {
        // True when every source bit is also present in the target, e.g. source 6 (0110) with
        // target 14 (1110) gives 6 & 14 = 6, so true; a source of 0 always yields true.
        return (pSrcOfferingBits & pTargetOfferingBits) == pSrcOfferingBits;
    }

    @Override
    public boolean areOfferBitsUnset(int pSrcOfferingBits, int pTargetOfferingBits) {
        // Exact negation of areOfferBitsSet: true as soon as at least one source bit is absent
        // from the target, e.g. source 6 with target 4 gives 4 != 6.
        return (pSrcOfferingBits & pTargetOfferingBits) != pSrcOfferingBits;
    }

    // clears the source bits from the target bits
    @Override
    public int unsetOfferBits(int pSrcOfferingBits, int pTargetOfferingBits) {
        // Equivalent to target & ~source: target 11 (1011) and source 3 (0011) give 1011 ^ 0011 =
        // 1000, then & 1011 = 1000, i.e. 8; source bits not present in the target leave it
        // unchanged.
        return (pTargetOfferingBits ^ pSrcOfferingBits) & pTargetOfferingBits;
    }

    @Override
    public boolean isSameAsContractedServiceOfferingBits(ContractedProductElementI pContractProductElementI,
                                                         int pNewOfferingBits)
            throws ComponentException {
        // Only service-offering static domain parameters are considered; other nodes are skipped,
        // and the first qualifying node that matches decides the result.
        List<ParameterValueNodeI> vContrServicePVNodes = pContractProductElementI.getCurrentParameterValueNodesI();
        for (ParameterValueNodeI pvNodeI : vContrServicePVNodes) {
            if (pvNodeI.getParameterI() instanceof StaticDomainParameter) {
                StaticDomainParameter domParam = (StaticDomainParameter) pvNodeI.getParameterI();
                if (domParam.isServiceOffering()) {
                    // Throws ComponentException if the parameter's node type is neither single nor
                    // multiple entry, before any bits are read.
                    checkParameterValueNodeTypeForServiceOffering(domParam);

                    // Restricts the comparison to bits this parameter's domain can express; e.g.
                    // domain values 2 and 4 give used bits 6, so new bits 3 are compared as 3 & 6
                    // = 2 against the contracted value.
                    int usedBits = getUsedBitsForDomainParameter(domParam);
                    int contractedBits = getBitsOfParameterValueNodeInfo(pvNodeI.getParameterValueNodeInfoI());

                    // The second branch is also reached when the node has no numeric value
                    // (BITS_NOT_FOUND): a deactive element counts as matching whenever none of the
                    // new bits fall within this parameter's used bits.
                    if ((contractedBits != BITS_NOT_FOUND)
                            && isEqualToValueInServiceOffering(contractedBits, pNewOfferingBits, usedBits))
                        return true;
                    else if (((pNewOfferingBits & usedBits) == 0)
                            && pContractProductElementI.getStateI() == ContractedProductElementI.Deactive) {
                        return true;
                    }
                }
            }
        }
        // Reached when no service-offering node matched, including when the element has no such
        // node at all.
        return false;
    }


    @Override
    public ParameterValueNodeI identifyParameterValueNode(ContractedProductElementI pContractProductElementI,
                                                          int pTargetOfferingBits,
                                                          int pChangedServiceOfferingBits)
            throws ComponentException {
        // Returns the first current node whose parameter is a service-offering domain parameter
        // touched by the changed bits and whose stored bits agree with the target; null if none
        // qualifies.
        List<ParameterValueNodeI> vContrServicePVNodes = pContractProductElementI.getCurrentParameterValueNodesI();
        for (ParameterValueNodeI pvNodeI : vContrServicePVNodes) {
            if (pvNodeI.getParameterI() instanceof StaticDomainParameter) {
                StaticDomainParameter domParam = (StaticDomainParameter) pvNodeI.getParameterI();
                // isAffectedByChange filters out parameters whose domain values share no bit with
                // the changed bits, so unrelated service-offering parameters are neither checked
                // nor able to throw.
                if (domParam.isServiceOffering()
                        && isAffectedByChange(domParam, pChangedServiceOfferingBits)) {
                    checkParameterValueNodeTypeForServiceOffering(domParam);
                    int usedBits = getUsedBitsForDomainParameter(domParam);
                    ParameterValueNodeInfoI nodeInfo = pvNodeI.getParameterValueNodeInfoI();
                    // checkParameterValueNodeInfo throws when stored bits contradict the target,
                    // so one conflicting affected node aborts the search instead of moving on to
                    // later nodes.
                    if (checkParameterValueNodeInfo(nodeInfo, pTargetOfferingBits, usedBits, pContractProductElementI))
                        return pvNodeI;
                }

            }
        }
        return null;
    }

    @Override
    public List<ParameterValueI> identifyParameterValue(ProductElementTemplateI pProductElementTemplateI,
                                                        int pTargetOfferingBits)
            throws ComponentException {
        // Templates that are not a NetworkService get this empty list back; it is immutable, so
        // callers must only read it.
        List<ParameterValueI> paramValueList = Collections.emptyList();
        if (pProductElementTemplateI instanceof NetworkService) {
            NetworkService networkService = (NetworkService) pProductElementTemplateI;
            Vector<ParameterI> vServiceParameters = networkService.getParametersI();
            // Collects matching domain values of one parameter only: the loop returns as soon as a
            // parameter produced any match, so later parameters are never examined.
            paramValueList = new ArrayList<>();
            for (ParameterI paramI : vServiceParameters) {
                if (paramI instanceof StaticDomainParameter) {
                    StaticDomainParameter domParam = (StaticDomainParameter) paramI;
                    if (domParam.isServiceOffering()) {
                        // Used bits are the OR of all numeric domain values, e.g. values 0, 1, 2,
                        // 4 give 7.
                        int usedBits = getUsedBitsForDomainParameter(domParam);
                        Iterator<StatelessDomainValue> paramValueItr = domParam.getDomainParameterValues().iterator();
                        while (paramValueItr.hasNext()) {
                            StatelessDomainValue paramValue = paramValueItr.next();
                            ParameterValueInfoI pvInfo = paramValue.getParameterValueInfoI();
                            if (pvInfo.typedValue.isNumericValue()) {
                                // The numeric value is held as a double and truncated to int to be
                                // used as a bit mask.
                                int servOfferBitsOfParam = (int) pvInfo.typedValue.doubleValue();
                                if (domParam.getParameterValueNodeTypeI() == ParameterValueNodeTypeI.SingleEntryType) {

                                    // Single entry: a value matches only if it equals the target
                                    // restricted to used bits, e.g. values 0..3 (used 3) and
                                    // target 6 give 6 & 3 = 2, so only value 2 matches.
                                    if (isEqualToValueInServiceOffering(servOfferBitsOfParam,
                                            pTargetOfferingBits,
                                            usedBits)) {
                                        paramValueList.add(paramValue);
                                    }
                                } else if (domParam.getParameterValueNodeTypeI() == ParameterValueNodeTypeI.MultipleEntryType) {

                                    // Multiple entry: every value whose bits all lie within target
                                    // & used matches, e.g. values 0, 1, 2, 4 (used 7) and target 5
                                    // give 1 and 4; value 0 matches only when target & used is 0.
                                    if (isOneValueInServiceOffering(servOfferBitsOfParam,
                                            pTargetOfferingBits,
                                            usedBits)) {
                                        paramValueList.add(paramValue);
                                    }
                                }
                            }
                        }
                    }
                }
                // Checked after each parameter, so the result comes from the first
                // service-offering parameter that yields at least one value.
                if (!paramValueList.isEmpty()) {
                    return paramValueList;
                }
            }
        }
        return paramValueList;
    }

    @Override
    public int contractAndActivateProductElements(int pOfferingBits, ContractI pContractI) {
        // The contract must be a Contract instance, and each product element and template below
        // must be the concrete ProductElement and ProductElementTemplate classes, or the casts
        // throw.
        Contract cloneContract = (Contract) pContractI;
        ContractAdministrator contractAdministrator = ContractAdministrator.getInstance();

        CompositeProductI cpI = cloneContract.getContractedCompositeProductI().getCompositeProductI();
        List<ProductElementI> vProdElementI = cpI.getProductElementsI();
        // Product elements are visited in list order and each one claims the bits it satisfies,
        // e.g. remaining 7 with a first service offering bits 3 leaves 4 for the later elements.
        int remainingOfferingBits = pOfferingBits;

        for (ProductElementI prodElementI : vProdElementI) {
            // Stops early once every requested bit has been satisfied.
            if (remainingOfferingBits == 0) break;
            ProductElement prodElement = (ProductElement) prodElementI;

            ProductElementTemplate pet = (ProductElementTemplate) prodElement.getProductElementTemplateI();
            ServiceOfferingForService servOffer = pet.getServiceOfferingForService();
            // A service-level offering contracts the whole service when its bits are all
            // requested; otherwise the template's service-offering parameters are matched against
            // the remaining bits.
            if (isServiceOfferingAtServiceLevel(servOffer)) {

                int offerBitsOfService = servOffer.getValue().intValue();
                // All of the service's offering bits must still be requested; a partial overlap,
                // e.g. service bits 3 against remaining 2, contracts nothing.
                if (!NullConversion.isNull(offerBitsOfService) && areOfferBitsSet(offerBitsOfService, remainingOfferingBits)) {

                    ContractedSimpleProductI cspI = cloneContract.getContractedCompositeProductI()
                            .getContractedSimpleProductI(prodElement.getSimpleProductI());
                    // Reuses the contracted simple product if the contract already has it,
                    // otherwise adds it first so the product element has a parent.
                    if (cspI == null)
                        cspI = (ContractedSimpleProductI) cloneContract.getContractedCompositeProductI()
                                .addProductI(prodElement.getSimpleProductI());
                    ProfileI profileI = ContractAdministrator.getInstance().getTopologyAdministrator().getDefaultProfileI();
                    // The element is added with the topology's default profile and the null
                    // timestamp marker, then switched to Active before its bits are cleared from
                    // the remainder.
                    ContractedProductElementI cpeI = cspI.addProductElementI(prodElementI,
                            profileI,
                            NullConversion.TIMESTAMP_NULL_VALUE);
                    contractAdministrator.changeStatusOfContractedService(cpeI, ContractedProductElementI.Active);
                    remainingOfferingBits = unsetOfferBits(offerBitsOfService, remainingOfferingBits);
                }
            } else {

                // Parameter-level path: identifyParameterValue returns values from at most one
                // parameter, or an empty list for templates that are not a NetworkService.
                List<ParameterValueI> paramValueListToBeSet = identifyParameterValue(pet, remainingOfferingBits);
                if (!paramValueListToBeSet.isEmpty()) {

                    // Drops zero-valued (and non-numeric) domain values, since they satisfy no
                    // requested bit; if nothing is left, the element is not contracted at all.
                    List<ParameterValueI> newParamValueListToBeSet = new ArrayList<>();
                    for (ParameterValueI paramValue : paramValueListToBeSet) {
                        ParameterValueInfoI pvInfo = paramValue.getParameterValueInfoI();
                        if (pvInfo.typedValue.isNumericValue()) {
                            int servOfferBitsOfParam = (int) pvInfo.typedValue.doubleValue();
                            if (servOfferBitsOfParam != 0) newParamValueListToBeSet.add(paramValue);
                        }

                    }

                    if (!newParamValueListToBeSet.isEmpty()) {

                        remainingOfferingBits = processProductElementForContract(remainingOfferingBits, cloneContract, prodElement, newParamValueListToBeSet);
                    }
                }
            }
        }

        // Bits left here could not be matched to any product element; 0 means the whole request
        // was satisfied.
        return remainingOfferingBits;
    }

    private void changeValueOfParameterValueNode(Object pValue,
                                                 ParameterValueNodeI pParameterValueNodeI,
                                                 ContractedProductElement pConProductElement,
                                                 ParameterValueNodeModifier pPvModifier) {
        // Writes pValue as a string into both string arguments of the modifier call; node types
        // other than single or multiple entry are left untouched.
        ParameterValueNode parameterValueNode = (ParameterValueNode) pParameterValueNodeI;
        if (parameterValueNode.getParameterValueNodeInfoI().valueNode.discriminator() == ParameterValueNodeTypeI.SingleEntryType) {
            pPvModifier.changeSingleEntry(parameterValueNode.getTopLevelOrderNumber(),
                    PV_COMPLEX_LEVEL,
                    PV_COMPLEX_SEQ_NO,
                    PV_SIBLING_SEQ_NO,
                    PV_PARENT_SEQ_NO,
                    String.valueOf(pValue),
                    String.valueOf(pValue),
                    null);
        } else if (parameterValueNode.getParameterValueNodeInfoI().valueNode.discriminator() == ParameterValueNodeTypeI.MultipleEntryType) {
            // setDone(false) is called before adding an entry to a multiple-entry node; a single
            // entry is changed in place instead.
            pPvModifier.setDone(false);
            pPvModifier.addMultipleValueEntry(parameterValueNode.getTopLevelOrderNumber(),
                    PV_COMPLEX_LEVEL,
                    PV_COMPLEX_SEQ_NO,
                    PV_SIBLING_SEQ_NO,
                    PV_PARENT_SEQ_NO,
                    new String[]{String.valueOf(pValue)},
                    new String[]{String.valueOf(pValue)});
        }
    }

    @Override
    public ParameterValueNodeI getInitializedParameterValueNode(ContractedProductElementI pConProductElement,
                                                                long pParameterId) {
        // The element must also implement ReadWriteParameterizableI; the search is linear over
        // current nodes and returns the first node whose parameter ID matches, or null.
        Vector<ParameterValueNodeI> vCurrentNodes = ((ReadWriteParameterizableI) pConProductElement)
                .getCurrentParameterValueNodesI();
        for (ParameterValueNodeI curParameterValueNodeI : vCurrentNodes) {
            if (curParameterValueNodeI.getParameterI().getIDI() == pParameterId) {
                return curParameterValueNodeI;
            }
        }
        return null;
    }

    @Override
    public ParameterValueI getParameterValueWithDefaultServiceOffering(ParameterI pParameter) {
        // Returns the first numeric domain value equal to 0, which stands for no offering bits;
        // null for non-domain parameters, non-service-offering parameters or domains without a 0
        // value.
        if (!(pParameter instanceof StaticDomainParameter)) {
            return null;
        }
        StaticDomainParameter staticDomainParameter = (StaticDomainParameter) pParameter;
        if (staticDomainParameter.isServiceOffering()) {
            Iterator<StatelessDomainValue> paramValueItr = staticDomainParameter.getDomainParameterValues().iterator();
            while (paramValueItr.hasNext()) {
                StatelessDomainValue paramValue = paramValueItr.next();
                ParameterValueInfoI pvInfo = paramValue.getParameterValueInfoI();
                if (pvInfo.typedValue.isNumericValue() && pvInfo.typedValue.doubleValue() == 0) {
                    return paramValue;
                }
            }
        }
        return null;
    }

    @Override
    public boolean isServiceOfferingAtServiceLevel(ServiceOfferingForService pServiceOfferingForService) {
        // A missing service offering is treated as not at service level, which sends callers to
        // the parameter-level path.
        if (pServiceOfferingForService == null) {
            return false;
        }
        return pServiceOfferingForService.isAtServiceLevel();
    }

    @Override
    public int getUsedBitsForServiceOffering(ParameterValueNodeI pParameterValueNodeI) {
        // Reads the bits currently stored on a node: the single numeric value, or the OR of
        // numeric multiple entries, e.g. entries 1 and 4 give 5; unlike
        // getBitsOfParameterValueNodeInfo it yields 0, not a sentinel, when nothing numeric is
        // stored.
        int usedBits = 0;
        ParameterValueNodeInfoI nodeInfo = pParameterValueNodeI.getParameterValueNodeInfoI();
        if (nodeInfo.valueNode.discriminator() == ParameterValueNodeTypeI.SingleEntryType) {
            ParameterValueInfoI info = nodeInfo.valueNode.singleEntry();
            if (info.typedValue.discriminator() == ParameterValueTypeI.NumericValueType) {
                usedBits = (int) info.typedValue.doubleValue();
            }
        } else if (nodeInfo.valueNode.discriminator() == ParameterValueNodeTypeI.MultipleEntryType) {
            ParameterValueInfoI[] infoList = nodeInfo.valueNode.multipleEntries();
            for (int i = 0; i < infoList.length; i++) {
                if (infoList[i].typedValue.discriminator() == ParameterValueTypeI.NumericValueType) {
                    usedBits |= (int) infoList[i].typedValue.doubleValue();
                }
            }
        }
        return usedBits;
    }

    private boolean isAffectedByChange(StaticDomainParameter pDomParam,
                                       int pChangedServiceOfferingBits) {

        // True as soon as any numeric domain value shares a bit with the changed bits, e.g. values
        // 1, 2, 4 and changed bits 4; a 0 domain value never counts.
        Iterator<StatelessDomainValue> paramValueItr = pDomParam.getDomainParameterValues().iterator();
        while (paramValueItr.hasNext()) {
            StatelessDomainValue paramValue = paramValueItr.next();
            ParameterValueInfoI pvInfo = paramValue.getParameterValueInfoI();
            if (pvInfo.typedValue.isNumericValue()) {
                int domParamValue = (int) pvInfo.typedValue.doubleValue();
                if ((domParamValue & pChangedServiceOfferingBits) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private int getUsedBitsForDomainParameter(StaticDomainParameter pDomParam) {
        int usedBits = 0;

        // Non-numeric domain values are ignored, so a domain with no numeric values yields 0 used
        // bits.
        Iterator<StatelessDomainValue> paramValueItr = pDomParam.getDomainParameterValues().iterator();
        while (paramValueItr.hasNext()) {
            StatelessDomainValue paramValue = paramValueItr.next();
            ParameterValueInfoI pvInfo = paramValue.getParameterValueInfoI();
            if (pvInfo.typedValue.isNumericValue()) {
                int domParamValue = (int) pvInfo.typedValue.doubleValue();
                usedBits |= domParamValue;
            }

        }
        return usedBits;
    }

    private boolean isEqualToValueInServiceOffering(int pDomValue,
                                                    int pTargetOfferingBits,
                                                    int pUsedBits) {
        // Bits outside the parameter's used bits are ignored, e.g. used 7 and target 13 (1101)
        // give 5, so only a domain value of 5 matches.
        return pDomValue == (pTargetOfferingBits & pUsedBits);
    }

    private boolean isOneValueInServiceOffering(int pDomValue,
                                                int pTargetOfferingBits,
                                                int pUsedBits) {
        // A zero value matches only when the target has no bits in this parameter; a nonzero value
        // matches when all its bits are requested, e.g. value 1 against target & used 5 gives 1 &
        // 5 = 1.
        if (pDomValue == 0) {
            return (pDomValue == (pTargetOfferingBits & pUsedBits));
        } else {
            return (pDomValue == (pDomValue & (pTargetOfferingBits & pUsedBits)));
        }
    }

    private boolean checkParameterValueNodeInfo(ParameterValueNodeInfoI pNodeInfo,
                                                int pTargetOfferingBits,
                                                int pUsedBits,
                                                ContractedProductElementI pContractProductElementI) {
        // Returns true on a match, throws on a contradiction, and returns false only when the node
        // holds no numeric value.
        int serviceState = pContractProductElementI.getStateI();
        ContractI contract = pContractProductElementI.getContractI();

        int contractedBits = getBitsOfParameterValueNodeInfo(pNodeInfo);
        if (contractedBits != BITS_NOT_FOUND) {
            // An exact match of stored bits with the target's bits for this parameter, e.g. stored
            // 2 against target & used 2, is accepted directly.
            if (isEqualToValueInServiceOffering(contractedBits, pTargetOfferingBits, pUsedBits)) {
                return true;
            } else if (((pTargetOfferingBits & pUsedBits) == 0)
                    && serviceState == ContractedProductElementI.Deactive) {
                // no requested bits for this parameter: accepted when the service is in state 4
                return true;

            } else {
                // Stored bits that differ from a non-empty request for this parameter, or from an
                // empty request on an element that is not deactive, abort with the contracted
                // bits, contract keys and target bits as message arguments.
                throw new ComponentException(
                        "CMS.ServiceOffering.ContractServiceOfferingDifferentFromRequestServiceOffering",
                        new Object[]{contractedBits, contract.getPublicKeyI(), contract.getIDI(), pTargetOfferingBits});
            }
        }
        return false;
    }

    private int getBitsOfParameterValueNodeInfo(ParameterValueNodeInfoI pNodeInfo) {
        // isFound separates a stored value of 0 from no numeric value: a single entry of 0 returns
        // 0, while an empty multiple list returns BITS_NOT_FOUND.
        int bits = 0;
        boolean isFound = false;

        if (pNodeInfo.valueNode.discriminator() == ParameterValueNodeTypeI.SingleEntryType) {
            ParameterValueInfoI info = pNodeInfo.valueNode.singleEntry();
            if (info.typedValue.discriminator() == ParameterValueTypeI.NumericValueType) {
                bits = (int) info.typedValue.doubleValue();
                isFound = true;
            }

        } else if (pNodeInfo.valueNode.discriminator() == ParameterValueNodeTypeI.MultipleEntryType) {
            ParameterValueInfoI[] infoList = pNodeInfo.valueNode.multipleEntries();
            for (int i = 0; i < infoList.length; i++) {
                if (infoList[i].typedValue.discriminator() == ParameterValueTypeI.NumericValueType) {
                    int servOfferBitsOfParam = (int) infoList[i].typedValue.doubleValue();
                    // Multiple entries are combined by OR, e.g. entries 1 and 4 give 5.
                    bits |= servOfferBitsOfParam;
                    isFound = true;
                }
            }
        }
        if (isFound) {
            return bits;
        } else {
            return BITS_NOT_FOUND;
        }
    }

    @Override
    public int setParameterValueAndActivateService(List<ParameterValueI> pParamValueListToBeSet,
                                                   ParameterValueNodeI pParameterValueNodeI,
                                                   ContractedProductElement pConProductElement,
                                                   int pOfferingBits) {
        // One modifier per call, bound to this contracted element, collects the deletes and writes
        // for the node.
        ParameterValueNodeModifier pvModifier = new ParameterValueNodeModifier(pConProductElement);
        // For multiple-entry nodes, entries absent from the new list are removed before new ones
        // are added, so the node ends up holding exactly the requested values.
        if (pParameterValueNodeI.getParameterValueNodeInfoI().valueNode.discriminator() == ParameterValueNodeTypeI.MultipleEntryType) {
            deleteNotUsedOldValues(pParamValueListToBeSet, pParameterValueNodeI, pvModifier);
        }
        int remainingOfferingBits = pOfferingBits;
        for (ParameterValueI paramValueToBeSet : pParamValueListToBeSet) {
            // Values already stored on the node are skipped; each value's numeric bits are then
            // cleared from the remainder whether or not they had to be written.
            setParameterValueForService(paramValueToBeSet, pParameterValueNodeI, pConProductElement, pvModifier);
            // Each list element must be a StatelessDomainValue, or this cast throws.
            remainingOfferingBits = unsetOfferBits(
                    (int) ((StatelessDomainValue) paramValueToBeSet).getParameterValueInfoI().typedValue.doubleValue(),
                    remainingOfferingBits);
        }
        // Deactive or on-hold elements are switched to Active; elements in other states keep their
        // state.
        if (pConProductElement.getStateI() == ContractedProductElementI.Deactive
                || pConProductElement.getStateI() == ContractedProductElementI.Onhold) {
            ContractAdministrator.getInstance().changeStatusOfContractedService(pConProductElement,
                    ContractedProductElementI.Active);
        }

        return remainingOfferingBits;
    }

    private void setParameterValueForService(ParameterValueI pParamValueToBeSet,
                                             ParameterValueNodeI pParameterValueNodeI,
                                             ContractedProductElement pConProductElement,
                                             ParameterValueNodeModifier pPvModifier) {
        if (!isEqualToCurrentValue(pParamValueToBeSet, pParameterValueNodeI)) {
            // The node stores the domain value's sequence number, while comparisons elsewhere use
            // the value's numeric bits.
            Object newValue = ((StatelessDomainValue) pParamValueToBeSet).getParameterValueSequenceNumber();
            changeValueOfParameterValueNode(newValue, pParameterValueNodeI, pConProductElement, pPvModifier);
        }
    }

    private boolean isEqualToCurrentValue(ParameterValueI pParamValueToBeSet,
                                          ParameterValueNodeI pParameterValueNodeI) {
        // Compares the numeric bit value, not the sequence number, with each numeric entry
        // currently on the node.
        int valueToBeSet =
                (int) ((StatelessDomainValue) pParamValueToBeSet).getParameterValueInfoI().typedValue.doubleValue();

        ParameterValueNodeInfoI nodeInfo = pParameterValueNodeI.getParameterValueNodeInfoI();
        if (nodeInfo.valueNode.discriminator() == ParameterValueNodeTypeI.SingleEntryType) {
            ParameterValueInfoI info = nodeInfo.valueNode.singleEntry();
            if (info.typedValue.discriminator() == ParameterValueTypeI.NumericValueType) {
                int currentValue = (int) info.typedValue.doubleValue();
                if (currentValue == valueToBeSet) return true;
            }

        } else if (nodeInfo.valueNode.discriminator() == ParameterValueNodeTypeI.MultipleEntryType) {
            ParameterValueInfoI[] infoList = nodeInfo.valueNode.multipleEntries();
            for (int i = 0; i < infoList.length; i++) {
                if (infoList[i].typedValue.discriminator() == ParameterValueTypeI.NumericValueType) {
                    int currentValue = (int) infoList[i].typedValue.doubleValue();
                    if (currentValue == valueToBeSet) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void deleteNotUsedOldValues(List<ParameterValueI> pParamValueListToBeSet,
                                        ParameterValueNodeI pParameterValueNodeI,
                                        ParameterValueNodeModifier pPvModifier) {
        // Any node type other than multiple entry has nothing to delete.
        if (pParameterValueNodeI.getParameterValueNodeInfoI().valueNode.discriminator() != ParameterValueNodeTypeI.MultipleEntryType) {
            return;
        }
        ParameterValueNode parameterValueNode = (ParameterValueNode) pParameterValueNodeI;

        ParameterValueInfoI[] infoList = pParameterValueNodeI.getParameterValueNodeInfoI().valueNode.multipleEntries();
        // Entries are visited from the highest index down, a usual order when deleting by index
        // may shift the entries after the one removed.
        for (int i = infoList.length - 1; i >= 0; i--) {
            if (infoList[i].typedValue.discriminator() == ParameterValueTypeI.NumericValueType) {
                // Example: stored entries 1, 2, 4 with values to set 1 and 4 delete only index 1,
                // which holds value 2.
                int currentValue = (int) infoList[i].typedValue.doubleValue();
                boolean isFound = false;

                for (ParameterValueI paramValueToBeSet : pParamValueListToBeSet) {
                    int valueToBeSet =
                            (int) ((StatelessDomainValue) paramValueToBeSet).getParameterValueInfoI().typedValue.doubleValue();
                    if (currentValue == valueToBeSet) {
                        isFound = true;
                    }
                }
                if (!isFound) {
                    pPvModifier.setDone(false);
                    pPvModifier.deleteMultipleValueEntry(parameterValueNode.getTopLevelOrderNumber(),
                            PV_COMPLEX_LEVEL,
                            PV_COMPLEX_SEQ_NO,
                            PV_SIBLING_SEQ_NO,
                            PV_PARENT_SEQ_NO,
                            i);
                }
            }
        }

    }

    private int processProductElementForContract(int pOfferingBits, ContractI pContractI,
                                                 ProductElement pProdElement, List<ParameterValueI> pParamValueListToBeSet) {
        // Same get-or-add of the contracted simple product and element as the service-level path,
        // but the element's state is left to setParameterValueAndActivateService.
        ContractedSimpleProductI cspI = pContractI.getContractedCompositeProductI()
                .getContractedSimpleProductI(pProdElement.getSimpleProductI());
        if (cspI == null)
            cspI = (ContractedSimpleProductI) pContractI.getContractedCompositeProductI()
                    .addProductI(pProdElement.getSimpleProductI());
        ProfileI profileI = ContractAdministrator.getInstance().getTopologyAdministrator().getDefaultProfileI();
        ContractedProductElementI cpeI = cspI.addProductElementI(pProdElement,
                profileI,
                NullConversion.TIMESTAMP_NULL_VALUE);
        // The list must be non-empty; all its values come from one parameter, so the first value's
        // parameter ID identifies the node for all of them.
        long parameterId = ((StatelessDomainValue) pParamValueListToBeSet.get(0)).getParameterID();
        ParameterValueNodeI pvNodeI = getInitializedParameterValueNode(cpeI, parameterId);

        // If the new element has no node for the parameter yet, its parameters are initialized and
        // the lookup repeated; a second miss throws with the parameter, contract and product
        // element identifiers.
        if (pvNodeI == null) {
            cpeI.initializeParametersI();
            pvNodeI = getInitializedParameterValueNode(cpeI, parameterId);
            if (pvNodeI == null)
                throw new ComponentException("CMS.Contract.ServiceParameterNotFound",
                        new Object[]{parameterId,
                                cpeI.getContractI().getPublicKeyI(),
                                cpeI.getContractI().getIDI(),
                                cpeI.getProductElementI().getShortNameI(),
                                cpeI.getProductElementI().getIDI()});
        }
        // The remainder returned here has the numeric bits of every value in the list cleared.
        int remainingOfferingBits = setParameterValueAndActivateService(pParamValueListToBeSet,
                pvNodeI,
                (ContractedProductElement) cpeI,
                pOfferingBits);
        return remainingOfferingBits;
    }

    private void checkParameterValueNodeTypeForServiceOffering(StaticDomainParameter pDomParam) {
        // Only single-entry and multiple-entry node types are supported for service-offering
        // parameters; any other type throws with the parameter's description, ID and node type
        // value.
        if ((pDomParam.getParameterValueNodeTypeI() != ParameterValueNodeTypeI.SingleEntryType)
                && (pDomParam.getParameterValueNodeTypeI() != ParameterValueNodeTypeI.MultipleEntryType)) {
            throw new ComponentException(
                    "CMS.ServiceOffering.WrongParameterValueNodeTypeForServiceOffering",
                    new Object[]{pDomParam.getShortDescription(),
                            pDomParam.getIDI(),
                            pDomParam.getParameterValueNodeTypeI().value()});
        }

    }
}
