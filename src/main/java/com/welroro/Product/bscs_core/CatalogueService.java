/*
 * Handles a catalogue service as a product element template that points to a content product. It
 * reports that provisioning and rating requests are always required. If the linked content product
 * is missing, it logs and throws ComponentException.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.ContentProductI;
import com.welroro.Product.bscs_core.external.ContentProductServiceI;
import com.welroro.Product.bscs_core.persistence.PCatalogueService;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class CatalogueService extends ProductElementTemplate
  implements ContentProductServiceI
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/CatalogueService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  /**
   * Starts as the shared INIT_REF_DATA_VALUE_HOLDER from the class hierarchy.
   */
  protected ValueHolderInterface _contentProduct = INIT_REF_DATA_VALUE_HOLDER;

  public static RelationalDescriptor descriptor()
    throws ComponentException
  {
    return lookupDescriptor(PCatalogueService.class);
  }

  public boolean isProvisioningRequiredI() {
    return true;
  }

  /**
   * Returns true for every technology; pTech is not read.
   */
  public boolean isRatingRequestRequiredI(TechnologyI pTech) {
    return true;
  }

  public ContentProductI getContentProductI() throws ComponentException
  {
    ContentProductI contentProduct = (ContentProductI)this._contentProduct.getValue();

    // No linked content product for this id is logged and turned into ComponentException rather
    // than returned as null.
    if (contentProduct == null)
    {
      this._log.warning("Database inconsistency detected! Cannot find an entry in database table CP_CATALOGUE for SNCODE " + getIDI() + " containing related content product data.");

      throw new ComponentException("FUNC_FRMWK_SRV.id0041");
    }
    return contentProduct;
  }
}
