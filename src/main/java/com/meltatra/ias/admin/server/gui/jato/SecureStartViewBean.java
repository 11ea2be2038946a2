/*
 * Backs the SecureStart page, where passwords for the instance's security tokens are entered in a
 * SecureStartTiledView before the instance is started. The Start handler reads the passwords and
 * picks debug or normal secure start from the DebugStart hidden field. On success it sends a
 * localized message to InstanceIndex; on any exception it shows the message on this page. Cancel
 * forwards to the InstanceIndex view bean without starting anything.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.HiddenField;

import java.io.IOException;

import javax.servlet.ServletException;

public class SecureStartViewBean extends BasicViewBeanBase {
	public static final String CHILD_START = "Start";
	public static final String CHILD_CANCEL = "Cancel";
	public static final String CHILD_DEBUG = "DebugStart";
	public static final String CHILD_PASSWORDS = "Passwords";
	public static final String PAGE_NAME = "SecureStart";
	private static final String DEFAULT_DISPLAY_JSP = "SecureStart.jsp";

	public SecureStartViewBean(RequestContext rc) {
		super(rc, PAGE_NAME);
		setDefaultDisplayURL(DEFAULT_DISPLAY_JSP);
		registerChild(CHILD_START, com.meltatra.jato.view.html.HREF.class);
		registerChild(CHILD_CANCEL, com.meltatra.jato.view.html.HREF.class);
		registerChild(CHILD_PASSWORDS,
			com.meltatra.ias.admin.server.gui.jato.SecureStartTiledView.class);
		registerChild(CHILD_DEBUG, com.meltatra.jato.view.html.HiddenField.class);
	}
	protected View createChild(String name) {
		if (name.equals(CHILD_START) || name.equals(CHILD_CANCEL)) {
			return new HREF(this, name, "");
		} else if (name.equals(CHILD_PASSWORDS)) {
			// The tiled view takes the instance from getInstance when it is created and lists that
			// instance's password tokens.
			return new SecureStartTiledView(this, name, getInstance());
		} else if (name.equals(CHILD_DEBUG)) {
			return new HiddenField(this, name, "");
		} else {
			return super.createChild(name);
		}
	}
	public void handleStartRequest(RequestInvocationEvent event)
		throws ServletException, IOException {
		try {
			// Start the instance with the entered token passwords
			SecureStartTiledView child = (SecureStartTiledView)getChild(CHILD_PASSWORDS);
			// getPasswords returns one entry per token in model row order and clears the tiled
			// view's model afterwards.
			String[] passwords = child.getPasswords();
			// Only the exact string "true" selects debug mode; any other value, including the
			// empty default, starts normally.
			if (getDisplayFieldStringValue(CHILD_DEBUG).equals("true")) {
				getInstance().startSecureInDebugMode(passwords);
				ResponseBean.sendResponse(getLocalizedString("MSG_ServerStartedDebug"),
					"InstanceIndex", getRequestContext());
			} else {
				getInstance().startSecure(passwords);
				ResponseBean.sendResponse(getLocalizedString("MSG_ServerStarted"),
					"InstanceIndex", getRequestContext());
			}
		}
		catch (Exception ae) {
			// Failures from reading the passwords or from starting the instance are shown as the
			// exception message on this same page.
			ResponseBean.sendResponse(ae.getMessage(), PAGE_NAME,
				getRequestContext());
		}
	}
	public void handleCancelRequest(RequestInvocationEvent event)
		throws ServletException, IOException, java.lang.ClassNotFoundException {
		getViewBean("InstanceIndex").forwardTo(event.getRequestContext());
	}
}
