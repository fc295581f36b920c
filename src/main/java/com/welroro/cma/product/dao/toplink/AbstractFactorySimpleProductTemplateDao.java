package com.welroro.cma.product.dao.toplink;

import com.welroro.Product.bscs_core.SimpleProductTemplate;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.cma.common.dao.GenericDao;
import com.welroro.cma.topology.dao.SimpleProductTemplateDAO;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Data access object for {@link SimpleProductTemplate}
 * <p>
 * 
 */
@Component (value = "simpleProductTemplateDao")
public class AbstractFactorySimpleProductTemplateDao implements SimpleProductTemplateDAO
{
  private GenericDao _genericDao;

  /**
   * Retrieves the {@link SimpleProductTemplate} corresponding to the {@code pId} template ID.
   * 
   * @pre None.
   * @param pId ID of the {@link SimpleProductTemplate} to be retrieved.
   * @return The {@link SimpleProductTemplate} corresponding to the {@code pId} template ID or {@code null} if {@code pId} is {@code null}.
   * @invariant None.
   */
  @Override
  public SimpleProductTemplate getSimpleProductTemplate(Long pId)
  {
    // A null id returns null before any lookup, so CMS.RC6704 is used only for non-null ids.
    if (pId == null)
    {
      return null;
    }

    return _genericDao.getAbstractDomainObjectIByID(SimpleProductTemplate.class, pId, "CMS.RC6704");
  }

  @Resource
  @Mandatory
  public void setGenericDao(GenericDao pGenericDao)
  {
    _genericDao = pGenericDao;
  }

}
