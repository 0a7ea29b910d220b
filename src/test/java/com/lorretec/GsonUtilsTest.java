/*
 * Checks that GsonUtils turns JSON into a class and, through the type from listTypeOf, into a
 * list, then writes both back. The expected output keeps null fields and writes the characters <,
 * > and & as they are.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class GsonUtilsTest {

    /**
     * Fields the JSON does not name stay null, which gives the url:null entries in the list's
     * expected output.
     */
    static class Source {
        String name;
        String url;
    }

    @Test
    public void jsonBecomesObjectsAndListsAndBack() {
        Source one = GsonUtils.fromJsonClass("{\"name\":\"线路<1>\",\"url\":\"http://a/b?x=1&y=2\"}", Source.class);
        assertEquals("线路<1>", one.name);

        List<Source> list = GsonUtils.fromJsonType("[{\"name\":\"a\"},{\"name\":\"b\"}]", GsonUtils.listTypeOf(Source.class));
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(list.get(0).name, list.get(1).name));

        // Nulls are written, and <, > and & stay as they are.
        assertEquals("{\"name\":\"线路<1>\",\"url\":\"http://a/b?x=1&y=2\"}", GsonUtils.toJson(one));
        assertEquals("[{\"name\":\"a\",\"url\":null},{\"name\":\"b\",\"url\":null}]", GsonUtils.toJson(list));
    }
}
