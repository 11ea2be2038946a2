/*
 * Supplies an inherited tiled view with its rows, the JMS destination resources of the server
 * instance that getInstance returns, and with a delete that removes one of them by its JNDI name.
 * The two names it returns identify the list page and the detail view bean for these rows.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

/**
 * Rows are the instance's JMS destination resources; deleting a row removes that resource.
 */
public class JMSDestResourcesTiledView extends IASTiledView implements TiledView, RequestHandler
{
    public JMSDestResourcesTiledView(View parent, String name, RequestContext rc) {
        super(parent, name, rc);
    }

    protected void delete(String jndiName) throws Exception {
        // The key passed in is the resource's JNDI name, and the instance call removes the
        // resource under that name.
        getInstance().deleteJMSDestResource(jndiName);
    }

    protected String getPageName() {
        return "JMSDestResources";
    }

    protected String getViewBeanName() {
        return "JMSDestResourceViewBean";
    }

    protected ServerModelIterator getList() throws Exception {
        return getInstance().getJMSDestObjs();
    }
}
