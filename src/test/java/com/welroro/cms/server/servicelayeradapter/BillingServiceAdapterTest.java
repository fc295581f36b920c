/*
 * Creates customers and billing accounts through the commands and writes tax exemptions with
 * `BILLING_ACCOUNT_TAXEXEMPTION.WRITE` in versions 1 and 2. It reads them back to check stored
 * fields, defaults, rejections and filtering by day. The bill cycle and bill medium readers are
 * checked against each other and against the cycle assigned to a new customer. Every command is a
 * raw XML string sent through `ok`, which returns the output, or `error`, which returns the error
 * code. Each exemption test makes a fresh account under a `unique()` code, so what it reads back
 * is only what it wrote.
 */
package com.welroro.cms.server.servicelayeradapter;

import static com.welroro.test.JcomSupport.contains;
import static com.welroro.test.JcomSupport.error;
import static com.welroro.test.JcomSupport.find;
import static com.welroro.test.JcomSupport.newCustomer;
import static com.welroro.test.JcomSupport.ok;
import static com.welroro.test.JcomSupport.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;

import org.junit.jupiter.api.Test;

/**
 * The billing commands of {@link BillingServiceAdapter}: bill cycles, bill media and the tax
 * exemptions of billing accounts of customers created through the commands.
 */
class BillingServiceAdapterTest {

    /** Creates a customer and a billing account of it; returns the account id. */
    private static long newBillingAccount(String pCode) throws Exception {
        // Creates a customer and keeps its `CS_ID`; the account is then created with `CREATE` true
        // and `INVOICING_IND` `I` under the caller's code, and its new `BILLING_ACCOUNT_ID` is
        // returned.
        long lCustomer = newCustomer().getLongValue("CS_ID");
        return ok("<command name=\"BILLING_ACCOUNT.WRITE\" version=\"CMD_3_0\"><input><long name=\"CS_ID\">" + lCustomer
                + "</long><boolean name=\"CREATE\">true</boolean><char name=\"INVOICING_IND\">I</char>"
                + "<string name=\"BILLING_ACCOUNT_CODE\">" + pCode + "</string></input></command>").getLongValue("BILLING_ACCOUNT_ID");
    }

    /**
     * Wraps caller fields into a version 1 write for the given account; `pFields` is pasted into
     * the XML unchanged, so it must be well-formed fragments.
     */
    private static String taxExemption(long pAccount, String pFields) {
        return "<command name=\"BILLING_ACCOUNT_TAXEXEMPTION.WRITE\" version=\"CMD_1_0\"><input><long name=\"BILLING_ACCOUNT_ID\">"
                + pAccount + "</long>" + pFields + "</input></command>";
    }

    @Test
    void taxExemptionWriteCreatesAndUpdatesAnExemption() throws Exception {
        // The `unique()` suffix gives each run its own account code.
        long lAccount = newBillingAccount("JCTX" + unique());
        // `TAX_EXEMPTION_ID` 0 asks for a new exemption. The type is sent as `t` and read back as
        // `T`. `VALID_FROM` lies in 2099 because a start in the past is rejected, as a later test
        // shows.
        ok(taxExemption(lAccount, "<long name=\"TAX_EXEMPTION_ID\">0</long><char name=\"TAX_EXEMPTION_TYPE\">t</char>"
                + "<long name=\"TAXCODE\">50000</long><date name=\"VALID_FROM\">2099-01-01T00:00:00</date>"
                + "<float name=\"EXEMPT_RATE\">0.5</float><string name=\"REMARK\">Charity</string>"));
        String lRead = "<command name=\"BILLING_ACCOUNT_TAXEXEMPTION.READ\" version=\"CMD_1_0\"><input><long name=\"BILLING_ACCOUNT_ID\">"
                + lAccount + "</long></input></command>";
        // The account is fresh, so the first entry is the exemption just written.
        SVLObject lExemption = ok(lRead).getSVLObjectList("LIST_OF_TAX_EXEMPTIONS").get(0);
        assertEquals(0.5, lExemption.getFloatValue("EXEMPT_RATE"), 1e-9);
        long lId = lExemption.getLongValue("TAX_EXEMPTION_ID");
        // The update sends only the id and the new rate; the checks after it show that type, tax
        // code and remark keep their values, and that `MODIFY_USER` is filled in.
        ok(taxExemption(lAccount, "<long name=\"TAX_EXEMPTION_ID\">" + lId + "</long><float name=\"EXEMPT_RATE\">0.25</float>"));

        lExemption = ok(lRead).getSVLObjectList("LIST_OF_TAX_EXEMPTIONS").get(0);
        assertEquals(lId, lExemption.getLongValue("TAX_EXEMPTION_ID"));
        assertEquals('T', lExemption.getCharValue("TAX_EXEMPTION_TYPE"));
        assertEquals(50000L, lExemption.getLongValue("TAXCODE"));
        assertEquals(0.25, lExemption.getFloatValue("EXEMPT_RATE"), 1e-9);
        assertEquals("Charity", lExemption.getStringValue("REMARK"));
        assertEquals("CMSADM", lExemption.getStringValue("MODIFY_USER"));
    }

    @Test
    void taxExemptionWriteRejectsInvalidExemptions() throws Exception {
        long lAccount = newBillingAccount("JCTX" + unique());
        // A tax code exemption without tax code, an unknown type, a rate above 1, a start in the past.
        assertEquals("CMS.RC2000", error(taxExemption(lAccount, "<long name=\"TAX_EXEMPTION_ID\">0</long><char name=\"TAX_EXEMPTION_TYPE\">T</char>"
                + "<date name=\"VALID_FROM\">2099-01-01T00:00:00</date>")));
        assertEquals("CMS.BillingAccount.InvalidConditions", error(taxExemption(lAccount, "<long name=\"TAX_EXEMPTION_ID\">0</long>"
                + "<char name=\"TAX_EXEMPTION_TYPE\">X</char><date name=\"VALID_FROM\">2099-01-01T00:00:00</date>")));
        // A rate of 50 exceeds the limit of 1 and gives `InvalidConditions`, the same code as an
        // unknown type.
        assertEquals("CMS.BillingAccount.InvalidConditions", error(taxExemption(lAccount, "<long name=\"TAX_EXEMPTION_ID\">0</long>"
                + "<char name=\"TAX_EXEMPTION_TYPE\">J</char><long name=\"JURISDICTION_TYPE_ID\">50000</long>"
                + "<date name=\"VALID_FROM\">2099-01-01T00:00:00</date><float name=\"EXEMPT_RATE\">50</float>")));
        // A `VALID_FROM` of 2000 gives `TimestampFuture`, so the start must lie in the future.
        assertEquals("CMS.BillingAccount.TimestampFuture", error(taxExemption(lAccount, "<long name=\"TAX_EXEMPTION_ID\">0</long>"
                + "<char name=\"TAX_EXEMPTION_TYPE\">J</char><long name=\"JURISDICTION_TYPE_ID\">50000</long>"
                + "<date name=\"VALID_FROM\">2000-01-01T00:00:00</date>")));
        // Custom exemptions need the North American taxation licence, which is not installed.
        assertEquals("CMS.TaxExemption.CustomAndFullRequiresNATLicense", error(taxExemption(lAccount, "<long name=\"TAX_EXEMPTION_ID\">0</long>"
                + "<char name=\"TAX_EXEMPTION_TYPE\">C</char><date name=\"VALID_FROM\">2099-01-01T00:00:00</date>")));
        // After these rejections the account still has no exemption, shown by the null list.
        assertNull(ok("<command name=\"BILLING_ACCOUNT_TAXEXEMPTION.READ\" version=\"CMD_1_0\"><input><long name=\"BILLING_ACCOUNT_ID\">"
                + lAccount + "</long></input></command>").getSVLObjectList("LIST_OF_TAX_EXEMPTIONS"));
    }

    @Test
    void taxExemptionWriteVersion2WritesSeveralExemptions() throws Exception {
        String lCode = "JCTX" + unique();
        long lAccount = newBillingAccount(lCode);
        // Version 2 takes a list of exemptions in one call; both entries carry id 0 and are
        // created.
        SVLObjectList lWritten = ok("<command name=\"BILLING_ACCOUNT_TAXEXEMPTION.WRITE\" version=\"CMD_2_0\"><input>"
                + "<long name=\"BILLING_ACCOUNT_ID\">" + lAccount + "</long><list name=\"LIST_OF_TAX_EXEMPTIONS\">"
                + "<object><long name=\"TAX_EXEMPTION_ID\">0</long><char name=\"TAX_EXEMPTION_TYPE\">J</char>"
                + "<long name=\"JURISDICTION_TYPE_ID\">50000</long><date name=\"VALID_FROM\">2099-01-01T00:00:00</date></object>"
                + "<object><long name=\"TAX_EXEMPTION_ID\">0</long><char name=\"TAX_EXEMPTION_TYPE\">T</char>"
                + "<long name=\"TAXCODE\">50001</long><date name=\"VALID_FROM\">2099-01-01T00:00:00</date>"
                + "<date name=\"EXPIRATION_DATE\">2099-12-31T00:00:00</date></object></list></input></command>")
                .getSVLObjectList("LIST_OF_TAX_EXEMPTIONS");
        assertEquals(2, lWritten.size());
        long lFirst = lWritten.get(0).getLongValue("TAX_EXEMPTION_ID");
        // The two new ids are expected to be consecutive and in input order, so the second id is
        // the first plus 1.
        assertEquals(lFirst + 1, lWritten.get(1).getLongValue("TAX_EXEMPTION_ID"));

        // Version 2 reads the account by its `BILLING_ACCOUNT_CODE` instead of its id.
        SVLObjectList lRead = ok("<command name=\"BILLING_ACCOUNT_TAXEXEMPTION.READ\" version=\"CMD_2_0\"><input><string name=\"BILLING_ACCOUNT_CODE\">"
                + lCode + "</string></input></command>").getSVLObjectList("LIST_OF_TAX_EXEMPTIONS");
        assertEquals(2, lRead.size());
        assertEquals(50000L, find(lRead, "TAX_EXEMPTION_ID", lFirst).getLongValue("JURISDICTION_TYPE_ID"));
        // No `EXEMPT_RATE` was sent for the jurisdiction exemption, and it reads back as 1.0.
        assertEquals(1.0, find(lRead, "TAX_EXEMPTION_ID", lFirst).getFloatValue("EXEMPT_RATE"), 1e-9);
        assertEquals(50001L, find(lRead, "TAX_EXEMPTION_ID", lFirst + 1).getLongValue("TAXCODE"));
    }

    @Test
    void taxExemptionWriteVersion2TakesTheAccountByItsCode() throws Exception {
        String lCode = "JCTX" + unique();
        long lAccount = newBillingAccount(lCode);
        // The account is named only by its code; the version 1 read by id afterwards confirms the
        // write reached the same account.
        ok("<command name=\"BILLING_ACCOUNT_TAXEXEMPTION.WRITE\" version=\"CMD_2_0\"><input><string name=\"BILLING_ACCOUNT_CODE\">" + lCode
                + "</string><list name=\"LIST_OF_TAX_EXEMPTIONS\"><object><long name=\"TAX_EXEMPTION_ID\">0</long>"
                + "<char name=\"TAX_EXEMPTION_TYPE\">T</char><long name=\"TAXCODE\">50000</long>"
                + "<date name=\"VALID_FROM\">2099-01-01T00:00:00</date></object></list></input></command>");
        assertEquals(50000L, ok("<command name=\"BILLING_ACCOUNT_TAXEXEMPTION.READ\" version=\"CMD_1_0\"><input><long name=\"BILLING_ACCOUNT_ID\">"
                + lAccount + "</long></input></command>").getSVLObjectList("LIST_OF_TAX_EXEMPTIONS").get(0).getLongValue("TAXCODE"));
    }

    @Test
    void taxExemptionReadFiltersByDayAndNeedsAnAccount() throws Exception {
        long lAccount = newBillingAccount("JCTX" + unique());
        // The exemption is valid from 2099-01-01 to 2099-06-30.
        ok(taxExemption(lAccount, "<long name=\"TAX_EXEMPTION_ID\">0</long><char name=\"TAX_EXEMPTION_TYPE\">J</char>"
                + "<long name=\"JURISDICTION_TYPE_ID\">50000</long><date name=\"VALID_FROM\">2099-01-01T00:00:00</date>"
                + "<date name=\"EXPIRATION_DATE\">2099-06-30T00:00:00</date>"));
        // `%s` takes the `VALID_ON` day through `String.format` below.
        String lRead = "<command name=\"BILLING_ACCOUNT_TAXEXEMPTION.READ\" version=\"CMD_2_0\"><input><long name=\"BILLING_ACCOUNT_ID\">"
                + lAccount + "</long><datetime name=\"VALID_ON\">%s</datetime></input></command>";
        // 2099-03-01 lies inside the validity, so the read yields one entry; 2099-07-01 lies after
        // expiry, so the read yields a null list.
        assertEquals(1, ok(String.format(lRead, "2099-03-01T00:00:00")).getSVLObjectList("LIST_OF_TAX_EXEMPTIONS").size());
        assertNull(ok(String.format(lRead, "2099-07-01T00:00:00")).getSVLObjectList("LIST_OF_TAX_EXEMPTIONS"));
        // A read with neither id nor code fails with `NoKeysSpecified`.
        assertEquals("CMS.BillingAccount.NoKeysSpecified",
                error("<command name=\"BILLING_ACCOUNT_TAXEXEMPTION.READ\" version=\"CMD_1_0\"><input/></command>"));
    }

    @Test
    void billCyclesReadVersion2ListsTheCustomerCyclesOfTheNewCustomer() throws Exception {
        SVLObject lCustomer = newCustomer();
        // The bill cycle assigned to the new customer is taken from the first entry of its
        // assignment history.
        String lCycle = ok("<command name=\"BILLCYCLE_ASSIGNMENT_HISTORY.READ\" version=\"CMD_1_0\"><input><long name=\"CS_ID\">"
                + lCustomer.getLongValue("CS_ID") + "</long></input></command>").getSVLObjectList("ASSIGNMENTS").get(0).getStringValue("BILLCYCLE");
        SVLObjectList lCycles = ok("<command name=\"BILL_CYCLES.READ\" version=\"CMD_2_0\"><input><string name=\"PARTY_TYPE\">C</string></input></command>")
                .getSVLObjectList("bill cycles");
        // That cycle must appear among the version 2 cycles for party type `C`.
        assertTrue(contains(lCycles, "BILLCYCLE", lCycle), lCycles.toString());
    }

    @Test
    void billCyclesReadVersion3SeparatesThePartyTypes() throws Exception {
        SVLObjectList lCustomers = ok("<command name=\"BILL_CYCLES.READ\" version=\"CMD_3_0\"><input><string name=\"PARTY_TYPE\">C</string></input></command>")
                .getSVLObjectList("bill cycles");
        SVLObjectList lPartners = ok("<command name=\"BILL_CYCLES.READ\" version=\"CMD_3_0\"><input><string name=\"PARTY_TYPE\">B</string></input></command>")
                .getSVLObjectList("bill cycles");
        // No cycle listed for customers (`C`) may also be listed for type `B`; the offending cycle
        // serves as the failure message.
        for (SVLObject lCycle : lCustomers) {
            assertTrue(!contains(lPartners, "BILLCYCLE", lCycle.getStringValue("BILLCYCLE")), lCycle.toString());
        }
        // An unknown party type `X` is expected to give `CMS.RC2018`.
        assertEquals("CMS.RC2018", error("<command name=\"BILL_CYCLES.READ\" version=\"CMD_3_0\"><input><string name=\"PARTY_TYPE\">X</string></input></command>"));
    }

    @Test
    void billMediumReadListsTheMediaOfTheBusinessUnitAndItsDefault() throws Exception {
        // Asks for the bill media with purpose `INV`.
        SVLObject lOutput = ok("<command name=\"BILL_MEDIUM.READ\" version=\"CMD_2_0\"><input><string name=\"PURPOSE\">INV</string></input></command>");
        SVLObjectList lMedia = lOutput.getSVLObjectList("bill media");
        assertEquals("Jcom paper invoice", find(lMedia, "BM_ID", 50000L).getStringValue("BM_DES"));
        assertEquals("JCPAPER", find(lMedia, "BM_ID", 50000L).getStringValue("BM_ID_PUB"));
        // The default medium `BM_DEF` must be one of the listed media and carry purpose `INV`.
        assertEquals("INV", find(lMedia, "BM_ID", lOutput.getLongValue("BM_DEF")).getStringValue("PURPOSE"));
    }

    @Test
    void proposedBillCycleReadAnswersTheCycleOfACustomerCycleList() throws Exception {
        // The proposed cycle for party type `C` is looked up in the version 3 cycle list, and its
        // description and length must match that entry.
        SVLObject lProposed = ok("<command name=\"PROPOSED_BILL_CYCLE.READ\" version=\"CMD_2_0\"><input><string name=\"PARTY_TYPE\">C</string></input></command>");
        SVLObjectList lCycles = ok("<command name=\"BILL_CYCLES.READ\" version=\"CMD_3_0\"><input><string name=\"PARTY_TYPE\">C</string></input></command>")
                .getSVLObjectList("bill cycles");
        SVLObject lCycle = find(lCycles, "BILLCYCLE", lProposed.getStringValue("BILLCYCLE"));
        assertEquals(lCycle.getStringValue("DESCRIPTION"), lProposed.getStringValue("DESCRIPTION"));
        assertEquals(lCycle.getIntValue("LENGTH"), lProposed.getIntValue("LENGTH"));
    }
}
