/*
 * Abstract domain-object base for event messages that adds no members of its own beyond an
 * identification string constant.
 */
package com.welroro.BusinessPartnerEventManagement.bscs_core;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;

public abstract class EventMessage extends AbstractDomainObject {
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/EventMessage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

}
