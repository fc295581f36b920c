/*
 * Exposes create, read, write, search and delete operations for RoamingPortNumber domain objects,
 * turning service DTOs into domain changes and back. Create and search both pass the objects to
 * processOutputProperty with OUTPUT_PROPERTIES, which maps the output name contractIDI to the path
 * contract.IDI. Write loads the object for update and copies only the fields that are non-null.
 * Delete skips ids that find no object. Create and write both resolve the contract through
 * getContract, which prefers an id over a code.
 */
package com.welroro.BusinessPartner.bscs_core.services.impl;

import com.welroro.BusinessPartner.bscs_core.RoamingPortNumber;
import com.welroro.BusinessPartner.bscs_core.services.ImsiBusinessPartnerAgreementService;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementCreateInputDTO;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementDeleteInputDTO;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementDeleteOutputDTO;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementReadOutputDTO;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementSearchInputDTO;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementWriteInputDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Service;

/**
 * Spring registers this class under the bean name ImsiBusinessPartnerAgreementService, and callers
 * look it up by that name.
 */
@Service("ImsiBusinessPartnerAgreementService")
public class ImsiBusinessPartnerAgreementServiceImpl extends ServiceSupport implements ImsiBusinessPartnerAgreementService
{
	  /** The output property whose value is read from another property of the agreement. */
	  private static final Map<String, String> OUTPUT_PROPERTIES = Collections.singletonMap("contractIDI", "contract.IDI");

	  /**
	   * Looks up each input id and deletes what it finds. Ids with no object are skipped without
	   * error, so the output lists only the ids actually deleted, in input order. For example,
	   * inputs [5, 9] where 9 finds nothing give [5]. An empty list gives an empty result, and a
	   * null list fails at size().
	   */
	  @Override
	  public List <ImsiBusinessPartnerAgreementDeleteOutputDTO> deleteImsiBusinessPartnerAgreement
	    (List <ImsiBusinessPartnerAgreementDeleteInputDTO> pImsiBusinessPartnerAgreementDeleteInputDTO) 
	  {

		    List <ImsiBusinessPartnerAgreementDeleteOutputDTO> output;
		    // The input size is the upper bound on the output, since each input adds at most one
		    // entry.
		    output = new ArrayList <ImsiBusinessPartnerAgreementDeleteOutputDTO>(pImsiBusinessPartnerAgreementDeleteInputDTO.size());
			  for (ImsiBusinessPartnerAgreementDeleteInputDTO input : pImsiBusinessPartnerAgreementDeleteInputDTO)
			  {
			    //Read Object
			    RoamingPortNumber roamingPortNumber = (RoamingPortNumber)AbstractFactory.getObjectFromID(RoamingPortNumber.class ,new Serializable[]{input.getId()});
			  
			    // A null lookup means nothing is stored for that id, so no output entry is added.
			    if(roamingPortNumber != null){
				 	 //Delete Object 
					 roamingPortNumber.getInstanceForUpdate().delete();
				    
				    // Prepare output
				    ImsiBusinessPartnerAgreementDeleteOutputDTO deletedItem = new ImsiBusinessPartnerAgreementDeleteOutputDTO();
				    // The id is taken from the loaded object rather than from the input DTO.
				    deletedItem.setId(roamingPortNumber.getId());
				    output.add(deletedItem);
				  }
			  
		    }
			return output;
	  }

	  /**
	   * The contract is the one with the given id; the interceptor has checked its type and the
	   * interval, whose end it has moved to the end of its day.
	   */
	  @Override
	  public ImsiBusinessPartnerAgreementReadOutputDTO createImsiBusinessPartnerAgreement
	    (ImsiBusinessPartnerAgreementCreateInputDTO pImsiBusinessPartnerAgreementCreateInputDTO)
	  {
		    RoamingPortNumber roamingPortNumber = createObject(RoamingPortNumber.class);
		    // A null code means the id alone selects the contract, through getById with
		    // RC_CONTRACT_NOT_FOUND as its not-found code.
		    roamingPortNumber.setContract(getContract(pImsiBusinessPartnerAgreementCreateInputDTO.getContract(), null));
		    roamingPortNumber.setPortNumber(pImsiBusinessPartnerAgreementCreateInputDTO.getPortNumber());
		    roamingPortNumber.setValidFromDate(pImsiBusinessPartnerAgreementCreateInputDTO.getValidFromDate());
		    roamingPortNumber.setValidToDate(pImsiBusinessPartnerAgreementCreateInputDTO.getValidToDate());
		    // Wraps the single new object in a list so the shared list-based mapping can be
		    // reused, then returns its only element.
		    return processOutputProperty(Collections.singletonList(roamingPortNumber), OUTPUT_PROPERTIES,
		        ImsiBusinessPartnerAgreementReadOutputDTO.class).get(0);
	  }

	  /**
	   * Only the values given are changed; the contract is taken by its id, or else by its code.
	   */
	  @Override
	  public void writeImsiBusinessPartnerAgreement(ImsiBusinessPartnerAgreementWriteInputDTO pImsiBusinessPartnerAgreementWriteInputDTO)
	  {
		    // RC_OBJECT_NOT_FOUND is the not-found code for an unknown agreement id. The setters
		    // below act on the instance returned for update, and this method makes no separate
		    // save call.
		    RoamingPortNumber roamingPortNumber = getByIdForUpdate(RoamingPortNumber.class, DomainService.RC_OBJECT_NOT_FOUND,
		        new Serializable[] { pImsiBusinessPartnerAgreementWriteInputDTO.getId() });
		    // The contract is replaced if either an id or a code is given; when both are given,
		    // the id wins. For example, contract=null and coCode="C1" looks the contract up by
		    // code.
		    if (pImsiBusinessPartnerAgreementWriteInputDTO.getContract() != null || pImsiBusinessPartnerAgreementWriteInputDTO.getCoCode() != null) {
			    roamingPortNumber.setContract(getContract(pImsiBusinessPartnerAgreementWriteInputDTO.getContract(),
			        pImsiBusinessPartnerAgreementWriteInputDTO.getCoCode()));
		    }
		    // Null here and below means "leave unchanged", so this method cannot clear a field to
		    // null.
		    if (pImsiBusinessPartnerAgreementWriteInputDTO.getPortNumber() != null) {
			    roamingPortNumber.setPortNumber(pImsiBusinessPartnerAgreementWriteInputDTO.getPortNumber());
		    }
		    if (pImsiBusinessPartnerAgreementWriteInputDTO.getValidFromDate() != null) {
			    roamingPortNumber.setValidFromDate(pImsiBusinessPartnerAgreementWriteInputDTO.getValidFromDate());
		    }
		    if (pImsiBusinessPartnerAgreementWriteInputDTO.getValidToDate() != null) {
			    roamingPortNumber.setValidToDate(pImsiBusinessPartnerAgreementWriteInputDTO.getValidToDate());
		    }
	  }

	  /**
	   * An agreement without end is valid from its start on, so it matches every period ending
	   * after that start.
	   */
	  @Override
	  @SuppressWarnings("unchecked")
	  public List<ImsiBusinessPartnerAgreementReadOutputDTO> searchImsiBusinessPartnerAgreements
	    (ImsiBusinessPartnerAgreementSearchInputDTO pImsiBusinessPartnerAgreementSearchInputDTO)
	  {
		    ExpressionBuilder eb = new ExpressionBuilder();
		    // Each non-null criterion is ANDed onto exp. EclipseLink's and(null) returns the
		    // receiver, so the first criterion stands alone, and exp stays null if no criterion is
		    // given.
		    Expression exp = null;
		    if (pImsiBusinessPartnerAgreementSearchInputDTO.getContract() != null) {
			    exp = eb.get("_contract").get("_id").equal(pImsiBusinessPartnerAgreementSearchInputDTO.getContract()).and(exp);
		    }
		    if (pImsiBusinessPartnerAgreementSearchInputDTO.getCoCode() != null) {
			    // Unlike getContract, an id and a code given together both apply as filters.
			    exp = eb.get("_contract").get("_code").equal(pImsiBusinessPartnerAgreementSearchInputDTO.getCoCode()).and(exp);
		    }
		    if (pImsiBusinessPartnerAgreementSearchInputDTO.getPortNumber() != null) {
			    exp = eb.get("_portNumber").equal(pImsiBusinessPartnerAgreementSearchInputDTO.getPortNumber()).and(exp);
		    }
		    if (pImsiBusinessPartnerAgreementSearchInputDTO.getValidFromDate() != null) {
			    // This is an overlap test between the agreement's validity and the search window:
			    // the agreement's end must be on or after the window start, or be null. The or()
			    // is grouped before the and(). For a window of days 10 to 20, an agreement for
			    // days 1 to 5 is dropped, while an open one starting on day 15 is kept.
			    exp = eb.get("_validToDate").greaterThanEqual(pImsiBusinessPartnerAgreementSearchInputDTO.getValidFromDate())
			        .or(eb.get("_validToDate").isNull()).and(exp);
		    }
		    if (pImsiBusinessPartnerAgreementSearchInputDTO.getValidToDate() != null) {
			    // The second half of the overlap test: the agreement must start no later than the
			    // window end, so one starting on day 25 is dropped.
			    exp = eb.get("_validFromDate").lessThanEqual(pImsiBusinessPartnerAgreementSearchInputDTO.getValidToDate()).and(exp);
		    }
		    List<RoamingPortNumber> roamingPortNumbers = AbstractFactory.readQueryObjects(RoamingPortNumber.class, exp);
		    return processOutputProperty(roamingPortNumbers, OUTPUT_PROPERTIES, ImsiBusinessPartnerAgreementReadOutputDTO.class);
	  }

	  /**
	   * The contract with the id, if one is given, else the one with the code.
	   */
	  private Contract getContract(Long pContractId, String pCoCode)
	  {
		    // A non-null id is used and the code is ignored. Otherwise the code is looked up as
		    // the public key, and a missing contract raises ComponentException with the code as
		    // its parameter.
		    if (pContractId != null) {
			    return getById(Contract.class, DomainService.RC_CONTRACT_NOT_FOUND, new Serializable[] { pContractId });
		    }
		    Contract contract = getByPublicKey(Contract.class, pCoCode);
		    if (contract == null) {
			    throw new ComponentException(DomainService.RC_CONTRACT_NOT_FOUND, new Object[] { pCoCode });
		    }
		    return contract;
	  }

}
