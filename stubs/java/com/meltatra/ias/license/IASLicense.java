// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.license;

import com.meltatra.ias.admin.common.exception.AFException;
import java.net.InetAddress;

/**
 * The stand-in holds no licence, reads no key and has no setting. Without a licence remote
 * administration is refused: only this machine's loopback addresses may administer it, and the
 * edition is never the enterprise one.
 */
public class IASLicense {

    /** Throws for every address that is not a loopback address (127.0.0.0/8, ::1). */
    public static void checkAllowRemoteAdmin(String remoteAddr) throws AFException {
        if (!isLoopbackLiteral(remoteAddr)) {
            throw new AFException("Remote administration is not allowed without a licence: " + remoteAddr);
        }
    }

    /** Always false: there is no licence, so no enterprise edition. */
    public static boolean isEnterpriseEdition() {
        return false;
    }

    // Only IP literals are parsed, so no name is ever looked up.
    private static boolean isLoopbackLiteral(String addr) {
        if (addr == null) {
            return false;
        }
        String a = addr.trim();
        if (a.startsWith("[") && a.endsWith("]")) {
            a = a.substring(1, a.length() - 1);
        }
        if (!a.matches("[0-9.]+") && !(a.indexOf(':') >= 0 && a.matches("[0-9A-Fa-f:.%]+"))) {
            return false;
        }
        try {
            return InetAddress.getByName(a).isLoopbackAddress();
        } catch (Exception e) {
            return false;
        }
    }
}
