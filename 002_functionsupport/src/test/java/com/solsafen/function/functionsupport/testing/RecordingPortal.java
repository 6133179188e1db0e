/*
 * Runs a JDK HttpServer on localhost as a JUnit rule, on the port taken from the configured
 * default send URL, so both the default URLs and url(path) reach it. Its handler reads each
 * request body, queues "path decoded-body" and replies "ok", with status 500 under /fail. Tests
 * pull the queued posts in order with next() and check for silence with nothingPosted(). message()
 * builds the shared input every stage accepts.
 */
package com.solsafen.function.functionsupport.testing;

import com.solsafen.function.functionsupport.core.FunctionSupportContext;
import com.solsafen.function.functionsupport.mapping.PortalMessage;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;

/**
 * A portal on localhost, at the port of the configured default URLs, that records each posted
 * form as "path decoded-body" and answers "ok" (500 under /fail). Shared by both modules' tests.
 */
public class RecordingPortal extends ExternalResource {

    /**
     * A blocking queue, because the handler adds from server threads while tests poll from theirs,
     * including for posts sent on background threads.
     */
    private final BlockingQueue<String> posted = new LinkedBlockingQueue<String>();

    private HttpServer server;

    private String base;

    @Override
    protected void before() throws Exception {
        // Uses the port of the default send URL, 8090 with the test settings, so sends that fall
        // back to any default URL are recorded too.
        int port = URI.create(FunctionSupportContext.getDefaultSendMsgUrl()).getPort();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        // A single context at "/" receives every path, including /fail.
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // Reads the whole body before replying, so the recorded form is complete.
                for (int read; (read = in.read(buffer)) != -1;) {
                    body.write(buffer, 0, read);
                }
            }
            String path = exchange.getRequestURI().getPath();
            // Decoding restores spaces and %-escapes, so assertions compare plain text such as
            // "messageVo.uids=u1".
            posted.add(path + " " + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            byte[] reply = "ok".getBytes("UTF-8");
            // A 500 under /fail makes the client's read of the response throw, which the portal
            // stages turn into null.
            exchange.sendResponseHeaders(path.startsWith("/fail") ? 500 : 200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        base = "http://localhost:" + port;
    }

    @Override
    protected void after() {
        // Waits at most one second for exchanges still running before stopping.
        server.stop(1);
    }

    /**
     * A message that every stage accepts.
     */
    public static PortalMessage message() {
        PortalMessage message = new PortalMessage();
        message.setMessageId("m1");
        message.setModuleName("mod");
        message.setTitle("T");
        // The url is relative, so each stage's path prefix shows up in the recorded form.
        message.setUrl("page.do");
        message.setFunctionName("fn");
        message.setContent("c");
        message.setReceiverUids(Arrays.asList("u1", "u2"));
        return message;
    }

    public String url(String path) {
        return base + path;
    }

    /**
     * The next recorded form, waiting for it up to five seconds.
     */
    public String next() throws InterruptedException {
        // Returns null after five seconds without a post, so an assertEquals fails instead of
        // hanging.
        return posted.poll(5, TimeUnit.SECONDS);
    }

    /**
     * True when nothing more is posted within 200 ms.
     */
    public boolean nothingPosted() throws InterruptedException {
        // Consumes one entry if one arrives, so it is meant only as the last check of a test.
        return posted.poll(200, TimeUnit.MILLISECONDS) == null;
    }
}
