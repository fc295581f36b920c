/*
 * Marks contracts and customers for rerating, each entry carrying its own flag, as one service
 * command. execute reads a contracts list of CO_ID entries and a customers list of CS_ID entries.
 * It rejects the call when both lists are missing or empty, or when the user lacks the
 * SpecAccReRating permission. It then handles every contract before any customer. Each entry's
 * domain object is reloaded as a refreshed clone and marked using one CDR max age read per call.
 * Charging system contracts, and customers that hold only such contracts, are skipped with a
 * warning instead.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

public class CandidateForReratingMark extends CMSManagementService implements DomainServiceAdapter {

	public static final	String	WHAT_ID	=	"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/CandidateForReratingMark.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
	/**
	 * Holds the shared instance that getInstance creates on first use; volatile, so other threads
	 * see the assigned object.
	 */
	protected static volatile CandidateForReratingMark  _instance      = null;
	protected static final String COMMAND_NAME	= "CANDIDATE_FOR_RERATING.MARK";
	protected static final String CDF_contracts = "contracts";
	protected static final String CDF_customers = "customers";
	protected static final String CDF_MARKED_FOR_RERATING = "MARKED_FOR_RERATING";
	
	public CandidateForReratingMark(){
		initialize();
	}
	
	@Override
	public void execute( ServiceContext pContext, String pCommandName,
			String pCommandVersion, SVLObject pInput, SVLObject pOutput )
			throws ComponentException {
		
		SVLObjectList svlListCo = pInput.getSVLObjectList(CDF_contracts);
		SVLObjectList svlListCu = pInput.getSVLObjectList(CDF_customers);
		
		// An error is raised only when neither list has entries; one null or empty list with the
		// other filled is accepted, and the empty one just loops zero times.
		if ((svlListCo == null || svlListCo.isEmpty()) && (svlListCu == null || svlListCu.isEmpty())) {
			throw new ComponentException("CMS.CommonDomain.ParameterListIsEmpty");
		}
		if(! ServiceContext.getCurrent().getUser().hasPermission("SpecAccReRating")){
			throw new ComponentException("CMS.Contract.NoPermissionGranted.MarkCandidateForRerating");
		}
		// Read once and passed to every markForRerating call below, so all entries in one request
		// use the same age.
		int cdrMaxAge =	SystemConfiguration.getCdrMaxAge();
		SVLObject svlContract = null;
		SVLObject svlCustomer = null;
		long id=0;
		boolean mark=true;
		Contract contract = null;
		OrgNode customer = null;
	
		// process contract list
		if (svlListCo != null){
			for (int i = 0; i < svlListCo.size(); i++) {
				svlContract = svlListCo.get(i);
				id = getMandatoryLongValue("CO_ID", svlContract);
				// When MARKED_FOR_RERATING is absent the flag defaults to true; when it is set,
				// its boolean value is passed through unchanged, including false.
				mark = (svlContract.isAttributeSet(CandidateForReratingMark.CDF_MARKED_FOR_RERATING)? 
								getBooleanValue(CandidateForReratingMark.CDF_MARKED_FOR_RERATING, svlContract):true );

				// Any failure here or in markForRerating ends the loop, so entries after the
				// failing one, and the whole customer list, are not processed in this call.
				contract = getRefreshedClonedAbstractDomainObjectIByID(Contract.class, id, "CMS.RC6700");
				// A CS contract only produces a warning, so it neither stops the loop nor fails
				// the request.
				if(!contract.isChargingSystemContract()) {
					contract.markForRerating(mark,cdrMaxAge);
				} else {
					_log.warning("The contract: " + contract.getIDI()+ " was not marked for rerating cause it is a CS contract.");
				}
				
			}
		}
		
		// process customers
		if (svlListCu != null){
			for (int i = 0; i < svlListCu.size(); i++) {
				svlCustomer	= svlListCu.get(i);
				id			= getMandatoryLongValue("CS_ID", svlCustomer);

				mark		= (svlCustomer.isAttributeSet(CandidateForReratingMark.CDF_MARKED_FOR_RERATING)? 
								getBooleanValue(CandidateForReratingMark.CDF_MARKED_FOR_RERATING, svlCustomer):true );
				
				//1.get the customer
				customer	= getRefreshedClonedAbstractDomainObjectIByID(OrgNode.class, id, "CMS.RC6701");
				// Runs before the CS check, so a node that is not a customer fails the whole call
				// with an exception rather than being logged and skipped.
				validate(customer);
				if(! customer.hasOnlyCSContracts()) {
					//2.mark for rerating
					((CustomerOrgNode)customer).markForRerating(mark,cdrMaxAge);
				} else {
					_log.warning("The customer: " + customer.getIDI() + " was not marked for rerating cause it only has CS contracts.");
				}

			}
		}
	}

	/**
	 * Passes the node's id and public key as message parameters, so the error names the rejected
	 * node.
	 */
	protected void validate( OrgNodeI	pCustomer ) throws ComponentException{
		if( !pCustomer.isCustomer() ){
			throw new ComponentException("CMS.BusinessPartner.MarkCandidateForRerating.NotAllowedForNonSubscriber", 
					new Object[]{ Long.valueOf(pCustomer.getIDI()),pCustomer.getPublicKeyI()});
		}
	}

	/**
	 * Registers itself as a DomainServiceAdapter under its COMMAND_NAME and
	 * version CMD_1_0.
	 */
	public void initialize(){
		registerCommandImplementation(COMMAND_NAME,"CMD_1_0",this);
	}
	
	/**
	 * Returns the sole running instance of this class as a singleton.
	 * 
	 * @return CandidateForReratingMark the sole running instance of this class
	 */
	public static synchronized CandidateForReratingMark getInstance(){
		// The whole method is synchronized, so concurrent first calls build only one instance and
		// register it only once.
		if(_instance == null){
			_instance	= new CandidateForReratingMark();
		}
		return _instance;
	}

}
