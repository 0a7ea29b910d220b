/*
 * Links parsers in a chain, each exposing its config, names, source range and successor.
 */
package com.lorretec;

import java.util.List;

public interface ParserChain {
   ItemCollection getConfig();
   List<String> getNames();
   ParserChain next();
   ClosedIntRange getSource();
}
