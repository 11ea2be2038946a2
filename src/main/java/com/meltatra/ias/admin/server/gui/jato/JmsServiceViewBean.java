/*
 * Builds the settings page for the component returned by getJMSComponent on the current server
 * instance. The three static arrays describe the form fields, and the page name and JSP tell the
 * inherited property-sheet code which page to use. After a save, postSave checks whether the
 * service can be reached with the entered credentials, but only while the instance is running.
 * handleJMSPing runs the same kind of status check on demand and then redisplays the page.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.servermodel.beans.JMSComponentBean;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.event.RequestInvocationEvent;

import java.io.IOException;

import javax.servlet.ServletException;

public class JmsServiceViewBean extends IASPropertySheetViewBean implements ConfigAttributeName.JmsService {
	
    /**
     * The three arrays line up by position: entry 0 pairs display field Port with config attribute
     * port and TYPE_NUMBER. A new field must go in at the same index in all three arrays.
     */
    private static String[] name = new String[] { "Port", "UserName", "Password", "InitTimeout", "StartArgs", "LogLevel", "MonitoringEnabled" };
    private static String[] configName = new String[] { "port", "adminUserName", "adminPassword", "initTimeoutInSeconds", "startArgs", "logLevel", "enabled" };
    private static short[] type = new short[] { TYPE_NUMBER, TYPE_STRING, TYPE_STRING, TYPE_NUMBER, TYPE_STRING, TYPE_SEVERITY, TYPE_BOOLEAN };
    public static final String PAGE_NAME = "JmsService";
    
    public JmsServiceViewBean(RequestContext context) {
        super(context, PAGE_NAME);
    }
    
    public String getDefaultURL() {
        return "JmsService.jsp";
    }

    public String getEditJmsURL() {
        return "JmsService.jsp";
    }

    public ServerComponent getServerComponent() {
        return getInstance().getJMSComponent();
    }

    protected String[] getConfigNames() {
        return configName;
    }

    protected String getPageName() {
        return "JmsService";
    }

    protected String[] getDisplayNames() {
        return name;
    }

    protected short[] getTypes() {
        return type;
    }
    
    /**
     * Reports a failed connection check as an error message but still calls super.postSave, so the
     * message says the settings were saved even though the connection failed.
     */
    public void postSave(RequestInvocationEvent event) throws Exception {
        JMSComponentBean jb = (JMSComponentBean) getServerComponent();
        
        try {
            if (getInstance().isRunning()) {
                // Uses the values just entered for UserName, Password and Port, not stored ones. A
                // non-numeric Port throws here and is reported like a connection failure.
                jb.getStatus(getDisplayFieldStringValue("UserName"), getDisplayFieldStringValue("Password"), getDisplayFieldIntValue("Port"));
            }
        } catch (Exception e) {
            String msg = getLocalizedString("MSG_JMSConnectionError");
            msg += " " + getLocalizedString("MSG_SaveSuccessful");
            setErrorMessage(msg);
        }
        
        super.postSave(event);
    }

    /**
     * Uses the no-argument getStatus. Any exception's message becomes the page error, and
     * forwardTo then redisplays this page either way.
     */
    public void handleJMSPing(RequestInvocationEvent event) throws ServletException, IOException {
        JMSComponentBean jb = (JMSComponentBean) getServerComponent();

        try {
            jb.getStatus();
        } catch (Exception e) {
            setErrorMessage(e.getMessage());            
            e.printStackTrace();
        }
        
        forwardTo();
    }
}
