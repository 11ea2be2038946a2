/*
 * Supplies the JMS connection-factory form through overridden getters that return parallel arrays
 * of display names, config attribute names and types. In add, the resource is created from its
 * JNDI name and type, then fetched back by that name so the remaining form fields can be written
 * to it. getServerComponent finds an existing resource by its JNDI name.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;

/**
 * Add/edit page for one JMS connection-factory resource, keyed by its JNDI name.
 */
public class JMSConnResourceViewBean extends IASViewBean
{
    public static final String PAGE_NAME = "JMSConnResource";

    private static String[] name = {"JndiName", "ResType", "Enable", "Description"};
    private static String[] configName = {"jndiName", "resType", "enabled", "description"};
    /**
     * Matched by index with name and configName, so Enable at index 2 is the only TYPE_BOOLEAN
     * field.
     */
    private static short[] type = {TYPE_STRING, TYPE_STRING, TYPE_BOOLEAN, TYPE_STRING};
    /**
     * The list column order differs from the form order: Description comes before Enable, and
     * ResType is last.
     */
    private static String[] listName = {"JndiName", "Description", "Enable", "ResType"};

    /**
     * Copied onto the resource after it is created with its JNDI name and type.
     */
    private String[] attributes = {"Enable", "Description"};
    private String[] configAttr = {"enabled", "description"};

    public JMSConnResourceViewBean(RequestContext rc) {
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
        // One instance is used for both the create call and the lookup. If createJMSConnResource
        // throws, setAttributes is never reached.
        AppServerInstance instance = getInstance();
        String jndiName = getDisplayFieldStringValue(name[0]);
        instance.createJMSConnResource(jndiName, getDisplayFieldStringValue(name[1]));
        setAttributes(attributes, configAttr, instance.getJMSConnResource(jndiName));
    }

    protected ServerComponent getServerComponent(String jndiName) throws Exception {
        return getInstance().getJMSConnResource(jndiName);
    }

    public String getAddURL() {
        return "CreateJMSConnResource.jsp";
    }

    public String getEditURL() {
        return "EditJMSConnResource.jsp";
    }

    public String getPageName() {
        return PAGE_NAME;
    }

    public String getForwardPageName() {
        return "JMSConnResources";
    }

    public String getKeyAttribute() {
        return name[0];
    }

    protected String getListViewBeanName() {
        return "JMSConnResourcesViewBean";
    }

    protected IASViewBean getIASViewBean() {
        return this;
    }

    protected String getObjectType() {
        return "jms-conn-resource";
    }
}
