/*
 * Carries a service package's reference and its short and long text descriptions as a plain
 * mutable bean; each setter stores its argument as given and each getter returns it, with no
 * checks, so any field may be null. ServicePackageWithServicesDTO extends it with a services list.
 */
package com.welroro.cma.product.service.dto.common;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

/**
 * This class is a DTO which contains the information which is needed for a ServicePackage.
 */
@DTO
public class ServicePackageDTO
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/product/service/dto/common/ServicePackageDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
     * Reference identifying the package, read and written through getId and setId.
     */
    private ReferenceDTO         _id;

    /**
     * Short description as text
     */
    private String                _shortDescription;

    /**
     * Description as text
     */
    private String                _description;

    public ReferenceDTO getId()
    {
        return _id;
    }

    public void setId(ReferenceDTO id_)
    {
        _id = id_;
    }

    public String getShortDescription()
    {
        return _shortDescription;
    }

    public void setShortDescription(String shortDescription_)
    {
        _shortDescription = shortDescription_;
    }

    public String getDescription()
    {
        return _description;
    }

    public void setDescription(String description_)
    {
        _description = description_;
    }

}
