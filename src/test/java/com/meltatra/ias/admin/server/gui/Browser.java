package com.meltatra.ias.admin.server.gui;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Drives the console over HTTP as a browser does: it keeps the session
 * cookie, follows no redirect by itself and posts the fields a form sends.
 */
public class Browser {

    private final String base;
    /**
     * Redirects are not followed, so tests can assert a 302 and its Location. The CookieManager
     * keeps the session cookie between calls.
     */
    private final HttpClient client = HttpClient.newBuilder()
        .cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NEVER).build();

    public Browser() throws Exception {
        // Asking ConsoleServer for its port starts the console on first use.
        this("127.0.0.1", ConsoleServer.port());
    }

    public Browser(String host, int port) {
        base = "http://" + host + ":" + port;
    }

    /** A browser that has logged in as admin. */
    public static Browser loggedIn() throws Exception {
        Browser browser = new Browser();
        browser.post("/module1/Login", "Login.UserName", "admin", "Login.Password", "secret",
            "Login.Login", "Login");
        return browser;
    }

    /** A logged-in browser after a new server instance of that name and HTTP port was created. */
    public static Browser withInstance(String name, int port) throws Exception {
        Browser browser = loggedIn();
        browser.post("/module1/CreateInstance", "CreateInstance.InstanceName", name, "CreateInstance.Port",
            String.valueOf(port), "CreateInstance.RunAsUser", "", "CreateInstance.Ok", "Ok");
        return browser;
    }

    /**
     * Clicks through the navigation tree as a user does: each named node is
     * looked for below the one before, expanded if it is not the last, and the
     * last is clicked. Returns the page the last click opens.
     */
    public Page openNode(String... names) throws IOException, InterruptedException {
        String tree = get("/module1/Index").html;
        // The position in the current tree page from which the next name is searched, so a node of
        // the same name higher up is skipped.
        int from = 0;
        Page page = null;
        for (int i = 0; i < names.length; i++) {
            // Matches the node's link whatever its kind, capturing the parameter and the node's
            // dotted id, e.g. showFolder=0.2.
            Matcher m = Pattern.compile("\\?(Index\\.TreeView1\\.show(?:Folder|Container|Leaf))=([0-9.]+)\" target=\"main\">"
                + Pattern.quote(names[i]) + "</a>").matcher(tree);
            if (!m.find(from)) {
                throw new AssertionError("No tree node " + names[i] + " in " + tree);
            }
            page = get("/module1/Index?" + m.group(1) + "=" + m.group(2));
            // Only the nodes before the last are expanded. The toggle is sent only when the node
            // shows "+", since toggling an open node would close it.
            if (i < names.length - 1) {
                String toggle = "toggle=" + m.group(2) + "\">+</a>";
                tree = get("/module1/Index" + (tree.contains(toggle) ? "?Index.TreeView1.toggle=" + m.group(2) : "")).html;
                // Points at the expanded node's own link, so the next search starts below it.
                from = tree.indexOf("=" + m.group(2) + "\" target=\"main\">");
            }
        }
        return page;
    }

    /** Opens the path; a link's query may hold the brackets of tile numbers. */
    public Page get(String path) throws IOException, InterruptedException {
        // URI.create rejects raw brackets in a query, so TiledView[0] is sent as TiledView%5B0%5D.
        return send(HttpRequest.newBuilder(URI.create(base + path.replace("[", "%5B").replace("]", "%5D"))).GET());
    }

    /** Posts the given names and values, in pairs, as a form does. */
    public Page post(String path, String... namesAndValues) throws IOException, InterruptedException {
        StringBuilder form = new StringBuilder();
        // Names and values must come in pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(namesAndValues[i], StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(namesAndValues[i + 1], StandardCharsets.UTF_8));
        }
        return send(HttpRequest.newBuilder(URI.create(base + path))
            .header("Content-Type", "application/x-www-form-urlencoded")
            .POST(HttpRequest.BodyPublishers.ofString(form.toString())));
    }

    /** Posts the names and values, in pairs, and then the file (none chosen: null), as a multipart form does. */
    public Page postFile(String path, String fileField, File file, String... namesAndValues)
            throws IOException, InterruptedException {
        // The boundary must not occur in any part; the nanosecond time makes a clash unlikely.
        String boundary = "----part" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + namesAndValues[i]
                + "\"\r\n\r\n" + namesAndValues[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // With no file, the part is still sent with an empty filename and an empty body, as a
        // browser sends an empty file input.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\""
            + (file == null ? "" : file.getName()) + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
            .getBytes(StandardCharsets.UTF_8));
        body.write(file == null ? new byte[0] : Files.readAllBytes(file.toPath()));
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return send(HttpRequest.newBuilder(URI.create(base + path))
            .header("Content-Type", "multipart/form-data; boundary=" + boundary)
            .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())));
    }

    private Page send(HttpRequest.Builder request) throws IOException, InterruptedException {
        HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
        // location is null when the response has no Location header.
        return new Page(response.statusCode(), response.body(),
            response.headers().firstValue("Location").orElse(null));
    }

    /** A response: its status, its HTML and where it redirects to. */
    public static class Page {
        public final int status;
        public final String html;
        public final String location;

        Page(int status, String html, String location) {
            this.status = status;
            this.html = html;
            this.location = location;
        }

        /** The value of the input with the given name, or null. */
        public String value(String name) {
            // The name attribute must come before value in the tag; an input written the other way
            // round gives null. Entities in the value are not decoded.
            Matcher m = Pattern.compile("<input[^>]*name=\"" + Pattern.quote(name) + "\"[^>]*value=\"([^\"]*)\"")
                .matcher(html);
            return m.find() ? m.group(1) : null;
        }

        /** The message in the page's error box, or null. */
        public String error() {
            Matcher m = Pattern.compile("alert-message-text'>([^<]*)<").matcher(html);
            return m.find() ? m.group(1) : null;
        }

        /** The query of the first link whose parameter has the given name, from the "?" on. */
        public String link(String name) {
            Matcher m = Pattern.compile("href=\"[^\"?]*(\\?" + Pattern.quote(name) + "=[^\"]*)\"").matcher(html);
            // The page writes & as &amp; in an href. Turning it back gives a query that can be
            // sent again.
            return m.find() ? m.group(1).replace("&amp;", "&") : null;
        }
    }
}
