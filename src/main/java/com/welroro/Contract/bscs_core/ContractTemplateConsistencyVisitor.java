/*
 * Validates a contract template by visiting its contract, composite product and product elements.
 * Along the way it checks service dependency rules, that only one HLR is used, that main directory
 * numbers fit each profile, and that a basic service and the required resources are present.
 * visitContract must run first because later checks read _contract.
 * visitContractedCompositeProduct sets the requirement bits and the per-profile slots, and each
 * element visit adds observed bits, numbering plans and main-number profiles to shared fields.
 * finishConsistencyCheck reads that state after the traversal.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Rulez.bscs_core.ruletab.SVLCode;
import com.welroro.Rulez.bscs_core.ruletab.SVLCodeExpr;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ContractTemplateConsistencyVisitor extends AbstractContractVisitor {
  /**
   * Bit set holding requirement flags (0x100, 0x200) set per composite product and observed flags
   * (0x1000 and up) set per element, all combined with OR.
   */
  private int _mode = 0;
  /**
   * First non-supplementary element recorded by checkIdentification; in requirement mode it is
   * turned into HAS_BASIC_SERVICE and cleared again, otherwise it stays set and makes
   * finishConsistencyCheck skip its basic-service and resource checks.
   */
  private ContractedProductElement _modeAccomplished;
  protected final static String CHECKFAILED_MAINMSISDNUNIQUENESS = "CMS.Contract.ConsistencyCheckFailed.MainMSISDNUniqueness";
  protected final static String CHECKFAILED_HLRUNIQUENESS = "CMS.Contract.ConsistencyCheckFailed.HLRUniqueness";
  protected final static String CHECKFAILED_MSISDNASSIGNMENTMETHOD_4 = "CMS.Contract.ConsistencyCheckFailed.MSISDNAssignmentMethod4";
  protected final static String CHECKFAILED_MSISDNASSIGNMENTMETHOD_2 = "CMS.Contract.ConsistencyCheckFailed.MSISDNAssignmentMethod2";
  protected final static String CHECKFAILED_CONTRACTHASBASICSERVICE = "CMS.Contract.ConsistencyCheckFailed.ContractHasBasicService";
  protected final static String CHECKFAILED_PORT_REQUIRED = "CMS.Contract.PortRequired";
  protected final static String CHECKFAILED_DIRECTORY_NUMBER_REQUIRED = "CMS.Contract.DirectoryNumberRequired";
  protected final static String CHECKFAILED_SERVICECONSISTENCY = "CMS.Contract.ConsistencyCheckFailed.ServiceInconsistent";
  private final static int MSISDN_REQUIRED = 0x100;
  private final static int PORT_REQUIRED = 0x200;
  protected HLRI _currentHLR;
  /**
   * One slot per profile of the composite product, filled front to back with the profile of each
   * element marked as main directory number.
   */
  private Object[] _mainDirNumbers;
  protected Contract _contract;
  private ContractedCompositeProduct _tempConCompositeProduct;
  private final static int HAS_BASIC_SERVICE = 0x1000;
  private final static int HAS_DIRECTORY_NUMBER = 0x2000;
  private final static int HAS_PORT = 0x4000;
  /**
   * Directory-number plans of every element that has one, duplicates included, each checked
   * against the contract HLR at the end.
   */
  private final ArrayList<ResourceRegulationI> _numberingPlans = new ArrayList<ResourceRegulationI>(3);
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractTemplateConsistencyVisitor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public ContractTemplateConsistencyVisitor() throws ComponentException, ValidationException {
    super();
  }

  @Override
  public void visitContractedSimpleProduct(ContractedSimpleProduct pContrSimpleProduct) throws ComponentException,
      ValidationException {
    // Only atomic service packages that already have children get all their product elements
    // added.
    if (pContrSimpleProduct.getChildCountI() > 0 && pContrSimpleProduct.getSimpleProductI().isAtomicServicePackage()) {
      pContrSimpleProduct.addAllProductElements();
    }
  }

  @Override
  public void visitContract(Contract pContract) throws ComponentException, ValidationException {
    _contract = pContract;
  }

  @Override
  public void visitContractedCompositeProduct(ContractedCompositeProduct pConCompositeProduct)
      throws ComponentException, ValidationException {
    Map<ProfileI, HashMap<Long, ContractedProductElement>> lProfilesToServices = pConCompositeProduct.getContractedProductElementMap();
    int lSize = lProfilesToServices.size();
    // Recreated for each composite product, so main-number slots never carry over between
    // products.
    _mainDirNumbers = new Object[lSize];
    TelecomTechnologyI lTechnology = (TelecomTechnologyI) pConCompositeProduct.getTechnologyI();
    ResourceTypeI[] lType = lTechnology.getAssignableResourcesToProductElementI();
    // Example: {port} gives PORT_REQUIRED; any other single type gives MSISDN_REQUIRED; {port,
    // directory_number} gives MSISDN_REQUIRED only; several types without directory_number, or
    // none at all, set no flag.
    if (lType.length > 0) {
      if (lType.length != 1) {
        for (int i = 1; i <= lType.length; ++i) {
          if (lType[i - 1] == ResourceTypeI.directory_number) {
            _mode |= MSISDN_REQUIRED;
            break;
          }
        }
      } else {
        ResourceTypeI lResourceType = lType[0];
        if (lResourceType == ResourceTypeI.port) {
          _mode |= PORT_REQUIRED;
        } else {
          _mode |= MSISDN_REQUIRED;
        }
      }
    }
    _tempConCompositeProduct = pConCompositeProduct;
    // Seeding _currentHLR from the template properties makes checkHLR compare every element's HLR
    // against this one.
    TemplateContractedResourcesProperties lTempConResProp = _tempConCompositeProduct.getContractTemplateResourceProperties();
    if (lTempConResProp != null) {
      _currentHLR = lTempConResProp.getHLRI();
    }
  }

  @Override
  public void visitContractedProductElement(ContractedProductElement pConProductElement) throws ComponentException,
      ValidationException {
    NetworkServiceI lNetworkService = pConProductElement.getNetworkService();
    if (lNetworkService != null) {
      ProfileI lProfile = pConProductElement.getProfileI();
      // The dependency rule is checked for every element with a network service, before any
      // identification step.
      checkServiceDependencies(lNetworkService, lProfile);
      // With no requirement flag, the first non-supplementary element stays recorded; with a flag,
      // a recorded element only sets HAS_BASIC_SERVICE and is cleared, so later elements are
      // checked again.
      if ((_mode & (MSISDN_REQUIRED | PORT_REQUIRED)) == 0) {
        checkIdentification(pConProductElement, lNetworkService);
      } else if (_modeAccomplished == null) {
        checkIdentification(pConProductElement, lNetworkService);
        if (_modeAccomplished != null) {
          _mode |= HAS_BASIC_SERVICE;
          _modeAccomplished = null;
        }
      }
      if (getMSISDNNumberingPlanFromService(lNetworkService) != null) {
        _mode |= HAS_DIRECTORY_NUMBER;
        _numberingPlans.add(getMSISDNNumberingPlanFromService(lNetworkService));
        // Template service properties are looked up by service ID and the element's profile ID;
        // only elements with a logical HLR take part in the HLR and main-number checks.
        TemplateContractedServiceProperties lConServiceProperty = _tempConCompositeProduct.getContractedServiceProperties(lNetworkService.getIDI(), lProfile.getIDI());
        if (lConServiceProperty != null) {
          LogicalHLRI lLogicalHLR = lConServiceProperty.getLogicalHLRI();
          if (lLogicalHLR != null) {
            HLRI lHLR = lLogicalHLR.getHLRI();
            checkHLR(pConProductElement, lHLR);
            // The assignment method comes from this element's HLR for its own directory-number
            // plan and decides whether a second profile may hold a main number.
            final int lAssignmentMethod = lHLR.getMSISDNAssignmentMethodI(getMSISDNNumberingPlanFromService(lNetworkService));
            if (lConServiceProperty.isMainDirectoryNumberI()) {
              // Takes the first empty slot, but a slot after index 0 only when the method is 4.
              // Example with profiles A (ID 5) and B (ID 7): A takes slot 0; B under method 4
              // passes slot 0 and takes slot 1, while under method 2 it fails. A repeated profile
              // fails, and so does any later main number once a stored profile has ID 0. If every
              // slot is full, nothing is stored.
              int lNoOfProfiles = _mainDirNumbers.length;
              for (int j = 0; j < lNoOfProfiles; ++j) {
                if (_mainDirNumbers[j] == null) {
                  if (j > 0) {
                    if (lAssignmentMethod != 4) {
                      throw new ValidationException(CHECKFAILED_MAINMSISDNUNIQUENESS, new Object[] {
                          new Long(pConProductElement.getProductElementID()) });
                    }
                  }
                  _mainDirNumbers[j] = lProfile;
                  break;
                } else if (_mainDirNumbers[j] == lProfile) {
                  throw new ValidationException(CHECKFAILED_MAINMSISDNUNIQUENESS, new Object[] {
                      new Long(pConProductElement.getProductElementID()) });
                } else if (((ProfileI) _mainDirNumbers[j]).getIDI() == 0L) {
                  throw new ValidationException(CHECKFAILED_MAINMSISDNUNIQUENESS, new Object[] {
                      new Long(pConProductElement.getProductElementID()) });
                }
              }
            }
          }
        }
      }
      // Port plans count only when a port is required; such an element sets HAS_PORT and may be
      // recorded as the identifying element.
      final ResourceRegulationI lPortNP = getPortNumberingPlanFromService(lNetworkService);
      if (lPortNP != null && (_mode & PORT_REQUIRED) != 0) {
        _mode |= HAS_PORT;
        checkIdentification(pConProductElement, lNetworkService);
      }
    }
  }

  /**
   * The first HLR seen becomes the contract HLR; a different HLR object, compared by reference,
   * fails with the contract and element details.
   */
  protected void checkHLR(ContractedProductElement pConProductElement, HLRI pHLR) {
    if (_currentHLR != pHLR) {
      if (_currentHLR != null) {
        throw new ValidationException(CHECKFAILED_HLRUNIQUENESS, new Object[] {
            new Long(_contract.getIDI()), _contract.getPublicKey(),
            new Long(pConProductElement.getProductElementID()), pConProductElement.getNameOfProductElementI() });
      }
      _currentHLR = pHLR;
    }
  }

  /**
   * Supplementary services never count as identifying; only the first qualifying element is kept.
   */
  protected void checkIdentification(ContractedProductElement pConProductElement, NetworkServiceI lNetworkService) throws ComponentException {
    if (_modeAccomplished == null && !lNetworkService.isSupplementaryI()) {
      _modeAccomplished = pConProductElement;
    }
  }

  protected ResourceRegulationI getMSISDNNumberingPlanFromService(NetworkServiceI pNetworkService) {
    // Casts to the concrete NetworkService, so a service of any other NetworkServiceI
    // implementation raises ClassCastException.
    return ((NetworkService) pNetworkService).getDirectoryNumberNumberingPlanI();
  }

  protected ResourceRegulationI getPortNumberingPlanFromService(NetworkServiceI pNetworkService) {
    return ((NetworkService) pNetworkService).getPortNumberingPlanI();
  }

  /**
   * Runs after the traversal; VAS-only composite products skip every check here.
   */
  public void finishConsistencyCheck() throws ComponentException {
    ContractedCompositeProduct lConCompositeProduct = (ContractedCompositeProduct) _contract.getContractedCompositeProductI();
    if (!lConCompositeProduct.isVASOnlyI()) {
      // Only runs while no element is still recorded. Checks go in order: basic service, then
      // directory number, then port, and the first failure is thrown.
      if (_modeAccomplished == null) {
        if ((_mode & HAS_BASIC_SERVICE) == 0) {
          throw new ValidationException(CHECKFAILED_CONTRACTHASBASICSERVICE, new Object[] {
              new Long(_contract.getIDI()), _contract.getPublicKey() });
        }
        if ((_mode & (HAS_DIRECTORY_NUMBER | HAS_PORT)) == 0) {
          if ((_mode & MSISDN_REQUIRED) != 0) {
            throw new ValidationException(CHECKFAILED_DIRECTORY_NUMBER_REQUIRED, new Object[] {
                new Long(_contract.getIDI()), _contract.getPublicKey() });
          }
          if ((_mode & PORT_REQUIRED) != 0) {
            throw new ValidationException(CHECKFAILED_PORT_REQUIRED, new Object[] {
                new Long(_contract.getIDI()), _contract.getPublicKey() });
          }
        }
      }
      // Each collected numbering plan is checked against the contract HLR's assignment method.
      if (_currentHLR != null) {
        if ((_mode & MSISDN_REQUIRED) != 0) {
          for (int i = 0; i < _numberingPlans.size(); i++) {
            final ResourceRegulationI lResourceRegulation = _numberingPlans.get(i);
            int lAssignmentMethod = _currentHLR.getMSISDNAssignmentMethodI(lResourceRegulation);
            // Method 2 fails when slot 0 holds a profile with ID 0 and the product has more than
            // one profile.
            if (lAssignmentMethod == 2) {
              if (_mainDirNumbers[0] != null && _mainDirNumbers.length > 1) {
                if (((ProfileI) _mainDirNumbers[0]).getIDI() == 0L) {
                  throw new ValidationException(CHECKFAILED_MSISDNASSIGNMENTMETHOD_2, new Object[] {
                      new Long(_contract.getIDI()), _contract.getPublicKey() });
                }
              }
            } else if (lAssignmentMethod == 4) {
              // Method 4 needs a main number in slot 0, and with several profiles no stored
              // profile may have ID 0.
              if (_mainDirNumbers[0] == null) {
                throw new ValidationException(CHECKFAILED_MSISDNASSIGNMENTMETHOD_4, new Object[] {
                    new Long(_contract.getIDI()), _contract.getPublicKey() });
              } else if (_mainDirNumbers.length > 1) {
                for (int j = 0; j < _mainDirNumbers.length; ++j) {
                  if (_mainDirNumbers[j] != null) {
                    if (((ProfileI) _mainDirNumbers[j]).getIDI() == 0L) {
                      throw new ValidationException(CHECKFAILED_MSISDNASSIGNMENTMETHOD_4, new Object[] {
                          new Long(_contract.getIDI()), _contract.getPublicKey() });
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Evaluates the service's SVL rule, if any, against the element map of the contract's composite
   * product; on failure the rule's message is fetched in the current locale's language.
   */
  protected void checkServiceDependencies(NetworkServiceI pNetworkService, ProfileI pProfile) throws ValidationException, ComponentException {
    NetworkService lService = (NetworkService) pNetworkService;
    SVLCode lSVLCode = lService.getSVLCode();
    if (lSVLCode != null) {
      SVLCodeExpr lRule = lSVLCode.getRule();
      if (lRule != null) {
        // The map is keyed by profile and then by service code, which is the shape checkExpression
        // walks.
        Map<ProfileI, HashMap<Long, ContractedProductElement>> lServiceMap = ((ContractedCompositeProduct) _contract.getContractedCompositeProductI()).getContractedProductElementMap();
        if (!checkExpression(lRule, pProfile, lServiceMap)) {
          String lErrorMessage = lSVLCode.getErrorMessage(ServiceContext.getCurrent().getLocale().getLanguage());
          throw new ValidationException(CHECKFAILED_SERVICECONSISTENCY, new Object[] {
              new Long(_contract.getIDI()), _contract.getPublicKey(), lErrorMessage });
        }
      }
    }
  }

  /**
   * Evaluates a rule tree recursively. AND and OR short-circuit and NOT negates; unknown and group
   * nodes count as true, and any other kind counts as false.
   */
  private boolean checkExpression(SVLCodeExpr pRule, ProfileI pProfile, Map<ProfileI, HashMap<Long, ContractedProductElement>> pServiceMap) throws ValidationException, ComponentException {
    boolean lLeft;
    SVLCode lRefered;
    int lRuleType = pRule.getKind();
    switch (lRuleType) {
    case SVLCodeExpr.UNKNOWN_KIND:
    case SVLCodeExpr.GROUP:
      return true;
    case SVLCodeExpr.AND_OP:
      lLeft = checkExpression(pRule.getFirstOperand(), pProfile, pServiceMap);
      if (lLeft) {
        return checkExpression(pRule.getSecondOperand(), pProfile, pServiceMap);
      }
      // A false left operand of AND falls through to the final false.
      break;
    case SVLCodeExpr.OR_OP:
      lLeft = checkExpression(pRule.getFirstOperand(), pProfile, pServiceMap);
      if (lLeft) {
        return true;
      }
      return checkExpression(pRule.getSecondOperand(), pProfile, pServiceMap);
    case SVLCodeExpr.NOT_OP:
      return !checkExpression(pRule.getFirstOperand(), pProfile, pServiceMap);
    case SVLCodeExpr.ATOMIC:
      // ATOMIC is true when the referenced service code is contracted for the profile. For a
      // profile with ID 0, a missing code is true only if every profile with a nonzero ID has it.
      // For any other profile, the default profile's services are tried.
      Map<Long, ContractedProductElement> lProfileServiceMap = pServiceMap.get(pProfile);
      lRefered = pRule.getSVLCode();
      Long lSNCODE = lRefered.getSncode();
      ContractedProductElement lConProductElement = lProfileServiceMap.get(lSNCODE);
      if (lConProductElement == null) {
        if (pProfile.getIDI() == 0L) {
          if (pServiceMap.size() == 1) {
            // there are no other profiles, so return here
            return false;
          }
          // Example: profiles 0, 3 and 4 with the code under 3 only; profile 4 lacks it, so the
          // result is false.
          Set<Map.Entry<ProfileI, HashMap<Long, ContractedProductElement>>> lSet = pServiceMap.entrySet();
          Iterator<Map.Entry<ProfileI, HashMap<Long, ContractedProductElement>>> lIter = lSet.iterator();
          while (lIter.hasNext()) {
            Map.Entry<ProfileI, HashMap<Long, ContractedProductElement>> lEntry = lIter.next();
            ProfileI lProfile = lEntry.getKey();
            if (lProfile.getIDI() != 0L) {
              lProfileServiceMap = lEntry.getValue();
              lConProductElement = lProfileServiceMap.get(lSNCODE);
              if (lConProductElement == null) {
                return false;
              }
            }
          }
          return true;
        } else {
          // Falls back to the default profile from the topology administrator; if the code is
          // missing there too, the break below returns false.
          lProfileServiceMap = pServiceMap.get(TopologyAdministrator.getInstance().getDefaultProfileI());
          lConProductElement = lProfileServiceMap.get(lSNCODE);
        }
      }
      if (lConProductElement != null) {
        return true;
      }
      break;
    default:
      break;
    }
    return false;
  }
}
