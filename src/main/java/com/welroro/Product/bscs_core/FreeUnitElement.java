/*
 * Reference-data object for a free unit element whose definitions are kept in a lazily resolved
 * Vector. getValidElementDefinitionI scans the definitions in list order and returns the first one
 * that isValid accepts for the current server date, or null when the list is empty or none
 * qualifies. isValid checks a definition with a valid-to date against its own range. An open-ended
 * definition is instead bounded by the valid-from date of the definition passed beside it as
 * pNext.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.FreeUnitElementDefinitionI;
import com.welroro.Product.bscs_core.external.FreeUnitElementI;
import com.welroro.Product.bscs_core.persistence.PFreeUnitElement;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * <p>Description: FreeUnitElement
 * </p>
 */
public class FreeUnitElement extends AbstractDomainObject implements FreeUnitElementI, ReadOnlyObject, ReferenceDataObject {

  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/FreeUnitElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  protected long _id = Long.MIN_VALUE;
  protected long _freeUnitPackageTemplateID = Long.MIN_VALUE;
  protected long _versionCode = Long.MIN_VALUE;
  protected ValueHolderInterface _elementDefinitions = INIT_REF_DATA_VALUE_HOLDER;  // FreeUnitElementDefinitionI

/**
 * initializes the meta data of the FreeUnitElement domain object.
 */
public static RelationalDescriptor descriptor() throws ComponentException {
  return lookupDescriptor(PFreeUnitElement.class);
}

public Vector<FreeUnitElementDefinitionI> getElementDefinitionsI() throws ComponentException, ValidationException {
  return (Vector<FreeUnitElementDefinitionI>) FWValueHolder.getValue(_elementDefinitions);
}

/**
 * Reads the holder directly instead of through FWValueHolder, and getValidElementDefinitionI uses
 * this variant.
 */
public Vector<FreeUnitElementDefinitionI> getElementDefinitions() {
  return (Vector<FreeUnitElementDefinitionI>)_elementDefinitions.getValue();
}

public long getIDI() {
  return _id;
}

/**
 * Element 0 is tested with pNext set to null. Each later element i is tested with element i-1 as
 * pNext, and the scan stops at the first valid one. Example: with three definitions where only
 * index 2 passes, isValid runs for indexes 0, 1 and 2, and index 2 is returned.
 */
public FreeUnitElementDefinitionI getValidElementDefinitionI() throws ComponentException, ValidationException {
  Vector<FreeUnitElementDefinitionI> vDefList = getElementDefinitions();
  if(!vDefList.isEmpty()) {
    boolean vValid = false;
    int i = 0;
    // Pick first element of list
    FreeUnitElementDefinitionI vCurrent = vDefList.get(i);
    vValid = isValid(vCurrent, null);
      i++;
    int lSize = vDefList.size();
    // Determine whether the picked element is valid
    if(!vValid) {
      while(i < lSize && !vValid) {
        vCurrent = vDefList.get(i);
        FreeUnitElementDefinitionI vNext = vDefList.get(i-1);
        vValid = isValid(vCurrent, vNext);
        i++;
      }
      // If the picked element is valid => return
    }
    // vCurrent is the last element tested, so it is returned only when that test passed.
    if(vValid) return vCurrent;
  }
  // Return null if vDefList is empty or there is no valid element definitions !
  return null;
}

/**
 * Compares int dates with ServerTime's current date, bounds inclusive. A definition with a
 * valid-to date is valid when the current date lies within its from/to range. Without one, it
 * needs valid-from not after the current date and, when pNext is given, pNext's valid-from not
 * before it. Example: current date 100, pCurrent from 90 and open-ended, pNext from 95 gives
 * false, because 95 is less than 100.
 */
public boolean isValid(FreeUnitElementDefinitionI pCurrent, FreeUnitElementDefinitionI pNext) throws ComponentException, ValidationException {
  boolean vValid = false;
  int sysDate = ServerTime.getCurrentDateAsInt();
  // An open-ended definition is detected by converting its int valid-to date back to a timestamp
  // and comparing it with the timestamp null marker.
  if(CAASDateConverter.toTimestamp(pCurrent.getValidToI()) == NullConversion.TIMESTAMP_NULL_VALUE) {
    if(pNext == null) {
      if(pCurrent.getValidFromI() <= sysDate) vValid = true;
    }
    // Not the first element of the list ==> pNext exists !
    else {
      // The picked element is valid
      if(pCurrent.getValidFromI() <= sysDate && pNext.getValidFromI() >= sysDate) 
        vValid = true;
    }
  }
  // End of date exists => check date
  else
    if(pCurrent.getValidFromI() <= sysDate && pCurrent.getValidToI() >= sysDate) vValid = true;
  return vValid;
}
}
