/*
 * Defines the shared base for attribute sets: a table of string constants used as attribute names,
 * plus a per-instance map of Attribute objects keyed by their own name. Subclasses fill the map
 * through addAttribute, and callers read it back through getAttributes. Value helpers support
 * building lookup text: comma-joining long ids, detecting '*' and '?' wildcards, and rewriting
 * them into the '%' and '_' forms used by SQL LIKE patterns.
 */
package com.welroro.Resource.bscs_core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Logger;

public abstract class Attributes
{
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/" +
        "Attributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    // NOTE! This class declares RA constant names for Allocation requests.
    public static final String RA_NETWORK_ID = "NetworkId";
    public static final String RA_HLR_ID = "HLRId";
    public static final String RA_RESOURCE_REGULATION_ID
        = "ResourceRegulationId";
    public static final String RA_RESOURCE_STRUCTURE_ID
        = "ResourceStructureId";
    public static final String RA_LOG_HLR_ID = "LogHLRId";

    //dealer ID attribute
    public static final String RA_DEALER_ID = "DealerId";
    public static final String RA_NUMBER = "Number";
    public static final String RA_LOWER_EXT = "LOWER";
    public static final String RA_UPPER_EXT = "UPPER";
    public static final String RA_NDC = "NDC";
    public static final String RA_PORT_ID = "PortId";
    public static final String RA_TEMPLATE_ID = "TemplateId";
    public static final String RA_SERIAL_NUMBER = "SerialNumber";
    public static final String RA_LOCAL_PREFIX = "LocalPrefix";
    public static final String RA_ROWNUM = "ROWNUM";
    public static final String RA_DIGISTS = "Digits";
    public static final String RA_CODE = "Code";
    public static final String RA_NAME = "Name";
    public static final String RA_TYPE = "Type";
    public static final String RA_STATE = "State";
    public static final String RA_CUG_AGREEMENT_VERSION_STATE = "CugAgreementVersionState";

    public static final String RA_CGI = "CGI";
    public static final String RA_SCCODE = "SCCODE";
    public static final String RA_ORIGIN_NPCODE = "ORIGIN_NPCODE";
    public static final String RA_PORT_RIC_BATCH_NUMBER = "PortRICBatchNumber";
    public static final String RA_PARAM_VALUES = "ParameterValues";
    public static final String RA_DIRECTORY_NUMBER = "DirectoryNumber";
    public static final String RA_RESOURCE_ISSUER_ID = "ResourceIssuerId";
    public static final String RA_TYPE_ID = "TypeId";
    public static final String RA_STATUSES = "Statuses";
    public static final String RA_IS_ROAMING_ALLOWED = "isRoamingAllowed";
    public static final String RA_IS_STATIC_PDP_REQUIRED =
        "isStaticPDPRequired";
    public static final String RA_VIRTUAL_PRIVATE_NETWORK_ID =
        "VirtualPrivateNetworkId";
    public static final String RA_IS_BLOCK = "IsBlock";
    public static final String RA_MAX_BLOCK_SIZE = "MaxBlockSize";
    public static final String RA_MIN_BLOCK_SIZE = "MinBlockSize";
    public static final String RA_TRANSACTION_ID = "RA_TRANSACTION_ID";
    public static final String RA_LOCK_DATE = "RA_LOCK_DATE";
    public static final String RA_PREACTIVATED_RESOURCES =
        "RA_PREACTIVATED_RESOURCES";
    public static final String RA_IGNORE_WILDCHAR_ON_DIRNUM =
        "IgnoreWildcharOnDirnum";
    public static final String RA_PORT_NUM = "PORT_NUM";
    public static final String RA_NUMERIC_CODE = "NUMERIC_CODE";

    public static final String RA_EXTERNAL_RESOURCE = "External";
    public static final String RA_MODIFICATION_DATE = "QUARANTINE_DAYS";
    public static final String RA_EXTERNAL_STATE = "EXTERNAL_STATE";
    public static final String RA_RESERVATION_LOCKTIME =
        "RESERVATION_LOCKTIME";
    public static final String RA_SUBSCRIBER_NUMBER = "SubscriberNumber";

    public static final String INFO_DN_ID = "DnId";
    public static final String INFO_DNBLOCK_ID = "DNBlockId";
    public static final String INFO_CONTRACT_ID = "ContractId";
    public static final String RA_VENDOR_CODE = "VendorCode";
    public static final String RA_ORDER_DATE = "OrderDate";
    public static final String RA_NPCODE = "NumberingPlan";

    public static final String RA_SMC_ID = "SMC_ID";
    public static final String RA_ELECTRIC_PROFILE = "ElectricalId";
    public static final String RA_GRAPHICAL_PROFILE = "GraphicalId";

    public static final String RA_TRANSPORT_KEY = "TransportKey";

    /**
     * One static logger named "SystemLog", shared by every subclass and instance rather than held
     * per object.
     */
    protected static final Logger _log = Logger.getLogger("SystemLog");

    /**
     * Keyed by each Attribute's getName() value, so a set holds at most one attribute per name.
     */
    protected HashMap<String, Attribute> _attributes;

    public Attributes()
    {
        // Each instance starts with its own empty map, so attributes added to one set never show
        // up in another.
        _attributes = new HashMap<String, Attribute> ();
    }

    /**
     * Final, so subclasses cannot change this rule: the first attribute registered under a name
     * wins, and a later one with the same name is silently dropped. A null argument fails on
     * getName() before the map is touched.
     */
    protected final void addAttribute(final Attribute attr)
    {
        if (!_attributes.containsKey(attr.getName()))
        {
            _attributes.put(attr.getName(), attr);
        }
    }

    /**
     * Joins the values with commas and no trailing separator; for example (3, 17, 42) gives
     * "3,17,42", a single value gives "3", and no arguments give "". The builder's initial
     * capacity is only a sizing hint and grows as needed.
     */
    public String convertToString(long... inarr)
    {
        int length = inarr.length;
        StringBuilder result = new StringBuilder(length);
        for (int i = 0; i < length; i++)
        {
            result.append(inarr[i]);
            // Skipping the comma after the last element keeps the list free of an empty trailing
            // item.
            if (i < length - 1)
            {
                result.append(',');
            }
        }
        return result.toString();
    }

    /**
     * Walks the HashMap's live values view, so the order is unspecified and may differ from the
     * order in which attributes were added.
     */
    public Iterator<Attribute> getAttributes()
    {
        return _attributes.values().iterator();
    }

    /**
     * Returns true if '*' or '?' appears anywhere in the value; for example "0171*" and "49?12"
     * give true and "4912" gives false. A null value throws NullPointerException at the first
     * indexOf.
     */
    public boolean hasWildChars(final String pValue)
    {
        int idxAll = pValue.indexOf('*');
        if (idxAll > -1)
        {
            return true;
        }

        int idxOne = pValue.indexOf('?');
        if (idxOne > -1)
        {
            return true;
        }
        return false;
    }

    /**
     * Maps '*' to '%' and '?' to '_' in one pass each; for example "49?12*" becomes "49_12%".
     * Every other character, including any '%' or '_' already present, is left unchanged.
     */
    public String replaceWildChar(final String pValue)
    {
        return pValue.replace('*', '%').replace('?', '_');
    }
}
