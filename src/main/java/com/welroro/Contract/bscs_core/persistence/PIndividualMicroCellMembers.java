/*
 * Builds the EclipseLink mapping for IndividualMicroCellMembers rows in table MPULKFXO, identified
 * by the pair FFCODE and FF_ELEMENT_SEQNO. descriptor() sets the class and table, then applies
 * PersistenceDefinitionBase defaults, a full identity map and REC_VERSION version locking. It then
 * adds direct mappings for the columns, one-to-one links to two ResourceRegulation objects and to
 * the owning IndividualMicroCells, and two query keys. Where a direct mapping and a one-to-one
 * share a column, one of the two is read-only.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.IndividualMicroCellMembers;
import com.welroro.Contract.bscs_core.IndividualMicroCells;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PIndividualMicroCellMembers extends PersistenceDefinitionBase {

  /**
   * "What" identifier used by Unix what command. This information may be used by support.
   */
  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/"
          + "PIndividualMicroCellMembers.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Descriptor definition for the IndividualMicroCellMembers class.
   * 
   * @return a RelationalDescriptor holding the descriptor definition
   * @throws ComponentException
   */
  public static RelationalDescriptor descriptor() throws ComponentException {

    RelationalDescriptor vDescr;

    vDescr = new RelationalDescriptor();

    vDescr.setJavaClass(AbstractDomainObject.lookupClass(IndividualMicroCellMembers.class));

    // The rest of the cache and optimistic locking options are applied here.
    vDescr = PersistenceDefinitionBase.applyDefaultDescriptorOptions(vDescr);
    vDescr.setTableName("MPULKFXO");

    // The rest of the cache and optimistic locking options are applied here.
    vDescr = PersistenceDefinitionBase.applyDefaultDescriptorOptions(vDescr);
    // Cache options.
    vDescr.useFullIdentityMap();

    // Primary key of the object class.
    vDescr.addPrimaryKeyFieldName("MPULKFXO.FFCODE");
    // Together with FFCODE this forms a composite key, so several members can share one FFCODE.
    // For example, FFCODE 7 with sequence numbers 1 and 2 gives two separate cached objects.
    vDescr.addPrimaryKeyFieldName("FF_ELEMENT_SEQNO");

    // Optimistic locking options.
    vDescr.useVersionLocking("MPULKFXO.REC_VERSION", false);
    // Passing false keeps the version in the object, hence the direct mapping to _recVersion. An
    // update whose version no longer matches the row fails as an optimistic lock conflict.
    vDescr.addDirectMapping("_recVersion", "MPULKFXO.REC_VERSION");

    //
    // and now all the other mappings
    //

    DirectToFieldMapping vDirectToFieldMapping;

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_ffCode");
    vDirectToFieldMapping.setFieldName("MPULKFXO.FFCODE");
    vDirectToFieldMapping.setIsReadOnly(false);
    vDescr.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_origin");
    vDirectToFieldMapping.setFieldName("MPULKFXO.ORIGIN");
    vDirectToFieldMapping.setIsReadOnly(false);
    vDescr.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_destination");
    vDirectToFieldMapping.setFieldName("MPULKFXO.DESTINATION");
    vDirectToFieldMapping.setIsReadOnly(false);
    vDescr.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_destNPCode");
    vDirectToFieldMapping.setFieldName("MPULKFXO.DEST_NPCODE");
    // DEST_NPCODE is read-only here because the writable _destNumberingPlan link below also uses
    // this column, so on write the column value comes from that link. For example, a row with
    // DEST_NPCODE 5 yields _destNPCode 5 and the numbering plan whose key is 5.
    vDirectToFieldMapping.setIsReadOnly(true);
    vDescr.addMapping(vDirectToFieldMapping);

    vDirectToFieldMapping = new DirectToFieldMapping();
    vDirectToFieldMapping.setAttributeName("_ffElementSeqNo");
    vDirectToFieldMapping.setFieldName("MPULKFXO.FF_ELEMENT_SEQNO");
    vDirectToFieldMapping.setIsReadOnly(false);
    vDescr.addMapping(vDirectToFieldMapping);

    OneToOneMapping vOneToOneMapping;

    vOneToOneMapping = new OneToOneMapping();
    vOneToOneMapping.setAttributeName("_destNumberingPlan");
    vOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
    vOneToOneMapping.setIsReadOnly(false);
    vOneToOneMapping.setForeignKeyFieldName("MPULKFXO.DEST_NPCODE");
    vDescr.addMapping(vOneToOneMapping);

    vOneToOneMapping = new OneToOneMapping();
    vOneToOneMapping.setAttributeName("_origNumberingPlan");
    vOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
    vOneToOneMapping.setIsReadOnly(false);
    // ORIGIN_NPCODE has no direct mapping, so this link alone reads and writes that column,
    // matching it against the ResourceRegulation primary key.
    vOneToOneMapping.setForeignKeyFieldName("MPULKFXO.ORIGIN_NPCODE");
    vDescr.addMapping(vOneToOneMapping);

    // micro cell mapping for finding individual micro cell members
    vOneToOneMapping = new OneToOneMapping();
    vOneToOneMapping.setAttributeName("_individualMicroCell");
    vOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(IndividualMicroCells.class));
    // Read-only because _ffCode above already writes FFCODE. This link only resolves the
    // IndividualMicroCells whose key equals the stored code, and pointing it at another object
    // does not change the column.
    vOneToOneMapping.setIsReadOnly(true);
    vOneToOneMapping.setForeignKeyFieldName("MPULKFXO.FFCODE"); // link to SourceClass
    vDescr.addMapping(vOneToOneMapping);

    // These query keys let query expressions name the columns as FFCode and SequenceNo, for
    // example builder.get("FFCode"), alongside the attribute names _ffCode and _ffElementSeqNo.
    vDescr.addDirectQueryKey("FFCode", "FFCODE");
    vDescr.addDirectQueryKey("SequenceNo", "FF_ELEMENT_SEQNO");

    return vDescr;
  }
}
