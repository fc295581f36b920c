/*
 * Contract for loading a TechnologyFlavour by primary key, with lookup failures raised as
 * ComponentException.
 */
package com.welroro.cma.topology.dao;

import com.welroro.Topology.bscs_core.TechnologyFlavour;
import com.welroro.ccb.func.ect.ComponentException;

public interface TechnologyFlavourDAO
{
   /**
    * Get the TechnologyFlavour by PK
    */
   public TechnologyFlavour getTechnologyFlavour(Long pId)
         throws ComponentException;
}
