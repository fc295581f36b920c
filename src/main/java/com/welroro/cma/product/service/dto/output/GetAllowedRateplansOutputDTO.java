package com.welroro.cma.product.service.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cma.product.service.dto.common.RateplanAndServicesDTO;

import java.util.List;

/**
 * DTO that is the output of GetAllowedRateplans service this output DTO contains:
 * <li>the default rateplan</li>
 * <li>list of RateplansDTO with appropriate the services</li>
 */

@DTO
public class GetAllowedRateplansOutputDTO
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/product/service/dto/output/GetAllowedRateplansOutputDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    private ReferenceDTO   _defaultRateplan;        // the defaulted rateplan,

    private List<RateplanAndServicesDTO> _rateplansAndServices;

    public ReferenceDTO getDefaultRateplan()
    {
        return _defaultRateplan;
    }

    /**
     * Independent of the list below. Nothing here checks that the default rateplan also appears in
     * getRateplansAndServices().
     */
    public void setDefaultRateplan(ReferenceDTO defaultRateplan_)
    {
        _defaultRateplan = defaultRateplan_;
    }

    /**
     * Returns the stored list itself, not a copy; null if never set.
     */
    public List<RateplanAndServicesDTO> getRateplansAndServices()
    {
        return _rateplansAndServices;
    }

    public void setRateplansAndServices(List<RateplanAndServicesDTO> list_)
    {
        _rateplansAndServices = list_;
    }
}
