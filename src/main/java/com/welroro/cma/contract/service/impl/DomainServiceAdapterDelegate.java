package com.welroro.cma.contract.service.impl;

import com.welroro.ccb.common.soi.SVLObject;

/**
 * Runs a command chosen by name and version. The caller gets either the raw SVLObject output or
 * that output mapped to a bean.
 */
public interface DomainServiceAdapterDelegate {

  /***
   * Executes the given command and returns its raw output.
   * 
   * @param pCommandName
   *          String
   * @param pCommandVersion
   *          String
   * @param pInputSVLObject
   *          SVLObject
   * @return SVLObject
   */
  public SVLObject execute(String pCommandName, String pCommandVersion, SVLObject pInputSVLObject);

  /***
   * Executes the given command and converts its output into a bean.
   * 
   * @param pCommandName
   *          String
   * @param pCommandVersion
   *          String
   * @param pInputSVLObject
   *          SVLObject
   * @param pConvertTargetCommand
   *          String
   * @param pConvertTargetCommandVersion
   *          String
   * @return T
   */
  public <T> T executeWithConversion(String pCommandName,
    String pCommandVersion, SVLObject pInputSVLObject, String pConvertTargetCommand,
    String pConvertTargetCommandVersion);
}
