/*
 * Builds a descriptor for advance charge objects stored in PROFILE_SERVICE_ADV_CHARGE, one row per
 * contract, service code and profile. Each object links to its contracted product element over the
 * same three key columns and to a Currency through ADV_CHARGE_CURRENCY, while the charge value
 * mappings are read-only, so EclipseLink leaves them out of inserts and updates.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.Contract.bscs_core.CPEAdvanceCharge;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PCPEAdvanceCharge extends PersistenceDefinitionBase
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PCPEAdvanceCharge.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Read descriptor.
     * 
     * @exception ComponentException
     *                if a domain class could not be looked up.
     * 
     * @return the descriptor.
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        // Initialize the descriptor.
        RelationalDescriptor descriptor = new RelationalDescriptor();

        // Set the java class.
        descriptor.setJavaClass((Class<?>) AbstractDomainObject.lookupClass(CPEAdvanceCharge.class));

        // Set the table.
        descriptor.setTableName("PROFILE_SERVICE_ADV_CHARGE");

        // Set primary key.
        descriptor.addPrimaryKeyFieldName("CO_ID");
        // No direct mapping covers CO_ID, SNCODE or PROFILE_ID, so the _cpe link below is the only
        // mapping that carries the key columns between row and object.
        descriptor.addPrimaryKeyFieldName("SNCODE");
        descriptor.addPrimaryKeyFieldName("PROFILE_ID");

        // One to one mapping to CPE
        org.eclipse.persistence.mappings.OneToOneMapping oneToOneMapping = new org.eclipse.persistence.mappings.OneToOneMapping();
        oneToOneMapping.setAttributeName("_cpe");
        oneToOneMapping.setReferenceClass((Class<?>) AbstractDomainObject.lookupClass(ContractedProductElement.class));
        // The three pairs must match the key of the referenced product element descriptor; a row
        // finds its _cpe by comparing all three values.
        oneToOneMapping.addForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
        oneToOneMapping.addForeignKeyFieldName("CO_ID", "CO_ID");
        oneToOneMapping.addForeignKeyFieldName("SNCODE", "SNCODE");
        descriptor.addMapping(oneToOneMapping);

        // One to one mapping for currency relation
        oneToOneMapping = new org.eclipse.persistence.mappings.OneToOneMapping();
        oneToOneMapping.setAttributeName("_currency");
        oneToOneMapping.setReferenceClass((Class<?>) AbstractDomainObject.lookupClass(Currency.class));
        // ADV_CHARGE_CURRENCY holds the FC_ID of the Currency row, and because this mapping is
        // writable, setting _currency decides what that column stores.
        oneToOneMapping.addForeignKeyFieldName("ADV_CHARGE_CURRENCY", "FC_ID");
        descriptor.addMapping(oneToOneMapping);

        // mapping for advance charge end date
        org.eclipse.persistence.mappings.DirectToFieldMapping directToFieldMapping = new org.eclipse.persistence.mappings.DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_endDate");
        // Read-only: values are loaded from the row, but changes to _endDate never reach the
        // database.
        directToFieldMapping.setIsReadOnly(true);
        directToFieldMapping.setFieldName("ADV_CHARGE_END_DATE");
        // A NULL end date reads into the attribute as the object NullConversion supplies for
        // Timestamp.
        directToFieldMapping.setNullValue( NullConversion.getNullObject(Timestamp.class));
        descriptor.addMapping(directToFieldMapping);

        // mapping for advance charge amount
        directToFieldMapping = new org.eclipse.persistence.mappings.DirectToFieldMapping();
        // _amount and _itemPrice set no null value, so a NULL column reaches these attributes
        // unconverted.
        directToFieldMapping.setAttributeName("_amount");
        directToFieldMapping.setIsReadOnly(true);
        directToFieldMapping.setFieldName("ADV_CHARGE");
        descriptor.addMapping(directToFieldMapping);

        // mapping for advance charge item price
        directToFieldMapping = new org.eclipse.persistence.mappings.DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_itemPrice");
        directToFieldMapping.setIsReadOnly(true);
        directToFieldMapping.setFieldName("ADV_CHARGE_ITEM_PRICE");
        descriptor.addMapping(directToFieldMapping);

        // mapping for absolute amount
        directToFieldMapping = new org.eclipse.persistence.mappings.DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_absolutAmount");
        directToFieldMapping.setIsReadOnly(true);
        directToFieldMapping.setFieldName("OVW_LAST");
        // Unlike the other charge columns, OVW_LAST maps a NULL to the String null object.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directToFieldMapping);

        // Return the descriptor
        return descriptor;
    }

}
