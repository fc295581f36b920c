package com.welroro.cma.common.dao;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.util.Vector;

/**
 * Generic support for AbstractDomainObjects
 */
public interface GenericDao {

     /**
      * Get the AbstractDomainObject with the given ID.
      * @param pAdoType Type (Class) of the AbstractDomainObject
      * @param pId (Private) ID of the AbstractDomainObject
      * @param pReturnCode Exception message code in case that no AbstractDomainObject exists for the given input.
      * @return AbstractDomainObject
      * @throws ComponentException If no AbstractDomainObject exists for the given input.
      */
     <T extends AbstractDomainObject> T getAbstractDomainObjectIByID(
             final Class<T> pAdoType,
             final Long pId,
             final String pReturnCode)
                     throws ComponentException;

     /**
      * Get the AbstractDomainObject with the given business key.
      * @param pAdoType Type (Class) of the AbstractDomainObject
      * @param pCode Business key of the AbstractDomainObject
      * @param pReturnCode Exception message code in case that no AbstractDomainObject exists for the given input.
      * @return AbstractDomainObject
      * @throws ComponentException If no AbstractDomainObject exists for the given input.
      */
     <T extends AbstractDomainObject> T getAbstractDomainObjectIByPublicKey(
             final Class<T> pAdoType,
             final Object pCode,
             final String pReturnCode)
                     throws ComponentException;

     /**
      * Get all AbstractDomainObjects of the given type.
      * @param pAdoType Type (Class) of the AbstractDomainObject
      * @return all AbstractDomainObjects of the given type
      * @throws ComponentException
      */
     <T extends AbstractDomainObject> Vector<T> getAllAbstractDomainObjects(Class<T> pAdoType)
             throws ComponentException;

}
