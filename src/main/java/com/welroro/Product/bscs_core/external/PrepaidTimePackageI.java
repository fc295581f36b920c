package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.PublicIdentifierI;

/**
 * PrepaidTimePackage contains text based information about a prepaid time package
 *
 */
public interface PrepaidTimePackageI extends AbstractDomainObjectI, PublicIdentifierI {
    
    /**
     * The @(#) prefix marks a what-string. Because the value is a compile-time constant, other
     * classes that read it see a change only after they are rebuilt. Both methods below declare
     * ComponentException and ValidationException.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/PrepaidTimePackageI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * provides description of this prepaid time package.
     * 
     * @return description of this prepaid time package
     */
    public String getDescriptionI() throws ComponentException, ValidationException;
    
    /**
     * provides information whether this time package is prepaid or not
     * 
     * @return true, if this time package is marked to be configured returns
     * @throws com.welroro.ccb.func.ect.ComponentException
     * @throws com.welroro.ccb.func.ect.ValidationException
     */
    public boolean isPrepaidI() throws ComponentException, ValidationException;
    
}
