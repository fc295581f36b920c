/*
 * Declares an origin resource that adds a technology, a CGI string and a resource regulation to
 * ResourceI. The technology and regulation lookups may fail with component or validation errors.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

public interface OriginI extends ResourceI {
   String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/OriginI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   TechnologyI getTechnologyI() throws ComponentException, ValidationException;

   String getCGII();

   ResourceRegulationI getResourceRegulationI() throws ComponentException, ValidationException;
}
