/*
 * Builds the descriptor for BOPPackageVersion over BOP_PACK_VERSION, keyed by package id plus
 * version number. Besides three read-only direct fields, it links each version to its BOPPurpose
 * and back to the owning BOPPackage. It also reads ordered lists of alternative rate plans and
 * service packages from two entry tables, using custom SQL. The service package query joins
 * BOP_REFERENCE, the table PBOPPackage reads, so an entry appears only when its product's TMCODE
 * is a rate plan referenced by the package.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.BOPPackage;
import com.welroro.Product.bscs_core.BOPPackageVersion;
import com.welroro.Product.bscs_core.BOPPurpose;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.SimpleProductHandle;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PBOPPackageVersion extends PersistenceDefinitionBase {
    // CHECKSTYLE:OFF
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PBOPPackageVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    // CHECKSTYLE:ON

    public static RelationalDescriptor descriptor() throws ComponentException {
        // CHECKSTYLE:OFF
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(BOPPackageVersion.class));
        d.setTableName("BOP_PACK_VERSION");
        d = applyDefaultDescriptorOptions(d);
        // As in PBOPPackage, a full identity map keeps every version read in the cache without
        // eviction.
        d.useFullIdentityMap();

        // The key has two columns. BOP_PACK_VERSION is mapped directly to _versionId, but
        // BOP_PACK_ID has no direct mapping; its value is carried only by the _package one-to-one
        // below.
        d.addPrimaryKeyFieldName("BOP_PACK_ID");
        d.addPrimaryKeyFieldName("BOP_PACK_VERSION");
        d.addDirectMapping("_versionId", "BOP_PACK_VERSION");

//      *************************************
//      mapping for attribute _versionDate
//      *************************************
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_versionDate");
        directToFieldMapping.setFieldName("VERSION_DATE");
        // A NULL VERSION_DATE is read as the object NullConversion supplies for Date, not as Java
        // null.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Date.class));
        directToFieldMapping.readOnly();
        d.addMapping(directToFieldMapping);

//      *************************************
//      mapping for attribute _carryOverHandling
//      *************************************
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_carryOverHandling");
        directToFieldMapping.setFieldName("CARRYOVER_HANDLING");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        directToFieldMapping.readOnly();
        d.addMapping(directToFieldMapping);

//      *************************************
//      mapping for attribute _creditCheckUplift
//      *************************************
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_creditCheckUplift");
        directToFieldMapping.setFieldName("CREDIT_CHECK_UPLIFT");
        // The null object here is the one NullConversion gives for the primitive double class. A
        // NULL CREDIT_CHECK_UPLIFT therefore becomes that value instead of Java null.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class));
        directToFieldMapping.readOnly();
        d.addMapping(directToFieldMapping);

//      **************************************************
//      *   mapping for attribute _purpose            *
//      **************************************************
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_purpose");
//      Reference class
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BOPPurpose.class));
//      The source foreign key fields
        oneToOneMapping.setForeignKeyFieldName("BOP_PURPOSE_ID");
        oneToOneMapping.readOnly();
        d.addMapping(oneToOneMapping);

//      **************************************************
//      *   mapping for attribute _package            *
//      **************************************************
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_package");
//      Reference class
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BOPPackage.class));
//      The source foreign key fields
        oneToOneMapping.setForeignKeyFieldName("BOP_PACK_ID");
        // Unlike every other relationship in this file, _package is not read-only. It is the only
        // mapping covering BOP_PACK_ID, the first key column, so marking it read-only would leave
        // that column with no writable mapping.
        d.addMapping(oneToOneMapping);

//      **************************************************
//      *   mapping for attribute _alternativeRatePlans            *
//      **************************************************
        ManyToManyMapping manyToManyMapping = new ManyToManyMapping();
//      The attribute name
        manyToManyMapping.setAttributeName("_alternativeRatePlans");
//      Reference class
        manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProductHandle.class));
//      The table which contains the association info
        manyToManyMapping.setRelationTableName("BOP_PACK_ENTRY_RP");
//      Source relation key fields
        manyToManyMapping.addSourceRelationKeyFieldName("BOP_PACK_ID", "BOP_PACK_ID");
        // Entry rows must match both key columns, so entries belonging to another version of the
        // same package are excluded.
        manyToManyMapping.addSourceRelationKeyFieldName("BOP_PACK_VERSION", "BOP_PACK_VERSION");
//      Target relation key fields
        manyToManyMapping.addTargetRelationKeyFieldName("TMCODE", "TMCODE");
//      Custom selection, ordered by entry sequence number
        manyToManyMapping.setSelectionSQLString(
            "SELECT t1.TMCODE FROM BOP_PACK_ENTRY_RP t0, CompositeProductHandle t1 WHERE ((t0.BOP_PACK_VERSION = #BOP_PACK_VERSION) AND (t0.BOP_PACK_ID = #BOP_PACK_ID) AND (t1.TMCODE = t0.TMCODE)) ORDER BY t0.BOP_PACK_ENTRY_SEQNO");
        // The selection SQL above replaces the generated join. #BOP_PACK_ID and #BOP_PACK_VERSION
        // are bound from this version's row, only TMCODE is selected, and results follow
        // BOP_PACK_ENTRY_SEQNO. For example, TMCODE 20 at sequence 2 and TMCODE 15 at sequence 1
        // load as 15, then 20.
        manyToManyMapping.readOnly();
        d.addMapping(manyToManyMapping);

//      *********************************************************
//      *   mapping for attribute _alternativeServicePackages            *
//      *********************************************************
        manyToManyMapping = new ManyToManyMapping();
//      The attribute name
        manyToManyMapping.setAttributeName("_alternativeServicePackages");
//      Reference class
        manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(SimpleProductHandle.class));
//      The table which contains the association info
        manyToManyMapping.setRelationTableName("BOP_PACK_ENTRY_SP");
//      Source relation key fields
        manyToManyMapping.addSourceRelationKeyFieldName("BOP_PACK_ID", "BOP_PACK_ID");
        // Matching on both key columns again keeps the list to this single package version.
        manyToManyMapping.addSourceRelationKeyFieldName("BOP_PACK_VERSION", "BOP_PACK_VERSION");
//      Target relation key fields
        manyToManyMapping.addTargetRelationKeyFieldName("SPCODE", "SPCODE");
        // Entry rows for this package version are joined to SimpleProductHandle by SPCODE. A row
        // is kept only where that product's TMCODE also appears in BOP_REFERENCE for the same
        // package, and results are ordered by BOP_PACK_ENTRY_SEQNO. For example, entry SPCODE 30
        // whose handle has TMCODE 8 loads only if BOP_REFERENCE holds a row for this BOP_PACK_ID
        // with TMCODE 8.
        manyToManyMapping.setSelectionSQLString(
            "SELECT t1.SPCODE, t1.TMCODE FROM BOP_PACK_ENTRY_SP t0, SimpleProductHandle t1, BOP_REFERENCE t2 WHERE ((t0.BOP_PACK_VERSION = #BOP_PACK_VERSION) AND (t0.BOP_PACK_ID = #BOP_PACK_ID) AND (t1.SPCODE = t0.SPCODE) AND (t2.BOP_PACK_ID=t0.BOP_PACK_ID) AND (t1.TMCODE=t2.TMCODE)) ORDER BY t0.BOP_PACK_ENTRY_SEQNO");

        // Both entry lists are read-only, so saving a version writes no rows to BOP_PACK_ENTRY_RP
        // or BOP_PACK_ENTRY_SP.
        manyToManyMapping.readOnly();
        d.addMapping(manyToManyMapping);

        return d;
        // CHECKSTYLE:ON
    }

}
