/*
 * Handles the PHONE_NUMBER_EXPORT.SEARCH command, which finds directory numbers by contract,
 * numbering plan code, number text and an optional list of states. Candidates come from two
 * sources. One is the directory numbers attached to the contract's product elements, collected
 * into a list and a map keyed by description plus regulation id. The other is a persistence query
 * built by ANDing expressions through addExpression. When both sources are present, the query
 * results are kept only if their key occurs in the contract map. getStatusList turns the STATUSES
 * input into state objects that filter both sources, and each surviving number is written as one
 * entry of the DirectoryNumbers output list.
 */
package com.welroro.Resource.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.PDPAddress;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.ccb.common.soi.InvalidParameterTypeException;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Search wih any combination of values
 */
public class PhoneNumberExportSearch extends CMSManagementService implements DomainServiceAdapter
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/PhoneNumberExportSearch.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Shared instance, created lazily by getInstance.
     */
    protected static volatile PhoneNumberExportSearch _instance = null;

    protected static final String COMMAND_NAME              = "PHONE_NUMBER_EXPORT.SEARCH";
    protected static final String COMMAND_VERSION           = "CMD_1_0";

    // Commands Definition Framework parameters definitions
    protected static final String CDF_NP_CODE = "NPCODE";
    /**
     * Attribute names used on input and output; DIRNUM and NPCODE appear in both the request and
     * each result entry.
     */
    protected static final String CDF_DN_NUM = "DIRNUM";
    protected static final String CDF_CO_ID_PUB = "CO_ID_PUB";
    protected static final String CDF_STATUSES = "STATUSES";
    protected static final String CDF_DN_STATUS = "DN_STATUS";
    protected static final String CDF_DIRECTORYNUMBERS = "DirectoryNumbers";
    protected static final String CDF_DN_ID = "DN_ID";
    protected static final String CDF_HLR_CODE = "HLCODE";
    protected static final String CDF_DN_CODE = "DN_CODE";
    protected static final String CDF_PL_CODE = "PLCODE";

    /**
     * RC2012 is raised below, with the four selector names as its argument, when no selector is
     * supplied.
     */
    protected static final String RC_DN_NOT_FOUND = "RC4002-002";
    protected static final String RC_USER_NOT_ASSIGNED_TO_DEALER = "RC0096-003";
    protected static final String RC_INVALID_NUMBER = "RC2014";
    protected static final String RC_VPN_NOT_FOUND = "RC6630-001";
    protected static final String RC_NUMBERING_PLAN_NOT_FOUND = "RC6709";
    protected static final String RC_ATLEAST_ONE_PARAMETER_IS_MANDATORY = "RC2012";

    public PhoneNumberExportSearch()
    {
        initialize();
    }

    public void execute(com.welroro.ccb.sfw.application.ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput,
            SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException
    {
// At least one of the contract id, its PUB form, NPCODE or DIRNUM must be set; STATUSES alone is
// rejected.
if ((pInput.isAttributeSet("CO_ID") == false
                && pInput.isAttributeSet(CDF_CO_ID_PUB) == false
                && pInput.isAttributeSet(CDF_NP_CODE) == false
                && pInput.isAttributeSet(CDF_DN_NUM) == false))
        {
            throw new ComponentException(RC_ATLEAST_ONE_PARAMETER_IS_MANDATORY, new Object[] { "CO_ID,CO_ID_PUB,NPCODE,DIRNUM" });
        }

        // An empty list means no state filter is applied.
        List<ResourceStateI> lStatusList = getStatusList(pInput);

        // These stay null when no contract is given, and later steps use that null to tell "no
        // contract filter" apart from "contract with no matching numbers".
        List<DirectoryNumberI> dnFromContract = null;
        HashMap<String, DirectoryNumberI> hmc = null;

        if (pInput.isAttributeSet("CO_ID") || pInput.isAttributeSet(CDF_CO_ID_PUB))
        {
            dnFromContract = new ArrayList<DirectoryNumberI>();
            hmc = new HashMap<String, DirectoryNumberI>();

            // Either CO_ID or CO_ID_PUB is enough to resolve the contract through the inherited
            // helper.
            Contract contract = getCustomerContract(pContext, pInput);
            ContractedCompositeProductI ccpI = contract.getContractedCompositeProductI();
            // Walks each contracted product element, then each of its DN properties, to reach the
            // directory numbers bound to the contract.
            Vector<ContractedProductElementI> listI = ccpI.getContractedProductElementsI();

            if (!listI.isEmpty())
            {
                Iterator<ContractedProductElementI> iteratorI = listI.iterator();
                while (iteratorI.hasNext())
                {
                    ContractedProductElementI cpeI = iteratorI.next();
                    Vector<ContractedDNPropertiesI> listDnI = cpeI.getContractedDNPropertiesI();
                    if (!listDnI.isEmpty())
                    {
                        Iterator<ContractedDNPropertiesI> iteratorDnI = listDnI.iterator();
                        while (iteratorDnI.hasNext())
                        {
                            ContractedDNPropertiesI contractedProperties = iteratorDnI.next();
                            DirectoryNumberI dn = contractedProperties.getDirectoryNumberI();

                            // With a non-empty state list, only numbers whose state is in that
                            // list are kept; otherwise every contract number is kept.
                            int lSize = lStatusList.size();
                            if (lSize > 0)
                            {
                                if (lStatusList.contains(dn.getStateI()))
                                {
                                    dnFromContract.add(dn);
                                    // The key is the description concatenated with the regulation
                                    // id, for example "5551234" with id 3 gives "55512343"; an
                                    // entry with the same key replaces the earlier one in hmc,
                                    // while dnFromContract keeps both.
                                    hmc.put(dn.getDescriptionI() + dn.getResourceRegulationI().getIDI(), dn);
                                }
                            }
                            else
                            {
                                dnFromContract.add(dn);
                                hmc.put(dn.getDescriptionI() + dn.getResourceRegulationI().getIDI(), dn);
                            }
                        }
                    }
                }
            }
        }

        ExpressionBuilder eb = new ExpressionBuilder();
        Expression expr = null;
        ResourceRegulationI resourceRegI = null;
        if (pInput.isAttributeSet(CDF_NP_CODE))
        {
            // The regulation looked up here is needed below to decide whether DIRNUM must be
            // converted.
            long lNpCode = pInput.getLongValue(CDF_NP_CODE);
            ResourceAdministrator resAdmin = ResourceAdministrator.getInstance();
            resourceRegI = resAdmin.getResourceRegulationI(lNpCode);
            expr = addExpression(expr, eb.get("NPCODE").equal(lNpCode));
        }
        String lDnNum = "";
        // Without NPCODE, resourceRegI stays null, so the number is matched exactly as entered.
        if (pInput.isAttributeSet(CDF_DN_NUM))
        {
                lDnNum = pInput.getStringValue(CDF_DN_NUM);
            if (resourceRegI != null && (("4".equals(resourceRegI.getResourceRegulationClassI())) || ("6".equals(resourceRegI.getResourceRegulationClassI()))))
            {
                // Convert the dotted number to hex for regulation classes 4 and 6
                 lDnNum = PDPAddress.convertDotToHex(lDnNum, resourceRegI);
            }
          
            // The query compares the possibly converted number against the _number attribute.
            expr = addExpression(expr, eb.get("_number").equal(lDnNum));
        }

        if (lStatusList.size() > 0)
        {
            // Each state is matched through its description turned into a String, combined as an
            // IN condition and ANDed with the other conditions.
            expr = addExpression(expr, eb.get("_state").in(lStatusList.stream().map(lState -> String.valueOf(lState.getResourceStateDesc())).toArray()));
        }

        List<DirectoryNumber> dnFromEnteredValues = null;

        // The query runs only when NPCODE or DIRNUM is set; a state list alone never triggers it.
        if (pInput.isAttributeSet(CDF_NP_CODE) || pInput.isAttributeSet(CDF_DN_NUM))
        {
            dnFromEnteredValues = (List<DirectoryNumber>) AbstractFactory.readQueryObjects(DirectoryNumber.class, expr, true);
        }

        Collection<DirectoryNumber> result = null;

        // Combining rules: contract plus query keeps the query hits whose key is in hmc, contract
        // alone uses hmc's values, and query alone uses its results unchanged.
        if (hmc != null)
        {
            if (dnFromEnteredValues != null)
            {
                result = new ArrayList<DirectoryNumber>();
                Iterator<DirectoryNumber> lIter = dnFromEnteredValues.iterator();
                while (lIter.hasNext())
                {
                    DirectoryNumber dn = lIter.next();
                    // Uses the same description plus regulation id key as the contract map, so
                    // numbers outside the contract are skipped.
                    if (!hmc.containsKey(dn.getDescriptionI() + dn.getResourceRegulationI().getIDI()))
                    {
                        continue;
                    }
                    result.add(dn);
                }
            }
            else
            {
                // hmc holds DirectoryNumberI values, so its values view is cast through a raw
                // Collection; numbers that collapsed onto one key appear only once.
                result = (Collection<DirectoryNumber>) (Collection) hmc.values();
            }

        }
        else
        {
            if (dnFromEnteredValues != null)
            {
                result = dnFromEnteredValues;
            }
            else
            {
                result = Collections.emptyList();
            }
        }

        // The list is attached to the output before it is filled, so an empty result still yields
        // an empty DirectoryNumbers list.
        SVLObjectList lDirectorynumbersOut = xfactory.createSVLObjectList();
        pOutput.setValue(CDF_DIRECTORYNUMBERS, lDirectorynumbersOut);

        Iterator<DirectoryNumber> lIter = result.iterator();
        while (lIter.hasNext())
        {
            // Each entry carries id, number text, plan, HLR, state description and network id
            // taken from the directory number.
            DirectoryNumberI crtDnI = lIter.next();
            SVLObject lDirectorynumbersOutEntry = xfactory.createSVLObject();
            lDirectorynumbersOut.add(lDirectorynumbersOutEntry);

            lDirectorynumbersOutEntry.setValue(CDF_DN_ID, crtDnI.getIDI());
            lDirectorynumbersOutEntry.setValue(CDF_DN_NUM, crtDnI.getDescriptionI());
            lDirectorynumbersOutEntry.setValue(CDF_NP_CODE, crtDnI.getResourceRegulationI().getIDI());
            lDirectorynumbersOutEntry.setValue(CDF_HLR_CODE, crtDnI.getHLRI().getIDI());

            lDirectorynumbersOutEntry.setValue(CDF_DN_STATUS, crtDnI.getStateI().getResourceStateDesc());
            lDirectorynumbersOutEntry.setValue(CDF_PL_CODE, crtDnI.getNetworkI().getIDI());

            // DN_CODE is set only when the number has a type, so the entry has no DN_CODE
            // attribute otherwise.
            if (null != crtDnI.getDirectoryNumberTypeI()) lDirectorynumbersOutEntry.setValue(CDF_DN_CODE, crtDnI.getDirectoryNumberTypeI().getIDI());
        } // while
    }

    /**
     * Returns the states listed under STATUSES; an absent or empty list gives
     * Collections.EMPTY_LIST, which callers must not modify.
     */
    protected List<ResourceStateI> getStatusList(SVLObject pInput) throws InvalidParameterTypeException
    {
        SVLObjectList lStatuses = pInput.getSVLObjectList(CDF_STATUSES);
        if (lStatuses != null)
        {
            int lSize = lStatuses.size();
            if (lSize > 0)
            {
                List<ResourceStateI> lStatusList = new ArrayList<ResourceStateI>(lSize);
                for (int i = 0; i < lSize; i++)
                {
                    SVLObject lDNStatus = lStatuses.get(i);
                    char lStatus = lDNStatus.getCharValue(CDF_DN_STATUS);
                    // Entries whose DN_STATUS is the SVL null character are skipped, so the result
                    // can be shorter than the input list.
                    if (!SVLNullConversion.isNull(lStatus))
                    {
                        lStatusList.add(ResourceStateI.getState(lStatus));
                    }
                }
                return lStatusList;
            }
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * The first expression becomes the root and each later one is ANDed onto it, so the order of
     * calls does not change which rows match.
     */
    protected Expression addExpression(Expression pExprOrig, Expression pExpr)
    {
        if (pExprOrig == null)
        {
            return pExpr;
        }

        return pExprOrig.and(pExpr);
    }

    public void initialize()
    {
        // Binds COMMAND_NAME to this instance at COMMAND_VERSION.
        registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
    }

    public static PhoneNumberExportSearch getInstance()
    {
        // Creates the instance on first use; later calls return the same object.
        if (_instance == null)
        {
            _instance = new PhoneNumberExportSearch();
        }
        return _instance;
    }
}
