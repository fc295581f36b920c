package com.welroro.CostControl.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CostControl.bscs_core.CostControlAdministrator;
import com.welroro.CostControl.bscs_core.Family;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

/**
 * The Class FamiliesMerge.
 */
public class FamiliesMerge extends DomainService implements DomainServiceAdapter {

  public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/FamiliesMerge.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"" ;

  /** The Constant RC_FAMILY_NOT_FOUND. */
  protected static final String RC_FAMILY_NOT_FOUND = "RC7100" ;

  /** The single instance. */
  protected static volatile FamiliesMerge _instance;

  /** The Constant COMMAND_NAME. */
  protected static final String COMMAND_NAME = "FAMILIES.MERGE";

  /** The Constant SOURCE_FAMILY_ID. */
  protected static final String CDF_SOURCE_FAMILY_ID = "SOURCE_FAMILY_ID";

  /** The Constant CDF_TARGET_FAMILY_ID. */
  protected static final String CDF_TARGET_FAMILY_ID = "TARGET_FAMILY_ID";

  /**
   * Instantiates a new families merge.
   */
  public FamiliesMerge()
  {
    super();
    initialize();
  }

  /**
   * Execute.
   *
   * @param pContext the context
   * @param pCommandName the command name
   * @param pCommandVersion the command version
   * @param pInput the input
   * @param pOutput the output
   * @exception CommandVersionNotSupportedException the command version not supported exception
   * @exception ComponentException the component exception
   */
  @Override
  public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput)
      throws CommandVersionNotSupportedException, com.welroro.ccb.func.ect.ComponentException
  {
    //retrieve the attributes from the SVLObject
    long lSourceFamilyId = getMandatoryLongValue( CDF_SOURCE_FAMILY_ID, pInput ) ;
    // The source family is resolved before the target id is even read. A missing source fails
    // first, and neither the source nor the target id is reported.
    Family lSourceFamily = getAbstractDomainObjectIByID( Family.class , lSourceFamilyId, RC_FAMILY_NOT_FOUND ) ;
    long lTargetFamilyId = getMandatoryLongValue( CDF_TARGET_FAMILY_ID, pInput ) ;
    // Both lookups use the same not-found code, so the caller cannot tell from the code which
    // family was missing. Equal source and target ids are not rejected here.
    Family lTargetFamily = getAbstractDomainObjectIByID( Family.class , lTargetFamilyId, RC_FAMILY_NOT_FOUND ) ;
    CostControlAdministrator CCAdmin = CostControlAdministrator.getInstance();
    // The argument order (source, target) is passed through unchanged, so swapping the inputs
    // swaps the merge direction.
    CCAdmin.mergeFamilies(lSourceFamily,lTargetFamily);
  }

  public void initialize()
  {
    // Only CMD_1_0 is registered for this command.
    registerCommandImplementation( COMMAND_NAME , "CMD_1_0", this );
  }

  /**
   * Gets the single instance of FamiliesMerge.
   *
   * @return single instance of FamiliesMerge
   */
  public static FamiliesMerge getInstance()
  {
    // Lazy creation. The first call constructs the instance and thereby registers the command.
    if (_instance == null)
    {
      _instance = new FamiliesMerge() ;
    }
    return _instance;
  }
}
