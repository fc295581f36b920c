package com.welroro.Product.bscs_core.external;

import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * This Component is interconnecting between a service element definition and a NetworkServiceAction.
 */
public interface NetworkServiceDefinitionActionI extends AbstractDomainObjectI
{
   /** unique id of this component */
   public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/NetworkServiceDefinitionActionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


   /** method getActionIDI
    * @return long
    */
   public long getActionIDI( ) throws ComponentException, ValidationException;

   /** method getPredefinedActionI
    * @return PreDefinedActionI
    */
   public PreDefinedActionI getPredefinedActionI( ) throws ComponentException, ValidationException;

}
