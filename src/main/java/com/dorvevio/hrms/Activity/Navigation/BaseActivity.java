/*
 * Base activity that gives subclasses a blocking progress dialog and a network-status snackbar.
 * While the activity is resumed, it listens for Wi-Fi and connectivity broadcasts. On each
 * broadcast it calls the subclass's onNetworkConnected or onNetworkDisconnected hook, then hides
 * or shows the error snackbar. The snackbar stays inert until enableErrorMessageSnackbar is
 * called. Its text and dismissibility are fixed at that point, because the snackbar and its root
 * view are built once and then reused.
 */
package com.dorvevio.hrms.Activity.Navigation;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorvevio.hrms.Utils.DesignUtil;
import com.dorvevio.hrms.Utils.NetworkUtil;

public abstract class BaseActivity extends AppCompatActivity {

    private Snackbar networkErrorSnackbar;
    private View errorMessageParentView;
    private String errorMessageString;
    private boolean errorMessageDismissible = false;
    private boolean errorMessageEnabled = false;
    private ProgressDialog mProgressDialog;

    /**
     * The subclass hook runs before the snackbar is updated, on every matching broadcast, even
     * when the state has not changed.
     */
    private BroadcastReceiver networkStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (NetworkUtil.isNetworkConnected(context)) {
                BaseActivity.this.onNetworkConnected();
                hideErrorMessageSnackbar();
            } else {
                BaseActivity.this.onNetworkDisconnected();
                showErrorMessageSnackbar();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog exists only from here on, so showDialouge and cancelDialouge must not be
        // called before super.onCreate has run.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(""); // Setting Message
        // Because the dialog cannot be cancelled, Back or an outside tap won't close it; only
        // cancelDialouge does.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(true);
    }

    /**
     * The isShowing guard makes repeated calls harmless rather than stacking show requests.
     */
    public void showDialouge() {
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show(); // Display Progress Dialog
        }
    }

    public void cancelDialouge() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here pairs with the unregister call in onPause, so the receiver is active
        // only while the activity is in the foreground.
        registerNetworkCheckReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();

        unregisterReceiver(networkStatusBroadcastReceiver);
    }

    /**
     * Method to enable network error snackbar display functionality and also to
     * decide whether the error
     * message needs to be dismissible or not.
     */
    public void enableErrorMessageSnackbar(String errorMessageString, boolean errorMessageDismissible) {

        // Only the first call has any effect; later calls are ignored. That first call shows the
        // snackbar at once, whatever the current connectivity, until a connected broadcast hides
        // it.
        if (!errorMessageEnabled) {
            this.errorMessageString = errorMessageString;
            this.errorMessageDismissible = errorMessageDismissible;
            errorMessageEnabled = true;
            showErrorMessageSnackbar();
        }
    }

    private void registerNetworkCheckReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkStatusBroadcastReceiver, filter);
    }

    private void showErrorMessageSnackbar() {
        if (errorMessageEnabled) {
            initializeNetworkErrorSnackbar();
            networkErrorSnackbar.show();
        }
    }

    private void hideErrorMessageSnackbar() {

        // The null check covers broadcasts that arrive before the snackbar has ever been built.
        if (networkErrorSnackbar != null && networkErrorSnackbar.isShown()) {
            networkErrorSnackbar.dismiss();
        }
    }

    private void initializeNetworkErrorSnackbar() {

        // Because the snackbar is created only once, it keeps the message and dismissibility
        // captured by the first enable call.
        if (networkErrorSnackbar == null) {
            networkErrorSnackbar = DesignUtil.makeErrorMessageSnackbar
                    (getErrorMessageDisplayView(), errorMessageString, errorMessageDismissible);
        }
    }

    private View getErrorMessageDisplayView() {
        if (errorMessageParentView == null) {
            errorMessageParentView = DesignUtil.getRootViewFromActivity
                    (BaseActivity.this);
        }
        return errorMessageParentView;
    }

    protected abstract void onNetworkConnected();

    protected abstract void onNetworkDisconnected();

    public boolean isConnectedToNetwork() {

        // A finishing or destroyed activity reports false without querying the network.
        if (isFinishing() || isDestroyed()) {
            return false;
        }
        return NetworkUtil.isNetworkConnected(BaseActivity.this);
    }
}
