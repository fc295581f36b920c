/* Stand-in for the external risk management systems: the CORBA struct CreditScoreOutputI (the
 * result of an external credit score). */
package com.welroro.RiskManagement.bscs_core.corba.external;

/**
 * Holds the result of an external credit score.
 */
public final class CreditScoreOutputI implements org.omg.CORBA.portable.IDLEntity {

  private static final long serialVersionUID = 1L;

  /** The score. */
  public String CreditScore = "";
  /** The credit status. */
  public String CreditStatus = "";
  /** The credit amount granted. */
  public double CreditAmount = 0.0;
  /** The deposit required. */
  public double DepositAmount = 0.0;
  /** The payment mode. */
  public long PaymentMode = 0;
  /** Remark of the scorer. */
  public String Remark = "";
  /** First credit threshold. */
  public long Threshold1 = 0;
  /** Second credit threshold. */
  public long Threshold2 = 0;
  /** Third credit threshold. */
  public long Threshold3 = 0;
  /** Time of the score in milliseconds. */
  public long CreditScoreDate = 0;
  /** Dunning mode. */
  public String DunningMode = "";
}
