/*
 * Serves voucher operations by passing the state-transition check to the injected DAO and by
 * copying an adapter's voucher details into the service output DTO. Both collaborators arrive
 * through setters that the container calls after the no-argument constructor, so neither method
 * works before injection.
 */
package com.welroro.cma.vs.manager.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.cma.csadapters.vs.service.dto.output.GetVoucherDetailsOutput;
import com.welroro.cma.util.TypeConversionHelper;
import com.welroro.cma.vs.dao.IVoucherDao;
import com.welroro.cma.vs.manager.IVoucherManager;
import com.welroro.cma.vs.service.dto.output.VoucherReadOutputDTO;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component("voucherManager")
public class VoucherManagerImpl implements IVoucherManager
{

      public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/vs/manager/impl/VoucherManagerImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
      
      private IVoucherDao _dao;
      private TypeConversionHelper _typeConversionHelper;
      public VoucherManagerImpl()
      {

      }
      @Override
      public boolean hasTransitionState(Integer pOldState, Integer pNewState)
      {
          
          // Null handling is left to the DAO, where a null new state gives false.
          return _dao.findTransitionState(pOldState, pNewState);
      }
      
    @Override
    public VoucherReadOutputDTO mappingToBSCS(GetVoucherDetailsOutput pAdapterOutput) {
        // Fields are copied one to one, renamed where the names differ: state becomes the state
        // code, operatorId the last state-change user, timestamp its date, and voucherGroup the
        // group code.
        VoucherReadOutputDTO output = new VoucherReadOutputDTO();
        
        output.setSerialNumber(pAdapterOutput.getSerialNumber());
        output.setAgent(pAdapterOutput.getAgent());
        output.setBatchId(pAdapterOutput.getBatchId());
        output.setExpiryDate(pAdapterOutput.getExpiryDate());
        output.setStateCode(pAdapterOutput.getState());
        output.setLastStateChangeUser(pAdapterOutput.getOperatorId());
        output.setLastStateChangeDate(pAdapterOutput.getTimestamp());
        output.setGroupCode(pAdapterOutput.getVoucherGroup());
 
        // Currency and amount both read the adapter's currency, so the amount is built against the
        // same currency.
        output.setCurrency(_typeConversionHelper.getCurrencyDTO(pAdapterOutput.getCurrency()));
        // The subscriber id goes through the helper's conversion before it becomes the directory
        // number.
        output.setDirectoryNumber( _typeConversionHelper.converVSToInternationalFormat(pAdapterOutput.getSubscriberId()));
       

        output.setAmount( _typeConversionHelper.getMonetaryAmount( pAdapterOutput.getValue(), 
                                                                   pAdapterOutput.getCurrency() ));

        output.setVoucherExpired(pAdapterOutput.getVoucherExpired());
        
        return output;
    }
      
  
      @Resource
      @Mandatory 
      public void setVoucherDao( final IVoucherDao pDao)
      {
          _dao = pDao;
      }

      @Resource
      @Mandatory 
      public void setTypeConversionHelper( final TypeConversionHelper pHelper)
      {
          _typeConversionHelper = pHelper;
      }


}
