/*
 * Supplies an inherited tiled view with the JavaMail sessions of the server instance as rows, and
 * deletes a session by the key it is given. The page and view bean names it returns tie these rows
 * to the JavaMail list page and to JavaMailViewBean.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

/**
 * Rows are the JavaMail sessions of the instance; deleting a row deletes that session.
 */
public class JavaMailTiledView extends IASTiledView implements TiledView, RequestHandler {

    public JavaMailTiledView(View parent, String name, RequestContext rc) {
        super(parent, name, rc);
    }

    protected void delete(String name) throws Exception {
        // The key is passed unchanged to the instance's JavaMail delete, which takes the session's
        // name.
        getInstance().deleteJavaMailResource(name);
    }

    protected String getPageName() {
        return "JavaMailResources";
    }

    protected String getViewBeanName() {
        return "JavaMailViewBean";
    }

    protected ServerModelIterator getList() throws Exception {
        return getInstance().getJavaMailResources();
    }
}
