/*
 * Contract for loading a Technology by primary key, with failures raised as ComponentException.
 */
package com.welroro.cma.topology.dao;

import com.welroro.Topology.bscs_core.Technology;
import com.welroro.ccb.func.ect.ComponentException;

public interface TechnologyDAO
{
   /**
    * Get the Technology by PK
    */
   public Technology getTechnology(Long pId)
         throws ComponentException;
}
