package com.welroro.cma.vs.dao;

/**
 * 
 * My description of IVoucherDao is Voucher Service's DAO interface
 * 
 *
 */
public interface IVoucherDao
{



        /**
         * This DAO answers a single question: whether a voucher may move from one state to
         * another. A refusal comes back as false, with no reason given.
         */
        public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/vs/dao/IVoucherDao.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


       /**
        * 
        * @param  pOldState - old state
        * @param  pNewState - new state
        * @return boolean
        * @Description  findTransitionState method tests whether state transition 
        *               from pOldState to pNewState is allowed 
        */
        
        public boolean findTransitionState( Integer pOldState, Integer pNewState );


}
