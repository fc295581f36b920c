/*
 * Handles the PHONE_NUMBER.IMPORT command. It reads a local prefix, a suffix, a porting date,
 * plan, HLR and network identifiers, plus optional provider ids, a request id, a reason and an
 * error flag. All of these are passed in one call to ResourceAdministrator.importPhoneNumberI. The
 * result comes back as a map whose keys are the same attribute names written to the output, and
 * execute copies eight of them across. The constructor registers the instance under version
 * CMD_2_0, and getInstance hands out one shared instance.
 */
package com.welroro.Resource.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;

import java.util.Date;
import java.util.HashMap;

public class PhoneNumberImport extends DomainService implements DomainServiceAdapter
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/PhoneNumberImport.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
    /**
     * Shared instance, created lazily by getInstance and then reused.
     */
    protected static volatile PhoneNumberImport _instance = null;
    protected static final String COMMAND_NAME                            = "PHONE_NUMBER.IMPORT";
    
    /**
     * Attribute names for the input; DN_ID, DIRNUM, NPCODE, PORTING_REQUEST_ID, STATUS, REASON,
     * ERROR_CODE and ERROR_DES also serve as keys into the result map and as output names.
     */
    protected static final String LOCAL_PREFIX                            = "LOCAL_PREFIX";
    protected static final String SUFFIX                                  = "SUFFIX";
    protected static final String HMCODE                                  = "HMCODE";
    protected static final String HMCODE_PUB                              = "HMCODE_PUB";
    protected static final String NPCODE                                  = "NPCODE";
    protected static final String NPCODE_PUB                              = "NPCODE_PUB";
    protected static final String PORTING_DATE                            = "PORTING_DATE";
    protected static final String SRC_PLCODE                              = "SRC_PLCODE";
    protected static final String SRC_PLCODE_PUB                          = "SRC_PLCODE_PUB";
    protected static final String DEST_PLCODE                             = "DEST_PLCODE";
    protected static final String DEST_PLCODE_PUB                         = "DEST_PLCODE_PUB";
    protected static final String SRC_PROVIDER                            = "SRC_PROVIDER";
    protected static final String SRC_PROVIDER_PUB                        = "SRC_PROVIDER_PUB";
    protected static final String DEST_PROVIDER                           = "DEST_PROVIDER";
    protected static final String DEST_PROVIDER_PUB                       = "DEST_PROVIDER_PUB";
    protected static final String EXTERNAL_REQUEST_ID                     = "EXTERNAL_REQUEST_ID";
    protected static final String REASON                                  = "REASON";
    protected static final String DN_ID                                   = "DN_ID";
    protected static final String DIRNUM                                  = "DIRNUM";
    protected static final String PORTING_REQUEST_ID                      = "PORTING_REQUEST_ID";
    protected static final String STATUS                                  = "STATUS";
    protected static final String ERROR_CODE                              = "ERROR_CODE";
    protected static final String ERROR_DES                               = "ERROR_DES";
    protected static final String ERROR_CODE_IND                          = "ERROR_CODE_IND";
    
    public PhoneNumberImport()
    {
        // Registration happens during construction, so the instance returned by getInstance is
        // already bound to its command.
        initialize();
    }
    public void execute(com.welroro.ccb.sfw.application.ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput,
            SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException
    {
        // These defaults (Long.MIN_VALUE, null, false) mean "not supplied" and reach
        // importPhoneNumberI unchanged when the matching attribute is absent.
        long           sourceProviderId    = Long.MIN_VALUE;
        long           destinationProviderId             = Long.MIN_VALUE;
        String         externalRequestId   = null;
        long           reason              = Long.MIN_VALUE;
        Date           portingDate         = null;
        boolean        errorInd            = false;
        
        // The number is passed as two parts, local prefix and suffix, both read through the
        // mandatory helper.
        String      localPrefix             = getMandatoryStringValue( LOCAL_PREFIX,   pInput );
        String      suffix                  = getMandatoryStringValue( SUFFIX,         pInput );
        SVLDate     svlDate                 = getMandatoryDateValue( PORTING_DATE,        pInput);
        // The four numeric ids are read unconditionally, unlike the optional attributes guarded by
        // isAttributeSet below.
        long        resourceRegulationId    = getLongValue(    NPCODE,         pInput );        
        long        logicalHLRId            = getLongValue(    HMCODE,         pInput );
        long        sourceNetworkId         = getLongValue(    SRC_PLCODE,     pInput );
        long        destinationNetworkId    = getLongValue(    DEST_PLCODE,    pInput );
        if( pInput.isAttributeSet(EXTERNAL_REQUEST_ID))
        { 
            externalRequestId    = getStringValue (  EXTERNAL_REQUEST_ID,   pInput);
        } 
        if( pInput.isAttributeSet(REASON))
        { 
            reason    = getLongValue (  REASON,   pInput);
        } 
        if( pInput.isAttributeSet(ERROR_CODE_IND))
        { 
            errorInd    = getBooleanValue (  ERROR_CODE_IND,   pInput);
        } 
        // The provider ids are read directly from pInput instead of through the inherited helper.
        if( pInput.isAttributeSet(SRC_PROVIDER))
        { 
            sourceProviderId    = pInput.getLongValue(SRC_PROVIDER);
        } 
        if( pInput.isAttributeSet(DEST_PROVIDER))
        { 
            destinationProviderId    = pInput.getLongValue(DEST_PROVIDER);
        } 

        // A null SVLDate leaves portingDate null, and that null is passed to CAASDateConverter.
        if (svlDate != null)
            portingDate = svlDate.getDate();
        
        // The PUB strings are read without an isAttributeSet guard, paired with the numeric ids
        // above.
        String resourceRegulationPUB  =   getStringValue(  NPCODE_PUB,   pInput);
        String logicalHLRPUB          =   getStringValue(  HMCODE_PUB,   pInput);
        String sourceNetworkPUB       =   getStringValue(  SRC_PLCODE_PUB,   pInput);
        String destinationNetworkPUB  =   getStringValue(  DEST_PLCODE_PUB,   pInput);
        String sourceProviderPUB      =   getStringValue(  SRC_PROVIDER_PUB,   pInput);
        String destinationProviderPUB =   getStringValue(  DEST_PROVIDER_PUB,   pInput); 
 
        ResourceAdministrator adminI = ResourceAdministrator.getInstance();
        // The argument order pairs each id with its PUB string, in this order: plan, HLR, source
        // network, destination network, source provider and destination provider, followed by
        // externalRequestId, reason and errorInd.
        HashMap<String,Object> portingRequest = adminI.importPhoneNumberI( localPrefix,suffix,resourceRegulationId,resourceRegulationPUB  ,logicalHLRId  , logicalHLRPUB,CAASDateConverter.toCAASDate(portingDate), sourceNetworkId,  sourceNetworkPUB, destinationNetworkId,  destinationNetworkPUB, sourceProviderId, sourceProviderPUB ,destinationProviderId,destinationProviderPUB,externalRequestId,reason, errorInd);
       
 
        
        // Each output value is copied under the same key; a key missing from the map gives null
        // from HashMap.get, and that null is passed to setValue.
        pOutput.setValue(DN_ID, portingRequest.get(DN_ID));
        pOutput.setValue(DIRNUM, portingRequest.get(DIRNUM));
        pOutput.setValue(NPCODE, portingRequest.get(NPCODE));
        pOutput.setValue(PORTING_REQUEST_ID, portingRequest.get(PORTING_REQUEST_ID));
        pOutput.setValue(STATUS,  portingRequest.get(STATUS));
        pOutput.setValue(REASON,  portingRequest.get(REASON));
        pOutput.setValue(ERROR_CODE,  portingRequest.get(ERROR_CODE));
        pOutput.setValue(ERROR_DES,  portingRequest.get(ERROR_DES));
    }

    public void initialize()
    {
        // Binds COMMAND_NAME, at version CMD_2_0, to this instance.
        registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
    }

    public static PhoneNumberImport getInstance()
    {
        // Creates the instance on first use; later calls return the same object.
        if (_instance == null)
        {
            _instance = new PhoneNumberImport();
        }
        return _instance;
    }
}
