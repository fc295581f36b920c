package com.welroro.cma.product.dao.toplink;

import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.external.CompositeProductTemplateType;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.IAbstractFactory;
import com.welroro.cma.common.dao.GenericDao;
import com.welroro.cma.common.domain.WarningCode;
import com.welroro.cma.common.manager.WarningManager;
import com.welroro.cma.product.dao.CompositeProductHandleDao;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Component;

@Component (value = "compositeProductHandleDao")
public class AbstractFactoryCompositeProductHandleDao implements CompositeProductHandleDao
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/product/dao/toplink/AbstractFactoryCompositeProductHandleDao.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  // This shares the "SystemLog" logger with every other class that requests that name.
  protected static final Logger _logger = Logger.getLogger("SystemLog");

  private GenericDao _genericDao;

  private IAbstractFactory _abstractFactory;

  private WarningManager _warningManager;

  @Resource
  @Mandatory
  public void setAbstractFactory(IAbstractFactory pAbstractFactory)
  {
    _abstractFactory = pAbstractFactory;
  }

  // This is injected by Spring.
  @Resource
  @Mandatory
  public void setWarningManager(WarningManager pWarningManager)
  {
    _warningManager = pWarningManager;
  }

  /**
   * Cache for faster access to data. key: service class external key, value: product templates
   */
  protected static final ConcurrentHashMap<Integer, CompositeProductHandle> _serviceClassToRateplanMap =
      new ConcurrentHashMap<Integer, CompositeProductHandle>();

  /**
   * Cache for faster access to data. key: service class private id, value: product templates
   */
  protected static final ConcurrentHashMap<Integer, CompositeProductHandle> _privateServiceClassIdToRateplanMap =
      new ConcurrentHashMap<Integer, CompositeProductHandle>();

  /**
   * Protected constructor
   */
  protected AbstractFactoryCompositeProductHandleDao()
  {

  }

  /**
   * Retrieves the {@link CompositeProductHandle} corresponding to the {@code pServiceClassId} service class external key.
   * 
   * @param pServiceClassId external key of the service class.
   * @return The {@link CompositeProductHandle} corresponding to the {@code pServiceClassId} service class external key or {@code null} if no rate plan
   *         could be found.
   */
  @Override
  public CompositeProductHandle findCompositeProductHandleByServiceClassId(Integer pServiceClassId)
  {
    // The lookup goes to the cache first. A null pServiceClassId throws NullPointerException
    // because ConcurrentHashMap rejects null keys.
    CompositeProductHandle lCompositeProductHandle = _serviceClassToRateplanMap.get(pServiceClassId);

    // Misses are never cached, so an unknown service class queries again and raises a new warning
    // on every call.
    if (lCompositeProductHandle == null)
    {
      final ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
      // The query matches the mapped attribute path _serviceClass._externalKey, which is the
      // service class external key and not its private id.
      final Expression lExpression = lExpressionBuilder.get("_serviceClass").get("_externalKey").equal(pServiceClassId.intValue());
      lCompositeProductHandle = (CompositeProductHandle) _abstractFactory.readQueryObject(CompositeProductHandle.class, lExpression);
      if (lCompositeProductHandle == null)
      {
        _logger.warning("No compositeProductHandle found for service class EXTERNAL_KEY=" + pServiceClassId + ". Please check you setup. ");
        // The warning keeps processing going, and the caller still receives null.
        _warningManager.createWarning("RatePlanAssignedToInvalidServiceClass", String.valueOf(pServiceClassId), "", "", "", "", WarningCode.ProductMappingInconsistencies.MSC
            .name());
      }
      else
      {
        // If two threads miss at the same time, both query, and the later put replaces the earlier
        // one. Entries are never removed in this class.
        _serviceClassToRateplanMap.put(pServiceClassId, lCompositeProductHandle);
      }
    }
    return lCompositeProductHandle;
  }

  /**
   * Retrieves the {@link CompositeProductHandle} corresponding to the {@code pServiceClassId} private service class ID.
   * 
   * @param pServiceClassId ID of the service class.
   * @return The {@link CompositeProductHandle} corresponding to the {@code pServiceClassId} private service class ID or {@code null} if no rate plan could be
   *         found.
   */
  @Override
  public CompositeProductHandle findCompositeProductHandleByPrivateServiceClassId(Integer pServiceClassId)
  {
    // This is a separate static cache keyed by private id. The same Integer can mean different
    // service classes here and in the external-key cache.
    CompositeProductHandle lCompositeProductHandle = _privateServiceClassIdToRateplanMap.get(pServiceClassId);

    if (lCompositeProductHandle == null)
    {
      final ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
      // The query uses the raw SERVICE_CLASS_ID column of the handle table rather than an
      // attribute path.
      final Expression lExpression = lExpressionBuilder.getField("SERVICE_CLASS_ID").equal(pServiceClassId.intValue());
      lCompositeProductHandle = (CompositeProductHandle) _abstractFactory.readQueryObject(CompositeProductHandle.class, lExpression);
      if (lCompositeProductHandle == null)
      {
        _logger.warning("No compositeProductHandle found for service class SERVICE_CLASS_ID=" + pServiceClassId + ". Please check you setup. ");
        _warningManager.createWarning("RatePlanAssignedToInvalidServiceClass", String.valueOf(pServiceClassId), "", "", "", "", WarningCode.ProductMappingInconsistencies.MSC
            .name());
      }
      else
      {
        _privateServiceClassIdToRateplanMap.put(pServiceClassId, lCompositeProductHandle);
      }
    }
    return lCompositeProductHandle;
  }

  /**
   * @pre None.
   * @param pType composite product template type.
   * @return The compositeProductHandle corresponding to the type {@code pType}.
   * @invariant None.
   */
  @Override
  public List<CompositeProductHandle> findCompositeProductHandleByType(CompositeProductTemplateType pType)
  {
    final ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
    // This query is not cached, and a null pType throws NullPointerException.
    final Expression lExpression = lExpressionBuilder.getField("SPECIAL_USAGE_IND").equal(pType.getValue());
    return _abstractFactory.readQueryObjects(CompositeProductHandle.class, lExpression);
  }

  @Override
  public CompositeProductHandle findCompositeProductHandleByPublicKey(String pPublicKey)
  {
    // This uses the same error key, CMS.RC6705, as the lookup by id.
    return _genericDao.getAbstractDomainObjectIByPublicKey(CompositeProductHandle.class, pPublicKey, "CMS.RC6705");
  }

  @Override
  public CompositeProductHandle findGenericCompositeProductHandle()
  {
    ExpressionBuilder builder = new ExpressionBuilder();
    Expression isGeneric = builder.getField("SPECIAL_USAGE_IND").equal(CompositeProductTemplateType.GENERIC.getValue());

    // This query is not cached, and readQueryObject returns a single handle even if several rows
    // match.
    return (CompositeProductHandle) _abstractFactory.readQueryObject(CompositeProductHandle.class, isGeneric);
  }

  @Override
  public CompositeProductHandle getCompositeProductHandle(Long pId) throws ComponentException
  {
    return _genericDao.getAbstractDomainObjectIByID(CompositeProductHandle.class, pId, "CMS.RC6705");
  }

  @Resource
  @Mandatory
  public void setGenericDao(GenericDao pGenericDao)
  {
    _genericDao = pGenericDao;
  }
}
