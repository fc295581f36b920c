/*
 * Turns one result-set entry into an SVL money value: the amount comes from the attribute column
 * and a currency id from a separate column. The id is resolved through CurrencyAdministrator, and
 * the last currency found is kept on the instance for reuse. The static block puts a converter in
 * slot 6 of the inherited CONVERTERS table that always throws, so money values can only be
 * converted through this class's convert(Map).
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.ccb.common.soi.SVLType;
import com.welroro.ccb.func.ect.ComponentException;

import java.util.Map;

/**
 * This class provides the mapping between SVL fields and CMS money instances.
 */
public class MoneyAttributeListMapping extends AttributeListMapping
{
	/**
	 * what-id of this class
	 */
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/MoneyAttributeListMapping.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Key of the entry column holding the currency id, read by convert next to the amount.
	 */
	private String _currencyColumn;

	/**
	 * Last currency found by id, reused when the next entry has the same id; the home-currency
	 * fallback is never stored here.
	 */
	private CurrencyI _recentlyUsedCurrency;

	public MoneyAttributeListMapping(String pAttributeName, String pSVLObjectName, String pCurrency)
	{
		super(pAttributeName, pSVLObjectName, SVLType.SVL_MONEY);
		_currencyColumn = pCurrency;
	}

	/**
	 * @return the currency column name in the result set
	 */
	public String getCurrencyColumn()
	{
		return _currencyColumn;
	}

	public Object convert(Map<String, ?> pEntry) throws ComponentException
	{
		// A null amount gives null without reading the currency column.
		Object lDatabaseValue = pEntry.get(getAttributName());
		if (lDatabaseValue == null)
		{
			return null;
		}
		double lAmount;
		if (lDatabaseValue instanceof Number)
		{
			lAmount = ((Number) lDatabaseValue).doubleValue();
		}
		else
		{
			// Other values are parsed from their text, so "12.50" gives 12.5; text that is not a
			// number throws NumberFormatException.
			lAmount = Double.parseDouble(String.valueOf(lDatabaseValue));
		}
		Object lDbCurrency = pEntry.get(getCurrencyColumn());

		String lCurrencyCode;
		if (lDbCurrency == null)
		{
			// With no currency, the money value gets an empty letter code rather than the home
			// currency.
			lCurrencyCode = "";
		}
		else
		{
			CurrencyI lCurrency;
			if (lDbCurrency instanceof Number)
			{
				long lCurrencyId = ((Number) lDbCurrency).longValue();
				CurrencyI lRecentlyUsedCurrency = _recentlyUsedCurrency;
				// Reuse needs an exact id match: ids 3, 3, 5 look up 3 once, reuse it, then look
				// up 5.
				if (lRecentlyUsedCurrency == null || lRecentlyUsedCurrency.getIDI() != lCurrencyId)
				{
					lCurrency = CurrencyAdministrator.getInstance().getCurrency(lCurrencyId);
				}
				else
				{
					lCurrency = lRecentlyUsedCurrency;
				}
			}
			else
			{
				// A text id such as "3" is parsed to long; any other text throws
				// NumberFormatException.
				long lCurrencyId = Long.parseLong(String.valueOf(lDbCurrency));
				CurrencyI lRecentlyUsedCurrency = _recentlyUsedCurrency;
				if (lRecentlyUsedCurrency == null || lRecentlyUsedCurrency.getIDI() != lCurrencyId)
				{
					lCurrency = CurrencyAdministrator.getInstance().getCurrency(lCurrencyId);
				}
				else
				{
					lCurrency = lRecentlyUsedCurrency;
				}
			}
			// An id with no currency falls back to the home currency without caching it, so the
			// next entry with that id looks it up again.
			if (lCurrency == null)
				lCurrency = CurrencyAdministrator.getInstance().getCurrentHomeCurrencyI();
			else
				_recentlyUsedCurrency = lCurrency;

			lCurrencyCode = lCurrency.getLetterCodeI();
		}
		return DomainService.xfactory.createSVLMoney(lAmount, lCurrencyCode);
	}

	/**
	 * Slot 6 keeps its SVL type, but converting through it logs and throws.
	 */
	static
	{
		/*
		 * The money converter only provides the SVL type; converting a money value requires a MoneyAttributeListMapping.
		 */
		CONVERTERS[6] = new Converter()
		{
			public Object convert(Object pResultValue) throws ComponentException
			{
				_log.severe("Programming bug: For mapping a money value you have to use MoneyAttributeListMapping instead of AttributeListMapping!");
				throw new UnsupportedOperationException("Programming bug: Money conversion only supported using MoneyAttributeListMapping!");
			}

			public SVLType getSVLType()
			{
				return SVLType.SVL_MONEY;
			}

		};
	}

}
