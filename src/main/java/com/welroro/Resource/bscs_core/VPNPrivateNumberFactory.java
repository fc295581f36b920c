/*
 * Creates, validates and looks up VPN private directory numbers, and fetches private numbers
 * through a stored procedure. createResource reads ids and number parts from an attribute map and
 * checks the mandatory ones. It then hands them to createVPNPrivateNumber, which checks the number
 * against a resource template and fills a new VPNPrivateNumber, optionally inside a nested
 * transaction that is committed on success and rolled back otherwise. existsResource finds stored
 * numbers by regulation, full number and VPN, and keeps those whose network, HLR, logical HLR and
 * dealer match the request. Query criteria come from VPNPrivateNumberQueryAttributes, and one
 * shared instance is exposed by getInstance.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.VPNPrivateNumberTemplateI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DelegatingCallableStatement;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;

import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.sessions.server.ClientSession;

/**
 * 
 * @clientCardinality 1
 * @supplierCardinality 1..*
 */
public class VPNPrivateNumberFactory extends DirectoryNumberFactory{

	/**
	 * WHATSTRING
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/VPNPrivateNumberFactory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * Singleton
	 */
	private static VPNPrivateNumberFactory _instance = new VPNPrivateNumberFactory();



	/**
	 * Returns a one-element vector holding the new number, or, with a nested transaction, the
	 * numbers that queryResource finds for the creation attributes after the nested transaction
	 * has committed. Network, HLR, regulation and structure ids are mandatory, and each missing
	 * one raises a ValidationException before anything is created; dealer, logical HLR and VPN ids
	 * may be null.
	 */
	@Override
	public Vector<ResourceI> createResource(ExpressionBuilder pExpressionBuilderI,
			long pTechnologyId, 
			long pTechnologyFlavourId,
			boolean pIsSystemDetermined, 
			HashMap<String, Object> pAttributes, 
			boolean pNestedTransaction)
	throws ComponentException, ValidationException {

		//
		// get data
		//
		long networkId = this.getLongValue(pAttributes, "NetworkId");
		if (NullConversion.isNull(networkId))
		{
			throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[] {"Network", "Directory number"});
		}

		long hlrId = this.getLongValue(pAttributes, "HLRId");
		if (NullConversion.isNull(hlrId))
		{
			throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[] {"HLR", "Directory number"});
		}

		long resourceRegulationId = this.getLongValue(pAttributes, "ResourceRegulationId");
		if (NullConversion.isNull(resourceRegulationId)){
			throw new ValidationException("CMS.Resource.ResourceRegulation.Missing");
		}


		long resourceStructureId = this.getLongValue(pAttributes, "ResourceStructureId");
		if (NullConversion.isNull(resourceStructureId)){
			throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[]{"Resource Structure", "Directory number"});
		}


		// The dealer id is not checked here; when it is null the number is created free, otherwise
		// reserved for that dealer.
		long dealerId = this.getLongValue(pAttributes, "DealerId");


		// Optional parameters
		long logHlrId = this.getLongValue(pAttributes, "LogHLRId");

		long virtualPrivateNetworkId = this.getLongValue(pAttributes, "VirtualPrivateNetworkId");

		//
		//create private area numbers
		//
		String vpnNumber_Sub = null;
		String vpnNumber_Prefix = null;
		// Prefix and number are taken from the attributes only for a user-chosen number; for a
		// system-determined one both stay null and are passed on as null.
		if (!pIsSystemDetermined)
		{
			vpnNumber_Prefix = (String) pAttributes.get("LocalPrefix");
			vpnNumber_Sub = (String) pAttributes.get("Number");
		}

		VPNPrivateNumber lNewVPNPrivateNumber = createVPNPrivateNumber(pTechnologyId, 
				vpnNumber_Prefix,
				vpnNumber_Sub,
				networkId,
				hlrId,
				dealerId,
				resourceRegulationId,
				logHlrId,
				virtualPrivateNetworkId,
				resourceStructureId,
				pNestedTransaction);

		Vector<ResourceI> listI = null;
		if (pNestedTransaction)
		{
			// Prefix and number are written back into the attributes so that queryResource
			// searches for the number just created; for a system-determined number both are
			// written as null.
			pAttributes.put("Number", vpnNumber_Sub);
			pAttributes.put("LocalPrefix", vpnNumber_Prefix);



			listI = queryResource(pExpressionBuilderI, pTechnologyId, pTechnologyFlavourId, false, false, QueryModeI.qm_normal, pAttributes);

		}else{
			// Without a nested transaction, the object built in the current transaction is
			// returned directly.
			listI= new Vector<ResourceI>(1);
			listI.add(lNewVPNPrivateNumber);
		}
		return listI;

	}

	/**
	 * Creates new VPN private directory number.
	 * 
	 * @param pTechnologyId - ID of technology of new directory number
	 * @param pVPNNumberPrefix - Optional local prefix, may be null
	 * @param pVPNNumberSub
	 * @param pNetworkId - Source network of new directory number
	 * @param pHLRId - Source HLR of new directory number
	 * @param pDealerId - Dealer org node for assignment on new directory number
	 * @param pResourceRegulationId - ID of Resource Regulation
	 * @param pLogHLRId - Optional ID of Source Logical HLR
	 * @param pVirtualPrivateNetworkId - Optional ID of Virtual private network
	 * @param pResourceStructureId - ID of related VPN resource structure
	 * @param pNestedTransaction - when true, the number is created in a nested transaction
	 * @throws ValidationException 
	 */
	protected VPNPrivateNumber createVPNPrivateNumber(long pTechnologyId,
			String pVPNNumberPrefix,
			String pVPNNumberSub, long pNetworkId, long pHLRId, long pDealerId,
			long pResourceRegulationId,
			long pLogHLRId,
			long pVirtualPrivateNetworkId,
			long pResourceStructureId,
			boolean pNestedTransaction)
					throws ComponentException, ValidationException {

		// Set only once the commit is reached, or when there is no nested transaction, so that the
		// finally block knows whether to roll back.
		boolean isNewTxCommited=false;  // register, the transcation committed or not
		TransactionContext newTx=null;

		if( pNestedTransaction==true ){	    	
			// The nested transaction is opened before any lookup, so the whole creation lies
			// between its start and the commit or rollback in the finally block.
			newTx = TransactionContext.getCurrent().createNestedTx();
		}

		try
		{
			String fullVPNNumber;
			// The full number is prefix plus suffix, e.g. prefix "12" and number "345" give
			// "12345"; with no prefix it is the suffix alone.
			if (pVPNNumberPrefix != null)
			{
				fullVPNNumber = pVPNNumberPrefix + pVPNNumberSub;
			}
			else
			{
				fullVPNNumber = pVPNNumberSub;
			}


			TopologyFacade facade = getTopologyFacade();

			TechnologyI technologyI = facade.getTelecomTechnology(pTechnologyId);

			ResourceAdministrator admin = ResourceAdministrator.getInstance();


			ResourceRegulationI resRegulationI = admin.getResourceRegulationI(pResourceRegulationId);

			ResourceStructureI resStructure = (ResourceStructureI) AbstractFactory.getObjectFromID(ResourceStructure.class, new Serializable[] {pResourceStructureId});

			// The template is chosen by resource type, technology, regulation and structure, and
			// is used both as VPNPrivateNumberTemplateI and, for validation, as
			// DirectoryNumberTemplate.
			VPNPrivateNumberTemplateI templateI = (VPNPrivateNumberTemplateI) admin.readResourceTemplateI(ResourceTypeI.vpn_private_number,technologyI,resRegulationI, resStructure );

			// validate data
			templateI.isValidNumberI(fullVPNNumber);

			// The template's structure must be a NumberStructure; after isValidNumberI has checked
			// the whole number, it checks the prefix (only when one was given) and the suffix on
			// its own.
			NumberStructure validator = (NumberStructure)templateI.getResourceStructureI();


			if (pVPNNumberPrefix != null)
			{
				validator.validateLocalePrefix(pVPNNumberPrefix, pResourceRegulationId,  pNetworkId, pTechnologyId, (DirectoryNumberTemplate) templateI);
			}

			validator.validateSuffix(pVPNNumberSub, pResourceRegulationId,  pNetworkId, (DirectoryNumberTemplate) templateI);


			VPNPrivateNumber vPrivateNumberI = (VPNPrivateNumber)AbstractFactory.createObject(VPNPrivateNumber.class);



			vPrivateNumberI.setBusinessUnitId();


			// A dealer makes the number reserved; without one it starts free.
			if (NullConversion.isNull(pDealerId))
			{
				vPrivateNumberI.setStateI(ResourceStateI.rs_free);
			}
			else
			{
				vPrivateNumberI.setStateI(ResourceStateI.rs_reserved);
			}


			//set source network
			NetworkI networkI = facade.getNetwork(pNetworkId);
			// The network id was already checked as non-null but may still name no network, which
			// raises the same error as a missing id.
			if (networkI == null)
			{
				throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[] {"Network", "Directory number"});
			}
			vPrivateNumberI.setNetworkI(networkI);

			//set source HLR
			HLRI hlrI = facade.getHLRById(pHLRId);
			if (hlrI == null)
			{
				throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[] {"HLR", "Directory number"});
			}
			// The HLR is stored through setVirtualHLRI together with the regulation.
			vPrivateNumberI.setVirtualHLRI(hlrI,resRegulationI);


			//set Number
			vPrivateNumberI.setNumberI(fullVPNNumber);




			//set optional Virtual private network
			if (!NullConversion.isNull(pVirtualPrivateNetworkId))
			{
				VirtualPrivateNetworkI vpnI = admin.getVirtualPrivateNetwork(pTechnologyId, pVirtualPrivateNetworkId);

				if (vpnI == null)
				{
					throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[] {"Virtual private network", "Directory number"});
				}
				// The VPN is switched to its update instance before it is linked to the new
				// number.
				vpnI = (VirtualPrivateNetworkI) vpnI.getInstanceForUpdate();
				vPrivateNumberI.setVirtualPrivateNetworkI(vpnI);
			}


			//Optionally set Logical HLR
			if (!NullConversion.isNull(pLogHLRId))
			{
				LogicalHLRI logicalHLRI = facade.getLogicalHLR(pLogHLRId);
				if (logicalHLRI == null)
				{
					throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[] {"Logical HLR", "Directory number"});
				}
				vPrivateNumberI.setLogicalHLRI(logicalHLRI);
			}


			// set dealer
			// new resources should be considered
			if (!NullConversion.isNull(pDealerId))
			{
				OrgNodeI dealerI = getClonedOrgNode(pDealerId);
				vPrivateNumberI.setDealerI(dealerI);
			}


			//creation flag
			vPrivateNumberI.setIsAssignmentAllowedI(true);


			// The prefix is kept as area code with a local prefix length of 0, while the number
			// itself holds the full prefix-plus-suffix string.
			vPrivateNumberI.setLocalPrefixLengthI(0);
			vPrivateNumberI.setAreaCodeI(pVPNNumberPrefix);

			vPrivateNumberI.setResourceStructure(resStructure);


			// Without a nested transaction there is nothing to commit, yet the flag is still set
			// so the finally block does nothing.
			if( newTx != null )
			{
				newTx.commit();
			}
			isNewTxCommited=true;

			return vPrivateNumberI;

		}
		finally{
			// Rollback runs only when the commit was not reached, that is on an exception; destroy
			// runs in every case. Runtime exceptions from either are logged and swallowed, so they
			// do not replace the original exception or the return value.
			if( newTx!=null ){
				try {
					try {
						if(isNewTxCommited==false)
							newTx.rollback();

					} catch(RuntimeException exception) {

						_log.log(Level.WARNING,"Unexpected runtime exception while destroying transaction context ", exception);

					}
				} finally {

					try {
						newTx.destroy();
					} catch(RuntimeException exception) {
						_log.log(Level.WARNING,"Unexpected runtime exception while destroying transaction context ", exception);
					}
				}
			}
		}// finally


	}

	/**
	 * Attributes offered for creation come from the shared VPNPrivateNumberCreationAttributes
	 * instance.
	 */
	@Override
	public Iterator<Attribute> getCreationAttributes() {

		return VPNPrivateNumberCreationAttributes.getInstance().getAttributes();
	}

	/**
	 * Returns the single instance created at class load.
	 */
	public static VPNPrivateNumberFactory getInstance() {

		return _instance;
	}

	/**
	 * Calls the stored procedure PrivateNumber.PrivateNumberList and returns
	 * the private numbers it delivers for the given public number.
	 *
	 * @param pVPNId
	 * @param pNP_PublicNumber
	 * @param pPublicNumber
	 * @param pNP_PrivateNumber
	 * @param pSNCode
	 * @param pCustomerId
	 * @param pRSCode
	 * @return the private numbers, or null if the call returned no result set
	 * @throws ComponentException
	 */
	public String[] getPrivateNumbersWithMappingRule(int pVPNId, int pNP_PublicNumber, String pPublicNumber, int pNP_PrivateNumber, int pSNCode, int pCustomerId, long pRSCode) 
	throws ComponentException
	{
		// The procedure runs on the JDBC connection of the current transaction's client session,
		// inside a session transaction begun here. The session variable is nulled only after the
		// commit, so the finally block rolls back on every earlier exit.
		ClientSession session = TransactionContext.getCurrent().getDatabaseSession().getClientSession();
		session.beginTransaction();

		Connection connection =null;
		CallableStatement call = null;

		connection = session.getAccessor().getConnection();
		String vStatement = "{ call PrivateNumber.PrivateNumberList(?,?,?,?,?,?,?,?)}";
		try
		{
			call = connection.prepareCall(vStatement);
			call.setInt(1,pVPNId);
			call.setInt(2,pNP_PublicNumber);
			call.setString(3,pPublicNumber);
			call.setInt(4,pNP_PrivateNumber);
			call.setInt(5,pSNCode);	    
			call.setInt(6,pCustomerId);
			// A null RS code is sent as -1; any other value is narrowed from long to int.
			call.setInt(7,NullConversion.isNull(pRSCode)?-1:(int)pRSCode);	 // RS_code


			// The Oracle-specific index table out parameter needs the underlying
			// OracleCallableStatement, so the prepared call must be a DelegatingCallableStatement
			// wrapping one.
			OracleCallableStatement  lOracleCallableStatement = (OracleCallableStatement)((DelegatingCallableStatement)call).getDelegate();
			// Parameter 8 is registered as a PL/SQL index table of up to 1000 VARCHAR elements,
			// each up to 100 characters.
			lOracleCallableStatement.registerIndexTableOutParameter(8, 1000, OracleTypes.VARCHAR, 100);

			// Only the statement text is logged, at INFO level on the DatabaseLog logger, not the
			// bound values.
			Logger lLogger = Logger.getLogger("DatabaseLog");
			if (lLogger.isLoggable(Level.INFO))
			{
				lLogger.info(vStatement);

			}			

			ResultSet rs = call.executeQuery();

			String[] vPrivateNumbers=null;
			// The index table is read only when executeQuery returned a result set; otherwise null
			// is returned.
			if (rs!=null)
			{
				vPrivateNumbers =  (String[]) lOracleCallableStatement.getPlsqlIndexTable(8);
				rs.close();

			}


			call.close();

			// Clearing call after closing it keeps the finally block from closing it a second
			// time.
			call = null;

			session.commitTransaction();

			session = null;

			return vPrivateNumbers;
		}
		catch (SQLException e)
		{
			// An SQLException is logged and rethrown as a ComponentException carrying the vendor
			// error code and SQL state; the finally block then rolls back the session transaction.
			_log.warning("Error occurred while calling stored procedure " + vStatement);
			throw new ComponentException ("FUNC_FRMWK_SRV.id0401", 
					e, 
					new Object[]{"Error occurred while calling stored procedure PrivateNumber.PrivateNumberList" ,
					e.getErrorCode(),
					e.getSQLState(),
					e}
			);
		}
		finally 
		{
			try 
			{
				// Failures while closing the statement during cleanup are ignored.
				if (call !=null) 
				{
					call.close();

				}

			}
			catch (SQLException e)
			{
			}

			if (session !=null)
			{
				session.rollbackTransaction();

			}

		}
	}


	/**
	 * Query criteria for this resource type come from VPNPrivateNumberQueryAttributes.
	 */
	@Override
	protected QueryAttributes getQueryAttributes() {
		return VPNPrivateNumberQueryAttributes.getInstance();
	}

	/**
	 * Looks up existing VPN private numbers matching the given attributes.
	 * 
	 * @param pEbI
	 * @param pTechnologyId
	 * @param pTechnologyFlavorId
	 * @param pAttributes
	 * @return the matching resources, empty if number, VPN or regulation is missing
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	@Override
	public Vector<ResourceI> existsResource(ExpressionBuilder pEbI, long pTechnologyId,
			long pTechnologyFlavorId, HashMap<String, Object> pAttributes) 
	throws ComponentException, ValidationException {

		// With fewer than six attributes, an empty result is returned without querying.
		if (pAttributes.size() < 6)
		{

			return new Vector<ResourceI> (0);
		}

		long resRegulationId = getLongValue(pAttributes, "ResourceRegulationId");  

		String sDirNum = (String)pAttributes.get("Number"); 

		long vpnId = getLongValue(pAttributes, "VirtualPrivateNetworkId");  
		// Number, VPN and regulation are the lookup keys; if any of them is null the result is
		// empty.
		if (NullConversion.isNull(sDirNum) || NullConversion.isNull(vpnId) || NullConversion.isNull(resRegulationId))
		{
			return new Vector<ResourceI> (0);
		}  

		long networkId = this.getLongValue(pAttributes, "NetworkId");
		long hlrId = getLongValue(pAttributes, "HLRId");
		long logHlrId = getLongValue(pAttributes, "LogHLRId");
		long dealerId = getLongValue(pAttributes, "DealerId");

		String sLocPrefix = (String)pAttributes.get("LocalPrefix"); 

		// With a local prefix, the search uses the full number, e.g. prefix "12" and number "345"
		// search for "12345", matching how createVPNPrivateNumber stores it.
		if (!NullConversion.isNull(sLocPrefix)){
			sDirNum = sLocPrefix + sDirNum;
		}

		Vector<DirectoryNumber>foundResourcesListI = getDirectoryNumber(resRegulationId, sDirNum, vpnId);

		Vector<ResourceI> resourcesListI = new Vector<ResourceI>();
		if (!foundResourcesListI.isEmpty())
		{
			Iterator<DirectoryNumber> iterI = foundResourcesListI.iterator();
			while (iterI.hasNext())
			{          
				//check


				DirectoryNumber vpnPrivateNumI = iterI.next();


				NetworkI resNetworkI = vpnPrivateNumI.getNetworkI(); 
				// Long.MIN_VALUE stands for a missing relation, so a stored number without
				// network, HLR or logical HLR matches only a requested id holding that same value.
				long resNetworkId = Long.MIN_VALUE;

				if (resNetworkI != null){
					resNetworkId = resNetworkI.getIDI();
				}

				HLRI resHlrI = vpnPrivateNumI.getHLRI();                              
				long resHlrId = Long.MIN_VALUE;

				if (resHlrI != null){
					resHlrId = resHlrI.getIDI();
				}

				LogicalHLRI resLogHlrI = vpnPrivateNumI.getLogicalHLRI();
				long resLogicalHlrId = Long.MIN_VALUE;

				if (resLogHlrI != null){
					resLogicalHlrId = resLogHlrI.getIDI();
				}


				// The dealer is compared only when the request names one; otherwise stored numbers
				// match whatever dealer they have.
				if (!NullConversion.isNull(dealerId))   // dealer is specified
				{
					OrgNodeI dealerI = vpnPrivateNumI.getDealerI();  
					long resDealerId = Long.MIN_VALUE;

					if (dealerI != null){
						resDealerId = dealerI.getIDI();
					}

					//  check
					if (resDealerId != dealerId){
						continue; // compare the next resource
					}
				}     




				// Network, HLR and logical HLR must all equal the requested ids for a number to be
				// kept.
				if (resNetworkId == networkId && resHlrId == hlrId &&  resLogicalHlrId == logHlrId)
				{
					setBusinessUnit(vpnPrivateNumI);
					resourcesListI.add(vpnPrivateNumI);
				}
			}

			// An empty vector is returned only when no number was found at all; if numbers were
			// found but none matched, a ValidationException naming the full number is thrown.
			if (resourcesListI.isEmpty())
			{
				// the same number can be reserved for different use
				throw new ValidationException("Resource.ResourceAlreadyExiststsWithDifferentAttributes", new Object[]{sDirNum});
			}
		}

		return resourcesListI;
	}

	@Override
	protected Class<? extends Resource> getResourceJavaClass() 
	{
		return VPNPrivateNumber.class;

	}

	/**
	 * The resource class and this type tie the factory to VPNPrivateNumber and vpn_private_number,
	 * the same type used to read the template.
	 */
	@Override
	protected ResourceTypeI getResourceTypeI() 
	{

		return ResourceTypeI.vpn_private_number;

	}

}
