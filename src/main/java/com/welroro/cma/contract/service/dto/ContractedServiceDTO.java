/*
 * Holds one contracted service as a mutable bean: a service and an optional service package, each
 * as an id plus a public-key string, along with a profile, a request and the current and pending
 * status codes. Every setter stores its argument unchecked and every getter returns it. Ids and
 * keys are set independently and can disagree.
 */
package com.welroro.cma.contract.service.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

/**
 * This class is used as data transfer object to communicate with services/remote clients
 *
 */
@DTO
public class ContractedServiceDTO {

    private Long _service;

    /**
     * Service Public Key
     */
    private String _servicePublicKey;

    private Long _profile;

    /**
     * Current and pending status are separate Integer wrappers, null until set, and neither setter
     * changes the other.
     */
    private Integer _status;

    private Integer _pendingStatus;

    private Long _request;

    /**
     * Service package id, paired with _servicePackagePublicKey below; setting one leaves the other
     * unchanged.
     */
    private Long _servicePackage;

    /**
     * Service Package Public Key
     */
    private String _servicePackagePublicKey;

    public void setServicePackage(final Long servicePackage) {
    	  this._servicePackage = servicePackage;
    }

    public Long getServicePackage() {
        return _servicePackage;
    }

   public Long getService() {
       return _service;
   }

   public void setService(Long pService) {
       this._service = pService;
   }

   public Long getProfile() {
       return _profile;
   }

   public void setProfile(Long pProfile) {
       this._profile = pProfile;
   }

   public Integer getStatus() {
       return _status;
   }

   public void setStatus(Integer pStatus) {
       this._status = pStatus;
   }

   public Integer getPendingStatus() {
       return _pendingStatus;
   }

   public void setPendingStatus(Integer pPendingStatus) {
       this._pendingStatus = pPendingStatus;
   }

   public Long getRequest() {
       return _request;
   }

   public void setRequest(Long pRequest) {
       this._request = pRequest;
   }

    public void setServicePublicKey(String pServicePublicKey) {
        this._servicePublicKey = pServicePublicKey;
    }

    public String getServicePublicKey() {
        return _servicePublicKey;
    }

    public void setServicePackagePublicKey(String pServicePackagePublicKey) {
        this._servicePackagePublicKey = pServicePackagePublicKey;
    }

    public String getServicePackagePublicKey() {
        return _servicePackagePublicKey;
    }

}
