/*
 * Tiled table of IIOP cluster instances. IASTiledView uses these overrides: the list comes from
 * the server instance's cluster iterator, rows are deleted by key, and the page and
 * IIOPServerInstanceViewBean names are supplied.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

public class IIOPClusterTiledView extends IASTiledView implements TiledView, RequestHandler
{
    
    public IIOPClusterTiledView(View parent, String name, 
                             RequestContext requestContext) {
        super(parent, name, requestContext);
    }

    /**
     * The row key is passed unchanged to the server instance's IIOP cluster delete call.
     */
    protected void delete(final String key) throws Exception {
        getInstance().deleteIIOPClusterInstance( key );
    }
        
    protected String getPageName() {
        return "IIOPCluster";
    }
    
    protected String getViewBeanName() {
        return "IIOPServerInstanceViewBean";
    }

    protected ServerModelIterator getList() throws Exception {
        return getInstance().getIIOPClusterInstances();
    }

}
