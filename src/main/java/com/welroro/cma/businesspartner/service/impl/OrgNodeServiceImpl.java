/*
 * Implements the SUBSCRIBER.INSTALL command. It first fills in default values on the input DTO and
 * enforces a license unless the call is provisioning or comes from a batch user. Inside a fresh
 * TransactionContext it then loads the contract template and creates a customer from the customer
 * template. For charging-system contracts it resolves an SDP id, then copies the template contract
 * onto the new customer and commits. The caller gets the new contract's private and public keys.
 * Whatever happens, the previous transaction context is restored and uncommitted work is rolled
 * back. Collaborators arrive through setters, and the license utilities are fetched lazily.
 */
package com.welroro.cma.businesspartner.service.impl;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.license.LicenseUtils;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.businesspartner.manager.OrgNodeManager;
import com.welroro.cma.businesspartner.service.OrgNodeService;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.csadapters.common.exception.CsAdapterException;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.cma.topology.domain.SdpHostConfig;
import com.welroro.cms.service.subscriber.dto.SubscriberInstallInputDTO;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service( "orgNodeService" )
@SOICommandAdapter
public class OrgNodeServiceImpl
    implements OrgNodeService {

    /**
     * Public identification string constant for this class.
     */
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/businesspartner/service/impl/OrgNodeServiceImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Set through setContractManager; used to read the template and to copy it into the new
     * contract.
     */
    protected ContractManager _contractManager;
    protected OrgNodeManager _orgNodeManager;

    /**
     * Shared logger named "SystemLog"; only warnings are written to it.
     */
    protected static final Logger _log = Logger.getLogger( "SystemLog" );

    protected OLAdapterFacade _olAdapterFacade;

    /**
     * Volatile so that a value cached by one thread is seen by others; it is filled on first use
     * by getLicenseUtils.
     */
    private volatile LicenseUtils _licenseUtils;

    @Resource( name = "olAdapterFacade" )
    @Mandatory
    public void setOLAdapterFacade( OLAdapterFacade pAdapterFacade ) {

        this._olAdapterFacade = pAdapterFacade;
    }

    /**
     * Installs a subscriber: creates a customer and a contract from the given templates
     * in a separate transaction context.
     */
    @Override
    public ReferenceDTO createSubscriber( SubscriberInstallInputDTO inputDTO ) {

        // The INITIATOR entry is cast to Integer, so a value of any other type throws
        // ClassCastException. A missing entry counts as not a batch user.
        Object initiator = ServiceContext.getFactoryContext().getMap().get( "INITIATOR" );
        // initiator type 2 denotes a batch user
        boolean isBatchUser = initiator != null
            && ( (Integer) initiator ).intValue() == 2;

        // The three defaults prevent unboxing a null Boolean or Long below, such as in the license
        // check and in setTransactionId.
        if ( inputDTO.isProvisioning() == null )
        {
            inputDTO.setProvisioning( Boolean.FALSE );
        }

        if ( inputDTO.isDefaultFamily() == null )
        {
            inputDTO.setDefaultFamily( Boolean.FALSE );
        }

        if ( inputDTO.getTransactionId() == null )
        {
            inputDTO.setTransactionId( 0L );
        }

        // The license is only checked for interactive, non-provisioning installs. For example,
        // provisioning=false with initiator 1 is checked, while initiator 2 or provisioning=true
        // skips the check.
        if ( !inputDTO.isProvisioning() && !isBatchUser )
        {
            boolean hasLicense = getLicenseUtils().checkLicense( "LHS_BSCS_CO_INIT_PRE_ACT" );

            if ( !hasLicense )
            {
                // Thrown before the transaction context is switched, so nothing needs to be rolled
                // back or restored.
                throw new ComponentException( "CMS.BusinessPartner.InstallSubscriberNotSupported" );
            }
        }

        // Saved so the finally block can put the caller's context back.
        TransactionContext lOldTransactionContext = TransactionContext.getCurrent();
        TransactionContext newTx = new TransactionContext();

        ReferenceDTO result = new ReferenceDTO();

        boolean lCommit = false;

        try
        {
            // Swapping in the new context makes every manager call below run in newTx, isolated
            // from the caller's transaction.
            ServiceContext.getCurrent().setTransactionContext( newTx );

            Contract contractTemplate = _contractManager.getContract( inputDTO.getContractTemplateId() );
            contractTemplate.setTransactionId( inputDTO.getTransactionId() );
            OrgNode lNewCustomer = _orgNodeManager.createOrgNodeFromTemplate( inputDTO.getCustomerTemplateId(),
                                                                              inputDTO.isDefaultFamily(),
                                                                              inputDTO.isProvisioning() );

            // Records the new customer's history using the null-timestamp marker from
            // NullConversion.
            lNewCustomer.saveOrgNodeHistory( NullConversion.TIMESTAMP_NULL_VALUE );
            // Non-charging contracts keep this Long null marker as their SDP argument.
            Long sdp = NullConversion.OBJECT_LONG_NULL_VALUE;

            // The directory number is resolved to an SDP id through the adapter. That public key
            // is mapped to an SdpHostConfig row, and the row's internal id is used.
            if ( contractTemplate.isChargingSystemContract() )
            {
                String afSdpId = _olAdapterFacade.getSDPFromAf( inputDTO.getDirectoryNum() ).getSDPId();
                SdpHostConfig sdpRow = (SdpHostConfig) AbstractFactory.getObjectFromPublicKey( SdpHostConfig.class,
                                                                                               afSdpId );
                sdp = sdpRow.getIDI();
            }

            // The rate plan handle comes from the template's contracted composite product. A
            // template without one fails here with NullPointerException, which triggers a
            // rollback.
            CompositeProductHandle lRateplan =
                (CompositeProductHandle) contractTemplate
                                                        .getContractedCompositeProduct()
                                                        .getCompositeProductI()
                                                        .getCompositeProductHandleI();

            // The template is copied onto the new customer with the input's directory, storage
            // medium and port numbers, the resolved SDP, the provisioning flag and two fixed true
            // flags.
            Contract contract = _contractManager.copyFromTemplate( contractTemplate,
                                                                   lRateplan,
                                                                   lNewCustomer,
                                                                   null,
                                                                   inputDTO.getDirectoryNum(),
                                                                   inputDTO.getStorageMediumNum(),
                                                                   inputDTO.getPortNum(),
                                                                   sdp,
                                                                   null,
                                                                   null,
                                                                   null,
                                                                   inputDTO.isProvisioning(),
                                                                   true,
                                                                   true );
            // Set before commit so that the finally block does not roll back a context that is
            // committing.
            lCommit = true;
            newTx.commit();
            // The keys are read only after a successful commit; on any exception the method
            // throws, and result is not returned.
            result.setPrivateKey( contract.getIDI() );
            result.setPublicKey( contract.getPublicKeyI() );
        }
        catch (CsAdapterException e)
        {
            // Only adapter failures are logged and translated; every other exception passes
            // through unchanged after the finally block.
            _log.log( Level.WARNING,
                      "Failed to install subscriber in CS nodes!",
                      e );
            throw createComponentException( e );
        }
        finally
        {
            try
            {
                // Any exception thrown before lCommit was set leaves the work uncommitted, so it
                // is discarded here.
                if ( !lCommit )
                {
                    newTx.rollback();
                }
            }
            catch (RuntimeException e)
            {
                // A rollback failure is logged and rethrown. Java then replaces any exception
                // already propagating with this one.
                _log.log( Level.WARNING,
                          "Unexpected runtime exception while rollbacking transaction context ",
                          e );
                throw e;
            }
            finally
            {
                // Runs even if rollback throws, so the caller's transaction context is always
                // reinstated.
                ServiceContext.getCurrent().setTransactionContext( lOldTransactionContext );
            }
        }
        return result;
    }

    /**
     * Builds a ComponentException from the adapter's error code and copies its stack trace, so
     * logs point to where the adapter failed. No cause is attached.
     */
    protected ComponentException createComponentException( CsAdapterException csException ) {

        ComponentException ce = new ComponentException( csException.getErrorCode() );
        ce.setStackTrace( csException.getStackTrace() );
        return ce;

    }

    @Resource
    @Mandatory
    public void setContractManager( ContractManager pContractManager ) {

        this._contractManager = pContractManager;

    }

    @Resource
    @Mandatory
    public void setOrgNodeManager( OrgNodeManager pOrgNodeManager ) {

        this._orgNodeManager = pOrgNodeManager;

    }

    /**
     * The first call fetches the instance from LicenseUtilsFacade and caches it in the volatile
     * field. Later calls reuse the cached value.
     */
    public LicenseUtils getLicenseUtils() {

        if ( this._licenseUtils == null )
        {
            this._licenseUtils = LicenseUtilsFacade.getLicenseUtils();
        }
        return this._licenseUtils;
    }

}
