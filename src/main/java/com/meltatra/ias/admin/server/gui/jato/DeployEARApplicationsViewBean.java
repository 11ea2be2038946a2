/*
 * List page for deployed EAR applications, built around a tiled view that receives the request
 * context kept by the constructor. Add forwards to the upload page instead of the deploy form.
 * Enable and disable hand the event to the tiled view and then show this page again. The deploy
 * form reads the verifier log path from this page and sets its verifier-message flag.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.RequestInvocationEvent;

import java.io.IOException;

import javax.servlet.ServletException;

public class DeployEARApplicationsViewBean extends
	IASListVerifierMessageViewBean {

	// Page name
	public static final String PAGE_NAME = "DeployEARApplications";

	// Children
	public static final String CHILD_TILEDVIEW = "TiledView";

	/**
	 * Kept so the tiled view and the upload page forward use the same request context.
	 */
	private RequestContext rc;

	public DeployEARApplicationsViewBean(RequestContext ctx) {

		super(ctx, PAGE_NAME);

		rc = ctx;
		setDefaultDisplayURL("DeployEARApplications.jsp");

		registerChild(CHILD_TILEDVIEW, DeployEARApplicationTiledView.class);
	}

	protected View createChild(String name) {

		if (name.equals(CHILD_TILEDVIEW)) {
			return new DeployEARApplicationTiledView(this, CHILD_TILEDVIEW, rc);

		} else {
			return super.createChild(name);
		}
	}

	public IASTiledView getTiledView() {
		return (IASTiledView) getChild(CHILD_TILEDVIEW);
	}

	public IASViewBean getViewBean() {
		return (IASViewBean) getViewBean(DeployEARApplicationViewBean.class);
	}

	public String getPageName() {
		return PAGE_NAME;
	}

	public void handleAddRequest(RequestInvocationEvent event) {
		UploadViewBean uploadViewBean = (UploadViewBean) getViewBean(UploadViewBean.class);
		uploadViewBean.forwardTo(rc);
	}

	public void handleEnableRequest(RequestInvocationEvent event)
			throws ServletException, IOException {
		((DeployEARApplicationTiledView) getTiledView()).enableAction(event);
		// Shows the list again after the tiled view has acted on the selected rows; disable does
		// the same.
		forwardTo();
	}

	public void handleDisableRequest(RequestInvocationEvent event)
			throws ServletException, IOException {
		((DeployEARApplicationTiledView) getTiledView()).disableAction(event);
		forwardTo();
	}
}
