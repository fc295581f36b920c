/*
 * Checks whether a voucher may change from one state to another by running a direct read against
 * VOUCHER_STATE_CHANGES in the current transaction's query session. A null target state returns
 * false without a query, and a null source state leaves out the source condition.
 */
package com.welroro.cma.vs.dao.toplink;

import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.cma.vs.dao.IVoucherDao;

import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.queries.DirectReadQuery;
import org.springframework.stereotype.Repository;

/**

   My description of AbstractFactoryVoucherDao is DAO for Vouchers (Abstract 
   Implementation of the internal dao interface).
*/
  
@Repository("voucherDao")
public  class  AbstractFactoryVoucherDao implements IVoucherDao
{

      public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/vs/dao/toplink/AbstractFactoryVoucherDao.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

     
     @Override
      public boolean findTransitionState(Integer pOldState, Integer pNewState)
      {
          
          if(pNewState==null)
              return false;
      
          
          String sql = "SELECT 1 FROM VOUCHER_STATE_CHANGES WHERE TARGET_STATE  = #TO";
       
          if(pOldState!=null)
             sql += " AND SOURCE_STATE = #FROM";
   
        
          DirectReadQuery drq = new DirectReadQuery( sql);
          drq.addArgument("TO");
          drq.addArgument("FROM");
          
          // Values bind by position to the arguments above: the new state to TO, the old state to
          // FROM.
          Vector<Integer> values = new Vector<Integer>( 2); 
          values.add( pNewState);
          values.add( pOldState);
                 
          @SuppressWarnings("unchecked")
          List<Object> result = (List<Object> ) TransactionContext.getCurrent().getSessionForQuery().executeQuery( drq, values);
          
          // Any returned row means the state pair is listed, so the transition is allowed.
          return !result.isEmpty();
      }


}
