/*
 * Maps GMDMarketConfig objects to GMD_MPDSCTAB, keyed by SCCODE, with an active flag and a bypass
 * indicator held as strings. After the default options are applied, a full identity map keeps
 * every row read cached for later lookups by SCCODE.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.GMDMarketConfig;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PGMDMarketConfig extends PersistenceDefinitionBase {
    static public final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PGMDMarketConfig.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public PGMDMarketConfig() {
    }

    static public RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor toReturn = new RelationalDescriptor();
        toReturn.setJavaClass(AbstractDomainObject.lookupClass(GMDMarketConfig.class));
        toReturn.addTableName("GMD_MPDSCTAB");

        toReturn = applyDefaultDescriptorOptions(toReturn);
        toReturn.useFullIdentityMap();
        // The key is declared after applyDefaultDescriptorOptions and the identity map. SCCODE is
        // also mapped to _sccode, so the cache key and the attribute come from the same column.
        toReturn.setPrimaryKeyFieldName("SCCODE");
        DirectToFieldMapping dpmSccode = new DirectToFieldMapping();
        dpmSccode.setAttributeName("_sccode");
        dpmSccode.setFieldName("SCCODE");
        // A NULL SCCODE reads as the int NullConversion supplies, and an attribute holding that
        // value is written as NULL.
        dpmSccode.setNullValue(NullConversion.getNullObject(int.class));
        toReturn.addMapping(dpmSccode);

        DirectToFieldMapping dpmActiveFlag = new DirectToFieldMapping();
        dpmActiveFlag.setAttributeName("_activeFlag");
        dpmActiveFlag.setFieldName("ACTIVE_FLAG");
        // ACTIVE_FLAG and BYPASS_IND are plain strings with no allowed values checked here. NULL
        // in either reads as the String NullConversion supplies.
        dpmActiveFlag.setNullValue(NullConversion.getNullObject(String.class));
        toReturn.addMapping(dpmActiveFlag);

        DirectToFieldMapping dpmBypassInd = new DirectToFieldMapping();
        dpmBypassInd.setAttributeName("_bypassInd");
        dpmBypassInd.setFieldName("BYPASS_IND");
        dpmBypassInd.setNullValue(NullConversion.getNullObject(String.class));
        toReturn.addMapping(dpmBypassInd);

        return toReturn;
    }

}
