package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Resource.bscs_core.external.AccessPointTemplateI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceStructurePartTypeI;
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
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

//CHECKSTYLE:COUNT 29

/**
 * Factory for AccessPoint resources, i.e. GPRS access points.
 */
public class AccessPointFactory extends DirectoryNumberFactory {
	// //////////////////////////////////////////////////////////////
	// ////////////////// static attributes /////////////////////////
	// //////////////////////////////////////////////////////////////

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/AccessPointFactory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Singleton Access Point Factory.
	 */
	private static AccessPointFactory _accessPointFactory = new AccessPointFactory();

	// //////////////////////////////////////////////////////////////
	// /////////////////////// static methods ///////////////////////
	// //////////////////////////////////////////////////////////////

	/**
	 * Returns the singleton instance of the Factory.
	 *
	 * @return the singleton instance of the Factory.
	 */
	public static AccessPointFactory getInstance() {
		// Created eagerly when the class loads, so every caller shares this one instance.
		return _accessPointFactory;
	}

	@Override
	protected ResourceTypeI getResourceTypeI() {
		return ResourceTypeI.access_point;
	}

	// //////////////////////////////////////////////////////////////
	// ///// creation attributes ////////////////////////////////////
	// //////////////////////////////////////////////////////////////

	@Override
	public Iterator<Attribute> getCreationAttributes() {
		return AccessPointCreationAttributes.getInstance().getAttributes();
	}

	// //////////////////////////////////////////////////////////////
	// ///// creation ///////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////

	@Override
	public Vector<ResourceI> existsResource(ExpressionBuilder pEbI, long pTechnologyId,
			long pTechnologyFlavorId, HashMap<String, Object> pAttributes) throws ComponentException,
					ValidationException {
		Vector<ResourceI> resourcesListI = new Vector<>();
		// With fewer than four attributes no lookup is done and the result is an empty list.
		if (pAttributes.size() < 4) {
			return resourcesListI;
		}

		long resRegulationId = getLongValue(pAttributes, "ResourceRegulationId");
		if (NullConversion.isNull(resRegulationId)) {
			return resourcesListI;
		}

		String sNumber = (String) pAttributes.get("Number");
		if (sNumber == null) {
			sNumber = "";
		}

		// retrieve necessary attributes
		long networkId = getLongValue(pAttributes, "NetworkId");
		long hlrId = getLongValue(pAttributes, "HLRId");
		long logHlrId = getLongValue(pAttributes, "LogHLRId");
		if (sNumber != null) {
			// Lowercased with Locale.ENGLISH to match the numbers createAccessPoint stores,
			// whatever the default locale is.
			sNumber = sNumber.toLowerCase(Locale.ENGLISH);
		}

		Vector<DirectoryNumber> foundResourcesListI = getDirectoryNumber(resRegulationId, sNumber, Long.MIN_VALUE);

		// now check the complete directory number
		Iterator<DirectoryNumber> iterI = foundResourcesListI.iterator();
		// If no resource has this number, the empty list is returned. The mismatch error below
		// applies only when the number exists.
		if (iterI.hasNext()) {
			while (iterI.hasNext()) {
				// get resources attributes
				DirectoryNumber dirNumI = iterI.next();

				NetworkI resNetworkI = dirNumI.getNetworkI();
				long resNetworkId = Long.MIN_VALUE;
				if (resNetworkI != null) {
					resNetworkId = resNetworkI.getIDI();
				}
				HLRI resHlrI = dirNumI.getHLRI();
				long resHlrId = Long.MIN_VALUE;
				if (resHlrI != null) {
					resHlrId = resHlrI.getIDI();
				}
				LogicalHLRI resLogHlrI = dirNumI.getLogicalHLRI();
				long resLogicalHlrId = Long.MIN_VALUE;
				if (resLogHlrI != null) {
					resLogicalHlrId = resLogHlrI.getIDI();
				}

				// All three ids must match. A link missing on the found resource counts as
				// Long.MIN_VALUE, so it matches only a passed Long.MIN_VALUE.
				if ((resNetworkId == networkId) && (resHlrId == hlrId) && (resLogicalHlrId == logHlrId)) {
					// we have found a matching resource i.e. its domain of values does match with
					// the passed resource
					setBusinessUnit(dirNumI);
					resourcesListI.add(dirNumI);
				}
			}

			// The number exists, but with a different network, HLR or logical HLR.
			if (resourcesListI.isEmpty()) {
				throw new ValidationException("CMS.Resource.AlreadyExiststsWithDifferentAttributes", new Object[] {
						sNumber });
			}
		}
		return resourcesListI;
	}

	@Override
	public Vector<ResourceI> createResource(ExpressionBuilder pExpressionBuilderI, long pTechnologyId,
			long pTechnologyFlavourId, boolean pIsSystemDetermined, HashMap<String, Object> pAttributes,
			boolean pNestedTransaction) throws ComponentException, ValidationException {
		// get needed attributes
		final Vector<ResourceI> listI;

		// Network, HLR, regulation and structure are required here. Logical HLR, dealer and VPN
		// are read without a check, but createAccessPoint rejects an id for which no logical HLR
		// is found.
		long networkId = getLongValue(pAttributes, "NetworkId");
		if (NullConversion.isNull(networkId)) {
			throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[] {
					"Network",
					"Directory number" });
		}
		long hlrId = getLongValue(pAttributes, "HLRId");
		if (NullConversion.isNull(hlrId)) {
			throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[] {
					"HLR",
					"Directory number" });
		}
		long resourceRegulationId = getLongValue(pAttributes, "ResourceRegulationId");
		if (NullConversion.isNull(resourceRegulationId)) {
			throw new ValidationException("CMS.Resource.MissingResourceRegulation");
		}
		long resourceStructureId = getLongValue(pAttributes, "ResourceStructureId");
		if (NullConversion.isNull(resourceStructureId)) {
			throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[] {
					"Resource Structure",
					"Directory number" });
		}
		long logHlrId = getLongValue(pAttributes, "LogHLRId");

		long dealerId = getLongValue(pAttributes, "DealerId");

		// handle numbers (special logic for system determined numbers)
		String accessPoint = null;
		// For system-determined numbers the Number attribute is ignored and accessPoint stays
		// null.
		if (pIsSystemDetermined == false) {
			accessPoint = (String) pAttributes.get("Number");
		}
		String localPrefix = (String) pAttributes.get("LocalPrefix");
		if (NullConversion.isNull(localPrefix)) {
			localPrefix = "";
		}

		long virtualPrivateNetworkId = getLongValue(pAttributes, "VirtualPrivateNetworkId");

		AccessPoint lNewAccessPoint = createAccessPoint(pTechnologyId, localPrefix,
				accessPoint,
				networkId,
				hlrId, dealerId, resourceRegulationId, logHlrId, virtualPrivateNetworkId,
				resourceStructureId,
				pNestedTransaction);

		// query updated resource to get the corresponding buOwner
		if (pNestedTransaction) {
			// nested TX is commited at return - resource is now visible
			String fullAccessPoint = localPrefix + accessPoint;
			fullAccessPoint = fullAccessPoint.toLowerCase(Locale.ENGLISH);
			// This overwrites the caller's Number attribute with the full lowercased number, e.g.
			// prefix "corp" and number "Net1" give "corpnet1", so that the query below finds the
			// new resource.
			pAttributes.put("Number", fullAccessPoint);
			listI = queryResource(pExpressionBuilderI, pTechnologyId, pTechnologyFlavourId, false,

					false, QueryModeI.qm_normal, pAttributes);
		} else {
			// nested TX will be commited later - the call has to be part of this TX
			// resource is not visible by the query
				// therefore we will take the resource and return
			listI = new Vector<>(1);
			// The uncommitted resource is not visible to a query, so the new object itself is
			// returned.
			listI.add(lNewAccessPoint);
		}
		return listI;
	}

	/**
	 * Create access point (special logic for property and number handling).
	 *
	 * @param pTechnologyId
	 *            TechnologyId
	 * @param pLocalPrefix
	 *            LocalPrefix
	 * @param pAccessPoint
	 *            String
	 * @param pNetworkId
	 *            NetworkId
	 * @param pHLRId
	 *            HLRId
	 * @param pDealerId
	 *            DealerId
	 * @param pResourceRegulationId
	 *            ResourceRegulationId
	 * @param pLogHLRId
	 *            LogHLRId
	 * @param pVPNId
	 *            vpnId
	 * @param pResourceStructureId
	 *            ResourceStructureId
	 * @param pNestedTransaction
	 *            boolean
	 * @return AccessPoint
	 * @throws ComponentException .
	 * @throws ValidationException .
	 */
	//CHECKSTYLE:OFF - not better readable
	protected AccessPoint createAccessPoint(long pTechnologyId, String pLocalPrefix,
			String pAccessPoint, long pNetworkId, long pHLRId, long pDealerId, long pResourceRegulationId,
			long pLogHLRId,
			long pVPNId,
			long pResourceStructureId,
			boolean pNestedTransaction) throws ComponentException, ValidationException {
		// Set only after a successful commit. Until then the finally block rolls back any nested
		// transaction.
		boolean isNewTxCommited = false;
		TransactionContext newTx = null;
		if (pNestedTransaction) {
			// Creation runs in its own nested transaction only when requested. Otherwise it joins
			// the current one.
			newTx = TransactionContext.getCurrent().createNestedTx();
		}

		try {
			// number validation
			String fullAccessPoint = pLocalPrefix + pAccessPoint;
			// Example: prefix "corp" and number "Net.Example" give "corpnet.example".
			fullAccessPoint = fullAccessPoint.toLowerCase(Locale.ENGLISH);

			// resource creation
			TopologyFacade facade = getTopologyFacade();
			TechnologyI technologyI = facade.getTelecomTechnology(pTechnologyId);

			ResourceAdministrator admin = ResourceAdministrator.getInstance();
			ResourceRegulationI resRegulationI = admin.getResourceRegulationI(pResourceRegulationId);

			ResourceStructureI resStructure = (ResourceStructureI) AbstractFactory.getObjectFromID(ResourceStructure.class,
					new Serializable[] { pResourceStructureId });

			AccessPointTemplateI templateI = (AccessPointTemplateI) admin.readResourceTemplateI(ResourceTypeI.access_point,
					technologyI, resRegulationI, resStructure);

			NumberStructure validator = (NumberStructure) templateI.getResourceStructureI();

			// All validation happens before the object is created, so a failure leaves nothing to
			// roll back but the transaction.
			validateLocalPrefix(resStructure, pLocalPrefix);

			validator.validateSuffix(pAccessPoint,
					pResourceRegulationId, pNetworkId, (AccessPointTemplate) templateI);

			// if we have more than one part and one is not the free-format, we assume a
			// fixed-format APN and check only for valid domain characters

			ResourceStructure rs = (ResourceStructure) validator;
			Vector<ResourceStructurePart> rsParts = rs.getParts();
			int lSize = rsParts.size();
			if (lSize > 0) {
				// Part 0 is never examined. Character checks run if any later part is not
				// free-format, so a single-part structure skips them and an empty part list always
				// gets them.
				for (int i = 1; i < lSize; i++) {
					ResourceStructurePart nextPart = rsParts.get(i);
					if (nextPart.getTypeI() != ResourceStructurePartTypeI.freeFormat) {
						// set-up validation on free-format only for fixed-format APNs
						validateAPNSpecialCharacters(fullAccessPoint);
						break;
					}
				}
			} else {
				// for free-format APNs always use the validation
				validateAPNSpecialCharacters(fullAccessPoint);
			}
			// The template also checks the full number.
			templateI.isValidNumberI(fullAccessPoint);

			// The logical HLR is resolved before the object is created, and a missing one fails
			// creation.
			LogicalHLRI logicalHLRI = facade.getLogicalHLR(pLogHLRId);
			if (logicalHLRI == null) {
				throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[] {
						"Logical HLR",
						"Directory number" });
			}

			AccessPoint accessPointI = (AccessPoint) AbstractFactory.createObject(AccessPoint.class);

			accessPointI.setBusinessUnitId();

			// Without a dealer the access point starts free. With a dealer it starts reserved and
			// gets the dealer below.
			if (NullConversion.isNull(pDealerId)) {
				accessPointI.setStateI(ResourceStateI.rs_free);
			} else {
				accessPointI.setStateI(ResourceStateI.rs_reserved);
			}
			accessPointI.setNumberI(fullAccessPoint);

			if (!NullConversion.isNull(pVPNId)) {
				// VPN is passed
				// retrieve the VPN belonging to the technology

				ExpressionBuilder expressionBuilderI = new ExpressionBuilder();
				// The VPN must have this id and belong to the same technology. Otherwise creation
				// fails.
				Expression expressionI = expressionBuilderI.get("_id").equal(
						pVPNId).and(
								expressionBuilderI.get("_technology").get("_id").equal(
										pTechnologyId));
				VirtualPrivateNetwork vpnI = null;
				vpnI = (VirtualPrivateNetwork) AbstractFactory.readQueryObject(VirtualPrivateNetwork.class,
						expressionI);
				if (vpnI == null) {
					throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[] {
							"Virtual private network",
							"Access Point Name" });
				}
				// Ownership
				vpnI = (VirtualPrivateNetwork) vpnI.getInstanceForUpdate();

				accessPointI.setVirtualPrivateNetworkI(vpnI);
			}

			NetworkI networkI = facade.getNetwork(pNetworkId);
			if (networkI == null) {
				throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[] {
						"Network",
						"Directory number" }); //$NON-NLS-1$
			}
			accessPointI.setNetworkI(networkI);

			HLRI hlrI = facade.getHLRById(pHLRId);
			if (hlrI == null) {
				throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[] {
						"HLR",
						"Directory number" }); //$NON-NLS-1$
			}
			// The HLR link is set together with the regulation.
			accessPointI.setVirtualHLRI(hlrI, resRegulationI);
			accessPointI.setLogicalHLRI(logicalHLRI);

			if (!NullConversion.isNull(pDealerId)) {
				OrgNodeI dealerI = getClonedOrgNode(pDealerId);
				accessPointI.setDealerI(dealerI);
			}

			// we always pre-populate the property with the default value
			accessPointI.setIsAssignmentAllowedI(true);
			// always set the number of digits belonging to the local prefix
			accessPointI.setLocalPrefixLengthI(pLocalPrefix.length());
			// The local prefix length is recorded above, e.g. "corp" gives 4.
			accessPointI.setResourceStructure(resStructure);
			AccessPoint returnValue = accessPointI;

			// commit Nested TX
			if (newTx != null) {
				newTx.commit();
			}
			// Also set when there is no nested transaction, and the finally block then does
			// nothing.
			isNewTxCommited = true;

			return returnValue;

		} finally {
			// rollback Nested TX
			if (newTx != null) {
				// Rollback and destroy errors are only logged, so destroy always runs and any
				// exception from the try block still propagates.
				try {
					if (!isNewTxCommited) {
						newTx.rollback();
					}
				} catch (RuntimeException e) {
					_log.log(Level.WARNING, "Unexpected runtime exception while destroying transaction context ", e); //$NON-NLS-1$
				} finally {
					try {
						newTx.destroy();
					} catch (RuntimeException e) {
						_log.log(Level.WARNING, "Unexpected runtime exception while destroying transaction context ", e); //$NON-NLS-1$
					}
				}
			}
		}
	}
	//CHECKSTYLE:ON

	/**
	 * Validates that an APN contains only accepted characters (digits, lower-case letters, "*", "-", ".")
	 * after stripping a leading scheme ("://") and path ("/").
	 *
	 * @param pFullAPN
	 *            String
	 * @throws ComponentException .
	 * @throws ValidationException .
	 */
	protected void validateAPNSpecialCharacters(String pFullAPN) throws ComponentException,
			ValidationException {
		// first remove all leading path and schema characters

		// http://
		int lUriPos = pFullAPN.indexOf("://");
		if (lUriPos > -1) {
			pFullAPN = pFullAPN.substring(lUriPos + 3);
		}

		// ../
		int lSlashPos = pFullAPN.indexOf('/');
		if (lSlashPos > -1) {
			// Then everything up to and including the first '/' is dropped, giving "apn.example".
			pFullAPN = pFullAPN.substring(lSlashPos + 1);
		}

		for (int i = 0; i < pFullAPN.length(); i++) {
			char character = pFullAPN.charAt(i);
			// Only '0'-'9', 'a'-'z', '*', '-' and '.' pass. Upper-case letters fail, so callers
			// lowercase first. An empty remainder passes.
			if (((character < '0') || (character > '9')) && ((character < 'a') || (character > 'z')) && (character != '*')
					&&
					(character != '-') && (character != '.')) {
				throw new ValidationException("CMS.Resource.InvalidCharacter", new Object[] { Character.valueOf(
						character ) });
			}
		}
		// These are substring matches anywhere in the name, e.g. "tracker" fails because it
		// contains "rac".
		if ((pFullAPN.indexOf("rac") > -1) || (pFullAPN.indexOf("lac") > -1) || (pFullAPN.indexOf("sgsn") > -1)) {
			throw new ValidationException("CMS.Resource.InvalidCharacter", new Object[] { "lac, rac or sgsn" }); //$NON-NLS-1$
		}
		if (pFullAPN.indexOf(".gprs") > -1) {
			throw new ValidationException("CMS.Resource.InvalidCharacter", new Object[] { ".gprs" }); //$NON-NLS-1$
		}

		int numAsterisk = 0;
		for (int i = 0; i < pFullAPN.length(); i++) {
			if (pFullAPN.charAt(i) == '*') {
				numAsterisk++;
			}
		}
		// At most one asterisk is accepted.
		if (numAsterisk > 1) {
			throw new ValidationException("CMS.Resource.InvalidDoubleAsterik");
		}
	}

	@Override
	protected QueryAttributes getQueryAttributes() {
		return AccessPointQueryAttributes.getInstance();
	}

	@Override
	protected Class<? extends Resource> getResourceJavaClass() {
		return AccessPoint.class;
	}
}
