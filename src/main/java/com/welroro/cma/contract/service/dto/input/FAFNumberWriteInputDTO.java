/*
 * Input for writing FAF number data to a contract. It bundles a contract reference, a
 * FAFInformationDTO payload and a Boolean charging flag, all stored as given with no checks.
 */
package com.welroro.cma.contract.service.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cma.contract.service.dto.FAFInformationDTO;

@DTO
public class FAFNumberWriteInputDTO {
    private ReferenceDTO _contract;
    private FAFInformationDTO _fafInformation;
    private Boolean _fafChargingAllowedFlag;

    public void setContract(ReferenceDTO contract) {
        this._contract = contract;
    }

    public ReferenceDTO getContract() {
        return _contract;
    }

    public void setFafInformation(FAFInformationDTO fafInformation) {
        this._fafInformation = fafInformation;
    }

    public FAFInformationDTO getFafInformation() {
        return _fafInformation;
    }

    public Boolean getFafChargingAllowedFlag() {
        return _fafChargingAllowedFlag;
    }

    /**
     * Stores the given Boolean unchanged, with no inversion, so getFafChargingAllowedFlag returns
     * exactly the value passed here, null included.
     */
    public void setFafChargingAllowedFlag(Boolean pChargingNotAllowedFlag) {
        this._fafChargingAllowedFlag = pChargingNotAllowedFlag;
    }
}
