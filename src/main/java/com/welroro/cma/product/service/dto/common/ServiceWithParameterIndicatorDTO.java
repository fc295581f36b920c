package com.welroro.cma.product.service.dto.common;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

/**
 * This class is a data transfer object which describes a service in combination
 * with the information whether this service is configurable. Configurable means that it needs parameter to be configured.
 */
@DTO
public class ServiceWithParameterIndicatorDTO
{

  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/product/service/dto/common/ServiceWithParameterIndicatorDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    private ReferenceDTO       _service;

    /**
     * Flag whether this service needs parameter to be configured
     */
    private Boolean           _hasParameter;

    public ReferenceDTO getService()
    {
        return _service;
    }

    public void setService(ReferenceDTO service_)
    {
        _service = service_;
    }

    /**
     * A boxed Boolean: null means the flag was never set, and unboxing it to boolean throws
     * NullPointerException. Use Boolean.TRUE.equals(...) where null should count as false.
     */
    public Boolean getHasParameter()
    {
        return _hasParameter;
    }

    public void setHasParameter(Boolean hasParameter_)
    {
        _hasParameter = hasParameter_;
    }

}
