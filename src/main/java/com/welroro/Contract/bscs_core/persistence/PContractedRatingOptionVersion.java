/*
 * Maps ContractedRatingOptionVersion onto CONTR_RATING_OPTION, where each row is identified by
 * contract, sequence number and version together. SEQNO and VERSION are mapped to attributes
 * directly. The CO_ID key column is filled only through the _contract relationship, so the key's
 * contract part comes from the referenced Contract. Validity dates, entry date, priority and the
 * pending flag are direct columns. The composite product handle, product template and provisioning
 * request are foreign-key references.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedRatingOptionVersion;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.SimpleProductTemplate;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PContractedRatingOptionVersion extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedRatingOptionVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor d = createRelationalDescriptorWithLock ( "CONTR_RATING_OPTION",
            ContractedRatingOptionVersion.class );
        // With a three-column key, two rows may share CO_ID and SEQNO if VERSION differs:
        // (contract, SEQNO 1, VERSION 1) and (contract, SEQNO 1, VERSION 2) are separate objects
        // in the identity map.
        d.addPrimaryKeyFieldName("CO_ID");
        d.addPrimaryKeyFieldName("SEQNO");
        d.addPrimaryKeyFieldName("VERSION");
 
        DirectToFieldMapping dtf = new DirectToFieldMapping ( );
        dtf.setAttributeName ( "_id" );
        dtf.setFieldName ( "SEQNO" );
        d.addMapping ( dtf );
        
        dtf = new DirectToFieldMapping ( );
        dtf.setAttributeName ( "_versionId" );
        dtf.setFieldName ( "VERSION" );
        d.addMapping ( dtf );
        
        dtf = new DirectToFieldMapping ( );
        dtf.setAttributeName ( "_priority" );
        dtf.setFieldName ( "PRIORITY" );
        // The null value is looked up for the primitive class, so a NULL PRIORITY yields the long
        // null object from NullConversion. PENDING_FLAG below does the same with boolean, whereas
        // the promotion-plan descriptor uses the Boolean wrapper.
        dtf.setNullValue ( NullConversion.getNullObject ( long.class ) );
        d.addMapping ( dtf );
       
        dtf = new DirectToFieldMapping ( );
        dtf.setAttributeName ( "_validFrom" );
        dtf.setFieldName ( "VALID_FROM" );
        dtf.setNullValue ( NullConversion.getNullObject (
            Timestamp.class ) );
        d.addMapping ( dtf );

        dtf = new DirectToFieldMapping ( );
        dtf.setAttributeName ( "_validTo" );
        dtf.setFieldName ( "VALID_TO" );
        dtf.setNullValue ( NullConversion.getNullObject (
            Timestamp.class ) );
        d.addMapping ( dtf );
        
        dtf = new DirectToFieldMapping ( );
        dtf.setAttributeName ( "_createdOn" );
        dtf.setFieldName ( "ENTDATE" );
        dtf.setNullValue ( NullConversion.getNullObject ( Timestamp.class ) );
        d.addMapping ( dtf );
        
        dtf = new DirectToFieldMapping ( );
        dtf.setAttributeName ( "_isPending" );
        dtf.setFieldName ( "PENDING_FLAG" );
        dtf.setNullValue ( NullConversion.getNullObject ( boolean.class ) );
        dtf.setConverter ( PersistenceDefinitionBase.getXToBooleanConverter ( ) );
        d.addMapping ( dtf );
        
        // An instance of ContractedRatingOptionVersion is owned
        OneToOneMapping oto = new OneToOneMapping ( );
        oto.setAttributeName ( "_contract" );
        oto.setReferenceClass ( AbstractDomainObject.lookupClass ( Contract.class ) );
        // This foreign key also supplies the CO_ID key column, so the Contract's primary key
        // becomes part of this object's identity.
        oto.setForeignKeyFieldName ( "CO_ID" );
        d.addMapping ( oto );
        
        // _compositeProductHandle is only associated    
        oto = new OneToOneMapping ( );
        oto.setAttributeName ( "_compositeProductHandle" );
        oto.setReferenceClass ( AbstractDomainObject.lookupClass ( CompositeProductHandle.class ) );
        // The one-argument form joins TMCODE to the primary key of the CompositeProductHandle
        // descriptor, which must then be a single column.
        oto.setForeignKeyFieldName ( "TMCODE" ); 
        d.addMapping ( oto );
        
        // _simpleProductTemplate is only associated    
        oto = new OneToOneMapping ( );
        oto.setAttributeName ( "_simpleProductTemplate" );
        oto.setReferenceClass ( AbstractDomainObject.lookupClass ( 
            SimpleProductTemplate.class ) );
        // The two-argument form names the target column explicitly, pairing SPCODE here with
        // SPCODE on the SimpleProductTemplate side. It does not rely on that descriptor's primary
        // key as the one-argument form does.
        oto.addForeignKeyFieldName ( "SPCODE", "SPCODE" );
        d.addMapping ( oto );        
        
        // _provisioningRequestBase is only associated    
        oto = new OneToOneMapping ( );
        oto.setAttributeName ( "_provisioningRequestBase" );
        oto.setReferenceClass ( AbstractDomainObject.lookupClass 
            ( ProvisioningRequestBase.class ) );
        // REQUEST_ID refers to a ProvisioningRequestBase, whereas the promotion-plan descriptor
        // points the same column name at ProvisioningRequest.
        oto.setForeignKeyFieldName ( "REQUEST_ID" );
        d.addMapping ( oto );
        
        return d;
    }   
}
