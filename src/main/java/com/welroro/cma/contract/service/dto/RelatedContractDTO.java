/*
 * Mutable holder that pairs a contract reference with a relationship type string. The setters
 * store values as given, without checks, and the getters return null for any field never set.
 */
package com.welroro.cma.contract.service.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

@DTO
public class RelatedContractDTO
{

    private ReferenceDTO _contract;
    private String _relationshipType;

    public void setContract(ReferenceDTO pContract)
    {
        _contract = pContract;
    }

    public ReferenceDTO getContract()
    {
        return _contract;
    }

    public void setRelationshipType(String relationshipType)
    {
        _relationshipType = relationshipType;
    }

    public String getRelationshipType()
    {
        return _relationshipType;
    }

}
