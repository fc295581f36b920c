package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.persistence.PAmountValue;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Read-only reference data. Each instance belongs to an amount function by id and is ordered
 * within it by sequence number.
 */
public class AmountValue extends AbstractDomainObject implements
		ReadOnlyObject, ReferenceDataObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/AmountValue.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public long _id = Long.MIN_VALUE;

	public long _amountFunctionId = Long.MIN_VALUE;

	public long _sequenceNo = Long.MIN_VALUE;

	/**
	 * -Double.MAX_VALUE is the most negative finite double and marks an unset threshold.
	 * Double.MIN_VALUE is the smallest positive double and would not serve as this marker.
	 */
	public double _threshold = -Double.MAX_VALUE;

	public long _umcodeId = Long.MIN_VALUE;

	/**
	 * The currency is held through an EclipseLink value holder, so it is only resolved when
	 * getCurrency() reads it. The cast there expects the holder to carry a Currency.
	 */
	public ValueHolderInterface _currency = new ValueHolder();

	protected String _moduleFunction = "";
	public String _fctClass = "";

	/**
	 * Returns the value of the attribute id.
	 * 
	 * @return Long
	 */
	@Override
	public long getId() {
		return _id;
	}

	/**
	 * Returns the value of the attribute amountFunctionId.
	 * 
	 * @return Long
	 */
	public long getAmountFunctionId() {
		return _amountFunctionId;
	}

	/**
	 * Returns the value of the attribute sequenceNo.
	 * 
	 * @return Long
	 */
	public long getSequenceNo() {
		return _sequenceNo;
	}

	/**
	 * Returns the value of the attribute threshold.
	 * 
	 * @return Double
	 */
	public double getThreshold() {
		return _threshold;
	}

	/**
	 * Returns the value of the attribute umcodeId.
	 * 
	 * @return Long
	 */
	public long getUmcodeId() {
		return _umcodeId;
	}

	public static RelationalDescriptor descriptor() throws ComponentException {
		return PAmountValue.descriptor();
	}

	public String getModuleFunction() {
		return _moduleFunction;
	}

	public String getFctClass() {
		return _fctClass;
	}

	public Currency getCurrency() {
		return (Currency) _currency.getValue();
	}
}
