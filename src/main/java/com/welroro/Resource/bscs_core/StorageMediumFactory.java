/*
 * Creates storage-medium resources, links a port to each new medium when the HLR's port owner
 * setting calls for it, and checks whether a matching medium already exists. createResource reads
 * ids from the attribute map and may generate serial and port numbers through
 * generateResourceNumber when the license check passes. It then delegates to createStorageMedium,
 * which builds the medium inside an optional nested transaction and calls createLinkedPort. On the
 * nested path the new medium is re-read by serial number and network, each hit is locked, and
 * fillStorageMediumInformation copies codes and profile references onto it. existsResource finds
 * media by stored serial number and network, then filters them by issuer, HLR, template and
 * dealer.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Resource.bscs_core.external.NumberStructureI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceIssuerI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.Resource.bscs_core.external.StorageMediumTemplateI;
import com.welroro.Topology.bscs_core.ESNConfiguration;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.PrepaidProfile;
import com.welroro.Topology.bscs_core.TechnologyResourceConfiguration;
import com.welroro.Topology.bscs_core.external.ESNConfigurationI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.PrepaidProfileI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyFlavourI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.manager.support.ManagerSupport;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Component;

/**
 * Factory to create storage medium resources
 *
 */
@Component("storageMediumFactory")
public class StorageMediumFactory extends ResourceFactory implements Singleton
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/StorageMediumFactory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Fixed leading digits of every generated storage-medium serial number; generated port numbers
     * do not start with it.
     */
    private final static String CONSTANT_PART  = "89";

    @Override
    public Iterator<Attribute> getCreationAttributes()
    {
        return StorageMediumCreationAttributes.getInstance().getAttributes();
    }

    /**
     * Returns the static instance created in the _storageMediumFactory initializer, so callers
     * share one object through this method.
     */
    public static ResourceFactory getInstance()
    {
        return _storageMediumFactory;
    }

    @Override
	protected Class<? extends Resource> getResourceJavaClass()
	{
		return StorageMedium.class;
	}

    @Override
	protected ResourceTypeI getResourceTypeI()
	{
		return ResourceTypeI.storage_medium;
	}

    @Override
	public QueryAttributes getQueryAttributes()
	{
	    return StorageMediumQueryAttributes.getInstance();
	}

	private static ResourceFactory _storageMediumFactory = new StorageMediumFactory();

	/**
	 * Static, so a ManagerSupport injected into any instance through setManagerSupport is also
	 * seen by the instance from getInstance; generateResourceNumber reads it to load the HLR, so
	 * it must be set before numbers are generated.
	 */
	private static ManagerSupport _managerSupport;


	/**
	 * Copies card codes and references from the input map onto pResource, which must already be an
	 * update instance. String codes are copied as they are, so an absent key writes null.
	 * Referenced objects are loaded by id, and their setters run only when the lookup returns a
	 * non-null object.
	 */
	private void fillStorageMediumInformation(StorageMedium pResource, HashMap<String, Object> pInput)
	{
		/* Set the fields from input parameter set */
		pResource.setPinI((String) pInput.get("SM_PIN"));
		pResource.setPin2I((String) pInput.get("SM_PIN_2"));
		pResource.setPukI((String) pInput.get("SM_PUK"));
		pResource.setPuk2I((String) pInput.get("SM_PUK_2"));
		pResource.setAdministrator1((String) pInput.get("SM_ADM_1"));
		pResource.setAdministrator2((String) pInput.get("SM_ADM_2"));
		pResource.setAdministrator3((String) pInput.get("SM_ADM_3"));
		pResource.setAdministrator4((String) pInput.get("SM_ADM_4"));
		pResource.setCodeA((String) pInput.get("SM_CODE_A"));
		pResource.setCodeB((String) pInput.get("SM_CODE_B"));
		pResource.setAccessControlDataI((String) pInput.get("SM_ACC_CONTROL"));
		pResource.setAdministrationCodeI((String) pInput.get("SM_CODE_ADM"));
		pResource.setCodeRetailer((String) pInput.get("SM_CODE_RETAILER"));
		pResource.setResourceVendorIdI((String) pInput.get("VENDOR_CODE"));

		// The business unit is written only when BU_ID is present, so an absent key keeps the
		// value already on the resource.
		if (!NullConversion.isNull(pInput.get("BU_ID")))
		{
			pResource.setBusinessUnitId(getLongValue(pInput, "BU_ID"));
		}

		/* resource issuer */
		ResourceIssuerI resourceIssuer = (ResourceIssuerI) AbstractFactory.getObjectFromID(ResourceIssuer.class,
			new Serializable[] {getLongValue(pInput, "PI_ID")});

		// An issuer id that is absent or matches no row leaves the current issuer in place; the
		// ESN, prepaid and profile lookups below follow the same rule.
		if (!NullConversion.isNull(resourceIssuer))
		{
			pResource.setResourceIssuerI(resourceIssuer);
		}

		/* esn configuration */
		ESNConfigurationI esnConfig = (ESNConfigurationI) AbstractFactory.getObjectFromID(ESNConfiguration.class,
			new Serializable[] {getLongValue(pInput, "SM_ORIGINAL_ESN_ID")});

		if (!NullConversion.isNull(esnConfig))
		{
			pResource.setESNConfiguration(esnConfig);
		}

		/* prepaid profile */
		PrepaidProfileI prepaidProfile = (PrepaidProfileI) AbstractFactory.getObjectFromID(PrepaidProfile.class,
			new Serializable[] {getLongValue(pInput, "PREPAID_PROFILE")});

		if (!NullConversion.isNull(prepaidProfile))
		{
			pResource.setPrepaidProfile(prepaidProfile);
		}

		/* electrical profile */
		StorageMediumProfile smProfile = (StorageMediumProfile) AbstractFactory.getObjectFromID(StorageMediumProfile.class,
			new Serializable[] {getLongValue(pInput, "ID_E")});

		if (!NullConversion.isNull(smProfile))
		{
			pResource.setElectricalPersonalizationI(smProfile);
		}

		/* graphical profile */
		smProfile = (StorageMediumProfile) AbstractFactory.getObjectFromID(StorageMediumProfile.class,
			new Serializable[] {getLongValue(pInput, "ID_G")});

		// Reuses smProfile and the same profile class as the electrical profile, but loads it with
		// the ID_G key instead of ID_E.
		if (!NullConversion.isNull(smProfile))
		{
			pResource.setGraphicalPersonalizationI(smProfile);
		}
	}


	/**
	 * Create port linked to storage medium.
	 *
	 * @param pStorageMedium       storage medium, the new port is linked to this storage medium
	 * @param pPortNumber          number for new port
	 * @param pTechnologyFlavorId  technology flavor for new port
	 * @param pNetworkI            network for new port
	 * @param pHLRId               HLR id
	 * @param pDealerId            dealer id
	 * @param pNestedTransaction   create port using nested transaction
	 * @param pAttributes          additional input attributes
	 *
	 * @return new port for storage medium
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	protected PortI createLinkedPort(StorageMediumI pStorageMedium, String pPortNumber, long pTechnologyFlavorId, NetworkI pNetworkI,
	    long pHLRId, long pDealerId, boolean pNestedTransaction, HashMap<String, Object> pAttributes)
	    throws ComponentException, ValidationException
   {
		// The port's resource regulation is the default for ports in the network technology's
		// resource configuration, not a value taken from the caller.
		TechnologyResourceConfiguration lTechnConf = (TechnologyResourceConfiguration) pNetworkI.getTelecomTechnologyI().getResourceConfigurationI();
		ResourceRegulationI lPortNP = lTechnConf.getDefaultResourceRegulation(ResourceTypeI.port);

		/*
		 * create/search the port for the port owner
		 */
		pAttributes.put("ResourceRegulationId", lPortNP.getIDI());
		// Both keys are written into the caller's pAttributes map, so the regulation id and number
		// remain in that map after this call returns.
		pAttributes.put("Number", pPortNumber);

		// Only the first element of the returned vector is used; an empty vector means no port
		// could be created or found for the number.
		Vector<ResourceI> lPorts = ResourceAdministrator.getInstance().createResourcesI(ResourceTypeI.port, pTechnologyFlavorId,
			pAttributes, pNestedTransaction);

		if (lPorts.isEmpty())
		{
			throw new ComponentException("CMS.Resource.ResourceNotFound", new Object[] {pPortNumber});
		}

		PortI lPort = (PortI) lPorts.get(0);

		// Switches to an update instance first, so the link set below changes an editable copy
		// rather than the instance that was read.
		if (!lPort.isCloneForUpdate())
		{
			lPort = (PortI) lPort.getInstanceForUpdate();
		}

		// A port that already exists may be reused only if it has no storage medium or is linked
		// to this same object (compared by reference); a link to another medium throws
		// PortAlreadyLinked with the port number and both display serial numbers.
		if (!lPort.isNew()		)
		{
			if(lPort.getStorageMediumI() != null && lPort.getStorageMediumI() != pStorageMedium)
			{
			throw new ComponentException("CMS.Resource.PortAlreadyLinked", new Object[] {pPortNumber,
					pStorageMedium.getSerialNumberForDisplayI(), lPort.getStorageMediumI().getSerialNumberForDisplayI()});
			}
		}

		lPort.setStorageMediumI(pStorageMedium);

		return lPort;
	}


	/**
	 * This method will set an instance of {@link ManagerSupport}
	 *
	 * @param pManagerSupport
	 *            and instance of class {@link ManagerSupport}
	 */
	@javax.annotation.Resource
	@Mandatory
	public void setManagerSupport(ManagerSupport pManagerSupport)
	{
		// An instance method that writes a static field; every StorageMediumFactory instance
		// shares the value.
		StorageMediumFactory._managerSupport = pManagerSupport;
	}



	/**
	 * Generates the next available resource number (storage medium serial number or port number).
	 *
	 * @param pNetwork
	 *            network id
	 * @param pPhysHLR
	 *            HLR id
	 * @param pResourceType
	 *            'S' for a storage medium serial number, otherwise a port number
	 * @param pColumn
	 *            number column
	 * @param pTable
	 *            table name
	 * @param pPrimaryKey
	 *            primary key column
	 * @return generated resource number
	 */
	private String generateResourceNumber(Long pNetwork, Long pPhysHLR, char pResourceType, String pColumn, String pTable, String pPrimaryKey)
	{

		// Builds a number prefix from network codes, asks getNextAvailableResourceNumber for the
		// next value after it, and if that returns nothing pads the prefix to the structure's
		// maximum length and adds one. For a serial ('S') the prefix is CONSTANT_PART, country
		// code, destination code, switch id and two-digit day, e.g. "89"+"44"+"71"+"3"+"07" =
		// "894471307". Any other type code builds a port number prefix without the constant part
		// or the day.
		Long longResourceNumber = 0L;

		String resourceNumber = null;
		NetworkI network;
		HLR hlr;
		Object sqlResult;
		TopologyFacade topologyFacade = getTopologyFacade();

		network = topologyFacade.getNetwork(pNetwork);
		TechnologyResourceConfiguration lTechnConf = (TechnologyResourceConfiguration) network.getTelecomTechnologyI().getResourceConfigurationI();

		// Serial numbers take their country and destination codes from the default
		// directory-number regulation; port numbers take them from the default port regulation in
		// the else branch.
		if (pResourceType == 'S')
		{
			ResourceRegulationI directoryNumberResourceRegulationI = lTechnConf.getDefaultResourceRegulation(ResourceTypeI.directory_number);

			resourceNumber = CONSTANT_PART;

			resourceNumber = resourceNumber + network.getCountryCodeI(directoryNumberResourceRegulationI);
			resourceNumber = resourceNumber + network.getNationalDestinationCodeI(directoryNumberResourceRegulationI);
		}
		else
		{
			ResourceRegulationI portResourceRegulationI = lTechnConf.getDefaultResourceRegulation(ResourceTypeI.port);

			resourceNumber = network.getCountryCodeI(portResourceRegulationI);
			resourceNumber = resourceNumber + network.getNationalDestinationCodeI(portResourceRegulationI);
		}

		// The HLR is loaded through the static _managerSupport; its switch id is appended only
		// when not null, so the prefix is one part shorter without it.
		hlr = (HLR) _managerSupport.getById(HLR.class, new Serializable[] {pPhysHLR});
		if (!NullConversion.isNull(hlr.getSwitchIdI()))
		{
			resourceNumber = resourceNumber + hlr.getSwitchIdI();
		}

		if (pResourceType == 'S')
		{
			// The day of month (1 to 31) is always two digits, e.g. 5 becomes "05", so serials
			// generated on the same day of the month share the same prefix.
			Integer day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			resourceNumber = resourceNumber + String.format("%02d", day);
		}

		// A non-null result replaces the whole prefix as the final number and is returned as it
		// is, with no padding and no increment here.
		sqlResult = getNextAvailableResourceNumber(pColumn, pTable, resourceNumber, pPrimaryKey);

		if (!NullConversion.isNull(sqlResult))
		{
			resourceNumber = sqlResult.toString();
		}
		else
		{
			// With no result, the first number is built from the prefix alone. A serial uses the
			// maximum total length of the MSISDN directory-number template for this network's
			// technology.
			if (pResourceType == 'S')
			{
				/* Have to find the length of MSISDN number structure from the available resource regulation */
				ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
				Expression scCodeExpression = lExpressionBuilder.get("_technology").equal(network.getTelecomTechnologyI());
				Expression lExpression = lExpressionBuilder.get("_label").equal("MSISDN").and(scCodeExpression);
				DirectoryNumberTemplate msisdnLength = (DirectoryNumberTemplate) AbstractFactory.readQueryObject(DirectoryNumberTemplate.class,
					lExpression);

				// fill up to the needed length with trailing spaces
				String fillFormatter = "%-" + msisdnLength.getResourceStructureI().getMaximumTotalLength() + 's';

				resourceNumber = String.format(fillFormatter, resourceNumber);
				resourceNumber = resourceNumber.replace(' ', '0');
				// Right-padding with spaces and then turning every space into '0' fills the number
				// to full length, e.g. "894471307" at length 15 gives "894471307000000", and the
				// +1 below makes it 894471307000001. A prefix longer than the width is not cut.
				// Any non-digit makes Long.parseLong throw NumberFormatException, and more than 19
				// digits overflows it.
				longResourceNumber = Long.parseLong(resourceNumber);
				longResourceNumber = longResourceNumber + 1;
				resourceNumber = String.valueOf(longResourceNumber);
			}
			else
			{
				/* Have to find the length of IMSI number structure from the available resource regulation */
				ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
				// Port numbers use the maximum length of the regulation whose short description is
				// "IMSI", with no filter by technology, unlike the MSISDN case.
				Expression lExpression = lExpressionBuilder.get("_shortDescription").equal("IMSI");
				ResourceRegulation imsiLength = (ResourceRegulation) AbstractFactory.readQueryObject(ResourceRegulation.class, lExpression);

				// fill up to the needed length with trailing spaces
				String fillFormatter = "%-" + imsiLength.getResourceStructureI().getMaximumTotalLength() + 's';

				// Same pad, zero-fill and increment steps as the serial branch, e.g. prefix
				// "44713" at length 15 gives "447130000000000" and then 447130000000001.
				resourceNumber = String.format(fillFormatter, resourceNumber);
				resourceNumber = resourceNumber.replace(' ', '0');
				longResourceNumber = Long.parseLong(resourceNumber);
				longResourceNumber = longResourceNumber + 1;
				resourceNumber = String.valueOf(longResourceNumber);
			}
		}


		return resourceNumber;

	}


	@Override
	public Vector<ResourceI> createResource(ExpressionBuilder pExpressionBuilderI, long pTechnologyId, long pTechnologyFlavourId,
			boolean pIsSystemDetermined, HashMap<String, Object> pAttributes, boolean pNestedTransaction) throws ComponentException,
			ValidationException
	{
		/* get the searching/create objects */
		long networkId = getLongValue(pAttributes, "NetworkId");
		// Ids are read from fixed attribute keys; "Number" is the port number, and "PortId"
		// selects an existing port instead of a number.
		long hlrId = getLongValue(pAttributes, "HLRId");
		long dealerId = getLongValue(pAttributes, "DealerId");
		long resourceIssuerId = getLongValue(pAttributes, "ResourceIssuerId");
		long resourceTemplateId = getLongValue(pAttributes, "TemplateId");
		String lPortNumber = (String) pAttributes.get("Number");
		long portId = getLongValue(pAttributes, "PortId");
		StorageMedium lStorageMedium;
		Vector<ResourceI> editListI;
		String serialNumber = (String) pAttributes.get("SerialNumber");

		// A serial number is generated only when none was given and the license check passes;
		// otherwise a missing serial stays missing.
		if (NullConversion.isNull(serialNumber)
				&& (LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[] {LicenseInitializer.LicenseFeature.LHS_BSCS_REPOSITORY_FOR_RESOURCES})))
		{
			serialNumber = generateResourceNumber(networkId, hlrId, 'S', "SM_SERIALNUM", "STORAGE_MEDIUM", "SM_ID");
		}

		// A port number is generated only for calls that are not system-determined, when neither a
		// port number nor a port id was given, and only under the same license check.
		if (!pIsSystemDetermined && NullConversion.isNull(lPortNumber) && NullConversion.isNull(portId)
				&& (LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[] {LicenseInitializer.LicenseFeature.LHS_BSCS_REPOSITORY_FOR_RESOURCES})))
		{
			lPortNumber = generateResourceNumber(networkId, hlrId, 'P', "PORT_NUM", "PORT", "PORT_ID");
		}

		// After generation, a call that is not system-determined must have a serial number;
		// system-determined calls pass a missing serial on to createStorageMedium.
		if (!pIsSystemDetermined && NullConversion.isNull(serialNumber))
		{
			throw new ValidationException("CMS.Resource.ResourceStructure.ResourceNumberNull", new Object[] { "'serial number'" });
		}

		/*
		 * If port is owned by the PSCS we have to create the port. Otherwise
		 * (VSCS) we have to search for the port
		 */
		lStorageMedium = createStorageMedium(pTechnologyId, pTechnologyFlavourId, serialNumber, networkId, hlrId, dealerId, resourceIssuerId,
			resourceTemplateId, portId, lPortNumber, pNestedTransaction, pAttributes);

		// On the nested path the medium was committed in its own transaction, so it is read again
		// by network and the serial number it actually holds, and each hit is locked before it is
		// returned.
		if (pNestedTransaction)
		{
			serialNumber = lStorageMedium.getSerialNumberI();

			HashMap<String, Object> attr = new HashMap<String, Object>(8);
			attr.put("NetworkId", networkId);
			attr.put("SerialNumber", serialNumber);

			// The flavour is passed as Long.MIN_VALUE, so the query only selects by technology,
			// network and serial number.
			Vector<ResourceI> listI = queryResource(pExpressionBuilderI, pTechnologyId, Long.MIN_VALUE, false, false, QueryModeI.qm_normal,
					attr);
			editListI = new Vector<ResourceI>(5);
			Iterator<ResourceI> iteratorI = listI.iterator();
			while (iteratorI.hasNext())
			{
				StorageMedium resource = (StorageMedium) iteratorI.next();
				resource.lockResource();
				editListI.add(resource);
			}

			// The extra card data is written to an update instance of the created medium, not to
			// the locked query results, and only when the license check passes.
			if (LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[] {LicenseInitializer.LicenseFeature.LHS_BSCS_REPOSITORY_FOR_RESOURCES}))
			{
				fillStorageMediumInformation((StorageMedium) lStorageMedium.getInstanceForUpdate(), pAttributes);
			}
		}
		else
		{
			// Outside a nested transaction the created medium is returned directly, with no
			// re-query, no lock and no extra card data.
			editListI = new Vector<ResourceI>(2);
			editListI.add(lStorageMedium);
		}

		return editListI;
	}



	/**
	 * Builds and configures a new medium in a nested transaction when pNestedTransaction is set,
	 * and commits it just before returning. The finally block rolls back when the commit was not
	 * reached and then always destroys the context; each cleanup step catches and logs
	 * RuntimeException so it does not replace the exception already in flight.
	 */
	protected StorageMedium createStorageMedium(long pTechnologyId, long pTechnologyFlavourId, String pSerialNumber, long pNetworkId,
			long pHLRId, long pDealerId, long pResourceIssuerId, long pResourceTemplateId, long pPortId, String pPortNumber,
			boolean pNestedTransaction, HashMap<String, Object> pAttributes) throws ComponentException, ValidationException
	{
		TransactionContext newTx = null;
		// Set just before the return, so any exception thrown earlier, including one from commit,
		// leaves it false and triggers the rollback.
		boolean isNewTxCommited = false;

		/*
		 * First step create the storage medium resource & set the
		 * attributes(dealerId (organisation node Id), resource regulation
		 * id(Id of ResourceRegulation object))
		 */
		if (pNestedTransaction)
		{
			// Create
			newTx = TransactionContext.getCurrent().createNestedTx();
		}

		try
		{
			/* Construct an Expression object */
			ExpressionBuilder eb = new ExpressionBuilder();

			/* 1. First step create the storage medium resource */
			StorageMedium storageMediumI = (StorageMedium) AbstractFactory.createObject(StorageMedium.class);

			/* Set business unit */
			storageMediumI.setBusinessUnitId();

			// Without a dealer the medium starts free; with a dealer it starts reserved and holds
			// a cloned organisation node for that dealer.
			if (NullConversion.isNull(pDealerId))
			{
				storageMediumI.setStateI(ResourceStateI.rs_free);
			}
			else
			{
				storageMediumI.setStateI(ResourceStateI.rs_reserved);
				storageMediumI.setDealerI(getClonedOrgNode(pDealerId));
			}

			/* 2.Set Network */
			TopologyFacade topologyFacade = getTopologyFacade();
			NetworkI network = topologyFacade.getNetwork(pNetworkId);
			storageMediumI.setNetworkI(network);

			/* 3.Get the resource regulation */
			long resourceRegulationId = getLongValue(pAttributes, "ResourceRegulationId");
			ResourceAdministrator admin = ResourceAdministrator.getInstance();
			ResourceRegulationI resRegulationI = null;

			// The regulation is loaded only when "ResourceRegulationId" is present; otherwise null
			// is passed to isExternal.
			if (!NullConversion.isNull(resourceRegulationId))
			{
				resRegulationI = admin.getResourceRegulationI(resourceRegulationId);
			}

			/* 4.setting external flag */
			TelecomTechnologyFlavourI telecomTechnologyFlavour = topologyFacade.getTelecomTechnologyFlavour(pTechnologyFlavourId);
			boolean isExternal = topologyFacade.isExternal(ResourceTypeI.storage_medium, telecomTechnologyFlavour, resRegulationI);

			// setExternal is called only with false; when the topology reports the medium as
			// external, the flag keeps its initial value.
			if (!isExternal)
			{
				storageMediumI.setExternal(false);
			}

			/* 5.Set resource issuer */
			if (!NullConversion.isNull(pResourceIssuerId))
			{

				/* Construct an Expression */
				Expression expression = eb.get("_id").equal(pResourceIssuerId);
				ResourceIssuerI issuer = (ResourceIssuerI) AbstractFactory.readQueryObject(ResourceIssuer.class, expression);
				storageMediumI.setResourceIssuerI(issuer);
			}

			/* 6.Set the template */
			if (!NullConversion.isNull(pResourceTemplateId))
			{

				/* Construct an Expression */
				Expression expression = eb.get("_id").equal(pResourceTemplateId);
				StorageMediumTemplateI template = (StorageMediumTemplateI) AbstractFactory.readQueryObject(StorageMediumTemplate.class,
					expression);
				storageMediumI.setTemplateI(template);
			}

			/* 7.Set the serialNumber */
			NumberStructureI validator = topologyFacade.getNumberStructure(ResourceTypeI.storage_medium, pTechnologyId);

			// Without a number structure the serial cannot be validated, so the missing reference
			// is logged as severe and creation stops with a ComponentException.
			if (validator == null)
			{
				_log.severe("Missing reference from MPDSCTAB.SM_STRUCT to MPDDRTAB for SCCODE=" + pTechnologyId
						+ ". Without that entry the storage medium number can not be check for validity! Please check the database. ");
				throw new ComponentException("Resource.ResourceAdministrator.NullInputParameter");
			}

			// The serial is checked against the technology's number structure before it is stored
			// on the medium.
			validator.checkNumberI(pSerialNumber, ResourceTypeI.storage_medium);
			storageMediumI.setSerialNumberI(pSerialNumber);

			HLRI hlrI = topologyFacade.getHLRById(pHLRId);

			// An unknown HLR id is rejected with a validation error naming HLCODE.
			if (hlrI == null)
			{
				throw new ValidationException("Resource.ResourceAdministrator.NullInputParameter", new Object[] { "HLCODE" });
			}

			/* 8.Creating the port if the port owner is PSCS (port owner code 2) */
			if (hlrI.getPortOwnerI() == HLRI.StorageMediumOwnsPort)
			{
				// With a port id, the port is linked from both sides on its update instance; an id
				// that matches no port leaves the medium without a port and raises no error.
				if (!NullConversion.isNull(pPortId))
				{
					/* Construct an Expression object */
					Expression expression = eb.get("_id").equal(pPortId);
					Port port = (Port) AbstractFactory.readQueryObject(Port.class, expression);

					if (port != null)
					{
						port = (Port) port.getInstanceForUpdate();
						storageMediumI.setPort(port);
						port.setStorageMediumI(storageMediumI);
					}
				}
				else
				{
					String lPortNumber;

					// Without a port number the serial number is used as the port number.
					if (NullConversion.isNull(pPortNumber))
					{
						lPortNumber = pSerialNumber;
					}
					else
					{
						lPortNumber = pPortNumber;
					}

					// createLinkedPort writes the regulation id and number into pAttributes and
					// may throw if the port is missing or linked to another medium, which rolls
					// back the nested transaction.
					PortI portI = createLinkedPort(storageMediumI, lPortNumber, pTechnologyFlavourId, network, pHLRId, pDealerId, pNestedTransaction,
						pAttributes);
					storageMediumI.setPort(portI);
				}
			}

			if (newTx != null)
			{
				newTx.commit();
			}

			// The flag is also set when there is no nested transaction; the finally block reads it
			// only when newTx is not null.
			isNewTxCommited = true;
			return storageMediumI;
		}
		finally
		{
			if (newTx != null)
			{
				try
				{
					if (!isNewTxCommited)
					{
						newTx.rollback();
					}
				}
				catch (RuntimeException re)
				{
					_log.log(Level.WARNING, "Unexpected runtime exception while destroying transaction context ", re);
				}
				finally
				{
					try
					{
						newTx.destroy();
					}
					catch (RuntimeException re)
					{
						_log.log(Level.WARNING, "Unexpected runtime exception while destroying transaction context ", re);
					}
				}
			}
		}
	}



	/**
	 * Returns media that match the given serial number and network and agree on issuer, HLR,
	 * template and dealer. It returns an empty list when too few attributes are given, or when
	 * serial or network is missing, or when nothing matches the serial and network. It throws when
	 * the serial exists but every hit has different attributes.
	 */
	@Override
	public Vector<ResourceI> existsResource(ExpressionBuilder pEbI, long pTechnologyId, long pTechnologyFlavorId, HashMap<String, Object> pAttributes)
			throws ComponentException, ValidationException
	{
		/* Constructs an Expression object */
		Expression exprI;
		Vector<ResourceI> resourcesListI = new Vector<ResourceI>();
		// Fewer than two attributes cannot give both serial and network, so the search is skipped.
		if (pAttributes.size() < 2)
		{
			return resourcesListI;
		}

		/* convert the given serial number to its stored form */
		String sSerialNum = (String) pAttributes.get("SerialNumber");
		// A given serial is converted to its stored form first, so the query compares the same
		// format that is stored in the database.
		if (sSerialNum == null)
		{
			sSerialNum = "";
		}
		else if (!NullConversion.isNull(sSerialNum))
		{
			sSerialNum = ((StorageMediumQueryAttributes) StorageMediumQueryAttributes.getInstance()).convertSerialNumber(sSerialNum,
				pTechnologyFlavorId, Long.MIN_VALUE, pTechnologyId);
		}
		/*
		 * search by serial number & network, then filter by issuer, HLR,
		 * template and dealer
		 */
		long networkId = getLongValue(pAttributes, "NetworkId");
		long hlrId = getLongValue(pAttributes, "HLRId");
		long dealerId = getLongValue(pAttributes, "DealerId");
		long resourceTemplateId = getLongValue(pAttributes, "TemplateId");
		long issuerId = getLongValue(pAttributes, "ResourceIssuerId");

		// Both the serial and the network must be present; otherwise the method returns the empty
		// list without a query.
		if (!NullConversion.isNull(sSerialNum) && !NullConversion.isNull(networkId))
		{
			/* the serial number and network is given */
			Expression expr1I = pEbI.get("_serialNumber").equal(sSerialNum);
			Expression expr2I = pEbI.get("PLCODE").equal(networkId);
			exprI = expr1I.and(expr2I);
			Vector<StorageMedium> foundResourcesListI = AbstractFactory.readQueryObjects(StorageMedium.class, exprI);
			/* Double check for the atributes with parameters in the attributes */
			if (!foundResourcesListI.isEmpty())
			{
				Iterator<StorageMedium> iterI = foundResourcesListI.iterator();
				while (iterI.hasNext())
				{
					StorageMedium storMedI = iterI.next();

					/*
					 * Check for resource issuer
					 */
					ResourceIssuerI resPoolIssuerI = storMedI.getResourceIssuerI();

					// A medium with no issuer counts as Long.MIN_VALUE and must still equal
					// issuerId exactly to be kept.
					long resPoolIssuerId = Long.MIN_VALUE;
					if (resPoolIssuerI != null)
					{
						resPoolIssuerId = resPoolIssuerI.getIDI();
					}

					if (resPoolIssuerId != issuerId)
					{
						continue; // filter out the wrong issuer
					}

					/*
					 * Checking with given hlr id
					 */
					PortI resPortI = storMedI.getPortI();
					long resHlrId = Long.MIN_VALUE;
					// A medium without a port takes the requested hlrId and so always passes this
					// check; a port without an HLR counts as Long.MIN_VALUE.
					if (resPortI != null)
					{
						HLRI resHlrI = resPortI.getHLRI();
						if (resHlrI != null)
						{
							resHlrId = resHlrI.getIDI();
						}
					}
					else
					{
						resHlrId = hlrId;
					}

					if (resHlrId != hlrId)
					{
						continue; // filter out => wrong hlr
					}

					/*
					 * Checking for given template id
					 */

					ResourceTemplateI resStormedTemplateI = storMedI.getResourceTemplateI();
					long resStormedTemplateId = Long.MIN_VALUE;
					if (resStormedTemplateI != null)
					{
						resStormedTemplateId = resStormedTemplateI.getIDI();
					}

					// The template must match exactly, and a medium without a template counts as
					// Long.MIN_VALUE.
					if (resStormedTemplateId != resourceTemplateId)
					{
						continue; // filter out => wrong template
					}

					/*
					 * Checking for given dealer id, if any
					 */
					if (!NullConversion.isNull(dealerId))
					{
						// The dealer is compared only when one was given, so an absent dealer id
						// keeps media of any dealer or none.
						long resDealerId = Long.MIN_VALUE;
						OrgNodeI dealerI = storMedI.getDealerI();
						if (dealerI != null)
						{
							resDealerId = dealerI.getIDI();
						}

						if (resDealerId != dealerId)
						{
							continue;
						}
					}

					/* Set the business unit and add to the result list */
					setBusinessUnit(storMedI);
					resourcesListI.add(storMedI);
				}

				// Reached only when the serial and network matched at least one medium but the
				// filters removed all of them, which is reported as a conflict with the converted
				// serial rather than as an empty result.
				if (resourcesListI.isEmpty())
				{
					/*
					 * case that resource exists but/and with different attributes...
					 * "Resource with Serial Number {0} already exists, but with different attributes."
					 */
					throw new ValidationException("Resource.ResourceAlreadyExiststsWithDifferentAttributes", new Object[] { sSerialNum });
				}

			}/* end if foundresource is not empty */
		}
		else
		{
			return resourcesListI;
		}
		return resourcesListI;
	}

}
