/*
 * Extends a readable and writable parameterizable object with one extra operation that records a
 * change of a parameter value node for an Instance, valid from a given timestamp and labelled with
 * a description.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.func.ect.ComponentException;

import java.sql.Timestamp;

public interface ExtendedReadWriteParameterizable extends ReadWriteParameterizable
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ExtendedReadWriteParameterizable.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public void registerParameterChange(ParameterValueNode pValueNode, Instance pInstance, Timestamp pValidFrom, String pParameterDescription)
    throws ComponentException;
}
