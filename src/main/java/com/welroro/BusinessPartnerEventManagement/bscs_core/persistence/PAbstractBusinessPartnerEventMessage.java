package com.welroro.BusinessPartnerEventManagement.bscs_core.persistence;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * The object-relational persistence definition class of the abstract root domain object for all classes of the <code>BusinessPartnerEventManagement</code> component.
 */
public class PAbstractBusinessPartnerEventMessage extends PersistenceDefinitionBase
{
  // (static) constants
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/persistence/PAbstractBusinessPartnerEventMessage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


  // (public) object creation and destruction
  /**
   * Returns the descriptor defining object-relational mapping of the abstract root domain object for all classes of the <code>BusinessPartnerEventManagement</code> component.
   *
   * @return The configured descriptor.
   *
   * @exception ComponentException In cases of an internal error.
   */
  public static RelationalDescriptor descriptor()
      throws ComponentException
  {
    // A)  Create the descriptor.
    RelationalDescriptor l_Descriptor = new RelationalDescriptor();

    // B)  Define mappings.
    DirectToFieldMapping l_DirectToFieldMapping;

    // Map attribute "type".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    // Descriptors built on this one add their own class and table, so TICKLER_CODE,
    // TICKLER_STATUS, PRIORITY, X_COORDINATE, Y_COORDINATE and REC_VERSION must exist in every
    // such table.
    l_DirectToFieldMapping.setAttributeName("_type");
    l_DirectToFieldMapping.setFieldName("TICKLER_CODE");
    // A NULL column is read as the configured null object, and an attribute equal to that object
    // is written back as NULL.
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "statusName".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_statusName");
    l_DirectToFieldMapping.setFieldName("TICKLER_STATUS");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "priority".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_priority");
    l_DirectToFieldMapping.setFieldName("PRIORITY");
    // The null object is taken for int here, not String, so a NULL PRIORITY reads as the int null
    // object.
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "xCoordinate".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_xCoordinate");
    l_DirectToFieldMapping.setFieldName("X_COORDINATE");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "yCoordinate".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_yCoordinate");
    l_DirectToFieldMapping.setFieldName("Y_COORDINATE");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // C)  Define more special descriptor properties.
    l_Descriptor.useFullIdentityMap();

    // Passing false keeps the version in the object rather than only in the cache. That is why
    // REC_VERSION also needs the direct mapping below. An update whose REC_VERSION no longer
    // matches the row fails with an optimistic lock error.
    l_Descriptor.useVersionLocking("REC_VERSION", false);
    l_Descriptor.addDirectMapping("_recordVersion", "REC_VERSION");

    // D)  Setup named queries.
    // 1) "standard" direct query
    l_Descriptor.addDirectQueryKey("StatusName", "TICKLER_STATUS");

    l_Descriptor.addDirectQueryKey("PriorityID", "PRIORITY");

    return l_Descriptor;
  }

}
