/*
 * Maps SimpleProductHandle, which groups every version of a simple product that shares one TMCODE
 * and SPCODE, to a read-only list of those SimpleProduct versions. The descriptor is built by hand
 * rather than through createRelationalDescriptor: default options are applied, then a full
 * identity map is set.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.SimpleProduct;
import com.welroro.Product.bscs_core.SimpleProductHandle;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToManyMapping;

/**
 * PSimpleProductHandle is the persistence class definition for simple product handles.
 */
public class PSimpleProductHandle extends PersistenceDefinitionBase {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PSimpleProductHandle.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Create a descriptor for this specific java class
     * 
     * @throws ComponentException
     * @return RelationalDescriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d = applyDefaultDescriptorOptions(d);
        // A full identity map keeps every handle read in the session cache instead of a bounded
        // subset.
        d.useFullIdentityMap();
        d.setJavaClass(AbstractDomainObject.lookupClass(SimpleProductHandle.class));
        d.setTableName("SimpleProductHandle");
        d.addPrimaryKeyFieldName("TMCODE");
        d.addPrimaryKeyFieldName("SPCODE");

        // mandatory mappings
        d.addDirectMapping("_tmCode", "TMCODE");
        d.addDirectMapping("_spCode", "SPCODE");

        // property mapping
    	OneToManyMapping onetomanymapping = new OneToManyMapping();
    	onetomanymapping.setAttributeName("_simpleProducts");
    	onetomanymapping.setIsReadOnly(true);
    	onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(SimpleProduct.class));
    	// Joins on TMCODE and SPCODE only, so all VSCODE versions of the pair land in one list.
    	onetomanymapping.addTargetForeignKeyFieldName("TMCODE", "TMCODE");
    	onetomanymapping.addTargetForeignKeyFieldName("SPCODE", "SPCODE");
    	// Newest version date comes first, and ties are broken by the higher version code: version
    	// 1 dated earlier and version 2 dated later come back as [2, 1]. These attribute names
    	// must match the ones in PSimpleProduct.
    	onetomanymapping.addDescendingOrdering("_versionDate");
    	onetomanymapping.addDescendingOrdering("_versionCode");
    	onetomanymapping.readOnly();
    	d.addMapping(onetomanymapping);

        return d;
    } // descriptor method

   
}
