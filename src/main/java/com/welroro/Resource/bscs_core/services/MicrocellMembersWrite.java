package com.welroro.Resource.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.Destination;
import com.welroro.Resource.bscs_core.Microcell;
import com.welroro.Resource.bscs_core.MicrocellAdministrator;
import com.welroro.Resource.bscs_core.Origin;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.external.ClosureTypeI;
import com.welroro.Resource.bscs_core.external.DestinationI;
import com.welroro.Resource.bscs_core.external.MicrocellI;
import com.welroro.Resource.bscs_core.external.MicrocellMemberI;
import com.welroro.Resource.bscs_core.external.OriginI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

/**
 * This service add/deletes/updates new Members to the Microcell.
 * Expected input format:
 *<MICROCELL_MEMBERS.WRITE> 
 *	<ACTION>VALUE</ACTION>
 *	<HRCODE>VALUE</HRCODE>
 *	<microcellMembers>
 *		<MM_ID>Value</MM_ID> (only valid with ACTION = "M" or "D")
 *      <ORIG_CODE>VALUE</ORIG_CODE>
 *      <DEST_CODE>VALUE</DEST_CODE>
 *      <DEST_NUMBER>VALUE</DEST_NUMBER>
 *      <DEST_NPCODE>VALUE</DEST_NPCODE>
 *	</microcellMembers>
 *</MICROCELL_MEMBERS.WRITE> 
 *     
 */
public class MicrocellMembersWrite extends DomainService implements
        DomainServiceAdapter
{

    /**
     * RCS Identification.
     */
    public static final String WHAT_ID =
    		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/MicrocellMembersWrite.java"
    			+ ", "
    			+ ", 4.31.37, 4.31.37, "
    			+ "@@4.31.37, 17-Jun-2021 \"";
    protected static volatile MicrocellMembersWrite _instance = null;
    
	// Command name	          
    protected static final String COMMAND_NAME = "MICROCELL_MEMBERS.WRITE";
    
    protected static final String RC_MICROCELL_NOT_FOUND = "RC6773";

    protected static final String RC_ORIGIN_NOT_VALID = "CMS.Resource.Microcell.IncompatibleTechnology";

    protected static final String RC_ORIGIN_NOT_FOUND = "CMS.Resource.OriginNotFound";

    protected static final String RC_DESTINATION_NOT_FOUND = "RC6773-004";
    
    protected static final String RC_MEMBERS_ANOTHER_CLOSURE = "RC6773-005";
    /**
     * RC_NO_MICROCELL_MEMBER_FOUND.
     * RC - No microcell member found with the given id
     */
    protected static final String RC_NO_MICROCELL_MEMBER_FOUND = "RC6773-007";
    
    protected static final String CDF_ACTION = "ACTION";
    
    protected static final String CDF_HRCODE = "HRCODE";
    
    protected static final String CDF_members = "microcellMembers";
    
    protected static final String CDF_DEST_NPCODE = "DEST_NPCODE";
    
    protected static final String CDF_ORIG_CODE = "ORIG_CODE";

    protected static final String CDF_DEST_CODE = "DEST_CODE";
    
    protected static final String CDF_DIGITS = "DEST_NUMBER";
    
    protected static final String CDF_MM_ID = "MM_ID";
    
    private static final char ACTION_ADD = 'A';
    
    private static final char ACTION_DELETE = 'D';
    
    private static final char ACTION_MODIFY = 'M';

    /**
     * Public constructor. Note that this class is not instantiated by the
     * system but rather by the application during the initialization process.
     * The body of the constructor calls initialize.
     */
    public MicrocellMembersWrite()
    {
        super();
        initialize();
    }
    
    /**
     * Execute the service specific functionality.
     * 
     * @param pContext Service context holding type and ID of application domain object that the
     * 						command is being executed for.
     * @param pCommandName Name of the command.
     * @param pServiceLayerVersion Version number of the command.
     * @param pInput Input for the command.
     * @param pOutput Output for the command.
     * @throws ComponentException The exception thrown when an error is encountered.
     */
    public void execute(ServiceContext pContext, String pCommandName,
            String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
            throws ComponentException
    {
        // get the mandatory inputs
        SVLObjectList lMembers = getMandatorySVLObjectList(CDF_members,pInput);
        // An empty member list is rejected before the microcell is loaded or ACTION is read, so it
        // fails with NoMembersAdded whatever the action.
        if (lMembers.isEmpty())
        {
            throw new ComponentException("CMS.Resource.NoMembersAdded");
        }
        //Get the Microcell from the ServiceContext, 
        //if it is not available get it from the input.
        
        MicrocellI microcellI=this.getClonedMicrocell(pContext,pInput);
        
        // The closure decides how add and modify treat the destination fields; delete does not use
        // it.
        ClosureTypeI vClosure = microcellI.getMicrocellDiscountI().getClosureI();
 
        // ACTION is upper-cased first, so "a" acts as "A".
        char vAction = Character.toUpperCase(getMandatoryCharValue(CDF_ACTION,pInput));
        
        if (ACTION_ADD == vAction)
        {
            addMicrocellMembers(microcellI, vClosure, lMembers);
        }
		else if (ACTION_MODIFY == vAction)
		{
            modifyMicrocellMembers(microcellI, vClosure, lMembers);
        } 
		else if (ACTION_DELETE == vAction)
		{
            deleteMicrocellMembers(microcellI, lMembers);
        } 
		else
		{
            // Any other letter fails, naming the field, the allowed letters and the value given.
            throw new ComponentException("CMS.RC2002-001", new Object[] {
                    CDF_ACTION, "A, D, M", Character.valueOf(vAction) });
        }
    }

	/**
	 * Add new members to microscell
	 *
	 * @param microcellI
	 * @param vClosure
	 * @param lMembers
	 */
	protected void addMicrocellMembers(MicrocellI microcellI,
									   ClosureTypeI vClosure,
			                           SVLObjectList lMembers)
	{
        //Iterate through the input members tags and add them to the microcell
        MicrocellAdministrator lMcAdmin = MicrocellAdministrator.getInstance();
        
        // Entries are processed in input order and each one is handed to the administrator as soon
        // as it is validated; an error on a later entry is raised after earlier entries were
        // already added.
        for (int i = 0; i < lMembers.size() ; i++)
        {
        	SVLObject lSVLCrtMember = lMembers.get(i);
        	
            //make sure Origin code is provided
            long lOrigCode = getMandatoryLongValue(CDF_ORIG_CODE, lSVLCrtMember);
            
            //get the origin or the member
            OriginI lOrigI = getOrigin(lOrigCode, microcellI.getTechnologyI());
            
            //get destination if any
            DestinationI lDestI = null;
            // DEST_CODE and DEST_NPCODE are looked up only when present; both report RC6773-004
            // when not found.
            if (lSVLCrtMember.isAttributeSet(CDF_DEST_CODE))
            {
                long lDestCode = getLongValue(CDF_DEST_CODE, lSVLCrtMember);
                lDestI = getAbstractDomainObjectIByID(
                        Destination.class, lDestCode, RC_DESTINATION_NOT_FOUND);
            }

            //get destination NP if any
            ResourceRegulationI lDestNpI = null;
            if (lSVLCrtMember.isAttributeSet(CDF_DEST_NPCODE))
            {
                long lDestNpcode = getLongValue(CDF_DEST_NPCODE, lSVLCrtMember);
                lDestNpI = getAbstractDomainObjectIByID(
                        ResourceRegulation.class, lDestNpcode,
                        RC_DESTINATION_NOT_FOUND);
            }
            
            //treat depending on microcell closure
            if (ClosureTypeI.ct_weak == vClosure)
            {
                String lDigits =  getStringValue(CDF_DIGITS, lSVLCrtMember);
                if(lDestI != null){
                	lMcAdmin.addMicrocellMember(microcellI,
                            lOrigI,
                            lDestI,
                            null,
                            lDestNpI);
                }else if(NullConversion.isNull(lDigits) || lDestNpI == null)
                {
                	throw new ComponentException("CMS.RC2018", new Object[]{CDF_DEST_CODE});
                }else{
                	lMcAdmin.addMicrocellMember(microcellI,
                                            lOrigI,
                                            null,
                                            lDigits,
                                            lDestNpI);
                }
            }
            else
            {
                /* For the other closures the destination number and
                 * destination NP are ignored
                 */
                lMcAdmin.addMicrocellMember(microcellI,
                        lOrigI,
                        lDestI,
                        null,
                        null);
            }
        }
	}

	/**
	 * modify general members of the microcell
	 *
	 * @param microcellI
	 * @param vClosure
	 * @param lMembers
	 */
	protected void modifyMicrocellMembers(MicrocellI microcellI,
										  ClosureTypeI vClosure,
						                  SVLObjectList lMembers)
	{
        for (int i = 0; i < lMembers.size() ; i++)
        {
        	SVLObject lSVLCrtMember = lMembers.get(i);
	        
            //get the Microcell Member
        	long lMemberId = getMandatoryLongValue(CDF_MM_ID, lSVLCrtMember);

        	// Cast to Microcell because getMicrocellMember is called on the concrete class.
        	Microcell microcell = (Microcell) microcellI;
        	MicrocellMemberI lMember = microcell.getMicrocellMember(lMemberId);
            if (lMember == null)
            {
                throw new ComponentException(RC_NO_MICROCELL_MEMBER_FOUND,
                        new Object[] { Long.valueOf(lMemberId)});
            }
            
            //Update the Origin if any
            if (lSVLCrtMember.isAttributeSet(CDF_ORIG_CODE))
            {
                // The origin is replaced only when ORIG_CODE is given; it is validated against the
                // microcell's technology first.
                long lOrigCode = getLongValue(CDF_ORIG_CODE, lSVLCrtMember);
                OriginI lOrigI = getOrigin(lOrigCode,microcellI.getTechnologyI());
                lMember.setOriginI(lOrigI);
            }
            
            
            //update the destination information
            long lDestCode = getLongValue(CDF_DEST_CODE, lSVLCrtMember);
            String lDigits = getStringValue(CDF_DIGITS, lSVLCrtMember);
            long lDestNpcode = getLongValue(CDF_DEST_NPCODE, lSVLCrtMember);
            // Weak closure has three cases: DEST_CODE given sets the destination and clears digits
            // and NP; otherwise digits or NP given switch the member to loose digits, and a field
            // not sent keeps its current value; none given leaves the destination as it is.
            if (vClosure == ClosureTypeI.ct_weak)
            {
                //set the destination code if provided, otherwise the digits and NP
                if (!NullConversion.isNull(lDestCode))
                {
                    DestinationI lDestI = getAbstractDomainObjectIByID(Destination.class, 
                    		lDestCode, RC_DESTINATION_NOT_FOUND);
                	lMember.setDestinationI(lDestI);
                	// Digits are cleared with an empty string and the NP is removed, so the member
                	// holds only the destination.
                	lMember.setDigitsI("");
                	lMember.setResourceRegulationI(null);
                }
                else if(!NullConversion.isNull(lDigits) ||
                		!NullConversion.isNull(lDestNpcode) )
                {
                	lMember.setDestinationI(null);
                	
            		if (!NullConversion.isNull(lDigits))
            		{
            			lMember.setDigitsI(lDigits);
            		}

                	if(!NullConversion.isNull(lDestNpcode))
                	{
                		ResourceRegulationI lDestNpI = 
                			getAbstractDomainObjectIByID(
                                ResourceRegulation.class, lDestNpcode,
                                RC_DESTINATION_NOT_FOUND);
                		lMember.setResourceRegulationI(lDestNpI);
                	}
                	// Checked after the setters above have run, against the merged state. For
                	// example, a member that had a destination and is sent only DEST_NUMBER has no
                	// NP left and fails with RC2000 for DEST_NPCODE.
                	if(NullConversion.isNull(lMember.getDigitsI()))
                	{
                		throw new ComponentException("CMS.RC2000",new Object[]{CDF_DIGITS});
                	}
                	if(lMember.getResourceRegulationI() == null)
                	{
                		throw new ComponentException("CMS.RC2000",
									 new Object[]{CDF_DEST_NPCODE});
                	}
                }
            }
			else if (vClosure == ClosureTypeI.ct_ultraweak)
			{
				//destination code, digits and npcode are not allowed for this closure
                if (!NullConversion.isNull(lDestCode) || !NullConversion.isNull(lDigits) ||
                		!NullConversion.isNull(lDestNpcode))
                {
                	// Ultraweak closure accepts none of the destination fields and fails with
                	// RC6773-005 naming the member id; any other closure leaves them unused.
                	throw new ComponentException(RC_MEMBERS_ANOTHER_CLOSURE, new Object[]{Long.valueOf(lMemberId)});
                }
            }
        }
	}

	/**
	 * delete microcell members
	 *
	 * @param microcellI
	 * @param lMembers
	 */
	protected void deleteMicrocellMembers(MicrocellI microcellI, SVLObjectList lMembers)
	{
		MicrocellAdministrator lMcAdmin = MicrocellAdministrator.getInstance();
		
		Microcell microcell = (Microcell) microcellI;
        for (int i = 0; i < lMembers.size() ; i++)
        {
        	SVLObject lSVLCrtMember = lMembers.get(i);
     	
	        //get the Microcell Member
	        long lMemberId = getMandatoryLongValue(CDF_MM_ID, lSVLCrtMember);
	        
	        MicrocellMemberI lMember = microcell.getMicrocellMember(lMemberId);
	        if (lMember == null)
	        {
	            throw new ComponentException(RC_NO_MICROCELL_MEMBER_FOUND,
                        new Object[] { Long.valueOf(lMemberId)});
	        }
            // A missing id stops the loop, and entries earlier in the list have already been
            // deleted by then.
            lMcAdmin.deleteMicrocellMember(lMember);
		}
	}

    /**
     * This method retrieves the microcell from the service context. If for any
     * reason it is not available it will get it from the input
     * 
     * @param pContext the service context
     * @param pInput the input, the and mandatory input check can be done on it
     * @return the microcell I
     */
    private MicrocellI getClonedMicrocell(ServiceContext pContext,
            SVLObject pInput) throws ComponentException
    {
        AbstractDomainObject lAdo = pContext.getADO();

        if (lAdo  instanceof  MicrocellI)
        {
            MicrocellI microcell =  (MicrocellI)lAdo;
            long lHrcode = microcell.getIDI();
            long lPassedHrcode = pInput.getLongValue(CDF_HRCODE);
            // An absent HRCODE, or one equal to the context microcell's id, means the context
            // object is the target.
            if (SVLNullConversion.isNull(lPassedHrcode)
                    || lPassedHrcode == lHrcode)
            {
                // source and target are the same
            	if (!microcell.isCloneForUpdate())
                {
                	// Only an object that is not yet an update clone is refreshed and swapped for
                	// its update instance; one that already is one is returned as is.
                	microcell.refreshObject();
                	microcell = (MicrocellI) microcell.getInstanceForUpdate();                	
                }
            	return microcell;
            }
            // else: the microcell might have been retrieved by passing another host code
        }
        // we need to get the microcell from the input
        long lHrcode = getMandatoryLongValue(CDF_HRCODE, pInput);
        return getClonedAbstractDomainObjectIByID(Microcell.class,
                lHrcode, RC_MICROCELL_NOT_FOUND);
    }

	/**
	 * @param pOriginId
	 * @param pTechnology
	 * @return OriginI
	 * @throws ComponentException
	 */
	protected OriginI getOrigin(long pOriginId, TechnologyI pTechnology) throws ComponentException
	{
		// An unknown origin id fails with OriginNotFound.
		OriginI lOrigI = getAbstractDomainObjectIByID(Origin.class, pOriginId, 
										RC_ORIGIN_NOT_FOUND);
		// The origin's technology must equal the microcell's; the error carries the origin id, its
		// description and both technology prefixes.
		if(!lOrigI.getTechnologyI().equals(pTechnology))
		{
			throw new ComponentException(RC_ORIGIN_NOT_VALID, new Object[]{Long.valueOf(pOriginId), 
					lOrigI.getDescriptionI(),lOrigI.getTechnologyI().getPrefixI(),pTechnology.getPrefixI()});
		}
		return lOrigI;
	}

    /**
     * Overriding the initialize method, to register the KOB command services
     * that this class is implementing for the application.
     */
    public void initialize()
    {
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }
    
    /**
     * This is an instance method to get the singleton instance of the
     * MicrocellMembersWrite service. If it is not already instantiated,
     * then the instance is created.
     * 
     * @return the instance
     */
    public static MicrocellMembersWrite getInstance()
    {
        if (_instance == null)
        {
            _instance = new MicrocellMembersWrite();
        }
        return _instance;
    }
}
