/*
 * Runs the CONTRACT_SERVICE_PARAMETERS.WRITE command. It clones the customer contract from the
 * input and works out the services to change, either from SNCODE/SPCODE or from an external
 * service ID mapped to internal services. For each service it applies every PARAM_VALUES action in
 * order, and the COS_ACTION character picks initialize, delete, modify or add. Delete, modify and
 * add each build a ParameterValueNodeModifier from the effective date, instance and request code.
 * For an active PAM special service, the PAM class and schedule values are read before the
 * actions, updated by modify actions through a shared map, and afterwards the old scheme is
 * registered for deletion and the new one registered. A cumulative rules job is scheduled for the
 * contract once every service has been processed.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterService;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeModifier;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeSearcher;
import com.welroro.CommonDomain.Parameter.bscs_core.ReadWriteParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractPamScheme;
import com.welroro.Contract.bscs_core.ContractService;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.ProductSection;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ProvisionableElementI;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.PamClass;
import com.welroro.Product.bscs_core.PamSchedule;
import com.welroro.Product.bscs_core.ProductMapping;
import com.welroro.Product.bscs_core.ProductService;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.persistence.PPamClass;
import com.welroro.Product.bscs_core.persistence.PPamSchedule;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.scheduler.CumulativeRulesJobScheduler;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Command adapter for parameter writes; the shared instance is registered at class load through
 * the constructor, and every parameter operation goes through getParameterServiceImpl so a
 * subclass can supply another ParameterService.
 */
public class ContractServiceParametersWrite extends CMSManagementService 
	implements DomainServiceAdapter
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/services/ContractServiceParametersWrite.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Created eagerly, so the constructor's command registration happens when the class is first
	 * loaded.
	 */
	private static ContractServiceParametersWrite _instance = new ContractServiceParametersWrite();

	public static final String COMMAND_NAME = "CONTRACT_SERVICE_PARAMETERS.WRITE";
	
	protected static final String CDF_INSTANCE_ID = "INSTANCE_ID";
	protected static final String CDF_REQUEST_ID_PUB = "REQUEST_ID_PUB";
	protected static final String CDF_EFFECTIVE_DATE = "EFFECTIVE_DATE";
	protected static final String CDF_MULT_VALUES = "MULT_VALUES";
	protected static final String CDF_TARGET_PARAM_VALUES = "TARGET_PARAM_VALUES";
	/**
	 * Keys of the PAM info map built by getPamSpecialServiceParametersInfo: OLD_* hold values
	 * found before the actions, NEW_* the values after modify actions, and PRM_NO_* the top-level
	 * order numbers that identify the PAM class and schedule parameters.
	 */
	protected static final Integer OLD_VALUE_PAM_CLASS = 1;
	protected static final Integer OLD_VALUE_PAM_SCHEDULE = 2;
	protected static final Integer NEW_VALUE_PAM_CLASS = 3;
	protected static final Integer NEW_VALUE_PAM_SCHEDULE = 4;
	protected static final Integer PRM_NO_PAM_CLASS = 5;
	protected static final Integer PRM_NO_PAM_SCHEDULE = 6;

	protected ParameterService _parameterServiceImpl = ParameterService.getInstance();

	public ContractServiceParametersWrite()
	{
		initialize();
	}

	public void initialize()
	{
		// Binds version CMD_1_0 of the command to this object, so execute receives calls for that
		// version.
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}

	public static ContractServiceParametersWrite getInstance()
	{
		return _instance;
	}

	protected ParameterService getParameterServiceImpl()
	{
		return _parameterServiceImpl;
	}

	public void execute(ServiceContext pContext,
							String pCommandName,
							String pCommandVersion,
							SVLObject pInput,
							SVLObject pOutput)
		throws CommandVersionNotSupportedException, ComponentException
	{
		// Works on a clone of the contract and makes it the context's domain object, so all later
		// changes apply to that clone.
		Contract contract = (Contract) getCustomerContractClone(pContext, pInput);
		pContext.setADO(contract);

		long l_sncode = Long.MIN_VALUE;
		long l_spcode = Long.MIN_VALUE;

		// SPCODE is read only together with SNCODE; when SNCODE is absent both keep the marker.
		if (pInput.isAttributeSet("SNCODE")) {
			l_sncode = getMandatoryLongValue("SNCODE", pInput);
			l_spcode = getLongValue("SPCODE", pInput);
		}
		ArrayList<Long> services = null;
		// The external path replaces l_spcode with the internal SP code (element 1 of the mapping
		// result) and may yield several internal services for one external service.
		if (pInput.isAttributeSet("EXT_SERVICE_ID") ||
				pInput.isAttributeSet("EXT_SERVICE_ID_PUB")) {
			ProductService.checkAttributeSetForExternal(pInput);
			ProductMapping prodMapping = ProductMapping.getInstance();
			long externalProductId = ((ProductSection)
					(contract.getProductSectionI())).getExternalProductId();
			// A contract whose product section has no external product ID cannot be mapped, so the
			// request fails with the contract's ID and public key.
			if (externalProductId == Long.MIN_VALUE)
			{
				throw new
					ComponentException("CMS.RC8004", new Object[] { new Long(contract.getIDI()), contract.getPublicKeyI() });
			}

			long[] internalRPAndSP = prodMapping.getInternalRPAndSP(externalProductId);
			l_spcode = internalRPAndSP[1];
			services = getServicesFromExternalServiceId(pInput, prodMapping,
					externalProductId);
		}

		// Without external IDs the loop runs once, for l_sncode, which still holds Long.MIN_VALUE
		// if SNCODE was not supplied.
		if (services == null)
		{
			services = new ArrayList(1);
			services.add(new Long(l_sncode));
		}

		long lProfileId = getLongValue("PROFILE_ID", pInput);
		// A missing PROFILE_ID is treated as profile 0.
		if (NullConversion.isNull(lProfileId))
		{
			lProfileId = 0L;
		}
		// These three values stay at their defaults (null timestamp, no instance, empty request
		// code) unless the input carries the attributes that isMVNOInstance checks.
		Timestamp effectiveDate = NullConversion.TIMESTAMP_NULL_VALUE;
		Instance mobileVitualNetworkOperator = null;
		String requestCode = "";
		if (pInput.isAttributeSet(CDF_EFFECTIVE_DATE))
		{
			effectiveDate = new Timestamp((getDateTimeValue(CDF_EFFECTIVE_DATE, pInput)).getTime());
		}

		if (isMVNOInstance(pInput))
		{
			// Once any of the three attributes is present, the instance is looked up by
			// INSTANCE_ID and fails with CMS.Contract.InstanceNotFound if it is not there.
			ContractService.checkInstanceAttributes(pInput);
			long id = getLongValue(CDF_INSTANCE_ID, pInput);
			mobileVitualNetworkOperator = getAbstractDomainObjectIByID(Instance.class,
						id, "CMS.Contract.InstanceNotFound");
			requestCode = getStringValue(CDF_REQUEST_ID_PUB, pInput);
		}

		int lSize = services.size();
		// Each service runs through the whole PARAM_VALUES list with its own contracted product
		// element and its own PAM info map.
		for (int z = 0; z < lSize; z++){
			l_sncode = services.get(z).longValue();
			ContractedProductElement vContractedProductElement = (ContractedProductElement) getParameterServiceImpl().getContractedProductElement(
											contract,
											lProfileId,
											l_spcode,
											l_sncode);
			// Will be used in the case the contracted element is based on PAM special service
			Map<Integer, Long> pamSpecialServiceParams = getPamSpecialServiceParametersInfo(vContractedProductElement);

			// The SP code is derived from the first element only while it is still the marker;
			// once set, it is kept for the later services in the loop.
			if (l_spcode == Long.MIN_VALUE)
			{
				// get l_spcode through l_sncode
				l_spcode = vContractedProductElement.getProductElementI().getSimpleProductI().getIDI();
			}

			ReadWriteParameterizable vParameterizable = vContractedProductElement;

			// The same PARAM_VALUES list is read again for every service, so each action applies
			// to each service.
			SVLObjectList vParameterValueActions = getMandatorySVLObjectList("PARAM_VALUES", pInput);
			int vActionsSize = vParameterValueActions.size();
			for (int i=0; i < vActionsSize; i++)
			{
				SVLObject vParameterValueAction = vParameterValueActions.get(i);

				char vAction = getMandatoryCharValue("COS_ACTION", vParameterValueAction);
				// PRM_NO is optional at this level; a missing value reaches initialize, add and
				// delete as the null long, while modify reads it again as mandatory.
				long vTopLevelOrderNumber = getLongValue("PRM_NO", vParameterValueAction);
				// Initialization is skipped for an element marked for deletion; for a free-unit
				// element it runs only while the element has no current parameter nodes.
				if (vAction == ParameterService.ACTION_INITIALIZE)
				{
					// initialization
					ContractedProductElement locParentSN = (ContractedProductElement)vParameterizable.getOriginalObject();
					if (!locParentSN.isMarkedForDeletionI())
					{
						if (locParentSN.isFreeUnitType())
						{
							Vector<ParameterValueNodeI> parameterNodes = vParameterizable.getCurrentParameterValueNodesI();
							if(parameterNodes.isEmpty())
							{
								performInitialization(pInput,
										contract,
										l_sncode,
										vParameterizable,
										vParameterValueAction,
										vTopLevelOrderNumber);
							}

						}
						else
						{
							performInitialization(pInput,
									contract,
									l_sncode,
									vParameterizable,
									vParameterValueAction,
									vTopLevelOrderNumber);
						}
					}
				}
				else if (vAction == ParameterService.ACTION_DEACTIVATE_DELETE)
				{
					// delete
					performDeleteAction(effectiveDate,
							mobileVitualNetworkOperator,
							requestCode,
							vParameterizable,
							vParameterValueAction,
							vTopLevelOrderNumber);
				}
				else if (vAction == ParameterService.ACTION_MODIFY)
				{
					// modify
					performModifyAction(pInput,
											contract,
											effectiveDate,
											mobileVitualNetworkOperator,
											requestCode,
											vParameterizable,
											vParameterValueAction,
											pamSpecialServiceParams);
				}
				else if (vAction == ParameterService.ACTION_ACTIVATE_ADD)
				{
					// add
					performAddAction(pInput,
											effectiveDate,
											mobileVitualNetworkOperator,
											requestCode,
											vParameterizable,
											vParameterValueAction,
											vTopLevelOrderNumber);
				}
				else
				{
					// Any COS_ACTION character other than the four ParameterService actions is
					// rejected with the offending character.
					throw new ComponentException("CMS.RC2018", new Object[] { "COS_ACTION", Character.valueOf(vAction) });
				}
			}
			// The old scheme goes in with the delete flag set and the new one without it; when no
			// modify touched the PAM parameters, both calls receive the same class and schedule.
			if(pamSpecialServiceParams != null) {
				registerPamScheme(contract, vContractedProductElement,
						pamSpecialServiceParams.get(OLD_VALUE_PAM_CLASS), pamSpecialServiceParams.get(OLD_VALUE_PAM_SCHEDULE), true);
				registerPamScheme(contract, vContractedProductElement,
						pamSpecialServiceParams.get(NEW_VALUE_PAM_CLASS), pamSpecialServiceParams.get(NEW_VALUE_PAM_SCHEDULE), false);
			}
		}
		// Runs once per request, after all services and actions have been applied to the contract
		// clone.
		scheduleCumulativeRulesJob(contract);
	}

	private void scheduleCumulativeRulesJob(ContractI pContractI) {
		// The scheduler comes from the Spring application context, not from this class's fields.
		CumulativeRulesJobScheduler scheduler = ApplicationContextHolder.getApplicationContext().getBean(CumulativeRulesJobScheduler.class);
		scheduler.scheduleJob(pContractI);
	}

	/**
	 * This method uses the external service ID to return a list of mapped
	 * internal services.
	 *
	 * @param pInput contains the external service ID
	 * @param prodMapping instance of the ProductMapping class
	 * @param externalProductId external product ID
	 * @return an array list of internal services
	 */
	protected ArrayList<Long> getServicesFromExternalServiceId(SVLObject pInput,
			ProductMapping prodMapping,
			long externalProductId)
	{
		// EXT_SERVICE_ID takes precedence; EXT_SERVICE_ID_PUB is converted to the internal key
		// only when the numeric ID is absent.
		long externalServiceId;
		if (pInput.isAttributeSet("EXT_SERVICE_ID"))
		{
			externalServiceId = getMandatoryLongValue("EXT_SERVICE_ID", pInput);
		}
		else
		{
			String servicePub = getMandatoryStringValue("EXT_SERVICE_ID_PUB", pInput);
			externalServiceId = prodMapping.getPublicToInternalKeyExtService(servicePub);
		}
		ArrayList<Long> extServiceIds = prodMapping.getExternalServicesForProduct(externalProductId);
		// The external service must be one of the services mapped to the contract's external
		// product, otherwise CMS.RC8003 names both IDs.
		if (!extServiceIds.contains(externalServiceId))
		{
			throw new ComponentException("CMS.RC8003",
					new Object[] {Long.valueOf(externalServiceId),
									  Long.valueOf(externalProductId)});
		}
		return prodMapping.getInternalServices(externalServiceId);
	}


	protected void performAddAction(SVLObject pInput,
										Timestamp effectiveDate,
										Instance mobileVitualNetworkOperator,
										String requestCode,
										ReadWriteParameterizable vParameterizable,
										SVLObject vParameterValueAction,
										long vTopLevelOrderNumber)
	{
		// Position fields left out of the request default to 1, so a bare add addresses the first
		// set at the first level.
		long vSetID = getLongValueOrDefault("SIBLING_NO", vParameterValueAction);
		long vParentSetID = getLongValueOrDefault("PARENT_NO", vParameterValueAction);
		long vPreorderSequenceNumber = getLongValueOrDefault("COMPLEX_NO", vParameterValueAction);
		long vHierarchyLevel = getLongValueOrDefault("COMPLEX_LEVEL", vParameterValueAction);
		SVLObjectList vTargetParameterValueNodes = getSVLObjectList(CDF_TARGET_PARAM_VALUES, vParameterValueAction);

		// Parameters must exist before the modifier can change them, so initialization and the
		// MVNO date check come before the modifier is built.
		forceInitialization(pInput, vParameterizable, vTargetParameterValueNodes);
		checkConsistencyForMVNOInstance((ContractedProductElement) vParameterizable, effectiveDate);
		ParameterValueNodeModifier vModifier = getParameterValueNodeModifier(effectiveDate, mobileVitualNetworkOperator, requestCode, vParameterizable);

		// With target nodes the action adds values to a multi-value parameter; without them it
		// adds a whole parameter set at the given position.
		if (vTargetParameterValueNodes != null && !vTargetParameterValueNodes.isEmpty())
		{
			// Add accepts exactly one target node.
			checkTargetParameterValueNodes(vTargetParameterValueNodes);
			for (int j=0; j < vTargetParameterValueNodes.size(); j++) {
				SVLObject vTargetParameterValueNode = vTargetParameterValueNodes.get(j);
				SVLObjectList vMultipleEntries = getSVLObjectList(CDF_MULT_VALUES, vTargetParameterValueNode);
				if(vMultipleEntries != null && !vMultipleEntries.isEmpty()) {
					// Values and descriptions are parallel arrays: entry k gives vValues[k] and
					// vDescriptions[k], and VALUE_DES is mandatory for each entry.
					String[] vValues = new String[vMultipleEntries.size()];
					String[] vDescriptions = new String[vMultipleEntries.size()];
					for (int k=0; k < vMultipleEntries.size(); k++) {
						SVLObject vMultipleEntry = vMultipleEntries.get(k);
						vDescriptions[k] = getMandatoryStringValue("VALUE_DES", vMultipleEntry);
						// A raw VALUE is used as given; otherwise VALUE_PUB is turned into a
						// private key through the parameter of the node found at the requested
						// position.
						if(vMultipleEntry.isAttributeSet("VALUE")) {
							vValues[k] = getStringValue("VALUE", vMultipleEntry);
						} else {
							vValues[k] = null;
							if (vMultipleEntry.isAttributeSet("VALUE_PUB"))
							{
								String lNewValuePub = getStringValue("VALUE_PUB", vMultipleEntry);
								ParameterValueNodeSearcher lPVNSearcher = new ParameterValueNodeSearcher(vParameterizable);
								ParameterValueNode lPVN = lPVNSearcher.findParameterValueNode(vTopLevelOrderNumber,
																										vHierarchyLevel,
																										vPreorderSequenceNumber,
																										vSetID,
																										vParentSetID);
								if (lPVN != null)
								{
									Parameter lParameter = (Parameter)lPVN.getParameterI();
									Object lPrivateKey = lParameter.doPublicToPrivateMapping(lNewValuePub);
									if (lPrivateKey != null)
									{
										vValues[k] = lPrivateKey.toString();
									}
								}
							}
							// An entry with no VALUE, and a VALUE_PUB that is missing, has no
							// matching node or does not map, fails as a missing VALUE.
							if (vValues[k] == null)
							{
								// throw exception
								throw new ComponentException("CMS.RC2000", new Object[]{ "VALUE" });
							}
						}
					}
					// All entries of one target are added in one call; a target without
					// MULT_VALUES entries adds nothing.
					vModifier.addMultipleValueEntry(vTopLevelOrderNumber,
													  vHierarchyLevel,
													  vPreorderSequenceNumber,
													  vSetID,
													  vParentSetID,
													  vValues,
													  vDescriptions);
				}
			}
		}
		else // means add a set of parameter values
		{
			vModifier.addSet(vTopLevelOrderNumber,
							   vHierarchyLevel,
							   vPreorderSequenceNumber,
							   vSetID,
							   vParentSetID);
		}
	}


	/**
	 * check if service already has parameter assignments and if not
	 * force the initialization
	 *
	 * @param pInput
	 * @param vParameterizable
	 * @param vTargetParameterValueNodes
	 */
	protected void forceInitialization(SVLObject pInput, ReadWriteParameterizable vParameterizable, SVLObjectList vTargetParameterValueNodes)
	{
		// Only a parameterizable with no parameter value node ID is initialized; one that already
		// has parameters is left as it is.
		long lParameterValueNodeId = vParameterizable.getParameterValueNodeId();
		if (NullConversion.isNull(lParameterValueNodeId))
		{
			if(pInput.isAttributeSet("TEMPL_ID")) {
				long templateId = getLongValue("TEMPL_ID", pInput);
				// perform template call of the parameter service
				getParameterServiceImpl().assignTemplate(vParameterizable, templateId);
			} else {
				// perform default initialization
				boolean lInitialize = needMutliValueInitialization(vTargetParameterValueNodes);
				// The flag is false when any target carries MULT_VALUES entries and true
				// otherwise, including when there are no targets.
				getParameterServiceImpl().assignDefaultParameterValues(vParameterizable, lInitialize);
			}
		}
	}


	protected void performInitialization(SVLObject pInput, ContractI contract, long l_sncode, ReadWriteParameterizable vParameterizable, SVLObject vParameterValueAction, long vTopLevelOrderNumber)
	{
		// init network service
		Vector<ParameterValueNodeI> parameterNodes = vParameterizable.getCurrentParameterValueNodesI();
		// Without PRM_NO the whole service is re-initialized; with PRM_NO only that top-level
		// parameter is.
		if (NullConversion.isNull(vTopLevelOrderNumber))
		{
      // An element with no nodes yet is simply initialized.
      if(parameterNodes.isEmpty())
      {
        initializeParameter(pInput, vParameterizable);
      }
      else
      {
        // Deleting a node takes it out of parameterNodes, so the loop goes over a copy.
        for (ParameterValueNodeI lParameterValueNode : new Vector<ParameterValueNodeI>(parameterNodes)) 
		{
        	// Re-initialization is allowed only for nodes not yet persisted; the first persisted
        	// node found throws CMS.RC6237, after earlier new nodes in the copy have already been
        	// deleted.
        	if (!lParameterValueNode.isNew()) 
        	{
     			throw new ComponentException("CMS.RC6237", new Object [] { new Long( contract.getIDI() ), contract.getPublicKeyI(), new Long (l_sncode ), vParameterizable.getNetworkService().getShortNameI() });
        	}
        	else
        	{
        		deleteNewParameterValueNode( vParameterizable, (ParameterValueNode)lParameterValueNode );
        	}
        }
        ((ParameterValueNode )parameterNodes.get(0)).getParameterValueNodesBase().delete();
        // After the new nodes and the node base taken from the first entry of the live vector are
        // deleted, parameters are assigned again by template or defaults.
        initializeParameter(pInput, vParameterizable);
      }
    }
    else
    {
      // init parameter set
      if(parameterNodes.size() > 0)
      {
        // Only nodes whose top-level order number equals PRM_NO are affected; each must be new and
        // is deleted, together with its node base when it is the only node.
        for (ParameterValueNodeI lParameterValueNode : parameterNodes)
        {
          ParameterValueNode pvn = (ParameterValueNode) lParameterValueNode;
          if(pvn.getTopLevelOrderNumber() == vTopLevelOrderNumber)
          {
        	  if (!pvn.isNew())
        	  {
        		  throw new ComponentException("CMS.RC6237", new Object [] { new Long( contract.getIDI() ), contract.getPublicKeyI(), new Long (l_sncode ), vParameterizable.getNetworkService().getShortNameI() });
        	  }else {
        		  deleteNewParameterValueNode(vParameterizable,pvn);
        		  if(parameterNodes.size() == 1) {
        			  pvn.getParameterValueNodesBase().delete();
        		  }
        	  }

          }
        }
      }

      // The single parameter is then given its default value, whether or not a matching node
      // existed before.
      getParameterServiceImpl().assignDefaultParameterValue(vParameterizable,
										vTopLevelOrderNumber);
    }
	}


	protected void deleteNewParameterValueNode( ReadWriteParameterizable vParameterizable,
												ParameterValueNode lParameterValueNode )
	{
		ParameterValueNode lNode = lParameterValueNode;
		// Multi-entry nodes delete each value node; composite nodes delete their children
		// recursively before themselves.
		if (lNode.isMultipleEntryParameterValueNode())
		{
			Vector<ParameterValueNode> lMultiValueParameterValueNodes = lNode.getMultiValueParameterValueNodes();

			for (ParameterValueNode lMultiParameterValueNode : lMultiValueParameterValueNodes ) {
				// Only nodes at hierarchy level 1 are removed from the parameterizable's node
				// list; deeper nodes are only deleted.
				if(lParameterValueNode.getHierarchyLevel() == 1){
					vParameterizable.removeParameterValueNode(lMultiParameterValueNode);
				}
				lMultiParameterValueNode.delete();
			}
		} else {
			if (lNode.isCompositeParameterValueNode())
			{
				for(ProvisionableElementI lChildNode :  lNode.getProvisionableChildrenI())
				{
					deleteNewParameterValueNode(vParameterizable, (ParameterValueNode) lChildNode);
				}

			}
			if(lParameterValueNode.getHierarchyLevel() == 1){
				vParameterizable.removeParameterValueNode(lNode);
			}
			lNode.delete();
		}
	}


	protected void checkTargetParameterValueNodes(SVLObjectList vTargetParameterValueNodes)
	{
		// Add and multi-value delete accept exactly one target node; zero or several raise
		// CMS.RC2014 for TARGET_PARAM_VALUES.
		if (vTargetParameterValueNodes.size() != 1)
		{
			throw new ComponentException("CMS.RC2014", new Object[] { CDF_TARGET_PARAM_VALUES });
		}
	}


	protected void performModifyAction(SVLObject pInput,
										ContractI contract,
										Timestamp effectiveDate,
										Instance mobileVitualNetworkOperator,
										String requestCode,
										ReadWriteParameterizable vParameterizable,
										SVLObject vParameterValueAction,
										Map<Integer, Long> pPamSpecialServiceParams)
	{
		// Unlike the other actions, modify requires PRM_NO and reads it itself instead of taking
		// it from execute.
		long vTopLevelOrderNumber = getMandatoryLongValue("PRM_NO", vParameterValueAction);
		long vPreorderSequenceNumber = getLongValueOrDefault("COMPLEX_NO", vParameterValueAction);
		long vHierarchyLevel = getLongValueOrDefault("COMPLEX_LEVEL", vParameterValueAction);
		long vSetID = getLongValueOrDefault("SIBLING_NO", vParameterValueAction);
		long vParentSetID = getLongValueOrDefault("PARENT_NO", vParameterValueAction);
		SVLObjectList vTargetParameterValueNodes = getSVLObjectList(CDF_TARGET_PARAM_VALUES, vParameterValueAction);
		// Modify without target nodes fails at the else branch below with CMS.RC2014.
		if (vTargetParameterValueNodes != null && !vTargetParameterValueNodes.isEmpty())
		{
			forceInitialization(pInput, vParameterizable, vTargetParameterValueNodes);
			checkConsistencyForMVNOInstance((ContractedProductElement) vParameterizable, effectiveDate);
			// single values
			ParameterValueNodeModifier vModifier = getParameterValueNodeModifier(effectiveDate, mobileVitualNetworkOperator, requestCode, vParameterizable);

			int lSize = vTargetParameterValueNodes.size();
						for (int j = 0; j < lSize; j++) {
				SVLObject vTargetParameterValueNode = vTargetParameterValueNodes.get(j);
				SVLObjectList vMultipleEntries = getSVLObjectList(CDF_MULT_VALUES, vTargetParameterValueNode);
				// Each target must carry exactly one MULT_VALUES entry; none, or more than one,
				// raises CMS.RC2014 for MULT_VALUES.
				if (vMultipleEntries != null && vMultipleEntries.size() == 1)
				{
					SVLObject vMultipleEntry = vMultipleEntries.get(0);
					String vDescription = getMandatoryStringValue("VALUE_DES", vMultipleEntry);
					String vNewValue = null;
					if (vMultipleEntry.isAttributeSet("VALUE"))
					{
						vNewValue = getStringValue("VALUE", vMultipleEntry);
					}
					else
					{
						// The VALUE_PUB lookup works as in performAddAction: the node at the
						// requested position maps the public value to a private key.
						if (vMultipleEntry.isAttributeSet("VALUE_PUB"))
						{
							String lNewValuePub = getStringValue("VALUE_PUB", vMultipleEntry);

							ParameterValueNodeSearcher lPVNSearcher = new ParameterValueNodeSearcher(vParameterizable);
							ParameterValueNode lPVN = lPVNSearcher.findParameterValueNode(vTopLevelOrderNumber,
																										vHierarchyLevel,
																										vPreorderSequenceNumber,
																										vSetID,
																										vParentSetID);
							if (lPVN != null)
							{
								Parameter lParameter = (Parameter)lPVN.getParameterI();
								Object lPrivateKey = lParameter.doPublicToPrivateMapping(lNewValuePub);
								if (lPrivateKey != null)
								{
									vNewValue = lPrivateKey.toString();
								}
							}
						}
						if (vNewValue == null)
						{
							// throw exception
							throw new ComponentException("CMS.RC2000", new Object[]{"VALUE"});
						}
					}

					NetworkServiceI netServ = vParameterizable.getNetworkService();
					// For a cost-control service, a value of "0" or "0.0" with description
					// ThisContractsID is replaced by the contract ID, and the public key is
					// appended to the description; for contract ID 42 the value becomes "42".
					if (netServ != null && netServ.isCostControlServiceI()){
						ParameterValueNode node = vModifier.getTopLevelNode(vTopLevelOrderNumber);
						if(node != null && (vNewValue == null || "0".equals(vNewValue) || "0.0".equals(vNewValue))
						   && "ThisContractsID".equals(vDescription)) {
							//No value supplied by user so substitute value
							vNewValue = String.valueOf(contract.getIDI());
							vDescription = vDescription + contract.getPublicKeyI();
						}
					}
					// VALID_FROM is optional; without it a null valid-from is passed to the
					// modifier.
					SVLDate lDate = getDateValue("VALID_FROM", vMultipleEntry);
					Timestamp lValidFrom = null;
					if (lDate != null) {
						lValidFrom = new Timestamp(lDate.getDate().getTime());
					}
					vModifier.changeSingleEntry(vTopLevelOrderNumber,
													  vHierarchyLevel,
													  vPreorderSequenceNumber,
													  vSetID,
													  vParentSetID,
													  vNewValue,
													  vDescription,
													  lValidFrom);
					// When the changed PRM_NO is the PAM class or schedule parameter, the new
					// value is stored in the shared map that execute later passes to
					// registerPamScheme; a non-numeric value makes Long.valueOf throw
					// NumberFormatException.
					if (pPamSpecialServiceParams != null) {
						if (vTopLevelOrderNumber == pPamSpecialServiceParams.get(PRM_NO_PAM_CLASS)) {
							pPamSpecialServiceParams.put(NEW_VALUE_PAM_CLASS, Long.valueOf(vNewValue));
						}
						else if (vTopLevelOrderNumber == pPamSpecialServiceParams.get(PRM_NO_PAM_SCHEDULE)) {
							// A null schedule value is stored as Long.MIN_VALUE.
							pPamSpecialServiceParams.put(NEW_VALUE_PAM_SCHEDULE, null == vNewValue ? Long.MIN_VALUE : Long.valueOf(vNewValue));
						}
					}
				}
        else
        {
          throw new ComponentException("CMS.RC2014", new Object[] { CDF_MULT_VALUES });
        }
			}
		}
		else
		{
			throw new ComponentException("CMS.RC2014", new Object[] { CDF_TARGET_PARAM_VALUES });
		}
	}


	protected long getLongValueOrDefault(String pParameterName, SVLObject vParameterValueAction)
	{
		// Null values default to 1: a request without SIBLING_NO yields 1, while SIBLING_NO 3
		// stays 3.
		long lValue = getLongValue(pParameterName, vParameterValueAction);
		if (NullConversion.isNull(lValue))
		{
			lValue = 1;
		}
		return lValue;
	}

	protected void initializeParameter(SVLObject pInput, ReadWriteParameterizable vParameterizable)
	{
		// The template takes precedence; without TEMPL_ID all defaults are assigned with
		// multi-value initialization enabled.
		if (pInput.isAttributeSet("TEMPL_ID"))
		{
			long templateId = getLongValue("TEMPL_ID", pInput);
			// perform template call of the parameter service
			getParameterServiceImpl().assignTemplate(vParameterizable, templateId);
		}
		else
		{
			// perform default initialization
			getParameterServiceImpl().assignDefaultParameterValues(vParameterizable, true);
		}
  }

	protected void performDeleteAction(Timestamp effectiveDate,
													Instance mobileVitualNetworkOperator,
													String requestCode,
													ReadWriteParameterizable vParameterizable,
													SVLObject vParameterValueAction,
													long vTopLevelOrderNumber)
	{
		// Position fields default to 1, as in performAddAction; PRM_NO comes from execute and may
		// be the null long.
		long vSetID = getLongValueOrDefault("SIBLING_NO", vParameterValueAction);
		long vParentSetID = getLongValueOrDefault("PARENT_NO", vParameterValueAction);
		long vPreorderSequenceNumber = getLongValueOrDefault("COMPLEX_NO", vParameterValueAction);
		long vHierarchyLevel = getLongValueOrDefault("COMPLEX_LEVEL", vParameterValueAction);

		SVLObjectList vTargetParameterValueNodes = getSVLObjectList(CDF_TARGET_PARAM_VALUES, vParameterValueAction);
		// Delete needs at least one target node, otherwise it fails with CMS.RC2014 at the else
		// branch below.
		if (vTargetParameterValueNodes != null && !vTargetParameterValueNodes.isEmpty())
		{
			// Unlike add and modify, delete does not force initialization first.
			checkConsistencyForMVNOInstance((ContractedProductElement) vParameterizable, effectiveDate);
			ParameterValueNodeModifier vModifier = getParameterValueNodeModifier(effectiveDate, mobileVitualNetworkOperator, requestCode, vParameterizable);

			for (int j=0; j < vTargetParameterValueNodes.size(); j++)
			{
				SVLObject vTargetParameterValueNode = vTargetParameterValueNodes.get(j);
				SVLObjectList vMultipleEntries = getSVLObjectList(CDF_MULT_VALUES, vTargetParameterValueNode);
				if (vMultipleEntries != null && !vMultipleEntries.isEmpty())
				{
					// The single-target check runs only once a target with MULT_VALUES entries is
					// reached, so it rejects a multi-value delete within a list of several
					// targets.
					checkTargetParameterValueNodes(vTargetParameterValueNodes);
					// The listed value sequence numbers are deleted; an empty list asks the
					// modifier to delete the whole parameter set.
					ArrayList<Long> vValueSeqNumbers = determineListOfValueSeqNos(vMultipleEntries);
					vModifier.deleteMultipleValueEntries(vTopLevelOrderNumber,
														   vHierarchyLevel,
														   vPreorderSequenceNumber,
														   vSetID,
														   vParentSetID,
														   vValueSeqNumbers);
				}
				else // means delete a set of parameter values
				{
					// A target without MULT_VALUES deletes the sibling set named by the mandatory
					// TARGET_SIBLING_NO.
					long vTargetSiblingSeqNo = getMandatoryLongValue("TARGET_SIBLING_NO", vTargetParameterValueNode);

					vModifier.deleteSet(vTopLevelOrderNumber,
										  vHierarchyLevel,
										  vPreorderSequenceNumber,
										  vSetID,
										  vParentSetID,
										  vTargetSiblingSeqNo);
				}
			}
		}
		else
		{
			throw new ComponentException("CMS.RC2014", new Object[] { CDF_TARGET_PARAM_VALUES });
		}
	}


	protected ArrayList<Long> determineListOfValueSeqNos(SVLObjectList vMultipleEntries)
	{
		// Numbers of 1 or more are collected in order; a null VALUE_SEQNO anywhere empties the
		// list; any other value throws. For example, entries 2, 5 give [2, 5], entries 2, null, 7
		// give [], and entries 3, 0 throw on 0.
		int lSize = vMultipleEntries.size();
		ArrayList<Long> vValueSeqNumbers = new ArrayList<Long>(lSize);
		for (int k=0; k < lSize; k++)
		{
			SVLObject vMultipleEntry = vMultipleEntries.get(k);
			long vValueSeqNo = vMultipleEntry.getLongValue("VALUE_SEQNO");
			if (vValueSeqNo >= 1)
			{
				vValueSeqNumbers.add(vValueSeqNo);
			}
			else if (NullConversion.isNull(vValueSeqNo))
			{
				// empty list will be interpreted as a
				// request to delete whole parameter set
				vValueSeqNumbers.clear();
				// Stops at the null entry, so later entries are not validated.
				break;
			}
			else
			{
				// error
				throw new ComponentException("CMS.RC2002-001", new Object[] { "VALUE_SEQNO :" + vValueSeqNo, ">=1" });
			}
		}
		return vValueSeqNumbers;
	}

	protected boolean needMutliValueInitialization(SVLObjectList vTargetParameterValueNodes)
	{
		// True unless a target carries at least one MULT_VALUES entry; null or empty target lists
		// give true.
		boolean lInitialize = true;
		if (vTargetParameterValueNodes != null)
		{
			int lSize = vTargetParameterValueNodes.size();
			for (int j = 0; j < lSize; j++) {
				SVLObject vTargetParameterValueNode = vTargetParameterValueNodes.get(j);
				SVLObjectList vMultipleEntries = getSVLObjectList(CDF_MULT_VALUES, vTargetParameterValueNode);
				if (vMultipleEntries != null && !vMultipleEntries.isEmpty()) {
					lInitialize = false;
					break;
				}
			}
		}
		return lInitialize;
	}

	/**
	 * verify that effective date is not before the status valid_from and the parameter values valid_from.
	 * @param pService
	 * @param pEffectiveDate
	 * @throws ComponentException
	 */
	protected void checkConsistencyForMVNOInstance(ContractedProductElement pService, Timestamp pEffectiveDate) throws ComponentException
	{
		// The check runs only when the system is configured as a mobile virtual network enabler;
		// new services and a null effective date skip it.
		if ((SystemConfiguration.getCurrentInstance() != null) &&
				SystemConfiguration.getCurrentInstance().isMobileVirtualNetworkEnabler())
		{
			if (pService.isNew())
			{
				return;
			}

			if (!NullConversion.isNull(pEffectiveDate))
			{
				long effectiveDate = pEffectiveDate.getTime();
				long validFrom = pService.getCustomerContract().getCurrentStatusI().getValidFromDateI();
				// The effective date may not precede the contract's current status valid-from; for
				// example, status valid from 10:00 and effective date 09:00 throws.
				if (validFrom > effectiveDate)
				{
					throw new ComponentException("CMS.Contract.MVNO.StatusChangeDateIsGreater", new Object[] { new Date(validFrom), pEffectiveDate });
				}
				else
				{
					// Each current parameter node must also be valid from no later than the
					// effective date; the first one that is not throws with template and parameter
					// details.
					List<ParameterValueNode> params = pService.getCurrentParameterValueNodes();
					for (ParameterValueNode param : params)
					{
						if (param.getValidFromDateI() > effectiveDate)
						{
							ProductElementTemplateI pet = pService.getProductElementI().getProductElementTemplateI();
							ParameterI parameter = param.getParameterI();
							throw new ComponentException("CMS.Contract.MVNO.ServiceParamValueValidFromDateIsGreater", new Object[] {
									new Long(pet.getIDI()),
									pet.getShortNameI(),
									pet.getNameI(),
									new Long(parameter.getIDI()),
									parameter.getParameterDescriptionI(),
									new Date(param.getValidFromDateI()),
									pEffectiveDate });
						}
					}
				}
			}
		}
	}

	/**
	 * creates instance of the {@link ParameterValueNodeModifier} class
	 * @param effectiveDate
	 * @param mobileVitualNetworkOperator
	 * @param requestCode
	 * @param vParameterizable
	 */
	protected ParameterValueNodeModifier getParameterValueNodeModifier(Timestamp effectiveDate, Instance mobileVitualNetworkOperator, String requestCode, ReadWriteParameterizable vParameterizable)
	{
		// A new modifier is built on each call, so each action has its own modifier, which carries
		// the instance, effective date and request code.
		return new ParameterValueNodeModifier(vParameterizable,
				mobileVitualNetworkOperator,
				effectiveDate,
				requestCode);
	}

	/**
	 * checks if the input service parameters block (a part of business key properties)
	 * @param pInput
	 * @return true if "EFFECTIVE_DATE" or "INSTANCE_ID" or "REQUEST_ID_PUB" exists otherwise false
	 */
	protected boolean isMVNOInstance(SVLObject pInput) throws ComponentException
	{
		// True as soon as any one of EFFECTIVE_DATE, INSTANCE_ID or REQUEST_ID_PUB is set.
		if (pInput.isAttributeSet(CDF_EFFECTIVE_DATE) ||
				pInput.isAttributeSet(CDF_INSTANCE_ID) ||
				pInput.isAttributeSet(CDF_REQUEST_ID_PUB))
		{
			return true;
		}
		return false;
	}

	/**
	 * Search for PAM Class and PAM Schedule values assigned to PAM service
	 * @param pCpe
	 */
	protected Map<Integer, Long> getPamSpecialServiceParametersInfo(ContractedProductElement pCpe)
	{
		NetworkService lService = (NetworkService) pCpe.getNetworkService();
		// Returns null unless the element's network service is a PAM special service and the
		// element is in Active state; execute and performModifyAction then skip all PAM handling.
		if (lService != null && lService.isPamSpecialService() && pCpe.getStateI() == ContractedProductElementI.Active) {
			Map<Integer, Long> parametersInfo = new HashMap<Integer, Long>();
			Vector<ParameterValueNodeI> paramValues = pCpe.getCurrentParameterValueNodesI();
			for (Iterator<ParameterValueNodeI> iter = paramValues.iterator(); iter.hasNext();) {
				ParameterValueNode value = (ParameterValueNode) iter.next();
				String parameterPublicKey = ((Parameter)value.getParameterI()).getPublicKey();
				// The old and new slots start with the same numeric value, truncated to long; a
				// parameter that is not present leaves its keys out of the map.
				if ("PAM_CLASM".equals(parameterPublicKey)) {
					parametersInfo.put(PRM_NO_PAM_CLASS, value.getTopLevelOrderNumber());
					parametersInfo.put(OLD_VALUE_PAM_CLASS, new Long((long) value.getNumericValue()));
					parametersInfo.put(NEW_VALUE_PAM_CLASS, new Long((long) value.getNumericValue()));
					continue;
				}
				if ("PAM_SCHED".equals(parameterPublicKey)) {
					parametersInfo.put(PRM_NO_PAM_SCHEDULE, value.getTopLevelOrderNumber());
					parametersInfo.put(OLD_VALUE_PAM_SCHEDULE, new Long((long) value.getNumericValue()));
					parametersInfo.put(NEW_VALUE_PAM_SCHEDULE, new Long((long) value.getNumericValue()));
				}
			}
			return parametersInfo;
		}
		return null;
	}

	/**
	 * Register new/old PAM scheme based on PAM class and PAM schedule
	 *
	 * @param pContract current {@link Contract}
	 * @param pCpe Contracted product element
	 * @param pPamClassExternalKey external key of PAM class
	 * @param pPamScheduleExternalKey external key of PAM schedule
	 * @param pToDelete flag which indicate if PAM scheme should be marked for deletion
	 */
	protected void registerPamScheme(Contract pContract, ContractedProductElement pCpe, long pPamClassExternalKey,
			long pPamScheduleExternalKey, boolean pToDelete) {
		PamClass pamClass = null;
		// Null keys skip the lookup; without a PAM class nothing is registered, while a missing
		// schedule is passed on as null.
		if (!NullConversion.isNull(pPamClassExternalKey)) {
			pamClass = PPamClass.readObjectByExternalKey(pPamClassExternalKey);
		}
		PamSchedule pamSchedule = null;
		if (!NullConversion.isNull(pPamScheduleExternalKey)) {
			pamSchedule = PPamSchedule.readObjectByExternalKey(pPamScheduleExternalKey);
		}
		if (pamClass != null)
		{
			// A scheme returned by the contract is attached to the element's provisionable
			// children.
			ContractPamScheme pamScheme = pContract.registerPamScheme(pamClass, pamSchedule, pToDelete);
			if (pamScheme != null)
			{
				pCpe.getProvisionableChildrenList().add(pamScheme);
			}
		}
	}
}
