/*
 * Read-only reference-data record holding three values, exposed as market (_sccode), price group
 * (_prgcode) and rateplan (_tmcode). Its mapping metadata comes from the descriptor looked up for
 * PDefaultRateplan.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.DefaultRateplanI;
import com.welroro.Product.bscs_core.persistence.PDefaultRateplan;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * <p>Description: DefaultRateplan holds the default rateplan of a market and price group.</p>
 */
public class DefaultRateplan extends AbstractDomainObject implements DefaultRateplanI, ReferenceDataObject, ReadOnlyObject {

  public static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/DefaultRateplan.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  /**
   * The long fields start at Long.MIN_VALUE and the price group at an empty string, so a getter
   * returns those values until the record is populated.
   */
  protected long _sccode = Long.MIN_VALUE;
  protected String _prgcode = "";
  protected long _tmcode = Long.MIN_VALUE;

/**
 * default constructor
 */
public DefaultRateplan() {
}

public long getMarket() {
  return _sccode;
}

public String getPriceGroup() {
  return _prgcode;
}

public long getRateplan() {
  return _tmcode;
}

/**
 * initializes the meta data of the DefaultRateplan domain object.
 */
public static RelationalDescriptor descriptor() throws ComponentException {
  return lookupDescriptor(PDefaultRateplan.class);
}
}
