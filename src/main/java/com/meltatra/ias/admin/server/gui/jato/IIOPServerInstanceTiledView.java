package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

/**
 Tiled view for IIOP Listener
 */

public class IIOPServerInstanceTiledView extends IASTiledView implements TiledView, RequestHandler {

    // Name of the IIOP cluster instance whose endpoints are listed
    private String iiopInstance = null;
    
   /* this constructor, we get the parent view,
      name, & the request context.
      The IIOP cluster instance name is taken from the tree node
      currently selected in the session.
      @param parentView, name, context
      **/
    public IIOPServerInstanceTiledView( View parentView, String name,
                                                     RequestContext context )
    {
        super(parentView,name, context);
	// The session must hold a "selectedNode" attribute; a missing one makes the cast yield null
	// and the next line throw.
	IndexTreeNode node = (IndexTreeNode)
		context.getRequest().getSession().getAttribute(
                        "selectedNode");
        /*
         * In case of iiop endpoints the selected node is an endpoint,
         * so the cluster instance name comes from its parent node
         */
        if (node.getViewBeanClass().equals(IIOPEndpointViewBean.class.getName()))
           iiopInstance = (String) node.getParent().getAttribute("name");
	else
           iiopInstance = (String)
		node.getAttribute("name");
    }
    
    /**
     * Deletes by endpoint name within the cluster instance of the session's selected node, taken
     * when this view was built.
     */
    protected void delete(String name) throws Exception {
        getInstance().deleteIIOPEndpoint(iiopInstance, name);
    }
   /**
     jsp page
     @return the page name
     **/
    protected String getPageName() {
        return "IiopEndpoints";
    }
    
    protected String getViewBeanName() {
        return "IIOPEndpointViewBean";
    }
    
    /**
     gets a list of IIOPListener configuration objects
     @return an Iterator  on IIOPEndpoint  objects
     **/
    protected ServerModelIterator getList()
                          throws Exception
    {
        ServerModelIterator iterator = null;
        try {
            // Failures are printed and swallowed, so callers receive null rather than an
            // exception.
            iterator = getInstance().getIiopEndpoints(iiopInstance);
        } catch (Exception e) {
	    e.printStackTrace();
        }
        return iterator;
    }
}
