package com.welroro.Contract.bscs_core.listeners;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterService;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeModifier;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.iterator.ParameterValueNodeIterator;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.ContractedSimpleProduct;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.ServiceObjectImpl;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.common.dao.GenericDao;
import com.welroro.cma.contract.domain.EndOfCallNotification;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.dxl.support.IUDRMessageListener;
import com.welroro.udr.UDR;

import java.util.Vector;
import java.util.logging.Logger;

import javax.annotation.Resource;

/**************************************************************************//**
 * UDR listener for USSD EOCN id change requests.
 * <ul>
 * <li>Only new id: add or activate the USSD EOCN service.</li>
 * <li>Only old id: deactivate the USSD EOCN service.</li>
 * <li>Old and new id: edit the USSD EOCN id.</li>
 * </ul>
 * ****************************************************************************
 */
public class UssdEocnIdChangeListener implements IUDRMessageListener
{
  /**
   * Field and attribute ids are used in pairs to read UDR attributes.
   */
  private static final long FIELD_CONTR_MODIFICATION = 479L;
  private static final long FIELD_S_P_NUMBER = 10L;

  /**
   * equals matches only a Short of value 8. An Integer or Long 8 in the UDR is not treated as this
   * request.
   */
  private Short REQ_USSD_EOCNID_CHANGE = 8;
  private static final long ATTR_ADDRESS = 9L;
  private static final long ATTR_CHANGE_CODE = 835L;
  private static final long ATTR_OLD_USSD_EOCN_ID = 905L;
  private static final long ATTR_NEW_USSD_EOCN_ID = 906L;

  //  Log facility
  protected static final Logger _log = Logger.getLogger("SystemLog");

  private UdrListenerCommonOperations _udrListenerCommonOperations = null;

  @Resource
  @Mandatory
  public void setUdrListenerCommonOperations(UdrListenerCommonOperations pUdrListenerCommonOperations)
  {
    this._udrListenerCommonOperations = pUdrListenerCommonOperations;
  }

  private ContractManager _contractManager = null;
  private GenericDao _genericDao;

  @Resource
  @Mandatory
  public void setContractManager(ContractManager pContractManager)
  {
    this._contractManager = pContractManager;
  }

  @Resource
  @Mandatory
  public void setGenericDao(GenericDao genericDao) {
    this._genericDao = genericDao;
  }

  protected ParameterService _parameterServiceImpl = ParameterService.getInstance();

  public void udrReceived(UDR pUDR)
  {
    Object ussdEocnChange = pUDR.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_CHANGE_CODE);

    // Process only USSD EOCN id change requests
    if (REQ_USSD_EOCNID_CHANGE.equals(ussdEocnChange)) {
      // The flag is set before any work, so the UDR counts as processed whether the change
      // succeeds or is rejected.
      pUDR.setProcessedFlag();

      ContractAdministrator lCoAdm = ContractAdministrator.getInstance();

      // Called before the try, so if it throws, the finally block does not run and there is no
      // accessor to dispose. It may block while the service root is unavailable.
      ServiceObjectImpl serviceObject = _udrListenerCommonOperations.initServiceAccessor();
      TransactionContext tx = TransactionContext.getCurrent();
      try {
        // Get the necessary fields
        String msisdn = (String) pUDR.getAttributeValue(FIELD_S_P_NUMBER, ATTR_ADDRESS);
        Short oldEocnId = (Short) pUDR.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_OLD_USSD_EOCN_ID);
        Short newEocnId = (Short) pUDR.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_NEW_USSD_EOCN_ID);

        // Check whether the old eocn id exists, if given
        if (oldEocnId != null) {
          _genericDao.getAbstractDomainObjectIByPublicKey(EndOfCallNotification.class, oldEocnId.intValue(), "CMA.EocnNotFound");
        }

        EndOfCallNotification newEocnAdo = null;
        // Check whether the new eocn id exists, if given
        if (newEocnId != null) {
          newEocnAdo = _genericDao.getAbstractDomainObjectIByPublicKey(EndOfCallNotification.class, newEocnId.intValue(), "CMA.EocnNotFound");
        }

        // Check whether the msisdn is present in the UDR
        if (msisdn != null) {
          // Retrieve the contract by msisdn
          Contract contract = _contractManager.getContract(msisdn);
          if (contract != null) {

            // Reject if an eocn id is given but the contracted rate plan has no eocn service
            if ((null != oldEocnId || null != newEocnId) &&
                null == getEocnService(contract.getContractedCompositeProductI().getCompositeProductI())) {
              _log.severe("The contracted rate plan does not contain EoCN service");
              // This path does not throw, so handleException is not involved and the UDR is not
              // retried.
              _udrListenerCommonOperations.rejectPermanently(UdrListenerCommonOperations.BUSINESS_LOGIC_ERROR,
                "The contracted rate plan does not contain EoCN service", pUDR);
              tx.rollback();
            } else {

              // We have a contract by msisdn. lets change it.
              Contract cloneContract = (Contract) contract.getInstanceForUpdate();
              ProfileI defaultProfile = TopologyAdministrator.getInstance().getDefaultProfileI();

              // From here the session holds process "" and initiator 0. The finally block restores
              // the saved values on every path, including the early returns.
              _udrListenerCommonOperations.setProcessInitiator();
              // only a new eocn id is given: add or activate the eocn service
              if (newEocnId != null && oldEocnId == null) {
                boolean eocnServiceContracted = false;
                ProductElementI peToChange = null;
                Vector<ContractedProductElementI> contractedProductElements =
                  cloneContract.getContractedCompositeProductI().getContractedProductElementsI();

                // Only the first EOCN element found is used.
                for (ContractedProductElementI cpe : contractedProductElements) {
                  ProductElementI pe = cpe.getProductElementI();
                  ProductElementTemplateI pet = pe.getProductElementTemplateI();
                  if (pet instanceof NetworkService && ((NetworkService) pet).isEndOfCallNotification()) {
                    // Check the pending status changes for the cpe.
                    if (((ContractedProductElement) cpe).hasPendingStatus()) {
                      throw new ComponentException("The eocn service has some pending status changes.");
                    }
                    // A service not in state 2 is put into state 2 first.
                    if (cpe.getStateI() != ContractedProductElementI.Active) {
                      lCoAdm.changeStatusOfContractedService(cpe, ContractedProductElementI.Active);
                      // If the activated service already has the new eocn id, commit and stop
                      if (getCurrentEocnId(cpe) == Integer.valueOf(newEocnId.intValue()).intValue())
                      {
                        tx.commit();
                        return;
                      }
                      //  Otherwise, processing continues to  changeParametersValueOfContractedProductElement()
                      //  to sync parameter values
                    } else if (getCurrentEocnId(cpe) == Integer.valueOf(newEocnId.intValue()).intValue()) {
                      // Returns without commit; the finally block still runs.
                      _log.info("The eocn service has already this parameter value assigned. Record is ignored.");
                      return;
                    }
                    eocnServiceContracted = true;
                    peToChange = pe;
                    break;
                  }
                }

                // Eocn service is not contracted
                if (!eocnServiceContracted) {
                  // A new id is given here, so the check above has already confirmed the rate plan
                  // contains the EOCN service.
                  ProductElementI pe = getEocnService(contract.getContractedCompositeProductI().getCompositeProductI());
                  if (null != pe) {
                    ContractedCompositeProduct ccp = cloneContract.getContractedCompositeProduct();
                    ContractedSimpleProductI csp = (ContractedSimpleProductI) ccp.addProductI(pe.getSimpleProductI());
                    ContractedProductElement cpe = (ContractedProductElement) ((ContractedSimpleProduct) csp).
                      addProductElementCheckingProfileConsistency(pe, defaultProfile, null,  NullConversion.TIMESTAMP_NULL_VALUE);
                    // Check the pending status changes for the cpe.
                    if (cpe.hasPendingStatus()) {
                      throw new ComponentException("The eocn service has some pending status changes.");
                    }
                    cpe.changeStateI(ContractedProductElementI.Active, Integer.MIN_VALUE, ContractedProductElementI.Reason_InitialActivation, Long.MIN_VALUE,  null, NullConversion.TIMESTAMP_NULL_VALUE, "");
                    peToChange = pe;
                  }
                }

                // peToChange stays null only if no EOCN element is contracted and the rate plan
                // lookup finds none. Then nothing is committed.
                if (peToChange != null) {
                  // Change parameter value
                  ContractedProductElementI cpeI = ContractAdministrator.getInstance().getContractedProductElement(peToChange, cloneContract);
                  // changeParametersValueOfContractedProductElement commits the transaction, so no
                  // commit follows here.
                  changeParametersValueOfContractedProductElement(cpeI, newEocnId.intValue(), newEocnAdo.getDescription(), tx);
                }
                return;
              } else if (oldEocnId != null && newEocnId == null) {

                // only an old eocn id is given: deactivate the contracted eocn service, whose eocn id must match the given one
                Vector<ContractedProductElementI> cpes = cloneContract.getContractedCompositeProductI().getContractedProductElementsI();
                for (ContractedProductElementI cpe : cpes) {
                  ProductElementI pe = cpe.getProductElementI();
                  ProductElementTemplateI pet = pe.getProductElementTemplateI();
                  if (pet instanceof NetworkService && ((NetworkService) pet).isEndOfCallNotification()) {
                    // Check the old eocn id.
                    if (!(Integer.valueOf(oldEocnId.intValue()).intValue() == getCurrentEocnId(cpe))) {
                      throw new ComponentException("The given old eocnId does not match with the contracted one.");
                    }
                    if (((ContractedProductElement) cpe).hasPendingStatus()) {
                      throw new ComponentException("The eocn service has some pending status changes.");
                    }
                    // The deactivation is committed at once. Only the first EOCN element is
                    // handled.
                    cpe.changeStateI(ContractedProductElementI.Deactive, Integer.MIN_VALUE, ContractedProductElementI.Reason_Internal, Long.MIN_VALUE,  null, NullConversion.TIMESTAMP_NULL_VALUE, "");
                    tx.commit();
                    return;
                  }
                }
                // No EOCN service is contracted, so this returns without any change or commit.
                return;
              } else if (oldEocnId != null && newEocnId != null) {
                // edit eocn id
                // Check the stored eocn id matches the contracted one

                // get the contracted eocn parameter
                Vector<ContractedProductElementI> contractedProductElements =
                  cloneContract.getContractedCompositeProductI().getContractedProductElementsI();

                ProductElementI eocnPE = null;
                for (ContractedProductElementI ccp : contractedProductElements) {
                  ProductElementI pe = ccp.getProductElementI();
                  ProductElementTemplateI pet = pe.getProductElementTemplateI();
                  if (pet instanceof NetworkService && ((NetworkService) pet).isEndOfCallNotification()) {
                    eocnPE = pe;
                    break;
                  }
                }

                // the service wants to modify the eocn, but the service is not contracted
                if (eocnPE == null) {
                  throw new ComponentException("An old eocnId is given but no eocn service is contracted.");
                }

                // We have the contracted product element.
                ContractedProductElementI cpeI = ContractAdministrator.getInstance().getContractedProductElement(eocnPE, cloneContract);

                // If the new eocn_id is equal to the contracted eocn_id, then the udr can be ignored
                if ((Integer.valueOf(newEocnId.intValue()).intValue() == getCurrentEocnId(cpeI))) {
                  _log.info("The eocn service has already this parameter value assigned. Record is ignored.");
                  return;
                }

                // Modification is possible
                // Check the old eocn id
                if (!(Integer.valueOf(oldEocnId.intValue()).intValue() == getCurrentEocnId(cpeI))) {
                  throw new ComponentException("The given old eocnId does not match with the contracted one.");
                }

                // Change parameter value
                changeParametersValueOfContractedProductElement(cpeI, newEocnId.intValue(), newEocnAdo.getDescription(), tx);
                return;
              }
              // Reached only when both ids are null.
              _log.info("Neither old nor new eocnId are specified. Record is ignored.");
            }
          } else {
            // We have no contract.
            throw new ComponentException("A contract is not found for the given msisdn");
          }
        } else {
          // no msisdn
          _log.severe("The msisdn is missing in the incoming UDR");
          // A missing msisdn is rejected permanently without retry, since nothing is thrown.
          _udrListenerCommonOperations.rejectPermanently(UdrListenerCommonOperations.BUSINESS_LOGIC_ERROR,
            "The msisdn is missing in the incoming UDR", pUDR);
          tx.rollback();
        }
      } catch (Exception e) {
        // The rejection is decided first, then the transaction is rolled back. For a temporary
        // rejection the resend happens later on another thread.
        _udrListenerCommonOperations.handleException(e, pUDR, _log);
        tx.rollback();
      } finally {
        _udrListenerCommonOperations.restoreProcessInitiator();
        _udrListenerCommonOperations.disposeServiceAccessor(serviceObject);
      }
    } // if
  } // udrReceived

  /**
   * Changes the parameter value of the contracted product element to the new eocn id
   * and commits the transaction.
   *
   * @param pCpeI The contracted product element to change
   * @param pNewUssdEocnId  The new ussd eocn id
   * @param pDescription  The description of the new eocn
   * @param pTx The transaction context
   */
  private void changeParametersValueOfContractedProductElement(ContractedProductElementI pCpeI, Integer pNewUssdEocnId,
    String pDescription, TransactionContext pTx)
  {
    //get parameters for cpe
    Vector<ParameterValueNodeI> parameterNodes = pCpeI.getCurrentParameterValueNodesI();
    //this will create parameter node if there is no yet one
    if (parameterNodes == null || parameterNodes.isEmpty()) {
      // The entry changed below must exist, so defaults are assigned when the element has no
      // parameter nodes.
      _parameterServiceImpl.assignDefaultParameterValues(pCpeI, true);
    }

    // Modify the parameter
    ParameterValueNodeModifier pvModifier = new ParameterValueNodeModifier((ContractedProductElement) pCpeI);
    // The id is written as its decimal text, e.g. 12 becomes "12", with the EOCN description
    // beside it.
    pvModifier.changeSingleEntry(1L, 1L, 1L, 1L, 1L, String.valueOf(pNewUssdEocnId), pDescription, null);

    // Commits here; every caller returns right after this method.
    pTx.commit();
  } // changeParametersValueOfContractedProductElement


  /**
   * Gets the current eocn id from the contracted product element
   * @param cpeI ContractedProductElement from which we want to get the eocn id
   * @return the numeric value of the last parameter value node, or 0 if there is none.
   */
  private int getCurrentEocnId(ContractedProductElementI cpeI) {
    // Returns the value of the last node the iterator yields, truncated to int, e.g. 12.0 gives
    // 12. With no nodes the result is 0, the same as a stored id of 0.
    ParameterValueNodeIterator iter = new ParameterValueNodeIterator(cpeI);
    int existingEocnId = 0;
    while (iter.hasNext())
    {
      ParameterValueNode parameterValueNode = iter.next();
      existingEocnId = Double.valueOf(parameterValueNode.getNumericValue()).intValue();
    }
    return existingEocnId;
  }


  /**
   * Gets the eocn service from a product.
   * @param pProduct product from which we want the service.
   * @return the eocn service or null
   */
  private ProductElementI getEocnService(CompositeProductI pProduct) {
    // Searches the rate plan's elements, not the contracted ones, so it finds the service even
    // when it is not contracted. Returns the first match.
    Vector<ProductElementI> pes = pProduct.getProductElementsI();

    for (ProductElementI pe : pes) {
      ProductElementTemplateI pet = pe.getProductElementTemplateI();
      if (pet instanceof NetworkService && ((NetworkService) pet).isEndOfCallNotification()) {
        return pe;
      }
    }
    return null;
  }

} // class UssdEocnIdChangeListener
