/*
 * Finds the contracted resource properties that share a device with the given properties.
 */
package com.welroro.Contract.bscs_core.dao;

import com.welroro.Contract.bscs_core.ContractedResourcesProperties;

import java.util.List;

public interface ContractedResourcesPropertiesDao {

	List<ContractedResourcesProperties> getContractedResourcePropertiesForSharedDevice(
			ContractedResourcesProperties pContractedResourcesProperties);

}
