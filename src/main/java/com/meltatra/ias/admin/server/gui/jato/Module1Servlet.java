/*
 * Front servlet for this admin module's requests. Before each request it checks the license for
 * the caller's address and stores the address, web access mode and Basic-auth user name as
 * thread-local request parameters. Except for the Login and TopFrameset pages, it then sends
 * callers without a logged-in session to a redirect page. After each request it stops the server
 * if a shutdown flag is set in the session, and it removes the three thread-local values. Uncaught
 * exceptions about a missing store, instance or node become redirects, and others go to the
 * error-handler page; each redirect ends the request by throwing `CompleteRequestException`.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.util.Logger;
import com.meltatra.ias.license.IASLicense;
import com.meltatra.ias.util.ASThreadLocal;
import com.meltatra.jato.CompleteRequestException;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestContextImpl;
import com.meltatra.jato.ViewBeanManager;
import com.meltatra.jato.util.WrapperRuntimeException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.catalina.util.Base64;

public class Module1Servlet extends JatoServletBase {

    /**
     * Derived from this class's own name through `getPackageName`; `initializeRequestContext`
     * gives it to each request's `ViewBeanManager`.
     */
    public static String PACKAGE_NAME = getPackageName(((Module1Servlet.module1ServletClass == null) ? (Module1Servlet.module1ServletClass = classForName("com.meltatra.ias.admin.server.gui.jato.Module1Servlet")) : Module1Servlet.module1ServletClass).getName());

    /**
     * Used only when the base class reports no module URL.
     */
    public static final String DEFAULT_MODULE_URL = "../module1";

    /**
     * Checks whether the current license allows remote administration from
     * the requestor's address. If not, redirects to the no-license page and
     * completes the request.
     */
    protected void checkLicense(RequestContext rc) throws ServletException {
        String remoteAddr = rc.getRequest().getRemoteAddr();
        try {
            IASLicense.checkAllowRemoteAdmin(remoteAddr);
        } catch (Exception ex) {
            System.out.println("Remote Admin not allowed with current License. " + "Requestor-IP=" + remoteAddr);
            try {
                String noLicenseLocalizedHTML = BasicViewBeanBase.getLocalizedHTML(rc, "/noLicense.html");
                // The localized page path is prefixed with "..", giving a redirect relative to the
                // request path.
                String contextPath = "..";
                rc.getResponse().sendRedirect(contextPath + noLicenseLocalizedHTML);
            } catch (IOException ie) {
                String msg = "forward exception (IO):" + ie.getMessage();
                System.out.println(msg);
            } catch (IllegalStateException ise) {
                String msg = "forward exception (state):" + ise.getMessage();
                System.out.println(msg);
            }
            // Thrown whether or not the redirect succeeded, so no page processing follows a
            // refused license.
            throw new CompleteRequestException();
        }
    }

    protected void onBeforeRequest(RequestContext rc) throws ServletException {
        // Runs first, so an unlicensed caller is turned away before any thread-local values are
        // set.
        checkLicense(rc);

        String urlPage = null;

        HttpServletRequest httpRequest = rc.getRequest();
        // All three entries set here are removed in `onAfterRequest`; a new key added here must
        // also be removed there.
        ASThreadLocal.addRequestParam(ASThreadLocal.REMOTE_HOST, httpRequest.getRemoteAddr());
        ASThreadLocal.addRequestParam(ASThreadLocal.ACCESS_MODE, ASThreadLocal.ACCESS_MODE_WEB);
        String authHeader = httpRequest.getHeader("authorization");
        // Null when the header is missing or is not Basic auth, and stored as null in that case.
        String userName = decodeUserName(authHeader);
        ASThreadLocal.addRequestParam(ASThreadLocal.AUTH_USER, userName);

        // The "page" parameter wins; the path info is consulted only when it is absent.
        urlPage = httpRequest.getParameter("page");
        if (urlPage == null) {
            // check the path info
            urlPage = parsePathInfo(httpRequest.getPathInfo());
        }

        // These two pages skip the session check, so they can be reached before login.
        if (urlPage.equals("Login") || urlPage.equals("TopFrameset")) {
            return;
        }
        // `getSession(true)` creates a session when none exists; a fresh session lacks
        // "iASAdminUserName" and is redirected like any caller who is not logged in.
        HttpSession sess = httpRequest.getSession(true);
        if (sess == null || (String) sess.getAttribute("iASAdminUserName") == null) {
            try {
                String localizedHTML = BasicViewBeanBase.getLocalizedHTML(rc, "/redirect.html");
                String contextPath = "..";
                rc.getResponse().sendRedirect(contextPath + localizedHTML);
            } catch (IOException ie) {
                String msg = "forward exception (IO):" + ie.getMessage();
                System.out.println(msg);
            } catch (IllegalStateException ise) {
                String msg = "forward exception (state):" + ise.getMessage();
                System.out.println(msg);
            }
            throw new CompleteRequestException();
        }
    }

    protected void onAfterRequest(RequestContext rc) {
        try {
            HttpServletRequest req = rc.getRequest();
            HttpSession session = req.getSession(false);
            // The flag is removed before stopping, so a later request in the same session does not
            // try to stop the server again.
            if (session != null && (String) session.getAttribute("ShutDownInProgress") != null) {
                session.removeAttribute("ShutDownInProgress");
                ServerInstanceManagerFactory simf = ServerInstanceManagerFactory.getFactory();
                try {
                    // A failure to stop is only logged; the request still completes normally.
                    simf.getServerInstanceManager().stopServer();
                } catch (Exception e) {
                    Logger.log(e.getMessage());
                }
            }
        } finally {
            // In finally, so a thread reused for a later request does not carry this request's
            // caller, mode or user, even when the shutdown code throws.
            ASThreadLocal.removeRequestParam(ASThreadLocal.REMOTE_HOST);
            ASThreadLocal.removeRequestParam(ASThreadLocal.ACCESS_MODE);
            ASThreadLocal.removeRequestParam(ASThreadLocal.AUTH_USER);
        }
    }

    protected void onSessionTimeout(RequestContext rc) throws ServletException {
        try {
            // An expired session is sent to the localized index page rather than the redirect page
            // used for missing logins.
            String localizedHTML = BasicViewBeanBase.getLocalizedHTML(rc, "/index.html");
            String contextPath = "..";
            rc.getResponse().sendRedirect(contextPath + localizedHTML);
        } catch (IOException ie) {
            String msg = "forward exception (IO):" + ie.getMessage();
            System.out.println(msg);
        } catch (IllegalStateException ise) {
            String msg = "forward exception (state):" + ise.getMessage();
            System.out.println(msg);
        }

        throw new CompleteRequestException();
    }

    protected void initializeRequestContext(RequestContext rc) {
        super.initializeRequestContext(rc);

        // Set the view bean manager
        ViewBeanManager vbm = new ViewBeanManager(rc, PACKAGE_NAME);
        ((RequestContextImpl) rc).setViewBeanManager(vbm);
    }

    public String getModuleURL() {
        String moduleURL = super.getModuleURL();
        if (moduleURL != null) {
            return moduleURL;
        } else {
            return DEFAULT_MODULE_URL;
        }
    }

    protected void onUncaughtException(RequestContext rc, Exception e)
            throws ServletException, IOException {
        // Root causes wrapped in `WrapperRuntimeException` are checked first, then the same types
        // thrown directly; anything unmatched reaches the error handler.
        if (e instanceof WrapperRuntimeException) {
            WrapperRuntimeException wre = (WrapperRuntimeException) e;
            if (wre.getRootCause() instanceof AFRuntimeStoreException) {
                String localizedHTML = BasicViewBeanBase.getLocalizedHTML(rc, "/html/redirect.html");
                String contextPath = "..";
                rc.getResponse().sendRedirect(contextPath + localizedHTML);
                return;
            } else if (wre.getRootCause() instanceof InstanceNotFoundException) {
                // For a missing instance, the index tree's instance root is collapsed before the
                // redirect, and any failure while collapsing is only printed.
                IndexTreeModel itm = IndexTreeModelImpl.getIndexTreeModel(rc);
                IndexTreeNode instRoot = itm.getInstanceRoot();
                if (instRoot != null) {
                    try {
                        instRoot.setIsExpanded(false);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                String localizedHTML = BasicViewBeanBase.getLocalizedHTML(rc, "/html/TopFrameset.html");
                String contextPath = "..";
                rc.getResponse().sendRedirect(contextPath + localizedHTML);
                return;
            } else if (wre.getRootCause() instanceof NodeNotFoundException) {
                String localizedHTML = BasicViewBeanBase.getLocalizedHTML(rc, "/html/TopFrameset.html");
                String contextPath = "..";
                rc.getResponse().sendRedirect(contextPath + localizedHTML);
                return;
            }
        }
        if (e instanceof NodeNotFoundException) {
            String localizedHTML = BasicViewBeanBase.getLocalizedHTML(rc, "/html/TopFrameset.html");
            String contextPath = "..";
            rc.getResponse().sendRedirect(contextPath + localizedHTML);
            return;
        } else if (e instanceof AFRuntimeStoreException) {
            String localizedHTML = BasicViewBeanBase.getLocalizedHTML(rc, "/html/redirect.html");
            String contextPath = "..";
            rc.getResponse().sendRedirect(contextPath + localizedHTML);
            return;
        }

        // otherwise use the ErrorHandler ViewBean
        ViewBeanManager vbm = rc.getViewBeanManager();
        try {
            // If the error-handler page cannot be fetched or forwarded to, the base class handles
            // the original exception instead.
            ErrorHandlerViewBean ehdv = (ErrorHandlerViewBean) vbm.getViewBean("com.meltatra.ias.admin.server.gui.jato.ErrorHandlerViewBean");
            ehdv.setException(e);
            ehdv.forwardTo(rc);
        } catch (Exception rce) {
            super.onUncaughtException(rc, e);
        }
    }

    /**
     * Retrieves the user name from the authentication header.
     */
    private String decodeUserName(String authHeader) {
        //authentication header  contains user-name and password
        String userName = parseUsername(authHeader);

        return userName;
    }

    /**
     * Parses the user name from the Basic Authorization http header
     */
    protected String parseUsername(String authHeader) {
        Base64 base64 = new Base64();
        if (authHeader == null) {
            return null;
        }

        if (!authHeader.toLowerCase().startsWith("basic ")) {
            return null;
        }

        String encodedUserPass = authHeader.substring(6).trim();
        // `new String(byte[])` decodes with the platform default charset.
        String userPass = new String(base64.decode(encodedUserPass.getBytes()));

        int sepIdx = userPass.indexOf(':');
        if (sepIdx < 0) {
            return null;
        }
        // Only text before the first colon is kept, so the password is never returned.
        return userPass.substring(0, sepIdx).trim();
    }

    static Class module1ServletClass;

    /**
     * Same lazy lookup helper as the other classes here, turning a missing class into a
     * `NoClassDefFoundError`.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }
}
