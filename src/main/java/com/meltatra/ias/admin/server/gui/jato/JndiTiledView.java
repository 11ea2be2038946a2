/*
 * Supplies an inherited tiled view with the external JNDI resources of the server instance as
 * rows, and deletes one by the key it is given. The returned names link these rows to the
 * JndiResources page and to JndiViewBean, the page where a single resource is added or edited.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

/**
 * Rows are the external JNDI resources of the instance; deleting a row deletes that resource.
 */
public class JndiTiledView extends IASTiledView implements TiledView, RequestHandler {

    public JndiTiledView(View parent, String name, RequestContext rc) {
        super(parent, name, rc);
    }

    protected void delete(String name) throws Exception {
        // The key is the resource's JNDI name, which is the same key JndiViewBean uses.
        getInstance().deleteJNDIResource(name);
    }

    protected String getPageName() {
        return "JndiResources";
    }

    protected String getViewBeanName() {
        return "JndiViewBean";
    }

    protected ServerModelIterator getList() throws Exception {
        return getInstance().getJNDIResources();
    }
}
