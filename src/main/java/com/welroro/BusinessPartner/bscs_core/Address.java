/*
 * Abstract base for address domain objects that joins the shared domain-object superclass to the
 * AddressI contract without adding behaviour.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;

public abstract class Address
    extends AbstractDomainObject
    implements com.welroro.BusinessPartner.bscs_core.external.AddressI
{
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/Address.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
