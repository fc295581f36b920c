/*
 * Serves the CONTRACT_SUBSECTIONS.READ command: execute turns the input attributes into a query on
 * ContractSubsectionType, filtering either by section and subsection ID together or by name, or
 * reading every subsection when no filter attribute is given. It then writes each match into a
 * SUBSECTIONS list holding section ID, subsection ID and name. The constructor registers the
 * instance as the command handler, so creating it through getInstance is what makes the command
 * available.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.ContractSubsectionType;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class ContractSubsectionsRead extends DomainService implements DomainServiceAdapter
{
	public static final String				WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractSubsectionsRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";  
 
	/**
	 * Holds the instance created lazily by getInstance; each construction also registers itself as
	 * the command handler.
	 */
	protected static volatile ContractSubsectionsRead _instance;

	protected final static String			COMMAND_NAME					= "CONTRACT_SUBSECTIONS.READ";
	protected final static String			COMMAND_VERSION                  = "CMD_1_0";

    protected final static String			CDF_NAME                        = "NAME";
    protected final static String			CDF_CONTRACT_SECTION_ID         = "CONTRACT_SECTION_ID";
    protected final static String			CDF_CONTRACT_SUBSECTION_ID      = "CONTRACT_SUBSECTION_ID";
    protected final static String			CDF_SUBSECTIONS                 = "SUBSECTIONS";


	/**
	 * Constructor
	 */	
	public ContractSubsectionsRead()
	{
		super();
		initialize();
	}

	//*****************************************************************
	// methods from interface DomainServiceAdapter
	//*****************************************************************

     /**
     *
     * execute method of interface DomainServiceAdapter
     */
	@Override
	public void execute( ServiceContext pContext,
			String pCommandName,
			String pCommandVersion,
			SVLObject pInput,
			SVLObject pOutput) throws ComponentException
	{
		    // The expression stays null unless a filter branch below sets it, and null later
		    // selects the unfiltered read of all subsections.
		    ExpressionBuilder eb = new ExpressionBuilder();
		    Expression expression = null;

            // contract section ID + contract subsection ID 
            
			if(pInput.isAttributeSet( CDF_CONTRACT_SECTION_ID) && pInput.isAttributeSet(CDF_CONTRACT_SUBSECTION_ID))
			{
				long coSubsectionId = pInput.getLongValue( CDF_CONTRACT_SUBSECTION_ID);	
				long coSectionId = pInput.getLongValue( CDF_CONTRACT_SECTION_ID);
				// This branch selects on the section and subsection ID. A NAME sent together with both
				// IDs is ignored, because the name branch below is only an else-if.
				expression = eb.get("_coSubSectionId").equal(coSubsectionId);
				expression = expression.and( eb.get( "_coSectionId").equal( coSectionId ));
			}
	        
				// name only

			else if ( pInput.isAttributeSet( CDF_NAME))
			{
	            // Reached only when the two IDs are not both present; if NAME comes with just one
	            // of the IDs, that lone ID is ignored and the lookup goes by name alone.
	            String name = pInput.getStringValue( CDF_NAME);
				expression = eb.get("_name").equal(name);	
			}
			else
			{
	            // Without NAME, exactly one ID is a caller error reported as CMS.RC2000 with the
	            // missing attribute's name, while neither ID leaves the expression null and
	            // returns all subsections. For example, CONTRACT_SECTION_ID alone raises the error
	            // for CONTRACT_SUBSECTION_ID.
	            if (pInput.isAttributeSet( CDF_CONTRACT_SECTION_ID)&& !pInput.isAttributeSet( CDF_CONTRACT_SUBSECTION_ID))
	                throw new ComponentException( "CMS.RC2000", new Object[] {CDF_CONTRACT_SUBSECTION_ID});
	            else if (!pInput.isAttributeSet( CDF_CONTRACT_SECTION_ID)&& pInput.isAttributeSet( CDF_CONTRACT_SUBSECTION_ID))
	                throw new ComponentException( "CMS.RC2000", new Object[] {CDF_CONTRACT_SECTION_ID});
			}

			Vector<ContractSubsectionType> contractSubsectionTypes;
			if(expression != null)
			{
				contractSubsectionTypes = AbstractFactory.readQueryObjects( ContractSubsectionType.class, expression);
				
				// An empty result is an error only for a filtered query; the unfiltered read below
				// may return an empty list, which produces an empty SUBSECTIONS entry.
				if(contractSubsectionTypes.isEmpty())
				   throw new ComponentException("CMS.Contract.ContractSubsectionNotFound");
				
			}
			else
			{
                contractSubsectionTypes = AbstractFactory.readAllObjects( ContractSubsectionType.class);
 			}
			
			SVLObjectList svlObjectList = xfactory.createSVLObjectList();
			pOutput.setValue( CDF_SUBSECTIONS, svlObjectList);

			Iterator<ContractSubsectionType> iter = contractSubsectionTypes.iterator();
			while(iter.hasNext())
			{
				// One output object is built per subsection, in the order the read returned them,
				// and it carries the same three attribute names that the input filters use.
				SVLObject svlObject = xfactory.createSVLObject();
				svlObjectList.add( svlObject);
				
				ContractSubsectionType contractSubsectionType = iter.next();
				
				svlObject.setValue( CDF_CONTRACT_SECTION_ID, contractSubsectionType.getContractSectionId());
				svlObject.setValue( CDF_CONTRACT_SUBSECTION_ID, contractSubsectionType.getContractSubSectionId());
				svlObject.setValue( CDF_NAME, contractSubsectionType.getName());
			}
	}

    /**
     *
     * command registration
     */ 	
	public void initialize()
	{
		// Registers only version CMD_1_0 of the command, with this instance as its handler.
		registerCommandImplementation( COMMAND_NAME, COMMAND_VERSION, this);		
	}

    /**
     *
     * @return singleton instance of <CODE>ContractSubsectionsRead</CODE>class
     */
	
	public static ContractSubsectionsRead getInstance()
	{
		if( _instance == null )
		{
			_instance = new ContractSubsectionsRead();
		}
		return _instance;
	}

}
