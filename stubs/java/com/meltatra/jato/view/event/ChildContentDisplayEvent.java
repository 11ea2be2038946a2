/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view.event;

/**
 * Fired on a container after a child or named block was rendered; carries the
 * HTML produced, which the container may replace.
 */
public class ChildContentDisplayEvent extends ChildDisplayEvent {

    private String content;

    public ChildContentDisplayEvent(Object source, String childName, String content) {
        super(source, childName);
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
