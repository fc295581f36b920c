/*
 * Drives the special access right administrator, taken from the Spring application context,
 * through grant, list and withdraw cycles for five right types. Rights are built from alternating
 * key and value arguments, and each cycle works on a role of its own, so rights granted by other
 * tests do not show up in its listings. Listed values are compared as sets of maps. The granted
 * values are first normalized to Long, because the grants mix Long and String numbers.
 */
package com.welroro.cms.ua.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ericsson.securityServer.domain.Role;
import com.ericsson.securityServer.manager.SpecialAccessRight;
import com.ericsson.securityServer.manager.SpecialAccessRightAdministrator;
import com.ericsson.securityServer.manager.impl.DefaultSpecialAccessRight;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.test.JotherSupport;
import com.welroro.test.ServerFixture;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The special access right managers, as the security server (stand-in
 * {@link SpecialAccessRightAdministrator}) calls them when rights of roles are granted, listed and
 * withdrawn.
 */
class SpecialAccessRightManagersTest {

    private static SpecialAccessRightAdministrator administrator() throws Exception {
        // Called first for the fixture's setup, before the application context is read for the
        // bean.
        ServerFixture.accessor();
        return ApplicationContextHolder.getApplicationContext().getBean(SpecialAccessRightAdministrator.class);
    }

    private static SpecialAccessRight right(String pType, Object... pKeysAndValues) {
        Map<String, Object> lValues = new HashMap<String, Object>();
        // Arguments are taken in pairs, with the key at the even index and its value after it,
        // e.g. ("CS_ID", 70001L) gives {CS_ID=70001}. No arguments give an empty map. An odd count
        // throws ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < pKeysAndValues.length; i += 2) {
            lValues.put((String) pKeysAndValues[i], pKeysAndValues[i + 1]);
        }
        return new DefaultSpecialAccessRight(pType, lValues);
    }

    private static Set<Map<String, Object>> rights(Role pRole, String pType) throws Exception {
        Set<Map<String, Object>> lValues = new HashSet<Map<String, Object>>();
        List<SpecialAccessRight> lRights = administrator().getAccessRights(ServerFixture.USER, ServerFixture.PASSWORD, pRole, pType);
        for (SpecialAccessRight lRight : lRights) {
            // Every listed right must carry the asked type. Its values go into a set, so the order
            // of the listing does not matter and equal value maps count once.
            assertEquals(pType, lRight.getType());
            lValues.add(lRight.getValues());
        }
        return lValues;
    }

    /**
     * Grants two rights to a new role, lists them, withdraws the first and lists the second only.
     */
    private static void grantListWithdraw(SpecialAccessRight pFirst, SpecialAccessRight pSecond) throws Exception {
        // The role id is 70000 plus JotherSupport.unique(), which keeps this cycle's role apart
        // from the roles of the other tests.
        Role lRole = new Role(70000 + JotherSupport.unique());
        // The listing asks by the first right's type only, so both rights passed in must share it.
        String lType = pFirst.getType();
        administrator().addSpecialAccessRight(ServerFixture.USER, ServerFixture.PASSWORD, lRole, pFirst);
        administrator().addSpecialAccessRight(ServerFixture.USER, ServerFixture.PASSWORD, lRole, pSecond);
        // The grants keep their values as given (Long or String), but the listing gives numbers as
        // Long, so the expected set is built from normalized maps.
        assertEquals(Set.of(normalized(pFirst), normalized(pSecond)), rights(lRole, lType));
        administrator().removeSpecialAccessRight(ServerFixture.USER, ServerFixture.PASSWORD, lRole, pFirst);
        assertEquals(Set.of(normalized(pSecond)), rights(lRole, lType));
        // A role id a million higher has had nothing granted in this cycle, so its listing of the
        // same type must be empty.
        assertEquals(Set.of(), rights(new Role(lRole.getId() + 1000000), lType));
    }

    /** The values of a right as the manager lists them: numbers as Long. */
    private static Map<String, Object> normalized(SpecialAccessRight pRight) {
        Map<String, Object> lValues = new HashMap<String, Object>();
        for (Map.Entry<String, Object> lEntry : pRight.getValues().entrySet()) {
            // Each value goes through toString and Long.valueOf: 1L and "2" both become Long. A
            // non-numeric value throws NumberFormatException, and a null value throws
            // NullPointerException.
            lValues.put(lEntry.getKey(), Long.valueOf(lEntry.getValue().toString()));
        }
        return lValues;
    }

    @Test
    void marketRightsOfARoleAreGrantedListedAndWithdrawn() throws Exception {
        // The first right passes a Long and the second a String, so the administrator must accept
        // both and list them alike.
        grantListWithdraw(right("market", "SCCODE", 1L), right("market", "SCCODE", "2"));
        // A market right with no values at all is refused by addSpecialAccessRight with
        // NumberFormatException.
        assertThrows(NumberFormatException.class, () -> administrator().addSpecialAccessRight(ServerFixture.USER,
                ServerFixture.PASSWORD, new Role(1L), right("market")));
    }

    @Test
    void contentProviderRightsOfARoleAreGrantedListedAndWithdrawn() throws Exception {
        grantListWithdraw(right("contentProvider", "CO_ID", 70001L), right("contentProvider", "CO_ID", "70002"));
    }

    @Test
    void dealerRightsOfARoleAreGrantedListedAndWithdrawn() throws Exception {
        grantListWithdraw(right("dealer", "CS_ID", 70001L), right("dealer", "CS_ID", "70002"));
    }

    @Test
    void partyRoleRightsOfARoleAreGrantedListedAndWithdrawn() throws Exception {
        // Party role rights carry two keys each, so normalization and set comparison are checked
        // across several entries of one map.
        grantListWithdraw(right("partyRole", "PARTY_ROLE_ID", 2L, "PARTY_TYPE_ID", 2L),
                right("partyRole", "PARTY_ROLE_ID", "3", "PARTY_TYPE_ID", "3"));
    }

    @Test
    void serviceProviderRightsOfARoleAreGrantedListedAndWithdrawn() throws Exception {
        grantListWithdraw(right("serviceProvider", "CS_ID", 70003L), right("serviceProvider", "CS_ID", "70004"));
    }
}
