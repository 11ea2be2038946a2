/*
 * Builds the masthead header showing the logged-in user, the selected instance name and a restart
 * or apply-changes status line, all read from the session. beginDisplay reads "iASAdminUserName"
 * and "selectedNode" from the session and fills the three text fields. It also copies its results
 * into the session attributes "masthead-instance-name" and "masthead-status-message". The
 * showMessage field it sets is what beginMessageDisplay later returns, so that callback relies on
 * beginDisplay having run first. The logout and instance-action handlers change session state and
 * then forward elsewhere. The constructor registers five children, and createChild builds each of
 * them by name.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBeanBase;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.StaticTextField;

import java.io.IOException;

import javax.servlet.ServletException;

public class HeaderViewBean extends ViewBeanBase {

    public static final String CHILD_LOGOUT = "logout";
    public static final String CHILD_LOGIN_NAME = "loginname";
    public static final String CHILD_INSTANCE_NAME = "InstanceName";
    public static final String CHILD_INSTANCE_STATUS = "InstanceStatus";    
    public static final String CHILD_INSTANCE_ACTION = "InstanceAction";

    private boolean showMessage = false;

    /** default HTML file associated with this view **/
    public static final String DEFAULT_DISPLAY_URL =
	BasicViewBeanBase.DEFAULT_DISPLAY_URL_DIR + "Header.jsp";
    /** view's name **/
    public static final String PAGE_NAME = "Header";

    /**
     *  Constructor that registers the child views for this bean
     *  @param rc request context for this ViewBean
     */
    
    public HeaderViewBean(RequestContext rc){
	super(PAGE_NAME);
	// The default display URL is localized against the request context once, at construction time.
	setDefaultDisplayURL(BasicViewBeanBase.getLocalizedURL(rc, DEFAULT_DISPLAY_URL));
        registerChildren();
    }
    
    public void beginDisplay(DisplayEvent event) throws ModelControlException {
	super.beginDisplay(event);
        setDisplayFieldValue(CHILD_LOGIN_NAME, (String) getSession().getAttribute("iASAdminUserName"));
	IndexTreeNode node;
	node = (IndexTreeNode)
		    getSession().getAttribute("selectedNode");

	// With no selected node, both masthead session attributes are cleared so that no instance name
	// or status is left over from an earlier selection, and the message is hidden.
	if (node == null) {
	    getSession().removeAttribute("masthead-instance-name");
	    getSession().removeAttribute("masthead-status-message");
	    showMessage = false;
	    return;
	} 

	String instName = node.getInstanceName();

        if (instName != null) {
	    // a server plugin node is selected
	    getSession().setAttribute("masthead-instance-name", instName);
	    this.setDisplayFieldValue(CHILD_INSTANCE_NAME, instName);
        } else {
	    // unknown node
	    getSession().removeAttribute("masthead-instance-name");
	    this.setDisplayFieldValue(CHILD_INSTANCE_NAME, "");
	}

	// Restart takes precedence over apply. If a node needs both, only the restart heading is
	// shown.
	if (node.isRestartNeeded()) {
	    setDisplayFieldValue(CHILD_INSTANCE_STATUS,
		    I18NResourceBundleModel.getLocalizedString("MSG_NeedRestartHeading"));
	    showMessage = true;
	    // The session flag mirrors showMessage, and it is removed again in the branches where the
	    // message is hidden.
	    getSession().setAttribute("masthead-status-message", "true");
	} else if (node.isApplyNeeded()) {
	    setDisplayFieldValue(CHILD_INSTANCE_STATUS,
		    I18NResourceBundleModel.getLocalizedString("MSG_NeedApplyChangesHeading"));
	    showMessage = true;
	    getSession().setAttribute("masthead-status-message", "true");
	} else {
	    setDisplayFieldValue(CHILD_INSTANCE_STATUS, "");
	    showMessage = false;
	    getSession().removeAttribute("masthead-status-message");
	}
    }

    /**
     * Returns whatever the most recent beginDisplay or handleInstanceActionRequest left in
     * showMessage, which is false on a fresh bean.
     */
    public boolean beginMessageDisplay(ChildDisplayEvent event) throws Exception {
	return showMessage;
    }
    
    public void handleLogoutRequest(RequestInvocationEvent event) throws ServletException, IOException {
	getSession().removeAttribute("iASAdminUserName");
	// Once the session is invalidated, the top frameset page is shown for the same request
	// context.
	getSession().invalidate();
	getViewBean(TopFramesetViewBean.class).forwardTo(getRequestContext());
    }

    public void handleInstanceActionRequest(RequestInvocationEvent event) throws ServletException, IOException {
	InstanceNode node	= null;
	IndexTreeNode srcNode	= (IndexTreeNode)
		    getSession().getAttribute("selectedNode");
	if (srcNode != null) {
	    node = srcNode.getInstanceNode();
	}

	// This covers both no selected node and a selected node without an instance node. The message
	// is hidden and this header is redisplayed.
	if (node == null) {
	    showMessage = false;
	    forwardTo();
	    return;
	}

	// The session's selected node is replaced by its instance node, so later header displays read
	// that node's name and restart or apply flags.
	getSession().setAttribute("selectedNode", node);
	// The test uses the original node's instance name, but the value stored is the instance node's
	// name.
	if (srcNode.getInstanceName() != null) {
	    getSession().setAttribute("instance-name", node.getInstanceName());
	} else {
	    getSession().removeAttribute("instance-name");
	}
	RequestContext rc = event.getRequestContext();
	// Forwards through the servlet dispatcher straight to the instance node's localized HTML page,
	// not through a view bean.
	rc.getServletContext().getRequestDispatcher(
			BasicViewBeanBase.getLocalizedURL(rc, node.getHtmlName()))
			    .forward(rc.getRequest(), rc.getResponse());
    }
    
    //Register children
    protected void registerChildren()
    {   
	registerChild(CHILD_LOGIN_NAME, StaticTextField.class);
        registerChild(CHILD_INSTANCE_NAME, StaticTextField.class);
        registerChild(CHILD_INSTANCE_STATUS, StaticTextField.class);
	registerChild(CHILD_INSTANCE_ACTION, HREF.class);
	registerChild(CHILD_LOGOUT, HREF.class);
    }


    
    
    // Create children
    protected View createChild(String name)
    {
        if(name.equals(CHILD_LOGIN_NAME))
        {
            View child = new StaticTextField(this, getDefaultModel(), name, name, "", null);
            return child;
        }
        else if(name.equals(CHILD_INSTANCE_NAME))
        {
            View child = new StaticTextField(this, getDefaultModel(), name, name, "", null);
            return child;
        }
	else if(name.equals(CHILD_INSTANCE_STATUS))
        {
            View child = new StaticTextField(this, getDefaultModel(), name, name, "", null);
            return child;
        }
	else if (name.equals(CHILD_INSTANCE_ACTION)) {
            View child = new HREF(this, getDefaultModel(), name, name, "", null);
            return child;
        }

	else if (name.equals(CHILD_LOGOUT)) {
            View child = new HREF(this, getDefaultModel(), name, name, "", null);
            return child;
        } else {
            // Only the five names registered in registerChildren are accepted, and any other name
            // throws.
            throw new IllegalArgumentException("Invalid child name '" + name + "'");
	}
    }    

}
