package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.ViewBeanBase;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.StaticTextField;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * The Index page is the first page that is being accessed when user
 * brings up the admin console. It holds the navigation tree and the
 * links to the domain pages.
 */

public class IndexViewBean extends ViewBeanBase {
    public static final String PAGE_NAME="Index";

    /**
     * Registering this child makes the page's tree view an IndexTreeView, which builds the tree
     * model for the request.
     */
    public static final String CHILD_TREEVIEW1   = "TreeView1";
    // name and id must be same, because of the event processing
    // name="DomainList" onClick="return on_handle_request(this.id);"
    public static final String CHILD_DOMAINLIST  = "DomainList";
    public static final String CHILD_DOMAINLINK  = "DomainLink";
    public static final String CHILD_DOMAIN_NAME = "DomainName";

    /**
     *  Default Constructor function
     *  @param requestContext RequestContext object
     */
    public IndexViewBean(RequestContext requestContext) {
        super(PAGE_NAME);
        // The display JSP is chosen through the request's locale when the bean is constructed.
        setDefaultDisplayURL(BasicViewBeanBase.getLocalizedURL(
            requestContext, BasicViewBeanBase.DEFAULT_DISPLAY_URL_DIR+PAGE_NAME+".jsp"));
        registerChildren();
    }

    protected void registerChildren() {
        registerChild(CHILD_TREEVIEW1, IndexTreeView.class);

        // name must be same as the id!!!
        registerChild(CHILD_DOMAINLIST, HREF.class);
        registerChild(CHILD_DOMAINLINK, HREF.class);
        registerChild(CHILD_DOMAIN_NAME, StaticTextField.class);
    }

    protected View createChild(String name) {
        if (name.equals(CHILD_TREEVIEW1)) {
            return new IndexTreeView(this, CHILD_TREEVIEW1);
        }
        
        if (name.equals(CHILD_DOMAINLIST) || name.equals(CHILD_DOMAINLINK)) {
            // value should be initialized to "" for event processing!
            return new HREF(this, name, "");
        }
     
        if (name.equals(CHILD_DOMAIN_NAME)) {
            return new StaticTextField(this, name, "");
        }

        return null;
    }

    /**
     * Before the page is being displayed, set the current domain name
     * @param  event
     * @throws ModelControlException
     */

    public void beginDisplay(DisplayEvent event)
    throws ModelControlException {
        // The domain name is set before the superclass display so children render with the value
        // already in place.
        setDisplayFieldValue(CHILD_DOMAIN_NAME, DomainsViewBean.
            getCurrentDomain());
        super.beginDisplay(event);
    }

    /**
     * This method is used to retrieve the TreeView object
     * @return tree view object
     *
     */
    public IndexTreeView getTreeView1() {
        return (IndexTreeView)getChild(CHILD_TREEVIEW1);
    }

    /**
     * Called by the framework to handle the link that connects between
     * the Index.jsp and the Domain.jsp
     * @param event RequestInvocationEvent
     * @exception ServletException, IOException
     */
    public void handleDomainLinkRequest(RequestInvocationEvent event)
        throws ServletException, IOException {
        try {
            ViewBean vBean =
                event.getRequestContext().getViewBeanManager().getViewBean(
                DomainViewBean.class.getName());
            vBean.forwardTo(event.getRequestContext());
        } catch (Exception ex) {
            ResponseBean.sendResponse(ex.getMessage(), ServerInstancesViewBean.PAGE_NAME, event.getRequestContext());
        }
    }

    /**
     * Called by the framework to handle the link that connects between
     * the Index.jsp and the Domains.jsp
     * @param event RequestInvocationEvent
     * @exception ServletException, IOException
     */
    public void handleDomainListRequest(RequestInvocationEvent event)
        throws ServletException, IOException {
        try {
            ViewBean vBean = getRequestContext().getViewBeanManager().
                getViewBean(DomainsViewBean.class.getName());
            vBean.forwardTo(getRequestContext());
        } catch (Exception ex) {
            ResponseBean.sendResponse(ex.getMessage(), ServerInstancesViewBean.PAGE_NAME, getRequestContext());
        }
    }

}
