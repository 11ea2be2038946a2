package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;

/**
 * JNDI list page; its child is an AppsTiledView.
 */
public class JNDIListViewBean extends IASListViewBean
{
	public static final String PAGE_NAME = "JNDIList";

	public static final String CHILD_TILEDVIEW = "TiledView";

    /**
     * List JNDI for the selected server instance
     * @param context Request Context
     */
    public JNDIListViewBean(RequestContext context)
    {
        super(context, PAGE_NAME);
		setDefaultDisplayURL("JNDIList.jsp");
        // Registered under the same name that createChild checks, so the two must change together.
        registerChild(CHILD_TILEDVIEW, AppsTiledView.class);
    }

    /**
     * Creates the child view with the given name
     * @param name Name of the child
     * @return view Newly created child view
     */
    protected View createChild(String name)
    {
        if (name.equals(CHILD_TILEDVIEW)) {
            return new AppsTiledView(this, CHILD_TILEDVIEW);
        }
        else {
            return super.createChild(name);
        }
    }

    /**
     * This page has no TiledView of its own.
     * @return null
     */
    public IASTiledView getTiledView() {
        // Returns null even though a tiled view child is registered, so callers must handle null.
        return null;
    }

    /**
     * Returns the JNDIListViewBean view bean.
     * @return JNDIListViewBean
     */
    public IASViewBean getViewBean() {
        // Looks up this same class, so the page acts as its own base view bean.
        return (IASViewBean)getViewBean(JNDIListViewBean.class);
    }

    /**
     * Get the View Bean name for utility methods.
     * @return the page name
     */
    public String getPageName() {
        return PAGE_NAME;
    }
}
