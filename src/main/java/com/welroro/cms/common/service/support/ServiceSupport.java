/*
 * Resolves a customer org node for CMS services and checks that a customer belongs to the caller's
 * business unit. getCustomer first takes the domain object held by the current ServiceContext. It
 * loads another node by id only when a different id is given. It then runs checkBusinessUnit on
 * customer nodes before returning.
 */
package com.welroro.cms.common.service.support;

import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.application.ServiceContextHolder;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;

import org.springframework.stereotype.Component;

@Component( "CMSserviceSupport" )
public class ServiceSupport
   extends com.welroro.ccb.sfw.service.support.ServiceSupport
{
   /**
    * Passed to getById as the return code for a failed customer lookup by id.
    */
   public static final String RC_CUSTOMER_NOT_FOUND = "CMS.RC6701";

   public static final String RC_MANDATORY_PARAMETER_MISSING = "CMS.RC2000";

public OrgNodeI getCustomer( Long customerId ) throws ComponentException
{
   /* returns the global customer object if not supplied */
   OrgNodeI l_orgNode = null;
   ServiceContext serviceContext = ServiceContextHolder.currentServiceContext( );
   AbstractDomainObject ado = serviceContext.getADO( );
   if ( ado instanceof OrgNodeI )
   {
      l_orgNode = ( OrgNodeI ) ado;
   }

   boolean orgNodeFound = false;
   if ( ( l_orgNode != null ) && ( !NullConversion.isNull( customerId ) ) )
   {
      // The context node counts as found only when its id equals the given id. For example,
      // context node 42 with customerId 42 is reused, while customerId 7 leaves orgNodeFound false
      // and forces a load.
      if ( l_orgNode.getIDI( ) == customerId.longValue( ) )
      {
         orgNodeFound = true;
      }
   }

   // customer id given, but not the one of the context object
   if ( ( !NullConversion.isNull( customerId ) ) && ( !orgNodeFound ) )
   {
     // Replaces any context node, so the node returned here has the requested id.
     l_orgNode = getById( OrgNode.class, RC_CUSTOMER_NOT_FOUND, new Serializable[] { customerId } );
   }

   // Only CustomerOrgNode results are checked against the business unit; other OrgNodeI types are
   // returned unchecked.
   if ( l_orgNode instanceof CustomerOrgNode )
   {
      checkBusinessUnit( l_orgNode );
   }
   else if ( l_orgNode == null )
   {
      // Reached when no id was given and the context holds no OrgNodeI; the message argument names
      // the CS_ID parameter.
      throw new ComponentException( RC_MANDATORY_PARAMETER_MISSING, new Object[] { "CS_ID" } );
   }
   return l_orgNode;
}

protected void checkBusinessUnit( OrgNodeI pCustomer )
{
   // Compares against the business unit reported for the current CMS user. Any mismatch throws
   // WrongAccess, with the customer id and that unit id as arguments.
   long lBusinessUnitId = CMSUser.getCMSUser( ).checkCurrentBusinessUnit( );
   if ( pCustomer.getBusinessUnitId( ) != lBusinessUnitId )
      throw new ComponentException( "CMS.CommonDomain.WrongAccess", new Object[]
                                    {
                                       "Customer", "id", Long.valueOf( pCustomer.getIDI( ) ),
                                       Long.valueOf( lBusinessUnitId )
                                    } );
}


}
