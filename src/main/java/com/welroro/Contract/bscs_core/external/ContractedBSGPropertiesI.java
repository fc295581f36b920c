/*
 * Exposes a BasicServiceGroupI, a preferred ContractedCUGPropertiesI with a Vector of assignable
 * candidates, current and pending preferred indexes as longs, and a task link, and also extends
 * ReadWriteParameterizableI. Every operation declared here may throw ComponentException or
 * ValidationException.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ReadWriteParameterizableI;
import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.sql.Timestamp;
import java.util.Vector;

/**
 * ContractedBSGPropertiesI
 */
public interface ContractedBSGPropertiesI extends AbstractDomainObjectI, ReadWriteParameterizableI 
{
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractedBSGPropertiesI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    BasicServiceGroupI getBasicServiceGroupI() throws ComponentException, ValidationException;

    ContractedCUGPropertiesI getPreferredContractedCUGPropertiesI() throws ComponentException, ValidationException;

    /**
     * Two overloads set the preferred properties. This one takes the object alone, and the next
     * adds an Instance, a Timestamp valid-from date and a remark, the same trio that
     * ContractI.changeStatusI takes.
     */
    void setPreferredContractedCUGPropertiesI( ContractedCUGPropertiesI preferredContractedCUGProperties ) throws ComponentException, ValidationException;

    public void setPreferredContractedCUGPropertiesI( ContractedCUGPropertiesI preferredContractedCUGProperties, Instance instance, Timestamp validFromDate, String remark ) throws ComponentException, ValidationException;

    public Vector<ContractedCUGPropertiesI> getAssignablePreferredContractedCUGPropertiesI()
            throws ComponentException, ValidationException;

    long getPreferredCUGIndexI() throws ComponentException, ValidationException;

    long getPendingPreferredCUGIndexI() throws ComponentException, ValidationException;

    void setTaskI( TaskI theTask ) throws ComponentException, ValidationException;

}
