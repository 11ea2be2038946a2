package com.meltatra.ias.admin.server.gui.util;

import java.util.Vector;

/**
 * The authorization statements of an ACL entry, in file order.
 */
public class AuthorizationStatements {

    private Vector authVector = new Vector();

    public void addAuthStatement(AuthStmt stmt) {
        authVector.addElement(stmt);
    }

    /**
     * The list itself, not a copy: adding to it changes the entry.
     */
    public Vector getAuthVector() {
        return authVector;
    }

    public void setAuthStmts(Vector stmts) {
        // Held as given; Save expects AuthStmt elements.
        authVector = stmts;
    }
}
