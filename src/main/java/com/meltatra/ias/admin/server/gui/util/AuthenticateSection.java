package com.meltatra.ias.admin.server.gui.util;

import java.util.Vector;

/**
 * The authenticate section of an ACL entry: the attributes it authenticates and its prompt,
 * method and database, each "" when the section leaves it to the server's default.
 */
public class AuthenticateSection {

    Vector attrs;
    String method;
    String prompt;
    String database;
    /** Lines of the section other than prompt, method and database, kept as read. */
    String extra = "";

    /** "default", the form's value for no choice, is kept as none. */
    public AuthenticateSection(Vector attrs, String method, String prompt, String database) {
        // The Vector is held, not copied; getAuthenticateExpr reads it at call time.
        this.attrs = attrs;
        this.method = unset(method);
        // The prompt "default" is kept as a prompt, unlike method and database; only null becomes
        // "".
        this.prompt = prompt == null ? "" : prompt;
        this.database = unset(database);
    }

    private static String unset(String value) {
        return value == null || value.equals("default") ? "" : value;
    }

    public String getMethod() {
        return method;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getDatabase() {
        return database;
    }

    /** The authenticated attributes as the file lists them, e.g. "user,group". */
    public String getAuthenticateExpr() {
        StringBuffer expr = new StringBuffer();
        for (int i = 0; i < attrs.size(); i++) {
            // Joined by commas with no spaces; AclFile's split trims the items as they are read.
            expr.append(i > 0 ? "," : "").append(attrs.elementAt(i));
        }
        return expr.toString();
    }
}
