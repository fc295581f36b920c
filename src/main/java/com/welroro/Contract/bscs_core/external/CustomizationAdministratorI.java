package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * For ContractSection related customization data:
 <br><b>How to use:</b>
<br>The general purpose fields connected with a Contract have a configuration per Tariff Model. It means, on Tariff Model level you can configure which fields (String, Boolean, Selection) should be available for configuration. In details you can do that with use of UIs in the GeneralPurposeFieldTemplate form (in the SYSY Customisation menu with use of the Definition Function).
<br>In case of setting the example above (if set number and format), each field which will be added to such Tariff Model will have the same configuration.
<br>Now, in Customer Care you can find the CustomizationSection dialogs for the Contract (Contract Data - Customisation). In case of Contract - you are able to configure the fields on Contract level. In case of each section of Contract (Financial Data, Interaction Data, Trouble Data) you can configure fields on the Service level.
<br>e.g: If you add a Simple Product first and then a GPS, and there are 5 fields configured, you can see 5 fields (at service level.)
 *
 */
public interface CustomizationAdministratorI extends AbstractDomainObjectI
{
    /**
     * A formatGroup of 0 means no filtering, so 0 cannot select a real group. The single-field
     * getters report "not found" as null, while the list getters report it as an empty Vector;
     * check each form accordingly. Single string and selection fields are found by key and
     * activation date, boolean fields by name and format group.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/CustomizationAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns generic selection field from this contract section. 
     * 
     * @param key the key of required generic selection field
     * @param activationDate the activation date of required generic slection field
     * @return redired generic selection field (or null if not found)
     */
    public GenericFieldSelectionI getGenericSelectionFieldI(String key,
                                                                                                                     long activationDate)
                                                         throws ComponentException,
                                                                ValidationException;

    /**
     * Returns generic string field from this contract section. 
     * 
     * @param key the key of required generic string field
     * @param activationDate the activation date of required generic string field
     * @return redired generic strign field (or null if not found)
     */
    public GenericFieldStringI getGenericStringFieldI(String key,
                                                                                                           long activationDate)
                                               throws ComponentException,
                                                      ValidationException;

    /**
     * Returns all selection fields of this contract section (sorted by: format group,
     *         position, generic field name) of particular format group; if format 
     *   group is 0 then all generic selection fields will be returned
     *
     * @param formatGroup the format group of required generic selection field
     *            (0 means not relevant)
     *       
     * @return vector of DomainObjectRedires each linking to possible selection field 
     * (GenericFieldSelection) or empty vector (if object has no generic selection fields associated)  
     */
    public Vector<GenericFieldSelectionI> getGenericSelectionFieldsI(long formatGroup)
                                                              throws ComponentException,
                                                                     ValidationException;

    /**
     * Returns all string fields of this contract section (sorted by: format group, 
     * position, generic field name) of particular format group; if format 
     *   group is 0 then all generic string fields will be returned
     * 
     * @param formatGroup the format group of required generic string field
     *              (0 means not relevant)
     * @return vector of DomainObjectRedires each linking to possible string field 
     * (GenericFieldString) or empty vector (if object has no generic string fields associated)   
     */
    public Vector<GenericFieldStringI> getGenericStringFieldsI(long formatGroup)
                                                        throws ComponentException,
                                                               ValidationException; 

    /**
     * Returns all boolean fields of this contract section (sorted by: format group, 
     * position, generic field name) of particular format group; if format 
     *   group is 0 then all generic boolean fields will be returned
     * 
     * @param formatGroup the format group of required generic string field
     *              (0 means not relevant)
     * @return vector of DomainObjectRedires each linking to possible boolean field 
     * (GenericFieldBoolean) or empty vector (if object has no generic boolean fields associated)  
     */
    public Vector<GenericFieldBooleanI> getGenericBooleanFieldsI(long formatGroup)
                                                                                        throws ComponentException,
                                                                                               ValidationException;  
    /**
     * Returns boolean field from this contract section (or null if not found). 
     * 
     * @param genericFieldName the name (key) of required boolean string field
     * @param formatGroup the format group of required string field
     * @return generic boolean string field (or <i>null</i> is not found)   
     */
    public GenericFieldBooleanI getGenericBooleanFieldI(String genericFieldName,
                                                                                                             long formatGroup)
                                                 throws ComponentException,
                                                        ValidationException;
}
