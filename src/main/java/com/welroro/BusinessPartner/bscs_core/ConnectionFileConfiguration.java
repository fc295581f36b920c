/*
 * Domain object pairing a file name with a customer organisation node. The name is a plain string
 * read and written directly, while the customer is stored in an EclipseLink value holder and set
 * through FWValueHolder with this object as owner.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.persistence.PConnectionFileConfiguration;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ConnectionFileConfiguration extends AbstractDomainObject
{

    /**
     * The revision information of this class.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/ConnectionFileConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Starts empty; setFileName stores its argument unchanged, null included.
	 */
	public String _fileName = "";
	public ValueHolderInterface _customer = new ValueHolder();

    /**
     * Gets the relational descriptor for this domain class.
     * 
     * @return RelationalDescriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PConnectionFileConfiguration.class);
    }

    public String getFileName()
    {
    	return _fileName;
    }

    public void setFileName(String pFileName)
    {
    	_fileName = pFileName;
    }

    public void setCustomer(OrgNode pOrgNode)
    {
    	// The node is placed in the value holder rather than assigned, so _customer must stay a
    	// ValueHolderInterface.
    	FWValueHolder.setValue(_customer, pOrgNode, this);
    }
}
