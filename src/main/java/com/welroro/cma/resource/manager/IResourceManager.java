/*
 * Declares a numbering plan lookup by short description and a check of a contract resource's
 * business unit against the current CMS user.
 */
package com.welroro.cma.resource.manager;

import com.welroro.Resource.bscs_core.ContractResource;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;

public interface IResourceManager {

	String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/resource/manager/IResourceManager.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	ResourceRegulationI getResourceRegulation(String publicKey);

	void checkBusinessUnit(ContractResource contractResource);

}
