/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestContextImpl;
import com.meltatra.jato.model.Model;
import com.meltatra.jato.util.WrapperRuntimeException;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpSession;

/**
 * Base of the pages. forwardTo hands this very instance to its JSP.
 */
public class ViewBeanBase extends ContainerViewBase implements ViewBean {

    /** Request attribute holding the page being rendered. */
    public static final String VIEW_BEAN_ATTRIBUTE = "com.meltatra.jato.viewBean";

    /** Request attribute holding the URL of the module servlet, to which pages post. */
    public static final String MODULE_URL_ATTRIBUTE = "com.meltatra.jato.moduleURL";

    private RequestContext requestContext;
    private String defaultDisplayURL;

    public ViewBeanBase(String name) {
        super(null, name);
    }

    public void setRequestContext(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    public RequestContext getRequestContext() {
        return requestContext != null ? requestContext : RequestContextImpl.getCurrent();
    }

    public HttpSession getSession() {
        return getRequestContext().getRequest().getSession();
    }

    public void setDefaultDisplayURL(String url) {
        defaultDisplayURL = url;
    }

    public String getDefaultDisplayURL() {
        return defaultDisplayURL;
    }

    public void forwardTo() {
        forwardTo(getRequestContext());
    }

    public void forwardTo(RequestContext requestContext) {
        requestContext.getRequest().setAttribute(VIEW_BEAN_ATTRIBUTE, this);
        try {
            RequestDispatcher dispatcher =
                requestContext.getRequest().getRequestDispatcher(getDefaultDisplayURL());
            dispatcher.forward(requestContext.getRequest(), requestContext.getResponse());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new WrapperRuntimeException(e);
        }
    }

    public Model[] getWebActionModels(int executionType) {
        return new Model[0];
    }
}
