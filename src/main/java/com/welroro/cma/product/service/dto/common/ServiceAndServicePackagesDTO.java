package com.welroro.cma.product.service.dto.common;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.List;

/**
 * This class is a data transfer object, used as part of the output of get allowed rateplans. It describes a service which is allowed for rateplan. It will also
 * contain the information about the service packages this service is contained in.
 */
@DTO
public class ServiceAndServicePackagesDTO
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/product/service/dto/common/ServiceAndServicePackagesDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Reference to the service this DTO represents.
     */
    ReferenceDTO                  _service;

    /**
     * Short description of the service this DTO represents.
     */
    String                        _shortDescription;

    /**
     * Description of the service this DTO represents.
     */
    String                        _description;

    /**
     * Attribute holding list of service packages the represented service is part of
     */
    List<ReferenceDTO>            _servicePackages;

    /**
     * The fields have no access modifier, so classes in this package can read and write them
     * directly, bypassing these accessors.
     */
    public ReferenceDTO getService()
    {
        return _service;
    }

    public void setService(ReferenceDTO service_)
    {
        _service = service_;
    }

    public String getShortDescription()
    {
        return _shortDescription;
    }

    /**
     * Sets _shortDescription only, whatever the parameter is called; setDescription fills the long
     * text.
     */
    public void setShortDescription(String description_)
    {
        _shortDescription = description_;
    }

    public String getDescription()
    {
        return _description;
    }

    public void setDescription(String description_)
    {
        _description = description_;
    }

    /**
     * Holds plain references, not full package entries. It is the stored list itself and may be
     * null. Nothing here rejects duplicate packages.
     */
    public List<ReferenceDTO> getServicePackages()
    {
        return _servicePackages;
    }

    public void setServicePackages(List<ReferenceDTO> servicePackages_)
    {
        _servicePackages = servicePackages_;
    }
}
