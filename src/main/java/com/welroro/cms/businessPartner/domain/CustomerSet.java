/*
 * Holds one customer set as reference data whose fields the PCustomerSet descriptor fills: the
 * numeric id, the label and the description. Each of these is read back through a getter.
 */
package com.welroro.cms.businessPartner.domain;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class CustomerSet extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/businessPartner/domain/CustomerSet.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * Filled from CUSTOMER_SET_ID, the table's primary key, and returned by getId for the
     * inherited contract.
     */
    protected long _id;
    protected String _customerSetLabel;
    protected String _description;
    protected ValueHolderInterface _dataCenter = new ValueHolder();

    @Override
	public long getId() {
        return _id;
    }

    public String getCustomerSetLabel() {
        return _customerSetLabel;
    }

    public String getDescription() {
        return _description;
    }
    
}
