/*
 * Pairs a service reference with a service package reference through plain accessors. It carries
 * no @DTO annotation.
 */
package com.welroro.cma.contract.service.dto.common;

import com.welroro.cma.common.dto.ReferenceDTO;

public class ServiceAndServicePackageDTO {

    private ReferenceDTO _service;
    private ReferenceDTO _servicePackage;

    public ReferenceDTO getService() {
        return _service;
    }

    /**
     * The parameter has the same name as the field, so only the this. qualifier makes the
     * assignment reach the field; without it the parameter would be assigned to itself.
     */
    public void setService(ReferenceDTO _service) {
        this._service = _service;
    }

    public ReferenceDTO getServicePackage() {
        return _servicePackage;
    }

    public void setServicePackage(ReferenceDTO servicePackage) {
        this._servicePackage = servicePackage;
    }
}
