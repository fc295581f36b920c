package com.welroro.Product.bscs_core.services.impl;

import com.welroro.Product.bscs_core.AbstractServiceOffering;
import com.welroro.Product.bscs_core.ServiceOfferingForService;
import com.welroro.Product.bscs_core.services.ExtendedProductService;
import com.welroro.Product.bscs_core.services.impl.dto.input.ServiceOfferingReadInputDTO;
import com.welroro.Product.bscs_core.services.impl.dto.output.ServiceOfferingReadOutputDTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.cma.contract.domain.EndOfCallNotification;
import com.welroro.cms.service.endofcallnotification.dto.EndOfCallNotificationReadOutputDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * This class is used to implement multiple Product services.
 *
 *
 */
@Service("extendedProductService")
public class ExtendedProductServiceImpl extends ServiceSupport implements ExtendedProductService
{
  /**
   * Reads all End Of Call Notifications, or only the one given by the reference.
   * 
   * @param pEocNotification
   * @return list of EndOfCallNotificationReadOutputDTO
   */
  public List<EndOfCallNotificationReadOutputDTO> readEndOfCallNotifications(ReferenceDTO pEocNotification)
  {
    // The result is never null; when reading all and no notification exists, an empty list is
    // returned.
    List<EndOfCallNotificationReadOutputDTO> result = new ArrayList<EndOfCallNotificationReadOutputDTO>();

    // A reference without a value means read all; otherwise exactly one entry is read. The
    // reference itself must not be null, since it is dereferenced here.
    if (!pEocNotification.hasValue() )
    {
      List<EndOfCallNotification> eocNotifications  = getAll(EndOfCallNotification.class);
      for (EndOfCallNotification eocNotification : eocNotifications)
      {
       result.add(getDTOfromEocNotification(eocNotification));
      }
    }
    else
    {
      // Only the private key is used for the lookup; any public key in the reference is ignored.
      result.add(getDTOfromEocNotification(getById(EndOfCallNotification.class,"CMS.Product.EoCNotificationNotFound", pEocNotification.getPrivateKey()))); 
    }
    
    return result;
  }

  /**
   * gets information from an End Of Call Notification object and populates output DTO
   * 
   * @param pEocNotification
   * @return EndOfCallNotificationReadOutputDTO
   */
  protected EndOfCallNotificationReadOutputDTO getDTOfromEocNotification( EndOfCallNotification pEocNotification)
  {
    EndOfCallNotificationReadOutputDTO eocDTO = new EndOfCallNotificationReadOutputDTO();
    ReferenceDTO eoc = new ReferenceDTO();
    
    // The private key carries the id and the public key the short description, so callers can pass
    // this reference back to read the same entry.
    eoc.setPrivateKey(pEocNotification.getId());
    eoc.setPublicKey(pEocNotification.getShortDescription());
    eocDTO.setEocNotification(eoc);
    eocDTO.setDescription(pEocNotification.getDescription());
    
    return eocDTO;
  }
  
  /**
   * gets information from a Service Offering object and populates output DTO
   * 
   * @param pServiceOffering
   * @return ServiceOfferingReadOutputDTO
   */
  protected ServiceOfferingReadOutputDTO getDTOfromServiceOffering( AbstractServiceOffering pServiceOffering)
  {
      ServiceOfferingReadOutputDTO lServiceOfferingDTO = new ServiceOfferingReadOutputDTO();
      
      lServiceOfferingDTO.setValue(pServiceOffering.getValue());
      lServiceOfferingDTO.setId(pServiceOffering.getId());
      lServiceOfferingDTO.setDescription((pServiceOffering.getDescription()));
      
      return lServiceOfferingDTO;
  }
  
  /**
   * Reads all Service Offerings, or only the one with the given id.
   * 
   * @param pInput
   * @return list of ServiceOfferingReadOutputDTO
   */
  public List<ServiceOfferingReadOutputDTO> readServiceOfferings(ServiceOfferingReadInputDTO pInput)
  {
    ArrayList<ServiceOfferingReadOutputDTO> result  = new ArrayList<ServiceOfferingReadOutputDTO>();
    // A null id means read all. Only ServiceOfferingForService is read, so other
    // AbstractServiceOffering types never appear in the result.
    if(pInput.getId() == null)
    {
        List<? extends AbstractServiceOffering> lAbstractServiceOffering = getAll(ServiceOfferingForService.class);
        for (AbstractServiceOffering eocNotification : lAbstractServiceOffering)
        {
         result.add(getDTOfromServiceOffering(eocNotification));
        }
    }
    else
    {
       //return a single object
        AbstractServiceOffering lAbstractServiceOffering = getById(ServiceOfferingForService.class,"CMS.Product.ServiceOfferingNotFound", pInput.getId());
        // The result always holds one element on this branch.
        result.add(getDTOfromServiceOffering(lAbstractServiceOffering));         
    }
    return result;
  }
  
}
