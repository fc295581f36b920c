/*
 * Reads one content product item by the id given in CE_ID. It returns that id with the item's name
 * and external key as top-level output fields. Building an instance registers it for
 * CONTENT_PRODUCT_ITEM_DETAIL.READ, version CMD_1_0.
 */
package com.welroro.Product.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Product.bscs_core.ContentProductItem;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

public class ContentProductItemDetailRead extends DomainService implements DomainServiceAdapter {
  public static final String WHAT_ID = "@(#) " + "lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/services/ContentProductItemDetailRead.java" + ", , " + "4.31.37" + ", " + "4.31.37" + " @@" + "4.31.37" + " " + "17-Jun-2021" + " \"";

  protected static volatile ContentProductItemDetailRead _instance;

  protected static final String COMMAND_NAME = "CONTENT_PRODUCT_ITEM_DETAIL.READ";

  public ContentProductItemDetailRead() {
    initialize();
  }

  @Override
  public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException {
    // CE_ID is read through getMandatoryLongValue rather than an optional read.
    long lCeId = getMandatoryLongValue("CE_ID", pInput);
    // If no item has this id, the lookup is given CMS.Product.ContentProductItemNotFound as its
    // not-found code.
    ContentProductItem lContentProductItem = getAbstractDomainObjectIByID(ContentProductItem.class, lCeId, "CMS.Product.ContentProductItemNotFound");
    // The output echoes the input id instead of reading the id back from the item.
    pOutput.setValue("CE_ID", lCeId);
    pOutput.setValue("NAME", lContentProductItem.getName());
    pOutput.setValue("CE_EXT_KEY", lContentProductItem.getExternalKey());
  }

  public void initialize() {
    registerCommandImplementation("CONTENT_PRODUCT_ITEM_DETAIL.READ", "CMD_1_0", this);
  }

  /**
   * The instance is created on the first call that finds none stored; otherwise the stored one is
   * returned.
   */
  public static ContentProductItemDetailRead getInstance() {
    if (_instance == null)
      _instance = new ContentProductItemDetailRead(); 
    return _instance;
  }
}
