/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestContextImpl;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.Model;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.event.DisplayEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Child registry and field access shared by all containers. Children are
 * created on first use by createChild and kept for the life of the view.
 */
public class ContainerViewBase implements ContainerView {

    private View parent;
    private String name;
    private List childNames = new ArrayList();
    private Map children = new HashMap();
    private DefaultModel defaultModel;

    protected ContainerViewBase(View parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public View getParent() {
        return parent;
    }

    protected void registerChild(String name, Class viewClass) {
        if (!childNames.contains(name)) {
            childNames.add(name);
        }
    }

    public boolean childExists(String name) {
        return childNames.contains(name);
    }

    public String[] getChildNames() {
        return (String[]) childNames.toArray(new String[childNames.size()]);
    }

    public View getChild(String name) {
        View child = (View) children.get(name);
        if (child == null) {
            child = createChild(name);
            if (child != null) {
                children.put(name, child);
            }
        }
        return child;
    }

    protected View createChild(String name) {
        throw new IllegalArgumentException("Invalid child name [" + name + "]");
    }

    public DisplayField getDisplayField(String name) {
        return (DisplayField) getChild(name);
    }

    public Object getDisplayFieldValue(String name) {
        return getDisplayField(name).getValue();
    }

    public String getDisplayFieldStringValue(String name) {
        Object value = getDisplayFieldValue(name);
        return value == null ? null : value.toString();
    }

    public int getDisplayFieldIntValue(String name) {
        return Integer.parseInt(getDisplayFieldStringValue(name).trim());
    }

    public void setDisplayFieldValue(String name, Object value) {
        getDisplayField(name).setValue(value);
    }

    public Model getDefaultModel() {
        if (defaultModel == null) {
            defaultModel = new DefaultModel();
        }
        return defaultModel;
    }

    public RequestContext getRequestContext() {
        if (parent instanceof ContainerView) {
            return ((ContainerView) parent).getRequestContext();
        }
        return RequestContextImpl.getCurrent();
    }

    public ViewBean getViewBean(Class viewBeanClass) {
        return getRequestContext().getViewBeanManager().getViewBean(viewBeanClass);
    }

    public void beginDisplay(DisplayEvent event) throws ModelControlException {
    }

    public void endDisplay(DisplayEvent event) {
    }
}
