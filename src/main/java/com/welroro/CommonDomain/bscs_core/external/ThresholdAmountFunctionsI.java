/*
 * Defines named short codes for threshold amount functions. As interface fields they are
 * implicitly public, static and final, so implementers and callers can refer to them directly. All
 * twelve short values are distinct, but they are not contiguous.
 */
package com.welroro.CommonDomain.bscs_core.external;

/**
 * Identifiers of the threshold amount functions.
 */

public interface ThresholdAmountFunctionsI
{
  static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/external/ThresholdAmountFunctionsI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  static final short CallCredit = 1;
  
  static final short InvoiceCredit = 2;

  static final short CreditAndCharges = 3;

  static final short DebitsAndCharges = 4;
  
  static final short SubscriptionFee = 5;

  static final short AccessFee = 6;

  /**
   * From here the monetary-balance request codes are not sequential, and each Max code differs
   * from its Min counterpart.
   */
  static final short MaxCreditRequestMonetaryBalances = 9;

  static final short MinCreditRequestMonetaryBalances = 30;

  static final short MaxDebitRequestMonetaryBalances = 15;

  static final short MinDebitRequestMonetaryBalances = 32;

  static final short MaxTransferRequestMonetaryBalances = 21;

  static final short MinTransferRequestMonetaryBalances = 34;


} // interface
