/*
 * Holds task-management action IDs, GMD request status codes and concurrent-request settings as
 * shared static fields, starts them at built-in defaults, and lets initialize(Registry) overwrite
 * them from entries under "/CMS Settings/Task Management Settings". initialize runs in a fixed
 * order: it reads the action IDs, then builds the per-action allowsMultipleObjects flags and the
 * exclusive-action list keyed by those IDs, then reads the status codes, then fills the pending,
 * finished and failed status lists from those codes, and last reads the concurrency flags and a
 * technology-to-barring-service map from a database query. Registry steps log the failures they
 * catch and leave the fields they had not reached at their earlier values. The lists are only
 * appended to, so calling initialize again adds their fixed entries a second time.
 */
package com.welroro.TaskManagement.bscs_core;

import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.TransactionContext;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

/**
 * This class holds only constants related to Task Management - it is not required to instantiate it
 *
 */
public class TaskManagementSettings {
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/TaskManagementSettings.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static final String EVENT_SUCCESS = "Success";
	public static final String EVENT_FAILURE = "Failure";
	public static final int GMD_REQUEST_UPDATE_PURCHASED_BUNDLE = 57;

	/**
	 * Action IDs declared without final are defaults that initializeActionConstants replaces with
	 * registry values, so read them at use time rather than copying them early. Ones declared
	 * static final with a literal, such as GROUP_MEMBERSHIP_REGISTER, are compile-time constants
	 * that get inlined into callers and are never read from the registry.
	 */
	public static int CUSTOMER_ACTIVATION = 46;
	public static int FAMILY_ASSIGNMENT = 47;
	public static int CONTRACT_ACTIVATION = 1;
	public static int CONTRACT_DEACTIVATION = 2;
	public static int CONTRACT_REACTIVATION = 3;
	public static int CONTRACT_SUSPENSION = 4;
	public static int CONTRACT_TRANSITION = 5;
	public static int PRODUCT_RESOURCE_CHANGE = 6;
	public static int CARRIER_CHANGE = 7;
	public static int PRODUCTELEMENT_ADDITION = 8;
	public static int PRODUCTELEMENT_DELETION = 9;
	/**
	 * Default 70, overwritten from the registry like the other non-final action IDs, and flagged
	 * as allowing multiple objects when the registry has no setting for it.
	 */
	public static int PRODUCTELEMENT_DELETION_FOR_SERVPARAM_CHANGE = 70;
	public static int PRODUCTELEMENT_STATUS_CHANGE = 10;
	public static int PRODUCTELEMENT_PARAMETER_CHANGE = 11;
	public static int PRODUCTELEMENT_RESOURCE_PROPERTY_CHANGE = 12;
	public static int RATE_PLAN_CHANGE = 16;
	/**
	 * These final group IDs are never replaced, so the allowsMultipleObjects map always keys their
	 * flags by 21, 22 and 23.
	 */
	public static final int GROUP_MEMBERSHIP_REGISTER = 21;
	public static final int GROUP_MEMBERSHIP_DELETION = 22;
	public static final int GROUP_MEMBERSHIP_CHANGE = 23;
	public static final int GROUP_MAINTAINANCE_CHANGE = 37;
	public static int PRODUCTELEMENT_INTERROGATION = 24;
	public static final int CONTRACT_SWITCH_REQUEST = 25;
	public static int CONTRACT_LANGUAGE_CHANGE = 68;
	public static int CONTRACT_TAKEOVER_DEACTIVATION = 59;
	public static int CONTRACT_TAKEOVER_ACTIVATION = 60;
	public static int CONTRACT_LIFE_CYCLE_CHANGE = 63;

	/**
	 * Maps an action ID to its multiple-object flag. The keys are the ID field values at the
	 * moment initializeAllowMultipleObjects runs, so a later change to an ID field is not
	 * reflected here.
	 */
	public static final HashMap<Integer,Boolean> _allowsMultipleObjects = new HashMap<Integer,Boolean>();
	/**
	 * Holds nine fixed action IDs plus any action named in the registry's exclusiveActions list.
	 * isExclusiveAction searches it by value.
	 */
	public static final List<Integer> _exclusiveActions = new ArrayList<Integer>();
	/**
	 * The getters hand out these three collections themselves, not copies, so anything a caller
	 * adds or removes is seen by every other user.
	 */
	public static final Vector<Integer> _pendingGMDStati = new Vector<Integer>();
	public static final Vector<Integer> _failedGMDStati = new Vector<Integer>();
	public static final List<Integer> _finishedGMDStati = new ArrayList<Integer>();

	/**
	 * Indicates that the GMD request was just generated
	 */
	final public static int GMD_REQUEST_PENDING = 0;

	/**
	 * Overwritten from the registry. Although named as an error, this code is placed in the
	 * pending status list, not the failed one.
	 */
	public static int GMD_REQUEST_ERROR = 1;

	/**
	 * Indicates, that the GMD request is currently being processed in GMD
	 */
	public static int GMD_REQUEST_INSERTED = 2;

	/**
	 * Part of the pending list, and overwritten from the registry.
	 */
	public static int GMD_REQUEST_VENDOR_PROCESSING = 4;

	/**
	 * Together with GMD_REQUEST_NOTIFY_OK, this makes up the finished status list.
	 */
	public static int GMD_REQUEST_NOTIFY_FAILED = 7;

	public static int GMD_REQUEST_NOTIFY_OK = 8;

	/**
	 * Placed in the failed status list next to GMD_REQUEST_FAILED and GMD_REQUEST_FAILED_IN_GMD.
	 */
	public static int GMD_REQUEST_CANCELED = 9;

	/**
	 * Indicates, that the GMD request is currently being processed in GMD (because there are some other requests in the
	 * queue)
	 */
	public static int GMD_REQUEST_QUEUED = 10;

	/**
	 * Default 11. It is the first entry added to the failed status list.
	 */
	public static int GMD_REQUEST_FAILED = 11;

	/**
	 * Default 12, in the failed status list.
	 */
	public static int GMD_REQUEST_FAILED_IN_GMD = 12;

	/**
	 * Default 14, in the pending status list.
	 */
	public static int GMD_REQUEST_RESPONSE_ARRIVED = 14;

	/**
	 * GMD request has already been inserted, but is in bypass mode.
	 */
	public static int GMD_REQUEST_INSERTED_BYPASSED = 15;

	/**
	 * Being private, Class.getFields does not return this field, so the pendingGMDStati registry
	 * list cannot name it. It reaches the pending list only through the fixed add in
	 * setPendingGMDStati.
	 */
	private static int GMD_REQUEST_BP_INSERTED = 16;

	// Negative values indicate that just the task without activation has been sent.
	public static int GMD_REQUEST_INSERTED_MISSING_LICENSE = -2;
	/**
	 * Default -10, the negative of GMD_REQUEST_QUEUED's default 10. It is overwritten from the
	 * registry and added to the pending list.
	 */
	public static int GMD_REQUEST_QUEUED_MISSING_LICENSE = -10;
	/**
	 * Default -15, matching GMD_REQUEST_INSERTED_BYPASSED's default 15, and added to the pending
	 * list.
	 */
	public static int GMD_REQUEST_INSERTED_BYPASSED_MISSING_LICENSE = -15;

	// Product Element Extension
	public static int PRODUCTELEMENT_ATTR_ADDITION = 44;
	/**
	 * Overwritten from the registry. Its multiple-object flag defaults to false.
	 */
	public static int PRODUCTELEMENT_ATTR_SET = 45;

	public static final int CONTRACT_PARAMETERS_SET = 34;

	public static final int GLOBAL_IOT_ADDITION = 35;

	public static final int INVISIBLE_NUMBER_CHANGE = 36;
	public static final int MAIN_DN_FLAG_CHANGE = 41;

	public static final int MICROCELL_ADDITION = 18;
	/**
	 * Fixed at 20002 and never read from the registry. Its multiple-object flag defaults to false,
	 * while MICROCELL_CHANGE_PARAMETERS defaults to true.
	 */
	public static final int MICROCELL_CHANGE_NUMBERS = 20002;
	public static final int MICROCELL_CHANGE_PARAMETERS = 20001;
	public static final int MICROCELL_DELETION = 19;

	/**
	 * These final 600x IDs are not read from the registry, but each still gets an
	 * allowsMultipleObjects entry, defaulting to false.
	 */
	public static final int PORT_SWITCH_CHANGE = 6004;
	public static final int PRODUCT_DN_CHANGE = 6001;
	public static final int PRODUCT_PORT_CHANGE = 6003;
	public static final int PRODUCT_SM_CHANGE = 6002;

	public static final int SERVICE_PACKAGE_CHANGE = 39;
	public static final int SERVICE_PROFILE_CHANGE = 40;
	public static final int SL_CHANGE_TRIAL_DATE = 38;

	public static int CUSTOMER_DATA_CHANGE = 42;
	public static int CUSTOMER_ATTRIBUTE_CHANGE = 62;
	/**
	 * Overwritten from the registry. Each DN, SM and port addition or deletion defaults to
	 * allowing multiple objects when the registry has no flag for it.
	 */
	public static int PRODUCTELEMENT_DN_ADDITION = 13001;
	public static int PRODUCTELEMENT_DN_DELETION = 14001;
	public static int PRODUCTELEMENT_PORT_ADDITION = 13003;
	public static int PRODUCTELEMENT_PORT_DELETION = 14003;
	public static int PRODUCTELEMENT_SM_ADDITION = 13002;
	public static int PRODUCTELEMENT_SM_DELETION = 14002;

	public static final int TAX_PARAM_CHANGE = 50;

	public static int CONTRACT_ACCOUNT_CHANGE = 52;
	public static int CUSTOMER_BILLCYCLE_CHANGE = 53;
	public static int CONTRACT_CARRY_OVER_CHANGE = 54;
	public static int CUSTOMER_LA_STRUCTURE_CHANGE = 56;
	public static int CONTRACT_SNAPSHOT = 61;
	public static int CHARGING_REQUEST = 67;
	public static final int CONTRACT_RATING_OPTION_CHANGE = 69;
	
	/**
	 * The 300xx IDs are registry-overridable like the others and default to not allowing multiple
	 * objects.
	 */
	public static int SET_PROMOTION_PLAN_DATES = 30002;
	public static int CHANGE_SUBSCRIBER_LANGUAGE = 30004;
	public static int SERVICE_CLASS_CHANGE = 30005;
	public static int PAM_SCHEME_CHANGE = 30006; 
	public static int SHARED_ACCOUNT_ASSIGNMENT_CREATE = 30007; 
	public static int SHARED_ACCOUNT_ASSIGNMENT_CHANGE = 30008;
	public static int SHARED_ACCOUNT_ASSIGNMENT_DELETE = 30009; 
	public static int SHARED_ACCOUNT_THRESHOLD_CREATE = 30010;
	public static int SHARED_ACCOUNT_THRESHOLD_CHANGE = 30011; 

	/**
	 * Is called to check if there is a possibility to create multiple objects in one action
	 *
	 * @param pActionId
	 *
	 * @throws ComponentException
	 * @throws ValidationException
	 * 
	 * @return boolean
	 */
	public static boolean allowsMultipleObjects(int pActionId) throws ComponentException, ValidationException {
		// The int is autoboxed so it can be looked up in the Integer-keyed map. A missing key
		// means the ID was never registered, either because initialize has not run or because
		// initializeAllowMultipleObjects stopped before reaching it.
		Boolean lAllowsMultipleObjectFlag = _allowsMultipleObjects.get(pActionId);

		if (lAllowsMultipleObjectFlag != null) {
			return lAllowsMultipleObjectFlag.booleanValue();
		}

		// Before throwing, it logs the node path built from the parent and root fields, for
		// example "CMS Settings/Task Management Settings". A missing ID always ends in
		// ComponentException, never in a default of false.
		Logger.getLogger("SystemLog").warning("No setup for action " + pActionId + " in registry under node "
				+ TaskManagementSettings.parent + '/' + TaskManagementSettings.root);
		throw new ComponentException("CommonDomain.Parameter.OutOfRange");
	}

	/**
	 * Returns the shared live Vector, so callers must not change it unless the change is meant for
	 * everyone.
	 */
	public static Vector<Integer> getFailedGMDStati() {
		return _failedGMDStati;
	}

	public static List<Integer> getFinishedGMDStati() {
		return _finishedGMDStati;
	}

	/**
	 * @return Vector
	 */
	public static Vector<Integer> getPendingGMDStati() {
		return _pendingGMDStati;
	}

	/**
	 * Returns the configured Process Name, in whose name an external application communicates with CMS, e.g. M2M
	 * 
	 * @return
	 */
	public static String getProcessInTheNameOfExternalApplication() {
		// Returns "CMS" until initializeConcurrentRequestConfiguration reads externalProcessToCMS
		// from the registry. If that read fails, the default remains.
		return EXTERNAL_PROCESS_TO_CMS;
	}

	/**
	 * Initializes the Task Management settings from the registry
	 *
	 */
	public static void initialize(Registry pRegistry) {
		// get action IDs from registry
		initializeActionConstants(pRegistry);
		// This must run after initializeActionConstants, because it keys each flag by the current
		// value of the ID field. Run earlier, the map would be keyed by the built-in defaults and
		// lookups by configured IDs would throw.
		initializeAllowMultipleObjects(pRegistry);
		// This also reads the ID fields, so it must follow initializeActionConstants for the same
		// reason.
		initializeExclusiveActions(pRegistry);
		// get GMD codes for request status from configuration, before the status lists take them
		initializeGMDRequestConstants(pRegistry);

		setPendingGMDStati(pRegistry);
		setFinishedGMDStati();
		setFailedGMDStati();

		// Runs last. It needs a current TransactionContext with a unit of work for the
		// barring-service query, and a failure there does not undo any of the steps above.
		initializeConcurrentRequestConfiguration(pRegistry);
	}

	/**
	 * Gets concurrent handling execution mode and barring services
	 *
	 * @param pRegistry
	 */
	private static void initializeConcurrentRequestConfiguration(Registry pRegistry) {
		try {

			// If getEntry returns null, the chained booleanValue call throws NullPointerException.
			// That is caught below as a RuntimeException, so this flag and every read after it
			// keep their defaults and the barring map is not rebuilt.
			IS_NOTIFIED = pRegistry.getEntry("/CMS Settings/Task Management Settings/Concurrent Request Handling/isNotified").booleanValue();
			IS_CONCURRENT_REQUEST_HANDLING_SIMULATED = pRegistry
					.getEntry("/CMS Settings/Task Management Settings/Concurrent Request Handling/isSimulated").booleanValue();
			IS_CONCURRENT_REQUEST_HANDLING_ENABLED = pRegistry
					.getEntry("/CMS Settings/Task Management Settings/Concurrent Request Handling/isEnabled").booleanValue();
			EXTERNAL_PROCESS_TO_CMS = pRegistry
					.getEntry("/CMS Settings/Task Management Settings/Concurrent Request Handling/externalProcessToCMS").getValue();
			DataReadQuery lQuery = new DataReadQuery();

			// Sorting by SCCODE and then SNCODE means each technology's list receives its services
			// in ascending SNCODE order.
			lQuery.setSQLString("SELECT L.SCCODE, L.SNCODE FROM MPULKNXC L WHERE LCM_SERVICE_TYPE IN (1,2,3) ORDER BY L.SCCODE, L.SNCODE");
			List<DatabaseRecord> rows = (List<DatabaseRecord>) TransactionContext.getCurrent().getUnitOfWork()
					.executeQuery(lQuery);

			// rows.size() / 3 is only an initial capacity: 9 rows give 3 and 2 rows give 0, and
			// the HashMap grows as needed. The field is replaced before the loop, so a failure
			// partway through leaves a partly filled map in use.
			_technologyToBarringServices = new HashMap<Technology, List<ProductElementTemplateI>>(rows.size() / 3);
			for (DatabaseRecord row : rows) {
				// Reading the columns as Number and then calling longValue accepts whatever
				// numeric type the database driver returns for these columns.
				Number sccodeNr = (Number) row.get("SCCODE");
				Number sncodeNr = (Number) row.get("SNCODE");
				long sccode = sccodeNr.longValue();
				long sncode = sncodeNr.longValue();

				// Each row resolves both codes to domain objects through AbstractFactory. The map
				// then groups services by Technology key equality, so two rows with the same
				// SCCODE share one list.
				Technology tech = (Technology) AbstractFactory.getObjectFromID(Technology.class,
						new Serializable[] { Long.valueOf(sccode) });
				ProductElementTemplate prodElemTempl = (ProductElementTemplate) AbstractFactory.getObjectFromID(ProductElementTemplate.class,
						new Serializable[] { Long.valueOf(sncode) });

				// Get-or-create: the first row for a technology creates a list with capacity 3 and
				// stores it, and later rows for it append to the same list.
				List<ProductElementTemplateI> prodElemTempls = _technologyToBarringServices.get(tech);
				if (prodElemTempls == null) {
					prodElemTempls = new ArrayList<ProductElementTemplateI>(3);
					_technologyToBarringServices.put(tech, prodElemTempls);
				}
				prodElemTempls.add(prodElemTempl);
			}

		} catch (RuntimeException e) {
			// Failures are logged only at FINE, so under the usual INFO threshold a failed load is
			// silent. The only visible effect is that isBarringService answers false for
			// technologies that were not loaded.
			if (Logger.getLogger("SystemLog").isLoggable(Level.FINE)) {
				Logger.getLogger("SystemLog").log(Level.FINE,
						"Error reading values for TaskManagementSettings: " + e.getMessage(), e);
			}
		}
	}

	/**
	 * Is concurrent request handling enabled?
	 *
	 * @return
	 */
	public static boolean isConcurrentRequestHandlingEnabled() {
		return IS_CONCURRENT_REQUEST_HANDLING_ENABLED;
	}

	/**
	 * Is concurrent request handling simulated?
	 *
	 * @return
	 */
	public static boolean isConcurrentRequestHandlingSimulated() {
		return IS_CONCURRENT_REQUEST_HANDLING_SIMULATED;
	}

	/**
	 * Is it a barring service?
	 *
	 * @param pProdElemTempl
	 * @param pTechnology
	 *
	 * @return
	 */
	public static boolean isBarringService(Technology pTechnology, ProductElementTemplateI pProdElemTempl) {
		// The map is null until the query step assigns it or setTechnologyToBarringService is
		// called, so before initialization every check answers false rather than throwing.
		if (_technologyToBarringServices == null) {
			return false;
		}
		List<ProductElementTemplateI> prodElemTempls = _technologyToBarringServices.get(pTechnology);
		if (prodElemTempls == null) {
			return false;
		}
		// Matching uses the templates' equals method through List.contains.
		return prodElemTempls.contains(pProdElemTempl);
	}

	/**
	 * Sets mapping Technology->Barring
	 *
	 * @param pTechnologyToBarringServices
	 */
	public static void setTechnologyToBarringService(
			Map<Technology, List<ProductElementTemplateI>> pTechnologyToBarringServices) {
		// Stores the caller's map itself, so later changes the caller makes to it show up in
		// isBarringService. Passing null makes every check return false.
		_technologyToBarringServices = pTechnologyToBarringServices;

	}

	public static boolean isExclusiveAction(int pActionId) {
		// This is a linear scan of the list, comparing boxed IDs by value.
		return _exclusiveActions.contains(Integer.valueOf(pActionId));
	}

	// registry node names
	private static String parent = "CMS Settings";

	/**
	 * Only the warning in allowsMultipleObjects uses parent and root. Every registry path in this
	 * class spells these names out literally, so changing these fields changes log text only.
	 */
	private static String root = "Task Management Settings";

	/**
	 * @param pRegistry
	 * 
	 */
	protected static void initializeActionConstants(Registry pRegistry) {
		// The lookups run in order and the first failure stops them. For example, if
		// CARRIER_CHANGE fails, the eight IDs before it hold registry values while it and every
		// later ID keep their defaults. Only NullPointerException and ComponentException are
		// caught here; any other exception escapes initialize and the later steps never run.
		try {
			CUSTOMER_ACTIVATION = initializeActionConstant(pRegistry, "CUSTOMER_ACTIVATION");
			FAMILY_ASSIGNMENT = initializeActionConstant(pRegistry, "FAMILY_ASSIGNMENT");
			CONTRACT_ACTIVATION = initializeActionConstant(pRegistry, "CONTRACT_ACTIVATION");
			CONTRACT_DEACTIVATION = initializeActionConstant(pRegistry, "CONTRACT_DEACTIVATION");
			CONTRACT_REACTIVATION = initializeActionConstant(pRegistry, "CONTRACT_REACTIVATION");
			CONTRACT_SUSPENSION = initializeActionConstant(pRegistry, "CONTRACT_SUSPENSION");
			CONTRACT_TRANSITION = initializeActionConstant(pRegistry, "CONTRACT_TRANSITION");
			PRODUCT_RESOURCE_CHANGE = initializeActionConstant(pRegistry, "PRODUCT_RESOURCE_CHANGE");
			CARRIER_CHANGE = initializeActionConstant(pRegistry, "CARRIER_CHANGE");
			PRODUCTELEMENT_ADDITION = initializeActionConstant(pRegistry, "PRODUCTELEMENT_ADDITION");
			PRODUCTELEMENT_DELETION = initializeActionConstant(pRegistry, "PRODUCTELEMENT_DELETION");
			PRODUCTELEMENT_DELETION_FOR_SERVPARAM_CHANGE = initializeActionConstant(pRegistry,
					"PRODUCTELEMENT_DELETION_FOR_SERVPARAM_CHANGE");
			PRODUCTELEMENT_STATUS_CHANGE = initializeActionConstant(pRegistry, "PRODUCTELEMENT_STATUS_CHANGE");
			PRODUCTELEMENT_INTERROGATION = initializeActionConstant(pRegistry, "PRODUCTELEMENT_INTERROGATION");
			PRODUCTELEMENT_PARAMETER_CHANGE = initializeActionConstant(pRegistry, "PRODUCTELEMENT_PARAMETER_CHANGE");
			PRODUCTELEMENT_RESOURCE_PROPERTY_CHANGE = initializeActionConstant(pRegistry,
					"PRODUCTELEMENT_RESOURCE_PROPERTY_CHANGE");
			RATE_PLAN_CHANGE = initializeActionConstant(pRegistry, "RATE_PLAN_CHANGE");
			PRODUCTELEMENT_DN_ADDITION = initializeActionConstant(pRegistry, "PRODUCTELEMENT_DN_ADDITION");
			PRODUCTELEMENT_SM_ADDITION = initializeActionConstant(pRegistry, "PRODUCTELEMENT_SM_ADDITION");
			PRODUCTELEMENT_PORT_ADDITION = initializeActionConstant(pRegistry, "PRODUCTELEMENT_PORT_ADDITION");
			PRODUCTELEMENT_DN_DELETION = initializeActionConstant(pRegistry, "PRODUCTELEMENT_DN_DELETION");
			PRODUCTELEMENT_SM_DELETION = initializeActionConstant(pRegistry, "PRODUCTELEMENT_SM_DELETION");
			PRODUCTELEMENT_PORT_DELETION = initializeActionConstant(pRegistry, "PRODUCTELEMENT_PORT_DELETION");
			CUSTOMER_DATA_CHANGE = initializeActionConstant(pRegistry, "CUSTOMER_DATA_CHANGE");
			CUSTOMER_ATTRIBUTE_CHANGE = initializeActionConstant(pRegistry, "CUSTOMER_ATTRIBUTE_CHANGE");
			PRODUCTELEMENT_ATTR_ADDITION = initializeActionConstant(pRegistry, "PRODUCTELEMENT_ATTR_ADDITION");
			PRODUCTELEMENT_ATTR_SET = initializeActionConstant(pRegistry, "PRODUCTELEMENT_ATTR_SET");
			CONTRACT_ACCOUNT_CHANGE = initializeActionConstant(pRegistry, "CONTRACT_ACCOUNT_CHANGE");
			CONTRACT_CARRY_OVER_CHANGE = initializeActionConstant(pRegistry, "CONTRACT_CARRY_OVER_CHANGE");
			CUSTOMER_BILLCYCLE_CHANGE = initializeActionConstant(pRegistry, "CUSTOMER_BILLCYCLE_CHANGE");
			CUSTOMER_LA_STRUCTURE_CHANGE = initializeActionConstant(pRegistry, "CUSTOMER_LA_STRUCTURE_CHANGE");
			CONTRACT_SNAPSHOT = initializeActionConstant(pRegistry, "CONTRACT_SNAPSHOT");
			CHARGING_REQUEST = initializeActionConstant(pRegistry, "CHARGING_REQUEST");
			CONTRACT_LANGUAGE_CHANGE = initializeActionConstant(pRegistry, "CONTRACT_LANGUAGE_CHANGE");
			CONTRACT_TAKEOVER_ACTIVATION = initializeActionConstant(pRegistry, "CONTRACT_TAKEOVER_ACTIVATION");
			CONTRACT_TAKEOVER_DEACTIVATION = initializeActionConstant(pRegistry, "CONTRACT_TAKEOVER_DEACTIVATION");
			CONTRACT_LIFE_CYCLE_CHANGE = initializeActionConstant(pRegistry, "CONTRACT_LIFE_CYCLE_CHANGE");
			SERVICE_CLASS_CHANGE = initializeActionConstant(pRegistry, "SERVICE_CLASS_CHANGE");
			SET_PROMOTION_PLAN_DATES = initializeActionConstant(pRegistry, "SET_PROMOTION_PLAN_DATES");
			PAM_SCHEME_CHANGE = initializeActionConstant(pRegistry, "PAM_SCHEME_CHANGE");
			CHANGE_SUBSCRIBER_LANGUAGE = initializeActionConstant(pRegistry, "CHANGE_SUBSCRIBER_LANGUAGE");
			SHARED_ACCOUNT_ASSIGNMENT_CREATE = initializeActionConstant(pRegistry, "SHARED_ACCOUNT_ASSIGNMENT_CREATE");
			SHARED_ACCOUNT_ASSIGNMENT_CHANGE = initializeActionConstant(pRegistry, "SHARED_ACCOUNT_ASSIGNMENT_CHANGE");
			SHARED_ACCOUNT_ASSIGNMENT_DELETE = initializeActionConstant(pRegistry, "SHARED_ACCOUNT_ASSIGNMENT_DELETE");
			SHARED_ACCOUNT_THRESHOLD_CREATE = initializeActionConstant(pRegistry, "SHARED_ACCOUNT_THRESHOLD_CREATE");
			SHARED_ACCOUNT_THRESHOLD_CHANGE = initializeActionConstant(pRegistry, "SHARED_ACCOUNT_THRESHOLD_CHANGE");
		} catch (NullPointerException e) {
			if (Logger.getLogger("SystemLog").isLoggable(Level.FINE)) {
				Logger.getLogger("SystemLog").log(Level.FINE,
						"Error reading values for TaskManagementSettings: " + e.getMessage(), e);
			}
		} catch (ComponentException e) {
			if (Logger.getLogger("SystemLog").isLoggable(Level.FINE)) {
				Logger.getLogger("SystemLog").log(Level.FINE,
						"Error reading values for TaskManagementSettings: " + e.getMessage(), e);
			}
		}
	}

	/**
	 * @param pRegistry
	 * @param name
	 * 
	 * @return int
	 */
	static int initializeActionConstant(Registry pRegistry, String name) {
		// Builds the path from the constant's name; for example, "CONTRACT_ACTIVATION" reads "/CMS
		// Settings/Task Management Settings/CONTRACT_ACTIVATION/actionId". A null entry throws
		// NullPointerException on intValue, which the caller catches.
		return pRegistry
				.getEntry("/CMS Settings/Task Management Settings/" + name + "/actionId")
				.intValue();
	}

	/**
	 * @param pRegistry
	 * 
	 */
	protected static void initializeAllowMultipleObjects(Registry pRegistry) {
		// Each call pairs an ID field's current value with its registry node name. Calls without a
		// fourth argument default to false when the registry has no allowsMultipleObjects entry,
		// and calls passing Boolean.TRUE default to true.
		try {
			initializeAllowMultipleObject(pRegistry, CONTRACT_ACTIVATION, "CONTRACT_ACTIVATION");
			initializeAllowMultipleObject(pRegistry, CONTRACT_DEACTIVATION, "CONTRACT_DEACTIVATION");
			initializeAllowMultipleObject(pRegistry, CONTRACT_REACTIVATION, "CONTRACT_REACTIVATION");
			initializeAllowMultipleObject(pRegistry, CONTRACT_SUSPENSION, "CONTRACT_SUSPENSION");
			initializeAllowMultipleObject(pRegistry, CONTRACT_TRANSITION, "CONTRACT_TRANSITION");
			initializeAllowMultipleObject(pRegistry, PRODUCT_RESOURCE_CHANGE, "PRODUCT_RESOURCE_CHANGE");
			initializeAllowMultipleObject(pRegistry, PRODUCT_DN_CHANGE, "PRODUCT_DN_CHANGE");
			initializeAllowMultipleObject(pRegistry, PRODUCT_SM_CHANGE, "PRODUCT_SM_CHANGE");
			initializeAllowMultipleObject(pRegistry, PRODUCT_PORT_CHANGE, "PRODUCT_PORT_CHANGE");
			initializeAllowMultipleObject(pRegistry, PORT_SWITCH_CHANGE, "PORT_SWITCH_CHANGE");
			initializeAllowMultipleObject(pRegistry, CARRIER_CHANGE, "CARRIER_CHANGE");
			// With no registry entry, product element addition is allowed to create multiple
			// objects.
			initializeAllowMultipleObject(pRegistry, PRODUCTELEMENT_ADDITION, "PRODUCTELEMENT_ADDITION", Boolean.TRUE);
			initializeAllowMultipleObject(pRegistry, PRODUCTELEMENT_DELETION, "PRODUCTELEMENT_DELETION", Boolean.TRUE);
			initializeAllowMultipleObject(pRegistry, PRODUCTELEMENT_DELETION_FOR_SERVPARAM_CHANGE,
					"PRODUCTELEMENT_DELETION_FOR_SERVPARAM_CHANGE", Boolean.TRUE);
			initializeAllowMultipleObject(pRegistry, PRODUCTELEMENT_STATUS_CHANGE, "PRODUCTELEMENT_STATUS_CHANGE");
			initializeAllowMultipleObject(pRegistry, PRODUCTELEMENT_INTERROGATION, "PRODUCTELEMENT_INTERROGATION");
			// Passes Boolean.FALSE explicitly, which has the same effect as the three-argument
			// overload.
			initializeAllowMultipleObject(pRegistry, RATE_PLAN_CHANGE, "RATE_PLAN_CHANGE", Boolean.FALSE);
			initializeAllowMultipleObject(pRegistry, PRODUCTELEMENT_PARAMETER_CHANGE, "PRODUCTELEMENT_PARAMETER_CHANGE",
					Boolean.TRUE);
			initializeAllowMultipleObject(pRegistry, PRODUCTELEMENT_RESOURCE_PROPERTY_CHANGE,
					"PRODUCTELEMENT_RESOURCE_PROPERTY_CHANGE", Boolean.TRUE);
			initializeAllowMultipleObject(pRegistry, PRODUCTELEMENT_DN_ADDITION, "PRODUCTELEMENT_DN_ADDITION",
					Boolean.TRUE);
			initializeAllowMultipleObject(pRegistry, PRODUCTELEMENT_SM_ADDITION, "PRODUCTELEMENT_SM_ADDITION",
					Boolean.TRUE);
			initializeAllowMultipleObject(pRegistry, PRODUCTELEMENT_PORT_ADDITION, "PRODUCTELEMENT_PORT_ADDITION",
					Boolean.TRUE);
			initializeAllowMultipleObject(pRegistry, PRODUCTELEMENT_DN_DELETION, "PRODUCTELEMENT_DN_DELETION",
					Boolean.TRUE);
			initializeAllowMultipleObject(pRegistry, PRODUCTELEMENT_SM_DELETION, "PRODUCTELEMENT_SM_DELETION",
					Boolean.TRUE);
			initializeAllowMultipleObject(pRegistry, PRODUCTELEMENT_PORT_DELETION, "PRODUCTELEMENT_PORT_DELETION",
					Boolean.TRUE);
			initializeAllowMultipleObject(pRegistry, GROUP_MEMBERSHIP_REGISTER, "GROUP_MEMBERSHIP_REGISTER",
					Boolean.TRUE);
			initializeAllowMultipleObject(pRegistry, GROUP_MEMBERSHIP_DELETION, "GROUP_MEMBERSHIP_DELETION",
					Boolean.TRUE);
			initializeAllowMultipleObject(pRegistry, GROUP_MEMBERSHIP_CHANGE, "GROUP_MEMBERSHIP_CHANGE", Boolean.TRUE);
			initializeAllowMultipleObject(pRegistry, MICROCELL_ADDITION, "MICROCELL_ADDITION", Boolean.TRUE);
			initializeAllowMultipleObject(pRegistry, MICROCELL_DELETION, "MICROCELL_DELETION", Boolean.TRUE);
			initializeAllowMultipleObject(pRegistry, CONTRACT_PARAMETERS_SET, "CONTRACT_PARAMETERS_SET");
			initializeAllowMultipleObject(pRegistry, GLOBAL_IOT_ADDITION, "GLOBAL_IOT_ADDITION");
			initializeAllowMultipleObject(pRegistry, INVISIBLE_NUMBER_CHANGE, "INVISIBLE_NUMBER_CHANGE", Boolean.TRUE);
			initializeAllowMultipleObject(pRegistry, GROUP_MAINTAINANCE_CHANGE, "GROUP_MAINTAINANCE_CHANGE ");
			initializeAllowMultipleObject(pRegistry, SL_CHANGE_TRIAL_DATE, "SL_CHANGE_TRIAL_DATE");
			initializeAllowMultipleObject(pRegistry, SERVICE_PACKAGE_CHANGE, "SERVICE_PACKAGE_CHANGE");
			initializeAllowMultipleObject(pRegistry, SERVICE_PROFILE_CHANGE, "SERVICE_PROFILE_CHANGE ");
			initializeAllowMultipleObject(pRegistry, MAIN_DN_FLAG_CHANGE, "MAIN_DN_FLAG_CHANGE");
			initializeAllowMultipleObject(pRegistry, MICROCELL_CHANGE_PARAMETERS, "MICROCELL_CHANGE_PARAMETERS ",
					Boolean.TRUE);
			initializeAllowMultipleObject(pRegistry, MICROCELL_CHANGE_NUMBERS, "MICROCELL_CHANGE_NUMBERS");
			initializeAllowMultipleObject(pRegistry, CUSTOMER_DATA_CHANGE, "CUSTOMER_DATA_CHANGE ");
			initializeAllowMultipleObject(pRegistry, CUSTOMER_ATTRIBUTE_CHANGE, "CUSTOMER_ATTRIBUTE_CHANGE ");
			initializeAllowMultipleObject(pRegistry, CUSTOMER_ACTIVATION, "CUSTOMER_ACTIVATION ");
			initializeAllowMultipleObject(pRegistry, FAMILY_ASSIGNMENT, "FAMILY_ASSIGNMENT ", Boolean.TRUE);
			initializeAllowMultipleObject(pRegistry, PRODUCTELEMENT_ATTR_ADDITION, "PRODUCTELEMENT_ATTR_ADDITION");
			initializeAllowMultipleObject(pRegistry, PRODUCTELEMENT_ATTR_SET, "PRODUCTELEMENT_ATTR_SET");
			initializeAllowMultipleObject(pRegistry, TAX_PARAM_CHANGE, "TAX_PARAM_CHANGE", Boolean.TRUE);
			initializeAllowMultipleObject(pRegistry, CONTRACT_ACCOUNT_CHANGE, "CONTRACT_ACCOUNT_CHANGE");
			initializeAllowMultipleObject(pRegistry, CONTRACT_CARRY_OVER_CHANGE, "CONTRACT_CARRY_OVER_CHANGE");
			initializeAllowMultipleObject(pRegistry, CUSTOMER_BILLCYCLE_CHANGE, "CUSTOMER_BILLCYCLE_CHANGE");
			initializeAllowMultipleObject(pRegistry, CUSTOMER_LA_STRUCTURE_CHANGE, "CUSTOMER_LA_STRUCTURE_CHANGE");
			initializeAllowMultipleObject(pRegistry, CONTRACT_SNAPSHOT, "CONTRACT_SNAPSHOT");
			initializeAllowMultipleObject(pRegistry, CHARGING_REQUEST, "CHARGING_REQUEST");
			initializeAllowMultipleObject(pRegistry, CONTRACT_LANGUAGE_CHANGE, "CONTRACT_LANGUAGE_CHANGE");
			initializeAllowMultipleObject(pRegistry, CONTRACT_TAKEOVER_ACTIVATION, "CONTRACT_TAKEOVER_ACTIVATION");
			initializeAllowMultipleObject(pRegistry, CONTRACT_TAKEOVER_DEACTIVATION, "CONTRACT_TAKEOVER_DEACTIVATION");
			initializeAllowMultipleObject(pRegistry, CONTRACT_LIFE_CYCLE_CHANGE, "CONTRACT_LIFE_CYCLE_CHANGE");
			initializeAllowMultipleObject(pRegistry, CONTRACT_RATING_OPTION_CHANGE, "CONTRACT_RATING_OPTION_CHANGE");
			initializeAllowMultipleObject(pRegistry, SERVICE_CLASS_CHANGE, "SERVICE_CLASS_CHANGE");
			initializeAllowMultipleObject(pRegistry, SET_PROMOTION_PLAN_DATES, "SET_PROMOTION_PLAN_DATES");
			initializeAllowMultipleObject(pRegistry, CHANGE_SUBSCRIBER_LANGUAGE, "CHANGE_SUBSCRIBER_LANGUAGE");
			initializeAllowMultipleObject(pRegistry, PAM_SCHEME_CHANGE, "PAM_SCHEME_CHANGE");
			initializeAllowMultipleObject(pRegistry, SHARED_ACCOUNT_ASSIGNMENT_CREATE, "SHARED_ACCOUNT_ASSIGNMENT_CREATE");
			initializeAllowMultipleObject(pRegistry, SHARED_ACCOUNT_ASSIGNMENT_CHANGE, "SHARED_ACCOUNT_ASSIGNMENT_CHANGE");
			initializeAllowMultipleObject(pRegistry, SHARED_ACCOUNT_ASSIGNMENT_DELETE, "SHARED_ACCOUNT_ASSIGNMENT_DELETE");
			initializeAllowMultipleObject(pRegistry, SHARED_ACCOUNT_THRESHOLD_CREATE, "SHARED_ACCOUNT_THRESHOLD_CREATE");
			initializeAllowMultipleObject(pRegistry, SHARED_ACCOUNT_THRESHOLD_CHANGE, "SHARED_ACCOUNT_THRESHOLD_CHANGE");
			// CONTRACT_BENEFITS_DEACTIVATE is not read in initializeActionConstants, so this entry
			// is always keyed by its declared value, 71.
			initializeAllowMultipleObject(pRegistry, CONTRACT_BENEFITS_DEACTIVATE, "CONTRACT_BENEFITS_DEACTIVATE");
		} catch (RuntimeException e) {
			if (Logger.getLogger("SystemLog").isLoggable(Level.FINE)) {
				Logger.getLogger("SystemLog").log(Level.FINE,
						"Error reading values for TaskManagementSettings: " + e.getMessage(), e);
			}
		}
	}

	/**
	 * @param pRegistry
	 * @param id
	 * @param name
	 * 
	 */
	private static void initializeAllowMultipleObject(Registry pRegistry, int id, String name) {

		// The three-argument form uses false as the default when the registry has no
		// allowsMultipleObjects entry.
		initializeAllowMultipleObject(pRegistry, id, name, Boolean.FALSE);
	}

	/**
	 * @param pRegistry
	 * @param id
	 * @param name
	 * @param defaultValue
	 * 
	 */
	private static void initializeAllowMultipleObject(Registry pRegistry, int id, String name, Boolean defaultValue) {
		// The default is unboxed first, and the registry value, when an entry exists, replaces it.
		// Every caller passes Boolean.TRUE or Boolean.FALSE.
		boolean value = defaultValue.booleanValue();
		RegistryEntry lEntry = pRegistry.getEntry("/CMS Settings/Task Management Settings/"
				+ name + "/allowsMultipleObjects");
		// A present entry wins even when it says false. For example, PRODUCTELEMENT_ADDITION
		// defaults to true but becomes false if its registry entry is false.
		if (lEntry != null) {
			value = lEntry.booleanValue();
		}
		// put replaces any earlier flag for the same ID. If the registry gives two actions the
		// same ID, only the flag of the one processed later survives.
		_allowsMultipleObjects.put(id, value);
	}

	/**
	 * @param pRegistry
	 */
	protected static void initializeExclusiveActions(Registry pRegistry) {
		// The nine fixed IDs are added with their current, possibly registry-read, values and are
		// not checked for duplicates. Only entries from the registry list are deduplicated.
		_exclusiveActions.add(Integer.valueOf(CONTRACT_ACTIVATION));
		_exclusiveActions.add(Integer.valueOf(CONTRACT_DEACTIVATION));
		_exclusiveActions.add(Integer.valueOf(CONTRACT_REACTIVATION));
		_exclusiveActions.add(Integer.valueOf(CONTRACT_SUSPENSION));
		_exclusiveActions.add(Integer.valueOf(CONTRACT_TRANSITION));
		_exclusiveActions.add(Integer.valueOf(PRODUCT_RESOURCE_CHANGE));
		_exclusiveActions.add(Integer.valueOf(CARRIER_CHANGE));
		_exclusiveActions.add(Integer.valueOf(CONTRACT_TAKEOVER_ACTIVATION));
		_exclusiveActions.add(Integer.valueOf(CONTRACT_TAKEOVER_DEACTIVATION));
		// adding exclusive action by name, if there is a match
		try {
			// The entry is a comma-separated list of public field names. For example,
			// "RATE_PLAN_CHANGE, CHARGING_REQUEST" is tokenized, each token is trimmed, and with
			// default values 16 and 67 are added. A null entry throws NullPointerException on
			// getValue, which is caught below.
			String actions = pRegistry.getEntry("/CMS Settings/Task Management Settings/"
					+ "exclusiveActions").getValue();
			// getFields returns only public fields, so private ones cannot be matched. Names that
			// match no field are skipped without any message.
			Field[] fields = TaskManagementSettings.class.getFields();
			int size = fields.length;
			StringTokenizer lTokenizer = new StringTokenizer(actions, ",");
			while (lTokenizer.hasMoreTokens()) {
				String lCurrent = lTokenizer.nextToken().trim();
				for (int i = 0; i < size; i++) {
					if (lCurrent.equals(fields[i].getName())) {
						// get(null) reads the static field and boxes an int as Integer; the
						// contains check keeps a value already in the list from being added again.
						// Naming a field whose value is not an Integer makes the cast throw
						// ClassCastException, which the RuntimeException catch handles, and the
						// remaining tokens are not processed.
						if (!_exclusiveActions.contains(fields[i].get(null))) {
							_exclusiveActions.add((Integer) fields[i].get(null));
						}
						// Stops the field scan at the first field whose name matches, then moves
						// to the next token.
						break;
					}
				}
			}
		} catch (RuntimeException e) {
			if (Logger.getLogger("SystemLog").isLoggable(Level.FINE)) {
				Logger.getLogger("SystemLog").log(Level.FINE,
						"Error reading values for TaskManagementSettings: " + e.getMessage(), e);
			}
		} catch (IllegalAccessException e) {
			if (Logger.getLogger("SystemLog").isLoggable(Level.FINE)) {
				Logger.getLogger("SystemLog").log(Level.FINE,
						"Error reading values for TaskManagementSettings: " + e.getMessage(), e);
			}
		}
	}

	/**
	 * Initializes GMD related constants.
	 *
	 * @param pRegistry
	 */
	private static void initializeGMDRequestConstants(Registry pRegistry) {
		// Unlike the action IDs, each status code sits directly under the Task Management Settings
		// node with no /actionId suffix. The first failing read leaves it and every later code at
		// their defaults, and the failure is logged at warning level. GMD_REQUEST_PENDING is final
		// and never read.
		try {
			GMD_REQUEST_ERROR = pRegistry
					.getEntry("/CMS Settings/Task Management Settings/"
							+ "GMD_REQUEST_ERROR")
					.intValue();
			GMD_REQUEST_INSERTED = pRegistry
					.getEntry("/CMS Settings/Task Management Settings/"
							+ "GMD_REQUEST_INSERTED")
					.intValue();
			GMD_REQUEST_VENDOR_PROCESSING = pRegistry
					.getEntry("/CMS Settings/Task Management Settings/"
							+ "GMD_REQUEST_VENDOR_PROCESSING")
					.intValue();
			GMD_REQUEST_NOTIFY_FAILED = pRegistry
					.getEntry("/CMS Settings/Task Management Settings/"
							+ "GMD_REQUEST_NOTIFY_FAILED")
					.intValue();
			GMD_REQUEST_NOTIFY_OK = pRegistry
					.getEntry("/CMS Settings/Task Management Settings/"
							+ "GMD_REQUEST_NOTIFY_OK")
					.intValue();
			GMD_REQUEST_CANCELED = pRegistry
					.getEntry("/CMS Settings/Task Management Settings/"
							+ "GMD_REQUEST_CANCELED")
					.intValue();
			GMD_REQUEST_QUEUED = pRegistry
					.getEntry("/CMS Settings/Task Management Settings/"
							+ "GMD_REQUEST_QUEUED")
					.intValue();
			GMD_REQUEST_FAILED = pRegistry
					.getEntry("/CMS Settings/Task Management Settings/"
							+ "GMD_REQUEST_FAILED")
					.intValue();
			GMD_REQUEST_FAILED_IN_GMD = pRegistry
					.getEntry("/CMS Settings/Task Management Settings/"
							+ "GMD_REQUEST_FAILED_IN_GMD")
					.intValue();
			GMD_REQUEST_INSERTED_BYPASSED = pRegistry
					.getEntry("/CMS Settings/Task Management Settings/"
							+ "GMD_REQUEST_INSERTED_BYPASSED")
					.intValue();
			GMD_REQUEST_RESPONSE_ARRIVED = pRegistry
					.getEntry("/CMS Settings/Task Management Settings/"
							+ "GMD_REQUEST_RESPONSE_ARRIVED")
					.intValue();
			GMD_REQUEST_BP_INSERTED = pRegistry
					.getEntry("/CMS Settings/Task Management Settings/"
							+ "GMD_REQUEST_BP_INSERTED")
					.intValue();
			GMD_REQUEST_INSERTED_MISSING_LICENSE = pRegistry
					.getEntry("/CMS Settings/Task Management Settings/"
							+ "GMD_REQUEST_INSERTED_MISSING_LICENSE")
					.intValue();
			GMD_REQUEST_QUEUED_MISSING_LICENSE = pRegistry
					.getEntry("/CMS Settings/Task Management Settings/"
							+ "GMD_REQUEST_QUEUED_MISSING_LICENSE")
					.intValue();
			GMD_REQUEST_INSERTED_BYPASSED_MISSING_LICENSE = pRegistry
					.getEntry("/CMS Settings/Task Management Settings/"
							+ "GMD_REQUEST_INSERTED_BYPASSED_MISSING_LICENSE")
					.intValue();
		} catch (Exception e) {
			Logger.getLogger("SystemLog").warning("Error reading values for TaskManagementSettings: " + e.getMessage());
		}
	}

	/**
	 * Sets the failed GMD stati
	 */
	private static void setFailedGMDStati() {
		// With default codes, the failed list becomes [11, 12, 9]. The values come from the codes
		// as they stood when this method ran, so changing the code fields afterward does not
		// change the list.
		_failedGMDStati.add(Integer.valueOf(GMD_REQUEST_FAILED));
		_failedGMDStati.add(Integer.valueOf(GMD_REQUEST_FAILED_IN_GMD));
		_failedGMDStati.add(Integer.valueOf(GMD_REQUEST_CANCELED));
	}

	/**
	 * Sets the finished GMD stati
	 */
	private static void setFinishedGMDStati() {
		// With default codes, the finished list becomes [7, 8].
		_finishedGMDStati.add(Integer.valueOf(GMD_REQUEST_NOTIFY_FAILED));
		_finishedGMDStati.add(Integer.valueOf(GMD_REQUEST_NOTIFY_OK));
	}

	/**
	 * Sets the start values for pending GMD stati
	 *
	 * @param pRegistry
	 */
	private static void setPendingGMDStati(Registry pRegistry) {
		// With default codes, the fixed adds produce [1, 2, 4, 10, 14, 15, 16, 0, -2, -10, -15].
		// They are not checked for duplicates, so if the registry gives two statuses the same
		// code, that value appears twice.
		_pendingGMDStati.add(Integer.valueOf(GMD_REQUEST_ERROR));
		_pendingGMDStati.add(Integer.valueOf(GMD_REQUEST_INSERTED));
		_pendingGMDStati.add(Integer.valueOf(GMD_REQUEST_VENDOR_PROCESSING));
		_pendingGMDStati.add(Integer.valueOf(GMD_REQUEST_QUEUED));
		_pendingGMDStati.add(Integer.valueOf(GMD_REQUEST_RESPONSE_ARRIVED));
		_pendingGMDStati.add(Integer.valueOf(GMD_REQUEST_INSERTED_BYPASSED));
		_pendingGMDStati.add(Integer.valueOf(GMD_REQUEST_BP_INSERTED));
		_pendingGMDStati.add(Integer.valueOf(GMD_REQUEST_PENDING));

		_pendingGMDStati.add(Integer.valueOf(GMD_REQUEST_INSERTED_MISSING_LICENSE));
		_pendingGMDStati.add(Integer.valueOf(GMD_REQUEST_QUEUED_MISSING_LICENSE));
		_pendingGMDStati.add(Integer.valueOf(GMD_REQUEST_INSERTED_BYPASSED_MISSING_LICENSE));

		// adding Pending GMD Stati by name, if there is a match
		try {
			// The entry works like exclusiveActions: it is a comma-separated list of public field
			// names whose values are added if not already present. It cannot name the private
			// GMD_REQUEST_BP_INSERTED.
			String stati = pRegistry
					.getEntry("/CMS Settings/Task Management Settings/"
							+ "pendingGMDStati")
					.getValue();
			Field[] fields = TaskManagementSettings.class.getFields();
			int size = fields.length;
			StringTokenizer lTokenizer = new StringTokenizer(stati, ",");
			while (lTokenizer.hasMoreTokens()) {
				String lCurrent = lTokenizer.nextToken().trim();
				for (int i = 0; i < size; i++) {
					if (lCurrent.equals(fields[i].getName())) {
						if (!_pendingGMDStati.contains(fields[i].get(null))) {
							_pendingGMDStati.add((Integer) fields[i].get(null));
						}
						break;
					}
				}
			}
		} catch (RuntimeException e) {
			// Failures here are logged at warning level, not FINE, and the fixed statuses added
			// above remain in the list.
			Logger.getLogger("SystemLog")
					.warning("Error set GMD stati values for TaskManagementSettings: " + e.getMessage());
		} catch (IllegalAccessException e) {
			Logger.getLogger("SystemLog")
					.warning("Error set GMD stati values for TaskManagementSettings: " + e.getMessage());
		}
	}

	/**
	 * This flag starts true and is changed only by initializeConcurrentRequestConfiguration. There
	 * is no getter, so callers read the field directly.
	 */
	public static boolean IS_NOTIFIED = true;
	public static boolean IS_CONCURRENT_REQUEST_HANDLING_ENABLED = true;
	public static boolean IS_CONCURRENT_REQUEST_HANDLING_SIMULATED = true;
	/**
	 * This default is kept unless the externalProcessToCMS registry read succeeds. All three flags
	 * above it must be read first, so if any of them fails, this read is never reached.
	 */
	public static String EXTERNAL_PROCESS_TO_CMS = "CMS";
	public static final String PROCESS = "PROCESS";
	/**
	 * This field is not read from the registry, so it keeps 71. Class initialization sets it
	 * before any static method runs, so its value is already in place when
	 * initializeAllowMultipleObjects uses it.
	 */
	public static int CONTRACT_BENEFITS_DEACTIVATE = 71;


	// The mapping from technology to list of barring services
	private static Map<Technology, List<ProductElementTemplateI>> _technologyToBarringServices = null;
}
