/*
 * Builds the EclipseLink descriptor for PortableNetworkConfiguration: one row of
 * RES_PORTABLE_NETWORK per pair of networks and NPCODE. Plain attributes map the three key
 * columns. Read-only references to the two Network objects and the ResourceRegulation are resolved
 * from those same columns. The configuration also owns a collection of
 * PortableNetworkConfigurationParameter objects, found by matching all three key columns. Six
 * indicator columns map to boolean attributes through the Y/N converter supplied by the base
 * class.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.PortableNetworkConfiguration;
import com.welroro.Topology.bscs_core.PortableNetworkConfigurationParameter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * <p>Class "PortableNetworkConfiguration"</p>
 *
 */

public class PPortableNetworkConfiguration extends PersistenceDefinitionBase {
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PPortableNetworkConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   public PPortableNetworkConfiguration() {
      super();
   }

   public static RelationalDescriptor descriptor() throws ComponentException {
      RelationalDescriptor d = new RelationalDescriptor();

      d.setJavaClass(AbstractDomainObject.lookupClass(PortableNetworkConfiguration.class));
      // Here the table name is set before the default options are applied, and the result of that
      // call replaces d.
      d.setTableName("RES_PORTABLE_NETWORK");

      d = applyDefaultDescriptorOptions(d);

      // The key is FROM_PLMN, TO_PLMN and NPCODE together. Each column is written through its
      // direct mapping, which is why the one-to-one mappings over the same columns are read-only.
      d.addPrimaryKeyFieldName("FROM_PLMN");
      d.addDirectMapping("_fromPLMN", "FROM_PLMN");
      d.addPrimaryKeyFieldName("TO_PLMN");
      d.addDirectMapping("_toPLMN", "TO_PLMN");
      d.addPrimaryKeyFieldName("NPCODE");
      d.addDirectMapping("_npcode", "NPCODE");

      // Every loaded configuration is kept in a full identity map.
      d.useFullIdentityMap();

      OneToOneMapping oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.readOnly();
      // _fromNet and _toNet both point at Network and join on PLCODE; only the source column
      // differs, FROM_PLMN versus TO_PLMN.
      oneToOneMapping.setAttributeName("_fromNet");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
      oneToOneMapping.addForeignKeyFieldName("FROM_PLMN", "PLCODE");
      d.addMapping(oneToOneMapping);

      oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.readOnly();
      oneToOneMapping.setAttributeName("_toNet");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
      oneToOneMapping.addForeignKeyFieldName("TO_PLMN", "PLCODE");
      d.addMapping(oneToOneMapping);

      oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.readOnly();
      oneToOneMapping.setAttributeName("_resourceRegulation");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
      oneToOneMapping.addForeignKeyFieldName("NPCODE", "NPCODE");
      d.addMapping(oneToOneMapping);

      // Loads every parameter row whose FROM_PLMN, TO_PLMN and NPCODE equal this row's values. For
      // example, configuration (1, 2, 5) gets all parameters keyed (1, 2, 5, any SUBMARKET_ID).
      // Because the parameter key adds SUBMARKET_ID, one configuration can hold one parameter per
      // submarket.
      OneToManyMapping omm = new OneToManyMapping();
      omm.setAttributeName("_configParameters");
      omm.setReferenceClass(AbstractDomainObject.lookupClass(PortableNetworkConfigurationParameter.class));
      // The first argument is the column in the parameter table; the second is the matching column
      // of this table.
      omm.addTargetForeignKeyFieldName("FROM_PLMN", "FROM_PLMN");
      omm.addTargetForeignKeyFieldName("TO_PLMN", "TO_PLMN");
      omm.addTargetForeignKeyFieldName("NPCODE", "NPCODE");
      d.addMapping(omm);

      // The six indicator mappings, unlike the references above, are writable. Each converts its
      // column to a boolean attribute through the converter that getYNToBooleanConverter returns.
      DirectToFieldMapping objectTypeMap = new DirectToFieldMapping();
      objectTypeMap.setAttributeName("_automaticImportAccept");
      objectTypeMap.setFieldName("AUTOM_IMPORT_ACCEPT_IND");
      objectTypeMap.setConverter(getYNToBooleanConverter());
      d.addMapping(objectTypeMap);

      objectTypeMap = new DirectToFieldMapping();
      objectTypeMap.setAttributeName("_automaticSnapBackOutAccept");
      objectTypeMap.setFieldName("AUTOM_SNAP_BACK_OUT_ACCEPT_IND");
      objectTypeMap.setConverter(getYNToBooleanConverter());
      d.addMapping(objectTypeMap);

      objectTypeMap = new DirectToFieldMapping();
      objectTypeMap.setAttributeName("_automaticSnapBackInAccept");
      objectTypeMap.setFieldName("AUTOM_SNAP_BACK_IN_ACCEPT_IND");
      objectTypeMap.setConverter(getYNToBooleanConverter());
      d.addMapping(objectTypeMap);

      objectTypeMap = new DirectToFieldMapping();
      objectTypeMap.setAttributeName("_automaticImportFinish");
      objectTypeMap.setFieldName("AUTOM_IMPORT_FINISH_IND");
      objectTypeMap.setConverter(getYNToBooleanConverter());
      d.addMapping(objectTypeMap);

      objectTypeMap = new DirectToFieldMapping();
      objectTypeMap.setAttributeName("_automaticSnapBackOutFinish");
      objectTypeMap.setFieldName("AUTOM_SNAP_BACK_OUT_FINISH_IND");
      objectTypeMap.setConverter(getYNToBooleanConverter());
      d.addMapping(objectTypeMap);

      objectTypeMap = new DirectToFieldMapping();
      objectTypeMap.setAttributeName("_automaticSnapBackInFinish");
      objectTypeMap.setFieldName("AUTOM_SNAP_BACK_IN_FINISH_IND");
      objectTypeMap.setConverter(getYNToBooleanConverter());
      d.addMapping(objectTypeMap);

      return d;
   }
}
