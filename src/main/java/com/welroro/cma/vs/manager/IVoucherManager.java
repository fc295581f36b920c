package com.welroro.cma.vs.manager;

import com.welroro.cma.csadapters.vs.service.dto.output.GetVoucherDetailsOutput;
import com.welroro.cma.vs.service.dto.output.VoucherReadOutputDTO;

/**
 * 
 * This interface declares functions offered by the
 * "manager" associated with the "Voucher Service" component.
 * 
 *
 */
public interface IVoucherManager
{



        public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/vs/manager/IVoucherManager.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	

       /**
        * 
        * @param  pOldState - old state
        * @param  pNewState - new state
        * @return boolean
        * @Description  hasTransitionState method tests whether state transition 
        *               from pOldState to pNewState is allowed 
        */
        
       public boolean hasTransitionState( Integer pOldState, Integer pNewState);

       
       
       
       /**
        * Builds the voucher service output from the adapter's voucher details. Currency, directory
        * number and amount are converted, and the other fields are copied unchanged.
        */
       public VoucherReadOutputDTO mappingToBSCS(GetVoucherDetailsOutput adapOutput);
}
