package com.welroro.Resource.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.Microcell;
import com.welroro.Resource.bscs_core.MicrocellMember;
import com.welroro.Resource.bscs_core.Origin;
import com.welroro.Resource.bscs_core.external.DestinationI;
import com.welroro.Resource.bscs_core.external.MicrocellI;
import com.welroro.Resource.bscs_core.external.MicrocellMemberI;
import com.welroro.Resource.bscs_core.external.OriginI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Iterator;
import java.util.Vector;

/**
 * This service reads the Microcell Member(s) of a given Microcell. If the microcell has no
 * Microcell Members, then only the Microcell Header is returned.
 * Expected input format:
 *<MICROCELL_MEMBERS.READ>
 *	<HRCODE>Value</HRCODE>
 *</MICROCELL_MEMBERS.READ> 
 * Returned output format:
 *<MICROCELL_MEMBERS.READ> 
 *	<HRCODE>Value</HRCODE>
 *	<microcellMembers>	
 *		<MM_ID>Value</MM_ID>
 *		<ORIG_CODE>Value</ORIG_CODE>
 *		<ORIG_NPCODE>Value</ORIG_NPCODE>
 *		<ORIG_DESC>Value</ORIG_DESC>
 *		<DEST_CODE>Value</DEST_CODE>
 *		<DEST_NUMBER>Value</DEST_NUMBER>
 *		<DEST_NPCODE>Value</DEST_NPCODE>
 *		<DEST_DESC>Value</DEST_DESC>
 *	</microcellMembers>
 *</MICROCELL_MEMBERS.READ> 
 *     
 */
public class MicrocellMemberRead extends DomainService implements
        DomainServiceAdapter
{

    /**
     * RCS Identification.
     */
    public static final String WHAT_ID =
    		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/MicrocellMemberRead.java"
    			+ ", "
    			+ ", 4.31.37, 4.31.37, "
    			+ "@@4.31.37, 17-Jun-2021 \"";
    protected static volatile MicrocellMemberRead _instance = null;
    
	// Command name	          
    protected static final String COMMAND_NAME = "MICROCELL_MEMBERS.READ";
    
    protected static final String CDF_microcells = "microcellMembers";
    protected static final String CDF_HRCODE = "HRCODE";
    protected static final String CDF_ORIG_CODE = "ORIG_CODE";
    protected static final String CDF_DEST_CODE = "DEST_CODE";
    /**
     * The destination digits go out under the DEST_NUMBER tag.
     */
    protected static final String CDF_DIGITS = "DEST_NUMBER";
    protected static final String CDF_ORIG_NPCODE = "ORIG_NPCODE";
    protected static final String CDF_DEST_NPCODE = "DEST_NPCODE";
    protected static final String CDF_ORIG_DESC = "ORIG_DESC";
    protected static final String CDF_DEST_DESC = "DEST_DESC";
    protected static final String CDF_MMID = "MM_ID";
    
    protected static final String RC_MICROCELL_NOT_FOUND = "RC6773";
    
    /**
     * Public constructor. Note that this class is not instantiated by the
     * system but rather by the application during the initialization process.
     * The body of the constructor calls initialize.
     */
    public MicrocellMemberRead()
    {
        super();
        // Registers this object for MICROCELL_MEMBERS.READ, version CMD_1_0, so every construction
        // registers again.
        initialize();
    }
    
    /**
     * Execute the service specific functionality.
     * 
     * @param pContext Service context holding type and ID of application
     *            domain object that the command is being executed for.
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
        long lHrcode;

        // HRCODE is mandatory; an unknown code fails with RC6773 before anything is written to the
        // output.
        lHrcode = getMandatoryLongValue(CDF_HRCODE, pInput);
        MicrocellI microcellI;
        microcellI = getAbstractDomainObjectIByID(Microcell.class, lHrcode,
        		RC_MICROCELL_NOT_FOUND);

        Vector<MicrocellMemberI> listMember = microcellI.getMicrocellMembersI();

        // HRCODE is echoed back even when no members follow.
        pOutput.setValue(CDF_HRCODE, lHrcode);
        
        // When the microcell has no members, the microcellMembers list is left out entirely rather
        // than sent empty, so the output holds only HRCODE.
        if (!listMember.isEmpty())
        {           
	        Iterator<MicrocellMemberI> iteratorI = listMember.iterator();
	
			SVLObjectList lMicrocellMembersOut = xfactory.createSVLObjectList();
			
	        while (iteratorI.hasNext()){
	        	// Casts to the concrete MicrocellMember because getSvlObject takes that type; any
	        	// other MicrocellMemberI implementation in the list fails here with
	        	// ClassCastException.
	        	MicrocellMember member = (MicrocellMember)iteratorI.next();
	
	        	SVLObject lMicrocellMemberOutEntry = getSvlObject(member);
	
	        	lMicrocellMembersOut.add(lMicrocellMemberOutEntry);
	        }
	        
	        pOutput.setValue(CDF_microcells, lMicrocellMembersOut);
        }
    }
    
    /**
     * A helper method to serialize the object into a SVL tag
     *
     * @param member to be serialized
     * @return SVLObject
     */
    protected SVLObject getSvlObject(MicrocellMember member)
    {
    	SVLObject lMicrocellMemberOutEntry = xfactory.createSVLObject();
	
		lMicrocellMemberOutEntry.setValue(CDF_MMID,member.getIDI());
	
		OriginI lOriginI = member.getOriginI();
		
		if (null != lOriginI) {
		
			// Casts to Origin for getResRegulation, which fills ORIG_NPCODE; the origin fields are
			// written only when the member has an origin.
			Origin lOrigin = (Origin) lOriginI;
			
			lMicrocellMemberOutEntry.setValue(CDF_ORIG_CODE, lOrigin.getIDI());
			lMicrocellMemberOutEntry.setValue(CDF_ORIG_NPCODE, lOrigin.getResRegulation());
			lMicrocellMemberOutEntry.setValue(CDF_ORIG_DESC, lOrigin.getDescriptionI());		
		}
				
		DestinationI destination = member.getDestinationI();
		
		// When a destination is set, DEST_NUMBER and DEST_NPCODE come from the destination, and
		// the member's own digits and regulation are not read.
		if (destination != null){
			lMicrocellMemberOutEntry.setValue(CDF_DEST_CODE, destination.getIDI());
			lMicrocellMemberOutEntry.setValue(CDF_DEST_NPCODE, destination.getResourceRegulationI().getIDI());
			lMicrocellMemberOutEntry.setValue(CDF_DEST_DESC, destination.getDescriptionI());
			lMicrocellMemberOutEntry.setValue(CDF_DIGITS, destination.getDigitsI());
		}
		else{
			// Without a destination, DEST_CODE and DEST_DESC are never written; DEST_NUMBER and
			// DEST_NPCODE appear only when the member holds them.
			String digit = member.getDigitsI();
			if(!NullConversion.isNull(digit)){
				lMicrocellMemberOutEntry.setValue(CDF_DIGITS, digit);
			}
			
			ResourceRegulationI resReg = member.getResourceRegulationI();
			
			if(resReg != null){
				lMicrocellMemberOutEntry.setValue(CDF_DEST_NPCODE, resReg.getIDI());
			}
		}
		
		return lMicrocellMemberOutEntry;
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
     * MicrocellMemberRead service. If it is not already instantiated, then the
     * instance is created.
     * 
     * @return the instance
     */
    public static MicrocellMemberRead getInstance()
    {
        if (_instance == null)
        {
            // Created on first call only; construction also registers the command.
            _instance = new MicrocellMemberRead();
        }
        return _instance;
    }
}
