/*
 * Read-only reference data for a package whose type code places it at rate-plan or service-package
 * level. The referenced rate plan, referenced service package, mode and versions sit in value
 * holders, and the getters unwrap them. The two references are vectors reduced to their first
 * entry. getCurrentVersion picks from the versions the one in force at server time, by date and
 * then by id.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.persistence.PBOPPackage;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class BOPPackage extends AbstractDomainObject
	implements ReadOnlyObject, ReferenceDataObject
{
	public final static String		WHAT_ID = "@(#)"
		+ "lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/BOPPackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Codes stored in _type; getType maps "R" to 1 and "S" to 2, and any other value, null
	 * included, to Integer.MIN_VALUE.
	 */
	protected static final String RATE_PLAN_LEVEL_STRING = "R";
	public static final int RATE_PLAN_LEVEL = 1;
	protected static final String SERVICE_PACKAGE_LEVEL_STRING = "S";
	public static final int SERVICE_PACKAGE_LEVEL = 2;

	protected long _id;
	protected String _type;
	protected String _shortDescription;
	protected String _longDescription;
	protected ValueHolderInterface _referenceRatePlan;
	protected ValueHolderInterface _referenceServicePackage;
	protected ValueHolderInterface _mode;
	/**
	 * Only the exact value "X" marks the package deactivated; null or any other text reads as
	 * active.
	 */
	protected String 				_deactivated;
	protected ValueHolderInterface	_versions;
	
	/**
	 * Fills each holder before any load so an object without data still answers: the reference
	 * getters return null, getVersions returns an empty list, and getMode returns null because its
	 * holder starts with no value.
	 */
	public BOPPackage()
	{
		_referenceRatePlan = new ValueHolder(new Vector(1));
		_referenceServicePackage = new ValueHolder(new Vector(1));
		_mode = new ValueHolder();
		_versions = new ValueHolder(new Vector(5));
	}

	public boolean isDeactivated()
	{
		return "X".equals(_deactivated);
	}   

	public long getId()
    {
    	return _id;
    }

	public long getIDI()
    {
    	return getId();
    }

	public String getLongDescription()
    {
		// Asks getTranslation for the "DESCRIPTION" entry, handing over the stored long
		// description.
		return getTranslation("DESCRIPTION", _longDescription);
    }

    public BOPMode getMode()
    {
    	return (BOPMode)_mode.getValue();
    }

	public CompositeProductHandle getReferenceRatePlan()
    {
		// The relation arrives as a vector; an empty one yields null, otherwise its first element
		// is returned.
		Vector<CompositeProductHandle> list = (Vector)_referenceRatePlan.getValue();
		return (list.isEmpty()) ? null : list.firstElement();
    }

    public SimpleProductTemplate getReferenceServicePackage()
    {
		Vector<SimpleProductTemplate> list = (Vector)_referenceServicePackage.getValue();
		return (list.isEmpty()) ? null : list.firstElement();
    }

	public String getShortDescription()
    {
    	return _shortDescription;
    }

	public List<BOPPackageVersion> getVersions()
    {
    	return (Vector)_versions.getValue();
    }

	public String getTypeString()
    {
    	return _type;
    }

	public int getType()
    {
    	if(RATE_PLAN_LEVEL_STRING.equals(_type))
    		return RATE_PLAN_LEVEL;
    	if(SERVICE_PACKAGE_LEVEL_STRING.equals(_type))
    		return SERVICE_PACKAGE_LEVEL;
    	return Integer.MIN_VALUE;
    }

	public static RelationalDescriptor descriptor() throws ComponentException
    {
		return lookupDescriptor(PBOPPackage.class);
    }
	/**
	 * Only versions with an id above zero and a version date at or before server time qualify.
	 * Because each candidate is compared with the kept one, list order does not matter, and if
	 * none qualify the result is null. Example: at server time T, versions (T-1, id 2) and (T+1,
	 * id 5) give the first, since the second is not yet in force.
	 */
	public BOPPackageVersion getCurrentVersion()
    {
		List<BOPPackageVersion> list = this.getVersions();
		
		Iterator<BOPPackageVersion> iter = list.iterator();
		BOPPackageVersion currentEffectiveVersion = null;
		BOPPackageVersion latestEffectiveVersion = null;
		Timestamp lCurrentDate = ServerTime.getCurrentDate();
		
		while (iter.hasNext())
		{
			currentEffectiveVersion = iter.next();
			
				if (currentEffectiveVersion.getVersionId() > 0 
					&& currentEffectiveVersion.getVersionDate().compareTo(lCurrentDate) <= 0)
				{
					/**
					 * if there is more than one version with the same date,
					 * take the one with the highest id 
					 */
					if(latestEffectiveVersion == null)
					{
						latestEffectiveVersion = currentEffectiveVersion;
					}
					else
					{
						// A candidate replaces the kept version if it is later, or has the same
						// date and a higher id. With kept (date d, id 3): a candidate (d, id 4)
						// replaces it, and so does (later than d, id 2).
						if (latestEffectiveVersion.getVersionDate().getTime()
							< currentEffectiveVersion.getVersionDate().getTime()
							|| (latestEffectiveVersion.getVersionDate().getTime()
								== currentEffectiveVersion.getVersionDate().getTime()
							&& latestEffectiveVersion.getVersionId() 
								< currentEffectiveVersion.getVersionId()))
							latestEffectiveVersion = currentEffectiveVersion;
				}
				
			}
		}
		
		return latestEffectiveVersion;
    }
}
