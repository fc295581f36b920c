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
 * This class implements a service that updates the name, description and
 * deleted flag of a family.<br>
 *
 */
public class FamilyWrite
    extends DomainService implements DomainServiceAdapter {

  /**
   * The identifier for the stored version of this file.
   */
  public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/FamilyWrite.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";


  /**
   * The return code that is sent back in case a Family with the specified ID
   * was not found. <br>
   */
  protected static final String RC_FAMILY_NOT_FOUND = "RC7100";

  /**
   * The service instance used to execute commands through this class.
   */
  protected static volatile FamilyWrite _instance;

  /**
   * The name of the command.
   */
  protected static final String COMMAND_NAME = "FAMILY.WRITE";

  /**
   * The names of the command data fields in the input parameter for this
   * command.
   */
  protected static final String CDF_FAMILY_ID = "FAMILY_ID";

  protected static final String CDF_NAME = "NAME";

  protected static final String CDF_DESCRIPTION = "DESCRIPTION";


  protected static final String CDF_DELETED = "DELETED";

  /**
   * Name prefix given to a family when it is deleted.
   */
  protected static final String DELETE_FAMILY = "DelFam";
  public FamilyWrite() {

    initialize();
  }


  /**
   * Changes are applied to a clone of the family looked up by the mandatory FAMILY_ID. Attributes
   * absent from the input leave the family unchanged.
   */
  @Override
  public void execute(ServiceContext pContext, String pCommandName,
  String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException
  {

    long lFamilyId = getMandatoryLongValue(CDF_FAMILY_ID, pInput);
    // retrieve existing family
    Family lFamilyClone = getClonedAbstractDomainObjectIByID(
        Family.class, lFamilyId, RC_FAMILY_NOT_FOUND);


    // A NAME sent as null is stored as an empty string rather than null.
    if (pInput.isAttributeSet(CDF_NAME)) {
      String lName = pInput.getStringValue(CDF_NAME);
      if (lName == null)
      {
        lName = "";
      }
      lFamilyClone.setName(lName);
    }
    // DESCRIPTION gets the same null handling as NAME.
    if (pInput.isAttributeSet(CDF_DESCRIPTION)) {
      String lDescription = pInput.getStringValue(CDF_DESCRIPTION);
      if (lDescription == null)
        lDescription = "";
      lFamilyClone.setDescription(lDescription);
    }

    // DELETED false has no effect. Only true acts, so this command never clears the deleted state.
    if (pInput.isAttributeSet(CDF_DELETED)) {
      boolean isDeleted = pInput.getBooleanValue(CDF_DELETED);
      if (isDeleted) {


        // a deleted family is renamed to the prefix followed by its id
        CostControlAdministrator CCAdmin = CostControlAdministrator.getInstance();
        // For id 42 the name becomes "DelFam42". This replaces any NAME given in the same call.
        String name = DELETE_FAMILY;
        name += String.valueOf(lFamilyClone.getId());
        lFamilyClone.setName(name);
        // The rename comes before deleteFamily, so the family is handed over already carrying the
        // new name.
        CCAdmin.deleteFamily(lFamilyClone);
      }

    }
  }


  /**
   * This method is used by the constructor in order to initiate the instance.
   */
  public void initialize() {

    // Registers this object as the CMD_1_0 implementation of FAMILY.WRITE.
    registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
  }


  /**
   * Return the singleton instance of this class. Use this method to access the
   * instance of the class in order to execute requests via this Service
   * instance.
   * 
   * @return FamilyWrite The singleton instance of this command.
   */
  public static FamilyWrite getInstance() {

    if (_instance == null) {
      synchronized (FamilyWrite.class) {
        if (_instance == null) {
          _instance = new FamilyWrite();
        }
      }
    }

    return _instance;
  }

}
