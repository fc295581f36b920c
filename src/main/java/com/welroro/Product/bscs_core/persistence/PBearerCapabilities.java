/*
 * Builds the EclipseLink descriptor for BearerCapabilities over table MPDBCTAB, keyed by BCCODE.
 * SRVCODE, SRVIND and SCCODE are mapped twice. Each is mapped as a plain value and also as part of
 * the three-column key of a read-only reference to NetworkServiceDefinition.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.BearerCapabilities;
import com.welroro.Product.bscs_core.NetworkServiceDefinition;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToOneMapping;

/*******************************************************************************
  PBearerCapabilities : 
  <br><b>Description:</b>
  <br>Persistence Definition for BearerCapabilities
*******************************************************************************/
public class PBearerCapabilities extends PersistenceDefinitionBase {
  /**
   * Identification string of source code to generate the version string.
   */
  static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PBearerCapabilities.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  /**
   * @return RelationalDescriptor
   **/
  public static RelationalDescriptor descriptor() throws ComponentException {
    RelationalDescriptor d = createRelationalDescriptor("MPDBCTAB", BearerCapabilities.class);
    d.addPrimaryKeyFieldName("BCCODE");
    d.addDirectMapping("_id", "BCCODE");
    d.addMapping(createDirectToFieldMapping("_name", "DES", String.class));
    d.addMapping(createDirectToFieldMapping("_srvcode", "SRVCODE", String.class));
    d.addMapping(createDirectToFieldMapping("_srvind", "SRVIND", Long.class));
    d.addMapping(createDirectToFieldMapping("_sccode", "SCCODE", Long.class));
    // The converter from PersistenceDefinitionBase turns the BEARER_CAPABILITY_DEF column value
    // into the boolean _default and back.
    d.addMapping(createDirectToFieldMapping( 
        "_default", "BEARER_CAPABILITY_DEF", boolean.class, PersistenceDefinitionBase.getXToBooleanConverter()));
    OneToOneMapping onetoonemapping = new OneToOneMapping();
    onetoonemapping.setAttributeName("_networkServiceDefinition");
    onetoonemapping.setReferenceClass(AbstractDomainObject.lookupClass(NetworkServiceDefinition.class));
    // All three columns must match the same MPSSVTAB row for the reference to resolve, and the
    // target names are table-qualified; because the mapping is read-only, these columns are
    // written only through the direct mappings above.
    onetoonemapping.addForeignKeyFieldName("SRVCODE", "MPSSVTAB.SRVCODE");
    onetoonemapping.addForeignKeyFieldName("SRVIND", "MPSSVTAB.SRVIND");
    onetoonemapping.addForeignKeyFieldName("SCCODE", "MPSSVTAB.SCCODE");
    onetoonemapping.readOnly();
    d.addMapping(onetoonemapping);
    return d;
  }
}
