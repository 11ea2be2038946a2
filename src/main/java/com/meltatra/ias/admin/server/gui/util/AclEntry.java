package com.meltatra.ias.admin.server.gui.util;

/**
 * One ACL of an ACL file: its name ({@code name}, {@code path=...} or {@code uri=...}), its
 * authorization statements and its authenticate section, null when it has none.
 */
public class AclEntry {

    private AuthorizationStatements authStmts;
    private AuthenticateSection authSection;
    /**
     * The name without quotes; AclFile keys entries by it and writes it quoted.
     */
    private String aclName;

    public AclEntry(AuthorizationStatements authStmts, AuthenticateSection authSection,
            String aclName) {
        this.authStmts = authStmts;
        this.authSection = authSection;
        this.aclName = aclName;
    }

    public String getAclName() {
        return aclName;
    }

    public AuthorizationStatements getauthStmts() {
        return authStmts;
    }

    public void setauthStmts(AuthorizationStatements authStmts) {
        this.authStmts = authStmts;
    }

    /**
     * Null when the entry has no authenticate section; Save then writes none.
     */
    public AuthenticateSection getAuthenicateSection() {
        return authSection;
    }

    public void setAuthenicateSection(AuthenticateSection authSection) {
        this.authSection = authSection;
    }
}
