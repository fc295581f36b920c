package com.welroro.cma.product.dao;

import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.external.CompositeProductTemplateType;

import java.util.List;

/**
 * Interface to the data access object for the topology product.
 * <p>
 */
public interface CompositeProductHandleDao
{

  /**
   * @pre None.
   * @param pServiceClassId service class external key.
   * @return The compositeProductHandle corresponding to the service class external key {@code pServiceClassId}.
   * @invariant None.
   */
  CompositeProductHandle findCompositeProductHandleByServiceClassId(Integer pServiceClassId);

  /**
   * @pre None.
   * @param pServiceClassId service class id.
   * @return the compositeProductHandle corresponding to service class {@code pServiceClassId}
   * @invariant None.
   */
  CompositeProductHandle findCompositeProductHandleByPrivateServiceClassId(Integer pServiceClassId);

  /**
   * @pre None.
   * @param pPublicKey public key of composite product handle
   * @return The compositeProductHandle corresponding to the public key {@code pPublicKey}.
   * @invariant None.
   */
  CompositeProductHandle findCompositeProductHandleByPublicKey(String pPublicKey);

  /**
   * @pre None
   * @return the generic composite product handle
   * @invariant None
   */
  CompositeProductHandle findGenericCompositeProductHandle();

  /**
   * @pre None.
   * @param pType type of composite product handle
   * @return The compositeProductHandle corresponding to the type {@code pType}.
   * @invariant None.
   */
  List<CompositeProductHandle> findCompositeProductHandleByType(CompositeProductTemplateType pType);

  /**
   * @pre None.
   * @param pId id of composite product handle.
   * @return The compositeProductHandle corresponding to the id {@code pId}.
   * @invariant None.
   */
  CompositeProductHandle getCompositeProductHandle(Long pId);

}
