/*
 * Holds one value of a service parameter as text, together with a public key, a description and a
 * sequence number, all plain nullable fields.
 */
package com.welroro.cma.contract.service.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

@DTO
public class ParameterValueDTO
{

    /**
     * Stored as a String whatever the parameter's data type. Any conversion happens outside this
     * class.
     */
    private String _value;

    private String _publicKey;

    private String _description;

    /**
     * A Long wrapper, so a value may have no sequence number (null). Nothing here orders values by
     * it.
     */
    private Long _seqNo;

    public String getValue()
    {
        return _value;
    }

    public void setValue(String pValue)
    {
        this._value = pValue;
    }

    public String getPublicKey()
    {
        return _publicKey;
    }

    public void setPublicKey(String pPublicKey)
    {
        this._publicKey = pPublicKey;
    }

    public Long getSeqNo()
    {
        return _seqNo;
    }

    public void setSeqNo(Long pSeqNo)
    {
        this._seqNo = pSeqNo;
    }

    public String getDescription()
    {
        return _description;
    }

    public void setDescription(String pDescription)
    {
        this._description = pDescription;
    }

}
