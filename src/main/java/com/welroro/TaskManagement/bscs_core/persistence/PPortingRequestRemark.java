/*
 * Maps PortingRequestRemark onto PORTING_REQUEST_REMARK, where each remark belongs to one
 * HistoricalPortingRequest entry. The three-column key combines that entry's REQUEST_ID and SEQNO
 * with REMARK_SEQNO, which tells remarks on the same entry apart. For example, two remarks on
 * history entry (42, 3) with REMARK_SEQNO 1 and 2 have the keys (42, 3, 1) and (42, 3, 2).
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.HistoricalPortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequestRemark;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 *  Port order remark O/R mapping.
 *
 */
public class PPortingRequestRemark extends PersistenceDefinitionBase
{
   //******************************************************************************************************************
   //  VERSION NUMBER
   //******************************************************************************************************************
   public static final String    WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PPortingRequestRemark.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /** Returns the java custom descriptor for PortingRequestRemark.
    * @return the java custom descriptor for PortingRequestRemark.
    */
   public static RelationalDescriptor descriptor()
   throws ComponentException
   {
      RelationalDescriptor d;
      d = new RelationalDescriptor();
      d.setJavaClass(AbstractDomainObject.lookupClass(PortingRequestRemark.class));
      d.setTableName("PORTING_REQUEST_REMARK");
      d.addPrimaryKeyFieldName("REQUEST_ID");
      d.addPrimaryKeyFieldName("SEQNO");
      // Remarks are only told apart by all three columns together, and the full identity map below
      // caches remarks by this triple.
      d.addPrimaryKeyFieldName("REMARK_SEQNO");
      
      d = applyDefaultDescriptorOptions(d);
      d.useFullIdentityMap();      

      OneToOneMapping oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_requestHistory");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(HistoricalPortingRequest.class));
      oneToOneMapping.addForeignKeyFieldName("REQUEST_ID", "REQUEST_ID");
      // REQUEST_ID and SEQNO together pick one history entry. Both are key columns of this row, so
      // setting _requestHistory supplies two of the three key values.
      oneToOneMapping.addForeignKeyFieldName("SEQNO", "SEQNO");
      d.addMapping(oneToOneMapping);

      DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_remarkSeqNo");
      // REMARK_SEQNO is the only key column mapped directly, so _remarkSeqNo has to be set on the
      // remark itself before it is inserted.
      directToFieldMapping.setFieldName("REMARK_SEQNO");
      d.addMapping(directToFieldMapping);

      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_description");
      directToFieldMapping.setFieldName("DESCRIPTION");
      d.addMapping(directToFieldMapping);
      
      //  Entry Information
      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_creationUser");
      directToFieldMapping.setFieldName("ENTRY_USER");
      // No null value is given for the description or entry columns, so a null in the row stays
      // Java null.
      d.addMapping(directToFieldMapping);

      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_creationDate");
      directToFieldMapping.setFieldName("ENTRY_DATE");
      d.addMapping(directToFieldMapping);

      return d;
   }
}
