package com.welroro.UsageData.bscs_core;

import com.welroro.UsageData.bscs_core.persistence.PBusinessScenario;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Read-only reference data. The fields are filled through the descriptor of PBusinessScenario, and
 * the class has no setters.
 */
public class BusinessScenario extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject
{
   /**
    * This WHAT-ID contains the so called version string of this source file.
    * It's a combination of an identifier of the version control system and
    * the application or branch name.
    */
   public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/BusinessScenario.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021" ;

    /**
    * Creates a new instance of BusinessScenario 
    */
   public BusinessScenario()
   {
   }
   
   // BEGIN STORED PROPERTIES
   public  long           _id = Long.MIN_VALUE;
   /**
    * Until the fields are loaded, the getters return empty strings and the ID stays
    * Long.MIN_VALUE.
    */
   public  String         _description  = "";
   public  String         _shortName  = "";
   // END STORED PROPERTIES

   
   @Override
   public long getIDI()
   {
      return _id;
   }
   
   public String getDescription()
   {
      return _description;
   }
   
   public String getShortName()
   {
      return _shortName;
   }
                 
   public static RelationalDescriptor descriptor() throws ComponentException
   {
      // The mapping is looked up from PBusinessScenario, so column changes belong there, not here.
      return lookupDescriptor(PBusinessScenario.class);
   } 
}
