/*
 * Carries out the microcell write command, where one input character picks whether to add, modify
 * or delete a microcell. An add builds the microcell, its discount and its customer-group
 * assignments. A modify changes only the fields that are given. A delete removes the assignments
 * and then the microcell. Lookups and mandatory reads use the inherited helpers, which raise a
 * ComponentException with a return code when they fail, and the MicrocellAdministrator singleton
 * creates and removes the domain objects. Type and closure characters are matched against
 * constants on MicrocellsRead.
 */
package com.welroro.Resource.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CustomerGroup;
import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.Microcell;
import com.welroro.Resource.bscs_core.MicrocellAdministrator;
import com.welroro.Resource.bscs_core.external.ClosureTypeI;
import com.welroro.Resource.bscs_core.external.MicrocellAssignmentI;
import com.welroro.Resource.bscs_core.external.MicrocellDiscountI;
import com.welroro.Resource.bscs_core.external.MicrocellI;
import com.welroro.Resource.bscs_core.external.MicrocellTypeI;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MicrocellsWrite extends DomainService implements DomainServiceAdapter
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/MicrocellsWrite.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
    /**
     * Set lazily by getInstance; the constructor does not assign it.
     */
    protected static volatile MicrocellsWrite _instance = null;

    // general constants
    protected static final String COMMAND_NAME = "MICROCELLS_GLOBAL.WRITE";

    // error return codes
    protected static final String RC_MICROCELL_NOT_FOUND = "RC6773";
    protected static final String RC_NO_CUSTOMERGROUP_FOUND = "RC6727";
    /**
     * Raised when a weak closure is requested for a technology whose isWeakSupported returns
     * false.
     */
    protected static final String RC_WEAK_NOT_SUPPORTED = "RC6773-002";
    protected static final String RC_CUSTOMERGROUP_NOT_ALLOWED = "RC6773-010";
    protected static final String RC_MARKET_CHANGE_NOT_ALLOWED = "RC6773-012";

    // CDF Field names
    protected static final String CDF_ACTION = "ACTION";
    protected static final String CDF_TYPE = "TYPE";
    /**
     * Each entry in this list carries a PRGCODE that names a customer group; on modify each entry
     * also carries its own ACTION.
     */
    protected static final String CDF_ASSIGNMENTS = "groupAssignments";
    protected static final String CDF_DESC = "DESC";
    protected static final String CDF_SCCODE = "SCCODE";
    protected static final String CDF_PRGCODE = "PRGCODE";
    /**
     * HRCODE is the numeric microcell ID returned in the output; HRCODE with the "_PUB" suffix
     * holds the public key that identifies the same microcell.
     */
    protected static final String CDF_HRCODE = "HRCODE";
    protected static final String CDF_AIR_FACTOR = "AIR_FACTOR";
    protected static final String CDF_CLOSURE = "CLOSURE";

    /**
     * Top-level actions and per-assignment actions both use these codes, compared
     * case-insensitively, so "a" also means add.
     */
    private static final String ACTION_ADD = "A";
    private static final String ACTION_DELETE = "D";
    private static final String ACTION_MODIFY = "M";

    // constructor
    public MicrocellsWrite()
    {
        // Registering during construction means that every new instance binds itself to
        // COMMAND_NAME.
        initialize();
    }

    public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException
    {
        // An action other than A, M or D in any case matches none of the branches below, so the
        // call ends without changes or output.
        char vAction = getMandatoryCharValue(CDF_ACTION, pInput);
        MicrocellAdministrator mcAdmin = MicrocellAdministrator.getInstance();
        MicrocellI microcellI = null;
        Microcell microcellForUpdate = null;
        MicrocellDiscountI mcDiscountI = null;
        TechnologyI vTechnologyI = null;
        String vDes;
        double vAirFactor;

        if (ACTION_ADD.equalsIgnoreCase(String.valueOf(vAction)))
        {
            // read the input data of the new microcell
            long vMarket = getMandatoryLongValue(CDF_SCCODE, pInput);
            vDes = getMandatoryStringValue(CDF_DESC, pInput);
            vAirFactor = getMandatoryFloatValue(CDF_AIR_FACTOR, pInput);
            char vClosure = getMandatoryCharValue(CDF_CLOSURE, pInput);
            ClosureTypeI lClosure = getClosureType(vClosure);

            // Any TYPE character other than the specific or global constant fails here with
            // CMS.RC2018.
            MicrocellTypeI vType = getMicrocellType(getMandatoryCharValue(CDF_TYPE, pInput));
            // A global microcell must come with an empty assignments list; the list itself is
            // still mandatory, so leaving it out fails too.
            if(MicrocellTypeI.global == vType)
            {
                SVLObjectList lGroupAssignments = getMandatorySVLObjectList(CDF_ASSIGNMENTS, pInput);
                if(!lGroupAssignments.isEmpty())
                {
                    throw new ComponentException(RC_CUSTOMERGROUP_NOT_ALLOWED);
                }

            }
            microcellI = mcAdmin.createMicrocellI();
            // specific handling in case of public key is provided:
            ((Microcell) microcellI).setPublicKey(pInput.getStringValue(CDF_HRCODE + "_PUB"));
            microcellForUpdate = (Microcell) microcellI;

            // The discount is linked to the microcell in both directions before its air factor and
            // closure are set further down.
            mcDiscountI = mcAdmin.createMicrocellDiscountI();
            mcDiscountI.setMicrocellI(microcellI);
            microcellI.setMicrocellDiscountI(mcDiscountI);
            // SCCODE is resolved as a Technology ID, and the next line casts the result to
            // TelecomTechnology to reach isWeakSupported.
            vTechnologyI = getAbstractDomainObjectIByID(Technology.class, vMarket, "CMS.RC6706");
            TelecomTechnology vTechnology = (TelecomTechnology) vTechnologyI;

            microcellForUpdate.setTechnologyI(vTechnologyI);
            microcellForUpdate.setDescriptionI(vDes);

            // The weak check has to follow the technology lookup; the error passes the technology
            // ID and prefix as parameters.
            if((lClosure == ClosureTypeI.ct_weak) && !vTechnology.isWeakSupported())
                throw new ComponentException(RC_WEAK_NOT_SUPPORTED,
                                             new Object[] { vTechnology.getIDI(),
                                                            vTechnology.getPrefixI() });
            mcDiscountI.setAirFactorI(vAirFactor);
            mcDiscountI.setClosureI(lClosure);

            if (MicrocellTypeI.specific == vType)
            {
                SVLObjectList lGroupAssignments = getMandatorySVLObjectList(CDF_ASSIGNMENTS, pInput);
                if(!lGroupAssignments.isEmpty())
                {
                    // Duplicate PRGCODEs collapse here: entries 5, 5 and 7 yield two assignments,
                    // provided the lookup returns equal objects for equal codes.
                    List<CustomerGroupI>  lCustGroupsAdded = new ArrayList<CustomerGroupI>();
                    for(int i = 0; i < lGroupAssignments.size(); i++)
                    {
                        SVLObject lCrtAssignment = lGroupAssignments.get(i);
                        String vPrgcode = getMandatoryStringValue(CDF_PRGCODE, lCrtAssignment);
                        CustomerGroupI customerGroupI = getAbstractDomainObjectI(CustomerGroup.class, new String[] { vPrgcode }, RC_NO_CUSTOMERGROUP_FOUND);
                        if(!lCustGroupsAdded.contains(customerGroupI))
                        {
                            lCustGroupsAdded.add(customerGroupI);
                        }
                    }
                    // Assignments are created only after every group has resolved, so an unknown
                    // PRGCODE aborts before any assignment is made.
                    int lSize = lCustGroupsAdded.size();
                    for(int i = 0; i < lSize; i++)
                    {
                        CustomerGroupI customerGroupI = lCustGroupsAdded.get(i);
                        mcAdmin.createMicrocellAssignment(microcellI, customerGroupI);
                    }
                }
            } else if(MicrocellTypeI.global == vType)
            {
                // A global microcell gets exactly one assignment, and that assignment has a null
                // customer group.
                mcAdmin.createMicrocellAssignment(microcellI, null);
            }
            pOutput.setValue(CDF_HRCODE, microcellI.getIDI());
            // Only the add branch stores the new microcell in the service context.
            pContext.setADO((AbstractDomainObject) microcellI);
        } else if(ACTION_MODIFY.equalsIgnoreCase(String.valueOf(vAction)))
        {
            // On modify every data field is optional; the microcell is found by HRCODE or by its
            // public key.
            microcellI = getMicrocell(pInput);
            vDes = getStringValue(CDF_DESC, pInput);
            vAirFactor = getFloatValue(CDF_AIR_FACTOR, pInput);
            char vClosure = getCharValue(CDF_CLOSURE, pInput);
            long vMarketInCDF = getLongValue(CDF_SCCODE, pInput);
            // Long.MIN_VALUE is taken to mean that no SCCODE was sent; sending the current market
            // again is accepted, and any other value is rejected.
            if(vMarketInCDF != Long.MIN_VALUE && vMarketInCDF != microcellI.getTechnologyI().getIDI())
            {
                throw new ComponentException(RC_MARKET_CHANGE_NOT_ALLOWED);
            }

            // The type comes from the stored microcell, so a TYPE field in the input has no effect
            // on modify.
            MicrocellTypeI vType = mcAdmin.getMicrocellType(microcellI);
            SVLObjectList lGroupAssignments = getSVLObjectList(CDF_ASSIGNMENTS, pInput);
            // This check runs before getInstanceForUpdate, so a rejected request never obtains the
            // update instance.
            if(MicrocellTypeI.global == vType && lGroupAssignments != null && !lGroupAssignments.isEmpty())
            {
                throw new ComponentException(RC_CUSTOMERGROUP_NOT_ALLOWED);
            }
            // All changes below are made on the update instance, not on the object that was looked
            // up.
            microcellI = (MicrocellI)microcellI.getInstanceForUpdate();

            // update microcell basic data
            if(!NullConversion.isNull(vDes))
            {
                microcellI.setDescriptionI(vDes);
            }
            // update discounts
            if(!NullConversion.isNull(vAirFactor) || !NullConversion.isNull(vClosure))
            {
                mcDiscountI =  microcellI.getMicrocellDiscountI();
                if(mcDiscountI == null)
                {
                    mcDiscountI = mcAdmin.createMicrocellDiscountI();
                    mcDiscountI.setMicrocellI(microcellI);
                    microcellI.setMicrocellDiscountI(mcDiscountI);
                }
                if(!NullConversion.isNull(vAirFactor))
                {
                    mcDiscountI.setAirFactorI(vAirFactor);
                }
                if(!NullConversion.isNull(vClosure))
                {
                    mcDiscountI.setClosureI(getClosureType(vClosure));
                }
            }
            // updated group assignments (if any)
            if(lGroupAssignments != null && !lGroupAssignments.isEmpty())
            {
                // In a specific microcell each entry's own ACTION sorts its group into the add
                // list or the remove list; entries with any other action are resolved but then
                // ignored.
                if (vType == MicrocellTypeI.specific)
                {
                    ArrayList<CustomerGroupI> lCustGroupsAdded = new ArrayList<CustomerGroupI>();
                    ArrayList<CustomerGroupI> lCustGroupsRemoved = new ArrayList<CustomerGroupI>();
                    int lSize = lGroupAssignments.size();
                    for(int i = 0; i < lSize; i++)
                    {
                        SVLObject lCrtAssignment = lGroupAssignments.get(i);
                        String vAssignmentAction = String.valueOf(getMandatoryCharValue(CDF_ACTION, lCrtAssignment));
                        String vPrgcode = getMandatoryStringValue(CDF_PRGCODE, lCrtAssignment);
                        CustomerGroupI customerGroupI = getAbstractDomainObjectI(CustomerGroup.class, new String[] { vPrgcode }, RC_NO_CUSTOMERGROUP_FOUND);
                        if(ACTION_ADD.equalsIgnoreCase(vAssignmentAction))
                        {
                           if(!lCustGroupsAdded.contains(customerGroupI))
                               lCustGroupsAdded.add(customerGroupI);
                        }
                        else if(ACTION_DELETE.equalsIgnoreCase(vAssignmentAction))
                        {
                            if(!lCustGroupsRemoved.contains(customerGroupI))
                                lCustGroupsRemoved.add(customerGroupI);
                        }
                    }
                    // Removals run before additions, and both lists are free of duplicates.
                    mcAdmin.deleteMicrocellGroupAssignments(microcellI, lCustGroupsRemoved);
                    mcAdmin.addMicrocellGroupAssignments(microcellI, lCustGroupsAdded);
                }
                else if (MicrocellTypeI.global == vType)
                {
                    throw new ComponentException("CMS.Resource.WrongMicrocellAssignment");
                }
            }
            pOutput.setValue(CDF_HRCODE, microcellI.getIDI());
        } else if(ACTION_DELETE.equalsIgnoreCase(String.valueOf(vAction)))
        {
            // On delete each assignment is removed first, one by one, and then the microcell
            // itself.
            microcellI = getMicrocell(pInput);
            microcellI = (MicrocellI)microcellI.getInstanceForUpdate();
            Vector<MicrocellAssignmentI> lAssignments = microcellI.getMicrocellAssignmentsI();
            for (int i = 0; i < lAssignments.size(); i++)
            {
                mcAdmin.deleteMicrocellAssignmentI(lAssignments.get(i));
            }
            mcAdmin.deleteMicrocellI(microcellI);
        }
    }

    /**
     * Looks up the microcell by the numeric HRCODE when that attribute is set; otherwise
     * HRCODE_PUB becomes mandatory and is resolved through the public-key factory. A null result
     * there raises RC_MICROCELL_NOT_FOUND with the key as its parameter.
     */
    private MicrocellI getMicrocell(SVLObject pInput) throws ComponentException
    {
        MicrocellI microcellI = null;
        if  (pInput.isAttributeSet(CDF_HRCODE))
        {
           long vHrcode = getMandatoryLongValue(CDF_HRCODE, pInput);
           microcellI = getAbstractDomainObjectIByID(Microcell.class, vHrcode, RC_MICROCELL_NOT_FOUND);
        }
        else
        {
            String lHrCodePub =  getMandatoryStringValue(CDF_HRCODE + "_PUB", pInput);
            microcellI = (MicrocellI)AbstractFactory.getObjectFromPublicKey(Microcell.class, lHrCodePub);
            if (null == microcellI)
            {
                throw new ComponentException(RC_MICROCELL_NOT_FOUND, new Object[] {lHrCodePub});
            }
        }
        return microcellI;
    }

    /**
     * Binds this instance to COMMAND_NAME under implementation version "CMD_1_0".
     */
    public void initialize()
    {
        // register implementation
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }


    /**
     * Creates the shared instance on first call and returns that same instance on later calls.
     */
    public static MicrocellsWrite getInstance()
    {
        if (_instance == null)
            _instance = new MicrocellsWrite();

        return _instance;
    }

    /**
     * Maps the TYPE character to the specific or global enum value; any other character raises
     * CMS.RC2018 with the field name and the character.
     */
    private MicrocellTypeI getMicrocellType(char pType) throws ComponentException
    {
        if(MicrocellsRead.CLASS_SPECIFIC == pType)
        {
            return MicrocellTypeI.specific;
        }
        else if(MicrocellsRead.GLOBAL_TYPE == pType)
        {
            return MicrocellTypeI.global;
        } else
        {
            throw new ComponentException("CMS.RC2018",
                                         new Object[] {CDF_TYPE, Character.valueOf(pType)});
        }
    }

    /**
     * Only the weak and ultraweak closure characters are accepted; any other raises CMS.RC2018
     * with CLOSURE and the character.
     */
    private ClosureTypeI getClosureType(char pType) throws ComponentException
    {
        if(MicrocellsRead.WEAK == pType)
        {
            return ClosureTypeI.ct_weak;
        }
        else if(MicrocellsRead.ULTRAWEAK == pType)
        {
            return ClosureTypeI.ct_ultraweak;
        } else
        {
            throw new ComponentException("CMS.RC2018",
                                         new Object[] {CDF_CLOSURE, Character.valueOf(pType)});
        }
    }
}
