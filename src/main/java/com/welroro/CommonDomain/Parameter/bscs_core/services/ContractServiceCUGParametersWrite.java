/*
 * Implements the CONTRACT_SERVICE_CUG_PARAMETERS.WRITE command, which writes parameter values of
 * CUG or BSG property entries on one contracted service. A single shared instance registers itself
 * as the handler for that command name and version. Its execute method resolves the contract and
 * the contracted service, checks that the service template is a CUG service, and then works
 * through the PARAM_VALUES action list in order. For each action it fills empty property entries
 * from a template or from defaults, then changes or adds values, through
 * ParameterValueNodeModifier, on the entry whose group ID matches the request. When an effective
 * date, instance or request ID is supplied, the changes carry that instance data and must first
 * pass a date consistency check.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterService;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeModifier;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeSearcher;
import com.welroro.CommonDomain.Parameter.bscs_core.ReadParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.ReadWriteParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.Contract.bscs_core.ContractService;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedBSGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Command adapter for writing CUG and BSG parameter values. It uses the inherited input helpers
 * such as getLongValue and getMandatoryLongValue, and is reached through the DomainServiceAdapter
 * execute entry point.
 */
public class ContractServiceCUGParametersWrite extends CMSManagementService implements DomainServiceAdapter
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/services/ContractServiceCUGParametersWrite.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Eagerly built singleton. Creating it runs the constructor, which registers the command, so
	 * registration happens when the class is initialised.
	 */
	private static ContractServiceCUGParametersWrite _instance = new ContractServiceCUGParametersWrite();

	/**
	 * Command name and version under which initialize registers this handler.
	 */
	protected static final String COMMAND_NAME = "CONTRACT_SERVICE_CUG_PARAMETERS.WRITE";
	protected static final String COMMAND_VERSION = "CMD_1_0";
	/**
	 * Input attribute names for the instance data. Setting any of these three makes isMVNOInstance
	 * return true.
	 */
	protected static final String CDF_INSTANCE_ID = "INSTANCE_ID";
	protected static final String CDF_REQUEST_ID_PUB = "REQUEST_ID_PUB";
	protected static final String CDF_EFFECTIVE_DATE = "EFFECTIVE_DATE";
	/**
	 * Parameter service fetched once in the constructor. It is used to find the contracted service
	 * and to assign template or default values. Subclasses can supply another one by overriding
	 * getParameterServiceImpl.
	 */
	protected ParameterService _parameterServiceImpl;

	/**
	 * Fetches the parameter service before calling initialize, so the field is set by the time the
	 * command can be dispatched. Every construction calls initialize, so each instance registers
	 * itself.
	 */
	public ContractServiceCUGParametersWrite()
	{
		super();
		_parameterServiceImpl = ParameterService.getInstance();
		initialize();
	}

	/**
	 * Binds COMMAND_NAME and COMMAND_VERSION to this object through the inherited
	 * registerCommandImplementation.
	 */
	public void initialize()
	{
		registerCommandImplementation(
		    COMMAND_NAME,
		    COMMAND_VERSION,
		    this
		    );
	}

	public static ContractServiceCUGParametersWrite getInstance()
	{
		return _instance;
	}

	protected ParameterService getParameterServiceImpl()
	{
		return _parameterServiceImpl;
	}

	/**
	 * Any validation failure throws ComponentException and ends the call. Changes already applied
	 * by earlier PARAM_VALUES actions are not undone by any step in this method.
	 */
	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException
	{
		ContractI contract = getCustomerContractClone(pContext, pInput);
		// The contract becomes the context's domain object before any validation runs, so it stays
		// set even when a later check throws.
		pContext.setADO((AbstractDomainObject) contract);

		// SPCODE is optional while SNCODE is mandatory. Both, together with the profile, identify
		// the contracted service looked up below.
		long l_spcode = getLongValue("SPCODE", pInput);
		long l_sncode = getMandatoryLongValue("SNCODE", pInput);

		long l_profile_id = getLongValue("PROFILE_ID", pInput);
		// A missing PROFILE_ID arrives as the NullConversion null marker and is replaced by 0, so
		// a request without PROFILE_ID uses profile 0.
		if (NullConversion.isNull(l_profile_id))
		{
			l_profile_id = 0;
		}

		// A contract that already has a pending status is rejected unless it is new. The contract
		// ID and public key are the message arguments.
		if (contract.getPendingStatusI() != null && !contract.isNew())
		{
			throw new ComponentException(
			    "CMS.RC5008-002", new Object[] {Long.valueOf(contract.getIDI()), contract
			        .getPublicKeyI()}
			);
		}

		ContractedProductElementI vContractedProductElementI =
		    getParameterServiceImpl().getContractedProductElement(
		        contract, l_profile_id, l_spcode, l_sncode
		        );

		// CUG parameters are handled as type "o", BSG parameters as type "p"; BSG_ID wins if both are set
		long cug_id = Long.MIN_VALUE;
		// Long.MIN_VALUE marks an unset ID. Each ID is only compared against group IDs in the
		// branch of its own parameter type.
		long bsg_id = Long.MIN_VALUE;
		String cug_parameter_type = null;
		if (pInput.isAttributeSet("CUG_ID"))
		{
			cug_id = getMandatoryLongValue("CUG_ID", pInput);
			cug_parameter_type = "o";
		}

		// This check runs after the CUG_ID check. A request with CUG_ID 5 and BSG_ID 7 therefore
		// ends with type "p" and bsg_id 7, and cug_id 5 is never compared.
		if (pInput.isAttributeSet("BSG_ID"))
		{
			bsg_id = getMandatoryLongValue("BSG_ID", pInput);
			cug_parameter_type = "p";
		}

		// When neither ID is given, the error names CUG_ID as the missing attribute.
		if (cug_parameter_type == null)
		{
			throw new ComponentException("CMS.RC2000", new Object[] {"CUG_ID"});
		}

		// The template decides whether the service accepts these parameters. A template that is
		// not a NetworkServiceI, or one whose isCUGServiceI is false, is rejected with the SNCODE
		// and its short name.
		ProductElementTemplateI lTemplate = vContractedProductElementI.getProductElementI().getProductElementTemplateI();

		NetworkServiceI netServiceI = null;
		if (lTemplate instanceof NetworkServiceI)
		{
			netServiceI = (NetworkServiceI) lTemplate;
		}

		if (netServiceI == null || !netServiceI.isCUGServiceI())
		{
			throw new ComponentException("CMS.RC6772-011", new Object[] {Long.valueOf(l_sncode), lTemplate.getShortNameI()});
		}

		// Both lists are read once and reused by every action. The branch chosen by the parameter
		// type decides which list is walked.
		Vector<ContractedCUGPropertiesI> contrCUGpropsListI = vContractedProductElementI.getContractedCUGPropertiesI();
		Vector<ContractedBSGPropertiesI> contrBSGpropsListI = vContractedProductElementI.getContractedBSGPropertiesI();
		// Stays the null timestamp unless EFFECTIVE_DATE is given. In that case
		// checkConsistencyForMVNOInstance returns early, and the modifiers receive the null
		// timestamp as it is.
		Timestamp effectiveDate = NullConversion.TIMESTAMP_NULL_VALUE;
		Instance mobileVitualNetworkOperator = null;
		String requestCode = "";

		if (pInput.isAttributeSet(CDF_EFFECTIVE_DATE))
		{
			// Converts the input date to a Timestamp through its millisecond value.
			effectiveDate = new Timestamp(getDateTimeValue(CDF_EFFECTIVE_DATE, pInput).getTime());
		}

		// Any of EFFECTIVE_DATE, INSTANCE_ID or REQUEST_ID_PUB switches on this path, and the
		// instance lookup uses CMS.Contract.InstanceNotFound as its error key. Without this path
		// the modifiers get a null instance and an empty request code.
		if (isMVNOInstance(pInput))
		{
			ContractService.checkInstanceAttributes(pInput);
			long id = getLongValue(CDF_INSTANCE_ID, pInput);
			mobileVitualNetworkOperator = getAbstractDomainObjectIByID(Instance.class, id, "CMS.Contract.InstanceNotFound");
			requestCode = getStringValue(CDF_REQUEST_ID_PUB, pInput);
		}

		// PARAM_VALUES is mandatory, and its actions are applied strictly in list order.
		SVLObjectList vParameterValueActions = getMandatorySVLObjectList("PARAM_VALUES", pInput);
		int vActionsSize = vParameterValueActions.size();
		for (int i = 0; i < vActionsSize; i++)
		{
			SVLObject vParameterValueAction = vParameterValueActions.get(i);

			// The five position values locate one parameter value node. They are read once per
			// action and shared by all target nodes of that action.
			char vAction = getMandatoryCharValue("COS_ACTION", vParameterValueAction);
			long vTopLevelOrderNumber = getLongValue("PRM_NO", vParameterValueAction);
			long vPreorderSequenceNumber = getLongValue("COMPLEX_NO", vParameterValueAction);
			long vHierarchyLevel = getLongValue("COMPLEX_LEVEL", vParameterValueAction);
			long vSetID = getLongValue("SIBLING_NO", vParameterValueAction);
			long vParentSetID = getLongValue("PARENT_NO", vParameterValueAction);

			// INITIALIZE fills only property entries with no current parameter values, and does so
			// for every entry whatever CUG_ID or BSG_ID says. Entries that already have values are
			// left alone. An action code matching none of the three branches is skipped without
			// error.
			if (vAction == ParameterService.ACTION_INITIALIZE)
			{
				if ("o".equalsIgnoreCase(cug_parameter_type))
				{
					Iterator<ContractedCUGPropertiesI> contrCUGpropsIterI =  contrCUGpropsListI.iterator();
					while (contrCUGpropsIterI.hasNext())
					{
						ContractedCUGPropertiesI contrCUGpropsI = contrCUGpropsIterI.next();
						Vector<ParameterValueNodeI> parameterNodesI = contrCUGpropsI.getCurrentParameterValueNodesI();
						if (parameterNodesI.isEmpty())
						{
							// TEMPL_ID is read from the top-level input, not from the action, so
							// every entry filled in one call gets the same template.
							if (pInput.isAttributeSet("TEMPL_ID"))
							{

								Long templateId = getLongValue("TEMPL_ID", pInput);
								getParameterServiceImpl().assignTemplateCUGParameter(vContractedProductElementI, contrCUGpropsI, templateId);
							}
							else
							{
								getParameterServiceImpl().assignDefaultCUGParameterValues(vContractedProductElementI, contrCUGpropsI, cug_parameter_type);
							}
						}
					}
				}
				else if ("p".equalsIgnoreCase(cug_parameter_type))
				{
					// Same filling rule for BSG entries, passing type "p" to the default
					// assignment.
					Iterator<ContractedBSGPropertiesI> contrBSGpropsIterI = contrBSGpropsListI.iterator();
					while (contrBSGpropsIterI.hasNext())
					{
						ContractedBSGPropertiesI contrBSGprops = contrBSGpropsIterI.next();

						Vector<ParameterValueNodeI> parameterNodesI = contrBSGprops.getCurrentParameterValueNodesI();

						if (parameterNodesI.size() == 0)
						{
							if (pInput.isAttributeSet("TEMPL_ID"))
							{
								Long templateId = getLongValue("TEMPL_ID", pInput);
								getParameterServiceImpl().assignTemplateCUGParameter(vContractedProductElementI, contrBSGprops, templateId);
							}
							else
							{
								getParameterServiceImpl().assignDefaultCUGParameterValues(vContractedProductElementI, contrBSGprops, cug_parameter_type);
							}
						}
					}
				}
			}
			else if (vAction == ParameterService.ACTION_MODIFY)
			{
				// MODIFY first applies the same empty-entry filling to every CUG entry, then
				// changes values only on the entry whose group ID equals cug_id. If no entry
				// matches, nothing beyond the filling happens.
				if ("o".equalsIgnoreCase(cug_parameter_type))
				{
					Iterator<ContractedCUGPropertiesI> contrCUGpropsIterI = contrCUGpropsListI.iterator();
					while (contrCUGpropsIterI.hasNext())
					{
						ContractedCUGPropertiesI contrCUGpropsI = contrCUGpropsIterI.next();

						Vector<ParameterValueNodeI> parameterNodesI = contrCUGpropsI.getCurrentParameterValueNodesI();
						// The cast requires each CUG property entry to also implement
						// ReadWriteParameterizable, which the modifier and the searcher are given.
						ReadWriteParameterizable cug_Parameterizable = (ReadWriteParameterizable) contrCUGpropsI;

						if (parameterNodesI.size() == 0)
						{
							if (pInput.isAttributeSet("TEMPL_ID"))
							{
								Long templateId = getLongValue("TEMPL_ID", pInput);
								getParameterServiceImpl().assignTemplateCUGParameter(vContractedProductElementI, contrCUGpropsI, templateId);
							}
							else
							{
								getParameterServiceImpl().assignDefaultCUGParameterValues(vContractedProductElementI, contrCUGpropsI, cug_parameter_type);
							}
						}

						if (contrCUGpropsI.getClosedUserGroupI().getIDI() == cug_id)
						{
							// Runs before any value is changed, so a date conflict leaves this
							// entry untouched.
							checkConsistencyForMVNOInstance((ContractedProductElement) vContractedProductElementI, cug_Parameterizable, effectiveDate);
							ParameterValueNodeModifier vModifier = new ParameterValueNodeModifier(cug_Parameterizable, mobileVitualNetworkOperator, effectiveDate, requestCode);
							// MODIFY needs at least one target node. A missing or empty list
							// throws CMS.RC2014 for TARGET_PARAM_VALUES.
							SVLObjectList vTargetParameterValueNodes = getSVLObjectList("TARGET_PARAM_VALUES", vParameterValueAction);

							if (vTargetParameterValueNodes != null && !vTargetParameterValueNodes.isEmpty())
							{
								for (int j = 0; j < vTargetParameterValueNodes.size(); j++)
								{
									SVLObject vTargetParameterValueNode = vTargetParameterValueNodes.get(j);

									SVLObjectList vMultipleEntries = getSVLObjectList("MULT_VALUES", vTargetParameterValueNode);
									// A single-value change accepts exactly one MULT_VALUES entry;
									// zero or two entries both throw CMS.RC2014.
									if (vMultipleEntries == null || vMultipleEntries.size() != 1)
									{
										throw new ComponentException("CMS.RC2014", new Object[] {"MULT_VALUES"});
									}
									SVLObject vMultipleEntry = vMultipleEntries.get(0);

									// a public value is mapped to its private key via the parameter
									String vNewValue = null;
									// VALUE is taken as given and skips the mapping. VALUE_PUB is
									// used only when VALUE is absent.
									if (vMultipleEntry.isAttributeSet("VALUE"))
									{
										vNewValue = getStringValue("VALUE", vMultipleEntry);
									}
									else
									{
										if (vMultipleEntry.isAttributeSet("VALUE_PUB"))
										{
											String lNewValuePub = getStringValue("VALUE_PUB", vMultipleEntry);

											ParameterValueNodeSearcher lPVNSearcher = new ParameterValueNodeSearcher(cug_Parameterizable);
											// The node is found with the action's position values.
											// If no node matches, or the parameter maps the public
											// value to null, vNewValue stays null and CMS.RC2000
											// names VALUE as missing.
											ParameterValueNode lPVN = lPVNSearcher.findParameterValueNode(vTopLevelOrderNumber, vHierarchyLevel, vPreorderSequenceNumber, vSetID, vParentSetID);

											if (lPVN != null)
											{
												Parameter lParameter = (Parameter) (lPVN.getParameterI());
												Object lPrivateKey = lParameter.doPublicToPrivateMapping(lNewValuePub);
												if (lPrivateKey != null)
												{
													vNewValue = lPrivateKey.toString();
												}
											}
										}

										if (vNewValue == null)
										{
											throw new ComponentException("CMS.RC2000", new Object[] {"VALUE"});
										}
									}
									// VALUE_DES is mandatory here, unlike in ACTIVATE_ADD, which
									// reads it with the optional getter.
									String vDescription = getMandatoryStringValue("VALUE_DES", vMultipleEntry);
									// The position comes from the action, not from the target, so
									// every target node in the list changes the same position.
									vModifier.changeSingleEntry(vTopLevelOrderNumber, vHierarchyLevel, vPreorderSequenceNumber, vSetID, vParentSetID, vNewValue, vDescription, null);
								}
							}
							else
							{
								throw new ComponentException("CMS.RC2014", new Object[] {"TARGET_PARAM_VALUES"});
							}
						}
					}
				}
				else if ("p".equalsIgnoreCase(cug_parameter_type))
				{
					// BSG variant of MODIFY with identical steps, matching the basic service group
					// ID against bsg_id.
					Iterator<ContractedBSGPropertiesI> contrBSGpropsIterI = contrBSGpropsListI.iterator();

					while (contrBSGpropsIterI.hasNext())
					{
						ContractedBSGPropertiesI contrBSGprops = contrBSGpropsIterI.next();

						Vector<ParameterValueNodeI> parameterNodesI = contrBSGprops.getCurrentParameterValueNodesI();

						if (parameterNodesI.size() == 0)
						{
							if (pInput.isAttributeSet("TEMPL_ID"))
							{
								Long templateId = getLongValue("TEMPL_ID", pInput);
								getParameterServiceImpl().assignTemplateCUGParameter(vContractedProductElementI, contrBSGprops, templateId);
							}
							else
							{
								getParameterServiceImpl().assignDefaultCUGParameterValues(vContractedProductElementI, contrBSGprops, cug_parameter_type);
							}
						}

						// Only the entry for the requested group is changed; all other entries get
						// at most the filling above.
						if (contrBSGprops.getBasicServiceGroupI().getIDI() == bsg_id)
						{
							checkConsistencyForMVNOInstance((ContractedProductElement) vContractedProductElementI, (ReadWriteParameterizable) contrBSGprops, effectiveDate);
							ParameterValueNodeModifier vModifier = new ParameterValueNodeModifier((ReadWriteParameterizable) contrBSGprops, mobileVitualNetworkOperator, effectiveDate, requestCode);
							SVLObjectList vTargetParameterValueNodes = getSVLObjectList("TARGET_PARAM_VALUES", vParameterValueAction);

							if (vTargetParameterValueNodes != null && !vTargetParameterValueNodes.isEmpty())
							{
								for (int j = 0; j < vTargetParameterValueNodes.size(); j++)
								{
									SVLObject vTargetParameterValueNode = vTargetParameterValueNodes.get(j);

									SVLObjectList vMultipleEntries = getSVLObjectList("MULT_VALUES", vTargetParameterValueNode);
									if (vMultipleEntries == null || vMultipleEntries.size() != 1)
									{
										throw new ComponentException("CMS.RC2014", new Object[] {"MULT_VALUES"});
									}
									SVLObject vMultipleEntry = vMultipleEntries.get(0);

									String vNewValue = null;
									if (vMultipleEntry.isAttributeSet("VALUE"))
									{
										vNewValue = getStringValue("VALUE", vMultipleEntry);
									}
									else
									{
										if (vMultipleEntry.isAttributeSet("VALUE_PUB"))
										{
											String lNewValuePub = getStringValue("VALUE_PUB", vMultipleEntry);

											// The searcher takes the read-only view, while the
											// modifier above was given the read-write cast of the
											// same entry.
											ParameterValueNodeSearcher lPVNSearcher = new ParameterValueNodeSearcher((ReadParameterizable) contrBSGprops);
											ParameterValueNode lPVN = lPVNSearcher.findParameterValueNode(vTopLevelOrderNumber, vHierarchyLevel, vPreorderSequenceNumber, vSetID, vParentSetID);

											if (lPVN != null)
											{
												Parameter lParameter = (Parameter) (lPVN.getParameterI());
												Object lPrivateKey = lParameter.doPublicToPrivateMapping(lNewValuePub);
												if (lPrivateKey != null)
												{
													vNewValue = lPrivateKey.toString();
												}
											}
										}

										if (vNewValue == null)
										{
											getParameterServiceImpl();
											throw new ComponentException("CMS.RC2000", new Object[] {"VALUE"});
										}
									}
									String vDescription = getMandatoryStringValue("VALUE_DES", vMultipleEntry);
									vModifier.changeSingleEntry(vTopLevelOrderNumber, vHierarchyLevel, vPreorderSequenceNumber, vSetID, vParentSetID, vNewValue, vDescription, null);
								}
							}
							else
							{
								throw new ComponentException("CMS.RC2014", new Object[] {"TARGET_PARAM_VALUES"});
							}
						}
					}
				}
			}
			else if (vAction == ParameterService.ACTION_ACTIVATE_ADD)
			{
				// ACTIVATE_ADD adds values instead of replacing them. The filling of empty entries
				// and the group match work as in MODIFY.
				if ("o".equalsIgnoreCase(cug_parameter_type))
				{
					Iterator<ContractedCUGPropertiesI> contrCUGpropsIterI = contrCUGpropsListI.iterator();

					while (contrCUGpropsIterI.hasNext())
					{
						ContractedCUGPropertiesI contrCUGpropsI = contrCUGpropsIterI.next();

						Vector<ParameterValueNodeI> parameterNodesI = contrCUGpropsI.getCurrentParameterValueNodesI();
						ReadWriteParameterizable cug_Parameterizable = (ReadWriteParameterizable) contrCUGpropsI;
						if (parameterNodesI.size() == 0)
						{
							if (pInput.isAttributeSet("TEMPL_ID"))
							{
								Long templateId = getLongValue("TEMPL_ID", pInput);
								getParameterServiceImpl().assignTemplateCUGParameter(vContractedProductElementI, contrCUGpropsI, templateId);
							}
							else
							{
								getParameterServiceImpl().assignDefaultCUGParameterValues(vContractedProductElementI, contrCUGpropsI, cug_parameter_type);
							}
						}
						if (contrCUGpropsI.getClosedUserGroupI().getIDI() == cug_id)
						{
							checkConsistencyForMVNOInstance((ContractedProductElement) vContractedProductElementI, cug_Parameterizable, effectiveDate);
							ParameterValueNodeModifier vModifier = new ParameterValueNodeModifier(cug_Parameterizable, mobileVitualNetworkOperator, effectiveDate, requestCode);
							SVLObjectList vTargetParameterValueNodes = getSVLObjectList("TARGET_PARAM_VALUES", vParameterValueAction);

							if (vTargetParameterValueNodes != null && !vTargetParameterValueNodes.isEmpty())
							{
								// At most one target node is allowed. More than one throws
								// CMS.RC2014, while none falls through to addSet below.
								if (vTargetParameterValueNodes.size() != 1)
								{
									throw new ComponentException("CMS.RC2014", new Object[] {"TARGET_PARAM_VALUES"});
								}
								for (int j = 0; j < vTargetParameterValueNodes.size(); j++)
								{
									SVLObject vTargetParameterValueNode = vTargetParameterValueNodes.get(j);

									SVLObjectList vMultipleEntries = getSVLObjectList("MULT_VALUES", vTargetParameterValueNode);

									// A target without MULT_VALUES entries adds nothing for this
									// action.
									if (vMultipleEntries != null && !vMultipleEntries.isEmpty())
									{
										int lSize = vMultipleEntries.size();
										String[] vValues = new String[lSize];
										String[] vDescriptions = new String[lSize];

										// The node and its parameter are looked up once for all
										// entries. If the node is absent, lParameter stays null
										// and any entry carrying only VALUE_PUB fails with
										// CMS.RC2000.
										ParameterValueNodeSearcher lPVNSearcher = new ParameterValueNodeSearcher(cug_Parameterizable);
										ParameterValueNode lPVN = lPVNSearcher.findParameterValueNode(vTopLevelOrderNumber, vHierarchyLevel, vPreorderSequenceNumber, vSetID, vParentSetID);

										Parameter lParameter = null;
										if (lPVN != null)
										{
											lParameter = (Parameter) (lPVN.getParameterI());
										}

										// Builds parallel arrays. For example, three entries with
										// VALUE "a", VALUE_PUB mapped to "b" and VALUE "c" give
										// vValues {a, b, c}, each with its description at the same
										// index.
										for (int k = 0; k < lSize; k++)
										{
											SVLObject vMultipleEntry = vMultipleEntries.get(k);

											vValues[k] = null;
											if (vMultipleEntry.isAttributeSet("VALUE"))
											{
												vValues[k] = getStringValue("VALUE", vMultipleEntry);
											}
											else
											{
												if (vMultipleEntry.isAttributeSet("VALUE_PUB"))
												{
													String lNewValuePub = getStringValue("VALUE_PUB", vMultipleEntry);
													if (lParameter != null)
													{
														Object lPrivateKey = lParameter.doPublicToPrivateMapping(lNewValuePub);
														if (lPrivateKey != null)
														{
															vValues[k] = lPrivateKey.toString();
														}
													}
												}
												if (vValues[k] == null)
												{
													throw new ComponentException("CMS.RC2000", new Object[] {"VALUE"});
												}
											}
											// The description uses the optional getter, so entries
											// without VALUE_DES are still accepted.
											vDescriptions[k] = getStringValue("VALUE_DES", vMultipleEntry);
										}

										// All values of the target are added in one call at the
										// action's position.
										vModifier.addMultipleValueEntry(vTopLevelOrderNumber, vHierarchyLevel, vPreorderSequenceNumber, vSetID, vParentSetID, vValues, vDescriptions);
									}
								}
							}
							else
							{
								// no target values given: add an empty set
								vModifier.addSet(vTopLevelOrderNumber, vHierarchyLevel, vPreorderSequenceNumber, vSetID, vParentSetID);
							}
						}
					}
				}
				else if ("p".equalsIgnoreCase(cug_parameter_type))
				{
					// BSG variant of ACTIVATE_ADD with the same rules, matching the basic service
					// group ID against bsg_id.
					Iterator<ContractedBSGPropertiesI> contrBSGpropsIterI = contrBSGpropsListI.iterator();
					while (contrBSGpropsIterI.hasNext())
					{
						ContractedBSGPropertiesI contrBSGprops = contrBSGpropsIterI.next();

						Vector<ParameterValueNodeI> parameterNodesI = contrBSGprops.getCurrentParameterValueNodesI();

						if (parameterNodesI.size() == 0)
						{
							if (pInput.isAttributeSet("TEMPL_ID"))
							{
								Long templateId = getLongValue("TEMPL_ID", pInput);
								getParameterServiceImpl().assignTemplateCUGParameter(vContractedProductElementI, contrBSGprops, templateId);
							}
							else
							{
								getParameterServiceImpl().assignDefaultCUGParameterValues(vContractedProductElementI, contrBSGprops, cug_parameter_type);
							}
						}

						if (contrBSGprops.getBasicServiceGroupI().getIDI() == bsg_id)
						{
							checkConsistencyForMVNOInstance((ContractedProductElement) vContractedProductElementI, (ReadWriteParameterizable) contrBSGprops, effectiveDate);
							ParameterValueNodeModifier vModifier = new ParameterValueNodeModifier((ReadWriteParameterizable) contrBSGprops, mobileVitualNetworkOperator, effectiveDate, requestCode);
							SVLObjectList vTargetParameterValueNodes = getSVLObjectList("TARGET_PARAM_VALUES", vParameterValueAction);

							if (vTargetParameterValueNodes != null && !vTargetParameterValueNodes.isEmpty())
							{
								if (vTargetParameterValueNodes.size() != 1)
								{
									throw new ComponentException("CMS.RC2014", new Object[] {"TARGET_PARAM_VALUES"});
								}
								for (int j = 0; j < vTargetParameterValueNodes.size(); j++)
								{
									SVLObject vTargetParameterValueNode = vTargetParameterValueNodes.get(j);
									SVLObjectList vMultipleEntries = getSVLObjectList("MULT_VALUES", vTargetParameterValueNode);
									if (vMultipleEntries != null && !vMultipleEntries.isEmpty())
									{
										// Both arrays are sized to the entry count, so index k of
										// each array belongs to entry k.
										String[] vValues = new String[vMultipleEntries.size()];
										String[] vDescriptions = new String[vMultipleEntries.size()];

										ParameterValueNodeSearcher lPVNSearcher = new ParameterValueNodeSearcher((ReadParameterizable) contrBSGprops);
										ParameterValueNode lPVN = lPVNSearcher.findParameterValueNode(vTopLevelOrderNumber, vHierarchyLevel, vPreorderSequenceNumber, vSetID, vParentSetID);

										Parameter lParameter = null;
										if (lPVN != null)
										{
											lParameter = (Parameter) (lPVN.getParameterI());
										}

										for (int k = 0; k < vMultipleEntries.size(); k++)
										{
											SVLObject vMultipleEntry = vMultipleEntries.get(k);

											vValues[k] = null;
											if (vMultipleEntry.isAttributeSet("VALUE"))
											{
												vValues[k] = getStringValue("VALUE", vMultipleEntry);
											}
											else
											{
												if (vMultipleEntry.isAttributeSet("VALUE_PUB"))
												{
													String lNewValuePub = getStringValue("VALUE_PUB", vMultipleEntry);
													if (lParameter != null)
													{
														Object lPrivateKey = lParameter.doPublicToPrivateMapping(lNewValuePub);
														if (lPrivateKey != null)
														{
															vValues[k] = lPrivateKey.toString();
														}
													}
												}
												if (vValues[k] == null)
												{
													throw new ComponentException("CMS.RC2000", new Object[] {"VALUE"});
												}
											}
											vDescriptions[k] = getStringValue("VALUE_DES", vMultipleEntry);
										}

										vModifier.addMultipleValueEntry(vTopLevelOrderNumber, vHierarchyLevel, vPreorderSequenceNumber, vSetID, vParentSetID, vValues, vDescriptions);
									}
								}
							}
							else
							{
								// Without target values, an empty set is added at the action's
								// position for the matched BSG entry.
								vModifier.addSet(vTopLevelOrderNumber, vHierarchyLevel, vPreorderSequenceNumber, vSetID, vParentSetID);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Guards changes that carry instance data against back-dated effective dates. It does nothing
	 * when there is no current system instance, when isMobileVirtualNetworkEnabler is false, when
	 * no effective date was given, or when the service is new. Otherwise it throws if the
	 * contract's current status, or any current parameter value of the property entry, starts
	 * later than the effective date. For example, a status valid from 1000 ms with an effective
	 * date of 900 ms throws.
	 */
	protected void checkConsistencyForMVNOInstance(ContractedProductElement pService,
	                                               ReadWriteParameterizable pCUGBSGProperty,
	                                               java.sql.Timestamp pEffectiveDate)
	    throws ComponentException
	{
		if (SystemConfiguration.getCurrentInstance() == null ||
		    !SystemConfiguration.getCurrentInstance().isMobileVirtualNetworkEnabler())
		{
			return;
		}

		// A null date means the request gave none, so there is nothing to compare against.
		if (NullConversion.isNull(pEffectiveDate))
		{
			return;
		}

		if (pService.isNew())
		{
			return;
		}

		// the effective date must not lie before the contract status or any current parameter value
		long effectiveDate = pEffectiveDate.getTime();
		// Dates are compared as millisecond values, so a status starting exactly at the effective
		// date passes.
		long validFrom = pService.getCustomerContract().getCurrentStatusI().getValidFromDateI();
		if (validFrom > effectiveDate)
		{
			throw new ComponentException("CMS.Contract.MVNO.StatusChangeDateIsGreater", new Object[] {new Date(
			        validFrom), pEffectiveDate});
		}

		List<ParameterValueNodeI> params = pCUGBSGProperty.getCurrentParameterValueNodesI();
		// The first value that starts after the effective date throws, naming the service template
		// and the parameter along with both dates.
		for (ParameterValueNodeI param : params)
		{
			if (param.getValidFromDateI() > effectiveDate)
			{
				ProductElementTemplateI pet = pService.getProductElementI().getProductElementTemplateI();
				throw new ComponentException("CMS.Contract.MVNO.ServiceParamValueValidFromDateIsGreater",
				                             new Object[] {
				                                 Long.valueOf(pet.getIDI()), pet.getShortNameI(), pet.getNameI(), Long.valueOf(param.getParameterI().getIDI()),
				                                 param.getParameterI().getParameterDescriptionI(),
				                                 new Date(param.getValidFromDateI()), pEffectiveDate
				                             });
			}
		}
	}

	/**
	 * Any one of the three attributes is enough. EFFECTIVE_DATE alone therefore also routes
	 * execute through the instance attribute check and the instance lookup.
	 */
	protected boolean isMVNOInstance(SVLObject pInput) throws ComponentException
	{
		return (pInput.isAttributeSet(CDF_EFFECTIVE_DATE) ||
		        pInput.isAttributeSet(CDF_INSTANCE_ID) || pInput
		        .isAttributeSet(CDF_REQUEST_ID_PUB)) ? true : false;
	}
}
