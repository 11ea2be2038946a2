/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.model;

/**
 * A model holding rows of values and a cursor on the current row.
 */
public interface DatasetModel extends Model {

    int getLocation();

    /** Moves the cursor to the given row; rows up to it are appended when missing. */
    void setLocation(int row);

    void beforeFirst() throws ModelControlException;

    boolean next() throws ModelControlException;
}
