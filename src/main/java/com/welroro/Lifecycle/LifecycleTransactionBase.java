/*
 * Provides the shared base record of a lifecycle transaction: an id and an entry date, both filled
 * in postBuild only for new objects. The other lifecycle classes copy getId() from this base when
 * they are linked to it, so a base linked before its id exists passes on Long.MIN_VALUE.
 */
package com.welroro.Lifecycle;

import com.welroro.Lifecycle.persistence.PLifecycleTransactionBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class LifecycleTransactionBase extends AbstractDomainObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/LifecycleTransactionBase.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected long _id = Long.MIN_VALUE;
	protected Timestamp _entryDate = NullConversion.TIMESTAMP_NULL_VALUE;

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PLifecycleTransactionBase.class); 
	}

	@Override
	public long getId() {
		return _id;
	}

	
	public long getEntryDate() {
		return CAASTimeConverter.toCAASTime(_entryDate);
	}

	/**
	 * Always stamps server time; it takes no date from the caller.
	 */
	public void setEntryDate() {
	    	Timestamp lToday = ServerTime.getCurrentTime();	    	
	    	_entryDate = lToday;
	}

	public void createUniqueId() throws ComponentException {
            FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();
            // Replaces _id with a value from the primary key factory under the key name shown;
            // calling it on a stored base would change its id.
            _id = pFactory.getNewPKeyValue("MAX_LC_TRANSACTION_ID");
    }
    
	@Override
	public void postBuild() throws ComponentException, ValidationException {
		super.postBuild();
		// The superclass build runs first; only objects that report isNew get a new entry date and
		// id, while loaded ones keep their stored values.
		if( isNew() ) {
			setEntryDate();
			createUniqueId();
		}
    }    
}
