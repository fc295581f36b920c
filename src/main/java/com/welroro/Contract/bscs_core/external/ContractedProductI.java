/*
 * Declares a contracted product as a domain object with three topology associations: network,
 * technology and technology flavour. Each is exposed as a getter/setter pair, and every accessor
 * declares both ComponentException and ValidationException, so callers must handle both.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Content for selling a Product
 * for <B>Prepaid</B> customer (CustomerProduct in a Purchase Order)
 * 
 */
public interface ContractedProductI extends AbstractDomainObjectI
{
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractedProductI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   public NetworkI getNetworkI() throws ComponentException, ValidationException;
   /**
    * Setters declare ValidationException, so an implementation may reject the given value instead
    * of storing it.
    */
   public void setNetworkI(NetworkI network)
         throws ComponentException, ValidationException;
   public TechnologyI getTechnologyI() throws ComponentException, ValidationException;
   public void setTechnologyI(TechnologyI technology)
         throws ComponentException, ValidationException;
   /**
    * The flavour is a separate association from the technology, and this interface declares no
    * link between the two.
    */
   public TechnologyFlavourI getTechnologyFlavourI() throws ComponentException, ValidationException;
   public void setTechnologyFlavourI(TechnologyFlavourI technologyFlavour)
         throws ComponentException, ValidationException;
}
