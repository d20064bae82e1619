/*
 * Builds a list of BookingRule objects from a JSON array, one per element in array order, and
 * hands them out by index; any malformed element makes the constructor throw JSONException.
 */
package com.branelor.modules.scbooking.BookingIO;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

public class BookingRuleCollection {
    private LinkedList rules = new LinkedList();

    public BookingRuleCollection(JSONArray ruleCollectionJson) throws JSONException {
        if (rules.size() > 0)
            rules.clear();

        for (int i = 0; i < ruleCollectionJson.length(); i++)
            rules.add(new BookingRule(ruleCollectionJson.getJSONObject(i)));
    }


    public BookingRule getRule(int i) {
        return (BookingRule) rules.get(i);
    }

}
