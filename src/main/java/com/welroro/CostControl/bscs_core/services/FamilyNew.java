/*
 * Handles FAMILY.NEW. It creates a Family from the input name and description, attaches it to a
 * family group and writes the new family's fields back. The group is the one named by
 * FAMILY_GROUP_ID, whose party type must then agree with a given PARTY_TYPE. When no group id is
 * given, it is the group that CostControlAdministrator proposes for the party type.
 */
package com.welroro.CostControl.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.PartyType;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CostControl.bscs_core.CostControlAdministrator;
import com.welroro.CostControl.bscs_core.Family;
import com.welroro.CostControl.bscs_core.FamilyGroup;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

public class FamilyNew extends DomainService implements DomainServiceAdapter {

    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/FamilyNew.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
    protected static final String RC_FAMILY_NOT_FOUND = "RC7100";

    protected static volatile FamilyNew _instance = null;

    protected static final String COMMAND_NAME = "FAMILY.NEW";

    protected static final String CDF_FAMILY_ID = "FAMILY_ID";

    protected static final String CDF_NAME = "NAME";

    protected static final String CDF_DESCRIPTION = "DESCRIPTION";

    protected static final String CDF_DELETED = "DELETED";

    protected static final String CDF_FAMILY_GROUP_ID = "FAMILY_GROUP_ID";

    protected static final String CDF_PARTY_TYPE = "PARTY_TYPE";

    /**
     * Constructor for FamilyNew. This constructor is intended to create one instance of FamilyNew.
     * 
     */
    public FamilyNew() {
        super();
        initialize();
    }

    /*
     * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext,
     * java.lang.String, java.lang.String, com.welroro.ccb.common.soi.SVLObject,
     * com.welroro.ccb.common.soi.SVLObject)
     */
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion,
            SVLObject pInput, SVLObject pOutput)
                    throws CommandVersionNotSupportedException,
                    ComponentException {
        String lName = getMandatoryStringValue(CDF_NAME, pInput);

        // A name that is present but holds the SVL null value is rejected as well, with CMS.RC2000
        // naming the NAME field.
        if (SVLNullConversion.isNull(lName)) {
            throw new ComponentException("CMS.RC2000", new Object[] {CDF_NAME});
        }

        String lDescription = pInput.getStringValue(CDF_DESCRIPTION);
        // A missing description is stored as an empty string instead of null.
        if (lDescription == null) {
            lDescription = "";
        }

        Family lFamily = (Family) AbstractFactory.createObject(Family.class);
        lFamily.setName(lName);
        lFamily.setDescription(lDescription);

        // check the family group
        long partyTypeId = Long.MIN_VALUE;
        long familyGroupId = pInput.getLongValue(CDF_FAMILY_GROUP_ID);
        String partyType = pInput.getStringValue(CDF_PARTY_TYPE);
        if (!NullConversion.isNull(partyType)) {
            // Only C and B are accepted here. Unlike the search command, O is refused with the
            // invalid indicator error.
            if (!partyType.equals("C")
                    && !partyType.equals("B")) {
                throw new ComponentException("CMS.CostControl.InvalidPartyTypeIndicator");
            }
            partyTypeId = PartyType.getIdForIndicator(partyType);
        }


        FamilyGroup familyGroup = null;
        // Without a group id, the administrator chooses the group from the party type id.
        if (NullConversion.isNull(familyGroupId)) {
            familyGroup = CostControlAdministrator.getInstance()
                    .getProposedFamilyGroup(partyTypeId);
        } else {
            familyGroup = getAbstractDomainObjectIByID(FamilyGroup.class,
                    familyGroupId, "CMS.CostControl.FamilyGroupDoesNotExist");
            // The party type check runs only when both the request and the stored group carry a
            // party type. Example: PARTY_TYPE=B against a group whose party type id is the one for
            // C throws WrongPartyTypeForFamilyGroup with the group id. A group without a party
            // type accepts either indicator.
            if (!NullConversion.isNull(partyType)) {

                long familyGroupPartyTypeId = familyGroup.getPartyTypeId();
                if (!NullConversion.isNull(familyGroupPartyTypeId)) {
                    if (partyTypeId != familyGroupPartyTypeId) {
                        throw new ComponentException("CMS.CostControl.WrongPartyTypeForFamilyGroup",
                                new Object[] {Long.valueOf(familyGroupId)});
                    }
                }
            }
        }
        lFamily.setFamilyGroup(familyGroup);


        // output the data of the definition
        pOutput.setValue(CDF_FAMILY_GROUP_ID, lFamily.getFamilyGroup().getId());
        pOutput.setValue(CDF_FAMILY_ID, lFamily.getId());
        pOutput.setValue(CDF_NAME, lFamily.getName());
        pOutput.setValue(CDF_DESCRIPTION, lFamily.getDescription());
        pOutput.setValue(CDF_DELETED, lFamily.getIsDeleted());
    } // execute

    /**
     * -- Call this method in the constructor of the command implementation class. It registers the
     * command with its name and its version number
     */
    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
    }


    /**
     * accessor method
     * @return the instance of FamilyNew
     * 
     */
    public static FamilyNew getInstance() {
        // Lazily creates the shared instance; construction registers command version CMD_2_0.
        if (_instance == null) {
            _instance = new FamilyNew();

        }
        return _instance;
    }

}
