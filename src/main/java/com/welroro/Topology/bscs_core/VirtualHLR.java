package com.welroro.Topology.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.Topology.bscs_core.external.VirtualHLRI;
import com.welroro.Topology.bscs_core.persistence.PVirtualHLR;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * This class represents the mapping of HLRs to TechnologyFlavour and to
 * ResourceRegulation.<br>
 * At least the directory number resource regulation must be set in order to
 * release a submarket.<br>
 * Allows you to map various HLRs to one and the same TechnologyFlavour for a
 * service and network provider and a TechnologyProvider.<br>
 * Allows you to map various HLRs to one and the same TechnologyProvider.<br>
 */

public class VirtualHLR extends AbstractDomainObject
   implements VirtualHLRI, ReadOnlyObject, ReferenceDataObject
{

   public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/VirtualHLR.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
    * Integer.MIN_VALUE marks an id that has not been set. The same applies to the method fields
    * below.
    */
   public int _hlrId = Integer.MIN_VALUE;

   public int _resourceRegulationId = Integer.MIN_VALUE;

   /**
    * The HLR and the directory number resource regulation are held in value holders. They are
    * resolved through FWValueHolder only when a getter asks for them.
    */
   public ValueHolderInterface _hlr = new ValueHolder();

   public ValueHolderInterface _directoryNumberResourceRegulation =
      new ValueHolder();

   public int _bearerCapabilitiesMethod = Integer.MIN_VALUE;

   public int _msisdnAssignmentMethod = Integer.MIN_VALUE;

   /**
    * Only "M" counts as mandatory, and the comparison is case-sensitive. The empty default and any
    * other value read as false.
    */
   public String _isDirectoryNumberMandatory = "";

   /**
    * Starts with an empty Vector rather than null.
    */
   public ValueHolderInterface _logicalHLRs = new ValueHolder(new Vector());

   /**
    * Returns the descriptor (class objects descriptor) of
    * com.welroro.Topology.bscs_core.VirtualHLR.
    * 
    * @return the descriptor of com.welroro.Topology.bscs_core.VirtualHLR.
    */
   public static RelationalDescriptor descriptor() throws ComponentException
   {
      return lookupDescriptor(PVirtualHLR.class);
   } // descriptor

   /**
    * @see com.welroro.Topology.bscs_core.external.VirtualHLRI#getBearerCapabilityMethodI()
    */
   public int getBearerCapabilityMethodI()
   {
      return _bearerCapabilitiesMethod;
   }

   /**
    * @see com.welroro.Topology.bscs_core.external.VirtualHLRI#getDirectoryAssignmentMethodI()
    */
   public int getDirectoryAssignmentMethodI()
   {
      return _msisdnAssignmentMethod;
   }

   /**
    * @see com.welroro.Topology.bscs_core.external.VirtualHLRI#getHLRI()
    */
   public HLRI getHLRI() throws ComponentException
   {
      // The value holder is resolved on each call, and the result is cast to HLRI.
      return (HLRI) FWValueHolder.getValue(_hlr);
   }

   /**
    * @see com.welroro.Topology.bscs_core.external.VirtualHLRI#getLogicalHLRsI()
    */
   public Vector<LogicalHLRI> getLogicalHLRsI() throws ComponentException
   {
      // This cast is unchecked, so the elements are assumed to be LogicalHLRI.
      return (Vector) FWValueHolder.getValue(_logicalHLRs);
   }

   /**
    * @see com.welroro.Topology.bscs_core.external.VirtualHLRI#getResourceRegulationI()
    */
   public ResourceRegulationI getResourceRegulationI()
      throws ComponentException
   {
      return (ResourceRegulationI) FWValueHolder.getValue(_directoryNumberResourceRegulation);
   }

   /**
    * @see com.welroro.Topology.bscs_core.external.VirtualHLRI#isDirectoryNumberMandatoryI()
    */
   public boolean isDirectoryNumberMandatoryI()
   {
      // Written as "M".equals(...), so a null field returns false instead of throwing.
      return ("M".equals(_isDirectoryNumberMandatory));
   }

}
