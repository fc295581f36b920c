/*
 * Builds the EclipseLink descriptor for BusinessPartnerEventMessage, one row of TICKLER_RECORDS
 * each. It starts from the descriptor looked up for PAbstractBusinessPartnerEventMessage, whose
 * descriptor() maps the columns shared with templates (TICKLER_CODE, TICKLER_STATUS, PRIORITY, the
 * coordinates and REC_VERSION). It then adds plain columns, an aggregate follow-up activity stored
 * in the same row, one-to-one links to OrgNode and Contract, and a many-to-many link to
 * ProblemInformation through TICKLER_TRACKING. Query keys give expressions stable names for
 * columns. Every lookupClass call resolves the concrete class registered for a domain type, so the
 * descriptor follows any registered subclass.
 */
package com.welroro.BusinessPartnerEventManagement.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventMessage;
import com.welroro.BusinessPartnerEventManagement.bscs_core.FollowUpActivity;
import com.welroro.BusinessPartnerEventManagement.bscs_core.ProblemInformation;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.AggregateObjectMapping;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * The object-relational persistence definition class of domain objects of the <code>BusinessPartnerEventManagement</code> component.
 */
public class PBusinessPartnerEventMessage extends PersistenceDefinitionBase
{
  // (static) constants
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/persistence/PBusinessPartnerEventMessage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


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
    l_Descriptor.setJavaClass(AbstractDomainObject.lookupClass(BusinessPartnerEventMessage.class));

    // Unqualified field names, here and in the inherited abstract mappings, resolve against this
    // table, so every column used must exist in TICKLER_RECORDS; TICKLER_NUMBER is the identity
    // key for caching and for the relation table below.
    l_Descriptor.setTableName("TICKLER_RECORDS");

    // Define the primary key.
    l_Descriptor.addPrimaryKeyFieldName("TICKLER_NUMBER");

    // C)  Define mappings.
    DirectToFieldMapping l_DirectToFieldMapping;

    // Map attribute "shortDescription".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    // NullConversion.getNullObject supplies a per-type value that EclipseLink puts into the
    // attribute when the column is NULL, and it writes NULL when the attribute holds that value;
    // every direct mapping in this method repeats the pattern.
    l_DirectToFieldMapping.setAttributeName("_shortDescription");
    l_DirectToFieldMapping.setFieldName("SHORT_DESCRIPTION");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "longDescription".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_longDescription");
    l_DirectToFieldMapping.setFieldName("LONG_DESCRIPTION");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "id".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    // _id shares TICKLER_NUMBER with the primary key, so changing either field name alone breaks
    // identity lookups; the long null object lets the primitive field survive a NULL column.
    l_DirectToFieldMapping.setAttributeName("_id");
    l_DirectToFieldMapping.setFieldName("TICKLER_NUMBER");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "creationDate".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_creationDate");
    l_DirectToFieldMapping.setFieldName("CREATED_DATE");
    // Creation, modification, closing and last-sending dates all use the Timestamp null object, so
    // an unset date is stored as NULL rather than as some default time.
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "followUpActivity".
    AggregateObjectMapping l_AggregateObjectMapping = new AggregateObjectMapping();

    // An aggregate mapping has no table of its own: the follow-up activity's fields are read from
    // and written to this TICKLER_RECORDS row, which is why FOLLOW_UP_CODE and FOLLOW_UP_USER can
    // serve as query keys below.
    l_AggregateObjectMapping.setAttributeName("_followUpActivity");
    l_AggregateObjectMapping.setReferenceClass(AbstractDomainObject.lookupClass(FollowUpActivity.class));

    // With nulls disallowed, a row whose follow-up columns are all NULL still yields a
    // FollowUpActivity instance, so callers can dereference _followUpActivity without a null
    // check.
    l_AggregateObjectMapping.dontAllowNull();

    l_Descriptor.addMapping(l_AggregateObjectMapping);

    // Map attribute "orgNode".
    OneToOneMapping l_OneToOneMapping = new OneToOneMapping();

    l_OneToOneMapping.setAttributeName("_orgNode");
    l_OneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));

    // CUSTOMER_ID is mapped twice; readOnly keeps this relationship out of inserts and updates, so
    // the column is written only from _orgNodeId below.
    l_OneToOneMapping.setForeignKeyFieldName("CUSTOMER_ID");
    l_OneToOneMapping.readOnly();

    l_Descriptor.addMapping(l_OneToOneMapping);

    // Map attribute "orgNodeID".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    // This is the writable side of CUSTOMER_ID: changing _orgNode alone does not change the stored
    // customer, only _orgNodeId does.
    l_DirectToFieldMapping.setAttributeName("_orgNodeId");
    l_DirectToFieldMapping.setFieldName("CUSTOMER_ID");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "modificationDate".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_modificationDate");
    l_DirectToFieldMapping.setFieldName("MODIFIED_DATE");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "closingDate".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_closingDate");
    l_DirectToFieldMapping.setFieldName("CLOSED_DATE");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "lastSendingUser".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_lastSendingUser");
    // The order of setNullValue and setFieldName is irrelevant; both only configure the mapping
    // before it is added.
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    l_DirectToFieldMapping.setFieldName("MSG_USER");

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "lastSendingDate".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_lastSendingDate");
    l_DirectToFieldMapping.setFieldName("MSG_DATE");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "firstDistributionUser".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    // The three distribution users are independent columns, with no ordering or uniqueness
    // enforced here.
    l_DirectToFieldMapping.setAttributeName("_firstDistributionUser");
    l_DirectToFieldMapping.setFieldName("DISTRIBUTION_USER1");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "secondDistributionUser".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_secondDistributionUser");
    l_DirectToFieldMapping.setFieldName("DISTRIBUTION_USER2");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "thirdDistributionUser".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_thirdDistributionUser");
    l_DirectToFieldMapping.setFieldName("DISTRIBUTION_USER3");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "contract".
    l_OneToOneMapping = new OneToOneMapping();

    l_OneToOneMapping.setAttributeName("_contract");
    l_OneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));

    // Unlike the OrgNode link, this one is writable, so CO_ID is filled from the referenced
    // Contract's key and a null contract stores NULL.
    l_OneToOneMapping.setForeignKeyFieldName("CO_ID");

    l_Descriptor.addMapping(l_OneToOneMapping);

    // Map attribute "creationUserName".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_creationUserName");
    l_DirectToFieldMapping.setFieldName("CREATED_BY");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "modificationUserName".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_modificationUserName");
    l_DirectToFieldMapping.setFieldName("MODIFIED_BY");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // Map attribute "closingUserName".
    l_DirectToFieldMapping = new DirectToFieldMapping();

    l_DirectToFieldMapping.setAttributeName("_closingUserName");
    l_DirectToFieldMapping.setFieldName("CLOSED_BY");
    l_DirectToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

    l_Descriptor.addMapping(l_DirectToFieldMapping);

    // D)  Setup named queries.
    // 1) "standard" direct query
    l_Descriptor.addDirectQueryKey("CustomerID", "CUSTOMER_ID");

    // Query keys expose columns under fixed names for expression queries; CREATED_BY is also
    // mapped to _creationUserName, and FOLLOW_UP_DATE is mapped by no attribute in this method.
    l_Descriptor.addDirectQueryKey("CreationUserID", "CREATED_BY");

    l_Descriptor.addDirectQueryKey("FollowUpUserID", "FOLLOW_UP_USER");

    l_Descriptor.addDirectQueryKey("FollowUpDate", "FOLLOW_UP_DATE");

    l_Descriptor.addDirectQueryKey("FollowUpCode", "FOLLOW_UP_CODE");

    l_Descriptor.addDirectQueryKey("FirstDistributionUserID", "DISTRIBUTION_USER1");

    l_Descriptor.addDirectQueryKey("SecondDistributionUserID", "DISTRIBUTION_USER2");

    l_Descriptor.addDirectQueryKey("ThirdDistributionUserID", "DISTRIBUTION_USER3");

    l_Descriptor.addDirectQueryKey("ContractID", "CO_ID");

    // E)  Define more special descriptor properties.
    // Map attribute "problemInformations".
    ManyToManyMapping l_ManyToManyMapping = new ManyToManyMapping();
    l_ManyToManyMapping.setAttributeName("_problemInformations");
    l_ManyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProblemInformation.class));

    // Each link is a TICKLER_TRACKING row; the source key is the pair CUSTOMER_ID and
    // TICKLER_NUMBER copied from this row, and TR_ID comes from the ProblemInformation.
    l_ManyToManyMapping.setRelationTableName("TICKLER_TRACKING");
    l_ManyToManyMapping.addSourceRelationKeyFieldName("CUSTOMER_ID", "CUSTOMER_ID");
    l_ManyToManyMapping.addSourceRelationKeyFieldName("TICKLER_NUMBER", "TICKLER_NUMBER");
    l_ManyToManyMapping.addTargetRelationKeyFieldName("TR_ID", "TR_ID");

    // Replace the SQL string to delete problem informations.
    l_ManyToManyMapping.setDeleteSQLString("DELETE FROM TICKLER_TRACKING WHERE TICKLER_NUMBER=#TICKLER_NUMBER AND TR_ID=#TR_ID");

    // The delete statement set just before binds only #TICKLER_NUMBER and #TR_ID, so removing a
    // problem information deletes every TICKLER_TRACKING row with that number and TR_ID, whatever
    // its CUSTOMER_ID.
    l_Descriptor.addMapping(l_ManyToManyMapping);

    return l_Descriptor;
  }

}
