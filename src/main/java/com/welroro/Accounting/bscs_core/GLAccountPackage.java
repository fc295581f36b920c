/*
 * Reference data record for a GL account package, mapped through PGLAccountPackage. Its
 * descriptive fields come back through plain getters. The current version is resolved from a value
 * holder each time getCurrentVersion is called.
 */
package com.welroro.Accounting.bscs_core;

import com.welroro.Accounting.bscs_core.persistence.PGLAccountPackage;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class GLAccountPackage extends AbstractDomainObject implements ReferenceDataObject
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/GLAccountPackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Long.MIN_VALUE marks an id that has not been loaded.
   */
  protected long _id = Long.MIN_VALUE;

  protected String _description = "";

  protected String _shortDescription = "";

  protected String _type = "";

  protected String _purpose = "";

  /**
   * Starts as the base class's shared INIT_REF_DATA_VALUE_HOLDER; getCurrentVersion casts whatever
   * the holder yields to GLAccountPackageVersion.
   */
  protected ValueHolderInterface _currentVersion = INIT_REF_DATA_VALUE_HOLDER;

  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return AbstractDomainObject.lookupDescriptor(PGLAccountPackage.class);
  }

  public GLAccountPackageVersion getCurrentVersion()
  {
    return (GLAccountPackageVersion)_currentVersion.getValue();
  }

  public String getDescription()
  {
    return this._description;
  }

  @Override
  public long getIDI()
  {
    return this._id;
  }

  public String getShortDescription()
  {
    return _shortDescription;
  }

  public String getType()
  {
    return _type;
  }

  public String getPurpose()
  {
    return _purpose;
  }
}
