package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.ViewBeanBase;

import javax.servlet.http.HttpSession;

/**
 * The frameset of the console: masthead, navigation tree and content. Before
 * a user has logged in it shows the login page instead.
 */
public class TopFramesetViewBean extends ViewBeanBase {

    public static final String PAGE_NAME = "TopFrameset";

    public static final String DEFAULT_DISPLAY_URL =
        BasicViewBeanBase.DEFAULT_DISPLAY_URL_DIR + PAGE_NAME + ".jsp";

    public TopFramesetViewBean(RequestContext rc) {
        super(PAGE_NAME);
        // The JSP is picked per request, so a localized frameset is shown where one exists.
        setDefaultDisplayURL(BasicViewBeanBase.getLocalizedURL(rc, DEFAULT_DISPLAY_URL));
    }

    public void forwardTo(RequestContext rc) {
        // getSession(false) starts no session. Without a session, or without a logged-in user name
        // in it, the login page is shown.
        HttpSession session = rc.getRequest().getSession(false);
        if (session == null || session.getAttribute(LoginViewBean.ADMIN_USER_NAME) == null) {
            getViewBean(LoginViewBean.class).forwardTo(rc);
        } else {
            // a new frameset opens on Server Instances: no node of the tree is selected
            session.removeAttribute("selectedNode");
            super.forwardTo(rc);
        }
    }
}
