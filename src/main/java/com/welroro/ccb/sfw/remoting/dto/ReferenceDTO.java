package com.welroro.ccb.sfw.remoting.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.io.Serializable;

/**
 * A reference to a domain object by its private key (its id) or its public key.
 */
@DTO
public class ReferenceDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long _privateKey;

    private String _publicKey;

    /**
     * @return the private key (id), or <code>null</code>
     */
    public Long getPrivateKey() {
        return _privateKey;
    }

    /**
     * @param pPrivateKey the private key (id)
     */
    public void setPrivateKey(Long pPrivateKey) {
        _privateKey = pPrivateKey;
    }

    /**
     * @return the id, same as {@link #getPrivateKey()}
     */
    public Long getId() {
        return _privateKey;
    }

    /**
     * @param pId the id, same as {@link #setPrivateKey(Long)}
     */
    public void setId(Long pId) {
        _privateKey = pId;
    }

    /**
     * @return the public key, or <code>null</code>
     */
    public String getPublicKey() {
        return _publicKey;
    }

    /**
     * @param pPublicKey the public key
     */
    public void setPublicKey(String pPublicKey) {
        _publicKey = pPublicKey;
    }

    /**
     * @return <code>true</code> if the private or the public key is set
     */
    public boolean hasValue() {
        return _privateKey != null || _publicKey != null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + _privateKey + ", " + _publicKey + "]";
    }
}
