/*
 * Keeps a contract's directory-listing choices as single-letter string codes and a lazily loaded
 * anonymization package handle. Boolean getters and setters translate between the codes and
 * booleans. Assigning a non-null anonymization handle is first checked against its current
 * released version and that version's template, and is refused with a ValidationException if
 * either check fails.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.persistence.PDirectorySettings;
import com.welroro.Product.bscs_core.AnonymizationPackageTemplate;
import com.welroro.Product.bscs_core.external.AnonymizationPackageHandleI;
import com.welroro.Product.bscs_core.external.AnonymizationPackageI;
import com.welroro.Product.bscs_core.external.AnonymizationPackageTemplateI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class DirectorySettings extends AbstractDomainObject {
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/DirectorySettings.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Empty by default, so the getter reports true until the setter stores "C".
   */
  protected String _directoryAddressOfResponsibleSelected = "";
  /**
   * Holds "X" when listed and an empty string otherwise; the PSTN field below follows the same
   * rule.
   */
  protected String _listedOnOperatorDirectory = "";
  protected ValueHolderInterface _anonymizationPackageHandle = new ValueHolder();
  protected String _listedOnPSTNDirectory = "";

    /**
     * Starts at Long.MIN_VALUE and is not assigned anywhere in this class;
     * isCallsAnonymizationEnabled reads it through NullConversion.isNull.
     */
    protected long _anonymPackageId = Long.MIN_VALUE;

    public static RelationalDescriptor descriptor() throws ComponentException{
        return lookupDescriptor(PDirectorySettings.class);
    }
  public DirectorySettings() {
  }

  public AnonymizationPackageHandleI getContractAnonymizationPackageHandle() {

    return (AnonymizationPackageHandleI)FWValueHolder.getValue(_anonymizationPackageHandle);
  }

  public boolean isCallsAnonymizationEnabled() {
    return !NullConversion.isNull(_anonymPackageId);
  }

  /**
   * Only the code "C" gives false, so both "B" and the initial empty string give true.
   */
  public boolean isDirectoryAddressOfResponsibleSelected() {
    return !"C".equals(_directoryAddressOfResponsibleSelected);
  }

  /**
   * Only an exact "X" counts as listed, so the initial empty string gives false.
   */
  public boolean isListedOnOperatorDirectory() {
    return "X".equals(_listedOnOperatorDirectory);
  }

  public boolean isListedOnPSTNDirectory() {
    return "X".equals(_listedOnPSTNDirectory);
  }

  /**
   * A null handle skips validation and clears the stored value. A non-null handle needs a current
   * released version whose template allows contracts, otherwise a ValidationException is thrown.
   */
  public void setContractAnonymizationPackageHandle(AnonymizationPackageHandleI pAnonymizationPackageHandle) throws ComponentException, ValidationException {
      if (pAnonymizationPackageHandle != null) {
          AnonymizationPackageI anonymPackage = pAnonymizationPackageHandle.getCurrentReleasedI();
          if (anonymPackage == null) {
              // There is no anonymization package version!
              throw new ValidationException("Contract.NoFoundAnonymPackageVersion");
          }
          AnonymizationPackageTemplateI anonymTemplate = anonymPackage.getAnonymizationPackageTemplateI();
          if (!anonymTemplate.isAllowedForContractI()) {
              // The cast supplies the template ID and public key that are placed in the error
              // message.
              AnonymizationPackageTemplate cAnonymTempl = (AnonymizationPackageTemplate)anonymTemplate;
              // Anonymization package not allowed for contract!
              throw new ValidationException("Contract.AnonymPackageIsNotAllowedForContract", new Object[]{Long.valueOf(cAnonymTempl.getIDI()),cAnonymTempl.getPublicKey()});
          }
      }
      // Reached only after every check has passed, so a rejected handle leaves the previous value
      // in place.
      FWValueHolder.setValue(_anonymizationPackageHandle, pAnonymizationPackageHandle, this);
  }

  /**
   * For example, true stores "B" and false stores "C".
   */
  public void setDirectoryAddressOfResponsibleSelected(boolean pValue) {
    if (pValue) {
      _directoryAddressOfResponsibleSelected = "B";
    }
    else {
      _directoryAddressOfResponsibleSelected = "C";
    }
  }

  public void setListedOnOperatorDirectory(boolean pValue) {
    if (pValue) {
      _listedOnOperatorDirectory = "X";
    }
    else {
      _listedOnOperatorDirectory = "";
    }
  }

  public void setListedOnPSTNDirectory(boolean pValue) {
    if (pValue) {
      _listedOnPSTNDirectory = "X";
    }
    else {
      _listedOnPSTNDirectory = "";
    }
  }
}
