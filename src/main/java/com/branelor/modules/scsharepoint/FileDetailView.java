package com.branelor.modules.scsharepoint;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.net.URI;

public class FileDetailView {

    private View rootView = null;
    private Activity activity = null;

    View loadingView;
    private View emptyView;


    URI uri = null;
    WebView webView = null;
    String logTag = "SPFileDetailView";


    public FileDetailView(Activity activity) {
        super();
        setActivity(activity);
    }

    public FileDetailView(Activity activity, URI uri) {
        this(activity);
        this.uri = uri;
    }

    public View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.scsharepoint_file_detail, container, false);

        webView = (WebView)rootView.findViewById(ViewIds.scsharepoint_webView);
        loadingView = rootView.findViewById(ViewIds.scsharepoint_loadingView);
        emptyView = rootView.findViewById(android.R.id.empty);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loadContent();

        return rootView;
    }


    public void loadContent(){
        if(uri != null) {
            loadingView.setVisibility(View.VISIBLE);

            // Remote URIs are fetched asynchronously; anything else is treated as a local file path
            if(uri.getScheme() != null && uri.toString().startsWith(uri.getScheme() + "://")){

                ResourceLoader.getInstance().load(uri.toString(), new PageLoadHandler(this));

            } else {
                webView.loadUrl("file:///" + uri.toString());
                // Hidden right after loadUrl is issued; the remote branch above leaves it visible.
                loadingView.setVisibility(View.GONE);
            }

        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setUri(URI uri) {
        this.uri = uri;
        loadContent();
    }

    public Activity getActivity() {
        return activity;
    }
}
