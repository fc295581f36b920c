/*
 * Builds the persistence descriptor that maps the individual charge history domain object onto
 * table PR_SERV_IND_CHARGE_HIST, with HISTNO as primary key. The descriptor comes from the base
 * class helper for locked descriptors, and each field is then added either as a plain direct
 * mapping or as a typed direct-to-field mapping.
 */
package com.welroro.cms.contract.dao.mapping;

import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.contract.domain.CPEIndividualChargeHistory;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PCPEIndividualChargeHistory extends PersistenceDefinitionBase
{

  public static RelationalDescriptor descriptor()
  {
    // create the descriptor
    RelationalDescriptor d = createRelationalDescriptorWithLock("PR_SERV_IND_CHARGE_HIST",
                                                                CPEIndividualChargeHistory.class);
    // Set the name of the primary table and its primary key
    d.setPrimaryKeyFieldName("HISTNO");

    // Add the mappings
    d.addDirectMapping("_histNo", "HISTNO");
    // These four columns use plain direct mappings with no declared Java type, unlike the typed
    // mappings below.
    d.addDirectMapping("_contractId", "CO_ID");
    d.addDirectMapping("_sncode", "SNCODE");
    d.addDirectMapping("_profileId", "PROFILE_ID");
    d.addDirectMapping("_validFromDate", "VALID_FROM");
    // validity
    d.addMapping(createDirectToFieldMapping("_validToDate", "VALID_TO", Timestamp.class));
    // flags
    d.addMapping(createDirectToFieldMapping("_chargeFlag", "INDIVIDUAL_CHARGING", boolean.class, getXToBooleanConverter()));

    // Typed mappings state each field's Java type: int for both period lengths, Timestamp for the
    // billing date and char for the deactivation option.
    d.addMapping(createDirectToFieldMapping("_chargePeriodLength", "CHARGE_PERIOD_LENGTH", int.class));
    d.addMapping(createDirectToFieldMapping("_waitPeriodLength", "WAIT_PERIOD_LENGTH", int.class));
    d.addMapping(createDirectToFieldMapping("_initialBillingDate", "INITIAL_BILLING_DATE", Timestamp.class));
    d.addMapping(createDirectToFieldMapping("_deactivationOption", "DEACTIVATION_OPTION", char.class));

    return d;
  }
}
