// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.servermodel;

public class ServerInstanceManagerFactory {
    private static final ServerInstanceManagerFactory FACTORY = new ServerInstanceManagerFactory();
    private final ServerInstanceManager manager = new ServerInstanceManager();

    private ServerInstanceManagerFactory() {
    }

    public static ServerInstanceManagerFactory getFactory() {
        return FACTORY;
    }

    public ServerInstanceManager getServerInstanceManager() {
        return manager;
    }
}
