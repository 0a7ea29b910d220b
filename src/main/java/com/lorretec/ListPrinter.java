/*
 * Formats a list as text for debugging, one element per line, and recurses into nested lists; null
 * and empty lists get fixed messages.
 */
package com.lorretec;

import java.util.List;

//打印list
public class ListPrinter {
	public static String toDebugString(List<?> infoList) {
		if (infoList == null) return "list is null";
		if (infoList.isEmpty()) return "list is empty";
		StringBuilder stringBuilder = CommonUtils.concatStrings("\n", "{\n ");
		for (Object obj : infoList) {
			if (obj instanceof List) {
				List<?> subList = (List<?>) obj;
				// A nested list's text is appended with no trailing separator.
				stringBuilder.append(toDebugString(subList));
			} else {
				stringBuilder.append(String.valueOf(obj));
				stringBuilder.append(" ,\n ");
			}
		}
		stringBuilder.append("}");
		return stringBuilder.toString();
	}
}
