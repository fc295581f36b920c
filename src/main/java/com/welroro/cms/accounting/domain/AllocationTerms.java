package com.welroro.cms.accounting.domain;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

/**
 * 
 * Entity class for allocation terms and conditions.
 * 
 *
 */

public class AllocationTerms extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject
{

  /**
   * WHAT ID
   */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/accounting/domain/AllocationTerms.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Read-only reference data with no setters: fields are filled only by the FIN_ALLOCATION_TERMS
   * mapping. Until then the key stays Long.MIN_VALUE.
   */
  private long _privateKey = Long.MIN_VALUE;
  /**
   * Strings start empty, not null.
   */
  private String _publicKey = "";
  private String _description = "";
  private String _name = "";

  /** {@inheritDoc} */
  @Override
  public long getIDI() throws ComponentException
  {
    // The id is ALLOC_TERMS_ID, the primary key of the mapping.
    return getPrivateKey();
  }

  /**
   * @return the private key
   */
  public long getPrivateKey()
  {
    return _privateKey;
  }

  /**
   * Get the public key.
   * 
   * @return the public/business unique Key.
   */
  @Override
  public String getPublicKey()
  {
    return _publicKey;
  }

  /**
   * @return the _description
   */
  public String getDescription()
  {
    return _description;
  }

  /**
   * @return the _name
   */
  public String getName()
  {
    return _name;
  }

}
