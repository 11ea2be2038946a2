/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view.event;

/**
 * Fired on a container before one of its children or named blocks is rendered.
 */
public class ChildDisplayEvent extends DisplayEvent {

    private String childName;

    public ChildDisplayEvent(Object source, String childName) {
        super(source);
        this.childName = childName;
    }

    public String getChildName() {
        return childName;
    }
}
