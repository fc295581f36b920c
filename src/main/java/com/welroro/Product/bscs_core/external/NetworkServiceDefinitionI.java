package com.welroro.Product.bscs_core.external;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * Definition of a network service with its parameters, actions and technology.
 */
public interface NetworkServiceDefinitionI extends AbstractDomainObjectI
{
   /** unique id of this component */
   public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/NetworkServiceDefinitionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


   /**
    * Method getDescriptionI .
    * @return String
    */
   public String getDescriptionI( )  throws ComponentException, ValidationException;

   /**
    * Method getBasicServiceGroupTypeI returns the service type .
    * @return char
    */
   public char getBasicServiceGroupTypeI( ) throws ComponentException, ValidationException;

   /**
    * Method getGroupCodeI .
    * @return String
    */
   public String getGroupCodeI( ) throws ComponentException, ValidationException;

   /**
    * Method getServiceCodeI .
    * @return String
    */
   public String getServiceCodeI( ) throws ComponentException, ValidationException;

   /**
    * Method getServiceIndicatorI .
    * @return int
    */   
   public int getServiceIndicatorI( ) throws ComponentException, ValidationException;

   /**
    * Method getBasicServiceGroupI returns a service group.  
    * @return BasicServiceGroup
    */
   public BasicServiceGroupI getBasicServiceGroupI( ) throws ComponentException, ValidationException;
   
   /**
    * Method getParentI returns the parent service.  
    * @return parent NetworkServiceDefinitionI
    */
   public NetworkServiceDefinitionI getParentI( ) throws ComponentException, ValidationException;
   
   /**
    * Method getBearerCapabilitiesI returns a list of BearerCapabilities.  
    * @return BearerCapabilities
    */
   public Vector< BearerCapabilitiesI > getBearerCapabilitiesI( ) throws ComponentException, ValidationException; 
   
   /**
    * Method isInsensitiveI returns if parent service is insensitive or not.  
    * @return boolean is insensitive
    */
   public boolean isInsensitiveI( ) throws ComponentException, ValidationException;    
   
   /** Method getNetworkServiceDefinitionActionsI
    * @return Vector< NetworkServiceDefinitionActionI >
    */
   public Vector< NetworkServiceDefinitionActionI > getNetworkServiceDefinitionActionsI( ) throws ComponentException, ValidationException;
   
   /**
    * Method getParametersI returns a list of parameter.  
    * @return Parameter
    */
   public Vector< ParameterI > getParametersI( ) throws ComponentException, ValidationException;
   
   /** Method getTechnologyI
    * @return TechnologyI
    */
   public TechnologyI getTechnologyI( ) throws ComponentException, ValidationException;
   
   /** Method getServiceTypeI
    * @return char
    */
   public char getServiceTypeI( ) throws ComponentException, ValidationException;
   
   /** Method isParameterPredecessorDependentI
    * @return boolean
    */
   public boolean isParameterPredecessorDependentI( ParameterI rightHandParameter) throws ComponentException, ValidationException;
   
   /** Method getParameterIndexI
    * @return long
    */
   public long getParameterIndexI( ParameterI parameter) throws ComponentException, ValidationException;
   
   /** Method isActionSupportedI.  
    * @return boolean 
    */   
   public boolean isActionSupportedI( PreDefinedActionI action );
   
   /** Method getServiceParameterRelationshipsI.  
    * @return Vector< AbstractDomainObjectI > 
    */   
   public Vector< AbstractDomainObjectI > getServiceParameterRelationshipsI( ) throws ComponentException;
   
   /** Method hasParametersI.  
    * @return boolean 
    */   
   public boolean hasParametersI( );
   
   /** Method isTeleServiceI.  
    * @return boolean 
    */
   public boolean isTeleServiceI() throws ComponentException, ValidationException;

}
