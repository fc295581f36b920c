/*
 * Builds the EclipseLink descriptor that maps PhysicalHLRAddress objects to the
 * NET_PHYSICAL_HLR_ADDRESS table. All of the logic sits in the static descriptor method, which
 * sets the table, a two-column key, the caching, one string column and two references. No plain
 * attribute maps the key columns. They are filled from the HLR held in _hlr and the
 * ResourceRegulation held in _portResourceRegulation, so each address is identified by that pair
 * of objects.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.PhysicalHLRAddress;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * <p>Class State "Physical HLR address"</p>
 *
 */

public class PPhysicalHLRAddress extends PersistenceDefinitionBase {
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PPhysicalHLRAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   public PPhysicalHLRAddress() {
      super();
   }

   public static RelationalDescriptor descriptor() throws ComponentException {
      RelationalDescriptor d = new RelationalDescriptor();

      d.setJavaClass(AbstractDomainObject.lookupClass(PhysicalHLRAddress.class));

      // The returned descriptor replaces d, so every setting made below goes onto the object this
      // call hands back.
      d = applyDefaultDescriptorOptions(d);

      d.setTableName("NET_PHYSICAL_HLR_ADDRESS");

      // Both key columns also serve as the foreign keys of the two one-to-one mappings below, so a
      // row's key comes from the objects it refers to.
      d.addPrimaryKeyFieldName("HLCODE");
      d.addPrimaryKeyFieldName("PORT_NPCODE");

      // Every loaded address is kept in a full identity map, and the next call makes existence
      // checks look only in that cache instead of querying the table.
      d.useFullIdentityMap();
      d.getDescriptorQueryManager().checkCacheForDoesExist();

      DirectToFieldMapping dtf = new DirectToFieldMapping();
      dtf.setAttributeName("_physicalHLRNumber");
      dtf.setFieldName("PHYSICAL_HLR_NUM");
      // A null PHYSICAL_HLR_NUM is read as the String null object from NullConversion, and that
      // object is written back as a database null.
      dtf.setNullValue(NullConversion.getNullObject(String.class));
      d.addMapping(dtf);

      OneToOneMapping oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_hlr");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(HLR.class));
      oneToOneMapping.setForeignKeyFieldName("HLCODE");
      d.addMapping(oneToOneMapping);

      oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_portResourceRegulation");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
      oneToOneMapping.setForeignKeyFieldName("PORT_NPCODE");
      d.addMapping(oneToOneMapping);

      return d;
   }
}
