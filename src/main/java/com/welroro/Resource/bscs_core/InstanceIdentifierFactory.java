/*
 * Creates and looks up instance-identifier resources on top of the directory-number factory.
 * createResource reads the required ids from the attribute map, rejects any that are missing, and
 * passes them to createInstanceIdentifier. That method resolves the ids to topology and resource
 * objects, checks the number against the matching template and fills a new object, optionally
 * inside its own nested transaction. existsResource finds stored directory numbers by regulation
 * and number, then filters them by network, HLR, logical HLR and, when given, dealer. One instance
 * is built when the class loads and is returned by getInstance.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Resource.bscs_core.external.InstanceIdentifierTemplateI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.persistence.expressions.ExpressionBuilder;

public class InstanceIdentifierFactory extends DirectoryNumberFactory
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/InstanceIdentifierFactory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Shared instance, created once in the static block below and handed out by getInstance.
	 */
	private static InstanceIdentifierFactory _instanceIdentifierFactory;
	static
	{
		_instanceIdentifierFactory = new InstanceIdentifierFactory();
	}	
		
	/**
	 * Builds one instance identifier from resolved ids; when pNestedTransaction is true the work
	 * runs in a nested context that is committed on success and rolled back on any exception. The
	 * logical HLR and dealer ids are optional, while network and HLR must resolve to existing
	 * objects or a ValidationException is thrown.
	 */
	protected InstanceIdentifier createInstanceIdentifier
		(
			long pTechnologyId,
			String pInstanceIdentifier,
			long pResourceRegulationId,
			long pNetworkId,
			long pHLRId,
			long pLogHLRId,
			long pDealerId,
			long pResourceStructureId,
			boolean pNestedTransaction
		)
	throws ComponentException, ValidationException 
	{
		InstanceIdentifier instanceIdentifierI = null;
		// Set only after the commit step, so the finally block can tell a completed run from one
		// that threw part way through.
		boolean isNewTxCommited = false;
		TransactionContext aNewTx = null;
		// Without a nested transaction the object is created in the caller's current context, and
		// nothing is committed or destroyed here.
		if(pNestedTransaction)
		{
			aNewTx = TransactionContext.getCurrent().createNestedTx();
		}
		try
		{
			// resolve ids to objects
			TopologyFacade facade = getTopologyFacade();
			TechnologyI technologyI = facade.getTelecomTechnology(pTechnologyId);
			ResourceAdministrator admin = ResourceAdministrator.getInstance();
			ResourceRegulationI resRegulationI = admin.getResourceRegulationI(pResourceRegulationId);
			ResourceStructureI resStructure = (ResourceStructureI) AbstractFactory.getObjectFromID(ResourceStructure.class, new Serializable[] {pResourceStructureId});

			// The template is chosen by the instance_identifier type together with technology,
			// regulation and structure, and the number is then checked with it.
			InstanceIdentifierTemplateI templateI = 
				(InstanceIdentifierTemplateI) admin.readResourceTemplateI(ResourceTypeI.instance_identifier, technologyI, resRegulationI, resStructure);

			templateI.isValidNumberI(pInstanceIdentifier);
		
			instanceIdentifierI = (InstanceIdentifier) AbstractFactory.createObject(InstanceIdentifier.class);
			instanceIdentifierI.setBusinessUnitId();

			// The state follows the dealer: no dealer gives rs_free, a dealer gives rs_reserved,
			// matching the dealer link set further down.
			if (NullConversion.isNull(pDealerId))
				instanceIdentifierI.setStateI(ResourceStateI.rs_free);
			else
				instanceIdentifierI.setStateI(ResourceStateI.rs_reserved);
	
			NetworkI networkI = facade.getNetwork(pNetworkId);
			if(networkI == null)
				throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[] {"Network", "Directory number"});
			instanceIdentifierI.setNetworkI(networkI);
		
			HLRI hlrI = facade.getHLRById(pHLRId);
			if(hlrI == null)
				throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[] {"HLR", "Directory number"});
			instanceIdentifierI.setHLRI(hlrI);
		
			instanceIdentifierI.setNumberI(pInstanceIdentifier);
			
			// The logical HLR is only looked up when an id is given, but a given id that resolves
			// to nothing fails the creation.
			if(!NullConversion.isNull(pLogHLRId))
			{
				LogicalHLRI logicalHLRI = facade.getLogicalHLR(pLogHLRId);
				if(logicalHLRI == null)
					throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[] {"Logical HLR", "Directory number"});
				instanceIdentifierI.setLogicalHLRI(logicalHLRI);
			}
		
			if(!NullConversion.isNull(pDealerId))
			{
				OrgNodeI dealerI = getClonedOrgNode(pDealerId);		
				instanceIdentifierI.setDealerI(dealerI);
			}
	
			instanceIdentifierI.setIsAssignmentAllowedI(true);

			// A new instance identifier always starts with a local prefix length of 0.
			instanceIdentifierI.setLocalPrefixLengthI(0);
			
			// Set Resource Structure
			instanceIdentifierI.setResourceStructure(resStructure);
	
			// The commit comes before the flag, so a commit that throws still leads to a rollback
			// in the finally block.
			if(aNewTx != null)
			{
				aNewTx.commit();
			}
			isNewTxCommited = true;
		}
		finally
		{
			// Rollback runs in its own try so that destroy, in the inner finally, still runs if
			// rollback fails. Runtime exceptions from either step are only logged, which lets an
			// exception from the main block reach the caller unchanged.
			if (aNewTx != null)
			{
			   try
			   {
				   if (!isNewTxCommited)
						 aNewTx.rollback();
			   }
			   catch (RuntimeException re)
			   {
				   _log.log(Level.WARNING, "Unexpected runtime exception while destroying transaction context ", re);
			   }
			   finally
			   {
				   try
				   {
					   aNewTx.destroy();
				   }
				   catch (RuntimeException re)
				   {
					   _log.log(Level.WARNING, "Unexpected runtime exception while destroying transaction context ", re);
				   }
			   }
			}
		}
		return instanceIdentifierI;
	}

    /**
     * NetworkId, HLRId, ResourceRegulationId and ResourceStructureId are required in pAttributes;
     * DealerId, LogHLRId and Number are passed on as they are.
     */
    @Override
    public Vector<ResourceI> createResource(ExpressionBuilder pExpressionBuilderI, long pTechnologyId, 		
			long pTechnologyFlavourId, boolean pIsSystemDetermined, HashMap<String, Object> pAttributes,
			boolean pNestedTransaction)
			throws ComponentException, ValidationException 
	{
		/* Network */
		long networkId = getLongValue(pAttributes, "NetworkId");
		if(NullConversion.isNull(networkId))
			throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[] {"Network", "Directory number"});

		/* HLR */
		long hlrId = getLongValue(pAttributes, "HLRId");
		if(NullConversion.isNull(hlrId))
			throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[] {"HLR", "Directory number"});
	
		/* ResourceRegulation */
		long resourceRegulationId = getLongValue(pAttributes, "ResourceRegulationId");	
		if(NullConversion.isNull(resourceRegulationId))
			throw new ValidationException("CMS.Resource.ResourceRegulation.Missing");

		/* Resource Structure */
		long resourceStructureId = getLongValue(pAttributes, "ResourceStructureId");	
		if(NullConversion.isNull(resourceStructureId))
			throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[] {"Resource Structure", "Directory number"});
 				 			 	
		long dealerId = getLongValue(pAttributes, "DealerId");
		long logHlrId = getLongValue(pAttributes, "LogHLRId");
		String instanceIdentifier = (String)pAttributes.get("Number");

		InstanceIdentifier lNewInstanceIdentifier = createInstanceIdentifier(pTechnologyId, instanceIdentifier, 
				resourceRegulationId, networkId, hlrId, logHlrId, dealerId, resourceStructureId, pNestedTransaction);

		Vector<ResourceI> listI;
		// After a nested commit the resource is read back through queryResource with the same
		// attributes, so the caller gets the persisted objects rather than the in-memory one.
		if(pNestedTransaction)
		{
			pAttributes.put("Number", instanceIdentifier);
			listI = queryResource(pExpressionBuilderI, pTechnologyId, pTechnologyFlavourId, false, false, QueryModeI.qm_normal ,pAttributes);
		}
		else
		{
			// Without a nested transaction the result is just the newly built object, in a vector
			// sized for one element.
			listI = new Vector<ResourceI>(1);
			listI.add(lNewInstanceIdentifier);
		}
		
		return listI;
	}

    @Override
    public Iterator<Attribute> getCreationAttributes()
    {
        return InstanceIdentifierCreationAttributes.getInstance().getAttributes();
    }

	public static InstanceIdentifierFactory getInstance()
	{
		return _instanceIdentifierFactory;
	}
	
    @Override
	protected QueryAttributes getQueryAttributes() 
	{
		return InstanceIdentifierQueryAttributes.getInstance();
	}

    /**
     * Result: an empty vector when there is no stored record for the number, or the matching
     * records. A ValidationException is thrown when records exist for the number but none has the
     * same network, HLR, logical HLR and dealer.
     */
    @Override
	public Vector<ResourceI> existsResource(ExpressionBuilder pEbI, long pTechnologyId, long pTechnologyFlavorId, HashMap<String, Object> pAttributes) 
			throws ComponentException, ValidationException 
	{
		Vector<ResourceI> resourcesListI = new Vector<ResourceI>();

		// Maps with fewer than five entries are treated as not identifying a resource, and no
		// lookup is done.
		if(pAttributes.size() < 5)
			return resourcesListI;

		long resRegulationId = getLongValue(pAttributes, "ResourceRegulationId");
		
		String sDirNum = (String)pAttributes.get("Number");

		if(NullConversion.isNull(resRegulationId) || NullConversion.isNull(sDirNum))
			return resourcesListI;
			
		long networkId = getLongValue(pAttributes, "NetworkId");
		long hlrId = getLongValue(pAttributes, "HLRId");
		long logHlrId = getLongValue(pAttributes, "LogHLRId");
		long dealerId = getLongValue(pAttributes, "DealerId");
		
		Vector<DirectoryNumber> foundResourcesListI = getDirectoryNumber(resRegulationId, sDirNum, Long.MIN_VALUE);

		// Additional verification to see if already exists a instance identifier with the same attributes
		Iterator<DirectoryNumber> iterI = foundResourcesListI.iterator();	
		// If nothing is stored under this regulation and number, the empty vector is returned and
		// no mismatch is reported.
		if(iterI.hasNext())
		{
			while(iterI.hasNext())
			{
				DirectoryNumber instIdentI = iterI.next();		 
				 
				NetworkI resNetworkI = instIdentI.getNetworkI();
				// A missing network, HLR or logical HLR is recorded as Long.MIN_VALUE. For
				// example, a stored record without a logical HLR gives Long.MIN_VALUE and so fails
				// against a requested LogHLRId of 7.
				long resNetworkId = Long.MIN_VALUE;
				if(resNetworkI != null)
					resNetworkId = resNetworkI.getIDI();
			
				HLRI resHlrI = instIdentI.getHLRI();
				long resHlrId = Long.MIN_VALUE;
				if(resHlrI != null)
					resHlrId = resHlrI.getIDI();

				LogicalHLRI resLogHlrI = instIdentI.getLogicalHLRI();
				long resLogicalHlrId = Long.MIN_VALUE;
				if(resLogHlrI != null)
					resLogicalHlrId = resLogHlrI.getIDI();			

				// The dealer is compared only when one was requested. A record whose dealer
				// differs is skipped before the network and HLR test.
				if(!NullConversion.isNull(dealerId))
				{
					OrgNodeI dealerI = instIdentI.getDealerI();
					long resDealerId = Long.MIN_VALUE;
					if(dealerI != null)
						resDealerId = dealerI.getIDI();			

					if(resDealerId != dealerId) continue;
				}					
		 	
		 		if(resNetworkId == networkId &&
		 		   resHlrId == hlrId &&
		 		   resLogicalHlrId == logHlrId)
		 		{
						// The business unit is set on each matching record before it is added to
						// the result.
						setBusinessUnit(instIdentI);
			 			resourcesListI.add(instIdentI);
		 		}
			}
			// Records existed for the number but every one differed, so the number is reported as
			// already taken with other attributes.
			if (resourcesListI.isEmpty())
				throw new ValidationException("CMS.Resource.AlreadyExiststsWithDifferentAttributes",  new Object[] {sDirNum});
		}
		return resourcesListI;
	}

    @Override
    protected Class<? extends Resource> getResourceJavaClass() 
	{
		return InstanceIdentifier.class;	
	}

    @Override
    protected ResourceTypeI getResourceTypeI() 
	{
		return ResourceTypeI.instance_identifier;
	}

}
