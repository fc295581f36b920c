package com.welroro.cma.product.service.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cma.product.service.dto.common.ServicePackageWithServicesDTO;

import java.util.List;

/**
 * This class describes the DTO which is used as the response for getAllowedServices. It contains the rateplan which 
 * was given as input for the service getAllowedServices and it also contains a list of allowed service packages with the services of each service package.
*/
@DTO
public class GetAllowedServicesOutputDTO
{

  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/product/service/dto/output/GetAllowedServicesOutputDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
    *  Reference to the rateplan this service package/ service selection belongs to
    */
    private ReferenceDTO         _rateplan;

    /**
     * Version code of the rateplan.
     */
    private Long _versionCode;

    /**
     * This attribute defines a list of all Services packages which are available for the rateplan. For further information see {@link ServicePackageWithServicesDTO}.
     */
    private List<ServicePackageWithServicesDTO>   _servicePackages;

    public ReferenceDTO getRateplan()
    {
        return _rateplan;
    }

    public void setRateplan(ReferenceDTO rateplan_)
    {
        _rateplan = rateplan_;
    }

    /**
     * A boxed Long that stays null until set. Unboxing a null version code into a long throws
     * NullPointerException.
     */
    public Long getVersionCode() 
    {
        return _versionCode;
    }

    public void setVersionCode(Long versionCode)
    {
        _versionCode = versionCode;
    }

    /**
     * Each entry pairs a package with its services. This is the same list instance given to the
     * setter, not a copy, and it is null until set.
     */
    public List<ServicePackageWithServicesDTO> getServicePackages()
    {
        return _servicePackages;
    }

    public void setServicePackages(List<ServicePackageWithServicesDTO> servicePackages_)
    {
        _servicePackages = servicePackages_;
    }

}
