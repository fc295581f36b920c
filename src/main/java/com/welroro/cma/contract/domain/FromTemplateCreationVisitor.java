/*
 * Builds a new contract from an existing customer contract template by plugging template-specific
 * steps into the inherited creation visitor. visitContract checks the source and runs the shared
 * copy, which calls back into the overridden hooks for contract type, status history, HLR, storage
 * medium, parameter values and installation data. Each visited product element is copied and, when
 * automatic activation applies outside provisioning, activated and dated. Across these element
 * visits the visitor keeps one directory-number candidate in a field, and postVisit uses it to
 * reserve and attach a number. So element visits must finish before postVisit, and the candidate
 * field carries state between them.
 */
package com.welroro.cma.contract.domain;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterService;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Contract.bscs_core.CPEStatusHistory;
import com.welroro.Contract.bscs_core.ChangeContractStatusVisitor;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractStatus;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.ContractedResourcesProperties;
import com.welroro.Contract.bscs_core.TemplateContractedResourcesProperties;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.StorageMediumTemplateI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.List;
import java.util.Vector;

/**
 * Contract creation visitor for creation based on Template.
 */
public class FromTemplateCreationVisitor extends ContractCreationVisitor
{

    /** the directory number candidate */
    ContractedProductElement _directoryNumberCandidate;

    /**
     * @see com.welroro.Contract.bscs_core.external.ContractVisitorI#visitContract(com.welroro.Contract.bscs_core.external.ContractI)
     */
    @Override
    public void visitContract(Contract pContract) throws ComponentException
    {
        // Guard: the source must be a customer contract template type; otherwise a
        // ComponentException carrying the contract id and public key is thrown before anything is
        // copied.
        if (!pContract.getContractType().isCustomerContractTemplateType())
        {
            throw new ComponentException("CMA.ContractTemplateRequired",
                    new Object[]
                    {    Long.valueOf(pContract.getIDI()),
                            pContract.getPublicKey()    });
        }
        // The shared creation steps run first; afterwards the new contract is marked as not a
        // prepaid template and linked back to its source template.
        super.visitContract(pContract);
        // template created from template have only one contract type
        // so prepaid contracts templates don't need this as real contract has
        // already been copied to new contract
        getNewContract().setPrepaidContractTemplate(false);

        // The new template is based on the old one
        getNewContract().setTemplate(pContract);
    }

    /**
     * @see ContractCreationVisitor#initContractType()
     */
    @Override
    protected ContractType initContractType()
    {
        // The new contract's type is the type that the old contract's type is a template for; it
        // is stored on the new contract before being returned.
        ContractType lContractType = getOldContract().getContractType()
                .getTemplateFor();
        getNewContract().setContractType(lContractType);

        return lContractType;
    }

    /**
     * @throws ValidationException 
     * @throws ComponentException 
     *  @see ContractCreationVisitor#copyContractStatusHistory()
     */
    @Override
    protected void copyContractStatusHistory() throws ComponentException, ValidationException
    {
        // There are three cases. Without automatic activation the superclass copies the history. A
        // provisioning contract keeps its status untouched. Otherwise a two-entry history of
        // on-hold then active is built.
        if (!isAutomaticallyActivated())
        {
            super.copyContractStatusHistory();
            return;
        }
        if (isProvisioning())
        {
            // provisioning contracts get inactive status only
            return;
        }
        // automatically activate created contracts
        // create & initialize new status
        ContractStatus lOnholdStatus = (ContractStatus) getNewContract()
                .getCurrentStatusI();
        // The new contract's current status is used as the on-hold entry; it is cast to
        // ContractStatus, dated now and given the old contract's current reason.
        lOnholdStatus.setValidFromDate(getCurDateTime());
        lOnholdStatus.setReason(getOldContract().getCurrentStatusI().getReasonI());
        
        // A fresh active entry is created through the factory with the fixed ID 2, linked to the
        // new contract and dated now.
        ContractStatus lActiveStatus = (ContractStatus) AbstractFactory.createObject(ContractStatus.class);
        lActiveStatus.setContract(getNewContract());
        lActiveStatus.setID(2L);        
        lActiveStatus.setState(ContractStatusI.Active);
        lActiveStatus.setValidFromDate(getCurDateTime());
        // Reads every reason configured for target state 'a'; an empty result counts as broken
        // setup.
        Vector<Reason> lReadAllReasonsForTargetState = Reason.readAllReasonsForTargetState('a');
        
      // With no reasons, a warning is logged and a ComponentException aborts the method before any
      // status list is stored.
      if(lReadAllReasonsForTargetState.isEmpty())
      {
        _log.warning("No reason codes setup for status 'a'."+
            " Please check setup of table REASONSTATUS_ALL.");
        throw new ComponentException("CMA.DatabaseInconsistent");
      }
      int lSize=lReadAllReasonsForTargetState.size();
      Reason reason ;
        // Takes the first reason flagged as default and stops there.
        for (int i = 0; i < lSize; i++)
        {
          reason=lReadAllReasonsForTargetState.get(i);
          if (reason.isDefaultI())
          {
            lActiveStatus.setReason(reason);
            break;
          }
        }
        
        // Falls back to the first reason read when none is default. With [R1, R2] where only R2 is
        // default, R2 is chosen; with neither default, R1 is chosen.
        if (lActiveStatus.getReasonI() == null)
        {
            lActiveStatus.setReason(lReadAllReasonsForTargetState.get(0));
        }
        
        // Replaces the new contract's status list with exactly these two entries, with on-hold
        // first and active second.
        Vector<ContractStatus> lStati = new Vector<ContractStatus>(2);
        lStati.add(lOnholdStatus);
        lStati.add(lActiveStatus);
        getNewContract().setContractStati(lStati);
    }
    
    /**
     *  @see ContractCreationVisitor#getStorageMediumTemplate()
     */
    @Override
    protected StorageMediumTemplateI getStorageMediumTemplate()
    {
        // Takes the storage medium template from the old composite product's template resource
        // properties, or returns null when there are none.
        TemplateContractedResourcesProperties lTemplateContractedResourcesProperties = getTemplateContractedResourcesProperties();
        if (lTemplateContractedResourcesProperties != null)
        {
            return lTemplateContractedResourcesProperties.getStorageMediumTemplate();
        }
        return null;
    }

    /**
     * @see com.welroro.Contract.bscs_core.external.ContractVisitorI#visitContractedProductElement(com.welroro.Contract.bscs_core.external.ContractedProductElementI)
     * @throws ValidationException
     */
    @Override
    public void visitContractedProductElement(ContractedProductElement pConProductElement)
            throws ComponentException, ValidationException
    {
        // Elements of CS contract types are skipped entirely: nothing is copied and no
        // directory-number candidate is considered.
        if (getNewContract().getContractType().isCSContractType())
        {
            return;
        }
        // Records the element being visited for the inherited copy steps; everything below works
        // on _contrCurNewPE, so the copies must run first.
        _contrCurOldPE = pConProductElement;
        copySimpleProduct();
        copyProductElement();
        // The same condition as the two-entry status path in copyContractStatusHistory, so service
        // activation and contract activation stay consistent.
        if (isAutomaticallyActivated() && !isProvisioning())
        {
            // An existing pending status entry is reused. If there is none, a status-change
            // visitor targets Active at the current date, and the second call dates any pending
            // entry it left; that second result is ignored.
            if (!finishPendingServiceActivation())
            {
                ChangeContractStatusVisitor lActivationVisitor = 
                    new ChangeContractStatusVisitor(getNewContract(), 
                            ContractStatusI.Active, getCurDate(),
                            KeyValueI.EMPTY_ARRAY_KEY_VALUEI,
                            Long.MIN_VALUE); 
                _contrCurNewPE.accept(lActivationVisitor);
                finishPendingServiceActivation();
            }
            // for automatic activation, valid-from dates
            // of created parameter value nodes must be set to
            // the current date
            finishParameterValueNode();
        }

        // take care of the resources 
        if(pConProductElement.getNetworkService() != null)
        {
            // Only services whose directory-number numbering plan is a telephony plan can become
            // the directory-number candidate.
            if( pConProductElement.getNetworkService().getDirectoryNumberNumberingPlanI() != null )
            {
                if(pConProductElement.getNetworkService().getDirectoryNumberNumberingPlanI().isTelephonyNumberingPlanI())
                {
                    // The first qualifying element wins at first. A later mandatory element
                    // replaces a non-mandatory candidate, and a later optional one replaces only
                    // an optional candidate. With A optional, B mandatory and C optional, the
                    // candidate ends up B.
                    if(_directoryNumberCandidate == null)
                    {
                        _directoryNumberCandidate = _contrCurNewPE;
                        // take first one
                    }
                    else
                    {
                        if (pConProductElement.getNetworkService().isResourceMandatoryI(
                                ResourceTypeI.directory_number))
                        {
                            if (_directoryNumberCandidate.getNetworkService()
                                    .isResourceMandatoryI(ResourceTypeI.directory_number))
                            {
                                // A second element whose service requires a directory number, when
                                // the current candidate also requires one, aborts with an
                                // unchecked exception.
                                throw new IllegalArgumentException(
                                        "more than one mandatory directory number service");
                            }
                            // candidate one takes precedence
                            _directoryNumberCandidate = _contrCurNewPE;
                        }
                        else
                        {
                            if (!_directoryNumberCandidate.getNetworkService()
                                    .isResourceMandatoryI(ResourceTypeI.directory_number))
                            {
                                // take candidate if old one isn't mandatory
                                _directoryNumberCandidate = _contrCurNewPE;
                            }
                        }
                    }
                }
            } 
        }
    }

    protected void finishParameterValueNode()
    {
        // One timestamp is taken so that every node of this element gets the identical valid-from
        // value.
        Timestamp currentDateTime = getCurDateTimestamp();
        List<ParameterValueNodeI> currentParamNodes = _contrCurNewPE.getCurrentParameterValueNodesI();
        ParameterValueNode paramValueNode = null;
        for(ParameterValueNodeI currentParamNode : currentParamNodes)
        {
            paramValueNode = (ParameterValueNode)currentParamNode;
            // set valid-from date
            paramValueNode.setValidFromDate(currentDateTime);
            // Nodes with multiple entries also have each child node set to the same timestamp.
            if(paramValueNode.isMultipleEntryParameterValueNode()) // complex parameter value node
            {
                // set valid-from dates
                List<ParameterValueNode> multiValues = paramValueNode.getMultiValueParameterValueNodes(); 
                for(ParameterValueNode node : multiValues)
                {
                    node.setValidFromDate(currentDateTime);
                }
            }
        }       
    }
    
    protected boolean finishPendingServiceActivation()
    {
        // If a pending entry exists, its effective date and valid-from time are set to now and the
        // element's status history number points at it, returning true; with no entry nothing
        // changes and false is returned.
        CPEStatusHistory lPendingStatusEntry = (CPEStatusHistory) _contrCurNewPE.getPendingStatusEntryI();
        if (lPendingStatusEntry != null)
        {
            // pending status entry is given
            // -> use it for new service status
            lPendingStatusEntry.setEffValidFromDate(getCurDate());
            lPendingStatusEntry.setValidFromDate(getCurDateTime());
            _contrCurNewPE.setStatusHistNo(lPendingStatusEntry.getHistNoI());
            return true;
        }
        return false;
    }

    /**
     * Assign the directory number.
     */
    protected void assignDirectoryNumber()
    {
        // No candidate is tolerated only when the technology cannot assign directory numbers to
        // product elements; otherwise a template with no telephony service is rejected.
        if(_directoryNumberCandidate == null)
        {
            if(!((TelecomTechnologyI)getNewContractedCompositeProduct().getTechnologyI()).isResourceAssignableToProductElementI(
                            ResourceTypeI.directory_number))
            {
                return;
            }
            throw new IllegalArgumentException("No telephony service assigned to contract template");
        }

        //check for a free directory number
        DirectoryNumberI lDirectoryNumber = getDirectoryNumber(_directoryNumberCandidate.getProductElementI());

        // When no free number is found, creation continues without any directory number attached.
        if (lDirectoryNumber == null)
        {
            return;
        }

        // reserve it
        lDirectoryNumber.setStateI(ResourceStateI.rs_reserved);
        // The number is marked reserved first, then attached to the candidate element with a null
        // timestamp value and an empty string; the result is cast to ContractedDNProperties.
        ContractedDNProperties lContractedResource =
            (ContractedDNProperties)_directoryNumberCandidate.addResourceI(
					lDirectoryNumber, null, NullConversion.TIMESTAMP_NULL_VALUE, "");

        // automatically activated service: set activation date
        if (!isProvisioning() && isAutomaticallyActivated())
        {
            // An activation date is recorded only on the automatically activated, non-provisioning
            // path.
            lContractedResource.setActivationDate(getCurDateTime());
        }
        
        // The HLR's assignment method for the number's regulation is treated as a bit set; sharing
        // any bit with MAIN_DIRNUMBER_ASS_METHODS marks this as the main number, and a method
        // value of 0 never does.
        int lAssignmentMethod = lDirectoryNumber.getHLRI().getMSISDNAssignmentMethodI(
                lDirectoryNumber.getResourceRegulationI());
        if((lAssignmentMethod & MAIN_DIRNUMBER_ASS_METHODS) != 0)
        {
            // matching assignment method -> set main directory number flag
            lContractedResource.setMainDirectoryNumber(true);
        }

        // assign porting request
        if (getPortingRequest() != null)
        {		
            // A pending porting request is handed over together with the candidate element and the
            // reserved number.
            ContractAdministrator.getInstance().processPortingRequest(_directoryNumberCandidate,
                    lDirectoryNumber, getPortingRequest());
        }
    }

    /**
     * perform so the operation for the previous added composite product.
     * @see ContractCreationVisitor#postVisit()
     */
    @Override
    public void postVisit() throws ComponentException, ValidationException
    {
        // CS contract types never collect a candidate, so assignment is skipped for them; it runs
        // before the superclass post-processing.
        if(!getNewContract().getContractType().isCSContractType())
        {
            assignDirectoryNumber();            
        }
        super.postVisit();
    }
    
	/**
     * @see ContractCreationVisitor#getHLRI()
     */
    @Override
    protected HLRI getHLRI()
    {
        // The HLR comes from the template resource properties first, then from the first resource
        // properties entry of the new composite product, and otherwise is null.
        TemplateContractedResourcesProperties lContractTemplateResourceProperties = 
        		getTemplateContractedResourcesProperties();
        HLRI lHlr = null;

        if (lContractTemplateResourceProperties != null)
        {
            lHlr = lContractTemplateResourceProperties.getHLRI();
        }
        if (lHlr == null)
        {
            Vector<ContractedResourcesProperties> lContractedResourcesProperties = 
            getNewContractedCompositeProduct().getContractedResourcesProperties();
            // new contract composite is created with only one hlr
            if (!lContractedResourcesProperties.isEmpty())
            {
                lHlr = lContractedResourcesProperties.get(0).getHLRI();
            }
        }
        return lHlr;
    }

	/**
	 * Return the old contracts templates resource properties.
	 *
	 * @return the template resource properties of the old composite product
	 */
	private TemplateContractedResourcesProperties getTemplateContractedResourcesProperties(){
        // Reads the template resource properties of the old composite product; callers check the
        // result for null.
        ContractedCompositeProduct oldContractedCompositeProduct = getOldContractedCompositeProduct();
		return oldContractedCompositeProduct
        .getContractTemplateResourceProperties();
	}
    
    /**
     * @see ContractCreationVisitor#getOnholdReason()
     */
    @Override
    protected ReasonI getOnholdReason()
    {
        // The same reason the on-hold entry receives in copyContractStatusHistory, taken from the
        // old contract's current status.
        return getOldContract().getCurrentStatusI().getReasonI();
    }
    
    /**
     * Copies the parameter value nodes. If nothing was copied for a normal service
     * having parameters, the default parameter values are assigned.
     *
     * @see ContractCreationVisitor#copyParameterValueNodes()
     * @throws ValidationException 
     * @throws ComponentException  
     */
    @Override
    protected void copyParameterValueNodes() throws ComponentException, ValidationException
    {
        // After the inherited copy, defaults are assigned only when the new element is of the PAM
        // info subtype, its service defines parameters, and no value nodes were copied.
        super.copyParameterValueNodes();

        if(_contrCurNewPE.getServiceSubtypeI() == NetworkServiceI.PAM_INFO_SERVICE_SUBTYPE && 
					    		!_contrCurNewPE.getNetworkService().getParametersI().isEmpty() &&
							_contrCurNewPE.getCurrentParameterValueNodesI().isEmpty())
        {
            // we get an empty parameter value nodes vector because there are no old value to copy
            ParameterService.getInstance().assignDefaultParameterValues(_contrCurNewPE, null);
        }
    }
    
    /**
     *  @see ContractCreationVisitor#copyInstallationContacts()
     */
    @Override
    protected void copyInstallationContacts() throws ComponentException, ValidationException{
			_contrOldCompProduct.getInstallationContactsI();
		// The new composite product gets an initialized installation address only when its
		// technology supports installation addresses.
		if(((TelecomTechnologyI)_contrNewCompProduct.getTechnologyI()).isInstallationAddressSupportedI()){
			_contrNewCompProduct.initializeInstallationAddress();
		}
		
    }

}
