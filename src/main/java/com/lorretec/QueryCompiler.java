/*
 * compile splits the query on commas and tokenises each group with PART. Each group becomes a
 * matcher that needs every part to hold, and the returned matcher accepts an element if any group
 * does. Parsing happens once, and the lambdas only read the element's tag and attributes; root is
 * passed along but not read.
 */
package com.lorretec;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Compiles a query of simple selectors: a tag name or *, #id, .class, [attr] and [attr=value],
 * combined in one compound, and groups of them separated by commas.
 */
public final class QueryCompiler {
    /**
     * Each match fills one of groups 1 to 4 (tag, id, class or attribute name); group 5 is the
     * optional value, with surrounding quotes left out.
     */
    public static final Pattern PART = Pattern.compile("\\s*(?:([\\w-]+|\\*)|#([\\w-]+)|\\.([\\w-]+)|\\[([\\w-]+)(?:=\"?([^\"\\]]*)\"?)?])");

    private QueryCompiler() {
    }

    public static QueryMatcher compile(String query) {
        List<QueryMatcher> groups = new ArrayList<>();
        for (String group : query.split(",")) {
            List<String[]> parts = new ArrayList<>();
            Matcher m = PART.matcher(group.trim());
            int end = 0;
            // Requiring m.start() == end keeps parts contiguous, so unmatched text stops the loop.
            // Example: "div.x" gives [div] and then [.x], with end 5.
            while (m.find() && m.start() == end) {
                parts.add(new String[]{m.group(1), m.group(2), m.group(3), m.group(4), m.group(5)});
                end = m.end();
            }
            // An empty group, as between two commas, also fails here.
            if (parts.isEmpty() || end != group.trim().length()) {
                throw new ReachabilityUtils.ReachabilityException("Could not parse query '%s'", query);
            }
            groups.add((root, element) -> {
                for (String[] part : parts) {
                    // The tag is compared ignoring case, while id and values are compared exactly.
                    // Class padding lets "x" hit "a x b" but not "ax". A bare [attr] tests only
                    // presence through hasKey.
                    boolean hit = part[0] != null ? part[0].equals("*") || part[0].equalsIgnoreCase(element.tag.name)
                            : part[1] != null ? part[1].equals(element.attributes.get("id"))
                            : part[2] != null ? (" " + element.attributes.get("class") + " ").contains(" " + part[2] + " ")
                            : part[4] == null ? hasKey(element, part[3]) : part[4].equals(element.attributes.get(part[3]));
                    if (!hit) {
                        return false;
                    }
                }
                return true;
            });
        }
        return (root, element) -> {
            for (QueryMatcher group : groups) {
                if (group.matches(root, element)) {
                    return true;
                }
            }
            return false;
        };
    }

    static boolean hasKey(ElementNode element, String key) {
        // Linear scan over the first size keys.
        for (int i = 0; i < element.attributes.size; i++) {
            if (element.attributes.keys[i].equals(key)) {
                return true;
            }
        }
        return false;
    }
}
