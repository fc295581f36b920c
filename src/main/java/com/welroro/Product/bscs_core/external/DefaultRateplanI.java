package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * A default rateplan is assigned to a composite product and is used:
 * a) always for a given market and price group
 * b) in case of a scheduled provisioning to select the appropriate rateplan.
 *
 * Interface is used to get and verify the rateplan assigned to composite product and used when
 * provisioning instructions are sent to the network.
 *
 */
public interface DefaultRateplanI extends AbstractDomainObjectI
{
   /** Unique ID of this component */
   final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/DefaultRateplanI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


   /**
    * Returns Market
    *
    * @return market
    */
   public long getMarket( );

   /**
    * Returns price group
    *
    * @return string
    */
   public String getPriceGroup( );

   /**
    * Returns rate plan code
    *
    * @return rateplan
    */
   public long getRateplan( );
}
