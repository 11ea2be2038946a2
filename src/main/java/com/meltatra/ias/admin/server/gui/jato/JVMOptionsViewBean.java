/*
 * Builds the page that lists and edits the JVM options of the current server instance, using the
 * JVM component taken from getInstance() in the constructor. A tiled view child holds the option
 * list, a text field takes a new option, and a Delete button removes entries. Save and delete
 * requests are handed to the tiled view, and the page is then displayed again.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.ias.admin.servermodel.beans.JVMComponentBean;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.Button;
import com.meltatra.jato.view.html.TextField;

import java.io.IOException;

import javax.servlet.ServletException;

public class JVMOptionsViewBean extends BasicViewBeanBase
		implements ConfigAttributeName.JVM {

    public static final String PAGE_NAME	= "JVMOptions";
    private static final String DEFAULT_DISPLAY_JSP = "JVMOptions.jsp";

    public static final String CHILD_JVMOPTION	= "JvmOption";
    public static final String CHILD_JVM_TILEDVIEW	= "JvmView";
    public static final String CHILD_DELETE	= "Delete";
	
	JVMComponentBean jvm;
	private boolean emptyTable = false;

    public JVMOptionsViewBean(RequestContext context) {
        super(context, PAGE_NAME);
		setDefaultDisplayURL(DEFAULT_DISPLAY_JSP);
        registerSaveRevert();
        registerChildren();
        // The component is fetched once per view bean, and beginEmptyTableDisplay reads its
        // options each time it runs.
        jvm = getInstance().getJVMComponent();
    }


    protected void registerChildren() {
		
        registerChild(CHILD_JVM_TILEDVIEW, JvmTiledView.class);
        registerChild(CHILD_JVMOPTION, TextField.class);
        registerChild(CHILD_DELETE, Button.class);
		
    }

    /**
     * Lets the base class create its children first and creates the
     * children of this page only when that fails.
     */
    protected View createChild(String name) {
        try {
        	return super.createChild(name);
        }
        catch(Exception e) {
        	try {
				if (name.equals(CHILD_JVM_TILEDVIEW)) {
						// rc is not declared in this class and is passed so the tiled view gets
						// the request context.
						return new JvmTiledView(this, name, rc);
				}
				else if (name.equals(CHILD_JVMOPTION)) {
						return new TextField(this, name, "");
				}
				else if (name.equals(CHILD_DELETE)) {
					return new Button(this, name, "Delete");
				}
				else {
					throw new IllegalArgumentException(
						"Invalid child name \"" + name + "\"");
				}
        	}
        	catch (Exception ee) {
				// Both a failure in the fallback and an unknown child name end here: the error
				// goes out as a response naming ServerInstances, and null is returned in place of
				// a child.
				ResponseBean.sendResponse(
				    name + " : " + ee.getMessage(),
				    "ServerInstances",
				    getRequestContext());
				return null;
        	}
        }
    }
	
	public void handleSaveRequest(RequestInvocationEvent event)
	    throws ServletException, IOException {
		try {
			// The typed option is read before the field is cleared, so the field shows empty after
			// a save whether or not it succeeds.
			String jvmOpt = getDisplayFieldStringValue(CHILD_JVMOPTION);
			setDisplayFieldValue(CHILD_JVMOPTION, "");
			getJvmTiledView().saveAction(event, jvmOpt);		    		    
		}
		catch (Exception e) {
		    // A failed save is reported against this page, and forwardTo below still redisplays
		    // it.
		    ResponseBean.sendResponse(e.getMessage(),
			PAGE_NAME, getRequestContext());		    		    
		}
		forwardTo();
	}
		
	public JvmTiledView getJvmTiledView() {
		return (JvmTiledView) getChild(CHILD_JVM_TILEDVIEW);
	}
	
	public void handleDeleteRequest(RequestInvocationEvent event)
	    throws ServletException, IOException {
		// Unlike save, this call has no try block, so an exception from deleteAction is not caught
		// here.
		getJvmTiledView().deleteAction(event);
		forwardTo();
	}

	public void handleRevertRequest(RequestInvocationEvent event)
	    throws ServletException, IOException {
		// Revert changes no state here and only redisplays the page.
		forwardTo();
	}
	
	public boolean beginEmptyTableDisplay(ChildDisplayEvent event)
	    throws Exception {
		String[] opts = jvm.getJvmOptions();
		// A null array or a zero-length one (length 0 < 1) returns true, marking the table as
		// empty.
		if(opts == null || opts.length < 1) {	
			return true;
		}
		return false;
	}
}
