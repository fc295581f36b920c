/*
 * Links one ContractedBSGPropertiesI with one ContractedCUGPropertiesI. It also carries the
 * contract, product element, CUG and BSG ids and a BSG list sequence number as plain longs, each
 * with its own setter, plus a profile setter.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * ContractedCUGBSGPropertiesI
 */
public interface ContractedCUGBSGPropertiesI extends AbstractDomainObjectI 
{
    public ContractedBSGPropertiesI getContractedBSGPropertiesI() throws ComponentException;

    public ContractedCUGPropertiesI getContractedCUGPropertiesI() throws ComponentException;

    public void setContractedBSGPropertiesI( ContractedBSGPropertiesI prop ) throws ComponentException;

    public void setContractedCUGPropertiesI( ContractedCUGPropertiesI prop ) throws ComponentException;

    public long getContractIDI();

    public long getProductElementIDI();

    public long getCUGIDI();

    public long getBSGIDI();

    public long getBSGListSeqNoI();

    /**
     * The long id setters declare no exceptions, while the object-link setters and setProfileI may
     * throw ComponentException.
     */
    public void setContractIDI( long contractID );

    public void setProductElementIDI( long productElementID );

    public void setCUGIDI( long cUGID );

    public void setBSGIDI( long bSGID );

    public void setBSGListSeqNoI( long bSGListSeqNo );

    public void setProfileI( ProfileI theProfile ) throws ComponentException;

}
