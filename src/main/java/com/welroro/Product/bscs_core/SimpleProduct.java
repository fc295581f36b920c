/*
 * Represents one version of a simple product. It exposes its handle, template, pricing scheme and
 * product elements through lazily resolved value holders, and derives filtered views of the
 * element list. Mandatory elements are computed once by sortProductElements and cached, so
 * getMandatoryProductElementsI, hasMandatoryProductElementsI and the technology-filtered variant
 * all share that list. Lookups by id or template scan the same element vector in stored order and
 * return at most one match. postBuild first runs the superclass hook, then passes the row behind
 * the product-elements holder to internColumnValues and resets a plain ValueHolder pricing scheme
 * to the reference-data placeholder.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Pricing.bscs_core.external.PricingSchemeI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.SimpleProductHandleI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Product.bscs_core.external.SimpleProductTemplateI;
import com.welroro.Product.bscs_core.persistence.PSimpleProduct;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.internal.indirection.DatabaseValueHolder;
import org.eclipse.persistence.sessions.DatabaseRecord;

/**
 *	"Simple product" means a specific version
 *   of "simple product handle"
 */
public class SimpleProduct extends Product implements SimpleProductI, ReadOnlyObject, ReferenceDataObject 
{
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/SimpleProduct.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
    * Both ids start at Long.MIN_VALUE until the fields are populated; getIDI returns
    * _simpleProductTemplateID, so an unpopulated object reports Long.MIN_VALUE as its id.
    */
   protected long _compositeProductID = Long.MIN_VALUE;
   protected long _simpleProductTemplateID = Long.MIN_VALUE;

   /**
    * Every holder starts as INIT_REF_DATA_VALUE_HOLDER. The I-getters resolve holders through
    * FWValueHolder.getValue, while getProductElements calls getValue on the holder directly.
    */
   protected ValueHolderInterface _simpleProductHandle = INIT_REF_DATA_VALUE_HOLDER;
   protected ValueHolderInterface _simpleProductTemplate = INIT_REF_DATA_VALUE_HOLDER;
   protected ValueHolderInterface _productElements = INIT_REF_DATA_VALUE_HOLDER;
   protected ValueHolderInterface _pricingScheme = INIT_REF_DATA_VALUE_HOLDER;
   
   
   /**
    * Null means the mandatory list has not been computed yet. Being transient, it is also null
    * after Java deserialization, and the lazy getters then rebuild it. Once set it is never
    * cleared here, so later changes to the element vector are not reflected.
    */
   protected transient List<ProductElementI> _mandatoryProductElements;
   
   /**
    * This list is shared by every instance that has no mandatory elements. Callers must not add to
    * what the getters return, because this list is unmodifiable, and the non-empty case hands out
    * the cached ArrayList itself.
    */
   protected final static List<ProductElementI> EMTPY_PRODUCT_ELEMENT_LIST =
      Collections.unmodifiableList(new ArrayList<ProductElementI>(0));
   
   protected boolean _atomicServicePackage = false;

   /** 
   * 
   * This method returns the RelationalDescriptor for the persistent storage
   * of the object.
   *
   */
   
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return lookupDescriptor(PSimpleProduct.class);
  }
  
  /**
   * Always false: a simple product reports no children.
   */
  public boolean getAllowsChildrenI()
  {
     return false;
  }

  /**
   * @see com.welroro.ccb.sfw.domain.ReferenceDataObject#getIDI()
   */
  @Override
  public long getIDI()
  {
     // The reported id is the template id, so all SimpleProduct objects that carry the same
     // _simpleProductTemplateID report the same value.
     return _simpleProductTemplateID;
  }
  
   @Override
   public List<ProductElementI> getMandatoryProductElementsI()
   {
     // The list is built on first use; later calls return the cached list without rescanning.
     if (_mandatoryProductElements == null) 
     {
       sortProductElements();
     }
     
     return _mandatoryProductElements;
   }

   /**
    * Returns mandatory product elements of this Simple Product, satisfying
    * current technology.
    * 
    * @param pTelecomTechnology
    *           the telecom technology, which is
    *           currently allocated to the service under consideration.
    * @return <code>List</code> of mandatory <code>ProductElement</code>,
    *         satisfying <code>pTelecomTechnology</code> provided;
    *         <code>EMPTY LIST</code> if there are no mandatory product
    *         elements or the technology is undefined.
    */
   @Override
   public List<ProductElementI> getMandatoryProductElementsI(TechnologyI pTelecomTechnology)
   {
      List<ProductElementI> lMandatoryProductElementsI = getMandatoryProductElementsI();
      // A null technology or an empty mandatory list yields Collections.emptyList(), which is
      // immutable, rather than a new ArrayList.
      if (pTelecomTechnology == null || lMandatoryProductElementsI.isEmpty())
      {
         return Collections.emptyList();
      }
      // The capacity is the unfiltered size, which is the most elements the filter can keep.
      ArrayList<ProductElementI> lFilteredMandatoryProductElementsI = new ArrayList<ProductElementI>(lMandatoryProductElementsI.size());

      long lSccode = -1;
      ProductElementI lProductElementI = null;
      int lSize = lMandatoryProductElementsI.size();
      for (int i = 0 ; i < lSize; i++)
      {
         lProductElementI = lMandatoryProductElementsI.get(i);
         lSccode = lProductElementI.getProductElementTemplateI().getServiceClassIdI();

         // An element is kept when its template's service class id equals the technology id, or
         // equals PERM_VAS_SCCODE, which passes for every technology. For example, with technology
         // id 3 and elements whose codes are 3, 5 and PERM_VAS_SCCODE, the first and third are
         // kept.
         if (lSccode == pTelecomTechnology.getIDI() || lSccode == ProductSettings.PERM_VAS_SCCODE)
         {
            lFilteredMandatoryProductElementsI.add(lProductElementI);
         }
      } 
      return lFilteredMandatoryProductElementsI;
   }
   
   /**
    * @see com.welroro.Product.bscs_core.external.SimpleProductI#getNameI()
    */
   @Override
   public String getNameI() throws ComponentException, ValidationException
   {
      // The name comes from the template, so the template holder must resolve to an object.
      return getSimpleProductTemplateI().getNameI();
    }

   /**
    * @see com.welroro.Product.bscs_core.external.SimpleProductI#getPricingSchemeI()
    */
   @Override
   public PricingSchemeI getPricingSchemeI()
   {
      return (PricingSchemeI)FWValueHolder.getValue(_pricingScheme);
   }

   /**
    * @see com.welroro.Product.bscs_core.external.SimpleProductI#getProductElementsI()
    */
   @Override
   @SuppressWarnings("unchecked")
   public Vector<ProductElementI> getProductElementsI() 
   {
     return (Vector<ProductElementI>)FWValueHolder.getValue(_productElements);
   }

   @Override
   @SuppressWarnings("unchecked")
   public Vector<ProductElement> getProductElements()
   {
     // This reads the same _productElements holder without FWValueHolder. sortProductElements, the
     // membership check and both lookups go through this method.
     return (Vector<ProductElement>)_productElements.getValue();
   }

   /**
    * @see com.welroro.Product.bscs_core.external.SimpleProductI#getShortNameI()
    */
   @Override
   public String getShortNameI() throws ComponentException, ValidationException
   {
      return getSimpleProductTemplateI().getShortNameI();
   }

   /**
    * @see com.welroro.Product.bscs_core.external.SimpleProductI#getSimpleProductHandleI()
    */
   @Override
   public SimpleProductHandleI getSimpleProductHandleI() 
   {
      return (SimpleProductHandleI)FWValueHolder.getValue(_simpleProductHandle);
   }

   /**
    * @see com.welroro.Product.bscs_core.external.SimpleProductI#getSimpleProductTemplateI()
    */
   @Override
   public SimpleProductTemplateI getSimpleProductTemplateI()
   {
      return (SimpleProductTemplateI)FWValueHolder.getValue(_simpleProductTemplate);
   }
   
   @Override
   public boolean isAtomicServicePackage()
   {
     return _atomicServicePackage;
   }

   /**
    * @see com.welroro.Product.bscs_core.external.SimpleProductI#hasMandatoryProductElementsI()
    */
   @Override
   public boolean hasMandatoryProductElementsI()
   {
     if (_mandatoryProductElements == null ) 
     {
       sortProductElements();
     }
     // This builds the cache if needed, so the first call scans all product elements.
     return _mandatoryProductElements.size() > 0;
   }
   
   /**
    * Checks if pProductElement involved into the SP
    * @param pProductElement
    * @return <code>true</code> if pProductElement is OK, <code>false</code>
    *         if not.
    */
   public boolean isProductElementBelongSP(ProductElementI pProductElement)
       throws ComponentException, ValidationException
   {
     // Membership is by getIDI equality, not object identity, so a different instance with the
     // same id counts as belonging. The scan stops at the first match.
     Vector<ProductElement> lAssignableProductElements = getProductElements();
     int lSize = lAssignableProductElements.size();
     for (int i = 0; i < lSize; i++)
     {
       ProductElement lCurrent = lAssignableProductElements.get(i);
       if (lCurrent.getIDI() == pProductElement.getIDI()) return true;
     }
     
     return false;
   }

   /**
    * Checks if product element is assignable for this simple product.
    * 
    * @param pProductElement
    *           to be checked
    * @return <code>true</code> if pProductElement is OK, <code>false</code>
    *         if not.
    */
   @Override
   public boolean isAssignableProductElementI(ProductElementI pProductElement)
         throws ComponentException, ValidationException 
   {
    // A null element is never assignable.
    if (pProductElement == null)
    {
      return false;
    }

    Object lSimpleProduct = pProductElement.getSimpleProductI();
    // Assignability depends only on the element's owning simple product being equal to this one.
    // Whether the element appears in this product's element vector is not checked here.
    return this.equals(lSimpleProduct);

   }

   /*
    * Internal mehtod to put the mandatory product elements to list
    */
  @SuppressWarnings("unchecked")
  protected void sortProductElements()
  {
    // A fresh list is built on every call and keeps the order of getProductElements.
    List<ProductElementI> mandatoryProductElements = new ArrayList<ProductElementI>();
    Vector<ProductElement> lProductElements = getProductElements();
    int lSize = lProductElements.size();
    for (int i = 0; i < lSize; i++)
    {
      ProductElement pe = lProductElements.get(i);
      if (pe.isMandatoryI())
      { 
        mandatoryProductElements.add(pe);
      }
    }
    // When no element is mandatory, the shared constant replaces the empty ArrayList, so the cache
    // is never null after this method runs.
    if (!mandatoryProductElements.isEmpty())
    {
    	 _mandatoryProductElements = mandatoryProductElements;
    }
    else
    {
       _mandatoryProductElements = EMTPY_PRODUCT_ELEMENT_LIST;
    }
    
  }

   /**
    * Returns vector of ProductElementsI according to their SNCODE
    * 
    * @param pSncode
    * @return vector holding the first matching product element, if any
    * @throws ComponentException
    * @throws ValidationException
    */
   @Override
   public Vector<ProductElementI> getProductElementsFromIDI(long pSncode)
         throws ComponentException, ValidationException
   {
      // Capacity 1, because the break below keeps at most the first match. For example, with
      // element ids 10, 20, 20 and pSncode 20, the result holds only the first id-20 element. If
      // nothing matches, an empty vector is returned.
      Vector<ProductElementI> elems = new Vector<ProductElementI>(1);

      Vector<ProductElement> lProductElements = getProductElements();
      int lSize = lProductElements.size();
      for (int i = 0 ; i < lSize; i++)
      {
         ProductElementI pe = lProductElements.get(i);
         if (pe.getIDI() == pSncode)
         {
            elems.add(pe);
            break;
         }
      }

      return elems;
   }

   /**
    * Returns vector of ProductElementsI according to their TEMPLATE CODE
    * 
    * @param pPET
    * @return vector holding the first matching product element, if any
    */
   @Override
   public Vector<ProductElementI> getProductElementsFromTemplateI(
         ProductElementTemplateI pPET) 
   {
      Vector<ProductElementI> elems = new Vector<ProductElementI>(1);

      Vector<ProductElement> lProductElements = getProductElements();
      int lSize = lProductElements.size();
      for (int i = 0 ; i < lSize; i++)
      {
         ProductElementI pe = lProductElements.get(i);
         // The match uses equals on the element's template, so a null pPET matches nothing and
         // yields an empty vector.
         if (pe.getProductElementTemplateI().equals(pPET))
         {
            elems.add(pe);
            break;
         }
      }

      return elems;
   }
   
   @Override
   public void postBuild() throws ComponentException, ValidationException
   {
     // The superclass hook runs before this class touches its holders.
     super.postBuild();
     // Only a DatabaseValueHolder carries a row. Any other holder type for the product elements
     // skips interning.
     if (_productElements instanceof DatabaseValueHolder)
     {
       DatabaseRecord dbRecord = (DatabaseRecord) ((DatabaseValueHolder)_productElements).getRow();
       // A holder without a row is left alone.
       if (dbRecord != null) 
       {
         internColumnValues(dbRecord);
       }
     }
     // Only a ValueHolder instance is replaced; other holder types for the pricing scheme keep
     // what the build produced.
     if (_pricingScheme instanceof ValueHolder)
     {
       // reset pricing scheme to the reference data placeholder
       _pricingScheme = INIT_REF_DATA_VALUE_HOLDER;
     }
  }


}
