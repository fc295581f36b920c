package com.welroro.ccb.sfw.domain;

/**
 * Objects with a public key: the identifier shown to users (a code or short description), as
 * opposed to the internal primary key.
 */
public interface PublicIdentifierI {

    /**
     * @return the public key
     */
    String getPublicKey();
}
