/*
 * Finds numbering plans by short description and guards contract resources against access from the
 * wrong business unit. The lookup reads all ResourceRegulation objects through the injected
 * factory and scans them in order, returning the first whose short description equals the key, or
 * null when the key is null or nothing matches. The business unit check reads the state of the
 * current CMS user and throws a ComponentException on the first condition that fails.
 */
package com.welroro.cma.resource.manager.impl;

import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.Resource.bscs_core.ContractResource;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.IAbstractFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.resource.manager.IResourceManager;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component(value = "resourceManager")
public class ResourceManagerImpl implements IResourceManager {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/resource/manager/impl/ResourceManagerImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected static final String RC_INVALID_BUSINESS_UNIT = "CMS.CommonDomain.InvalidBuUnit";

	/**
	 * Package-private and filled by setAbstractFactory; getResourceRegulation needs it set.
	 */
	IAbstractFactory _factory;

	@Override
	public ResourceRegulationI getResourceRegulation(String publicKey) {
		if (publicKey == null) {
			return null;
		}

		@SuppressWarnings("unchecked")
		List<ResourceRegulation> numberingPlans = (List<ResourceRegulation>) _factory
				.readAllObjects(ResourceRegulation.class);

		for (ResourceRegulation numberingPlan : numberingPlans) {
			if (publicKey.equals(numberingPlan.getShortDescriptionI())) {
				return numberingPlan;
			}
		}

		return null;
	}

	@Resource
	@Mandatory
	public void setAbstractFactory(IAbstractFactory pFactory) {
		_factory = pFactory;
	}

	@Override
	public void checkBusinessUnit(ContractResource contractResource) {
		long buId = contractResource.getBusinessUnitId();

		// A business unit id that NullConversion treats as null skips both checks, so the resource
		// passes.
		if (!NullConversion.isNull(buId)) {
			// Check if current CMS user is assigned to specified BU.
			if (!CMSUser.getCMSUser().isAssignedToBusinessUnit(buId)) {
				throw new ComponentException(RC_INVALID_BUSINESS_UNIT,
						new Object[] {buId, CMSUser.getCMSUser().getName()});
			}

			// Check if specified BU is the current CMS user grant.
			if (!CMSUser.getCMSUser().compareWithCurrentBusinessUnit(buId)) {
				// Reached only by users assigned to the unit whose current business unit differs
				// from it.
				throw new ComponentException("CMS.CommonDomain.WrongAccess", new Object[]{"Resource", "ID",contractResource.getIDI(), CMSUser.getCMSUser().getCurrentBusinessUnitId()} );
			}
		}
	}
}
