/*
 * Each test sends a resource command by name, version and an input string, through the static
 * helpers `ok` and `assertError`, and then checks either success or the error code that comes
 * back. The input is built by concatenating the `str`, `lng`, `chr` and `bool` fragments, so
 * adding a field means appending one more fragment. Most tests first create their own directory
 * number, port or storage medium, so that lookups by id, number or serial hit data the test owns.
 * The pooled-medium test is the exception: it works on a preset stock medium.
 */
package com.welroro.cms.resource.service;

import static com.welroro.test.ServerFixture.ok;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.NP_DN;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.NP_PORT;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.PLCODE;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.SUBM_INTERNAL;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.assertError;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.bool;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.chr;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.createDirectoryNumber;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.createPort;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.createStorageMedium;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.lng;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.newDirNum;
import static com.welroro.Resource.bscs_core.services.JresTestSupport.str;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welroro.ccb.common.soi.SVLObject;

import org.junit.jupiter.api.Test;

/**
 * The resource change and status change services on resources of network JRNET
 * (db/50-jres.sql). Without a licence the external state and HLR of a resource are left as they
 * are, and unlocking is refused.
 */
class ResourceChangeServicesTest {

    /**
     * Expected error code whenever an otherwise valid write also asks for an external state or for
     * unlocking; the three write tests share it.
     */
    private static final String LICENCE_MISSING = "FUNC_FRMWK_SRV.id1104";

    @Test
    void genericDirectoryNumberWriteFindsTheNumberByIdOrNumber() throws Exception {
        // `newDirNum` yields a fresh number, and `createDirectoryNumber` registers it and returns
        // its id, so the same resource can be looked up both ways.
        String lNumber = newDirNum();
        long lDnId = createDirectoryNumber(lNumber);
        // The two successful writes show that the number plus `npCode` and the id plus `npCode`
        // both locate the resource.
        ok("GENERIC_DIRECTORY_NUMBER.WRITE", "CMD_1_0", str("dnNum", lNumber) + lng("npCode", NP_DN));
        ok("GENERIC_DIRECTORY_NUMBER.WRITE", "CMD_1_0", lng("dnId", lDnId) + lng("npCode", NP_DN));
        // a regulation the number does not have; no number; external state and unlocking need a
        // licence
        assertError("CMS.RC6745-000", "GENERIC_DIRECTORY_NUMBER.WRITE", "CMD_1_0", lng("dnId", lDnId) + lng("npCode", NP_PORT));
        assertError("CMS.RC2000", "GENERIC_DIRECTORY_NUMBER.WRITE", "CMD_1_0", lng("npCode", NP_DN));
        // Only the `externalState` fragment differs from the successful id write, so the licence
        // check is what fails here.
        assertError(LICENCE_MISSING, "GENERIC_DIRECTORY_NUMBER.WRITE", "CMD_1_0", lng("dnId", lDnId) + chr("externalState", 'a'));
        assertError(LICENCE_MISSING, "GENERIC_DIRECTORY_NUMBER.WRITE", "CMD_1_0", lng("dnId", lDnId) + bool("resourceUnlock", true));
    }

    @Test
    void portWriteFindsThePortByIdOrNumber() throws Exception {
        SVLObject lPort = createPort();
        // The port number is taken from the created port; this write carries `npCode` `NP_PORT`,
        // while the id-only write that follows carries no `npCode` and still succeeds.
        ok("PORT.WRITE", "CMD_1_0", str("portNum", lPort.getStringValue("PORT_NUM")) + lng("npCode", NP_PORT));
        ok("PORT.WRITE", "CMD_1_0", lng("portId", lPort.getLongValue("PORT_ID")));
        assertError(LICENCE_MISSING, "PORT.WRITE", "CMD_1_0", lng("portId", lPort.getLongValue("PORT_ID")) + chr("externalState", 'a'));
        // A port number the test never created, with `NP_PORT`, is expected to give
        // `CMS.RC6745-001`.
        assertError("CMS.RC6745-001", "PORT.WRITE", "CMD_1_0", str("portNum", "262070599999998") + lng("npCode", NP_PORT));
        assertError(LICENCE_MISSING, "PORT.WRITE", "CMD_1_0", lng("portId", lPort.getLongValue("PORT_ID")) + bool("resourceUnlock", true));
    }

    @Test
    void storageMediumWriteFindsTheMediumBySerialNumberAndNetwork() throws Exception {
        String lSerial = createStorageMedium();
        // The medium is keyed by its serial number together with the network code `PLCODE`.
        ok("STORAGE_MEDIUM.WRITE", "CMD_1_0", str("smNum", lSerial) + lng("plCode", PLCODE));
        assertError(LICENCE_MISSING, "STORAGE_MEDIUM.WRITE", "CMD_1_0", str("smNum", lSerial) + lng("plCode", PLCODE)
                + chr("externalState", 'a'));
        // The same serial under network code 30001 fails with `CMS.RC6745-002`, so the network is
        // part of the lookup key.
        assertError("CMS.RC6745-002", "STORAGE_MEDIUM.WRITE", "CMD_1_0", str("smNum", lSerial) + lng("plCode", 30001));
        assertError(LICENCE_MISSING, "STORAGE_MEDIUM.WRITE", "CMD_1_0", str("smNum", lSerial) + lng("plCode", PLCODE)
                + bool("resourceUnlock", true));
    }

    @Test
    void directoryNumberStatusWriteChangesTheStatusAlongTheAllowedTransitions() throws Exception {
        String lNumber = newDirNum();
        long lDnId = createDirectoryNumber(lNumber);
        // `lDn` holds the key fields once; each status write appends only its status character.
        String lDn = lng("plcode", PLCODE) + str("dnNum", lNumber);
        // free to booked, ported out (special) and deactive
        ok("DIRECTORY_NUMBER_STATUS.WRITE", "CMD_1_0", lDn + chr("status", 'z'));
        ok("DIRECTORY_NUMBER_STATUS.WRITE", "CMD_1_0", lDn + chr("status", 'y'));
        ok("DIRECTORY_NUMBER_STATUS.WRITE", "CMD_1_0", lDn + chr("status", 'd'));
        // Reads the number back by `DN_ID` through `GENERIC_DIRECTORY_NUMBER.READ` `CMD_3_0` to
        // confirm the last transition left status `d`.
        assertEquals("d", ok("GENERIC_DIRECTORY_NUMBER.READ", "CMD_3_0", lng("DN_ID", lDnId)).getStringValue("DN_STATUS"));
        // deactive to reserved is no transition; a status not to be requested; the network
        assertError("CMS.RC6052-002", "DIRECTORY_NUMBER_STATUS.WRITE", "CMD_1_0", lDn + chr("status", 'r'));
        assertError("CMS.RC2014", "DIRECTORY_NUMBER_STATUS.WRITE", "CMD_1_0", lDn + chr("status", 'a'));
        // The two network codes give different errors: 30001 yields `ResourceNotFound`, while
        // 999999 yields `CMS.RC6711`.
        assertError("CMS.Resource.ResourceNotFound", "DIRECTORY_NUMBER_STATUS.WRITE", "CMD_1_0", lng("plcode", 30001)
                + str("dnNum", lNumber));
        assertError("CMS.RC6711", "DIRECTORY_NUMBER_STATUS.WRITE", "CMD_1_0", lng("plcode", 999999) + str("dnNum", lNumber));
    }

    @Test
    void storageMediumPortStatusWriteReservesAPooledMedium() throws Exception {
        // the stock medium 30001 is a member of a pool
        String lPooled = lng("plcode", PLCODE) + str("smSerialnum", "8949300000000000002");
        // The write carries no status field and succeeds; the search below shows the medium's
        // status is `r` afterwards.
        ok("STORAGE_MEDIUM_PORT_STATUS.WRITE", "CMD_1_0", lPooled);
        // Searches by `SUBM_ID` `SUBM_INTERNAL`, `PLCODE` and `STMEDNO`, and takes the first entry
        // of the list named `ALL STORAGEMEDIUMs`.
        SVLObject lMedium = ok("STORAGE_MEDIUM.SEARCH", "CMD_1_0", lng("SUBM_ID", SUBM_INTERNAL) + lng("PLCODE", PLCODE)
                + str("STMEDNO", "8949300000000000002")).getSVLObjectList("ALL STORAGEMEDIUMs").get(0);
        assertEquals('r', lMedium.getCharValue("SM_STATUS"));
        // a free medium is not reserved this way; only the reserved status may be requested
        assertError("CMS.Resource.InvalidResourceState", "STORAGE_MEDIUM_PORT_STATUS.WRITE", "CMD_1_0", lng("plcode", PLCODE)
                + str("smSerialnum", createStorageMedium()));
        assertError("CMS.RC2014", "STORAGE_MEDIUM_PORT_STATUS.WRITE", "CMD_1_0", lPooled + chr("status", 'a'));
        // A serial number the test never created is expected to give `ResourceNotFound`.
        assertError("CMS.Resource.ResourceNotFound", "STORAGE_MEDIUM_PORT_STATUS.WRITE", "CMD_1_0", lng("plcode", PLCODE)
                + str("smSerialnum", "8949399999999999999"));
    }
}
