/*
 * Property sheet for four server-instance settings: locale, log root, application root and session
 * store, all typed as strings. The three parallel arrays give the base class, index by index, the
 * display name, config attribute name and type of each field. setDisplayFields copies the
 * instance's attributes into the fields after the base class fills its own, and preSave writes the
 * fields back before the base class's save step. handleGeneralRequest returns to
 * InstanceIndexViewBean, whose settings link leads here.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.event.RequestInvocationEvent;

import java.io.IOException;

import javax.servlet.ServletException;

public class InstanceSettingsViewBean extends IASPropertySheetViewBean
    implements ConfigAttributeName.Server{

    public static final String CHILD_LOCALE = "Locale";
    public static final String CHILD_LOGROOT = "LogRoot";
    public static final String CHILD_APPROOT = "AppRoot";
    public static final String CHILD_SESSION = "SessionStore";
    public static final String CHILD_GENERAL = "General";

    /**
     * The three arrays must stay index-aligned, e.g. index 1 pairs the LogRoot field with the
     * logRoot attribute and TYPE_STRING.
     */
    private static String[] name = {CHILD_LOCALE, CHILD_LOGROOT,
                                    CHILD_APPROOT, CHILD_SESSION};
    private static String[] configName = {"locale", "logRoot",
                                    "applicationRoot", "sessionStore"};
    private static short[] type = {TYPE_STRING, TYPE_STRING, 
                                   TYPE_STRING, TYPE_STRING};
    public static final String PAGE_NAME = "InstanceSettings";

    public InstanceSettingsViewBean(RequestContext requestContext) {
        super(requestContext, PAGE_NAME);
    }
    

    public String getDefaultURL() {
        return "InstanceSettings.jsp";
    }

    public ServerComponent getServerComponent() {
        return null;
    }

    protected String[] getConfigNames() {
        return configName;
    }

    protected String getPageName() {
        return PAGE_NAME;
    }

    protected String[] getDisplayNames() {
        return name;
    }

    protected short[] getTypes(){
        return type;
    }


    protected void setDisplayFields()
    	throws Exception{
        // The base class fills first, so these four assignments override anything it set for the
        // same fields.
        super.setDisplayFields();
        AppServerInstance instance = getInstance();

        setDisplayFieldValue(CHILD_LOCALE,
	    instance.getAttribute("locale"));
        setDisplayFieldValue(CHILD_LOGROOT,
	    instance.getAttribute("logRoot"));
        setDisplayFieldValue(CHILD_APPROOT,
            instance.getAttribute("applicationRoot"));
        setDisplayFieldValue(CHILD_SESSION,
            instance.getAttribute("sessionStore"));
    }


    public void preSave()
        throws Exception {

        AppServerInstance instance = getInstance();

        // Each field is written under the same attribute name it was read from in
        // setDisplayFields.
        instance.setAttribute("locale",
            getDisplayFieldValue(CHILD_LOCALE) );

        instance.setAttribute("logRoot",
            getDisplayFieldValue(CHILD_LOGROOT) );

        instance.setAttribute("applicationRoot",
            getDisplayFieldValue(CHILD_APPROOT) );

        instance.setAttribute("sessionStore",
            getDisplayFieldValue(CHILD_SESSION) );

        // Called last so the base save step sees the four attributes already updated.
        super.preSave();
    }

    /**
     * Forwards back to the instance index page with the inherited request context.
     */
    public void handleGeneralRequest(RequestInvocationEvent event)
        throws ServletException, IOException {

        ViewBean nextPage = getViewBean(InstanceIndexViewBean.class);
        nextPage.forwardTo(rc);
    }


}
