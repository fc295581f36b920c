package com.welroro.cma.product.dao;

import com.welroro.Product.bscs_core.external.ServiceClassI;

/**
 * Interface to the data access object for the service classes.
 * <p>
 */
public interface ServiceClassDao
{

  /**
   * @pre None.
   * @param pServiceClassId ID of the service class.
   * @return The service class corresponding to the {@code pServiceClassId}.
   * @invariant None.
   */
  ServiceClassI getServiceClass(Long pServiceClassId);
}
