package com.solsafen.function.functionsupport.testing;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.rules.ExternalResource;

/**
 * Captures standard output, where the stand-ins print what they would send. Shared by both
 * modules' tests.
 */
public class OutputCapture extends ExternalResource {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private PrintStream original;

    @Override
    protected void before() throws Exception {
        original = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
    }

    @Override
    protected void after() {
        System.setOut(original);
    }

    public String text() throws Exception {
        return out.toString("UTF-8");
    }

    /**
     * Waits up to five seconds for a line that a background thread prints.
     */
    public void await(String line) throws Exception {
        for (int i = 0; i < 100 && !text().contains(line); i++) {
            Thread.sleep(50);
        }
        assertTrue(text(), text().contains(line));
    }
}
