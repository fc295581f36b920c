package com.welroro.BusinessPartnerEventManagement.bscs_core.persistence;

import com.welroro.BusinessPartnerEventManagement.bscs_core.AbstractFollowUpActivity;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * The object-relational persistence definition class of the root domain object for all follow-up activities.
 */
public class PAbstractFollowUpActivity extends PersistenceDefinitionBase
{
  // (static) constants
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/persistence/PAbstractFollowUpActivity.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


  // (public) object creation and destruction
  /**
   * Returns the descriptor defining object-relational mapping of the root domain object for all follow-up activities.
   *
   * @return The configured descriptor.
   *
   * @exception ComponentException In cases of an internal error.
   */
  public static RelationalDescriptor descriptor()
      throws ComponentException
  {
    // A)  Define class.
    RelationalDescriptor l_Descriptor = new RelationalDescriptor();

    l_Descriptor.setJavaClass(AbstractDomainObject.lookupClass(AbstractFollowUpActivity.class));

    // As an aggregate this object has no table or identity of its own. Its columns are read from
    // and written to the table of the descriptor that embeds it.
    l_Descriptor.descriptorIsAggregate();

    // B)  Define mappings.
    DirectToFieldMapping l_DirectToFieldMapping;

    // Map attribute "code".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    // Any owner that embeds this class must hold both FOLLOW_UP_CODE and FOLLOW_UP_USER in its own
    // table.
    l_DirectToFieldMapping.setAttributeName("_code");
    l_DirectToFieldMapping.setFieldName("FOLLOW_UP_CODE");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "userName".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_userName");
    l_DirectToFieldMapping.setFieldName("FOLLOW_UP_USER");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    return l_Descriptor;
  }

}
