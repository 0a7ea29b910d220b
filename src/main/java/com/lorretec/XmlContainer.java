/*
 * Maps an XML root element named i, ignoring unknown parts, whose d children sit directly under
 * it. Each d gives an optional p attribute and its text.
 */
package com.lorretec;

import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "i" ,strict = false)
public class XmlContainer {
  @ElementList(entry = "d" ,inline = true ,required = false)
  private List<Item> items;
  public List<Item> getItems() {
    // An absent list reads as empty, never null.
    if (items==null) {
      return Collections.emptyList();
    }
    return items;
  }
  
  public static class Item {
    @Attribute(name = "p",required = false)
    public String path;
    @Text
    public String text;
  }
}
