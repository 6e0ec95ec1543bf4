/*
 * Runs the family messenger page: a list of stored messages, a text field, and a send button that
 * switches between a send label and a sync image. Nearly all of its state is static and set in
 * onCreateView, so the static methods that other classes call work only after a view has been
 * created. refreshMessages reads every stored message and either binds them to the list or, when
 * there are none, shows fixed help balloons in a scroll view. Sending goes through createMessage,
 * which saves one message built from the input and keeps it until clearMessage releases it.
 */
package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.brarinix.fenrinia.api.device.DeviceFactory;
import com.brarinix.fenrinia.api.device.IDeviceRepository;
import com.brarinix.fenrinia.api.store.Device;
import com.brarinix.fenrinia.api.store.Notification;
import com.brarinix.fenrinia.api.notification.INotificationStore;
import com.brarinix.fenrinia.api.notification.NotificationStoreFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.brarinix.fenrinia.api.util.CommonUtils;
import com.fenrinia.familysafety.base.UserRegistrar;
import com.fenrinia.familysafety.base.ZmApplication;
import com.fenrinia.phoneLocator.R;

import java.util.Calendar;

public class FamilyMessengerScreen extends Fragment {
	/**
	 * Set in onCreateView, which also attaches the send, sync and retry listeners to it.
	 */
	static ZmRefreshButton refreshButton;
	private static ListView messageList;
	private static ScrollView messageScroll;
	private static LinearLayout messageContainer;
	private static LayoutInflater layoutInflater = null;
	private static ZmApplication app;
	public static IDeviceRepository deviceRepository;
	public static INotificationStore recordStore;
	/**
	 * This phone's own device, looked up from the "deviceId" setting. It is null when not found
	 * and is then passed as null to the list adapter.
	 */
	private static Device device = null;

	static Context context;
	static View rootView;
	static EditText messageInput;
	/**
	 * The message being sent; while it is non-null, createMessage builds no new one.
	 */
	static Notification message = null;

	private static SettingsStore settings;

	// Listener for starting the AddDeviceWindow
	private static View.OnClickListener addDeviceListener = new AddDeviceClickListener();
	private View.OnClickListener syncListener = new SendMessageClickListener(this);
	protected View.OnClickListener retryListener = new RetryDialogClickListener(this);
	/**
	 * These four runnables are handed to the application object in onCreateView.
	 */
	private final Runnable refreshTask = new RefreshMessengerTask(this);
	private final Runnable noOpTask = new NoOpTask(this);
	private final Runnable enableTask = new EnableControlsTask(this);
	private final Runnable clearTask = new ClearInputTask(this);

	/**
	 * Shows the ad container when the registrar reports that a paywall is needed, and hides it
	 * otherwise; a missing container is skipped. It reads rootView and context, so onCreateView
	 * must have run first.
	 */
	public static void updateAdVisibility() {
		new UserRegistrar(context);
		RelativeLayout adContainer = (RelativeLayout) rootView.findViewById(R.id.rlAdmob);

		if (UserRegistrar.needsPaywall()) {
			if (adContainer != null) {
				adContainer.setVisibility(View.VISIBLE);
			}
		} else {
			if (adContainer != null) {
				adContainer.setVisibility(View.GONE);
			}
		}
	}

	// Called by MainScreen when the account's access changes.
	public static void refresh() {
		updateAdVisibility();
		refreshMessages();
	}

	public static void refreshMessages() {
		// The list view and the balloon scroll view are switched so that only one of them is
		// visible at a time.
		Cursor cursor = recordStore.queryAll();

		if (cursor == null) {
			showEmptyMessages();
		} else {
			showMessageList();
			if (cursor.getCount() == 0) {
				cursor.close();
				showEmptyMessages();
			} else {
				showMessageList();

				// re-start managing (the 'new' cursor, so that we can update when db changes)
				((Activity) context).startManagingCursor(cursor);

				MessageListAdapter adapter = new MessageListAdapter(context, cursor, device);
				messageList.setAdapter(adapter);
				// Always scrolling to the bottom and stacking from it keeps the newest message in
				// view as rows are added.
				messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				messageList.setStackFromBottom(true);
			}
		}
	}

	// hides the send label and shows the sync image
	static void showSyncProgress() {
		refreshButton.findViewById(R.id.tvSend).setVisibility(View.GONE);
		refreshButton.findViewById(R.id.btnImgSync).setVisibility(View.VISIBLE);
	}

	static void hideKeyboard() {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(rootView.getWindowToken(), 0);
	}

	// builds the outgoing message from the input field and stores it
	static void createMessage() {
		// Builds at most one message per send: a second call before clearMessage saves nothing.
		// The time is taken in epoch seconds at the moment of the call, and the status, severity
		// and place are fixed strings.
		if (message == null) {
			message = new Notification();
			message.setTimestamp(CommonUtils.epochSecondsOf(Calendar.getInstance()));
			message.setMessage(messageInput.getText().toString());
			message.setStatus("n");
			message.setSeverity("normal");
			message.setPlace("device-messenger");
			message.setSender(context);
			// Addressed to the family's other devices, as the widget's panic message is: the
			// server hands a message only to the devices it lists.
			message.addAllDestDevices(context);
			recordStore.save(message);
		}
	}

	/**
	 * Always returns null, so a caller can clear its own reference with the result.
	 */
	static Notification clearMessage() {
		message = null;
		return null;
	}

	// shows the send label and hides the sync image
	static void showSendButton() {
		refreshButton.findViewById(R.id.tvSend).setVisibility(View.VISIBLE);
		refreshButton.findViewById(R.id.btnImgSync).setVisibility(View.GONE);
	}

	private static void showMessageList() {
		messageScroll.setVisibility(View.GONE);
		messageList.setVisibility(View.VISIBLE);
	}

	private static void showEmptyMessages() {
		// Old balloons are removed first, so repeated calls don't stack them.
		messageContainer.removeAllViews();

		MessageBallon ballon1 = (MessageBallon) layoutInflater.inflate(R.layout.left_message, null);
		ballon1.setTitle(context.getResources().getString(R.string.family_messenger));
		ballon1.setText(context.getResources().getString(R.string.message_ballon1));
		ballon1.setDetails(context.getResources().getString(R.string.app_name));
		ballon1.setDevice(null);

		messageContainer.addView(ballon1);

		// With one device or none, there is no one else to message. Two more balloons explain
		// this, and the last one gets the add-device button.
		if (deviceRepository.getAll().size() <= 1) {
			MessageBallon ballon2 = (MessageBallon) layoutInflater.inflate(R.layout.left_message, null);
			ballon2.setTitle(null);
			ballon2.setText(context.getResources().getString(R.string.message_ballon2));
			ballon2.setDetails(context.getResources().getString(R.string.app_name));
			ballon2.setDevice(null);

			messageContainer.addView(ballon2);

			MessageBallon ballon3 = (MessageBallon) layoutInflater.inflate(R.layout.left_message, null);
			ballon3.setTitle(null);
			ballon3.addFamilyMessenger();
			ballon3.setDetails(context.getResources().getString(R.string.app_name));
			ImageView addDevice = (ImageView) ballon3.findViewById(R.id.ivAddDevice);
			addDevice.setOnClickListener(addDeviceListener);

			ballon3.setDevice(null);

			messageContainer.addView(ballon3);
		}

		messageScroll.setVisibility(View.VISIBLE);
		messageList.setVisibility(View.GONE);
	}

	/**
	 * Each call starts a new thread that runs a PrepareLooperTask for this screen.
	 */
	protected final void startPrepareTask() {
		PrepareLooperTask preparer = new PrepareLooperTask(this);
		Thread prepareThread = new Thread(preparer);
		prepareThread.start();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutInflater = inflater;
		rootView = inflater.inflate(R.layout.family_messenger, container, false);
		context = rootView.getContext();

		app = (ZmApplication) this.getActivity().getApplication();
		ZmApplication.setMessengerScreen(this);

		deviceRepository = DeviceFactory.create(context);
		recordStore = NotificationStoreFactory.create(context);
		settings = app.getSettings();

		// Registers the runnables in the application's numbered task slots. They are set here and
		// are not cleared in onPause.
		app.setTask29(refreshTask);
		app.setTask30(noOpTask);
		app.setTask32(enableTask);
		app.setTask31(clearTask);

		// Looked up before the views are wired, because the balloon color below and the adapter in
		// refreshMessages both use this device.
		device = deviceRepository.findByDeviceId(settings.get("deviceId"));

		refreshButton = (ZmRefreshButton) rootView.findViewById(R.id.btnSync);

		refreshButton.setOnClickListener(syncListener);
		refreshButton.setSyncListener(syncListener);
		refreshButton.setErrorListener(retryListener);

		messageInput = (EditText) rootView.findViewById(R.id.etMessenger);
		messageList = (ListView) rootView.findViewById(R.id.lvFamilyMsgList);
		messageScroll = (ScrollView) rootView.findViewById(R.id.svFamilyMessengerMsg);
		messageContainer = (LinearLayout) rootView.findViewById(R.id.llFamilyMessengerMsg);

		// if device is null, color is red like the device icon will be by default.
		if (device != null) {
			LinearLayout myMessageBaloon = (LinearLayout) rootView.findViewById(R.id.llMyMessageBaloon);
			if (myMessageBaloon != null) {

				// The balloon's background must be a LayerDrawable, or this cast throws.
				final LayerDrawable layered = (LayerDrawable) myMessageBaloon.getBackground();
				final GradientDrawable color = (GradientDrawable) layered.findDrawableByLayerId(R.id.ballon_color_layer);
				if (color != null) {
					color.setColor(device.getColor());
				}
			}
		}

		// These run only after every static field above is set, which both methods depend on.
		updateAdVisibility();
		refreshMessages();

		View leftPanel = rootView.findViewById(R.id.llBcLeft);
		if (leftPanel != null) {
			// Tapping the left panel uses the main screen's listener for going back a page.
			leftPanel.setOnClickListener(MainScreen.previousPageListener);
		}

		return rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}
}
