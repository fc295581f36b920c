/*
 * Reads and maintains the FAF elements of a customer or contract, where each element holds a
 * destination number, a numbering plan and a FAF indicator. getFAFNumber reads the elements either
 * by customer id or from a contract's composite product, then maps each one through getDto, which
 * converts the stored destination to international format. writeFAFNumber loads a cloned contract
 * and validates it, then adds, updates or deletes one element per input item according to its
 * ActionType code. Adds and updates share the indicator lookup, by id or through
 * getFafIndicatorByExternalKey, and the checkDuplicateDestinations check. They set only pending
 * values and rely on rating requests to apply them.
 */
package com.welroro.Contract.bscs_core.services.impl;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.FafElement;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.services.FAFNumberService;
import com.welroro.Contract.bscs_core.services.dto.FAFInformationDTO;
import com.welroro.Contract.bscs_core.services.dto.FAFNumberDTO;
import com.welroro.Contract.bscs_core.services.dto.input.FAFNumberWriteInputDTO;
import com.welroro.Promotions.bscs_core.FafIndicator;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.util.TypeConversionHelper;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ReadObjectQuery;
import org.springframework.stereotype.Service;

@Service ( "familyAndFriendsNumberService" )
public class FAFNumberServiceImpl extends ServiceSupport implements FAFNumberService
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/impl/FAFNumberServiceImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    // Used through getContract on the read path and getClonedContract on the write path, where all
    // changes are made.
    protected ContractManager _contractManager;
    // Converts FAF numbers both ways: stored destination to international format in getDto, and
    // input back to stored format in isFafNumberChanged.
    protected TypeConversionHelper _typeConversionHelper;

    /**
     * Inject the contract manager into this service
     * 
     * @param <code>pContractManager</code>
     *            the contract manager
     */
    @Resource
    @Mandatory
    public void setContractManager( ContractManager pContractManager )
    {
        _contractManager = pContractManager;
    }

    /**
     * Inject the type conversion helper into this service
     * 
     * @param <code>pTypeConversionHelper</code>
     *            the helper
     */
    @Resource
    @Mandatory
    public void setTypeConversionHelper( TypeConversionHelper pTypeConversionHelper )
    {
        _typeConversionHelper = pTypeConversionHelper;
    }

    /**
     * This service will return the FAF Number information for the entity specified in the input (Customer or Contract). 
     * If the customerId parameter has been specified then the information of all FAF Numbers of the specified 
     * Customer is returned.
     * If the customerId is empty but a contract Id is given then the service will return the FAF 
     * numbers of the specified Contract, together with the contract reference.
     * If neither a customerId nor a contract Id is specified then an exception is thrown.
     */
    @Override
    public FAFNumberDTO getFAFNumber( final Long pContractId, final String pContractCode, final Long pCustomerId, final String pCustomerCode ) 
        throws ComponentException
    {
        FAFNumberDTO fafNumberDTO = new FAFNumberDTO();
        // The customer id takes precedence: with customer 5 and contract 7 both given, only the
        // customer's elements are read and no contract reference is set.
        List<FafElement> lFafElementList = null;

        // Read FAF elements of the customer
        if ( pCustomerId != null )
        {
            // Get customer
            OrgNode lOrgNode = getById( OrgNode.class, "CMS.RC6701", new Serializable[]
            {
                pCustomerId
            } );

            // Find fafelement by customer id
            ExpressionBuilder expressionBuilder = new ExpressionBuilder();
            // The filter uses the id of the customer loaded just above, so that lookup runs before
            // any element query.
            Expression lExpression = expressionBuilder.getField( "CUSTOMER_ID" ).equal( lOrgNode.getIDI() );
            // Reads every FAF element whose CUSTOMER_ID column matches, whichever contract it
            // belongs to.
            lFafElementList = AbstractFactory.readQueryObjects( FafElement.class, lExpression, true );
        }
        else if ( pContractId == null )
        {
            // Reached only when both ids are null; the names "CS_ID|CO_ID" are passed as the
            // message argument.
            throw new ComponentException( "CMS.RC2000", new Object[]
            {
                "CS_ID|CO_ID"
            } );
        }
        else
        {
            // Only the contract path fills the contract reference, pairing the input id with the
            // contract's public key.
            Contract lContract = _contractManager.getContract( pContractId );

            // Create contract reference - Id and publicKey
            ReferenceDTO refContract = new ReferenceDTO();
            refContract.setId( pContractId );
            refContract.setPublicKey( lContract.getPublicKey() );
            fafNumberDTO.setContract( refContract );
            // Elements come from the contract's composite product, not from a database query.
            lFafElementList = lContract.getContractedCompositeProduct().getFafElements();
        }

        // A null list leaves fafInformations unset on the returned DTO, while an empty list yields
        // an empty one.
        if ( lFafElementList != null )
        {
            List<FAFInformationDTO> lFAFInformationList = new LinkedList<>();

            for ( FafElement lFafElement : lFafElementList )
            {
                // Each element is mapped on its own through getDto, keeping the source order.
                lFAFInformationList.add( getDto( lFafElement ) );
            }

            fafNumberDTO.setFafInformations( lFAFInformationList );
        }

        return fafNumberDTO;
    }

    // Builds one output entry with three references (element, customer, numbering plan), each
    // pairing a private id with a public key; the numbering plan's public key is its short
    // description. The customer, resource regulation and FAF indicator of the element are
    // dereferenced without checks, so each must be present.
    protected FAFInformationDTO getDto( FafElement pFafElement )
    {
        // FafElementId
        ReferenceDTO fafElementRefDTO = new ReferenceDTO();
        fafElementRefDTO.setPrivateKey( pFafElement.getIDI() );
        fafElementRefDTO.setPublicKey( pFafElement.getPublicKey() );

        // Customer
        ReferenceDTO customerRefDTO = new ReferenceDTO();
        customerRefDTO.setPrivateKey( pFafElement.getCustomer().getIDI() );
        customerRefDTO.setPublicKey( pFafElement.getCustomer().getPublicKeyI() );

        // NumberingPlan
        ReferenceDTO numberingPlanRefDTO = new ReferenceDTO();
        numberingPlanRefDTO.setPrivateKey( pFafElement.getResourceRegulation().getIDI() );
        numberingPlanRefDTO.setPublicKey( pFafElement.getResourceRegulation().getShortDescriptionI() );

        FAFInformationDTO lFAFInformationDTO = new FAFInformationDTO();
        lFAFInformationDTO.setFafElement( fafElementRefDTO );
        lFAFInformationDTO.setCustomer( customerRefDTO );
        // The stored destination is converted to international format for output, the reverse of
        // the conversion in isFafNumberChanged.
        lFAFInformationDTO.setFafNumber( _typeConversionHelper.convertFAFToInternationalFormat( pFafElement.getDestination() ) );
        lFAFInformationDTO.setNumberingPlan( numberingPlanRefDTO );
        lFAFInformationDTO.setDescription( pFafElement.getDescription() );
        lFAFInformationDTO.setPendingFlag( pFafElement.isPendingFlag() );
        // Both the indicator id and its external key are returned, matching the two ways
        // writeFAFNumber can look up an indicator.
        lFAFInformationDTO.setFafIndicator( pFafElement.getFafIndicator().getId() );
        lFAFInformationDTO.setFafIndicatorExtKey( ( long ) pFafElement.getFafIndicator().getExternalKey() );

        return lFAFInformationDTO;
    }

    /* (non-Javadoc)
     * @see com.welroro.Contract.bscs_core.services.FAFNumberService#writeFAFNumber(com.welroro.Contract.bscs_core.services.dto.input.FAFNumberWriteInputDTO)
     */
    @Override
    public void writeFAFNumber( FAFNumberWriteInputDTO pFaFNumber )
    {
        // Get Contract
        Contract lContract = _contractManager.getClonedContract( pFaFNumber.getContract().getId() );

        // Every action is only allowed for BSCS/CS contracts
        if ( !lContract.isChargingSystemContract() )
        {
            // This check runs before the loop, so a contract of the wrong kind fails the whole
            // call before any item is touched.
            throw new ComponentException( "Contract.WrongBSCSorCSContractType" );
        }

        List<FAFInformationDTO> lFAFInformationList = pFaFNumber.getFafInformations();

        // Items are processed in list order and any exception ends the loop, so items before a
        // failing one have already changed the cloned contract.
        for ( FAFInformationDTO lFAFInformationDTO : lFAFInformationList )
        {
            // Null entries in the input list are skipped without error.
            if ( lFAFInformationDTO != null )
            {
                // The code must be "A", "U" or "D"; any other value, including null, gives null
                // here and then the RC2018 error naming FAF_ACTION and the value received.
                ActionType fafNumberAction = ActionType.getActionType( lFAFInformationDTO.getFafAction() );
    
                if ( fafNumberAction == null )
                {
                    throw new ComponentException( "CMS.RC2018", new Object[]
                    { 
                        "FAF_ACTION", 
                        lFAFInformationDTO.getFafAction()
                    } ); 
                }
    
                // get ContractType and check Contract type. All actions only for Contract type NOS.
                ContractType conType = lContract.getContractType();
                // Only contracts whose type short name is "NOS" may have elements changed; this
                // check and the prepaid check depend only on the contract but run again for every
                // non-null item.
                if ( !"NOS".equals( conType.getShortName() ) )
                {
                    throw new ComponentException( "Contract.MicroCellsNotAllowed", new Object[]
                    {
                       lContract.getPublicKey()
                    } );
                }
    
                // calculation of micro cells is incompatible with prepaid
                if ( lContract.isPrepaidContractTemplateI() )
                {
                    // Contracts with a prepaid contract template are rejected for every action.
                    throw new ComponentException( "CMS.RC6600" );
                }
    
                // For ADD this stays null until the new element is created, which is why
                // checkDuplicateDestinations then receives null and excludes no existing element.
                FafElement lFafElement = null;
    
                // Load FafElement if UPDATE("U") or DELETE("D") action
                if ( ActionType.SET == fafNumberAction || ActionType.DELETE == fafNumberAction )
                {
                    // SET and DELETE both need an element reference, and without one RC2000 names
                    // FAF_ELEMENT, so lFafElement is never null later on those paths.
                    if ( lFAFInformationDTO.getFafElement() != null )
                    {
                        // Get the fafElement to be updated
                        lFafElement = getByIdForUpdate( FafElement.class, "CMS.FafElement.FafElementNotFound", new Serializable[]
                        {
                            lFAFInformationDTO.getFafElement().getId()
                        } );
                        
                        // Check if the fafelement has a pending request
                        if ( lFafElement.hasPendingRequest() )
                        {
                            // An element with a pending request can be neither updated nor
                            // deleted; the error carries the element id, the customer id and the
                            // customer public key.
                            throw new ComponentException( "CMS.Contract.FafElement.PendingRequest", new Object[]
                            {
                                Long.valueOf( lFafElement.getIDI() ),
                                Long.valueOf( lFafElement.getCustomer().getIDI() ),
                                lFafElement.getCustomer().getPublicKeyI()
                            } );
                        }
                    }
                    else
                    {
                        throw new ComponentException( "CMS.RC2000", new Object[]
                        {
                            "FAF_ELEMENT"
                        } );
                    }
                }
    
                // Additional check for create (add) a fafelement
                if ( ActionType.ADD == fafNumberAction )
                {
                    // When the contract already holds the maximum number of individual elements, a
                    // further ADD fails with RC4009-002 carrying the contract id.
                    if ( lContract.getContractedCompositeProduct().getFafElements().size() >= ContractSettings.MAXINDIVIDUALMICROCELLS )
                    {
                        throw new ValidationException( "CMS.RC4009-002", new Object[]
                                {
                                    Long.valueOf( lContract.getIDI() )
                                } );
    
                    }
    
                    // New elements are allowed only while the contract's current state is Active
                    // or Onhold; any other state fails with RC6020-005.
                    if ( lContract.getCurrentStatusI().getStateI() != ContractStatusI.Active && lContract.getCurrentStatusI().getStateI() != ContractStatusI.Onhold )
                    {
                        throw new ValidationException( "CMS.RC6020-005", new Object[]
                        {
                            Long.valueOf( lContract.getIDI() )
                        } );
                    }
    
                    // A number is required for ADD but optional for SET, where leaving it out
                    // keeps the current destination.
                    if ( lFAFInformationDTO.getFafNumber() == null )
                    {
                        throw new ComponentException( "CMS.RC2000", new Object[]
                        {
                            "FAF_NUMBER"
                        } );
                    }
                }
    
                // ADD and SET share numbering plan resolution, indicator resolution and the
                // duplicate check before they branch.
                if ( ActionType.ADD == fafNumberAction || ActionType.SET == fafNumberAction )
                {
                    // Get Numbering Plan Reference
                    Long resRegulationId = lFAFInformationDTO.getNumberingPlan().getId();
    
                    // Stays null when no number is given, which on SET leaves the numbering plan
                    // unchanged.
                    ResourceRegulation resourceRegulation = null;
                    // The numbering plan is required if a FAF number is given
                    if ( lFAFInformationDTO.getFafNumber() != null )
                    {
                        // A number without a numbering plan id fails with RC2000 naming NPCODE.
                        if ( resRegulationId == null )
                        {
                            throw new ComponentException( "CMS.RC2000", new Object[] 
                            {
                                "NPCODE"
                            } );
                        }
                        
                        resourceRegulation = getById( ResourceRegulation.class, "CMS.RC6709", new Serializable[]
                        {
                            resRegulationId
                        } );
                    }

                    // Get FaFIndicator Reference
                    Long fafIndId = lFAFInformationDTO.getFafIndicator();
                    Long fafIndicatorExtKey = lFAFInformationDTO.getFafIndicatorExtKey();
                    // At least one of indicator id or external key is required for both ADD and
                    // SET.
                    if ( fafIndId == null && fafIndicatorExtKey == null )
                    {
                        throw new ComponentException( "CMS.RC2000", new Object[]
                        {
                            "FAF_IND"
                        } );
                    }

                    FafIndicator fafIndicator = null;
                    // The id wins when both are given: with id 3 and external key 9, indicator 3
                    // is read and the key is ignored.
                    if ( fafIndId != null )
                    {
                        fafIndicator = getById(
                                FafIndicator.class, "CMA.FAFNumber.FAFIndicatorNotFound", 
                                new Serializable[]
                                    {
                                        fafIndId
                                    } );  
                    }
                    else
                    {
                        // Here fafIndId is null, so the check above ensures the external key is
                        // non-null and unboxing it into the long parameter cannot fail.
                        fafIndicator = getFafIndicatorByExternalKey( fafIndicatorExtKey );
                        if ( fafIndicator == null )
                        {
                            throw new ComponentException( "CMA.FAFNumber.FAFIndicatorNotFound" );
                        }
                    }
                    // Runs on both lookup paths, before any element is created or changed.
                    fafIndicator.checkForCurrentBusinessUnit();
    
                    // Check for any duplicate destinations
                    checkDuplicateDestinations( lContract, lFAFInformationDTO, lFafElement );
    
                    // The duplicate check has already run at this point; for ADD it was passed
                    // null, so every existing element was compared.
                    if ( ActionType.ADD == fafNumberAction )
                    {
                        // create new FafElement
                        lFafElement = ( FafElement ) AbstractFactory.createObject( FafElement.class );
                        // A new element receives its plan, destination and indicator only as
                        // pending values, while the description is set directly; the customer is
                        // the contract holder.
                        lFafElement.setContract( lContract ); 
                        lFafElement.setCustomer( lContract.getContractHolderI() );
                        lFafElement.setDescription( lFAFInformationDTO.getDescription() );
                        lFafElement.setPendingResourceRegulation( resourceRegulation );
                        lFafElement.setPendingDestination( lFAFInformationDTO.getFafNumber() );
                        lFafElement.setPendingFafIndicator( fafIndicator );
    
                        // add fafElement to contract
                        Vector<FafElement> fafElementList = lContract.getContractedCompositeProduct().getFafElements();
                        // The new element is appended to the composite product's list and the list
                        // is set back, so the contract holds it before the addition rating request
                        // is generated.
                        fafElementList.add( lFafElement );
                        lContract.getContractedCompositeProduct().setFafElements( fafElementList );
    
                        // send rating request
                        lFafElement.generateRatingRequest( ContractSettings.MICROCELL_ADDITION );
                    }
                    else if ( ActionType.SET == fafNumberAction )
                    {
                        // update FafElement
                        int lActionId = ContractSettings.MICROCELL_CHANGE_PARAMETERS;
                        // Only plan, destination and indicator changes lead to a rating request; a
                        // change to the description alone is applied directly, with no request.
                        boolean lCreateRequest = false;
                        
                        // Description
                        if ( lFAFInformationDTO.getDescription() != null && !lFAFInformationDTO.getDescription().equals( lFafElement.getDescription() ) )
                        {
                            // Change the description
                            lFafElement.setDescription( lFAFInformationDTO.getDescription() );
                        }
                        
                        // FAF Numbering Plan Code
                        if ( resourceRegulation != null && !( ( Object ) resourceRegulation ).equals( lFafElement.getResourceRegulation() ) )
                        {
                            // If the numbering plan has changed 
                            lFafElement.setPendingResourceRegulation( resourceRegulation );
                            // A new numbering plan or destination switches the request to the
                            // number-change action; otherwise the parameter-change default is
                            // kept.
                            lActionId = ContractSettings.MICROCELL_CHANGE_NUMBERS;
                            lCreateRequest = true;
                        }
                        
                        // Destination Number
                        if ( isFafNumberChanged( lFAFInformationDTO.getFafNumber(), lFafElement ) )
                        {
                            // If the destination has changed
                            lFafElement.setPendingDestination( lFAFInformationDTO.getFafNumber() );
                            lActionId = ContractSettings.MICROCELL_CHANGE_NUMBERS;
                            lCreateRequest = true;
                        }
                        
                        // Fafindicator
                        if ( !( ( Object ) fafIndicator ).equals( lFafElement.getFafIndicator() ) )
                        {
                            // If the Faf indicator has changed
                            lFafElement.setPendingFafIndicator( fafIndicator );
                            // An indicator change alone sends the request with
                            // MICROCELL_CHANGE_PARAMETERS; if the destination or plan also
                            // changed, MICROCELL_CHANGE_NUMBERS is used instead.
                            lCreateRequest = true;
                        }
    
                        // When no pending value changed, no request is sent and only a new
                        // description, if any, has been applied.
                        if ( lCreateRequest )
                        {
                            // Send Rating Request
                            lFafElement.generateRatingRequest( lActionId );
                        }
                    }
                }
                else if ( ActionType.DELETE == fafNumberAction )
                {
                    // send rating request for DELETE
                    ActionDetailsI actionDetails = lFafElement.generateRatingRequest( ContractSettings.MICROCELL_DELETION );
                    // When the deletion request yields no action details, the element is removed
                    // from its contract's list and deleted at once; otherwise it stays in place.
                    if ( actionDetails == null )
                    {
                        // if no action details
                        Contract contract = ( Contract ) lFafElement.getContract();

                        // Remove fafElement from contract
                        Vector<FafElement> fafElementList = contract.getContractedCompositeProduct().getFafElements();
                        // The contract is taken from the element itself, and its list is set back
                        // after the removal.
                        fafElementList.remove( lFafElement );
                        contract.getContractedCompositeProduct().setFafElements( fafElementList );

                        // delete fafElement
                        if ( !lFafElement.isCloneForUpdate() )
                        {
                            // Deletion works on an instance obtained for update; an element that
                            // is already a clone for update is deleted as it is.
                            lFafElement = ( FafElement ) lFafElement.getInstanceForUpdate();
                        }
                        lFafElement.delete();
                    }

                }
            }
        }
    }

    /**
     * Returns <code>true</code> if number was changed compared to the destination of the passed in FafElement.
     * Since it is possible that user enters faf number in International format in input, changed value has to be converted to faf number format.
     * @param pFafNumber the international faf number format
     * @param pCurrentFafElement the FafElement object
     * @return the value if faf number was changed
     */
    protected boolean isFafNumberChanged( String pFafNumber, FafElement pCurrentFafElement )
    {
        // A null input means no new number was given, so the destination counts as unchanged.
        if ( pFafNumber == null )
        {
            return false;
        }
        // Input may be in international format, so it is converted to the stored format before
        // being compared with the element's destination.
        String fafNumber = _typeConversionHelper.convertInternationalToFAFNumberFormat( pFafNumber );
        return !fafNumber.equals( pCurrentFafElement.getDestination() );
    }

    /**
     * Validate for duplicate destinations on a contract.
     * 
     * @param pContract
     * @param pFafInformation
     * @param pToBeUpdated if not null this specifies the object that has just been updated.
     * @throws ValidationException
     */
    public void checkDuplicateDestinations( Contract pContract, FAFInformationDTO pFafInformation,
        FafElement pToBeUpdated )
        throws ValidationException
    {

        // When NullConversion.isNull reports the number as null, no comparison is made.
        if ( !NullConversion.isNull( pFafInformation.getFafNumber() ) )
        {
            Vector<FafElement> fafElementList = pContract.getContractedCompositeProduct().getFafElements();
            for ( FafElement lFafElement : fafElementList )
            {
                // The element being updated is skipped by identity, and any other element clashes
                // only when both the plan id and the destination match. Example: input plan 4 with
                // number 4912345 against an element on plan 4 with destination 4912345 fails,
                // whereas the same number on plan 5 passes.
                if ( lFafElement != pToBeUpdated && // This is for update validation, it shouldn't validate the current object
                    pFafInformation.getNumberingPlan().getId().longValue() == lFafElement.getResourceRegulation()
                        .getIDI() &&
                    pFafInformation.getFafNumber().equals( lFafElement.getDestination() ) )
                {
                    String[] parms = new String[]
                    {
                        pFafInformation.getFafNumber()
                    };
                    // The error carries the clashing number as its single parameter.
                    throw new ValidationException( "CMS.Contract.FafElement.DuplicateDestination", parms );
                }
            }
        }

    }

    /**
     * Returns the fafIndicator that matches with the given external key.
     * 
     * @param pExternalKey
     * @return the FaF Indicator object
     */
    private FafIndicator getFafIndicatorByExternalKey( long pExternalKey )
    {
        // Builds a single-object query on the FafIndicator attribute _externalKey and runs it in
        // the current transaction's unit of work; with no match it returns null, which the caller
        // turns into FAFIndicatorNotFound.
        ExpressionBuilder exp = new ExpressionBuilder();
        ReadObjectQuery query = new ReadObjectQuery();
        query.setReferenceClass( FafIndicator.class );
        query.setSelectionCriteria( exp.get( "_externalKey" ).equal( pExternalKey ) );

        return ( FafIndicator ) TransactionContext.getCurrent().getUnitOfWork().executeQuery( query );
    }    

    // Maps the one-letter action codes of the input to operations: "A" adds, "U" updates (SET) and
    // "D" deletes.
    public enum ActionType
    {
        ADD( "A" ),
        SET( "U" ),
        DELETE( "D" );

        private final String _actionType;

        ActionType( String pActionType )
        {
            _actionType = pActionType;
        }

        public String getValue()
        {
            return _actionType;
        }

        /**
         * Returns the constant's name, for example "ADD" for "A", instead of the constant itself,
         * and null for an unknown code.
         */
        public static String getAction( String pAction )
        {
            ActionType[] actionArray = values();
            for ( ActionType lAction : actionArray )
            {
                if ( lAction.getValue().equals( pAction ) )
                {
                    return lAction.toString();                    
                }
            }
            return null;
        }

        /**
         * Searches the three constants in order; each comparison calls equals on the constant's
         * own code, so a null or unknown code returns null instead of throwing.
         */
        public static ActionType getActionType( String pAction )
        {
            ActionType[] actionArray = values();
            for ( ActionType lAction : actionArray )
            {
                if ( lAction.getValue().equals( pAction ) )
                {
                    return lAction;
                }
            }
            return null;
        }
    }
}
