/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view.html;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The choices of a combo box or radio group, in order.
 */
public class OptionList implements Serializable {

    private List options = new ArrayList();

    public OptionList() {
    }

    public OptionList(String[] labels, String[] values) {
        for (int i = 0; i < labels.length; i++) {
            add(labels[i], values[i]);
        }
    }

    public void add(String label, String value) {
        add(new Option(label, value));
    }

    public void add(Option option) {
        options.add(option);
    }

    public int size() {
        return options.size();
    }

    public String getValue(int index) {
        return ((Option) options.get(index)).getValue();
    }

    public String getLabel(int index) {
        return ((Option) options.get(index)).getLabel();
    }

    public Option[] toOptionArray() {
        return (Option[]) options.toArray(new Option[options.size()]);
    }
}
