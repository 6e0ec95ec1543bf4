package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.brarinix.fenrinia.api.util.CommonUtils;
import com.fenrinia.familysafety.base.google.play.BillingService;
import com.fenrinia.familysafety.base.google.play.BillingManager;
import com.fenrinia.phoneLocator.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Upgrade screen that lists premium features, counts down to trial expiry and starts the
 * subscription purchase.
 */
public class upgrade extends Activity {
    BillingService billingService;
    private UpgradePurchaseObserver purchaseObserver;
    private Handler handler;
    private SettingsStore accountInfo;

    Context context;

    /**
     * Account creation time in seconds, read from settings; it stays 0 when the value is missing.
     */
    private int accountCreationTime = 0;
    private int trialDays = 0;
    String activationId = "";
    String subscriptionSku = "com.fenrinia.base.family.premium.monthly.subscription";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.upgrade);

        accountInfo = SettingsFactory.create(context);

        final String accountCreationTimeStr = accountInfo.get("accountCTime");
        if (accountCreationTimeStr != null) {
            // Integer.parseInt throws if the stored value is not a number.
            accountCreationTime = Integer.parseInt(accountCreationTimeStr);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // This may set activationId to null if the extras lack the key, and BuyClickListener
            // then sends a null actId.
            activationId = extras.getString("activationId");

            Log.i(this.getClass().getName(), "ActivationId found: " + activationId);
        }

        final String accountTrialDaysStr = accountInfo.get("accountTrialDays");

        if (accountTrialDaysStr != null) {
            trialDays = Integer.parseInt(accountTrialDaysStr);
        }

        List<UpgradeItem> upgradeItens = new ArrayList<UpgradeItem>();

        UpgradeItem upgradePriceItem = new UpgradeItem(context.getResources().getString(R.string.monthly_price), context.getResources().getString(R.string.price));
        upgradeItens.add(upgradePriceItem);

        UpgradeItem upgradeQtdDevicesItem = new UpgradeItem(context.getResources().getString(R.string.family_members), context.getResources().getString(R.string.qtd_devices_premium));
        upgradeItens.add(upgradeQtdDevicesItem);

        UpgradeItem upgradeHistoryDaysItem = new UpgradeItem(context.getResources().getString(R.string.location_history), context.getResources().getString(R.string.unlimited_up));
        upgradeItens.add(upgradeHistoryDaysItem);

        UpgradeItem alertsUnlimitedOccurrencesItem = new UpgradeItem(context.getResources().getString(R.string.alert_occurrences_upgrade), context.getResources().getString(R.string.unlimited_up));
        upgradeItens.add(alertsUnlimitedOccurrencesItem);

        UpgradeItem smsHistoryItem = new UpgradeItem(context.getResources().getString(R.string.sms_history_upgrade), context.getResources().getString(R.string.unlimited_up));
        upgradeItens.add(smsHistoryItem);

        UpgradeItem callHistoryItem = new UpgradeItem(context.getResources().getString(R.string.call_history_upgrade), context.getResources().getString(R.string.unlimited_up));
        upgradeItens.add(callHistoryItem);

        UpgradeItem callBackItem = new UpgradeItem(context.getResources().getString(R.string.callback), context.getResources().getString(R.string.unlimited_up));
        upgradeItens.add(callBackItem);

        UpgradeItem noAdsItem = new UpgradeItem(context.getResources().getString(R.string.no_advertising), context.getResources().getString(R.string.yes));
        upgradeItens.add(noAdsItem);

        UpgradeItem prioritySupportItem = new UpgradeItem(context.getResources().getString(R.string.support), context.getResources().getString(R.string.priority));
        upgradeItens.add(prioritySupportItem);

        // The second value is null, so UpgradeItemAdapter must handle an item with no value.
        UpgradeItem studentsDiscountItem = new UpgradeItem(context.getResources().getString(R.string.free_forever), null);
        upgradeItens.add(studentsDiscountItem);

        UpgradeItemAdapter itemAdapter = new UpgradeItemAdapter(context, upgradeItens);

        ListView optionsMenu = (ListView) findViewById(R.id.lvUpgradeItens);
        optionsMenu.setAdapter(itemAdapter);

        Button upgradeButton = (Button) findViewById(R.id.btnUpgrade);
        // The views are looked up with null checks, so this activity still works with a layout
        // that lacks the button or the countdown.
        if (upgradeButton != null) {
            upgradeButton.setOnClickListener(buyClickListener);
        }

        TextView countDownText = (TextView) findViewById(R.id.tvCountDown);
        if (countDownText != null) {
            String dayLabel = getString(R.string.short_day);
            String hourLabel = getString(R.string.short_hour);
            String minuteLabel = getString(R.string.short_minute);
            String secondLabel = getString(R.string.short_second);

            Calendar cal = Calendar.getInstance();
            // Time left equals creation time plus trial days minus now. Example: with 7 trial days
            // the trial adds 604800000 ms. The 24L forces long arithmetic so large day counts do
            // not overflow int.
            long expirationTime = CommonUtils.toMillis(accountCreationTime) + (trialDays * 24L * 60 * 60 * 1000) - cal.getTimeInMillis();

            // An already expired trial shows the expired text and no timer is started.
            if (expirationTime <= 0) {
                countDownText.setText(getString(R.string.expired_up));
            } else {
                // The same value is passed as both the timer length and the starting total, so the
                // seconds counter begins at the full time left.
                final CountDownTimer timer = new ExpiryCountDownTimer(this, expirationTime, expirationTime, countDownText, dayLabel, hourLabel, minuteLabel, secondLabel);

                timer.start();
            }
        }

        billingService = new BillingService();
        billingService.setContext(this);
        handler = new Handler();
        purchaseObserver = new UpgradePurchaseObserver(this, handler);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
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
        billingService.unbind();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the activity is started; onStop unregisters it.
        BillingManager.setObserver(purchaseObserver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BillingManager.clearObserver();
    }

    private View.OnClickListener buyClickListener = new BuyClickListener(this);
}
