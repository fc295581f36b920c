package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.SimpleProductTemplateI;
import com.welroro.Product.bscs_core.persistence.PSimpleProductTemplate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * This class represents the SCE "Simple Product" type of definition. In order
 * to become the BSCS SCE Simple Product, other objects has to be added to it
 * (such as Pricing Scheme, Application Code, Plan Type, etc).
 */
public class SimpleProductTemplate extends AbstractDomainObject implements
      SimpleProductTemplateI, ReadOnlyObject, ReferenceDataObject 
{
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/SimpleProductTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
   /**
    * Long.MIN_VALUE marks an unset ID. The names start as empty strings rather than null.
    */
   protected long _id = Long.MIN_VALUE;
   protected String _name = "";
   protected String _shortName = "";
   /**
    * Loaded through FWValueHolder on first call to getProductElementTemplatesI.
    */
   protected ValueHolderInterface _productElementTemplates = INIT_REF_DATA_VALUE_HOLDER;
   protected boolean _createdByPDE = false;

   
   /**
    * No default and no setter here: getType returns null until a value is assigned to the field.
    */
   private SimpleProductTemplateType _type;

   /** @return <code>RelationalDescriptor</code> for corresponding persistence object */ 
   public static RelationalDescriptor descriptor() throws ComponentException 
   {
      return lookupDescriptor(PSimpleProductTemplate.class);
   }

   /**
    * @see com.welroro.ccb.sfw.domain.ReferenceDataObject#getIDI()
    */
   @Override
   public long getIDI()
   {
     return _id;
   }

   /**
    * @see com.welroro.Product.bscs_core.external.SimpleProductTemplateI#getNameI()
    */
   @Override
   public String getNameI() throws ComponentException 
   {
      return _name;
   }

   /**
    * @see com.welroro.Product.bscs_core.external.SimpleProductTemplateI#getProductElementTemplatesI()
    */
   @Override
   @SuppressWarnings("unchecked")
  public Vector<ProductElementTemplateI> getProductElementTemplatesI() 
   {
      return (Vector<ProductElementTemplateI>)FWValueHolder.getValue(_productElementTemplates);
   }

   /**
    * @see com.welroro.Product.bscs_core.external.SimpleProductTemplateI#getShortNameI()
    */
   @Override
   public String getShortNameI()
   {
      return _shortName;
   }

   /**
    * Returns <code>true</code> if this product was created from PDE.
    * @see com.welroro.Product.bscs_core.external.SimpleProductTemplateI#isOriginatedFromPDEI()
    */
   @Override
   public boolean isOriginatedFromPDEI() 
   {
      // False unless set, so a template with no value is treated as not created by PDE.
      return _createdByPDE;
   }
   
   public SimpleProductTemplateType getType()
   {
     return _type;
   }
}
