/*
 * Builds the EclipseLink RelationalDescriptor that maps ScheduledJob onto the SCHEDULED_JOB table;
 * ScheduledJob.descriptor looks it up through this class. It sets caching and version locking,
 * names _code as the public key, and maps each persistent field to its column. Most columns get a
 * NullConversion null value, so database NULL and the entity's sentinel value convert into each
 * other. The job type is a one-to-one reference through JOB_TYPE_ID to ScheduledJobType.
 */
package com.welroro.cms.commondomain.bscs_core.dao.mapping;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.commondomain.bscs_core.ScheduledJob;
import com.welroro.cms.commondomain.bscs_core.ScheduledJobType;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PScheduledJob
   extends PersistenceDefinitionBase
{

public static RelationalDescriptor descriptor( ) throws ComponentException
{
   RelationalDescriptor d = new RelationalDescriptor( );
   // Keeps the descriptor returned by the inherited defaults helper, which may not be the instance
   // passed in.
   d = applyDefaultDescriptorOptions( d );

   // A full identity map holds every loaded job in the cache without eviction.
   d.useFullIdentityMap( );
   d.setProperty( "KEEP_SERVER_SESSION_CACHE",
                  Boolean.TRUE );
   d.setTableName( "SCHEDULED_JOB" );
   d.setJavaClass( AbstractDomainObject.lookupClass( ScheduledJob.class ) );
   // The false argument stores the version value in the object rather than only in the cache,
   // which is why _recVersion is mapped to REC_VERSION below.
   d.useVersionLocking( "REC_VERSION", false );
   // Names _code, the field that setPublicKey fills, as the public key attribute.
   d.setProperty( "publicKey", "_code" );

   d.setPrimaryKeyFieldName( "JOB_ID" );
   // JOB_ID is filled from _id, which ScheduledJob draws from the MAX_JOB_EXECUTION_ID sequence
   // for new objects.
   d.addDirectMapping( "_id", "JOB_ID" );
   d.addDirectMapping( "_recVersion", "REC_VERSION" );

   DirectToFieldMapping directToFieldMapping;

   directToFieldMapping = new DirectToFieldMapping( );
   directToFieldMapping.setAttributeName( "_code" );
   directToFieldMapping.setFieldName( "JOB_CODE" );
   // With a null value set, reading NULL puts the String null object into _code, and writing that
   // object stores NULL.
   directToFieldMapping.setNullValue( NullConversion.getNullObject( String.class ) );
   d.addMapping( directToFieldMapping );

   OneToOneMapping oneToOneMapping;
   oneToOneMapping = new OneToOneMapping( );
   // The mapping uses value holder indirection by default, matching the ValueHolderInterface
   // attribute, so the type is loaded only when the holder is read.
   oneToOneMapping.setAttributeName( "_jobType" );
   oneToOneMapping.setReferenceClass( ScheduledJobType.class );
   // Points at the JOB_TYPE_ID primary key declared in PScheduledJobType.
   oneToOneMapping.setForeignKeyFieldName( "JOB_TYPE_ID" );
   d.addMapping( oneToOneMapping );

   directToFieldMapping = new DirectToFieldMapping( );
   directToFieldMapping.setAttributeName( "_status" );
   directToFieldMapping.setFieldName( "JOB_STATUS" );
   directToFieldMapping.setNullValue( NullConversion.getNullObject( char.class ) );
   d.addMapping( directToFieldMapping );

   directToFieldMapping = new DirectToFieldMapping( );
   directToFieldMapping.setAttributeName( "_customerId" );
   directToFieldMapping.setFieldName( "CUSTOMER_ID" );
   directToFieldMapping.setNullValue( NullConversion.getNullObject( long.class ) );
   d.addMapping( directToFieldMapping );

   directToFieldMapping = new DirectToFieldMapping( );
   directToFieldMapping.setAttributeName( "_contractId" );
   directToFieldMapping.setFieldName( "CONTRACT_ID" );
   directToFieldMapping.setNullValue( NullConversion.getNullObject( long.class ) );
   d.addMapping( directToFieldMapping );

   directToFieldMapping = new DirectToFieldMapping( );
   // ENTRY_DATE and LAST_MOD_DATE have no null value; preInsert stamps both before each insert.
   directToFieldMapping.setAttributeName( "_entryDate" );
   directToFieldMapping.setFieldName( "ENTRY_DATE" );
   d.addMapping( directToFieldMapping );

   directToFieldMapping = new DirectToFieldMapping( );
   directToFieldMapping.setAttributeName( "_executionDate" );
   directToFieldMapping.setFieldName( "JOB_EXECUTION_DATE" );
   directToFieldMapping.setNullValue( NullConversion.getNullObject( Timestamp.class ) );
   d.addMapping( directToFieldMapping );

   directToFieldMapping = new DirectToFieldMapping( );
   directToFieldMapping.setAttributeName( "_businessUnitId" );
   directToFieldMapping.setFieldName( "BUSINESS_UNIT_ID" );
   directToFieldMapping.setNullValue( NullConversion.getNullObject( long.class ) );
   d.addMapping( directToFieldMapping );

   directToFieldMapping = new DirectToFieldMapping( );
   directToFieldMapping.setAttributeName( "_initiator" );
   directToFieldMapping.setFieldName( "INITIATOR" );
   directToFieldMapping.setNullValue( NullConversion.getNullObject( String.class ) );
   d.addMapping( directToFieldMapping );

   directToFieldMapping = new DirectToFieldMapping( );
   directToFieldMapping.setAttributeName( "_lastModUser" );
   directToFieldMapping.setFieldName( "LAST_MOD_USER" );
   directToFieldMapping.setNullValue( NullConversion.getNullObject( String.class ) );
   d.addMapping( directToFieldMapping );

   directToFieldMapping = new DirectToFieldMapping( );
   directToFieldMapping.setAttributeName( "_lastModDate" );
   directToFieldMapping.setFieldName( "LAST_MOD_DATE" );
   d.addMapping( directToFieldMapping );

   directToFieldMapping = new DirectToFieldMapping( );
   // INPUT holds the command list string as is, with no null value conversion.
   directToFieldMapping.setAttributeName( "_commandListAsString" );
   directToFieldMapping.setFieldName( "INPUT" );
   d.addMapping( directToFieldMapping );

   directToFieldMapping = new DirectToFieldMapping( );
   directToFieldMapping.setAttributeName( "_description" );
   directToFieldMapping.setFieldName( "DESCRIPTION" );
   directToFieldMapping.setNullValue( NullConversion.getNullObject( String.class ) );
   d.addMapping( directToFieldMapping );

   directToFieldMapping = new DirectToFieldMapping( );
   directToFieldMapping.setAttributeName( "_transactionId" );
   directToFieldMapping.setFieldName( "TRANSACTION_ID" );
   directToFieldMapping.setNullValue( NullConversion.getNullObject( Long.class ) );
   d.addMapping( directToFieldMapping );

   // The inherited helper builds the PROCESS mapping in one call from the attribute name, column
   // and String type.
   d.addMapping( createDirectToFieldMapping( "_process", "PROCESS", String.class ) );

   return d;
}

}
