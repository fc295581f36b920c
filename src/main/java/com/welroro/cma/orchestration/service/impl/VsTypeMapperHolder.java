package com.welroro.cma.orchestration.service.impl;

/**
 * What(@(#)): lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/impl/VsTypeMapperHolder.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021
 *
 */
public class VsTypeMapperHolder {
   /**
    * This is for the what util.
    */
   public static final String WHAT_ID =
         "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/impl/VsTypeMapperHolder.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
