/*
 * Implements the VIRTUAL_PRIVATE_NETWORKS.READ command. execute turns the optional input filters
 * into one EclipseLink expression and reads the matching VirtualPrivateNetwork objects. It then
 * writes each VPN into the output as nested SVL objects, with its resource-regulation details and,
 * under each detail, the addresses that match it. Filters act twice: once in the query to pick
 * VPNs, and again per detail, so only details for the requested resource regulation and network
 * are returned. The constructor registers the command, and getInstance keeps one shared instance
 * in a static field.
 */
package com.welroro.Resource.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.VirtualPrivateNetwork;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.VPNAddressI;
import com.welroro.Resource.bscs_core.external.VPNResourceRegulationI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.external.VPNRulesI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class VirtualPrivateNetworksRead extends DomainService implements DomainServiceAdapter
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/VirtualPrivateNetworksRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

    /**
     * Set lazily by getInstance; volatile so a reference written by one thread is seen by others.
     */
    protected static volatile VirtualPrivateNetworksRead _instance;

    /**
     * Registered in initialize together with "CMD_2_0" and bound to this object.
     */
    protected static final String COMMAND_NAME = "VIRTUAL_PRIVATE_NETWORKS.READ";

    /**
     * Keys of the SVL input and output objects: VPN_ID, VPN_NAME, VPN_COUNT, RESOURCE_REGULATION
     * and PLCODE are read from the input, and the others are only written to the output (VPN_ID,
     * VPN_NAME, RESOURCE_REGULATION and PLCODE are also written).
     */
    protected static final String VPN_ID = "VPN_ID";

    protected static final String VPN_NAME = "VPN_NAME";

    protected static final String VPN_NUMBER = "VPN_NUMBER";

    protected static final String VPN_PRIVATE_NUMBER = "VPN_PRIVATE_NUMBER";

    protected static final String VPN_ADD = "VPN_ADD";

    protected static final String VPN_ADDDESC = "VPN_ADDDESC";

    protected static final String RULEDESC = "RULEDESC";

    protected static final String VPN_COUNT = "VPN_COUNT";

    protected static final String SCCODE = "SCCODE";

    protected static final String PLCODE = "PLCODE";

    protected static final String HLCODE = "HLCODE";

    protected static final String RESOURCE_REGULATION = "RESOURCE_REGULATION";

    protected static final String COUNTRY_CODE = "COUNTRY_CODE";

    protected static final String LIST_OF_ADDRESSES = "LIST_OF_ADDRESSES";

    protected static final String LIST_OF_DETAILS = "LIST_OF_DETAILS";

    /**
     * Nesting of the output: RETURNED_VPNS holds one object per VPN, each VPN may carry
     * LIST_OF_DETAILS, and each detail may carry LIST_OF_ADDRESSES.
     */
    protected static final String RETURNED_VPNS = "RETURNED_VPNS";

    /*
     * Reads VPNs filtered by the optional VPN name, VPN id, resource regulation and network
     * (PLCODE). Without any filter all VPNs are selected.
     */
    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion,
            SVLObject pInput, SVLObject pOutput) throws ComponentException
    {
        // Input Parameter
        long l_VPNId = pInput.getLongValue(VPN_ID);
        String l_VPNName = pInput.getStringValue(VPN_NAME);
        int l_Count = pInput.getIntValue(VPN_COUNT);
        long l_Npcode = pInput.getLongValue(RESOURCE_REGULATION);
        long l_Plcode = pInput.getLongValue(PLCODE);

        // Only Integer.MIN_VALUE passes this test, so only that value is replaced by a limit of
        // 1000; any other value is used as given, and a count of 0 or below yields an empty
        // RETURNED_VPNS list even when VPNs match.
        if (l_Count <= Integer.MIN_VALUE)
        {
            l_Count = 1000; // just max.
        }

        // Stays null until the first given filter is set; each later filter is ANDed onto it.
        Expression expression = null;
        ExpressionBuilder eb = new ExpressionBuilder();

        if (!NullConversion.isNull(l_VPNName))
        {
            expression = eb.get("_name").equal(l_VPNName);
        }

        if (!NullConversion.isNull(l_VPNId))
        {
            if (expression == null)
            {
                expression = eb.get("_id").equal(l_VPNId);
            }
            else
            {
                expression = expression.and(eb.get("_id").equal(l_VPNId));
            }
        }

        if (!NullConversion.isNull(l_Npcode))
        {
            if (expression == null)
            {
                // anyOf makes the condition true when at least one of the VPN's resource
                // regulations has this id, e.g. a VPN with regulations 3 and 5 matches
                // RESOURCE_REGULATION 5.
                expression = eb.anyOf("_vpnResourceRegulations").get("_resourceRegulation")
                        .get("_id").equal(l_Npcode);
            }
            else
            {
                expression = expression.and(eb.anyOf("_vpnResourceRegulations")
                        .get("_resourceRegulation").get("_id").equal(l_Npcode));
            }
        }

        if (!NullConversion.isNull(l_Plcode))
        {
            // The network is looked up only to learn its technology; if the lookup returns null,
            // the query gets no network condition, but the per-detail filter below still compares
            // against l_Plcode.
            Network network = getAbstractDomainObjectIByID(Network.class, l_Plcode, "RC6711");

            if (network != null)
            {
                // For service-driven technologies a VPN matches through the _hplcode network of
                // any of its resource regulations; otherwise it matches when its own technology
                // lists this network.
                if (network.getTelecomTechnologyI().isServiceDrivenI())
                {
                    if (expression == null)
                    {
                        expression = eb.anyOf("_vpnResourceRegulations").get("_hplcode").get("_id")
                                .equal(l_Plcode);
                    }
                    else
                    {
                        expression = expression.and(eb.anyOf("_vpnResourceRegulations")
                                .get("_hplcode").get("_id").equal(l_Plcode));
                    }
                }
                else
                {
                    if (expression == null)
                    {
                        expression = eb.get("_technology").anyOf("_networks").get("_id")
                                .equal(l_Plcode);
                    }
                    else
                    {
                        expression = expression.and(eb.get("_technology").anyOf("_networks")
                                .get("_id").equal(l_Plcode));
                    }
                }
            }
        }

        if (expression == null)
        {
            // With no filter at all, this condition, true for any id of 0 or above, gives the
            // query an expression, so all such VPNs are read.
            expression = eb.get("_id").greaterThanEqual(0);
        }

        // The result is walked in query order and cut off after l_Count VPNs.
        Vector<VirtualPrivateNetwork> vpnList = AbstractFactory.readQueryObjects(
                VirtualPrivateNetwork.class, expression);

        if (!vpnList.isEmpty())
        {
            SVLObjectList svl_ReturnedList = xfactory.createSVLObjectList();
            // The list is attached before it is filled, so VPNs added later show up in the output;
            // when nothing matches, RETURNED_VPNS is not set at all.
            pOutput.setValue(RETURNED_VPNS, svl_ReturnedList);

            Iterator<VirtualPrivateNetwork> iterator = vpnList.iterator();
            int vpnIndex = 0;

            // vpnIndex counts the VPNs already emitted; with l_Count 2 and five matches, only the
            // first two are written.
            while (iterator.hasNext() && (vpnIndex < l_Count))
            {
                vpnIndex++;
                VirtualPrivateNetworkI vpn = iterator.next();

                SVLObject svl_VPN = xfactory.createSVLObject();

                svl_VPN.setValue(VPN_ID, vpn.getIDI());
                svl_VPN.setValue(VPN_NAME, vpn.getNameI());

                TechnologyI tech = vpn.getTechnologyI();

                // A VPN without a technology aborts the whole read, though earlier VPNs may
                // already be in the output list.
                if (tech == null)
                {
                    throw new ComponentException("CMS.RC9001-003", new Object[] {
                            "DB configuration error: No valid market!!!" });
                }
                svl_VPN.setValue(SCCODE, tech.getIDI());

                // get VPN detail level ------------------------------------

                Vector<VPNResourceRegulationI> listDetail = vpn.getVPNResourceRegulationsI();

                // LIST_OF_DETAILS is set as soon as the VPN has any regulation, so it can stay
                // empty if the filters below skip every detail.
                if (!listDetail.isEmpty())
                {
                    Iterator<VPNResourceRegulationI> iteratorDetail = listDetail.iterator();
                    SVLObjectList svl_DetailedList = xfactory.createSVLObjectList();
                    svl_VPN.setValue(LIST_OF_DETAILS, svl_DetailedList);

                    // Reassigned for each kept detail that has addresses, so each detail gets its
                    // own list.
                    SVLObjectList svl_addressList = null;

                    while (iteratorDetail.hasNext())
                    {

                        VPNResourceRegulationI vpnResourceRegulation = iteratorDetail.next();

                        SVLObject svl_detail = xfactory.createSVLObject();
                        ResourceRegulationI resourceRegulation = vpnResourceRegulation
                                .getResourceRegulationI();

                        NetworkI network = vpnResourceRegulation.getNetworkI();
                        // A detail is kept when no resource-regulation filter was given, when its
                        // regulation is null, or when the ids match; e.g. with RESOURCE_REGULATION
                        // 5, a detail with regulation 7 is skipped.
                        if (NullConversion.isNull(l_Npcode)
                                || resourceRegulation == null
                                || resourceRegulation.getIDI() == l_Npcode)
                        {

                            // The same rule applies to the network: no PLCODE filter, no network
                            // on the detail, or the same network id.
                            if (NullConversion.isNull(l_Plcode)
                                    || network == null || network.getIDI() == l_Plcode)
                            {

                                if (network != null)
                                {
                                    svl_detail.setValue(PLCODE, network.getIDI());
                                }

                                HLRI hlr = vpnResourceRegulation.getHLRI();

                                if (hlr != null)
                                {
                                    svl_detail.setValue(HLCODE, hlr.getIDI());
                                }

                                VPNRulesI vPNRule = vpnResourceRegulation.getVPNRuleI();

                                if (vPNRule != null)
                                {
                                    svl_detail.setValue(RULEDESC, vPNRule.getDescI());
                                }

                                // A kept detail without a resource regulation ends the whole read
                                // with an exception, so the null case let through by the filter
                                // above never reaches the output.
                                if (resourceRegulation == null)
                                {
                                    throw new ComponentException("CMS.RC9001-003", new Object[] {
                                            "DB configuration error: No valid numbering plan!!!" });
                                }
                                else
                                {
                                    svl_detail.setValue(RESOURCE_REGULATION,
                                            resourceRegulation.getIDI());

                                    // get all associated VPN addresses ------------

                                    Vector<VPNAddressI> listAddress = vpn.getVPNAddressesI();

                                    // All addresses of the VPN are read again for every kept
                                    // detail, and only those whose regulation id equals the
                                    // detail's are copied; an address with no regulation aborts
                                    // the read even if it would not have matched.
                                    if (!listAddress.isEmpty())
                                    {
                                        Iterator<VPNAddressI> iteratorAddress = listAddress
                                                .iterator();
                                        svl_addressList = xfactory.createSVLObjectList();

                                        while (iteratorAddress.hasNext())
                                        {
                                            VPNAddressI vpnAddress = iteratorAddress.next();

                                            ResourceRegulationI adr_ResourceRegulation = vpnAddress
                                                    .getResourceRegulationI();

                                            if (adr_ResourceRegulation == null)
                                            {
                                                throw new ComponentException("CMS.RC9001-003",
                                                        new Object[] {
                                                                "DB configuration error: No valid numbering plan!!!" });
                                            }
                                            else
                                            {

                                                if (adr_ResourceRegulation.getIDI() == resourceRegulation
                                                        .getIDI())
                                                {
                                                    SVLObject svl_address = xfactory
                                                            .createSVLObject();

                                                    svl_address.setValue(COUNTRY_CODE,
                                                            vpnAddress.getCountryCodeI());
                                                    svl_address.setValue(VPN_ADD,
                                                            vpnAddress.getAddressI());
                                                    svl_address.setValue(VPN_ADDDESC,
                                                            vpnAddress.getDescriptionI());
                                                    svl_addressList.add(svl_address);
                                                }
                                            }
                                        }
                                        // LIST_OF_ADDRESSES is left out when no address matched
                                        // the detail's regulation.
                                        if (svl_addressList.size() > 0)
                                        {
                                            svl_detail.setValue(LIST_OF_ADDRESSES, svl_addressList);
                                        }
                                    }
                                    // Every detail that passed the filters and has a regulation is
                                    // added, with or without addresses.
                                    svl_DetailedList.add(svl_detail);
                                }
                            }
                        }
                    }
                }
                // Each VPN within the count is added even when all of its details were filtered
                // out.
                svl_ReturnedList.add(svl_VPN);
            }
        }
    }

    /**
     * Called from the constructor, so every new instance registers itself for COMMAND_NAME.
     */
    public void initialize()
    {
        registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
    }

    /**
     * Returns the shared instance; the first call that finds the field null creates it, and so
     * registers the command.
     */
    public static VirtualPrivateNetworksRead getInstance()
    {
        if (_instance == null)
        {
            _instance = new VirtualPrivateNetworksRead();
        }

        return _instance;
    }

    public VirtualPrivateNetworksRead()
    {
        initialize();
    }
}
