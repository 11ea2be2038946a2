package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;

/**
 * Lists JMS connection resources through JMSConnResourcesTiledView.
 */
public class JMSConnResourcesViewBean extends IASListViewBean
{
	private RequestContext rc;

    /**
     * The View Bean Name of this page
     */
    public static final String PAGE_NAME = "JMSConnResources";

	public static final String CHILD_TILEDVIEW = "TiledView";

    /**
     * List JMS Connection Resources for the selected server instance
     * @param rc Request Context
     */
    public JMSConnResourcesViewBean(RequestContext rc)
    {
        super(rc, PAGE_NAME);
		// Kept so createChild can hand the request context to the tiled view.
		this.rc = rc;
		setDefaultDisplayURL("JMSConnResources.jsp");
        registerChild(CHILD_TILEDVIEW, JMSConnResourcesTiledView.class);
    }

    /**
     * Creates the child view with the given name
     * @param name Name of the child
     * @return view Newly created child view
     */
    protected View createChild(String name)
    {
		
        if (name.equals(CHILD_TILEDVIEW)) {
            return new JMSConnResourcesTiledView(this, CHILD_TILEDVIEW, rc);
        }
        else {
            // Names other than the tiled view are left to IASListViewBean.
            return super.createChild(name);
        }
    }

    /**
     * Gets the TiledView of this page
     * @return tiledView
     */
    public IASTiledView getTiledView() {
        return (IASTiledView)getChild(CHILD_TILEDVIEW);
    }

    /**
     * Returns the JMSConnResourceViewBean base view bean which populates values
     * in the tiled view.
     * @return JMSConnResourceViewBean
     */
    public IASViewBean getViewBean() {
        // The base view bean whose values fill the tiled view's rows.
        return (IASViewBean)getViewBean(JMSConnResourceViewBean.class);
    }

    /**
     * Get the View Bean name for utility methods.
     * @return the page name
     */
    public String getPageName() {
        return PAGE_NAME;
    }
}
