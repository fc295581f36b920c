/*
 * Builds the persistence descriptor that maps UnitOfMeasureConversion objects onto the
 * UOM_CONVERSION table. Rows are keyed by the source unit code and carry a conversion value and a
 * link to the target UnitOfMeasure.
 */
package com.welroro.UsageData.bscs_core.persistence;

import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.UsageData.bscs_core.UnitOfMeasureConversion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/** A descriptor for UOM Conversions.
* The UOM Conversions are used for Conversion of dimensions of Extracts.
*
*/
public class PUnitOfMeasureConversion extends PersistenceDefinitionBase {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/persistence/PUnitOfMeasureConversion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * @return RelationalDescriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = createRelationalDescriptor("UOM_CONVERSION", UnitOfMeasureConversion.class);
        // UMCODE_FROM alone is the key, so each source unit code identifies one conversion row and
        // converts to a single target unit.
        d.setPrimaryKeyFieldName("UMCODE_FROM");
        d.addDirectMapping("_id", "UMCODE_FROM");
        d.addDirectMapping("_conversionValue", "CONVERSION_VALUE");
        // The helper builds a mapping that resolves the UMCODE_TO column to the referenced
        // UnitOfMeasure object in _unitOfMeasureTo.
        d.addMapping(createOneToOneMapping("_unitOfMeasureTo", "UMCODE_TO", UnitOfMeasure.class));
        return d;
    } // descriptor

} // PUnitOfMeasureConversion
// NO NLS
