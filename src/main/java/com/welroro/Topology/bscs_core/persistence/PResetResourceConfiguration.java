/*
 * Builds the EclipseLink descriptor for ResetResourceConfiguration rows in
 * RD_RESET_RESOURCE_CONFIG, keyed by PLCODE and NPCODE. The two key columns map directly to
 * _plcode and _npcode. The same pair serves as the composite foreign key of a read-only reference
 * to NetworkNumberingPlan. Of the four integer period columns, the snap-back and reset periods are
 * read-only while the export and import periods are writable, so changes to the first two are
 * never written through this descriptor.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Topology.bscs_core.NetworkNumberingPlan;
import com.welroro.Topology.bscs_core.ResetResourceConfiguration;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * <p>Class "ResetResourceConfiguration"</p>
 *
 */

public class PResetResourceConfiguration extends PersistenceDefinitionBase {
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PResetResourceConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


   public PResetResourceConfiguration() {
      super();
   }

   public static RelationalDescriptor descriptor() throws ComponentException {
      RelationalDescriptor d = new RelationalDescriptor();

      d.setJavaClass(AbstractDomainObject.lookupClass(ResetResourceConfiguration.class));

      d.setTableName("RD_RESET_RESOURCE_CONFIG");

      d = applyDefaultDescriptorOptions(d);

      // Both key parts are directly mapped. The reference below therefore stays read-only, so the
      // columns do not get a second writable mapping.
      d.addPrimaryKeyFieldName("PLCODE");
      d.addDirectMapping("_plcode", "PLCODE");
      d.addPrimaryKeyFieldName("NPCODE");
      d.addDirectMapping("_npcode", "NPCODE");

      d.useFullIdentityMap();
      d.getDescriptorQueryManager().checkCacheForDoesExist();

      DirectToFieldMapping dtf = new DirectToFieldMapping();
      dtf.readOnly();
      dtf.setAttributeName("_snapBackPeriod");
      dtf.setFieldName("SNAP_BACK_RESOURCE_PERIOD");
      // A null period is read as the Integer null object from NullConversion, and each of the four
      // period mappings does the same.
      dtf.setNullValue(NullConversion.getNullObject(Integer.class));
      d.addMapping(dtf);

      dtf = new DirectToFieldMapping();
      dtf.readOnly();
      dtf.setAttributeName("_resetPeriod");
      dtf.setFieldName("RESET_RESOURCE_PERIOD");
      dtf.setNullValue(NullConversion.getNullObject(Integer.class));
      d.addMapping(dtf);

      OneToOneMapping oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.readOnly();
      oneToOneMapping.setAttributeName("_networkNumberingPlan");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(NetworkNumberingPlan.class));
      // Both columns are matched together. For example, the row (10, 3) loads the plan whose
      // PLCODE is 10 and whose NPCODE is 3.
      oneToOneMapping.addForeignKeyFieldName("PLCODE", "PLCODE");
      oneToOneMapping.addForeignKeyFieldName("NPCODE", "NPCODE");
      d.addMapping(oneToOneMapping);

      // Unlike the two periods above, the export and import periods have no readOnly call, so
      // their values are written on insert and update.
      dtf = new DirectToFieldMapping();
      dtf.setAttributeName("_exportPeriod");
      dtf.setFieldName("EXPORT_RESOURCE_PERIOD");
      dtf.setNullValue(NullConversion.getNullObject(Integer.class));
      d.addMapping(dtf);

      dtf = new DirectToFieldMapping();
      dtf.setAttributeName("_importPeriod");
      dtf.setFieldName("IMPORT_RESOURCE_PERIOD");
      dtf.setNullValue(NullConversion.getNullObject(Integer.class));
      d.addMapping(dtf);

      return d;
   }
}
