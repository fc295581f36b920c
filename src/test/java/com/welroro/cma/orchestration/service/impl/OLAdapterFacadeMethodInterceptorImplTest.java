/*
 * This test runs the main method of OLAdapterFacadeMethodInterceptorImpl with System.out captured.
 * It then checks the output line by line against the getter names declared on OLAdapterFacade,
 * sorted by name, with one fixed map entry expected per getter.
 */
package com.welroro.cma.orchestration.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welroro.cma.orchestration.service.OLAdapterFacade;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The configuration skeleton printer (<code>java -cp … OLAdapterFacadeMethodInterceptorImpl</code>).
 */
class OLAdapterFacadeMethodInterceptorImplTest {

    @Test
    void mainPrintsOneEntryPerGetMethodOfTheFacadeInNameOrder() {
        ByteArrayOutputStream lOut = new ByteArrayOutputStream();
        PrintStream lPrevious = System.out;
        // stdout is redirected for the call only, and the finally block restores it even when main
        // throws, so that later tests print normally.
        System.setOut(new PrintStream(lOut, true, StandardCharsets.UTF_8));
        try {
            OLAdapterFacadeMethodInterceptorImpl.main(new String[0]);
        } finally {
            System.setOut(lPrevious);
        }
        // split on \R accepts any line-break style, and it drops trailing empty strings, so a
        // final newline adds no extra line.
        List<String> lLines = Arrays.asList(lOut.toString(StandardCharsets.UTF_8).split("\\R"));
        // getDeclaredMethods lists only the methods declared on the interface itself. Only those
        // whose names start with get are expected, sorted to match the printed order.
        List<String> lGetters = Arrays.stream(OLAdapterFacade.class.getDeclaredMethods()).map(Method::getName)
                .filter(pName -> pName.startsWith("get")).sorted().collect(Collectors.toList());
        // Comparing the sizes first makes extra or missing lines fail, not only wrong ones.
        assertEquals(lGetters.size(), lLines.size());
        for (int i = 0; i < lGetters.size(); i++) {
            assertEquals("<entry key=\"" + lGetters.get(i) + "\"><map><entry key=\"air\"><list><map>"
                    + "<entry key=\"facade\" value-ref=\"airAdapterFacade\" /><entry key=\"facadeMethod\" value=\"#####\" />"
                    + "</map></list></entry></map></entry>", lLines.get(i));
        }
    }
}
