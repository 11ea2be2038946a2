// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.common;

/** One destination of an instance's JMS broker. */
public class JMSDestinationInfo {
    private final String name;
    private final String type;
    private final String attrs;

    public JMSDestinationInfo(String name, String type, String attrs) {
        this.name = name;
        this.type = type;
        this.attrs = attrs;
    }

    public String getDestinationName() {
        return name;
    }

    /** "queue" or "topic". */
    public String getDestinationType() {
        return type;
    }

    public Object getAttrs() {
        return attrs;
    }
}
