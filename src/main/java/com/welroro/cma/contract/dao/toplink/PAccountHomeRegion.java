/*
 * Supplies the EclipseLink RelationalDescriptor that maps AccountHomeRegion onto the
 * ACCOUNTHOMEREGION table. descriptor() resolves the concrete class through
 * AbstractDomainObject.lookupClass and sets ACCOUNTHOMEREGION_ID as the primary key. It adds three
 * direct field mappings: _id, _shortDescription from EXTERNAL_KEY, and _description from
 * DESCRIPTION.
 */
package com.welroro.cma.contract.dao.toplink;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.contract.domain.AccountHomeRegion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public abstract class PAccountHomeRegion extends PersistenceDefinitionBase
{

    public static final String WHAT_ID = "@" + "(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/dao/toplink/PAccountHomeRegion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(AccountHomeRegion.class));
        d.setTableName("ACCOUNTHOMEREGION");
        d.setPrimaryKeyFieldName("ACCOUNTHOMEREGION_ID");
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("ACCOUNTHOMEREGION_ID");
        // A database NULL in this column is read as NullConversion's String null object rather
        // than Java null; the other two mappings do the same.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        // A fresh mapping instance is created for each field, so the next field's settings do not
        // change the mapping already added to the descriptor.
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_shortDescription");
        directToFieldMapping.setFieldName("EXTERNAL_KEY");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);
        // Records _shortDescription, the EXTERNAL_KEY column, under the descriptor property
        // publicKey.
        d.setProperty("publicKey", "_shortDescription");

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_description");
        directToFieldMapping.setFieldName("DESCRIPTION");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        return d;
    }
}
