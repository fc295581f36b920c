package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.AnonymizationPackageHandleI;
import com.welroro.Product.bscs_core.external.AnonymizationPackageI;
import com.welroro.Product.bscs_core.persistence.PAnonymizationPackageHandle;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Read-only reference data handle over the versions of one anonymization package. The date lookups
 * return the first match, so they expect the versions ordered with the latest version date first.
 */
public class AnonymizationPackageHandle extends AbstractDomainObject
	implements AnonymizationPackageHandleI,
	           ReadOnlyObject,
	           ReferenceDataObject
{
	public static final String WHAT_ID =
		"@(#)" +
		"lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/AnonymizationPackageHandle.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Long.MIN_VALUE marks an id that has not been set by persistence.
	 */
	public long                   _id = Long.MIN_VALUE;
	/**
	 * Starts as an empty vector, so the getters return an empty list rather than null before
	 * loading.
	 */
	public ValueHolderInterface   _anonymizationPackages = new ValueHolder(new Vector());

public static RelationalDescriptor descriptor() throws ComponentException
{
	return lookupDescriptor(PAnonymizationPackageHandle.class);
}

/**
 * This method returns all available versions of the anonymization package
 * The versions are sorted by versionDate
 * @return A vector containing all anonymization packages
 */
public Vector<AnonymizationPackageI> getAllVersionsI() throws ComponentException, ValidationException
{
	// Reads through FWValueHolder, unlike getAllVersions, which calls the holder directly.
	@SuppressWarnings("unchecked")
	Vector<AnonymizationPackageI> vVector = (Vector<AnonymizationPackageI>)FWValueHolder.getValue(_anonymizationPackages);
	return vVector;
}

/**
 * This method returns all available versions of the anonymization package
 * The versions are sorted by versionDate
 * @return A vector containing all anonymization packages
 */
@SuppressWarnings("unchecked")
public Vector<AnonymizationPackageI> getAllVersions()
{
	return (Vector<AnonymizationPackageI>)_anonymizationPackages.getValue();
}

/**
 * Returns the first version whose date is today or earlier, or null if there are no versions or
 * all are future-dated. If the list were oldest first, this would return the oldest version.
 */
public AnonymizationPackageI getCurrentReleasedI() throws ComponentException, ValidationException
{
	Vector<AnonymizationPackageI> vPackages = getAllVersions();
	AnonymizationPackageI vCurrent;
	int           sysDate  = ServerTime.getCurrentDateAsInt();
	final int lSize   = vPackages.size();
	for ( int i = 0; i < lSize; i++ )
	{
		vCurrent = vPackages.get(i);
		if ( vCurrent.getVersionDateI() <= sysDate )
		{
			//versionDate is current or in the past
			//a version with the highest version date is expected at the beginning, because versions are sorted
			//according to their time line
			return vCurrent;
		}
	}
	return null;
}


public long getIDI()
{
	return _id;
}

/**
 * Both conditions must hold, so the bound is the earlier of pDate and today. A pDate after today
 * acts like today, and a future-dated version is never returned. Returns null when nothing
 * qualifies.
 */
public AnonymizationPackageI getReleasedByDateI(final int pDate) throws ComponentException, ValidationException
{
	Vector<AnonymizationPackageI> vPackages = getAllVersions();
	AnonymizationPackageI vCurrent;
	int           sysDate  = ServerTime.getCurrentDateAsInt();
	final int lSize   = vPackages.size();
	for ( int i = 0; i < lSize; i++ )
	{
		vCurrent = vPackages.get(i);
		if ( (vCurrent.getVersionDateI() <= sysDate )&&(pDate >= vCurrent.getVersionDateI()) )
		{
			//versionDate is current or in the past
			//a version with the highest version date is expected at the beginning, because versions are sorted
			//according to their time line
			return vCurrent;
		}
	}
	return null;
}

/**
 * Linear search on version code. The first match wins and null means no match. Ordering does not
 * matter here.
 */
public AnonymizationPackageI getVersionI(final long pVersion) throws ComponentException, ValidationException
{
	Vector<AnonymizationPackageI> vPackages = getAllVersions();
	AnonymizationPackageI vCurrent;
	final int           lSize   = vPackages.size();
	for ( int i = 0; i < lSize; i++ )
	{
		vCurrent = vPackages.get(i);
		if ( vCurrent.getVersionCodeI() == pVersion )
		{
			return vCurrent;
		}
	}
	return null;
}

}
