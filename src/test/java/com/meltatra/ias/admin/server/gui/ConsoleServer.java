package com.meltatra.ias.admin.server.gui;

import java.io.File;
import java.net.InetAddress;

import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContainerInitializerHolder;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The console's web app, started once in Jetty on a free port of this machine
 * for all the tests, as the README's start command serves it.
 */
public final class ConsoleServer {

    private static Server server;
    private static int port;

    private ConsoleServer() {
    }

    /** The port the console listens on at the loopback address. */
    public static synchronized int port() throws Exception {
        // This method is synchronized and checks for a running server, so all test classes share
        // one server.
        if (server == null) {
            // Set before start, so the web app sees the instance root when it loads.
            System.setProperty("ias.instance.root", new File("target/test-instances").getAbsolutePath());
            server = new Server();
            // No port is set, so the connector takes a free one, which is read after start.
            ServerConnector connector = new ServerConnector(server);
            connector.setHost("127.0.0.1");
            server.addConnector(connector);
            WebAppContext webApp = new WebAppContext();
            webApp.setContextPath("/");
            // Where both folders hold the same file, the one in src/main/webapp is served.
            webApp.setBaseResource(new ResourceCollection(new Resource[] {
                Resource.newResource(new File("src/main/webapp")),
                Resource.newResource(new File("stubs/webapp")) }));
            webApp.setParentLoaderPriority(true);
            // Compiled JSPs and the receiver's upload folders land here; ApplicationPagesTest
            // counts the upload folders.
            webApp.setTempDirectory(new File("target/test-jsp"));
            webApp.addServletContainerInitializer(
                new ServletContainerInitializerHolder(new JettyJasperInitializer()));
            server.setHandler(webApp);
            server.start();
            port = connector.getLocalPort();
        }
        return port;
    }

    /**
     * Opens a second entry to the console on the given address of this
     * machine and returns its port.
     */
    public static synchronized int listenOn(InetAddress address) throws Exception {
        // Makes sure the server exists and runs before a connector is added to it.
        port();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost(address.getHostAddress());
        server.addConnector(connector);
        // A connector added to a running server does not start with it, so it is started here.
        connector.start();
        return connector.getLocalPort();
    }
}
