package com.welroro.BusinessPartner.bscs_core.services.impl;

import com.welroro.BusinessPartner.bscs_core.RoamingPortNumber;
import com.welroro.BusinessPartner.bscs_core.services.ImsiBusinessPartnerAgreementService;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementDeleteInputDTO;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementDeleteOutputDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service("ImsiBusinessPartnerAgreementService")
public class ImsiBusinessPartnerAgreementServiceImpl extends ServiceSupport implements ImsiBusinessPartnerAgreementService
{

	  /**
	   * Deletes the RoamingPortNumber for each input id. Ids with no matching object are skipped
	   * without error, so the result can be shorter than the input and holds only the ids actually
	   * deleted. A null list fails at size().
	   */
	  @Override
	  public List <ImsiBusinessPartnerAgreementDeleteOutputDTO> deleteImsiBusinessPartnerAgreement
	    (List <ImsiBusinessPartnerAgreementDeleteInputDTO> pImsiBusinessPartnerAgreementDeleteInputDTO) 
	  {

		    List <ImsiBusinessPartnerAgreementDeleteOutputDTO> output;
		    output = new ArrayList <ImsiBusinessPartnerAgreementDeleteOutputDTO>(pImsiBusinessPartnerAgreementDeleteInputDTO.size());
			  for (ImsiBusinessPartnerAgreementDeleteInputDTO input : pImsiBusinessPartnerAgreementDeleteInputDTO)
			  {
			    //Read Object
			    RoamingPortNumber roamingPortNumber = (RoamingPortNumber)AbstractFactory.getObjectFromID(RoamingPortNumber.class ,new Serializable[]{input.getId()});
			  
			    // A missing object is not an error; it simply produces no output entry.
			    if(roamingPortNumber != null){
				 	 //Delete Object 
					 roamingPortNumber.getInstanceForUpdate().delete();
				    
				    // Prepare output
				    ImsiBusinessPartnerAgreementDeleteOutputDTO deletedItem = new ImsiBusinessPartnerAgreementDeleteOutputDTO();
				    // The id is taken from the loaded object, not copied from the input DTO.
				    deletedItem.setId(roamingPortNumber.getId());
				    output.add(deletedItem);
				  }
			  
		    }
			return output;
	  }

}
