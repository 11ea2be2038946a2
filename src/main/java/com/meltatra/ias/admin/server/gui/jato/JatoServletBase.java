/*
 * The console's module servlet base, built on the framework replacement: it
 * maps each request onto the page's views and fires the handler of the posted
 * button or the followed link.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.CompleteRequestException;
import com.meltatra.jato.ModelManager;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestContextImpl;
import com.meltatra.jato.ViewBeanManager;
import com.meltatra.jato.util.WrapperRuntimeException;
import com.meltatra.jato.view.Callbacks;
import com.meltatra.jato.view.ContainerView;
import com.meltatra.jato.view.DisplayField;
import com.meltatra.jato.view.RequestHandlingTreeViewBase;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.ViewBeanBase;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.event.TiledViewRequestInvocationEvent;
import com.meltatra.jato.view.event.ViewRequestInvocationEvent;
import com.meltatra.jato.view.html.Button;
import com.meltatra.jato.view.html.CheckBox;
import com.meltatra.jato.view.html.HREF;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Subclasses change behaviour through the empty hooks onBeforeRequest, onAfterRequest and
 * onSessionTimeout, and through onUncaughtException, which by default rethrows the failure as a
 * ServletException.
 */
public class JatoServletBase extends HttpServlet {

    /**
     * The page of a request is named by the parameter "page" or by the path
     * ("/Login" is the page Login, built from the class LoginViewBean). Each
     * parameter named "Page.child", "Page.container.child" or
     * "Page.tiledView[row].child" sets that field; the button or link among
     * them fires handle&lt;Child&gt;Request on the container that owns it. A
     * request with none shows the page.
     */
    protected void service(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // The default must be set before any parameter is read, because the servlet API applies
        // setCharacterEncoding only before the parameters are parsed; without it, non-ASCII form
        // values would decode with the container's default.
        if (request.getCharacterEncoding() == null) {
            request.setCharacterEncoding("UTF-8");
        }
        RequestContextImpl rc = new RequestContextImpl(getServletContext(), request, response);
        // The context is bound to this thread for the length of the request, and the inner finally
        // below unbinds it, so a pooled thread never carries it into the next request.
        RequestContextImpl.setCurrent(rc);
        request.setAttribute(ViewBeanBase.MODULE_URL_ATTRIBUTE, getModuleURL());
        try {
            initializeRequestContext(rc);
            onBeforeRequest(rc);
            // onSessionTimeout runs only for a form submit (some parameter holds a dot) that names
            // a session the container no longer accepts. The default hook does nothing, so
            // processing goes on unless a subclass throws.
            if (isSubmit(request) && request.getRequestedSessionId() != null
                    && !request.isRequestedSessionIdValid()) {
                onSessionTimeout(rc);
            }
            processRequest(rc);
        } catch (CompleteRequestException e) {
            // the response is already complete
        } catch (Exception e) {
            onUncaughtException(rc, e);
        } catch (LinkageError e) {
            // A LinkageError such as NoClassDefFoundError is wrapped so that onUncaughtException,
            // which takes an Exception, also reports it; other Errors pass through unhandled.
            onUncaughtException(rc, new WrapperRuntimeException(e));
        } finally {
            try {
                // The nested finally still clears the current context if onAfterRequest throws.
                onAfterRequest(rc);
            } finally {
                RequestContextImpl.setCurrent(null);
            }
        }
    }

    /**
     * getClass() is the concrete servlet subclass, so a servlet com.x.AdminServlet loads
     * com.x.ModelTypeMapImpl. A module without one is only logged, and init still succeeds.
     */
    public void init() throws ServletException {
        try {
            // the module's model type map registers its mappings when its class is loaded
            Class.forName(getPackageName(getClass().getName()) + ".ModelTypeMapImpl");
        } catch (ClassNotFoundException e) {
            log("no model type map for " + getClass().getName());
        }
    }

    public static String getPackageName(String className) {
        // For "a.b.Login" this returns "a.b"; a class in the default package gives "".
        int dot = className.lastIndexOf('.');
        return dot < 0 ? "" : className.substring(0, dot);
    }

    /** The page named by the path info: "/Login" gives "Login"; no path gives "". */
    protected String parsePathInfo(String pathInfo) {
        if (pathInfo == null) {
            return "";
        }
        // Only the first path segment counts: "/Login/extra" gives "Login" and "/" gives "".
        String page = pathInfo.startsWith("/") ? pathInfo.substring(1) : pathInfo;
        int slash = page.indexOf('/');
        return slash < 0 ? page : page.substring(0, slash);
    }

    /**
     * New managers are made for every request. The view bean manager is given the package of the
     * servlet subclass, so page names resolve in the module's own package.
     */
    protected void initializeRequestContext(RequestContext rc) {
        ((RequestContextImpl) rc).setModelManager(new ModelManager(rc));
        ((RequestContextImpl) rc).setViewBeanManager(
            new ViewBeanManager(rc, getPackageName(getClass().getName())));
    }

    /** The module URL configured as init parameter "moduleURL", or null. */
    public String getModuleURL() {
        return getInitParameter("moduleURL");
    }

    protected void onBeforeRequest(RequestContext rc) throws ServletException {
    }

    protected void onAfterRequest(RequestContext rc) {
    }

    protected void onSessionTimeout(RequestContext rc) throws ServletException {
    }

    protected void onUncaughtException(RequestContext rc, Exception e)
            throws ServletException, IOException {
        throw new ServletException(e.getMessage(), e);
    }

    private static boolean isSubmit(HttpServletRequest request) {
        for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
            // The dot must come after the first character: "Login.Submit" counts as a submit,
            // while "page" and ".x" do not.
            if (((String) names.nextElement()).indexOf('.') > 0) {
                return true;
            }
        }
        return false;
    }

    private void processRequest(RequestContext rc) throws ClassNotFoundException {
        HttpServletRequest request = rc.getRequest();
        // An explicit "page" parameter takes precedence over the path info.
        String pageName = request.getParameter("page");
        if (pageName == null) {
            pageName = parsePathInfo(request.getPathInfo());
        }
        ViewBean viewBean = rc.getViewBeanManager().getViewBean(pageName);

        // These record the first command found: the container that owns it, its name, its value,
        // and its tiled row, where -1 means it was not inside a row.
        ContainerView owner = null;
        String command = null;
        String commandValue = null;
        int tile = -1;
        for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
            String name = (String) names.nextElement();
            // Only the first value of a multi-valued parameter is used.
            String value = request.getParameter(name);
            // For a box that was shown, the box's own parameter is handled in its own pass when it
            // was also sent. When it was not sent, the value null marks the box as unchecked, for
            // example "Page.box" plus the marker with no "Page.box".
            if (name.endsWith(CheckBox.SHOWN)) {
                // a box the form showed: unchecked unless it was sent too
                name = name.substring(0, name.length() - CheckBox.SHOWN.length());
                if (request.getParameter(name) != null) {
                    continue;
                }
                value = null;
            }
            // The first part is the page name. It is skipped by the loop below and never checked
            // against pageName. For "Page.child" the loop does nothing, and the view bean itself
            // owns the field.
            String[] parts = name.split("\\.");
            // Names without a dot, such as "page", set no field.
            if (parts.length < 2) {
                continue;
            }
            ContainerView container = viewBean;
            int row = -1;
            try {
                // This walks the middle parts. For "Page.tiledView[2].child", the part
                // "tiledView[2]" yields index 2 and child "tiledView"; if that child is tiled, its
                // primary model moves to row 2, so the final field is read and written on that
                // row.
                for (int i = 1; i < parts.length - 1; i++) {
                    String part = parts[i];
                    int index = -1;
                    int bracket = part.indexOf('[');
                    if (bracket > 0 && part.endsWith("]")) {
                        // A malformed index throws NumberFormatException, which is an
                        // IllegalArgumentException, so the catch below drops the whole parameter.
                        index = Integer.parseInt(part.substring(bracket + 1, part.length() - 1));
                        part = part.substring(0, bracket);
                    }
                    View child = container.getChild(part);
                    // A middle part that names no container, including a null child, drops the
                    // parameter.
                    if (!(child instanceof ContainerView)) {
                        container = null;
                        break;
                    }
                    container = (ContainerView) child;
                    // The row resets at each level, so only an index on the innermost container
                    // survives: "Page.tv[1].inner.child" ends with row -1.
                    row = -1;
                    // An index on a container that is not tiled is ignored.
                    if (index >= 0 && container instanceof TiledView) {
                        ((TiledView) container).getPrimaryModel().setLocation(index);
                        row = index;
                    }
                }
            } catch (IllegalArgumentException e) {
                container = null;
            }
            if (container == null) {
                continue;
            }
            String childName = parts[parts.length - 1];
            View field = null;
            try {
                field = container.getChild(childName);
            } catch (IllegalArgumentException e) {
                field = null;
            }
            boolean isCommand;
            // Only the shown-marker branch makes value null, so this clears an unsent box, and
            // clearing it never counts as a command.
            if (value == null && field instanceof CheckBox) {
                ((CheckBox) field).setChecked(false);
                isCommand = false;
            } else if (field instanceof DisplayField) {
                ((DisplayField) field).setValue(value);
                // Only links and buttons fire a handler. Other display fields only take the posted
                // value.
                isCommand = field instanceof HREF || field instanceof Button;
            } else {
                // A name with no child is still a command when the container has a handler for it,
                // or when it is a tree's toggle parameter. A child that is not a display field is
                // never a command.
                isCommand = field == null && (Callbacks.findHandler(container, childName) != null
                    || (container instanceof RequestHandlingTreeViewBase
                        && childName.equals(RequestHandlingTreeViewBase.TOGGLE)));
            }
            // The first command in parameter enumeration order wins. Later parameters still set
            // their fields but cannot replace it.
            if (isCommand && command == null) {
                owner = container;
                command = childName;
                commandValue = value;
                tile = row;
            }
        }

        if (command == null) {
            // With no command, the page is shown with the posted values already applied.
            viewBean.forwardTo(rc);
        } else if (owner instanceof RequestHandlingTreeViewBase
                && command.equals(RequestHandlingTreeViewBase.TOGGLE)) {
            ((RequestHandlingTreeViewBase) owner).toggleNode(commandValue);
            viewBean.forwardTo(rc);
        } else {
            Method handler = Callbacks.findHandler(owner, command);
            // A button or link can be a command without a handler. The exception reaches
            // onUncaughtException through service.
            if (handler == null) {
                throw new IllegalArgumentException("No handler for [" + command + "]");
            }
            RequestInvocationEvent event;
            if (owner instanceof TiledView) {
                // A command on the tiled view itself, outside any row, gets tile -1 and becomes
                // row 0. The model is positioned again because later parameters may have moved it:
                // "Page.tv[3].Delete" runs on row 3, and "Page.tv.Delete" runs on row 0.
                tile = Math.max(tile, 0);
                ((TiledView) owner).getPrimaryModel().setLocation(tile);
                event = new TiledViewRequestInvocationEvent(owner, rc, command, tile);
            } else {
                event = new ViewRequestInvocationEvent(owner, rc, command);
            }
            Callbacks.invoke(handler, owner, event);
        }
    }
}
