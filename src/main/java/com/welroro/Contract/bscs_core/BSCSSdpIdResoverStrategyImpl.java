/*
 * Supplies an SDP id resolution strategy, registered as a Spring component, that hands back the
 * given id unchanged.
 */
package com.welroro.Contract.bscs_core;

import org.springframework.stereotype.Component;

@Component("bscsSdpIdResolverStrategy")
public class BSCSSdpIdResoverStrategyImpl implements SDPIdResolverStrategy {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/BSCSSdpIdResoverStrategyImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    @Override
    public long getSdpId(ContractedCompositeProduct pContrCompositeProduct, long pBSCSSDPId) {
        // The composite product argument is never read, so any product, null included, yields the
        // caller's id.
        return pBSCSSDPId;
    }
}
