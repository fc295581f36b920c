/*
 * Read-only reference-data object for a promotion package. It holds the package id, validation,
 * invalidation and assigned dates, an assignment period, descriptions, a purpose code, a work
 * state, scope, level and an assignment method. The date getters convert the stored timestamps to
 * the integer form used by CAASDateConverter. The business unit check loads the package's unit ids
 * with one SQL query through the current transaction's unit of work, caches them sorted, and
 * answers membership by binary search. An empty result means every business unit is accepted, and
 * postRefresh clears the cache so the next check reloads it.
 */
package com.welroro.Promotions.bscs_core;

import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.Promotions.bscs_core.external.PromotionAssignmentMethodI;
import com.welroro.Promotions.bscs_core.external.PromotionPackageI;
import com.welroro.Promotions.bscs_core.persistence.PPromotionPackage;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.queries.DirectReadQuery;

public class PromotionPackage extends AbstractDomainObject implements PromotionPackageI, ReadOnlyObject, 
																		ReferenceDataObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/PromotionPackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	public static RelationalDescriptor descriptor() throws ComponentException {

		return lookupDescriptor(PPromotionPackage.class);
	}
	public final static int PURPOSE_CONDITIONAL_PACKAGE = 1;
	public final static int PURPOSE_IMMEDIATE_PACKAGE = 3;
	public final static int PURPOSE_GL_PACKAGE = 2;

	protected long _packageId = Long.MIN_VALUE;
	protected java.sql.Timestamp _validationDate = NullConversion.TIMESTAMP_NULL_VALUE;
	protected java.sql.Timestamp _invalidationDate = NullConversion.TIMESTAMP_NULL_VALUE;
	protected long _assignPeriod = Long.MIN_VALUE;
	protected String _detailedDescription  = "";
	protected String _shortDescription = "";
	protected long _purposeCode = Long.MIN_VALUE;
	protected String  _workState = "";
	protected java.sql.Timestamp _assignedDate = NullConversion.TIMESTAMP_NULL_VALUE;
	protected ValueHolderInterface _assignedMethod = new ValueHolder();
	protected String _scope = "";
	protected String _level = "";
	/**
	 * Cache of the sorted business unit ids, where null means not loaded yet. Because it is
	 * transient it is not serialized, so it starts null again after deserialization.
	 */
	protected transient long[] _supportedBuUnits;
	/**
	 * Shared sentinel for "no assigned units". The isAssignedToBusinessUnit methods compare
	 * against it by identity (==), so an empty result must be this exact instance and not a new
	 * long[0].
	 */
	private final static long[] EMPTY_ARRAY = new long[0];

	@Override
	public int getAssignedDateI() {
		return CAASDateConverter.toCAASDate(this._assignedDate);
	}

	@Override
	public long getAssignmentPeriodI() {
		return this._assignPeriod;
	}

	@Override
	public String getDetailedDescriptionI() {
		return this._detailedDescription;
	}

	@Override
	public long getIDI() {
		return this._packageId;
	}

	@Override
	public int getInvalidationDateI() {
		return CAASDateConverter.toCAASDate(_invalidationDate);
	}

	@Override
	public String getLevelI() {
		return _level;
	}

	@Override
	public long getPromotionPackageIdI() {
		return _packageId;
	}

	@Override
	public long getPurposeCodeI() {
		return _purposeCode;
	}

	@Override
	public String getScopeI() {
		return _scope;
	}

	@Override
	public String getShortDescriptionI() {
		return _shortDescription;
	}

	@Override
	public int getValidationDateI() {
		return CAASDateConverter.toCAASDate(this._validationDate);
	}

	@Override
	public String getWorkStateI() {
		return _workState;
	}
	@Override
	public PromotionAssignmentMethodI getAssignedMethodI() throws ComponentException, ValidationException {
		return (PromotionAssignmentMethodI) FWValueHolder.getValue(this._assignedMethod);
	}

	/**
	 * Loads and caches the sorted business unit ids assigned to this package;
	 * an empty array means no restriction.
	 */
	private long[] getSupportedBuUnits() {
		// The query runs only on first use after construction or after postRefresh has cleared the
		// cache.
		if (_supportedBuUnits == null) {
			DirectReadQuery lQuery = new DirectReadQuery();
	
			ArrayList<Long> lArguments = new ArrayList<Long>(1);
			lArguments.add(getIDI());
			// ORDER BY returns the ids in ascending order, which the binary search in
			// isAssignedToBusinessUnit depends on. The #PACK_ID placeholder is bound to the single
			// argument, which holds this package's id.
			String query = "SELECT BUSINESS_UNIT_ID FROM PROMO_PCK_BUSUNIT WHERE PACK_ID = #PACK_ID ORDER BY BUSINESS_UNIT_ID";
			lQuery.setSQLString(query);
			lQuery.addArgument("PACK_ID");
	
			// Runs through the unit of work of the current TransactionContext, so a transaction
			// context has to be available the first time this is called.
			List<Number> vVector = (List)TransactionContext.getCurrent().getUnitOfWork().executeQuery(lQuery, lArguments);
			// Starts from the shared sentinel and replaces it only when rows come back; for
			// example, three rows 10, 20, 30 become the array {10, 20, 30}.
			_supportedBuUnits = PromotionPackage.EMPTY_ARRAY;
			int lSize = vVector.size();
			if (lSize > 0) {
				_supportedBuUnits = new long[lSize];
	
				for(int i=0; i<lSize; i++) {
					Number vData = vVector.get(i);
					// Each row arrives as a Number and is narrowed with longValue, whatever
					// numeric type the query result uses.
					_supportedBuUnits[i] = vData.longValue();
				}
			}
		}
		return _supportedBuUnits;
	}
	
	public boolean isAssignedToBusinessUnit(long pBusinessUnitId) {
		long[] assignedBuUnits = getSupportedBuUnits();
		// The identity test works because getSupportedBuUnits keeps the sentinel itself when there
		// are no rows, and in that case every business unit is accepted.
		if (_supportedBuUnits == PromotionPackage.EMPTY_ARRAY) {
			return true;
		}
		else {
			// binarySearch returns a non-negative index only on a match: searching 20 in {10, 20,
			// 30} gives 1, while searching 15 gives a negative insertion point.
			return Arrays.binarySearch(assignedBuUnits, pBusinessUnitId) >= 0;
		}
	}
	
	public boolean isAssignedToBusinessUnit() throws ComponentException {
		long[] assignedBuUnits = getSupportedBuUnits();
		if (_supportedBuUnits == PromotionPackage.EMPTY_ARRAY) {
			return true;
		}
		else {
			// The current user's business unit is looked up only when the package actually has
			// assigned units.
			long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
			return Arrays.binarySearch(assignedBuUnits, lBusinessUnitId) >= 0;
		}
	}
	@Override
	public void postRefresh() throws ComponentException, ValidationException {
		super.postRefresh();
		// Clearing the cache after the base refresh makes the next membership check query the
		// assignment table again.
		_supportedBuUnits = null;
	}
}
