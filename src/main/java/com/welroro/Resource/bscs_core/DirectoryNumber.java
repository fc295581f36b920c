/*
 * Abstract base for directory-number contract resources. It holds the number, area code and flags,
 * and keeps its references (virtual HLR, logical HLR, port, type, template, resource structure,
 * chargeable event) in value holders. The HLR link stores a virtual HLR chosen by an HLR plus a
 * resource regulation, and both getHLRI and getResourceRegulationI derive their result from it.
 * The regulation is therefore known only after setHLRI or setVirtualHLRI, and setLogicalHLRI
 * checks against it. When rows are read, determineClass picks the concrete subclass from the
 * NPCODE_CLASS column.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.Contract.bscs_core.persistence.PContractedDNProperties;
import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberTemplateI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberTypeI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.PDirectoryNumber;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.external.VirtualHLRI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.sessions.Record;

/**
 * Classname    : DirectoryNumber
 * Description  : business-object: DirectoryNumber
 */
public abstract class DirectoryNumber extends ContractResource
    implements DirectoryNumberI {

  /**
   * WHAT_ID
   */
  public static final String
  WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/DirectoryNumber.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Holds a VirtualHLRI, not an HLRI; getHLRI and getResourceRegulationI unwrap it and both return
   * null while it is empty.
   */
  protected ValueHolderInterface _HLR = new ValueHolder();

  /**
   * Set only through setLogicalHLRI, which checks a non-null value against the regulation of the
   * current virtual HLR.
   */
  protected ValueHolderInterface _logicalHLR = new ValueHolder();

  protected String _areaCode = "";

  protected String _number = "";

  protected boolean _isPhone = false;

  protected boolean _assignmentAllowed = false;

  protected boolean _isModified = false;

  /**
   * Read with a plain getValue in getChargeableEventI, not through FWValueHolder.
   */
  protected ValueHolderInterface _chargableEvent = new ValueHolder();

  protected ValueHolderInterface _port = new ValueHolder();

  /**
   * Long.MIN_VALUE marks the type id as unset; getDirectoryNumberTypeIDI returns this field, and
   * setDirectoryNumberTypeI does not change it.
   */
  public long _dnType = Long.MIN_VALUE;

  /**
   * The type object itself, read and written through FWValueHolder, separately from the numeric
   * _dnType.
   */
  public ValueHolderInterface _myType = new ValueHolder();
  
  /**
   * Written with this object as owner in setResourceStructure and resolved lazily in
   * getResourceStructure.
   */
  protected ValueHolderInterface _resourceStructure = new ValueHolder();

  /**
   * query descriptor
   *
   * @return RelationalDescriptor
   * @throws ComponentException - if an error occurs
   */
  public static RelationalDescriptor descriptor() throws ComponentException {
    return lookupDescriptor(PDirectoryNumber.class);
  }

  @Override
  public String getAreaCodeI() {

    return _areaCode;
  }

  /**
   * get the resource type of the directory number
   * with the given resource regulation
   *
   * @param pResReg - resource regulation
   * @return ResourceType
   */
  public static ResourceTypeI getDNResourceType
  (ResourceRegulationI pResReg) {
    ResourceTypeI resType;
    // pResReg must not be null, since its class is read before any check.
    String resRegClass = pResReg.getResourceRegulationClassI();

    // Maps the one-character regulation class to a resource type; for example "K" gives
    // trunk_group, both "4" and "6" give pdp_address, and a class not listed here, or a null
    // class, gives null.
    if ("T".equals(resRegClass)) {
      resType = ResourceTypeI.directory_number;
    } else
    if ("A".equals(resRegClass)) {
      resType = ResourceTypeI.access_point;
    } else
    if ("C".equals(resRegClass)) {
      resType = ResourceTypeI.instance_identifier;
    } else
    if ("4".equals(resRegClass) || "6".equals(resRegClass)) {
      resType = ResourceTypeI.pdp_address;
    } else
    if ("O".equals(resRegClass)) {
      resType = ResourceTypeI.vpn_number;
    } else
    if ("U".equals(resRegClass)) {
      resType = ResourceTypeI.vpn_private_number;
    } else
    if ("K".equals(resRegClass)) {
      resType = ResourceTypeI.trunk_group;
    } else {
      resType = null;
    }

    return resType;
  }

  @Override
  public ChargeableEventI getChargeableEventI() {

    return (ChargeableEventI) _chargableEvent.getValue();

  }

  @Override
  public String getDescriptionI() {
    // The description is the number itself, so getPublicKey also returns the number.
    return _number;
  }

  /**
   * get ContractResources linked with this directory number
   *
   * @exception ComponentException - if an error occurs
   * @exception ValidationException - if an error occurs
   * @return the list of linked contract resources
   */
  @Override
  public List<ContractResource> getLinkedResources()
      throws ComponentException, ValidationException {
    // standard-behaviour (multi-assignment)
    List<ContractResource> list = super.getLinkedResources();

    // if port is not included
    if (getHLRI().getPortOwnerI() == HLRI.DirectoryNumberOwnsPort) {
      // When the HLR reports that the directory number owns the port, the linked resources become
      // only that port; with no port set, the inherited list is returned unchanged.
      PortI port = getPortI();
      if (port != null) {
        // A new one-element list replaces the inherited list; it is not added to it.
        list = new ArrayList<>(1);
        list.add((Port) port);
      }
    }

    return list;
  }

  @Override
  public LogicalHLRI getLogicalHLRI() {
    return (LogicalHLRI) _logicalHLR.getValue();
  }

  @Override
  public String getNameForPKey() {
    // A fixed key-counter name shared by every directory-number subclass that does not override
    // this method.
    return "MAX_RA_DN_ID";
  }

  @Override
  public String getNumberI() {
    return _number;
  }

  @Override
  public PortI getPortI() {
    return (PortI) FWValueHolder.getValue(_port);
  }

  @Override
  public String getPublicKey() {
    return getDescriptionI();
  }

  // signals if the number can be assigned to other resources
  @Override
  public boolean isAssignmentAllowedI() {

    return _assignmentAllowed;

  }

  @Override
  public boolean isModifiedI() {

    return _isModified;

  }

  @Override
  public boolean isPhoneI() {

    return _isPhone;

  }

  @Override
  public void setAreaCodeI(String pAreaCode) {

    _areaCode = pAreaCode;

  }

  @Override
  public void setIsAssignmentAllowedI(boolean pAllowed) {

    _assignmentAllowed = pAllowed;

  }

  @Override
  public void setIsPhoneI(boolean pPhone) {

    _isPhone = pPhone;

  }

  @Override
  public void setNumberI(String pNumber) {

    _number = pNumber;

  }

  @Override
  public void setPortI(PortI pPort)
      throws ComponentException {

    FWValueHolder.setValue(_port, pPort, this);
  }

  @Override
  public DirectoryNumberTypeI getDirectoryNumberTypeI() {
    return (DirectoryNumberTypeI) FWValueHolder.getValue(_myType);
  }

  @Override
  public long getDirectoryNumberTypeIDI() {
    return _dnType;
  }

  @Override
  public void setDirectoryNumberTypeI(DirectoryNumberTypeI pDNType)
      throws ComponentException, ValidationException {

    FWValueHolder.setValue(_myType, pDNType, this);
  }

  /**
   * Integer.MIN_VALUE marks the local prefix length as unset until setLocalPrefixLengthI is
   * called.
   */
  protected int _localPrefixLength = Integer.MIN_VALUE;

  /**
   * Numbers count as external unless setExternal(false) is called.
   */
  protected boolean _isExternal = true;

  @Override
  public int getLocalPrefixLengthI() {
    return _localPrefixLength;
  }

  @Override
  public boolean isExternalI() {
    return _isExternal;
  }

  @Override
  public void setExternal(boolean pIsExternal) {
    _isExternal = pIsExternal;
  }

  @Override
  public void setLocalPrefixLengthI(int pLength) {
    _localPrefixLength = pLength;
  }

  @Override
  public void setLogicalHLRI(LogicalHLRI pLogicalHLR)
      throws ComponentException, ValidationException {
    if (pLogicalHLR != null) {
      // The regulation comes from the current virtual HLR, so setHLRI or setVirtualHLRI must run
      // before a non-null logical HLR can be set.
      ResourceRegulationI vResourceRegulation = getResourceRegulationI();

      if (vResourceRegulation == null) {
        throw new
            ValidationException("Resource.DirectoryNumber.ResourceRegulationIsNull");
      }

      // The logical HLR is accepted only if its virtual HLR has a regulation equal to this
      // number's regulation.
      if (!vResourceRegulation.
          equals(pLogicalHLR.getVirtualHLRI().getResourceRegulationI())) {
        throw new
        ValidationException
        ("Resource.DirectoryNumber.InvalidLogicalHLRAndResourceRegulation");
      }
    } else {
      // if license-key for CMS-CRM-integration is not available,
      // the logical HLR is mandatory
      if (!LicenseUtilsFacade.
          checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CRM_INTEGRATION_SOLUTION.getName())) {
        // Reached only for a null logical HLR; clearing it is allowed only when the CRM
        // integration license feature passes the license check.
        throw new
        ValidationException("Resource.DirectoryNumber.LogicalHLRIsNull");
      }

    }

    // Stored only after every check passes, so a rejected call leaves the previous logical HLR in
    // place.
    FWValueHolder.setValue(_logicalHLR, pLogicalHLR, this);
  }

  protected String _resourceRegulationClass = "";

  /**
   * determines the class of the object to instantiate
   * by evaluating the field NPCODE_CLASS of the record.
   *
   * @param pRow - the retrieved record
   * @return the class to instantiate
   * @throws ComponentException if an error occurs
   */
  public static Class<?> determineClass(Record pRow)
      throws ComponentException {

    // get the NPCODE_CLASS from the retrieved record
    String fieldName = (String) pRow.get("NPCODE_CLASS");

    // get the according class for the given class indicator
    Map<String, Class<?>>
    classIndicatorDirectoryNumber = ResourceSettings.lookupClassIndicatorDirectoryNumber();

    // An NPCODE_CLASS value with no entry in the configured indicator map finds no subclass.
    Class<?> subclass = classIndicatorDirectoryNumber.get(fieldName);

    // if class cannot be determined
    if (subclass == null) {
      // An unmapped indicator stops the row from being instantiated instead of falling back to a
      // default subclass.
      throw new ComponentException
      ("Resource.InvalidDirectoryNumberResourceRegulationClass");
    }

    return subclass;
  }

  /**
   * get reference to HLR
   *
   * @return the HLR
   */
  @Override
  public HLRI getHLRI()
      throws ComponentException, ValidationException {
    VirtualHLRI vHLR = (VirtualHLRI) _HLR.getValue();

    // Null until a virtual HLR has been set; otherwise the physical HLR behind the virtual one.
    return (vHLR != null ? vHLR.getHLRI() : null);
  }

  @Override
  public ResourceRegulationI getResourceRegulationI()
      throws ComponentException, ValidationException {

    VirtualHLRI vHLR = (VirtualHLRI) _HLR.getValue();

    return (vHLR != null ? vHLR.getResourceRegulationI() : null);

  }

  @Override
  public ResourceTemplateI getResourceTemplateI() {
    // Reads the template value holder inherited from the superclass; isMultipleAssigned depends on
    // this being a DirectoryNumberTemplateI when present.
    return (ResourceTemplateI) FWValueHolder.getValue(_myTemplate);
  }

  /**
   * set reference to HLR
   *
   * @param pHLR - the HLR to set
   */
  @Override
  public void setHLRI(HLRI pHLR)
      throws ComponentException, ValidationException {

    // Null is rejected here before any regulation lookup happens.
    if (pHLR == null) {
      throw new
          ValidationException("Resource.DirectoryNumber.HLRIsNull");
    }

    ResourceRegulationI vRR = getResourceRegulationI();
    // With no virtual HLR yet, the regulation is taken from the default directory-number template
    // of the network's telecom technology; a missing network, technology or template leaves it
    // null.
    if (vRR == null) //if not yet defined
    {
      // get network from resource
      NetworkI vNetwork = getNetworkI();
      if (vNetwork != null) {
        TechnologyI vTech = vNetwork.getTelecomTechnologyI();
        if (vTech != null) {
          DirectoryNumberTemplateI vDNT =
              DirectoryNumberTemplate.getDefault(vTech);
          if (vDNT != null) {
            vRR = vDNT.getResourceRegulationI();
          }
        }
      }
    }

    // Null here means that neither the existing HLR link nor the default template supplied a
    // regulation.
    if (vRR == null) {
      throw new
          ValidationException("Resource.DirectoryNumber.ResourceRegulationIsNull");
    }

    // Once a regulation is found, setting the HLR becomes a call to setVirtualHLRI.
    setVirtualHLRI(pHLR, vRR);
  }

  @Override
  public void setVirtualHLRI(HLRI pHLR,
                             ResourceRegulationI pResourceRegulation)
      throws ComponentException, ValidationException {
    // Checked again because setVirtualHLRI is public and can be called without going through
    // setHLRI.
    if (pHLR == null) {
      throw new
          ValidationException("Resource.DirectoryNumber.HLRIsNull");
    }

    if (pResourceRegulation == null) {
      throw new
          ValidationException("Resource.DirectoryNumber.ResourceRegulationIsNull");
    }

    // get virtual HLR
    VirtualHLRI vHLR = pHLR.getVirtualHLRI(pResourceRegulation);

    // set HLR
    FWValueHolder.setValue(_HLR, vHLR, this);
  }

  @Override
  public boolean isBlockDirectoryNumberI() {
    // This base class never reports a block number.
    return false;
  }

  @Override
  public ResourceTypeI getResourceTypeI() {
    return ResourceTypeI.directory_number;
  }
  
  @Override
  public ResourceStructureI getResourceStructure() {
    return (ResourceStructureI) FWValueHolder.getValue(_resourceStructure);
  }
  
  public void setResourceStructure(ResourceStructureI pResourceStructure)
    throws ComponentException
  {
    // The setter does not validate its argument; the value holder records this object as the owner
    // of the new reference.
    FWValueHolder.setValue(_resourceStructure,pResourceStructure,this);
  }
  

  /**
   * check if the resource is multiple assigned
   *
   * @param pContractId - the contract id
   */
  @Override
  protected boolean isMultipleAssigned(long pContractId) {
    // && binds tighter than ||, so the result is false when there is no template and sharing is
    // not allowed, or when there is a template that is not reusable; for example, a reusable
    // template, or no template with sharing allowed, goes on to the database check.
    if (getResourceTemplateI() == null && isSharingAllowed() == false ||
        getResourceTemplateI() != null
            && ((DirectoryNumberTemplateI) getResourceTemplateI()).isReusableI() == false) {
      return false;
    }

    // Checks for multiple assigment
    List<ContractedDNProperties> allCoDnPropsList = PContractedDNProperties.readObjects
        (this._id, pContractId);
    // Multiple assignment exists only when contracted DN property rows are found for this number's
    // id and the given contract id; an empty result means it is not multiply assigned.
    if (allCoDnPropsList.isEmpty()) {
      return false;
    }
    
    return true;
  }

}
