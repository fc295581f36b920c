/*
 * Maps ContractInterOperatorTariffHistory onto CONTR_TARIFF_OPTIONS, with a composite CO_ID and
 * SEQNO key and optimistic locking on REC_VERSION. Each row carries a validity start date, a
 * pre-rated indicator converted to Boolean, a payment type defaulting to "D" and a link to the
 * ProvisioningRequest that produced it.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.ContractInterOperatorTariffHistory;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Allows to store inter-operator-tariff information within the contract history
 */
public class PContractInterOperatorTariffHistory extends PersistenceDefinitionBase {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractInterOperatorTariffHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(ContractInterOperatorTariffHistory.class));

        // The table is set directly here, with the full identity map chosen below, instead of
        // through a shared table helper.
        d.setTableName("CONTR_TARIFF_OPTIONS");

        // Identity map
        d.useFullIdentityMap();

        // Identifier: composed of contract id and sequence number
        d.addPrimaryKeyFieldName("CO_ID");
        d.addPrimaryKeyFieldName("SEQNO");

        // Versionierung
        d.useVersionLocking("REC_VERSION", false);
        // With false, the version value is kept in the object rather than in the cache, which is
        // why REC_VERSION is also mapped to _recordVersion right after.
        d.addDirectMapping("_recordVersion", "REC_VERSION");

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("SEQNO");
        // SEQNO fills _id and CO_ID fills _coId, so both halves of the composite key are also
        // readable attributes.
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_coId");
        directToFieldMapping.setFieldName("CO_ID");
        d.addMapping(directToFieldMapping);

        // Datum, ab wann dieser Datensatz gültig ist
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_validFromDate");
        directToFieldMapping.setFieldName("VALID_FROM");
        // A null VALID_FROM reads as the NullConversion date constant, and that constant is
        // written back as null.
        directToFieldMapping.setNullValue(NullConversion.DATE_NULL_VALUE);
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_preRatedTapRp");
        directToFieldMapping.setFieldName("PRERATED_TAP_RP_IND");
        // The Y/N indicator column is turned into a Boolean by the converter from the base class.
        directToFieldMapping.setConverter(getYNToBooleanConverter());
        d.addMapping(directToFieldMapping);

        // Non explicitly Service Payment Type
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_nonexplSrvPaymType");
        directToFieldMapping.setFieldName("NON_EXPL_SERV_PAYMENTTYPE");
        // A null column reads as "D", and "D" is written back as null, so a stored null and "D"
        // cannot be told apart.
        directToFieldMapping.setNullValue("D"); //Setting a default payment type
        d.addMapping(directToFieldMapping);

        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_task");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProvisioningRequest.class));
        // REQUEST_ID in this table references the key of the ProvisioningRequest held as _task.
        oneToOneMapping.setForeignKeyFieldName("REQUEST_ID");
        d.addMapping(oneToOneMapping);

        return d;
    }
}
