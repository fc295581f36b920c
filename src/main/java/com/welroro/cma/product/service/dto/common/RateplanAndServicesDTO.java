package com.welroro.cma.product.service.dto.common;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.product.service.dto.RateplanDTO;

import java.util.List;

/**
 * This class is a DTO which contains the information which is needed for a rateplan in services perspective.
 */
@DTO
public class RateplanAndServicesDTO extends RateplanDTO
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/product/service/dto/common/RateplanAndServicesDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
     * Attribute holding list of services of this rateplan and even the service packages this services belongs to
     */
    private List<ServiceAndServicePackagesDTO>        _services;

    /**
     * Returns the same list instance passed to setServices, so changes through either reference
     * are seen by both. Null unless a list was set.
     */
    public List<ServiceAndServicePackagesDTO> getServices()
    {
        return _services;
    }

    public void setServices(List<ServiceAndServicePackagesDTO> services_)
    {
        _services = services_;
    }
}
