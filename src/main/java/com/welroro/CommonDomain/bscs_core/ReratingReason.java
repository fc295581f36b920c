/*
 * Read-only reference data for a rerating reason, with an id and long and short descriptions
 * mapped through the PReratingReason descriptor. getAllReasons delegates to
 * AbstractFactory.readAllObjects on each call.
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.persistence.PReratingReason;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class ReratingReason
  extends AbstractDomainObject
  implements ReferenceDataObject, ReadOnlyObject
{
 public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/ReratingReason.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
 
 protected long _id = Long.MIN_VALUE;
 protected String _description = "";
 protected String _shortDescription = "";
 
 public static RelationalDescriptor descriptor()
   throws ComponentException
 {
   return lookupDescriptor(PReratingReason.class);
 }
 
 public static Vector<ReratingReason> getAllReasons()
   throws ComponentException
 {
   return AbstractFactory.readAllObjects(ReratingReason.class);
 }
 
 /**
  * Returns the stored text directly, whereas Reason.getDescriptionI passes it through
  * getTranslation.
  */
 public String getDescription()
 {
   return _description;
 }
 
 @Override
 public long getIDI()
 {
   return _id;
 }
 
 public String getShortDescription()
 {
   return _shortDescription;
 }
}
