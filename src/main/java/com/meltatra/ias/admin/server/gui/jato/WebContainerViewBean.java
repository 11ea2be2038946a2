/*
 * Property sheet for the web container's log level, monitoring and availability settings, shown in
 * a frame. The session attribute under EVENT_NAME selects the component being edited: both edit
 * handlers store the name of the child that fired the request. getServerComponent returns the
 * session properties only when that name is EditSessionConfigAttributes, and the web container
 * otherwise. beginDisplay removes the attribute before the superclass display, so a plain display
 * works on the web container again.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.server.gui.util.LicenseUtil;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.event.ViewRequestInvocationEvent;
import com.meltatra.jato.view.html.HREF;

import java.io.IOException;

import javax.servlet.ServletException;

public class WebContainerViewBean extends IASPropertySheetViewBean
                                    implements ConfigAttributeName.WebContainer {
    
    /**
     * Field names, config names and types are matched by position; for example,
     * "AvailabilityEnabled" maps to "availabilityEnabled" with TYPE_COMBO.
     */
    private static String [] name = {
        "LogLevel", "MonitoringEnabled", "AvailabilityEnabled"};
    private static String [] configName = {
        "logLevel", "monitoringEnabled", "availabilityEnabled"};
    private static short [] type = {
        TYPE_SEVERITY, TYPE_BOOLEAN, TYPE_COMBO};

    public static final String PAGE_NAME = "WebContainer";
    public static final String CHILD_EDITSESSIONCONFIGATTS =
        "EditSessionConfigAttributes";

    // session attribute naming the child that triggered this session's last edit request
    private static final String EVENT_NAME = PAGE_NAME + ".eventName";

    public WebContainerViewBean(RequestContext rc) throws Exception {
	super(rc, PAGE_NAME);
	registerChild(CHILD_EDITSESSIONCONFIGATTS, HREF.class);
    }

    protected View createChild(String name) {
        if (name.equals(CHILD_EDITSESSIONCONFIGATTS)) {
            return new HREF(this, name, CHILD_EDITSESSIONCONFIGATTS);
        } else
	  return super.createChild(name);
    }

    public String getDefaultURL() {
        return "WebContainer.jsp";
    }

    protected String [] getConfigNames() {
	return configName;
    }

    protected String getPageName() {
        return PAGE_NAME;
    }

    protected String [] getDisplayNames() {
	return name;
    }

    protected short [] getTypes() {
	return type;
    }

     protected boolean getInframe() {
        return true;
    }

    protected ServerComponent getServerComponent() throws Exception {
        // The comparison is called on the constant, so a missing session attribute simply selects
        // the web container.
        if (CHILD_EDITSESSIONCONFIGATTS.equals(getSession().getAttribute(EVENT_NAME))) {
            return getInstance().getSessionProperties();
        }
        return getInstance().getWebContainer();
    }

    public void beginDisplay(DisplayEvent event)
        throws ModelControlException {
        // Removed before the superclass display, so any component lookup made during that display
        // falls back to the web container.
        getSession().removeAttribute(EVENT_NAME);
        super.beginDisplay(event);
    }

    public void handleEditAttributesRequest(RequestInvocationEvent event)
        throws ServletException, IOException {
        // Any child name other than EditSessionConfigAttributes leaves getServerComponent on the
        // web container.
        getSession().setAttribute(EVENT_NAME, ((ViewRequestInvocationEvent)event).getChildName());
        super.handleEditAttributesRequest(event);
    }
    
    public void handleEditSessionConfigAttributesRequest(RequestInvocationEvent event)
        throws ServletException, IOException {
        getSession().setAttribute(EVENT_NAME, ((ViewRequestInvocationEvent)event).getChildName());
        // Stores the child name, then shares the generic edit handling.
        super.handleEditAttributesRequest(event);
    }
    
    /** method to check to enable or disable the 
     *  fields that are availabilty dependent
     * @param event
     */
    public boolean beginAvailabilityEnabledDisplay(ChildDisplayEvent event)
        throws Exception {
        
        // Availability fields are shown only when LicenseUtil.isEE() returns true.
        if (LicenseUtil.isEE()) {
            
            return true;
        }
        
        return false;
    }
    
}
