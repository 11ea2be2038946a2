/*
 * Supplies the realm list of the instance's security service: getList reads the realms and delete
 * removes one by its row key, both through getSecurityService.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

/**
 * Rows are the realms of the security service; deleting a row removes that realm.
 */
public class AuthRealmTiledView extends IASTiledView implements TiledView, RequestHandler
{

    public AuthRealmTiledView(View parent, String name,
                             RequestContext requestContext) {
        super(parent, name, requestContext);
    }

    protected void delete(final String key) throws Exception {
        getInstance().getSecurityService().deleteAuthRealm( key );
    }

    /**
     * The page name is a literal string rather than a PAGE_NAME constant, so it has to be kept
     * equal to the realm list page's name by hand.
     */
    protected String getPageName() {
        return "AuthRealms";
    }

    protected String getViewBeanName() {
        return "AuthRealmViewBean";
    }

    protected ServerModelIterator getList() throws Exception {
        return getInstance().getSecurityService().getAuthRealms();
    }

}
