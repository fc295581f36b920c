/*
 * Declares a resource issuer domain object that exposes a code and a description as strings, with
 * getters only.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface ResourceIssuerI extends AbstractDomainObjectI {
   String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/ResourceIssuerI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   String getCodeI();

   String getDescI();
}
