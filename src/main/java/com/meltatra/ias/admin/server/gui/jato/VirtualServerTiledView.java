/*
 * Lists and deletes the virtual servers of one fixed class, the default class id that
 * VirtualServerViewBean names. The class is looked up again on the instance's HTTP service on each
 * call.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.beans.VirtualServerClass;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

/**
 * Rows are the virtual servers of the default class, as the tree lists them; no class gives no
 * rows.
 */
public class VirtualServerTiledView extends IASTiledView implements TiledView, RequestHandler
{
    public VirtualServerTiledView(View parent, String name, RequestContext requestContext) {
        super(parent, name, requestContext);
    }

    /**
     * Not cached, so each list or delete sees the class as the HTTP service holds it at that
     * moment.
     */
    private VirtualServerClass getVirtualServerClass() throws Exception {
        return getInstance().getHttpService().getVirtualServerClass(
                VirtualServerViewBean.DEFAULT_VS_CLASS_ID);
    }

    protected void delete(final String key) throws Exception {
        getVirtualServerClass().deleteVirtualServer(key);
    }

    protected String getPageName() {
        return VirtualServersViewBean.PAGE_NAME;
    }

    protected String getViewBeanName() {
        return "VirtualServerViewBean";
    }

    /**
     * When the lookup returns no class, the list is null instead of an exception.
     */
    protected ServerModelIterator getList() throws Exception {
        VirtualServerClass vsClass = getVirtualServerClass();
        return vsClass == null ? null : vsClass.getVirtualServers();
    }
}
