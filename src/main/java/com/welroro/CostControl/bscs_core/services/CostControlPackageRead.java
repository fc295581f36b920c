package com.welroro.CostControl.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CostControl.bscs_core.CostControlPackageParameterRelationship;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.UsageData.bscs_core.external.UnitOfMeasureI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.Vector;

/**
 * The Class CostControlPackageRead.
 */
public class CostControlPackageRead extends DomainService implements DomainServiceAdapter {

  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/CostControlPackageRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"" ;

  /**
   * Cached instance that getInstance() returns; it is created on first request.
   */
  protected static volatile CostControlPackageRead _instance;

  /** The Constant COMMAND_NAME. */
  protected static final String COMMAND_NAME = "COST_CONTROL_PACKAGE.READ" ;

  /** The Constant CDF_CC_PACKAGE_ID. */
  protected static final String CDF_CC_PACKAGE_ID = "CC_PACKAGE_ID" ;

  /** The Constant CDF_CREDITABLE. */
  protected static final String CDF_CREDITABLE = "CREDITABLE" ;

  /** The Constant CDF_SELF_MONITORING. */
  protected static final String CDF_SELF_MONITORING = "SELF_MONITORING" ;

  /** The Constant CDF_CURRENCY_ID. */
  protected static final String CDF_CURRENCY_ID = "CURRENCY_ID" ;

  /** The Constant CDF_SCCODE. */
  protected static final String CDF_SCCODE = "SCCODE" ;

  /** The Constant CDF_SH_NAME. */
  protected static final String CDF_SH_NAME = "SH_NAME" ;

  /** The Constant CDF_NAME. */
  protected static final String CDF_NAME = "NAME" ;

  /** The Constant CDF_UMCODE. */
  protected static final String CDF_UMCODE = "UMCODE" ;

  /**
   * Set only when the package has a value display unit of measure, so callers must allow it to be
   * absent.
   */
  protected static final String CDF_DISPLAY_UMCODE = "DISPLAY_UMCODE";
  /** The Constant CDF_PARAMETER_LIST. */
  protected static final String CDF_PARAMETER_LIST = "PARAMETER_LIST" ;

  /** The Constant CDF_PRM_NO. */
  protected static final String CDF_PRM_NO = "PRM_NO" ;

  /** The Constant CDF_PRM_ID. */
  protected static final String CDF_PRM_ID = "PRM_ID" ;

  protected static final String CDF_CONTRACT_BALANCE="CONTRACT_BALANCE";

  protected static final String CDF_BALANCE_SUBTYPE="BALANCE_SUBTYPE";

  protected static final String CDF_CC_PACKAGE_TYPE="CC_PACKAGE_TYPE";

  protected static final String CDF_INDIVIDUAL_SUBSCRIPTION="INDIVIDUAL_SUBSCRIPTION";

  public static final String CMD_1_0 = "CMD_1_0";

  public static final String CMD_2_0 = "CMD_2_0";

  /**
   * Instantiates a new cost control package read.
   */
  public CostControlPackageRead()
  {
    super();
    // Construction itself registers this object as the command handler, so every new instance
    // registers again.
    initialize() ;
  }

  /**
   * Execute.
   *
   * @param pContext the context
   * @param pCommandName the command name
   * @param pServiceLayerVersion the service layer version
   * @param pInput the input
   * @param pOutput the output
   * @exception ComponentException the component exception
   * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext, String, String,
   *      com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
   */
  @Override
  @SuppressWarnings("unchecked")
  public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
      throws ComponentException
  {
    //get the package ID
    long lCcPackageId = getMandatoryLongValue( CDF_CC_PACKAGE_ID, pInput);

    //get the Package instance
    CostControlPackage lCCPackage = getAbstractDomainObjectIByID( CostControlPackage.class, lCcPackageId, "CMS.RC2018");

    //Retrieve attributes from the package...

    setSvlObject(pOutput, lCCPackage, pServiceLayerVersion);
  }

  /**
   * Optional attributes (UMCODE, DISPLAY_UMCODE, CURRENCY_ID) are left unset when the package has
   * no such reference. CC_PACKAGE_TYPE is added only for CMD_2_0.
   */
  protected void setSvlObject(SVLObject pOutput, CostControlPackage pCCPackage, String pServiceLayerVersion) {
    SVLObjectList lParameterListOut;
    //Retrieve attributes from the package...
    pOutput.setValue( CDF_CC_PACKAGE_ID , pCCPackage.getIDI());
    pOutput.setValue( CDF_NAME , pCCPackage.getNameI());
    pOutput.setValue( CDF_SH_NAME , pCCPackage.getShortNameI());
    pOutput.setValue( CDF_SCCODE , pCCPackage.getTechnologyId());
    UnitOfMeasureI lUoM = pCCPackage.getUnitOfMeasure();
    if ( lUoM != null) {
      pOutput.setValue( CDF_UMCODE , lUoM.getIDI());
    }

    // The same variable is reused for the display unit, so UMCODE must be written before this
    // reassignment.
    lUoM = pCCPackage.getValueDisplayUoMI();
    if ( lUoM != null) {
      pOutput.setValue( CDF_DISPLAY_UMCODE, lUoM.getIDI());
    }
    if (pCCPackage.getCurrencyI() != null) {
      pOutput.setValue( CDF_CURRENCY_ID , pCCPackage.getCurrencyI().getIDI());
    }
    pOutput.setValue( CDF_CREDITABLE , pCCPackage.isCreditableI());
    pOutput.setValue( CDF_CONTRACT_BALANCE,pCCPackage.isContractBalanceI());

    pOutput.setValue(CDF_SELF_MONITORING,pCCPackage.isSelfMonitoringBalance());
    pOutput.setValue(CDF_BALANCE_SUBTYPE,pCCPackage.getBalanceSubType());

    pOutput.setValue(CDF_INDIVIDUAL_SUBSCRIPTION,pCCPackage.isIndividualSubscriptionI());

    //populate the parameter list
    lParameterListOut = xfactory.createSVLObjectList();
    // PARAMETER_LIST is always set, so a package with no parameter relationships yields an empty
    // list rather than a missing attribute.
    pOutput.setValue( CDF_PARAMETER_LIST , lParameterListOut);
    Vector<CostControlPackageParameterRelationship> lVector = pCCPackage.getParameterRelationships();
    Iterator<CostControlPackageParameterRelationship> lIterator = lVector.iterator() ;
    while (lIterator.hasNext())
    {
      CostControlPackageParameterRelationship lCCPPR = lIterator.next() ;
      // Entries are added in the order the package's relationship Vector returns them.
      SVLObject lParameterListOutEntry = getSvlObject(lCCPPR);

      lParameterListOut.add( lParameterListOutEntry ) ;
    }

    // CMD_1_0 callers never receive the package type. This comparison requires a non-null version
    // string.
    if (pServiceLayerVersion.equals(CostControlPackageRead.CMD_2_0)) {
      pOutput.setValue(CostControlPackageRead.CDF_CC_PACKAGE_TYPE, pCCPackage
              .getAccountType().getAccountType());
    }
  }

  /**
   * Builds the parameter list entry for a package parameter relationship.
   *
   * @param pCCPPR the parameter relationship
   * @return the parameter list entry
   */
  protected SVLObject getSvlObject(CostControlPackageParameterRelationship pCCPPR) {
    SVLObject lParameterListOutEntry =  xfactory.createSVLObject() ;

    lParameterListOutEntry.setValue( CDF_PRM_NO , pCCPPR.getPrmNo()) ;
    lParameterListOutEntry.setValue( CDF_PRM_ID , pCCPPR.getParameterId()) ;
    // Each entry carries the SCCODE of its own parameter's technology, under the same key name as
    // the package-level SCCODE.
    lParameterListOutEntry.setValue( CDF_SCCODE,pCCPPR.getTechnology().getIDI());
    return lParameterListOutEntry;
  }

  /**
   * This method registers the command with CommandRegistry
   */
  public void initialize()
  {
    // Both versions share this handler. The only difference between them is the version check in
    // setSvlObject.
    registerCommandImplementation( COMMAND_NAME , CMD_1_0 , this) ;
    registerCommandImplementation( COMMAND_NAME , CMD_2_0 , this) ;
  }
  /**
   * Gets the single instance of CostControlPackageRead.
   *
   * @return single instance of CostControlPackageRead
   */
  public static synchronized CostControlPackageRead getInstance()
  {
    // Lazy creation. The first call constructs the instance and thereby registers its commands.
    if (_instance == null)
    {
      _instance = new CostControlPackageRead() ;
    }

    return _instance ;
  }

}
