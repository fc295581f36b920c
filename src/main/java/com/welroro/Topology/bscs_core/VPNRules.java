package com.welroro.Topology.bscs_core;

import com.welroro.Topology.bscs_core.external.VPNRulesI;
import com.welroro.Topology.bscs_core.persistence.PVPNRules;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * This class represents the VPNRules
 */
public class VPNRules extends AbstractDomainObject
   implements ReadOnlyObject, ReferenceDataObject, VPNRulesI
{

   public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/VPNRules.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
    * Read-only reference data, filled through the PVPNRules mapping.
    */
   protected long _id;

   /**
    * Starts as an empty string, while _description starts as null.
    */
   protected String _ruleKey = "";

   protected String _description;

   /**
    * Returns the descriptor (class objects descriptor) of this class.
    * 
    * @return the descriptor of this class.
    */
   public static RelationalDescriptor descriptor() throws ComponentException
   {
      // The mapping is defined by PVPNRules, not by this class.
      return lookupDescriptor(PVPNRules.class);
   }

   /**
    * @see com.welroro.Topology.bscs_core.external.VPNRulesI#getDescI()
    */
   public String getDescI()
   {
      return _description;
   }

   /**
    * Returns the id.
    * 
    * @see com.welroro.Topology.bscs_core.external.VPNRulesI#getIDI()
    */
   public long getIDI()
   {
      return _id;
   }

   /**
    * Returns the VPN rule key.
    * 
    * @see com.welroro.Topology.bscs_core.external.VPNRulesI#getRuleKeyI()
    */
   public String getRuleKeyI()
   {
      return _ruleKey;
   }

}
