package com.welroro.Resource.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.Resource.bscs_core.Equipment;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Title: <br>
 *  This Class binds the class <code>Equipment</code> in <code>bscs_core.jar</code>
 *  to the database. <br>
 *  .
 *
 * Description: <br>
 *  This class implements the static method <code>descriptor()</code> that creates
 *  the <code>RelationalDescriptor</code> for the object. <br>
 *  .
 */
public class PEquipment extends PersistenceDefinitionBase {
	  /**
	   * This constant is used to display a key string in the source safe archive.
	   */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PEquipment.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Maps Equipment onto the EQUIPMENT table with the single key EQUIPMENT_ID.
   */
  public static RelationalDescriptor descriptor() throws ComponentException {
    RelationalDescriptor d;
    OneToOneMapping oneToOneMapping;
    DirectToFieldMapping directToFieldMapping;

    d = new RelationalDescriptor ();
    d.setJavaClass (AbstractDomainObject.lookupClass (Equipment.class));
    d.setTableName ("EQUIPMENT");

    d = applyDefaultDescriptorOptions(d);

    d.setPrimaryKeyFieldName("EQUIPMENT_ID");
    d.addDirectMapping("_id", "EQUIPMENT_ID");
    d.useFullIdentityMap ();
    d.getDescriptorQueryManager().checkCacheForDoesExist();

    // Optimistic locking uses REC_VERSION. Passing false keeps the version in the object rather
    // than in the cache, which is why _recVersion has to be mapped on the next line. An update
    // fails if the row's version has changed since it was read.
    d.useVersionLocking("REC_VERSION", false);
    d.addDirectMapping ("_recVersion", "REC_VERSION");

    oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_customer");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CustomerOrgNode.class));
    // The owning customer is loaded through CUSTOMER_ID, which has the same name on both tables.
    oneToOneMapping.addForeignKeyFieldName("CUSTOMER_ID", "CUSTOMER_ID");
    d.addMapping(oneToOneMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_imei");
    directToFieldMapping.setFieldName("IMEI");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(directToFieldMapping);

    return d;
  }

}
