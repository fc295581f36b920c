/*
 * Builds the EclipseLink descriptor that maps VirtualHLR to NET_VIRTUAL_HLR, keyed by the pair
 * HLCODE and DIRNUM_NPCODE. After the key and cache setup, descriptor() adds read-only columns and
 * read-only references: one HLR by HLCODE, one ResourceRegulation whose NPCODE equals
 * DIRNUM_NPCODE, and the LogicalHLR rows that match both key columns. Every mapping added after
 * the key mappings is read-only.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.VirtualHLR;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * This class defines how VirtualHLR objects are persisted
 */
@SuppressWarnings("PMD.CouplingBetweenObjects")
public class PVirtualHLR extends PersistenceDefinitionBase {
    @SuppressWarnings("PMD.UnusedPrivateField")
    public static final String WHAT_ID =  "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PVirtualHLR.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //NOSONAR

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(VirtualHLR.class));
        d = applyDefaultDescriptorOptions(d);

        d.setTableName("NET_VIRTUAL_HLR");
        // Together the two key fields form a composite key, and the LogicalHLR collection below
        // must match on both of them.
        d.addPrimaryKeyFieldName("HLCODE");
        d.addPrimaryKeyFieldName("DIRNUM_NPCODE");
        // The key columns are also exposed as _hlrId and _resourceRegulationId, and these two
        // mappings are writable, unlike the ones that follow.
        d.addDirectMapping("_hlrId", "HLCODE");
        d.addDirectMapping("_resourceRegulationId", "DIRNUM_NPCODE");
        d.useFullIdentityMap();
        // Existence checks look only in the full identity map, so a VirtualHLR not cached under
        // its key pair is treated as new.
        d.getDescriptorQueryManager().checkCacheForDoesExist();

        DirectToFieldMapping dtf = new DirectToFieldMapping();
        dtf.readOnly();
        dtf.setAttributeName("_bearerCapabilitiesMethod");
        dtf.setFieldName("BEARER_CAPABILITY_METHOD");
        dtf.setNullValue(NullConversion.getNullObject(Integer.class));
        d.addMapping(dtf);

        dtf = new DirectToFieldMapping();
        dtf.readOnly();
        dtf.setAttributeName("_msisdnAssignmentMethod");
        dtf.setFieldName("DIRNUM_ASSIGN_METHOD");
        dtf.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(dtf);

        dtf = new DirectToFieldMapping();
        dtf.readOnly();
        dtf.setAttributeName("_isDirectoryNumberMandatory");
        dtf.setFieldName("DIRNUM_ASSIGN_MODE");
        dtf.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(dtf);

        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.readOnly();
        oneToOneMapping.setAttributeName("_hlr");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(HLR.class));
        // HLCODE in this row points to the HLCODE of the referenced HLR.
        oneToOneMapping.addForeignKeyFieldName("HLCODE", "HLCODE");
        d.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.readOnly();
        oneToOneMapping.setAttributeName("_directoryNumberResourceRegulation");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
        // The column names differ here: this row's DIRNUM_NPCODE is matched against NPCODE of
        // ResourceRegulation.
        oneToOneMapping.addForeignKeyFieldName("DIRNUM_NPCODE", "NPCODE");
        d.addMapping(oneToOneMapping);

        OneToManyMapping oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.readOnly();
        oneToManyMapping.setAttributeName("_logicalHLRs");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(LogicalHLR.class));
        // Both pairs are needed because the source key is composite: a LogicalHLR belongs here
        // only when its HLCODE and DIRNUM_NPCODE both equal this row's values.
        oneToManyMapping.addTargetForeignKeyFieldName("HLCODE", "HLCODE");
        oneToManyMapping.addTargetForeignKeyFieldName("DIRNUM_NPCODE", "DIRNUM_NPCODE");
        d.addMapping(oneToManyMapping);

        return d;
    }


}
