package com.welroro.cms.contract.domain;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;

/**
 * Table :AGGREGATION_BUNDLE
 */
public class AggregationBundle extends AbstractDomainObject
{
  // instance variables
  public int _aggregationBundleId = Integer.MIN_VALUE;
  /**
   * PAggregationBundle refers to these fields by name as strings, so renaming them breaks the
   * mapping even if the accessors stay. The id starts at Integer.MIN_VALUE and the strings start
   * empty.
   */
  public String _aggregationBundleShortDes = "";
  public String _aggregationBundleDes = "";

  /**
   * Returns the _aggregationBundleId.
   * 
   * @return _aggregationBundleId
   */
  public int getAggregationBundleId()
  {
    return _aggregationBundleId;
  }

  /**
   * Sets the _aggregationBundleId.
   * 
   * @param pAggregationBundleId
   *          The _aggregationBundleId to set.
   */
  public void setAggregationBundleId(int pAggregationBundleId)
  {
    this._aggregationBundleId = pAggregationBundleId;
  }

  /**
   * Returns the _aggregationBundleShortDes.
   * 
   * @return _aggregationBundleShortDes
   */
  public String getShortDes()
  {
    // Accessor names differ from the field names: getShortDes reads _aggregationBundleShortDes,
    // which is also the public key.
    return _aggregationBundleShortDes;
  }

  /**
   * Sets the _aggregationBundleShortDes.
   * 
   * @param pShortDes
   *          The _aggregationBundleShortDes to set.
   */
  public void setShortDes(String pShortDes)
  {
    this._aggregationBundleShortDes = pShortDes;
  }

  /**
   * Returns the _aggregationBundleDes.
   * 
   * @return _aggregationBundleDes
   */
  public String getDescription()
  {
    return _aggregationBundleDes;
  }

  /**
   * Sets the _aggregationBundleDes.
   * 
   * @param pDescription
   *          The _aggregationBundleDes to set.
   */
  public void setDescription(String pDescription)
  {
    this._aggregationBundleDes = pDescription;
  }

}
