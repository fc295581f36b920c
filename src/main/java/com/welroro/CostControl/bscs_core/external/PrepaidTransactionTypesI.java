/*
 * Declares read-only accessors for a prepaid transaction type: a numeric id, a long and a short
 * description, and single-character purpose and balance adjustment codes.
 */
package com.welroro.CostControl.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface PrepaidTransactionTypesI extends AbstractDomainObjectI
{

    public long getId();

    public String getDescription();

    public String getShortDescription();

    public char getPurpose();

    public char getBalanceAdjustment();

}
