/*
 * For each HLR, pairs each supported bearer capability with the network services of its network
 * service definition. It adds one row per pair to the list under NUM_HL. Capabilities with no
 * definition add nothing. The services of a definition are fetched with one query, which is stored
 * in a map for the rest of the call, so a definition shared by several capabilities or HLRs is
 * queried only once. The protected constructor registers BEARER_CAPABILITIES.READ with version
 * CMD_2_0, and callers outside the package or subclasses get the instance through getInstance.
 */
package com.welroro.Product.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.external.BearerCapabilitiesI;
import com.welroro.Product.bscs_core.external.NetworkServiceDefinitionI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class BearerCapabilitiesRead extends DomainService implements DomainServiceAdapter {
  public static final String WHAT_ID = "@(#) " + "lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/services/BearerCapabilitiesRead.java" + ", , " + "4.31.37" + ", " + "4.31.37" + " @@" + "4.31.37" + " " + "17-Jun-2021" + " \"";

  protected static volatile BearerCapabilitiesRead _instance;

  protected static final String COMMAND_NAME = "BEARER_CAPABILITIES.READ";

  /**
   * Protected, so code outside the package or subclasses must use getInstance.
   */
  protected BearerCapabilitiesRead() {
    initialize();
  }

  public void initialize() {
    // This registers version CMD_2_0, while the other commands here use CMD_1_0.
    registerCommandImplementation("BEARER_CAPABILITIES.READ", "CMD_2_0", this);
  }

  public static BearerCapabilitiesRead getInstance() {
    if (_instance == null)
      _instance = new BearerCapabilitiesRead(); 
    return _instance;
  }

  @Override
  public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException {
    Vector<HLR> vHLRs = AbstractFactory.readAllObjects(HLR.class);
    SVLObjectList vSVLBearerCapabilities = this.xfactory.createSVLObjectList();
    pOutput.setValue("NUM_HL", vSVLBearerCapabilities);
    Iterator<HLR> vIterHLR = vHLRs.iterator();
    ExpressionBuilder builder = new ExpressionBuilder();
    // The cache is keyed by definition object, so it depends on the equals and hashCode of
    // NetworkServiceDefinitionI to find repeats.
    HashMap<NetworkServiceDefinitionI, List<NetworkService>> lServiceMap = new HashMap<NetworkServiceDefinitionI, List<NetworkService>>();
    while (vIterHLR.hasNext()) {
      HLRI vHLR = vIterHLR.next();
      Vector<BearerCapabilitiesI> vBC = vHLR.getSupportedBearerCapabilitiesI();
      Iterator<BearerCapabilitiesI> vIterBC = vBC.iterator();
      while (vIterBC.hasNext()) {
        BearerCapabilitiesI vBearerCapability = vIterBC.next();
        NetworkServiceDefinitionI nsd = vBearerCapability.getNetworkServiceDefinition();
        // A capability without a definition adds no row.
        if (nsd != null) {
          List<NetworkService> vPElements = lServiceMap.get(nsd);
          if (vPElements == null) {
            // The query returns network services whose S1CODE, S2CODE or SSCODE equals the
            // definition id, as three equality tests joined by OR.
            Expression expr = builder.getField("S1CODE").equal(nsd.getIDI());
            Expression expr2 = expr.or(builder.getField("S2CODE").equal(nsd.getIDI())).or(builder.getField("SSCODE").equal(nsd.getIDI()));
            vPElements = AbstractFactory.readQueryObjects(NetworkService.class, expr2);
            lServiceMap.put(nsd, vPElements);
          } 
          Iterator<NetworkService> vIterServices = vPElements.iterator();
          while (vIterServices.hasNext()) {
            NetworkServiceI vService = vIterServices.next();
            // The query can return services that only mention the definition in one column. Only a
            // service whose main definition is this one adds a row, so a service found for
            // definition 5 only through S2CODE, with another main definition, is skipped.
            if (!vService.getMainNetworkServiceDefinitionI().equals(nsd))
              continue; 
            SVLObject svlBCapability = getSvlObject(vHLR, vBearerCapability, vService);
            vSVLBearerCapabilities.add(svlBCapability);
          } 
        } 
      } 
    } 
  }

  /**
   * Builds one output row from the HLR's id and public key, the service's id and short name, and
   * the capability's id and name.
   */
  protected SVLObject getSvlObject(HLRI vHLR, BearerCapabilitiesI vBearerCapability, NetworkServiceI vService) {
    SVLObject svlBCapability = this.xfactory.createSVLObject();
    svlBCapability.setValue("HLCODE", vHLR.getIDI());
    svlBCapability.setValue("HLCODE_PUB", vHLR.getPublicKeyI());
    svlBCapability.setValue("SNCODE", vService.getIDI());
    svlBCapability.setValue("SNCODE_PUB", vService.getShortNameI());
    svlBCapability.setValue("BCCODE", vBearerCapability.getIDI());
    svlBCapability.setValue("BCAP_DES", vBearerCapability.getNameI());
    // BCAP_DEF is written only for the default capability, so it is absent rather than false on
    // all other rows.
    if (vBearerCapability.isDefault())
      svlBCapability.setValue("BCAP_DEF", vBearerCapability.isDefault()); 
    return svlBCapability;
  }
}
