package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;

/**
 * List view bean for IIOP cluster instances.
 */
public class IIOPClusterViewBean extends IASListViewBean
{

    /* View Bean Name */
    public static final String PAGE_NAME = "IIOPCluster";
    
    /* Child View Names */
    public static final String CHILD_TILEDVIEW = "TiledView";


    /**
     * True if the table is empty
     */
    private boolean emptyTable = false;
    
    /**
     * The constructor's request context is kept so createChild can pass it to the tiled view.
     */
    private RequestContext rc;


    /**
     * Constructs an IIOPCluster view bean
     *
     * @param rc a handle to the request context
     */
    public IIOPClusterViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
        this.rc = rc;

        // The page is always shown through this fixed JSP.
        setDefaultDisplayURL("IIOPCluster.jsp");

        // Prepare all child (tiled and non-tiled) views.
        registerChild(CHILD_TILEDVIEW, iiopClusterTiledViewClass == null ? (iiopClusterTiledViewClass = classForName("com.meltatra.ias.admin.server.gui.jato.IIOPClusterTiledView")) : iiopClusterTiledViewClass);
    }

  /**
     * Create the child views.
     *
     * @param name the children name
     * @return the child view
     */
    protected View createChild(String name) {
        // The tiled view is built here under the registered name; every other name is passed to
        // the base class.
        if (name.equals(CHILD_TILEDVIEW)) {
            return new IIOPClusterTiledView(this, CHILD_TILEDVIEW, rc);
        } else {
            return super.createChild(name);
        }
    }

    public IASTiledView getTiledView() {
        return (IASTiledView)getChild(CHILD_TILEDVIEW);
    }

    public IASViewBean getViewBean() {
        // Editing an instance is done by the IIOP server instance view bean; its Class is looked
        // up once and cached.
        return (IASViewBean)getViewBean(iiopServerInstanceViewBeanClass == null ? (iiopServerInstanceViewBeanClass = classForName("com.meltatra.ias.admin.server.gui.jato.IIOPServerInstanceViewBean")) : iiopServerInstanceViewBeanClass);
    }

    public String getPageName() {
        return PAGE_NAME;
    }


    /**
     * Turns a missing class into NoClassDefFoundError, keeping the cause, so that a wrong class
     * name fails at first use.
     */
    static Class classForName(String className) {
        try {

            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static Class iiopClusterTiledViewClass;
    static Class iiopServerInstanceViewBeanClass;
}
