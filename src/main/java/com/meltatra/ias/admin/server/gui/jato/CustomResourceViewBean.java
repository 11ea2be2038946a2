/*
 * Supplies the custom-resource form through overridden getters that return parallel arrays of
 * display names, config attribute names and types. Creating a resource takes two steps: the
 * instance creates it from the JNDI name, type and factory class, then the new resource is fetched
 * by that name and the remaining fields are written to it. getServerComponent finds an existing
 * resource by its JNDI name.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;

/**
 * Add/edit page for one custom resource, keyed by its JNDI name.
 */
public class CustomResourceViewBean extends IASViewBean {

    public static final String PAGE_NAME = "CustomResource";

    /** name, configName and type are matched by index; index 0 is the key. */
    private static String[] name = {"JndiName", "ResType", "FactoryClass", "Enable", "Description"};
    private static String[] configName = {"jndiName", "resType", "factoryClass", "enabled", "description"};
    /**
     * Enable at index 3 is the only TYPE_BOOLEAN entry; the others are strings.
     */
    private static short[] type = {TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_BOOLEAN, TYPE_STRING};
    /**
     * Columns of the list page; FactoryClass is left out.
     */
    private static String[] listName = {"JndiName", "ResType", "Enable", "Description"};

    /** Set after the create call, which takes the key, type and factory class. */
    private String[] attributes = {"Enable", "Description"};
    private String[] configAttr = {"enabled", "description"};

    public CustomResourceViewBean(RequestContext rc) {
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
        // Example: JndiName "eis/Orders", together with its type and factory class, creates that
        // resource, and then getCustomResource("eis/Orders") receives Enable and Description. If
        // the create call throws, the attributes are never set.
        String jndiName = getDisplayFieldStringValue(name[0]);
        getInstance().createCustomResource(jndiName, getDisplayFieldStringValue(name[1]),
            getDisplayFieldStringValue(name[2]));
        setAttributes(attributes, configAttr, getInstance().getCustomResource(jndiName));
    }

    protected ServerComponent getServerComponent(String key) throws Exception {
        return getInstance().getCustomResource(key);
    }

    public String getAddURL() {
        return "CreateCustomResource.jsp";
    }

    public String getEditURL() {
        return "EditCustomResource.jsp";
    }

    public String getPageName() {
        return PAGE_NAME;
    }

    public String getForwardPageName() {
        return "CustomResources";
    }

    public String getKeyAttribute() {
        return name[0];
    }

    protected String getListViewBeanName() {
        return "CustomResourcesViewBean";
    }

    protected IASViewBean getIASViewBean() {
        return this;
    }

    protected String getObjectType() {
        return "custom-resource";
    }
}
