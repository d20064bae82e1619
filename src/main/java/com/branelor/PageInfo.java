package com.branelor;

import java.util.Map;

/**
 * One page of the app, as the pages file lists it: its id, its type, the module that shows it and
 * the page's variables.
 */
public class PageInfo {

	private final String pageId;
	private final String type;
	private final String module;
	private final Map<String, String> variables;

	/**
	 * The map is kept as given. AppFiles passes a new map for each page, empty when the page has
	 * no variables.
	 */
	public PageInfo(String pageId, String type, String module, Map<String, String> variables) {
		this.pageId = pageId;
		this.type = type;
		this.module = module;
		this.variables = variables;
	}

	public String getPageId() {
		return pageId;
	}

	public String getType() {
		return type;
	}

	public String getModule() {
		return module;
	}

	public Map<String, String> getVariables() {
		return variables;
	}
}
