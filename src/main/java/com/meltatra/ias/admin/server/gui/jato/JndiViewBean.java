/*
 * Describes the external JNDI resource form to an inherited add/edit page through parallel
 * display, config and type arrays, list columns, page URLs and an object type string. Adding calls
 * createJNDIResource with the first four form fields, then looks the new resource up by its JNDI
 * name and writes Enable and Description onto it. Editing loads the resource through
 * getServerComponent with the same key.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;

/**
 * Add/edit page for one external JNDI resource, keyed by its JNDI name.
 */
public class JndiViewBean extends IASViewBean {

    public static final String PAGE_NAME = "Jndi";

    /** name, configName and type are matched by index; index 0 is the key. */
    private static String[] name = {"JndiName", "JndiLookupName", "ResType", "FactoryClass", "Enable",
        "Description"};
    private static String[] configName = {"jndiName", "jndiLookupName", "resType", "factoryClass", "enabled",
        "description"};
    /**
     * Enable, at index 4, is the only boolean field.
     */
    private static short[] type = {TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_BOOLEAN, TYPE_STRING};
    private static String[] listName = {"JndiName", "JndiLookupName", "Enable", "Description"};

    /** Set after the create call, which takes the key, lookup name, type and factory class. */
    private String[] attributes = {"Enable", "Description"};
    /**
     * These pair with attributes index for index, and match entries 4 and 5 of name and
     * configName.
     */
    private String[] configAttr = {"enabled", "description"};

    public JndiViewBean(RequestContext rc) {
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
        // The key is read once and reused for the lookup after the create call.
        String jndiName = getDisplayFieldStringValue(name[0]);
        getInstance().createJNDIResource(jndiName, getDisplayFieldStringValue(name[1]),
            getDisplayFieldStringValue(name[2]), getDisplayFieldStringValue(name[3]));
        setAttributes(attributes, configAttr, getInstance().getJNDIResource(jndiName));
    }

    protected ServerComponent getServerComponent(String key) throws Exception {
        return getInstance().getJNDIResource(key);
    }

    public String getAddURL() {
        return "CreateJndi.jsp";
    }

    public String getEditURL() {
        return "EditJndi.jsp";
    }

    public String getPageName() {
        return PAGE_NAME;
    }

    public String getForwardPageName() {
        return "JndiResources";
    }

    public String getKeyAttribute() {
        // The key attribute is "JndiName", so the key field must stay at index 0 of name.
        return name[0];
    }

    protected String getListViewBeanName() {
        return "JndiResourcesViewBean";
    }

    protected IASViewBean getIASViewBean() {
        return this;
    }

    protected String getObjectType() {
        return "external-jndi-resource";
    }
}
