/*
 * Builds the screen where an alert is created or edited and then saved to the alert store.
 * onCreate loads the device list and wires each row and its icon to a click listener. When extras
 * are present, it either fills the shared fields from a stored alert or sets defaults for a new
 * one. The rows open dialogs through showFieldDialog, and the listener objects given to those
 * dialogs receive the activity. The update and reset methods turn the shared fields (alertType,
 * selectedDeviceIds, selectedDays, startTime, endTime) into summary text, and saveAlert reads the
 * same fields, plus the geo points and color from the intent, into an Alert. The static appContext
 * is set in onCreate and must be set before any dialog or dipToPixels call.
 */
package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brarinix.fenrinia.api.alert.AlertStore;
import com.brarinix.fenrinia.api.alert.AlertStoreFactory;
import com.brarinix.fenrinia.api.store.Alert;
import com.brarinix.fenrinia.api.store.Device;
import com.brarinix.fenrinia.api.util.CommonUtils;
import com.brarinix.fenrinia.api.device.DeviceManager;
import com.brarinix.fenrinia.api.device.DeviceRepository;
import com.fenrinia.familysafety.base.UserRegistrar;
import com.fenrinia.phoneLocator.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for creating or editing an alert: alert type, devices, weekdays and a start/end time
 * window. The chosen values live in fields until saveAlert writes them to the alert store.
 */
public class AddAlertInfo extends Activity {

	/**
	 * Converts density-independent pixels to pixels using the metrics of the static appContext, so
	 * it only works after onCreate has set that field. For example, on a screen with density 2.0,
	 * 14 dip becomes 28.0 px; callers that cast to int drop any fraction.
	 */
	private static float dipToPixels(int dipValue) {
		 DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
		 return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
	}

    /**
     * Shows a one-button message dialog whose OK button gets a MessageOkListener holding the
     * activity. The builder uses the static appContext rather than the activity passed in.
     */
    static void showMessageDialog(AddAlertInfo activity, int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        builder.setMessage(messageId);
        builder.setPositiveButton(activity.getString(R.string.ok), new MessageOkListener(activity));
        builder.create().show();
    }

    // dialogType: 1 alert type, 2 devices, 3 days, 4 time picker for the given time field
    static void showFieldDialog(AddAlertInfo activity, int dialogType, String timeField, String title) {
        // Case 1 builds its dialog here, cases 2 and 3 hand off to instance methods, and case 4
        // uses timeField to pick which summary to read; any other value shows nothing.
        switch (dialogType) {
            case 1: {
                AlertDialog alertDialog = new AlertDialog.Builder(appContext).create();
                alertDialog.setTitle(title);

                ScrollView scrollView = new ScrollView(appContext);
                scrollView.setVerticalScrollBarEnabled(true);

                LinearLayout linearLayout = new LinearLayout(appContext);
                LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                scrollView.setLayoutParams(params);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutParams(params);
                linearLayout.setPadding(0, 0, 5, 0);

                String[] textValues = activity.getResources().getStringArray(R.array.alert_types);
                String[] tagValues = activity.getResources().getStringArray(R.array.alert_types_values);

                // The array holds two buttons and the loop fills one per entry of alert_types, so
                // that resource must have no more than two entries; each button's tag is the
                // alert_types_values entry at the same index.
                RadioButton[] radioButtons = new RadioButton[2];
                RadioGroup radioGroup = new RadioGroup(appContext);
                radioGroup.setOrientation(LinearLayout.VERTICAL);
                for (int i = 0, size = textValues.length; i < size; i++) {
                    radioButtons[i] = new RadioButton(appContext);
                    radioButtons[i].setText(textValues[i]);
                    radioButtons[i].setTextColor(appContext.getResources().getColor(R.color.black));
                    radioButtons[i].setTextSize(dipToPixels(14));
                    radioButtons[i].setTag(tagValues[i]);
                    radioGroup.addView(radioButtons[i]);
                    // The button whose tag equals the current alertType starts checked; with a
                    // null alertType none is checked.
                    if (activity.alertType != null && activity.alertType.equals(radioButtons[i].getTag())) {
                        radioButtons[i].setChecked(true);
                    }
                }
                // Attached after the initial setChecked calls, so restoring the current choice
                // does not trigger the listener.
                radioGroup.setOnCheckedChangeListener(activity.alertTypeChangeListener);
                linearLayout.addView(radioGroup);
                scrollView.addView(linearLayout);

                alertDialog.setView(scrollView, 0, 0, 0, 0);
                alertDialog.setButton(appContext.getString(R.string.ok), new AddAlertInfoTypeOkListener(activity));
                alertDialog.setInverseBackgroundForced(true);
                alertDialog.show();
                break;
            }
            case 2:
                activity.showDevicesDialog(title);
                break;
            case 3:
                activity.showDaysDialog(title);
                break;
            case 4: {
                AlertDialog alertDialog = new AlertDialog.Builder(appContext).create();
                alertDialog.setTitle(title);

                TimePicker timePicker = new TimePicker(appContext);
                timePicker.setIs24HourView(true);

                String currentTime;
                // Any field name other than "startTime" reads the end time summary instead.
                if (timeField.equals("startTime")) {
                    currentTime = (String) activity.startTimeSummary.getText();
                } else {
                    currentTime = (String) activity.endTimeSummary.getText();
                }
                // time text has the form "HHhMM"
                if (currentTime != null && !currentTime.equals("")) {
                    // Example: "07h30" splits into "07" and "30", which gives hour 7 and minute
                    // 30. An empty summary skips this block and leaves the picker at its own
                    // default time.
                    String[] timeParts = currentTime.split("h");
                    int hour = Integer.parseInt(timeParts[0]);
                    int minute = Integer.parseInt(timeParts[1]);
                    timePicker.setCurrentHour(hour);
                    timePicker.setCurrentMinute(minute);
                }

                alertDialog.setView(timePicker, 10, 10, 10, 10);
                // TimePickedListener receives the picker and the field name along with the
                // activity.
                alertDialog.setButton(appContext.getString(R.string.ok), new TimePickedListener(activity, timePicker, timeField));
                alertDialog.setInverseBackgroundForced(true);
                alertDialog.show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Static map from device id to Device, shared by every instance. showDevicesDialog and
     * updateDevicesSummary create it lazily and refill it from deviceList; entries are only added
     * or replaced by id, never removed.
     */
    private static Map devicesById = null;

    static Context appContext;
    public static DeviceRepository apiService;
    /**
     * Device ids are kept as strings, which matches the getId().toString() comparisons in the
     * dialog and the summary.
     */
    List selectedDeviceIds = new ArrayList();
    /**
     * Day tags such as "sun" or "mon". Their insertion order sets the order of names in the days
     * summary.
     */
    List selectedDays = new ArrayList();
    /**
     * Static flags read by the two dialogs: the select-all button reads "deselect all" only when
     * the flag is false and every entry is ticked.
     */
    public static boolean selectAllDevices = true;
    public static boolean selectAllDays = false;
    /**
     * Times are text in "HHhMM" form; the defaults span the whole day, 00h00 to 23h59.
     */
    String startTime = "00h00";
    String endTime = "23h59";
    /**
     * Holds "in" or "out"; saveAlert maps "in" to type "alertIn" and anything else to "alertOut".
     */
    String alertType = "in";
    /**
     * Both ids stay null for a new alert. In saveAlert, a saved id with a non-null alertId gives
     * status "e", and every other case gives "n".
     */
    private Long savedAlertId = null;
    private String alertId = null;
    /**
     * Stays null until onCreate loads an existing alert or saveAlert creates a new one.
     */
    private Alert alert;

    RelativeLayout mainLayout;
    LinearLayout alertTypeLayout;
    LinearLayout devicesLayout;
    LinearLayout daysLayout;
    LinearLayout startTimeLayout;
    LinearLayout endTimeLayout;
    EditText titleInput;

    private Button saveButton;
    private Button cancelButton;
    private Button backButton;
    private String geoPoints;
    private String color;
    private List deviceList;

    /**
     * Each listener object is built with this activity while the instance is constructed, before
     * onCreate runs.
     */
    public View.OnTouchListener touchListener = new HideKeyboardTouchListener(this);
    private View.OnClickListener saveClickListener = new SaveAlertClickListener(this);
    private View.OnClickListener backClickListener = new CloseClickListener(this);
    private View.OnClickListener alertTypeClickListener = new SelectAlertTypeListener(this);
    private View.OnClickListener devicesClickListener = new SelectDevicesListener(this);
    private View.OnClickListener daysClickListener = new SelectDaysListener(this);
    private View.OnClickListener startTimeClickListener = new StartTimeListener(this);
    private View.OnClickListener endTimeClickListener = new EndTimeListener(this);

    RadioGroup.OnCheckedChangeListener alertTypeChangeListener = new RadioSelectionListener(this);
    private CompoundButton.OnCheckedChangeListener deviceCheckListener = new DeviceCheckListener(this);
    private CompoundButton.OnCheckedChangeListener dayCheckListener = new DayCheckListener(this);

    private UserRegistrar featureLimits;

    private TextView daysSummary;
    private TextView devicesSummary;
    TextView startTimeSummary;
    TextView endTimeSummary;
    private TextView alertTypeSummary;
    private AlertStore alertStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_alert_info);
        // Stored before the dialogs, dipToPixels and the store creation below, because each of
        // them reads appContext.
        appContext = this;
        
        apiService = DeviceManager.getRepository(this);
        // The list is fetched once here; the devices dialog and the devices summary build
        // devicesById from it.
        deviceList = apiService.getDevices();

        this.cancelButton = (Button)this.findViewById(R.id.btnCancel);
        this.cancelButton.setOnClickListener(backClickListener);

        this.backButton = (Button)this.findViewById(R.id.btnBack);
        this.backButton.setOnClickListener(backClickListener);

        this.saveButton = (Button)this.findViewById(R.id.btnSave);
        this.saveButton.setOnClickListener(saveClickListener);

        this.titleInput = (EditText)this.findViewById(R.id.etAlertTitle);
        
        mainLayout = (RelativeLayout)this.findViewById(R.id.rlAddAlertMain);

        ImageView alertTypeBtn;
        alertTypeBtn = (ImageView)this.findViewById(R.id.btnAlertType);
        alertTypeLayout = (LinearLayout)this.findViewById(R.id.llAlertType);
        alertTypeBtn.setOnClickListener(alertTypeClickListener);
        alertTypeLayout.setOnClickListener(alertTypeClickListener);

        ImageView devicesBtn;
        devicesBtn = (ImageView)this.findViewById(R.id.btnDevices);
        devicesLayout = (LinearLayout)this.findViewById(R.id.llDevices);
        devicesBtn.setOnClickListener(devicesClickListener);
        devicesLayout.setOnClickListener(devicesClickListener);

        ImageView daysBtn;
        daysBtn = (ImageView)this.findViewById(R.id.btnDays);
        daysLayout = (LinearLayout)this.findViewById(R.id.llDays);
        daysBtn.setOnClickListener(daysClickListener);
        daysLayout.setOnClickListener(daysClickListener);

        ImageView startTimeBtn;
        startTimeBtn = (ImageView)this.findViewById(R.id.btnStarttime);
        startTimeLayout = (LinearLayout)this.findViewById(R.id.llStartTime);
        startTimeBtn.setOnClickListener(startTimeClickListener);
        startTimeLayout.setOnClickListener(startTimeClickListener);

        ImageView endTimeBtn;
        endTimeBtn = (ImageView)this.findViewById(R.id.btnEndtime);
        endTimeLayout = (LinearLayout)this.findViewById(R.id.llEndTime);
        endTimeBtn.setOnClickListener(endTimeClickListener);
        endTimeLayout.setOnClickListener(endTimeClickListener);

        daysSummary = (TextView)this.findViewById(R.id.tvSummaryDays);
        devicesSummary = (TextView)this.findViewById(R.id.tvSummaryDevices);
        startTimeSummary = (TextView)this.findViewById(R.id.tvSummaryStarttime);
        endTimeSummary = (TextView)this.findViewById(R.id.tvSummaryEndtime);
        alertTypeSummary = (TextView)this.findViewById(R.id.tvSummaryAlertType);
        
        alertStore = AlertStoreFactory.create(appContext);

        // Without extras, no summary is filled here and geoPoints and color stay null.
        Bundle getBundle = this.getIntent().getExtras();        
		if (getBundle != null) {
	        geoPoints = getBundle.getString("alertGeoPoints"); 
	        color = getBundle.getString("alertColor");
	        
         	// The presence of an "id" key selects edit mode, but the stored alert is looked up by
         	// "alertSavedId".
         	if (getBundle.containsKey("id")) {
         		/*
         		 * EDITING AN EXISTING ALERT
         		 */
         		 
         		// get alert db id
         		savedAlertId = getBundle.getLong("alertSavedId");
         		// get alert local json id
         		alertId = getBundle.getString("alertId");
         		
         		alert = alertStore.getById(savedAlertId);
         		
         		/*
         		 * SET VIEW VALUES
         		 */
         		// start time
         		startTime = alert.getStartTime();
         		// end time
         		endTime = alert.getEndTime();         		
        		// Copies the loaded times into the two summary views.
        		resetTime("startTime");
        		resetTime("endTime");
         		
        		// title
        		if (titleInput != null) {
        			if (alert.getTitle() != null) {
        				titleInput.setText(alert.getTitle());
        			}
        		}
        		
        		// alert type
        		if (alert.getType() != null) {
        			// Only "alertIn" maps to "in"; any other non-null type becomes "out".
        			if (alert.getType().equals("alertIn"))
        				alertType = "in" ;
        			else alertType = "out" ;
        			updateAlertTypeSummary();
        		}
        		
        		// devices
        		List list = alert.getDevices();
         		if (list != null) {
         			selectedDeviceIds.clear();
         			for (int i=0, s=list.size(); i<s; i++) {
         				// Each entry is cast to Integer and stored as its string form, so it
         				// compares the same way as the Device ids elsewhere.
         				selectedDeviceIds.add(((Integer) list.get(i)).toString());
         			}
         			updateDevicesSummary();
         		}
         		
         		// days
        		JSONObject daysJson = alert.getDays();
        		
        		// set days
				try {
		     		// A day counts as selected only when its value is the string "true". An
		     		// exception ends the checks for the remaining days and is ignored, so the
		     		// summary below still updates.
		     		if (daysJson.has("sun")) {
		     			if (daysJson.getString("sun").equals("true")) {
		     				selectedDays.add("sun");
		     			}
		     		}
		     		if (daysJson.has("mon")) {  	    
		     			if (daysJson.getString("mon").equals("true")) {
		     				selectedDays.add("mon");
		     			}
		     		}
		     		if (daysJson.has("tue")) {        
		     			if (daysJson.getString("tue").equals("true")) {
		     				selectedDays.add("tue");
		     			}
		     		}
		     		if (daysJson.has("wed")) {
		     			if (daysJson.getString("wed").equals("true")) {
		     				selectedDays.add("wed");
		     			}
		     		}
		     		if (daysJson.has("thu")) {
		     			if (daysJson.getString("thu").equals("true")) {
		     				selectedDays.add("thu");
		     			}
		     		}
		     		if (daysJson.has("fri")) {  	     		
		     			if (daysJson.getString("fri").equals("true")) {
		     				selectedDays.add("fri");
		     			}
		     		}
		     		if (daysJson.has("sat")) {
		     			if (daysJson.getString("sat").equals("true")) {
		     				selectedDays.add("sat");
		     			}
		     		}
				} catch(Exception ex) {
				}
				updateDaysSummary();
         		
         	} else {
         		// reset the time per default values
         		this.resetTime("startTime");
         		this.resetTime("endTime");
         		this.updateAlertTypeSummary();

         		// add all days to new alert
         		this.selectedDays.add("sun") ;
         		this.selectedDays.add("mon") ;
         		this.selectedDays.add("tue") ;
         		this.selectedDays.add("wed") ;
         		this.selectedDays.add("thu") ;
         		this.selectedDays.add("fri") ;
         		this.selectedDays.add("sat") ;
         		this.updateDaysSummary();
         	}
        }

        // feature limits handler
        featureLimits = new UserRegistrar(appContext);
        
        // hide keyboard
        this.mainLayout.setOnTouchListener(this.touchListener);
        this.alertTypeLayout.setOnTouchListener(this.touchListener);
        this.devicesLayout.setOnTouchListener(this.touchListener);
        this.daysLayout.setOnTouchListener(this.touchListener);
        this.startTimeLayout.setOnTouchListener(this.touchListener);
        this.endTimeLayout.setOnTouchListener(this.touchListener);

        // ads
        RelativeLayout layoutAdmob = (RelativeLayout)this.findViewById(R.id.rlAdmob);
        // The ad banner is shown only when UserRegistrar.needsPaywall() is true; a missing banner
        // layout is skipped in both branches.
        if (UserRegistrar.needsPaywall()) {    	
	        if (layoutAdmob != null) {
	        	layoutAdmob.setVisibility(View.VISIBLE);
	        }        	
        } else {
        	if (layoutAdmob != null) {
	        	layoutAdmob.setVisibility(View.GONE);
	        }
        }

    }

    /**
     * Lists each known device with its avatar, its name and a checkbox tagged with its id, and
     * ticks the devices already in selectedDeviceIds. With a null or empty device list it returns
     * before showing anything.
     */
    final void showDevicesDialog(String title) {
    	AlertDialog alertDialog = new AlertDialog.Builder(appContext).create();
        alertDialog.setTitle(title);
        Device tempDevice;
        
        if (devicesById == null) {
        	devicesById = new HashMap();
        }
        if (deviceList == null || deviceList.size() == 0)
        	return;
    	for (Object deviceObj : deviceList) {
    		 tempDevice = (Device) deviceObj;
    		devicesById.put(tempDevice.getId(),  tempDevice);
    	}

        ScrollView scrollView = new ScrollView(appContext);
        scrollView.setVerticalScrollBarEnabled(true);

        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        LinearLayout linearLayout = new LinearLayout(appContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(params);
        linearLayout.setPadding(0, 0, 5, 0);
        scrollView.setLayoutParams(params);
        
        int counter = 0;
        // Rows follow the iteration order of the HashMap, not the order of deviceList.
        for (Object deviceObj : devicesById.values()) {
        	tempDevice = (Device) deviceObj;
        	boolean selected = false;
        	if (selectedDeviceIds.contains(tempDevice.getId().toString())) {
        		counter++;
        		selected = true;
        	}

        	// get the device avatar
        	DeviceAvatar tempAvatar = (DeviceAvatar)getLayoutInflater().inflate(R.layout.device_avatar, null);
        	
        	// get the alert item
            RelativeLayout deviceItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.devices_line, null);

            // set height
            int itemHeight = (int) dipToPixels(85);
            // Each row is fixed at 85 dip; at density 2.0 that is 170 px.
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, itemHeight);
            deviceItem.setLayoutParams(relativeParams);

            // get children
            LinearLayout llDeviceAvatar = (LinearLayout)deviceItem.findViewById(R.id.llDeviceAvatar);
            TextView tvName = (TextView) deviceItem.findViewById(R.id.tvName);
            CheckBox cbDevice = (CheckBox)deviceItem.findViewById(R.id.cbDevice);

            // fill data
            tempAvatar.setDevice(tempDevice);
            llDeviceAvatar.addView(tempAvatar);
            tvName.setText(tempDevice.getDeviceName());

            cbDevice.setTag(tempDevice.getId().toString());
            if (selected == true) {
            	cbDevice.setChecked(true);
            }
            // Set after the initial tick, so restoring earlier selections does not fire the
            // listener.
            cbDevice.setOnCheckedChangeListener(this.deviceCheckListener);

            // add item to list
            linearLayout.addView(deviceItem);
        }

        scrollView.addView(linearLayout);

        // add free limited padlock
        UserRegistrar devFeatureLimits = featureLimits;
        // Accounts whose trial has expired, and free accounts, get an upgrade panel added below
        // the device rows.
        if (devFeatureLimits.isTrialExpired() || devFeatureLimits.isFreeAccount()) {
        	View layoutUpgrade = getLayoutInflater().inflate(R.layout.features_upgrade, null);
        	layoutUpgrade.setPadding(0, 10, 0, 10);
        	Button btnUpgrade = (Button)layoutUpgrade.findViewById(R.id.btnUpgrade);
        	btnUpgrade.setOnClickListener(new AddAlertInfoUpgradeClickListener(this));
        	linearLayout.addView(layoutUpgrade);
        }

        alertDialog.setView(scrollView, 0, 0, 0, 0);
        alertDialog.setButton(appContext.getString(R.string.ok), new AddAlertInfoDevicesOkListener(this));
        // BUTTON2 is registered with a no-op listener so that the button exists. After show, its
        // view click listener is replaced below, and that replacement keeps the dialog open when
        // the button is pressed.
        alertDialog.setButton2(appContext.getString(R.string.select_all), new NoOpDialogListener(this));
        alertDialog.setInverseBackgroundForced(true);
        alertDialog.show();

        Button btnSelectAll = alertDialog.getButton(DialogInterface.BUTTON2);
        // counter counts the shown devices that are selected. When it matches the number of
        // shown devices, every device is ticked and "deselect all" is offered.
        if (selectAllDevices == false && counter == devicesById.size()) {
        	btnSelectAll.setText(appContext.getString(R.string.deselect_all));
        } else {
        	btnSelectAll.setText(appContext.getString(R.string.select_all));
        }        

        // set the click listener for the Select All button
        btnSelectAll.setOnClickListener(new SelectAllClickListener(this, alertDialog, linearLayout, btnSelectAll));
    }

    /**
     * Builds the names of the selected devices, separated by commas and ending with a period, in
     * devicesById order. Example: with devices A and B both selected the text is "A, B."; with
     * none selected it shows no_device_selected. With no device list it returns without touching
     * the view.
     */
    final void updateDevicesSummary() {
        String deviceSummary = appContext.getResources().getString(R.string.no_device_selected);
    	Device tempDevice;
        
        if (devicesById == null) {
        	devicesById = new HashMap();
        }
        if (deviceList == null || deviceList.size() == 0)
        	return;
    	for (Object deviceObj : deviceList) {
    		tempDevice = (Device) deviceObj;
    		devicesById.put(tempDevice.getId(),  tempDevice);
    	}

        if (selectedDeviceIds.size() > 0) {
            deviceSummary = "";
            // build string starting from selected devices
            int counter = 1;
        	for (Object deviceObj : devicesById.values()) {
        		tempDevice = (Device) deviceObj;
            	if (selectedDeviceIds.contains(tempDevice.getId().toString())) {
            		// add device to string
            		deviceSummary += tempDevice.getDeviceName();
            		// counter is the position among the matches so far, so the match whose
            		// position equals the selection size gets the period.
            		if (counter == selectedDeviceIds.size()) {
            			deviceSummary += ".";
            		} else {
            			deviceSummary += ", ";
            		}
            		++counter;
            	}
            }
        }
        devicesSummary.setText(deviceSummary);
    }

    /**
     * "endTime" writes endTime to its summary; any other value writes startTime.
     */
    final void resetTime(String timeField) {
    	if (timeField.equals("endTime")) {
    		
    		endTimeSummary.setText(endTime);
    		
    	} else {
    		
    		startTimeSummary.setText(startTime);
    		
    	}
    }


    /**
     * Builds a dialog shaped like the devices dialog, but its rows come from the days and
     * days_values resources, and tags already in selectedDays start ticked.
     */
    private void showDaysDialog(String title) {
    	String tempCopy;
    	
    	AlertDialog alertDialog = new AlertDialog.Builder(appContext).create();
        alertDialog.setTitle(title);

        ScrollView scrollView = new ScrollView(appContext);
        scrollView.setVerticalScrollBarEnabled(true);

        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        LinearLayout linearLayout = new LinearLayout(appContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(params);
        linearLayout.setPadding(0, 0, 5, 0);
        scrollView.setLayoutParams(params);

    	String[] textValues = getResources().getStringArray(R.array.days);
    	String[] tagValues = getResources().getStringArray(R.array.days_values);

        boolean selected;
        int counter = 0;
    	for (int i=0, size=textValues.length; i < size; i++) {
        	tempCopy = tagValues[i];
        	selected = false;
        	if (selectedDays.contains(tempCopy)) {
        		counter++;
        		selected = true;
        	}

        	String text = textValues[i];
        	String tag = tagValues[i];
        	
        	RelativeLayout dayItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.days_line, null);
        	
            // set height
            int itemHeight = (int) dipToPixels(70);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, itemHeight);
            dayItem.setLayoutParams(relativeParams);
        	
            TextView tvDay = (TextView) dayItem.findViewById(R.id.tvDay);
        	CheckBox cbDay = (CheckBox)dayItem.findViewById(R.id.cbDay);
        	
        	tvDay.setText(text);
        	cbDay.setTag(tag);
        	
        	if (selected) {
        		cbDay.setChecked(true);
        	}
        	
        	// Set after the initial tick, so restoring selections does not fire the listener.
        	cbDay.setOnCheckedChangeListener(this.dayCheckListener);
        	linearLayout.addView(dayItem);
        }

        scrollView.addView(linearLayout);

        alertDialog.setView(scrollView, 0, 0, 0, 0);
        alertDialog.setButton(appContext.getString(R.string.ok), new AddAlertInfoDaysOkListener(this));
        alertDialog.setButton2(appContext.getString(R.string.select_all), new NoOpDialogListener(this));
        alertDialog.setInverseBackgroundForced(true);
        alertDialog.show();

        Button btnSelectAll = alertDialog.getButton(DialogInterface.BUTTON2);
        // Offers "deselect all" only when selectAllDays is false and every entry of the days
        // resource is ticked.
        if (selectAllDays == false && counter == textValues.length) {
        	btnSelectAll.setText(appContext.getString(R.string.deselect_all));
        } else {
        	btnSelectAll.setText(appContext.getString(R.string.select_all));
        }        

        // set the click listener for the Select All button
        btnSelectAll.setOnClickListener(new SelectAllDaysClickListener(this, alertDialog, linearLayout, btnSelectAll));
    }

    /**
     * Writes the selected day names in selectedDays order, separated by ", " and ending with ".".
     * Example: ["mon", "wed"] gives the Monday string, ", ", the Wednesday string, then ".". An
     * empty list shows no_days_selected.
     */
    final void updateDaysSummary() {
        String daysSummary = appContext.getResources().getString(R.string.no_days_selected);
        Resources resources = appContext.getResources();

        if (selectedDays.size() > 0) {
            daysSummary = "";
            // build string
            int counter = selectedDays.size();
            for (int i = 1; i <= counter; ++i) {
                // add day to string
                String tempCopy = selectedDays.get(i - 1).toString();
                if (tempCopy.equals("sun")) {
                    daysSummary += resources.getString(R.string.sunday);
                } else if (tempCopy.equals("mon")) {
                    daysSummary += resources.getString(R.string.monday);
                } else if (tempCopy.equals("tue")) {
                    daysSummary += resources.getString(R.string.tuesday);
                } else if (tempCopy.equals("wed")) {
                    daysSummary += resources.getString(R.string.wednesday);
                } else if (tempCopy.equals("thu")) {
                    daysSummary += resources.getString(R.string.thusday);
                } else if (tempCopy.equals("fri")) {
                    daysSummary += resources.getString(R.string.friday);
                } else {
                    daysSummary += resources.getString(R.string.saturday);
                }

                if (i == selectedDays.size()) {
                    daysSummary += ".";
                } else {
                    daysSummary += ", ";
                }
            }
        }
        this.daysSummary.setText(daysSummary);        
    }

    /**
     * A null type gives no_type_selected, "in" gives the in label, and any other value gives the
     * out label; the result is upper-cased with the default locale.
     */
    final void updateAlertTypeSummary() {
        String alertTypeSummaryString = appContext.getResources().getString(R.string.no_type_selected);
        if (this.alertType != null) {
        	if (this.alertType.equals("in")) {
        		alertTypeSummaryString = appContext.getResources().getString(R.string.in);
        	} else {
        		alertTypeSummaryString = appContext.getResources().getString(R.string.out);
        	}
        }
        this.alertTypeSummary.setText(alertTypeSummaryString.toUpperCase());        

    }

    /**
     * Returns an object with the value "1" under each selected day tag, and leaves unselected days
     * out; saveAlert only checks whether each key is present.
     */
    private JSONObject buildDaysJson() {
    	JSONObject daysJson = new JSONObject();
     	try {
	     		if (selectedDays.contains("sun")) {
	     			daysJson.put("sun", "1");
	     		}
	     		if (selectedDays.contains("mon")) {   	
	     			daysJson.put("mon", "1");
	     		}
	     		if (selectedDays.contains("tue")) {            	
	     			daysJson.put("tue", "1");
	     		}
	     		if (selectedDays.contains("wed")) {
	     			daysJson.put("wed", "1");
	     		}
	     		if (selectedDays.contains("thu")) {
	     			daysJson.put("thu", "1");
	     		}
	     		if (selectedDays.contains("fri")) {   	    
	     			daysJson.put("fri", "1");
	     		}
	     		if (selectedDays.contains("sat")) {
	     			daysJson.put("sat", "1");
	     		}
     	} catch(JSONException ex) {
     	}
    	
    	return(daysJson);
    }
    
    public final void saveAlert() {
    	/*
    	 *  PREVENT MULTIPLE CLICKS BEFORE SAVE ALERT BUTTON ACTION IS COMPLETED
    	 */
    	saveButton.setEnabled(false);
    	/*
    	 *  END PREVENT MULTIPLE CLICKS
    	 */

    	if (this.alert == null) {
      		// create new alert
    		Alert tmpAlert = new Alert();
    		// A new alert gets alert id "0", its creation time in epoch seconds as a string under
    		// info/cTime, and sync time 0.
    		tmpAlert.setAlertId("0");
    		
    		// set creation date
    		tmpAlert.setInfo("info", "cTime", "" + CommonUtils.epochSecondsOf(Calendar.getInstance()));
    		
    		tmpAlert.setSyncTime(0);
    		this.alert = tmpAlert;
    	}
    	
    	// The status is recomputed on every save from the two ids read in onCreate.
    	if (savedAlertId != null) { // alert exists

    		if (alertId != null) { // exists in json document
    			alert.setStatus("e");
    			
    		} else { // not stored in json document yet
    			alert.setStatus("n");
    		}
    	} else { // alert is new
    		alert.setStatus("n");
    	}

    	JSONObject daysJson = this.buildDaysJson();
    	
    	Alert tmpAlert = this.alert;
    	
 		// All seven days are written, with "1" for selected and "0" otherwise, so a day cleared in
 		// the dialog is stored as "0".
 		if (daysJson.has("sun")) {
 			tmpAlert.setInfo("parameters", "sun", "1");
 		} else {
 			tmpAlert.setInfo("parameters", "sun", "0");
 		}
 		if (daysJson.has("mon")) {   	
 			tmpAlert.setInfo("parameters", "mon", "1");
 		} else {
 			tmpAlert.setInfo("parameters", "mon", "0");
 		}
 		if (daysJson.has("tue")) {            	
 			tmpAlert.setInfo("parameters", "tue", "1");
 		} else {
 			tmpAlert.setInfo("parameters", "tue", "0");
 		}
 		if (daysJson.has("wed")) {
 			tmpAlert.setInfo("parameters", "wed", "1");
 		} else {
 			tmpAlert.setInfo("parameters", "wed", "0");
 		}
 		if (daysJson.has("thu")) {
 			tmpAlert.setInfo("parameters", "thu", "1");
 		} else {
 			tmpAlert.setInfo("parameters", "thu", "0");
 		}
 		if (daysJson.has("fri")) {   	    
 			tmpAlert.setInfo("parameters", "fri", "1");
 		} else {
 			tmpAlert.setInfo("parameters", "fri", "0");
 		}
 		if (daysJson.has("sat")) {
 			tmpAlert.setInfo("parameters", "sat", "1");
 		} else {
 			tmpAlert.setInfo("parameters", "sat", "0");
 		}

    	tmpAlert.setInfo("info", "title", titleInput.getText().toString());
    	// The color comes straight from the intent extras and is null when none were given.
    	tmpAlert.setInfo("parameters", "color", this.color);
    	if (alertType.equals("in")) {
    		tmpAlert.setType("alertIn");
    	} else {
    		tmpAlert.setType("alertOut");
    	}
    	tmpAlert.setInfo("parameters", "startTime", this.startTime);
    	tmpAlert.setInfo("parameters", "endTime", this.endTime);
    	JSONArray pointsArray = null;
    	// If geoPoints does not parse as a JSON array, the JSONException is ignored and no points
    	// property is set.
    	try {
    		pointsArray = new JSONArray(geoPoints);
    		tmpAlert.setProperty("points", pointsArray);
    	} catch(JSONException ex) {
    	}
    	JSONArray devicesArray = new JSONArray();
    	// Each id is written as a string.
    	for (Object tempDeviceId : selectedDeviceIds) {
    		devicesArray.put(tempDeviceId + "");
    	}
    	tmpAlert.setProperty("devices", devicesArray);

    	// New and edited alerts both go through insert; the status set above is what tells them
    	// apart.
    	alertStore.insert(tmpAlert);

    } // method saveAlert
}
