/*
 * Backs the Reconfig page, which offers Load and Dump links for the app server instance held by
 * the session's "selectedNode" tree node. The constructor resolves that instance once into a
 * field, and both request handlers act on it. Each handler either sends the localized
 * restart-required message or redirects the browser to the localized index page. Any exception is
 * shown as its message in the TopFrameset target.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.util.Logger;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBeanBase;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.TextField;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ReconfigViewBean extends ViewBeanBase {
	private AppServerInstance instance;
	private String instanceName;
	public static final String PAGE_NAME = "Reconfig";
	public static final String DEFAULT_DISPLAY_URL =
		BasicViewBeanBase.DEFAULT_DISPLAY_URL_DIR + "Reconfig.jsp";
	public static final String CHILD_LOAD = "Load";
	public static final String CHILD_DUMP = "Dump";
	public static final String CHILD_INSTANCENAME = "InstanceName";

	public ReconfigViewBean(RequestContext rq)
		throws InstanceNotFoundException, AFException {
		super(PAGE_NAME);
		HttpServletRequest request = rq
			.getRequest();
		HttpSession session = request.getSession();
		IndexTreeNode selNode = (IndexTreeNode)session
			.getAttribute("selectedNode");
		// When the session holds no "selectedNode", the constructor only logs, so instanceName and
		// instance both stay null.
		if (selNode != null) {
			instanceName = selNode.getInstanceName();
			// A node without an instance name skips the lookup, so instance stays null.
			if (instanceName != null) {
				try {
					instance = selNode.getInstance();
				} catch (AFTargetNotFoundException e) {
					// A missing target is rethrown as InstanceNotFoundException carrying the name,
					// so the caller sees which instance could not be found.
					throw new InstanceNotFoundException(instanceName);
				}
			}
		} else {
			Logger.log("Selected Node is null in the session");
		}
		registerChild(CHILD_INSTANCENAME,
			com.meltatra.jato.view.html.StaticTextField.class);
		setDefaultDisplayURL(BasicViewBeanBase.getLocalizedURL(rq,
			DEFAULT_DISPLAY_URL));
		registerChildren();
	}
	protected void registerChildren() {
		registerChild(CHILD_LOAD, HREF.class);
		registerChild(CHILD_DUMP, HREF.class);
		registerChild(CHILD_INSTANCENAME,
			com.meltatra.jato.view.html.StaticTextField.class);
	}
	protected View createChild(String name) {
		if (name.equals(CHILD_LOAD) || name.equals(CHILD_DUMP)) {
			return new HREF(this, name, "");
		} else if (name.equals(CHILD_INSTANCENAME)) {
			// The field is seeded from instanceName, which the constructor sets before it
			// registers the children.
			return new TextField(this,
				CHILD_INSTANCENAME, instanceName);
		} else {
			return super.createChild(name);
		}
	}
	public void handleLoadRequest(RequestInvocationEvent event)
		throws ServletException, IOException {
		try {
			// check if the server needs restart
			if (instance.useManualChanges()) {
				ResponseBean
					.sendResponse(
					I18NResourceBundleModel.getLocalizedString("MSG_RestartRequired"),
					"TopFrameset", getRequestContext());
			} else {
				// redirect to the localized index page
				String deploymentVP = BasicViewBeanBase.getLocalizedHTML(event
					.getRequestContext(), "/index.html");
				HttpServletResponse response = event.getRequestContext()
					.getResponse();
				// The localized path is prefixed with "..", so it resolves one directory above the
				// current URL.
				response.sendRedirect(".." + deploymentVP);
			}
		} catch (Exception ae) {
			// Any failure in this handler, including one from the redirect, becomes a message in
			// TopFrameset instead of propagating.
			ResponseBean.sendResponse(ae.getMessage(), "TopFrameset",
				getRequestContext());
		}
	}
	public void handleDumpRequest(RequestInvocationEvent event)
		throws ServletException, IOException {
		try {
			// Follows the same flow as handleLoadRequest, but the branch depends on
			// overwriteChanges.
			if (instance.overwriteChanges()) {
				ResponseBean
					.sendResponse(
					I18NResourceBundleModel.getLocalizedString("MSG_RestartRequired"),
					"TopFrameset", getRequestContext());
			} else {
				// redirect to the localized index page
				String deploymentVP = BasicViewBeanBase.getLocalizedHTML(event
					.getRequestContext(), "/index.html");
				HttpServletResponse response = event.getRequestContext()
					.getResponse();
				response.sendRedirect(".." + deploymentVP);
			}
		} catch (Exception ae) {
			ResponseBean.sendResponse(ae.getMessage(), "TopFrameset",
				getRequestContext());
		}
	}
}
