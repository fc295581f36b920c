/*
 * Read-only reference entity for scheduled job types, mapped to SCHEDULED_JOB_TYPE by
 * PScheduledJobType and referenced from each ScheduledJob through JOB_TYPE_ID. It exposes its id,
 * its short description as public key, a long description and a numeric category. isBatch derives
 * from the category whether the type is a batch type.
 */
package com.welroro.cms.commondomain.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.cms.commondomain.bscs_core.dao.mapping.PScheduledJobType;
import com.welroro.cms.commondomain.bscs_core.external.ScheduledJobTypeI;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * This is a read-only object.
 */
public class ScheduledJobType
   extends AbstractDomainObject
   implements ScheduledJobTypeI, ReadOnlyObject
{
   public static final String TYPE_COA="COA";
   public static final String TYPE_COR="COR";
   public static final String TYPE_COS="COS";
   public static final String TYPE_COD="COD";
   public static final String TYPE_COT="COT";
   public static final String TYPE_CSC="CSC";
   public static final String TYPE_CSA="CSA";
   public static final String TYPE_REC="REC";
   public static final String TYPE_SRC="SRC";
   public static final String TYPE_RPC="RPC";
   public static final String TYPE_SPC="SPC";
   public static final String TYPE_CAC="CAC";
   public static final String TYPE_PAC="PAC";
   public static final String TYPE_ADC="ADC";
   public static final String TYPE_BUC="BUC";
   public static final String TYPE_FAC="FAC";
   public static final String TYPE_OCC="OCC";
   public static final String TYPE_CRE="CRE";
   public static final String TYPE_OAS="OAS";

   /**
    * These fields have no initializers, so an instance not filled from a row has id and category 0
    * and null strings.
    */
   protected long _id;
   protected String _shortDescription;
   protected String _description;
   protected long _category;


public static RelationalDescriptor descriptor( ) throws ComponentException
{
   return lookupDescriptor( PScheduledJobType.class );
}

public long getIDI( )
{
   return _id;
}

/* (non-Javadoc)
 * @see com.welroro.cms.commondomain.bscs_core.external.ScheduledJobTypeI#getDescriptionI()
 */
public String getDescriptionI()
{
   return _description;
}

/* (non-Javadoc)
 * @see com.welroro.cms.commondomain.bscs_core.external.ScheduledJobTypeI#getPublicKeyI()
 */
public String getPublicKeyI()
{
   return _shortDescription;
}

public long getCategory( )
{
   return _category;
}

/**
 * Uses exact equality, so any other category, including the 0 of an unfilled object, yields false.
 */
public boolean isBatch( )
{
   // category 2 denotes batch jobs
   return ( _category == 2L );
}

/**
 * Joins id and short description with a slash; for example, id 5 with short description COA gives
 * 5/COA.
 */
public String toString( )
{
   return new StringBuffer( ).append( _id ).append( '/' ).append(
      _shortDescription ).toString( );
}

}
