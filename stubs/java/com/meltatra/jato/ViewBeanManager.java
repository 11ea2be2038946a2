/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato;

import com.meltatra.jato.util.WrapperRuntimeException;
import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.ViewBeanBase;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives the pages of one request: one instance per class, built with its
 * (RequestContext) constructor, or with its no-argument one.
 */
public class ViewBeanManager {

    private RequestContext requestContext;
    private String packageName;
    private Map viewBeans = new HashMap();

    public ViewBeanManager(RequestContext requestContext, String packageName) {
        this.requestContext = requestContext;
        this.packageName = packageName;
    }

    /** Takes a class name, or a page name "X" meaning the class XViewBean of the module's package. */
    public ViewBean getViewBean(String name) throws ClassNotFoundException {
        String className = name.indexOf('.') >= 0 ? name : packageName + "." + name + "ViewBean";
        return getViewBean(Class.forName(className));
    }

    public ViewBean getViewBean(Class viewBeanClass) {
        ViewBean viewBean = (ViewBean) viewBeans.get(viewBeanClass);
        if (viewBean != null) {
            return viewBean;
        }
        try {
            Constructor ctor;
            try {
                ctor = viewBeanClass.getConstructor(new Class[] {RequestContext.class});
                viewBean = (ViewBean) ctor.newInstance(new Object[] {requestContext});
            } catch (NoSuchMethodException e) {
                viewBean = (ViewBean) viewBeanClass.getConstructor(new Class[0]).newInstance(new Object[0]);
            }
        } catch (InvocationTargetException e) {
            throw new WrapperRuntimeException(e.getCause());
        } catch (Exception e) {
            throw new WrapperRuntimeException(e);
        }
        if (viewBean instanceof ViewBeanBase) {
            ((ViewBeanBase) viewBean).setRequestContext(requestContext);
        }
        viewBeans.put(viewBeanClass, viewBean);
        return viewBean;
    }
}
