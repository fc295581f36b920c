/*
 * Persistent scheduled job entity, mapped to SCHEDULED_JOB by PScheduledJob and reached through
 * descriptor(). Identity is set in two steps: postBuild draws a numeric id for new objects, and
 * setPublicKey fills the job code once, either from the caller or from a key sequence. The
 * preInsert and preUpdate callbacks stamp the creating and modifying user and time from
 * ServiceContext and ServerTime. Callers therefore set only business fields such as status,
 * customer, contract, execution date and command list. The job type sits behind a value holder and
 * is resolved on first access.
 */
package com.welroro.cms.commondomain.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.commondomain.bscs_core.dao.mapping.PScheduledJob;
import com.welroro.cms.commondomain.bscs_core.external.ScheduledJobI;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ScheduledJob
   extends AbstractDomainObject
   implements ScheduledJobI
{
   public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/commondomain/bscs_core/ScheduledJob.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
    * Single-character status codes stored in the JOB_STATUS column.
    */
   public final static char STATE_ACTIVE = 'a';
   public final static char STATE_ONHOLD = 'h';
   public final static char STATE_RUNNING = 'r';
   public final static char STATE_FAILED = 'f';
   public final static char STATE_CANCELLED = 'c';
   public final static char STATE_FINISHED = 'e';


   /**
    * A new job holds these initial values until they are set or loaded; the mapping's null values
    * translate several of them to and from database NULL.
    */
   protected long _id = Long.MIN_VALUE;
   protected String _code = "";
   protected ValueHolderInterface _jobType = new ValueHolder( );
   protected char _status = Character.MAX_VALUE;
   protected long _customerId = Long.MIN_VALUE;
   protected long _contractId = Long.MIN_VALUE;
   protected Timestamp _executionDate = NullConversion.TIMESTAMP_NULL_VALUE;
   protected Timestamp _entryDate = NullConversion.TIMESTAMP_NULL_VALUE;
   protected String _initiator = "";
   protected String _commandListAsString = "";
   protected String _lastModUser = "";
   protected Timestamp _lastModDate = NullConversion.TIMESTAMP_NULL_VALUE;
   protected long _businessUnitId = Long.MIN_VALUE;
   protected String _description = "";
   /**
    * Mapped to REC_VERSION, the optimistic lock column; it must live on the object because the
    * descriptor does not keep the version in the cache.
    */
   protected long _recVersion = 0L;
   protected long _transactionId = Long.MIN_VALUE;
   protected String _process = "";

public ScheduledJob( )
{
   super( );
}

public static RelationalDescriptor descriptor( ) throws ComponentException
{
   return lookupDescriptor( PScheduledJob.class );
}

/* (non-Javadoc)
 * @see com.welroro.cms.commondomain.bscs_core.external.ScheduledJobI#getIDI()
 */
public long getIDI()
{
   return _id;
}

/* (non-Javadoc)
 * @see com.welroro.cms.commondomain.bscs_core.external.ScheduledJobI#getPublicKeyI()
 */
public String getPublicKeyI()
{
   return _code;
}

/**
 * Assigns the code only while NullConversion still reports _code as null, so later calls,
 * including the one in preInsert, keep an existing code. Without a caller value, the next
 * MAX_JOB_CODE key is used.
 */
public void setPublicKey( String pPubKey ) throws ComponentException
{
   if ( ( NullConversion.isNull( _code ) ) )
   {
      if ( !NullConversion.isNull( pPubKey ) )
      {
         _code = pPubKey;
      }
      else
      {
         _code = FWPrimaryKeyFactory.instance( ).getNewPKeyValueAsString( "MAX_JOB_CODE" );
      }
   }
}

public void postBuild( ) throws ComponentException
{
   super.postBuild( );
   // Only new objects get a fresh MAX_JOB_EXECUTION_ID id and a code; objects built from existing
   // rows keep their loaded values.
   if ( isNew( ) )
   {
      _id = FWPrimaryKeyFactory.instance( ).getNewPKeyValue( "MAX_JOB_EXECUTION_ID" );
      setPublicKey( null );
   }
}

public void preInsert( ) throws ComponentException, ValidationException
{
   super.preInsert( );
   // Repeated so that a job whose code was never set still gets one before the row is written.
   setPublicKey( null );
   _entryDate = ServerTime.getCurrentTime( );
   _initiator = ServiceContext.getCurrent( ).getPrincipalName( );
   // The creation stamp doubles as the first modification stamp, so both columns match on insert.
   _lastModDate = _entryDate;
   _lastModUser = _initiator;
}

public void preUpdate( ) throws ValidationException, ComponentException
{
   super.preUpdate( );
   // Stamps stay untouched when nothing changed, so an unchanged save keeps the previous user and
   // time.
   if ( getModified( ) )
   {
      _lastModUser = ServiceContext.getCurrent( ).getPrincipalName( );
      _lastModDate = ServerTime.getCurrentTime( );
   }
}

public ScheduledJobType getJobType( )
{
   // Resolving the holder on the first call may load the type from the database.
   return ( ScheduledJobType ) _jobType.getValue( );
}

public void setJobType( ScheduledJobType pJobType )
{
   // Set through the framework helper with this job as owner rather than directly on the holder.
   FWValueHolder.setValue( _jobType, pJobType, this );
}

public char getStatus( )
{
   return _status;
}

public void setStatus( char pStatus )
{
   this._status = pStatus;
}

public long getCustomerId( )
{
   return _customerId;
}

public void setCustomerId( long pCustomerId )
{
   this._customerId = pCustomerId;
}

public long getContractId( )
{
   return _contractId;
}

public void setContractId( long pContractId )
{
   this._contractId = pContractId;
}

public Timestamp getExecutionDate( )
{
   return _executionDate;
}

public void setExecutionDate( Timestamp pExecutionDate )
{
   this._executionDate = pExecutionDate;
}

public String getCommandListAsString( )
{
   return _commandListAsString;
}

public void setCommandListAsString( String pCommandListAsString )
{
   this._commandListAsString = pCommandListAsString;
}

public long getBusinessUnitId( )
{
   return _businessUnitId;
}

public void setBusinessUnitId( long pBusinessUnitId )
{
   this._businessUnitId = pBusinessUnitId;
}

/* (non-Javadoc)
 * @see com.welroro.cms.commondomain.bscs_core.external.ScheduledJobI#getDescriptionI()
 */
public String getDescriptionI()
{
   return _description;
}

public long getTransactionId( )
{
   return _transactionId;
}

public void setTransactionId( long pTransactionId )
{
   this._transactionId = pTransactionId;
}

public void setProcess( String pProcess )
{
   this._process = pProcess;
}

}
