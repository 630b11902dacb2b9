/*
 * Tests the Retrofit FeedbackService against an in-process HttpServer bound to loopback. The
 * handler decodes the form-encoded body into a sorted map and records the method and path. The
 * test then compares both with the expected form endpoint and entry fields. received and request
 * are volatile because the handler writes them on a server thread, while the test reads them after
 * execute returns.
 */
package com.ralroza.feedback;

import static org.junit.Assert.assertEquals;

import com.ralroza.gpsspeedometer.TestSupport;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Response;

/** The feedback form reaches a form server (here one on 127.0.0.1) field by field. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackServiceTest {
    private HttpServer server;
    private volatile Map<String, String> received;
    private volatile String request;

    @Before
    public void setUp() throws Exception {
        // Clears shared test state so no earlier test affects this one.
        TestSupport.reset();
        // Port 0 lets the system pick a free port, which the test reads back from getAddress. A
        // backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> fields = new TreeMap<>();
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies the body until read returns -1 or 0, since the whole request is needed
                // before it can be split.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                // The body is split on & before decoding, so the & in the feedback text arrives as
                // one field only if the client percent-encoded it. The expected map checks this.
                for (String pair : body.toString("UTF-8").split("&")) {
                    // A limit of 2 keeps any further = signs inside the value.
                    String[] kv = pair.split("=", 2);
                    fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
                received = fields;
                request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
                // A length of -1 sends the 200 with no response body, which suits the
                // Response<Void> call.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void submitFeedbackPostsTheSixFields() throws Exception {
        // The base URL ends in a slash, so the service's relative form path is appended after
        // /forms/, as the recorded request path shows.
        FeedbackService service = RetrofitClient.getClient(
                "http://127.0.0.1:" + server.getAddress().getPort() + "/forms/").create(FeedbackService.class);
        Response<Void> response = service.submitFeedback("GPS Speedometer", "device-1", "1.0",
                "Ann", "ann@example.com", "Works well & fast").execute();

        assertEquals(200, response.code());
        // Only the method and the URI path are recorded; a query string would not appear here.
        assertEquals("POST /forms/YOUR_FORM_ID/formResponse", request);
        Map<String, String> expected = new TreeMap<>();
        expected.put("entry.490487531", "GPS Speedometer");
        expected.put("entry.2038304398", "device-1");
        expected.put("entry.1743568336", "1.0");
        expected.put("entry.1714725428", "Ann");
        expected.put("entry.517043849", "ann@example.com");
        expected.put("entry.1734910345", "Works well & fast");
        // Map equality ignores order, so this passes only if the six decoded names and values
        // match exactly and no extra field was sent.
        assertEquals(expected, received);
    }
}
