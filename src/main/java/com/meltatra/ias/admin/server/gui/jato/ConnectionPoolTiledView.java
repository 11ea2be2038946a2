/*
 * Supplies the connection-pool list: getList reads the instance's JDBC connection pools and delete
 * passes the row key to deleteJDBCConnectionPool as the pool name. getPageName and getViewBeanName
 * return fixed strings.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

/**
 * Rows are the JDBC connection pools of the instance; deleting a row deletes that pool.
 */
public class ConnectionPoolTiledView extends IASTiledView implements TiledView, RequestHandler {

    public ConnectionPoolTiledView(View parent, String name, RequestContext rc) {
        super(parent, name, rc);
    }

    /**
     * The key reaches the instance unchanged, so which pool is deleted depends wholly on the row
     * it came from.
     */
    protected void delete(String name) throws Exception {
        getInstance().deleteJDBCConnectionPool(name);
    }

    protected String getPageName() {
        return "ConnectionPools";
    }

    protected String getViewBeanName() {
        return "ConnectionPoolViewBean";
    }

    protected ServerModelIterator getList() throws Exception {
        return getInstance().getJDBCConnectionPools();
    }
}
