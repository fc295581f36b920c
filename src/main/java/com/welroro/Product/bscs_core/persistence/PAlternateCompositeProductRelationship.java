package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.AlternateCompositeProductRelationship;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Alternate composite product relationship class persistence definition.
 * <p>
 * <b>&sect; UC:</b> Service Management <br>
 * <b>&sect; Component:</b> ServicePackage <br>
 * <b>&sect; ASP:</b> Display composite product details from TMCODE list <br>
 * <b>&sect; FS:</b> Assign, delete or modify alternate packages <br>
 * <b>&sect; SFC:</b> MAP2-22 <br>
 *
 */
public class PAlternateCompositeProductRelationship extends PersistenceDefinitionBase {

    /**
     * ID of this item
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PAlternateCompositeProductRelationship.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * create a new RelationalDescriptor for table "MPULKRXA"
     */
    public static RelationalDescriptor descriptor() throws ComponentException {

        // create the relational descriptor
        RelationalDescriptor d = createRelationalDescriptor("MPULKRXA", AlternateCompositeProductRelationship.class);

        // The three columns form a composite key. The same TMCODE/ARPCODE pair may appear more
        // than once, with different SEQ_NO values.
        d.addPrimaryKeyFieldName("TMCODE");
        d.addPrimaryKeyFieldName("ARPCODE");
        d.addPrimaryKeyFieldName("SEQ_NO");

        // cross products and alternative products:
        // table name MPULKRXA
        // -------------------
        // MPULKRXA.TMCODE
        // MPULKRXA.ARPCODE
        // MPULKRXA.SEQ_NO
        // MPULKRXA.PRINTONBILL
        // MPULKRXA.VDATE_ST
        // MPULKRXA.VDATE_END
        // MPULKRXA.CAMPAIN_ST
        // MPULKRXA.CAMPAIN_END
        // MPULKRXA.PREFARP
        // MPULKRXA.RPOWCONTR
        // MPULKRXA.ARP2CONTR

        d.addDirectMapping("_tmCode", "TMCODE");
        // TMCODE and ARPCODE are written through these direct mappings. The relationship mappings
        // further down reuse the same columns only for reading.
        d.addDirectMapping("_arpCode", "ARPCODE");
        d.addDirectMapping("_seqNo", "SEQ_NO");

        // PRINTONBILL stays a String, while PREFARP, ARP2CONTR and RPOWCONTR are turned into
        // Boolean by getXToBooleanConverter().
        d.addMapping(createDirectToFieldMapping("_printOnBill", "PRINTONBILL", String.class));
        d.addMapping(createDirectToFieldMapping("_startDate", "VDATE_ST", Timestamp.class));
        d.addMapping(createDirectToFieldMapping("_endDate", "VDATE_END", Timestamp.class));
        d.addMapping(createDirectToFieldMapping("_startDateOfCompain", "CAMPAIN_ST", Timestamp.class));
        d.addMapping(createDirectToFieldMapping("_endDateOfCompain", "CAMPAIN_END", Timestamp.class));
        d.addMapping(createDirectToFieldMapping("_isPreferred", "PREFARP", Boolean.class, getXToBooleanConverter()));
        d.addMapping(createDirectToFieldMapping("_isAssignedToContract", "ARP2CONTR", Boolean.class, getXToBooleanConverter()));
        // RPOWCONTR maps to _isProductOverwritesContract and ARP2CONTR maps to
        // _isAssignedToContract. The order here differs from the column list above.
        d.addMapping(createDirectToFieldMapping("_isProductOverwritesContract", "RPOWCONTR", Boolean.class, getXToBooleanConverter()));

        // a CompositeProduct can have many AlternateCompositeProductRelationships (1:n relationship)
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_compositeProduct");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProductHandle.class));
        oneToOneMapping.addForeignKeyFieldName("TMCODE", "TMCODE");
        // Read-only, because TMCODE already has a writable direct mapping. EclipseLink does not
        // allow two writable mappings for one column.
        oneToOneMapping.readOnly();
        d.addMapping(oneToOneMapping);

        // the alternate composite product referenced by ARPCODE
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_alternateCompositeProduct");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProductHandle.class));
        // ARPCODE in this table joins to TMCODE of CompositeProductHandle. Both ends of the
        // relation therefore resolve to the same class.
        oneToOneMapping.addForeignKeyFieldName("ARPCODE", "TMCODE");
        // Read-only for the same reason: ARPCODE is already written by _arpCode.
        oneToOneMapping.readOnly();
        d.addMapping(oneToOneMapping);

        return d;
    }

}
