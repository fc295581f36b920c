/*
 * Implements the two business partner commands on top of ServiceSupport lookups. copyAddress loads
 * the source party by customer id and address sequence, and loads the target customer for update.
 * For each address role the target already holds, it replaces the target's party with a copy whose
 * postal, voice and fax data come from the source; copySourcePartyAttributes does that field copy.
 * refreshCustomerHierarchy loads one node and refreshes it and all of its descendants depth first.
 */
package com.welroro.cms.businessPartner.service.impl;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.Party;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PostalAddressI;
import com.welroro.BusinessPartner.bscs_core.external.VoiceAddressI;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cms.businessPartner.service.BusinessPartnerService;
import com.welroro.cms.businessPartner.service.dto.AddressCopyInputDTO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.springframework.stereotype.Service;

@Service
public class BusinessPartnerServiceImpl extends ServiceSupport implements BusinessPartnerService {

    /**
     * Error code handed to all three lookups in this class, whether the missing record is a party
     * or an org node.
     */
    public static final String RC_CUSTOMER_NOT_FOUND = "CMS.RC6701";

    /**
     * {@inheritDoc}
     */
    @Override
    public void copyAddress( AddressCopyInputDTO input ) {
        // The key pairs the source customer id with the address sequence.
        Party sourceAddress = getById( Party.class, RC_CUSTOMER_NOT_FOUND,
                new Serializable[] { input.getSourceCustomerId(), input.getSourceAdrSeq() } );
        AddressRoleI[] sourceAddressRoles = null;
        sourceAddressRoles = sourceAddress.getAddressRolesI();
        OrgNode targetCustomer = getByIdForUpdate( OrgNode.class, RC_CUSTOMER_NOT_FOUND,
                new Serializable[] { input.getTargetCustomerId() } );
        // Maps each existing target party to the new party made to replace it, so several roles
        // held by one target party share one replacement instead of getting one copy per role.
        Map<PartyI, PartyI> targetParties = new HashMap<PartyI, PartyI>();
        // Scenario where no address roles are provided to overwrite the bill address role of the target partyI

        if ( sourceAddressRoles != null && sourceAddressRoles.length > 0 ) {
            for ( AddressRoleI vAddressRoleI : sourceAddressRoles ) {
                // only address roles existing at the target customer are copied, others are skipped.
                Party oldTargetPartyI = ( Party ) targetCustomer.getPartyI( vAddressRoleI );
                if ( oldTargetPartyI != null ) {
                    // Check whether a new party was already created for this target party.

                    if ( targetParties.containsKey( oldTargetPartyI ) ) {
                        // Example: source roles bill and ship both resolve to target party P. The
                        // bill pass creates copy P2 and records P to P2, and the ship pass lands
                        // here and only adds the ship role to P2.
                        targetParties.get( oldTargetPartyI ).addAddressRolesI( new AddressRoleI[] { vAddressRoleI } );
                    } else {
                        // The copy starts from the old target party's attributes, so anything
                        // copySourcePartyAttributes does not overwrite keeps the target's values.
                        Party newParty = oldTargetPartyI.copyPartyAttributesI();
                        copySourcePartyAttributes( newParty, sourceAddress );
                        // The new party is attached with only the current role; later roles of the
                        // same old party are appended through the map above.
                        targetCustomer.addPartyI( newParty, new AddressRoleI[] { vAddressRoleI } );

                        targetParties.put( oldTargetPartyI, newParty );
                    }
                }
            }
        } else {
            // With no source roles, only the party holding the target's bill address role is
            // replaced, and the new party is added without a role array.
            PartyI oldtargetPartyI = targetCustomer.getPartyI( AddressRoleI.BillAddressRole );

            Party newParty = ( Party ) oldtargetPartyI.copyPartyAttributesI();
            copySourcePartyAttributes( newParty, sourceAddress );
            targetCustomer.addPartyI( newParty, null );
        }

    }

    /*
     * copy the source partyAttributes to a target party.
     */
    private void copySourcePartyAttributes( Party targetParty, Party sourceParty ) {
        // Copies field by field into the new party's existing postal, voice and fax parts instead
        // of replacing them. Each part of both parties is dereferenced, so a null part on either
        // side ends in a NullPointerException.
        PostalAddressI paSource = sourceParty.getPostalAddressI();
        PostalAddressI paTarget = targetParty.getPostalAddressI();
        paTarget.setStreetI( paSource.getStreetI() );
        paTarget.setStreetNoI( paSource.getStreetNoI() );
        // Add-on slots 1, 2, 3, 5 and 6 are copied; slot 4 keeps the value the target already had.
        for ( int i = 1; i <= 6; i++ ) {
            if ( i != 4 )
                paTarget.setAddOnI( ( short ) i, paSource.getAddOnI( ( short ) i ) );
        }
        paTarget.setCityI( paSource.getCityI() );
        paTarget.setZIPI( paSource.getZIPI() );

        VoiceAddressI vaSource = sourceParty.getVoiceAddressI();
        VoiceAddressI vaTarget = targetParty.getVoiceAddressI();
        vaTarget.setPhoneNo1AreaI( vaSource.getPhoneNo1AreaI() );
        vaTarget.setPhoneNo1I( vaSource.getPhoneNo1I() );
        vaTarget.setPhoneNo2AreaI( vaSource.getPhoneNo2AreaI() );
        vaTarget.setPhoneNo2I( vaSource.getPhoneNo2I() );
        targetParty.getFaxAddressI().setFaxNoAreaI( sourceParty.getFaxAddressI().getFaxNoAreaI() );
        targetParty.getFaxAddressI().setFaxNoI( sourceParty.getFaxAddressI().getFaxNoI() );
        /* Copy extended partyI attributes */
        paTarget.setCountryI( paSource.getCountryI() );
        paTarget.setCountyI( paSource.getCountyI() );
        paTarget.setStateI( paSource.getStateI() );
        paTarget.setLivingHereSinceYearsI( paSource.getLivingHereSinceYearsI() );
    }

    @Override
    public void refreshCustomerHierarchy( ReferenceDTO customer ) {
        // Only the id is taken from the reference.
        final OrgNode orgNode = getById( OrgNode.class, RC_CUSTOMER_NOT_FOUND, new Serializable[] { customer.getId() } );
        refreshHierarchy( orgNode );
    }

    /**
     * Refreshes the node before reading its children, so the child list is read after the refresh.
     * Recursion depth equals the hierarchy depth, and a node with an empty child vector ends that
     * branch.
     */
    private void refreshHierarchy( final OrgNodeI customer ) {
        customer.refreshObject();
        final Vector<OrgNodeI> childNodesList = customer.getChildNodesI();
        // recursive call to refresh entire customer hierarchy.
        for ( final OrgNodeI childNode : childNodesList ) {
            refreshHierarchy( childNode );
        }
    }

}
