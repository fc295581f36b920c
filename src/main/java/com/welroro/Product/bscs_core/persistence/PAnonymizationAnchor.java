/*
 * Builds the persistence descriptor that maps rows of table ANONYM_ANCHOR to AnonymizationAnchor
 * objects. The anchor's key, ANCHOR_CODE, fills _id and also joins the anchor to its package
 * templates through the link table ANONYM_PACK_PURPOSE.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.AnonymizationAnchor;
import com.welroro.Product.bscs_core.AnonymizationPackageTemplate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.ManyToManyMapping;

/**
 * PAnonymizationAnchor static class
 * <p>
 * <b>&sect; UC:</b> Service Management<br>
 * <b>&sect; Component:</b> ServicePackage<br>
 * <b>&sect; ASP:</b> Create new anchor<br>
 * <b>&sect; FS:</b> Maintain anonymization anchors<br>
 * <b>&sect; SFC:</b> AZ1-1<br>
 *
 */
public class PAnonymizationAnchor extends PersistenceDefinitionBase {

    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PAnonymizationAnchor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * create a new RelationalDescriptor for table "ANONYM_ANCHOR"
     */
    public static RelationalDescriptor descriptor() throws ComponentException {

        // The mappings below attach to this descriptor, so their column names refer to
        // ANONYM_ANCHOR.
        RelationalDescriptor d = createRelationalDescriptor("ANONYM_ANCHOR", AnonymizationAnchor.class);

        // Primary key
        d.addPrimaryKeyFieldName("ANCHOR_CODE");

        // ANONYM_ANCHOR.ANCHOR_CODE
        d.addDirectMapping("_id", "ANCHOR_CODE");

        // ANONYM_ANCHOR.ANCHOR_DES
        d.addMapping(createDirectToFieldMapping("_description", "ANCHOR_DES", String.class));

        // ANONYM_ANCHOR.ANCHOR_SHDES
        d.addDirectMapping("_shortDescription", "ANCHOR_SHDES");


        // Each ANONYM_PACK_PURPOSE row whose ANCHOR_CODE equals this anchor's code adds the
        // template named by that row's AN_PACKAGE_ID. For example, an anchor with two such link
        // rows gets two entries in _anonymizationPackageTemplates.
        ManyToManyMapping manyMapping = new ManyToManyMapping();
        // Read-only, so changes to the collection are not written back to ANONYM_PACK_PURPOSE.
        manyMapping.readOnly();
        manyMapping.setAttributeName("_anonymizationPackageTemplates");
        manyMapping.setReferenceClass(AbstractDomainObject.lookupClass(AnonymizationPackageTemplate.class));
        manyMapping.setRelationTableName("ANONYM_PACK_PURPOSE");
        manyMapping.addSourceRelationKeyFieldName("ANCHOR_CODE", "ANCHOR_CODE");
        manyMapping.addTargetRelationKeyFieldName("AN_PACKAGE_ID", "AN_PACKAGE_ID");
        d.addMapping(manyMapping);

        return d;
    }
}
