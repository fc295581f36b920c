package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Interface for the ProductElementProperties Domain Object in BSCS. <br>
 * Domain Object ProductElementProperties  contains user defined attributes for product element.<br> 
 * Basically it implements varchar(40) attributes Attribute_01 to Attribute_20. They have default values<br>
 * Default          	Attribute_0 - Attribute_09<br>
 * SCU 					Attribute_10 - Attribute_14<br>
 * TAC_SOC_ROP 			Attribute_15 - Attribute_17<br>
 * <br>
 */
public interface ProductElementPropertiesI extends AbstractDomainObjectI {

    /**
     * Interface constants are implicitly public and static, so this field is as visible as the
     * other WHAT_ID fields. The interface declares no methods of its own; anything it offers comes
     * from AbstractDomainObjectI.
     */
    static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/ProductElementPropertiesI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
