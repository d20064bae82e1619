/*
 * An empty final class: it declares no members and cannot be subclassed.
 */
package com.branelor.modules.scphotoprintingservice;

public final class Constants {
	}
