/*
 * Builds the EclipseLink descriptor for PortableNetworkConfigurationParameter rows in
 * RES_PORTABLE_NETWORK_PARAM. No direct mapping covers the four-column key. Each key column is
 * instead the foreign key of one writable one-to-one mapping, so a parameter's key is taken from
 * the two Networks, the ResourceRegulation and the TelecomTechnologyFlavour it references. The
 * first three key columns are the same ones PPortableNetworkConfiguration matches to collect
 * parameters into a configuration.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.PortableNetworkConfigurationParameter;
import com.welroro.Topology.bscs_core.TelecomTechnologyFlavour;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * <p>Class "PortableNetworkConfigurationParameter"</p>
 *
 */

public class PPortableNetworkConfigurationParameter extends PersistenceDefinitionBase {
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PPortableNetworkConfigurationParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   public PPortableNetworkConfigurationParameter() {
      super();
   }

   public static RelationalDescriptor descriptor() throws ComponentException {
      RelationalDescriptor d = new RelationalDescriptor();

      d.setJavaClass(AbstractDomainObject.lookupClass(PortableNetworkConfigurationParameter.class));
      d.setTableName("RES_PORTABLE_NETWORK_PARAM");

      d = applyDefaultDescriptorOptions(d);

      // Every loaded parameter is kept in a full identity map, keyed by the four columns that
      // follow.
      d.useFullIdentityMap();
      d.addPrimaryKeyFieldName("FROM_PLMN");
      d.addPrimaryKeyFieldName("TO_PLMN");
      d.addPrimaryKeyFieldName("NPCODE");
      d.addPrimaryKeyFieldName("SUBMARKET_ID");

      // FROM_PLMN joins Network.PLCODE, and the next mapping does the same for TO_PLMN, so the two
      // networks are resolved independently.
      OneToOneMapping oom = new OneToOneMapping();
      oom.setAttributeName("_fromNetwork");
      oom.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
      oom.addForeignKeyFieldName("FROM_PLMN", "PLCODE");
      d.addMapping(oom);

      oom = new OneToOneMapping();
      oom.setAttributeName("_toNetwork");
      oom.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
      oom.addForeignKeyFieldName("TO_PLMN", "PLCODE");
      d.addMapping(oom);

      oom = new OneToOneMapping();
      oom.setAttributeName("_resourceRegulation");
      oom.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
      oom.addForeignKeyFieldName("NPCODE", "NPCODE");
      d.addMapping(oom);

      oom = new OneToOneMapping();
      oom.setAttributeName("_technologyFlavour");
      oom.setReferenceClass(AbstractDomainObject.lookupClass(TelecomTechnologyFlavour.class));
      // SUBMARKET_ID joins the flavour's SUBM_ID and supplies the fourth key part. For example,
      // two parameters for networks (1, 2) and NPCODE 5 differ only by their flavour.
      oom.addForeignKeyFieldName("SUBMARKET_ID", "SUBM_ID");
      d.addMapping(oom);

      return d;
   }
}
