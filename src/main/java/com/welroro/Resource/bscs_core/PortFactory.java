/*
 * Creates, finds and numbers port resources for a single shared factory instance. createResource
 * checks the network, HLR and regulation ids in the caller's attribute map and takes the port
 * number from that map or generates one. It then calls createPort, which builds the Port,
 * optionally inside a nested transaction, and re-queries the port when that transaction was used.
 * Generated numbers follow one of two schemes: a template-driven join of country code, destination
 * code, physical HLR number and a sequence value, or, for internet-like technologies, country and
 * destination codes followed by a zero-padded sequence. existsResource finds ports by number and
 * regulation, then filters them by HLR, network and optional dealer.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Resource.bscs_core.external.PortTemplateI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceStructurePartI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.NetworkDestination;
import com.welroro.Topology.bscs_core.NetworkNumberingPlan;
import com.welroro.Topology.bscs_core.PhysicalHLRAddress;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.PhysicalHLRAddressI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**Static factory for Port */
public class PortFactory extends ResourceFactory implements Singleton
{
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/PortFactory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
    * Built eagerly when the class loads, so getInstance never returns null and all callers share
    * this one instance.
    */
   private static PortFactory _portFactory = new PortFactory();

   /**
    * Returns the attributes mandatory for "create"
    * @return an iterator over the attributes mandatory for "create"
    */
   public Iterator<Attribute> getCreationAttributes()
	{
     // Delegates to the PortCreationAttributes singleton, so the list is not rebuilt on each call.
     return PortCreationAttributes.getInstance().getAttributes();
	}

  /**
   * Returns an instance of PortFactory
   * @return an instance of PortFactory
   */
  public static PortFactory getInstance()
  {
     return _portFactory;
  }
  
  /**
   * Returns the Port attributes for "query"
   * @return the Port attributes for "query"
   */
  public QueryAttributes getQueryAttributes()
  {
    // Returns the shared PortQueryAttributes instance rather than a new object.
    return PortQueryAttributes.getInstance();
  }
  
  /**
   * The steps run in a fixed order: technology, regulation, template, number validation, then
   * object creation. An invalid number therefore fails before any Port exists. When
   * pNestedTransaction is true, all work runs in a child of the current transaction, which is
   * committed on success and rolled back otherwise. When it is false, the port lives in the
   * caller's transaction and nothing is committed here.
   */
  protected Port createPort(long pTechnologyId,
	                         long pTechnologyFlavourId,
	                         String pPortNumber,
	                         long pNetworkId,
	                         long pHLRId,
                   	       long pDealerId,
                   	       long pResourceRegulationId,
                          boolean pNestedTransaction)                          
                   	throws ComponentException,
				                 ValidationException
  {
	// Set only after a successful commit, so the finally block rolls back on any exception,
	// including one thrown by commit itself.
	boolean isNewTxCommited = false;

	//create transaction context
	TransactionContext newTx = null;
	// The nested context is created before the try, so newTx stays null when pNestedTransaction is
	// false and cleanup is skipped.
	if (pNestedTransaction)
		newTx = TransactionContext.getCurrent().createNestedTx();

	try {
	  //Get the Technology
	  TechnologyI technologyI = getTopologyFacade().getTelecomTechnology(pTechnologyId);

	  //Get the ResourceRegulationI
	  ResourceAdministrator admin = ResourceAdministrator.getInstance();
	  // The regulation is needed twice: to pick the port template and later to resolve the
	  // physical HLR address.
	  ResourceRegulationI resRegulationI = admin.getResourceRegulationI(pResourceRegulationId);
	  
	  //Read the template to be used
	  PortTemplateI templateI = (PortTemplateI)admin.readResourceTemplateI(ResourceTypeI.port, 
										      technologyI,
											  resRegulationI);

	  //Check if the port number is valid
	  templateI.isValidNumberI(pPortNumber);
                
	  // Create the resource
	  Port portI = (Port) AbstractFactory.createObject(Port.class);

	  //Set the business unit
	  portI.setBusinessUnitId();

	  //Set the state
	  if (NullConversion.isNull(pDealerId))
		portI.setStateI(ResourceStateI.rs_free);
	  else
		portI.setStateI(ResourceStateI.rs_reserved);

	  //Set the port number
	  portI.setPortNumberI(pPortNumber);
	  
	  // The external flag is cleared only when the repository license is present and the flavour
	  // and regulation say the port is not external; in every other case setExternalI is not
	  // called.
	  TelecomTechnologyFlavourI telecomTechnologyFlavour = getTopologyFacade().getTelecomTechnologyFlavour(pTechnologyFlavourId);
	  boolean isExternal = getTopologyFacade().isExternal(ResourceTypeI.port,
										   telecomTechnologyFlavour,
										   resRegulationI);
	  
	  //Set the resource to internal if licensed and not external
      if (LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[]{LicenseInitializer.LicenseFeature.LHS_BSCS_REPOSITORY_FOR_RESOURCES}) && !isExternal)
		portI.setExternalI(false);
	  
	  //Set the network
	  NetworkI network = getTopologyFacade().getNetwork(pNetworkId);
	  // The Port object already exists at this point, so in the nested case the finally block
	  // rolls back the transaction before the error propagates.
	  if (network==null)
		throw new ValidationException("CMS.Resource.MissingResourceForCreation",
                              new Object[] {"Network", "Port"});
	  
	  portI.setNetworkI(network);
	  
	  //Set the HLR
	  HLRI hlr = getTopologyFacade().getHLRById(pHLRId);
	  // The HLR itself is not stored on the port; together with the regulation it is used to set
	  // the physical HLR address.
	  if (hlr==null)
		throw new ValidationException("CMS.Resource.MissingResourceForCreation",
										new Object[] {"HLR", "Port"});
	  
	  //Set the PhysicalHLRAddress
	  portI.setPhysicalHLRAddressI(hlr, resRegulationI);

	  //Set the dealer
	  if (!NullConversion.isNull(pDealerId))
	  {
		// A dealer is attached only when an id is given, which matches the reserved state chosen
		// above.
		OrgNodeI dealer = getClonedOrgNode(pDealerId);
		portI.setDealerI(dealer);
 	  }

	//Set the capacity
	if (templateI.isPortCapacityUsedI())
		portI.setCapacityI(1L, 1L);

	// Only the nested transaction is committed; otherwise the flag is set with no commit at all.
	if (newTx != null)
	   newTx.commit();

	isNewTxCommited = true;

	return portI;
	} finally {
		// Cleanup runs only for a nested transaction. A rollback failure is logged rather than
		// rethrown, so the exception that caused the rollback is the one the caller sees.
		if (newTx != null) {
           try {
           if (!isNewTxCommited)
              newTx.rollback();
           }
           catch (RuntimeException e) {
              _log.log(Level.WARNING, "Unexpected runtime exception while destroying transaction context ", e);
           }
           finally {
		      // Sits in an inner finally so destroy runs even when rollback throws.
		      try {
                 newTx.destroy();
			  }
              catch (RuntimeException e) {
                 _log.log(Level.WARNING, "Unexpected runtime exception while destroying transaction context ", e);
              }
           }
       }
	}
  }

  //This is the method that needs to be overwritten for ports
  public Vector<ResourceI> existsResource(org.eclipse.persistence.expressions.ExpressionBuilder pEbI,
		  								  long pTechnologyId,
			  							  long pTechnologyFlavorId,
			  							  HashMap<String, Object> pAttributes)
                  					throws ComponentException,
				                      ValidationException

  {
	// An empty result means no check could be made or no port with this number exists. A port that
	// exists but does not match raises an error instead.
	Vector<ResourceI> resourcesListI = new Vector<ResourceI>();
    // Fewer than four entries returns empty without querying; for example, a map holding only
    // Number, ResourceRegulationId and NetworkId has size 3.
    if (pAttributes.size()<4)
    {
      return resourcesListI;
    }

 	long resRegulationId = getLongValue(pAttributes, "ResourceRegulationId");
	String sPortNum = (String)pAttributes.get("Number");
	// Number and regulation are the only keys the database query uses, so without either no lookup
	// is done.
	if (NullConversion.isNull(sPortNum) ||
		NullConversion.isNull(resRegulationId))
	{
      return resourcesListI;
	}

    long networkId = getLongValue(pAttributes, "NetworkId");
    long hlrId = getLongValue(pAttributes, "HLRId");
    long dealerId = getLongValue(pAttributes, "DealerId");

    // The query matches the port number and the NPCODE attribute against the regulation id; HLR,
    // network and dealer are checked in memory below.
    org.eclipse.persistence.expressions.Expression expr1I = pEbI.get("_portNumber").equal(sPortNum);
    org.eclipse.persistence.expressions.Expression expr2I = pEbI.get("NPCODE").equal(resRegulationId);
	  org.eclipse.persistence.expressions.Expression exprI = expr1I.and(expr2I);

	Vector<Port> foundResourcesListI = (Vector<Port>)AbstractFactory.readQueryObjects(Port.class,
                										exprI);

	if (!foundResourcesListI.isEmpty())
	{
	  Iterator<Port> iterI = foundResourcesListI.iterator();
	  while (iterI.hasNext())
	  {
		Port portI = iterI.next();

	    // Long.MIN_VALUE stands in for a port with no HLR, so such a port fails the comparison for
	    // any other requested HLR id.
	    long resHlrId = Long.MIN_VALUE;

	    //All Ports must have a HLR defined
		HLRI hlrI = portI.getHLRI();
		if (hlrI != null)
		 resHlrId = hlrI.getIDI();

        // The HLR must match exactly; a mismatch drops this port and moves to the next.
        if (resHlrId != hlrId)
          continue;

		//All Ports must have a network defined
	    NetworkI resNetworkI = portI.getNetworkI();
	    // Same sentinel approach as for the HLR, applied to the network.
	    long resNetworkId = Long.MIN_VALUE;
	    if (resNetworkI != null)
	      resNetworkId = resNetworkI.getIDI();

	    if (resNetworkId != networkId)
	      continue;

	    // The dealer is compared only when the caller gave one; with no dealer id, a port with any
	    // dealer passes.
	    if (!NullConversion.isNull(dealerId))
	    {
		  OrgNodeI dealerI = portI.getDealerI();
		  long resDealerId = Long.MIN_VALUE;
	    if (dealerI != null)
	      resDealerId = dealerI.getIDI();
	      
        if (resDealerId != dealerId)
          continue;
	    }
		// The business unit is set only on ports that pass every filter, before they are returned.
		setBusinessUnit(portI);
	    resourcesListI.add(portI);
	  }
	  // Ports with this number were found but none matched. For example, port 123 exists with HLR
	  // 5 and the request asks for HLR 7, so this is reported as a conflict, not as "not found".
	  if (resourcesListI.isEmpty())
		throw new ValidationException("Resource.ResourceAlreadyExiststsWithDifferentAttributes",
									 new Object[]{sPortNum, null});
	}

    // Empty here only when the query found no port with this number and regulation.
    return resourcesListI;
	}

  /**
   * Network, HLR and regulation ids are mandatory and are checked in that order, so the first
   * missing one decides the error. The dealer id is optional and only affects the state and the
   * dealer link set in createPort.
   */
  public Vector<ResourceI> createResource(ExpressionBuilder pExpressionBuilderI,
		  								  long pTechnologyId,
		  								  long pTechnologyFlavourId,
		  								  boolean pIsSystemDetermined,
                                          HashMap<String, Object> pAttributes,
                                          boolean pNestedTransaction)
            				           throws ComponentException,
				                          ValidationException

  {
	//Get Network id
    long networkId = getLongValue(pAttributes, "NetworkId");
    if (NullConversion.isNull(networkId))
       throw new ValidationException("CMS.Resource.MissingResourceForCreation",
               new Object[] {"Network", "Port"});

	//Get HLR id
	long hlrId = getLongValue(pAttributes, "HLRId");
    if (NullConversion.isNull(hlrId))
      throw new ValidationException("CMS.Resource.MissingResourceForCreation",
                              new Object[] {"HLR", "Port"});

    //Get Resource Regulation
    long resourceRegulationId = getLongValue(pAttributes,"ResourceRegulationId");
	if (NullConversion.isNull(resourceRegulationId))
	  throw new ValidationException("CMS.Resource.ResourceRegulation.Missing");

    //Get Dealer id
	long dealerId = getLongValue(pAttributes, "DealerId");

	//Determine or get the Port Number
	String portNumber;
	// Generated numbers follow two schemes: internet-like technologies skip the HLR entirely,
	// while others build the number from the template parts, including the physical HLR number.
	if (pIsSystemDetermined)
	{
	  //Generate a new number
      TopologyFacade lFacade = getTopologyFacade();
 	  TelecomTechnologyI vTech = lFacade.getTelecomTechnology(pTechnologyId);
	  
	  if (vTech.isInternetLikeTechnologyI())
	    portNumber = generatePortNumberForInternet(pTechnologyId, networkId, resourceRegulationId);
	  else
        portNumber = generatePortNumber(networkId, hlrId, resourceRegulationId);
	}
	else
	{
		// For a number supplied by the caller, no format check happens here; createPort checks it
		// against the template.
		portNumber = (String)pAttributes.get("Number");
		if (NullConversion.isNull(portNumber))
		  throw new ValidationException("CMS.Resource.MissingResourceForCreation",
		                  new Object[] {"Port Number", "Port"});
	}

	//Create the resource
	Port lPort = createPort(pTechnologyId,
	   					   pTechnologyFlavourId,
	   					   portNumber,
	   					   networkId,
	   					   hlrId,
	   					   dealerId,
	   					   resourceRegulationId,
                           pNestedTransaction);

	//Query again the resource if needed
	if (pNestedTransaction)
    {
      // Writes the chosen number back into the caller's map, so the re-query below matches a
      // generated number too; the caller's map is changed as a side effect.
      pAttributes.put("Number", portNumber);
	  // After a nested commit the port is read back through queryResource instead of returning the
	  // in-memory object.
	  return queryResource(pExpressionBuilderI, pTechnologyId, pTechnologyFlavourId,
	  	                   false, false, QueryModeI.qm_normal, pAttributes);
    }
	
    // Without a nested transaction, the freshly built port is returned as a one-element result.
    Vector<ResourceI> lResultList = new Vector<ResourceI>(1);
   	lResultList.add(lPort);
	return lResultList;
  }

  /**
   * Generates a new port number according to the
   * resource regulation and the network
   * @param pNetworkId the network id
   * @param pHlrId the hlr id
   * @param pResourceRegulationId the resource regulation id
   * @return the new port number
   */
  protected String generatePortNumber(long pNetworkId, long pHlrId, long pResourceRegulationId) throws ComponentException, ValidationException
  {
     //Get an expression builder
     ExpressionBuilder vEB = new ExpressionBuilder();

     //Get the NumberingPlan for the specific regulation and network
     Expression vExpr = vEB.get("_networkId").equal(pNetworkId).and(vEB.get("_resourceRegulationId").equal(pResourceRegulationId));
     // Supplies the country code; a missing plan reuses the generic missing Network error rather
     // than a plan-specific key.
     NetworkNumberingPlan vNNP = (NetworkNumberingPlan) AbstractFactory.readQueryObject(NetworkNumberingPlan.class, vExpr);
     if (vNNP == null)
     {
       //Network numbering plan is missing
       throw new ValidationException("CMS.Resource.MissingResourceForCreation",
                               new Object[] {"Network", "Port"});
      }
      String vMCC = vNNP.getCountryCodeI();

      //Get the NetworkDestination for the specific regulation and network
      vEB = new ExpressionBuilder();
      // Reads the destination code through nested attribute paths rather than the flat id
      // attributes used for the numbering plan.
      vExpr = vEB.get("_network").get("_id").equal(pNetworkId).and(vEB.get("_resourceRegulation").get("_id").equal(pResourceRegulationId));
      NetworkDestination vND = (NetworkDestination) AbstractFactory.readQueryObject(NetworkDestination.class, vExpr);
      if (vND == null)
      {
        //NetworkDestination is missing
        throw new ValidationException("Resource.PortFactory.NoNetworkDestination");
      }
      String vMNC = vND.getNationalDestinationCodeI();

      //Get the PhysicalHLRAddress for the HLR id and the regulation
      vEB = new ExpressionBuilder();
      // Filters on raw column names instead of mapped attributes, matching the HLR id and the
      // regulation.
      vExpr = vEB.getField("HLCODE").equal(pHlrId).and(vEB.getField("PORT_NPCODE").equal(pResourceRegulationId));
      PhysicalHLRAddressI vPHA = (PhysicalHLRAddressI)AbstractFactory.readQueryObject(PhysicalHLRAddress.class, vExpr);
      if (vPHA == null)
      {
        //No PhysicalHLRAddress can be found
        throw new ValidationException("Resource.PortFactory.NoPhysicalHLRAddress");
      }
      String vPHN = vPHA.getPhysicalHLRNumberI();

      //Get the network to identify the technology
      vEB = new ExpressionBuilder();
      vExpr = vEB.get("_id").equal(pNetworkId);
      // The network is read again so the template below follows the network's own technology; this
      // method takes no technology id.
      NetworkI vNetwork = (NetworkI)AbstractFactory.readQueryObject(Network.class, vExpr);
      if (vNetwork==null)
      {
        //missing network
        throw new ValidationException("CMS.Resource.MissingResourceForCreation",
                                new Object[] {"Network", "Port"});
      }
      //Get the technology
      TelecomTechnologyI lTelecomTechnologyI = vNetwork.getTelecomTechnologyI();
      // The prefix and regulation name the sequence; for example, prefix G and regulation 3 give
      // PORT_NUM_G_3_SEQ.
      String vPrefix = lTelecomTechnologyI.getPrefixI();
      long vTechId = lTelecomTechnologyI.getIDI();

      //Get a new Sequence number (subpart)
      String sequenceName = "PORT_NUM_"+vPrefix+"_"+pResourceRegulationId+"_SEQ";
      FWPrimaryKeyFactory lFactory = FWPrimaryKeyFactory.instance();
      long sequenceNumber = lFactory.getNewPKeyValue(sequenceName);
      // A value of -1 from the key factory is treated as failure to get a sequence number.
      if (sequenceNumber==-1)
    	throw new ComponentException("Resource.PortFactory.SequenceNumber");
      	
      // Only structure parts with ids 1 to 4 are read, which bounds the indexes used in the loop
      // below.
      long[] vPartIds = {1, 2, 3, 4};

      //Store the structure parts and their values
      ResourceStructurePartI[] vParts = new ResourceStructurePartI[4];
      String[] vPartValues = new String[4];

      //Get the port template linked with the read back technology and the regulation
      vEB = new ExpressionBuilder();
      vExpr = vEB.get("_technology").get("_id").equal(vTechId).and(vEB.get("_resourceRegulation").get("_id").equal(pResourceRegulationId));
      PortTemplateI vPT =(PortTemplateI)AbstractFactory.readQueryObject(PortTemplate.class, vExpr);
      // Read before the template null check because it appears in the error arguments below.
      String publicKeyResRegulation = vNNP.getResourceRegulationI().getShortDescriptionI();
    
      if (vPT == null)
      {
        //missing template
        throw new ValidationException("Resource.PortFactory.NoPortTemplate", new Object[]{new Long(vTechId), vPrefix, String.valueOf(pResourceRegulationId), publicKeyResRegulation});
      }
      long vRSId = vPT.getResourceStructureI().getIDI();

      //Fill the ResourceStructurePart array
      vEB = new ExpressionBuilder();
      // Selects the template structure's parts whose id is in 1 to 4; ids outside that range never
      // reach the array.
      vExpr = vEB.get("_resourceId").equal(vRSId).and(vEB.get("_partId").in(vPartIds));
      Vector<ResourceStructurePart> vList = (Vector<ResourceStructurePart>)AbstractFactory.readQueryObjects(ResourceStructurePart.class, vExpr);

      ResourceStructurePartI vRSP;
      int vIdx;
      Iterator<ResourceStructurePart> vIter = vList.iterator();
      StringBuilder portNumberTemp = new StringBuilder();
      // Parts are passed to formatPart in part id order, whatever order the query returns them in.
      // Each part's value goes with its minimum length.
      while (vIter.hasNext())
      {
        //fill the array
        vRSP = vIter.next();
        // Part id minus one gives the slot; for example, part id 3 fills index 2. Two parts with
        // the same id would share a slot, and the later one wins.
        vIdx = (int)(vRSP.getPartIdI()-1);
        vParts[vIdx] = vRSP;

        //Set the values
        if ("MCC".equals(vRSP.getPrefixI()))
        {
          vPartValues[vIdx] = vMCC;
        }
        else if ("MNC".equals(vRSP.getPrefixI()))
        {
          vPartValues[vIdx] = vMNC;
        }
        else if ("PhysHLR".equals(vRSP.getPrefixI()))
        {
          vPartValues[vIdx] = vPHN;
        }
        else if ("SubPart".equals(vRSP.getPrefixI()))
        {
          vPartValues[vIdx] = Long.toString(sequenceNumber);
        }
        else
        {
          // Any prefix other than the four known ones makes the template unusable for generation.
          throw new ValidationException("Resource.PortFactory.InvalidPortTemplate", new Object[]{new Long(vTechId), vPrefix, new Long(pResourceRegulationId), publicKeyResRegulation});
        }

     }

      //Build the new Port number
      for (vIdx = 0; vIdx < vParts.length; vIdx++)
        if (vParts[vIdx] != null)
          portNumberTemp = formatPart(vPartValues[vIdx], (int)vParts[vIdx].getMinimumLengthI(), portNumberTemp);

	return portNumberTemp.toString();
  }
  
  
  /**
   * Builds country code, destination code and a zero-padded value from the global MAX_EXT_PORT_NUM
   * sequence. The SubPart maximum length limits the whole number, not just the sequence digits.
   */
  protected String generatePortNumberForInternet(long pTechnologyId, long pNetworkId, long pResourceRegulationId) 
  																		throws ComponentException, ValidationException
  {
    //Get an expression builder
     ExpressionBuilder vEB = new ExpressionBuilder();

     //Get the NumberingPlan for the specific regulation and network
     Expression vExpr = vEB.get("_networkId").equal(pNetworkId).and(vEB.get("_resourceRegulationId").equal(pResourceRegulationId));
     // Unlike generatePortNumber, a missing plan here raises its own NoNetworkNumberingPlan error.
     NetworkNumberingPlan vNNP = (NetworkNumberingPlan) AbstractFactory.readQueryObject(NetworkNumberingPlan.class, vExpr);
     if (vNNP == null)
     {
       //Network numbering plan is missing
       throw new ValidationException("Resource.PortFactory.NoNetworkNumberingPlan");
      }
      String vMCC = vNNP.getCountryCodeI();

      //Get the NetworkDestination for the specific regulation and network
      vEB = new ExpressionBuilder();
      vExpr = vEB.get("_network").get("_id").equal(pNetworkId).and(vEB.get("_resourceRegulation").get("_id").equal(pResourceRegulationId));
      NetworkDestination vND = (NetworkDestination) AbstractFactory.readQueryObject(NetworkDestination.class, vExpr);
      if (vND == null)
      {
        //NetworkDestination is missing
        throw new ValidationException("Resource.PortFactory.NoNetworkDestination");
      }
      String vMNC = vND.getNationalDestinationCodeI();
    
    //Get the sequence
    FWPrimaryKeyFactory vPKFactory = FWPrimaryKeyFactory.instance();
    // One sequence serves all technologies and regulations on this path, unlike the per-prefix,
    // per-regulation sequence used for other technologies.
    long vSeq = vPKFactory.getNewPKeyValue("MAX_EXT_PORT_NUM");
    if (vSeq == -1)
      throw new ComponentException("Resource.PortFactory.SequenceNumber");
    String sequenceNumber = String.valueOf(vSeq);
    
    //Check port number length <= port template length
    //Get the port template linked with the technology and the regulation
    vEB = new ExpressionBuilder();
    vExpr = vEB.get("_technology").get("_id").equal(pTechnologyId).and(vEB.get("_resourceRegulation").get("_id").equal(pResourceRegulationId));
    PortTemplateI vPT =(PortTemplateI)AbstractFactory.readQueryObject(PortTemplate.class, vExpr);
    // The technology prefix is taken from the destination's network for the error arguments, while
    // the template lookup uses the pTechnologyId given by the caller.
    String publicKeyTechnology = vND.getNetworkI().getTelecomTechnologyI().getPrefixI();
    String publicKeyResRegulation = vNNP.getResourceRegulationI().getShortDescriptionI();
    
    if (vPT == null)
    {
      //missing template
      throw new ValidationException("Resource.PortFactory.NoPortTemplate", new Object[]{new Long(pTechnologyId), publicKeyTechnology, new Long(pResourceRegulationId), publicKeyResRegulation});
    }
    //Fill structure parts
    Vector<ResourceStructurePartI> vList = vPT.getResourceStructureI().getPartsI();
    // A template structure with no parts cannot give a length, so it is rejected as invalid.
    if(vList.isEmpty())
    {
    	throw new ValidationException("Resource.PortFactory.InvalidPortTemplate", new Object[]{new Long(pTechnologyId), publicKeyTechnology, new Long(pResourceRegulationId), publicKeyResRegulation});
    }
    
    // Stays 0 when no SubPart exists, and then any number is too long, since the sequence text
    // always has at least one digit.
    long vPartLen = 0;
    Iterator<ResourceStructurePartI> vIter = vList.iterator();
    while(vIter.hasNext())
    {
      ResourceStructurePartI vRSP = vIter.next();
      if ("SubPart".equals(vRSP.getPrefixI()))
      {
        // The first SubPart found sets the limit, and later parts are ignored.
        vPartLen = vRSP.getMaximumLengthI();
        break;
      }
    }
        
    //Compute the current length
    int currentLen = vMCC.length()+vMNC.length()+sequenceNumber.length();
    // For example, country code 262, destination code 01 and sequence 45 give length 7; a limit of
    // 6 raises GeneratedNumberTooLong.
    if(currentLen > vPartLen)
    {
      throw new ValidationException("Resource.PortFactory.GeneratedNumberTooLong");
    }
    //Build the new Port number
    String portNumber;
    // With the same values and a limit of 10, three zeros are inserted before the sequence: 26201,
    // then 000, then 45.
    if(currentLen < vPartLen)
    {
      String vZeros = "";
      // Adds one zero per missing character; the loop runs vPartLen minus currentLen times.
      for(int i=0;i<vPartLen-currentLen;i++)
        vZeros="0" + vZeros;

        portNumber = vMCC+vMNC+vZeros+sequenceNumber;
    }
    else
    {
        // The length already equals the limit, so the parts are joined with no padding.
        portNumber = vMCC+vMNC+sequenceNumber;
    }

    return portNumber;
  }
  
  /** @see   com.welroro.Resource.bscs_core.ResourceFactory#getResourceJavaClass() */
  protected Class<? extends Resource> getResourceJavaClass()
  {
    // Port.class is the same class createPort instantiates and the queries above read.
    return Port.class;
  }
  /** @see   com.welroro.Resource.bscs_core.ResourceFactory#getResourceTypeI() */
  protected ResourceTypeI getResourceTypeI()
  {
     return ResourceTypeI.port;  
  }
}
