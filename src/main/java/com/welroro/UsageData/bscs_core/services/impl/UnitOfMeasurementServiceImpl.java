/*
 * Reads every UnitOfMeasure through AbstractFactory and copies each one into a
 * UnitOfMeasurementDTO, together with the conversions its getConversionsFrom returns. Reading and
 * mapping happen in a single pass with no filtering or sorting. The output therefore holds one DTO
 * per stored unit, in the order readAllObjects returns them.
 */
package com.welroro.UsageData.bscs_core.services.impl;

import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.UsageData.bscs_core.UnitOfMeasureConversion;
import com.welroro.UsageData.bscs_core.services.UnitOfMeasurementService;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.cms.service.unitOfMeasurements.dto.UnitOfMeasurementConversionDTO;
import com.welroro.cms.service.unitOfMeasurements.dto.UnitOfMeasurementDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * The UnitOfMeasurementService is used to read the available unit of measures to process
 *
 */
@Service("unitOfMeasurementService")
public class UnitOfMeasurementServiceImpl extends ServiceSupport implements UnitOfMeasurementService
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/services/impl/UnitOfMeasurementServiceImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Retrieve information about the available units of measurement.
	 * 
	 * @return list of unit of measurements
	 */
	@Override
	public List<UnitOfMeasurementDTO> readUnitOfMeasurement()
	{
		// All units are read with no filter. The output list is presized to that count because
		// each unit yields exactly one DTO.
		List<UnitOfMeasure> vMeasurements = AbstractFactory.readAllObjects(UnitOfMeasure.class);
		List<UnitOfMeasurementDTO> output = new ArrayList<UnitOfMeasurementDTO>(vMeasurements.size());

		for (UnitOfMeasure lUnitOfMeasure : vMeasurements)
		{
			UnitOfMeasurementDTO measureDto = new UnitOfMeasurementDTO();
			measureDto.setUmcode(lUnitOfMeasure.getIDI());
			// The public code and the short description both come from getShortDescriptionI, so
			// these two DTO fields always carry the same text.
			measureDto.setUmcodePub(lUnitOfMeasure.getShortDescriptionI());
			measureDto.setShortDescription(lUnitOfMeasure.getShortDescriptionI());
			measureDto.setDescription(lUnitOfMeasure.getDescriptionI());
			measureDto.setLogicalQuantityCode(lUnitOfMeasure.getLogicalQuantityCode());
			measureDto.setIsInternal(lUnitOfMeasure.isInternalUoM());
			
			// Each conversion becomes a DTO holding that conversion's getIDI value and its
			// conversion value. A unit with no conversions gets an empty list rather than null.
			List<UnitOfMeasureConversion> vConversionsFrom = lUnitOfMeasure.getConversionsFrom();
			List<UnitOfMeasurementConversionDTO> convOutput = new ArrayList<UnitOfMeasurementConversionDTO>(vConversionsFrom.size());
			for (UnitOfMeasureConversion lConversionsFrom : vConversionsFrom)
			{
				UnitOfMeasurementConversionDTO convDto = new UnitOfMeasurementConversionDTO();
				convDto.setUmcode(lConversionsFrom.getIDI());
				convDto.setConversionValue(lConversionsFrom.getConversionValue());
				convOutput.add(convDto);
			}
			
			// The conversion list is attached before the unit DTO is added, so every DTO in the
			// output is complete when it is added.
			measureDto.setUnitOfMeasurementConversion(convOutput);
			output.add(measureDto);
		}

	    return output;
	}

}
