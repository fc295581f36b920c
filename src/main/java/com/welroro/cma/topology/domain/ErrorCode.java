/*
 * Error code strings that the topology DAOs pass to their generic by-id lookups.
 */
package com.welroro.cma.topology.domain;

public class ErrorCode
{
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/topology/domain/ErrorCode.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
   public static final String RC_NETWORK_NOT_FOUND = "CMS.RC6711";
   /**
    * Passed by the Technology DAO; RC_SUBMARKET_NOT_FOUND is passed by the TechnologyFlavour DAO.
    */
   public static final String RC_MARKET_NOT_FOUND = "RC6706";
   public static final String RC_SUBMARKET_NOT_FOUND = "CMS.RC6714";
}
