// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.instance;

/** The running server process; here it only knows the name of the domain it serves. */
public class ServerManager {
    private static final ServerManager INSTANCE = new ServerManager();

    public static ServerManager instance() {
        return INSTANCE;
    }

    public String getDomainName() {
        return "domain1";
    }
}
