/*
 * Builds the EclipseLink descriptor that reads PrepaidProfile objects from PREPAID_PROFILE_VIEW,
 * keyed by PREPAID_PROFILE_ID. Every mapping except the id is read-only. The initial credit
 * amount, the description, and the references to a Currency and an HLR are loaded but never
 * written through this descriptor.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.PrepaidProfile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * <p>Class "Prepaid profile"</p>
 *
 */

public class PPrepaidProfile extends PersistenceDefinitionBase {
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PPrepaidProfile.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


   public PPrepaidProfile() {
      super();
   }

   public static RelationalDescriptor descriptor() throws ComponentException {
      RelationalDescriptor d = new RelationalDescriptor();

      d.setJavaClass(AbstractDomainObject.lookupClass(PrepaidProfile.class));

      d.setTableName("PREPAID_PROFILE_VIEW");

      d = applyDefaultDescriptorOptions(d);

      d.addPrimaryKeyFieldName("PREPAID_PROFILE_ID");
      // _id is both the only writable mapping and the single key column.
      d.addDirectMapping("_id", "PREPAID_PROFILE_ID");

      // Profiles are cached without eviction, and existence checks consult only that cache.
      d.useFullIdentityMap();
      d.getDescriptorQueryManager().checkCacheForDoesExist();

      DirectToFieldMapping dtf = new DirectToFieldMapping();
      dtf.setAttributeName("_initialCredit");
      dtf.setFieldName("INITIAL_CREDIT");
      // A null INITIAL_CREDIT is read as the Double null object from NullConversion rather than as
      // null.
      dtf.setNullValue(NullConversion.getNullObject(Double.class));
      dtf.readOnly();
      d.addMapping(dtf);

      dtf = new DirectToFieldMapping();
      dtf.setAttributeName("_prepaidProfileDescription");
      dtf.setFieldName("PREPAID_PROFILE_DESCRIPTION");
      dtf.setNullValue(NullConversion.getNullObject(String.class));
      dtf.readOnly();
      d.addMapping(dtf);

      OneToOneMapping oto = new OneToOneMapping();
      oto.setAttributeName("_initialCreditCurrency");
      oto.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
      // With setForeignKeyFieldName, INITIAL_CREDIT_CURRENCY is joined to the primary key of
      // Currency.
      oto.setForeignKeyFieldName("INITIAL_CREDIT_CURRENCY");
      oto.readOnly();
      d.addMapping(oto);

      oto = new OneToOneMapping();
      // The _hlcode attribute holds the HLR object found through the HLCODE column, not the code
      // value itself.
      oto.setAttributeName("_hlcode");
      oto.setReferenceClass(AbstractDomainObject.lookupClass(HLR.class));
      oto.setForeignKeyFieldName("HLCODE");
      oto.readOnly();
      d.addMapping(oto);

      return d;
   }
}
