/*
 * Drives the contract UDR listeners end to end. Each test builds a UDR with udr, which stamps the
 * change code and a fresh token, and sends it through JotherSupport. It then either waits for the
 * database or server state the change should produce, or uses assertRejected to find the rejected
 * copy by its token and check its reason, text and permanent routing. Success tests poll
 * JotherSupport.waitFor with lambdas that return null until the expected row or entry appears, and
 * they wrap checked exceptions as unchecked. One test sends over the broker's TCP transport
 * instead, and one uses a rejection as a marker that the UDRs sent before it are done.
 */
package com.welroro.Contract.bscs_core.listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.welroro.Contract.bscs_core.services.ContractTestSupport;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.cma.csadapters.common.state.ChargingSystem;
import com.welroro.test.JotherSupport;
import com.welroro.test.ServerFixture;
import com.welroro.udr.UDR;

import java.util.List;

import javax.jms.Connection;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.jupiter.api.Test;

/**
 * The contract UDR listeners, which get the UDRs the charging side sends to the queue cms.udr.in
 * (in the server's process or over the broker's TCP transport) and send the UDRs they reject to
 * cms.udr.out. Each UDR sent carries a token (field 900,
 * attribute 900) by which its answer is found. The rejection limit of the settings is 0: every
 * rejection is permanent (routing target PERM).
 */
class UdrListenersTest {

    /**
     * Field of the contract modification data. Every change-specific attribute the tests set
     * (change code, blocking indicator, FAF fields, service classes, IVR languages) goes under
     * this field.
     */
    private static final long FIELD_CONTR_MODIFICATION = 479;

    /**
     * @return a UDR of the change code, with the MSISDN if not null, and a new token
     */
    private static UDR udr(int pChangeCode, String pMsisdn) {
        // A fresh UDR per call, so each sent UDR carries its own token and an answer can never be
        // matched to an earlier UDR.
        UDR lUdr = new UDR();
        // The change code is stored as a short; it selects which contract listener handles the UDR
        // (1 FAF, 2 service class, 3 lifecycle, 4 IVR, 5 service offerings, 6 community, 7
        // block/unblock, 8 USSD EoCN, 9 threshold, as the tests use them).
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 835, (short) pChangeCode);
        // Leaving the MSISDN out is how the tests provoke the "MSISDN is missing" rejections.
        if (pMsisdn != null) {
            lUdr.setAttributeValue(10, 9, pMsisdn);
        }
        // unique() makes the token differ between UDRs, e.g. "T" followed by a new number for each
        // call.
        lUdr.setAttributeValue(900, 900, "T" + JotherSupport.unique());
        return lUdr;
    }

    /**
     * Sends the UDR and asserts its permanent rejection.
     *
     * @param pUdr the UDR
     * @param pReasonCode the expected reject reason
     * @param pInfo the expected reject text
     */
    private static void assertRejected(UDR pUdr, String pReasonCode, String pInfo) throws Exception {
        // The token is read before sending, because the rejected UDR is searched for by this value
        // and not by object identity.
        Object lToken = pUdr.getAttributeValue(900, 900);
        JotherSupport.sendUdr(pUdr);
        // Picks, among the UDRs the listeners sent out, the one whose token equals this UDR's;
        // other tests' rejections are ignored.
        UDR lRejected = JotherSupport.sentUdr(pSent -> lToken.equals(pSent.getAttributeValue(900, 900)));
        // A null result means no rejected UDR with this token was found.
        assertNotNull(lRejected, "no rejection of " + pUdr);
        assertEquals(pReasonCode, lRejected.getAttributeValue(61, 67));
        assertEquals(pInfo, lRejected.getAttributeValue(61, 778));
        // The (short) cast makes the expected value a boxed Short, so assertEquals(Object, Object)
        // passes only if the attribute also holds a Short 1, not an Integer.
        assertEquals((short) 1, lRejected.getAttributeValue(61, 68));
        // With a rejection limit of 0 every rejection must carry the routing target PERM.
        assertEquals("PERM", lRejected.getAttributeValue(115, 366));
    }

    @Test
    void communityChangeContractsTheCommunityServiceWithTheNewCommunities() throws Exception {
        // contract JP40002 (number 4917140002) on JPCS with its community service 40021 joins the
        // community 50000 of 50-jcom.sql
        UDR lUdr = udr(6, "4917140002");
        // The new community id goes in its own field, separate from the contract modification
        // field.
        lUdr.setAttributeValue(512, 836, 50000);
        JotherSupport.sendUdr(lUdr);
        // Polls until PARAMETER_VALUE holds 50000 for the community service of contract 40002; the
        // lambda yields null while the row is absent.
        assertNotNull(JotherSupport.waitFor(() -> {
            try {
                return JotherSupport.value("SELECT PRM_VALUE_NUMBER FROM PARAMETER_VALUE WHERE CO_ID = 40002 AND SNCODE = 40021 AND PRM_VALUE_NUMBER = 50000");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    /**
     * Without an MSISDN the reason is PMFER; a number no contract holds gives the generic OTERR
     * "Unknown error".
     */
    @Test
    void communityChangeRejectsAUdrWithoutMsisdnAndOneOfAnUnknownNumber() throws Exception {
        assertRejected(udr(6, null), "PMFER", "MSISDN is missing");
        assertRejected(udr(6, "4917079001"), "OTERR", "Unknown error");
    }

    @Test
    void udrSentOverTheBrokersTcpTransportFromAnotherConnectionIsProcessed() throws Exception {
        // Obtains the server fixture's accessor before the test opens its own broker connection.
        ServerFixture.accessor();
        UDR lUdr = udr(6, null);
        Object lToken = lUdr.getAttributeValue(900, 900);
        // The broker URL comes from the registry entry /Server Settings/JMSBrokerTransport, so the
        // UDR travels over that transport rather than the in-process path sendUdr uses.
        ActiveMQConnectionFactory lFactory = new ActiveMQConnectionFactory(
                Registry.getInstance().getEntry("/Server Settings/JMSBrokerTransport").getValue());
        // Try-with-resources closes the session and then the connection. The session is not
        // transacted and uses AUTO_ACKNOWLEDGE, so the send takes effect without a commit.
        try (Connection lConnection = lFactory.createConnection();
                Session lSession = lConnection.createSession(false, Session.AUTO_ACKNOWLEDGE)) {
            // The UDR is sent as a serialized ObjectMessage to cms.udr.in, the queue the listeners
            // read.
            lSession.createProducer(lSession.createQueue("cms.udr.in")).send(lSession.createObjectMessage(lUdr));
        }
        // The missing MSISDN makes the listener reject the UDR, and that rejection proves the TCP
        // message was received and processed.
        UDR lRejected = JotherSupport.sentUdr(pSent -> lToken.equals(pSent.getAttributeValue(900, 900)));
        assertNotNull(lRejected, "no answer to the UDR sent over TCP");
        assertEquals("MSISDN is missing", lRejected.getAttributeValue(61, 778));
    }

    @Test
    void contractBlockUnblockRejectsAUdrWithoutMsisdnOrBlockingIndicatorAndOneOfAnUnknownNumber() throws Exception {
        assertRejected(udr(7, null), "PMFER", "MSISDN is missing");
        assertRejected(udr(7, "4917079002"), "PMFER", "CONTR_MODIFICATION.BLOCKING_IND is missing");
        UDR lUdr = udr(7, "4917079002");
        // Blocking indicator 1 is set here only so that the unknown number is the remaining cause
        // of rejection.
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 834, (short) 1);
        assertRejected(lUdr, "OTERR", "Unknown error");
    }

    @Test
    void contractBlockUnblockSuspendsAnActiveContractAndReactivatesASuspendedOne() throws Exception {
        // JCB84029 (number 4918484029) is active, JCB84028 (4918484028) suspended by the charging
        // system; each change waits for its provisioning
        UDR lBlock = udr(7, "4918484029");
        // Indicator 1 blocks, which moves the active contract to status "s" with reason TBLCK;
        // indicator 0 below unblocks to "a" with reason UBLCK.
        lBlock.setAttributeValue(FIELD_CONTR_MODIFICATION, 834, (short) 1);
        JotherSupport.sendUdr(lBlock);
        // The row must show status, pending flag "X" and the reason short description, in the
        // column order of latestStatus.
        assertEquals(List.of("s", "X", "TBLCK"), JotherSupport.waitFor(() -> latestStatus(84029, "s")));
        UDR lUnblock = udr(7, "4918484028");
        lUnblock.setAttributeValue(FIELD_CONTR_MODIFICATION, 834, (short) 0);
        JotherSupport.sendUdr(lUnblock);
        assertEquals(List.of("a", "X", "UBLCK"), JotherSupport.waitFor(() -> latestStatus(84028, "a")));
    }

    /** @return status, pending flag and reason of the contract's latest status if it is the given one, else null */
    private static List<Object> latestStatus(long pContract, String pStatus) {
        try {
            List<List<Object>> lRows = JotherSupport.query("SELECT H.CH_STATUS, H.CH_PENDING, R.RS_SDES FROM CONTRACT_HISTORY H JOIN REASONSTATUS_ALL R "
                    + "ON R.RS_ID = H.CH_REASON WHERE H.CO_ID = ? AND H.CH_STATUS = ? AND H.CH_SEQNO = "
                    + "(SELECT MAX(CH_SEQNO) FROM CONTRACT_HISTORY WHERE CO_ID = ?)", pContract, pStatus, pContract);
            // Only the first row is returned, or null while the newest row has another status.
            return lRows.isEmpty() ? null : lRows.get(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void fafChangeRejectsAUdrWithMissingOrInvalidFieldsAndOneOfAnUnknownNumber() throws Exception {
        assertRejected(udr(1, null), "BLERR", "MSISDN is missing");
        assertRejected(udr(1, "4917079003"), "BLERR", "CONTR_MODIFICATION.RD_ACTION_CODE is missing");
        UDR lUdr = udr(1, "4917079003");
        // The cast passes the char to setAttributeValue boxed as a Character.
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 197, (Object) 'X');
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 768, "4917079999");
        assertRejected(lUdr, "BLERR", "CONTR_MODIFICATION.RD_ACTION_CODE is invalid");
        lUdr = udr(1, "4917079003");
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 197, (Object) 'A');
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 768, "4917079999");
        assertRejected(lUdr, "BLERR", "CONTR_MODIFICATION.FAF_INDICATOR is missing");
        lUdr = udr(1, "4917079003");
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 197, (Object) 'D');
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 768, "4917079999");
        assertRejected(lUdr, "OTERR", "Unknown error");
    }

    @Test
    void fafChangeAddsTheNumberOfAUdrWithoutNumberingPlan() throws Exception {
        // the charging-system contract 40002 of 50-jprod.sql (number 4917140002) gets the family
        // number of indicator 3 (60001); the UDR names no numbering plan, which is optional
        UDR lUdr = udr(1, "4917140002");
        // Action 'A' with number 768 and indicator 769 set; no numbering plan attribute is given.
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 197, (Object) 'A');
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 768, "4930999001");
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 769, (short) 3);
        JotherSupport.sendUdr(lUdr);
        assertNotNull(JotherSupport.waitFor(() -> {
            try {
                // Any FAF_ELEMENTS row of contract 40002 ends the wait.
                return JotherSupport.value("SELECT CO_ID FROM FAF_ELEMENTS WHERE CO_ID = 40002");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    @Test
    void fafChangeSetOfANumberTheContractDoesNotHoldChangesNoOtherNumber() throws Exception {
        // the charging-system contract 60001 (number 4917097001) gets a family number, then a SET
        // names another number it does not hold
        UDR lAdd = udr(1, "4917097001");
        lAdd.setAttributeValue(FIELD_CONTR_MODIFICATION, 197, (Object) 'A');
        lAdd.setAttributeValue(FIELD_CONTR_MODIFICATION, 768, "4930999011");
        lAdd.setAttributeValue(FIELD_CONTR_MODIFICATION, 769, (short) 3);
        JotherSupport.sendUdr(lAdd);
        UDR lSet = udr(1, "4917097001");
        lSet.setAttributeValue(FIELD_CONTR_MODIFICATION, 197, (Object) 'S');
        lSet.setAttributeValue(FIELD_CONTR_MODIFICATION, 768, "4930999012");
        lSet.setAttributeValue(FIELD_CONTR_MODIFICATION, 769, (short) 3);
        JotherSupport.sendUdr(lSet);
        // the UDRs are handled in turn, so the SET is done once this one is rejected
        assertRejected(udr(1, null), "BLERR", "MSISDN is missing");
        // COALESCE shows a pending destination in place of the stored one. A SET that had replaced
        // the number would therefore show 4930999012, even before provisioning.
        assertEquals(List.of(List.of("4930999011")),
                JotherSupport.query("SELECT COALESCE(PENDING_DESTINATION, DESTINATION) FROM FAF_ELEMENTS WHERE CO_ID = 60001"));
    }

    @Test
    void ivrChangeRejectsAUdrWithMissingLanguages() throws Exception {
        // The IVR checks report under BLERR, unlike the PMFER of the community and block/unblock
        // listeners.
        assertRejected(udr(4, null), "BLERR", "MSISDN is missing");
        assertRejected(udr(4, "4917070001"), "BLERR", "CONTR_MODIFICATION.OLD_IVR_LNG_ID is missing");
    }

    @Test
    void ivrChangeRejectsAUdrForAContractWithoutIvrLanguage() throws Exception {
        // JO.70001 (number 4917070001, 50-jother.sql) has no IVR language, so the old language 1
        // (60001) of the UDR is not its language
        UDR lUdr = udr(4, "4917070001");
        // Old language 1 (828) and new language 2 (829); the old one must match the contracted IVR
        // language.
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 828, (short) 1);
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 829, (short) 2);
        assertRejected(lUdr, "BLERR", "Contracted IVR language is different from the given language in the UDR");
    }

    @Test
    void lifecycleChangeRejectsAUdrWithoutEventAndDates() throws Exception {
        assertRejected(udr(3, null), "BLERR", "MSISDN is missing");
        // The lifecycle UDR needs a lifecycle event or one of the LC dates; with none of them it
        // is rejected with a single combined text.
        assertRejected(udr(3, "4917079004"), "BLERR", "CONTR_MODIFICATION.LIFECYCLE_EVENT and LC dates are all missing");
    }

    @Test
    void lifecycleChangeAppliesTheEventOfTheUdrToTheContractsProfile() throws Exception {
        // the prepaid contract 84027 of 50-jcb.sql (number 4918484027) on the charging system, with
        // the prepaid profile 60001 (state N); external event 2 is the activation ACT (60002),
        // which buys the bundle of its rate plan for the active subscriber
        ChargingSystem.Subscriber lSubscriber = ServerFixture.chargingSystemSubscriber("4918484027");
        // The fixture-built subscriber is registered under its number so the charging system knows
        // the contract's number.
        ChargingSystem.getInstance().putSubscriber(lSubscriber.number, lSubscriber);
        // The prepaid profile must exist on the contract before the UDR arrives, or there is no
        // lifecycle to which the event could apply.
        ServerFixture.ok("CONTRACT_PREPAID_DATA.NEW", "CMD_1_0", "<long name=\"CO_ID\">84027</long><long name=\"PREPAID_PROFILE_ID\">60001</long>");
        UDR lUdr = udr(3, "4918484027");
        // External event 2 is set in attribute 770.
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 770, (short) 2);
        JotherSupport.sendUdr(lUdr);
        // the profile is active by the activation event
        assertNotNull(JotherSupport.waitFor(() -> {
            try {
                // The lifecycle history is read again on each poll; the entry must match both the
                // state and the event id, not just one of them.
                for (SVLObject lEntry : ServerFixture.ok("CONTRACT_PREPAID_DATA_HISTORY.READ", "CMD_3_0", "<long name=\"CO_ID\">84027</long>")
                        .getSVLObjectList("LIFECYCLE_DATA_HISTORY")) {
                    if (lEntry.getLongValue("PREPAID_LC_STATE") == 60003 && lEntry.getLongValue("EVENT_ID") == 60002) {
                        return lEntry;
                    }
                }
                return null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    @Test
    void serviceClassChangeRejectsAUdrWithoutNewServiceClassAndOneOfAnUnknownNumber() throws Exception {
        assertRejected(udr(2, null), "BLERR", "MSISDN is missing");
        assertRejected(udr(2, "4917079005"), "BLERR", "CONTR_MODIFICATION.NEW_SERVICE_CLASS is missing");
        UDR lUdr = udr(2, "4917079005");
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 774, (short) 1);
        assertRejected(lUdr, "OTERR", "Unknown error");
    }

    @Test
    void serviceClassChangeMovesTheContractToTheRatePlanOfTheNewServiceClass() throws Exception {
        // a contract on JCPLAN (service class 82) with a number; service class 83 is JCPLUS's
        long lCustomer = ContractTestSupport.newCustomer();
        ContractTestSupport.activate(lCustomer);
        long lContract = ContractTestSupport.newContract(lCustomer);
        SVLObject lNumber = ContractTestSupport.newDirectoryNumber();
        // The new directory number is attached to the telephony service with profile 0, so the
        // UDR's MSISDN resolves to this contract.
        ServerFixture.ok("CONTRACT_SERVICE_RESOURCES.WRITE", "CMD_2_0", ContractTestSupport.co(lContract),
                ContractTestSupport.lng("SNCODE", ContractTestSupport.SN_TEL), ContractTestSupport.lng("PROFILE_ID", 0),
                ContractTestSupport.list("directory numbers", ContractTestSupport.lng("DN_ID", lNumber.getLongValue("DN_ID"))));
        UDR lUdr = udr(2, lNumber.getStringValue("DIRNUM"));
        // Attribute 774 carries the new service class 83.
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 774, (short) 83);
        JotherSupport.sendUdr(lUdr);
        assertEquals(ContractTestSupport.RATEPLAN_PLUS, JotherSupport.waitFor(() -> {
            try {
                // TMCODE comes back as a Number. The lambda returns null until it equals
                // RATEPLAN_PLUS, so the wait ends only once the move is done.
                long lPlan = ((Number) JotherSupport.value("SELECT TMCODE FROM CONTRACT_ALL WHERE CO_ID = ?", lContract)).longValue();
                return lPlan == ContractTestSupport.RATEPLAN_PLUS ? lPlan : null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    @Test
    void serviceOfferingsRejectsAUdrWithoutMsisdnAndOneOfAnUnknownNumber() throws Exception {
        // The service offerings listener reports a missing MSISDN with PMFER and an unknown number
        // with OTERR.
        assertRejected(udr(5, null), "PMFER", "MSISDN is missing");
        assertRejected(udr(5, "4917079006"), "OTERR", "Unknown error");
    }

    @Test
    void thresholdEventActivatesTheServiceOfTheThresholdAction() throws Exception {
        // the active contract 10006 of 50-jc.sql on JCPLAN (service class 82), given a number;
        // crossing threshold 82 upwards activates its short message service
        long lContract = 10006;
        // Contract 10006 gets a new number here so the UDR can find it by MSISDN.
        SVLObject lNumber = ContractTestSupport.newDirectoryNumber();
        ServerFixture.ok("CONTRACT_SERVICE_RESOURCES.WRITE", "CMD_2_0", ContractTestSupport.co(lContract),
                ContractTestSupport.lng("SNCODE", ContractTestSupport.SN_TEL), ContractTestSupport.lng("PROFILE_ID", 0),
                ContractTestSupport.list("directory numbers", ContractTestSupport.lng("DN_ID", lNumber.getLongValue("DN_ID"))));
        UDR lUdr = udr(9, lNumber.getStringValue("DIRNUM"));
        // The old service class (773) and the threshold id (485, 309) are both 82, and direction
        // (485, 779) is 'U'; this combination selects the threshold action.
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 773, (short) 82);
        lUdr.setAttributeValue(485, 309, (short) 82);
        lUdr.setAttributeValue(485, 779, (Object) 'U');
        JotherSupport.sendUdr(lUdr);
        SVLObject lService = JotherSupport.waitFor(() -> {
            try {
                // Services are read again on each poll until one with SN_SMS appears.
                for (SVLObject lEntry : ServerFixture.ok("CONTRACT_SERVICES.READ", "CMD_4_0", ContractTestSupport.co(lContract))
                        .getSVLObjectList("services")) {
                    if (lEntry.getLongValue("SNCODE") == ContractTestSupport.SN_SMS) {
                        return lEntry;
                    }
                }
                return null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // the service is added and its activation requested
        assertNotNull(lService);
        // The test's comment reads 2 as the state of a requested activation.
        assertEquals(2, lService.getIntValue("COS_PENDING_STATUS"));
    }

    @Test
    void serviceOfferingsContractsTheServiceOfANewOffering() throws Exception {
        // contract JP40002 (number 4917140002) on JPCS of service class 7: the offering SOSMS
        // (bit 2) is set, so the prepaid short messages 40019 are contracted and activated
        UDR lUdr = udr(5, "4917140002");
        // Service class 7 in attribute 773, with the offerings in 830 and 831.
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 773, (short) 7);
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 830, 0);
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 831, 2);
        JotherSupport.sendUdr(lUdr);
        assertNotNull(JotherSupport.waitFor(() -> {
            try {
                // Polls for an 'A' status history row of the short message service 40019.
                return JotherSupport.value("SELECT STATUS FROM PR_SERV_STATUS_HIST WHERE CO_ID = 40002 AND SNCODE = 40019 AND STATUS = 'A'");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    @Test
    void thresholdEventRejectsAUdrWithMissingFieldsAnInvalidDirectionOrWithoutThresholdAction() throws Exception {
        // Checks run in order: MSISDN, the old service class, the direction (only 'X' is shown to
        // be invalid), then the lookup of a threshold action for class 1, threshold 1 and
        // direction 'U'.
        assertRejected(udr(9, null), "BLERR", "MSISDN is missing");
        assertRejected(udr(9, "4917079007"), "BLERR", "CONTR_MODIFICATION.OLD_SERVICE_CLASS is missing");
        UDR lUdr = udr(9, "4917079007");
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 773, (short) 1);
        lUdr.setAttributeValue(485, 309, (short) 1);
        lUdr.setAttributeValue(485, 779, (Object) 'X');
        assertRejected(lUdr, "BLERR", "THRESHOLD_INFO.DIRECTION has invalid value");
        lUdr = udr(9, "4917079007");
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 773, (short) 1);
        lUdr.setAttributeValue(485, 309, (short) 1);
        lUdr.setAttributeValue(485, 779, (Object) 'U');
        assertRejected(lUdr, "BLERR", "No threshold action found for service class, threshold Id and direction");
    }

    @Test
    void ussdEocnIdChangeContractsTheNotificationServiceWithTheNewId() throws Exception {
        // contract JP40002 (number 4917140002) on JPCS with its end-of-call notification 40020:
        // the EoCN id 1 is set
        UDR lUdr = udr(8, "4917140002");
        // The new EoCN id 1 goes in attribute 906; the wait looks for it as the parameter value of
        // service 40020.
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 906, (short) 1);
        JotherSupport.sendUdr(lUdr);
        assertNotNull(JotherSupport.waitFor(() -> {
            try {
                return JotherSupport.value("SELECT PRM_VALUE_NUMBER FROM PARAMETER_VALUE WHERE CO_ID = 40002 AND SNCODE = 40020 AND PRM_VALUE_NUMBER = 1");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    @Test
    void ussdEocnIdChangeRejectsAUdrWithoutMsisdnAndOneOfAnUnknownNumber() throws Exception {
        // This listener words a missing MSISDN in its own text, unlike the others' "MSISDN is
        // missing".
        assertRejected(udr(8, null), "BLERR", "The msisdn is missing in the incoming UDR");
        UDR lUdr = udr(8, "4917079008");
        // Both 905 and 906 are filled so that the unknown number 4917079008 is the cause of
        // rejection.
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 905, (short) 1);
        lUdr.setAttributeValue(FIELD_CONTR_MODIFICATION, 906, (short) 2);
        assertRejected(lUdr, "OTERR", "Unknown error");
    }
}
