/*
 * Builds the list page for JNDI resources, whose rows are rendered by a single JndiTiledView child
 * registered under TiledView. The constructor keeps the request context because createChild needs
 * it later to build that tiled view. getViewBean resolves JndiViewBean by class, and each Class
 * object is looked up once and cached in a static field.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;

public class JndiResourcesViewBean extends IASListViewBean {
	
    public static final String PAGE_NAME = "JndiResources";
    public static final String CHILD_TILEDVIEW = "TiledView";
    
    /**
     * Kept so that createChild, which the framework calls after construction, can pass the request
     * context on to JndiTiledView.
     */
    private RequestContext rc;

    public JndiResourcesViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
        this.rc = rc;
        setDefaultDisplayURL("JndiResources.jsp");
        // Loads the class by name only on first use and reuses the cached value afterwards.
        registerChild( CHILD_TILEDVIEW, ((jndiTiledViewClass == null)
            ? (jndiTiledViewClass = classForName("com.meltatra.ias.admin.server.gui.jato.JndiTiledView"))
            : jndiTiledViewClass)
        );
    }

    protected View createChild( String name ) {
        if ( name.equals( CHILD_TILEDVIEW ) ) {
            return new JndiTiledView(this, CHILD_TILEDVIEW, rc);
        }

        return super.createChild(name);
    }

    public IASTiledView getTiledView() {
        return (IASTiledView) getChild(CHILD_TILEDVIEW);
    }

    /**
     * Returns the JndiViewBean instance for this request. It is cast to IASViewBean, so
     * JndiViewBean must extend that type.
     */
    public IASViewBean getViewBean() {
        return (IASViewBean) getViewBean((jndiViewBeanClass == null)
            ? (jndiViewBeanClass = classForName("com.meltatra.ias.admin.server.gui.jato.JndiViewBean"))
            : jndiViewBeanClass
        );
    }

    public String getPageName() {
        return PAGE_NAME;
    }

    static Class jndiTiledViewClass;
    static Class jndiViewBeanClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError and keeps the original
     * as the cause, so class-lookup expressions can be used inside constructors and field
     * initialisers.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
