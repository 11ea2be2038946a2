/*
 * Defines the application list page, which displays AppsList.jsp and registers one tiled child,
 * AppsTiledView, that lists the entries. The class objects used for registration and view-bean
 * lookup are loaded once and cached in static fields.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;

public class AppsListViewBean extends IASListViewBean {

    public static final String PAGE_NAME = "AppsList";
    public static final String CHILD_TILEDVIEW = "TiledView";

    static Class appsTiledViewClass;
    static Class appsListViewBeanClass;

    public AppsListViewBean(RequestContext context) {
        super(context, PAGE_NAME);

        setDefaultDisplayURL("AppsList.jsp");
        // The tiled view class is loaded on first construction and reused afterwards.
        registerChild(CHILD_TILEDVIEW, appsTiledViewClass == null ? (appsTiledViewClass = loadClass("com.meltatra.ias.admin.server.gui.jato.AppsTiledView")) : appsTiledViewClass);
    }

    protected View createChild(String name) {
        if (name.equals(CHILD_TILEDVIEW)) {
            return new AppsTiledView(this, CHILD_TILEDVIEW);
        } else {
            return super.createChild(name);
        }
    }

    public IASTiledView getTiledView() {
        return null;
    }

    /**
     * Looks up the page instance through the framework by its own class, loading and caching the
     * class on first use.
     */
    public IASViewBean getViewBean() {
        return (IASViewBean)getViewBean(appsListViewBeanClass == null ? (appsListViewBeanClass = loadClass("com.meltatra.ias.admin.server.gui.jato.AppsListViewBean")) : appsListViewBeanClass);
    }

    public String getPageName() {
        return PAGE_NAME; 
    }

    static Class loadClass(String class_name) {
        try {
            return Class.forName(class_name);
        } catch(ClassNotFoundException e){
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
