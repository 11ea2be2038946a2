package com.meltatra.ias.admin.server.gui.util;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One authorization statement of an ACL entry: allow or deny, the rights it grants or refuses
 * and the attribute expression it applies to, as in {@code allow (read,list) user="all";}.
 */
public class AuthStmt {

    private String action;
    private String attrExpr;
    private Vector rights = new Vector();

    /** Words between the action and the rights, such as "absolute", kept as read. */
    String modifier = "";
    /** Comments and statements the console does not model that came before this one. */
    String prefix = "";

    /**
     * Action and rights are kept in lower case. Non-empty extra conditions are joined to the
     * expression with "and".
     */
    public AuthStmt(String action, String attrExpr, String condition, String otherCondition,
            Vector rights) {
        this.action = action.trim().toLowerCase();
        // Example: expression user="a", condition dns="x" and an empty other condition give
        // user="a" and dns="x". An empty expression gives just the condition.
        this.attrExpr = and(and(attrExpr.trim(), condition), otherCondition);
        for (int i = 0; i < rights.size(); i++) {
            this.rights.addElement(((String) rights.elementAt(i)).trim().toLowerCase());
        }
    }

    private static String and(String expr, String condition) {
        // Null or blank conditions add nothing.
        if (condition == null || condition.trim().length() == 0) {
            return expr;
        }
        return expr.length() == 0 ? condition.trim() : expr + " and " + condition.trim();
    }

    public String getAction() {
        return action;
    }

    public String getAttrExpr() {
        return attrExpr;
    }

    public Vector getRights() {
        return rights;
    }

    /**
     * The value of the first {@code attr="value"} (or unquoted {@code attr=value}) in the
     * expression, without quotes; "" when the attribute is not there.
     */
    public String retreiveTokenValue(String attr) {
        // Case-insensitive, and attr is taken literally. The lookbehind keeps "user" from matching
        // inside "xuser=" or "a.user=". For user="joe" and dns=*.example.com, "dns" gives
        // "*.example.com".
        Matcher m = Pattern.compile("(?i)(?<![\\w.-])" + Pattern.quote(attr)
                + "\\s*=\\s*(?:\"([^\"]*)\"|([^\\s()\"]+))").matcher(attrExpr);
        if (!m.find()) {
            return "";
        }
        // Group 1 is a quoted value, group 2 an unquoted one.
        return m.group(1) != null ? m.group(1) : m.group(2);
    }
}
