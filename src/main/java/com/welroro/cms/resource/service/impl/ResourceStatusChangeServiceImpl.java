/*
 * Sets the resource state of a directory number, or of a storage medium together with its linked
 * port, after checking both the requested and the current state. Each write method defaults the
 * target to reserved when the input has no status, loads the network by its code, and reads the
 * resource by number or serial within that network. It then takes update instances, checks the
 * business unit, validates the current state and sets the new one. Directory numbers follow a
 * fixed transition table built once at class load; storage media and ports may only become
 * reserved, from member-of-pool or reserved.
 */
package com.welroro.cms.resource.service.impl;

import com.welroro.Resource.bscs_core.ContractResource;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.Port;
import com.welroro.Resource.bscs_core.StorageMedium;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.cma.resource.manager.IResourceManager;
import com.welroro.cms.resource.service.ResourceStatusChangeService;
import com.welroro.cms.service.directoryNumberStatus.dto.DirectoryNumberStatusWriteInputDTO;
import com.welroro.cms.service.storageMediumPortStatus.dto.StorageMediumPortStatusWriteInputDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Service;

@Service("ResourceStatusChangeServiceImpl")
public class ResourceStatusChangeServiceImpl extends ServiceSupport implements ResourceStatusChangeService
{
    private static final String RC_PARAMETER_IS_INVALID = "CMS.RC2014";
    private static final String RC_NETWORK_NOT_FOUND = "CMS.RC6711";
    private static final String RC_RESOURCE_NOT_FOUND = "CMS.Resource.ResourceNotFound";
    private static final String RC_ILLEGAL_STATE_TRANSITION = "CMS.RC6052-002";
    private static final String RC_INVALID_RESOURCE_STATE = "CMS.Resource.InvalidResourceState";

    /**
     * States a caller may request explicitly for a directory number; free and member-of-pool can
     * appear only as current states, never as requested targets.
     */
    private static final Set<ResourceStateI> VALID_DN_INPUT_STATE_SET = new HashSet<ResourceStateI>(Arrays.asList(new ResourceStateI[] { ResourceStateI.rs_reserved,
            ResourceStateI.rs_deactive, ResourceStateI.rs_booked, ResourceStateI.rs_ported_out_special }));

    /**
     * Mapping source status -> target status
     */
    private static final Map<ResourceStateI, Set<ResourceStateI>> TRANSITION_DN_STATE_MAP = buildTransitionMap(ResourceStateI.rs_ported_out_special,
            ResourceStateI.rs_reserved, ResourceStateI.rs_ported_out_special, ResourceStateI.rs_booked, ResourceStateI.rs_ported_out_special, ResourceStateI.rs_deactive,
            ResourceStateI.rs_booked, ResourceStateI.rs_reserved, ResourceStateI.rs_booked, ResourceStateI.rs_ported_out_special, ResourceStateI.rs_deactive,
            ResourceStateI.rs_ported_out_special, ResourceStateI.rs_free, ResourceStateI.rs_booked, ResourceStateI.rs_free, ResourceStateI.rs_reserved,
            ResourceStateI.rs_member_of_pool, ResourceStateI.rs_reserved, ResourceStateI.rs_reserved, ResourceStateI.rs_reserved);

    /**
     * Set once through the injected setter below and used only for the business unit check on each
     * resource before its state changes.
     */
    private IResourceManager resourceManager;

    @Resource
    @Mandatory
    private void setResourceManager(final IResourceManager pResourceManager)
    {
        resourceManager = pResourceManager;
    }

    @Override
    public void directoryNumberStatusWrite(final DirectoryNumberStatusWriteInputDTO pInputDTO)
    {
        // A missing status means reserved and skips the input check, which would pass anyway
        // because reserved is in the valid input set.
        ResourceStateI newStatus = ResourceStateI.rs_reserved;
        if (pInputDTO.getStatus() != null)
        {
            newStatus = ResourceStateI.getState(pInputDTO.getStatus().charValue());
            // Rejects a bad requested state before any network or number lookup is made.
            checkDNIntpuStatus(newStatus);
        }

        // Passes the network-not-found code so that an unknown plcode is reported with it.
        Network network = getById(Network.class, ResourceStatusChangeServiceImpl.RC_NETWORK_NOT_FOUND, new Serializable[] { pInputDTO.getPlcode() });
        DirectoryNumber directoryNumber = getDirectoryNumberClone(network, pInputDTO.getDnNum());

        resourceManager.checkBusinessUnit(directoryNumber);
        // The current state is read from the update instance returned by getDirectoryNumberClone,
        // and the new state is set on that same instance.
        ResourceStateI currentStatus = directoryNumber.getStateI();
        checkDNStatusTransition(currentStatus, newStatus);
        directoryNumber.setStateI(newStatus);
    }

    private void checkDNIntpuStatus(ResourceStateI status)
    {
        if (!VALID_DN_INPUT_STATE_SET.contains(status))
        {
            // The error parameters are the field name and the requested state's description
            // character.
            throw new ComponentException(RC_PARAMETER_IS_INVALID, new Object[] { "STATUS", Character.valueOf(status.getResourceStateDesc()) });
        }
    }

    private DirectoryNumber getDirectoryNumberClone(final Network network, final String number)
    {
        // Get directory number with network and number
        ExpressionBuilder expressionBuilder = new ExpressionBuilder();
        // Matches both number and network, so a number is found only within the network given by
        // the caller.
        Expression expression = expressionBuilder.get("_number").equal(number);
        expression = expression.and(expressionBuilder.get("_network").equal(network));

        DirectoryNumber directoryNumber = (DirectoryNumber) AbstractFactory.readQueryObject(DirectoryNumber.class, expression, true);
        if (directoryNumber == null)
        {
            // A number absent from that network fails with the resource-not-found code, carrying
            // the number.
            throw new ComponentException(RC_RESOURCE_NOT_FOUND, new Object[] { number });
        }

        return (DirectoryNumber) directoryNumber.getInstanceForUpdate();
    }

    /**
     * The table pairs give: ported-out-special to reserved, booked or deactive; booked to reserved
     * or ported-out-special; deactive to ported-out-special; free to booked or reserved;
     * member-of-pool to reserved; reserved to reserved. A current state without a key fails as an
     * invalid resource state; a key whose set lacks the target fails as an illegal transition,
     * e.g. deactive to reserved.
     */
    private void checkDNStatusTransition(final ResourceStateI currentStatus, final ResourceStateI newStatus)
    {
        if (TRANSITION_DN_STATE_MAP.get(currentStatus) != null)
        {
            if (TRANSITION_DN_STATE_MAP.get(currentStatus).contains(newStatus))
            {
                return;
            }
        }
        else
        {
            throw new ComponentException(RC_INVALID_RESOURCE_STATE, new Object[] { String.valueOf(currentStatus.getResourceStateDesc()) });
        }
        throw new ComponentException(RC_ILLEGAL_STATE_TRANSITION, new Object[] { String.valueOf(currentStatus.getResourceStateDesc()), String.valueOf(newStatus.getResourceStateDesc()) });
    }

    /**
     * Builds a transition map from source to target state from input data (mapping source state -> target states).
     * @param data is a variable list of arguments, which gives all wanted transitions. There must be an even number of arguments.
     * @return A transition map, with key the source state, and value a set of the target states.
     */
    private static Map<ResourceStateI, Set<ResourceStateI>> buildTransitionMap(final ResourceStateI... data)
    {
        Map<ResourceStateI, Set<ResourceStateI>> tMap = new HashMap<ResourceStateI, Set<ResourceStateI>>();
        // Arguments are read as source,target pairs, so an odd count leaves a source without a
        // target and is refused at class initialisation.
        if (data.length % 2 != 0)
        {
            throw new IllegalArgumentException("CMS.ResourceStatusChangeService.IllegalTransitionMapInitialization.WrongNumberOfArguments");
        }
        ResourceStateI key = null;
        Set<ResourceStateI> valueSet;
        // Starts at -1 so the first increment gives 0: even positions are source keys, odd
        // positions are targets for the key just read.
        int step = -1;
        for (ResourceStateI value : data)
        {
            step = step + 1;
            switch (step % 2)
            {
                case 0:
                    // Only keys are checked for null; a target is added to the set as given.
                    if (value == null)
                    {
                        throw new IllegalArgumentException("CMS.ResourceStatusChangeService.IllegalWithTransitionMapInitialization.NullKeyValue");
                    }
                    key = value;
                    break;
                case 1:
                    // A repeated source adds to its existing set, and a repeated pair collapses in
                    // the set, so order and duplicates in the data do not matter.
                    if (tMap.get(key) == null)
                    {
                        valueSet = new HashSet<ResourceStateI>();
                        valueSet.add(value);
                        tMap.put(key, valueSet);
                    }
                    else
                    {
                        tMap.get(key).add(value);
                    }
                    break;
            }
        }
        return tMap;
    }

    @Override
    public void storageMediumPortStatusWrite(final StorageMediumPortStatusWriteInputDTO pInputDTO)
    {
        ResourceStateI newStatus = ResourceStateI.rs_reserved;
        if (pInputDTO.getStatus() != null)
        {
            newStatus = ResourceStateI.getState(pInputDTO.getStatus().charValue());
            // Storage media and ports accept only reserved as an explicit target; any other state
            // fails with the invalid-parameter code.
            if (newStatus != ResourceStateI.rs_reserved)
            {
                throw new ComponentException(RC_PARAMETER_IS_INVALID, new Object[] { "STATUS", Character.valueOf(newStatus.getResourceStateDesc()) });
            }
        }

        Network network = getById(Network.class, ResourceStatusChangeServiceImpl.RC_NETWORK_NOT_FOUND, new Serializable[] { pInputDTO.getPlcode() });
        // The list holds the port first, when the medium has one, then the storage medium itself.
        List<ContractResource> resourcePair = getClonedStorageMediumAndPort(network, pInputDTO.getSmSerialnum());

        // Each resource is checked and set in list order, so the port is handled before the
        // storage medium.
        for (ContractResource resource : resourcePair)
        {
            resourceManager.checkBusinessUnit(resource);
            ResourceStateI currentStatus = resource.getStateI();
            checkSMStatusTransition(currentStatus);
            resource.setStateI(newStatus);
        }
    }

    private void checkSMStatusTransition(final ResourceStateI status)
    {
        // Only member-of-pool and reserved are accepted as current states; reserved to reserved
        // passes, as with directory numbers.
        if ((status != ResourceStateI.rs_member_of_pool) && (status != ResourceStateI.rs_reserved))
        {
            throw new ComponentException(RC_INVALID_RESOURCE_STATE, new Object[] { String.valueOf(status.getResourceStateDesc()) });
        }
    }

    private List<ContractResource> getClonedStorageMediumAndPort(final Network network, final String serialNumber)
    {
        // Get storage medium with network and serialNumber
        ExpressionBuilder expressionBuilder = new ExpressionBuilder();
        // Serial number and network together select the storage medium, mirroring the directory
        // number lookup.
        Expression expression = expressionBuilder.get("_serialNumber").equal(serialNumber);
        expression = expression.and(expressionBuilder.get("_network").equal(network));

        StorageMedium storageMedium = (StorageMedium) AbstractFactory.readQueryObject(StorageMedium.class, expression, true);
        if (storageMedium == null)
        {
            throw new ComponentException(RC_RESOURCE_NOT_FOUND, new Object[] { serialNumber });
        }

        // Get port
        List<ContractResource> linkedResources = new ArrayList<ContractResource>();
        Port relatedPort = (Port) storageMedium.getPortI();
        // A medium without a port yields a list with the storage medium alone.
        if (relatedPort != null)
        {
            // The port is refreshed before its update instance is taken, so its state is read
            // after the refresh.
            relatedPort.refreshObject();
            relatedPort = (Port) relatedPort.getInstanceForUpdate();
            linkedResources.add(relatedPort);
        }

        // The update instance of the medium is taken only after its port has been read from the
        // queried object.
        storageMedium = (StorageMedium) storageMedium.getInstanceForUpdate();
        linkedResources.add(storageMedium);

        return linkedResources;
    }

}
