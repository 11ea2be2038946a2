package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

/**
 * Rows are the persistence manager factory resources of the instance. Deleting a row deletes the
 * resource and the JDBC resource that PersistenceManagerViewBean created for it.
 */
public class PersistenceManagerTiledView extends IASTiledView implements TiledView, RequestHandler {

    public PersistenceManagerTiledView(View parent, String name, RequestContext rc) {
        super(parent, name, rc);
    }

    protected void delete(String jndiName) throws Exception {
        // The JDBC resource name is read first, because it cannot be read once the factory
        // resource is deleted.
        String jdbcResourceName = (String) getInstance().getPersistenceManagerFactoryResource(jndiName)
                .getAttribute("JdbcResourceJndiName");
        // The factory resource goes first, and the JDBC resource after it.
        getInstance().deletePersistenceManagerFactoryResource(jndiName);
        try {
            // As on save, a JDBC resource that is already gone is no error.
            getInstance().deleteJDBCResource(jdbcResourceName);
        } catch (Exception e) {
        }
    }

    protected String getPageName() {
        return "PersistenceManagers";
    }

    protected String getViewBeanName() {
        return "PersistenceManagerViewBean";
    }

    protected ServerModelIterator getList() throws Exception {
        return getInstance().getPersistenceManagerFactoryResources();
    }
}
