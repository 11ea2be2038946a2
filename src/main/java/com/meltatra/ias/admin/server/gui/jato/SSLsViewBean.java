/*
 * Lists SSL entries through an SSLTiledView child and names SSLViewBean as its related view bean.
 * The request context from construction is kept in rc because createChild builds the tiled view
 * later and needs it.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;

public class SSLsViewBean extends IASListViewBean {
	public static final String PAGE_NAME = "SSLs";
	public static final String CHILD_TILEDVIEW = "TiledView";
	private RequestContext rc;
	public SSLsViewBean(RequestContext rq) {
		super(rq, PAGE_NAME);
		rc = rq;
		setDefaultDisplayURL("SSLs.jsp");
		registerChild(CHILD_TILEDVIEW,
			com.meltatra.ias.admin.server.gui.jato.SSLTiledView.class);
	}
	protected View createChild(String name) {
		if (name.equals(CHILD_TILEDVIEW)) {
			return new SSLTiledView(this, CHILD_TILEDVIEW, rc);
		} else {
			return super.createChild(name);
		}
	}
	public IASTiledView getTiledView() {
		return (IASTiledView)getChild(CHILD_TILEDVIEW);
	}
	public IASViewBean getViewBean() {
		return (IASViewBean)getViewBean(com.meltatra.ias.admin.server.gui.jato.SSLViewBean.class);
	}
	public String getPageName() {
		return PAGE_NAME;
	}
}
