/*
 * Maps TAPRecordType objects to the TAP_RECORD_TYPE table, keyed by TAP_RECORD_TYPE_ID, and links
 * each record type to its DataExchangeFormatRelease objects through the TAP_RECTYPE_EXFMT_LNK link
 * table. descriptor() sets the class before applying the base class defaults and adds id and name
 * mappings. It finishes with a read-only many-to-many mapping whose rows come from a custom SQL
 * select.
 */
package com.welroro.UsageData.bscs_core.persistence;

import com.welroro.UsageData.bscs_core.DataExchangeFormatRelease;
import com.welroro.UsageData.bscs_core.TAPRecordType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;

/** Eigenschaften-Klasse TAPRecordType
 *
 * 
 */
public class PTAPRecordType extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/persistence/PTAPRecordType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /** creates a descriptor for the TAPRecordType */

	public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(TAPRecordType.class));
        d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();

        d.setTableName("TAP_RECORD_TYPE");
        d.setPrimaryKeyFieldName("TAP_RECORD_TYPE_ID");

        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_id");
        mapping.setFieldName("TAP_RECORD_TYPE_ID");
        d.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_name");
        mapping.setFieldName("NAME");
        d.addMapping(mapping);
        
        // _name is stored under the publicKey descriptor property, the same property the other
        // descriptors in this package use for their readable key.
        d.setProperty("publicKey", "_name");
        
        ManyToManyMapping manyToManyMapping = new ManyToManyMapping();
        manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(DataExchangeFormatRelease.class));
        manyToManyMapping.setRelationTableName("TAP_RECTYPE_EXFMT_LNK");
        manyToManyMapping.setAttributeName("_exchangeFormatReleases");
        // The source key joins the link table back to this record type, while the two target keys
        // together identify one EXCHANGE_FORMAT_RELEASE row, so a release is matched on both
        // EXCHANGE_FORMAT_ID and RELEASE_ID.
        manyToManyMapping.addSourceRelationKeyFieldName("TAP_RECORD_TYPE_ID", "TAP_RECORD_TYPE_ID");
        manyToManyMapping.addTargetRelationKeyFieldName("EXCHANGE_FORMAT_ID", "EXCHANGE_FORMAT_ID");
        manyToManyMapping.addTargetRelationKeyFieldName("RELEASE_ID", "RELEASE_ID");
        // Being read only, the mapping loads the collection but changes to _exchangeFormatReleases
        // write no rows to the link table.
        manyToManyMapping.readOnly();
        // The custom select replaces the generated join so that link rows with a non-null
        // INVALID_IND are skipped, and #TAP_RECORD_TYPE_ID is filled from the source row. For
        // example, a link row with INVALID_IND set keeps its release out of the collection even
        // though both key columns match.
        manyToManyMapping.setSelectionSQLString("select r.* from EXCHANGE_FORMAT_RELEASE r, TAP_RECTYPE_EXFMT_LNK l where l.TAP_RECORD_TYPE_ID=#TAP_RECORD_TYPE_ID and l.INVALID_IND is null and r.EXCHANGE_FORMAT_ID=l.EXCHANGE_FORMAT_ID and r.RELEASE_ID=l.RELEASE_ID");
        d.addMapping(manyToManyMapping);

        return d;

    }

}
