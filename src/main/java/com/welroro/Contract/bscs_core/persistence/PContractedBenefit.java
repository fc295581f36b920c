/*
 * Maps ContractedBenefit to CONTRACT_BENEFIT, keyed by CONTRACT_BENEFIT_ID, with direct start
 * date, end date and status columns. It also has one-to-one links to its BenefitOffering through
 * BENEFIT_ID and to its Contract through CO_ID. Both links are built by the base class helper from
 * an attribute name, a source column and a target class.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedBenefit;
import com.welroro.Promotions.bscs_core.BenefitOffering;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PContractedBenefit extends PersistenceDefinitionBase {

	public static RelationalDescriptor descriptor() throws ComponentException{
		RelationalDescriptor descriptor = createRelationalDescriptor("CONTRACT_BENEFIT", ContractedBenefit.class);
		descriptor.setPrimaryKeyFieldName("CONTRACT_BENEFIT_ID");
		
		// The primary key column also fills _id. The dates and the status below have no null
		// substitute.
		descriptor.addDirectMapping("_id", "CONTRACT_BENEFIT_ID");
		
		descriptor.addDirectMapping("_startDate", "START_DATE");
		
		descriptor.addDirectMapping("_endDate", "END_DATE");
		
		descriptor.addDirectMapping("_status", "STATUS");
		
		descriptor.addMapping(
				createOneToOneMapping("_benefitOffering",
						"BENEFIT_ID",
						BenefitOffering.class));
		
		descriptor.addMapping(
				createOneToOneMapping("_contract",
						"CO_ID",
						Contract.class));

		return descriptor;
	}
}
