package com.welroro.cma.orchestration.service.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.cma.csadapters.air.service.AirAdapterFacade;
import com.welroro.cma.csadapters.air.service.dto.common.CommunityInformation;
import com.welroro.cma.csadapters.air.service.dto.input.GetAccountDetailsInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateCommunityListInput;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.cma.orchestration.service.dto.common.ServiceParameterAction;
import com.welroro.cma.orchestration.service.dto.input.ChangeCommunityInput;
import com.welroro.cma.orchestration.util.MappingUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * The Class ChangeCommunityMethodAction.
 */
@Component("olChangeCommunityMethodAction")
public class ChangeCommunityMethodAction extends AbstractMethodAction<ChangeCommunityInput, Object> {

	/** The Constant WHAT_ID. */
	
	public static final String	WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/impl/ChangeCommunityMethodAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**  The ignore properties. */
	protected String[] ignoreProperties = new String[]{"communityInformationCurrent", 
															"communityInformationNew"};
    
	/**  The method mapping. */
	protected String[][] methodMapping = new String[][]{{"getMsisdn", "setSubscriberNumber"}}; 
		
	/** The Air adapter facade. */
	protected AirAdapterFacade _airAdapterFacade;
	
	/** The ol adapter facade. */
	protected OLAdapterFacade _olAdapterFacade;
	
	/** The Constant COMMUNITY_SIZE. */
	private static final int COMMUNITY_SIZE = 3;
    
    /**
     * Sets the air adapter facade.
     *
     * @param adapterFacade the new air adapter facade
     */
    @Resource
    @Mandatory
    public void setAirAdapterFacade(AirAdapterFacade adapterFacade)
        {
    	_airAdapterFacade= adapterFacade;
        }
    
    /**
     * Sets the ol adapter facade.
     *
     * @param adapterFacade the new ol adapter facade
     */
    @Resource
    @Mandatory
    public void setOlAdapterFacade(OLAdapterFacade adapterFacade)
        {
    	_olAdapterFacade= adapterFacade;
        }

    /* (non-Javadoc)
     * @see com.welroro.cma.orchestration.service.impl.AbstractMethodAction#execute(java.lang.Object)
     */
    @Override
	public Object execute(ChangeCommunityInput input)
		{
		// Always returns null. The effect is the cached target plus the AIR write.
		UpdateCommunityListInput target = new UpdateCommunityListInput();
	    //get msisdn
	    String msisdn = input.getMsisdn();
	    
	    List<CommunityInformation> communityInfoCurrList = null;
	    List<CommunityInformation> communityInfoNewList = null;
	    
	    // With a null or empty holder list nothing is cached and nothing is written.
	    if (input.getCommunityInfoHolder() == null || input.getCommunityInfoHolder().isEmpty())
	        {
	    	return null;
	        }
	    
	    //if the new list already has a value inside the cache, get the 
	    //value from there otherwise from the subscriber service call.
	    //then calculate the delta, and call write service.
	    if (_olTransactionContext.getCache().hasObject(msisdn, UpdateCommunityListInput.class))
	        {
	        // An earlier step in this transaction cached a target for this MSISDN, for example
	        // CreateContractMethodAction. Its new list becomes the current state, so successive
	        // changes build on one another rather than on the subscriber's stored list.
	        UpdateCommunityListInput previousTarget =_olTransactionContext.getCache().getObject(msisdn, 
	        		UpdateCommunityListInput.class);
	        communityInfoCurrList = previousTarget.getCommunityInformationNew();
	        communityInfoNewList = this.getNewListFromDelta(communityInfoCurrList, input.getCommunityInfoHolder());
	        target.setCommunityInformationCurrent(communityInfoCurrList);
	        } else 
	        {
	        // Only an explicit FALSE reads the stored subscription. For null or TRUE the contract
	        // is treated as new with no current list.
	        if (Boolean.FALSE.equals(input.getIsNewContract())) {
		        GetAccountDetailsInput inputDetails = new GetAccountDetailsInput();
			    inputDetails.setSubscriberNumber(input.getMsisdn());
			    
		        //create the service call
		        communityInfoCurrList = _olAdapterFacade.getSubscription(inputDetails).getCommunityInformationCurrent();
		        communityInfoNewList = this.getNewListFromDelta(communityInfoCurrList, input.getCommunityInfoHolder());
			    target.setCommunityInformationCurrent(communityInfoCurrList);
	        } else {
	        	// New contract: holder values are taken in order and their actions are ignored. At
	        	// most COMMUNITY_SIZE (3) entries are used.
	        	communityInfoNewList = new ArrayList<CommunityInformation>();
	        	
	        	List<ChangeCommunityInput.CommunityInfoHolder> communityInfoNewHolderList = input.getCommunityInfoHolder();
	        	for (int i = 0; i < COMMUNITY_SIZE && i < communityInfoNewHolderList.size(); i++) {
	        		communityInfoNewList.add(MappingUtil.copyProperties(communityInfoNewHolderList.get(i).getCommunityInformation(), new CommunityInformation()));
	        	}
	        }
	        }
		
		// The current list stays unset in the new-contract branch.
		target.setCommunityInformationNew(communityInfoNewList);
		
	    // Runs after the lists are set. Both community lists are in ignoreProperties, so this copy
	    // cannot overwrite them.
	    MappingUtil.copyProperties(input, target, ignoreProperties, methodMapping);
	    
	    // The cache is updated before the write call, so it holds this target even if
	    // writeCommunities throws.
	    _olTransactionContext.getCache().addObject(msisdn, target);
	    
	    _airAdapterFacade.writeCommunities(target);
	    
		return null;
		}
    
    /**
     * Delta preserves the order of the currentList so none of their orders 
     * are changed when merging to a list. (1,2,3) with delta (S,S,R) 
     * will result in (1,2,X), 1 preserves the place, a new entry is added 
     * to the third.
     * 
     * Removal is not supported that way on delta. Assume if we have a 
     * currentlist (1,2,3) and remove 1, then delta should be (S,S,R) 
     * where the third is set back to null
     *
     * @param currentList the current list
     * @param deltaList the delta list
     * @return the new list from delta
     */
    private List<CommunityInformation> getNewListFromDelta(List<CommunityInformation> currentList, 
    		List<ChangeCommunityInput.CommunityInfoHolder> deltaList) {
    	
    	// Only UNCHANGED and REPLACE add an entry. Any other action adds nothing, and later
    	// entries move up one index. For example, delta (UNCHANGED, other, REPLACE) gives two
    	// entries: current[0] and delta[2].
    	List<CommunityInformation> newList = new ArrayList<CommunityInformation>();
    	
    	// Assumption : both lists have the same number of entries.
        for (int i = 0; i < COMMUNITY_SIZE && i < deltaList.size(); i++) {
        	ChangeCommunityInput.CommunityInfoHolder delta = deltaList.get(i);
	        
	    	// currentList must be non-null and hold at least i+1 entries, otherwise get(i) fails.
	    	if (ServiceParameterAction.UNCHANGED == delta.getServiceParameterAction()) {
	        	newList.add(MappingUtil.copyProperties(currentList.get(i), new CommunityInformation()));
	        } else if (ServiceParameterAction.REPLACE == delta.getServiceParameterAction())	{
	        	newList.add(MappingUtil.copyProperties(deltaList.get(i).getCommunityInformation(), new CommunityInformation()));
	        }
        }
        
    	return newList;
    	
    }
}
