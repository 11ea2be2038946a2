// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.exception.AFException;
import javax.management.AttributeList;

/**
 * A live handle on one configuration element of a server instance. Attributes are read by
 * position; the single name "property." asks for every "property.*" attribute.
 */
public interface ServerComponent {
    /** One Attribute per name, in order, with a null value for an unset attribute. */
    AttributeList getAttributes(String[] names) throws AFException;

    /** Writes the attributes; a null value removes that attribute. */
    void setAttributes(AttributeList attributes) throws AFException;

    Object getAttribute(String name) throws AFException;

    void setAttribute(String name, Object value) throws AFException;

    /** Default of the attribute (a Boolean for boolean attributes), or null. */
    Object getDefaultAttributeValue(String name);

    /** The element's key, also the value of its first configuration attribute. */
    String getDisplayName();
}
