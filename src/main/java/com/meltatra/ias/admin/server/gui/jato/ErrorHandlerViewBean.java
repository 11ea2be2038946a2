/*
 * Error page view bean that shows the current exception's message and the instance name. The
 * constructor reads the instance name from the session and registers the display children;
 * createChild builds them on demand. setException must be called before display, because
 * beginDisplay turns the stored exception into the ErrorMessage text. The instance name also
 * decides which of the two error-log children is shown.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.util.WrapperRuntimeException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBeanBase;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.StaticTextField;
import com.meltatra.jato.view.html.TextField;

import javax.servlet.http.HttpServletRequest;

public class ErrorHandlerViewBean extends ViewBeanBase {
    public static final String PAGE_NAME = "Error";
    public static final String DEFAULT_DISPLAY_URL = 
        BasicViewBeanBase.DEFAULT_DISPLAY_URL_DIR + PAGE_NAME + ".jsp";
    
    public static final String CHILD_ERRORLOG = "ErrorLog"; 

    /**
     * Read once from the session attribute "instance-name" in the constructor; null when no
     * instance is selected, which switches the page to the admin error log.
     */
    private String instanceName = null;
    protected RequestContext rc = null;
    /**
     * Null until setException is called; beginDisplay then shows an empty error message.
     */
    private Exception exception = null;

    public static final String CHILD_INSTANCENAME = "InstanceName";
    public static final String CHILD_ERRORMESSAGE = "ErrorMessage";

    
    public ErrorHandlerViewBean(RequestContext requestContext) {
        super(PAGE_NAME);
        rc = requestContext;
        HttpServletRequest req = rc.getRequest();
        // name of instance
        instanceName = (String)req.getSession().getAttribute("instance-name");
        
        // ErrorLog is registered only by registerChildren; the other two names are also registered
        // there.
        registerChild(CHILD_INSTANCENAME, StaticTextField.class);
        registerChild(CHILD_ERRORMESSAGE, StaticTextField.class);
        setDefaultDisplayURL(DEFAULT_DISPLAY_URL);
   
        registerChildren();
	}
    
    /**
     * Registers children in the container.
     */
    protected void registerChildren() {
        registerChild(CHILD_ERRORLOG,HREF.class);
        registerChild(CHILD_INSTANCENAME, StaticTextField.class);
        registerChild(CHILD_ERRORMESSAGE, StaticTextField.class);
    }
        

    /**
     * Creates the requested child.
     */
    protected View createChild(String name) {
        if (name.equals(CHILD_ERRORLOG)) {
            return new HREF(this, name, "");
        } else if (name.equals(CHILD_INSTANCENAME)) {
            // Created as an editable TextField, although registered as StaticTextField, with the
            // session instance name as its initial value.
            return new TextField(this, CHILD_INSTANCENAME, 
                instanceName);
        } else if (name.equals(CHILD_ERRORMESSAGE)) {
            return new TextField(this, CHILD_ERRORMESSAGE, "");
        } else {
            return super.createChild(name);
        }
    }
    
    /**
      * Start of display event handler.
      */
    public void beginDisplay(DisplayEvent event)
	    throws ModelControlException {
        //Extract error message here.
        String errorMsg = "";
        // A WrapperRuntimeException shows its root cause's message, not its own; when the root
        // cause is null the message stays "". Any other exception shows its own getMessage(),
        // which may itself be null.
        if(exception != null) {
            if(exception instanceof WrapperRuntimeException) {
                WrapperRuntimeException wrapperException = 
                    (WrapperRuntimeException)exception;
                Throwable rootMsg = wrapperException.getRootCause();
                if(rootMsg != null) {
                    errorMsg = rootMsg.getMessage();
                }
            } else {
                errorMsg = exception.getMessage();
            }
        }
        // The value is set before super.beginDisplay so the field already holds the message when
        // the superclass display runs.
        setDisplayFieldValue(CHILD_ERRORMESSAGE, errorMsg);
        super.beginDisplay(event);
    }

    /**
     * Displays the instance error log only if an instance name is present.
     */
     
    public boolean beginInstanceErrorLogDisplay(ChildDisplayEvent event)
            throws Exception {
	// Returns the opposite of beginAdminErrorLogDisplay, so exactly one of the two error logs is
	// displayed.
	if (instanceName != null) {
            return true;
	} else {
            return false;
	}
    }


    
    /**
     * sets begin Display for the admin error log: if instance name present
     * then false else true
     */
    public boolean beginAdminErrorLogDisplay(ChildDisplayEvent event)
            throws Exception {
	if (instanceName == null) {
            return true;
	} else {
            return false;
	}
    }
    
    /**
     * Setter for Exception object
     */
    public void setException(Exception exp) {
        exception = exp;
    }
    
}
