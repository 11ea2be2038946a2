// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.common;

/** One administered object (connection factory or destination) of an instance's JMS broker. */
public class JMSObjectInfo {
    private final String jndiName;
    private final String type;
    private final String attrs;

    public JMSObjectInfo(String jndiName, String type, String attrs) {
        this.jndiName = jndiName;
        this.type = type;
        this.attrs = attrs;
    }

    public String getJndiName() {
        return jndiName;
    }

    public String getType() {
        return type;
    }

    public Object getAttrs() {
        return attrs;
    }
}
