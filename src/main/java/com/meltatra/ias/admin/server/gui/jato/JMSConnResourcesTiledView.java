/*
 * Supplies the JMS connection-factory list: getList returns the instance's getJMSConnObjs result,
 * and delete passes the row key to deleteJMSConnResource as a JNDI name. The page and the detail
 * view bean are named by fixed strings.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

/**
 * Rows are the instance's JMS connection-factory resources; deleting a row removes that resource.
 */
public class JMSConnResourcesTiledView extends IASTiledView implements TiledView, RequestHandler
{
    public JMSConnResourcesTiledView(View parent, String name, RequestContext rc) {
        super(parent, name, rc);
    }

    protected void delete(String jndiName) throws Exception {
        getInstance().deleteJMSConnResource(jndiName);
    }

    protected String getPageName() {
        return "JMSConnResources";
    }

    protected String getViewBeanName() {
        // Names JMSConnResourceViewBean, whose key attribute is JndiName.
        return "JMSConnResourceViewBean";
    }

    protected ServerModelIterator getList() throws Exception {
        return getInstance().getJMSConnObjs();
    }
}
