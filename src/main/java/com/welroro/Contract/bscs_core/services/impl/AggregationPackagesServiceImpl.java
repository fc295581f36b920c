package com.welroro.Contract.bscs_core.services.impl;

import com.welroro.Contract.bscs_core.AggregationPackage;
import com.welroro.Contract.bscs_core.AggregationPackageVersion;
import com.welroro.Contract.bscs_core.services.AggregationPackagesService;
import com.welroro.Contract.bscs_core.services.dto.input.AggregationPackagesReadInputDTO;
import com.welroro.Contract.bscs_core.services.dto.output.AggregationPackageVersionListDTO;
import com.welroro.Contract.bscs_core.services.dto.output.AggregationPackagesReadOutputDTO;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.springframework.stereotype.Service;

/**
 * Read-only service that turns stored aggregation packages into output DTOs, one per package that
 * has at least one version.
 */
@Service("aggregationPackagesService")
public class AggregationPackagesServiceImpl extends ServiceSupport implements AggregationPackagesService {

	/**
	 * Loads every package and filters in memory. Packages without versions are never returned. A
	 * null purpose returns all remaining packages; otherwise only those whose purpose equals it
	 * are returned. The result is never null and may be empty.
	 */
	@Override
	public List<AggregationPackagesReadOutputDTO> readAggregationPackages(AggregationPackagesReadInputDTO pAggregationPackages) {
		List<AggregationPackage> allAggregationPackages = getAll(AggregationPackage.class);
		// A package with a null purpose never matches a non-null filter, because equals is called
		// on the input value.
		Character purposeInput = pAggregationPackages.getPurpose();
		List<AggregationPackagesReadOutputDTO> result = new ArrayList<AggregationPackagesReadOutputDTO>();
		for(AggregationPackage aggregationPackage : allAggregationPackages) {
			// Skip any aggregation packages which don't have any versions
			if(aggregationPackage.getAggregationPackageVersions().size() == 0)
				continue;
			
			// Check here if we have to do the filtering based on input purpose
			if(purposeInput != null) {
				// Filter based on the purpose
				if(purposeInput.equals(aggregationPackage.getPurpose())) {
					// Call the method to populate the output DTO object and add to the result
					result.add(getDTOFromADO(aggregationPackage));
				}
			} else {
				// Do not filter. No purpose is specified as part of the input
				result.add(getDTOFromADO(aggregationPackage));
			}
		}
		return result;
	}
	
	/**
	 * Method is used to convert a AggregationPackage ADO to AggregationPackagesReadOutputDTO
	 * 
	 * @param pAggregationPackage
	 * @return
	 */
	private AggregationPackagesReadOutputDTO getDTOFromADO(AggregationPackage pAggregationPackage) {
		AggregationPackagesReadOutputDTO aggregationPackageDTO = new AggregationPackagesReadOutputDTO();
		
		// The package reference carries the package ID as private key and the short description as
		// public key.
		aggregationPackageDTO.setAggregationPackage(new ReferenceDTO());
		aggregationPackageDTO.getAggregationPackage().setPrivateKey(pAggregationPackage.getAggregationPackageId());
		aggregationPackageDTO.getAggregationPackage().setPublicKey(pAggregationPackage.getShortDescription());
		aggregationPackageDTO.setDescription(pAggregationPackage.getDescription());
		aggregationPackageDTO.setPurpose(pAggregationPackage.getPurpose());
		aggregationPackageDTO.setAggregationBundleId(pAggregationPackage.getAggregationBundleId());
		aggregationPackageDTO.setAggCycle(pAggregationPackage.getAggCycle());
		
		// Loop over each aggregation package version and populate the output DTO
		Vector<AggregationPackageVersion> versions = pAggregationPackage.getAggregationPackageVersions();
		
		// One version DTO per stored version, in the order of the package's Vector. The list is
		// never empty here because the caller skips packages with no versions.
		List<AggregationPackageVersionListDTO> versionListDTO = new ArrayList<AggregationPackageVersionListDTO>();
		for(AggregationPackageVersion version : versions) {
			AggregationPackageVersionListDTO aggregationPackageVersionListDTO = new AggregationPackageVersionListDTO();
			
			aggregationPackageVersionListDTO.setRetentionPeriod(version.getRetentionPeriod());
			aggregationPackageVersionListDTO.setTimeSlice(version.getTimeSlice());
			aggregationPackageVersionListDTO.setValidFrom(version.getValidFrom());
			aggregationPackageVersionListDTO.setVersion(version.getVersion());
			aggregationPackageVersionListDTO.setNotAggregationPackFlag(version.getAggregationPackFlag());
			aggregationPackageVersionListDTO.setAggregationPrintedFlag(version.getAggregationPrintedFlag());
			
			versionListDTO.add(aggregationPackageVersionListDTO);
		}
		aggregationPackageDTO.setVersionList(versionListDTO);
		
		return aggregationPackageDTO;
	}
}
