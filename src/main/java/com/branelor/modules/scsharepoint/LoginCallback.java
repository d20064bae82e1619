/*
 * Receives the login dialog's outcome for a ListsLoginTask and updates that task's fragment.
 * Cancel shows the empty view. Submit shows the loading view, saves the credentials on the shared
 * ResourceLoader auth object and starts a new login through the fragment.
 */
package com.branelor.modules.scsharepoint;

import android.view.View;

import com.branelor.modules.scsharepoint.utils.LoginListener;

class LoginCallback implements LoginListener {
    
    final ListsLoginTask task;

    LoginCallback(ListsLoginTask task) {
        this.task = task;
    }
    
    @Override
    public void onCancel() {
        task.fragment.emptyView.setVisibility(View.VISIBLE);
        task.fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onSubmit(final String username, final String password) {
        task.fragment.emptyView.setVisibility(View.GONE);
        task.fragment.loadingView.setVisibility(View.VISIBLE);

        final ResourceLoader loader = ResourceLoader.getInstance();
        loader.auth.setUsername(username);
        loader.auth.setPassword(password);

        SharePointFragment.startLogin(task.fragment, username, password);
    }
}
