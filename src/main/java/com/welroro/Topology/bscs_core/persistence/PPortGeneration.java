/*
 * Builds the EclipseLink descriptor for PortGeneration rows in RES_PORT_GENERATION, keyed by
 * SUBMARKET_ID and PORT_NPCODE. Plain id attributes map the two key columns, and these are the
 * only writable mappings. The two issuer strings and the references to TelecomTechnologyFlavour
 * and ResourceRegulation are all read-only, so inserts and updates through this descriptor write
 * only the key. The references are resolved from the same key columns: for example, SUBMARKET_ID 3
 * loads the flavour whose SUBM_ID is 3.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Topology.bscs_core.PortGeneration;
import com.welroro.Topology.bscs_core.TelecomTechnologyFlavour;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * <p>Class "PortGeneration"</p>
 *
 */

public class PPortGeneration extends PersistenceDefinitionBase {
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PPortGeneration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   public PPortGeneration() {
      super();
   }

   public static RelationalDescriptor descriptor() throws ComponentException {
      RelationalDescriptor d = new RelationalDescriptor();

      d.setJavaClass(AbstractDomainObject.lookupClass(PortGeneration.class));

      d = applyDefaultDescriptorOptions(d);

      d.setTableName("RES_PORT_GENERATION");

      d.addPrimaryKeyFieldName("SUBMARKET_ID");
      d.addPrimaryKeyFieldName("PORT_NPCODE");
      // These direct mappings own the key columns. The one-to-one mappings that reuse those
      // columns are read-only, so each column has just one writable mapping.
      d.addDirectMapping("_technologyFlavourId", "SUBMARKET_ID");
      d.addDirectMapping("_resourceRegulationId", "PORT_NPCODE");

      // With a full identity map and cache-only existence checks, a generation counts as existing
      // only if it is already cached.
      d.useFullIdentityMap();
      d.getDescriptorQueryManager().checkCacheForDoesExist();

      DirectToFieldMapping dtf = new DirectToFieldMapping();
      dtf.readOnly();
      dtf.setAttributeName("_portNumberIssuer");
      dtf.setFieldName("PORT_POOL_ISSUER");
      // A null issuer column is read as the String null object from NullConversion; PORT_DET below
      // is handled the same way.
      dtf.setNullValue(NullConversion.getNullObject(String.class));
      d.addMapping(dtf);

      dtf = new DirectToFieldMapping();
      dtf.readOnly();
      dtf.setAttributeName("_portDeterminingInstance");
      dtf.setFieldName("PORT_DET");
      dtf.setNullValue(NullConversion.getNullObject(String.class));
      d.addMapping(dtf);

      OneToOneMapping oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.readOnly();
      oneToOneMapping.setAttributeName("_technoloyFlavour");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(TelecomTechnologyFlavour.class));
      // The second argument names the target column, so SUBMARKET_ID joins to the flavour's
      // SUBM_ID and not to a column of the same name.
      oneToOneMapping.addForeignKeyFieldName("SUBMARKET_ID", "SUBM_ID");
      d.addMapping(oneToOneMapping);

      oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.readOnly();
      oneToOneMapping.setAttributeName("_resourceRegulation");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
      oneToOneMapping.addForeignKeyFieldName("PORT_NPCODE", "NPCODE");
      d.addMapping(oneToOneMapping);

      return d;
   }
}
