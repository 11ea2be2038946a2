/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The context of one request; the one being handled is also kept per thread
 * for views built without it.
 */
public class RequestContextImpl implements RequestContext {

    private static final ThreadLocal current = new ThreadLocal();

    private ServletContext servletContext;
    private HttpServletRequest request;
    private HttpServletResponse response;
    private ViewBeanManager viewBeanManager;
    private ModelManager modelManager;

    public RequestContextImpl(ServletContext servletContext, HttpServletRequest request,
            HttpServletResponse response) {
        this.servletContext = servletContext;
        this.request = request;
        this.response = response;
    }

    public static RequestContext getCurrent() {
        return (RequestContext) current.get();
    }

    public static void setCurrent(RequestContext rc) {
        if (rc == null) {
            current.remove();
        } else {
            current.set(rc);
        }
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public HttpServletResponse getResponse() {
        return response;
    }

    public ServletContext getServletContext() {
        return servletContext;
    }

    public ViewBeanManager getViewBeanManager() {
        return viewBeanManager;
    }

    public void setViewBeanManager(ViewBeanManager viewBeanManager) {
        this.viewBeanManager = viewBeanManager;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public void setModelManager(ModelManager modelManager) {
        this.modelManager = modelManager;
    }
}
