/*
 * Bundles one contract with its matching SDP and HLR subscriber records, its mapped services and a
 * composite product, so callers can pass them around as a single value. The constructor and
 * setters store each reference as given, with no checks or copies, and the getters return those
 * same references. isNew forwards to the contract, so a contract must be set before it is called.
 */
package com.welroro.cma.contract.domain;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.cma.air.service.dto.common.SDPSubscriber;
import com.welroro.cma.ema.dto.common.HLRSubscriber;
import com.welroro.cma.product.domain.MappedService;

import java.util.List;

public class MappedContract {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/domain/MappedContract.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected Contract _contract;
    protected SDPSubscriber _sdpSubscriber;
    protected HLRSubscriber _hlrSubscriber;
    /**
     * Holds the caller's own list, so a change made to it through either side is seen by both.
     */
    protected List<MappedService> _mappedServices;
    protected CompositeProductI _compositeProduct;

    public MappedContract(SDPSubscriber pSDPSubscriber, HLRSubscriber pHLRSubscriber,
                          Contract pContract, List<MappedService> pMappedServices,
                          CompositeProductI pMappingRateplan) {
        _sdpSubscriber = pSDPSubscriber;
        _hlrSubscriber = pHLRSubscriber;
        _contract = pContract;
        _mappedServices = pMappedServices;
        // The rateplan argument is the value that getCompositeProduct later returns.
        _compositeProduct = pMappingRateplan;
    }

    public Contract getContract() {
        return _contract;
    }

    public void setContract(Contract pContract) {
        this._contract = pContract;
    }

    public List<MappedService> getMappedServices() {
        return _mappedServices;
    }

    public void setMappedServices(List<MappedService> pMappedServices) {
        this._mappedServices = pMappedServices;
    }

    public SDPSubscriber getSdpSubscriber() {
        return _sdpSubscriber;
    }

    public void setSdpSubscriber(SDPSubscriber subscriber) {
        this._sdpSubscriber = subscriber;
    }

    public HLRSubscriber getHlrSubscriber() {
        return _hlrSubscriber;
    }

    public void setHlrSubscriber(HLRSubscriber subscriber) {
        this._hlrSubscriber = subscriber;
    }

    public CompositeProductI getCompositeProduct() {
        return _compositeProduct;
    }

    public void setCompositeProduct(CompositeProductI product) {
        this._compositeProduct = product;
    }

    public boolean isNew() {
        // Throws NullPointerException when no contract has been set.
        return getContract().isNew();
    }
}
