package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.ServerInstanceManager;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.TextField;

import java.io.IOException;
import java.net.InetAddress;

import javax.servlet.ServletException;

/**
 * UI to create an Appserver instance
 */
public class CreateInstanceViewBean extends BasicViewBeanBase {

    public static final String PAGE_NAME = "CreateInstance";
    public static final String INSTANCE_NAME = "InstanceName";
    public static final String PORT_NUMBER = "Port";
    public static final String USER = "RunAsUser";
    
    /**
     * Creates a view bean
     *
     * @param context the request context
     */
    public CreateInstanceViewBean(RequestContext context){
        super(context, PAGE_NAME);
        // The JSP name does not follow the PAGE_NAME stem used by the other pages.
        setDefaultDisplayURL("createInstance.jsp");
        registerChildren();
    }

    /**
     * Registers the children
     */
    protected void registerChildren() {
	registerChild(INSTANCE_NAME, TextField.class);
	registerChild(PORT_NUMBER, TextField.class);
	registerChild(USER, TextField.class);
	// Adds the shared OK and Cancel children next to the three text fields.
	registerOkCancel();
    }

    /**
     * Creates the child view objects
     *
     * @param the name of the child
     */
    protected View createChild(String name) {
	if (name.equals(INSTANCE_NAME) ||
	    name.equals(PORT_NUMBER) ||
	    name.equals(USER)) {
		return new TextField(this, name, "");
	} else {
	    return super.createChild(name);
	}
    }

    /**
     * Handles the OK request event.
     *
     * @param event the request invocation event
     */
    public void handleOkRequest(RequestInvocationEvent event) 
                                  throws ServletException, IOException {			  
	try {
            String instanceName = getDisplayFieldStringValue(
								    INSTANCE_NAME);
	    ServerInstanceManager mgr = 
		ServerInstanceManagerFactory.getFactory()
		                            .getServerInstanceManager();
	    
	    // The instance is always created on the host running this admin server, using the entered
	    // port.
	    InetAddress addr = InetAddress.getLocalHost();
            // A non-numeric port is expected to fail here and land in the catch block below.
            int port = getDisplayFieldIntValue(PORT_NUMBER);
	    HostAndPort identifier = 
		new HostAndPort(addr.getHostName(), port);
	    
	    String user = getDisplayFieldStringValue(USER);
            // A blank or all-space user picks the overload without a run-as user.
            if((user == null) || 
               (user.trim().length() == 0)) 
            {
                mgr.createServerInstance(identifier, instanceName);
            } else {
                mgr.createServerInstance(identifier, instanceName, user);
            }
	    
	    // Redirect processing to list page
            ServerInstancesViewBean	vb = (ServerInstancesViewBean)
		                             rc.getViewBeanManager()
		                               .getViewBean(
		                                ServerInstancesViewBean.class);
            // The list page is told to refresh the navigation tree so the new instance shows up.
            vb.setTreeRefresh(true);
            vb.forwardTo(rc);
	    
	} catch (Exception e) {
	    
	    // Set visible field (such that it appears in JSP)
	    this.setErrorMessage(e.getMessage());

	    // Re-render edit page - message appears on top
            this.forwardTo(event.getRequestContext());	    
	}
    }

    /**
     * Handles the cancel request event.
     *
     * @param event the request invocation event
     */
    public void handleCancelRequest(RequestInvocationEvent event) 
                                      throws ServletException, IOException {            
        RequestContext context = event.getRequestContext();
        context.getViewBeanManager()
            .getViewBean(ServerInstancesViewBean.class)
            .forwardTo(context);
        
    }
}
