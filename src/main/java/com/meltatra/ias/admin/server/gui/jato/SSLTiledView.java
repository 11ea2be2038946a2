/*
 * Feeds an inherited tiled view with the listeners that have SSL settings. It gathers HTTP
 * listeners and IIOP listeners into one ServerModelIterator, and deletes a row's SSL settings
 * through the static helpers of SSLViewBean, so both views share one rule for telling the two
 * listener kinds apart.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Rows are the instance's HTTP listeners, then its IIOP listeners, that have SSL settings;
 * deleting a row removes the SSL settings and keeps the listener.
 */
public class SSLTiledView extends IASTiledView implements TiledView, RequestHandler
{
    public SSLTiledView(View parent, String name, RequestContext requestContext) {
        super(parent, name, requestContext);
    }

    protected void delete(final String key) throws Exception {
        // The row key is first turned back into a listener, because deleteSSL acts on the listener
        // object.
        SSLViewBean.deleteSSL(getViewBean().getServerComponent(key));
    }

    protected String getPageName() {
        return SSLsViewBean.PAGE_NAME;
    }

    protected String getViewBeanName() {
        return "SSLViewBean";
    }

    protected ServerModelIterator getList() throws Exception {
        // HTTP listeners come first in the array, so their rows precede the IIOP rows.
        Iterator[] listeners = { getInstance().getHttpService().getHttpListeners(),
                                 getInstance().getORBComponent().getIiopListeners() };
        ArrayList list = new ArrayList();
        for (int i = 0; i < listeners.length; i++) {
            while (listeners[i].hasNext()) {
                ServerComponent listener = (ServerComponent) listeners[i].next();
                // Listeners without SSL are skipped, so there can be fewer rows than listeners, or
                // none at all.
                if (SSLViewBean.isSSLCreated(listener)) {
                    list.add(listener);
                }
            }
        }
        return new ServerModelIterator(list);
    }
}
