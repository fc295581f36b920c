/*
 * Handles FAMILY_GROUP.READ. It reads every FamilyGroup through AbstractFactory and returns one
 * SVL object per group in FAMILY_GROUP_LIST; no input field is read. getSvlObject does the
 * conversion for each group, including a domain lookup that turns the stored party type id into
 * its short name.
 */
package com.welroro.CostControl.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.PartyType;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CostControl.bscs_core.FamilyGroup;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Iterator;
import java.util.Vector;

public class FamilyGroupRead extends DomainService implements DomainServiceAdapter {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/FamilyGroupRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    protected static volatile FamilyGroupRead _instance = null;

    protected static final String COMMAND_NAME = "FAMILY_GROUP.READ";

    protected static final String CDF_FAMILY_GROUP_ID = "FAMILY_GROUP_ID";

    protected static final String CDF_NAME = "NAME";

    protected static final String CDF_DEFAULT_FAMILY_ID = "DEFAULT_FAMILY_ID";

    protected static final String CDF_NUMBER_OF_MEMBERS = "NUMBER_OF_MEMBERS";

    protected static final String CDF_CUSTOMER_SET_ID = "CUSTOMER_SET_ID";

    protected static final String CDF_PARTY_TYPE = "PARTY_TYPE";

    protected static final String CDF_FAMILY_GROUP_LIST = "FAMILY_GROUP_LIST";

    /**
     * Constructor for FamilyGroupRead. This constructor is intended to create one instance of
     * FamilyGroupRead.
     * 
     */
    public FamilyGroupRead() {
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
        Vector<FamilyGroup> familyGroups = AbstractFactory.readAllObjects(FamilyGroup.class, true);
        // With no groups the list field is not written at all, so callers see FAMILY_GROUP_LIST
        // absent rather than an empty list.
        if (!familyGroups.isEmpty()) {
            SVLObjectList svlFamilyGroupList = xfactory.createSVLObjectList();
            // The list is attached to the output before it is filled. Converted groups are
            // appended in the order the factory returned them.
            pOutput.setValue(CDF_FAMILY_GROUP_LIST, svlFamilyGroupList);
            Iterator<FamilyGroup> iterator = familyGroups.iterator();
            while (iterator.hasNext()) {
                FamilyGroup familyGroup = iterator.next();
                SVLObject svlFamilyGroup = getSvlObject(familyGroup);
                svlFamilyGroupList.add(svlFamilyGroup);
            }
        }

    } // execute

    /**
     * @param familyGroup the family group to convert into an SVL object
     * 
     */
    protected SVLObject getSvlObject(FamilyGroup familyGroup) {
        // Id, name, member count and customer set id are always written. getCustomerSet() is
        // dereferenced without a null check, so the code expects every group to have a customer
        // set.
        SVLObject svlFamilyGroup = xfactory.createSVLObject();
        svlFamilyGroup.setValue(CDF_FAMILY_GROUP_ID, familyGroup.getId());
        svlFamilyGroup.setValue(CDF_NAME, familyGroup.getName());
        svlFamilyGroup.setValue(CDF_NUMBER_OF_MEMBERS, familyGroup.getMemberCount());
        svlFamilyGroup.setValue(CDF_CUSTOMER_SET_ID, familyGroup.getCustomerSet().getId());
        long defaultFamilyId = familyGroup.getDefaultFamily();
        // The default family and the party type are optional, and each is written only when
        // NullConversion.isNull reports a value for its long id. A group without them yields an
        // object lacking DEFAULT_FAMILY_ID or PARTY_TYPE.
        if (!NullConversion.isNull(defaultFamilyId)) {
            svlFamilyGroup.setValue(CDF_DEFAULT_FAMILY_ID, defaultFamilyId);
        }

        long partyTypeId = familyGroup.getPartyTypeId();
        if (!NullConversion.isNull(partyTypeId)) {
            // The party type id is resolved to a PartyType so that its short name can be written.
            // CMS.RC2018 is the error code passed for an id with no matching PartyType.
            PartyType partyType = getAbstractDomainObjectIByID(PartyType.class,
                    partyTypeId, "CMS.RC2018");
            svlFamilyGroup.setValue(CDF_PARTY_TYPE, partyType.getShname());
        }
        return svlFamilyGroup;
    } // getSvlObject

    /**
     * -- Call this method in the constructor of the command implementation class. It registers the
     * command with its name and its version number
     */
    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }


    /**
     * accessor method
     * @return the instance of FamilyGroupRead
     * 
     */
    public static FamilyGroupRead getInstance() {
        // Lazily creates the shared instance; construction registers command version CMD_1_0.
        if (_instance == null) {
            _instance = new FamilyGroupRead();

        }
        return _instance;
    }

}
