/*
 * Reads resource-related settings from the Registry under '/CMS Settings/Resource Settings' and
 * caches each one in a static field, so normally only the first call for a setting touches the
 * registry. Each lookup tests its field against an initial sentinel (Integer.MIN_VALUE, an empty
 * string, null, or a large negative double), then reads and converts the entry. On a
 * RuntimeException it stores a fixed default instead, and that default is cached like a real
 * value. The three class-indicator lookups build a map from indicator keys to domain classes:
 * built-in defaults first, with entries from a registry node laid over them. The lookups do not
 * call one another, and the static fields are their only shared state; nothing in this class
 * resets a field, so registry changes after the first read are not seen.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.func.reg.RegistryNode;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ResourceSettings
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/ResourceSettings.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    //cache values
    protected static int                         _lockTime                             = Integer.MIN_VALUE;
    /**
     * An empty string marks the vanity option and the dealer restriction flag as not yet loaded;
     * the int fields use Integer.MIN_VALUE the same way.
     */
    protected static String                      _vanityNumberConverterOption          = "";
    protected static int                         _maxResultSize                        = Integer.MIN_VALUE;
    protected static String                      _checkDealerRestriction               = "";
    /**
     * Volatile so that a thread seeing a non-null map also sees it fully populated; each lookup
     * fills a local map and publishes it with one assignment at the end.
     */
    protected static volatile Map<String, Class<?>> _classIndicatorDirectoryNumber;
    protected static volatile Map<String, Class<?>> _classIndicatorDirectoryNumberTemplate;
    protected static volatile Map<String, Class<?>>
                                                 _classIndicatorAbstractPortingInformation;
    /**
     * Boxed so that null can mean "not yet read", which is distinct from a cached false.
     */
    protected static Boolean                     _individualResourceRetention;
    private static int                           _wildcardLimit                        = Integer.MIN_VALUE;
    /**
     * Sentinel for "not yet read". The two scale-factor lookups compare against this exact
     * literal, so == holds until a parsed value replaces it.
     */
    protected static double                      _globalMicroCellDefaultScaleFactor    = -3.4028234663852886E38;
    protected static double                      _globalMicroCellMaxAllowedScaleFactor = -3.4028234663852886E38;
    protected static int _resourceRetentionForNumberPlanChange = Integer.MIN_VALUE;
    protected static volatile ResourceRetentionTypeI DEFAULT_CUG_RETENTION_MODE;

    
    /**
     * Returns the CMS-Setting for the dealer restriction check.
     * Defaults to "N" if the registry entry cannot be read.
     */
    public static String lookupCheckDealerRestriction()
    {
        // Checked on every call; once any value, even the fallback, is stored, the registry is not
        // read again.
        if (NullConversion.isNull(_checkDealerRestriction))
        {
            try
            {
                // If getEntry returned null, the chained getValue would throw
                // NullPointerException, which is a RuntimeException and so also ends in the
                // default below.
                _checkDealerRestriction = Registry.getInstance()
                        .getEntry("/CMS Settings/Resource Settings/CheckDealerRestriction").getValue();
            }
            catch (RuntimeException t)
            {
                // The fallback 'N' is cached, so a failed read is not retried on later calls.
                _checkDealerRestriction = "N";
            }
        }
        return _checkDealerRestriction;
    }
    
    
    /**
     * Returns the CMS-Setting for the resource lock time
     */
    static public int lookupLocktime()
    {
        if (NullConversion.isNull(_lockTime))
        {
            try
            {
                // Registry errors and intValue conversion failures of RuntimeException kind both
                // land on the cached default of 30.
                _lockTime = Registry.getInstance().getEntry("/CMS Settings/Resource Settings/LockTime").intValue();
            }
            catch (RuntimeException t)
            {
                // return default value 30
                _lockTime = 30;
            }
        }
        return _lockTime;
    }

    
    /**
     * Returns the CMS-Setting for Vanity-Number-Converter method
     */
    static public String lookupVanityNumConverterOpt()
    {
        if (NullConversion.isNull(_vanityNumberConverterOption))
        {
            // There is no try block here, so an exception from SystemConfiguration propagates and
            // the field keeps its sentinel, letting the next call try again.
            _vanityNumberConverterOption = SystemConfiguration.getVanityNumberConverterOption();
        }
        return _vanityNumberConverterOption;
    }

    
    /**
     * Returns the CMS-Setting for resource search max result set size
     */
    static public int lookupMaxResultSize()
    {
        if (NullConversion.isNull(_maxResultSize))
        {
            try
            {
                _maxResultSize = Registry.getInstance().getEntry(
                        "/CMS Settings/Resource Settings/Resource Search/MaxResultSetSize").intValue();
            }
            catch (RuntimeException t)
            {
                // return default value 20
                _maxResultSize = 20;
            }
        }
        return _maxResultSize;
    }
    
    /**
     * Returns the maximum size in a resource search involving wildcards
     */
    static public int getWildcardLimit()
    {
        // Uses the same sentinel test as the other int settings, although this field is private
        // rather than protected.
        if (NullConversion.isNull(_wildcardLimit))
        {
            try
            {
                _wildcardLimit = Registry.getInstance().getEntry("/CMS Settings/Resource Settings/Resource Search/wildcardLimit")
                                .intValue();
            }
            catch (RuntimeException e)
            {
                // A missing or unreadable limit is cached as 0.
                _wildcardLimit = 0;
            }
        }
        return _wildcardLimit;
    }

    
    /**
     * Returns the shared cached map from directory number class indicators to domain classes.
     * Every caller gets the same instance, so callers must not modify it.
     */
    public static Map<String, Class<?>> lookupClassIndicatorDirectoryNumber()
    {
        if (_classIndicatorDirectoryNumber == null)
        {
            Logger lLogger = Logger.getLogger("SystemLog");
            try
            {
                // Default class indicators, may be extended or overridden by the registry
                Map<String, Class<?>> lDirectoryNumberInd = new HashMap<String, Class<?>>();
                // Defaults are entered before the registry node is read. A registry entry with the
                // same key, say 'T', replaces the PhoneNumber class; a new key only adds an entry.
                lDirectoryNumberInd.put("T", AbstractDomainObject.lookupClass(PhoneNumber.class));
                lDirectoryNumberInd.put("A", AbstractDomainObject.lookupClass(AccessPoint.class));
                // Keys '4' and '6' both map to the PDPAddress class.
                lDirectoryNumberInd.put("4", AbstractDomainObject.lookupClass(PDPAddress.class));
                lDirectoryNumberInd.put("6", AbstractDomainObject.lookupClass(PDPAddress.class));
                lDirectoryNumberInd.put("C", AbstractDomainObject.lookupClass(InstanceIdentifier.class));
                lDirectoryNumberInd.put("O", AbstractDomainObject.lookupClass(VPNNumber.class));
                lDirectoryNumberInd.put("U", AbstractDomainObject.lookupClass(VPNPrivateNumber.class));
                lDirectoryNumberInd.put("K", AbstractDomainObject.lookupClass(TrunkGroup.class));

                // A null node is not an error: the defaults alone are cached, and the absence is
                // logged only at FINEST.
                RegistryNode node = Registry.getInstance().getNode("/CMS Settings/Resource Settings/ClassIndicator DirectoryNumber");
                if (node != null)
                {
                    RegistryEntry[] entries = node.listEntries();
                    for (int i=0; i<entries.length; i++)
                    {
                        String lValue = entries[i].getValue();
                        // The entry's value is resolved as a class name, and its key becomes the
                        // indicator.
                        Class<?> lTemplateClass = AbstractDomainObject.lookupClassByName(lValue);
                        lDirectoryNumberInd.put(entries[i].getKey(), lTemplateClass);
                    }

                }
                else
                {
                    if (lLogger.isLoggable(Level.FINEST))
                    {
                        lLogger.finest("Node '/CMS Settings/Resource Settings/ClassIndicator DirectoryNumber' not found in registry, only default setting is used.");
                    }
                }
                // Assigned only after the map is complete, so concurrent readers never see a
                // half-built map.
                _classIndicatorDirectoryNumber = lDirectoryNumberInd;
            }
            catch (ComponentException vE)
            {
                if (lLogger.isLoggable(Level.FINE))
                {
                    lLogger.fine(
                            "error reading value: CMS Settings/Resource Settings/ClassIndicator DirectoryNumber: ID: "
                                    + vE.getErrorCode() + " message: "
                                    + vE.getMessage());
                }
                // A ComponentException from any call in the block discards the defaults too and
                // caches an immutable empty map. Any other exception propagates and leaves the
                // field null, so the next call rebuilds the map from scratch.
                _classIndicatorDirectoryNumber = Collections.emptyMap();
            }
        }
        return _classIndicatorDirectoryNumber;
    }

    /**
     * Follows the same pattern as lookupClassIndicatorDirectoryNumber, but its only built-in key
     * is 'T', mapped to PhoneNumberPortingInformation, and it reads its own registry node.
     */
    public static Map<String, Class<?>> lookupClassIndicatorAbstractPortingInformation()
    {
        if (_classIndicatorAbstractPortingInformation == null)
        {
            Logger lLogger = Logger.getLogger("SystemLog");
            try
            {
                HashMap<String, Class<?>> lTemplates = new HashMap<String, Class<?>>();
                lTemplates.put("T", AbstractDomainObject.lookupClass(PhoneNumberPortingInformation.class));
                RegistryNode node = Registry.getInstance().getNode("/CMS Settings/Resource Settings/ClassIndicator AbstractPortingInformation");
                if (node != null)
                {
                    RegistryEntry[] entries = node.listEntries();
                    for (int i=0; i<entries.length; i++)
                    {
                        String lValue = entries[i].getValue();
                        Class<?> lPortingInfoClass = AbstractDomainObject.lookupClassByName(lValue);
                        lTemplates.put(entries[i].getKey(), lPortingInfoClass);
                    }
                }
                else
                {
                    if (lLogger.isLoggable(Level.FINEST))
                    {
                        lLogger.finest("Node '/CMS Settings/Resource Settings/ClassIndicator AbstractPortingInformation' not found in registry, only default setting is used.");
                    }
                }
                _classIndicatorAbstractPortingInformation = lTemplates;

            }
            catch (ComponentException vE)
            {
                if (lLogger.isLoggable(Level.FINE))
                {
                    lLogger.fine(
                            "error reading value: CMS Settings/Resource Settings/ClassIndicator AbstractPortingInformation: ID: "
                                    + vE.getErrorCode() + " message: "
                                    + vE.getMessage());
                }
                _classIndicatorAbstractPortingInformation = Collections.emptyMap();
            }
        }
        return _classIndicatorAbstractPortingInformation;
    }

    /**
     * Template counterpart of lookupClassIndicatorDirectoryNumber: the same eight default keys,
     * each mapped to the matching template class, and overridable from its own registry node.
     */
    public static Map<String, Class<?>> lookupClassIndicatorDirectoryNumberTemplate()
    {
        if (_classIndicatorDirectoryNumberTemplate == null)
        {
            Logger lLogger = Logger.getLogger("SystemLog");
            try
            {
                HashMap<String, Class<?>> lTemplates = new HashMap<String, Class<?>>();
                lTemplates.put("T", AbstractDomainObject.lookupClass(PhoneNumberTemplate.class));
                lTemplates.put("A", AbstractDomainObject.lookupClass(AccessPointTemplate.class));
                lTemplates.put("4", AbstractDomainObject.lookupClass(PDPAddressTemplate.class));
                lTemplates.put("6", AbstractDomainObject.lookupClass(PDPAddressTemplate.class));
                lTemplates.put("C", AbstractDomainObject.lookupClass(InstanceIdentifierTemplate.class));
                lTemplates.put("O", AbstractDomainObject.lookupClass(VPNNumberTemplate.class));
                lTemplates.put("U", AbstractDomainObject.lookupClass(VPNPrivateNumberTemplate.class));
                lTemplates.put("K", AbstractDomainObject.lookupClass(TrunkGroupTemplate.class));

                RegistryNode node = Registry.getInstance().getNode("/CMS Settings/Resource Settings/ClassIndicator DirectoryNumberTemplate");
                if (node != null)
                {
                    RegistryEntry[] entries = node.listEntries();
                    for (int i=0; i<entries.length; i++)
                    {
                        String lValue = entries[i].getValue();
                        Class<?> lTemplateClass = AbstractDomainObject.lookupClassByName(lValue);
                        lTemplates.put(entries[i].getKey(), lTemplateClass);
                    }
                }
                else
                {
                    if (lLogger.isLoggable(Level.FINEST))
                    {
                        lLogger.finest("Node '/CMS Settings/Resource Settings/ClassIndicator DirectoryNumberTemplate' not found in registry, only default setting is used.");
                    }
                }
                _classIndicatorDirectoryNumberTemplate = lTemplates;
            }
            catch (ComponentException vE)
            {
                if (lLogger.isLoggable(Level.FINE))
                {
                    lLogger.fine(
                            "error reading value: CMS Settings/Resource Settings/ClassIndicator DirectoryNumberTemplate: ID: "
                                    + vE.getErrorCode() + " message: "
                                    + vE.getMessage());
                }
                // As in the other class-indicator lookups, this empty map is cached, so later
                // calls return it without rereading the registry.
                _classIndicatorDirectoryNumberTemplate = Collections.emptyMap();
            }
        }
        return _classIndicatorDirectoryNumberTemplate;

    }

    public static boolean isIndividualResourceRetentionSupported()
    {
        if (_individualResourceRetention == null)
        {
            try
            {
                // An entry that cannot be read or converted caches FALSE, so the feature stays off
                // unless the registry enables it.
                _individualResourceRetention = Registry.getInstance()
                        .getEntry("/CMS Settings/Resource Settings/IndividualResourceRetention").booleanValue();
            }
            catch (RuntimeException t)
            {
                _individualResourceRetention = Boolean.FALSE;
            }
        }
        // The field is non-null here because both branches above assign it.
        return _individualResourceRetention.booleanValue();
    }
    
    
    public static double lookupGlobalMicrocellDefaultScaleFactor()
    {
        if (_globalMicroCellDefaultScaleFactor == -3.4028234663852886E38) // yes == is ok here
        {
            try
            {
                // The entry is read as text and parsed here. NumberFormatException, and the
                // NullPointerException that Double.parseDouble throws for null, are both
                // RuntimeExceptions, so unparsable or missing text yields the default.
                String defScaleFact = Registry.getInstance()
                        .getEntry("/CMS Settings/Resource Settings/GlobalMicroCellDefaultScalingFactor").getValue();
                _globalMicroCellDefaultScaleFactor = Double.parseDouble(defScaleFact);
            }
            catch (RuntimeException ex)
            {
                // For example, an entry of 'abc' ends here, and 1.0 is cached from then on.
                _globalMicroCellDefaultScaleFactor = 1.0d;
            }
        }
        return _globalMicroCellDefaultScaleFactor;
    }

    
    /**
     * Same steps as lookupGlobalMicrocellDefaultScaleFactor, but for the maximum allowed scaling
     * factor entry, also defaulting to 1.0.
     */
    public static double lookupGlobalMicrocellMaxAllowedScaleFactor()
    {
        if (_globalMicroCellMaxAllowedScaleFactor == -3.4028234663852886E38) // yes == is ok here
        {
            try
            {
                String defMaxAllowedScaleFact = Registry.getInstance()
                        .getEntry("/CMS Settings/Resource Settings/GlobalMicroCellMaxAllowedScalingFactor").getValue();
                _globalMicroCellMaxAllowedScaleFactor = Double.parseDouble(defMaxAllowedScaleFact);
            }
            catch (RuntimeException ex)
            {
                _globalMicroCellMaxAllowedScaleFactor = 1.0d;
            }
        }
        return _globalMicroCellMaxAllowedScaleFactor;
    }
    /**
     * Returns the number of retention days required when a particular resource (directory number) is through change of number plan.
     */
    static public int getResourceRetentionForNumberPlanChange()
    {
        if (NullConversion.isNull(_resourceRetentionForNumberPlanChange))
        {
            try
            {
                // Like the other int settings, any RuntimeException while reading or converting
                // falls back to a cached default.
                _resourceRetentionForNumberPlanChange = Registry.getInstance()
                        .getEntry("/CMS Settings/Resource Settings/ResourceRetentionForNumberPlanChange").intValue();
            }
            catch (RuntimeException t)
            {
                // return default value 1 days
                _resourceRetentionForNumberPlanChange = 1;
            }
        }
        return _resourceRetentionForNumberPlanChange;
    }

    /**
     * Unlike the other lookups, getEntry is called outside any try block, so an exception from the
     * registry itself propagates and nothing is cached.
     */
    static public ResourceRetentionTypeI getDefaultCUGResourceRetention()
    {
        if (NullConversion.isNull(DEFAULT_CUG_RETENTION_MODE))
        {
            RegistryEntry lEntry = Registry.getInstance()
                    .getEntry("/CMS Settings/Resource Settings/DefaultCUGResourceRetentionMode");
            // A present entry is converted with intValue and mapped with from_int. A
            // RuntimeException from either call logs a warning with the exception and caches
            // NoRetention.
            if (lEntry != null)
            {
                try
                {
                    int lResourceRetentionInt = lEntry.intValue();
                    DEFAULT_CUG_RETENTION_MODE = ResourceRetentionTypeI.from_int(lResourceRetentionInt);
                }
                catch (RuntimeException e)
                {
                    // error in registry
                    Logger.getLogger("SystemLog").log(Level.WARNING,
                            "Error reading registry entry '/CMS Settings/Resource Settings/DefaultCUGResourceRetentionMode'. The default 'NoRetention' is used instead.", e);
                    DEFAULT_CUG_RETENTION_MODE = ResourceRetentionTypeI.NoRetention;
                }
            }
            else
            {
                // key was not found in the registry
                DEFAULT_CUG_RETENTION_MODE = ResourceRetentionTypeI.NoRetention;
            }
        }
        return DEFAULT_CUG_RETENTION_MODE;
    }
}
