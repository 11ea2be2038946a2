/*
 * Shows read-only details of the running domain: its name and root from the domain registry, and
 * the admin instance's host and port. beginDisplay first removes the tree selection kept in the
 * session. It then looks up the domain entry by the server's domain name and fills the static text
 * fields before handing over to the base class display. endHelpLinkDisplay adds a hidden
 * highlightid input after the base help link markup.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.domains.registry.DomainEntry;
import com.meltatra.ias.admin.common.domains.registry.DomainRegistry;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.instance.ServerManager;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildContentDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.html.StaticTextField;

import javax.servlet.http.HttpSession;

public class DomainViewBean extends BasicViewBeanBase {

    public static final String PAGE_NAME = "Domain";
    private static final String DEFAULT_DISPLAY_JSP = "Domain.jsp";

    public static final String CHILD_NAME = "Name"; 
    public static final String CHILD_ROOT = "Root"; 
    public static final String CHILD_HOST = "Host"; 
    public static final String CHILD_PORT = "Port"; 
    public static final String CHILD_SSL  = "UseSSL"; 
    public static final String CHILD_URL  = "URL";

    /**
     * The five children registered and created as static text fields; CHILD_URL is not in this
     * list, so createChild passes it to the base class.
     */
    private static String[] names = new String[] { CHILD_NAME, 
                                                   CHILD_ROOT, 
                                                   CHILD_HOST, 
                                                   CHILD_PORT, 
                                                   CHILD_SSL  }; 

	public DomainViewBean(RequestContext requestContext) {
		super(requestContext, PAGE_NAME);
		setDefaultDisplayURL(DEFAULT_DISPLAY_JSP);
		registerChildren();
	}

	protected void registerChildren() {
        for ( int i = 0; i < names.length; i++ ) {
            registerChild(names[i],StaticTextField.class);
        }
	}

    protected View createChild(String name) {
        for ( int i = 0; i < names.length; i++ ) {
            if ( name.equals(names[i]) ) {
                // The field's initial value is its own name until beginDisplay overwrites it.
                return new StaticTextField(this,name, name);
            }
        }
        // Names outside the list are left for the base class to create or reject.
        return super.createChild(name);
    }

    public String endHelpLinkDisplay(ChildContentDisplayEvent event) {
        String href = super.endHelpLinkDisplay(event);
        // Appends the hidden input right after the base markup, so it is emitted wherever the help
        // link is rendered.
        return new StringBuffer().append(href)
            .append("\n<input name=\"highlightid\" type=\"hidden\" value=\"")
            .append("2")
            .append("\">")
            .toString();
    }

    public void beginDisplay(DisplayEvent event) throws ModelControlException {

        // clear any tree node selection kept in the session
        HttpSession session = rc.getRequest().getSession();
        session.removeAttribute("selectedNode"); 

        // Any exception stops the filling at that point; fields already set keep their values, and
        // the exception's message becomes the page error.
        try { 
            String domainName = ServerManager.instance().getDomainName();
            DomainRegistry r = DomainRegistry.newInstance();
            DomainEntry entry = r.getDomain(domainName);
            setDisplayFieldValue(CHILD_NAME, entry.getName());
            setDisplayFieldValue(CHILD_ROOT, entry.getRoot());
            AppServerInstance asi = ServerInstanceManagerFactory.getFactory().getServerInstanceManager()
                    .getAdminInstance();
            setDisplayFieldValue(CHILD_HOST, asi.getHostAndPort().getHost());
            setDisplayFieldValue(CHILD_PORT, asi.getHostAndPort().getPort());
        } catch (Exception e) {
            setErrorMessage(e.getMessage());
        }
        // Runs whether or not the lookup failed, so the page is always displayed.
        super.beginDisplay(event);
    }

}
