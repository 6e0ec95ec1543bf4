package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.fenrinia.familysafety.base.google.play.BillingService;
import com.fenrinia.familysafety.base.google.play.BillingManager;
import com.fenrinia.phoneLocator.R;

/**
 * Map screen with a column of debug buttons that run sync and list actions, open payment screens
 * and send test purchases.
 */
public class mainActivity extends MapActivity {
    private MapView mapView;
    LocationCache locationCache;
    private LinearLayout debugButtonList;
    public ImageView imageView;
    Context context;

    BillingService billingService;
    private Handler handler;
    private MainPurchaseObserver purchaseObserver;
    Button buy6MonthButton;
    Button buy3MonthButton;
    Button buy1MonthButton;

    protected boolean isRouteDisplayed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context is handed to ActionListeners so the listeners do not keep this
        // activity's context.
        context = this.getApplicationContext();

        setContentView(R.layout.map);

        mapView = (MapView) findViewById(R.id.mapview);
        mapView.setBuiltInZoomControls(true);
        imageView = (ImageView) findViewById(R.id.imageView1);
        debugButtonList = (LinearLayout) findViewById(R.id.debugBtnList);

        //adding debug options
        ActionListeners listeners = new ActionListeners(context, this);

        Button deviceInfoButton = new Button(this);

        deviceInfoButton.setText("List Devices");
        deviceInfoButton.setOnClickListener(listeners.deviceInfoListener);

        debugButtonList.addView(deviceInfoButton);

        Button syncDevicesButton = new Button(this);

        syncDevicesButton.setText("Sync Devices");
        syncDevicesButton.setOnClickListener(listeners.clearDevicesListener);

        debugButtonList.addView(syncDevicesButton);

        Button locationLogButton = new Button(this);

        locationLogButton.setText("List Readings");
        locationLogButton.setOnClickListener(listeners.locationLogListener);

        debugButtonList.addView(locationLogButton);

        Button syncReadingsButton = new Button(this);

        syncReadingsButton.setText("Sync Readings");
        syncReadingsButton.setOnClickListener(listeners.clearTodayReadingsListener);

        debugButtonList.addView(syncReadingsButton);

        Button listSmsButton = new Button(this);

        // The "Sync" labels do not say what their buttons do (most of them clear a store); the
        // listener names do, so check the listener before renaming a label.
        listSmsButton.setText("List SMS");
        listSmsButton.setOnClickListener(listeners.eventLogListener);

        debugButtonList.addView(listSmsButton);

        Button syncSmsButton = new Button(this);

        syncSmsButton.setText("Sync SMS");
        syncSmsButton.setOnClickListener(listeners.clearSmsListener);

        debugButtonList.addView(syncSmsButton);

        Button callLogButton = new Button(this);

        callLogButton.setText("List Calls");
        callLogButton.setOnClickListener(listeners.callLogListener);

        debugButtonList.addView(callLogButton);

        Button syncCallsButton = new Button(this);

        syncCallsButton.setText("Sync Calls");
        syncCallsButton.setOnClickListener(listeners.clearCallsListener);

        debugButtonList.addView(syncCallsButton);

        Button syncContactsButton = new Button(this);

        syncContactsButton.setText("Sync Contacts");
        syncContactsButton.setOnClickListener(listeners.startSyncListener);

        debugButtonList.addView(syncContactsButton);

        Button syncEventsButton = new Button(this);

        syncEventsButton.setText("Sync Events");
        syncEventsButton.setOnClickListener(listeners.runTasksListener);

        debugButtonList.addView(syncEventsButton);

        Button syncNotificationsButton = new Button(this);

        syncNotificationsButton.setText("Sync notifications");
        syncNotificationsButton.setOnClickListener(listeners.purgeMessagesListener);

        debugButtonList.addView(syncNotificationsButton);

        Button syncAlertsButton = new Button(this);

        syncAlertsButton.setText("Sync Alerts");
        syncAlertsButton.setOnClickListener(listeners.resetAlertsListener);

        debugButtonList.addView(syncAlertsButton);

        Button syncControlButton = new Button(this);

        syncControlButton.setText("Sync Control");
        syncControlButton.setOnClickListener(listeners.emptyListener);

        debugButtonList.addView(syncControlButton);

        Button payPalButton = new Button(this);

        payPalButton.setText("PayPal");
        payPalButton.setOnClickListener(payPalListener);

        debugButtonList.addView(payPalButton);

        Button paymentConfButton = new Button(this);

        paymentConfButton.setText("Payment Conf.");
        paymentConfButton.setOnClickListener(paymentConfListener);

        debugButtonList.addView(paymentConfButton);

        Button renewButton = new Button(this);

        renewButton.setText("Renew");
        renewButton.setOnClickListener(renewListener);

        debugButtonList.addView(renewButton);

        Button initBufferButton = new Button(this);

        initBufferButton.setText("init Buffer");
        initBufferButton.setOnClickListener(initBufferListener);

        debugButtonList.addView(initBufferButton);

        // Billing objects must exist before onStart, which registers purchaseObserver with
        // BillingManager.
        billingService = new BillingService();
        billingService.setContext(this);
        handler = new Handler();
        purchaseObserver = new MainPurchaseObserver(this, handler);

        // These three buttons are stored in fields because PurchaseTestClickListener compares the
        // clicked view against them to choose the test product.
        buy6MonthButton = new Button(this);

        buy6MonthButton.setText("Buy 6m | purchase");
        buy6MonthButton.setOnClickListener(purchaseTestListener);

        debugButtonList.addView(buy6MonthButton);

        buy3MonthButton = new Button(this);

        buy3MonthButton.setText("Buy 3m | canceled");
        buy3MonthButton.setOnClickListener(purchaseTestListener);

        debugButtonList.addView(buy3MonthButton);

        buy1MonthButton = new Button(this);
        buy1MonthButton.setText("Buy 1m | refunded");
        buy1MonthButton.setOnClickListener(purchaseTestListener);
        debugButtonList.addView(buy1MonthButton);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                // The alert is shown directly and null is returned, so the framework does not
                // manage or cache this dialog.
                new AlertDialog.Builder(this).setMessage(R.string.billing_not_supported_msg)
                        .setTitle(R.string.billing_not_supported_title).show();
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing service binding made through setContext in onCreate.
        billingService.unbind();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The observer is registered only while the activity is started and is removed in onStop.
        BillingManager.setObserver(purchaseObserver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BillingManager.clearObserver();
    }

    /**
     * Field initializers run before onCreate, so these listeners exist before the buttons are
     * wired to them.
     */
    private View.OnClickListener payPalListener = new PayPalClickListener(this);

    private View.OnClickListener paymentConfListener = new GoogleCheckoutClickListener(this);

    private View.OnClickListener renewListener = new RenewClickListener(this);

    private View.OnClickListener initBufferListener = new MainActivityCreateClickListener(this);

    private View.OnClickListener purchaseTestListener = new PurchaseTestClickListener(this);
}
