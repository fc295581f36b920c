/*
 * Builds the EclipseLink mapping that ties FUAccount objects to rows of FUP_ACCOUNTS_HEAD, keyed
 * by contract id and account key. The static descriptor method creates the descriptor and sets its
 * table, key, caching and optimistic locking. It then adds one direct mapping per column and two
 * read-only links, one to the free unit element definition and one to the package template. Each
 * call returns a new descriptor. The columns that form the links are also mapped directly, which
 * is why the links are read-only.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.FUAccount;
import com.welroro.Product.bscs_core.FreeUnitElementDefinition;
import com.welroro.Product.bscs_core.FreeUnitPackageTemplate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PFUAccount extends PersistenceDefinitionBase {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PFUAccount.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    public PFUAccount() {
    }

    /**
     * Builds a fresh descriptor on each call. Nothing here catches a ComponentException from
     * lookupClass, so it reaches the caller.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(FUAccount.class));
        d.setTableName("FUP_ACCOUNTS_HEAD");
        // The key is composite: a row is identified only by CO_ID and ACCOUNT_KEY together, and
        // both columns are also mapped below to _coID and _accountKey.
        d.addPrimaryKeyFieldName("CO_ID");
        d.addPrimaryKeyFieldName("ACCOUNT_KEY");
        // A full identity map keeps every account that has been read in the cache without
        // eviction, so a read by key returns the same instance each time.
        d.useFullIdentityMap();
        // Optimistic locking uses REC_VERSION. Passing false keeps the version value in the object
        // rather than in the cache, which is why the next line maps it to _recVersion; without
        // that mapping the lock value would have no attribute to live in.
        d.useVersionLocking("REC_VERSION", false);
        d.addDirectMapping("_recVersion", "REC_VERSION");
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_fupSeq");
        directToFieldMapping.setFieldName("FUP_SEQ");
        // When FUP_SEQ is NULL, the attribute receives NullConversion's Long null object, and that
        // object is written back as NULL. The later columns follow the same pattern with their own
        // types.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_coID");
        directToFieldMapping.setFieldName("CO_ID");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_accountKey");
        directToFieldMapping.setFieldName("ACCOUNT_KEY");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_version");
        directToFieldMapping.setFieldName("VERSION");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_fuPackID");
        directToFieldMapping.setFieldName("FU_PACK_ID");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_fupVersion");
        directToFieldMapping.setFieldName("FUP_VERSION");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_expImpFlag");
        directToFieldMapping.setFieldName("EXP_IMP_FLAG");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_maxAccountHistId");
        directToFieldMapping.setFieldName("MAX_ACCOUNT_HIST_ID");
        // MAX_ACCOUNT_HIST_ID uses the Integer null object rather than the Long one used by the
        // columns above.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Integer.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_activationDate");
        directToFieldMapping.setFieldName("ACTIVATION_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);
        // Links to the FreeUnitElementDefinition that matches four columns of this row:
        // FU_PACK_ID, VERSION, FUP_SEQ and FUP_VERSION, each paired with the same-named column on
        // the target.
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_freeUnitElementDefinition");
        // Read-only because all four join columns are already written by the direct mappings
        // above, so this link only reads the related object.
        oneToOneMapping.setIsReadOnly(true);
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(FreeUnitElementDefinition.class));
        oneToOneMapping.addForeignKeyFieldName("FU_PACK_ID", "FU_PACK_ID");
        oneToOneMapping.addForeignKeyFieldName("VERSION", "VERSION");
        oneToOneMapping.addForeignKeyFieldName("FUP_SEQ", "FUP_SEQ");
        oneToOneMapping.addForeignKeyFieldName("FUP_VERSION", "FUP_VERSION");
        d.addMapping(oneToOneMapping);
        // The package template is joined on FU_PACK_ID alone and ignores the version and sequence
        // columns the element link uses. It is read-only for the same reason.
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_freeUnitPackageTemplate");
        oneToOneMapping.setIsReadOnly(true);
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(FreeUnitPackageTemplate.class));
        oneToOneMapping.addForeignKeyFieldName("FU_PACK_ID", "FU_PACK_ID");
        d.addMapping(oneToOneMapping);
        return d;
    }
}
