package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Factory - class for querying origin resources.
 */
public class OriginFactory extends ResourceFactory implements TransientObject, Singleton {
	
	/**
	 * Used to identify the correct version of the source file.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/" + 
			"com/welroro/Resource/bscs_core/" + "OriginFactory.java, " +
			/* Module */ "" + ", " +
			/* Release */ "4.31.37" + ", " +
			/* Version */ "4.31.37" + ", " +
			/* Construction */ "@@4.31.37" + ", " +
			/* Created */ "17-Jun-2021";
	
		
	
	/**
	 * Singleton-Instance.
	 */
	private static OriginFactory _originFactory = new OriginFactory();

	
	/**
	 * Get instance of class.
	 * 
	 * @return class-instance.
	 */
	public static OriginFactory getInstance() {
		// Created eagerly when the class loads, so every caller shares one instance.
		return _originFactory;	
	}	
	
	/**
	 * Method getQueryAttributes.
	 * Return QueryParameter.
	 * 
	 * @return QueryAttributes.
	 * @see com.welroro.Resource.bscs_core.ResourceFactory#getQueryAttributes()
	 */
	@Override
	protected QueryAttributes getQueryAttributes() {
		return OriginQueryAttributes.getInstance();
	}
	
	/**
	 * Method queryResource.
	 * 
	 * @param pExpBuilder ExpressionBuilder.
	 * @param pTechnologyId long.
	 * @param pTechnologyFlavourId long.
	 * @param isResourceSharingAllowed boolean.
	 * @param isPortPreActivationAllowed boolean.
	 * @param pQueryModeI com.welroro.Resource.bscs_core.external.QueryModeI.
	 * @param pAttributes HashMap<String,Object>.
	 * @return Vector<ResourceI>.
	 * @throws ComponentException if an error occurred.
	 * @throws ValidationException if the validation fails. 
	 * @see com.welroro.Resource.bscs_core.ResourceFactory#queryResource
	 * (ExpressionBuilder, long, long, boolean, boolean, QueryModeI, HashMap)
	 */
	@Override
	public Vector<ResourceI> queryResource(ExpressionBuilder pExpBuilder,
			long pTechnologyId,
			long pTechnologyFlavourId,
			boolean isResourceSharingAllowed,
			boolean isPortPreActivationAllowed,
			QueryModeI pQueryModeI,
			HashMap<String, Object> pAttributes)
			throws ComponentException, ValidationException {
		
		// Technology, flags, query mode and attribute filters are all folded into one where clause
		// by the origin query attributes.
		Expression whereClause = OriginQueryAttributes.getInstance().buildExpression(
				pExpBuilder,
				pTechnologyId, pTechnologyFlavourId, isResourceSharingAllowed,
				isPortPreActivationAllowed,
				pQueryModeI,
				pAttributes);
	
		Vector vReturnObject = null;
		// With no clause, every origin is read with no filter at all.
		if (whereClause == null) { // No expression built, return all origins
			vReturnObject = AbstractFactory.readAllObjects(Origin.class);
		} else {
			// The filtered read always passes true here; isResourceSharingAllowed only reaches the
			// expression builder, not this flag.
			boolean returnSharedResourcesOnly = true;
			vReturnObject = AbstractFactory
					.readQueryObjects(Origin.class,
							whereClause,
							returnSharedResourcesOnly);
		}
		return vReturnObject;
	}
	
	/**
	 * Method queryResourceByTransactionid. Not supported for origins.
	 * 
	 * @param pExpBuilder ExpressionBuilder.
	 * @param pTransactionId long.
	 * @param pLastCheck Date.
	 * @return Vector<ResourceI>.
	 * @see com.welroro.Resource.bscs_core.ResourceFactory#queryResourceByTransactionid
	 * (ExpressionBuilder, long, Date)
	 */
	@Override
	public Vector<ResourceI> queryResourceByTransactionid(ExpressionBuilder pExpBuilder,
			long pTransactionId, Date pLastCheck) throws ComponentException, ValidationException {
					
		// Throws an unchecked exception, so callers that only catch ComponentException or
		// ValidationException will not catch it.
		throw new UnsupportedOperationException("queryResourceByTransactionid");
	}
	
	/**
	 * Method getResourceJavaClass.	
	 * 
	 * @return Class<? extends Resource>.
	 * @see com.welroro.Resource.bscs_core.ResourceFactory#getResourceJavaClass()
	 */
	@Override
	protected Class<? extends Resource> getResourceJavaClass() {
		 // Ties this factory to Origin objects in the shared ResourceFactory logic.
		 return Origin.class;
	}
	
	/**
	 * Method getResourceTypeI.	
	 * 
	 * @return ResourceTypeI.
	 * @see com.welroro.Resource.bscs_core.ResourceFactory#getResourceTypeI()
	 */
	@Override
	protected ResourceTypeI getResourceTypeI() {
		 return ResourceTypeI.origin;
	}
}
