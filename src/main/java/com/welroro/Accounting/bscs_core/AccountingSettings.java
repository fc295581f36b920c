/*
 * Exposes accounting configuration read from the registry node "/CMS Settings/Accounting
 * Settings", localized labels from the NLS administrator, and the pricing mode. getSettings
 * fetches the node once and caches it on the instance. The registry getters go through it and fall
 * back to a default (false, null, Integer.MIN_VALUE or -1) when the node or entry is missing or
 * the read fails. The pricing mode depends on the multi currency license: with it, the current
 * user's business unit decides; without it, SystemConfiguration does.
 */
package com.welroro.Accounting.bscs_core;

import com.welroro.Accounting.bscs_core.external.AccountingSettingsI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.func.reg.RegistryNode;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.logging.Level;
import java.util.logging.Logger;

public class AccountingSettings implements AccountingSettingsI
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/AccountingSettings.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  /**
   * Public, static and not final: getOCCdefaultResultSetSize overwrites it with the registry
   * value, so the value is shared by all instances and lasts across calls.
   */
  public static int DEFAULT_OCC_RESULTSET_SIZE = 50;
  /**
   * Cache for the registry node; it stays null until a read succeeds.
   */
  private RegistryNode _settings = null;

  @Override
  public boolean isGLAccountsOverrideAllowed()
  {
    RegistryNode settings = getSettings();
    if(settings != null)
    {
      try
      {
        // If the entry is absent, the resulting NullPointerException is caught below and gives
        // false, the same as a registry error.
        return settings.getEntry("GLAccountOverrideAllowed").booleanValue();
      }
      catch(ComponentException e)
      {
        return false;
      }
      catch(NullPointerException e)
      {
        return false;
      }
    }
    else
    {
      return false;
    }
  }

  @Override
  public String getNlsCallDate()
  {
    return NLSAdministrator.getInstance().translate("NLSCallDate");
  }

  @Override
  public String getNlsCredit()
  {
    return NLSAdministrator.getInstance().translate("NLSCredit");
  }

  @Override
  public String getNlsInvoiceDate()
  {
    return NLSAdministrator.getInstance().translate("nlsInvoiceDate");
  }

  @Override
  public String getNlsInvoiceNumber()
  {
    return NLSAdministrator.getInstance().translate("nlsInvoiceNo");
  }

  @Override
  public String getNlsOCCFee()
  {
    return NLSAdministrator.getInstance().translate("NLSOCCFee");
  }

  /**
   * Lazily reads the accounting settings node from the registry; stays null
   * if it cannot be read.
   */
  protected RegistryNode getSettings()
  {
    // Only a null cache triggers a read; a failed read logs a warning and leaves the field null,
    // so every later call tries the registry again.
    if(_settings == null)
    {
      try
      {
        _settings = Registry.getInstance().getNode("/CMS Settings/Accounting Settings");
      }
      catch(ComponentException e)
      {
        Logger.getLogger("SystemLog").log(Level.WARNING, "error reading Accounting Settings.", e);
      }
      catch(NullPointerException e)
      {
        Logger.getLogger("SystemLog").log(Level.WARNING, "error reading Accounting Settings ", e);
      }
    }
    return _settings;
  }

  @Override
  public String getSimplePaymentMethodId()
  {
    // A registry error gives null, the same result as an unreadable node.
    RegistryNode settings = getSettings();
    if(settings != null)
    {
      try
      {
        return settings.getEntry("SimplePaymentMethodId").getValue();
      }
      catch(ComponentException e)
      {
        return null;
      }
    }
    else
    {
      return null;
    }
  }

  /**
   * Returns true if net prices are used. The pricing type comes from the
   * user's business unit when multi currency is licensed, otherwise from
   * SystemConfiguration#getPricingType().
   * 
   * @return true if net prices are used.
   */
  @Override
  public boolean useNetPrices()
  {
    // The constant is the receiver of equals, so a null pricing type gives false instead of an
    // exception.
    return "N".equals(this.getPricingType());
  }

  private String getPricingType()
  {
    // The license is checked on every call, so a change in licensing takes effect without
    // resetting this object.
    if(isMultiCurrencyFeatureEnabled())
    {
      return this.getPricingTypeForUserBu();
    }
    return SystemConfiguration.getPricingType();
  }

  /**
   * Pricing type of the current user's business unit, falling back to the
   * default business unit.
   */
  private String getPricingTypeForUserBu() throws ComponentException
  {
    long currentBuId = CMSUser.getCMSUser().getCurrentBusinessUnitId();
    // When the user has no current business unit (null-marker id), the default business unit's id
    // is used, so the lookup below always gets a concrete id.
    if(NullConversion.isNull(currentBuId))
    {
      currentBuId = BusinessUnit.getDefaultBusinessUnit().getId();
    }
    return this.getPricingTypeForBusinessUnit(currentBuId);
  }

  private String getPricingTypeForBusinessUnit(long pBuId) throws ComponentException
  {
    BusinessUnit currentBu = BusinessUnit.getBusinessUnitById(pBuId);
    // String.valueOf turns the business unit's pricing type into the string that useNetPrices and
    // useGrossPrices compare with "N" and "G".
    return String.valueOf(currentBu.getPricingType());
  }

  @Override
  public int getBookingRequestValidFromDateRange()
  {
    RegistryNode settings = getSettings();
    if(settings != null)
    {
      try
      {
        // An existing node only gates the lookup; the entry itself is read by its full registry
        // path. A missing entry returns Integer.MIN_VALUE, while a registry error or a missing
        // node returns -1. Example: an entry of "30" gives 30.
        int range = Integer.MIN_VALUE;
        RegistryEntry entry = Registry.getInstance().getEntry("/CMS Settings/Accounting Settings/BookingRequest.ValidFromDate.Range");
        if(entry != null)
        {
          String value = entry.getValue();
          range = Integer.parseInt(value);
        }
        return range;
      }
      catch(ComponentException e)
      {
        Logger.getLogger("SystemLog").warning("Registry entry not found !!!,  BookingRequest.ValidFromDate.Range" + e);
        return -1;
      }
      catch(NullPointerException e)
      {
        Logger.getLogger("SystemLog").warning("Registry entry not found !!!,  BookingRequest.ValidFromDate.Range" + e);
        return -1;
      }
    }
    return -1;
  }

  @Override
  public String getDiscountGLCode()
  {
    RegistryNode settings = getSettings();
    // getEntry is called once to test and once to read; the test keeps getValue off a missing
    // entry and returns null instead.
    if(settings != null && settings.getEntry("DiscountGLCode") != null)
    {
      return settings.getEntry("DiscountGLCode").getValue();
    }
    else
    {
      return null;
    }
  }

  @Override
  public int getDiscountJobCostId()
  {
    RegistryNode settings = getSettings();
    if(settings != null && settings.getEntry("DiscountJobCostId") != null)
    {
      // An absent node or entry gives Integer.MIN_VALUE, the value this file's int getters use for
      // "not configured".
      return settings.getEntry("DiscountJobCostId").intValue();
    }
    else
    {
      return Integer.MIN_VALUE;
    }
  }

  @Override
  public String getGLCode()
  {
    RegistryNode settings = getSettings();
    if(settings != null && settings.getEntry("GLCode") != null)
    {
      return settings.getEntry("GLCode").getValue();
    }
    else
    {
      return null;
    }
  }

  @Override
  public int getJobCostId()
  {
    RegistryNode settings = getSettings();
    if(settings != null && settings.getEntry("JobCostId") != null)
    {
      return settings.getEntry("JobCostId").intValue();
    }
    else
    {
      return Integer.MIN_VALUE;
    }
  }

  @Override
  public String getMinimumCommitmentGLCode()
  {
    RegistryNode settings = getSettings();
    if(settings != null && settings.getEntry("MinimumCommitmentGLCode") != null)
    {
      return settings.getEntry("MinimumCommitmentGLCode").getValue();
    }
    else
    {
      return null;
    }
  }

  @Override
  public int getMinimumCommitmentJobCostId()
  {
    RegistryNode settings = getSettings();
    if(settings != null && settings.getEntry("MinimumCommitmentJobCostId") != null)
    {
      return settings.getEntry("MinimumCommitmentJobCostId").intValue();
    }
    else
    {
      return Integer.MIN_VALUE;
    }
  }

  @Override
  public boolean isDeleteAlreadyBilledOCCEnabled()
  {
    RegistryNode settings = getSettings();
    if(settings != null && settings.getEntry("DeleteAlreadyBilledOCC") != null)
    {
      // A missing node or entry counts as disabled.
      return settings.getEntry("DeleteAlreadyBilledOCC").booleanValue();
    }
    return false;
  }

  /**
   * Returns true if gross prices are used. The pricing type comes from the
   * user's business unit when multi currency is licensed, otherwise from
   * SystemConfiguration#getPricingType().
   * 
   * @return true if gross prices are used.
   */
  @Override
  public boolean useGrossPrices()
  {
    // Mirrors useNetPrices; any pricing type other than "N" or "G" makes both methods return
    // false.
    return "G".equals(this.getPricingType());
  }

  @Override
  public int getOCCdefaultResultSetSize()
  {
    RegistryNode settings = getSettings();
    if(settings != null && settings.getEntry("BookingRequestSearchDefaultResultSetSize") != null)
    {
      // Example: an entry of 100 sets the shared static to 100; if the entry is later removed, 100
      // is still returned, not 50, because the field is never reset.
      DEFAULT_OCC_RESULTSET_SIZE = settings.getEntry("BookingRequestSearchDefaultResultSetSize").intValue();
    }
    return DEFAULT_OCC_RESULTSET_SIZE;
  }

  /**
   * Convenience method to check the status of the license flag
   * LHS_BSCS_MULTI_CURRENCY. Returns true, if multi currency licence feature
   * is enabled.
   */
  protected boolean isMultiCurrencyFeatureEnabled()
  {
    // The license is looked up by the feature's name string.
    return LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_MULTI_CURRENCY.getName());
  }
}
