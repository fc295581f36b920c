/*
 * Pairs a Contract with a rate plan, given as CompositeProductI, as the input of a services
 * lookup. Both are held by reference and are null until set, and nothing here checks that the rate
 * plan belongs to the contract.
 */
package com.welroro.cma.ema.dto.input;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Product.bscs_core.external.CompositeProductI;

public class GetEmaServicesDTO
{
    private Contract _contract;
    private CompositeProductI _ratePlan;
    
    public Contract getContract() {
        return this._contract;
    }
    
    public void setContract(final Contract pContract) {
        this._contract = pContract;
    }
    
    public CompositeProductI getRatePlan() {
        return this._ratePlan;
    }
    
    public void setRatePlan(final CompositeProductI pRatePlan) {
        this._ratePlan = pRatePlan;
    }
}
