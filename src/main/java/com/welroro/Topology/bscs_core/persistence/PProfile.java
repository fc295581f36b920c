/*
 * Builds the EclipseLink descriptor for Profile objects in the PROFILE table. It maps a single key
 * column, PROFILE_ID, to _id and the DES column to _description. Profiles are fully cached, and
 * existence checks use only that cache.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Topology.bscs_core.Profile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * <p>Class "Profile"</p>
 *
 */

public class PProfile extends PersistenceDefinitionBase {
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PProfile.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   public PProfile() {
      super();
   }

   public static RelationalDescriptor descriptor() throws ComponentException {
      RelationalDescriptor d = new RelationalDescriptor();

      d.setJavaClass(AbstractDomainObject.lookupClass(Profile.class));

      d.setTableName("PROFILE");

      d = applyDefaultDescriptorOptions(d);

      // setPrimaryKeyFieldName makes PROFILE_ID the sole key column, where the add calls in the
      // other descriptors build composite keys.
      d.setPrimaryKeyFieldName("PROFILE_ID");
      d.addDirectMapping("_id", "PROFILE_ID");

      d.useFullIdentityMap();
      d.getDescriptorQueryManager().checkCacheForDoesExist();

      DirectToFieldMapping dtf = new DirectToFieldMapping();
      dtf.setAttributeName("_description");
      dtf.setFieldName("DES");
      // A null DES is read as the String null object from NullConversion, and that object is
      // written back as a database null.
      dtf.setNullValue(NullConversion.getNullObject(String.class));
      d.addMapping(dtf);

      return d;
   }
}
