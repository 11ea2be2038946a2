/*
 * Tabbed page for one virtual server, whose name is read from the session attribute virtualserver
 * when the bean is built. Each sub-menu display hook shows its sub-menu only when the SelectedTab
 * field equals the matching tab name; general is also shown when no tab is selected. The edit
 * button hands the name to VirtualServerViewBean and forwards to its single-edit page.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.Button;
import com.meltatra.jato.view.html.StaticTextField;
import com.meltatra.jato.view.html.TextField;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

public class VirtualServerTabViewBean extends IASTabsViewBean {
	public static final String PAGE_NAME = "VirtualServerTab";

	private static String CHILD_VIRTUALSERVERNAME = "VirtualServer";

	private static String CHILD_VIRTUALSERVERHANDLER = "EditVirtualServer";

	/**
	 * tabname, taborder and subname feed the inherited tab layout through getTabNames, getTabOrder
	 * and getSubNames. The sub-menu hooks compare SelectedTab against tabname by index, so
	 * reordering changes which menu each hook shows.
	 */
	private static String tabname[] = { "general", "cgi", "document",
			"directory", "httphtml" };

	private static short taborder[] = { 1, 2, 3, 4, 5 };

	private static String subname[] = { "CgiDirectory", "CgiFileType",
			"CgiQueryHandler", "ShellCGIDirectory", "WinCGIDirectory",
			"DocDirectories", "UserDocDirectories", "RemoteFileManip",
			"DocPreferences", "ErrorResponses", "UrlForwarding",
			"IntlCharacters", "DocFooter", "HtaccessConfig", "SymbolicLinks",
			"ParseHtml", "CacheControlDir", "StrongCiphers" };

	/**
	 * Read once per bean instance; null if the session has no virtualserver attribute.
	 */
	private String virtualServerName;

	public VirtualServerTabViewBean(RequestContext rc) {
		super(rc, PAGE_NAME);

		HttpSession session = rc.getRequest().getSession();
		virtualServerName = (String) session.getAttribute("virtualserver");

		registerChild(CHILD_VIRTUALSERVERNAME, StaticTextField.class);
		registerChild(CHILD_VIRTUALSERVERHANDLER, Button.class);
	}

	protected View createChild(String name) {
		// The name child is created as a TextField preset to the session's server name.
		if (name.equals(CHILD_VIRTUALSERVERNAME))
			return new TextField(this, CHILD_VIRTUALSERVERNAME,
					virtualServerName);
		else if (name.equals(CHILD_VIRTUALSERVERHANDLER))
			return new Button(this, CHILD_VIRTUALSERVERHANDLER,
					CHILD_VIRTUALSERVERHANDLER);
		else
			return super.createChild(name);
	}

	/**
	 * An empty SelectedTab, as before any tab is chosen, also counts as general, so that sub-menu
	 * shows by default.
	 */
	public boolean beginGeneralSubMenuDisplay(ChildDisplayEvent e) {
		if (getDisplayFieldStringValue("SelectedTab").equals(tabname[0])
				|| getDisplayFieldStringValue("SelectedTab").equals(""))
			return true;
		else
			return false;
	}

	public boolean beginCgiSubMenuDisplay(ChildDisplayEvent e) {
		if (getDisplayFieldStringValue("SelectedTab").equals(tabname[1]))
			return true;
		else
			return false;
	}

	public boolean beginDocumentSubMenuDisplay(ChildDisplayEvent e) {
		if (getDisplayFieldStringValue("SelectedTab").equals(tabname[2]))
			return true;
		else
			return false;
	}

	public boolean beginDirectorySubMenuDisplay(ChildDisplayEvent e) {
		if (getDisplayFieldStringValue("SelectedTab").equals(tabname[3]))
			return true;
		else
			return false;
	}

	public boolean beginHttphtmlSubMenuDisplay(ChildDisplayEvent e) {
		if (getDisplayFieldStringValue("SelectedTab").equals(tabname[4]))
			return true;
		else
			return false;
	}

	/**
	 * Prepares the virtual server bean with this name, points its display URL at its single-edit
	 * page, and forwards using this request's context.
	 */
	public void handleEditVirtualServerRequest(RequestInvocationEvent e)
			throws ServletException, IOException {
		VirtualServerViewBean vsv = (VirtualServerViewBean) getViewBean(VirtualServerViewBean.class);
		vsv.edit(virtualServerName);
		vsv.setDefaultDisplayURL(vsv.getEditSingleURL());
		vsv.forwardTo(getRequestContext());
	}

	public String getPageName() {
		return PAGE_NAME;
	}

	protected String[] getTabNames() {
		return tabname;
	}

	protected String[] getSubNames() {
		return subname;
	}

	/**
	 * return the tab order.
	 */
	protected short[] getTabOrder() {
		return taborder;
	}

	public String getDefaultURL() {
		return "VirtualServerTabs.jsp";
	}
}
