package com.welroro.cma.product.dao;

import com.welroro.Product.bscs_core.SimpleProductTemplate;

/**
 * Interface to the data access object for the topology product. Provides access to the simple product template.
 * <p>
 */
public interface SimpleProductTemplateServiceDao
{

  /**
   * @pre None.
   * @param pId ID of the {@link SimpleProductTemplate} to be retrieved.
   * @return The {@link SimpleProductTemplate} corresponding to the {@code pId}.
   * @invariant None.
   */
  SimpleProductTemplate getSimpleProductTemplate(Long pId);
}
