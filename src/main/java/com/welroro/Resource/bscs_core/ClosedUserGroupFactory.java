package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.Singleton;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Factory for CUG resources. A single instance is created eagerly when the class loads.
 */
public class ClosedUserGroupFactory extends ResourceFactory implements
	Singleton
{
	/**
	 * Identifier for this source file
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/ClosedUserGroupFactory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private static ClosedUserGroupFactory _closedUserGroupFactory = new com.welroro.Resource.bscs_core.ClosedUserGroupFactory();

	/**
	 * @return an iterator of attributes which can be used to create this object.
	 * 
	 * The attributes are maintained by the object itself.
	 */
	public Iterator<Attribute> getCreationAttributes()
	{
		// The creation attributes come from ClosedUserGroupCreationAttributes, including its
		// registered-or-local fallback.
		return ClosedUserGroupCreationAttributes.getInstance().getAttributes();
	}

	/**
	 * Returns the <code>QueryAttributes</code> specifying the attributes
	 * for querying CUGs.
	 */
	protected QueryAttributes getQueryAttributes()
	{
		return ClosedUserGroupQueryAttributes.getInstance();
	}

	/**
	 * 
	 * @return the singleton instance of this factory.
	 */
	public static ClosedUserGroupFactory getInstance()
	{
		return _closedUserGroupFactory;
	}


	/**
	 * Querying CUGs by transaction id is not supported.
	 * 
	 * @exception UnsupportedOperationException always
	 */
	public Vector<ResourceI> queryResourceByTransactionid(ExpressionBuilder eb,
			long pTransactionId, Date lockDate) throws ComponentException, ValidationException
	{
		// Always throws, whatever the arguments. CUGs cannot be queried by transaction id through
		// this factory.
		throw new UnsupportedOperationException("queryResourceByTransactionid");
	}

	protected Class<? extends Resource> getResourceJavaClass()
	{
		// Must agree with getResourceTypeI below, and with ClosedUserGroup.getResourceTypeI, which
		// also returns cug.
		return ClosedUserGroup.class;
	}
	
	@Override
	protected ResourceTypeI getResourceTypeI() {		
		return ResourceTypeI.cug;
	}
}
