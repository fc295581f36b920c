/*
 * Handles the PHONE_NUMBER.EXPORT command. It reads a phone number, a porting date, plan and
 * destination identifiers and several optional flags from the SVL input, then passes them all in
 * one call to ResourceAdministrator.exportPhoneNumberI. It copies the returned porting request's
 * id, status, reason, error code and error description into the output. The constructor registers
 * the instance with the framework under version CMD_2_0 before execute can be dispatched, and
 * getInstance hands out one shared instance.
 */
package com.welroro.Resource.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequestStatus;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;

import java.util.Date;

public class PhoneNumberExport extends CMSManagementService implements DomainServiceAdapter
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/PhoneNumberExport.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
    /**
     * Shared instance, created lazily by getInstance and then reused.
     */
    protected static volatile PhoneNumberExport _instance = null;
    protected static final String COMMAND_NAME                            = "PHONE_NUMBER.EXPORT";
    
    /**
     * Attribute names used on both input and output; each *_PUB name is a string read next to its
     * numeric counterpart.
     */
    protected static final String PORTING_DATE                            = "PORTING_DATE";
    protected static final String DEST_PLCODE                             = "DEST_PLCODE";
    protected static final String DEST_PLCODE_PUB                         = "DEST_PLCODE_PUB";
    protected static final String DEST_PROVIDER                           = "DEST_PROVIDER";
    protected static final String DEST_PROVIDER_PUB                       = "DEST_PROVIDER_PUB";
    protected static final String PHONE_NUMBER                            = "PHONE_NUMBER";
    protected static final String NPCODE                                  = "NPCODE";
    protected static final String NPCODE_PUB                              = "NPCODE_PUB";
    protected static final String EXTERNAL_REQUEST_ID                     = "EXTERNAL_REQUEST_ID";
    protected static final String REASON                                  = "REASON";
    protected static final String PORTING_REQUEST_ID                      = "PORTING_REQUEST_ID";
    protected static final String STATUS                                  = "STATUS";
    protected static final String ERROR_CODE                              = "ERROR_CODE";
    protected static final String ERROR_DES                               = "ERROR_DES";
    protected static final String CO_ID                                   = "CO_ID";
    protected static final String CO_ID_PUB                               = "CO_ID_PUB";
    protected static final String IGNORE_BU_IND                           = "IGNORE_BU_IND";
    protected static final String ERROR_CODE_IND                          = "ERROR_CODE_IND";
    
    public PhoneNumberExport()
    {
        // Registration happens during construction, so every instance, including the one made by
        // getInstance, is known to the framework.
        initialize();
    }
    public void execute(com.welroro.ccb.sfw.application.ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput,SVLObject pOutput)
    throws CommandVersionNotSupportedException, ComponentException 
    {

        // These defaults (null, Long.MIN_VALUE, false) stand for "not supplied" and are passed
        // unchanged to exportPhoneNumberI when the matching attribute is absent.
        Date           portingDate         = null;
        long           destinationProviderId             = Long.MIN_VALUE;
        String         externalRequestId   = null;
        long           reason              = Long.MIN_VALUE;
        long           contractId          = Long.MIN_VALUE;
        boolean        buInd               = false;
        boolean        errorInd            = false;
       
        String      phoneNumber             = getMandatoryStringValue( PHONE_NUMBER ,   pInput );
        SVLDate     svlDate                 = getMandatoryDateValue( PORTING_DATE ,        pInput);
        // NPCODE and DEST_PLCODE are read unconditionally, unlike the optional attributes below,
        // which are each guarded by isAttributeSet.
        long        resourceRegulationId    = getLongValue(    NPCODE,         pInput );        
        long        destinationNetworkId    = getLongValue(    DEST_PLCODE,    pInput );

        if( pInput.isAttributeSet(EXTERNAL_REQUEST_ID))
        { 
            externalRequestId    = getStringValue (  EXTERNAL_REQUEST_ID,   pInput);
        } 
        if( pInput.isAttributeSet(REASON))
        { 
            reason    = getLongValue (  REASON,   pInput);
        } 
        if( pInput.isAttributeSet(CO_ID))
        { 
            getCustomerContract(pContext,pInput) ;
            contractId    = getLongValue(CO_ID,   pInput); 
        } 
        if( pInput.isAttributeSet(IGNORE_BU_IND))
        { 
            buInd    = getBooleanValue(  IGNORE_BU_IND,   pInput);
        } 
        if( pInput.isAttributeSet(ERROR_CODE_IND))
        { 
            errorInd    = getBooleanValue (  ERROR_CODE_IND,   pInput);
        } 
        if( pInput.isAttributeSet(DEST_PROVIDER))
        { 
            // DEST_PROVIDER is read directly from pInput rather than through the inherited helper
            // used for the other values.
            destinationProviderId    = pInput.getLongValue(DEST_PROVIDER);
        } 

        // A null SVLDate leaves portingDate null, and that null is handed to CAASDateConverter.
        if (svlDate != null)
            portingDate = svlDate.getDate();
        
        // The four PUB strings are read without an isAttributeSet guard, whether or not the caller
        // set them.
        String destinationNetworkPUB  =     getStringValue(  DEST_PLCODE_PUB,   pInput);
        String destinationProviderPUB  =   getStringValue(  DEST_PROVIDER_PUB,   pInput);
        String resourceRegulationPUB  =     getStringValue(  NPCODE_PUB,   pInput);
        String contractPUB  =               getStringValue(  CO_ID_PUB,   pInput);
 
        ResourceAdministrator adminI = ResourceAdministrator.getInstance();

        // The argument order is significant: each numeric id is followed by its PUB string, and
        // contractId and contractPUB follow externalRequestId and reason.
        PortingRequest portingRequest = adminI.exportPhoneNumberI(phoneNumber,  resourceRegulationId,resourceRegulationPUB ,CAASDateConverter.toCAASDate(portingDate) ,destinationNetworkId ,destinationNetworkPUB,destinationProviderId,  destinationProviderPUB,  externalRequestId, reason,contractId,contractPUB ,buInd,errorInd );
        
        // The output is filled only from the returned porting request, so no input value is echoed
        // back.
        pOutput.setValue(PORTING_REQUEST_ID, portingRequest.getIDI());
        // The request's internal state is turned into a single character by
        // PortingRequestStatus.stateToChar.
        pOutput.setValue(STATUS,  PortingRequestStatus.stateToChar(portingRequest.getStatus().getStateI()));
        // REASON on output is the id of the status reason held by the porting request, not the
        // reason value read from the input.
        pOutput.setValue(REASON, portingRequest.getStatus().getReasonI().getIDI());
        pOutput.setValue(ERROR_CODE,  portingRequest.getErrorCode());
        pOutput.setValue(ERROR_DES, portingRequest.getErrorDescription());
 
    }
 
    public void initialize() 
    {
        // Binds COMMAND_NAME, at version CMD_2_0, to this instance.
        registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
    }

    public static PhoneNumberExport getInstance() 
    {
        // Creates the instance on first use; later calls return the same object.
        if (_instance == null) 
        {
            _instance = new PhoneNumberExport();
        }
        return _instance;
    }
}
