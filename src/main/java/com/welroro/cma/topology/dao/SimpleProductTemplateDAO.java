/*
 * Contract for loading a SimpleProductTemplate by primary key; lookup failures reach the caller as
 * ComponentException.
 */
package com.welroro.cma.topology.dao;

import com.welroro.Product.bscs_core.SimpleProductTemplate;
import com.welroro.ccb.func.ect.ComponentException;

public interface SimpleProductTemplateDAO
{
   /**
    * Get the SimpleProductTemplate by PK
    */
   public SimpleProductTemplate getSimpleProductTemplate(Long pId)
         throws ComponentException;
}
