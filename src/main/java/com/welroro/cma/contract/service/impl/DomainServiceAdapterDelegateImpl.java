/*
 * Runs a named, versioned command by looking up its DomainServiceAdapter in ImplementationRegistry
 * and passing it the injected ServiceContext, the caller's input and a fresh SVLObject to fill.
 * execute returns that filled object directly, while executeWithConversion turns it into a
 * name-value list and has NvElementConverter build an output bean for a second, possibly
 * different, command name and version.
 */
package com.welroro.cma.contract.service.impl;

import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soiimpl.NvElementFactory;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ImplementationRegistry;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.application.ServiceContextAware;
import com.welroro.ccb.sfw.remoting.soi.NvElementConverter;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component("domainServiceAdapterDelegate")
public class DomainServiceAdapterDelegateImpl implements DomainServiceAdapterDelegate,
  ServiceContextAware {

  private NvElementConverter _nvElementConverter;
  /**
   * Set through setServiceContext from ServiceContextAware and shared by every call on this bean.
   */
  private ServiceContext     _serviceContext;

  /***
   * Spring injection method.
   * 
   * @param pNvElementConverter
   *          NvElementConverter
   */
  @Resource
  @Mandatory
  public void setNvElementConverter(NvElementConverter pNvElementConverter) {
    this._nvElementConverter = pNvElementConverter;
  }

  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("unchecked")
  @Override
  public <T> T executeWithConversion(String pCommandName, String pCommandVersion,
    SVLObject pInputSVLObject, String pConvertTargetCommand,
    String pConvertTargetCommandVersion) {
    DomainServiceAdapter dsa;

    dsa = ImplementationRegistry.lookupImplementation(pCommandName,
      pCommandVersion);
    // A new output object per call keeps separate calls apart; the adapter writes into it instead
    // of returning a value.
    SVLObject output = ExchangeFormatFactory.instance().createSVLObject();
    dsa.execute(this._serviceContext, pCommandName, pCommandVersion,
      pInputSVLObject, output);
    // The cast is unchecked, so a mismatch between T and the bean built for the target command
    // only appears as a ClassCastException where the caller uses the result.
    return (T) this._nvElementConverter.createOutputBeanFromNvElements(
      pConvertTargetCommand, pConvertTargetCommandVersion,
      NvElementFactory.instance().toNvList(output, null));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public SVLObject execute(String pCommandName, String pCommandVersion,
    SVLObject pInputSVLObject) throws ComponentException {
    DomainServiceAdapter dsa;

    dsa = ImplementationRegistry.lookupImplementation(pCommandName,
      pCommandVersion);
    SVLObject output = ExchangeFormatFactory.instance().createSVLObject();
    dsa.execute(this._serviceContext, pCommandName, pCommandVersion,
      pInputSVLObject, output);
    return output;
  }

  @Override
  @Resource
  @Mandatory
  public void setServiceContext(ServiceContext pServiceContext) {
    this._serviceContext = pServiceContext;
  }
}
