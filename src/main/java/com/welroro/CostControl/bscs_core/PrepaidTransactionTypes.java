/*
 * Read-only reference record for a prepaid transaction type, exposing its id, descriptions,
 * purpose and balance adjustment through PrepaidTransactionTypesI. Its fields are public, and its
 * mapping is the descriptor registered for PPrepaidTransactionTypes.
 */
package com.welroro.CostControl.bscs_core;

import com.welroro.CostControl.bscs_core.external.PrepaidTransactionTypesI;
import com.welroro.CostControl.bscs_core.persistence.PPrepaidTransactionTypes;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PrepaidTransactionTypes extends AbstractDomainObject
	implements ReferenceDataObject, ReadOnlyObject, PrepaidTransactionTypesI {

	    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/PrepaidTransactionTypes.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \""; 

		/**
		 * Long.MIN_VALUE marks an id that has not been set.
		 */
		public long _id = Long.MIN_VALUE;		
		public String _description;
		public String _shortDescription;
		public char _purpose = (char) -1;	
		public char _balanceAdjustment = (char) -1;	


	    /**
	     * Looks up the mapping registered for the persistence class rather than for this domain
	     * class.
	     */
	    public static RelationalDescriptor descriptor() throws ComponentException {
	        return AbstractDomainObject.lookupDescriptor(PPrepaidTransactionTypes.class);
	    }

    @Override
    public long getId() {
        return _id;
    }

    @Override
    public String getDescription() {
        return _description;
    }

    @Override
    public String getShortDescription() {
        return _shortDescription;
    }

    @Override
    public char getPurpose() {
        return _purpose;
    }

    @Override
    public char getBalanceAdjustment() {
        return _balanceAdjustment;
    }


}
