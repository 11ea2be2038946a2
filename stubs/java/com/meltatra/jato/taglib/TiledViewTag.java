/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.ContainerView;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.event.DisplayEvent;

import javax.servlet.jsp.JspException;

/**
 * Renders its body once per tile of the tiled view; the children of tile n
 * are named "container.tiledView[n].child".
 */
public class TiledViewTag extends ViewTagBase implements ContainerTag {

    private TiledView tiledView;
    private String qualifiedPrefix;

    public int doStartTag() throws JspException {
        if (!fireBegin()) {
            return SKIP_BODY;
        }
        tiledView = (TiledView) getContainer().getChild(getName());
        qualifiedPrefix = qualify(getName());
        try {
            tiledView.beginDisplay(new DisplayEvent(tiledView));
            return tiledView.nextTile() ? EVAL_BODY_INCLUDE : SKIP_BODY;
        } catch (ModelControlException e) {
            throw new JspException(e.getMessage(), e);
        }
    }

    public int doAfterBody() throws JspException {
        try {
            return tiledView.nextTile() ? EVAL_BODY_AGAIN : SKIP_BODY;
        } catch (ModelControlException e) {
            throw new JspException(e.getMessage(), e);
        }
    }

    public int doEndTag() throws JspException {
        if (tiledView != null) {
            tiledView.endDisplay(new DisplayEvent(tiledView));
            tiledView = null;
        }
        return EVAL_PAGE;
    }

    public ContainerView getContainerView() {
        return tiledView;
    }

    public String getQualifiedName() {
        return qualifiedPrefix + "[" + tiledView.getPrimaryModel().getLocation() + "]";
    }
}
