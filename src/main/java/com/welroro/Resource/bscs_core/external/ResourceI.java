/*
 * Declares the base resource contract, which OriginI extends here. It combines a domain object
 * with a public identifier and offers description, template, type, usage, reuse, prelink and
 * preactivation queries, plus locking.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.PublicIdentifierI;

public interface ResourceI extends AbstractDomainObjectI, PublicIdentifierI {
   String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/ResourceI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   String getDescriptionI();

   boolean isExternalI() throws ComponentException, ValidationException;

   ResourceTemplateI getResourceTemplateI() throws ComponentException, ValidationException;

   void setTemplateI(ResourceTemplateI template) throws ComponentException, ValidationException;

   ResourceTypeI getResourceTypeI();

   boolean isAllowedToBeUsedI(long id) throws ComponentException, ValidationException;

   boolean isReuseableI() throws ComponentException, ValidationException;

   boolean isPrelinkedI();

   boolean isPreactivatedI();

   /**
    * There are two locking forms: lockResourceI takes a long id and returns nothing, while
    * lockResource takes an int id and a status char and returns a boolean.
    */
   void lockResourceI(long id) throws ComponentException, ValidationException;

   boolean lockResource(int id, char status) throws ComponentException, ValidationException;
}
