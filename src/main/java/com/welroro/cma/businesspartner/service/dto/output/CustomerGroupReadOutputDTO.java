/*
 * Output transfer object for a customer-group read: the list of groups plus a default group value.
 * Both fields are plain settable properties.
 */
package com.welroro.cma.businesspartner.service.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.businesspartner.service.dto.CustomerGroupDTO;

import java.util.List;

@DTO
public class CustomerGroupReadOutputDTO {

    /**
     * Public identification string constant for this class.
     */
    @SuppressWarnings( "hiding" )
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/businesspartner/service/dto/output/CustomerGroupReadOutputDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    private List<CustomerGroupDTO> _customerGroups;
    /**
     * Held as a String, separate from the group list; it is not checked against that list.
     */
    private String _custGroupDefault;

    public List<CustomerGroupDTO> getCustomerGroups() {

        return this._customerGroups;
    }

    public void setCustomerGroups( List<CustomerGroupDTO> pCustomerGroups ) {

        this._customerGroups = pCustomerGroups;
    }

    public String getCustGroupDefault() {

        return this._custGroupDefault;
    }

    public void setCustGroupDefault( String pCustGroupDefault ) {

        this._custGroupDefault = pCustGroupDefault;
    }
}
