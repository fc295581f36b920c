package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.BOPPurpose;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
  PBOPPurpose :
  <br><b>Description:</b>
  <br>Persistence Definition for BOPPurpose
*******************************************************************************/
public class PBOPPurpose extends PersistenceDefinitionBase
{
  /**
   * Identification string of source code to generate the version string.
   */
  static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PBOPPurpose.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  /**
   * @return RelationalDescriptor
   **/
  public static RelationalDescriptor descriptor () throws ComponentException
  {
    // Builds the descriptor by hand rather than through createRelationalDescriptor, so the class
    // and table are set before the defaults are applied.
    RelationalDescriptor d = new RelationalDescriptor ();
    //Define and prepare this relational descriptor.
    d.setJavaClass (AbstractDomainObject.lookupClass(BOPPurpose.class));
    d.setTableName ("BOP_PURPOSE");

    // Defaults are applied before the identity map and mappings, so the settings made after this
    // line are not replaced by them.
    d = applyDefaultDescriptorOptions (d);

    //Define descriptor options not handled by applyDefaultDescriptorOptions ()
    d.useFullIdentityMap ();

    // BOP_PURPOSE_ID is both the key and the _id column, so cached objects are identified by that
    // value.
    d.setPrimaryKeyFieldName ("BOP_PURPOSE_ID");
    
    //Map persistent fields to object attributes.
    d.addDirectMapping ("_id", "BOP_PURPOSE_ID");

    //Map the object attributes to persistent fields.
    DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping (); 
    // This attribute is also named as the publicKey property below, so renaming it means changing
    // both strings.
    directToFieldMapping.setAttributeName ("_shortDescription");
    directToFieldMapping.setFieldName ("BOP_PURPOSE");
    // A NULL column is read as the String null object from NullConversion instead of Java null.
    directToFieldMapping.setNullValue (NullConversion.getNullObject (String.class));
    // Read-only, so this column is never written on insert or update.
    directToFieldMapping.readOnly ();
    d.addMapping (directToFieldMapping);
    
    //Now set the public key in the descriptor
    d.setProperty ("publicKey", "_shortDescription");

    //Map the object attributes to persistent fields.
    directToFieldMapping = new DirectToFieldMapping (); 
    directToFieldMapping.setAttributeName ("_longDescription");
    directToFieldMapping.setFieldName ("BOP_PURPOSE_DES");
    directToFieldMapping.setNullValue (NullConversion.getNullObject (String.class));
    directToFieldMapping.readOnly ();
    d.addMapping (directToFieldMapping);

    return d;
  }
}
