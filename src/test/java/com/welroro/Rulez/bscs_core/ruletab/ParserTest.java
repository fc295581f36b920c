/*
 * Runs the ruletab checker's command-line entry point on temporary files and compares what it
 * prints on standard output. A ruletab is built from lines with a braced key, such as a header, a
 * market's HLR method, a service's constraint and a language text. Lines without a key count as
 * comments. The tests cover acceptance with -dump, the bare -help usage line, rejected files and
 * -normalize, which rewrites constraints as an OR of AND terms.
 */
package com.welroro.Rulez.bscs_core.ruletab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * The ruletab checker (<code>java -cp … Parser [-help] [-normalize] [-dump] file</code>).
 */
class ParserTest {

    /**
     * Calls Parser.main as the command line would, with the options first and the file path last,
     * and returns everything it printed.
     */
    private static String main(String pRuletab, String... pOptions) throws Exception {
        Path lFile = Files.createTempFile("ruletab", ".txt");
        Files.writeString(lFile, pRuletab);
        String[] lArgs = new String[pOptions.length + 1];
        System.arraycopy(pOptions, 0, lArgs, 0, pOptions.length);
        // The file name must be the last argument, after every option.
        lArgs[pOptions.length] = lFile.toString();
        ByteArrayOutputStream lOut = new ByteArrayOutputStream();
        PrintStream lPrevious = System.out;
        // Autoflush and UTF-8 on both sides keep the captured text whole and decodable even if
        // main ends abruptly.
        System.setOut(new PrintStream(lOut, true, StandardCharsets.UTF_8));
        try {
            Parser.main(lArgs);
        } finally {
            // Restores standard output even when main throws, so later tests and the test runner
            // still print normally.
            System.setOut(lPrevious);
        }
        return lOut.toString(StandardCharsets.UTF_8);
    }

    @Test
    void validRuletabIsAcceptedAndDumpedWithMarketsConstraintsAndMessages() throws Exception {
        // One line of each kind: the header, the GSM market's HLR method 0, a constraint requiring
        // service 11 and forbidding 22, an English message, and a comment line.
        String lOut = main("{RULETAB} services of market GSM\n"
                + "{HLR-METHOD-0-GSM} GSMT11B*****S***\n"
                + "{CON-GSMT21B*****S***} GSMT11B*****S*** & !GSMT22B*****S***\n"
                + "{ENG-TXT-GSMT21B*****S***} Short messages need telephony\n"
                + "a comment line\n", "-dump");
        assertTrue(lOut.startsWith("Ruletab is konkret okay!"), lOut);
        // The dump groups the HLR method under its market, indented by a tab.
        assertTrue(lOut.contains("Market 'GSM'\n\tHLRMethod0: GSMT11B*****S***"), lOut);
        assertTrue(lOut.contains("Service 'GSMT21B*****S***':"), lOut);
        assertTrue(lOut.contains("GSMT11B*****S***"), lOut);
        assertTrue(lOut.contains("ENG: 'Short messages need telephony'"), lOut);
    }

    /**
     * With -help and no file, the usage line is the only output, and nothing is written to
     * standard error.
     */
    @Test
    void helpAlonePrintsTheUsageOnly() throws Exception {
        ByteArrayOutputStream lOut = new ByteArrayOutputStream();
        ByteArrayOutputStream lErr = new ByteArrayOutputStream();
        PrintStream lPreviousOut = System.out;
        PrintStream lPreviousErr = System.err;
        System.setOut(new PrintStream(lOut, true, StandardCharsets.UTF_8));
        System.setErr(new PrintStream(lErr, true, StandardCharsets.UTF_8));
        try {
            Parser.main(new String[] { "-help" });
        } finally {
            System.setOut(lPreviousOut);
            System.setErr(lPreviousErr);
        }
        assertEquals("commandline: [-help] [-normalize] [-dump] <filename>" + System.lineSeparator(), lOut.toString(StandardCharsets.UTF_8));
        assertEquals("", lErr.toString(StandardCharsets.UTF_8));
    }

    @Test
    void invalidRuletabIsRejectedWithItsError() throws Exception {
        // Two constraints for the same service are refused even though their bodies differ.
        String lOut = main("{CON-GSMT21B*****S***} GSMT11B*****S***\n{CON-GSMT21B*****S***} GSMT12B*****S***\n");
        assertTrue(lOut.contains("Ruletab is konkret scheissendregge!"), lOut);
        assertTrue(lOut.contains(": Duplicate assignment of constraint to service 'GSMT21B*****S***'"), lOut);
        // A service code without its full suffix is refused before its constraint is read.
        lOut = main("{CON-GSMT21} GSMT11B*****S***\n");
        assertTrue(lOut.contains("'GSMT21' is not a valid SVL Code!"), lOut);
    }

    @Test
    void normalizeKeepsEveryTermOfAnAndChainAndDistributesEveryDisjunct() throws Exception {
        // The first constraint nests an AND inside an AND. The second joins five services with ORs
        // at two depths and ANDs the group with service 16.
        String lOut = main("{CON-GSMT21B*****S***} ( GSMT11B*****S*** & GSMT12B*****S*** ) & GSMT13B*****S***\n"
                + "{CON-GSMT22B*****S***} ( ( GSMT11B*****S*** | GSMT12B*****S*** | GSMT13B*****S*** ) | ( GSMT14B*****S*** | GSMT15B*****S*** ) ) & GSMT16B*****S***\n",
                "-normalize", "-dump");
        // All three terms survive the flattening. Their order is the one the parser prints, so the
        // exact string also fixes that order.
        assertTrue(lOut.contains("\tGSMT12B*****S***&&GSMT11B*****S***&&GSMT13B*****S***\n"), lOut);
        // (11|12|13)|(14|15) & 16 becomes five disjuncts, each one ANDed with 16.
        assertTrue(lOut.contains("\tGSMT13B*****S***&&GSMT16B*****S***||GSMT11B*****S***&&GSMT16B*****S***"
                + "||GSMT12B*****S***&&GSMT16B*****S***||GSMT14B*****S***&&GSMT16B*****S***||GSMT15B*****S***&&GSMT16B*****S***\n"), lOut);
    }
}
