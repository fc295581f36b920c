/*
 * Applies CUSTOMER.WRITE updates to a customer and creates ticklers when the payment responsible
 * changes. execute first checks, when a bill cycle is supplied, that no affected contract has
 * pending requests. It then loads the customer for update and captures its payment responsible.
 * Next, it hands the input to BusinessPartnerService.setOrgNodeBySVLObject and compares the
 * payment responsible afterwards. Ticklers go through the injected TicklerCreationManager, which
 * must be set before execute runs.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.BusinessPartnerService;
import com.welroro.BusinessPartner.bscs_core.BusinessPartnerSettings;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.TicklerCreationManager;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;
import org.springframework.stereotype.Service;

@Service
public class CustomerWrite
    extends CMSManagementService
    implements DomainServiceAdapter {

    
    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/CustomerWrite.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

    // Management of singleton using factories
    protected static volatile CustomerWrite _instance;
    // NI command name 
    protected static final String COMMAND_NAME = "CUSTOMER.WRITE";
    /**
     * USE_LAST_BILL_DATE picks whether the customer is refreshed and reopened for update; the
     * legacy indicator is an output attribute.
     */
    protected static final String CDF_USE_LAST_BILL_DATE                  = "USE_LAST_BILL_DATE";
    protected static final String CDF_LEGACY_CONSISTENCY_INDICATOR        = "LEGACY_CONSISTENCY_INDICATOR";
    
   
    /**
     * Set through the setter below; createTicklerForPaymentResponsibleChanges calls it without a
     * null check.
     */
    private  TicklerCreationManager _ticklerCreationManager;
    
    public TicklerCreationManager getTicklerCreationManager() {
        return _ticklerCreationManager;
    }
    @DontObfuscate
    @Mandatory
    public void setTicklerCreationManager(TicklerCreationManager pTicklerManager) {
        _ticklerCreationManager = pTicklerManager;
    }

    
    protected BusinessPartnerService implementation;
    
    /**
     * Constructor
     */
    public CustomerWrite() {
        initialize();	
        // Fetched after initialize, so the command versions are already registered when the
        // delegate is assigned.
        implementation = BusinessPartnerService.getInstance();
    }
    
    public void execute(ServiceContext pContext,
                        String pCommandName,
                        String pCommandVersion,
                        SVLObject pInput,
                        SVLObject pOutput)
                                          throws com.welroro.ccb.sfw.application.CommandVersionNotSupportedException,
                                                 com.welroro.ccb.func.ect.ComponentException {

        // do some validation                                                                                                         
        prepareForBillCycleChange(pContext, pInput);
        
        // When true, the customer is refreshed from the database and switched to its update
        // instance only if it is not already one; otherwise a clone is used.
        final boolean useLastBillDate = getBooleanValue(CDF_USE_LAST_BILL_DATE, pInput);
        
        OrgNodeI orgNodeI;
        if(useLastBillDate) {
        	orgNodeI = getCustomer(pContext, pInput);
            orgNodeI.refreshObject();
            if(!orgNodeI.isCloneForUpdate()) {
            	orgNodeI = (OrgNodeI) orgNodeI.getInstanceForUpdate();
            }
        } else {
        	orgNodeI = getCustomerClone(pContext, pInput);
        }

        // Existing payment responsible (may be null)
        final OrgNodeI oldPmtResp = getCustomerPaymentResponsible(orgNodeI);
        
        // The context holds the object being changed before the party-type check and the update.
        pContext.setADO((AbstractDomainObject) orgNodeI);
        
        // The current user's party-type check runs before any input is applied.
        CMSUser.getCMSUser().checkPartyType(
                ((OrgNode) orgNodeI).getPartyType());
        
        // Evaluated before setOrgNodeBySVLObject, so the evaluation compares the unchanged
        // customer against the input.
        if(BusinessPartnerSettings.LEGACY_VALIDATOR_ENABLED) {
        	// add the indicator of which services are affected by this change
        	pOutput.setValue(CDF_LEGACY_CONSISTENCY_INDICATOR, implementation.getCustomerGroupChangeEvaluation(orgNodeI, pInput));
        }

        implementation.setOrgNodeBySVLObject(pCommandVersion, orgNodeI, pInput);
        
        // Check if a new payment responsible has been set...
        final OrgNodeI newPmtResp = getCustomerPaymentResponsible(orgNodeI);
        
        // The old value was captured before the update and the new value after it, so only a
        // change made by this command triggers ticklers.
        createTicklerForPaymentResponsibleChanges(orgNodeI, oldPmtResp, newPmtResp);
    }
    
    
    /**
     * If the bill cycle is to be changed, ensures that no contract of the customer
     * holding a service of subtype 'I' has pending requests.
     */
    @SuppressWarnings("unchecked")
    protected void prepareForBillCycleChange(ServiceContext pContext,
                                             SVLObject pInput) {
        
        // CUSTOMER_ID is the query argument name that binds to #CUSTOMER_ID in the SQL.
        final String CS_BILLCYCLE = "CS_BILLCYCLE";
        final String CUSTOMER_ID = "CUSTOMER_ID";
        
        if(!pInput.isAttributeSet(CS_BILLCYCLE)) {
            return;
        }
        
        final OrgNodeI orgNodeI = getCustomer(pContext, pInput);
        // Returns one row for each contract service whose subtype is 'I', so a contract with
        // several such services is checked more than once.
        String sql =  "select CO.CO_ID from CONTRACT_ALL CO, CONTRACT_SERVICE CS, MPULKNXV LK " +
                      " where CO.CUSTOMER_ID = #CUSTOMER_ID and CS.CO_ID = CO.CO_ID "  + 
                      "and CS.SNCODE = LK.SNCODE AND LK.SRV_SUBTYPE = 'I'" ;
        
        DataReadQuery lQuery = new DataReadQuery();
        lQuery.setSQLString(sql);
        lQuery.addArgument(CUSTOMER_ID);
        
        final List<Object> lParameters = new ArrayList<Object>(1);
        lParameters.add(Long.valueOf(orgNodeI.getIDI()));
        
        // Runs in the current transaction's query session with the customer ID as its single
        // parameter.
        List<DatabaseRecord> resultList = (List<DatabaseRecord>) TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lParameters);

        for(DatabaseRecord row : resultList) {
            
            final Long coId = ((Number) row.get("CO.CO_ID")).longValue();
        
            // Each contract is refreshed so that the pending-request check sees current data. The
            // first contract that has pending requests aborts the command, reporting its ID and
            // public key.
            final Contract contract = getAbstractDomainObjectIByID(Contract.class, coId, "CMS.RC6700");
            contract.refreshObject();
            
                if(contract.hasPendingRequests()) {
                    throw new ComponentException("Contract.PendingRequests", new Object[]{coId, contract.getPublicKeyI()});
                }
            
        }
    }

    
    protected OrgNodeI getCustomerPaymentResponsible(OrgNodeI pCustomer) {
        // Returns the customer itself when it is payment responsible; otherwise it returns its
        // payment responsible, which may be null.
        return pCustomer.isPaymentResponsibleI() ? pCustomer : pCustomer.getPaymentResponsibleI();
    }
    

    /**
     * If a new payment responsible is set that differs from the
     * current one then create ticklers accordingly.
     * 
     * @param pCustomer
     * @param pOldPmtResp
     * @param pNewPmtResp
     */
    protected void createTicklerForPaymentResponsibleChanges(OrgNodeI pCustomer, 
                                                             OrgNodeI pOldPmtResp, 
                                                             OrgNodeI pNewPmtResp)  {
        
        // Ticklers are created only for a non-null new responsible that is not equal to the old
        // one. For example, old null and new X creates them, while a new null value creates none.
        if (pNewPmtResp != null && !pNewPmtResp.equals(pOldPmtResp)) {
            getTicklerCreationManager().createTicklersForPaymentResponsibleChange(pCustomer, pNewPmtResp);
        }
    }
    
    
    /**
     * Initializes resources managed by the CustomerWrite
     */
    public void initialize() {
    	// Registers three versions on this instance, all handled by the same execute.
    	registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_4_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_5_0", this);
    }
    
    /**
     * @return Registered instance of CustomerWrite
     */
    public static CustomerWrite getInstance() {
        // Creates and caches an instance on the first call; each construction runs initialize and
        // registers the versions.
        if (_instance == null) {
            _instance = new CustomerWrite();
        }
        return _instance;
    }
}
