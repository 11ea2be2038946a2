/*
 * Controls the ImqObjects admin page, which shows a tiled view of objects with links to create a
 * destination or a connection factory, a Delete button and a status message. Its five children are
 * registered in the constructor and built by createChild when the base class cannot build them.
 * The delete request is passed to the tiled view, and then this page is shown again. The two
 * create requests put another view bean into its create mode and then forward to it. An
 * empty-table flag, set from outside through setTable, is returned to the page by
 * beginEmptyTableDisplay.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.Button;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.StaticTextField;

import java.io.IOException;

import javax.servlet.ServletException;

public class ImqObjectsViewBean extends BasicViewBeanBase
{
    public static final String PAGE_NAME          = "ImqObjects";
    private static final String DEFAULT_DISPLAY_JSP = "ImqObjects.jsp";   
    public static final String CHILD_CREATE_DEST = "CreateDes";
    public static final String CHILD_CREATE_CF = "CreateCF";
    public static final String CHILD_STATUS = "statusMessage";
    public static final String CHILD_DELETE = "Delete";
    public static final String CHILD_IMQOBJECT_TILEDVIEW = "ImqObjectView";
    /**
     * Starts false, is changed only by setTable and is read by beginEmptyTableDisplay.
     */
    private boolean emptyTable = false;

    public ImqObjectsViewBean(RequestContext rq)
    {
        super(rq, PAGE_NAME);
        // The display JSP is set before the children are registered, so the page is complete once
        // the constructor returns.
        setDefaultDisplayURL(DEFAULT_DISPLAY_JSP);
        registerChildren();
    }

   
    protected void registerChildren() {
        
        registerChild(CHILD_IMQOBJECT_TILEDVIEW, ImqObjectTiledView.class);
        registerChild(CHILD_CREATE_DEST, HREF.class);
        registerChild(CHILD_CREATE_CF, HREF.class);
        registerChild(CHILD_STATUS, StaticTextField.class);
        registerChild(CHILD_DELETE, Button.class);        
    }

    /**
     * Tries the base class first; any exception it throws is dropped and the child is built by
     * hand from its name. A name outside the five constants ends in IllegalArgumentException.
     */
    protected View createChild(String name) {
        try {
            return super.createChild(name);
        } catch (Exception e) {
            if ( name.equals(CHILD_IMQOBJECT_TILEDVIEW))  {
                return new ImqObjectTiledView(this, CHILD_IMQOBJECT_TILEDVIEW, rc);
            } else if ( name.equals(CHILD_DELETE) ) {
                // The constant serves as both the child name and the button's label, "Delete".
                return new Button(this, CHILD_DELETE, CHILD_DELETE);
            } else if (name.equals(CHILD_CREATE_DEST)) {
                // Both create links start with an empty value.
                return new HREF(this
                    , CHILD_CREATE_DEST, "");
            } else if (name.equals(CHILD_CREATE_CF)) {
                return new HREF(this
                    , CHILD_CREATE_CF, "");
            } else  if (name.equals(CHILD_STATUS)) {
                return new StaticTextField(this, CHILD_STATUS, "");
            } else {
                throw new IllegalArgumentException
                    ("Invalid child name [" + name + "]");
            }
        }
    }

    
    public ImqObjectTiledView getImqObjectTiledView() {
        return (ImqObjectTiledView)getChild(CHILD_IMQOBJECT_TILEDVIEW);
    }

   
    public void handleDeleteRequest(RequestInvocationEvent event)
        throws ServletException, IOException
    {
        ImqObjectTiledView tiledView = getImqObjectTiledView();
        // The tiled view performs the deletion using the same event.
        tiledView.deleteAction(event);
        // Forwards to this same page, so the table is drawn again after the delete.
        forwardTo();
    }

    public void handleCreateDesRequest(RequestInvocationEvent event) {
        ViewBean nextPage = 
            this.getViewBean(ImqObjectViewBean.class);
        ImqObjectViewBean vb = (ImqObjectViewBean)nextPage;
        // The mode has to be set before forwarding so that the next page is drawn in create mode.
        vb.setCreateDesMode();
        nextPage.forwardTo(getRequestContext());
        
    } 

    public void handleCreateCFRequest(RequestInvocationEvent event) {
        ViewBean nextPage = 
            this.getViewBean(ImqCFObjectViewBean.class);
        ImqCFObjectViewBean vb = (ImqCFObjectViewBean)nextPage;
        // The same pattern is used for connection factories, but with the CF object page and its
        // own mode setter.
        vb.setCreateCFMode();
        nextPage.forwardTo(getRequestContext());
        
    }  
    
    public void setTable(boolean emptyTable) {
        this.emptyTable = emptyTable;
}
        
/**
 * Returns the flag as it is, so the page sees whatever value setTable last stored, or false if
 * setTable was never called.
 */
public boolean beginEmptyTableDisplay(ChildDisplayEvent event) throws Exception{
    return emptyTable;
} 
}
