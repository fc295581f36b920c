/*
 * Holds the mapped state of a logical HLR and serves it through the LogicalHLRI getters. Plain
 * columns are returned as stored. The HLR, resource regulation, virtual HLR and
 * network-destination links sit in EclipseLink value holders and are unwrapped through
 * FWValueHolder on each call. Per-destination length limits are not kept on the object: they are
 * read from the LogicalHLRNetworkDestination whose keys match this object's _id and the given
 * destination's ID.
 */
package com.welroro.Topology.bscs_core;

import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.Topology.bscs_core.external.LogicalHLRNetworkDestinationI;
import com.welroro.Topology.bscs_core.external.NetworkDestinationI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.VirtualHLRI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class AbstractLogicalHLR extends NetworkElement implements LogicalHLRI {
    // Variables
public long _id;
public ValueHolderInterface _hlr = new ValueHolder();
public String _logicalHLRId;
public String _lowerBoundary;
public String _upperBoundary;
public String _description;
public String _shortDesc;
public long _hlrId;
public ValueHolderInterface _resourceRegulation = new ValueHolder();
/**
 * The holder starts with an empty Vector of initial capacity 2, so
 * getLogicalHLRNetworkDestinationsI returns an empty list rather than null until the holder's
 * value is replaced.
 */
public ValueHolderInterface _logicalHLRNetworkDestinations = new ValueHolder(new Vector(2));
public ValueHolderInterface _virtualHLR = new ValueHolder();
/**
 * Boxed, so it can be null, and getNumericCode passes a null through unchanged.
 */
public Long _numericCode;

@Override
public String getDescriptionI() {
        return _description;
    }

@Override
public HLRI getHLRI() throws ComponentException {
        return (HLRI) FWValueHolder.getValue(_hlr);    }


    /**
     * Narrows getHLRI to the concrete HLR class; if the holder contains another HLRI
     * implementation, the cast throws ClassCastException.
     */
    public HLR getHLR() {
        return (HLR)getHLRI();
    }

@Override
public long getIDI() {
        return _id;    }

@Override
public String getLogicalHLRIdI() {
        return _logicalHLRId;
    }

@Override
public Vector<LogicalHLRNetworkDestinationI> getLogicalHLRNetworkDestinationsI()
    throws ComponentException {
        return (Vector) FWValueHolder.getValue(_logicalHLRNetworkDestinations);    }

@Override
public String getLowerBoundaryI() {
        return _lowerBoundary;
    }

@Override
public int getMaxLengthI(NetworkDestinationI netDest) throws ComponentException {
        return getHLRNetworkDestination(netDest).getMaxLenI();
    }

@Override
public int getMinLengthI(NetworkDestinationI netDest) throws ComponentException {
        return getHLRNetworkDestination(netDest).getMinLenI();
    }

    /**
     * Matches _hmcode to this object's _id and _networkDestinationId to the destination's ID, then
     * reads one matching object through AbstractFactory. For example, with _id 7 and a destination
     * whose ID is 3, it looks for _hmcode = 7 and _networkDestinationId = 3. Both getMinLengthI
     * and getMaxLengthI take their values from this result.
     */
    private LogicalHLRNetworkDestination getHLRNetworkDestination(NetworkDestinationI netDest)
             throws ComponentException {

        ExpressionBuilder exprBuilder = new ExpressionBuilder();
        Expression expr1 = exprBuilder.get("_hmcode").equal(_id);
        Expression expr2 = exprBuilder.get("_networkDestinationId").equal(netDest.getIDI());
        Expression expr = expr1.and(expr2);
        return (LogicalHLRNetworkDestination) AbstractFactory.readQueryObject(LogicalHLRNetworkDestination.class,expr);
    }


    @Override
    public NetworkI getNetworkI() throws ComponentException, ValidationException {
        HLRI hlr = (HLRI)FWValueHolder.getValue(_hlr);
        // With no HLR assigned, the network cannot be reached, so null is returned instead of
        // calling through.
        if (hlr != null) {
            return hlr.getNetworkI();
        } else {
            return null;
        }
    }

@Override
public String getUpperBoundaryI() {
        return _upperBoundary;    }

@Override
public VirtualHLRI getVirtualHLRI() throws ComponentException {
        return (VirtualHLRI) FWValueHolder.getValue(_virtualHLR);    }

public String getShortDescription() {
        return _shortDesc;
    }

@Override
public ResourceRegulationI getResourceRegulationI() {
        return (ResourceRegulationI) FWValueHolder.getValue(_resourceRegulation);    }

    public ResourceRegulation getResourceRegulation() {
        return (ResourceRegulation) getResourceRegulationI();
    }    
    
/**
 * The key is the short description, so two logical HLRs with the same short description share a
 * key.
 */
@Override
public String getPublicKey() {
        return getShortDescription();
    }

@Override
public Long getNumericCode() {
        return _numericCode;
    }
    }
