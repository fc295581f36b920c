/*
 * Transfer object for one customer group: its code, its name and references to its associated rate
 * plans. Accessors store and return the references as given.
 */
package com.welroro.cma.businesspartner.service.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.List;

@DTO
public class CustomerGroupDTO {

    /**
     * Public identification string constant for this class.
     */
    @SuppressWarnings( "hiding" )
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/businesspartner/service/dto/CustomerGroupDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    private String _code;
    private String _name;

    /**
     * The list is held by reference, so changes made by the caller after setting are visible
     * through the getter.
     */
    private List<ReferenceDTO> _associatedRateplans;

    public List<ReferenceDTO> getAssociatedRateplans() {

        return this._associatedRateplans;
    }

    public void setAssociatedRateplans( List<ReferenceDTO> pAssociatedRateplans ) {

        this._associatedRateplans = pAssociatedRateplans;
    }

    public String getCode() {

        return this._code;
    }

    public void setCode( String pCode ) {

        this._code = pCode;
    }

    public String getName() {

        return this._name;
    }

    public void setName( String pName ) {

        this._name = pName;
    }

}
