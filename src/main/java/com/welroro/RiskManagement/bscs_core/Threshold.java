/*
 * Threshold is a read-only reference record with an id, a type code, a text, a short description
 * and a default flag, mapped through the descriptor of PThreshold. The type code "D" marks a daily
 * threshold and "P" a periodical one. The default flag counts only when it equals "X". A static
 * field caches the first default threshold found, and every later caller of getDefault shares it.
 */
package com.welroro.RiskManagement.bscs_core;

import com.welroro.RiskManagement.bscs_core.external.ThresholdI;
import com.welroro.RiskManagement.bscs_core.persistence.PThreshold;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class Threshold extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject, ThresholdI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/Threshold.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Starts at Long.MIN_VALUE until a stored value is assigned.
	 */
	protected long _id = Long.MIN_VALUE;

	protected String _type = "";

	protected String _text = "";

	protected String _shortDesc = "";

	/**
	 * Holds the raw flag; isDefaultI treats only "X" as true, so an empty or any other value means
	 * not default.
	 */
	protected String _default = "";

	/**
	 * Shared by all callers and stays null until getDefault finds a flagged threshold, so with no
	 * default present each call reads the full list again.
	 */
	protected static Threshold DEFAULT_THRESHOLD = null;

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return lookupDescriptor(PThreshold.class);
	}

	public long getIDI()
	{
		return _id;
	}

	public String getTextI()
	{
		return _text;
	}

	public String getTypeI()
	{
		return _type;
	}

	public boolean isDefaultI()
	{
		return ("X".equals(_default));
	}

	/**
	 * Returns the threshold flagged as default, read once and cached.
	 */
	public static Threshold getDefault() throws ComponentException
	{
		// Only the first call that finds a default fills the cache; later calls return it without
		// reading.
		if (DEFAULT_THRESHOLD == null)
		{
			Vector<Threshold> list = AbstractFactory.readAllObjects(Threshold.class);
			Threshold lThreshold = null;
			Iterator iterator = list.iterator();
			while (iterator.hasNext())
			{
				lThreshold = (Threshold) iterator.next();
				// The first threshold flagged "X" wins, and the break ignores any further ones.
				// For example, a list of [D, X, X] caches the second element.
				if (lThreshold.isDefaultI())
				{
					DEFAULT_THRESHOLD = lThreshold;
					break;
				}
			}
		}
		// Returns null when no threshold carries the flag.
		return DEFAULT_THRESHOLD;
	}

	public String getShortDescription()
	{
		return _shortDesc;
	}

	/**
	 * The public key is the short description, the same value getShortDescription returns.
	 */
	public String getPublicKey()
	{
		return _shortDesc;
	}

	public boolean isDailyThreshold()
	{
		return "D".equals(getTypeI());
	}

	public boolean isPeriodicalThreshold()
	{
		return "P".equals(getTypeI());
	}
}
