package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.PEquipment;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.queries.DirectReadQuery;
import org.eclipse.persistence.queries.StoredFunctionCall;
import org.eclipse.persistence.queries.ValueReadQuery;

//Resource: IMEI / GSM Modell /

public class Equipment extends Resource {
	/** RCS version string. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/"
			+ "com/welroro/Resource/bscs_core/Equipment.java, , 4.31.37, 4.31.37,"
			+ " @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

	/** @associates &lt;{com.welroro.BusinessPartner.bscs_core.CustomerOrgNode}&gt;
	 * @supplierCardinality 0..1 */
	public ValueHolderInterface _customer = new ValueHolder();
	/**
	 * The number without the check-digit. Use the getNumber() method to get the
	 * IMEI WITH the check-digit.
	 */
	public String _imei;
	/** A cache for imei + check digit. */
	private transient String _imeiWithCheckDigit;

	/**
	 * Sets transient references to <code>null</code> for objects that are not
	 * required any more except for reloading.
	 */
	protected void cleanTransientReferences() {
		// Clearing the cache makes the next getNumber call validate _imei through the database
		// again.
		_imeiWithCheckDigit = null;
	}

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PEquipment.class);
	}

	/**
	 * Returns the customer of this piece of hardware.
	 * 
	 * @return the customer
	 */
	public CustomerOrgNodeI getCustomerI() {
		return (CustomerOrgNodeI) FWValueHolder.getValue(_customer);
	}

	/**
	 * The equipment has no associated resourceTemplate.
	 */
	@Override
	public ResourceTemplateI getResourceTemplateI() {
		// Equipment is never tied to a resource template, so this is always null.
		return null;
	}

	@Override
	public String getPublicKey() {
		// Validation failure is logged and yields an empty key instead of propagating.
		String lPublicKey = "";
		try {
			lPublicKey = getNumber();
		} catch (ValidationException ex) {
			_log.log(Level.WARNING,
					"Error getting public key for equipment : "
							+ _imei + ". Error was " + ex.getMessage(), ex);
		}
		return lPublicKey;
	}

	/**
	 * Sets the customer for this equipment.
	 * 
	 * @param pCustomer
	 *            the customer
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 *                <ul>
	 *                <li><b>CMS.Resource.ResourceInTerminatedState</b> -
	 *                resource instance is in terminated state</li>
	 *                <li><b>CMS.Resource.ResourceInLockedState</b> - resource
	 *                instance is locked</li>
	 *                <li><b>CMS.Resource.CustomerNotInRightNetwork</b> - links
	 *                between contract's network and customer's network don't
	 *                exist or not correct</li>
	 *                </ul>
	 */
	public void setCustomerI(CustomerOrgNodeI pCustomer)
			throws com.welroro.ccb.func.ect.ComponentException,
			ValidationException {
		FWValueHolder.setValue(_customer, pCustomer, this);
	}

	/**
	 * Gets the IMEI of this equipment.
	 * 
	 * @return the IMEI
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 *                <ul>
	 *                <li><b>CMS.Resource.InvalidIMEI</b> - Only accepted IMEI's
	 *                are possible to save.</li>
	 *                </ul>
	 */
	public String getNumber() throws ValidationException {
		if (_imeiWithCheckDigit == null) {
			// The first call validates through the database; the result is cached until
			// cleanTransientReferences clears it.
			_imeiWithCheckDigit = getValidIMEI(_imei);
		}
		return _imeiWithCheckDigit;
	}

	/**
	 * Set the IMEI for this equipment.
	 * 
	 * @param pNumber
	 *            the new IMEI
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 *                <ul>
	 *                <li><b>CMS.Resource.InvalidIMEI</b> - Only accepted IMEI's
	 *                are possible to save.</li>
	 *                </ul>
	 */
	public void setNumber(String pNumber) throws ValidationException {
		// Validation prior to storing; throws if the number is invalid.
		_imeiWithCheckDigit = getValidIMEI(pNumber);
		// Validation runs first, so an invalid number throws before _imei changes. Only the first
		// 14 characters are stored, so a 15-character number loses its last character.
		if (pNumber.length() > 14) {
			_imei = pNumber.substring(0, 14);
		} else {
			_imei = pNumber;
		}
	}

	/**
	 * Returns the blacklist status of the phone: "u" unknown, "g" greylisted,
	 * "b" blacklisted, "x" blacklisted with a contradicting greylist entry,
	 * "w" whitelisted.
	 * 
	 * @param pNumber
	 * @return the status
	 */
	public String getBlacklistStatus(String pNumber) {
		String lStatus = "u"; // unknown
		// pNumber must have at least 14 characters: characters 0 to 7 are the TAC, 8 to 13 the
		// serial part.
		String lTac = pNumber.substring(0, 8);

		Long lTacKey = null;
		String lSerialPart = pNumber.substring(8, 14);

		ValueReadQuery lQuery = new ValueReadQuery();
		lQuery.setSQLString("SELECT TACKEY FROM ERSTFTAB WHERE TAC = #tac");
		lQuery.addArgument("tac");
		ArrayList<Serializable> lvBinds = new ArrayList<Serializable>(1);
		lvBinds.add(lTac);
		Number lResult = (Number) TransactionContext
				.getCurrent().getUnitOfWork().executeQuery(lQuery, lvBinds);
		// Without a matching TAC no list is consulted and the status stays "u".
		if (lResult != null) {
			lTacKey = lResult.longValue();

			DirectReadQuery lDataQuery = new DirectReadQuery();
			lDataQuery
					.setSQLString("SELECT DISTINCT BGSTATUS FROM ERSBGTAB WHERE "
							+ "BGTAC = #bgtac AND " + "BGSNR_FROM <= #bgsnr_from AND "
							+ "BGSNR_TO >= #bgsnr_to " + "ORDER BY BGSTATUS");
			lDataQuery.addArgument("bgtac");
			lDataQuery.addArgument("bgsnr_from");
			lDataQuery.addArgument("bgsnr_to");
			lvBinds = new ArrayList<Serializable>(3);
			lvBinds.add(lTacKey);
			lvBinds.add(lSerialPart);
			lvBinds.add(lSerialPart);
			boolean lbUnknownResult = true;

			List<String> lResults = (List<String>) TransactionContext
					.getCurrent().getUnitOfWork().executeQuery(lDataQuery, lvBinds);
			// DISTINCT with ORDER BY BGSTATUS sorts "B" before "G", so a blacklist row comes first
			// and a greylist row, if present, second. Only the first row decides between "g" and
			// "b".
			if (!lResults.isEmpty()) {
				// from all found blacklist entries, take the first one.
				String bgstatus = lResults.get(0);
				if ("G".equals(bgstatus)) {
					// corresponds to a greylist entry -> phone is greylisted
					lbUnknownResult = false;
					lStatus = "g";
				} else if ("B".equals(bgstatus)) {
					// corresponds to a blacklist entry
					lbUnknownResult = false;
					lStatus = "b";
					if (lResults.size() > 1) {
						// now as there exists a blacklist entry, check whether
						// there exists also a contradicting greylist entry.
						bgstatus = lResults.get(1);
						if ("G".equals(bgstatus)) {
							lStatus = "x";
						}
					}
				}
			}

			// The whitelist is consulted only when the first row was neither "G" nor "B", so a
			// blacklist or greylist entry always wins over a whitelist entry.
			if (lbUnknownResult) {
				// so nothing there -> check white list
				lQuery = new ValueReadQuery();
				lQuery.setSQLString("SELECT COUNT(*) FROM ERSWLTAB WHERE "
						+ "WHITETAC = #whitetac AND "
						+ "WHITESNR_FROM <= #whitesnr_from AND  "
						+ "WHITESNR_TO >= #whitesnr_to");
				lQuery.addArgument("whitetac");
				lQuery.addArgument("whitesnr_from");
				lQuery.addArgument("whitesnr_to");

				lvBinds = new ArrayList<Serializable>(3);
				lvBinds.add(lTacKey);
				lvBinds.add(lSerialPart);
				lvBinds.add(lSerialPart);
				lResult = (Number) TransactionContext.getCurrent()
						.getUnitOfWork().executeQuery(lQuery, lvBinds);
				if (lResult != null) {
					// Any positive count of matching whitelist ranges yields "w"; zero keeps "u".
					if (lResult.longValue() > 0) {
						// = whitelisting
						lbUnknownResult = false;
						lStatus = "w";
					}
				}
			}
		}

		return lStatus;
	}

	/**
	 * Returns the modell of the phone. This is the marketing description of
	 * TAC.
	 * 
	 * @param pNumber
	 * @return the modell name
	 */
	public String getModell(String pNumber) {
		// Same TAC rule as the blacklist lookup; pNumber needs at least 8 characters.
		String tac = pNumber.substring(0, 8);
		ValueReadQuery lQuery = new ValueReadQuery();

		lQuery.setSQLString("SELECT MODELMARKETNAME FROM ersmotab WHERE modeltac = #modeltac");
		lQuery.addArgument("modeltac");
		ArrayList<String> lParameters = new ArrayList<String>(1);
		lParameters.add(tac);
		String lResult = (String) TransactionContext
				.getCurrent().getUnitOfWork().executeQuery(lQuery, lParameters);
		// A TAC with no model row reports "unknown" instead of null.
		if (lResult == null) {
			lResult = "unknown";
		}

		return lResult;
	}

	/** Method used internally for reading from the database */
	public void setCustomer(CustomerOrgNodeI pCustomer)
			throws com.welroro.ccb.func.ect.ComponentException,
			ValidationException {
		FWValueHolder.setValue(_customer, pCustomer, this);
	}

	/**
	 * @return the name of the max ID in db to be used for the creation of the
	 *         unique ID.
	 */
	@Override
	public String getNameForPKey() {
		// Counter name used by createUniqueId to derive the next equipment ID.
		return "MAX_EQUIPMENT_ID";
	}

	/**
	 * PreInsert callback method.
	 */
	@Override
	public void preInsert() throws ComponentException {
		prepareInsert();
	}

	@Override
	public void postBuild() throws ComponentException {
		if (isNew()) {
			// Only new objects get an ID; built existing rows keep theirs.
			createUniqueId();
		}
	}

	@Override
	public void postMerge() throws ComponentException {
		super.postMerge();
		// New objects keep the cache; only merged existing objects are reset.
		if (!isNew()) {
			cleanTransientReferences();
		}

	}

	@Override
	public void postRefresh() throws ComponentException,
			ValidationException {
		super.postRefresh();
		// A refresh may change _imei, so the cache is always dropped.
		cleanTransientReferences();
	}

	@Override
	public void prepareInsert() {

	}

	/**
	 * Returns the resource type of the instance. This method is for internal
	 * use only.
	 * 
	 * @return the resource type
	 */

	@Override
	public ResourceTypeI getResourceTypeI() {
		return ResourceTypeI.equipment;
	}

	/**
	 * Validates the IMEI through the database function UTIL.imei and returns
	 * the IMEI it delivers.
	 * 
	 * @param pNumber
	 *            the number to validate
	 * @return the validated IMEI
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 *                <ul>
	 *                <li><b>CMS.Resource.InvalidIMEI</b> - the database function
	 *                returned no result.</li>
	 *                </ul>
	 */
	public String getValidIMEI(String pNumber)
			throws ValidationException {

		String lvalidIMEInumber = "";
		StoredFunctionCall lFunctionCall = new StoredFunctionCall();
		lFunctionCall.setProcedureName("UTIL.imei");
		lFunctionCall.addNamedArgument("posIMEI");
		lFunctionCall.setResult("FUNCTION_RESULT", String.class);
		ValueReadQuery query = new ValueReadQuery();
		query.setCall(lFunctionCall);
		query.addArgument("posIMEI");
		ArrayList<String> lArgs = new ArrayList<String>(1);
		lArgs.add(pNumber);
		lvalidIMEInumber = (String) TransactionContext.getCurrent()
				.getUnitOfWork().executeQuery(query, lArgs);

		// A null function result rejects the number and reports it in the exception.
		if (lvalidIMEInumber == null) {
			throw new ValidationException("CMS.Resource.InvalidIMEI", new Object[] { pNumber });
		}
		return lvalidIMEInumber;
	}
}
