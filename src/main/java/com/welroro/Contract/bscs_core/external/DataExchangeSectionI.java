package com.welroro.Contract.bscs_core.external;

// Represents the data exchange section of a Contract
public interface DataExchangeSectionI extends ContractSectionI
{
   /**
    * Adds nothing to ContractSectionI. It exists so the data exchange section has its own type.
    */
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/DataExchangeSectionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
