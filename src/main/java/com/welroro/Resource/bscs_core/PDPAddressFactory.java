/*
 * Creates, checks and queries PDP address resources on top of the directory number factory.
 * createResource reads the required IDs from the attribute map and passes them to
 * createPDPAddress. That method resolves the technology, regulation, structure and matching
 * template, then validates the address after PDPAddress.convertDotToHex. It then links network,
 * HLR and the optional VPN, logical HLR and dealer onto a new PDPAddress, optionally inside a
 * nested transaction. existsResource and queryResource rewrite a dotted or colon "Number" the same
 * way before matching, and every caller shares the single instance from getInstance.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Resource.bscs_core.external.PDPAddressTemplateI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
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
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.persistence.expressions.ExpressionBuilder;

public class PDPAddressFactory extends DirectoryNumberFactory {
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/PDPAddressFactory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Created once at class load and handed out by getInstance.
     */
    private static final PDPAddressFactory _pdpAddressFactory = new PDPAddressFactory();

    /**
     * Builds one PDP address; an ID for which NullConversion.isNull is true means absent, which is
     * allowed for the dealer, logical HLR and VPN, while network and HLR must resolve or a
     * ValidationException is thrown.
     */
    protected PDPAddress createPDPAddress(long pTechnologyId,
                                              String pPDPAddress,
                                              long pNetworkId,
                                              long pHLRId,
                                              long pDealerId,
                                              long pResourceRegulationId,
                                              long pLogHLRId,
                                              long pVirtualPrivateNetworkId,
                                              long pResourceStructureId,
                                              boolean pNestedTransaction) throws ComponentException, ValidationException
	{

		// Set only after a successful commit, so the finally block rolls back whenever a lookup,
		// validation or the commit itself throws.
		boolean isNewTxCommited = false;
		TransactionContext newTx = null;
		// With pNestedTransaction false, all changes join the caller's current transaction and
		// nothing is committed here.
		if (pNestedTransaction) {
			newTx = TransactionContext.getCurrent().createNestedTx();
		}

		try {

			TopologyFacade facade = getTopologyFacade();
			TechnologyI technologyI = facade.getTelecomTechnology(pTechnologyId);

			ResourceAdministrator admin = ResourceAdministrator.getInstance();
			ResourceRegulationI resRegulationI =  admin.getResourceRegulationI(pResourceRegulationId);
			ResourceStructureI resStructure = (ResourceStructureI)AbstractFactory.getObjectFromID(ResourceStructure.class, new Serializable[] {pResourceStructureId});
			// The template is chosen by type pdp_address together with technology, regulation and
			// structure, and its isValidNumberI checks the converted string.
			PDPAddressTemplateI templateI = (PDPAddressTemplateI)admin.readResourceTemplateI(ResourceTypeI.pdp_address, technologyI, resRegulationI, resStructure);
			PDPAddress pdpAddressI = (PDPAddress)AbstractFactory.createObject(PDPAddress.class);

			// The converted string, not pPDPAddress, is both validated and later stored by
			// setNumberI, so the template sees exactly what is persisted.
			String sPDPAddress = PDPAddress.convertDotToHex(pPDPAddress,resRegulationI);
			templateI.isValidNumberI(sPDPAddress);

			pdpAddressI.setBusinessUnitId();


			/* Set the resource state */
			if (NullConversion.isNull(pDealerId)) {
				// No dealer gives rs_free; for example pDealerId 42 gives rs_reserved, and the
				// same ID is linked as dealer further down.
				pdpAddressI.setStateI(ResourceStateI.rs_free);
			}
			else {
				pdpAddressI.setStateI(ResourceStateI.rs_reserved);
			}

			NetworkI networkI = facade.getNetwork(pNetworkId);
			if (networkI == null) {
				throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object [] {"Network", "Directory number"});
			}
			pdpAddressI.setNetworkI(networkI);

			HLRI hlrI = facade.getHLRById(pHLRId);
			if (hlrI == null) {
				throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object [] {"HLR", "Directory number"});
			}
			// The HLR is attached through setVirtualHLRI together with the regulation rather than
			// as a plain link.
			pdpAddressI.setVirtualHLRI(hlrI, resRegulationI);

			pdpAddressI.setNumberI(sPDPAddress);


			if (!NullConversion.isNull(pVirtualPrivateNetworkId)) {
				VirtualPrivateNetworkI vpnI = admin.getVirtualPrivateNetwork(pTechnologyId, pVirtualPrivateNetworkId);
				if (vpnI == null) {
					throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object [] {"Virtual private network", "Directory number"});
				}
				// The VPN and, below, the dealer are linked through the instance returned by
				// getInstanceForUpdate, not the instance first read.
				vpnI =  (VirtualPrivateNetworkI) vpnI.getInstanceForUpdate();
				pdpAddressI.setVirtualPrivateNetworkI(vpnI);
			}

			if (!NullConversion.isNull(pLogHLRId)) {
				LogicalHLRI logicalHLRI = facade.getLogicalHLR(pLogHLRId);
				if (logicalHLRI == null) {
					throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object [] {"Logical HLR", "Directory number"});
				}
				pdpAddressI.setLogicalHLRI(logicalHLRI);
			}

			if (!NullConversion.isNull(pDealerId)) {
				OrgNodeI dealerI = getOrgNode(pDealerId);
				pdpAddressI.setDealerI((OrgNodeI)dealerI.getInstanceForUpdate());
			}

			/* Set the assignment allowed flag */
			pdpAddressI.setIsAssignmentAllowedI(true);
			// Every new address starts assignable with a local prefix length of 0.
			pdpAddressI.setLocalPrefixLengthI(0);
			pdpAddressI.setResourceStructure(resStructure);

			// The flag is set after commit so that a commit that throws still leads to rollback;
			// without a nested transaction the flag has no effect.
			if (newTx != null) {
				newTx.commit();
			}
			isNewTxCommited = true;
			return pdpAddressI;
		}
		finally {
			// Rollback and destroy each log and swallow RuntimeException, so cleanup cannot
			// replace the exception or the return value of the try block; destroy runs even when
			// rollback fails.
			if (newTx != null) {
				try {
					if (!isNewTxCommited) {
						newTx.rollback();
					}
				}
				catch (RuntimeException e) {
					_log.log(Level.WARNING, "Unexpected runtime exception while destroying transaction context ", e);
				}
				finally {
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

	public Vector<ResourceI> createResource(ExpressionBuilder pExpressionBuilderI,
                                             long pTechnologyId,
                                             long pTechnologyFlavourId,
                                             boolean pIsSystemDetermined,
                                             HashMap<String, Object> pAttributes,
                                             boolean pNestedTransaction) throws ComponentException, ValidationException {

		// Network, HLR, regulation and structure are checked in this order, so the first one
		// missing is the one reported.
		long networkId = getLongValue(pAttributes, "NetworkId");
		if (NullConversion.isNull(networkId)) {
			throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object [] {"Network", "Directory number"});
		}

		long hlrId =  getLongValue(pAttributes, "HLRId");
		if (NullConversion.isNull(hlrId)) {
			throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object [] {"HLR", "Directory number"});
		}

		long resourceRegulationId = getLongValue(pAttributes, "ResourceRegulationId");
		if (NullConversion.isNull(resourceRegulationId)) {
			throw new ValidationException("CMS.Resource.ResourceRegulation.Missing");
		}

		long resourceStructureId = getLongValue(pAttributes, "ResourceStructureId");
		if (NullConversion.isNull(resourceStructureId)) {
			throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object [] {"Resource Structure", "Directory number"});
		}

		// Dealer, logical HLR and VPN are optional and are passed on as read; createPDPAddress
		// skips any that NullConversion treats as null.
		long dealerId = getLongValue(pAttributes, "DealerId");

		long logHlrId = getLongValue(pAttributes, "LogHLRId");

		long virtualPrivateNetworkId = getLongValue(pAttributes, "VirtualPrivateNetworkId");


		String pdpAddress =  null;
		// For a system-determined number no "Number" is read and null goes to createPDPAddress.
		if (!pIsSystemDetermined) {
			pdpAddress = (String)pAttributes.get("Number");
		}

		PDPAddress instPDPAddress = createPDPAddress(pTechnologyId, pdpAddress, networkId, hlrId, dealerId, resourceRegulationId,
																		logHlrId, virtualPrivateNetworkId, resourceStructureId, pNestedTransaction);

		Vector<ResourceI> listI = null;
		// In a nested transaction the stored number is written back into the caller's map and the
		// address is re-read with sharing and pre-activation off in qm_normal mode. Otherwise the
		// fresh object is returned alone.
		if (pNestedTransaction) {
			pAttributes.put("Number", instPDPAddress.getNumberI());
			listI = queryResource(pExpressionBuilderI, pTechnologyId, pTechnologyFlavourId, false, false, QueryModeI.qm_normal, pAttributes);
		}
		else {
			listI = new Vector<ResourceI>(1);
			listI.add(instPDPAddress);
		}
		return listI;
	}

	public Iterator<Attribute> getCreationAttributes() {
		return PDPAddressCreationAttributes.getInstance().getAttributes();
	}

	/**
	* @return the shared factory instance
	*/
	public static PDPAddressFactory getInstance() {
		return _pdpAddressFactory;
	}

    //=============== QUERY ===============
    protected QueryAttributes getQueryAttributes() {
        return PDPAddressQueryAttributes.getInstance();
    }

    /**
    * Looks up PDP addresses with the given number, VPN and resource regulation
    * that also match the network, HLR, logical HLR and dealer attributes.
    *
    * @param pEbI
    * @param pTechnologyId
	* @param pTechnologyFlavorId
    * @param pAttributes
    * @return the matching resources
    * @throws ComponentException
    * @throws ValidationException if resources with the number exist but none matches the attributes
    */

	public Vector<ResourceI> existsResource(ExpressionBuilder pEbI, long pTechnologyId, long pTechnologyFlavorId, HashMap<String, Object> pAttributes)
																		throws ComponentException, ValidationException {
		// A number that already exists but differs in network, HLR, logical HLR or dealer raises
		// an error rather than returning an empty list.
		Vector<ResourceI> resourcesListI = new Vector<ResourceI>();

		// Only the entry count is checked here: a map with fewer than six entries returns an empty
		// list at once, whatever keys it holds.
		if (pAttributes.size() < 6) {
			return resourcesListI;
		}
		DirectoryNumber pdpAddrI = null;

		long resRegulationId = getLongValue(pAttributes, "ResourceRegulationId");

		String sDirNum = (String)pAttributes.get("Number");
		if (!NullConversion.isNull(sDirNum) && (sDirNum.indexOf('.') > 0 || sDirNum.indexOf(':') >= 0)) {
			sDirNum = PDPAddress.convertDotToHex(sDirNum);
		}

		long vpnId = getLongValue(pAttributes, "VirtualPrivateNetworkId");

		// Without a number, a VPN and a regulation there is nothing to match on, so an empty list
		// is returned.
		if (NullConversion.isNull(sDirNum) || NullConversion.isNull(vpnId) || NullConversion.isNull(resRegulationId)) {
			return resourcesListI;
		}

		long networkId = getLongValue(pAttributes, "NetworkId");

		long hlrId = getLongValue(pAttributes, "HLRId");

		long logHlrId = getLongValue(pAttributes, "LogHLRId");

		long dealerId = getLongValue(pAttributes, "DealerId");

		// Candidates are those with the same regulation, converted number and VPN; if there are
		// none, the empty list is returned without error.
		Vector<DirectoryNumber> foundResourcesListI  = getDirectoryNumber(resRegulationId, sDirNum, vpnId);
		Iterator<DirectoryNumber> iterI = foundResourcesListI.iterator();
		if (iterI.hasNext()) {

			long resNetworkId, resHlrId, resLogicalHlrId, resDealerId;

			/* At least one pdp address exist with the same item ID
							So, we have to check the other attributes */

			while (iterI.hasNext()) {

				pdpAddrI = iterI.next();
				NetworkI resNetworkI = pdpAddrI.getNetworkI();
				// Long.MIN_VALUE is used for a missing network, HLR or logical HLR so that the
				// equality test below still runs against the requested IDs.
				resNetworkId = Long.MIN_VALUE;
				if (resNetworkI != null) { resNetworkId = resNetworkI.getIDI(); }

				HLRI resHlrI = pdpAddrI.getHLRI();
				resHlrId = Long.MIN_VALUE;
				if (resHlrI != null) { resHlrId = resHlrI.getIDI(); }

				LogicalHLRI resLogHlrI = pdpAddrI.getLogicalHLRI();
				resLogicalHlrId = Long.MIN_VALUE;
				if (resLogHlrI != null) { resLogicalHlrId = resLogHlrI.getIDI(); }


				// The dealer is compared only when one was requested, while network, HLR and
				// logical HLR are always compared.
				if (!NullConversion.isNull(dealerId)) {
					OrgNodeI dealerI = pdpAddrI.getDealerI();
					resDealerId = Long.MIN_VALUE;
					if (dealerI != null) { resDealerId= dealerI.getIDI(); }
					if (!(resDealerId == dealerId)) {
						continue;
					}
				}

				if (!((resNetworkId == networkId) &&
					  (resHlrId        == hlrId    ) &&
					  (resLogicalHlrId == logHlrId ))) {
					  continue;
				}
				// Each accepted candidate has its business unit set before it is added.
				setBusinessUnit(pdpAddrI);
				resourcesListI.add(pdpAddrI);
			}
			// Candidates with this number existed but none passed the attribute checks, so the
			// converted number is reported as existing with different attributes.
			if (resourcesListI.isEmpty()) {
				throw new ValidationException("CMS.Resource.AlreadyExiststsWithDifferentAttributes", new Object [] {sDirNum});
			}
		}
		return resourcesListI;
	}

	protected Class<? extends Resource> getResourceJavaClass() {
		return PDPAddress.class;
	}

	protected ResourceTypeI getResourceTypeI() {
		return ResourceTypeI.pdp_address;
	}

	public Vector<ResourceI> queryResource(ExpressionBuilder pExpressionBuilderI,
							   long pTechnologyId,	 long pTechnologyFlavorId,
							   boolean pIsResourceSharingAllowed,
							   boolean pIsPortPreActivationAllowed,
							   QueryModeI pQueryModeI,
							   HashMap<String, Object> pAttributes) throws ComponentException, ValidationException {

		// Rewrites "Number" in the caller's map in place before the parent builds its query.
		convertPDPToHex(pAttributes);

		return super.queryResource(pExpressionBuilderI, pTechnologyId, pTechnologyFlavorId,
								   pIsResourceSharingAllowed,
			                       pIsPortPreActivationAllowed,
			                       pQueryModeI, pAttributes);
	}

	/**
	 * Uses the same '.'/':' rule as existsResource and puts the number back into the map only when
	 * it was converted.
	 */
	protected void convertPDPToHex(Map<String,Object> pAttributes) {
		String lDirNum = (String)pAttributes.get("Number");
		if (!NullConversion.isNull(lDirNum) && (lDirNum.indexOf('.') > 0 || lDirNum.indexOf(':') >= 0)) {
			lDirNum = PDPAddress.convertDotToHex(lDirNum);
			pAttributes.put("Number", lDirNum);
		}
	}
}
