/*
 * Answers the FAMILY.READ command by loading one family by the id given in the input and copying
 * its id, name, description, deleted flag, default flag and family group id into the output. When
 * the caller asks for members and the family is not the default one, execute also builds a list
 * with one entry per active member. Each entry holds the customer id, code, business unit and
 * status, plus level, parent, bill-address names, postal fields and assignment completion status
 * when they have a value. Creating the object registers it for the command, and getInstance
 * creates that shared instance on its first call.
 */
package com.welroro.CostControl.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.OrgNodeStatus;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PostalAddressI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CostControl.bscs_core.Family;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class implements a service that reads family details.<br>
 *
 */
public class FamilyRead
    extends DomainService implements DomainServiceAdapter {

  public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/FamilyRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";


  /**
   * The return code that is sent back in case a Family with the specified ID
   * was not found. <br>
   */
  protected static final String RC_FAMILY_NOT_FOUND = "CMS.RC7100";

  /**
   * The service instance used to execute commands through this class.
   */
  protected static volatile FamilyRead _instance;

  /**
   * The name of the command.
   */
  protected static final String COMMAND_NAME = "FAMILY.READ";

  /**
   * The names of the command data fields in the input parameter for this
   * command.
   */
  protected static final String CDF_FAMILY_ID = "FAMILY_ID";

  
  protected static final String CDF_INCLUDE_MEMBERS = "INCLUDE_MEMBERS";

  /**
   * The names of the command data fields in the output parameter for this
   * command.
   */
  protected static final String CDF_NAME = "NAME";

  protected static final String CDF_DEFAULT = "DEFAULT";

  protected static final String CDF_DESCRIPTION = "DESCRIPTION";

  protected static final String CDF_DELETED = "DELETED";

  protected static final String CDF_FAMILY_GROUP_ID = "FAMILY_GROUP_ID";

  protected static final String CDF_LIST_OF_MEMBERS = "LIST_OF_MEMBERS";

  protected static final String CDF_CS_ID = "CS_ID";

  protected static final String CDF_CS_ID_HIGH = "CS_ID_HIGH";

  protected static final String CDF_CS_LEVEL_CODE = "CS_LEVEL_CODE";

  protected static final String CDF_CS_CODE = "CS_CODE";

  protected static final String CDF_CS_STATUS = "CS_STATUS";

  protected static final String CDF_BU_ID = "BU_ID";

  protected static final String CDF_ADR_LNAME = "ADR_LNAME";

  protected static final String CDF_ADR_NAME = "ADR_NAME";
  
  protected static final String CDF_ADR_FNAME = "ADR_FNAME";  
  
    protected static final String CDF_ADR_ZIP = "ADR_ZIP";  

    protected static final String CDF_ADR_CITY = "ADR_CITY";
    
     protected static final String CDF_ADR_STREET = "ADR_STREET";
     
      protected static final String CDF_ADR_STREETNO = "ADR_STREETNO";  
      
      protected static final String CDF_ASG_COMPL_STATUS = "ASG_COMPL_STATUS";
      

  public FamilyRead() {
    initialize();
  }


  @Override
  public void execute(ServiceContext pContext, String pCommandName,
      String pCommandVersion, SVLObject pInput, SVLObject pOutput)
      throws ComponentException {

    // The lookup below uses this id, and passes RC_FAMILY_NOT_FOUND as the return code for a
    // family that cannot be found.
    long lFamilyId = getMandatoryLongValue(CDF_FAMILY_ID, pInput);
    // retrieve existing family
    Family lFamily = getRefreshedAbstractDomainObjectIByID(
        Family.class, lFamilyId, RC_FAMILY_NOT_FOUND);
    // fill output

    pOutput.setValue(CDF_FAMILY_ID, lFamily.getId());
    pOutput.setValue(CDF_NAME, lFamily.getName());
    pOutput.setValue(CDF_DESCRIPTION, lFamily.getDescription());
    pOutput.setValue(CDF_DELETED, lFamily.getIsDeleted());
    // Kept in a local because the flag is both written to the output and used below to decide
    // whether members are listed.
    boolean lDefaultFamily = lFamily.isDefaultFamily();
    pOutput.setValue(CDF_DEFAULT, lDefaultFamily );
    // The group is dereferenced without a check, so a family read here must have a family group.
    pOutput.setValue(CDF_FAMILY_GROUP_ID, lFamily.getFamilyGroup().getId());
    
    // members are listed only on request and never for the default family
    if (pInput.getBooleanValue(CDF_INCLUDE_MEMBERS ) && !lDefaultFamily)
    {
      Vector lCurrMembersVec = lFamily.getAllActiveMembers();
      Iterator lCurrMembersEnum = lCurrMembersVec.iterator();
      SVLObject lMemberEntryOut;
      OrgNode lMember;
      // The list is put on the output before the loop, so LIST_OF_MEMBERS is present, and empty,
      // even when the family has no active members.
      SVLObjectList lListOfMembersOut = xfactory.createSVLObjectList();
      pOutput.setValue(CDF_LIST_OF_MEMBERS, lListOfMembersOut);


      while (lCurrMembersEnum.hasNext())
      {
        // The member collection is a raw Vector, so each element is cast to OrgNode.
        lMember = (OrgNode) lCurrMembersEnum.next();
        lMemberEntryOut = xfactory.createSVLObject();
        lListOfMembersOut.add(lMemberEntryOut);
        lMemberEntryOut.setValue(CDF_CS_ID, lMember.getIDI());
        lMemberEntryOut.setValue(CDF_CS_CODE, lMember.getCustCodeI());
        lMemberEntryOut.setValue(CDF_BU_ID, lMember.getBusinessUnitId());

        // The status is cast to OrgNodeStatusI, and its state is turned into a single character by
        // OrgNodeStatus.stateToChar for CS_STATUS.
        OrgNodeStatusI l_status = (OrgNodeStatusI)lMember.getStatusI();

        lMemberEntryOut.setValue(CDF_CS_STATUS, OrgNodeStatus.stateToChar(l_status.getStateI()));


       // Long.MIN_VALUE means the member has no level, and CS_LEVEL_CODE is then left out;
       // otherwise the level is sent as its decimal text, so level 3 becomes "3".
       if (lMember.getLevelI() != Long.MIN_VALUE)
       {
         lMemberEntryOut.setValue(CDF_CS_LEVEL_CODE, String.valueOf(lMember.getLevelI() ));
       }
       // CS_ID_HIGH is only written when NullConversion reports a parent id; otherwise the field
       // is absent from the entry.
       if (! NullConversion.isNull(lMember.getParentId()))
       {
         lMemberEntryOut.setValue(CDF_CS_ID_HIGH, lMember.getParentId() );
       }
        // Names and the postal address come from the party in the bill-address role. Each field
        // below is written only when NullConversion.isNull reports a value, so missing values are
        // left out of the entry rather than sent empty.
        PartyI lParty = lMember.getPartyI(AddressRoleI.BillAddressRole);
       if (! NullConversion.isNull(lParty.getNameI()))
       {
         lMemberEntryOut.setValue(CDF_ADR_NAME, lParty.getNameI() );
       }
       if (! NullConversion.isNull(lParty.getFirstNameI()))
       {
         lMemberEntryOut.setValue(CDF_ADR_FNAME, lParty.getFirstNameI() );
       }

       if (! NullConversion.isNull(lParty.getLastNameI()))
       {
         lMemberEntryOut.setValue(CDF_ADR_LNAME, lParty.getLastNameI() );
       }

       // The postal address belongs to the same bill-address party, and its city, ZIP, street and
       // street number follow the same rule of omitting missing values.
       PostalAddressI lPostalAddress = lParty.getPostalAddressI();

       if (! NullConversion.isNull(lPostalAddress.getCityI()))
       {
         lMemberEntryOut.setValue(CDF_ADR_CITY, lPostalAddress.getCityI() );
       }
       if (! NullConversion.isNull(lPostalAddress.getZIPI()))
       {
         lMemberEntryOut.setValue(CDF_ADR_ZIP, lPostalAddress.getZIPI() );
  }
       if (! NullConversion.isNull(lPostalAddress.getStreetI()))
       {
         lMemberEntryOut.setValue(CDF_ADR_STREET, lPostalAddress.getStreetI() );
  }
       if (! NullConversion.isNull(lPostalAddress.getStreetNoI()))
       {
         lMemberEntryOut.setValue(CDF_ADR_STREETNO, lPostalAddress.getStreetNoI() );
  }       

         // The completion status comes from the member's current family assignment and follows the
         // same rule of omitting missing values.
         if (! NullConversion.isNull(lMember.getCurrentFamilyAssignment().getCompletionStatus()))
         {
           lMemberEntryOut.setValue(CDF_ASG_COMPL_STATUS, lMember.getCurrentFamilyAssignment().getCompletionStatus() );
  }
      } // while lCurrMembersVec
    }


  }


  /**
   * This method is used by the constructor in order to initiate the instance.
   */
  public void initialize() {
    // Pairs this instance with command FAMILY.READ and version CMD_2_0, so that execute handles
    // requests for that command and version.
    registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
  }


  /**
   * Return the singleton instance of this class. Use this method to access the
   * instance of the class in order to execute requests via this Service
   * instance.
   * 
   * @return FamilyRead The singleton instance of this command.
   */
  public static FamilyRead getInstance() {

    // The instance is created lazily on the first call, and creating it also registers the
    // command; every later call returns the same object.
    if (_instance == null) {
      _instance = new FamilyRead();
    }

    return _instance;
  }

}
