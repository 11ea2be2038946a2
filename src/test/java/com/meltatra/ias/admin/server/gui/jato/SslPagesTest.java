/*
 * Creates two HTTP listeners and an IIOP listener through their own pages, then checks that the
 * SSL list shows only those with a certificate: HTTP listeners first, then IIOP. It then unticks
 * SSL3 on one listener, gives SSL to the listener that had none, and removes SSL from the IIOP
 * listener. Both of those changes are checked again on the listener pages. rows returns the row
 * link values of the SSL list in page order.
 */
package com.meltatra.ias.admin.server.gui.jato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltatra.ias.admin.server.gui.Browser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The SSL list page, opened by URL: the SSL settings of an instance's HTTP and IIOP listeners. */
class SslPagesTest {

    /**
     * The SSL page nests the shared SSL fields under this prefix.
     */
    private static final String SSL = "SSL.SSLContainerView.";

    private static List<String> rows(Browser.Page page) {
        List<String> rows = new ArrayList<>();
        // Captures the link value up to & or a quote, without URL-decoding it.
        Matcher m = Pattern.compile("SSLs\\.TiledView\\[\\d+\\]\\.HrefLink=([^&\"]*)[&\"]").matcher(page.html);
        while (m.find()) {
            rows.add(m.group(1));
        }
        return rows;
    }

    @Test
    void listenersWithSslAreListedEditedGivenSslAndLoseIt() throws Exception {
        Browser browser = Browser.withInstance("ssl4s", 9411);
        // Writes one certificate name per line into the instance's config folder before the
        // listeners name them.
        Files.writeString(new File("target/test-instances/ssl4s/config/certificates").toPath(), "certA\ncertB\n");
        browser.openNode("Server Instances", "ssl4s", "HTTP Server", "HTTP Listeners");
        // lsS gets certA, and lsP gets no certificate, so lsP is left off the SSL list at first.
        for (String[] listener : new String[][] {{"lsS", "9412", "certA"}, {"lsP", "9413", ""}}) {
            // The Add link is fetched before each post, so the new-listener form is open when the
            // post arrives.
            browser.get("/module1/HttpListeners?HttpListeners.Add=");
            browser.post("/module1/HttpListener", "HttpListener.Id", listener[0], "HttpListener.Address", "0.0.0.0",
                "HttpListener.Port", listener[1], "HttpListener.ServerName", "h", "HttpListener.VirtualServer", "ssl4s",
                "HttpListener.Family", "inet", "HttpListener.AccptThreads", "1", "HttpListener.Enable", "true",
                "HttpListener.SSLContainerView.CertName", listener[2], "HttpListener.SSLContainerView.SSL3Enable",
                "true", "HttpListener.Ok", "Ok");
        }
        browser.openNode("Server Instances", "ssl4s", "ORB", "IIOP Listeners");
        browser.get("/module1/IIOPListeners?IIOPListeners.Add=");
        browser.post("/module1/IIOPListener", "IIOPListener.Id", "orbS", "IIOPListener.Address", "0.0.0.0",
            "IIOPListener.Port", "3711", "IIOPListener.Enable", "true", "IIOPListener.SSLContainerView.CertName",
            "certB", "IIOPListener.Ok", "OK");

        Browser.Page list = browser.get("/module1/SSLs");
        assertEquals(List.of("lsS", "orbS"), rows(list));
        assertTrue(list.html.contains(">lsS</a></td><td>certA</td>"));
        assertTrue(list.html.contains(">orbS</a></td><td>certB</td>"));

        Browser.Page edit = browser.get("/module1/SSLs" + list.link("SSLs.TiledView[0].HrefLink"));
        assertTrue(edit.html.contains("<option value=\"certA\" selected>"));
        assertTrue(edit.html.contains("name=\"" + SSL + "SSL3Enable\" value=\"true\" checked"));
        // Sends SSL3Enable.shown without SSL3Enable, which unticks the box. The listener page then
        // shows it without checked.
        browser.post("/module1/SSL", "SSL.IdHidden", "lsS", SSL + "CertName", "certA", SSL + "SSL3Enable.shown", "",
            "SSL.Save", "Save");
        Browser.Page listener = browser.openNode("Server Instances", "ssl4s", "HTTP Server", "HTTP Listeners", "lsS");
        assertTrue(listener.html.contains("name=\"HttpListener.SSLContainerView.SSL3Enable\" value=\"true\">"));

        browser.get("/module1/SSLs?SSLs.Add=");
        // An id that names no listener is refused, and the page stays on the New SSL form.
        Browser.Page refused = browser.post("/module1/SSL", "SSL.Id", "nosuch", SSL + "CertName", "certA", "SSL.Ok", "OK");
        assertTrue(refused.error().contains("nosuch"));
        assertTrue(refused.html.contains("<h2>New SSL</h2>"));
        // Giving lsP a certificate adds it to the list after lsS and before the IIOP row.
        list = browser.post("/module1/SSL", "SSL.Id", "lsP", SSL + "CertName", "certB", "SSL.Ok", "OK");
        assertEquals(List.of("lsS", "lsP", "orbS"), rows(list));

        // Every row is named through its Hidden field, and only row 2, orbS, is selected for
        // delete.
        list = browser.post("/module1/SSLs", "SSLs.TiledView[0].Hidden", "lsS", "SSLs.TiledView[1].Hidden", "lsP",
            "SSLs.TiledView[2].Select", "T", "SSLs.TiledView[2].Hidden", "orbS", "SSLs.Delete", "Delete");
        assertEquals(List.of("lsS", "lsP"), rows(list));
        // Deleting the SSL row keeps the IIOP listener. Only its certificate selection is cleared.
        Browser.Page iiop = browser.openNode("Server Instances", "ssl4s", "ORB", "IIOP Listeners");
        assertTrue(iiop.html.contains(">orbS</a>"));
        assertFalse(browser.get("/module1/IIOPListeners?IIOPListeners.TiledView[1].HrefLink=orbS").html
            .contains("<option value=\"certB\" selected>"));
    }
}
