/*
 * List page for HTTP listeners. It shows HttpListeners.jsp with a tiled view of the listeners, and
 * it names HttpListenerViewBean as the page for a single listener.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;

public class HttpListenersViewBean extends IASListViewBean{

    public static final String PAGE_NAME = "HttpListeners";

    public static final String CHILD_TILEDVIEW = "TiledView";

    private RequestContext rc;

    public HttpListenersViewBean(RequestContext rq) {
	super(rq, PAGE_NAME);
	rc=rq;
	setDefaultDisplayURL("HttpListeners.jsp");
	registerChild(CHILD_TILEDVIEW, HttpListenerTiledView.class);
    }

    protected View createChild(String name) {
	// The tiled view receives the request context saved by the constructor.
	if (name.equals(CHILD_TILEDVIEW))
	    return new HttpListenerTiledView(this, CHILD_TILEDVIEW, rc);
	else
	    return super.createChild(name);
    }

    public IASTiledView getTiledView() {
	return (IASTiledView)getChild(CHILD_TILEDVIEW);
    }

    public IASViewBean getViewBean() {
	return (IASViewBean)getViewBean(HttpListenerViewBean.class);
    }

    public String getPageName() {
	return PAGE_NAME;
    }
}
