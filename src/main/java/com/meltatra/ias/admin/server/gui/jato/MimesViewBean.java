/*
 * Defines the list page named "Mimes", built from one tiled-view child. The constructor registers
 * that child by class, `createChild` builds it on demand as a `MimeTiledView`, and `getTiledView`
 * and `getViewBean` give the list base class this child and the related `MimeViewBean` page.
 * Classes looked up by name are cached in static fields on first use.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;

public class MimesViewBean extends IASListViewBean 
{
    public static final String PAGE_NAME = "Mimes";
    public static final String CHILD_TILEDVIEW = "TiledView";
    /**
     * Kept because `createChild` runs after construction and must pass the same request context to
     * the tiled view.
     */
    private RequestContext rc = null;
     
    public MimesViewBean(RequestContext rc) 
    {
        super(rc, PAGE_NAME);
        this.rc = rc;
        setDefaultDisplayURL(PAGE_NAME+".jsp");
	    // The name registered here must match the name `createChild` tests, or the child falls
	    // through to the base class.
	    registerChild( CHILD_TILEDVIEW, ((mimeTiledViewClass == null) ? (mimeTiledViewClass = classForName("com.meltatra.ias.admin.server.gui.jato.MimeTiledView")) : mimeTiledViewClass));                                               
    }

    protected View createChild(String name) 
    {
        if( name.equals( CHILD_TILEDVIEW ) ) 
        {
          return new MimeTiledView(this, CHILD_TILEDVIEW, rc);                       
        }
        return super.createChild(name);
    }
   
    public IASTiledView getTiledView() 
    {
        return (IASTiledView)getChild( CHILD_TILEDVIEW );
    }
    
    public IASViewBean getViewBean() 
    {    
        return (IASViewBean)getViewBean(((mimeViewBeanClass == null) ? (mimeViewBeanClass = classForName("com.meltatra.ias.admin.server.gui.jato.MimeViewBean")) : mimeViewBeanClass));
    }
    
    public String getPageName() 
    {
        return PAGE_NAME;
    }

    static Class  mimeTiledViewClass;
    static Class  mimeViewBeanClass;
    
	/**
	 * Wraps the checked `ClassNotFoundException` in a `NoClassDefFoundError`, with the original as
	 * cause, so the lazy lookups above can run inside expressions.
	 */
	static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
	
}
