package com.welroro.cma.product.service.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.Date;

/**
 * This class is a DTO which contains the input for searching allowed rateplans.
 */

@DTO
public class GetAllowedRateplansInputDTO
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/product/service/dto/input/GetAllowedRateplansInputDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * contractType of the contract for which getAllowedRateplans will be called.
     */
    private ReferenceDTO _contractType;

    /**
     * The market which should be used to find allowed rateplans
     */
    private ReferenceDTO _market;

    /**
     * The network the rateplans should belong to
     */
    private ReferenceDTO _network;

    /**
     * customerGroupId of the customer that belongs to customer group.
     */
    private String _customerGroupId;

    /**
     * current level code of Org node
     */
    private String _levelCode;

    /**
     * the date when the rateplan is looked for
     */
    private Date _validDate;

    /**
     * the rateplan to be checked in this combination
     */
    private ReferenceDTO _rateplan;

    /**
     * the submarket the rateplans should be searched for
     */
    private ReferenceDTO _subMarket;

    /**
     * Can be empty
     */
    private ReferenceDTO _contract;

    public ReferenceDTO getContractType()
    {
        return _contractType;
    }

    public void setContractType(ReferenceDTO contractType_)
    {
        _contractType = contractType_;
    }

    public ReferenceDTO getMarket()
    {
        return _market;
    }

    public void setMarket(ReferenceDTO market_)
    {
        _market = market_;
    }

    public ReferenceDTO getNetwork()
    {
        return _network;
    }

    public void setNetwork(ReferenceDTO network_)
    {
        _network = network_;
    }

    public String getCustomerGroupId()
    {
        return _customerGroupId;
    }

    /**
     * The customer group and level code are plain strings rather than references. No format or
     * emptiness check is made here.
     */
    public void setCustomerGroupId(String customerGroupId_)
    {
        _customerGroupId = customerGroupId_;
    }

    public String getLevelCode()
    {
        return _levelCode;
    }

    public void setLevelCode(String levelCode_)
    {
        _levelCode = levelCode_;
    }

    public Date getValidDate()
    {
        return _validDate;
    }

    /**
     * Stores the caller's Date object, not a copy. Changing that Date later changes the search
     * date held here too.
     */
    public void setValidDate(Date validDate_)
    {
        _validDate = validDate_;
    }

    public ReferenceDTO getRateplan()
    {
        return _rateplan;
    }

    public void setRateplan(ReferenceDTO rateplan_)
    {
        _rateplan = rateplan_;
    }

    public ReferenceDTO getSubMarket()
    {
        return _subMarket;
    }

    public void setSubMarket(ReferenceDTO subMarket_)
    {
        _subMarket = subMarket_;
    }

    /**
     * Returns null when no contract was set, which the field comment allows. Callers must handle
     * the search without a contract.
     */
    public ReferenceDTO getContract() 
    {
        return _contract;
    }

    public void setContract(ReferenceDTO contract)  
    {
        _contract = contract;
    }

}
