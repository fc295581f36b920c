/*
 * Builds the descriptor that maps ConcurrentRequestBase objects to CONCURRENT_REQUEST_BASE, keyed
 * by SEQNO. It maps the key column to _seqNo and ENTRY_DATE to _creationDate, and keeps every
 * object read in a full identity map.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.ConcurrentRequestBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PConcurrentRequestBase extends PersistenceDefinitionBase {
    static public final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PConcurrentRequestBase.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public PConcurrentRequestBase() {
    }

    static public RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor toReturn = new RelationalDescriptor();
        toReturn.addTableName("CONCURRENT_REQUEST_BASE");
        
        toReturn.setJavaClass(AbstractDomainObject.lookupClass(ConcurrentRequestBase.class));
        
        toReturn.setPrimaryKeyFieldName("SEQNO");

        // The result of applyDefaultDescriptorOptions is assigned back before the identity map and
        // mappings are set, so those later steps act on the returned descriptor.
        toReturn = applyDefaultDescriptorOptions(toReturn);
        toReturn.useFullIdentityMap();
        DirectToFieldMapping dpmSeqNo = new DirectToFieldMapping();
        dpmSeqNo.setAttributeName("_seqNo");
        dpmSeqNo.setFieldName("SEQNO");
        // SEQNO is the primary key and is also mapped to _seqNo, so the attribute and the object's
        // identity come from the same column. A NULL there would read as the int NullConversion
        // supplies.
        dpmSeqNo.setNullValue(NullConversion.getNullObject(int.class));
        toReturn.addMapping(dpmSeqNo);
        
        DirectToFieldMapping dpmCreationDate = new DirectToFieldMapping();
        dpmCreationDate.setAttributeName("_creationDate");
        // Column and attribute names differ here: ENTRY_DATE in the table becomes _creationDate on
        // the object.
        dpmCreationDate.setFieldName("ENTRY_DATE");
        dpmCreationDate.setNullValue(NullConversion.getNullObject(Timestamp.class));
        toReturn.addMapping(dpmCreationDate);
        

        return toReturn;
    }


    
}
