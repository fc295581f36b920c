/*
 * Builds the EclipseLink descriptor for BusinessPartnerEventMessageTemplate, one row of
 * TICKLER_CODE_DEF per template. Like the message descriptor, it starts from the descriptor looked
 * up for PAbstractBusinessPartnerEventMessage, so type, status, priority, coordinates and
 * REC_VERSION come from there. It adds descriptions, three distribution users, document and SMS
 * settings, an aggregate follow-up activity template and a set of boolean flags that say which
 * fields are mandatory or overwritable. Several attribute names match those in the message
 * descriptor, but the columns differ (SHORT_DESC, DIST_USER1), so each descriptor keeps its own
 * mappings.
 */
package com.welroro.BusinessPartnerEventManagement.bscs_core.persistence;

import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventMessageTemplate;
import com.welroro.BusinessPartnerEventManagement.bscs_core.FollowUpActivityTemplate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.AggregateObjectMapping;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * The object-relational persistence definition class of domain objects of the <code>BusinessPartnerEventManagement</code> component.
 */
public class PBusinessPartnerEventMessageTemplate extends PersistenceDefinitionBase
{
  // (static) constants
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/persistence/PBusinessPartnerEventMessageTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


  // (public) object creation and destruction
  /**
   * Returns the descriptor defining object-relational mapping of domain objects of the <code>BusinessPartnerEventManagement</code> component.
   *
   * @return The configured descriptor.
   *
   * @exception ComponentException In cases of an internal error.
   */
  public static RelationalDescriptor descriptor()
      throws ComponentException
  {
    // A)  Get descriptor of parent class.
    RelationalDescriptor l_Descriptor = AbstractDomainObject.lookupDescriptor(PAbstractBusinessPartnerEventMessage.class);

    // B)  Define class and table.
    l_Descriptor.setJavaClass(AbstractDomainObject.lookupClass(BusinessPartnerEventMessageTemplate.class));

    // TICKLER_CODE is the key here, and the inherited _type mapping writes that same column, so a
    // template's type is its identity.
    l_Descriptor.setTableName("TICKLER_CODE_DEF");

    // Define the primary key.
    l_Descriptor.addPrimaryKeyFieldName("TICKLER_CODE");

    // C)  Define mappings.
    DirectToFieldMapping l_DirectToFieldMapping;

    // Map attribute "statusOverwritable".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_statusOverwritable");
    l_DirectToFieldMapping.setFieldName("TICKLER_STATUS_OVR");
    // The TF converter from PersistenceDefinitionBase turns the stored flag into a Boolean; every
    // flag except MSISDN_OVER and TRACKING uses it, and swapping converters between columns would
    // misread their stored values.
    l_DirectToFieldMapping.setConverter(getTFToBooleanConverter());
    // The Boolean null object stands in for a NULL flag column, so the wrapper attribute is not
    // left null when the column is empty.
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "priorityOverwritable".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_priorityOverwritable");
    // Overwritable flags mark template values that a message built from the template may change.
    l_DirectToFieldMapping.setFieldName("PRIORITY_OVER");
    l_DirectToFieldMapping.setConverter(getTFToBooleanConverter());
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "distributionListOverwritable".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_distributionListOverwritable");
    l_DirectToFieldMapping.setFieldName("DIST_USERS_OVER");
    l_DirectToFieldMapping.setConverter(getTFToBooleanConverter());
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "shortDescription".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_shortDescription");
    // This is SHORT_DESC, not the message table's SHORT_DESCRIPTION; the attribute name alone does
    // not tie the two descriptors to one column.
    l_DirectToFieldMapping.setFieldName("SHORT_DESC");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "shortDescriptionMandatory".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_shortDescriptionMandatory");
    // Mandatory and overwritable are separate columns, so a description can be required,
    // replaceable, both or neither.
    l_DirectToFieldMapping.setFieldName("SHORT_DESC_MAND");
    l_DirectToFieldMapping.setConverter(getTFToBooleanConverter());
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "shortDescriptionOverwritable".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_shortDescriptionOverwritable");
    l_DirectToFieldMapping.setFieldName("SHORT_DESC_OVER");
    l_DirectToFieldMapping.setConverter(getTFToBooleanConverter());
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "longDescription".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_longDescription");
    // LONG_DESC pairs with LONG_DESC_MAND and LONG_DESC_OVER below in the same way as the short
    // description.
    l_DirectToFieldMapping.setFieldName("LONG_DESC");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "longDescriptionMandatory".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_longDescriptionMandatory");
    l_DirectToFieldMapping.setFieldName("LONG_DESC_MAND");
    l_DirectToFieldMapping.setConverter(getTFToBooleanConverter());
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "longDescriptionOverwritable".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_longDescriptionOverwritable");
    l_DirectToFieldMapping.setFieldName("LONG_DESC_OVER");
    l_DirectToFieldMapping.setConverter(getTFToBooleanConverter());
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "followUpActivityTemplate".
    AggregateObjectMapping l_AggregateObjectMapping = new AggregateObjectMapping();
    l_AggregateObjectMapping.setAttributeName("_followUpActivityTemplate");
    // The template's follow-up fields are stored in this TICKLER_CODE_DEF row, as in the message
    // descriptor, and nulls are disallowed, so an all-NULL set of columns still yields an
    // instance.
    l_AggregateObjectMapping.setReferenceClass(AbstractDomainObject.lookupClass(FollowUpActivityTemplate.class));

    l_AggregateObjectMapping.dontAllowNull();

    l_Descriptor.addMapping(l_AggregateObjectMapping);

    // Map attribute "firstDistributionUser".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_firstDistributionUser");
    // Columns DIST_USER1 to DIST_USER3 differ from the message table's DISTRIBUTION_USER1 to
    // DISTRIBUTION_USER3, even though the attribute names match.
    l_DirectToFieldMapping.setFieldName("DIST_USER1");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "secondDistributionUser".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_secondDistributionUser");
    l_DirectToFieldMapping.setFieldName("DIST_USER2");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "thirdDistributionUser".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_thirdDistributionUser");
    l_DirectToFieldMapping.setFieldName("DIST_USER3");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "xCoordinateMandatory".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_xCoordinateMandatory");
    // These two flags state whether the inherited X_COORDINATE and Y_COORDINATE values are
    // required.
    l_DirectToFieldMapping.setFieldName("X_COORDINATE_MAND");
    l_DirectToFieldMapping.setConverter(getTFToBooleanConverter());
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "yCoordinateMandatory".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_yCoordinateMandatory");
    l_DirectToFieldMapping.setFieldName("Y_COORDINATE_MAND");
    l_DirectToFieldMapping.setConverter(getTFToBooleanConverter());
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "documentTemplate".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_documentTemplate");
    l_DirectToFieldMapping.setFieldName("DOC_TEMPLATE");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "smsNumber".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_smsNumber");
    // The SMS number is held as a String, so any leading zeros or other characters in MSISDN are
    // kept as stored.
    l_DirectToFieldMapping.setFieldName("MSISDN");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "smsNumberOverwritable".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_smsNumberOverwritable");
    l_DirectToFieldMapping.setFieldName("MSISDN_OVER");
    // MSISDN_OVER is the only column decoded with the YN converter, so its stored encoding differs
    // from the other overwritable flags.
    l_DirectToFieldMapping.setConverter(getYNToBooleanConverter());
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "smsTextShortOrLongDescription".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_smsTextShortOrLongDescription");
    // TICKLER_TEXT is kept as raw text; this mapping does not interpret which description it
    // selects.
    l_DirectToFieldMapping.setFieldName("TICKLER_TEXT");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "trackingEnabled".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_trackingEnabled");
    l_DirectToFieldMapping.setFieldName("TRACKING");
    // TRACKING uses the X converter, a third flag encoding, and the Boolean null object covers a
    // NULL column.
    l_DirectToFieldMapping.setConverter(getXToBooleanConverter());
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // The descriptor is returned unregistered; the caller is responsible for adding it to a
    // project or session.
    return l_Descriptor;
  }

}
