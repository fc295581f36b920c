/*
 * Returns every BOP purpose as a list under BOP_PURPOSES, with each entry carrying its id, long
 * description and short description. The input is not read, so no filter applies. Building an
 * instance registers it for BOP_PURPOSES.READ, version CMD_1_0, and getInstance builds it lazily.
 */
package com.welroro.Product.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Product.bscs_core.BOPPurpose;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;

public class BOPPurposesRead extends DomainService implements DomainServiceAdapter {
  public static final String WHAT_ID = "@(#) " + "lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/services/BOPPurposesRead.java" + ", , " + "4.31.37" + ", " + "4.31.37" + " @@" + "4.31.37" + " " + "17-Jun-2021" + " \"";

  protected static volatile BOPPurposesRead _instance;

  protected static final String COMMAND_NAME = "BOP_PURPOSES.READ";

  public BOPPurposesRead() {
    initialize();
  }

  @Override
  public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException {
    // All purposes are read unfiltered, so if none exist the output list is empty.
    List<BOPPurpose> bopPurposeList = AbstractFactory.readAllObjects(BOPPurpose.class);
    SVLObjectList bopPurposeSVLObjList = this.xfactory.createSVLObjectList();
    for (BOPPurpose bopPurpose : bopPurposeList) {
      bopPurposeSVLObjList.add(getSvlObject(bopPurpose));
    } 
    pOutput.setValue("BOP_PURPOSES", bopPurposeSVLObjList);
  }

  protected SVLObject getSvlObject(BOPPurpose bopPurpose) {
    SVLObject bopPurposeSVLObj = this.xfactory.createSVLObject(8);
    // The description keys here are LONG_DESC and SHORT_DESC, which differ from LONG_DES and
    // SH_DES in the package output.
    bopPurposeSVLObj.setValue("BOP_PURPOSE_ID", bopPurpose.getId());
    bopPurposeSVLObj.setValue("LONG_DESC", bopPurpose.getLongDescription());
    bopPurposeSVLObj.setValue("SHORT_DESC", bopPurpose.getShortDescription());
    return bopPurposeSVLObj;
  }

  public void initialize() {
    registerCommandImplementation("BOP_PURPOSES.READ", "CMD_1_0", this);
  }

  /**
   * The instance is created on the first call that finds none stored; otherwise the stored one is
   * returned.
   */
  public static BOPPurposesRead getInstance() {
    if (_instance == null)
      _instance = new BOPPurposesRead(); 
    return _instance;
  }
}
