// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.exception.AFException;

/** While SSL exists its attributes (cert, ssl2, ssl3, tls, ...) are read on the listener. */
public interface HttpListener extends ServerComponent {
    boolean isSSLCreated() throws AFException;

    void createSSL(String certNickname) throws AFException;

    void deleteSSL() throws AFException;
}
