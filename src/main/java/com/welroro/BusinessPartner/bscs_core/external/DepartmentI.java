package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Provides the interface to manage departments assigned to a customer node. 
 * A Department represents an assignable cost object (one-on-one relationship between DB objekt and cost object)
 * Depending on the generated customer id a department is created automatically or only on demand.
 * A few attributes of the department are delivered (generated) by the customer object.
 * Department->Customer is a 1 to 1 relationship; assignment: Customer->Department is a 1:n relationship.
 */
public interface DepartmentI extends AbstractDomainObjectI
{

    /** * The what id  */
    static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/DepartmentI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Getter method.
     * For each attribute the getter-method is retrieved from the external interface.             
     * @return String
     * @exception ComponentException
     * @exception ValidationException
	 * @precondition A getter method exists for every attribute.
     */
    public String getDescriptionI() throws ComponentException, ValidationException;
    /**
     * Getter method.
     * For each attribute the getter-method is retrieved from the external interface.             
     * @return String
     * @exception ComponentException
     * @exception ValidationException
	 * @precondition A getter method exists for every attribute.
     */
    public String getCostcenterName1I() throws ComponentException, ValidationException;
    /**
     * Getter method.
     * For each attribute the getter-method is retrieved from the external interface.             
     * @return String
     * @exception ComponentException
     * @exception ValidationException
	 * @precondition A getter method exists for every attribute.
     */
    public String getCostcenterName2I() throws ComponentException, ValidationException;
    /**
     * Getter method.
     * For each attribute the getter-method is retrieved from the external interface.             
     * @return String
     * @exception ComponentException
     * @exception ValidationException
	 * @precondition A getter method exists for every attribute.
     */
    public String getStreetI() throws ComponentException, ValidationException;
    /**
     * Getter method.
     * For each attribute the getter-method is retrieved from the external interface.             
     * @return String
     * @exception ComponentException
     * @exception ValidationException
	 * @precondition A getter method exists for every attribute.
     */
    public String getStreetNoI() throws ComponentException, ValidationException;
    /**
     * Getter method.
     * For each attribute the getter-method is retrieved from the external interface.             
     * @return String
     * @exception ComponentException
     * @exception ValidationException
	 * @precondition A getter method exists for every attribute.
     */
    public String getCityI() throws ComponentException, ValidationException;
    /**
     * Getter method.
     * For each attribute the getter-method is retrieved from the external interface.             
     * @return String
     * @exception ComponentException
     * @exception ValidationException
	 * @precondition A getter method exists for every attribute.
     */
    public String getZIPI() throws ComponentException, ValidationException;
    /**
     * Getter method.
     * For each attribute the getter-method is retrieved from the external interface.             
     * @return String
     * @exception ComponentException
     * @exception ValidationException
	 * @precondition A getter method exists for every attribute.
     */
    public String getCountryI() throws ComponentException, ValidationException;
    /**
     * Getter method.
     * For each attribute the getter-method is retrieved from the external interface.             
     * @return String
     * @exception ComponentException
     * @exception ValidationException
	 * @precondition A getter method exists for every attribute.
     */
    public String getContactPersonI() throws ComponentException, ValidationException;
    /**
     * Getter method.
     * For each attribute the getter-method is retrieved from the external interface.             
     * @param idx short
     * @return String
     * @exception ComponentException
     * @exception ValidationException
	 * @precondition A getter method exists for every attribute.
     */
    public String getCommunicationNoI(short idx) throws ComponentException, ValidationException;
    /**
     * Getter method.
     * For each attribute the getter-method is retrieved from the external interface.             
     * @param idx short
     * @return String
     * @exception ComponentException
     * @exception ValidationException
	 * @precondition A getter method exists for every attribute.
     */
    public String getCommunicationTypeI(short idx) throws ComponentException, ValidationException;
    /**
     * Getter method.
     * For each attribute the getter-method is retrieved from the external interface.             
     * @return String
     * @exception ComponentException
     * @exception ValidationException
	 * @precondition A getter method exists for every attribute.
     */
    public String getULTagI() throws ComponentException, ValidationException;
    /**
     * Getter method.
     * For each attribute the getter-method is retrieved from the external interface.             
     * @return String
     * @exception ComponentException
     * @exception ValidationException
	 * @precondition A getter method exists for every attribute.
     */
    public String getTaxNoI() throws ComponentException, ValidationException;
    /**
     * Getter method.
     * For each attribute the getter-method is retrieved from the external interface.             
     * @return String
     * @exception ComponentException
     * @exception ValidationException
	 * @precondition A getter method exists for every attribute.
     */
    public String getCostcenterCodeI() throws ComponentException, ValidationException;
    /**
     * Getter method.
     * For each attribute the getter-method is retrieved from the external interface.             
     * @return long
     * @exception ComponentException
     * @exception ValidationException
	 * @precondition A getter method exists for every attribute.
     */
    public long getModificationDateI() throws ComponentException, ValidationException;
    /**
     * Getter method.
     * For each attribute the getter-method is retrieved from the external interface.             
     * @return long
     * @exception ComponentException
     * @exception ValidationException
	 * @precondition A getter method exists for every attribute.
     */
    public long getCreationDateI() throws ComponentException, ValidationException;

}
