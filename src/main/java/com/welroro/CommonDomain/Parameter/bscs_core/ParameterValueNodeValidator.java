/*
 * Validates the parameter value nodes attached to a parameterizable object, usually a contracted
 * product element, against the consistency rules and value counts configured on each node's
 * parameter. The first violation stops validation with a ValidationException or
 * ComponentException. The entry points validateParameterValueNodes keep only the nodes whose
 * parameter supports the current action and pass each one to validate. validate recurses through
 * the sets of composite nodes. For leaf nodes it checks minimum and maximum value counts and then
 * calls checkRules, which sends each configured rule code to its check method before the free-unit
 * and pooled-resource checks. Several checks query the database through the current
 * TransactionContext session, and the UNIPRM rules create or update UniqueValue objects instead of
 * raising errors. One shared instance is kept in a static field and handed out by getInstance and
 * newInstance.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.CompositeParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.CompositeParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ConsistencyRuleI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.MultipleEntryParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PoolManagedDomainParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ReadParameterizableI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ReadWriteParameterizableI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.SingleEntryParameterValueNodeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.Product.bscs_core.CostControlThreshold;
import com.welroro.Product.bscs_core.CostControlThresholdAttribute;
import com.welroro.Product.bscs_core.FreeUnitPackageTemplate;
import com.welroro.Product.bscs_core.external.CostControlPackageI;
import com.welroro.Product.bscs_core.external.CostControlPackageVersionI;
import com.welroro.Product.bscs_core.external.CostControlThresholdAttributeI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.queries.StoredProcedureCall;
import org.eclipse.persistence.queries.ValueReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

/**
 * Holds no per-call state apart from the static shared instance. Every check works only on the
 * node passed in and on the objects and database rows reachable from it, so one instance can serve
 * all callers.
 */
public class ParameterValueNodeValidator extends AbstractDomainObject implements Singleton,TransientObject
{
	public static final String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ParameterValueNodeValidator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Shared instance. getInstance creates it lazily on first use, and each call to newInstance
	 * replaces it with a fresh object.
	 */
	private static ParameterValueNodeValidator _instance;
	/**
	 * Message keys for the ComponentExceptions raised by checkFU_SERVICE when a free unit package
	 * template fails the business unit, customer group or sales promotion period test.
	 */
	protected static final String RC_FUP_INVALID_BUSINESS_UNIT = "Contract.WrongBuUnit";
	protected static final String RC_FUP_INVALID_CUSTOMER_GROUP = "Contract.InvalidFreeUnitPackage";
	protected static final String RC_FUP_INVALID_SALES_PROMO_PERIOD = "Contract.InvalidSalesPromotionPeriod";
	
	
	
  /**
   * Runs the stored procedure SPRM_CHK.DOT_IN_BETWEEN_STRING with the value bound to input
   * posPrmValue and reads output ronStatus as the single value of a ValueReadQuery.
   * checkDOTINBWSTR treats a returned status of 0 as a violation. If the status text is not a
   * decimal integer, or is null, Integer.parseInt throws NumberFormatException, and that exception
   * propagates to the caller instead of a ValidationException.
   */
  public int callDOTINBWSTRProcedure(String pValue)
  {
    StoredProcedureCall call=new StoredProcedureCall();
	call.setProcedureName("SPRM_CHK.DOT_IN_BETWEEN_STRING");
	call.addNamedArgument("posPrmValue");
	call.addNamedOutputArgument("ronStatus");
	ValueReadQuery query=new ValueReadQuery(call);
	
	// The query argument name must equal the procedure's named input so that the single entry of
	// the value list binds to posPrmValue by position.
	query.addArgument("posPrmValue");
	ArrayList<String> inParameterValues=new ArrayList<String>(1);
	inParameterValues.add(pValue);
	
	// the procedure returns its status as a string
	String vObject=(String)TransactionContext.getCurrent().getSessionForQuery().executeQuery(query,inParameterValues);
	return Integer.parseInt(vObject);
  }
    /**
     * Applies the APN_USER rule to a GPRS service's APN value. The steps run in this order:
     * resolve the APN string to a directory number id, match the VPN of the service's PDP address,
     * require a PDP when the APN demands one, limit the number of services sharing the APN, and
     * forbid two PDPs among a pair of such services. Each failed step throws a ValidationException
     * with its own key. The node must belong to a contracted product element or a contracted
     * resource so that the element lookup finds something to read resources from.
     */
    public void checkAPN_USER(ParameterValueNodeI pParameterValueNode)
    throws ComponentException,ValidationException
    {
        
        // An on-hold element with no value yet is exempt. The exemption applies only while the
        // node has no value; once a value is entered, all the later steps run even for on-hold
        // elements.
        ParameterValueNode vParValueNode=(ParameterValueNode)pParameterValueNode;
        // Skip the check for on-hold elements without a value
        if(!vParValueNode.hasParameterValue()  && isOnholdContractedProductElement(pParameterValueNode))
        {
            return;
        }
        
        ContractedProductElementI vContractedPE = getContractedProductElement(pParameterValueNode);
        String vAPN_string=vParValueNode.getStringValue();
        // getAPN_ID runs a query against DIRECTORY_NUMBER and returns Long.MIN_VALUE when no row
        // has this exact string as DN_NUM. That is the case sent to APNNotFound below.
        long vAPN_ID=getAPN_ID(vAPN_string);
        if (NullConversion.isNull(vAPN_ID))
        {
            ParameterI cParameter = pParameterValueNode.getParameterI();
            ReadParameterizableI parameterizable = ((ParameterValueNode)pParameterValueNode).getParameterizable();
            String serviceName = ((ReadWriteParameterizable)parameterizable).getNameI();
            long serviceId = ((ReadWriteParameterizable)parameterizable).getIdI();
            throw new ValidationException("CMS.Parameter.ConsistencyRuleViolated.APNNotFound",
                  new Object[]{Long.valueOf(cParameter.getIDI()),cParameter.getParameterDescriptionI(),Long.valueOf(serviceId),
                               serviceName});
        }
        // Only the first PDP address resource of the element is compared with the APN. Any further
        // PDP resources on the same element are not examined.
        Vector<ResourceI> vListPDP = vContractedPE.getResourcesByTypeI(ResourceTypeI.pdp_address);
        if (!vListPDP.isEmpty())
        {
            ResourceI vResource = vListPDP.firstElement();
            long vPDP_ID = vResource.getIDI();
            // isVPNConsistency is true when the VPN ids of the two directory numbers are equal or
            // both null. If either directory number row is missing, the query returns no row and
            // the result is false.
            if (!isVPNConsistency(vPDP_ID, vAPN_ID))
            {
                ParameterI cParameter = pParameterValueNode.getParameterI();
                ReadWriteParameterizable parameterizable = (ReadWriteParameterizable)((ParameterValueNode)pParameterValueNode).getParameterizable();
                String serviceName = parameterizable.getNameI();
                long serviceId = parameterizable.getIdI();
                throw new ValidationException("CMS.Parameter.ConsistencyRuleViolated.DifferentVPN",
                      new Object[]{Long.valueOf(cParameter.getIDI()),cParameter.getParameterDescriptionI(),Long.valueOf(serviceId),
                                   serviceName});
            }
        }
        // check if PDP is required
        if (isPDPRequired(vAPN_ID) && vListPDP.isEmpty())
        {
            // Reached when the APN's STATIC_PDP_REQUIRED column is X, compared case-insensitively,
            // and this service holds no PDP address resource.
            ParameterI cParameter = pParameterValueNode.getParameterI();
            ProductElementI cProductElement = vContractedPE.getProductElementI();
            throw new ValidationException("CMS.Parameter.ConsistencyRuleViolated.PDPRequired",
                  new Object[]{Long.valueOf(cParameter.getIDI()),cParameter.getParameterDescriptionI(),Long.valueOf(cProductElement.getIDI()),
                               cProductElement.getNameI()});
        }

        // The candidates are every element of the contract whose product element has parameters,
        // so the list can include the element being validated. Only GPRS services with numbering
        // plan regulation class 4 or 6 that carry a top-level APN node with this id are kept. For
        // example, four matching services raise MaxGPRSServices, while three pass this step.
        List<ContractedProductElementI> vElements = getContractedProductElementsByAPN_ID(vContractedPE, vAPN_ID);
        // max 3 services based on same APN
        if (vElements.size() > 3)
        {
            ParameterI cParameter = pParameterValueNode.getParameterI();
            ProductElementI cProductElement = vContractedPE.getProductElementI();
            throw new ValidationException("CMS.Parameter.ConsistencyRuleViolated.MaxGPRSServices",
                  new Object[]{Long.valueOf(cParameter.getIDI()),cParameter.getParameterDescriptionI(),Long.valueOf(cProductElement.getIDI()),
                               cProductElement.getNameI()});
        }
        // two services with the same APN may not both have a static IP (PDP)
        if (vElements.size() == 2)
        {
            // The PDP pair test runs only when exactly two services share the APN. With one or
            // three matching services it is not applied. The extra string in the message arguments
            // is passed ahead of the usual parameter and product element values.
            ContractedProductElementI vFirst = vElements.get(0);
            ContractedProductElementI vLast = vElements.get(1);
            Vector<ResourceI> vListPDPFirst = vFirst.getResourcesByTypeI(ResourceTypeI.pdp_address);
            Vector<ResourceI> vListPDPLast = vLast.getResourcesByTypeI(ResourceTypeI.pdp_address);
            if (!vListPDPFirst.isEmpty() && !vListPDPLast.isEmpty())
            {
                ParameterI cParameter = pParameterValueNode.getParameterI();
                ProductElementI cProductElement = vContractedPE.getProductElementI();
                throw new ValidationException("CMS.Parameter.ConsistencyRuleViolated.DuplicatePDP",
                      new Object[]{"PDP duplicated. Two GPRS services with the same APN can only have one IP address(PDP) assigned.",Long.valueOf(cParameter.getIDI()),
                                   cParameter.getParameterDescriptionI(),Long.valueOf(cProductElement.getIDI()),
                                   cProductElement.getNameI()});
            }
        }
    }
    /**
     * Applies COMPLEXUNQ to a composite node: no two of its sets may hold equal values for every
     * related child parameter. Every pair of sets (i, j) with i < j is compared. For example, with
     * related parameters A and B, set 1 holding A=x, B=y and set 3 holding A=x, B=y gives two
     * matches, which equals the related count of 2, so UniqueComplex is thrown.
     */
    public void checkCOMPLEXUNQ(ParameterValueNodeI pParameterValueNode)
            throws ComponentException,ValidationException
    {
        ParameterValueNode vPValueNode=(ParameterValueNode)pParameterValueNode;
        int vNodeSets=vPValueNode.getNumberOfSetsI();
        List<ParameterI> vRelatedParameters = getRelatedParameters(pParameterValueNode);
        // getRelatedPrmNo casts the node's parameter to CompositeParameterI, so this rule expects
        // a composite parameter. It counts how many of the composite's child parameters appear in
        // the related list, and this count is the number of matches that makes two sets
        // duplicates.
        int vPrmNo = getRelatedPrmNo(pParameterValueNode, vRelatedParameters);
        //no relationship found
        if (vRelatedParameters.isEmpty())
        {
            return;
        }
        // Set ids start at 1 and run up to getNumberOfSetsI inclusive, the same numbering used by
        // getChildrenOfSetI.
        for (int i=1;i<=vNodeSets;i++)
        {
            Vector<ParameterValueNodeI> vSourceVector = vPValueNode.getChildrenOfSetI(i);
            for (int j=i+1;j<=vNodeSets;j++)
            {
                // The counter restarts for each pair of sets, so matches found in one pair never
                // carry over to the next pair.
                int vNumberEquals=0;
                Iterator<ParameterValueNodeI> vSourceIter = vSourceVector.iterator();
                while (vSourceIter.hasNext())
                {
                    ParameterValueNodeI vSourceSiblingI=vSourceIter.next();
                    // Children whose parameter is not in the related list do not take part in the
                    // comparison and do not count towards the total.
                    if (!vRelatedParameters.contains(vSourceSiblingI.getParameterI()))
                        continue;
                    // Finds the child of set j with the same parameter id and preorder sequence
                    // number, which is the position-wise counterpart of this child in set i.
                    ParameterValueNodeI vTargetSiblingI=
                            getParameterInOtherSet(vSourceSiblingI,pParameterValueNode,j);
                    // The break on the first unequal related child means the counter can reach
                    // vPrmNo only if every related child of set i equals its counterpart in set j.
                    // isEqual compares the date, the number, the string ignoring case and the
                    // description ignoring case, value by value in order.
                    if (isEqual(vSourceSiblingI,vTargetSiblingI))
                        vNumberEquals ++;
                    else
                        break;
                }
                if (vNumberEquals==vPrmNo)
                {
                    ParameterI cParameter = pParameterValueNode.getParameterI();
                    ReadParameterizableI parameterizable = ((ParameterValueNode)pParameterValueNode).getParameterizable();
                    String serviceName = ((ReadWriteParameterizable)parameterizable).getNameI();
                    long serviceId = ((ReadWriteParameterizable)parameterizable).getIdI();
                    throw new ValidationException("CMS.Parameter.ConsistencyRuleViolated.UniqueComplex",
                          new Object[]{Long.valueOf(cParameter.getIDI()),cParameter.getParameterDescriptionI(),Long.valueOf(serviceId),
                                       serviceName});
                }
            }
        }
    }
    
    /**
     * Applies DOTINBWSTR to every value of the node: the one value of a single-entry node, or each
     * entry of a multiple-entry node. Values whose string is null are skipped. Every other value
     * is sent to the stored procedure, and a status of 0 throws DotRequired for the parameter and
     * its service.
     */
    public void checkDOTINBWSTR(ParameterValueNodeI pParameterValueNode)
            throws ComponentException,ValidationException
    {
        List<ParameterValueNodeI> vList = createValueList(pParameterValueNode);
        Iterator<ParameterValueNodeI> vMultIter = vList.iterator();
        while (vMultIter.hasNext())
        {
            ParameterValueNode vChildValueNode = (ParameterValueNode)vMultIter.next();
            if (!NullConversion.isNull(vChildValueNode.getStringValue()))
            {

	            int error=callDOTINBWSTRProcedure(vChildValueNode.getStringValue());
	            if (error==0)
	            {
	                ParameterI cParameter = pParameterValueNode.getParameterI();
	                ReadParameterizableI parameterizable = ((ParameterValueNode)pParameterValueNode).getParameterizable();
	                String serviceName = ((ReadWriteParameterizable)parameterizable).getNameI();
	                long serviceId = ((ReadWriteParameterizable)parameterizable).getIdI();
	                throw new ValidationException("CMS.Parameter.ConsistencyRuleViolated.DotRequired",
	                      new Object[]{Long.valueOf(cParameter.getIDI()),cParameter.getParameterDescriptionI(),Long.valueOf(serviceId),
	                                   serviceName});
	            }
            }
        }
    }

    /**
     * Check the assignment level of free unit package template compared to which type of service is selected
     * @param pParameterValueNode a ParameterValueNodeI
     */
    public void checkFU_SERVICE(ParameterValueNodeI pParameterValueNode)
            throws ComponentException,ValidationException
    {
        // Only single-entry nodes are checked; for any other node type the method returns without
        // action. The node's numeric value is read as a free unit package template id and is
        // narrowed to long, so a fractional part is dropped. For example, 12.0 becomes template id
        // 12.
        ParameterValueNodeTypeI vNodeType = pParameterValueNode.getParameterI().
                                            getParameterValueNodeTypeI();
        if (vNodeType == ParameterValueNodeTypeI.SingleEntryType)
        {
            // The element is needed for its free unit subtype, requested state, contract and
            // product element. The node must therefore belong to a contracted product element or
            // to a contracted resource of one.
            ContractedProductElement cpe = getContractedProductElement(pParameterValueNode);
            if (cpe.isFreeUnitType())
            {
                ParameterValueNode vParameterValueNode = (ParameterValueNode)pParameterValueNode;
                Long fuPackId = Long.valueOf((long)vParameterValueNode.getNumericValue());
                FreeUnitPackageTemplateI fuPackTemplateI = 
                            (FreeUnitPackageTemplateI)AbstractFactory.getObjectFromID(FreeUnitPackageTemplate.class, 
                            														  new Serializable[]{fuPackId});
                // When no template exists for the id, every template check is skipped, including
                // the BOP check further down.
                if(fuPackTemplateI != null)
                {
			        String fuPackAssignmentLevel = fuPackTemplateI.getAssignmentLevelI();
			        // The subtype character and the assignment level letter are compared in pairs:
			        // COFU needs C, POFU needs P and POFUL needs L, all ignoring case. A subtype
			        // outside these three passes this test whatever the level is.
			        char fuType = cpe.getServiceSubtypeI();
			        // The template rules run only when the value was changed in this transaction
			        // or the element is requested to become Active. An unchanged value on an
			        // element with any other requested state skips them.
			        if (vParameterValueNode.getModified() || (cpe.getRequestedStateI() == ContractedProductElementI.Active))
			        {
				        if ((fuType == NetworkServiceI.FREE_UNIT_TYPE_COFU && !"C".equalsIgnoreCase(fuPackAssignmentLevel)) || 
			                (fuType == NetworkServiceI.FREE_UNIT_TYPE_POFU && !"P".equalsIgnoreCase(fuPackAssignmentLevel)) ||
			                (fuType == NetworkServiceI.FREE_UNIT_TYPE_POFUL && !"L".equalsIgnoreCase(fuPackAssignmentLevel)))
				                {
				                    ParameterI cParameter = pParameterValueNode.getParameterI();
				                    ProductElementI cProductElement = cpe.getProductElementI();
				                    throw new ValidationException("CMS.Parameter.ConsistencyRuleViolated.InvalidFUServiceType",
				                    new Object[]{Long.valueOf(cParameter.getIDI()),cParameter.getParameterDescriptionI(),Long.valueOf(cProductElement.getIDI()),
				                               		cProductElement.getNameI()});
				                }
				                
				        // Fails when the template is not assigned to the current business unit.
				        // The message arguments are the translated label for a free unit package,
				        // the template id and the current business unit of the CMS user.
				        if(!((FreeUnitPackageTemplate)fuPackTemplateI).isAssignedToBusinessUnit())
						{
							throw new ComponentException(RC_FUP_INVALID_BUSINESS_UNIT,new Object[]{NLSAdministrator.getInstance().translate("nlsFreeUnitPackage"),fuPackId,Long.valueOf(CMSUser.getCMSUser().checkCurrentBusinessUnit())});
						}
						else    
                        {
                            // The customer group comes from the contract holder of the element's
                            // contract. An empty customer group list on the template means no
                            // restriction; otherwise the holder's group must be in the list.
                            CustomerGroupI lCustomerGroupI = cpe.getContractI().getContractHolderI().getCustomerGroupI();
                            Vector<CustomerGroupI> vCustomerList =  fuPackTemplateI.getCustomerGroupsI();
                            if (!vCustomerList.isEmpty() && !vCustomerList.contains(lCustomerGroupI))
                            {
                                    throw new ComponentException(RC_FUP_INVALID_CUSTOMER_GROUP);
                            }

                        // A template outside its promotion period is still accepted for a
                        // reactivation. That is the case where the contract has a pending status,
                        // its current state is Suspended and its pending state is Active. Any
                        // other contract state throws the sales promotion period error.
                        if (!((FreeUnitPackageTemplate)fuPackTemplateI).isValidForPromotionI())
	                    {
	                        // Special check for FU reactivation
	                        ContractI contract = cpe.getCustomerContract();
	                        if(!(contract.getPendingStatusI() != null && contract.getCurrentStatusI().getStateI() == ContractStatusI.Suspended && contract.getPendingStatusI().getStateI() == ContractStatusI.Active))
	                        {
	                            throw new ComponentException(RC_FUP_INVALID_SALES_PROMO_PERIOD);
	                        }
	                    }
			        }
			        }
			        // Runs whenever a template was found, even when the node is unmodified. Only
			        // the pairing of application method B with a COFU subtype skips it; every
			        // other combination goes on to the BOP test.
			        if(!"B".equals(fuPackTemplateI.getApplicationMethodI()) || fuType != NetworkServiceI.FREE_UNIT_TYPE_COFU){
				        Contract contract = cpe.getCustomerContract();
				        // Fails when the customer contract has a current BOP package version, or
				        // is a prepaid contract template that has a BOP service. The message
				        // arguments are the contract's public key, the template's short
				        // description and the product element's short name.
				        if(contract.getCurrentBOPPackageVersion()!=null ||
				        	(contract.isPrepaidContractTemplateI() && contract.hasBOPService() )){
					        		throw new ValidationException("CMS.BOP_CONFIG_ERROR_13", new Object[]{cpe.getCustomerContract().getPublicKey(), fuPackTemplateI.getShortDescriptionI(), cpe.getProductElementI().getShortNameI()});
				        }
			        }
                  
                }
		}
	}
	}
	
    /**
      *  Check that the values of the pooled resource parameters match the directory number of the service
      *  @param pParameterValueNode a ParameterValueNodeI
      */
    public void checkINSTANCEIDENTIFIER(ParameterValueNodeI pParameterValueNode)
            throws ComponentException,ValidationException
    {
    	// Checks that the pooled-resource values of a service spell out its directory number.
    	// Every value of each pool-managed parameter of resource-like type C is joined with #
    	// separators, and the result must equal the number of the first directory number resource.
    	// For example, values 12 and 34 give 12#34#, which is trimmed to 12#34 and compared with
    	// the directory number string.
    	String combinationResult = "";
        ContractedProductElementI vCPE = getContractedProductElement(pParameterValueNode);
        Vector<ParameterValueNodeI>vCurrentParameterValueNodes = vCPE.getCurrentParameterValueNodesI();
        List<ParameterValueNodeI> allParameterValueNodes = new ArrayList<ParameterValueNodeI>();
        // Gathers each current top-level node and then all its descendants, depth first and set by
        // set. The order of the joined string therefore follows this walk, and a different node
        // order gives a different string.
        Iterator<ParameterValueNodeI> vCrtPVNIter = vCurrentParameterValueNodes.iterator();
        while (vCrtPVNIter.hasNext())
        {
        	ParameterValueNode pPVN = (ParameterValueNode)vCrtPVNIter.next();
        	allParameterValueNodes.add(pPVN);
        	List<ParameterValueNodeI> children = getAllChildren(pPVN);
        	allParameterValueNodes.addAll(children);
        }
    	Iterator<ParameterValueNodeI> iterator = allParameterValueNodes.iterator();
        while (iterator.hasNext())
    	{
        	ParameterValueNodeI pParameterValueNodeI = iterator.next();
        	ParameterI vParameterI = pParameterValueNodeI.getParameterI();
        	// Filters on the parameter of each collected node, not on the node being validated.
        	// The rule therefore always inspects all C-type pool-managed values of the element,
        	// not only those of this parameter.
        	if(vParameterI.getParameterTypeI() == ParameterI.PoolManagedDomainParameterType)
        	{
        		PoolManagedDomainParameterI pPMDPI = (PoolManagedDomainParameterI)vParameterI;
        		if("C".equals(pPMDPI.getResourceLikeTypeI()))
        		{
        			if( pParameterValueNodeI instanceof  MultipleEntryParameterValueNodeI )
        			{
        				MultipleEntryParameterValueNodeI pMultipleEntry = (MultipleEntryParameterValueNodeI)pParameterValueNodeI;
        				Vector<ParameterValueI> multipleEntryValues = pMultipleEntry.getParameterValuesI();
        				Iterator<ParameterValueI> valuesIterator = multipleEntryValues.iterator();
        				while (valuesIterator.hasNext())
        				{
        					ParameterValueI parVal = valuesIterator.next();
        					// Each entry contributes its typed value as a string. Null strings are
        					// left out, so they add neither text nor a separator.
        					String strVal = parVal.getParameterValueInfoI().typedValue.stringValue();
        					if( !NullConversion.isNull(strVal) )
        						combinationResult = combinationResult.concat(strVal).concat("#");
        				}
        			}
        			else if( pParameterValueNodeI instanceof SingleEntryParameterValueNodeI )
        			{
        				SingleEntryParameterValueNodeI pSingleEntry = (SingleEntryParameterValueNodeI)pParameterValueNodeI;
        				ParameterValueI singleEntryValue = pSingleEntry.getParameterValueI();
        				if( singleEntryValue != null )
        				{
        					String strVal = singleEntryValue.getParameterValueInfoI().typedValue.stringValue();
        					if( !NullConversion.isNull(strVal) )
        						combinationResult = combinationResult.concat(strVal).concat("#");
	        			}
        			}
        		}
        	}
    	}
        // Removes the trailing separator. A result of two characters or fewer counts as missing:
        // no values gives the empty string, and a single one-character value gives a# of length 2,
        // and both throw InstanceIdentifierRequired.
        if(combinationResult.length() >2)
        	combinationResult = combinationResult.substring(0, combinationResult.length()-1);
        else
        {
        	ParameterI cParameter = pParameterValueNode.getParameterI();
        	ReadParameterizableI parameterizable = ((ParameterValueNode)pParameterValueNode).getParameterizable();
            String serviceName = ((ReadWriteParameterizable)parameterizable).getNameI();
            long serviceId = ((ReadWriteParameterizable)parameterizable).getIdI();
            throw new ValidationException("CMS.Parameter.ConsistencyRuleViolated.InstanceIdentifierRequired",
                  new Object[]{Long.valueOf(cParameter.getIDI()),cParameter.getParameterDescriptionI(),Long.valueOf(serviceId),
                               serviceName});
        }// end combinationResult.length()

        // A service without any directory number resource is reported with the same
        // InstanceIdentifierRequired key as a missing value.
        Vector<ResourceI> vDNList = vCPE.getResourcesByTypeI(ResourceTypeI.directory_number);
        if (vDNList.isEmpty())
        {
            ParameterI cParameter = pParameterValueNode.getParameterI();
            ReadParameterizableI parameterizable = ((ParameterValueNode)pParameterValueNode).getParameterizableI();
            String serviceName = ((ReadWriteParameterizable)parameterizable).getNameI();
            long serviceId = ((ReadWriteParameterizable)parameterizable).getIdI();
            throw new ValidationException("CMS.Parameter.ConsistencyRuleViolated.InstanceIdentifierRequired",
                  new Object[]{Long.valueOf(cParameter.getIDI()),cParameter.getParameterDescriptionI(),Long.valueOf(serviceId),
                               serviceName});
        }
        // Only the first directory number resource is used. It is cast to DirectoryNumberI, and
        // its number must match the joined string exactly, including case.
        DirectoryNumberI dirNum = (DirectoryNumberI)vDNList.firstElement();
        String dirNumString = dirNum.getNumberI();
        if(!dirNumString.equals(combinationResult))
        {
            ParameterI cParameter = pParameterValueNode.getParameterI();
            ReadParameterizableI parameterizable = ((ParameterValueNode)pParameterValueNode).getParameterizable();
            String serviceName = ((ReadWriteParameterizable)parameterizable).getNameI();
            long serviceId = ((ReadWriteParameterizable)parameterizable).getIdI();
            throw new ValidationException("CMS.Parameter.ConsistencyRuleViolated.InstanceIdentifierNotInSync",
                  new Object[]{Long.valueOf(cParameter.getIDI()),cParameter.getParameterDescriptionI(),Long.valueOf(serviceId),
                               serviceName});
        }
    }

	/**
	 * checkMANDATORY
	 * @param pParameterValueNode
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void checkMANDATORY(ParameterValueNodeI pParameterValueNode)
	throws ComponentException, ValidationException
	{
		// Applies MANDATORY: every value entry must hold a value. An empty multiple-entry list has
		// nothing to iterate and passes here; minimum counts are enforced by checkMandatoryValues
		// instead.
		List<ParameterValueNodeI> vList = createValueList(pParameterValueNode);
		Iterator<ParameterValueNodeI> vMultIter = vList.iterator();
		while (vMultIter.hasNext())
		{
			ParameterValueNode vChildValueNode = (ParameterValueNode) vMultIter.next();
			if(!vChildValueNode.hasParameterValue())
			{
				// For an on-hold element the first empty entry ends the check without error, and
				// the remaining entries are not examined.
				if(isOnholdContractedProductElement(pParameterValueNode))
				{
					return;
				}
				
				ParameterI cParameter = pParameterValueNode.getParameterI();
				ReadParameterizableI parameterizable = ((ParameterValueNode)pParameterValueNode).getParameterizable();
				String serviceName = ((ReadWriteParameterizable)parameterizable).getNameI();
				long serviceId = ((ReadWriteParameterizable)parameterizable).getIdI();
				throw new ValidationException("CMS.Parameter.ConsistencyRuleViolated.Mandatory",
                      new Object[]{Long.valueOf(cParameter.getIDI()),cParameter.getParameterDescriptionI(),Long.valueOf(serviceId),
									 serviceName});
			}
		}
	}
	
	/**
	 * checkNOSPACE
	 * @param pParameterValueNode
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void checkNOSPACE(ParameterValueNodeI pParameterValueNode)
	throws ComponentException, ValidationException
	{
		// Applies NOSPACE to each value string. Code point 32 is the ASCII space character, so
		// only plain spaces fail; tabs and other whitespace pass.
		List<ParameterValueNodeI> vList = createValueList(pParameterValueNode);
		Iterator<ParameterValueNodeI> vMultIter = vList.iterator();
		while (vMultIter.hasNext())
		{
			ParameterValueNode vChildValueNode = (ParameterValueNode) vMultIter.next();
			String vStringValue=vChildValueNode.getStringValue();
			if(!NullConversion.isNull(vStringValue) && vStringValue.indexOf(32)!=-1)
			{
				ParameterI cParameter = pParameterValueNode.getParameterI();
				ReadParameterizableI parameterizable = ((ParameterValueNode)pParameterValueNode).getParameterizable();
				String serviceName = ((ReadWriteParameterizable)parameterizable).getNameI();
				long serviceId = ((ReadWriteParameterizable)parameterizable).getIdI();
				throw new ValidationException("CMS.Parameter.ConsistencyRuleViolated.NoSpaceChar",
                      new Object[]{Long.valueOf(cParameter.getIDI()),cParameter.getParameterDescriptionI(),Long.valueOf(serviceId),
									 serviceName});
			}
		}
	}

    /**
     * Check an object whether its APN is equal to the APN which I pass.
     */
    public boolean checkParameterValueNodeAPN(ParameterValueNodeI pParameterValueNode,
                                             long pAPN_ID)
    throws ComponentException, ValidationException
    {
        // Returns true only for a single-entry node whose parameter description is exactly APN,
        // matched case-sensitively, and whose string value resolves through getAPN_ID to the given
        // id. Each APN node costs one database query. Composite nodes return false without
        // descending, so APN nodes nested inside composites are not found.
        ParameterValueNodeTypeI vNodeType = pParameterValueNode.getParameterI().
                                            getParameterValueNodeTypeI();
        boolean vValue = false;
        if (vNodeType == ParameterValueNodeTypeI.SingleEntryType)
        {
            if("APN".equals(pParameterValueNode.getParameterI().getParameterDescriptionI()))
            {
                ParameterValueNode vPValueNode=(ParameterValueNode)pParameterValueNode;
                String vAPN_string=vPValueNode.getStringValue();
                long vAPN_ID=getAPN_ID(vAPN_string);
                if(vAPN_ID == pAPN_ID)
                {
                    return true;
                }
            }
        }
        return vValue;
    }

    /**
     * Check consistency rules
     */
    public void checkRules(ParameterValueNodeI pParameterValueNode)
    throws ComponentException,ValidationException
    {
        // Runs the rule checks configured on the node's parameter in the order the parameter
        // returns them; the first violation propagates and skips the rest. Codes are matched
        // case-sensitively. An unknown code only logs a warning. After the rules, the free-unit
        // check and the pooled-resource check run whether or not any rules were configured.
        ParameterI vParameter=pParameterValueNode.getParameterI();
        Vector<ConsistencyRuleI> vConsRules = vParameter.getConsistencyRulesI();
        if (!vConsRules.isEmpty())
        {
            Iterator<ConsistencyRuleI> vConsIter = vConsRules.iterator();
            while (vConsIter.hasNext())
            {
                ConsistencyRuleI vConsRule = vConsIter.next();
                String lRule = vConsRule.getCodeI();
                if ("MANDATORY".equals(lRule))
                    checkMANDATORY(pParameterValueNode);
                else if ("NOSPACE".equals(lRule))
                    checkNOSPACE(pParameterValueNode);
                else if ("DOTINBWSTR".equals(lRule))
                    checkDOTINBWSTR(pParameterValueNode);
                else if ("SINGLEUNQ".equals(lRule))
                    checkSINGLEUNQ(pParameterValueNode);
                else if ("SIBLINGUNQ".equals(lRule))
                    checkSIBLINGUNQ(pParameterValueNode);
                else if ("SERVICEUNQ".equals(lRule))
                    checkSERVICEUNQ(pParameterValueNode);
                else if ("SERVALLUNQ".equals(lRule))
                    checkSERVALLUNQ(pParameterValueNode);
                else if ("COMPLEXUNQ".equals(lRule))
                    checkCOMPLEXUNQ(pParameterValueNode);
                else if( "UNIPRMSTRV".equals(lRule))
                    checkUNIPRMSTRV(pParameterValueNode);
                else if( "UNIPRMSTRM".equals(lRule))
                    checkUNIPRMSTRM(pParameterValueNode);
                else if( "UNIPRMNUMS".equals(lRule))
                    checkUNIPRMNUMS(pParameterValueNode);
                else if ("APN_USER".equals(lRule))
                    checkAPN_USER(pParameterValueNode);
                else 
                    _log.warning("Unsupported consistency rule : "+lRule+". No check for this rule is performed.");
            }
            
        }
        
        
        
        // The free-unit check needs the parameterizable itself to be a contracted product element.
        // Nodes owned by a contracted resource skip it even though getContractedProductElement
        // would resolve an element for them. On-hold elements with no pending change are skipped
        // as well.
        ReadParameterizableI parameterizable = ((ParameterValueNode)pParameterValueNode).getParameterizable();

	// FU service with free unit package assignment etc
        if (parameterizable instanceof ContractedProductElementI
                            && getContractedProductElement(pParameterValueNode).isFreeUnitType()
                            && !isOnholdContractedProductElement(pParameterValueNode))
        {
            checkFU_SERVICE(pParameterValueNode);
        }

	// check for pooled resources (instance identifier)
        if (vParameter.getParameterTypeI() == ParameterI.PoolManagedDomainParameterType)
        {
            // Pool-managed parameters of resource-like type C always get the instance identifier
            // check, with no rule code needed.
            PoolManagedDomainParameterI pPMDP = (PoolManagedDomainParameterI)vParameter;
            if ("C".equals(pPMDP.getResourceLikeTypeI()))
            	checkINSTANCEIDENTIFIER(pParameterValueNode);
        }
    }

    /**
     * Check the minimum and maximum number of values of a parameter value node
     */
    private  void checkMandatoryValues(ParameterValueNode pParameterValueNode)
    throws ComponentException,ValidationException
    {
        // Enforces the parameter's minimum and maximum value counts. A multiple-entry node counts
        // as empty when its value list is null or starts with the shared null-value instance. For
        // example, a minimum of 2 with one real entry throws RequiredMinMax with arguments 1 and
        // 2. Single-entry nodes only check a minimum of 1 or more against the null-value instance.
        ParameterI lParam=pParameterValueNode.getParameterI();
        if (pParameterValueNode.isMultipleEntryParameterValueNode())
        {
            Vector<ParameterValueI> multipleEntryValues=pParameterValueNode.getParameterValuesI();
            // if required but nothing is defined, throw ValidationException
            int minNumber = lParam.getMinNumberOfParamValuesI();
            if (minNumber > 0
                && (multipleEntryValues == null
                    || multipleEntryValues.get(0) == ParameterValueNullInstance.getInstance()
                    || multipleEntryValues.size() < minNumber))
            {
                // On-hold elements with no pending change skip the minimum check entirely. The
                // return also skips the maximum check for the same node.
                if (isOnholdContractedProductElement(pParameterValueNode))
                {
                    return;
                }
                int lCurrentParameterCount = 0; 
                if (multipleEntryValues != null)
                {
                    if (multipleEntryValues.get(0) == ParameterValueNullInstance.getInstance())
                        lCurrentParameterCount = 0;
                    else
                        lCurrentParameterCount = multipleEntryValues.size();
                }
                ReadWriteParameterizable lParameterizable = 
                    (ReadWriteParameterizable)pParameterValueNode.getParameterizableI();
                throw new ValidationException("CMS.Parameter.ConsistencyRuleViolated.RequiredMinMax",
                        new Object[]{Integer.valueOf(lCurrentParameterCount),
                                     Integer.valueOf(minNumber),
                                     Long.valueOf(lParam.getIDI()),
                                     lParam.getParameterDescriptionI(),
                                     Long.valueOf(lParameterizable.getIdI()),
                                     lParameterizable.getNameI()});
            }
            // Integer.MIN_VALUE marks a parameter without a maximum count, so the maximum test is
            // left out for it.
            if (lParam.getMaxNumberOfParamValuesI()!=Integer.MIN_VALUE)
            {
                 int numberOfEntryValues = multipleEntryValues.size();
                 Vector<ParameterValueNode> vMultipleEntries = pParameterValueNode.getMultiValueParameterValueNodes();
		         // When the owning element's original object is marked for deletion, only entries
		         // that are new in this transaction are counted against the maximum. For example,
		         // five entries of which two are new, with a maximum of 3, count as 2 and pass.
		         if (pParameterValueNode.getParameterizable() instanceof ContractedProductElement && 
		        	 ((ContractedProductElement)((ContractedProductElement)pParameterValueNode.getParameterizable()).getOriginalObject()).isMarkedForDeletionI())
		         {		                                              
			         int lSize = vMultipleEntries.size();
			         int lCount = 0;
			         for(int i=0; i < lSize; i++)
			         {
				         ParameterValueNode vNode = vMultipleEntries.get(i);
				         if(vNode.isNew())
				         {
					         lCount++;				                    	
				         }
			         }
			         numberOfEntryValues = lCount;
		         }
                if (numberOfEntryValues>lParam.getMaxNumberOfParamValuesI())
                {
                    ReadWriteParameterizable lParameterizable = 
                        (ReadWriteParameterizable)pParameterValueNode.getParameterizableI();                
                    throw new ValidationException("CMS.Parameter.ConsistencyRuleViolated.AllowedMinMax",
                            new Object[]{Integer.valueOf(numberOfEntryValues),
                                         Integer.valueOf(lParam.getMaxNumberOfParamValuesI()),
                                         Long.valueOf(lParam.getIDI()),
                                         lParam.getParameterDescriptionI(),
                                         Long.valueOf(lParameterizable.getIdI()),
                                         lParameterizable.getNameI()});
                }
            }
        }
        else
        {
            // Mandatory check
            if(lParam.getMinNumberOfParamValuesI() >=1 && pParameterValueNode.getParameterValue() == ParameterValueNullInstance.getInstance())
            {
                // Same on-hold exemption as for multiple entries. In the error the current count
                // is fixed at 0 because the single value is absent.
                if(isOnholdContractedProductElement(pParameterValueNode))
                {
                    return;
                }
                ReadWriteParameterizable lParameterizable = 
                    (ReadWriteParameterizable)pParameterValueNode.getParameterizableI();
                throw new ValidationException("CMS.Parameter.ConsistencyRuleViolated.RequiredMinMax",
                        new Object[]{Integer.valueOf(0),
                                     Integer.valueOf(lParam.getMinNumberOfParamValuesI()),
                                     Long.valueOf(lParam.getIDI()),
                                     lParam.getParameterDescriptionI(),
                                     Long.valueOf(lParameterizable.getIdI()),
                                     lParameterizable.getNameI()});
            }
        }
    }
    
    /**
     * True only when the node resolves to a contracted product element whose state is Onhold and
     * whose requested state is Undefined, that is an on-hold element with no pending state change.
     * A node that resolves to no element gives false.
     */
    private boolean isOnholdContractedProductElement(ParameterValueNodeI pParamValueNode)
      throws ComponentException,ValidationException
    {
        ContractedProductElementI cpe = getContractedProductElement(pParamValueNode);
        return  cpe!=null &&
                cpe.getStateI()==ContractedProductElementI.Onhold &&
                cpe.getRequestedStateI()==ContractedProductElementI.Undefined;
    }

    public void checkSERVICEUNQ(ParameterValueNodeI pParameterValueNode)
            throws ComponentException,ValidationException
    {
        // Applies SERVICEUNQ: a value of this node must not appear again at the same position of
        // the same parameter under a different top-level node of the service. getNodeForSERVICEUNQ
        // with false requires the parameter ids to match, and isValueTwice reports any shared
        // non-empty value.
        ReadParameterizableI parameterizable = ((ParameterValueNode)pParameterValueNode).getParameterizable();
        Vector<ParameterValueNodeI> vServiceParameterNodes = parameterizable.getCurrentParameterValueNodesI();
        Iterator<ParameterValueNodeI> vIter = vServiceParameterNodes.iterator();
        //Check if the value of the node passed exists in any other top level list
        while(vIter.hasNext())
        {
            ParameterValueNodeI vPNode = vIter.next();
            // Returns the first node in the tree of vPNode that matches the validated node's
            // position, or null. The validated node's own top-level tree never matches because its
            // top-level order number is equal.
            ParameterValueNodeI vNodeEqI = getNodeForSERVICEUNQ(false, vPNode, pParameterValueNode);
            if (vNodeEqI != null && isValueTwice(pParameterValueNode,vNodeEqI))
            {
                ParameterI cParameter = pParameterValueNode.getParameterI();
                throw new ValidationException("CMS.Parameter.ConsistencyRuleViolated.UniqueValuePerService",
                        new Object[]{Long.valueOf(cParameter.getIDI()),
                                     cParameter.getParameterDescriptionI(),
                                     Long.valueOf(((ReadWriteParameterizable)parameterizable).getIdI()),
                                     ((ReadWriteParameterizable)parameterizable).getNameI()});
             }
        }
    }


    public void checkSERVALLUNQ(ParameterValueNodeI pParameterValueNode)
            throws ComponentException,ValidationException
    {
        // Applies SERVALLUNQ. It follows the same walk as checkSERVICEUNQ but passes true, so a
        // node of any parameter at the same position counts, not just one of the same parameter.
        // It uses its own message key.
        ReadParameterizableI parameterizable = ((ParameterValueNode)pParameterValueNode).getParameterizable();
        Vector<ParameterValueNodeI> vServiceParameterNodes = parameterizable.getCurrentParameterValueNodesI();
        Iterator<ParameterValueNodeI> vIter = vServiceParameterNodes.iterator();
        //Check if the value of the node passed exists in any other top level list
        while(vIter.hasNext())
        {
            ParameterValueNodeI vPNode = vIter.next();
            ParameterValueNodeI vNodeEqI = getNodeForSERVICEUNQ(true, vPNode, pParameterValueNode);
            if (vNodeEqI != null && isValueTwice(pParameterValueNode,vNodeEqI))
            {
                ParameterI cParameter = pParameterValueNode.getParameterI();
                throw new ValidationException("CMS.Parameter.ConsistencyRuleViolated.UniqueValue",
                        new Object[]{Long.valueOf(cParameter.getIDI()),
                                     cParameter.getParameterDescriptionI(),
                                     Long.valueOf(((ReadWriteParameterizable)parameterizable).getIdI()),
                                     ((ReadWriteParameterizable)parameterizable).getNameI()});
            }
        }
    }

    public void checkSIBLINGUNQ(ParameterValueNodeI pParameterValueNode)
        throws ComponentException,ValidationException
    {
        // Applies SIBLINGUNQ: each sibling of the node must not share a value with its
        // position-wise counterpart in any other set of the parent. The node must be a child of a
        // composite, because the parent supplies the set count and the sets to search.
        ParameterValueNode vParameterValueNode = (ParameterValueNode)pParameterValueNode;
        ParameterValueNode vParentNode = vParameterValueNode.getParentParameterValueNode();
        Vector<ParameterValueNodeI> vSourceSiblings = vParameterValueNode.getSiblingsI();
        Iterator<ParameterValueNodeI> vIterSiblings = vSourceSiblings.iterator();
        while (vIterSiblings.hasNext())
        {
            ParameterValueNodeI vSourceSibling = vIterSiblings.next();
            int vParentNodeSets = vParentNode.getNumberOfSetsI();
            for(int index = 1;index<=vParentNodeSets;index++)
            {
                // Skips the validated node's own set id. Every other set from 1 to the parent's
                // set count is searched for the counterpart with the same parameter id and
                // preorder sequence number.
                if(vParameterValueNode.getSetId()!=index)
                { 
                     ParameterValueNodeI vTargetSibling = getParameterInOtherSet(vSourceSibling, vParentNode, index);
                     if(isValueTwice(vSourceSibling,vTargetSibling))
                     {
                         ParameterI cParameter = vParameterValueNode.getParameterI();
                         ReadWriteParameterizable parameterizable = (ReadWriteParameterizable)vParameterValueNode.getParameterizable();
                         String serviceName = parameterizable.getNameI();
                         long serviceId = parameterizable.getIdI();
                         throw new ValidationException("CMS.Parameter.ConsistencyRuleViolated.UniqueValue",
                               new Object[]{Long.valueOf(cParameter.getIDI()),
                                            cParameter.getParameterDescriptionI(),
                                            Long.valueOf(serviceId),
                                            serviceName});
                     }
                }
            }
        }
    }


    public void checkSINGLEUNQ(ParameterValueNodeI pParameterValueNode)
            throws ComponentException,ValidationException
    {
        // Applies SINGLEUNQ: no two entries of the node may be equal. Each outer step removes the
        // head of the copy, so the inner loop sees only later entries. For entries a, b and c, a
        // is compared with b and c, b with c, and c with nothing. A single-entry node therefore
        // compares nothing.
        List<ParameterValueNodeI> vList = createValueList(pParameterValueNode);
        List<ParameterValueNodeI> vList2 = new ArrayList<ParameterValueNodeI>(vList);
        Iterator<ParameterValueNodeI> vMultIter = vList.iterator();
        while (vMultIter.hasNext())
        {
            // Prepare the list (do not need to put the reference to the
            // same object twice).
            vList2.remove(vList2.get(0));

            ParameterValueNode vParMValueNode = (ParameterValueNode)vMultIter.next();
            Iterator<ParameterValueNodeI> vMultIter2 = vList2.iterator();
            while (vMultIter2.hasNext())
            {
                ParameterValueNode vParMValueNode2 = (ParameterValueNode)vMultIter2.next();

                //Compare the values.
                if ((vParMValueNode.getDateTimeValue().equals(vParMValueNode2.getDateTimeValue()))
                    && vParMValueNode.getNumericValue() ==
                                    vParMValueNode2. getNumericValue()
                    && (vParMValueNode.getStringValue()).equalsIgnoreCase(vParMValueNode2.
                            getStringValue())
                    && (vParMValueNode.getParameterValueDescription()).equalsIgnoreCase(
                            vParMValueNode2. getParameterValueDescription()))
                {
                    //if same date/time, string value and numeric value(the ID in PARAMETER_PICK_ITEM)
                    // are found for the same parameter then, the rule has to be violated
                    ParameterI cParameter = pParameterValueNode.getParameterI();
                    ReadWriteParameterizable parameterizable = (ReadWriteParameterizable)((ParameterValueNode)pParameterValueNode).getParameterizable();
                    String serviceName = parameterizable.getNameI();
                    long serviceId = parameterizable.getIdI();
                    throw new ValidationException("CMS.Parameter.ConsistencyRuleViolated.SingleUniqueValue",
                          new Object[]{Long.valueOf(cParameter.getIDI()),
                                       cParameter.getParameterDescriptionI(),
                                       Long.valueOf(serviceId),
                                       serviceName});
                }
            } // multIter2
        } // multIter
    }

    public void checkUNIPRMSTRV(ParameterValueNodeI pParameterValueNode)
        throws ComponentException,ValidationException
    {
        // Records unique string values for UNIPRMSTRV; it throws no validation error of its own.
        // The parameterizable is cast to a contracted product element. updateUniValueToOld runs
        // first and may mark an existing UniqueValue as old, or rewrite its value, before new keys
        // are registered.
        ParameterValueNode vParValueNode=(ParameterValueNode)pParameterValueNode;        
        ReadWriteParameterizableI parameterizable = (ReadWriteParameterizableI)vParValueNode.getParameterizable();
		ContractedProductElementI lCurrentCPE = (ContractedProductElementI)parameterizable;
		UniqueValue oldUniqueValue=updateUniValueToOld(parameterizable, vParValueNode,true);

		//same Prm value with new ParamValue shall not exist on different Service_id-s
		if ((vParValueNode.isNew()) && (lCurrentCPE.getStateI() != ContractedProductElementI.Onhold) ||
		    (lCurrentCPE.getStateI() == ContractedProductElementI.Onhold) && (lCurrentCPE.getPendingStatusEntryI() != null) && (lCurrentCPE.getPendingStatusEntryI().isNew()))
		{
			// Each entry of a multiple-entry node is registered under the virtual root id of the
			// validated node, not under its own id.
			long lPrmValueId = vParValueNode.getVirtualRootId();			
			List<ParameterValueNodeI> vList = createValueList(pParameterValueNode);
			Iterator<ParameterValueNodeI> vMultIter = vList.iterator();
			while(vMultIter.hasNext())
			{
				ParameterValueNode vChildValueNode = (ParameterValueNode)vMultIter.next();
				long lParameterId = vChildValueNode.getParameterID();
				long lSccode = vChildValueNode.getTechnologyID();
				String lValueString = vChildValueNode.getStringValue();
				
				// A key equal to the one returned by updateUniValueToOld, with the same parameter,
				// technology and value, is skipped so that the same key is not registered twice.
				if((oldUniqueValue != null) && (oldUniqueValue._parameterId == lParameterId) && (oldUniqueValue._sccode == lSccode) && (oldUniqueValue.getValueString().equals(lValueString)))
				{
					continue;
				}
				
				// An existing current UniqueValue for the key is moved to this node's root id.
				// Otherwise a new one is created through AbstractFactory and filled with the
				// technology id, parameter id, root id and value string.
				UniqueValue uniqueValue = getUniqueValueByKey(lParameterId,lSccode,lValueString);
				if ( uniqueValue == null)
				{
					UniqueValue newUniqueValue	= (UniqueValue)AbstractFactory.createObject(UniqueValue.class);
					newUniqueValue.setTechCode(lSccode);
					newUniqueValue.setParameterId(lParameterId);
					newUniqueValue.setParamValueId(lPrmValueId);
					newUniqueValue.setValueString(lValueString);
				}
				else
					uniqueValue.setParamValueId(lPrmValueId);
			}			
		}//(vContractEntry.isNew())

    }

	/* Read the current unique value for the given key
	 */
	private UniqueValue getUniqueValueByKey(long pParameterId, long pSccode, String pValueString)
	{
		// Argument order is sccode, parameter id, then value string; this order must match the
		// named query readCurrentUniqueParamValueByStringVal. Only the first result is used, and
		// an empty result gives null.
		List<Object> params = new ArrayList<Object>();
		params.add(Long.valueOf(pSccode));
		params.add(Long.valueOf(pParameterId));
		params.add(pValueString);
		List<UniqueValue> uniqueValues = AbstractFactory.readObjectsByQueryI(UniqueValue.class,
                                                                             "readCurrentUniqueParamValueByStringVal", params);
		return uniqueValues.isEmpty() ? null : uniqueValues.get(0);
	}

    public void checkUNIPRMNUMS(ParameterValueNodeI pParameterValueNode)
            throws ComponentException,ValidationException
    {
     // Same steps as checkUNIPRMSTRV for numeric values. Each number is keyed by Double.toString,
     // so 5 is stored and looked up as 5.0. updateUniValueToOld is called with false so that it
     // converts the same way and the key strings agree.
     ParameterValueNode vParValueNode=(ParameterValueNode)pParameterValueNode;
     ReadWriteParameterizableI parameterizable = (ReadWriteParameterizableI)vParValueNode.getParameterizable();
	 ContractedProductElementI lCurrentCPE = (ContractedProductElementI)parameterizable;				
	 UniqueValue oldUniqueValue=updateUniValueToOld(parameterizable, vParValueNode,false);	

	//Check for savedNodes and new Node
	if ((vParValueNode.isNew()) && (lCurrentCPE.getStateI() != ContractedProductElementI.Onhold) ||
	    (lCurrentCPE.getStateI() == ContractedProductElementI.Onhold) && (lCurrentCPE.getPendingStatusEntryI() != null) && (lCurrentCPE.getPendingStatusEntryI().isNew()))
	{		
		long	lPrmValueId = vParValueNode.getVirtualRootId();
		List<ParameterValueNodeI> vList = createValueList(pParameterValueNode);
		Iterator<ParameterValueNodeI> vMultIter = vList.iterator();
		while(vMultIter.hasNext())
		{
			ParameterValueNode vChildValueNode = (ParameterValueNode)vMultIter.next();
			long	lParameterId = vChildValueNode.getParameterID();
			long	lSccode = vChildValueNode.getTechnologyID();
			double	lValueString = vChildValueNode.getNumericValue();
			if((oldUniqueValue != null) && (oldUniqueValue._parameterId == lParameterId) &&
			   (oldUniqueValue._sccode == lSccode) &&  (oldUniqueValue.getValueString().equals(Double.toString(lValueString))))
				continue;

			UniqueValue uniqueValue = getUniqueValueByKey(lParameterId,lSccode,Double.toString(lValueString));
			if( uniqueValue == null)// parameter not found so insert a new one .
			{
			//make Entry in UNIQUE_VALUE table
				UniqueValue newUniqueValue = (UniqueValue)AbstractFactory.createObject(UniqueValue.class);
				newUniqueValue.setTechCode(lSccode);
				newUniqueValue.setParameterId(lParameterId); 
				newUniqueValue.setParamValueId(lPrmValueId);
				newUniqueValue.setValueString(Double.toString(lValueString)); 
			} // end if		
			else // parameter found so change the parameter value id.
			{
				uniqueValue.setParamValueId(lPrmValueId);
			} // end else
		}			
	}//(vContractEntry.isNew())

    }
	
    public void checkUNIPRMSTRM(ParameterValueNodeI pParameterValueNode)
            throws ComponentException,ValidationException
    {
     // Follows exactly the same steps as checkUNIPRMSTRV, keyed by the entries' string values.
     ParameterValueNode vParValueNode=(ParameterValueNode)pParameterValueNode;
     ReadWriteParameterizableI parameterizable = (ReadWriteParameterizableI)vParValueNode.getParameterizable();
	 ContractedProductElementI lCurrentCPE = (ContractedProductElementI)parameterizable;				
	 UniqueValue oldUniqueValue=updateUniValueToOld(parameterizable, vParValueNode,true);
	
	if ((vParValueNode.isNew()) && (lCurrentCPE.getStateI() != ContractedProductElementI.Onhold) ||
	    (lCurrentCPE.getStateI() == ContractedProductElementI.Onhold) && (lCurrentCPE.getPendingStatusEntryI() != null) && (lCurrentCPE.getPendingStatusEntryI().isNew()))
	 {
		long	lPrmValueId = vParValueNode.getVirtualRootId();
		
		List<ParameterValueNodeI> vList = createValueList(pParameterValueNode);
		Iterator<ParameterValueNodeI> vMultIter = vList.iterator();
		while(vMultIter.hasNext())
		{
			ParameterValueNode vChildValueNode = (ParameterValueNode)vMultIter.next();
			long	lParameterId = vChildValueNode.getParameterID();
			long	lSccode = vChildValueNode.getTechnologyID();
			String	lValueString = vChildValueNode.getStringValue();
			if((oldUniqueValue != null) && (oldUniqueValue._parameterId == lParameterId) &&
			   (oldUniqueValue._sccode == lSccode) &&  (oldUniqueValue.getValueString().equals(lValueString)))
				continue;

			UniqueValue uniqueValue = getUniqueValueByKey(lParameterId,lSccode,lValueString);
			if(uniqueValue == null)// parameter not found so insert a new one
			{
				//make Entry in UNIQUE_VALUE table
				UniqueValue newUniqueValue	= (UniqueValue)AbstractFactory.createObject(UniqueValue.class);
				newUniqueValue.setTechCode(lSccode);
				newUniqueValue.setParameterId(lParameterId);
				newUniqueValue.setParamValueId(lPrmValueId);
				newUniqueValue.setValueString(lValueString); 
			}
			else // parameter found so change the parameter value id.
			{
				uniqueValue.setParamValueId(lPrmValueId);
			} // end else
		}			
	    }//(vContractEntry.isNew())

    }

    /**
     * Create a list with one node if it is a single entry or composite parameter value node
     * or a list of nodes if it is a multiple entry parameter value node
     */
    protected List<ParameterValueNodeI> createValueList(ParameterValueNodeI pParameterValueNode)
    throws ComponentException,ValidationException
    {
        // Gives the value-bearing nodes of a node. For a multiple-entry node these are its entry
        // nodes. For a single-entry or composite node it is a one-element list holding the node
        // itself. The rule checks and the comparisons all iterate over this result.
        ParameterValueNodeTypeI vNodeType = pParameterValueNode.getParameterI().
                                            getParameterValueNodeTypeI();
        List vList;
        if  (vNodeType == ParameterValueNodeTypeI.MultipleEntryType)
        {
            ParameterValueNode vParValueNode=(ParameterValueNode)pParameterValueNode;
            vList = vParValueNode.getMultiValueParameterValueNodes();
        }
        else
        {
            vList = new ArrayList<ParameterValueNodeI>(1);
            vList.add(pParameterValueNode);
        } // if
        return vList;
    }
    
    /**
     * Collect recursively all the children of a composite ParameterValueNode; a node
     * that is not composite has no children
     */
    private List<ParameterValueNodeI> getAllChildren(ParameterValueNode vParameterValueNode)
    throws ComponentException,ValidationException
    {
    	// Returns every descendant of a composite node in depth-first preorder: set by set, each
    	// child followed by its own descendants. A non-composite node yields the immutable empty
    	// list, which callers only read or pass to addAll.
    	List<ParameterValueNodeI> children;
    	if(vParameterValueNode.isCompositeParameterValueNode())
    	{
    		children = new ArrayList<ParameterValueNodeI>();
			int sets = vParameterValueNode.getNumberOfSetsI();
			for(int i = 1; i <= sets; i++)
			{
				Vector<ParameterValueNodeI> set = vParameterValueNode.getChildrenOfSetI(i);
				Iterator<ParameterValueNodeI> setIter = set.iterator();
				while (setIter.hasNext())
				{
					ParameterValueNodeI childI = setIter.next();
					children.add(childI);
					ParameterValueNode child = (ParameterValueNode)childI;
					children.addAll(getAllChildren(child));
				}
			}
		}
    	else
    	{
    		children = Collections.emptyList();
    	}
    	return children;
    }
    
    /**
     * Return the ID for a given APN.
     */
    public long getAPN_ID(String pApn)
    {
    	// Looks up DN_ID in DIRECTORY_NUMBER by an exact match on DN_NUM, with #APN bound to the
    	// argument. The result is read as a Number so that any numeric type the driver returns
    	// converts. No row gives Long.MIN_VALUE.
    	final String lStatement = "SELECT DN_ID FROM DIRECTORY_NUMBER WHERE DN_NUM =#APN";
    	ValueReadQuery lQuery = new ValueReadQuery(lStatement);
    	lQuery.addArgument("APN");
    	ArrayList<String> lParams = new ArrayList<String>(1);
    	lParams.add(pApn);
    	Number lDnId = (Number)TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery,lParams);
		if (lDnId!=null)
		{
			return lDnId.longValue();
		}
		else
		{
			return Long.MIN_VALUE;
		}
    }
    
    /**
     * Returns the ContractedProductElementI object for a given core ParameterValueNodeI.
     * Returns null if it's not possible to find associated contracted element.
     */
    public ContractedProductElement getContractedProductElement(ParameterValueNodeI pParameterValueNode)
    throws ComponentException,ValidationException
    {
        // A node owned directly by a contracted product element gives that element, and a node
        // owned by a contracted resource gives the resource's contracted element. Any other owner
        // gives null, which isOnholdContractedProductElement handles; the other callers use the
        // result directly.
        ParameterValueNode pPValueNode=(ParameterValueNode)pParameterValueNode;
        ReadParameterizableI vParameterizable = pPValueNode.getParameterizableI();
        if (vParameterizable instanceof ContractedProductElementI)
            return (ContractedProductElement)vParameterizable;
        else if (vParameterizable instanceof ContractedResourceI)
        {
            ContractedResourceI vContractResource = (ContractedResourceI)vParameterizable;
            return (ContractedProductElement)vContractResource.getContractedElementI();
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Return a list of the ContractedProductElementI objects of the contract
     * based on same APN with the object I pass.
     */
    public List<ContractedProductElementI> getContractedProductElementsByAPN_ID(ContractedProductElementI pContractedProductElement,
                                                                          long pAPN_ID)
    throws ComponentException,ValidationException
    {
        // Starts from the contract's composite product and keeps only the elements whose product
        // element has parameters. searchAPN_ID then narrows that list by service type and APN id.
        ContractI vCustomerContract = pContractedProductElement.getContractI();
        ContractedCompositeProductI vContractedCompositeProductI = vCustomerContract.
                                                                   getContractedCompositeProductI();
        Vector<ContractedProductElementI> vChildren = vContractedCompositeProductI.
                                                       getContractedProductElementsI();
        Iterator<ContractedProductElementI> vIter = vChildren.iterator();
        ArrayList<ContractedProductElementI> vListContractedProductElements = new ArrayList<ContractedProductElementI>(3);
        while (vIter.hasNext())
        {
            ContractedProductElementI vContrProdElem = vIter.next();
            if (vContrProdElem.getProductElementI().hasParametersI())
            {
                vListContractedProductElements.add(vContrProdElem);
            }
        }
        return searchAPN_ID(vListContractedProductElements, pAPN_ID);
    }
    
    /**
     * Lazily creates the shared instance on first use and then keeps returning it until
     * newInstance replaces it.
     */
    public static ParameterValueNodeValidator getInstance()
    {
        if(_instance == null)
        {
            _instance = newInstance();
        }
        return _instance;
    }
        
    /**
     * Scan the root value and the tempValidateParemeterValue. If the same nodes are found
     * return this node or null.
     */
    public ParameterValueNodeI getNodeForSERVICEUNQ(boolean pDifferentParameter,
                                             ParameterValueNodeI pRootValueNode,
                                             ParameterValueNodeI pParameterValueNode)
        throws ComponentException,ValidationException
    {
        // Searches the tree of pRootValueNode for a node at the same position as
        // pParameterValueNode in another top-level tree. For single-entry and multiple-entry
        // roots, position means equal parent set id, preorder sequence number, hierarchy level and
        // set id; when pDifferentParameter is false the parameter id must match too. Composite
        // roots are searched set by set and the first match is returned. Any other node type gives
        // null.
        ParameterValueNodeTypeI vNodeType = pRootValueNode.getParameterI().
                                            getParameterValueNodeTypeI();
        ParameterValueNode vRootValueNode = (ParameterValueNode)pRootValueNode;
        ParameterValueNode vParameterValueNode = (ParameterValueNode)pParameterValueNode;
        if (vNodeType == ParameterValueNodeTypeI.SingleEntryType ||
            vNodeType == ParameterValueNodeTypeI.MultipleEntryType )
        {
           if (vParameterValueNode.getTopLevelOrderNumber()!=vRootValueNode.getTopLevelOrderNumber())
              if (pDifferentParameter
                  || vParameterValueNode.getParameterID() == vRootValueNode.getParameterID())
                 if (vParameterValueNode.getParentSetId() == vRootValueNode.getParentSetId() &&
                    vParameterValueNode.getPreorderSequenceNumber() == vRootValueNode.getPreorderSequenceNumber() &&
                    vParameterValueNode.getHierarchyLevel() == vRootValueNode.getHierarchyLevel() &&
                    vParameterValueNode.getSetId() == vRootValueNode.getSetId())
                        return pRootValueNode;
        }
        else if (vNodeType == ParameterValueNodeTypeI.CompositeType)
        {
            // The top-level order test on the composite also prunes the validated node's own tree
            // as a whole, so none of its descendants can be returned.
            if (vParameterValueNode.getTopLevelOrderNumber()!=vRootValueNode.getTopLevelOrderNumber())
            {
                int vNumberOfSets = vRootValueNode.getNumberOfSetsI();
                for(int i = 1;i<=vNumberOfSets;i++)
                {
                   Vector<ParameterValueNodeI> vVector = vRootValueNode.getChildrenOfSetI(i);
                   Iterator<ParameterValueNodeI> vIter = vVector.iterator();
                   while(vIter.hasNext())
                   {
                       ParameterValueNodeI vNode = vIter.next();
                       ParameterValueNodeI vResultValue = getNodeForSERVICEUNQ(pDifferentParameter,
                                                                       vNode,pParameterValueNode);
                       if(vResultValue != null)
                         return vResultValue;
                   }
                }
            }
        }
        return null;
    }
    
    /**
     * Search in the next set for a certain parameter value node called pSourceSibling
     */
    public ParameterValueNodeI getParameterInOtherSet(ParameterValueNodeI pSourceSibling,
                                                      ParameterValueNodeI pParentNode,
                                                      int pSetId)
    throws ComponentException,ValidationException
    {
        // Returns the child of set pSetId whose parameter id and preorder sequence number equal
        // those of pSourceSibling, or null when that set has no such child.
        ParameterValueNode vParentNode = (ParameterValueNode)pParentNode;
        ParameterValueNode vSourceSibling = (ParameterValueNode)pSourceSibling;
        Vector<ParameterValueNodeI> vTargetList = vParentNode.getChildrenOfSetI(pSetId);
        Iterator<ParameterValueNodeI> vTargetIter = vTargetList.iterator();
        while(vTargetIter.hasNext())
        {
            ParameterValueNodeI vTargetSiblingI = vTargetIter.next();
            ParameterValueNode vTargetSibling = (ParameterValueNode)vTargetSiblingI;
            if (vSourceSibling.getParameterID()==vTargetSibling.getParameterID() &&
                 vSourceSibling.getPreorderSequenceNumber()==vTargetSibling.getPreorderSequenceNumber())
                 return vTargetSiblingI;
        }
        return null;
    }
    
    /**
     * Return the related parameters of the COMPLEXUNQ rule relationships
     */
    public List<ParameterI> getRelatedParameters(ParameterValueNodeI pParameterValueNode)
    throws ComponentException,ValidationException
    {
        // Only the first COMPLEXUNQ rule of the parameter is read, because the loop breaks after
        // it. From that rule, the child of each relationship whose parent is this exact parameter
        // object is collected; the test is identity, not equals. A parameter without a COMPLEXUNQ
        // rule gives an empty list.
        List<ParameterI> vResult = new ArrayList<ParameterI>();
        Vector<ConsistencyRuleI> vRules = pParameterValueNode.getParameterI().getConsistencyRulesI();
        Iterator<ConsistencyRuleI> vIter = vRules.iterator();
        while (vIter.hasNext())
        {
            ConsistencyRuleI vConsRule = vIter.next();
            if (!("COMPLEXUNQ".equals(vConsRule.getCodeI()))) continue;
            Vector vRuleRelationship = vConsRule.getRuleRelationshipsI();
            Iterator vIterRelation = vRuleRelationship.iterator();
            while (vIterRelation.hasNext())
            {
                RuleRelationship vRule = (RuleRelationship)vIterRelation.next();
                ParameterI vParameter = vRule.getParentI();
                if (vParameter==pParameterValueNode.getParameterI())
                    vResult.add(vRule.getChildI());
            }
            break;
        }
        return vResult;
    }

    /**
     * Return number of parameters in RuleRelationship found in parent
     */
    public int getRelatedPrmNo(ParameterValueNodeI pParameterValueNode,
                              List<ParameterI> pRelatedParameters)
    throws ComponentException,ValidationException
    {
        // Counts the composite's child parameters that appear in the related list. For example,
        // children A, B and C with related parameters A and C give 2.
        CompositeParameterI vParent=(CompositeParameterI)pParameterValueNode.getParameterI();
        Vector<ParameterI> vChildren = vParent.getChildrenI();
        Iterator<ParameterI> vIter = vChildren.iterator();
        int vPrmNo=0;
        while (vIter.hasNext())
        {
            ParameterI vChild = vIter.next();
            if (pRelatedParameters.contains(vChild))
                vPrmNo++;
        }
        return vPrmNo;
    }
    
    /**
     * Return true if both nodes have the same number of values and all values are equal
     */
    public boolean isEqual(ParameterValueNodeI pSourceSibling,ParameterValueNodeI pTargetSibling)
    throws ComponentException,ValidationException
    {
        // Order-sensitive comparison. The two value lists must have the same size and be equal
        // position by position, so entries x, y against y, x give false. One-element lists compare
        // the two nodes directly.
        List<ParameterValueNodeI> vVector3 = createValueList(pSourceSibling);
        List<ParameterValueNodeI> vVector4 = createValueList(pTargetSibling);
        if (vVector3.size()!=vVector4.size())
            return false;
        Iterator<ParameterValueNodeI> vIter3 = vVector3.iterator();
        Iterator<ParameterValueNodeI> vIter4 = vVector4.iterator();
        while (vIter3.hasNext())
        {
            ParameterValueNode vMSourceSibling = (ParameterValueNode)vIter3.next();
            ParameterValueNode vMTargetSibling = (ParameterValueNode)vIter4.next();
            if (!(vMSourceSibling.getDateTimeValue().equals(vMTargetSibling.getDateTimeValue()))
                 || vMSourceSibling.getNumericValue() !=
                      vMTargetSibling.getNumericValue()
                 || !(vMSourceSibling.getStringValue()).equalsIgnoreCase(vMTargetSibling.getStringValue())
                 || !(vMSourceSibling.getParameterValueDescription()).equalsIgnoreCase(
                         vMTargetSibling.getParameterValueDescription()))
                return false;
        }
        return true;
    }
    
    public boolean isPDPRequired(long pApn)
    {
		// True only when STATIC_PDP_REQUIRED of the directory number with this DN_ID is X,
		// ignoring case. A null column or a missing row gives false.
		final String lStatement = "SELECT STATIC_PDP_REQUIRED FROM DIRECTORY_NUMBER WHERE DN_ID = #APN";
		ValueReadQuery lQuery = new ValueReadQuery(lStatement);
		lQuery.addArgument("APN");
		ArrayList<Long> lParams = new ArrayList<Long>(1);
		lParams.add(Long.valueOf(pApn));
		String lPdpRequired = (String)TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery,lParams);
		return "X".equalsIgnoreCase(lPdpRequired);	
	}

    public boolean isValueTwice(ParameterValueNodeI pSourceSibling, ParameterValueNodeI pTargetSibling)
    throws ComponentException,ValidationException
    {
        // Order-insensitive comparison: returns true as soon as any entry of the source equals any
        // entry of the target. An entry whose date, number, string and description are all null
        // never counts, so two unset nodes are not treated as duplicates.
        List<ParameterValueNodeI> vVector3 = createValueList(pSourceSibling);
        List<ParameterValueNodeI> vVector4 = createValueList(pTargetSibling);
        Iterator<ParameterValueNodeI> vIter3 = vVector3.iterator();
        while (vIter3.hasNext())
        {
            ParameterValueNode vMSourceSibling=(ParameterValueNode)vIter3.next();
            Iterator<ParameterValueNodeI> vIter4 = vVector4.iterator();
            while (vIter4.hasNext())
            {
                ParameterValueNode vMTargetSibling=(ParameterValueNode)vIter4.next();
                //if same date/time, string value and numeric value(the ID in PARAMETER_PICK_ITEM)
                // are found for the same parameter then, the rule has to be violated
                if ((vMSourceSibling.getDateTimeValue().equals(
                                        vMTargetSibling.getDateTimeValue()))
                    && vMSourceSibling.getNumericValue() ==
                                    vMTargetSibling.getNumericValue()
                    && (vMSourceSibling.getStringValue()).equalsIgnoreCase(
                                vMTargetSibling.getStringValue())
                    && (vMSourceSibling.getParameterValueDescription()).
                                equalsIgnoreCase(vMTargetSibling.getParameterValueDescription())
                    && !(NullConversion.isNull(vMSourceSibling.getDateTimeValue())
                         && NullConversion.isNull(vMSourceSibling.getNumericValue())
                         && NullConversion.isNull(vMSourceSibling.getStringValue())
                         && NullConversion.isNull(vMSourceSibling.getParameterValueDescription())))
                    return true;
            }
        }
        return false;
    }
    
    /**
     * Return true if the VPN ID for the DirectoryNumber associated with a PDP
     * is equal with the one for the DirectoryNumber associated with an APN or both
     * VPN IDs are null.
     */
	public boolean isVPNConsistency(long pPDP_ID,long pAPN_ID)
	{
		// Cross-joins two one-row subqueries. The outer SELECT yields 1 only when both directory
		// number rows exist and their VPN ids are equal or both null, so a missing row or a VPN
		// mismatch leads to a null result.
		final String lStatement = "SELECT 1 FROM (SELECT VPN_ID AS APN_VPN FROM DIRECTORY_NUMBER WHERE DN_ID = #APN),"+
		 " (SELECT VPN_ID AS PDP_VPN FROM DIRECTORY_NUMBER WHERE DN_ID = #PDP)"+
		 " WHERE APN_VPN = PDP_VPN  OR (APN_VPN IS NULL AND PDP_VPN IS NULL )";
		ValueReadQuery lQuery = new ValueReadQuery(lStatement);
		lQuery.addArgument("APN");
		lQuery.addArgument("PDP");
		ArrayList<Long> lParams = new ArrayList<Long>(1);
		lParams.add(Long.valueOf(pPDP_ID));
		lParams.add(Long.valueOf(pAPN_ID));
		Object result = TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery,lParams);
		return (result!=null);
	}

    /**
     * Create a new instance
     */
    public static synchronized ParameterValueNodeValidator newInstance()
    {
        // Synchronized on the class. Each call replaces the shared instance, so later getInstance
        // calls return the object made here.
        _instance = new ParameterValueNodeValidator();
        return _instance;
    }
    
    /**
     * Search in a given list by APN_ID
     */
    public List<ContractedProductElementI> searchAPN_ID(List<ContractedProductElementI> pListContractedProductElements, long pAPN_ID)
    throws ComponentException,ValidationException
    {
        // Keeps only GPRS network services whose directory number numbering plan has regulation
        // class 4 or 6. For each such service the current top-level nodes are scanned until one
        // holds this APN id, and the element is then added once. Elements whose template is not a
        // network service are dropped.
        Iterator<ContractedProductElementI> vIter = pListContractedProductElements.iterator();
        ArrayList<ContractedProductElementI> vResultElements = new ArrayList<ContractedProductElementI>(5);
        while (vIter.hasNext())
        {
            ContractedProductElementI vContractedProductElement = vIter.next();
            ProductElementTemplateI lProductElementTemplate = vContractedProductElement.
                                      getProductElementI().getProductElementTemplateI();
            if (lProductElementTemplate instanceof NetworkServiceI)
            {
                NetworkServiceI vNetworkService = (NetworkServiceI)lProductElementTemplate;
                if (vNetworkService.isGPRSServiceI())
                {
                    ResourceRegulationI vResourceRegulation = vNetworkService.getDirectoryNumberNumberingPlanI();
                    String vRegulation = vResourceRegulation.getResourceRegulationClassI();
                    if (!("4".equals(vRegulation) || "6".equals(vRegulation)))
                        continue;
                    Vector<ParameterValueNodeI> vParameterValueNodes = vContractedProductElement.getCurrentParameterValueNodesI();
                    Iterator<ParameterValueNodeI> vIterNodes = vParameterValueNodes.iterator();
                    while (vIterNodes.hasNext())
                    {
                        ParameterValueNodeI vNode = vIterNodes.next();
                        boolean vFound = checkParameterValueNodeAPN(vNode, pAPN_ID);
                        if (vFound)
                        {
                            vResultElements.add(vContractedProductElement);
                            break;
                        }
                    }
                }
            }
        }
        return vResultElements;
    }
	
	UniqueValue updateUniValueToOld(ReadWriteParameterizableI pParameterizable, ParameterValueNode pParValueNode, boolean pIsString)
		throws ComponentException
	{
		// Acts only for a new node of a unique-value parameter on an element that already exists.
		// For an element that is not on hold, it finds the UniqueValue stored under this node's
		// technology, root id and parameter, marks it old when it has a value and no status yet,
		// and returns it. For an on-hold element, the first current UniqueValue whose string
		// differs from the node's new value gets that value and is returned. Otherwise it returns
		// null.
		if(pParValueNode.isNew() && !pParameterizable.isNew() && pParValueNode.getParameterI().isUniqueValueI())
		{
			ContractedProductElementI lCurrentCPE = (ContractedProductElementI)pParameterizable;
			if(lCurrentCPE.getStateI() != ContractedProductElementI.Onhold)
			{
				ExpressionBuilder lBuilder = new ExpressionBuilder();
				long lUniPrmValueId = pParValueNode.getVirtualRootId();
				long lUniPrmSccode = pParValueNode.getTechnologyID();
				long lUniParameterId = pParValueNode.getParameterID();
				Expression lExpression = lBuilder.and(lBuilder.get("_sccode").equal(lUniPrmSccode));
				lExpression = lExpression.and(lBuilder.get("_paramValueId").equal(lUniPrmValueId));
				lExpression = lExpression.and(lBuilder.get("_parameterId").equal(lUniParameterId));				
				UniqueValue lValue = (UniqueValue)AbstractFactory.readQueryObject(UniqueValue.class, lExpression);
				if(lValue != null)
				{
					String lValueString = lValue.getValueString();
					String existingStatus=lValue.getStatus();
					if(!NullConversion.isNull(lValueString) && NullConversion.isNull(existingStatus))
					{
						// Changes are made on the update instance from getInstanceForUpdate rather
						// than on the object that was read. That same instance is returned, and
						// the caller compares its key with each new value.
						UniqueValue oldUniqueValue=(UniqueValue)lValue.getInstanceForUpdate();
						oldUniqueValue.setOldStatus();
						return oldUniqueValue;
					}
				}
			}
			else
			{
				long lUniPrmValueId = pParValueNode.getVirtualRootId();
				long lUniPrmSccode = pParValueNode.getTechnologyID();
				long lUniParameterId = pParValueNode.getParameterID();
				String newStringValue;
				if (pIsString)
				{
					newStringValue = pParValueNode.getStringValue();
				}
				else
				{
					double newNumericValue = pParValueNode.getNumericValue();
					// Numeric values are converted with Double.toString here, the same conversion
					// checkUNIPRMNUMS uses, so 7 becomes 7.0 on both sides of the comparison.
					newStringValue = Double.toString(newNumericValue);
				}
				ArrayList<Long> lParams = new ArrayList<Long>(3);
				lParams.add(Long.valueOf(lUniPrmSccode));
				lParams.add(Long.valueOf(lUniParameterId));
				lParams.add(Long.valueOf(lUniPrmValueId));
				Vector<UniqueValue> lUniqueValues = AbstractFactory.readObjectsByQueryI(UniqueValue.class,
										                                                "readCurrentUniqueParamValue", lParams);
				Iterator<UniqueValue> lIter = lUniqueValues.iterator();
				while(lIter.hasNext())
				{
					UniqueValue lValue =  lIter.next();
					String lValueStringToChange = lValue.getValueString();
					// Only the first stored value that differs from the new value is rewritten.
					// Rows already holding the new value are left alone, and when all of them
					// match, null is returned.
					if(!newStringValue.equals(lValueStringToChange))
					{
						UniqueValue oldUniqueValue=(UniqueValue)lValue.getInstanceForUpdate();
						oldUniqueValue.setValueString(newStringValue);
						return oldUniqueValue;
					}
				}			
			}
		}
		
		return null;
	}    

    /**
     * Main validation control depending on parameter value nodes'type
     */
    public void validate(ParameterValueNodeI pParameterValueNode)
    throws ComponentException,ValidationException
    {
        // Composite nodes first get their own rules and the target-balance checks, then every
        // child of every set is validated recursively in set order. Composites skip the count
        // check. Leaf nodes get checkMandatoryValues before checkRules, so a count violation is
        // reported ahead of any rule violation.
        ParameterValueNodeTypeI vNodeType = pParameterValueNode.getParameterI().getParameterValueNodeTypeI();
        if (vNodeType == ParameterValueNodeTypeI.CompositeType)
        {
            checkRules(pParameterValueNode);
            checkCompositeParameterRules(pParameterValueNode);
            CompositeParameterValueNodeI vComposite=(CompositeParameterValueNodeI)pParameterValueNode;
            int vNumberOfSets=vComposite.getNumberOfSetsI();
            for (int i=1;i<=vNumberOfSets;i++)
            {
                Vector<ParameterValueNodeI> vChildrenList = vComposite.getChildrenOfSetI(i);
                Iterator<ParameterValueNodeI> vIter = vChildrenList.iterator();
                while (vIter.hasNext())
                {
                    ParameterValueNodeI vNode = vIter.next();
                    validate(vNode);
                }
            }
        }
        else
        {
            checkMandatoryValues((ParameterValueNode)pParameterValueNode);
            checkRules(pParameterValueNode);
        }
    } // end validate(ParameterValueNodeI pParameterValueNode)

    
    protected void checkCompositeParameterRules(ParameterValueNodeI pParameterValueNode)
    throws ComponentException
    {
        // Applies only to parameters whose purpose is target balance. Set 1 must hold exactly
        // three children, read by position as contract id, profile id and sncode; any other shape
        // throws CommonDomain.Parameter.Invalid. When all three values are null the node counts as
        // unset and nothing more is checked.
        ParameterI lParameter=pParameterValueNode.getParameterI();
        if (lParameter.getPurposeI()==Parameter.PURPOSE_TARGET_BALANCE)
        {
            ParameterValueNode lComposite=(ParameterValueNode)pParameterValueNode;
            Vector<ParameterValueNodeI> lChildren =
                    lComposite.getChildrenOfSetI(1L);
            if (lChildren!=null && lChildren.size()==3)
            {
                ParameterValueNode lContractIdNode=(ParameterValueNode)lChildren.get(0);
                ParameterValueNode lProfileIdNode=(ParameterValueNode)lChildren.get(1);
                ParameterValueNode lSncodeNode=(ParameterValueNode)lChildren.get(2);
                long lCoId=(long)lContractIdNode.getNumericValue();
                long lProfileId = (long)lProfileIdNode.getNumericValue();
                long lSncode=(long)lSncodeNode.getNumericValue();
                if (NullConversion.isNull(lCoId)
                    && NullConversion.isNull(lProfileId)
                    && NullConversion.isNull(lSncode))
                {
                    return;
                }
                if (_log.isLoggable(Level.FINE))
                    _log.fine("value="+lCoId+"#passed description="+lContractIdNode._parameterValueDescription); 
                // The text ThisContractsID is 15 characters long, so substring(15) removes exactly
                // that text from the description. In this case the balance, transfer and loop
                // checks below are all skipped.
                if (lContractIdNode._parameterValueDescription!=null &&
                    lContractIdNode._parameterValueDescription.startsWith("ThisContractsID"))
                    lContractIdNode.setParameterValueDescription(
                            lContractIdNode.getParameterValueDescription().substring(15));
                /**
                 * This is the case when the operator has chosen to enter a value other than "This Contract's ID"
                 */
                else if (lContractIdNode.getContractId()!=lCoId)
                {
                    // The further checks run only when the chosen contract id differs from the
                    // node's own contract id. A target on the same contract that is not marked
                    // with ThisContractsID gets none of them.
                    DataReadQuery lQuery=new DataReadQuery();
                    String lSqlQuery = "SELECT NXV.BALANCE_TYPE FROM COC_BALANCE_VALUE COC, MPULKNXV NXV "+
                                       "WHERE COC.SNCODE=NXV.SNCODE "+
                                       "AND COC.CO_ID=#CO_ID "+
                                       "AND COC.SNCODE=#SNCODE "+
                                       "AND COC.PROFILE_ID=#PROFILE_ID";
                    
                    // Values are added as contract id, sncode, profile id, the same order as the
                    // declared arguments CO_ID, SNCODE and PROFILE_ID, so positional binding lines
                    // up.
                    ArrayList<Serializable> lValues = new ArrayList<Serializable>(3);
                    lQuery.addArgument("CO_ID");
                    lQuery.addArgument("SNCODE");
                    lQuery.addArgument("PROFILE_ID");
                    lValues.add(Long.valueOf(lCoId));
                    lValues.add(Long.valueOf(lSncode));
                    lValues.add(Long.valueOf(lProfileId));
                    lQuery.setSQLString(lSqlQuery);
                    List<DatabaseRecord> dbResult = (List<DatabaseRecord>)TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery,lValues);
                    DatabaseRecord row;
                    // The target balance must exist. An empty result means no COC_BALANCE_VALUE
                    // row joins MPULKNXV for that contract, sncode and profile, and
                    // BalanceNotFound is thrown with the three keys.
                    if (dbResult.isEmpty())
                    {
                        throw new ValidationException("CMS.CostControl.BalanceNotFound",
                                new Object[]{Long.valueOf(lCoId),
                                             Long.valueOf(lSncode),
                                             Long.valueOf(lProfileId)});
                    }
                    // Balance type compatibility is checked only when credit transfer is disabled
                    // in the system configuration. The thresholds come from the current released
                    // version of the cost control package of the owning service's network service.
                    boolean isCreditTransferEnabled = SystemConfiguration.isCreditTransferEnabled();
                    if(!isCreditTransferEnabled)
                    {
                        ParameterValueNode lOwner=(ParameterValueNode)pParameterValueNode;
                        CostControlPackageI lCostControlPackageI = ((ReadWriteParameterizable)lOwner.getParameterizable()).getNetworkService().getCostControlPackageI();
                        if(lCostControlPackageI != null)
                        {
                          CostControlPackageVersionI lCostControlPackageVersion = lCostControlPackageI.getCurrentReleasedI();
                          if(lCostControlPackageVersion != null)
                          {
                              Vector<CostControlThresholdAttributeI> lVector = lCostControlPackageVersion.getCostControlThresholdAttributesI();
                              int lSize = lVector.size();
                              for(int i=0; i<lSize; i++)
                              {
                                  CostControlThresholdAttribute lCCThresholdAttribute = (CostControlThresholdAttribute)lVector.get(i);
                                  if(lCCThresholdAttribute.isTransferFunction())
                                  {
                                      CostControlThreshold lCostControlThreshold = (CostControlThreshold)lCCThresholdAttribute.getCostControlThresholdI();
                                      ParameterI lParameterI = lCostControlThreshold.getTargetBalanceParameterI();
                                      // Only transfer-function thresholds whose target balance
                                      // parameter has this parameter's id trigger the comparison.
                                      // With no such threshold, nothing is compared.
                                      if(lParameterI!=null && lParameter.getIDI()==lParameterI.getIDI())
                                      {
                                          row = dbResult.get(0);
                                          long lBalanceTypeChild = ((Number)row.get("NXV.BALANCE_TYPE")).longValue();                
                                          lSqlQuery = "SELECT NXV.BALANCE_TYPE FROM COC_BALANCE_VALUE COC, MPULKNXV NXV "+
                                          "WHERE COC.SNCODE=NXV.SNCODE "+
                                          "AND COC.CO_ID=#CO_ID "+
                                          "AND COC.SNCODE=#SNCODE "+
                                          "AND COC.PROFILE_ID=#PROFILE_ID";
                                          // The reused query now reads the balance type of the
                                          // node's own contract, product element and profile. When
                                          // that row is missing, the parent type stays
                                          // Long.MIN_VALUE.
                                          lValues = new ArrayList<Serializable>(3);
                                          lValues.add(Long.valueOf(lComposite._contractId));
                                          lValues.add(Long.valueOf(lComposite._productElementId));
                                          lValues.add(Long.valueOf(lComposite._profileId));
                                          lQuery.setSQLString(lSqlQuery);
                                          dbResult = (Vector<DatabaseRecord>)TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery,lValues);
                                          long lBalanceTypeParent = Long.MIN_VALUE;
                                          if (!dbResult.isEmpty())
                                          {
                                              row = dbResult.get(0);
                                              lBalanceTypeParent = ((Number)row.get("NXV.BALANCE_TYPE")).longValue(); 
                                          }
                                          // Transfer is refused when exactly one of the two
                                          // balances has type 1. For example, child 1 with parent
                                          // 2 fails, child 1 with parent 1 passes and child 2 with
                                          // parent 3 passes. A missing parent, held as
                                          // Long.MIN_VALUE, fails only when the child has type 1.
                                          if((lBalanceTypeChild == 1 && lBalanceTypeParent != 1) || (lBalanceTypeChild != 1 && lBalanceTypeParent == 1))
                                          {
                                              throw new ValidationException("CMS.CommonDomain.Parameter.BalanceTransferNotPossible");
                                          }
                                      }
                                  }// if(lCCThresholdAttribute.isTransferFunction())
                              }// for
                          }// if(lCostControlPackageVersion != null)
                        }// if(lCostControlPackageI != null)
                    }// if(isCreditTransferEnabled ...

                    // Check for balance actions pointing back to the source.
                    lQuery=new DataReadQuery();
                    // Reads the number values at complex positions 2, 3 and 4 of target-purpose
                    // composites for one contract, sncode and profile. Rows of contracts with
                    // ch_status d are excluded. The ordering by prm_value_id and then
                    // complex_seqno puts each action's three values in consecutive rows, which is
                    // the layout checkForCrossBalanceActionLoop reads.
                    lSqlQuery="select prm_value_number "+
                    "from parameter_value pv join contract_all cs on pv.co_id = cs.co_id "+
                    "where parameter_id in (select parameter_id from mkt_parameter_view "+
                    "where parameter_id in (  select child_parameter_id from mkt_parameter_complex "+
                    "where parent_parameter_id in (      select parameter_id "+
                    "from mkt_parameter where purpose='T' )))"+
                    "and pv.co_id=#CO_ID and sncode=#SNCODE and profile_id=#PROFILE_ID and complex_seqno in (2, 3, 4) "+
                    "and cs.ch_status <> 'd' order by prm_value_id, complex_seqno";
                    lQuery.addArgument("CO_ID");
                    lQuery.addArgument("SNCODE");
                    lQuery.addArgument("PROFILE_ID");
                    lQuery.setSQLString(lSqlQuery);
                    
                    // The stack records the chain of contract, sncode and profile triples being
                    // followed. When a loop is thrown, the pops after the recursive calls never
                    // run, so the stack still holds the path that led back to the source when it
                    // is read in the catch block.
                    Stack<long[]> stack = new Stack<long[]>();
                    try
                    {
                        checkForCrossBalanceActionLoop(lQuery,lComposite._contractId,lComposite._productElementId,lComposite._profileId,lCoId,lSncode,lProfileId,stack);
                    }
                    catch (ValidationException e)
                    {
                        // Generate a more meaningful message
                        StringBuilder sb=new StringBuilder();
                        for (int i=0 ; i<stack.size() ; i++)
                        {
                            long[] keys=stack.get(i);
                            if (i>0)
                                sb.append(',');
                            // Renders the path as parenthesised triples in contract, sncode,
                            // profile order, separated by commas, for example (10, 5, 1),(20, 5,
                            // 2).
                            sb.append('(').append(keys[0]).append(", ").append(keys[1]).append(", ").append(keys[2]).append(')');
                        }
                        throw new ValidationException("CMS.CostControl.CrossBalanceActionLoopDetected",e,
                                new Object[] { Long.valueOf(lCoId),
                                Long.valueOf(lSncode),
                                Long.valueOf(lProfileId),
                                Long.valueOf(lComposite.getContractId()),
                                Long.valueOf(lComposite.getProductElementId()),
                                Long.valueOf(lComposite.getProfileId()),
                                sb.toString() });
                    }
                }
            }
            else
            {
                // Reached when set 1 is null or does not hold exactly three children.
                throw new ValidationException("CommonDomain.Parameter.Invalid",
                        new Object[]{Long.valueOf(lParameter.getIDI())});
            }
        }
    }

    /**
     * Method to check for the condition that an attempt to create or update a balance action would fail because it
     * would create a loop cycle effectively preventing proper processing of the action.
     * 
     * @param pQuery the query reading the balance action values (contract id, profile id, sncode) of a balance.
     * @param pSourceCoId specifies the co_id individual member of the balance group for which the action will be
     *                    created (only used to detect loops)
     * @param pSourceSncode specifies the sncode of the individual balance holder for which the action will be 
     *                      created (only used to detect loops)
     * @param pSourceProfileId specifies the active profile for which the action will be created.
     * @param pTargetCoId specifies the co_id for which the algorithm is expected to obtain the next set of rows for loop detection.
     * @param pTargetSncode specifies the sncode for which the algorithm is expected to obtain the next set of rows for loop detection.
     * @param pTargetProfileId specifies the target profile for which the algorithm is expected to obtain the next set of rows for loop detection.
     * @param pStack maintains the set of rows retrieved at each level of recursive indepth search.
     * @throws ValidationException thrown if a loop is detected.
     */
    private void checkForCrossBalanceActionLoop(DataReadQuery pQuery,
                                                long pSourceCoId,long pSourceSncode,long pSourceProfileId,
                                                long pTargetCoId,long pTargetSncode,long pTargetProfileId,
                                                Stack<long[]> pStack)
    throws ValidationException
    {
        // Depth-first search over balance actions. It reads the actions stored under the current
        // target, and for each one throws if it points at the source; otherwise it pushes the
        // triple, recurses into it and pops it. Missing values become Long.MIN_VALUE.
        ArrayList<Serializable> lValues = new ArrayList<Serializable>(3);
        lValues.add(Long.valueOf(pTargetCoId));
        lValues.add(Long.valueOf(pTargetSncode));
        lValues.add(Long.valueOf(pTargetProfileId));
        Vector<DatabaseRecord> result = (Vector<DatabaseRecord>)TransactionContext.getCurrent().getSessionForQuery().executeQuery(pQuery,lValues);
        DatabaseRecord row;
        // each balance action is stored in three consecutive rows
        for (int i=0 ; i+2<result.size() ; i+=3)
        {
            row = result.get(i);
            long targetCoId=Long.MIN_VALUE,
                 targetProfileId=Long.MIN_VALUE,
                 targetSncode=Long.MIN_VALUE;
            
            // The three rows of an action are read as contract id, profile id and sncode, the same
            // positional order as the composite's children. They are compared with the source as
            // contract, sncode and profile.
            Object lValue=row.get("PRM_VALUE_NUMBER");
            if (lValue!=null)
                targetCoId = ((Number)lValue).longValue();
            row = result.get(i+1);
            lValue=row.get("PRM_VALUE_NUMBER");
            if (lValue!=null)
                targetProfileId = ( (Number)lValue).longValue();
            row = result.get(i+2);
            lValue=row.get("PRM_VALUE_NUMBER");
            if (lValue!=null)
                targetSncode = ( (Number)lValue).longValue();
            if (targetCoId==pSourceCoId &&
                targetSncode==pSourceSncode &&
                targetProfileId==pSourceProfileId)
                throw new ValidationException("CMS.CostControl.CrossBalanceActionLoopDetected");
            pStack.push(new long[] { targetCoId, targetSncode, targetProfileId });
            checkForCrossBalanceActionLoop(pQuery,pSourceCoId,pSourceSncode,pSourceProfileId,targetCoId,targetSncode,targetProfileId,pStack);
            pStack.pop();
        }
    }
    
    /**
     * Validate all the supported objects for a ReadWriteParameterizableI object.
     */
    public void validateParameterValueNodes(ReadWriteParameterizable pParameterizable)
    throws ComponentException,ValidationException
    {
      // Reads the supported action once and validates only the current nodes whose parameter
      // supports it. Nodes for other actions are skipped silently, and an empty node list does
      // nothing.
      Vector<ParameterValueNodeI> vParametersList = pParameterizable.getCurrentParameterValueNodesI();
      if(!vParametersList.isEmpty())
      {
        PreDefinedActionI cpeAction = pParameterizable.getCurrentSupportedAction();
        Iterator<ParameterValueNodeI> vIter = vParametersList.iterator();
        while(vIter.hasNext())
        {
            ParameterValueNode param = (ParameterValueNode)vIter.next();
            if(param.getParameterI().isActionSupportedI(cpeAction))
              validate(param);
        }
      }
    }
    
    /**
     * Validate a given list of parameter value nodes.
     */
    public void validateParameterValueNodes(List<ParameterValueNode> pParameterValueNodes)
    throws ComponentException, ValidationException
    {
        // Takes the parameterizable and the supported action from the first node and applies that
        // action to every node in the list, so all nodes are expected to share one owner. An empty
        // list validates nothing.
        ReadWriteParameterizable parameterizable=null;
        PreDefinedActionI cpeAction=null;
        Iterator<ParameterValueNode> vIter = pParameterValueNodes.iterator();
        while (vIter.hasNext())
        {
        	ParameterValueNode param=vIter.next();
            if (parameterizable==null)
            {
            	parameterizable=(ReadWriteParameterizable)param.getParameterizableI();
                cpeAction=parameterizable.getCurrentSupportedAction();
            }
            if (param.getParameterI().isActionSupportedI(cpeAction))
                validate(param);
         }
    }
}
