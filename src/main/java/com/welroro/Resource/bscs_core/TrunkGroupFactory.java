/*
 * Creates, queries and checks for existing trunk-group resources, driven by a map of attribute
 * values. createResource validates the mandatory ids and delegates to createTrunkGroup, which can
 * run inside its own nested transaction. In the nested case, the new trunk group is read back
 * through queryResource; otherwise the created object is returned directly. existsResource reads
 * the matching template to learn whether network restriction applies, then filters the directory
 * numbers stored under the given number.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.TrunkGroupTemplateI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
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

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class TrunkGroupFactory extends DirectoryNumberFactory {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/TrunkGroupFactory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Eager shared instance handed out by getInstance; the protected constructor still lets
	 * subclasses be built.
	 */
	private static TrunkGroupFactory _trunkGroupFactory = new TrunkGroupFactory();

	protected TrunkGroupFactory() {
	}

	/**
	 * Builds one trunk group. The technology, regulation and structure select the trunk_group
	 * template, which checks the number. Network and HLR are mandatory, the logical HLR and dealer
	 * are optional, and the state follows the dealer. With pNestedTransaction the work is
	 * committed in a private transaction, which is rolled back on any failure and destroyed in
	 * every case.
	 */
	protected TrunkGroup createTrunkGroup(long pTechnologyId, String pTrunkGroup, long pNetworkId, long pHLRId,
			long pDealerId, long pResourceRegulationId, long pLogHLRId, long pResourceStructureId,
			boolean pNestedTransaction) throws ComponentException, ValidationException {
		TransactionContext newTx = null;
		// When false, newTx stays null, so nothing is committed, rolled back or destroyed here and
		// the object lives in the caller's transaction.
		if (pNestedTransaction) {
			newTx = TransactionContext.getCurrent().createNestedTx();
		}
		boolean isNewTxCommited = false;
		try {
			TopologyFacade facade = getTopologyFacade();
			TelecomTechnologyI technologyI = facade.getTelecomTechnology(pTechnologyId);
			ResourceAdministrator admin = ResourceAdministrator.getInstance();
			ResourceRegulationI resRegulationI = admin.getResourceRegulationI(pResourceRegulationId);
			ResourceStructureI resStructure = (ResourceStructureI) AbstractFactory
					.getObjectFromID(ResourceStructure.class, new Serializable[] { pResourceStructureId });
			// The template is chosen by resource type trunk_group together with the technology,
			// regulation and structure read just above.
			TrunkGroupTemplateI templateI = (TrunkGroupTemplateI) admin.readResourceTemplateI(ResourceTypeI.trunk_group,
					technologyI, resRegulationI, resStructure);
			templateI.isValidNumberI(pTrunkGroup);
			TrunkGroup trunkGroup = (TrunkGroup) AbstractFactory.createObject(TrunkGroup.class);
			trunkGroup.setBusinessUnitId();
			// A missing dealer id (isNull true) gives state rs_free; any dealer id gives
			// rs_reserved, and the same id later links the dealer.
			if (NullConversion.isNull(pDealerId)) {
				trunkGroup.setStateI(ResourceStateI.rs_free);
			} else {
				trunkGroup.setStateI(ResourceStateI.rs_reserved);
			}
			trunkGroup.setNumberI(pTrunkGroup);
			NetworkI networkI = facade.getNetwork(pNetworkId);
			// Network is checked before HLR, so with both ids unknown the error reports the
			// network.
			if (networkI == null) {
				throw new ValidationException("CMS.Resource.MissingResourceForCreation",
						new Object[] { "Network", "Directory number" });
			}
			trunkGroup.setNetworkI(networkI);
			HLRI hlrI = facade.getHLRById(pHLRId);
			if (hlrI == null) {
				throw new ValidationException("CMS.Resource.MissingResourceForCreation",
						new Object[] { "HLR", "Directory number" });
			}
			// The HLR is stored as the virtual HLR, together with the regulation it was resolved
			// for.
			trunkGroup.setVirtualHLRI(hlrI, resRegulationI);
			// The logical HLR is looked up only when an id is given, but a given id that resolves
			// to nothing is rejected.
			if (!NullConversion.isNull(pLogHLRId)) {
				LogicalHLRI logicalHLRI = facade.getLogicalHLR(pLogHLRId);
				if (logicalHLRI == null) {
					throw new ValidationException("CMS.Resource.MissingResourceForCreation",
							new Object[] { "Logical HLR", "Directory number" });
				}
				trunkGroup.setLogicalHLRI(logicalHLRI);
			}
			if (!NullConversion.isNull(pDealerId)) {
				OrgNodeI dealerI = getOrgNode(pDealerId);
				// The dealer is linked through the instance returned by getInstanceForUpdate, not
				// through the instance first read.
				trunkGroup.setDealerI((OrgNodeI) dealerI.getInstanceForUpdate());
			}
			// Fixed creation defaults: assignment allowed and a local prefix length of 0.
			trunkGroup.setIsAssignmentAllowedI(true);
			trunkGroup.setLocalPrefixLengthI(0);
			trunkGroup.setResourceStructure(resStructure);

			// Commit happens before the flag is set, so a failing commit leaves isNewTxCommited
			// false and the finally block still tries a rollback.
			if (newTx != null) {
				newTx.commit();
			}

			isNewTxCommited = true;

			return trunkGroup;
		} finally {
			// Cleanup for the nested transaction: rollback only if the commit was not reached,
			// then destroy regardless of how the rollback ended.
			if (newTx != null) {
				try {
					if (!isNewTxCommited) {
						newTx.rollback();
					}
				} catch (RuntimeException e) {
					// Runtime failures here are logged and not rethrown, so the exception from the
					// try block is the one the caller sees, and destroy still runs.
					_log.log(Level.WARNING, "Unexpected runtime exception while destroying transaction context ", e);
				} finally {
					try {
						newTx.destroy();
					} catch (RuntimeException e) {
						_log.log(Level.WARNING, "Unexpected runtime exception while destroying transaction context ",
								e);
					}
				}
			}
		}
	}

	/**
	 * NetworkId, HLRId, ResourceRegulationId and ResourceStructureId must be present, and are
	 * checked in that order. LogHLRId and DealerId are optional. After creation, the result is
	 * either re-queried or wrapped as a single-element vector.
	 */
	@Override
	public Vector<ResourceI> createResource(ExpressionBuilder pExpressionBuilderI, long pTechnologyId,
			long pTechnologyFlavourId, boolean pIsSystemDetermined, HashMap<String, Object> pAttributes,
			boolean pNestedTransaction) throws ComponentException, ValidationException {
		long networkId = getLongValue(pAttributes, "NetworkId");
		if (NullConversion.isNull(networkId)) {
			throw new ValidationException("CMS.Resource.MissingResourceForCreation",
					new Object[] { "Network", "Directory number" });
		}
		long hlrId = getLongValue(pAttributes, "HLRId");
		if (NullConversion.isNull(hlrId)) {
			throw new ValidationException("CMS.Resource.MissingResourceForCreation",
					new Object[] { "HLR", "Directory number" });
		}
		long resourceRegulationId = getLongValue(pAttributes, "ResourceRegulationId");
		if (NullConversion.isNull(resourceRegulationId)) {
			throw new ValidationException("CMS.Resource.ResourceRegulation.Missing");
		}
		long resourceStructureId = getLongValue(pAttributes, "ResourceStructureId");
		if (NullConversion.isNull(resourceStructureId)) {
			throw new ValidationException("CMS.Resource.MissingResourceForCreation",
					new Object[] { "Resource Structure", "Directory number" });
		}
		long logHlrId = getLongValue(pAttributes, "LogHLRId");
		long dealerId = getLongValue(pAttributes, "DealerId");
		String number = (String) pAttributes.get("Number");
		TrunkGroup trunkGroup = createTrunkGroup(pTechnologyId, number, networkId, hlrId, dealerId,
				resourceRegulationId, logHlrId, resourceStructureId, pNestedTransaction);
		Vector<ResourceI> list;
		// After a nested commit, the trunk group is found again by querying with the same
		// attributes, sharing and pre-activation off and qm_normal mode; without nesting, the
		// object just created is returned as the only element.
		if (pNestedTransaction) {
			pAttributes.put("Number", number);
			list = queryResource(pExpressionBuilderI, pTechnologyId, pTechnologyFlavourId, false, false,
					QueryModeI.qm_normal, pAttributes);
		} else {
			list = new Vector<>(1);
			list.add(trunkGroup);
		}
		return list;

	}

	/**
	 * Queries with the trunk-group attribute set first. Only when that finds nothing does it try a
	 * ported-number expression against PhoneNumber. A null ported expression means the empty first
	 * result is returned.
	 */
	@Override
	public Vector<ResourceI> queryResource(ExpressionBuilder pExpressionBuilderI, long pTechnologyId,
			long pTechnologyFlavourId, boolean pIsResourceSharingAllowed, boolean pIsPortPreActivationAllowed,
			QueryModeI pQueryModeI, HashMap<String, Object> pAttributes)
			throws ComponentException, ValidationException {
		Expression expressionI = getQueryAttributes().buildExpression(pExpressionBuilderI, pTechnologyId,
				pTechnologyFlavourId, pIsResourceSharingAllowed, pIsPortPreActivationAllowed, pQueryModeI, pAttributes);
		Vector lResources = AbstractFactory.readQueryObjects(getResourceJavaClass(), expressionI, true);
		if (lResources.isEmpty()) {
			// This cast requires getQueryAttributes to return a PhoneNumberQueryAttributes; any
			// other type fails with ClassCastException.
			Expression expression = ((PhoneNumberQueryAttributes) getQueryAttributes())
					.buildExpressionForPortedNumbers(pExpressionBuilderI, pTechnologyId, pTechnologyFlavourId,
							pIsResourceSharingAllowed, pIsPortPreActivationAllowed, pQueryModeI, pAttributes);
			if (expression != null) {
				lResources = AbstractFactory.readQueryObjects(PhoneNumber.class, expression, true);
			}
		}
		return lResources;
	}

	@Override
	public Iterator<Attribute> getCreationAttributes() {
		return TrunkGroupCreationAttributes.getInstance().getAttributes();
	}

	public static TrunkGroupFactory getInstance() {
		return _trunkGroupFactory;
	}

	@Override
	protected QueryAttributes getQueryAttributes() {
		return TrunkGroupQueryAttributes.getInstance();
	}

	/**
	 * Returns the stored numbers under ResourceRegulationId and Number that fit the given network,
	 * HLR, logical HLR and dealer. A map with fewer than five entries, or a missing regulation or
	 * number, yields an empty vector without any lookup.
	 */
	@Override
	public Vector<ResourceI> existsResource(ExpressionBuilder pEbI, long pTechnologyId, long pTechnologyFlavorId,
			HashMap<String, Object> pAttributes) throws ComponentException, ValidationException {
		Vector<ResourceI> resourcesListI = new Vector<>();
		if (pAttributes.size() < 5) {
			return resourcesListI;
		}
		long resRegulationId = getLongValue(pAttributes, "ResourceRegulationId");
		String sDirNum = (String) pAttributes.get("Number");
		if (NullConversion.isNull(resRegulationId) || NullConversion.isNull(sDirNum)) {
			return resourcesListI;
		}
		TrunkGroupTemplate template = null;
		long resStructureId = getLongValue(pAttributes, "ResourceStructureId");
		// Without a structure id, the default template for the technology and regulation is used;
		// otherwise the template is queried by technology id, regulation id and the structure's
		// resource id.
		if (NullConversion.isNull(resStructureId)) {
			TelecomTechnologyI market = getTopologyFacade().getTelecomTechnology(pTechnologyId);
			ResourceRegulationI regulation = ResourceAdministrator.getInstance()
					.getResourceRegulationI(resRegulationId);
			template = (TrunkGroupTemplate) DirectoryNumberTemplate.getDefault(market, regulation);
		} else {
			ExpressionBuilder expressionBuilderI = new ExpressionBuilder();
			Expression expressionI = expressionBuilderI.get("_technology").get("_id").equal(pTechnologyId);
			expressionI = expressionI
					.and(expressionBuilderI.get("_resourceRegulation").get("_id").equal(resRegulationId));
			expressionI = expressionI
					.and(expressionBuilderI.get("_resourceStructure").get("_resourceId").equal(resStructureId));
			template = (TrunkGroupTemplate) AbstractFactory.readQueryObject(TrunkGroupTemplate.class, expressionI);
		}

		boolean isNetworkRestricted = template.isNetworkRestricted();
		long networkId = getLongValue(pAttributes, "NetworkId");
		long hlrId = getLongValue(pAttributes, "HLRId");
		long logHlrId = getLongValue(pAttributes, "LogHLRId");
		long dealerId = getLongValue(pAttributes, "DealerId");
		Vector<DirectoryNumber> foundResourcesListI = getDirectoryNumber(resRegulationId, sDirNum, Long.MIN_VALUE);
		Iterator<DirectoryNumber> iterI = foundResourcesListI.iterator();
		// The outer check limits the "already exists with different attributes" error to the case
		// where numbers were found but none survived the filter; finding none returns an empty
		// vector.
		if (iterI.hasNext()) {
			while (iterI.hasNext()) {
				DirectoryNumber dn = iterI.next();

				NetworkI resNetworkI = dn.getNetworkI();
				// Absent links become Long.MIN_VALUE so that they compare against the attribute
				// ids as plain longs.
				long resNetworkId = Long.MIN_VALUE;
				if (resNetworkI != null) {
					resNetworkId = resNetworkI.getIDI();
				}
				HLRI resHlrI = dn.getHLRI();
				long resHlrId = Long.MIN_VALUE;
				if (resHlrI != null) {
					resHlrId = resHlrI.getIDI();
				}
				LogicalHLRI resLogHlrI = dn.getLogicalHLRI();
				long resLogicalHlrId = Long.MIN_VALUE;
				if (resLogHlrI != null) {
					resLogicalHlrId = resLogHlrI.getIDI();
				}

				// With a dealer id given, a number with another dealer or no dealer is skipped
				// outright, before the network check.
				if (!(NullConversion.isNull(dealerId))) {
					OrgNodeI dealerI = dn.getDealerI();
					long resDealerId = Long.MIN_VALUE;
					if (dealerI != null) {
						resDealerId = dealerI.getIDI();
					}
					if (resDealerId != dealerId) {
						continue;
					}
				}
				// Network, HLR and logical HLR must all be equal for an exact match. For example,
				// attribute network 10 against stored network 11 fails here; the number is still
				// kept if the template is not network-restricted, and dropped if it is.
				if (resNetworkId == networkId && resHlrId == hlrId && resLogicalHlrId == logHlrId) {
					setBusinessUnit(dn);
					resourcesListI.add(dn);
				} else if (!(isNetworkRestricted)) {
					// For a non-exact match, the business unit is set only when the number has
					// none yet; exact matches always get it set.
					if (NullConversion.isNull(dn.getBusinessUnitId())) {
						setBusinessUnit(dn);
					}
					resourcesListI.add(dn);
				}
			}
			if (resourcesListI.isEmpty()) {
				throw new ValidationException("CMS.Resource.AlreadyExiststsWithDifferentAttributes",
						new Object[] { sDirNum });
			}
		}
		return resourcesListI;
	}

	/**
	 * Class read by queryResource for the first, non-ported query.
	 */
	@Override
	protected Class<? extends Resource> getResourceJavaClass() {
		return TrunkGroup.class;
	}

	@Override
	protected ResourceTypeI getResourceTypeI() {
		return ResourceTypeI.directory_number;
	}

}
