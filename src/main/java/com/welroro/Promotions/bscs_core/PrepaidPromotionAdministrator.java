package com.welroro.Promotions.bscs_core;

import com.welroro.BusinessPartner.bscs_core.BusinessPartnerSettings;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.external.CostControlPackageI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Promotions.bscs_core.external.PromotionAssignmentI;
import com.welroro.Promotions.bscs_core.external.PromotionAssignmentStateI;
import com.welroro.Promotions.bscs_core.external.PromotionMechanismSetDetailI;
import com.welroro.Promotions.bscs_core.external.PromotionPackageI;
import com.welroro.Promotions.bscs_core.external.PromotionQualifierRestrictionI;
import com.welroro.Promotions.bscs_core.external.RuleElementI;
import com.welroro.Promotions.bscs_core.external.RuleEntryI;
import com.welroro.Promotions.bscs_core.external.RuleMechanismElementI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

/**
 *  Checks prepaid promotion packages against the prepaid balance services
 *  of the contracts of a customer or customer hierarchy, and determines
 *  the promotion packages and assignments effective for a customer or contract.
 */
public class PrepaidPromotionAdministrator
    extends AbstractDomainObject
    implements TransientObject, Singleton
{
  /**
   * The WHAT tag for identifying the file version and revision.
   */
  public final static String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/PrepaidPromotionAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
    /**
     * Singleton instance
     */
    protected static PrepaidPromotionAdministrator _instance = null;

    
    // #############################################################
    // ## Methods to check prepaid promotion coverage
    
    /**
     * Checks whether the given OrgNode and its assignment to the given promo package
     * are covered by prepaid balance services.<br>
     * <br>
     * A flat subscriber (or a business partner without parent and level Long.MIN_VALUE)
     * is checked on its own contracts. A customer with parent or a root level node
     * is checked via its payment responsible within the hierarchy. Any other node
     * is rejected with a warning.
     * 
     * @param pOrgNode
     * @param pPromoPack
     * @param pExclPBS
     * @param pInclContr
     * @return list of credit package versions without an eligible prepaid balance service.
     * @throws ComponentException
     */
    public List<PrepaidCreditPackageVersion> isPrepaidPromotionActionCovered(OrgNode pOrgNode,
                                                                      PromotionPackage pPromoPack,
                                                                      List<ContractedProductElement> pExclPBS,
                                                                      List<Contract> pInclContr)
        throws ComponentException
    {
        // This starts as an empty list so that the rejected branch returns an empty list rather
        // than null.
        List<PrepaidCreditPackageVersion> crediPackageVersions = new ArrayList<PrepaidCreditPackageVersion>();

        long level = pOrgNode.getLevelI();
        
        // && binds tighter than ||, so the flat branch needs a node without a parent that is
        // either a customer at the flat subscriber level or a business partner at level
        // Long.MIN_VALUE.
        if ( ! pOrgNode.hasParentI() && 
                ( pOrgNode.isCustomer() && level == BusinessPartnerSettings.FLAT_SUBSCRIBER_LEVEL ||
                  pOrgNode.isBusinessPartner() && level == Long.MIN_VALUE                       ))
        {
            // Single node in flat structure
            crediPackageVersions = isEligibleFlatSubscriber(pOrgNode, pPromoPack, pExclPBS, pInclContr);
        }
        else if (pOrgNode.isCustomer() && pOrgNode.hasParentI() || BusinessPartnerSettings.ROOT_LEVEL == level)
        {
            // Subscriber in hierarchy or root node:
            // the check is done for the payment responsible
            pOrgNode = (OrgNode)pOrgNode.getPaymentResponsibleI();
            crediPackageVersions = 
                isEligibleHierarchyMember(pOrgNode, pPromoPack, pExclPBS, pInclContr);
        }
        else
        {
            // No check is made here, so the result stays empty. Callers get the same result as
            // when every package is covered.
            _log.warning("Promotion not allowed for dealer hierarchy");
        }
        return crediPackageVersions;
    }
    
    /**
     * Returns true, if the given service is one of the balance services
     * of the given credit package version.
     * 
     * @param pServiceId
     * @param pPrepaidCreditPackageVersion
     * @return
     * @throws ComponentException
     */
    public boolean isEligiblePrepaidBalance(long pServiceId, 
                                            PrepaidCreditPackageVersion pPrepaidCreditPackageVersion)
        throws ComponentException
    {
        Vector<ProductElementTemplate> balanceServices = pPrepaidCreditPackageVersion.getBalanceServices();
        int lSize = balanceServices.size();
        for (int i=0; i<lSize; i++)
        {
            ProductElementTemplate balanceServiceTemplate = balanceServices.get(i);
            // Service IDs are compared with template IDs. The method returns on the first match,
            // and an empty list of balance services gives false.
            if (pServiceId == balanceServiceTemplate.getIDI())
                return true;
        }
        return false;
    }
    
    /**
     * Checks the prepaid credit packages of the promo pack against the not deactivated
     * money wallet balance services of the contracts of the given node.
     * 
     * @param pOrgNode    node whose contracts are checked
     * @param pPromoPack  current promo pack
     * @param pExclPBS    excluded prepaid balance services
     * @param pInclCont   contracts subset for this promo assignment, empty for all contracts
     * @return  the credit package versions which have no eligible balance service
     *          
     * @throws ComponentException
     */
    public List<PrepaidCreditPackageVersion> isEligibleFlatSubscriber(OrgNode pOrgNode,
                                                    PromotionPackageI pPromoPack, 
                                                    List<ContractedProductElement> pExclPBS, 
                                                    List<Contract> pInclCont)
        throws ComponentException
    {
        // No credit packages means nothing can fail. The returned list is immutable, so callers
        // must not add to it.
        List<PrepaidCreditPackage> lRestrictedCredPacks = getPrepaidCreditPackages(pPromoPack);
        if (lRestrictedCredPacks.isEmpty()) 
            return Collections.emptyList();
   
        // Collects the money wallet balance services which are not deactivated
        List<ContractedProductElement> lNotDeactivatedCBSs = new ArrayList<ContractedProductElement>();

        Vector<ContractI> lContracts = pOrgNode.getContracts();
        int lSize = lContracts.size();
        for (int i = 0; i<lSize; i++)     
        {
            ContractI lContract = lContracts.get(i);
            // An empty subset means all contracts of the node. Otherwise membership depends on
            // Contract equality.
            if (pInclCont.isEmpty() || pInclCont.contains(lContract)) 
            {
                ContractedCompositeProduct ccp = (ContractedCompositeProduct) lContract
                        .getContractedCompositeProductI();
                Vector<ContractedProductElement> lCPEs = ccp.getContractedProductElements();
                Iterator<ContractedProductElement> iter = lCPEs.iterator();
                while (iter.hasNext()) 
                {
                    ContractedProductElement lContrPE = iter.next();
                    ProductElementTemplateI templ = lContrPE.getProductElementI().getProductElementTemplateI();
                    // state 4: deactivated
                    if (templ.isCostControlServiceI() && lContrPE.getStateI() != ContractedProductElementI.Deactive)
                    {
                        NetworkServiceI ns = (NetworkServiceI) templ;
                        // The cast relies on cost control service templates being network
                        // services. Only money wallet balances are collected.
                        if (ns.isMoneyWalletBalanceI())
                            lNotDeactivatedCBSs.add(lContrPE);
                    }
                }
            }
        }
        // Credit package versions without an eligible balance service
        List<PrepaidCreditPackageVersion> lFailedPacks = new ArrayList<PrepaidCreditPackageVersion>();
        
        // The label lets the first covering balance service skip straight to the next package. A
        // package reaches the code after the inner loop only if no service covers it.
        l1:
        for(Iterator<PrepaidCreditPackage> iter = lRestrictedCredPacks.iterator(); iter.hasNext(); ) 
        {
            PrepaidCreditPackage lCredPack = iter.next();
            // Only the current version of each package is checked and reported.
            PrepaidCreditPackageVersion lCredPackageVers = lCredPack.getCurrentVersion();
            
            // credit packages without balance services are skipped
            Vector<ProductElementTemplate> lTemplates = lCredPackageVers.getBalanceServices();
            // A package version without balance services is never counted as failed.
            if (lTemplates.isEmpty()) continue;
        
            Iterator<ContractedProductElement> cpeIter = lNotDeactivatedCBSs.iterator();
            while(cpeIter.hasNext()) 
            {
                ContractedProductElement cpe = cpeIter.next();
                
                // Excluded balance services are not taken in account
                if (! pExclPBS.isEmpty() && pExclPBS.contains(cpe)) continue;
                
                if (isEligiblePrepaidBalance(cpe.getProductElementID(), lCredPackageVers))
                {
                    // Package is covered, continue with next package
                    continue l1;
                }
            }
            // This keeps each version once in the result, even if two packages yield an equal
            // current version.
            if (! lFailedPacks.contains(lCredPackageVers))
            {
                lFailedPacks.add(lCredPackageVers);
            }
        }

        return lFailedPacks;
    }
    
    /**
     * Checks the prepaid credit packages of the promo pack against the not deactivated
     * prepaid balance services within the customer hierarchy of the given node,
     * depending on the scope of the promo pack.
     * 
     * @param pOrgNode    root node of the checked hierarchy
     * @param pPromoPack  current promo pack
     * @param pExclPBS    excluded prepaid balance services
     * @param pInclCont   contracts subset for this promo assignment, empty for all contracts
     * @return the credit package versions which have no eligible balance service
     * @throws ComponentException
     */
    public List<PrepaidCreditPackageVersion> isEligibleHierarchyMember(OrgNode pOrgNode,
                                                        PromotionPackage pPromoPack,
                                                        List<ContractedProductElement> pExclPBS, 
                                                        List<Contract> pInclCont)
        throws ComponentException
    {
        List<PrepaidCreditPackage> lRestrictedCredPacks = getPrepaidCreditPackages(pPromoPack);
        if (lRestrictedCredPacks.isEmpty()) 
            return Collections.emptyList();
        
        List<long[]> lNotDeactivatedCBSs = null;
        
        // Credit package versions without an eligible balance service
        List<PrepaidCreditPackageVersion> lFailedPacks = new ArrayList<PrepaidCreditPackageVersion>();
        
        l1:
        for(Iterator<PrepaidCreditPackage> iter = lRestrictedCredPacks.iterator(); iter.hasNext(); ) 
        {
            PrepaidCreditPackage lCredPack = iter.next();
            PrepaidCreditPackageVersion lCredPackageVers = lCredPack.getCurrentVersion();
            
            // credit packages without balance services are skipped
            Vector<ProductElementTemplate> lTemplates = lCredPackageVers.getBalanceServices();
            if (lTemplates.isEmpty()) continue;

            // The query runs lazily, only for the first package that has balance services, and the
            // result is reused for all later packages. If no package has balance services, the
            // database is never queried.
            if (lNotDeactivatedCBSs == null)
            {
                // Read only once and reuse for all packages
                lNotDeactivatedCBSs = determineNonDeacticivatedBalanceServices(pOrgNode,
                                                                               pPromoPack, 
                                                                               pInclCont);
            }
            
            Iterator<long[]> cpeIter = lNotDeactivatedCBSs.iterator();
            while(cpeIter.hasNext()) 
            {
                long[] entry = cpeIter.next();
                // Each entry holds customer id, contract id and sncode in this order. Only the
                // last two are used here.
                long coId = entry[1];
                long sncode = entry[2];
                
                // Check, if sncode is excluded (compared by service ID)
                boolean isExcludedService = false;
                // The exclusion is matched by service ID only, not by contract, so one excluded
                // element removes that sncode on every contract in the hierarchy. This differs
                // from the flat check, which excludes the element itself.
                for (int i = 0; i < pExclPBS.size(); i++)
                {
                    ContractedProductElement cpe = pExclPBS.get(i);
                    if (cpe.getProductElementID() == sncode)
                    {
                        isExcludedService = true;
                    }
                }
                
                // Check, if service belongs to one of the allowed contracts
                boolean isAllowedForPromotionPack = false;
                // Contracts are matched by ID. An empty list means all contracts of the hierarchy
                // are allowed.
                if (!pInclCont.isEmpty())
                {
                    for (int i = 0; i < pInclCont.size(); i++)
                    {
                        Contract contract = pInclCont.get(i);
                        if (contract.getIDI() == coId)
                        {
                            isAllowedForPromotionPack = true;
                            break;
                        }
                    }
                }
                else
                {
                    // No restriction contract specified
                    isAllowedForPromotionPack = true;
                }
                
                if (!isExcludedService && isAllowedForPromotionPack)
                {                    
                    if (isEligiblePrepaidBalance(sncode, lCredPackageVers))
                    {
                        // Package is covered, continue with next package
                        continue l1;
                    }
                }
            }
            if (! lFailedPacks.contains(lCredPackageVers))
            {
                lFailedPacks.add(lCredPackageVers);
            }
        }

        return lFailedPacks;
    }

    /**
     * Returns the not deactivated prepaid balance services (customer id, contract id, sncode)
     * depending on the scope of the promo pack: "PR" for promotion responsible,
     * "PA" for payment responsible, otherwise an empty list.
     *
     * @param pOrgNode
     * @param pPromotionPackage
     * @param pRestrictedContracts
     * @return
     */
    protected List<long[]> determineNonDeacticivatedBalanceServices(OrgNode pOrgNode, PromotionPackage pPromotionPackage, List<Contract> pRestrictedContracts)
    {
        List<long[]> nonDeactivatedBalanceServices;
        // The scope is compared with the constant first, so a null scope yields the empty list. In
        // that case every credit package version that has balance services ends up in the failed
        // list.
        if ("PR".equals(pPromotionPackage.getScopeI()))
        {
            nonDeactivatedBalanceServices = collectNonDeactivatedPrepaidBalancesForPromotionResponsibleScope(pOrgNode, pRestrictedContracts);
        }
        else if ("PA".equals(pPromotionPackage.getScopeI()))
        {
            nonDeactivatedBalanceServices = collectNonDeactivatedPrepaidBalancesForPaymentResponsibleScope(pOrgNode, pRestrictedContracts);
        }
        else
        {
            nonDeactivatedBalanceServices = Collections.emptyList();
        }
        
        return nonDeactivatedBalanceServices;
    }
    /**
     * Collect<br>
     *   - all non deactivated balance services<br>
     *   - of promo responsible customers<br>
     *   - in given customer structure<br>
     *   - for a given list of contracts.<br>
     * <br>
     * Each entry holds customer id, contract id and sncode in this order.
     * 
     * @param pCustomerOrgNode
     * @param pRestrictedContracts
     * @return
     */
    public List<long[]> collectNonDeactivatedPrepaidBalancesForPromotionResponsibleScope(OrgNode pCustomerOrgNode, List<Contract> pRestrictedContracts)
        throws ComponentException
    {
        List<long[]> list = new ArrayList<long[]>();
        DataReadQuery query = new DataReadQuery();
        ArrayList<Long> values = new ArrayList<Long>(5);
        
        StringBuilder buffer = new StringBuilder();
        // The query keeps contracts in status 'a' or 's' whose service has the history entry
        // referenced by status_histno with status 'S' or 'A'. The trailing " and " is always
        // followed by either the contract list or the customer clause.
        buffer.append("select co.customer_id, co.co_id, ps.sncode")
            .append(" from contract_all co,  profile_service ps, pr_serv_status_hist sh, mpulknxv sl")
            .append(" where co.ch_status in ('a', 's')") 
            .append(" and ps.co_id=co.co_id") 
            .append(" and ps.co_id=sh.co_id and ps.sncode=sh.sncode and ps.profile_id=sh.profile_id and ps.status_histno=sh.histno") 
            .append(" and sh.status in ('S', 'A')")                // Defines the service start/end! 
            .append(" and sl.sncode=ps.sncode and sl.balance_type=1") // Defines a prepaid balance
            .append(" and ");
            if (!pRestrictedContracts.isEmpty())
            {
                buffer.append("co.co_id in (");
                int lSize = pRestrictedContracts.size();
                for (int i=0; i<lSize; i++)
                {
                    if (i > 0)
                        buffer.append(',');
                    
                    Contract contract = pRestrictedContracts.get(i);
                    long id = contract.getIDI();
                    // Placeholders are numbered from 0 in list order, and one value is appended
                    // per placeholder so that positions match.
                    buffer.append("#CO_ID").append(i);
                    query.addArgument("CO_ID" + i);
                    values.add(id);
                }
                buffer.append(") and ");
            }
        // This selects the root customer and all its descendants via the customer_id_high parent
        // link.
        buffer.append("co.customer_id in (select cs.customer_id from customer_all cs start with cs.customer_id=#ROOT_CUSTOMER_ID connect by cs.customer_id_high = prior cs.customer_id) ");
        query.setSQLString(buffer.toString());
        
        // Select check customer
        query.addArgument("ROOT_CUSTOMER_ID");
        values.add(pCustomerOrgNode.getIDI());
        
        Vector<DatabaseRecord> results = (Vector<DatabaseRecord>) TransactionContext.getCurrent().getUnitOfWork().executeQuery(query, values);
        for (int i=0; i<results.size(); i++)
        {
            DatabaseRecord row = results.get(i);
            long[] entry = new long[3];
            // Columns are read by their upper-case names and through Number, so any numeric type
            // returned by the driver converts to long.
            entry[0] = ((Number)row.get("CUSTOMER_ID")).longValue();
            entry[1] = ((Number)row.get("CO_ID")).longValue();
            entry[2] = ((Number)row.get("SNCODE")).longValue();
            list.add(entry);
        }
        return list;
    }
    
    /**
     * The same as for promotion responsible, but restricted to the customers
     * for which the given customer is payment responsible.
     * 
     * @param pCustomerOrgNode
     * @param pRestrictedContracts
     * @return
     */
    private List<long[]> collectNonDeactivatedPrepaidBalancesForPaymentResponsibleScope(OrgNode pCustomerOrgNode, List<Contract> pRestrictedContracts)
        throws ComponentException
    {
        List<long[]> list = new ArrayList<long[]>();
        DataReadQuery query = new DataReadQuery();
        ArrayList<Long> values = new ArrayList<Long>(5);     
        
        StringBuilder buffer = new StringBuilder();
        buffer.append("select co.customer_id, co.co_id, ps.sncode")
            .append(" from contract_all co, profile_service ps, pr_serv_status_hist sh, mpulknxv sl")
            .append(" where co.ch_status in ('a', 's')") 
            .append(" and ps.co_id=co.co_id") 
            .append(" and ps.co_id=sh.co_id and ps.sncode=sh.sncode and ps.profile_id=sh.profile_id and ps.status_histno=sh.histno") 
            .append(" and sh.status in ('S', 'A')")                // Defines the service start/end! 
            .append(" and sl.sncode=ps.sncode and sl.balance_type=1") // Defines a prepaid balance
            .append(" and ");
            if (!pRestrictedContracts.isEmpty())
            {
                buffer.append("co.co_id in (");
                int lSize = pRestrictedContracts.size();
                for (int i=0; i<lSize; i++)
                {
                    if (i > 0)
                        buffer.append(',');
                    
                    Contract contract = pRestrictedContracts.get(i);
                    long id = contract.getIDI();
                    buffer.append("#CO_ID").append(i);
                    query.addArgument("CO_ID" + i);
                    values.add(id);
                }
                buffer.append(") and ");
            }
        // Oracle filters rows after the tree walk, so a customer with paymntresp 'X' below the
        // root is left out, while the walk still goes on through it to its sub-customers. The NOT
        // EXISTS part walks upward from each candidate, the candidate included, and drops it if
        // any customer on that chain has paymntresp 'X' and a cslevel lower than the root's.
        buffer
            .append("co.customer_id in")
            .append(" (select cs1.customer_id from customer_all cs1, customer_all root")
            .append(" where root.customer_id=#ROOT_CUSTOMER_ID")
            .append(" and cs1.customer_id in")
               .append(" (select cs.customer_id from customer_all cs where")
               .append(" (cs.paymntresp is null or cs.customer_id=root.customer_id)")
               .append(" start with cs.customer_id=root.customer_id connect by cs.customer_id_high = prior cs.customer_id)")
            .append(" and not exists") 
               .append(" (select cs2.customer_id from customer_all cs2")
               .append(" where cs2.paymntresp='X' and cs2.cslevel<root.cslevel")
               .append(" start with cs2.customer_id=cs1.customer_id connect by cs2.customer_id = prior cs2.customer_id_high))");
        // Values are bound in the order of the arguments
        query.addArgument("ROOT_CUSTOMER_ID");
        values.add(pCustomerOrgNode.getIDI());
        
        query.setSQLString(buffer.toString());
        Vector<DatabaseRecord> results = (Vector<DatabaseRecord>) TransactionContext.getCurrent().getUnitOfWork().executeQuery(query, values);
        for (int i=0; i<results.size(); i++)
        {
            DatabaseRecord row = results.get(i);
            long[] entry = new long[3];
            entry[0] = ((Number)row.get("CUSTOMER_ID")).longValue();
            entry[1] = ((Number)row.get("CO_ID")).longValue();
            entry[2] = ((Number)row.get("SNCODE")).longValue();
            list.add(entry);
        }
        return list;
    }

    
    // #############################################################
    // ## Methods to determine the promos assigned to a customer or contract

    /**
     * Reads all prepaid credit packages of the promotion mechanisms
     * in the rule model of the given promo pack, without duplicates.<br>
     * Returns an empty list if the promo pack is null.
     *
     * @param pPromoPack
     * @return
     * @throws ComponentException
     */
    protected List<PrepaidCreditPackage> getPrepaidCreditPackages(PromotionPackageI pPromoPack)
        throws ComponentException
    {
        // A null promo pack gives an empty list, which the coverage checks treat as nothing to
        // check.
        List<PrepaidCreditPackage> prepaidCreditPackages = new ArrayList<PrepaidCreditPackage>();
        if (pPromoPack != null) 
        {
             RuleModel ruleModel = getRuleModel(pPromoPack);
             Vector<RuleEntryI> ruleEntries = ruleModel.getRuleEntriesI();
             Iterator<RuleEntryI> iter = ruleEntries.iterator();
             while(iter.hasNext() ) 
             {
                RuleEntryI ruleEntry = iter.next();
                RuleElementI ruleElement = ruleEntry.getRuleElementI();
                Vector<RuleMechanismElementI> ruleElements = ruleElement.getRuleMechanismElementsI();
                Iterator<RuleMechanismElementI> ruleElementsIter = ruleElements.iterator();
                while (ruleElementsIter.hasNext()) 
                {
                    RuleMechanismElementI ruleMechanismElement = ruleElementsIter.next();
                    PromotionMechanism promotionMechanism = 
                        (PromotionMechanism) ruleMechanismElement.getPromotionMechanismI();
                    Vector<PrepaidCreditPackage> creditPackages = promotionMechanism.getPrepaidCreditPackages();
                    if (!creditPackages.isEmpty()) 
                    {
                        int lSize = creditPackages.size();
                        for (int i=0; i<lSize; i++) 
                        { 
                            PrepaidCreditPackage lPrepaidCreditPackage = creditPackages.get(i);
                            // Duplicates are removed by equality, and first-seen order is kept.
                            if (!prepaidCreditPackages.contains(lPrepaidCreditPackage)) 
                            {
                                prepaidCreditPackages.add(lPrepaidCreditPackage);
                            }
                        }
                    }
                }
            }        
        }
        return prepaidCreditPackages;
    }

     /**
      * Load rule model via database.
      * 
      * @param pPromotionPackage
      * @return
      * @throws ComponentException
      */
    private RuleModel getRuleModel(PromotionPackageI pPromotionPackage)
        throws ComponentException
    {
        ExpressionBuilder lBuilder = new ExpressionBuilder();
        // This joins the rule model ID to RULE_MODEL_PACK and keeps the rows whose RULE_PACK_ID is
        // the promo pack's ID.
        Expression lExpression = lBuilder.get("_id").equal(lBuilder.getTable("RULE_MODEL_PACK")
                .getField("RULE_MODEL_ID")).and(
                lBuilder.getTable("RULE_MODEL_PACK").getField(
                "RULE_PACK_ID").equal(pPromotionPackage.getIDI()));

        return (RuleModel) AbstractFactory.readQueryObject(
                RuleModel.class, lExpression
        );
    }
    
    /**
     * Returns the promo package which is assigned to the customer/contract and which 
     * contains the prepaid credit package. <br>
     * 
     * <br>
     * This method returns null, if no promo package was found. 
     * 
     * @param pOrgNode
     * @param pContract
     * @param pPrepaidCreditPackage
     * @return
     * @throws ComponentException
     */
    public PromotionPackage getPromotionPackage(
        OrgNode pOrgNode, Contract pContract, PrepaidCreditPackage pPrepaidCreditPackage)
        throws ComponentException
    {
        // first create a list of all possible assignments
        List<PromotionAssignmentI> promotionAssignments = getEffectivePromotionAssignments(pOrgNode, pContract);
        // Assignments are searched in list order, and the first promo pack whose rule model
        // contains the credit package wins.
        int lSize = promotionAssignments.size();
        for (int i=0; i<lSize; i++)
        {
            PromotionAssignmentI promotionAssignment = promotionAssignments.get(i);
            PromotionPackage promoPack = (PromotionPackage)promotionAssignment.getPromotionPackageI();
            RuleModel ruleModel = getRuleModel(promoPack);
            Vector<RuleEntryI> ruleEntries = ruleModel.getRuleEntriesI();
            Iterator<RuleEntryI> iter = ruleEntries.iterator();
            while(iter.hasNext()) 
            {
               RuleEntryI ruleEntry = iter.next();
               RuleElementI ruleElement = ruleEntry.getRuleElementI();
               Vector<RuleMechanismElementI> ruleElements = ruleElement.getRuleMechanismElementsI();
               Iterator<RuleMechanismElementI> ruleElementsIter = ruleElements.iterator();
               while (ruleElementsIter.hasNext()) 
               {
                   RuleMechanismElementI ruleMechanismElement = ruleElementsIter.next();
                   PromotionMechanism promotionMechanism = 
                       (PromotionMechanism) ruleMechanismElement.getPromotionMechanismI();
                   Vector<PrepaidCreditPackage> creditPackages = promotionMechanism.getPrepaidCreditPackages();
                   // Matching relies on PrepaidCreditPackage equality.
                   if (creditPackages.contains(pPrepaidCreditPackage)) 
                   {
                       return promoPack;                 
                   }
               }
           }    
        }        
        return null;
    }
    
    /**
     * Returns true, if any promotion mechanism in the rule model of the
     * promo package has prepaid credit packages.
     * 
     * @param pPromotionPackage
     * @return 
     * @throws ComponentException
     */ 
    public boolean isPrepaid(PromotionPackageI pPromotionPackage)
        throws ComponentException
    {
        RuleModel ruleModel = getRuleModel(pPromotionPackage);
        Vector<RuleEntryI> ruleEntries = ruleModel.getRuleEntriesI();
        Iterator<RuleEntryI> iter = ruleEntries.iterator();
        while(iter.hasNext()) 
        {
           RuleEntryI ruleEntry = iter.next();
           RuleElementI ruleElement = ruleEntry.getRuleElementI();
           Vector<RuleMechanismElementI> ruleElements = ruleElement.getRuleMechanismElementsI();
           Iterator<RuleMechanismElementI> ruleElementsIter = ruleElements.iterator();
           while (ruleElementsIter.hasNext()) 
           {
               RuleMechanismElementI ruleMechanismElement = ruleElementsIter.next();
               PromotionMechanism promotionMechanism = 
                   (PromotionMechanism) ruleMechanismElement.getPromotionMechanismI();
               Vector<PrepaidCreditPackage> creditPackages = promotionMechanism.getPrepaidCreditPackages();
               // This returns true as soon as one mechanism has credit packages. An empty rule
               // model gives false.
               if (!creditPackages.isEmpty())
               {
                   return true;
               }
           }
        }    

        return false;
    }
    
    /**
     * Returns a collection of assigned PromotionPackages which
     * have an active assignment state.<br>
     * <br>
     * This method returns an empty collection if there is no 
     * active promo pack assigned.<br>
     * 
     * @param pOrgNode
     *             customer to determine assigned Promos
     * @param pContract
     *             contract, otherwise NULL
     */
    public List<PromotionPackage> getActiveAssignedPromotionPackages(OrgNode pOrgNode, Contract pContract) 
        throws ValidationException, ComponentException 
    {
        List<PromotionPackage> prepaidPromoPacks = new ArrayList<PromotionPackage>();

        List<PromotionAssignmentI> promoAssignments = getEffectivePromotionAssignments(pOrgNode, pContract);
        Iterator<PromotionAssignmentI> promoAssignmentsIter = promoAssignments.iterator();
        while(promoAssignmentsIter.hasNext())
        {
            PromotionAssignmentI promoAssign = promoAssignmentsIter.next();
            Vector<PromotionAssignmentStateI> resultPAS = promoAssign.getPromotionAssignmentStateI();

            if ( !resultPAS.isEmpty() ) 
            {            
                Iterator<PromotionAssignmentStateI> iteratorPAS = resultPAS.iterator();
                while(iteratorPAS.hasNext())
                {
                    PromotionAssignmentStateI PAS = iteratorPAS.next();
                    // One active state is enough. The break stops checking further states of this
                    // assignment.
                    if (PAS.isActiveI())
                    {
                        PromotionPackage promoPack = 
                            (PromotionPackage)promoAssign.getPromotionPackageI();
                        // Several assignments can point to the same promo pack, so each pack is
                        // listed once.
                        if (! prepaidPromoPacks.contains(promoPack))
                        {
                            prepaidPromoPacks.add(promoPack);
                        }
                        break;
                    }
                }
            }
        }
        return prepaidPromoPacks;
    }
   
    /**
     * Returns the list of possible promotion assignments.
     * 
     * @param pOrgNode
     * @param pContract
     * @return
     * @throws ComponentException
     */
    public List<PromotionAssignmentI> getEffectivePromotionAssignments(OrgNode pOrgNode, Contract pContract) 
        throws ComponentException 
    {
        List<PromotionAssignmentI> promoList = new ArrayList<PromotionAssignmentI>();
        if (pContract != null)
        {
            // Restrictions are looked up for the contract holder. The no-restriction branch still
            // reads the assignments of pOrgNode.
            long customerId = pContract.getContractHolderI().getIDI();  
           
            // Check the qualifier restrictions of the contract holder
            ExpressionBuilder builderForAssignQualifiers = new ExpressionBuilder();
            Expression expR1 = builderForAssignQualifiers.get("customer").equal(customerId);
            
            Vector<PromotionQualifierRestriction> restrListI = AbstractFactory.readQueryObjects(PromotionQualifierRestriction.class, expR1);
            Iterator<PromotionQualifierRestriction> iterRestrI;
           
            // No restrictions: get customer related assignments
            if (restrListI.isEmpty()) 
            {
                promoList.addAll(getEffectivePromotionAssignmentsByCustomerI(pOrgNode));
            }
            else
            {
                // Restrictions found, use only the assignments
                // included for the given contract
                for (iterRestrI = restrListI.iterator(); iterRestrI.hasNext() ;)
                {
                    PromotionQualifierRestrictionI promoResI = iterRestrI.next();
                    if (promoResI.isPromotionPackageIncludedI())
                    {
                        Contract contract = (Contract) promoResI.getCustomerContractI();
                        // Restrictions without a contract are skipped, and contracts are compared
                        // by ID.
                        if ((contract != null) && (contract.getIDI() == pContract.getIDI()) )
                        {
                            Vector<PromotionMechanismSetDetailI> promoMechSetDetailsListI =
                                promoResI.getPromotionMechanismSetI()
                                    .getPromotionMechanismSetDetailsI();
                            
                            if (!promoMechSetDetailsListI.isEmpty())
                            {
                                ExpressionBuilder expressionBuilder = new ExpressionBuilder();
                                
                                Iterator<PromotionMechanismSetDetailI> iterMechSetDetListI = promoMechSetDetailsListI.iterator();
                                while (iterMechSetDetListI.hasNext()) 
                                {
                                    PromotionMechanismSetDetailI promoMechSetDetI = iterMechSetDetListI.next();
                                    PromotionMechanismSetDetail promoMechSetDet = (PromotionMechanismSetDetail) promoMechSetDetI;
                                    long promoPackId = promoMechSetDet.getPromotionPackageI().getIDI();
                                    long assignSeq = promoMechSetDet.getAssignmentSequenceI();

                                    // An assignment is identified by customer, pack and assignment
                                    // sequence. If none is found, that detail is skipped. No
                                    // assigned or delete date filter is applied on this path.
                                    Expression exp = 
                                        expressionBuilder.get("customer").equal(customerId)
                                            .and(expressionBuilder.get("pack_id").equal(promoPackId)
                                                .and(expressionBuilder.get("_assignedSequence").equal(assignSeq)));
                                    AbstractDomainObject ado = AbstractFactory.readQueryObject(PromotionAssignment.class, exp);
                                    PromotionAssignment promoAssign = (PromotionAssignment) ado;
                                    if (promoAssign != null)
                                    {
                                        promoList.add(promoAssign);
                                    }
                                }
                            }
                        }
                    }
                } 
            }
        }
        else
        {
            promoList.addAll(getEffectivePromotionAssignmentsByCustomerI(pOrgNode));
        }
        return promoList;
    }

         
    /**
     * Reads the customer's assignments that are in effect now: assigned strictly before the
     * current server time, and either not deleted or deleted later than now.
     */
    private Vector<PromotionAssignmentI> getEffectivePromotionAssignmentsByCustomerI(OrgNodeI pCustomer) 
        throws ComponentException, ValidationException
    {
        // what is the current time
        Timestamp actualDate = ServerTime.getCurrentTime();
        
        // determine the assignments which are assigned and not deleted at the current time
        ExpressionBuilder expressionBuilder = new ExpressionBuilder();
        
        // build the query
        Expression vExpr = expressionBuilder.get("customer").equal(pCustomer.getIDI());
        // lessThan is strict, so an assignment dated exactly at the current time is not yet
        // effective.
        Expression expPromotionAssignment = expressionBuilder.get("_assignedDate").lessThan(actualDate);
        Expression expDeleteDate = (expressionBuilder.get("_deleteDate").isNull()).or((expressionBuilder.get("_deleteDate").greaterThan(actualDate)));
        vExpr = vExpr.and(expPromotionAssignment).and(expDeleteDate);
        
        // execute the query
        return AbstractFactory.readQueryObjects(PromotionAssignment.class, vExpr);
    }

        
    // #############################################################
    // ## Methods to create a service selection for assigning a promo pack from a single contract

    /**
     * Returns the active money wallet balance services of the given contract.
     * 
     * @param pContract
     * @return
     * @throws ValidationException
     * @throws ComponentException
     */
    public List<ContractedProductElement> getActiveContractedBalanceServices(ContractI pContract) 
        throws ValidationException, ComponentException 
    {
        List<ContractedProductElement> activeBalanceServices = new ArrayList<ContractedProductElement>(5);

        ContractedCompositeProduct ccp = (ContractedCompositeProduct) pContract.getContractedCompositeProductI();
        Vector<ContractedProductElement> contractedProductElements = ccp.getContractedProductElements();
        Iterator<ContractedProductElement> iter = contractedProductElements.iterator();
        while(iter.hasNext())
        {
            ContractedProductElement contractedProductElement = iter.next();
            // state 2: active
            if (contractedProductElement.getCurrentStatusEntry().getStateI() == ContractedProductElementI.Active)
            {
                ProductElementTemplateI templ = contractedProductElement.getProductElementI().getProductElementTemplateI();
                if (templ.isCostControlServiceI())
                {
                    NetworkServiceI ns = (NetworkServiceI) templ;
                    CostControlPackageI ccPkgI = ns.getCostControlPackageI();
                    CostControlPackage ccPkg = (CostControlPackage)ccPkgI;
                    // Here money wallet membership is taken from the cost control package of the
                    // service.
                    if (ccPkg.isMoneyWalletI())
                    {
                        activeBalanceServices.add(contractedProductElement);
                    }
                }
            }
        }
        return activeBalanceServices;
    }
 
    /**
     * The instance is created on first use through newInstance.
     */
    public static synchronized PrepaidPromotionAdministrator getInstance() throws ComponentException 
    {
        if (_instance == null) newInstance();
        return _instance;
    }

    /**
     * Instantiates an instance of the PrepaidPromotionAdministrator.
     * 
     * @throws ComponentException
     */
    private static synchronized void newInstance() throws ComponentException 
    {
        _instance = (PrepaidPromotionAdministrator) AbstractFactory.createSingleton(
                PrepaidPromotionAdministrator.class.getName(),
                PrepaidPromotionAdministrator.class
        );
        // If the factory yields nothing, a direct instance is used, so getInstance does not return
        // null.
        if (_instance == null) _instance = new PrepaidPromotionAdministrator();
    }
}
