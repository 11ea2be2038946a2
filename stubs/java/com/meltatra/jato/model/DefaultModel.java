/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of name/value maps with a cursor. Used as the single-row value holder
 * of a view (a value set before any row exists creates row 0) and as the rows
 * of a tiled view.
 */
public class DefaultModel implements DatasetModel, Serializable {

    protected List rows = new ArrayList();
    protected int location = -1;
    private Map defaultValues = new HashMap();
    private boolean useDefaultValues = true;

    public DefaultModel() {
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int row) {
        while (rows.size() <= row) {
            rows.add(new HashMap());
        }
        location = row;
    }

    public void appendRow() {
        rows.add(new HashMap());
        location = rows.size() - 1;
    }

    public void beforeFirst() throws ModelControlException {
        location = -1;
    }

    public boolean next() throws ModelControlException {
        if (location + 1 < rows.size()) {
            location++;
            return true;
        }
        location = rows.size();
        return false;
    }

    public boolean last() throws ModelControlException {
        location = rows.size() - 1;
        return location >= 0;
    }

    public void clear() {
        rows.clear();
        location = -1;
    }

    public void setUseDefaultValues(boolean useDefaultValues) {
        this.useDefaultValues = useDefaultValues;
    }

    /** Registers the value shown for a field that the current row does not hold. */
    public void setDefaultValue(String name, Object value) {
        defaultValues.put(name, value);
    }

    public Object getValue(String name) {
        Map row = currentRow();
        if (row != null && row.containsKey(name)) {
            return row.get(name);
        }
        return useDefaultValues ? defaultValues.get(name) : null;
    }

    public void setValue(String name, Object value) {
        if (rows.isEmpty()) {
            appendRow();
        } else if (location < 0 || location >= rows.size()) {
            location = location < 0 ? 0 : rows.size() - 1;
        }
        currentRow().put(name, value);
    }

    private Map currentRow() {
        if (location >= 0 && location < rows.size()) {
            return (Map) rows.get(location);
        }
        return null;
    }
}
