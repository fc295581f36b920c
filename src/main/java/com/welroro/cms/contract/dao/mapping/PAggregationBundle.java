package com.welroro.cms.contract.dao.mapping;

import com.welroro.ccb.sfw.argmap.KeyMapper;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.contract.domain.AggregationBundle;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Defines mapping for {@link AggregationBundle}. Mapped to DB table
 * AGGREGATION_BUNDLE.
 */
public class PAggregationBundle extends PersistenceDefinitionBase
{
  /**
   * Field names in these mappings must match those declared in AggregationBundle; renaming either
   * side breaks the mapping.
   */
  public static RelationalDescriptor descriptor()
  {
    // create the descriptor
    RelationalDescriptor d = new RelationalDescriptor();

    // Set the name of the domain object class
    d.setJavaClass(AbstractDomainObject.lookupClass(AggregationBundle.class));

    // Register with the key mapper and set the application key
    KeyMapper.getInstance().registerClassMapping("AGGREGATION_BUNDLE", d.getJavaClass());

    // Set the name of the primary table and its primary key
    d.setTableName("AGGREGATION_BUNDLE");
    d.setPrimaryKeyFieldName("AGGREGATION_BUNDLE_ID");

    // Add the direct mappings
    d.addDirectMapping("_aggregationBundleId", "AGGREGATION_BUNDLE_ID");
    d.addDirectMapping("_aggregationBundleShortDes", "AGGREGATION_BUNDLE_SHDES");
    d.addDirectMapping("_aggregationBundleDes", "AGGREGATION_BUNDLE_DES");

    // The short description, column AGGREGATION_BUNDLE_SHDES, serves as the public key alongside
    // the numeric primary key.
    d.setProperty("publicKey", "_aggregationBundleShortDes");

    // Return the descriptor
    return d;
  }
}
