/*
 * Contract for loading a Network by primary key, with lookup failures raised as
 * ComponentException.
 */
package com.welroro.cma.topology.dao;

import com.welroro.Topology.bscs_core.Network;
import com.welroro.ccb.func.ect.ComponentException;

public interface NetworkDAO
{
   /**
    * Get the Network by PK
    */
   public Network getNetwork(Long pId)
         throws ComponentException;
}
