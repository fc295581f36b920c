package com.welroro.Contract.bscs_core;

/**
 * This interface defines what a strategy for a SDPId Resolver should do.
 * 
 * 
 */
public interface SDPIdResolverStrategy
{

    /**
     * The id and version of the file.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/SDPIdResolverStrategy.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Method which should be implemented in order to resolve the SDPId using
     * the parameters passed. This method returns the resolved SDPId
     * 
     * @param contrCompProd
     *            Contract
     * @param snCode
     *            of the service where the SDP is used
     * @return resolved SDPId
     */
    public long getSdpId(
            ContractedCompositeProduct contrCompProd,
            long snCode);
}
