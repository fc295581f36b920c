package com.welroro.cma.product.dao;

import com.welroro.UsageData.bscs_core.UnitOfMeasure;

/**
 * This interface classes are responsible for the Unit Of Measure Dao.
 * <p>
 * Package: com.welroro.cma.product.dao
 * 
 * 
 */
public interface UnitOfMeasureDao
{

  /**
   * @pre None
   * @param pUoMId id of the unit of measurement.
   * @return {@link UnitOfMeasure} related to the given unit of measure id.
   * @invariant None.
   */
  UnitOfMeasure getUnitOfMeasure(Long pUoMId);

  /**
   * @pre None
   * @param pUoMCode code of the unit of measurement.
   * @return {@link UnitOfMeasure} related to the given unit of measure code.
   * @invariant None.
   */
  UnitOfMeasure getUnitOfMeasure(String pUoMCode);

}
