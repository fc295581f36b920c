/* Stand-in for the external credit scoring system: its CORBA object interface CreditScorerI. */
package com.welroro.RiskManagement.bscs_core.corba.external;

/**
 * CORBA object reference of an external credit scorer.
 */
public interface CreditScorerI extends CreditScorerIOperations, org.omg.CORBA.Object,
    org.omg.CORBA.portable.IDLEntity {
}
