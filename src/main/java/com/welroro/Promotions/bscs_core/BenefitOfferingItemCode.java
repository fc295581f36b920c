package com.welroro.Promotions.bscs_core;

/**
 * Enum: Benefit Offering Item Codes
 */
public enum BenefitOfferingItemCode {

    /**
     * Stored item codes are resolved by constant name, so renaming a constant stops existing codes
     * with that name from resolving.
     */
    SNCODE_MV,
    MC_MV,

    BSNCODE_MV,

    SPCODE_MV,
    FUPACK_MV,

    SNCODE_FX,
    SPCODE_FX,
    FUPACK_FX,
    MC_FX
}
