/*
 * Shows one tile for each child of the tree node stored in the session under "selectedNode", with
 * the child's name as text and its path as the link. When a link is clicked, the handler finds the
 * node again by that path and stores it and its instance name in the session. It then forwards to
 * the node's view bean or HTML page, or to an under-construction page when the node names neither.
 * The primary model is the only state that links display and click: beginDisplay writes the rows,
 * and the handler reads the path back by tile number.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.RequestHandlingTiledViewBase;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBeanBase;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.event.TiledViewRequestInvocationEvent;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.StaticTextField;

import java.util.Iterator;
import java.util.List;

public class AppsTiledView extends RequestHandlingTiledViewBase
        implements TiledView, RequestHandler {

    public static final String CHILD_HREFLINK = "HrefLink";
    public static final String CHILD_DISPLAYNAME = "DisplayName";

    static Class hrefClass;        
    static Class staticTextFieldClass;

    public AppsTiledView(View parent, String name) {
        super(parent, name);
        setMaxDisplayTiles(-1);
        // Uses the default model as the row store. beginDisplay appends rows to it and casts it to
        // DefaultModel to do so.
        setPrimaryModel((DatasetModel)getDefaultModel());
        registerChildren();
    }

    protected void registerChildren() {
        registerChild(CHILD_HREFLINK, hrefClass == null ? (hrefClass = loadClass("com.meltatra.jato.view.html.HREF")) : hrefClass);
        registerChild(CHILD_DISPLAYNAME, staticTextFieldClass == null ? (staticTextFieldClass = loadClass("com.meltatra.jato.view.html.StaticTextField")) : staticTextFieldClass);
    }

    /**
     * Only the two registered children are allowed. Any other name throws
     * IllegalArgumentException.
     */
    protected View createChild(String name) {
        if (name.equals(CHILD_HREFLINK)) {
            return new HREF(this, getPrimaryModel(), CHILD_HREFLINK, CHILD_HREFLINK, "", null);
        } else if (name.equals(CHILD_DISPLAYNAME)) {
            return new StaticTextField(this, getPrimaryModel(), CHILD_DISPLAYNAME, CHILD_DISPLAYNAME, "", null);
        } else {
            throw new IllegalArgumentException("Invalid child name [" + name + "]");
        }
    }


    /**
     * Needs a primary model. Each child node appends one row holding its name and path, and
     * beforeFirst rewinds the model so tiles are read from the first row. Any exception is only
     * logged, so the page still renders with whatever rows were added.
     */
    public void beginDisplay(DisplayEvent event) throws ModelControlException {
        if (getPrimaryModel() == null) {
            throw new ModelControlException("Primary model is null");
        }
        super.beginDisplay(event);

        try {
            IndexTreeNode parentNode = (IndexTreeNode)getRequestContext().getRequest().getSession().getAttribute("selectedNode");
            List childNodes = parentNode.getChildren();

            Iterator i = childNodes.iterator();
            while (i.hasNext()) {
                IndexTreeNode node = (IndexTreeNode)i.next();
                ((DefaultModel)getPrimaryModel()).appendRow();
                getPrimaryModel().setValue(CHILD_DISPLAYNAME, node.getName());
                getPrimaryModel().setValue(CHILD_HREFLINK, node.getPath());
            }
            ((DefaultModel)getPrimaryModel()).beforeFirst();
            
        } catch (Exception e) {
             BasicViewBeanBase.log(e);
        }
        // Runs whether or not filling the model succeeded.
        resetTileIndex();
    }

    
    public void handleHrefLinkRequest(RequestInvocationEvent event)
            throws Exception {
        // The tile number selects the model row, so the path read next belongs to the tile that
        // was clicked.
        int rowIndex = ((TiledViewRequestInvocationEvent)event).getTileNumber();
        getPrimaryModel().setLocation(rowIndex);
        String path = (String)getPrimaryModel().getValue(CHILD_HREFLINK);
        IndexTreeNode node = IndexTreeModelImpl.getIndexTreeModel(
                                      getRequestContext()).getNode(path);
        // The node and its instance name are stored in the session so later requests see the new
        // selection, and this same view lists that node's children if shown again.
        getRequestContext().getRequest().getSession().setAttribute(
           "selectedNode",
           node);
        getRequestContext().getRequest().getSession().setAttribute(
           "instance-name",
           node.getInstanceName());
        // Container nodes are flagged for refresh.
        if ("container".equals(node.getType())) {
           node.setRefresh(true);
        }
        // The node names its page by class name, which is loaded reflectively. Edit nodes that
        // resolve to an IASViewBean first receive the node's attributes and enter edit mode for
        // the node's name before the forward.
        if ((node.getViewBeanClass()) != null) {
            ViewBeanBase viewBean = (ViewBeanBase)getViewBean(
                                    Class.forName(node.getViewBeanClass()));
            if (viewBean instanceof IASViewBean) {
                if (node.isEditNode()) {
                    IASViewBean vb = (IASViewBean)viewBean;
                    vb.setAttributes(node.getAttributes());
                    vb.edit(node.getName());
                } 
            }
            viewBean.forwardTo(event.getRequestContext());
        } else {
            if (node.getHtmlName() != null) {
                RequestContext rc = event.getRequestContext();
                String htmlName = node.getHtmlName();
                // The node's HTML page is localized for the request before the servlet dispatcher
                // forwards to it.
                String localizedURL = BasicViewBeanBase.getLocalizedURL(rc, htmlName);
                rc.getServletContext().getRequestDispatcher(localizedURL).forward(rc.getRequest(), rc.getResponse());
            } else {
                String localizedURL = BasicViewBeanBase.getLocalizedHTML(getRequestContext(), "/html/UnderConstruction.html");
                getRequestContext().getServletContext().getRequestDispatcher(localizedURL).forward(getRequestContext().getRequest(), getRequestContext().getResponse());
            }
	}
    }

    static Class loadClass(String class_name) {
        try {
            return Class.forName(class_name);
        } catch(ClassNotFoundException e){
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }    

}
