// Stands in for the office document viewer's bundled copy of java.util.Arrays
// (com.ling.document_viewer.java.util.Arrays), of which the app uses asList.
package com.ling.document_viewer.java.util;

import java.util.List;

public class Arrays {
    @SafeVarargs
    public static <T> List<T> asList(T... a) {
        return java.util.Arrays.asList(a);
    }
}
