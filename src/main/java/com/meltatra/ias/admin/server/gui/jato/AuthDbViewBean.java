/*
 * Defines the page that lists, creates and edits the auth databases of one virtual server, taken
 * from the "virtual-server" attribute of the session's selected tree node. The name, configName
 * and type arrays are index-aligned and describe the fields the superclass handles. Creation and
 * lookup go through that virtual server and do nothing, or return null, when it is unset.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.servermodel.beans.AuthDb;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.servermodel.beans.VirtualServer;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.html.TextField;

public class AuthDbViewBean extends IASViewBean
        implements ConfigAttributeName.AuthDb {
    public static final String PAGE_NAME = "AuthDb";

    public static final String CHILD_VSNAME = "VSName";

    private static String[] name = {
        "Id",
        "DataBase",
        "BaseDN",
        "CertMaps"
    };

    /**
     * After creation, these display fields are copied to the config keys at the same index in
     * configAttr, so "BaseDN" goes to "basedn".
     */
    private String[] attributes = {
        "BaseDN",
        "CertMaps"
    };

    private String[] configAttr = {
        "basedn",
        "certmaps"
    };
    
    private static String[] configName = {
        "id",
        "database",
        "basedn",
        "certmaps"
    };

    private static short[] type = {
        TYPE_STRING,
        TYPE_STRING,
        TYPE_STRING,
        TYPE_STRING
    };

    private VirtualServer vs;

    private static String[] listName = {
        "Id"
    };

    static Class staticTextFieldClass;

    public AuthDbViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
        // Without a selected node, vs stays null until setVirtualServer is called.
        IndexTreeNode parentNode = (IndexTreeNode)rc.getRequest().getSession ().getAttribute("selectedNode");
        if (parentNode != null) {
            this.vs = (VirtualServer)parentNode.getAttribute("virtual-server");
        }
        registerChild(CHILD_VSNAME, staticTextFieldClass == null ? (staticTextFieldClass = loadClass("com.meltatra.jato.view.html.StaticTextField")) : staticTextFieldClass);
    }

    protected View createChild(String name) {
        // The virtual-server field is created as an editable TextField showing vs's text, and only
        // when vs is set. Otherwise the superclass builds it.
        if (name.equals(CHILD_VSNAME) && (vs != null)){
            return new TextField(this, CHILD_VSNAME, vs.toString());
        }
        return super.createChild(name);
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
        
    protected String [] getListNames() {
        return listName;
    }

    protected void add() throws Exception {
        if (vs != null) {
            // name[0] is the "Id" field and name[1] the "DataBase" field. These two are the only
            // values passed to createAuthDb.
            String id = getDisplayFieldStringValue(name[0]);
            vs.createAuthDb(
                id,
                getDisplayFieldStringValue(name[1]));
            // Fetches the new database by its id so the remaining attributes can be set on it.
            AuthDb db = vs.getAuthDb(id);
            setAttributes(attributes, configAttr, db);
        }
    }

    protected ServerComponent getServerComponent(String name) throws Exception{
        if(vs != null)
            return vs.getAuthDb(name);
        else
            return null;
    }

    public String getAddURL() {
        return "CreateAuthDb.jsp";
    }

    public String getEditURL() {
        return "EditAuthDb.jsp";
    }

    public String getPageName() {
        return PAGE_NAME;
    }

    public String getForwardPageName() {
        return "AuthDbs";
    }

    /**
     * The "Id" display field is the key for each listed entry.
     */
    public String getKeyAttribute() {
        return name[0];
    }

    protected String getListViewBeanName() {
        return "AuthDbsViewBean"; 
    }

    protected IASViewBean getIASViewBean() {
        return this;
    }
        
    public void setVirtualServer( VirtualServer vs) {
        this.vs = vs;
    }

    protected String getObjectType() {
        return "authdb";
    }

    static Class loadClass(String class_name) {
        try {
            return Class.forName(class_name);
        } catch(ClassNotFoundException e){
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }    

}
