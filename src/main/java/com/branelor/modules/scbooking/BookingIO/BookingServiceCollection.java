/*
 * Parses a JSON array, given as text or already parsed, into a list of services exposed by index.
 * getServiceTitles returns titles in list order, so position i in that array matches
 * getService(i).
 */
package com.branelor.modules.scbooking.BookingIO;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

public class BookingServiceCollection {
    private final LinkedList services = new LinkedList();

    /**
     * Parses the text first, then runs the array constructor; malformed text throws JSONException
     * from the JSONArray constructor.
     */
    public BookingServiceCollection(String serviceCollectionStringJson) throws JSONException {
        this(new JSONArray(serviceCollectionStringJson));
    }

    public BookingServiceCollection(JSONArray serviceCollectionJson) throws JSONException {
        if (services.size() > 0)
            services.clear();

        for (int i = 0; i < serviceCollectionJson.length(); i++)
            services.add(new BookingService(serviceCollectionJson.getJSONObject(i)));
    }

    public int size() {
        return services.size();
    }

    public BookingService getService(int i) {
        return (BookingService) services.get(i);
    }

    public String[] getServiceTitles() {
        String[] titles = new String[services.size()];
        for (int i = 0; i < services.size(); i++)
            titles[i] = ((BookingService) services.get(i)).title;
        return titles;
    }

}
