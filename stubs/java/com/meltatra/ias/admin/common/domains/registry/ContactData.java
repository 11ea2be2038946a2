// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.common.domains.registry;

/** Where a domain's administration server answers. */
public class ContactData {
    private final String host;
    private final String port;
    private final boolean ssl;

    public ContactData(String host, String port, boolean ssl) {
        this.host = host;
        this.port = port;
        this.ssl = ssl;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public boolean useSSL() {
        return ssl;
    }
}
