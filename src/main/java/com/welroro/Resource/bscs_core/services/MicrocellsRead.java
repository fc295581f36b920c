package com.welroro.Resource.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.Microcell;
import com.welroro.Resource.bscs_core.MicrocellAdministrator;
import com.welroro.Resource.bscs_core.external.ClosureTypeI;
import com.welroro.Resource.bscs_core.external.MicrocellAssignmentI;
import com.welroro.Resource.bscs_core.external.MicrocellDiscountI;
import com.welroro.Resource.bscs_core.external.MicrocellI;
import com.welroro.Resource.bscs_core.external.MicrocellTypeI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This service reads all Microcells availables in the system, or only the one given by HRCODE,
 * with its details depnding on the microcell type - General or Specific. 
 * Expected input format:
 *<MICROCELLS_GLOBAL.READ>
 *	<HRCODE>Value</HRCODE> (optional)
 *</MICROCELLS_GLOBAL.READ>
 * Returned output format:
 *<MICROCELLS_GLOBAL.READ> 
 *	<microcells>
 *		<HRCODE>Value</HRCODE>
 *		<DESC>Value</DESC>
 *		<SH_DESC>Value</SH_DESC>
 *		<SCCODE>Value</SCCODE>
 *		<AIR_FACTOR>Value</AIR_FACTOR>
 *		<CLOSURE>Value</CLOSURE>
 *		<TYPE>Value</TYPE>
 *		<groupAssignments>
 *			<PRGCODE>Value</PRGCODE>
 *		</groupAssignments>
 *	</microcells>
 *</MICROCELLS_GLOBAL.READ> 
 *     
 */
public class MicrocellsRead extends DomainService implements
        DomainServiceAdapter
{

    /**
     * RCS Identification.
     */
    public static final String WHAT_ID =
    		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/MicrocellsRead.java"
    			+ ", "
    			+ ", 4.31.37, 4.31.37, "
    			+ "@@4.31.37, 17-Jun-2021 \"";
    protected static volatile MicrocellsRead _instance = null;
    
	// Command name	          
    protected static final String COMMAND_NAME = "MICROCELLS_GLOBAL.READ";
    
    protected static final String CDF_microcells = "microcells";
    protected static final String CDF_TYPE = "TYPE";
    protected static final String CDF_ASSIGNMENTS = "groupAssignments";
    protected static final String CDF_DESC = "DESC";
    protected static final String CDF_SH_DESC = "SH_DESC";
    protected static final String CDF_SCCODE = "SCCODE";
    protected static final String CDF_PRGCODE = "PRGCODE";
    protected static final String CDF_HRCODE = "HRCODE";
    protected static final String CDF_AIR_FACTOR = "AIR_FACTOR";
    protected static final String CDF_CLOSURE = "CLOSURE";
    
    //Return values for the microcell type and closure
    protected static final char GLOBAL_TYPE = 'G';
    /**
     * Letter returned in TYPE for MicrocellTypeI.specific.
     */
    protected static final char CLASS_SPECIFIC = 'C';
    
    /**
     * Letters returned in CLOSURE by getClosureTypeDesc.
     */
    protected static final char WEAK = 'W';
    protected static final char ULTRAWEAK = 'U';
    protected static final char STRONG = 'S';

    
    protected static final String RC_MICROCELL_NOT_FOUND  = "RC6773";
    
    /**
     * Public constructor. Note that this class is not instantiated by the
     * system but rather by the application during the initialization process.
     * The body of the constructor calls initialize.
     */
    public MicrocellsRead()
    {
        super();
        // Registers this object for MICROCELLS_GLOBAL.READ, version CMD_1_0, on every
        // construction.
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
    	MicrocellAdministrator vMicrocellAdmin = MicrocellAdministrator.getInstance();
    	
    	List<MicrocellI> lMcList;
    	
    	// With HRCODE only that microcell is returned, and an unknown code fails with RC6773;
    	// without it every microcell known to the administrator is returned.
    	if (pInput.isAttributeSet(CDF_HRCODE))
    	{
    		// HRCODE is known to be set here, so the mandatory read only converts it to a long.
    		long vHrcode = getMandatoryLongValue(CDF_HRCODE, pInput);
        	MicrocellI microcellI = 
        		getAbstractDomainObjectIByID(Microcell.class, 
        				     vHrcode, RC_MICROCELL_NOT_FOUND);
        	lMcList = new ArrayList<MicrocellI>(1);
        	lMcList.add(microcellI);
    	}
    	else
    	{
    		lMcList = vMicrocellAdmin.getMicrocellsI();	
    	}
        
        // When there are no microcells, the microcells list is left out of the output instead of
        // being sent empty.
        if (!lMcList.isEmpty())
        {
            
    		SVLObjectList lMicrocellsOut =xfactory.createSVLObjectList();
    		
    		pOutput.setValue(CDF_microcells, lMicrocellsOut);
    		
    		int lSize = lMcList.size();
    		for (int i = 0 ; i < lSize ; i++)
    		{
    		    MicrocellI microcellI = lMcList.get(i);
        		SVLObject lMicrocellsOutEntry = getSvlObject(vMicrocellAdmin,
        				microcellI);
        		lMicrocellsOut.add(lMicrocellsOutEntry);
    		}
        }
    }
    
    /**
     * A helper method to serialize the object into a SVL tag
     *
     * @param vMicrocellAdmin the microcell administrator
     * @param microcellI microcell to be serialized
     * @return SVLObject
     */
    protected SVLObject getSvlObject(MicrocellAdministrator vMicrocellAdmin,
                                     MicrocellI microcellI)
    {
        SVLObject lMicrocellsOutEntry = xfactory.createSVLObject();
        MicrocellDiscountI mcDiscountI = microcellI.getMicrocellDiscountI();
		Vector<MicrocellAssignmentI> mcAssignmentList = microcellI.getMicrocellAssignmentsI();
	
		lMicrocellsOutEntry.setValue(CDF_HRCODE,microcellI.getIDI());
		lMicrocellsOutEntry.setValue(CDF_DESC,microcellI.getDescriptionI());
		lMicrocellsOutEntry.setValue(CDF_SH_DESC,microcellI.getShortDescriptionI());
		// SCCODE is the id of the microcell's technology.
		lMicrocellsOutEntry.setValue(CDF_SCCODE, microcellI.getTechnologyI().getIDI());
		//discount data is only returned if the microcell has a discount
		if(mcDiscountI != null){
			lMicrocellsOutEntry.setValue(CDF_AIR_FACTOR, mcDiscountI.getAirFactorI());
			lMicrocellsOutEntry.setValue(CDF_CLOSURE, 
						 (getClosureTypeDesc(mcDiscountI.getClosureI())));	
		}
		   
		// The type comes from the administrator, not from the microcell itself, and drives both
		// TYPE and whether assignments are listed.
		MicrocellTypeI lType = vMicrocellAdmin.getMicrocellType(microcellI);
			
		lMicrocellsOutEntry.setValue(CDF_TYPE, getMicrocellTypeDesc(lType));
		
		// groupAssignments is written only for specific microcells ('C') that have at least one
		// assignment; global microcells never carry it, even when assignments exist.
		if(!mcAssignmentList.isEmpty() && (MicrocellTypeI.specific == lType) )
		{
			Iterator<MicrocellAssignmentI> iterator = mcAssignmentList.iterator();
			// PRGCODE gets an empty string when the assignment has no customer group.
			String vCustGroup = "";
			//as we are going to return records only for CLASS_SPECIFIC microcells
			//groupAssignments will be returned only if we have atleast one of those
			SVLObjectList lMicrocellAssOut = xfactory.createSVLObjectList();
			lMicrocellsOutEntry.setValue(CDF_ASSIGNMENTS, lMicrocellAssOut);
			while(iterator.hasNext())
			{
				SVLObject lAssOutEntry = xfactory.createSVLObject();
				MicrocellAssignmentI vMicAss = iterator.next();
				vCustGroup = "";
				if(vMicAss.getCustomerGroupI() != null)
				{
					vCustGroup = vMicAss.getCustomerGroupI().getCodeI();
				}
				lAssOutEntry.setValue(CDF_PRGCODE, vCustGroup);
				lMicrocellAssOut.add(lAssOutEntry);
			}
		}
		return lMicrocellsOutEntry;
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
     * MicrocellsRead service. If it is not already instantiated, then the
     * instance is created.
     * 
     * @return the instance
     */
    public static MicrocellsRead getInstance()
    {
        if (_instance == null)
        {
            _instance = new MicrocellsRead();
        }
        return _instance;
    }
	
	private char getClosureTypeDesc(ClosureTypeI pClosure)
	{
		char closure = Character.MAX_VALUE;
		if(pClosure == ClosureTypeI.ct_ultraweak)
		{
			closure = ULTRAWEAK;
		}
		else if(pClosure == ClosureTypeI.ct_weak)
		{
			closure = WEAK;
		}
		else if(pClosure == ClosureTypeI.ct_strong)
		{
			closure = STRONG;
		}
		
		return closure;
	}
	
	private char getMicrocellTypeDesc(MicrocellTypeI pType)
	{
		char type = Character.MAX_VALUE;
		if(MicrocellTypeI.global == pType)
		{
			type = GLOBAL_TYPE;
		}
		else if (MicrocellTypeI.specific == pType)
		{
			type = CLASS_SPECIFIC;
		}
				
		return type;
	}
}
