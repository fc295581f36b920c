/*
 * Builds the descriptor for the read-only job type on the SCHEDULED_JOB_TYPE table through the
 * inherited createRelationalDescriptor helper, mapping the four fields of ScheduledJobType
 * directly.
 */
package com.welroro.cms.commondomain.bscs_core.dao.mapping;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.commondomain.bscs_core.ScheduledJobType;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PScheduledJobType
   extends PersistenceDefinitionBase
{
   public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/commondomain/bscs_core/dao/mapping/PScheduledJobType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

public static RelationalDescriptor descriptor( ) throws ComponentException
{
   RelationalDescriptor d = createRelationalDescriptor( "SCHEDULED_JOB_TYPE",
                                                        ScheduledJobType.class );

   // This key is the target of ScheduledJob's JOB_TYPE_ID foreign key.
   d.addPrimaryKeyFieldName( "JOB_TYPE_ID" );
   d.addDirectMapping( "_id", "JOB_TYPE_ID" );
   d.addDirectMapping( "_shortDescription", "SHORT_DESCRIPTION" );
   // Names _shortDescription as the public key, matching what getPublicKeyI returns.
   d.setProperty( "publicKey", "_shortDescription" );
   d.addDirectMapping( "_description", "DESCRIPTION" );
   d.addDirectMapping( "_category", "CATEGORY" );
   return d;
}

}
