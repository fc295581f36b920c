/*
 * Declares a bill cycle as other domain objects see it. It carries an identifier and a
 * description, and a subscriber count that callers raise or lower through a pair of methods. It
 * reports its interval as days, as a length and as a type, and gives its run dates, a schedule, a
 * business unit and an assignability check against an org node. Only the two count methods and the
 * three interval getters declare checked component and validation failures.
 */
package com.welroro.Billing.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Product.bscs_core.PamSchedule;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.sql.Timestamp;

public interface BillCycleI extends AbstractDomainObjectI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/external/BillCycleI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    public String getBillCycleIdI();
    public String getDescriptionI();
    public int getNumberOfSubscribersI();
    /**
     * Increment and decrement change the count that getNumberOfSubscribersI reads. Either may
     * throw a checked exception, so a caller must handle that failure before it assumes the count
     * has changed.
     */
    public void decrementNumberOfSubscribersI() throws ComponentException, ValidationException;
    public void incrementNumberOfSubscribersI() throws ComponentException, ValidationException;
    
    int getIntervalInDaysI() throws ComponentException, ValidationException;
    int getIntervalLengthI() throws ComponentException, ValidationException;
    String getIntervalTypeI() throws ComponentException, ValidationException;
    
    public boolean isDummyBillCycleI();
    long getBchRunDateI();
    Timestamp getLastRunDate();
    
    char getCallSelectMode();
    public PamSchedule getPamSchedule();
     public long getBusinessUnitId();
    /**
     * checkIsAssignable returns void and declares no checked exception, so it can reject an org
     * node only by throwing an unchecked exception.
     */
    public void checkIsAssignable(OrgNode orgNodeI);
    
    
}
