/*
 * Read-only reference record for a prepaid profile: an id, a description, an initial credit amount
 * with its currency, and the HLR it belongs to. The currency and the HLR load lazily through
 * FWValueHolder and are returned as CurrencyI and HLRI.
 */
package com.welroro.Topology.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.PrepaidProfileI;
import com.welroro.Topology.bscs_core.persistence.PPrepaidProfile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class PrepaidProfile extends AbstractDomainObject implements
		PrepaidProfileI, ReadOnlyObject, ReferenceDataObject
{
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/PrepaidProfile.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021" ;
	protected long _id;

	/**
	 * -Double.MAX_VALUE, the most negative finite double, marks a credit as not yet loaded, so
	 * getIniCreditI on an unread object returns about -1.8e308 rather than 0.
	 */
	protected double _initialCredit = -Double.MAX_VALUE;

	protected String _prepaidProfileDescription = "";

	protected ValueHolderInterface _initialCreditCurrency = new ValueHolder();

	/**
	 * getHLRI reads this holder and casts its value to HLRI.
	 */
	protected ValueHolderInterface _hlcode = new ValueHolder();

	public static RelationalDescriptor descriptor()
			throws ComponentException
	{
		return lookupDescriptor(PPrepaidProfile.class);
	}

	public CurrencyI getCurrencyI()
	{
		return (CurrencyI) FWValueHolder.getValue(_initialCreditCurrency);
	}

	public String getDescriptionI()
	{
		return _prepaidProfileDescription;
	}

	public HLRI getHLRI()
	{
		return (HLRI) FWValueHolder.getValue(_hlcode);
	}

	public long getIDI()
	{
		return _id;
	}

	public double getIniCreditI()
	{
		return _initialCredit;
	}

}
