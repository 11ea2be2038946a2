/*
 * Datasource list page that wires a DatasourceTiledView child under CHILD_TILEDVIEW and renders
 * through the JSP named after PAGE_NAME. The constructor registers the child type, createChild
 * builds it with the stored request context, and getViewBean names DatasourceViewBean as the
 * matching single-datasource page.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;

public class DatasourcesViewBean extends IASListViewBean
{
    
    public static final String PAGE_NAME = "Datasources";
    public static final String CHILD_TILEDVIEW = "TiledView";
    private RequestContext rc;

    public DatasourcesViewBean(RequestContext rc)
    {
        super(rc, PAGE_NAME);
		this.rc = rc;
        setDefaultDisplayURL(PAGE_NAME + ".jsp");
        registerChild(CHILD_TILEDVIEW, DatasourceTiledView.class);
    }

    protected View createChild(String name)
    {
        // Any other child name goes to the parent, so inherited children still resolve.
        if(name.equals(CHILD_TILEDVIEW))
            return new DatasourceTiledView(this, CHILD_TILEDVIEW, rc);
        else
            return super.createChild(name);
    }

    public IASTiledView getTiledView()
    {
        return(IASTiledView)getChild(CHILD_TILEDVIEW);
    }

    public IASViewBean getViewBean()
    {
        return(IASViewBean)getViewBean(DatasourceViewBean.class);
    }

    public String getPageName()
    {
        return PAGE_NAME;
    }
}
