/*
 * Groups all versions of a simple product, loaded as a vector of SimpleProduct through
 * _simpleProducts, and selects one version by server date, by a given date or by version code.
 * Each selection scans the vector in stored order and returns the first match, or null when none
 * matches, so the stored order decides which version wins. getIDI returns _spCode and
 * getCompositeProductIdI returns _tmCode.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.SimpleProductHandleI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Product.bscs_core.persistence.PSimpleProductHandle;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * This class represents Simple Product in a generic sense. It has distinct
 * versions characterized by
 * attributes of <class>SimpleProduct</class> object.
 */
public class SimpleProductHandle extends AbstractDomainObject implements
      SimpleProductHandleI, ReadOnlyObject, ReferenceDataObject 
{
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/SimpleProductHandle.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
   /** Composite product <code>TMCODE</code> */
   protected long _tmCode = Long.MIN_VALUE;
   /** <code>SPCODE</code> */
   protected long _spCode = Long.MIN_VALUE;
   /** all versions of this product handle */
   protected ValueHolderInterface _simpleProducts = INIT_REF_DATA_VALUE_HOLDER;

   /**
    * This method returns the RelationalDescriptor for the persistent storage of
    * the object.
    */

   public static RelationalDescriptor descriptor() throws ComponentException 
   {
      return lookupDescriptor(PSimpleProductHandle.class);
   }

   /**
    * @see com.welroro.ccb.sfw.domain.ReferenceDataObject#getIDI()
    */
   @Override
   public long getIDI() throws ComponentException
   {
     return _spCode;
   }

   /**
    * @see com.welroro.Product.bscs_core.external.SimpleProductHandleI#getCompositeProductIdI()
    */
   @Override
   public long getCompositeProductIdI() 
   {
      return _tmCode;
   }
   /**
    * @see com.welroro.Product.bscs_core.external.SimpleProductHandleI#getAllVersionsI()
    */
   @Override
   @SuppressWarnings("unchecked")
   public Vector<SimpleProductI> getAllVersionsI() throws ComponentException, ValidationException 
   {
      return (Vector<SimpleProductI>)FWValueHolder.getValue(_simpleProducts);
   }

   @SuppressWarnings("unchecked")
  public Vector<SimpleProduct> getAllVersions()
   {
      // This reads the holder directly rather than through FWValueHolder. All three selection
      // methods use it.
      return (Vector<SimpleProduct>)_simpleProducts.getValue();
   }
   
   /**
    * @see com.welroro.Product.bscs_core.external.SimpleProductHandleI#getCurrentReleasedI()
    */
   @Override
   public SimpleProductI getCurrentReleasedI() throws ComponentException, ValidationException 
   {
      Vector<SimpleProduct> simples = getAllVersions();
      // Dates are compared as ints from ServerTime, so later dates must map to larger values.
      int sysDate = ServerTime.getCurrentDateAsInt();
      
      SimpleProduct current;
      int lVersionDate = 0;
      int lSize = simples.size();
      // The first version whose date is not after today is returned. For example, with sysDate S
      // and version dates S+10, S-5, S-30 in that order, the loop skips the first version and
      // returns the S-5 one.
      for (int i = 0; i < lSize; i++)
      {
         current = simples.get(i);
         lVersionDate = current.getVersionDateI();
         // TODO this may be also null, what should be returned then
         //  instead of null!?
         if (lVersionDate <= sysDate)
         {
            return current;
         }
      }

      // This is reached when the vector is empty or every version is dated after today.
      return null;
   }

   
   /**
    * @see com.welroro.Product.bscs_core.external.SimpleProductHandleI#getReleasedByDateI(int)
    */
   @Override
   public SimpleProductI getReleasedByDateI(int pDate) throws ComponentException,
         ValidationException
   {
      Vector<SimpleProduct> simples = getAllVersions();
      int sysDate = ServerTime.getCurrentDateAsInt();

      SimpleProduct current;
      int lVersionDate = 0;
      int lSize = simples.size();
      for (int i = 0; i < lSize; i++)
      {
         current =  simples.get(i);
         lVersionDate = current.getVersionDateI();
         // A version must be released by the server date and not be dated after pDate. For
         // example, with sysDate S, pDate S-10 and versions S+1, S-5, S-20, the loop skips S+1 as
         // future and S-5 as later than pDate, and returns the S-20 version.
         if (lVersionDate <= sysDate)
         {
            if (pDate >= lVersionDate)
            {
               return current;
            }
         }
      }

      return null;
   }

   /**
    * @see com.welroro.Product.bscs_core.external.SimpleProductHandleI#getVersionI(long)
    */
   @Override
   public SimpleProductI getVersionI(long pVersion)
         throws ComponentException, ValidationException 
   {
      Vector<SimpleProduct> simples = getAllVersions();

      SimpleProduct current;
      int lSize = simples.size();
      for (int i = 0; i < lSize; i++)
      {
         current = simples.get(i);
         // This is an exact version-code match; the first version with that code wins.
         if (current.getVersionCodeI() == pVersion)
         {
            return current;
         }
      }

      return null;
   }
}
