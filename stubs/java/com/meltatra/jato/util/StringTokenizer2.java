/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.util;

import java.util.ArrayList;
import java.util.List;

public class StringTokenizer2 {

    /** Splits on every occurrence of the delimiter, keeping empty tokens. */
    public static String[] tokenize(String s, String delimiter) {
        List tokens = new ArrayList();
        int start = 0;
        int pos;
        while ((pos = s.indexOf(delimiter, start)) >= 0) {
            tokens.add(s.substring(start, pos));
            start = pos + delimiter.length();
        }
        tokens.add(s.substring(start));
        return (String[]) tokens.toArray(new String[tokens.size()]);
    }
}
