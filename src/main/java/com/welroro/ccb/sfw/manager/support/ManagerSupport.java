package com.welroro.ccb.sfw.manager.support;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;

import java.io.Serializable;
import java.util.List;

import org.eclipse.persistence.expressions.Expression;
import org.springframework.stereotype.Component;

/**
 * Base of the managers, and the Spring bean "managerSupport": creates and reads domain objects
 * through {@link AbstractFactory}.
 */
@Component("managerSupport")
public class ManagerSupport {

    /**
     * Creates an object, see {@link AbstractFactory#createObject(Class)}.
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @return the new object
     * @throws ComponentException if the class cannot be instantiated
     */
    public <T> T createObject(Class<?> pClass) throws ComponentException {
        return AbstractFactory.createObject(pClass);
    }

    /**
     * Reads the first object matching an expression.
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @param pExpression the selection
     * @return the object, or null
     * @throws ComponentException on database errors
     */
    public <T> T readByQuery(Class<?> pClass, Expression pExpression) throws ComponentException {
        return AbstractFactory.readQueryObject(pClass, pExpression);
    }

    /**
     * Executes a query registered under a name at the class's descriptor.
     *
     * @param pClass the class
     * @param pQueryName the query name
     * @param pArguments the argument values
     * @return the objects
     * @throws ComponentException on database errors
     */
    public List readListByQuery(Class<?> pClass, String pQueryName, List<?> pArguments) throws ComponentException {
        return AbstractFactory.readObjectsByQueryI(pClass, pQueryName, pArguments);
    }

    /**
     * Reads the objects matching an expression.
     *
     * @param pClass the class
     * @param pExpression the selection
     * @return the objects
     * @throws ComponentException on database errors
     */
    public List readListByQuery(Class<?> pClass, Expression pExpression) throws ComponentException {
        return AbstractFactory.readQueryObjects(pClass, pExpression);
    }

    /**
     * Reads an object by primary key.
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @param pKeyValues the key values
     * @return the object, or null if there is none
     * @throws ComponentException on database errors
     */
    public <T> T getById(Class<?> pClass, Serializable... pKeyValues) throws ComponentException {
        return AbstractFactory.getObjectFromID(pClass, pKeyValues);
    }

    /**
     * Reads an object by primary key that must exist.
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @param pErrorCode the error code when there is none; the key values are its arguments
     * @param pKeyValues the key values
     * @return the object
     * @throws ComponentException with the error code if there is none
     */
    public <T> T getById(Class<?> pClass, String pErrorCode, Serializable[] pKeyValues) throws ComponentException {
        T lObject = AbstractFactory.getObjectFromID(pClass, pKeyValues);
        if (lObject == null) {
            throw new ComponentException(pErrorCode, (Object[]) pKeyValues);
        }
        return lObject;
    }

    /**
     * Reads an object by its public key.
     *
     * @param <T> the type expected by the caller
     * @param pClass the class
     * @param pPublicKey the public key
     * @return the object, or null if there is none
     * @throws ComponentException on database errors
     */
    public <T> T getByPublicKey(Class<?> pClass, String pPublicKey) throws ComponentException {
        return AbstractFactory.getObjectFromPublicKey(pClass, pPublicKey);
    }
}
