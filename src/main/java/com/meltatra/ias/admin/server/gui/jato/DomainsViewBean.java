package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.instance.ServerManager;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildContentDisplayEvent;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.html.StaticTextField;

/**
 * This viewbean displays all the domains knows to this administrator
 */
public class DomainsViewBean extends BasicViewBeanBase {
    // the name of the page
    public static final String PAGE_NAME="Domains";
    // the jsp
    private static final String DEFAULT_DISPLAY_JSP = "Domains.jsp";
    // children
    public static final String CHILD_CURRENTDOMAIN = "CurrentDomain";
    public static final String CHILD_TILEDVIEW = "tiledview";

    private boolean emptyTable = false;

    /**
     * Constructor
     */
    public DomainsViewBean (RequestContext context) {
        // PAGE_NAME is the name this page is registered under, so renaming it changes how the page
        // is looked up.
        super(context, PAGE_NAME);
        setDefaultDisplayURL(DEFAULT_DISPLAY_JSP);
        registerChildren();
    }

    /**
     * register the children to the ViewBean.
     */
    protected void registerChildren () {
        registerChild(CHILD_CURRENTDOMAIN, com.meltatra.jato.view.html.StaticTextField.class);
        registerChild(CHILD_TILEDVIEW, com.meltatra.ias.admin.server.gui.jato.DomainsTiledView.class);
    }

    /**
     * custom creation
     */
    protected View createChild(String name) {
        if (name.equals(CHILD_TILEDVIEW)) {
            return new DomainsTiledView (this, CHILD_TILEDVIEW, this.getRequestContext());
        }

        if (name.equals(CHILD_CURRENTDOMAIN)) {
            return new StaticTextField(this, CHILD_CURRENTDOMAIN, "");
        }

        // Children this bean does not know, such as the help link, are left to the base class to
        // create.
        return super.createChild(name);
    }

    /**
     * override base class to clean up breadcurmb path
     */
    public void beginDisplay(DisplayEvent disp)throws ModelControlException {
        //reset breadcrumb path
        rc.getRequest().getSession().removeAttribute("selectedNode");
        // The domain name goes into the field before the base display runs, so it is already set
        // when the page renders.
        this.setDisplayFieldValue(CHILD_CURRENTDOMAIN, this.getCurrentDomain());
        super.beginDisplay(disp);
    }

    public String endHelpLinkDisplay(ChildContentDisplayEvent event) {
        String retVal = super.endHelpLinkDisplay(event);
        //Add a hidden tag for the names of tiles selected.  Default to "1".
        retVal=retVal + "\n<input name=\"highlightid\" type=\"hidden\" value=\"" + "1" + "\">";
        return retVal;
    }

    public void setTable(boolean b) {
	emptyTable = b;
    }

    /**
     * The empty-table block renders only after setTable(true) has been called, and it is skipped
     * otherwise.
     */
    public boolean beginEmptyTableDisplay(ChildDisplayEvent event) throws Exception {
	if (emptyTable) {
	    return true;
	}
	else {
	    return false;
	}
    }

    /**
     * called by tiled view to display which domain it is currently in
     */
    public static String getCurrentDomain() {
        return ServerManager.instance().getDomainName();
    }
}
