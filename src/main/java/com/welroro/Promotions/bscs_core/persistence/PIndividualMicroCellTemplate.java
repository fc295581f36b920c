/*
 * Maps IndividualMicroCellTemplate objects to IMC_TEMPLATE, keyed by IMC_TEMPLATE_ID with SHDES as
 * the public key. The class is registered under the IMC_TEMPLATE key each time the descriptor is
 * built.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.Promotions.bscs_core.IndividualMicroCellTemplate;
import com.welroro.ccb.sfw.argmap.KeyMapper;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PIndividualMicroCellTemplate extends PersistenceDefinitionBase {
	public static RelationalDescriptor descriptor() {
		RelationalDescriptor descriptor = createRelationalDescriptor(
				"IMC_TEMPLATE", IndividualMicroCellTemplate.class);
		
		descriptor.setPrimaryKeyFieldName("IMC_TEMPLATE_ID");
		descriptor.addDirectMapping("_id", "IMC_TEMPLATE_ID");
		descriptor.addDirectMapping("_description", "DESCRIPTION");
		createPublicKeyDirectMapping(descriptor, "_shortDescription", "SHDES");
		
		// SCALE_FACTOR is given the primitive double type rather than the Double wrapper.
		descriptor.addMapping(createDirectToFieldMapping("_scaleFactor", "SCALE_FACTOR", Double.TYPE));
		
		descriptor.addDirectMapping("_origin", "ORIGIN");
		descriptor.addDirectMapping("_destination", "DESTINATION");
		descriptor.addDirectMapping("_originNPCode", "ORI_NPCODE");
		descriptor.addDirectMapping("_destinationNPCode", "DES_NPCODE");

		// The class is read back from the descriptor, so the registered class is whatever
		// createRelationalDescriptor resolved for IndividualMicroCellTemplate.
		KeyMapper.getInstance().registerClassMapping("IMC_TEMPLATE",
				descriptor.getJavaClass());
		return descriptor;
	}
}
