/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view;

import com.meltatra.jato.util.WrapperRuntimeException;
import com.meltatra.jato.view.event.ChildContentDisplayEvent;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Finds and calls the methods a view declares by naming convention:
 * begin&lt;Name&gt;Display, end&lt;Name&gt;Display and handle&lt;Name&gt;Request.
 */
public final class Callbacks {

    private Callbacks() {
    }

    /** The name with its first letter upper-cased. */
    public static String capitalize(String name) {
        if (name.length() == 0) {
            return name;
        }
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** Calls begin&lt;Name&gt;Display; true when the view has none. */
    public static boolean beginDisplay(Object view, String name) {
        Method m = find(view, "begin" + capitalize(name) + "Display", ChildDisplayEvent.class);
        if (m == null) {
            return true;
        }
        Object result = invoke(m, view, new ChildDisplayEvent(view, name));
        return result == null || ((Boolean) result).booleanValue();
    }

    /** Calls end&lt;Name&gt;Display; the content unchanged when the view has none. */
    public static String endDisplay(Object view, String name, String content) {
        Method m = find(view, "end" + capitalize(name) + "Display", ChildContentDisplayEvent.class);
        if (m == null) {
            m = find(view, "end" + name + "Display", ChildContentDisplayEvent.class);
        }
        if (m == null) {
            return content;
        }
        Object result = invoke(m, view, new ChildContentDisplayEvent(view, name, content));
        return result == null ? "" : result.toString();
    }

    /** The public handle&lt;Name&gt;Request(RequestInvocationEvent) of the view, or null. */
    public static Method findHandler(Object view, String name) {
        return find(view, "handle" + capitalize(name) + "Request", RequestInvocationEvent.class);
    }

    public static Object invoke(Method m, Object target, Object event) {
        try {
            return m.invoke(target, new Object[] {event});
        } catch (InvocationTargetException e) {
            throw new WrapperRuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new WrapperRuntimeException(e);
        }
    }

    private static Method find(Object view, String methodName, Class eventClass) {
        try {
            return view.getClass().getMethod(methodName, new Class[] {eventClass});
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
