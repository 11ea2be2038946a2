/*
 * Page bean for one auth realm. Its three attribute arrays are read index by index, so entry i in
 * name, configName and type describes the same attribute, and the base view bean reads them
 * through the getter overrides. add creates a realm through the security service from the two
 * display fields. getServerComponent looks a realm up by its key. The EditUsers link forwards to
 * the file realm users page.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.HREF;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Auth Realm VB
 */
public class AuthRealmViewBean extends IASViewBean implements ConfigAttributeName.AuthRealm {

    // page name
    public static final String PAGE_NAME = "AuthRealm";

    // edit users link
    public static final String CHILD_EDITUSERS = "EditUsers";

    // attributes
    private static String [] name
                                    = {
                                        "Name",
                                        "Classname"
                                         };

    /**
     * Parallel to name: display field "Name" maps to config attribute "name", and "Classname" maps
     * to "classname".
     */
    private static String [] configName = {
                                        "name",
                                        "classname",
                                        };

    /**
     * TYPE_STRING is used for both attributes; the meaning of the code is defined by the base
     * class.
     */
    private static short [] type = {
                                        TYPE_STRING,
                                        TYPE_STRING
                                         };

    /**
     * Names returned by getListNames, kept in the same order as name.
     */
    private static String [] listName = { "Name" ,
                                                "Classname"
                                        };

    public AuthRealmViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
        // Registering the name is what lets createChild below be called with CHILD_EDITUSERS.
        registerChild( CHILD_EDITUSERS , HREF.class );
    }

    /**
     * Create a child.
     *
     * @param childName name of the child
     * @return the child view
     */
    protected View createChild(String childName) {
        if (childName.equals(CHILD_EDITUSERS)) {
            // The link's value is its own child name, "EditUsers".
            return new HREF(this, childName, CHILD_EDITUSERS);
        } else {
            return super.createChild(childName);
        }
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
        // Reads display fields name[0] ("Name") and name[1] ("Classname") and passes them in that
        // order, so reordering name changes which value becomes which argument.
        getInstance().getSecurityService().createAuthRealm(getDisplayFieldStringValue(name[0]), getDisplayFieldStringValue(name[1]));
    }

    protected ServerComponent getServerComponent(String key) throws Exception {
        return getInstance().getSecurityService().getAuthRealm(key);
    }

    public String getAddURL(){
        return "CreateAuthRealm.jsp";
    }

    protected void preRevert() throws Exception {
        // Re-edits the entry named by the hidden field whose name is the key attribute "Name"
        // followed by HIDDEN.
        edit(getDisplayFieldValue(getKeyAttribute() + HIDDEN));
    }

    public String getEditURL(){
        // With key X the result is "EditAuthRealm.jsp?realmType=X".
        return "EditAuthRealm.jsp" + "?realmType=" + getKey().toString();
    }

    /**
     * Return the pageName of this page.
     *
     * @return the pageName of this page
     */
    public String getPageName() {
        return PAGE_NAME;
    }

    public String getForwardPageName() {
        return "AuthRealms";
    }

    public String getKeyAttribute() {
        // The key attribute is the first display name, "Name".
        return name[0];
    }


    protected String getListViewBeanName() {
        return "AuthRealmsViewBean";
    }


    /* return this */
    protected IASViewBean getIASViewBean() {
        return this;
    }

    /**
     * Forward to the file realm users page
     */

    public void handleEditUsersRequest(RequestInvocationEvent event)
	throws ServletException, IOException
    {
        FileRealmUsersViewBean vb = (FileRealmUsersViewBean) getViewBean(FileRealmUsersViewBean.class);
        // Forwards with this page's request context, so the users page handles the same request.
        vb.forwardTo(getRequestContext());
    }

     protected String getObjectType() {
        return "authrealm";
    }

}
