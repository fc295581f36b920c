package com.welroro.cma.air.service.impl;

import com.welroro.CustomerManagementServer.bscs_core.CustadminGlobal;
import com.welroro.ccb.func.xmlrpc.XmlRpcConnection;
import com.welroro.cma.air.service.SDPSubscriberService;
import com.welroro.cma.air.service.dto.common.SDPSubscriber;
import com.welroro.cma.csadapters.air.exception.AirException;
import com.welroro.cma.csadapters.air.service.dto.common.ServiceClassAction;
import com.welroro.cma.csadapters.air.service.dto.input.CommonAIRInput;
import com.welroro.cma.csadapters.air.service.dto.input.DeleteSubscriberInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetAccountDetailsInput;
import com.welroro.cma.csadapters.air.service.dto.input.InstallSubscriberInput;
import com.welroro.cma.csadapters.air.service.dto.input.LinkSubordinateSubscriber;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateAccountDetailsInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateCommunityListInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateServiceClassInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateSubscriberSegmentationInput;
import com.welroro.cma.csadapters.air.service.dto.output.CommonAIROutput;
import com.welroro.cma.csadapters.air.service.dto.output.DeleteSubscriberOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetAccountDetailsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.InstallSubscriberOutput;
import com.welroro.cma.csadapters.air.service.dto.output.UpdateAccountDetailsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.UpdateCommunityListOutput;
import com.welroro.cma.csadapters.air.service.dto.output.UpdateServiceClassOutput;
import com.welroro.cma.csadapters.air.service.dto.output.UpdateSubscriberSegmentationOutput;
import com.welroro.cma.csadapters.air.service.impl.AbstractAirAdapterService;

import java.util.ArrayList;
import java.util.Objects;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * Maps SDPSubscriber operations onto AIR XML-RPC requests. Every request addresses the subscriber
 * by phone number with the nature of address indicator from getNatureOfAddressIndicator, and every
 * response passes through validateResponse.
 */
@Service("sdpSubscriberService")
public class SDPSubscriberServiceImpl
        extends AbstractAirAdapterService
        implements SDPSubscriberService {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/air/service/impl/SDPSubscriberServiceImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public SDPSubscriberServiceImpl() {
    }

    /**
     * Creates a subscriber in SDP with the SDP subscriber properties
     * contained in a SDPSubscriber object. Also, sets the community
     * list.
     *
     * @param pSDPSubscriber Subscriber to create
     * @throws AirException In case AIR return an error
     */
    @Override
    public void createSubscriber(SDPSubscriber pSDPSubscriber)
            throws AirException {

        InstallSubscriberInput input = new InstallSubscriberInput();
        InstallSubscriberOutput output;
        UpdateCommunityListInput lCommunityInput;
        UpdateCommunityListOutput lCommunityOutput;

        BeanUtils.copyProperties(pSDPSubscriber, input);
        // This is set after copyProperties so it overrides whatever the copy wrote. The requested
        // class is carried in ServiceClassCurrent on SDPSubscriber.
        input.setServiceClassNew(pSDPSubscriber.getServiceClassCurrent()); // SC is in current
        input.setSubscriberNumber(pSDPSubscriber.getPhoneNumber());
        input.setSubscriberNumberNAI(getNatureOfAddressIndicator());

        // No offer given, so don't set any initial offer.
        if (pSDPSubscriber.getServiceOfferings() == null
                || pSDPSubscriber.getServiceOfferings().isEmpty()) {
            // This must come after copyProperties, which may have copied an empty list. Sending
            // null leaves the subscriber with no initial offer.
            input.setServiceOfferings(null);
        }

        // This connection is reused for the follow-up UpdateCommunityList call.
        XmlRpcConnection xmlRpcConnection = getXmlRpcDataSource().getConnection();
        output =
                xmlRpcConnection.
                        execute("InstallSubscriber", InstallSubscriberOutput.class, new Object[]{
                                input
                        });
        // Validation runs before the copy back, so if it throws, pSDPSubscriber is left unchanged.
        validateResponse(output);

        // Retrieve some data
        BeanUtils.copyProperties(output, pSDPSubscriber);

        /*
         * Set community list once the subscriber has been installed.
         */
        if (pSDPSubscriber.getCommunityInformationCurrent() != null
                && !pSDPSubscriber.getCommunityInformationCurrent().isEmpty()) {
            // The community list is set in a second call after installation. If it fails, the
            // subscriber stays installed without a community list.
            lCommunityInput = new UpdateCommunityListInput();
            lCommunityInput.setSubscriberNumber(pSDPSubscriber.getPhoneNumber());
            lCommunityInput.setSubscriberNumberNAI(getNatureOfAddressIndicator());
            lCommunityInput.setCommunityInformationNew(
                    pSDPSubscriber.getCommunityInformationCurrent());

            lCommunityOutput = xmlRpcConnection.
                    execute("UpdateCommunityList", UpdateCommunityListOutput.class, new Object[]{lCommunityInput});
            validateResponse(lCommunityOutput);
        }
    }

    /**
     * Deletes a subscriber on SDP.
     *
     * @param pSDPSubscriber The subscriber to delete.
     * @throws AirException In case AIR return an error
     */
    @Override
    public void deleteSubscriber(SDPSubscriber pSDPSubscriber)
            throws AirException {

        DeleteSubscriberInput input = new DeleteSubscriberInput();

        // The explicit setters that follow run after the copy, so they take precedence over any
        // same-named properties.
        BeanUtils.copyProperties(pSDPSubscriber, input);
        input.setSubscriberNumber(pSDPSubscriber.getPhoneNumber());
        input.setSubscriberNumberNAI(getNatureOfAddressIndicator());
        // The origin operator is always CustadminGlobal.APPLICATION, whatever the copied
        // properties held.
        input.setOriginOperatorID(CustadminGlobal.APPLICATION);

        XmlRpcConnection xmlRpcConnection = getXmlRpcDataSource().getConnection();
        DeleteSubscriberOutput lDeletedSubscriberOutput
                = xmlRpcConnection.execute("DeleteSubscriber",
                DeleteSubscriberOutput.class, new Object[]{
                        input
                });
        validateResponse(lDeletedSubscriberOutput);
    }

    /**
     * Updates a SDP subscriber with the SDP subscriber properties
     * contained in a SDPSubscriber object. Only the properties that differ
     * between the old and the new subscriber are sent to AIR.
     * <p/>
     * pNewSDPSubscriber contains the content of the new values for the
     * subscriber.
     * pOldSDPSubscriber contains the current state of the subscriber on SDP.
     *
     * @param pOldSDPSubscriber Subscriber information from SDP prior to update
     * @param pNewSDPSubscriber Subscriber updated information
     * @throws AirException In case AIR return an error
     */
    @Override
    public void updateSubscriber(
            SDPSubscriber pOldSDPSubscriber
            , SDPSubscriber pNewSDPSubscriber)
            throws AirException {

        UpdateServiceClassInput input;
        UpdateServiceClassOutput lUpdateService;
        // This one connection is reused for up to four calls. Each response is validated before
        // the next call, so a failure part way leaves the earlier updates applied on SDP.
        XmlRpcConnection xmlRpcConnection = getXmlRpcDataSource().getConnection();

        /*
         *  Change service class:
         *  1. Original service class
         *  2. Temporary service class
         *  3. Original and temporary service class
         */
        if ((pOldSDPSubscriber.getServiceClassOriginal() !=
                pNewSDPSubscriber.getServiceClassOriginal()) ||
                (pOldSDPSubscriber.getServiceClassCurrent() !=
                        pNewSDPSubscriber.getServiceClassCurrent())) {
            input = new UpdateServiceClassInput();
            // The subscriber is addressed by the old phone number, the one SDP currently holds.
            input.setSubscriberNumber(pOldSDPSubscriber.getPhoneNumber());
            input.setSubscriberNumberNAI(getNatureOfAddressIndicator());
            // current SC in SDP
            input.setServiceClassCurrent(pOldSDPSubscriber.getServiceClassCurrent());

            if (pOldSDPSubscriber.getServiceClassOriginal()
                    != pNewSDPSubscriber.getServiceClassOriginal()) {
                // New original SC
                input.setServiceClassNew(pNewSDPSubscriber.getServiceClassOriginal());

                // When both the original and the current service class change and they end up
                // different, the action is first SetOriginal and then replaced by Set below, so
                // one request carries the new original plus the new temporary class and its
                // expiry. If only the original changes, the action stays SetOriginal.
                if (pNewSDPSubscriber.getServiceClassCurrent()
                        != pNewSDPSubscriber.getServiceClassOriginal()) {
                    // Temporary SC is the current SC when it is different than the original SC.
                    // Change default SC.
                    input.setServiceClassAction(
                            ServiceClassAction.SetOriginal);
                    // Change temporary SC and its timeout
                    if (pOldSDPSubscriber.getServiceClassCurrent()
                            != pNewSDPSubscriber.getServiceClassCurrent()) {
                        input.setServiceClassAction(ServiceClassAction.Set);
                        input.setServiceClassTemporaryNew(
                                pNewSDPSubscriber.getServiceClassCurrent());
                        input.setServiceClassTemporaryNewExpiryDate(
                                pNewSDPSubscriber.getServiceClassTemporaryExpiryDate());
                    }
                } else {
                    // Current SC is permanent now, so just update the original SC.
                    input.setServiceClassAction(ServiceClassAction.SetOriginal);
                }
            } else if (pOldSDPSubscriber.getServiceClassCurrent()
                    != pNewSDPSubscriber.getServiceClassCurrent()) {
                // Change temporary SC and its timeout
                // Do not change original SC.
                input.setServiceClassAction(ServiceClassAction.SetTemporary);
                input.setServiceClassTemporaryNew(
                        pNewSDPSubscriber.getServiceClassCurrent());
                input.setServiceClassTemporaryNewExpiryDate(
                        pNewSDPSubscriber.getServiceClassTemporaryExpiryDate());
            }

            lUpdateService =
                    xmlRpcConnection.
                            execute("UpdateServiceClass", UpdateServiceClassOutput.class, new Object[]{
                                    input
                            });
            validateResponse(lUpdateService);
        }

        if (
                pOldSDPSubscriber.getUssdEndOfCallNotificationID() !=
                        pNewSDPSubscriber.getUssdEndOfCallNotificationID()
                        ||
                        pOldSDPSubscriber.getAccountHomeRegion() !=
                                pNewSDPSubscriber.getAccountHomeRegion()
                        ||
                        pOldSDPSubscriber.getLanguageIDNew() !=
                                pNewSDPSubscriber.getLanguageIDNew()
                ) {

            // Only the fields that differ are set. Unchanged fields stay unset in the request.
            UpdateAccountDetailsInput accountDetailsInput = new UpdateAccountDetailsInput();
            accountDetailsInput.setSubscriberNumber(pOldSDPSubscriber.getPhoneNumber());
            accountDetailsInput.setSubscriberNumberNAI(getNatureOfAddressIndicator());

            if (pOldSDPSubscriber.getUssdEndOfCallNotificationID()
                    != pNewSDPSubscriber.getUssdEndOfCallNotificationID()) {
                accountDetailsInput.setUssdEndOfCallNotificationID(
                        pNewSDPSubscriber.getUssdEndOfCallNotificationID());
            }
            if (pOldSDPSubscriber.getAccountHomeRegion()
                    != pNewSDPSubscriber.getAccountHomeRegion()) {
                accountDetailsInput.setAccountHomeRegion(pNewSDPSubscriber.getAccountHomeRegion());
            }
            if (pOldSDPSubscriber.getLanguageIDNew()
                    != pNewSDPSubscriber.getLanguageIDNew()) {
                accountDetailsInput.setLanguageIDNew(pNewSDPSubscriber.getLanguageIDNew());
            }

            UpdateAccountDetailsOutput response =
                    xmlRpcConnection.
                            execute("UpdateAccountDetails", UpdateAccountDetailsOutput.class, new Object[]{
                                    accountDetailsInput
                            });
            validateResponse(response);
        }
        // Either subscriber's service offerings may be null here, so they are compared with
        // Objects.equals.
        if (
                pOldSDPSubscriber.getAccountGroupID() !=
                        pNewSDPSubscriber.getAccountGroupID()
                        ||
                        !Objects.equals(pOldSDPSubscriber.getServiceOfferings(),
                                pNewSDPSubscriber.getServiceOfferings())
                ) {

            // Only the group ID or offerings that differ are set. The other field stays unset.
            UpdateSubscriberSegmentationInput segmentationInput = new UpdateSubscriberSegmentationInput();
            segmentationInput.setSubscriberNumber(pOldSDPSubscriber.getPhoneNumber());
            segmentationInput.setSubscriberNumberNAI(getNatureOfAddressIndicator());

            if (pOldSDPSubscriber.getAccountGroupID()
                    != pNewSDPSubscriber.getAccountGroupID()) {
                segmentationInput.setAccountGroupID(pNewSDPSubscriber.getAccountGroupID());
            }
            if (!Objects.equals(pOldSDPSubscriber.getServiceOfferings(),
                    pNewSDPSubscriber.getServiceOfferings())) {
                segmentationInput.setServiceOfferings(pNewSDPSubscriber.getServiceOfferings());
            }

            UpdateSubscriberSegmentationOutput response =
                    xmlRpcConnection.
                            execute("UpdateSubscriberSegmentation", UpdateSubscriberSegmentationOutput.class,
                                    new Object[]{
                                            segmentationInput
                                    });
            validateResponse(response);
        }

        // Set community list if changed
        if (pOldSDPSubscriber.getCommunityInformationCurrent() == null) {
            pOldSDPSubscriber.setCommunityInformationCurrent(new ArrayList<>(0));
        }
        if (pNewSDPSubscriber.getCommunityInformationCurrent() == null) {
            pNewSDPSubscriber.setCommunityInformationCurrent(new ArrayList<>(0));
        }

        if (!pOldSDPSubscriber.getCommunityInformationCurrent().
                equals(pNewSDPSubscriber.getCommunityInformationCurrent())
                ) {
            UpdateCommunityListInput inputCommunity =
                    new UpdateCommunityListInput();
            inputCommunity.setSubscriberNumber(pOldSDPSubscriber.getPhoneNumber());
            inputCommunity.setSubscriberNumberNAI(getNatureOfAddressIndicator());
            // Both the old and the new list are sent, so AIR receives the full before and after
            // state rather than a computed difference.
            inputCommunity.setCommunityInformationCurrent(
                    pOldSDPSubscriber.getCommunityInformationCurrent());
            inputCommunity.setCommunityInformationNew(
                    pNewSDPSubscriber.getCommunityInformationCurrent());

            UpdateCommunityListOutput response =
                    xmlRpcConnection.
                            execute("UpdateCommunityList", UpdateCommunityListOutput.class, new Object[]{
                                    inputCommunity
                            });
            validateResponse(response);
        }
    } // updateSubscriber

    /**
     * Link Master Account if target is to become a Subordinate account
     * in a Billing Relationship.
     *
     * @param pSDPSubscriber Subscriber to be modified in SDP.
     */
    @Override
    public void linkSubordinateSubscriber(SDPSubscriber pSDPSubscriber) {

        XmlRpcConnection xmlRpcConnection = getXmlRpcDataSource().getConnection();
        LinkSubordinateSubscriber input = new LinkSubordinateSubscriber();

        input.setSubscriberNumber(pSDPSubscriber.getPhoneNumber());
        input.setSubscriberNumberNAI(getNatureOfAddressIndicator());
        input.setMasterAccountNumber(pSDPSubscriber.getMasterAccountNumber());

        CommonAIROutput response =
                xmlRpcConnection.
                        execute("LinkSubordinateSubscriber", CommonAIROutput.class, new Object[]{
                                input
                        });
        validateResponse(response);
    }

    /**
     * Retrieves a subscriber <br>
     * The data of the subscriber stored on SDP is retrieved and stored in
     * the SDPSubscriber data type we return.
     *
     * @param pMSISDN The MSISDN of the subscriber which we want to retrieve.
     * @return The subscriber stored on SDP, retrieved and stored in a
     *         SDPSubscriber data type
     */
    @Override
    public SDPSubscriber readSubscriber(String pMSISDN) {

        GetAccountDetailsInput input = new GetAccountDetailsInput();

        input.setSubscriberNumber(pMSISDN);
        input.setSubscriberNumberNAI(getNatureOfAddressIndicator());

        XmlRpcConnection connection = getXmlRpcDataSource().getConnection();
        GetAccountDetailsOutput output = connection.
                execute("GetAccountDetails", GetAccountDetailsOutput.class, new Object[]{
                        input
                });
        validateResponse(output);

        SDPSubscriber sdpSubscriber = new SDPSubscriber();
        // The number is set before the copy, so a same-named property in the output would replace
        // it.
        sdpSubscriber.setPhoneNumber(pMSISDN);

        // Only properties whose names match between GetAccountDetailsOutput and SDPSubscriber are
        // filled. The rest keep their defaults.
        BeanUtils.copyProperties(output, sdpSubscriber);

        return sdpSubscriber;
    }

    /**
     * Nature of Address Indicator for MSISDNs is International Number
     *
     * @return NatureOfAddressIndicator The nature of address indicator
     */
    protected CommonAIRInput.NatureOfAddressIndicator getNatureOfAddressIndicator() {
        // Every request built in this class uses this value, so overriding this method changes the
        // indicator for all of them.
        return CommonAIRInput.NatureOfAddressIndicator.International_Number;
    }
}
