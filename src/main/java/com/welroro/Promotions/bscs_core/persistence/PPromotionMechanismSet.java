/*
 * Builds the EclipseLink descriptor for promotion mechanism sets in PROMO_MECH_SET, keyed by
 * MECH_SET_ID. It maps the short and detailed descriptions, the id, a single qualifier restriction
 * and the set's detail rows. Both relations are found through a MECH_SET_ID column held in the
 * target tables. PPromotionMechanismSetDetail maps the reverse link from each detail back to its
 * set.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.Promotions.bscs_core.PromotionMechanismSet;
import com.welroro.Promotions.bscs_core.PromotionMechanismSetDetail;
import com.welroro.Promotions.bscs_core.PromotionQualifierRestriction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Class to specify persistence information for <code>PromotionMechanismSet</code>
 * domain object(s).
 * 
 * @see com.welroro.Promotions.bscs_core.PromotionMechanismSet
 * 
 */
public class PPromotionMechanismSet extends PersistenceDefinitionBase
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/persistence/PPromotionMechanismSet.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static RelationalDescriptor descriptor() throws ComponentException
  {
    RelationalDescriptor descriptor = new RelationalDescriptor();
    descriptor.setJavaClass(AbstractDomainObject.lookupClass(PromotionMechanismSet.class));

    descriptor.setTableName("PROMO_MECH_SET");
    descriptor.useFullIdentityMap();

    // Defaults are applied before the key and mappings, and the returned descriptor is the one
    // configured from here on.
    descriptor = PPromotionMechanismSet
        .applyDefaultDescriptorOptions(descriptor);

    // False keeps the version value in the object, which is why REC_VERSION is also mapped to
    // _recordVersion.
    descriptor.useVersionLocking("REC_VERSION", false);
    descriptor.addDirectMapping("_recordVersion", "REC_VERSION");

    descriptor.setPrimaryKeyFieldName("MECH_SET_ID");

    DirectToFieldMapping mapping = new DirectToFieldMapping();
    mapping.setAttributeName("_shortDescription");
    mapping.setFieldName("SHORT_DESCRIPTION");
    mapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(mapping);

    mapping = new DirectToFieldMapping();
    mapping.setAttributeName("_id");
    mapping.setFieldName("MECH_SET_ID");
    // NULL in MECH_SET_ID becomes this null object and back, as for the other direct mappings.
    mapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
    descriptor.addMapping(mapping);

    mapping = new DirectToFieldMapping();
    mapping.setAttributeName("_detailedDescription");
    mapping.setFieldName("DESCRIPTION");
    mapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(mapping);

    OneToOneMapping oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_promotionQualifierRestriction");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PromotionQualifierRestriction.class));
    // The foreign key sits in the restriction's table: its MECH_SET_ID column holds this set's
    // primary key value.
    oneToOneMapping.setTargetForeignKeyFieldName("MECH_SET_ID");
    descriptor.addMapping(oneToOneMapping);

    OneToManyMapping oneToManyMapping = new OneToManyMapping();
    oneToManyMapping.setAttributeName("_promotionMechanismSetDetail");
    oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PromotionMechanismSetDetail.class));
    // Rows of PROMO_MECH_SET_DATA whose MECH_SET_ID equals this set's id make up the collection;
    // in those rows MECH_SET_ID is also part of the primary key.
    oneToManyMapping.setTargetForeignKeyFieldName("MECH_SET_ID");
    descriptor.addMapping(oneToManyMapping);

    return descriptor;
  }
}
