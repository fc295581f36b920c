package com.welroro.ccb.sfw.domain;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * The view of a domain object that the external interfaces of the domain classes extend. It is
 * implemented by {@link AbstractDomainObject}.
 */
public interface AbstractDomainObjectI {

    /**
     * @return the internal identifier of the object
     * @throws ComponentException if the identifier cannot be determined
     */
    long getIDI() throws ComponentException;

    /**
     * @return the identifier of the object (its primary key)
     */
    long getId();

    /**
     * @return <code>true</code> if the object was created in the current transaction and is not
     *         yet stored
     */
    boolean isNew();

    /**
     * @return <code>true</code> if the object is a working copy (or new object) of a transaction
     *         that has not ended
     */
    boolean isCloneForUpdate();

    /**
     * Returns the working copy of this object in the current transaction, registering it first if
     * needed; changes are made to that copy.
     *
     * @return the working copy
     * @throws ComponentException if there is no transaction
     */
    AbstractDomainObjectI getInstanceForUpdate() throws ComponentException;

    /**
     * @return the shared object this working copy was made from, this object if it is none
     */
    AbstractDomainObjectI getOriginalObject();

    /**
     * Reads the object's state again from the database.
     *
     * @throws ComponentException if the database cannot be read
     */
    void refreshObject() throws ComponentException;

    /**
     * Marks the object as modified, so that it is validated at commit.
     *
     * @param pModified the flag
     */
    void setModified(boolean pModified);

    /**
     * Validates the object (as at commit).
     *
     * @return <code>true</code> if valid
     * @throws ComponentException on failure
     * @throws ValidationException on invalid data
     */
    boolean validateI() throws ComponentException, ValidationException;

    /**
     * Deletes the object when the current transaction commits.
     *
     * @throws ComponentException if there is no transaction
     */
    void delete() throws ComponentException;
}
