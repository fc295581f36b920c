/*
 * Declares a remoting command-adapter interface, marked with SOICommandAdapter, that holds only a
 * version-information constant and no operations.
 */
package com.welroro.cma.product.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;

@SOICommandAdapter
public interface ProductService {

    /** Constant containing version information. */
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/product/service/ProductService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
