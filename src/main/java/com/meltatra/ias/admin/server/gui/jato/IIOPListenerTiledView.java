package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

/**
 * Rows are the IIOP listeners of the instance's ORB, in the order of the tree's listener leaves;
 * deleting a row removes that listener from the ORB.
 */
public class IIOPListenerTiledView extends IASTiledView implements TiledView, RequestHandler
{

    /**
     * Row behavior comes from IASTiledView through the overrides below.
     */
    public IIOPListenerTiledView(View parent, String name,
                                 RequestContext requestContext) {
        super(parent, name, requestContext);
    }

    /**
     * The key names the IIOP listener that the ORB component removes.
     */
    protected void delete(String key) throws Exception {
        getInstance().getORBComponent().deleteIiopListener(key);
    }

    protected String getPageName() {
        return IIOPListenersViewBean.PAGE_NAME;
    }

    /**
     * The detail view bean, by name, for one IIOP listener.
     */
    protected String getViewBeanName() {
        return "IIOPListenerViewBean";
    }

    protected ServerModelIterator getList() throws Exception {
        // Listeners are read from the ORB component on each call.
        return getInstance().getORBComponent().getIiopListeners();
    }
}
