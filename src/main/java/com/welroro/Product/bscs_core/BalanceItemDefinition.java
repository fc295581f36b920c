/*
 * Holds one balance item definition read through its persistence descriptor. Its related content
 * product version, cost control package, network service and parameter value nodes are loaded
 * lazily from value holders. Before any parameter value node is returned, it is given this
 * definition as its parameterizable owner. initDeepLevelParameterValueNodes reads every sub node
 * below the node id in one query, then has each top-level node accept an initializer built from
 * that list. getTechnology reads the technology from the cost control package once and caches it
 * in a transient field.
 */
package com.welroro.Product.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeInitializer;
import com.welroro.CommonDomain.Parameter.bscs_core.ReadParameterizable;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CostControl.bscs_core.CostControlPackageParameterRelationship;
import com.welroro.Product.bscs_core.persistence.PBalanceItemDefinition;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class BalanceItemDefinition extends AbstractDomainObject implements ReadParameterizable
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/BalanceItemDefinition.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  /**
   * Starts at Long.MIN_VALUE and keeps that value until persistence fills it.
   */
  protected long _id = Long.MIN_VALUE;
  protected String _code;
  protected String _externalKey;
  protected String _name;
  protected String _description;
  /**
   * The Long.MIN_VALUE default is not positive, so getCurrentParameterValueNodesI returns an empty
   * vector until a real node id is loaded.
   */
  protected long _parameterValueId = Long.MIN_VALUE;

  protected ValueHolderInterface _contentProductVersion = new ValueHolder();
  protected ValueHolderInterface _costControlPackage = new ValueHolder();

  /**
   * Begins with an empty Vector of capacity 5, so the casts in the node getters find a Vector even
   * on a new instance.
   */
  protected ValueHolderInterface _parameterValueNodes = new ValueHolder(new Vector(5));

  protected ValueHolderInterface _networkService = new ValueHolder();
  /**
   * Defaults to the most negative finite double, which is -Double.MAX_VALUE.
   */
  protected double _initialValue = -1.7976931348623157E+308D;

  /**
   * Transient cache filled on the first getTechnology call; it is not serialized with the object.
   */
  private transient TechnologyI _technology;
  protected long _usageCounterIdentifier;

  public static RelationalDescriptor descriptor()
    throws ComponentException
  {
    return lookupDescriptor(PBalanceItemDefinition.class);
  }

  public long getId()
  {
    return this._id;
  }

  public String getCode() {
    return this._code;
  }

  public String getExternalKey() {
    return this._externalKey;
  }

  public String getName() {
    return this._name;
  }

  public String getDescription() {
    return this._description;
  }

  public ContentProductVersion getContentProductVersion() {
    return (ContentProductVersion) FWValueHolder.getValue(this._contentProductVersion);
  }

  public CostControlPackage getCostControlPackage() {
    return (CostControlPackage) FWValueHolder.getValue(this._costControlPackage);
  }

  /**
   * Each node is given this definition as its owner before the vector is returned, so callers
   * always get nodes that point back here.
   */
  public Vector<ParameterValueNode> getCurrentParameterValueNodes() {
    Vector nodes = (Vector)this._parameterValueNodes.getValue();
    int size = nodes.size();

    for (int i = 0; i < size; ++i) {
      ParameterValueNode lNode = (ParameterValueNode)nodes.get(i);

      lNode.setParameterizable(this);
    }

    return nodes;
  }

  public TechnologyI getTechnology()
    throws ComponentException, ValidationException
  {
    // Resolved only once; later calls return the cached technology without reading the cost
    // control package again.
    if (this._technology == null) {
      CostControlPackage ccp = getCostControlPackage();
      Vector param = ccp.getParameterRelationships();

      // With no parameter relationship there is no market to read, so the method logs the package
      // id and fails with ComponentException instead of returning null.
      if (param.size() <= 0) {
        this._log.warning("Can not determine market for cost control package ID=" + ccp.getIDI() + ". Please check database.");

        throw new ComponentException("CMS.RC2017");
      }

      // Only the first relationship is used; any further ones are ignored.
      CostControlPackageParameterRelationship relation = (CostControlPackageParameterRelationship)param.get(0);

      this._technology = relation.getTechnology();
    }

    return this._technology;
  }

  public long getParameterValueNodeId() {
    return this._parameterValueId;
  }

  public void initDeepLevelParameterValueNodes()
    throws ComponentException, ValidationException
  {
    // The query takes a single parameter, the id of the top-level parameter value node.
    ArrayList vParam = new ArrayList(1);
    vParam.add(Long.valueOf(getParameterValueNodeId()));

    // One query fetches all sub nodes as a flat list, which the initializer gets together with
    // this definition.
    Vector<ParameterValueNode> vParameterValueNodesI = AbstractFactory.readObjectsByQueryI(ParameterValueNode.class, "readAllSubParameterValueNodes", vParam);

    Vector vParameterValueNodes = vParameterValueNodesI;

    ParameterValueNodeInitializer vInitializer = new ParameterValueNodeInitializer(vParameterValueNodes, this);

    // Going through getCurrentParameterValueNodes sets the owner of every top-level node before it
    // accepts the initializer.
    Vector vTopLevelParameterValueNodes = getCurrentParameterValueNodes();

    Iterator vIter = vTopLevelParameterValueNodes.iterator();

    while (vIter.hasNext()) {
      ParameterValueNode vNode = (ParameterValueNode)vIter.next();

      vNode.accept(vInitializer);
    }
  }

  public Vector<ParameterValueNodeI> getCurrentParameterValueNodesI() {
    Vector vParameterValueNodesI = null;

    // A zero, negative or Long.MIN_VALUE node id skips loading and returns an empty vector.
    if (getParameterValueNodeId() > 0L) {
      // The nodes are copied into a new Vector, so removals during the loop below leave the held
      // list unchanged.
      vParameterValueNodesI = new Vector((Vector)FWValueHolder.getValue(this._parameterValueNodes));

      Iterator vIter = vParameterValueNodesI.iterator();
      while (vIter.hasNext()) {
        ParameterValueNode vNode = (ParameterValueNode)vIter.next();

        vNode.setParameterizable(this);

        // Of a multiple-entry node, only entries with sequence number 1 or lower stay. For
        // sequence numbers 1, 2 and 3, only sequence 1 remains.
        if ((vNode.isMultipleEntryParameterValueNode()) && (vNode.getValueSequenceNumber() > 1L))
          vIter.remove();
      }
    }
    else
    {
      vParameterValueNodesI = new Vector(0);
    }

    return vParameterValueNodesI;
  }

  public NetworkService getNetworkService() {
    return (NetworkService)FWValueHolder.getValue(this._networkService);
  }

  public double getInitialValue() {
    return this._initialValue;
  }

  public long getUsageCounterIdentifier()
  {
    return this._usageCounterIdentifier;
  }
}
