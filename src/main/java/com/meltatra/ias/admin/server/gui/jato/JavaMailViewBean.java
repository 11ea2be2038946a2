/*
 * Describes the JavaMail session form to an inherited add/edit page: parallel display, config and
 * type arrays, the columns to list, the page URLs and an object type string. Adding calls
 * createJavaMailResource with the first four form fields, then looks the new session up by its
 * JNDI name and copies the remaining fields onto it with setAttributes. Editing loads the session
 * through getServerComponent with the same key.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;

/**
 * Add/edit page for one JavaMail session, keyed by its JNDI name.
 */
public class JavaMailViewBean extends IASViewBean {

    public static final String PAGE_NAME = "JavaMail";

    /** name, configName and type are matched by index; index 0 is the key. */
    private static String[] name = {"JndiName", "Host", "User", "From", "StoreProtocol",
        "StoreProtocolClass", "TransportProtocol", "TransportProtocolClass", "Debug", "Enable",
        "Description"};
    private static String[] configName = {"jndiName", "host", "user", "from", "storeProtocol",
        "storeProtocolClass", "transportProtocol", "transportProtocolClass", "debug", "enabled",
        "description"};
    /**
     * Debug and Enable, at indexes 8 and 9, are the only boolean fields; every other field is a
     * string.
     */
    private static short[] type = {TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_BOOLEAN, TYPE_BOOLEAN, TYPE_STRING};
    /**
     * The list columns are a subset of name; From and the four protocol fields are left out.
     */
    private static String[] listName = {"JndiName", "Host", "User", "Enable", "Description"};

    /** Set after the create call, which takes the key, host, user and sender address. */
    private String[] attributes = {"StoreProtocol", "StoreProtocolClass", "TransportProtocol",
        "TransportProtocolClass", "Debug", "Enable", "Description"};
    /**
     * configAttr pairs with attributes index for index, matching entries 4 to 10 of name and
     * configName: "StoreProtocol" with "storeProtocol" through "Description" with "description".
     */
    private String[] configAttr = {"storeProtocol", "storeProtocolClass", "transportProtocol",
        "transportProtocolClass", "debug", "enabled", "description"};

    public JavaMailViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
    }

    protected String[] getDisplayNames() {
        return name;
    }

    protected String[] getConfigNames() {
        return configName;
    }

    protected short[] getTypes() {
        return type;
    }

    protected String[] getListNames() {
        return listName;
    }

    protected void add() throws Exception {
        // The key is read once and used both for the create call and for the lookup that follows.
        String jndiName = getDisplayFieldStringValue(name[0]);
        getInstance().createJavaMailResource(jndiName, getDisplayFieldStringValue(name[1]),
            getDisplayFieldStringValue(name[2]), getDisplayFieldStringValue(name[3]));
        // The lookup finds the new session under the JNDI name it was just created with, and the
        // remaining seven fields are written to it.
        setAttributes(attributes, configAttr, getInstance().getJavaMailResource(jndiName));
    }

    protected ServerComponent getServerComponent(String key) throws Exception {
        return getInstance().getJavaMailResource(key);
    }

    public String getAddURL() {
        return "CreateJavaMail.jsp";
    }

    public String getEditURL() {
        return "EditJavaMail.jsp";
    }

    public String getPageName() {
        return PAGE_NAME;
    }

    public String getForwardPageName() {
        return "JavaMailResources";
    }

    public String getKeyAttribute() {
        // The key attribute is "JndiName", so the key field must stay at index 0 of name.
        return name[0];
    }

    protected String getListViewBeanName() {
        return "JavaMailResourcesViewBean";
    }

    protected IASViewBean getIASViewBean() {
        return this;
    }

    protected String getObjectType() {
        return "mail-resource";
    }
}
