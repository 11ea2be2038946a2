/*
 * Supplies an inherited tiled view with the MIME type entries of the instance's HTTP service as
 * rows, and deletes one by its key through the same service. Its page name is borrowed from
 * MimesViewBean, and its detail view bean is MimeViewBean.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

/**
 * Rows are the MIME type files of the instance's HTTP service.
 */
public class MimeTiledView extends IASTiledView implements TiledView, RequestHandler
{
    public MimeTiledView(View parent, String name, RequestContext requestContext) {
        super(parent, name, requestContext);
    }

    protected void delete(final String key) throws Exception {
        // Both listing and deletion go through the HTTP service, not through the instance
        // directly.
        getInstance().getHttpService().deleteMime(key);
    }

    protected String getPageName() {
        return MimesViewBean.PAGE_NAME;
    }

    protected String getViewBeanName() {
        return "MimeViewBean";
    }

    protected ServerModelIterator getList() throws Exception {
        return getInstance().getHttpService().getMimes();
    }
}
