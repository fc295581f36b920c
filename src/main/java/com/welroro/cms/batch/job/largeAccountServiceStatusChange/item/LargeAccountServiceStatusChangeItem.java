/*
 * Carries one row from the status-change reader: contract id, contract code, tmcode and profile
 * id, all kept as strings and parsed later by the processor.
 */
package com.welroro.cms.batch.job.largeAccountServiceStatusChange.item;

import com.welroro.cma.batch.common.item.BasicItemSupport;

/**
 * Item component of the large account service status change batch.
 * 
 * 
 */
public class LargeAccountServiceStatusChangeItem extends BasicItemSupport 
{    
    private static final long serialVersionUID = -561531784435720972L;



    /**
     * contractId and profileId are parsed to Long by the processor, so they must hold numeric
     * text.
     */
    private String contractId;
    private String contractCode;
    /**
     * tmcode is parsed with Integer.valueOf by the processor and sent as RPCODE.
     */
    private String tmcode;
    private String profileId;

    /**
     * Return the contractCode of the item.
     */
   public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String pContractCode) {
        this.contractCode = pContractCode;
    }	
    
	 public String getContractId() {
        return contractId;
    }

    public void setContractId(String pContractId) {
        this.contractId = pContractId;
    }

    public String getTmcode() {
        return tmcode;
    }

     public void setTmcode(String pTmcode) {
         this.tmcode = pTmcode;
    }

     public String getProfileId()
     {
         return profileId;
     }

     public void setProfileId(String profileId)
     {
         this.profileId = profileId;
     }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        // Produces the exit status, contract id and tmcode separated by commas, which the
        // processor uses in its finest-level log line.
        StringBuilder s = new StringBuilder();
        s.append(nullSafeGet(this.getExitStatus())).append(',');
        s.append(nullSafeGet(this.getContractId())).append(',');
        s.append(nullSafeGet(this.getTmcode()));
        return s.toString();
    }
}
