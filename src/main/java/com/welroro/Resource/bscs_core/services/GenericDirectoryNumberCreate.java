/*
 * Creates one directory-number-like resource from a GENERIC_DIRECTORY_NUMBER.CREATE request.
 * execute reads the dealer, regulation (NPCODE), network, HLR and resource-structure values into
 * one attribute map, then adds type-specific fields: the number itself, subscriber number, VPN id,
 * prefix, NDC and extension range. It passes that map to ResourceAdministrator.createResourcesI.
 * When a resource comes back, its id, number and regulation id are written to the output. When
 * none comes back, the overlap arrays that the same map now holds are turned into an
 * OVERLAP_DIRNUMS list. The class is held as a singleton, and its constructor registers the
 * instance for command version CMD_2_0.
 */
package com.welroro.Resource.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.DirectoryNumberBlock;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.PDirectoryNumberTemplate;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * This is class for creation of Generic DirectoryNumber Resource.
 *
 * <p>Description:
 * <br><b>Command:</b> GENERIC_DIRECTORY_NUMBER.CREATE, version CMD_2_0<br>
 *
 * <br><b>Input Parameters: <br>DEALER_ID, PORT_ID, SUBM_ID, HMCODE, NPCODE, PLCODE,
 * HLCODE, PARAMETER_VALUES(list of
 * {PRM_NO( Parameter Identifier) , PRM_VALUE_STRING(Parameter Value),
 * RESOURCE_LIKE}
 *                             OR DIRNUM, SUBNUMBER, VPN_ID, NDC <br>
 *                             PREFIX, LOWER_EXT,
 * UPPER_EXT, RSCODE </b>
 *
 * <br><b>Output parameters: <b>DN_ID, DIRNUM, NPCODE or OVERLAP_DIRNUMS (if block overlaps exist)<br>
 *
 * </p>
 *
 */
public class GenericDirectoryNumberCreate extends
        DomainService implements DomainServiceAdapter
{

    public static final String WHAT_ID = "@(#)"
            + "lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/GenericDirectoryNumberCreate.java,"
            + " , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Lazily created singleton; it is written only inside the synchronized getInstance, and
     * volatile makes the finished reference visible to other threads.
     */
    protected static volatile GenericDirectoryNumberCreate _instance = null;

    /** Command-Name */
    protected static final String COMMAND_NAME =
            "GENERIC_DIRECTORY_NUMBER.CREATE";
    protected static final String CDF_HMCODE = "HMCODE";
    protected static final String CDF_SUBM_ID = "SUBM_ID";
    protected static final String CDF_NDC = "NDC";
    protected static final String CDF_PREFIX = "PREFIX";
    protected static final String CDF_VPN_ID = "VPN_ID";
    protected static final String CDF_DN_NUM = "DIRNUM";
    protected static final String CDF_PL_CODE = "PLCODE";
    protected static final String CDF_HLR_CODE = "HLCODE";
    protected static final String CDF_NP_CODE = "NPCODE";
    protected static final String CDF_DEALER_ID = "DEALER_ID";
    protected static final String CDF_PARAMETER_VALUES = "PARAMETER_VALUES";
    protected static final String CDF_PRM_NO = "PRM_NO";
    protected static final String CDF_RESOURCE_LIKE = "RESOURCE_LIKE";
    protected static final String CDF_PRM_VALUE_STRING = "PRM_VALUE_STRING";
    protected static final String CDF_DN_ID = "DN_ID";
    protected static final String CDF_LOWER_EXT = "LOWER_EXT";
    protected static final String CDF_UPPER_EXT = "UPPER_EXT";
    protected static final String CDF_RSCODE = "RSCODE";
    protected static final String CDF_SUBNUMBER = "SUBNUMBER";

    protected static final String RA_INTERNAL = "External";
    protected static final String RC_USER_NOT_ASSIGNED_TO_DEALER =
            "RC0096-003";
    protected static final String RC_INVALID_NUMBER = "RC2014";
    protected static final String RC_VPN_NOT_FOUND = "RC6630-001";

    /**
     * Constructor for GenericDirectoryNumberCreate.
     */
    public GenericDirectoryNumberCreate()
    {
        // Construction itself registers this object as the command implementation, so every new
        // instance registers again.
        super();
        initialize();
    }

    /**
     * This method is the implementation of the command
     * "GENERIC_DIRECTORY_NUMBER.CREATE".
     *
     * <p>
     * This method is called when the command
     * GENERIC_DIRECTORY_NUMBER.CREATE is invoked.
     * </p>
     *
     * @param pContext
     *            the context
     * @param pCommandName
     *            the name of the command
     * @param pServiceLayerVersion
     *            the version of the command
     * @param pInput
     *            the input parameters
     * @param pOutput
     *            the output structure (must be filled in this method)
     * @throws CommandVersionNotSupportedException
     *             if the command is not supported in this version
     * @throws ComponentException
     *             if a functional problem needs to be communicated
     */
    @Override
    public void execute(
            ServiceContext pContext,
            String pCommandName,
            String pServiceLayerVersion,
            SVLObject pInput,
            SVLObject pOutput)
            throws CommandVersionNotSupportedException,
            ComponentException
    {

        // HashMap,String-name of the parameter,Object-Corresponding value.
        HashMap<String, Object> lResAttrMap = new HashMap<String, Object>();

        // All data passed to the administrator goes through lResAttrMap. The administrator may
        // also write results back into it, which the overlap branch at the end reads.
        ResourceAdministrator resAdmin = ResourceAdministrator.getInstance();

        // The raw DEALER_ID input is resolved through the administrator; DealerId is stored only
        // when the isNull check reports the result as set.
        long lDealerId =
                resAdmin.getCreationDealerId(pInput.getLongValue(CDF_DEALER_ID));

        if (!NullConversion.isNull(lDealerId))
        {
            lResAttrMap.put("DealerId", lDealerId);
        }

        if (pInput.hasValue("PORT_ID"))
        {
            lResAttrMap.put("PortId", pInput.getValue("PORT_ID"));
        }

        // NPCODE is mandatory because the resource regulation it names decides resType. resType
        // then selects every branch that follows.
        long lNpCode = getMandatoryLongValue(CDF_NP_CODE, pInput);

        lResAttrMap.put("ResourceRegulationId", lNpCode);

        ResourceRegulationI resourceRegI =
                resAdmin.getResourceRegulationI(lNpCode);

        ResourceTypeI resType =
                resAdmin.getDirectoryNumberResourceType(resourceRegI);

        // SUBM_ID is not stored in the map; it is passed separately to isExternalDirectoryNumber
        // and createResourcesI.
        long lSubmId = getMandatoryLongValue(CDF_SUBM_ID, pInput);
        long lPlCode = getMandatoryLongValue(CDF_PL_CODE, pInput);

        lResAttrMap.put("NetworkId", lPlCode);

        if (pInput.hasValue(CDF_HMCODE))
        {
            lResAttrMap.put("LogHLRId", pInput.getValue(CDF_HMCODE));
        }

        long lHlrCode = getMandatoryLongValue(CDF_HLR_CODE, pInput);

        lResAttrMap.put("HLRId", lHlrCode);

        // Requires both PLCODE and NPCODE. This throws if the network or a matching number
        // template cannot be found, before any number handling starts.
        long rscode = getResourceStructureId(pInput, lPlCode, lNpCode);

        lResAttrMap.put("ResourceStructureId", rscode);

        // Check licenses
        if ((pInput.isAttributeSet(CDF_SUBNUMBER))
                && (!LicenseUtilsFacade
                    .checkLicense(new LicenseInitializer.LicenseFeature[]
                    {
                LicenseInitializer.LicenseFeature.LHS_BSCS_REPOSITORY_FOR_RESOURCES
                    })))
        {
            // A SUBNUMBER may only be supplied when the resource-repository license is active,
            // whatever the resource type.
            throw new ValidationException("CMS.ResourceService."
                    + "LicenseNotAvailable",
                    new Object[]
            {
                CDF_SUBNUMBER
            });
        }

        // These start empty and are filled only in the branches below. Types outside both branches
        // reach createResourcesI without a Number attribute.
        String lDnNum = "";
        String lSubNum = "";

        // Number-like resource types: number is given directly or generated internally
        if (ResourceTypeI.directory_number.equals(resType)
                || ResourceTypeI.pdp_address.equals(resType)
                || ResourceTypeI.vpn_private_number.equals(resType)
                || ResourceTypeI.vpn_number.equals(resType)
                || ResourceTypeI.access_point.equals(resType)
                || ResourceTypeI.trunk_group.equals(resType))
        {
            // Whether the number is external depends only on SUBM_ID and NPCODE. Together with the
            // license, this picks between internal generation and a caller-supplied DIRNUM.
            boolean external =
                    resAdmin.isExternalDirectoryNumber(lSubmId,
                                                       lNpCode);
            // Check if fallback internal DN license and internal resource
            if ((LicenseUtilsFacade
                    .checkLicense(new LicenseInitializer.LicenseFeature[]
                    {
                LicenseInitializer.LicenseFeature.LHS_BSCS_REPOSITORY_FOR_RESOURCES
                    }))
                    && (!external))
            {
                // Don't check is CDF_SUBNUMBER.isSet() !!!
                checkParametersForInternalMSISDN(pInput,
                        resType);
                // External=false is put only on the internal path; the external path leaves the
                // key absent.
                lResAttrMap.put("External", Boolean.FALSE);

                // On the internal path SUBNUMBER is optional, and lDnNum keeps its initial value.
                // Number is then added only if the isNull check below reports it set.
                lSubNum = getStringValue(CDF_SUBNUMBER, pInput);
                lResAttrMap.put("SubscriberNumber", lSubNum);
            }
            else
            {
                // Without the license, or for external numbers, DIRNUM must be supplied, even for
                // numbers that would otherwise be internal.
                lDnNum = getMandatoryStringValue(CDF_DN_NUM, pInput);
            }

            if (!NullConversion.isNull(lDnNum))
            {
                lResAttrMap.put("Number", lDnNum);
            }
        }
        else if (ResourceTypeI.instance_identifier.equals(resType))
        {
            // Number is built from the resource-like parameter values,
            // ordered by parameter number
            SVLObjectList parameterValuesList =
                    getMandatorySVLObjectList(CDF_PARAMETER_VALUES, pInput);

            // An empty parameter list is rejected with CMS.RC2000, because no number could be
            // composed from it.
            if (parameterValuesList.isEmpty())
            {
                throw new ComponentException("CMS.RC2000",
                        new Object[]
                        {
                            CDF_PARAMETER_VALUES
                        });
            }

            int listSize = parameterValuesList.size();
            Long[] prmNos = new Long[listSize];
            SVLObject[] arrParmVals = parameterValuesList.toArray();
            int count = 0;
            HashMap<Long, String> prmValues = new HashMap<Long, String>();

            // Only entries whose RESOURCE_LIKE is 'C' (either case) count. Their PRM_NO values are
            // packed at the front of prmNos, and their values are keyed by PRM_NO.
            for (int i = 0; i < listSize; i++)
            {
                char resLike =
                        arrParmVals[i].getCharValue(CDF_RESOURCE_LIKE);

                if ("C".equalsIgnoreCase(String.valueOf(resLike)))
                {
                    // A repeated PRM_NO keeps only the last value in the map, but its number is
                    // stored twice in prmNos. Two entries with PRM_NO 5 and values A then B
                    // therefore yield BB.
                    prmValues.put(getMandatoryLongValue(CDF_PRM_NO,
                            arrParmVals[i]),
                            getMandatoryStringValue(CDF_PRM_VALUE_STRING,
                            arrParmVals[i]));
                    prmNos[count] = getLongValue(CDF_PRM_NO, arrParmVals[i]);
                    count++;
                }
            }

            // The used slots are copied into an exact-size array first, because sorting the full
            // array would hit its unused null slots.
            Long[] resourceLikePrmNos = new Long[count];
            for (int i = 0; i < count; i++)
            {
                resourceLikePrmNos[i] = prmNos[i];
            }
            // Sorting by parameter number makes the result independent of input order. Entries
            // {3,"AB",C}, {1,"12",C} and {2,"X",N} give [1,3], and the number becomes "12AB".
            Arrays.sort(resourceLikePrmNos);

            StringBuilder contentDirNum = new StringBuilder();
            for (int i = 0; i < count; i++)
            {
                String part = prmValues.get(resourceLikePrmNos[i]);
                contentDirNum.append(part);
            }

            // If no entry is marked 'C', count is 0 and the number is built from no parts.
            lDnNum = contentDirNum.toString();
            lResAttrMap.put("Number", lDnNum);
        }

        // Add VPN id to LBH values
        long lVpnId = Long.MIN_VALUE;

        // VPN_ID is read, but not required, for exactly these four types. Other types keep
        // Long.MIN_VALUE, and the isNull check below decides whether the id is added.
        if ((ResourceTypeI.vpn_private_number.equals(resType))
                || (ResourceTypeI.vpn_number.equals(resType))
                || (ResourceTypeI.pdp_address.equals(resType))
                || (ResourceTypeI.access_point.equals(resType)))
        {
            lVpnId = getLongValue(CDF_VPN_ID, pInput);
        }

        if (!NullConversion.isNull(lVpnId))
        {

            lResAttrMap.put("VirtualPrivateNetworkId", lVpnId);
        }

        String lPrefix = "";

        // PREFIX applies only to VPN private numbers, directory numbers and VPN numbers; other
        // types leave lPrefix at its initial value.
        if ((ResourceTypeI.vpn_private_number.equals(resType))
                || (ResourceTypeI.directory_number.equals(resType))
                || (ResourceTypeI.vpn_number.equals(resType)))
        {
            lPrefix = pInput.getStringValue(CDF_PREFIX);
        }

        if (!NullConversion.isNull(lPrefix))
        {

            lResAttrMap.put("LocalPrefix", lPrefix);
        }

        if (ResourceTypeI.directory_number.equals(resType))
        {
            // NDC is taken only for plain directory numbers and stored only when the isNull check
            // reports it set.
            String lNDC = pInput.getStringValue(CDF_NDC);

            if (!NullConversion.isNull(lNDC))
            {

                lResAttrMap.put("NDC", lNDC);
            }
        }

        // LOWER_EXT is read for every type. Once it is set, UPPER_EXT becomes mandatory and both
        // are stored as the LOWER and UPPER range. The internal-number path has already rejected
        // both fields.
        String lLower = pInput.getStringValue(CDF_LOWER_EXT);

        if (!NullConversion.isNull(lLower))
        {
            String lUpper = getMandatoryStringValue(CDF_UPPER_EXT, pInput);

            lResAttrMap.put("LOWER", lLower);
            lResAttrMap.put("UPPER", lUpper);
        }

        // The map is passed as is, and the overlap branch below reads keys (DnId, DNBlockId,
        // ContractId) that this method never puts. Those therefore come back from the
        // administrator through the same map.
        Vector<ResourceI> resources =
                resAdmin.createResourcesI(resType,
                                          lSubmId,
                                          lResAttrMap);

        // Only the first returned resource is used and reported; it is cast to DirectoryNumberI
        // whatever resType was.
        if (!resources.isEmpty())
        {
            DirectoryNumberI lNewDnI =
                    (DirectoryNumberI) resources.elementAt(0);
            // A created resource that isAllowedToBeUsedI rejects for Long.MIN_VALUE raises
            // CMS.RC6137, with its public key and type as message arguments.
            if (!lNewDnI.isAllowedToBeUsedI(Long.MIN_VALUE))
            {

                throw new ComponentException("CMS.RC6137",
                        new Object[]
                        {
                            lNewDnI.getPublicKey(),
                            lNewDnI.getResourceTypeI()
                        });
            }
            // Fill output parameters
            pOutput.setValue(CDF_DN_ID, lNewDnI.getIDI());
            // The DIRNUM output is the resource's description, not the input DIRNUM. This also
            // covers numbers built from parameters or generated internally.
            pOutput.setValue(CDF_DN_NUM,
                    lNewDnI.getDescriptionI());
            pOutput.setValue(CDF_NP_CODE, lNewDnI
                    .getResourceRegulationI().getIDI());
        }
        else
        {
            // Block-handling pre-fill lOverlapDnNumSvlObjectList
            SVLObjectList overlapDnNumSVLObjectList =
                    xfactory.createSVLObjectList();
            // OVERLAP_DIRNUMS is set to a fresh list before the loop adds entries to that same
            // list object.
            pOutput.setValue("OVERLAP_DIRNUMS",
                    overlapDnNumSVLObjectList);
            // Overlapping DN, block and contract ids reported back in the attribute map
            long[] lDnIdArray = (long[]) lResAttrMap.get("DnId");
            long[] lDnBIdArray = (long[]) lResAttrMap.get("DNBlockId");
            long[] lCoIdArray = (long[]) lResAttrMap.get("ContractId");
            if (!NullConversion.isNull(lDnIdArray))
            {
                for (int i = 0; i < lDnIdArray.length; i++)
                {
                    SVLObject overlapDnNumSVLObject =
                            xfactory.createSVLObject();

                    // A zero DN id is skipped and adds no entry. For a nonzero id, a lookup that
                    // yields null also adds nothing.
                    if (lDnIdArray[i] != 0)
                    {
                        long lDnId = lDnIdArray[i];
                        // RC_INVALID_NUMBER is passed as the error code to use if the id cannot be
                        // resolved.
                        DirectoryNumber dnNum =
                                getAbstractDomainObjectIByID(DirectoryNumber.class,
                                lDnId, RC_INVALID_NUMBER);

                        if (dnNum != null)
                        {
                            overlapDnNumSVLObject.setValue(CDF_DN_ID,
                                    dnNum.getIDI());
                            overlapDnNumSVLObject.setValue(CDF_DN_NUM,
                                    dnNum.getDescriptionI());

                            // Extension bounds are added only for block numbers with a nonzero
                            // block id. The block is read by matching both its DN_ID and its own
                            // _id.
                            if ((dnNum.isBlockDirectoryNumberI())
                                    && (lDnBIdArray[i] != 0))
                            {
                                ExpressionBuilder expBu = new ExpressionBuilder();

                                Expression expr =
                                        expBu.get("DN_ID").equal(lDnId).and(expBu
                                        .get("_id").equal(lDnBIdArray[i]));

                                DirectoryNumberBlock vBlock =
                                        (DirectoryNumberBlock)
                                        AbstractFactory
                                        .readQueryObject(DirectoryNumberBlock.class,
                                        expr);

                                overlapDnNumSVLObject
                                        .setValue(CDF_LOWER_EXT,
                                        vBlock.getLowerExtensionI());

                                overlapDnNumSVLObject
                                        .setValue(CDF_UPPER_EXT,
                                        vBlock.getUpperExtensionI());

                            }

                            // CO_ID is reported only when the overlap carries a nonzero contract
                            // id.
                            if (lCoIdArray[i] != 0)
                            {
                                overlapDnNumSVLObject.setValue("CO_ID",
                                        lCoIdArray[i]);
                            }

                            overlapDnNumSVLObjectList
                                    .add(overlapDnNumSVLObject);
                        }

                    }

                }
            }
        }

    }

    /**
     * Binds this object to GENERIC_DIRECTORY_NUMBER.CREATE for version CMD_2_0 only; other
     * versions are not registered here.
     */
    public void initialize()
    {
        registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
    }

    /**
     * Read instance
     */
    public static synchronized GenericDirectoryNumberCreate getInstance()
    {
        // Synchronization on the class keeps concurrent first calls from building, and so
        // registering, two instances.
        if (_instance == null)
        {
            _instance = new GenericDirectoryNumberCreate();
        }
        return _instance;
    }

    /**
     * method will check and return the New RS which needs to
     * be assigned to the DN.
     *
     * @param pInput
     * @param pPlcode
     * @param pNpcoded
     * @return ResourceStructure Id
     */
    protected long getResourceStructureId(SVLObject pInput,
            long pPlcode,
            long pNpcoded)
            throws ComponentException
    {

        // The PLCODE must name an existing network; otherwise CMS.Contract.NetworkNotFound is
        // raised.
        NetworkI network =
                getAbstractDomainObjectIByID(Network.class,
                pPlcode,
                "CMS.Contract.NetworkNotFound");

        // The network's telecom technology id is the first key of the template lookup, together
        // with the regulation id.
        long sccode = network.getTelecomTechnologyI().getIDI();
        DirectoryNumberTemplateI template;
        long rscode;
        if (pInput.isAttributeSet(CDF_RSCODE))
        {
            // When RSCODE is given, the template must match technology, regulation and that exact
            // structure.
            rscode = getLongValue(CDF_RSCODE, pInput);
            template =
                    PDirectoryNumberTemplate.readOne(sccode,
                    pNpcoded,
                    rscode);
        }
        else
        {
            // Without RSCODE, the default template for the technology and regulation is used.
            template =
                    PDirectoryNumberTemplate.readDefault(sccode,
                    pNpcoded);
        }

        if (template == null)
        {
            // A missing template ends the command, so no resource is created without a resource
            // structure.
            throw new ComponentException("CMS.Resource.ResourceStructure."
                    + "NotFoundOrInvalid");
        }

        // The id returned comes from the template's resource structure, not from the RSCODE input.
        // With RSCODE set, the two match only because the template was read by it.
        rscode = template.getResourceStructureI().getIDI();
        return rscode;
    }

    protected void checkParametersForInternalMSISDN(
            SVLObject pInput, ResourceTypeI pResType)
    {
        // Internal number generation is accepted only for the plain directory-number type; any
        // other type raises InvalidNumberingPlan with the type as argument.
        if (!ResourceTypeI.directory_number.equals(pResType))
        {
            throw new ValidationException("CMS.ResourceService."
                    + "InvalidNumberingPlan", new Object[]
            {
                pResType
            });
        }

        // RSCODE, both extension bounds and DIRNUM are all refused on the internal path. Each is
        // reported with its own InputNotAllowed error, checked in this order, so only the first
        // offending field is named.
        if (pInput.isAttributeSet(CDF_RSCODE))
        {
            throw new ValidationException("CMS.ResourceService."
                    + "InputNotAllowed",
                    new Object[]
            {
                CDF_RSCODE
            });
        }

        if (pInput.isAttributeSet(CDF_LOWER_EXT))
        {
            throw new ValidationException("CMS.ResourceService."
                    + "InputNotAllowed",
                    new Object[]
            {
                CDF_LOWER_EXT
            });
        }

        if (pInput.isAttributeSet(CDF_UPPER_EXT))
        {
            throw new ValidationException("CMS.ResourceService."
                    + "InputNotAllowed",
                    new Object[]
            {
                CDF_UPPER_EXT
            });
        }

        if (pInput.isAttributeSet(CDF_DN_NUM))
        {
            // The error argument for a supplied DIRNUM is the text DN_NUM, not the input field
            // name.
            throw new ValidationException("CMS.ResourceService."
                    + "InputNotAllowed",
                    new Object[]
            {
                "DN_NUM"
            });
        }

    }
}
