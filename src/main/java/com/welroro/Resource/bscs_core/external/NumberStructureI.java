/*
 * Declares number checks against a number structure. One check takes only the number string and
 * the other also takes a resource type. Both return a boolean and may raise component or
 * validation errors.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface NumberStructureI extends AbstractDomainObjectI {
   String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/NumberStructureI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   boolean isValidNumberI(String number) throws ComponentException, ValidationException;

   boolean checkNumberI(String number, ResourceTypeI resourceType) throws ComponentException, ValidationException;
}
