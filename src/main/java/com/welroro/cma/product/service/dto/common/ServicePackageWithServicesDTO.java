package com.welroro.cma.product.service.dto.common;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.util.List;

@DTO
public class ServicePackageWithServicesDTO extends ServicePackageDTO
{

 public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/product/service/dto/common/ServicePackageWithServicesDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Attribute holding a list of services and the information if these services need a parameter
     */
    private List<ServiceWithParameterIndicatorDTO> _services;

    /**
     * Reference to servicepackage this services are in
     */
    private ServicePackageDTO                      _servicePackage;

    public List<ServiceWithParameterIndicatorDTO> getServices()
    {
        return _services;
    }

    public void setServices(List<ServiceWithParameterIndicatorDTO> services_)
    {
        _services = services_;
    }

    public ServicePackageDTO getServicePackage()
    {
        return _servicePackage;
    }

    /**
     * Only _servicePackage is assigned here. The inherited id and descriptions keep their own
     * values, so the two may differ unless the caller fills both.
     */
    public void setServicePackage(ServicePackageDTO servicePackage_)
    {
        _servicePackage = servicePackage_;
    }

}
