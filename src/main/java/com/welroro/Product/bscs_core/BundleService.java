/*
 * Handles a bundle service as a product element template linked to a content product. It always
 * reports that provisioning is required. If no content product is found for its id, it logs and
 * throws ComponentException. isExpired checks the content product's current version against server
 * time.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.ContentProductI;
import com.welroro.Product.bscs_core.external.ContentProductServiceI;
import com.welroro.Product.bscs_core.persistence.PBundleService;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.utilities.ServerTime;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class BundleService extends ProductElementTemplate
  implements ContentProductServiceI
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/BundleService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
  /**
   * Starts as the shared INIT_REF_DATA_VALUE_HOLDER defined higher in the class hierarchy.
   */
  protected ValueHolderInterface _contentProduct = INIT_REF_DATA_VALUE_HOLDER;

  public static RelationalDescriptor descriptor()
    throws ComponentException
  {
    return lookupDescriptor(PBundleService.class);
  }

  public boolean isProvisioningRequiredI() {
    return true;
  }

  public ContentProductI getContentProductI() throws ComponentException
  {
    ContentProductI contentProduct = (ContentProductI)this._contentProduct.getValue();

    // A null value means no content product is linked to this service id. This is logged with the
    // id and reported as ComponentException instead of returning null.
    if (contentProduct == null)
    {
      this._log.warning("Database inconsistency detected! Cannot find an entry in database table CP_CATALOGUE for SNCODE " + getIDI() + " containing related content product data.");

      throw new ComponentException("FUNC_FRMWK_SRV.id0041");
    }
    return contentProduct;
  }

  public boolean isExpired()
  {
    // Goes through getContentProductI, so a missing content product throws instead of counting as
    // expired or not expired.
    ContentProduct product = (ContentProduct)getContentProductI();
    ContentProductVersion currentProductVersion = product.getCurrentVersion();
    // Uses ServerTime rather than the local clock.
    return currentProductVersion.isExpired(ServerTime.getCurrentTime());
  }
}
