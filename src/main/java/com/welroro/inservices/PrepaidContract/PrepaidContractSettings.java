/*
 * Loads prepaid lifecycle settings once from a Registry and the database into static fields and
 * maps, then serves them through static getters. initialize reads scalar settings from the '/IN
 * Plugin' node. When an entry is absent it keeps the field's initial value and logs. It then
 * builds the per-market barring service IDs, the list of states that block refills, the
 * deactivation reason ID, and the maps from external to internal lifecycle event and state IDs.
 * The getters only read what initialize stored, so it must run first; before that they return
 * Long.MIN_VALUE, null, false, zero or an empty list. The maps and the list are only added to,
 * never cleared, so a second initialize merges into the earlier content.
 */
package com.welroro.inservices.PrepaidContract;

import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.Lifecycle.LifecycleEvent;
import com.welroro.Lifecycle.LifecycleState;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.ccb.common.soi.ServiceLayerIntrospector;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.func.reg.RegistryNode;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Every member declared here is static, so callers use the class through its static methods and
 * never through an instance.
 */
public class PrepaidContractSettings extends AbstractDomainObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidContract/PrepaidContractSettings.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	// Market configuration
	protected static final HashMap<String, HashMap<String, Long>> _marketConfig = new HashMap<String, HashMap<String, Long>>();

	// Lifecycle default event mapping
	protected static final HashMap<Integer, Long> _lifecycleEventIdMapping = new HashMap<Integer, Long>();
	/**
	 * Keyed by the same external event ID as _lifecycleEventIdMapping and holding the registry key
	 * name. The two maps are always written together, so an ID present in one is present in the
	 * other.
	 */
	protected static final HashMap<Integer, String> _lifecycleEventIdNameMapping = new HashMap<Integer, String>();

	// Lifecycle default state mapping
	protected static final HashMap<Integer, Long> _lifecycleStateIdMapping = new HashMap<Integer, Long>();
	/**
	 * Written alongside _lifecycleStateIdMapping under the same external state ID, holding the
	 * internal state name taken from the registry key.
	 */
	protected static final HashMap<Integer, String> _lifecycleStateIdNameMapping = new HashMap<Integer, String>();
	
	// Reason for contract deactivation
	private static long _reasonForContractDeactivation;

	// Prepaid lifecycle access information
	public static String PREPAID_LC_USER;
	/**
	 * Stays null unless the registry entry exists; the same holds for PREPAID_LC_USER.
	 */
	public static String PREPAID_LC_PASSWORD;
	
	// Barring service types (keys of the market configuration)
	public static final String BAIC = "BAIC";
	/**
	 * BAIC, BAOC and BIRC are the only keys put into each per-market map, for lcm service types 1,
	 * 2 and 3 respectively.
	 */
	public static final String BAOC = "BAOC";
	public static final String BIRC = "BIRC";
	
	// Lifecycle event public keys
	public static final String EV_INS = "INS";
	public static final String EV_ACT = "ACT";
	public static final String EV_REF = "REF";
	public static final String EV_EXA = "EXA";
	public static final String EV_EXP = "EXP";
	public static final String EV_EXI = "EXI";
	public static final String EV_EXS = "EXS";
	public static final String EV_DIS = "DIS";
	public static final String EV_RMV = "RMV";
	public static final String EV_ADDA = "ADDA";
	public static final String EV_ADDN = "ADDN";
	
	// Prepaid lifecycle state public keys
	public static final String STATE_NOPROFILE = "NP"; // No prepaid profile available.
	public static final String STATE_NOSERVICE = "N"; // Prepaid profile available but no services booked to it.
	public static final String STATE_ACTIVE = "A"; // The prepaid profile is 'active'.
	public static final String STATE_PASSIVE = "P";
	public static final String STATE_INACTIVE = "I"; // The prepaid profile is 'inactive'.
	public static final String STATE_CLEARED = "C";
	public static final String STATE_DISCONNECTED = "D"; // The prepaid profile has been 'disconnected'.
	
	// Default public key of the reason for contract deactivation
	public static final String REASON_FOR_CONTRACT_DEACTIVATION = "DEACT";
	
	// Plugin parameters (defaults can be overridden by Registry entries)
	public static Integer BATCH_CHUNK_SIZE = 50;
	/**
	 * Null until initialize runs. Without a registry entry it becomes the first name returned by
	 * ServiceLayerIntrospector.getSOINames(true).
	 */
	public static String BATCH_SOI_SERVER = null;
	/**
	 * Resolved against BATCH_SOI_SERVER, so the server has to be decided before the version.
	 */
	public static String BATCH_SOI_VERSION = null;
	/**
	 * Held in milliseconds: 1000 * 60 * 60 = 3,600,000. The registry supplies seconds, which
	 * initialize scales by 1000.
	 */
	public static long LIFE_CYCLE_PROCESSOR_RESERVATION_TIME = 1000 * 60 * 60; // Default = 1 hour
	/**
	 * Replaced only by a registry value greater than zero.
	 */
	public static long LIFE_CYCLE_PROCESSOR_ERROR_COUNTER = 1000; // Default = 1000
	public static boolean BATCH_CHUNK_ITERATION = true;
	/**
	 * This and EMPTY_BALANCE_REASON_ID take the registry value as read, with no range check.
	 */
	public static int INITIAL_BALANCE_REASON_ID = 4;
	public static int EMPTY_BALANCE_REASON_ID = 4;
	public static boolean PROFILE_IS_ALLOWED_FOR_MIXED_CONTRACTS = false;
	public static boolean PROFILE_IS_MANDATORY = true;
	/**
	 * The default is 3,600,000. A registry value is stored unchanged, without the
	 * seconds-to-milliseconds scaling used for the reservation time.
	 */
	public static int TIMEOUT_STATUS_IN_WORK = 1000 * 60 * 60; // Default = 1 hour
	
	// not allowed Lifecycle states for refill
	protected static final List<String> _lifecycleStates = new ArrayList<String>();
	
	// Reason codes
	public static final String RC_PREPAID_PROFILE_NOT_FOUND = "IN.id0012";
	public static final String RC_IVR_LANGUAGE_NOT_FOUND = "IN.id0013";
	public static final String RC_WONEY_WALLET_REQ = "IN.id0015";
	public static final String RC_NO_PROFILE_FOR_POSTPAID = "IN.id0016";
	public static final String RC_PENDING_LC_ATTR_HIST = "IN.id0018";
	public static final String RC_CPP_ALREADY_EXISTS = "IN.id0020";
	public static final String RC_PP_NOT_ALLOWED_FOR_MKT = "IN.id0021";
	public static final String RC_ACT_ONHOLD_STATUS_REQ = "IN.id0022";
	public static final String RC_LC_PROFILE_TM_MATCH = "IN.id0024";
	public static final String RC_NO_CURRENT_LCPP_VER = "IN.id0025";
	public static final String RC_CPP_NOT_FOUND = "IN.id0026";
	public static final String RC_PP_STATUS_REQ = "IN.id0027";
	public static final String RC_EXP_DATES_OVW_STATUS = "IN.id0029";
	public static final String RC_NON_CONSECUTIVE_EXP_DATES = "IN.id0030";
	public static final String RC_NO_PAST_DATE_OVW = "IN.id0031";
	public static final String RC_NO_NEW_DATE_IN_PAST = "IN.id0032";
	public static final String RC_REQUIRES_MONEY_WALLET = "IN.id0035";
	public static final String PREPAID_CONTRACS_ONLY_FOR_SP_OR_OP = "IN.id0037";
	public static final String RC_WONEY_WALLET_WRONG_STATE = "IN.id0040";
	public static final String RC_REFILL_NOT_ALLOWED = "IN.id0041";
	public static final String PREPAID_EXP_DATES_OVERWRITE_NOT_ALLOWED = "IN.id0042";
	public static final String PREPAID_ACTIVATION_FLAG_NOT_ALLOWED = "IN.id0043";
	
	/**
	 * Fills all static settings in a fixed order. The SOI server comes before its version, and the
	 * scalar entries and market configuration come before the deactivation reason.
	 * readReasonForContractDeactivation throws an unchecked ComponentException when no
	 * deactivation reasons exist, which ends initialize before the event and state mappings are
	 * built.
	 */
	public static void initialize(Registry pDictionary)
	{
		// Scalar entries and the market configuration are read below this node. The two lifecycle
		// mappings are looked up from pDictionary itself.
		RegistryNode vKeyValueDefinitionRoot = pDictionary.getNode("/IN Plugin");
		
		// Batch process chunk size
		RegistryEntry lEntry = vKeyValueDefinitionRoot.getEntry("BatchProcessingChunkSize");
		// Each absent entry follows the same pattern: the field keeps its initializer value and
		// only an INFO message is logged.
		if(lEntry == null)
		{
			log("No Registry entry found for '/IN Plugin/BatchProcessingChunkSize'. The default value " + BATCH_CHUNK_SIZE + " is used instead.");
		}
		else
		{
			BATCH_CHUNK_SIZE = lEntry.intValue();
		}
		// Batch soi service name
		lEntry = vKeyValueDefinitionRoot.getEntry("BatchSoiServer");
		if(lEntry == null)
		{
			// Falls back to the first SOI name the introspector reports, so at least one name must
			// be available.
			BATCH_SOI_SERVER = ServiceLayerIntrospector.getSOINames(true)[0];
			log("No Registry entry found for '/IN Plugin/BatchSoiServer'. The default value " + BATCH_SOI_SERVER + " is used instead.");
		}
		else
		{
			BATCH_SOI_SERVER = lEntry.getValue();
		}
		// Batch soi service version
		lEntry = vKeyValueDefinitionRoot.getEntry("BatchSoiVersion");
		if(lEntry == null)
		{
			// Uses whichever server was chosen just above, whether it came from the registry or
			// from the fallback.
			BATCH_SOI_VERSION = ServiceLayerIntrospector.getSOIVersions(BATCH_SOI_SERVER, true)[0];
			log("No Registry entry found for '/IN Plugin/BatchSoiVersion'. The default value " + BATCH_SOI_VERSION + " is used instead.");
		}
		else
		{
			BATCH_SOI_VERSION = lEntry.getValue();
		}
		// Batch process chunk iteration
		lEntry = vKeyValueDefinitionRoot.getEntry("BatchProcessingChunkIteration");
		if(lEntry == null)
		{
			log("No Registry entry found for '/IN Plugin/BatchProcessingChunkIteration'. The default value 'true' is used instead.");
		}
		else
		{
			BATCH_CHUNK_ITERATION = lEntry.booleanValue();
		}
		// Life cycle Processor resertvationTime
		lEntry = vKeyValueDefinitionRoot.getEntry("LifeCycleProcessorReservationTime");
		if(lEntry == null)
		{
			log("No Registry entry found for '/IN Plugin/LifeCycleProcessorReservationTime'. The default value " + LIFE_CYCLE_PROCESSOR_RESERVATION_TIME / 1000  + "seconds is used instead.");
		}
		else
		{
			// The registry value is in seconds, so 120 becomes 120,000 ms. The 1000L literal makes
			// the multiplication run in long.
			long lRegistryReservationTime = lEntry.intValue() * 1000L;
			// Strictly greater than 1000 ms, so a value of 1 second or less is rejected. For
			// example, 1 gives 1000, which is not above 1000, so the one-hour default stays.
			if(lRegistryReservationTime > 1000L)
			{
				LIFE_CYCLE_PROCESSOR_RESERVATION_TIME = lRegistryReservationTime;
			}
			else
			{
				log("Value " + lRegistryReservationTime  + " for '/IN Plugin/LifeCycleProcessorReservationTime' is not reasonable. The default value " + LIFE_CYCLE_PROCESSOR_RESERVATION_TIME / 1000 + "seconds is used instead.");
			}
		}
		// Life cycle Processor error counter
		lEntry = vKeyValueDefinitionRoot.getEntry("LifeCycleProcessorMaxError");
		if(lEntry == null)
		{
			log("No Registry entry found for '/IN Plugin/LifeCycleProcessorMaxError'. The default value " + LIFE_CYCLE_PROCESSOR_ERROR_COUNTER  + " is used instead.");
		}
		else
		{
			long lRegistryErrorCounter = lEntry.intValue();
			// Zero or negative values keep the default of 1000.
			if(lRegistryErrorCounter > 0L)
			{
				LIFE_CYCLE_PROCESSOR_ERROR_COUNTER = lRegistryErrorCounter;
			}
			else
			{
				log("Value " + lRegistryErrorCounter  + " for '/IN Plugin/LifeCycleProcessorMaxError' is not reasonable. The default value " + LIFE_CYCLE_PROCESSOR_ERROR_COUNTER + " is used instead.");
			}
		}
		// Prepaid profile is mandatory
		lEntry = vKeyValueDefinitionRoot.getEntry("PrepaidProfileIsMandatory");
		if(lEntry == null)
		{
			log("No Registry entry found for '/IN Plugin/PrepaidProfileIsMandatory'. The default value " + PROFILE_IS_MANDATORY  + " is used instead.");
		}
		else
		{
			PROFILE_IS_MANDATORY = lEntry.booleanValue();
		}
		// Prepaid profile is allowed for mixed contracts
		lEntry = vKeyValueDefinitionRoot.getEntry("PrepaidProfileIsAllowedForMixedContracts");
		if(lEntry == null)
		{
			log("No Registry entry found for '/IN Plugin/PrepaidProfileIsAllowedForMixedContracts'. The default value " + PROFILE_IS_ALLOWED_FOR_MIXED_CONTRACTS
					+ " is used instead.");
		}
		else
		{
			PROFILE_IS_ALLOWED_FOR_MIXED_CONTRACTS = lEntry.booleanValue();
		}
		// Prepaid Lifecycle Market Config
		initializeMarketConfiguration(vKeyValueDefinitionRoot);
		String vPrepaidLcUser = "Prepaid Lifecycle Login/User";
		String vPrepaidLcPassword = "Prepaid Lifecycle Login/Password";
		String vRefillNotAllowed = "Refill not allowed for Prepaid Lifecycle States/LC states";
		lEntry = vKeyValueDefinitionRoot.getEntry(vPrepaidLcUser);
		if(lEntry == null)
		{
			log("No Registry entry found for '/IN Plugin/" + vPrepaidLcUser + "'.");
		}
		else
		{
			PREPAID_LC_USER = lEntry.getValue();
		}
		lEntry = vKeyValueDefinitionRoot.getEntry(vPrepaidLcPassword);
		if(lEntry == null)
		{
			log("No Registry entry found for '/IN Plugin/" + vPrepaidLcPassword + "'.");
		}
		else
		{
			PREPAID_LC_PASSWORD = lEntry.getValue();
		}
		lEntry = vKeyValueDefinitionRoot.getEntry(vRefillNotAllowed);
		if(lEntry == null)
		{
			log("No Registry entry found for '/IN Plugin/" + vRefillNotAllowed + "'.");
		}
		else
		{
			// Expected as a comma-separated list of state keys; for example "D, C" adds "D" and
			// "C".
			String lValue = lEntry.getValue();
			setNotAllowedLifecycleStates(lValue);
			
		}
		
		// Initial Balance reason ID
		lEntry = vKeyValueDefinitionRoot.getEntry("InitialBalanceReasonId");
		if(lEntry == null)
		{
			log("No Registry entry found for '/IN Plugin/InitialBalanceReasonId'. The default value " + INITIAL_BALANCE_REASON_ID + " is used instead.");
		}
		else
		{
			INITIAL_BALANCE_REASON_ID = lEntry.intValue();
		}
		
		// Empty Balance reason ID
		lEntry = vKeyValueDefinitionRoot.getEntry("EmptyBalanceReasonId");
		if(lEntry == null)
		{
			log("No Registry entry found for '/IN Plugin/EmptyBalanceReasonId'. The default value " + EMPTY_BALANCE_REASON_ID + " is used instead.");
		}
		else
		{
			EMPTY_BALANCE_REASON_ID = lEntry.intValue();
		} 
		
		// Timeout for 'In Work' status processing
		lEntry = vKeyValueDefinitionRoot.getEntry("InWorkStatusTimeout");
		if(lEntry == null)
		{
			log("No Registry entry found for '/IN Plugin/InWorkStatusTimeout'. The default value " + TIMEOUT_STATUS_IN_WORK + " is used instead.");
		}
		else
		{
			TIMEOUT_STATUS_IN_WORK = lEntry.intValue();
		} 
		
		// Reason for contract deactivation
		lEntry = vKeyValueDefinitionRoot.getEntry("ReasonForContractDeactivationPublicKey");
		// Without a registry entry, the built-in public key DEACT is resolved against the
		// database.
		if(lEntry == null)
		{
			_reasonForContractDeactivation = readReasonForContractDeactivation(REASON_FOR_CONTRACT_DEACTIVATION);
			log("No Registry entry found for '/IN Plugin/ReasonForContractDeactivationPublicKey'. The standard database value " + _reasonForContractDeactivation + " is used instead.");
		}
		else
		{
			// An unknown public key does not fail here. readReasonForContractDeactivation falls
			// back to the first deactivation reason it reads.
			_reasonForContractDeactivation = readReasonForContractDeactivation(lEntry.getValue());
		}
		// Both mappings read from the registry root, not from '/IN Plugin'.
		initializeLifecycleEventMapping(pDictionary);
		initializeLifecycleStateMapping(pDictionary);
	}

	/**
	 * For each market node under 'Market configuration' whose 'Prepaid Lifecycle Enabled' entry is
	 * true, it looks up the barring services for that market among one shared database read. It
	 * stores their IDs only when all three types are found.
	 */
	private static void initializeMarketConfiguration(RegistryNode vKeyValueDefinitionRoot)
	{
		RegistryNode vNode = vKeyValueDefinitionRoot.getNode("Market configuration");
		if(vNode == null)
		{
			log("No Registry node 'Market configuration' found.");
		}
		else
		{
			RegistryNode[] lMarkets = vNode.listNodes();
			// At least one market is available
			if(lMarkets != null && lMarkets.length > 0)
			{
				// All barring services of all markets
				ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
				// Selects NetworkService rows whose technology relation has a non-null lcm service
				// type. This single query serves every market.
				Expression lExpression = lExpressionBuilder.get("_technologyRelations").get("_lcm_service_type").isNull().not();
				Vector<NetworkService> lList = null;
				try
				{
				// If this throws, lList stays null and no market is stored, so
				// isPrepaidLifecycleEnabled returns false for every market.
				lList = AbstractFactory.readQueryObjects(NetworkService.class, lExpression);
				} 
				catch (ComponentException e)
				{
					_log.log(Level.WARNING, "Unable to read barring service configuration from the database. Error message: " + e.getLocalizedMessage(), e);
				}
				if(lList != null)
				{
					// For all markets in registry
					for(int i = 0; i < lMarkets.length; i++)
					{
						RegistryNode lMarketNode = lMarkets[i];
						// The trimmed name is both the match key against the technology prefix and
						// the key stored in _marketConfig, so callers must pass it trimmed.
						String lMarketName = lMarketNode.getName().trim();
						try
						{
							// Check if the market is enabled for prepaid lifecycle handling
							RegistryEntry lLCEnabledNode = lMarketNode.getEntry("Prepaid Lifecycle Enabled");
							// A missing flag is treated as disabled, so the market is not stored.
							if(lLCEnabledNode == null)
							{
								log("No Registry entry found for '/IN Plugin/Prepaid Lifecycle Enabled'. Per default prepaid lifecycle is disabled.");
							}
							else if(!lLCEnabledNode.booleanValue())
							{
								_log.warning("Prepaid lifecycle for market: " + lMarketName + " disabled in Registry!");
							}
							else
							{	
								String lBAICNode = null;
								String lBAOCNode = null;
								String lBIRCNode = null;
								Long lBAIC = null;
								Long lBAOC = null;
								Long lBIRC = null;
	
								Iterator<NetworkService> lIterator = lList.iterator();
								while(lIterator.hasNext())
								{
									NetworkService lService = lIterator.next();
									// When several services of one type match this market, the
									// last one in the list wins, because each match overwrites the
									// earlier values.
									if(lService.getTelecomTechnologyI().getPrefixI().equals(lMarketName))
									{
										// Type 1 fills BAIC, 2 fills BAOC and 3 fills BIRC; any
										// other type is ignored.
										if(lService.getLcmServiceType() == 1L)
										{
											lBAICNode = lService.getShortNameI();
											lBAIC = lService.getIDI();
										}
										else
											if(lService.getLcmServiceType() == 2L)
											{
												lBAOCNode = lService.getShortNameI();
												lBAOC = lService.getIDI();
											}
										else
											if(lService.getLcmServiceType() == 3L)
											{
												lBIRCNode = lService.getShortNameI();
												lBIRC = lService.getIDI();
											}
									}
								}
								
								// All three types must be found. A market with only two of them is
								// left out of _marketConfig entirely, so a present key always
								// means three non-null IDs.
								boolean mktServConfigOK = true;
								
								if(lBAICNode == null)
								{
									log("No Configuration found for 'Barring of incoming calls service' in table MPULKNXC.");
									mktServConfigOK = false;
								}
								if(lBAOCNode == null)
								{
									log("No Configuration found for 'Barring of outgoing calls service' in table MPULKNXC.");
									mktServConfigOK = false;
								}
								if(lBIRCNode == null)
								{
									log("No Configuration found for 'Barring of incoming roaming calls service' in table MPULKNXC.");
									mktServConfigOK = false;
								}
								
								HashMap<String, Long> barringServices = new HashMap<String, Long>();
								if(mktServConfigOK)
								{
									barringServices.put(BAIC, lBAIC);
									barringServices.put(BAOC, lBAOC);
									barringServices.put(BIRC, lBIRC);
									_marketConfig.put(lMarketName, barringServices);
								}
								else
								{
									_log.warning("Prepaid lifecycle for market: " + lMarketName + " disabled due to wrong configuration of barring services.");
								}
							}
						}
						catch(ComponentException e)
						{
							// A ComponentException while reading one market's registry entries
							// skips only that market; the loop goes on with the next.
							_log.warning("Error in Registry configuration: Setup for the market " + lMarketName);
							_log.warning("Prepaid lifecycle for market: " + lMarketName + " disabled due to wrong Registry configuration!");
						}
					}
				}
			}
		}
	}

	/**
	 * Messages sent through here are dropped when INFO is not loggable, while warnings go straight
	 * to _log.
	 */
	private static void log(String pLogMessage)
	{
		if(_log.isLoggable(Level.INFO))
		{
			_log.info(pLogMessage);
		}
	}
	
	/**
	 * Returns Long.MIN_VALUE as the not-found marker for a null argument, an unconfigured market
	 * or an unknown type. For a configured market and BAIC it returns the ID found for lcm service
	 * type 1.
	 */
	public static long getBarringServiceCode(String pMarketName, String pBarringServiceType)
	{
		long lServiceCode = Long.MIN_VALUE;
		
		if(pMarketName != null && pBarringServiceType != null && _marketConfig.containsKey(pMarketName))
		{
			HashMap<String, Long> lConfig = _marketConfig.get(pMarketName);
			if(lConfig.containsKey(pBarringServiceType))
			{
				// Unboxing cannot meet null here, because only markets with all three IDs set are
				// stored.
				lServiceCode = lConfig.get(pBarringServiceType);
			}
		}
		
		return lServiceCode;
	}
	
	/**
	 * True only for markets whose enabled flag was true and whose three barring services were all
	 * found during initialize.
	 */
	public static boolean isPrepaidLifecycleEnabled(String pMarketName)
	{
		return _marketConfig.containsKey(pMarketName);
	}

	
	/**
	 * Splits the value on commas, trims each token and appends it unless already present. For
	 * example, "A,B,A" adds "A" and "B" once each. Entries from earlier calls are kept.
	 */
	private static void setNotAllowedLifecycleStates(String pValue)
	{
		try 
		{
			StringTokenizer lTokenizer = new StringTokenizer(pValue, ",");	
			while(lTokenizer.hasMoreTokens()) 
			{
				String lCurrent = lTokenizer.nextToken().trim();
				if (!_lifecycleStates.contains(lCurrent))
				{
					_lifecycleStates.add(lCurrent);
				}
			}			
		}
		catch(Exception e)
		{
			// Any failure while splitting is reported to the "SystemLog" logger, and tokens added
			// before the failure stay in the list.
			Logger.getLogger("SystemLog").warning("Error set lyfecicle states values for PrepaidContractSettings: "+e.getMessage());
		}		
	}
	
	// Returns not allowed Lifecycle states for refill
	public static List<String> getNotAllowedLifecycleStates()
	{
		// Hands out the backing list itself, not a copy, so a caller's change to it affects every
		// later caller.
		return _lifecycleStates;
	}

	/**
	 * Each entry under 'Lifecycle Event Mapping' has an internal event name as its key and an
	 * external ID as its value. For example, an entry X=5 whose name matches an LC_EVENT row with
	 * ID 12 stores 5→12 and 5→"X".
	 */
	private static void initializeLifecycleEventMapping(Registry pDictionary)
	{
		RegistryNode vKeyValueLifecycleEventMappingNode = pDictionary.getNode("Lifecycle Event Mapping");
		if(vKeyValueLifecycleEventMappingNode == null)
		{
			_log.warning("No Registry node found for '/Lifecycle Event Mapping'.");
		}
		else
		{
			// All available lifecycle events of the lifecycle system
			Vector<LifecycleEvent> lList = null;
			try
			{
				lList = AbstractFactory.readAllObjects(LifecycleEvent.class);
			} 
			catch (ComponentException e)
			{
				_log.log(Level.WARNING, "Unable to read lifecycle event configuration from the database. Error message: " + e.getLocalizedMessage(), e);
			}
			if(lList == null || lList.isEmpty())
			{
				_log.warning("No entry found in table LC_EVENT.");
			}
			else
			{
				// An empty node only logs a warning, and the maps stay as they were.
				RegistryEntry[] lEventMappings = vKeyValueLifecycleEventMappingNode.listEntries();
				if(lEventMappings.length == 0)
				{
					_log.warning("No entry found for node '/Lifecycle Event Mapping'.");
				}
				else
				{
					for(int i = 0; i < lEventMappings.length; i++)
					{
						RegistryEntry lEventMapping = lEventMappings[i];
						String lInternalEventName = lEventMapping.getKey();
						int lExternalEventId = lEventMapping.intValue();
						Long lInternalEventId = null;
						Iterator<LifecycleEvent> lIteratorI = lList.iterator();
						while(lIteratorI.hasNext())
						{
							LifecycleEvent lLifecycleEvent = lIteratorI.next();
							// The comparison is an exact, case-sensitive match, and the first
							// matching event ends the search.
							if(lInternalEventName.equals(lLifecycleEvent.getName()))
							{
								lInternalEventId = lLifecycleEvent.getId();
								break;
							}
						}
						if(lInternalEventId == null)
						{
							_log.warning("No entry found in table LC_EVENT for event name " + lInternalEventName + ", which is mapped to external LC event Id " + lExternalEventId);
						}
						else
						{
							// If two entries share an external ID, the later one overwrites the
							// earlier in both maps.
							_lifecycleEventIdMapping.put(lExternalEventId, lInternalEventId);
							_lifecycleEventIdNameMapping.put(lExternalEventId, lInternalEventName);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns null for any external ID that was not mapped, including when initialize has not run.
	 */
	public static Long getInternalLifecycleEventId(int pExternalLifecycleEventId)
	{
		Long lInternalEventId = null;
		// The maps are keyed by Integer, so the int is boxed before lookup.
		Integer lId = Integer.valueOf(pExternalLifecycleEventId);
		if(_lifecycleEventIdMapping.containsKey(lId))
		{
			lInternalEventId = _lifecycleEventIdMapping.get(lId);
		}
		return lInternalEventId;
	}

	/**
	 * Same lookup as getInternalLifecycleEventId, returning the registry key name instead of the
	 * database ID.
	 */
	public static String getInternalLifecycleEventName(int pExternalLifecycleEventId)
	{
		String lInternalEventName = null;
		Integer lId = Integer.valueOf(pExternalLifecycleEventId);
		if(_lifecycleEventIdNameMapping.containsKey(lId))
		{
			lInternalEventName = _lifecycleEventIdNameMapping.get(lId);
		}
		return lInternalEventName;
	}
	
	/**
	 * Mirrors initializeLifecycleEventMapping, using LC_STATE rows and the 'Lifecycle State
	 * Mapping' node to fill the two state maps.
	 */
	private static void initializeLifecycleStateMapping(Registry pDictionary)
	{
		RegistryNode vKeyValueLifecycleStateMappingNode = pDictionary.getNode("Lifecycle State Mapping");
		if(vKeyValueLifecycleStateMappingNode == null)
		{
			_log.warning("No Registry node found for '/Lifecycle State Mapping'.");
		}
		else
		{
			// All available lifecycle states of the lifecycle system
			Vector<LifecycleState> lList = null;
			try
			{
				lList = AbstractFactory.readAllObjects(LifecycleState.class);
			} 
			catch (ComponentException e)
			{
				_log.log(Level.WARNING, "Unable to read lifecycle state configuration from the database. Error message: " + e.getLocalizedMessage(), e);
			}
			if(lList == null || lList.isEmpty())
			{
				_log.warning("No entry found in table LC_STATE.");
			}
			else
			{
				RegistryEntry[] lStateMappings = vKeyValueLifecycleStateMappingNode.listEntries();
				if(lStateMappings.length == 0)
				{
					_log.warning("No entry found for node '/Lifecycle State Mapping'.");
				}
				else
				{
					for(int i = 0; i < lStateMappings.length; i++)
					{
						RegistryEntry lStateMapping = lStateMappings[i];
						String lInternalStateName = lStateMapping.getKey();
						int lExternalStateId = lStateMapping.intValue();
						Long lInternalStateId = null;
						Iterator<LifecycleState> lIteratorI = lList.iterator();
						while(lIteratorI.hasNext())
						{
							LifecycleState lLifecycleState = lIteratorI.next();
							// Exact, case-sensitive name match; the first matching state wins.
							if(lInternalStateName.equals(lLifecycleState.getName()))
							{
								lInternalStateId = lLifecycleState.getId();
								break;
							}
						}
						if(lInternalStateId == null)
						{
							_log.warning("No entry found in table LC_STATE for state name " + lInternalStateName + ", which is mapped to external LC state Id " + lExternalStateId);
						}
						else
						{
							// A repeated external state ID overwrites the earlier mapping.
							_lifecycleStateIdMapping.put(lExternalStateId, lInternalStateId);
							_lifecycleStateIdNameMapping.put(lExternalStateId, lInternalStateName);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns null for an unmapped external state ID.
	 */
	public static Long getInternalLifecycleStateId(int pExternalLifecycleStateId)
	{
		Long lInternalStateId = null;
		Integer lId = Integer.valueOf(pExternalLifecycleStateId);
		if(_lifecycleStateIdMapping.containsKey(lId))
		{
			lInternalStateId = _lifecycleStateIdMapping.get(lId);
		}
		return lInternalStateId;
	}

	/**
	 * Returns the internal state name stored with the ID, or null when it is unmapped.
	 */
	public static String getInternalLifecycleStateName(int pExternalLifecycleStateId)
	{
		String lInternalStateName = null;
		Integer lId = Integer.valueOf(pExternalLifecycleStateId);
		if(_lifecycleStateIdNameMapping.containsKey(lId))
		{
			lInternalStateName = _lifecycleStateIdNameMapping.get(lId);
		}
		return lInternalStateName;
	}

	/**
	 * Reads every reason whose target state is 'd' and returns the ID of the first one whose short
	 * description equals the given public key.
	 */
	private static long readReasonForContractDeactivation(String pReasonForContractDeactivation)
	{
		List<Reason> lList = Reason.readAllReasonsForTargetState('d');
		if(lList.isEmpty())
		{
			_log.warning("Database inconsistency.No entry found in table REASONSTATUS_ALL for deactivation.");
			// With no deactivation reasons at all there is nothing to fall back on, so this throws
			// instead of returning.
			throw new ComponentException("CMS.RC2017");
		}
		for(Reason lReason : lList)
		{
			if(lReason.getShortDescriptionI().equals(pReasonForContractDeactivation))
			{
				return lReason.getIDI();
			}
		}
		log("No entry found in table REASONSTATUS_ALL for deactivation with public key " + pReasonForContractDeactivation);
		// When no short description matches, the first reason in the list is used, so an unknown
		// key still yields a valid ID.
		return lList.get(0).getIDI();
	}
	
	/**
	 * Boxes the stored primitive, which is zero before initialize has run.
	 */
	public static Long getReasonForContractDeactivation()
	{
		return _reasonForContractDeactivation;
	}

	
}
