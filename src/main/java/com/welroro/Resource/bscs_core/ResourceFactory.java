package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ValueReadQuery;

/**
 * This is the abstract super class that all Resource Factory classes extend.
 */
public abstract class ResourceFactory
    extends
      AbstractDomainObject
    implements
      TransientObject

{
static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/ResourceFactory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
/**
 * Single instance of the topology facade shared by the factory.
 */
private final TopologyFacade _topologyFacade = TopologyFacade.getInstance();


/**
 * Extension of this is not supported in this implementation.
 * @throws UnsupportedOperationException
 */
public Vector<ResourceI> createResource( final ExpressionBuilder eb, final long pTechnologyId, final long pTechnologyFlavourId, final boolean pIsSystemDetermined, final HashMap<String, Object> pAttributes )
    throws
      ComponentException,
      ValidationException
{
    return createResource( eb, 
                           pTechnologyId, 
                           pTechnologyFlavourId, 
                           pIsSystemDetermined, 
                           pAttributes, 
                           true );
}



/**
 * Extension of this is not supported in this implementation.
 * @throws UnsupportedOperationException
 */
public Vector<ResourceI> createResource( final ExpressionBuilder eb, final long pTechnologyId, final long pTechnologyFlavourId, final boolean pIsSystemDetermined, final HashMap<String, Object> pAttributes, final boolean pNestedTransaction )
    throws
      ComponentException,
      ValidationException
{
    throw new UnsupportedOperationException("createResource");
}

/*
* Selects all the resources for the transaction id provided and the lock date.
*/
 public Vector<ResourceI> queryResourceByTransactionid(final ExpressionBuilder eb, final long pTransactionId, final Date pLockDate)
	 throws
	   ComponentException,
	   ValidationException
 	{
 	Expression expression = this.getQueryAttributes().buildTransactionIdExpression(eb, pTransactionId,pLockDate);

 	Vector lResources =AbstractFactory.readQueryObjects (this.getResourceJavaClass(), 
 											 expression,
											 true); 
 	return lResources;

 	}	
     
 /** Formats the passed String into the StringBuilder. The StringBuilder could be empty or it could have 
  * initial content. Leading 0s are added after the initial content up to the given length, then the String
  * is added and the StringBuilder is returned. */ 
 protected StringBuilder formatPart( final String value, final int length, StringBuilder pBuilder )
 	{
 	final int diff = length - value.length();
 	if ( diff > 0 )	
     {
 		for ( int i = 0; i < diff; i++ )
 			pBuilder.append(0);
 	}    
 	pBuilder.append( value );
 	return pBuilder;
 	}

 /**
  * Override this to return an iterator of attributes which can be used for creation.
  * This set might be NULL.
  */
public Iterator<Attribute> getCreationAttributes()
    {
    return null;
    }

	protected abstract QueryAttributes getQueryAttributes();

	public Vector<ResourceI>  existsResource (ExpressionBuilder pEbI, long pTechnologyId, long pTechnologyFlavorId,
	 HashMap<String, Object>  pAttributes) throws ComponentException, ValidationException {
		 	throw new UnsupportedOperationException("existsResource");
		}

	 /* Queries the resources matching the given criteria and QueryMode, using the expression
	 * built by the concrete implementation of QueryAttributes.
	 */
	public Vector<ResourceI>  queryResource (ExpressionBuilder pExpressionBuilderI, long pTechnologyId, long pTechnologyFlavourId, boolean pIsResourceSharingAllowed, boolean pIsPortPreActivationAllowed, QueryModeI pQueryModeI, HashMap<String, Object>  pAttributes) throws ComponentException, ValidationException{
       Expression expressionI =getQueryAttributes().buildExpression(pExpressionBuilderI,pTechnologyId,pTechnologyFlavourId,pIsResourceSharingAllowed,pIsPortPreActivationAllowed,pQueryModeI,pAttributes);
	 	
	 	Vector lResources =AbstractFactory.readQueryObjects (this.getResourceJavaClass(), 
	 											 expressionI,
												 true); 
	 	return lResources;
	 }

/**
 * Returns the Next available resource number
 */
public Object getNextAvailableResourceNumber(String pColumn, String pTable, String pResourceNumber, String pPrimaryKey) {

	ValueReadQuery lQuery = new ValueReadQuery();

	// escape quotes so the prefix cannot break out of the SQL literal
	String lResourceNumber = pResourceNumber == null ? null : pResourceNumber.replace("'", "''");
		
	// SQL query to get the next available resource number: the first gap in the numbers, or max + 1.
	StringBuilder lSQLQueryString = new StringBuilder("SELECT " + pColumn + "  FROM ( SELECT (GAP_RESOURCE_NUM - DIFF + 1) " + pColumn + " ");
	lSQLQueryString.append(" FROM (SELECT TO_NUMBER(RESOURCE_NUMBER) GAP_RESOURCE_NUM, (RESOURCE_NUMBER - DIFF_NUM) AS DIFF ");
	lSQLQueryString.append(" FROM (SELECT " + pPrimaryKey + " ,TO_NUMBER(" + pColumn + ") AS RESOURCE_NUMBER, ");
	lSQLQueryString.append(" LAG(" + pColumn + ", 1, " + pColumn + ") OVER(ORDER BY " + pColumn + ") AS DIFF_NUM FROM " + pTable);
	lSQLQueryString.append(" WHERE " + pColumn + " LIKE '" + lResourceNumber + "%'");
	lSQLQueryString.append(")) WHERE DIFF > 1 UNION ");
	lSQLQueryString.append(" SELECT (MAX("+ pColumn +")+1) RESOURCE_NUMBERS FROM "+pTable);
	lSQLQueryString.append(" WHERE " + pColumn + " LIKE '" + lResourceNumber + "%'");
	lSQLQueryString.append(" ) WHERE ROWNUM = 1 ");
		
	lQuery.setSQLString(lSQLQueryString.toString());	
	return TransactionContext.getCurrent().getUnitOfWork().executeQuery(lQuery);
}

public void setBusinessUnit( ContractResourceI pResource )
    throws
      ComponentException,
      ValidationException
{	  
    TransactionContext newTx = TransactionContext.getCurrent().createNestedTx();
    
    boolean isNewTxCommited = false;
    try
    {
    	ContractResource lResource = (ContractResource) pResource.getInstanceForUpdate();	       
    	lResource.setBusinessUnitId();
        
        List<ContractResource> linkedResource = lResource.getLinkedResources();
        
        if( !linkedResource.isEmpty() ) 
        {
            Iterator<ContractResource> iteratorI = linkedResource.iterator();
           
            while( iteratorI.hasNext() ) 
            {
            	ContractResource resource=iteratorI.next();
                resource.setBusinessUnitId();
            }
        }
        
        newTx.commit();
        isNewTxCommited = true;
    }
    finally
    {
        try
        {
            if( !isNewTxCommited )
                newTx.rollback();
        }
        finally
        {
            newTx.destroy();
        }
    }
}

/**
 * Finds the resource owner by the ID and returns the clone of the resource owner.
 */
protected OrgNodeI getClonedOrgNode( long pDealerId ) 
{
     ExpressionBuilder eb = new ExpressionBuilder();
     Expression expression = eb.get("_id").equal(pDealerId);
     OrgNodeI dealer = (OrgNodeI)AbstractFactory.readQueryObject( OrgNode.class,expression );
     if ( dealer == null )
     {
          throw new ValidationException("CMS.Resource.NoDealer", new Object[]{Long.valueOf(pDealerId)});
     }
     return (OrgNodeI)dealer.getInstanceForUpdate();
}

public TopologyFacade getTopologyFacade() 
{
    return _topologyFacade;
}

/**
 * Finds the resource owner by the ID and returns the resource owner.
 */
protected OrgNodeI getOrgNode( long pDealerId ) 
{
    ExpressionBuilder eb = new ExpressionBuilder();
    Expression expression = eb.get("_id").equal(pDealerId);
    OrgNodeI dealer = (OrgNodeI)AbstractFactory.readQueryObject( OrgNode.class,expression );
    if ( dealer == null )
    {
         throw new ValidationException("CMS.Resource.NoDealer", new Object[]{Long.valueOf(pDealerId)});
    }
    return dealer;
}

/**
 * Returns the Long value stored is pAttributes under pKey
 */
protected long getLongValue( Map<String, Object> pAttributes, String pKey )
{
    Long lValue = (Long) pAttributes.get( pKey );
    if ( lValue != null ) return  lValue.longValue();
    return Long.MIN_VALUE;
}

protected abstract ResourceTypeI getResourceTypeI();

protected abstract Class<? extends Resource> getResourceJavaClass();
/*
* This method return the update statement which can attached to outer sql query to relase all the resources for order
* based on resource type
 */
public String getSQLStringForResource(int rownum, long pTechnologyId, long pTechnologyFlavourId, boolean pIsResourceSharingAllowed,
        boolean pIsPortPreActivationAllowed, QueryModeI pQueryModeI, HashMap<String, Object> pAttributes, List<String> pCriteria,
        List<Object> pBindValues) throws ComponentException, ValidationException {
	return getQueryAttributes().buildUpdateStatement(rownum,pTechnologyId, pTechnologyFlavourId, pIsResourceSharingAllowed,pIsPortPreActivationAllowed, pQueryModeI, pAttributes,pCriteria,pBindValues);

}


}  // end public abstract class ResourceFactory
