package com.lorretec;

import java.util.ArrayList;

/**
 * A list of HTML elements, such as the result of a query.
 */
public class ElementList extends ArrayList<ElementNode> {
}
