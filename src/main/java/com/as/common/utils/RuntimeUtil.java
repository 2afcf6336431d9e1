/*
 * True only when system property as.grouping.disabled is "true", ignoring case; unset gives false.
 */
package com.as.common.utils;

public final class RuntimeUtil {

	public static boolean isGroupingDisabled() {
		return Boolean.getBoolean("as.grouping.disabled");
	}
}
