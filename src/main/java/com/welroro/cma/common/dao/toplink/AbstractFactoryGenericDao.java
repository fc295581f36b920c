/*
 * Implements GenericDao by delegating to AbstractFactory, and is registered as the Spring
 * repository bean "genericDao". The two single-object lookups turn both a factory
 * ComponentException and a null result into a ComponentException with the caller's pReturnCode and
 * the key as its only message argument. Callers therefore get either a non-null object or that
 * coded exception. The list lookup returns the factory result unchanged.
 */
package com.welroro.cma.common.dao.toplink;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.cma.common.dao.GenericDao;

import java.io.Serializable;
import java.util.Vector;

import org.springframework.stereotype.Repository;

/**
 * Generic persistence support using TopLink and AbstractFactory
 */
@Repository("genericDao")
public class AbstractFactoryGenericDao implements GenericDao {

     /**
      * Get the AbstractDomainObject with the given ID.
      * @see com.welroro.cma.common.dao.GenericDao#getAbstractDomainObjectIByID(java.lang.Class, java.lang.Long, java.lang.String)
      */
     @Override
     public <T extends AbstractDomainObject> T getAbstractDomainObjectIByID(
             final Class<T> pAdoType,
             final Long pId,
             final String pReturnCode)
                     throws ComponentException {
          T ado;
          try {
               // The numeric ID is wrapped as a one-element Serializable key array, and the cast
               // to T is unchecked.
               ado = (T) AbstractFactory.getObjectFromID(pAdoType, new Serializable[] {pId});
          } catch (ComponentException e) {
               // Keeps the factory exception as the cause while replacing its code with
               // pReturnCode, with pId as the message argument.
               throw new ComponentException(pReturnCode, e, new Object[] {pId});
          }
          // A missing object becomes the same coded exception, so null never reaches the caller.
          if (ado == null) {
               throw new ComponentException(pReturnCode, new Object[] {pId});
          }
          return ado;
     }

     /**
      * Get the AbstractDomainObject with the given business key.
      * @see com.welroro.cma.common.dao.GenericDao#getAbstractDomainObjectIByPublicKey(java.lang.Class, java.lang.Object, java.lang.String)
      */
     @Override
     public <T extends AbstractDomainObject> T getAbstractDomainObjectIByPublicKey(
             final Class<T> pAdoType,
             final Object pCode,
             final String pReturnCode)
                     throws ComponentException {
          T ado;
          try {
               // Unlike the ID lookup, the business key is passed to the factory as is, without
               // wrapping.
               ado = (T) AbstractFactory.getObjectFromPublicKey(pAdoType, pCode);
          } catch (ComponentException e) {
               throw new ComponentException(pReturnCode, e, new Object[] {pCode});
          }
          if (ado == null) {
               throw new ComponentException(pReturnCode, new Object[] {pCode});
          }
          return ado;
     }

     /**
      * Get all AbstractDomainObjects of the given type.
      * @see com.welroro.cma.common.dao.GenericDao#getAllAbstractDomainObjects(java.lang.Class)
      */
     @Override
     public <T extends AbstractDomainObject> Vector<T> getAllAbstractDomainObjects(Class<T> pAdoType)
            throws ComponentException {
         // Nothing is wrapped here: factory exceptions propagate with their own codes.
         return AbstractFactory.readAllObjects(pAdoType);
     }

}
