/*
 * Adds to a given RelationalDescriptor the EclipseLink mappings and query keys for the party
 * columns, through the single static method setCommonAttributes. Scalar attributes use
 * DirectToFieldMapping with a NullConversion null value of the matching Java type, references to
 * other domain objects use OneToOneMapping over a foreign-key column in the party row, and the
 * three address parts are embedded AggregateObjectMappings. The jurisdiction and
 * incorporated-indicator mappings are built by helpers inherited from PersistenceDefinitionBase.
 * Query keys at the end let queries reach raw columns by alias, including the address columns held
 * inside the aggregates.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.AddressRoleContainer;
import com.welroro.BusinessPartner.bscs_core.CompositeAddress;
import com.welroro.BusinessPartner.bscs_core.IDDocumentType;
import com.welroro.BusinessPartner.bscs_core.ISOPostalAddress;
import com.welroro.BusinessPartner.bscs_core.MaritalStatus;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.Title;
import com.welroro.CommonDomain.bscs_core.Country;
import com.welroro.TaxManagement.bscs_core.Jurisdiction;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.nls.Language;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.AggregateObjectMapping;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Persistence definitions shared by the party descriptors.
 */
public class PAbstractParty
        extends PersistenceDefinitionBase {

    /**
     * Adds the mappings and query keys common to all party descriptors.
     *  
     * @param d
     * @param pBaseTable
     */
    protected static void setCommonAttributes(RelationalDescriptor d, String pBaseTable) {

        {
            // Links _orgNode to the OrgNode whose key the party row holds in CUSTOMER_ID.
            OneToOneMapping oneToOneMapping = new OneToOneMapping();
            oneToOneMapping.setAttributeName("_orgNode");
            oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
            oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ID");
            d.addMapping(oneToOneMapping);
        }

        // _id
        DirectToFieldMapping directToFieldMapping;
        {
            // Each block assigns a fresh DirectToFieldMapping to the shared variable before
            // configuring it; changing an instance already passed to addMapping would alter a
            // registered mapping instead of adding a new one.
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_id");
            directToFieldMapping.setFieldName("CCSEQ");
            // setNullValue tells EclipseLink which attribute value stands for SQL NULL: a NULL
            // CCSEQ is read into _id as the int sentinel from NullConversion, and an _id equal to
            // that sentinel is written as NULL. Each inline direct mapping below follows this
            // pattern with its own type.
            directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
            d.addMapping(directToFieldMapping);
        }

        // _name
        {
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_name");
            directToFieldMapping.setFieldName("CCNAME");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
            d.addMapping(directToFieldMapping);
        }

        // _userOfLastModification
        {
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_userOfLastModification");
            directToFieldMapping.setFieldName("USERLASTMOD");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
            d.addMapping(directToFieldMapping);
        }

        // _modifiedFlag
        {
            // Single-character flag columns are mapped to char attributes, so their null value is
            // the char sentinel; a String or int sentinel would not match the attribute type.
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_modifiedFlag");
            directToFieldMapping.setFieldName("CCMOD");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
            d.addMapping(directToFieldMapping);
        }

        // _type
        {
            // CSCUSTTYPE holds the party type as a single character; the same column is also
            // exposed below as the BusinessConsumer query key.
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_type");
            directToFieldMapping.setFieldName("CSCUSTTYPE");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
            d.addMapping(directToFieldMapping);
        }

        // _emergencyOrganisation
        {
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_emergencyOrganisation");
            directToFieldMapping.setFieldName("CCURGENT");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
            d.addMapping(directToFieldMapping);
        }

        // _creationDate
        {
            // Date columns take the Timestamp sentinel as null value, so a NULL CCENTDATE,
            // CCMODDATE, CCVALIDDATE or BIRTHDATE is read back as that sentinel rather than as
            // Java null.
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_creationDate");
            directToFieldMapping.setFieldName("CCENTDATE");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
            d.addMapping(directToFieldMapping);
        }

        // _modificationDate
        {
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_modificationDate");
            directToFieldMapping.setFieldName("CCMODDATE");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
            d.addMapping(directToFieldMapping);
        }

        // _ccValidation
        {
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_ccValidation");
            // Only this field name is prefixed with pBaseTable, binding the mapping to that
            // table's CCVALIDATION column; every other field here is given without a table name.
            // With pBaseTable X the field becomes X.CCVALIDATION.
            directToFieldMapping.setFieldName(pBaseTable + ".CCVALIDATION");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
            d.addMapping(directToFieldMapping);
        }

        // _dateOfLastValidation
        {
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_dateOfLastValidation");
            directToFieldMapping.setFieldName("CCVALIDDATE");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
            d.addMapping(directToFieldMapping);
        }

        AggregateObjectMapping aggregateMapping;

        // _addressRoleContainer
        {
            // An aggregate has no table of its own: its columns are defined by the reference
            // class's aggregate descriptor and are read from and written to the party row itself.
            aggregateMapping = new AggregateObjectMapping();
            aggregateMapping.setAttributeName("_addressRoleContainer");
            aggregateMapping.setReferenceClass(
                AbstractDomainObject.lookupClass(AddressRoleContainer.class));
            // dontAllowNull makes EclipseLink always build the aggregate, even when all its mapped
            // columns are NULL, so _addressRoleContainer is never null after a read; the two
            // address aggregates below use the same setting.
            aggregateMapping.dontAllowNull();
            d.addMapping(aggregateMapping);
        }

        // _compositeAddress
        {
            aggregateMapping = new AggregateObjectMapping();
            aggregateMapping.setAttributeName("_compositeAddress");
            aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeAddress.class));
            aggregateMapping.dontAllowNull();
            d.addMapping(aggregateMapping);
        }

        // _iSOPostalAddress
        {
            aggregateMapping = new AggregateObjectMapping();
            aggregateMapping.setAttributeName("_iSOPostalAddress");
            aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(ISOPostalAddress.class));
            aggregateMapping.dontAllowNull();
            d.addMapping(aggregateMapping);
        }

        // Declared only here, after the _orgNode block has closed; moving this declaration above
        // that block would clash with the block's own local of the same name and fail to compile.
        OneToOneMapping oneToOneMapping;

        // _nationality
        {
            // The named column in the party row holds the key of the referenced Country; _language
            // and _title below follow the same foreign-key pattern through CCLANGUAGE and CCTITLE.
            oneToOneMapping = new OneToOneMapping();
            oneToOneMapping.setAttributeName("_nationality");
            oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Country.class));
            oneToOneMapping.setForeignKeyFieldName("CSNATIONALITY");
            d.addMapping(oneToOneMapping);
        }

        // _language
        {
            oneToOneMapping = new OneToOneMapping();
            oneToOneMapping.setAttributeName("_language");
            oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Language.class));
            oneToOneMapping.setForeignKeyFieldName("CCLANGUAGE");
            d.addMapping(oneToOneMapping);
        }

        // _title
        {
            oneToOneMapping = new OneToOneMapping();
            oneToOneMapping.setAttributeName("_title");
            oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Title.class));
            oneToOneMapping.setForeignKeyFieldName("CCTITLE");
            d.addMapping(oneToOneMapping);
        }

        // _idDocumentNo
        {
            // The document number is a plain string in PASSPORTNO, while its type is a separate
            // reference resolved through ID_TYPE; the two are set independently.
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_idDocumentNo");
            directToFieldMapping.setFieldName("PASSPORTNO");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
            d.addMapping(directToFieldMapping);
        }

        // _idDocumentType
        {
            oneToOneMapping = new OneToOneMapping();
            oneToOneMapping.setAttributeName("_idDocumentType");
            oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(IDDocumentType.class));
            oneToOneMapping.setForeignKeyFieldName("ID_TYPE");
            d.addMapping(oneToOneMapping);
        }

        // _companyRegNo
        {
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_companyRegNo");
            directToFieldMapping.setFieldName("CSCOMPREGNO");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
            d.addMapping(directToFieldMapping);
        }

        // _taxRegNo
        {
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_taxRegNo");
            directToFieldMapping.setFieldName("CSCOMPTAXNO");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
            d.addMapping(directToFieldMapping);
        }

        // _relation
        {
            // The char attribute _relation is stored in COMPANY_TYPE; queries must use the
            // attribute name, since attribute and column names do not correspond here.
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_relation");
            directToFieldMapping.setFieldName("COMPANY_TYPE");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
            d.addMapping(directToFieldMapping);
        }

        // _firstName
        {
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_firstName");
            directToFieldMapping.setFieldName("CCFNAME");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
            d.addMapping(directToFieldMapping);
        }

        // _middleInitial
        {
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_middleInitial");
            directToFieldMapping.setFieldName("CCMNAME");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
            d.addMapping(directToFieldMapping);
        }

        // _lastName
        {
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_lastName");
            directToFieldMapping.setFieldName("CCLNAME");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
            d.addMapping(directToFieldMapping);
        }

        // _lastnameMatchcode
        {
            // CCLNAMEMC is a column of its own next to CCLNAME; this mapping reads and writes it
            // as stored and derives nothing from _lastName.
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_lastnameMatchcode");
            directToFieldMapping.setFieldName("CCLNAMEMC");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
            d.addMapping(directToFieldMapping);
        }

        // _jobdescription
        {
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_jobdescription");
            directToFieldMapping.setFieldName("CCJOBDESC");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
            d.addMapping(directToFieldMapping);
        }

        // _gender
        {
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_gender");
            directToFieldMapping.setFieldName("CCSEX");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
            d.addMapping(directToFieldMapping);
        }

        // _socSecNo
        {
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_socSecNo");
            directToFieldMapping.setFieldName("CSSOCIALSECNO");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
            d.addMapping(directToFieldMapping);
        }

        // _drivingLicenceNo
        {
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_drivingLicenceNo");
            directToFieldMapping.setFieldName("CSDRIVELICENCE");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
            d.addMapping(directToFieldMapping);
        }

        // _employer
        {
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_employer");
            directToFieldMapping.setFieldName("CSEMPLOYER");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
            d.addMapping(directToFieldMapping);
        }

        // _isEmployee
        {
            // _isEmployee stays a char flag, whereas _incorporatedIndicator below goes through
            // getYNToBooleanConverter into a boolean attribute.
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_isEmployee");
            directToFieldMapping.setFieldName("EMPLOYEE");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
            d.addMapping(directToFieldMapping);
        }

        // _birthDate
        {
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_birthDate");
            directToFieldMapping.setFieldName("BIRTHDATE");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
            d.addMapping(directToFieldMapping);
        }

        {
            // _maritalStatus
            oneToOneMapping = new OneToOneMapping();
            // MARITAL_STATUS holds the key of the referenced MaritalStatus row.
            oneToOneMapping.setAttributeName("_maritalStatus");
            oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(MaritalStatus.class));
            oneToOneMapping.setForeignKeyFieldName("MARITAL_STATUS");
            d.addMapping(oneToOneMapping);
        }

        // _addressCode
        {
            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_addressCode");
            directToFieldMapping.setFieldName("ADDRESS_CODE");
            directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
            d.addMapping(directToFieldMapping);
        }

        // _jurisdiction
        d.addMapping(createOneToOneMapping("_jurisdiction", "JURISDICTION_ID",
                AbstractDomainObject.lookupClass(Jurisdiction.class)));

        // _incorporatedIndicator
        d.addMapping(createDirectToFieldMapping(
                "_incorporatedIndicator",
                "INCORPORATED_IND",
                boolean.class,
                getYNToBooleanConverter()));

        // for _compositeAddress
        {
            // These query keys name columns stored inside the _compositeAddress aggregate, so a
            // query can filter on compositeAddressPostalAddressCity, which resolves to CCCITY,
            // without navigating through the aggregate.
            d.addDirectQueryKey("compositeAddressPostalAddressStreet", "CCSTREET");
            d.addDirectQueryKey("compositeAddressPostalAddressStreetNo", "CCSTREETNO");
            d.addDirectQueryKey("compositeAddressPostalAddressCity", "CCCITY");
            d.addDirectQueryKey("compositeAddressPostalAddressZip", "CCZIP");
            d.addDirectQueryKey("compositeAddressPostalAddressState", "CCSTATE");
            d.addDirectQueryKey("compositeAddressPostalAddressCounty", "CCCOUNTY");
            d.addDirectQueryKey("compositeAddressPostalAddressAddOn1", "CCADDR1");
            d.addDirectQueryKey("compositeAddressPostalAddressAddOn2", "CCADDR2");
            d.addDirectQueryKey("compositeAddressPostalAddressAddOn3", "CCADDR3");
            // Phone numbers and their area codes sit in separate columns, so matching a full
            // number needs one condition on CCTN and one on CCTN_AREA, or on CCTN2 and CCTN2_AREA
            // for the second number.
            d.addDirectQueryKey("compositeAddressVoiceAddressPhoneNo1", "CCTN");
            d.addDirectQueryKey("compositeAddressVoiceAddressPhoneNo1Area", "CCTN_AREA");
            d.addDirectQueryKey("compositeAddressVoiceAddressPhoneNo2", "CCTN2");
            d.addDirectQueryKey("compositeAddressVoiceAddressPhoneNo2Area", "CCTN2_AREA");
        }
        // These keys alias columns that are already mapped: BusinessConsumer reads CSCUSTTYPE, the
        // column behind _type, and CCFNAME also backs _firstName, so key and attribute read the
        // same value.
        d.addDirectQueryKey("BusinessConsumer", "CSCUSTTYPE");
        // CUSTOMER_ID is both the _orgNode foreign key and a query key, so a query can compare the
        // raw customer id without going through the OrgNode reference.
        d.addDirectQueryKey("CUSTOMER_ID", "CUSTOMER_ID");
        d.addDirectQueryKey("CCSEQ", "CCSEQ");
        d.addDirectQueryKey("legalEntityNaturalPersonFirstName", "CCFNAME");

        // ROWNUM is the database's row-number expression rather than a table column; the key lets
        // a query limit the rows returned, for example rownum <= 100 yields at most 100 rows.
        d.addDirectQueryKey("rownum", "ROWNUM");
    }

}
