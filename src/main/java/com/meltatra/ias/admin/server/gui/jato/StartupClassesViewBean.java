/*
 * Lists startup classes in a tiled view and routes enable and disable requests to it. The
 * constructor keeps the request context so createChild can pass it to the tiled view. getViewBean
 * names the bean used for add, edit and delete.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.RequestInvocationEvent;

import java.io.IOException;

import javax.servlet.ServletException;

public class StartupClassesViewBean extends IASListViewBean {
	public static final String PAGE_NAME = "StartupClasses";

	public static final String CHILD_TILEDVIEW = "TiledView";

	/**
	 * Kept from the constructor because children are created later, and the tiled view needs the
	 * context.
	 */
	private RequestContext rc;

	/** constructor */
	public StartupClassesViewBean(RequestContext rc) {
		super(rc, PAGE_NAME);
		this.rc = rc;
		setDefaultDisplayURL("StartupClasses.jsp");

		registerChild(CHILD_TILEDVIEW, StartupClassTiledView.class);
	}

	/**
	 * create child views at time.
	 * 
	 * @param name
	 *            child view name.
	 */
	protected View createChild(String name) {
		if (name.equals(CHILD_TILEDVIEW))
			return new StartupClassTiledView(this, CHILD_TILEDVIEW, this.rc);
		else
			return super.createChild(name);
	}

	/**
	 * return the tiled view.
	 */
	public IASTiledView getTiledView() {
		return (IASTiledView) getChild(CHILD_TILEDVIEW);
	}

	/**
	 * return the view bean for add, edit and delete functions.
	 */
	public IASViewBean getViewBean() {
		return (IASViewBean) getViewBean(StartupClassViewBean.class);
	}

	/**
	 * return page name.
	 */
	public String getPageName() {
		return PAGE_NAME;
	}

	/**
	 * Enable and disable both pass the same event to the tiled view's matching action, then
	 * forward to this page again.
	 */
	public void handleEnableRequest(RequestInvocationEvent e)
			throws ServletException, IOException {
		((StartupClassTiledView) getTiledView()).enableAction(e);
		forwardTo();
	}

	public void handleDisableRequest(RequestInvocationEvent e)
			throws ServletException, IOException {
		((StartupClassTiledView) getTiledView()).disableAction(e);
		forwardTo();
	}
}
