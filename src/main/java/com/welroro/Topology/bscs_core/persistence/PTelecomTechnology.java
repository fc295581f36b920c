/*
 * Builds the EclipseLink descriptor that maps TelecomTechnology onto the database as a subclass of
 * Technology. The static descriptor() method creates the descriptor, passes it through the base
 * class defaults and attaches it to the Technology inheritance tree. It then adds one mapping per
 * persistent attribute and returns the descriptor. Most attributes are plain columns qualified
 * with MPDSCTAB, a further table RD_MPDSCTAB is added part way through, and two read-only
 * one-to-many links load the Network and BasicServiceGroup rows that point back through SCCODE.
 * Many of the column mappings are read-only, so those columns are loaded but never written through
 * this descriptor.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Product.bscs_core.BasicServiceGroup;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.Topology.bscs_core.TechnologyResourceConfiguration;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.InheritancePolicy;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.AggregateObjectMapping;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

/**
 * This class defines how TelecomTechnology objects are persisted.
 */
@SuppressWarnings("PMD.CouplingBetweenObjects")
public class PTelecomTechnology extends PersistenceDefinitionBase {
    @SuppressWarnings("PMD.UnusedPrivateField")
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PTelecomTechnology.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; // NOSONAR

    /**
     * No-argument constructor; the class holds no instance state and is used through its static
     * descriptor() method.
     */
    public PTelecomTechnology() {
    }

    /**
     * Returns a newly built descriptor on each call; the declared ComponentException is passed on
     * to the caller, not caught here.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        // The Java class is resolved through lookupClass rather than used directly, so the
        // descriptor is bound to whatever class that lookup returns for TelecomTechnology.
        d.setJavaClass(AbstractDomainObject.lookupClass(TelecomTechnology.class));
        // The result is reassigned because the defaults method returns the descriptor to keep
        // using, and every mapping below is added to that returned object.
        d = applyDefaultDescriptorOptions(d);

        // A full identity map caches every TelecomTechnology that is read and never evicts it, so
        // repeated reads of the same key give back the same instance.
        d.useFullIdentityMap();

        // Declaring Technology as the parent makes this a child descriptor that takes over the
        // parent's primary key, tables and mappings, which is why none of those are repeated here.
        // The Technology descriptor must be present in the same project.
        InheritancePolicy policy = d.getDescriptorInheritancePolicy();
        policy.setParentClass(AbstractDomainObject.lookupClass(Technology.class));


        // Each DirectToFieldMapping copies one column into one attribute. setNullValue names the
        // object the attribute receives when the column is NULL, and when the attribute holds that
        // object on write, NULL is stored. For these String columns the null object comes from
        // NullConversion.
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_supportsCreditACall");
        directToFieldMapping.setFieldName("MPDSCTAB.CALL_CREDITING_ALLOWED");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isServiceParameterSupported");
        directToFieldMapping.setFieldName("MPDSCTAB.DEFAULT_SPARAM");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_carrierName");
        directToFieldMapping.setFieldName("MPDSCTAB.LABEL_CARRIER");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_HLRName");
        directToFieldMapping.setFieldName("MPDSCTAB.LABEL_HLR");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_storageMediumClassName");
        directToFieldMapping.setFieldName("MPDSCTAB.LABEL_SMCLASS");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);


        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_pricingSchemeMassChangeSupported");
        directToFieldMapping.setFieldName("MPDSCTAB.MASSRATEPLANCHANGE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_roaming");
        directToFieldMapping.setFieldName("MPDSCTAB.ROAMING");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_resourceHandling");
        directToFieldMapping.setFieldName("MPDSCTAB.SCNETTYPE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_maxCUGMembers");
        directToFieldMapping.setFieldName("MPDSCTAB.CUG_MAX_MEMBERSHIP");
        // For this numeric column the null object is the Long one from NullConversion, so a NULL
        // membership limit becomes that Long instead of a Java null.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_networkUsageIndicator");
        directToFieldMapping.setFieldName("MPDSCTAB.RATE_NETWORK_SERVICES");
        // The null object here is the Character one, so the attribute has to hold a Character
        // value.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Character.class));
        d.addMapping(directToFieldMapping);

        // Loads every Network whose SCCODE column equals this object's key. setIsReadOnly keeps
        // the collection out of inserts, updates and deletes made through this descriptor.
        OneToManyMapping oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_networks");
        oneToManyMapping.setIsReadOnly(true);
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
        // The single-name form pairs SCCODE with the source descriptor's one primary key field,
        // which is inherited from Technology.
        oneToManyMapping.setTargetForeignKeyFieldName("SCCODE");
        d.addMapping(oneToManyMapping);

        // Adds RD_MPDSCTAB as a further table of this descriptor, which EclipseLink joins to the
        // other tables on the primary key by default. Columns qualified with it, such as the one
        // behind _retentionDaysForService, are read from it.
        d.addTableName("RD_MPDSCTAB");

        directToFieldMapping = new DirectToFieldMapping();
        // From here on the column mappings are read-only: their values are fetched on read and
        // left out of inserts and updates.
        directToFieldMapping.readOnly();
        directToFieldMapping.setAttributeName("_carrierSupported");
        directToFieldMapping.setFieldName("MPDSCTAB.INTER_CARRIER_SUPP");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.readOnly();
        directToFieldMapping.setAttributeName("_installationAddressSupported");
        directToFieldMapping.setFieldName("MPDSCTAB.CO_ADDR_FLAG");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.readOnly();
        directToFieldMapping.setAttributeName("_installationAddressLabel");
        directToFieldMapping.setFieldName("MPDSCTAB.CO_ADDR_LABEL");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.readOnly();
        directToFieldMapping.setAttributeName("_installationAddressChangeable");
        directToFieldMapping.setFieldName("MPDSCTAB.CO_ADDR_OVERWRITE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);


        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.readOnly();
        directToFieldMapping.setAttributeName("_trialPeriodSupported");
        directToFieldMapping.setFieldName("MPDSCTAB.CO_TRIAL_SUPPORT");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.readOnly();
        directToFieldMapping.setAttributeName("_trialRatingSupported");
        directToFieldMapping.setFieldName("MPDSCTAB.CO_TRIAL_RATING");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);


        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.readOnly();
        directToFieldMapping.setAttributeName("_microcellSupported");
        directToFieldMapping.setFieldName("MPDSCTAB.MICRO_CELL_SUPPORT");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.readOnly();
        directToFieldMapping.setAttributeName("_technologyStructure");
        directToFieldMapping.setFieldName("MPDSCTAB.SC_MKT_STRUCT");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.readOnly();
        directToFieldMapping.setAttributeName("_defaultTrialPeriod");
        directToFieldMapping.setFieldName("MPDSCTAB.CO_TRIAL_PERIOD_DEF");
        // A NULL period reads as the Integer null object rather than a Java null.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Integer.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.readOnly();
        directToFieldMapping.setAttributeName("_isExternalTTSSupported");
        directToFieldMapping.setFieldName("MPDSCTAB.EXT_TTS");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.readOnly();
        directToFieldMapping.setAttributeName("_retentionDaysForService");
        directToFieldMapping.setFieldName("RD_MPDSCTAB.RESET_SPARAM");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Integer.class));
        d.addMapping(directToFieldMapping);

        // Maps TechnologyResourceConfiguration as an aggregate whose columns live in this object's
        // own row, not in a separate table with its own identity.
        AggregateObjectMapping aggregateMapping = new AggregateObjectMapping();
        aggregateMapping.setAttributeName("_resourceConfiguration");
        aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(TechnologyResourceConfiguration.class));
        // dontAllowNull makes EclipseLink build the aggregate even when all of its columns are
        // NULL, so _resourceConfiguration is never null after a read.
        aggregateMapping.dontAllowNull();
        d.addMapping(aggregateMapping);

        // A read-only collection of the BasicServiceGroup rows whose SCCODE matches this object's
        // key, built the same way as _networks.
        oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.readOnly();
        oneToManyMapping.setAttributeName("_basicServiceGroups");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(BasicServiceGroup.class));
        oneToManyMapping.setTargetForeignKeyFieldName("SCCODE");
        d.addMapping(oneToManyMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.readOnly();
        directToFieldMapping.setAttributeName("_installationAddressSupported");
        directToFieldMapping.setFieldName("MPDSCTAB.CO_ADDR_FLAG");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.readOnly();
        directToFieldMapping.setAttributeName("_installationAddressLabel");
        directToFieldMapping.setFieldName("MPDSCTAB.CO_ADDR_LABEL");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.readOnly();
        directToFieldMapping.setAttributeName("_installationAddressChangeable");
        directToFieldMapping.setFieldName("MPDSCTAB.CO_ADDR_OVERWRITE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isAvailable");
        directToFieldMapping.setFieldName("MPDSCTAB.AVAILABLE_MARKET_FLAG");
        // Unlike the String mappings, a NULL here reads as Boolean.FALSE. The base class converter
        // turns the column value into a Boolean, and readOnly keeps the flag from being written.
        directToFieldMapping.setNullValue(Boolean.FALSE);
        directToFieldMapping.setConverter(getXToBooleanConverter());
        directToFieldMapping.readOnly();
        d.addMapping(directToFieldMapping);

        // The descriptor is returned without being registered, so the caller must add it to its
        // project or session.
        return d;
    }

}
