/*
 * Groups two mappers that convert orchestration contract inputs into AIR adapter inputs; the outer
 * class is not itself a component, only the nested ones are. Both pass the shared
 * getMsisdn/setSubscriberNumber pair to MappingUtil.copyProperties, because the source's number
 * property and the target's subscriber number have different names. The create mapper additionally
 * rebuilds three list properties into AIR element types, while the deactivate mapper also passes
 * the ignore list.
 */
package com.welroro.cma.orchestration.service.impl;

import com.welroro.cma.csadapters.air.service.dto.common.CommunityInformation;
import com.welroro.cma.csadapters.air.service.dto.common.ServiceOffering;
import com.welroro.cma.csadapters.air.service.dto.input.DeleteSubscriberInput;
import com.welroro.cma.csadapters.air.service.dto.input.NewSubscriptionInput;
import com.welroro.cma.orchestration.service.dto.input.CreateContractInput;
import com.welroro.cma.orchestration.service.dto.input.DeactivateContractInput;
import com.welroro.cma.orchestration.util.MappingUtil;

import org.springframework.stereotype.Component;

public class AirTypeMapperHolder
	{
    
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/impl/AirTypeMapperHolder.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
	/**
	 * Each inner array pairs a source getter with a target setter; the static array is shared by
	 * both nested mappers.
	 */
	private static String[][] methodMapping = new String[][]{{"getMsisdn", "setSubscriberNumber"}};
	
	/**
	 * Passed only by the deactivate mapper; the create mapper passes null in this position.
	 */
	private static String[] ignoreProperties = {"shadowMsisdn"};
	
	/**
	 * Maps the "CreateContractInput" to the "NewSubscriptionInput"
	 * 
	 */
	@Component("airCreateContractTypeMapper")
	public static class CreateContractTypeMapper extends
			AbstractTypeMapper<CreateContractInput, NewSubscriptionInput>
		{
		/* (non-Javadoc)
		 * @see com.welroro.cma.orchestration.service.impl.AbstractTypeMapper#mapInput(java.lang.Object)
		 */
		@Override
		public NewSubscriptionInput mapInput(CreateContractInput pIn)
			{
			// The bulk copy runs first, and the three setters below then replace the list
			// properties with converted lists.
			NewSubscriptionInput newSubscriptionInput = MappingUtil.copyProperties(pIn, new NewSubscriptionInput(), null, methodMapping);
			// Each list is converted element by element into the AIR CommunityInformation or
			// ServiceOffering class through copyListProperties.
			newSubscriptionInput.setCommunityInformationCurrent(MappingUtil.copyListProperties(pIn.getCommunityInformationCurrent(), CommunityInformation.class));
			newSubscriptionInput.setCommunityInformationNew(MappingUtil.copyListProperties(pIn.getCommunityInformationNew(), CommunityInformation.class));
			newSubscriptionInput.setServiceOfferings(MappingUtil.copyListProperties(pIn.getServiceOfferings(), ServiceOffering.class));
					
			return newSubscriptionInput;
			}
		}
	
	/**
	 * Maps the "DeactivateContractInput" to the "DeleteSubscriberInput"
	 * 
	 */
	@Component("airDeactivateContractTypeMapper")
	public static class DeactivateContractTypeMapper extends
			AbstractTypeMapper<DeactivateContractInput, DeleteSubscriberInput>
		{
		/* (non-Javadoc)
		 * @see com.welroro.cma.orchestration.service.impl.AbstractTypeMapper#mapInput(java.lang.Object)
		 */
		@Override
		public DeleteSubscriberInput mapInput(DeactivateContractInput pIn)
			{
	        // Unlike the create mapper, this passes ignoreProperties, so shadowMsisdn is listed
	        // for exclusion, and no list property is converted separately.
	        return MappingUtil.copyProperties(pIn, new DeleteSubscriberInput() , ignoreProperties, methodMapping);
			}
		}
	}
