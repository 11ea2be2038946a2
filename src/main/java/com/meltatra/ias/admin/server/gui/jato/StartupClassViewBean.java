/*
 * Defines the add and edit page of a lifecycle module through parallel tables: display field
 * names, config attribute names and value types, all read by the same index. add reads the Name
 * and Classname fields and creates the module with them. It then fetches the new module back by
 * name and sets the remaining attributes on it. The other methods give the base page bean its
 * URLs, key field, list bean and object type.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;

/**
 * Add and edit page of a lifecycle module (startup class): created with its name and class
 * name, then given the other attributes.
 */
public class StartupClassViewBean extends IASViewBean {

    public static final String PAGE_NAME = "StartupClass";

    /**
     * name, configName and type are read together by index, so a new field needs the same position
     * in all three; for example, index 3 pairs LoadOrder with loadOrder as a number.
     */
    private static String[] name = {"Name", "Classname", "Classpath", "LoadOrder",
        "IsFailureFatal", "Enable", "Description"};

    private static String[] configName = {"name", "classname", "classpath", "loadOrder",
        "isFailureFatal", "enabled", "description"};

    private static short[] type = {TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_NUMBER, TYPE_BOOLEAN, TYPE_BOOLEAN, TYPE_STRING};

    private static String[] listName = {"Name", "Classname", "Enable", "Description"};

    /** Set after the module is created; name and class name go to the create call. */
    private static String[] attributes = {"Classpath", "LoadOrder", "IsFailureFatal", "Enable",
        "Description"};

    /**
     * Pairs by index with attributes; note that Enable maps to enabled.
     */
    private static String[] configAttr = {"classpath", "loadOrder", "isFailureFatal", "enabled",
        "description"};

    public StartupClassViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
    }

    protected void add() throws Exception {
        // Name is read once because it is both the create argument and the key used to fetch the
        // new module for the remaining attributes.
        String moduleName = getDisplayFieldStringValue(name[0]);
        getInstance().createLifeCycleModule(moduleName, getDisplayFieldStringValue(name[1]));
        setAttributes(attributes, configAttr, getInstance().getLifeCycleModule(moduleName));
    }

    protected ServerComponent getServerComponent(String key) throws Exception {
        return getInstance().getLifeCycleModule(key);
    }

    public String getAddURL() {
        return "CreateStartupClass.jsp";
    }

    public String getEditURL() {
        return "EditStartupClass.jsp";
    }

    public String getPageName() {
        return PAGE_NAME;
    }

    public String getForwardPageName() {
        return "StartupClasses";
    }

    /**
     * Name is the key, so modules are fetched, edited and deleted by their name.
     */
    public String getKeyAttribute() {
        return name[0];
    }

    protected String getListViewBeanName() {
        return "StartupClassesViewBean";
    }

    protected IASViewBean getIASViewBean() {
        return this;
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

    protected String getObjectType() {
        return "lifecycle-module";
    }
}
