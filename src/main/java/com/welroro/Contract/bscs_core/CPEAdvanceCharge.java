package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.external.CPEAdvanceChargeI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.persistence.PCPEAdvanceCharge;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class CPEAdvanceCharge extends AbstractDomainObject implements CPEAdvanceChargeI
{
	/** Key word substitution - do not edit */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/CPEAdvanceCharge.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected ValueHolderInterface _cpe = new ValueHolder();

	protected double _amount = -Double.MAX_VALUE;

	protected String _absolutAmount = "";

	protected double _itemPrice = -Double.MAX_VALUE;

	protected Timestamp _endDate = NullConversion.TIMESTAMP_NULL_VALUE;

	protected ValueHolderInterface _currency = new ValueHolder();

	public static RelationalDescriptor descriptor()
			throws ComponentException
	{
		return lookupDescriptor(PCPEAdvanceCharge.class);
	}

	@Override
	public String getAbsolutAmountI()
	{
		return _absolutAmount;
	}

	@Override
	public double getAmountI()
	{
		return _amount;
	}

	@Override
	public ContractedProductElementI getCpeI()
			throws ComponentException, ValidationException
	{
		return (ContractedProductElementI) FWValueHolder.getValue(_cpe);
	}

	@Override
	public CurrencyI getCurrencyI()
			throws ComponentException, ValidationException
	{
		return (CurrencyI) FWValueHolder.getValue(_currency);
	}

	@Override
	public int getEndDateI()
			throws ComponentException, ValidationException
	{
		return CAASDateConverter.toCAASDate(_endDate);
	}

	@Override
	public double getItemPriceI()
	{
		return _itemPrice;
	}

	/**
	 * @param pCurrency The _currency to set.
	 */
	public void setCurrency(CurrencyI pCurrency)
			throws ComponentException, ValidationException
	{
		FWValueHolder.setValue(_currency, pCurrency, this);
	}

}
