/*
 * Maps the link between an access point's directory number and an HLR onto table APN_HLR_LINK,
 * including the date the link was entered. It uses the base class helpers, including a descriptor
 * created with locking.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.AccessPointHLRLink;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PAccessPointHLRLink extends PersistenceDefinitionBase {

    public static RelationalDescriptor relationalDescriptor;

    /**
     * Method to define descriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor lDescriptor = createRelationalDescriptorWithLock("APN_HLR_LINK", AccessPointHLRLink.class);

        // The composite key (DN_ID, HLCODE) lets one number link to many HLRs but to each HLR at
        // most once. Both key columns are also the foreign keys of the two relations below.
        lDescriptor.addPrimaryKeyFieldName("DN_ID");
        lDescriptor.addPrimaryKeyFieldName("HLCODE");

        OneToOneMapping lDirectoryNumberMapping = createOneToOneMapping("_directoryNumber", "DN_ID", DirectoryNumber.class);
        lDescriptor.addMapping(lDirectoryNumberMapping);

        OneToOneMapping lHrlMapping = createOneToOneMapping("_hlr", "HLCODE", HLR.class);
        lDescriptor.addMapping(lHrlMapping);

        DirectToFieldMapping lEntryDateMapping = createDirectToFieldMapping("_entryDate", "ENTRY_DATE", Date.class);
        lDescriptor.addMapping(lEntryDateMapping);

        return lDescriptor;
    }
}
