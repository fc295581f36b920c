/*
 * Exposes the static operations of AbstractFactory through an interface so that callers can hold
 * the factory as an injected object instead of calling statics. Every default method forwards its
 * arguments unchanged to the static method with the same name and parameters. Nothing is stored
 * here, so each result and exception comes from AbstractFactory. An implementing class needs no
 * code of its own unless it overrides a method.
 */
package com.welroro.ccb.sfw.application;

import com.welroro.ccb.func.ect.ComponentException;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.queries.ReadAllQuery;

/**
 * The operations of {@link AbstractFactory} as an injectable service (Spring bean
 * "abstractFactory", {@link AbstractFactory.Bean}). Each method does what the static method of
 * the same name does.
 */
public interface IAbstractFactory {

    /** @see AbstractFactory#createObject(Class) */
    default <T> T createObject(Class<?> pClass) throws ComponentException {
        // T is inferred from the caller's target type and is not checked against pClass here, so
        // the type the result is assigned to must match what AbstractFactory returns for that
        // class.
        return AbstractFactory.createObject(pClass);
    }

    /** @see AbstractFactory#getObjectFromID(Class, Serializable[]) */
    default <T> T getObjectFromID(Class<?> pClass, Serializable... pKeyValues) throws ComponentException {
        // The varargs are forwarded as one array, so the key values keep their order; a call with
        // no key values passes an empty array.
        return AbstractFactory.getObjectFromID(pClass, pKeyValues);
    }

    /** @see AbstractFactory#getCachedObjectFromID(Class, Serializable[]) */
    default <T> T getCachedObjectFromID(Class<?> pClass, Serializable... pKeyValues) throws ComponentException {
        return AbstractFactory.getCachedObjectFromID(pClass, pKeyValues);
    }

    /** @see AbstractFactory#getObjectFromPublicKey(Class, String) */
    default <T> T getObjectFromPublicKey(Class<?> pClass, String pPublicKey) throws ComponentException {
        // The overload is chosen by the argument's declared type at compile time, so a String held
        // in an Object variable goes to the Object overload below, not to this one.
        return AbstractFactory.getObjectFromPublicKey(pClass, pPublicKey);
    }

    /** @see AbstractFactory#getObjectFromPublicKey(Class, Object) */
    default <T> T getObjectFromPublicKey(Class<?> pClass, Object pPublicKey) throws ComponentException {
        return AbstractFactory.getObjectFromPublicKey(pClass, pPublicKey);
    }

    /** @see AbstractFactory#readQueryObject(Class, Expression) */
    default <T> T readQueryObject(Class<?> pClass, Expression pExpression) throws ComponentException {
        return AbstractFactory.readQueryObject(pClass, pExpression);
    }

    /** @see AbstractFactory#readQueryObject(Class, Expression, boolean) */
    default <T> T readQueryObject(Class<?> pClass, Expression pExpression, boolean pRefresh) throws ComponentException {
        // The refresh flag is passed on as given; the two-argument form leaves that choice to
        // AbstractFactory.
        return AbstractFactory.readQueryObject(pClass, pExpression, pRefresh);
    }

    /** @see AbstractFactory#readQueryObjects(Class, Expression) */
    default Vector readQueryObjects(Class<?> pClass, Expression pExpression) throws ComponentException {
        return AbstractFactory.readQueryObjects(pClass, pExpression);
    }

    /** @see AbstractFactory#readQueryObjects(Class, Expression, boolean) */
    default Vector readQueryObjects(Class<?> pClass, Expression pExpression, boolean pRefresh)
        throws ComponentException {
        return AbstractFactory.readQueryObjects(pClass, pExpression, pRefresh);
    }

    /** @see AbstractFactory#readQueryObjects(Class, Expression, Expression[]) */
    default Vector readQueryObjects(Class<?> pClass, Expression pExpression, Expression[] pOrdering)
        throws ComponentException {
        return AbstractFactory.readQueryObjects(pClass, pExpression, pOrdering);
    }

    /** @see AbstractFactory#readQueryObjects(ReadAllQuery) */
    default Vector readQueryObjects(ReadAllQuery pQuery) throws ComponentException {
        // No class is passed here, unlike the other readers; the query itself says what is read.
        return AbstractFactory.readQueryObjects(pQuery);
    }

    /** @see AbstractFactory#readAllObjects(Class) */
    default Vector readAllObjects(Class<?> pClass) throws ComponentException {
        return AbstractFactory.readAllObjects(pClass);
    }

    /** @see AbstractFactory#readAllObjects(Class, boolean) */
    default Vector readAllObjects(Class<?> pClass, boolean pRefresh) throws ComponentException {
        return AbstractFactory.readAllObjects(pClass, pRefresh);
    }

    /** @see AbstractFactory#readObjectsByQueryI(Class, String, List) */
    default Vector readObjectsByQueryI(Class<?> pClass, String pQueryName, List<?> pArguments)
        throws ComponentException {
        // The arguments are forwarded as one list, in their given order, together with the query
        // name.
        return AbstractFactory.readObjectsByQueryI(pClass, pQueryName, pArguments);
    }
}
