/*
 * Represents one read-only HLR network element and its value-holder links to network, switch type,
 * logical HLRs, bearer capabilities, physical HLR addresses and virtual HLRs. Per-numbering-plan
 * questions take a ResourceRegulationI. They scan the virtual HLR list for the entry whose
 * regulation equals it and delegate to that entry; a missing entry raises ComponentException.
 * Physical addresses are matched the same way. Logical HLRs for one regulation are fetched instead
 * by a query on HLR id and regulation id. Flag columns become booleans by exact comparison with
 * codes such as "Y", "X" or 1.
 */
package com.welroro.Topology.bscs_core;

import com.welroro.Product.bscs_core.external.BearerCapabilitiesI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.PhysicalHLRAddressI;
import com.welroro.Topology.bscs_core.external.SwitchTypeI;
import com.welroro.Topology.bscs_core.external.VirtualHLRI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class HLR extends NetworkElement implements HLRI, ReferenceDataObject, ReadOnlyObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/HLR.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public long _id = Long.MIN_VALUE;

	public ValueHolderInterface _network;

	public String _description = "";

	public String _shortDesc = "";

	public ValueHolderInterface _switchType;

	public ValueHolderInterface _logicalHLRs;

	public String _switchId = "";

	/**
	 * This holder, like the physical address and virtual HLR holders below, starts with an empty
	 * Vector. A new object therefore scans an empty list in the lookup methods.
	 */
	public ValueHolderInterface _supportedBearerCapabilities = new ValueHolder(new Vector());

	public int _numberOfSubscriptionRecords = Integer.MIN_VALUE;

	public String _isAPNChecked = "";

	public String _hlrOrigin = "";

	public ValueHolderInterface _physicalHLRAddresses = new ValueHolder(new Vector());

	public ValueHolderInterface _virtualHLRs = new ValueHolder(new Vector());

	public long _alSupported = Long.MIN_VALUE;

	public String _portOwner = "";

	public long _servConsistencyCheck = Long.MIN_VALUE;

	public String _suspensionSupported = "";

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return lookupDescriptor(com.welroro.Topology.bscs_core.persistence.PHLR.class);
	}

	public String getDescriptionI()
	{
		return _description;
	}

	public long getIDI()
	{
		return _id;
	}

	public Vector<LogicalHLRI> getLogicalHLRsI()
	{
		return (Vector)FWValueHolder.getValue(_logicalHLRs);
	}

	public NetworkI getNetworkI()
	{
		return (NetworkI)FWValueHolder.getValue(_network);
	}

	public SwitchTypeI getSwitchTypeI()
	{
		return (SwitchTypeI)FWValueHolder.getValue(_switchType);
	}

	public Vector<LogicalHLRI> getLogicalHLRsByResourceRegulationI(ResourceRegulationI pResourceRegulation) throws ComponentException, ValidationException
	{
		ExpressionBuilder eb = new ExpressionBuilder();
		// The query filters LogicalHLR rows on this HLR's id and the regulation's id rather than
		// filtering the _logicalHLRs holder. A null regulation throws NullPointerException at
		// getIDI.
		Expression expression = eb.get("_hlrId").equal(getIDI()).and(eb.get("_resourceRegulation").get("_id").equal(pResourceRegulation.getIDI()));
		return AbstractFactory.readQueryObjects(LogicalHLR.class,expression);
	}

	// NW = 1, DN = 0, SM or empty = 2
	public int getPortOwnerI() throws ComponentException
	{
		if ("NW".equals(_portOwner))
		{
			return HLRI.NetworkOwnsPort;
		}
		if ("DN".equals(_portOwner))
		{
			return HLRI.DirectoryNumberOwnsPort;
		}
		if ("SM".equals(_portOwner))
		{
			return HLRI.StorageMediumOwnsPort;
		}
		// An empty code is treated like "SM". Any other code, such as "XX", throws instead of
		// getting a default.
		if ("".equals(_portOwner))
		{
			return HLRI.StorageMediumOwnsPort;
		}
		throw new ComponentException("MPDHLTAB.PORT_OWNER has undefined value");
	}

	public String getSwitchIdI()
	{
		return _switchId;
	}

	public boolean isAlternateLineSupportedI()
	{
		// Only exactly 1 means supported; 0 and the Long.MIN_VALUE initial value both give false.
		// The same rule applies to the consistency-check flag.
		return _alSupported == 1L;
	}

	public boolean isConsistencyCheckForRelatedContractsPerformedI()
	{
		return _servConsistencyCheck == 1L;
	}

	public boolean isSuspensionSupportedI()
	{
		return "Y".equals(_suspensionSupported);
	}

	public boolean areBearerCapabilitiesSupportedI()
	{
		// Reads the holder directly instead of through FWValueHolder. With the empty Vector
		// default, an HLR with no linked capabilities reports false.
		return !getSupportedBearerCapabilities().isEmpty();
	}

	public boolean areMoreThanOneBearerCapabilityAllowedI(ResourceRegulationI pResourceRegulation) throws ComponentException, ValidationException
	{
		// True only when the matching virtual HLR reports method code 2. A regulation without a
		// virtual HLR throws from getVirtualHLRI instead of returning false.
		return getBearerCapabilityMethodI(pResourceRegulation) == 2;
	}

	public int getBearerCapabilityMethodI(ResourceRegulationI pResourceRegulation) throws ComponentException, ValidationException
	{
		return getVirtualHLRI(pResourceRegulation).getBearerCapabilityMethodI();
	}

	public int getMSISDNAssignmentMethodI(ResourceRegulationI pResourceRegulation) throws ComponentException, ValidationException
	{
		return getVirtualHLRI(pResourceRegulation).getDirectoryAssignmentMethodI();
	}

	public int getNumberOfSubscriptionRecordsI()
	{
		return _numberOfSubscriptionRecords;
	}

	public String getOriginI()
	{
		return _hlrOrigin;
	}

	public PhysicalHLRAddressI getPhysicalHLRAddressI(ResourceRegulationI pResourceRegulation) throws ComponentException, ValidationException
	{
		// Reads the holder directly and returns null when no address matches the regulation;
		// getPhysicalHLRIdI then raises no result.
		Vector<PhysicalHLRAddressI> listPhysicalHLRs = (Vector)_physicalHLRAddresses.getValue();
		int listSize = listPhysicalHLRs.size();
		for (int i = 0; i < listSize; i++)
		{
			PhysicalHLRAddressI current = listPhysicalHLRs.get(i);
			// Returns the first address whose regulation equals the argument. Later addresses for
			// the same regulation are never reached.
			if (current.getResourceRegulationI().equals(pResourceRegulation))
			{
				return current;
			}
		}
		return null;
	}

	public String getPhysicalHLRIdI(ResourceRegulationI pResourceRegulation) throws ComponentException, ValidationException
	{
		PhysicalHLRAddressI lAddress = getPhysicalHLRAddressI(pResourceRegulation);
		if (lAddress == null)
		{
			throw new ComponentException("CommonDomain.Database.NoResultFound");
		}
		return lAddress.getPhysicalHLRNumberI();
	}

	public Vector<ResourceRegulationI> getResourceRegulationsI() throws ComponentException, ValidationException
	{
		Vector<VirtualHLR> listVirtualHLRs = getVirtualHLRs();
		int listSize = listVirtualHLRs.size();
		// Keeps the virtual HLR order with one entry per virtual HLR, so a regulation served by
		// two virtual HLRs appears twice.
		Vector<ResourceRegulationI> listResources = new Vector<>(listSize);
		for (int i = 0; i < listSize; i++)
		{
			VirtualHLR current = listVirtualHLRs.get(i);
			listResources.add(current.getResourceRegulationI());
		}
		return listResources;
	}

	public Vector<BearerCapabilitiesI> getSupportedBearerCapabilitiesI()
	{
		return (Vector)FWValueHolder.getValue(_supportedBearerCapabilities);
	}

	public Vector<BearerCapabilitiesI> getSupportedBearerCapabilities()
	{
		return (Vector)_supportedBearerCapabilities.getValue();
	}

	public ResourceTypeI[] getSupportedCUGTypesI()
	{
		// Always returns a new one-element array holding only the cug type, whatever the stored
		// data.
		return new ResourceTypeI[] { ResourceTypeI.cug };
	}

	public VirtualHLRI getVirtualHLRI(ResourceRegulationI pResourceRegulation) throws ComponentException, ValidationException
	{
		Vector<VirtualHLR> listVirtualHLRs = getVirtualHLRs();
		int lSize = listVirtualHLRs.size();
		for (int i = 0; i < lSize; i++)
		{
			VirtualHLR current = listVirtualHLRs.get(i);
			// The first match wins. getBearerCapabilityMethodI, getMSISDNAssignmentMethodI and
			// isDirectoryNumberMandatoryI all depend on this lookup.
			if (current.getResourceRegulationI().equals(pResourceRegulation))
			{
				return current;
			}
		}
		// Logs both ids before throwing so a missing NET_VIRTUAL_HLR row can be traced. Each
		// method that delegates through getVirtualHLRI passes this exception on.
		_log.warning("Database setup problem: no entry found in table NET_VIRTUAL_HLR for HLR_ID=" + getIDI() + " and numbering plan " + pResourceRegulation.getIDI());
		throw new ComponentException("CommonDomain.Database.NoResultFound");
	}

	/**
	 * Same scan as getVirtualHLRI, but it answers false instead of throwing, so callers can test a
	 * regulation before asking per-regulation questions.
	 */
	public boolean isVirtualHLRSupported(ResourceRegulationI pResourceRegulation)
	{
		Vector<VirtualHLR> lVirtualHLRs = getVirtualHLRs();
		for (VirtualHLR lVirtualHLR : lVirtualHLRs)
		{
			ResourceRegulationI lCurrentResourceRegulationI = lVirtualHLR.getResourceRegulationI();
			if (lCurrentResourceRegulationI.equals(pResourceRegulation))
			{
				return true;
			}
		}
		return false;
	}

	public boolean isAPNCheckedI()
	{
		// Only the exact code "X" turns the APN check on; an empty value means no check.
		return "X".equals(_isAPNChecked);
	}

	public boolean isDirectoryNumberMandatoryI(ResourceRegulationI pResourceRegulation) throws ComponentException, ValidationException
	{
		return getVirtualHLRI(pResourceRegulation).isDirectoryNumberMandatoryI();
	}

	public String getPublicKey()
	{
		// The public key and the short description read the same field, so changing _shortDesc
		// changes all three getters.
		return _shortDesc;
	}

	public String getShortDescription()
	{
		return _shortDesc;
	}

	public Vector<VirtualHLR> getVirtualHLRs()
	{
		// The scanning methods in this class use this list, read directly from the holder.
		// getVirtualHLRsI goes through FWValueHolder instead.
		return (Vector)_virtualHLRs.getValue();
	}

	public Vector<VirtualHLRI> getVirtualHLRsI()
	{
		return (Vector)FWValueHolder.getValue(_virtualHLRs);
	}

	public String getPublicKeyI()
	{
		return _shortDesc;
	}

	public String getPortOwner()
	{
		// Unlike getPortOwnerI, this returns the raw code. A value the null check accepts is
		// mapped to "SM", matching the storage-medium default there.
		if (NullConversion.isNull(_portOwner))
		{
			return "SM";
		}
		return _portOwner;
	}
}
