package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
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

/** 
 *  VPN Number factory
 */
public class VPNNumberFactory extends DirectoryNumberFactory
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/VPNNumberFactory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 *	The instance.
	 */
	private		static	VPNNumberFactory	_instance	= new VPNNumberFactory();

	/**
	 * Returns the single factory instance that is created when the class is loaded, so every
	 * caller shares the same object.
	 */
	public static VPNNumberFactory getInstance()
	{
		return _instance;
	}

	/**
	 *	Get the special QueryAttributes object for this kind of resource.
	 *	@return Returns the QueryAttributes object for this kind of resources.
	 */
	public	QueryAttributes	getQueryAttributes()
	{
		return VPNNumberQueryAttributes.getInstance();
	}

	/**
	 *	Get an iterator over the creation attributes.
	 *	@return Returns the iterator.
	 */
	public	Iterator<Attribute>	getCreationAttributes()
	{
		// Creation attributes come from the VPN private number set, which adds
		// VirtualPrivateNetworkId and Prefix to the directory number attributes.
		return VPNPrivateNumberCreationAttributes.getInstance().getAttributes();
	}

	/**
	 *	Reserves/reads a VPN number.
	 *
	 *	@param pExpressionBuilderI Expression builder.
	 *	@param pTechnologyId Technology Id.
	 *	@param pTechnologyFlavourId Technology flavour Id.
	 *	@param pIsSystemDetermined System determined VPN number?
	 *	@param pAttributes HashMap of attributes.
	 *	@param pNestedTransaction If true, the resource will be committed within a new transaction.
	 *								If false, the current transaction will be used to fetch the
	 *								resource and it will not be committed.
	 */
	public Vector<ResourceI>	createResource(
		ExpressionBuilder pExpressionBuilderI,
		long pTechnologyId,
		long pTechnologyFlavourId,
		boolean pIsSystemDetermined,
		HashMap<String, Object> pAttributes,
		boolean pNestedTransaction)
		throws ComponentException, ValidationException
	{
		Vector<ResourceI>	listI	= null;
		
		// Network, HLR, resource regulation and resource structure are mandatory. A null marker
		// for any of them fails with a ValidationException before a transaction is opened.
		long networkId = getLongValue(pAttributes, "NetworkId");
		if(NullConversion.isNull(networkId))
			throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[]{"Network", "Directory number"});
		
		long hlrId = getLongValue(pAttributes, "HLRId");
		if(NullConversion.isNull(hlrId))
			throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[]{"HLR", "Directory number"});

		long resourceRegulationId = getLongValue(pAttributes, "ResourceRegulationId");
		if(NullConversion.isNull(resourceRegulationId))
			throw new ValidationException("CMS.Resource.ResourceRegulation.Missing");

		long resourceStructureId = getLongValue(pAttributes, "ResourceStructureId");
		if(NullConversion.isNull(resourceStructureId))
			throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[]{"Resource Structure", "Directory number"});

		// Dealer, logical HLR and VPN are optional. A null marker leaves the number free, without
		// a logical HLR, or not linked to a VPN.
		long dealerId = getLongValue(pAttributes, "DealerId");
		
		long logHlrId = getLongValue(pAttributes, "LogHLRId");

		long	virtualPrivateNetworkId	= getLongValue(pAttributes, "VirtualPrivateNetworkId");

		String vpnNumber_Sub	= null;
		String vpnNumber_Prefix	= null;
		// For a system determined number neither prefix nor number is read, so both reach
		// createVPNNumber as null.
		if(!pIsSystemDetermined)
		{
			vpnNumber_Prefix = (String)pAttributes.get("LocalPrefix");
			vpnNumber_Sub = (String)pAttributes.get("Number");
		}

		VPNNumber	lNewVpnNumber	= createVPNNumber(pTechnologyId, vpnNumber_Prefix, vpnNumber_Sub, networkId,hlrId,  dealerId, resourceRegulationId, logHlrId, virtualPrivateNetworkId, resourceStructureId, pNestedTransaction);

		// With a nested transaction the number was committed in its own transaction, so it is read
		// back by query to get it within the caller's transaction. Prefix and number are written
		// into the caller's pAttributes map so the query finds it.
		if(pNestedTransaction)
		{
			/* Fetch the resource from The DB within the customers transaction */
			if(!NullConversion.isNull(vpnNumber_Prefix))
				pAttributes.put("LocalPrefix", vpnNumber_Prefix);

			if(!NullConversion.isNull(vpnNumber_Sub))
				pAttributes.put("Number", vpnNumber_Sub);
	
			long pTechnologyFlavor = pTechnologyFlavourId;
	
			listI = queryResource(pExpressionBuilderI, pTechnologyId, pTechnologyFlavor, false, false, QueryModeI.qm_normal, pAttributes);
		}
		else
		{
			// Without a nested transaction the new, uncommitted object itself is returned as a
			// one-element list.
			listI = new Vector<ResourceI>(1);
			listI.add(lNewVpnNumber);
		}

		return listI;
	}

	/**
	 *	Creates a new VPN number.
	 *
	 *	@param pTechnologyId Technology Id.
	 *	@param pVPNNumberPrefix VPN number prefix.
	 *	@param pVPNNumberSub VPN number suffix.
	 *	@param pNetworkId Network Id.
	 *	@param pHLRId HLR Id.
	 *	@param pDealerId Dealer id.
	 *	@param pResourceRegulationId Resource regulation Id.
	 *	@param pLogHLRId	Logical HLR Id, if any.
	 *	@param pVirtualPrivateNetworkId	The virtual private network Id, if any.
	 *	@param pResourceStructureId Resource structure id
	 *	@param pNestedTransaction True if the method should be running within a new transaction.
	 */
	protected VPNNumber createVPNNumber(
		long pTechnologyId,
		String pVPNNumberPrefix,
		String pVPNNumberSub,
		long pNetworkId,
		long pHLRId,
		long pDealerId,
		long pResourceRegulationId,
		long pLogHLRId,
		long pVirtualPrivateNetworkId,
		long pResourceStructureId,
		boolean pNestedTransaction)
	throws ComponentException, ValidationException
	{
		// Set only once the work has succeeded. While it is false the finally block rolls the
		// nested transaction back, so any exception undoes the partial creation.
		boolean isNewTxCommited = false;
		TransactionContext newTx = null;
		
		// Opened before the try so the finally block can always clean it up. It stays null when
		// pNestedTransaction is false, and all changes then join the current transaction.
		if (pNestedTransaction)
			newTx = TransactionContext.getCurrent().createNestedTx();
		
	
		try
		{
			/* Determine the full VPN number */
			String fullVPNNumber = pVPNNumberSub;
			if (pVPNNumberPrefix != null)
				fullVPNNumber = pVPNNumberPrefix + fullVPNNumber;
	
			/* Retrieve the technology */
			TopologyFacade facade = TopologyFacade.getInstance();
			Technology technologyI = (Technology)facade.getTelecomTechnology(pTechnologyId);
	
			/* Retrieve a number resource regulation from the resource administrator */
			ResourceAdministrator admin = ResourceAdministrator.getInstance();
			ResourceRegulationI resRegulationI = admin.getResourceRegulationI(pResourceRegulationId);
			
			ResourceStructureI resStructure = (ResourceStructureI) AbstractFactory.getObjectFromID(ResourceStructure.class, new Serializable[]{pResourceStructureId});
			
			/* Validate the number */
			VPNNumberTemplate templateI = (VPNNumberTemplate)admin.readResourceTemplateI(ResourceTypeI.vpn_number, technologyI, resRegulationI, resStructure);
			// The full number is checked against the template, then prefix (only if given) and
			// suffix against its number structure, before any object is created.
			templateI.isValidNumberI(fullVPNNumber);
			// Assumes the template's structure is a NumberStructure; any other structure fails
			// here with a ClassCastException.
			NumberStructure validator = (NumberStructure)templateI.getResourceStructureI();
			if (pVPNNumberPrefix != null)
				validator.validateLocalePrefix(pVPNNumberPrefix, pResourceRegulationId, pNetworkId, pTechnologyId, templateI);
	
			validator.validateSuffix(pVPNNumberSub, pResourceRegulationId, pNetworkId, templateI);
	
			/* Create the VPN number */
			VPNNumber	vNumberI = (VPNNumber)AbstractFactory.createObject(VPNNumber.class);
			vNumberI.setBusinessUnitId();
	
			/* Set the resource state: Reserved if a dealer is given, else free */
			if (NullConversion.isNull(pDealerId))
				vNumberI.setStateI(ResourceStateI.rs_free);
			else
				vNumberI.setStateI(ResourceStateI.rs_reserved);
	
			/* Set the network */
			NetworkI networkI = facade.getNetwork(pNetworkId);
			// The network is read again by id; an id with no matching network is rejected.
			if (networkI == null)
				throw new ValidationException("CMS.Resource.MissingResourceForCreation",
					new Object[]{"Network", "Directory number"});
			
			vNumberI.setNetworkI(networkI);
	
			/* Set the virtual HLR */
			HLRI hlrI = facade.getHLRById(pHLRId);
			if (hlrI == null)
				throw new ValidationException("CMS.Resource.MissingResourceForCreation",
					new Object[]{"Network", "Directory number"});
			
			vNumberI.setVirtualHLRI(hlrI, resRegulationI);
	
			/* Set the number */
			vNumberI.setNumberI(fullVPNNumber);
	
			/* Link VPN number with VPN */
			if (!NullConversion.isNull(pVirtualPrivateNetworkId))
			{
				VirtualPrivateNetwork vpnI = admin.getVirtualPrivateNetwork(pTechnologyId, pVirtualPrivateNetworkId);
				if (vpnI == null)
					throw new ValidationException("CMS.Resource.MissingResourceForCreation",
						new Object[]{"Virtual private network", "Directory number"});
	
				/* Use the instance for update */
				vpnI = (VirtualPrivateNetwork)vpnI.getInstanceForUpdate();
	
				vNumberI.setVirtualPrivateNetworkI(vpnI);
				
			}
	
			/* Set the logical HLR, if any */
			if (!NullConversion.isNull(pLogHLRId))
			{
				LogicalHLRI logicalHLRI = facade.getLogicalHLR(pLogHLRId);
				
				if(logicalHLRI == null)
					throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[]{"Logical HLR", "Directory number"});
	
				vNumberI.setLogicalHLRI(logicalHLRI);
			}
	
			/* Set the dealer, if any */
			if (!NullConversion.isNull(pDealerId))
			{
				OrgNodeI dealerI = getClonedOrgNode(pDealerId);
				vNumberI.setDealerI(dealerI);
			}
	
			/* Allow the assignment */
			vNumberI.setIsAssignmentAllowedI(true);
	
			/* Set the local prefix length */
			vNumberI.setLocalPrefixLengthI(0);
	
			/* Set the area code */
			vNumberI.setAreaCodeI(pVPNNumberPrefix);
			vNumberI.setResourceStructure(resStructure);
	
			
			// Only a nested transaction is committed here; in the caller's transaction nothing is
			// committed.
			if (newTx != null)
				newTx.commit();
			
			// Also set when there is no nested transaction; the finally block ignores it while
			// newTx is null.
			isNewTxCommited = true;
			
			return vNumberI;
		}
		finally 
		{    
			// Rollback and destroy each catch RuntimeException and only log it, so cleanup never
			// hides the exception leaving the try block, and destroy runs even when rollback
			// fails.
			if (newTx != null) 
		    {    
		        try 
		        {
		            if (!isNewTxCommited) 
		                newTx.rollback();
		        }
		        catch (RuntimeException e) 
		        {
		        	_log.log(Level.WARNING, "Unexpected runtime exception while destroying transaction context ", e);
		        }    
		        finally 
		        {
		            try 
		            {
		                newTx.destroy();
		            }
		            catch (RuntimeException e) 
		            {
		            	_log.log(Level.WARNING, "Unexpected runtime exception while destroying transaction context ", e);
		            }    
		        }    
		    }    
		}    

	}

	/**
	 *	Checks if a resource exists and gives it to the caller.
	 *
	 *	@param pEbI The expression builder.
	 *	@param pTechnologyId Technology Id.
	 *	@param pTechnologyFlavorId Technology flavor Id.
	 *	@param pAttributes A HashMap of attributes to fill into the resource, which serves as input too.
	 *								The mandatory attributes are:
	 *									ResourceRegulationId
	 *									Number
	 *									VirtualPrivateNetworkId
	 *								The attributes compared with the found resources are:
	 *									NetworkId
	 *									HLRId
	 *									LogHLRId
	 *									DealerId			(only if given)
	 *	@return The resources found, or an empty vector.
	 */
	public Vector<ResourceI>	existsResource(
		ExpressionBuilder pEbI,
		long pTechnologyId,
		long pTechnologyFlavorId,
		HashMap<String, Object> pAttributes)
		throws ComponentException, ValidationException
	{
		/* Prepare the result */
		Vector<ResourceI> resourcesListI = new Vector<ResourceI>();

		/* We must at least have 6 attributes */
		if (pAttributes.size() < 6)
			return resourcesListI;

		/* Read the mandatory input data to reserve the resource */
		long resRegulationId = getLongValue(pAttributes, "ResourceRegulationId");
		String sDirNum = (String)pAttributes.get("Number");

		/* Without number, VPN and resource regulation nothing can be found */
		long	vpnId = getLongValue(pAttributes, "VirtualPrivateNetworkId");
		// Number, VPN and resource regulation are required. If any is missing an empty list is
		// returned instead of an exception.
		if ((NullConversion.isNull(sDirNum)) || (NullConversion.isNull(vpnId)) || (NullConversion.isNull(resRegulationId)))
			return resourcesListI;

		/* Read the remaining attributes */
		long networkId = getLongValue(pAttributes, "NetworkId");
		long hlrId = getLongValue(pAttributes, "HLRId");
		long logHlrId = getLongValue(pAttributes, "LogHLRId");
		long dealerId = getLongValue(pAttributes, "DealerId");
		
		// The search uses prefix plus number, the same form in which createVPNNumber stores the
		// full number.
		String sLocPrefix = (String)pAttributes.get("LocalPrefix");
		if(!NullConversion.isNull(sLocPrefix))
			sDirNum = sLocPrefix + sDirNum;
		
		Vector<DirectoryNumber> foundResourcesListI;

		// Candidates share regulation, full number and VPN; the loop below then filters them by
		// topology and dealer.
		foundResourcesListI = getDirectoryNumber(resRegulationId, sDirNum, vpnId);

		Iterator<DirectoryNumber> iterI = foundResourcesListI.iterator();
		if (iterI.hasNext())
		{
			while(iterI.hasNext())
			{
				/* Fetch the VPN Number */
				DirectoryNumber vpnNumI = iterI.next();
	
				/* Check the basic data: network must be same */
				Network resNetworkI = (Network)vpnNumI.getNetworkI();
				// Long.MIN_VALUE is used when the stored number has no network, and it is then
				// compared as-is with the requested id.
				long resNetworkId = Long.MIN_VALUE;
				if (resNetworkI != null)
					resNetworkId = resNetworkI.getIDI();
	
				/* HLR must be the same */
				HLR resHlrI = (HLR)vpnNumI.getHLRI();
				long resHlrId = Long.MIN_VALUE;
				if (resHlrI != null)
					resHlrId = resHlrI.getIDI();
	
				/* Logical HLR must be same */
				LogicalHLR resLogHlrI = (LogicalHLR)vpnNumI.getLogicalHLRI();
				long resLogicalHlrId = Long.MIN_VALUE;
				if (resLogHlrI != null)
					resLogicalHlrId = resLogHlrI.getIDI();
	
				/* Check the dealer */
				if (!NullConversion.isNull(dealerId))
				{
					OrgNodeI dealerI = vpnNumI.getDealerI();
					long resDealerId = Long.MIN_VALUE;
					if (dealerI != null)
						resDealerId = dealerI.getIDI();
	
					if (resDealerId != dealerId)
						continue;
				}
	
				/* If all immutable elements are the same then consider the object is found */
				if( (resNetworkId == networkId) &&
					(resHlrId == hlrId) &&
					(resLogicalHlrId == logHlrId))
				{
					// The business unit is set on each match before it is returned.
					this.setBusinessUnit(vpnNumI);
					resourcesListI.add(vpnNumI);
				}
			}
			// Candidates exist for the number but none matches the attributes, so this is reported
			// as a conflict rather than as not found. With no candidates at all, an empty list is
			// returned.
			if ( resourcesListI.isEmpty() )
				throw new ValidationException("Resource.ResourceAlreadyExiststsWithDifferentAttributes",
					new Object[]{sDirNum});
		}
		return resourcesListI;
	}

	/**
	 *	Get the Java class of the resource for this factory.
	 *	@return Returns the Java class.
	 */
	protected Class<? extends Resource>	getResourceJavaClass()
	{
		return VPNNumber.class;
	}
	
	/**
	 *	Gets the resource type for this factory.
	 *	@return Returns the resource type.
	 */
	protected ResourceTypeI	getResourceTypeI()
	{
		return ResourceTypeI.vpn_number;
	}
}
