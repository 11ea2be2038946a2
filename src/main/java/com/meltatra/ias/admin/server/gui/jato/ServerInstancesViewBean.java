/*
 * Hosts the server instances page, with a create link, a status message, an instance name field
 * and a tiled view that lists the instances. While loading its rows, the tiled view calls setTable
 * to report whether there are no instances. beginEmptyTableDisplay returns that flag, so the
 * empty-table child depends on the tiled view having loaded first; until then the flag is false.
 * The create handler forwards to the instance creation page.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.StaticTextField;
import com.meltatra.jato.view.html.TextField;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 *  ServerInstances page
 *
 */
public class ServerInstancesViewBean extends BasicViewBeanBase  {
        // Page identifier
        public static final String PAGE_NAME = "ServerInstances";
        /**
         * Resolves to "ServerInstances.jsp".
         */
        public static final String DEFAULT_DISPLAY_JSP = PAGE_NAME + ".jsp";

        /**
         * Child name for create button
         */
        public static final String CHILD_CREATE="create";

        /**
         * Child name for status message button
         */
        public static final String CHILD_MESSAGE="statusMessage";


        /**
         * Child name for createinstance page  on basicviewbeanbase
         */
         public static final String CHILD_INSTANCENAME = "instancename";

        /**
         * Constants used to identify various children
         */
        public static final String CHILD_TILEDVIEW="tiledview";
        /**
         * Stays false until the tiled view reports an empty instance list.
         */
        private boolean emptyTable = false;
    /**
     * constructor method
     * @param	rc	Request Context
     */
    public ServerInstancesViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
        setDefaultDisplayURL(DEFAULT_DISPLAY_JSP);
        registerChildren();
    }

	protected void registerChildren() {
		registerChild(CHILD_CREATE, HREF.class);
		registerChild(CHILD_MESSAGE, HREF.class);
		registerChild(CHILD_INSTANCENAME, TextField.class);
		registerChild(CHILD_TILEDVIEW, ServerInstancesTiledViewBean.class);
	}

	protected View createChild(String name) {
		try {
			// The parent builds the standard child types, and names it rejects with
			// IllegalArgumentException are handled below.
			return super.createChild(name);
		}
		catch (IllegalArgumentException iae) {
			// the super method only creates certain types of child views
			// here we create special types of child views
			if (name.equals(CHILD_CREATE)) {
				// The create link is labeled "Create".
				return new HREF(this, CHILD_CREATE, "Create");
			}
			else if (name.equals(CHILD_TILEDVIEW)) {
				// The tiled view is created with this page as its parent, which it later casts
				// back to call setTable.
				return new ServerInstancesTiledViewBean(this, CHILD_TILEDVIEW);
			}
                        else if (name.equals(CHILD_MESSAGE)) {
                                return new StaticTextField(this, CHILD_MESSAGE, "");
                        }
			else {
				// Names unknown to both the parent and this class are rejected with the name in
				// the message.
				throw new IllegalArgumentException(
					"Invalid child name \"" + name + "\"");
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Event handler methods
	///////////////////////////////////////////////////////////////////////////

	/* Create button handler
	*/
	public void handleCreateRequest(RequestInvocationEvent event)
		throws ServletException, IOException {

		ViewBean viewBeanTarget =
			getViewBean(CreateInstanceViewBean.class);
		// Forwards using this page's request context.
		viewBeanTarget.forwardTo(getRequestContext());
	}

    public void setTreeRefresh(boolean status){
        IndexTreeModelImpl rootModel =
            IndexTreeModelImpl.getIndexTreeModel(getRequestContext());
        // Marks the instance root for refresh whatever status is passed, then hands status to the
        // parent.
        rootModel.getInstanceRoot().setRefresh(true);
        super.setTreeRefresh(status);
    }

    public void setTable(boolean flag) {
        emptyTable = flag;
    }
    
    public boolean beginEmptyTableDisplay(ChildDisplayEvent event) 
    throws Exception {
        // Returns the flag last set through setTable.
        return emptyTable;
    }

}
