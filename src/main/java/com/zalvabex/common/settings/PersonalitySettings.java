/*
 * Stores clock and date font, size factor and color, plus owner info, in the shared "config"
 * preferences, and offers static getters that read them with any Context. onCreate rebuilds the
 * screen through the overridden addPreferencesFromResource, which builds the font option arrays
 * before binding them to the list preferences; onResume loads the stored values into the widgets.
 * onPreferenceChange writes user changes and posts summary updaters on the handler. Choosing the
 * custom font option starts a file picker, whose result onActivityResult handles, and choosing
 * owner info type 2 opens a text dialog.
 */
package com.zalvabex.common.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.provider.OpenableColumns;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvabex.common.ArrayResourceIds;
import com.zalvabex.common.Logger;
import com.zalvabex.common.PreferenceResourceIds;
import com.zalvabex.common.ResourceIds;
import com.zalvabex.common.font.FontInfo;
import com.zalvabex.common.font.FontListLoader;
import com.zalvabex.common.font.FontSizeProvider;
import com.zalvabex.common.preference.FontSizePreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

/**
 * Settings screen for the clock and date fonts, sizes and colors and for the owner info.
 */
public class PersonalitySettings extends DisplaySettings {
	
	private static final String LOG_TAG = PersonalitySettings.class.getSimpleName();
	
	/**
	 * Package-private, as are the other preference fields read by the summary updater classes; it
	 * stays null if the loaded resource has no "clock_font" key.
	 */
	ListPreference clockFontPreference;
	
	FontSizePreference clockSizePreference;
	
	private ColorPickerPreference clockColorPreference;
	
	ListPreference dateFontPreference;
	
	FontSizePreference dateSizePreference;
	
	private ColorPickerPreference dateColorPreference;
	
	ListPreference ownerInfoPreference;
	
	/**
	 * Label array kept parallel to clockFontValues: index i of one belongs to index i of the
	 * other.
	 */
	private String[] clockFontNames;
	
	private String[] clockFontValues;
	
	private String[] dateFontNames;
	
	private String[] dateFontValues;
	
	/**
	 * Created together with the activity on its thread; posted updaters run after
	 * onPreferenceChange has returned, when an accepted list change has already taken its new
	 * value, so getEntry shows the new label.
	 */
	Handler handler = new Handler();
	
	/**
	 * Multiplies the provider's base size for type 0 by the stored clock factor, e.g. 40 × 1.5 =
	 * 60.0.
	 */
	public static float getClockTextSizeAt0(Context context, FontSizeProvider fontSizeProvider) {
		int defaultSize = fontSizeProvider.getSizeForType(context, 0);
		return defaultSize * getClockSizeFactor(context);
	}
	
	private static String getClockFontFilePath(Context context) {
		// MODE_MULTI_PROCESS makes reads pick up writes from other processes. The result is null
		// when no custom clock font file has been picked.
		SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		return prefs.getString("clock_font_file_path", null);
	}
	
	public static void setClockSize(Context context, float factor) {
		SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		// commit writes the change synchronously before returning.
		prefs.edit().putFloat("clock_size", factor).commit();
	}
	
	/**
	 * Takes a Context rather than using this, so the dialog listener can call it with the settings
	 * screen.
	 */
	public static void setOwnerInfoType(Context context, int type) {
		SharedPreferences.Editor prefsEditor = 
				context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit();
		prefsEditor.putInt("owner_info_type", type);
		prefsEditor.commit();
	}
	
	public static void setSavedOwnerInfo(Context context, String ownerInfo) {
		SharedPreferences.Editor prefsEditor = 
				context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit();
		prefsEditor.putString("saved_owner_info", ownerInfo);
		prefsEditor.commit();
	}
	
	private void setClockFontFilePath(String filePath) {
		SharedPreferences.Editor prefsEditor = 
				this.getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit();
		prefsEditor.putString("clock_font_file_path", filePath);
		prefsEditor.commit();
	}
	
	// Font type 100 is a custom font file, 1 is the system font
	public static boolean isCustomFontType(int fontType) {
		return fontType == 100;
	}
	
	/**
	 * Same as getClockTextSizeAt0 but with the provider's size for type 6.
	 */
	public static float getClockTextSizeAt6(Context context, FontSizeProvider fontSizeProvider) {
		int defaultSize = fontSizeProvider.getSizeForType(context, 6);
		return defaultSize * getClockSizeFactor(context);
	}
	
	public static int getClockFontType(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		// Falls back to 9 when nothing is stored.
		return sharedPrefs.getInt("clock_font", 9);
	}
	
	public static void setDateSize(Context context, float factor) {
		SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		prefs.edit().putFloat("date_size", factor).commit();
	}
	
	private void setDateFontFilePath(String filePath) {
		SharedPreferences.Editor prefsEditor = 
				this.getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit();
		prefsEditor.putString("date_font_file_path", filePath);
		prefsEditor.commit();
	}
	
	public static boolean isPresetClockFont(int value) {
		// True for every type except system (1) and custom (100), e.g. 9 gives true.
		return value != 100 && value != 1;
	}
	
	public static float getDateTextSizeAt6(Context context, FontSizeProvider fontSizeProvider) {
		int defaultSize = fontSizeProvider.getSizeForType(context, 6);
		return defaultSize * getDateSizeFactor(context);
	}
	
	/**
	 * Returns a font file path: the stored picked file for type 100, otherwise the path of the
	 * matching time font. It is null when no custom path is stored or findTimeFont returns no
	 * match.
	 */
	public static String getClockFontName(Context context) {
		String fontName;
		int fontType = getClockFontType(context);
		if(fontType == 100) {
			fontName = getClockFontFilePath(context);
		} else {
			FontInfo fontInfo = FontListLoader.findTimeFont(context, fontType);
			fontName = fontInfo != null ? fontInfo.path : null;
		}
		return fontName;
	}
	
	public static boolean isCustomFontOption(int value) {
		return value == 100;
	}
	
	/**
	 * The getDateTextSizeAt methods all multiply the provider's base size for their type by the
	 * stored date factor, e.g. 20 × 0.8 = 16.0.
	 */
	public static float getDateTextSizeAt4(Context context, FontSizeProvider fontSizeProvider) {
		int defaultSize = fontSizeProvider.getSizeForType(context, 4);
		return defaultSize * getDateSizeFactor(context);
	}
	
	public static int getClockColor(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		// Falls back to getDefaultFontColor when no clock color has been stored.
		return sharedPrefs.getInt("clock_color", getDefaultFontColor(context));
	}
	
	public static boolean isPresetDateFont(int value) {
		return value != 100 && value != 1;
	}
	
	public static float getDateTextSizeAt5(Context context, FontSizeProvider fontSizeProvider) {
		int defaultSize = fontSizeProvider.getSizeForType(context, 5);
		return defaultSize * getDateSizeFactor(context);
	}
	
	public static int getDateFontType(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		// Falls back to 5 when nothing is stored.
		return sharedPrefs.getInt("date_font", 5);
	}
	
	/**
	 * Builds parallel label and value arrays for both font lists: system (1) first, then each
	 * loaded font with its own value, then custom (100) last. Two time fonts give four clock
	 * entries. This must run before bindPreferences, which hands the arrays to the lists.
	 */
	private void loadFontOptions() {
		List<FontInfo> clockFonts = FontListLoader.getTimeFonts(this);
		List<String> infoList = new ArrayList<String>();
		List<String> infoValueList = new ArrayList<String>();
		infoList.add(getString(ResourceIds.font_system));
		infoValueList.add(String.valueOf(1));
		for(FontInfo info : clockFonts) {
			infoList.add(info.name);
			infoValueList.add(String.valueOf(info.value));
		}
		infoList.add(getString(ResourceIds.font_custom));
		infoValueList.add(String.valueOf(100));
		
		// toArray fills the presized array, so the lengths of the names and values arrays match
		// the list sizes.
		clockFontNames = new String[infoList.size()];
		infoList.toArray(clockFontNames);
		
		clockFontValues = new String[infoValueList.size()];
		infoValueList.toArray(clockFontValues);
		
		List<FontInfo> dateFonts = FontListLoader.getDateFonts(this);
		infoList = new ArrayList<String>();
		infoValueList = new ArrayList<String>();
		infoList.add(getString(ResourceIds.font_system));
		infoValueList.add(String.valueOf(1));
		for(FontInfo info : dateFonts) {
			infoList.add(info.name);
			infoValueList.add(String.valueOf(info.value));
		}
		infoList.add(getString(ResourceIds.font_custom));
		infoValueList.add(String.valueOf(100));
		
		dateFontNames = new String[infoList.size()];
		infoList.toArray(dateFontNames);
		
		dateFontValues = new String[infoValueList.size()];
		infoValueList.toArray(dateFontValues);
	}
	
	private void setClockFontType(int fontType) {
		SharedPreferences.Editor prefsEditor = 
				this.getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit();
		prefsEditor.putInt("clock_font", fontType);
		prefsEditor.commit();
	}
	
	public static float getDateTextSizeAt3(Context context, FontSizeProvider fontSizeProvider) {
		int defaultSize = fontSizeProvider.getSizeForType(context, 3);
		return defaultSize * getDateSizeFactor(context);
	}
	
	public static String getDateFontName(Context context) {
		String fontName;
		int fontType = getDateFontType(context);
		if(fontType == 100) {
			fontName = getDateFontFilePath(context);
		} else {
			FontInfo dateFontInfo = FontListLoader.findDateFont(context, fontType);
			fontName = dateFontInfo != null ? dateFontInfo.path : null;
		}
		return fontName;
	}
	
	/**
	 * Looks up each preference by key and null-checks it, so a resource without some key still
	 * loads; every preference found reports its changes to onPreferenceChange.
	 */
	private void bindPreferences() {
		clockFontPreference = (ListPreference) findPreference("clock_font");
		if(clockFontPreference != null) {
			clockFontPreference.setOnPreferenceChangeListener(this);
			clockFontPreference.setEntries(clockFontNames);
			clockFontPreference.setEntryValues(clockFontValues);
		}
		
		clockSizePreference = (FontSizePreference) findPreference("clock_size");
		if(clockSizePreference != null) {
			clockSizePreference.setSizeFactorMode(true);
			clockSizePreference.setOnPreferenceChangeListener(this);
		}
	    
		clockColorPreference = (ColorPickerPreference) findPreference("clock_color");
		if(clockColorPreference != null) {
			clockColorPreference.setOnPreferenceChangeListener(this);
		}
		
		dateFontPreference = (ListPreference) findPreference("date_font");
		if(dateFontPreference != null) {
			dateFontPreference.setOnPreferenceChangeListener(this);
			dateFontPreference.setEntries(dateFontNames);
			dateFontPreference.setEntryValues(dateFontValues);
		}
		
		dateSizePreference = (FontSizePreference) findPreference("date_size");
		if(dateSizePreference != null) {
			dateSizePreference.setSizeFactorMode(true);
			dateSizePreference.setOnPreferenceChangeListener(this);
		}
	    
		dateColorPreference = (ColorPickerPreference) findPreference("date_color");
		if(dateColorPreference != null) {
			dateColorPreference.setOnPreferenceChangeListener(this);
		}
		
		ownerInfoPreference = (ListPreference) findPreference("owner_info");
		if(ownerInfoPreference != null) {
			ownerInfoPreference.setOnPreferenceChangeListener(this);
		}
		
	}
	
	private void setClockColor(int color) {
		SharedPreferences.Editor prefsEditor = 
				this.getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit();
		prefsEditor.putInt("clock_color", color);
		prefsEditor.commit();
	}
	
	public static float getDateTextSizeAt2(Context context, FontSizeProvider fontSizeProvider) {
		int defaultSize = fontSizeProvider.getSizeForType(context, 2);
		return defaultSize * getDateSizeFactor(context);
	}
	
	public static int getDateColor(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		return sharedPrefs.getInt("date_color", getDefaultFontColor(context));
	}
	
	/**
	 * Copies the stored values into the widgets. Each list's value is set before getEntry is read,
	 * because the entry label is derived from the current value.
	 */
	private void refreshSummaries() {
		if(clockFontPreference != null) {
			clockFontPreference.setValue(String.valueOf(getClockFontType(this)));
			clockFontPreference.setSummary(clockFontPreference.getEntry());
		}
		
		if(clockSizePreference != null) {
			float clockSizeFactor = PersonalitySettings.getClockSizeFactor(this);
			clockSizePreference.setSizeFactor(clockSizeFactor);
			clockSizePreference.setSummary(String.valueOf(clockSizeFactor));
		}
		
		if(dateFontPreference != null) {
			dateFontPreference.setValue(String.valueOf(getDateFontType(this)));
			dateFontPreference.setSummary(dateFontPreference.getEntry());
		}
		
		if(dateSizePreference != null) {
			float dateSizeFactor = PersonalitySettings.getDateSizeFactor(this);
			dateSizePreference.setSizeFactor(dateSizeFactor);
			dateSizePreference.setSummary(String.valueOf(dateSizeFactor));
		}
		if(ownerInfoPreference != null) {
			ownerInfoPreference.setValue(String.valueOf(getOwnerInfoType(this)));
			// Uses getOwnerInfoSummary instead of the entry label, so type 2 shows the typed text
			// itself.
			ownerInfoPreference.setSummary(getOwnerInfoSummary(this));
		}
	}
	
	private void setDateFontType(int fontType) {
		SharedPreferences.Editor prefsEditor = 
				this.getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit();
		prefsEditor.putInt("date_font", fontType);
		prefsEditor.commit();
	}
	
	public static float getDateTextSizeAt1(Context context, FontSizeProvider fontSizeProvider) {
		int defaultSize = fontSizeProvider.getSizeForType(context, 1);
		return defaultSize * getDateSizeFactor(context);
	}
	
	public static int getOwnerInfoType(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		// Falls back to 1 when no owner info type is stored.
		return sharedPrefs.getInt("owner_info_type", 1);
	}
	
	private void setDateColor(int color) {
		SharedPreferences.Editor prefsEditor = 
				this.getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit();
		prefsEditor.putInt("date_color", color);
		prefsEditor.commit();
	}
	
	public static String getSavedOwnerInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		// Returns the empty string when nothing has been saved, so the dialog's text field starts
		// empty.
		return prefs.getString("saved_owner_info", "");
	}

	/**
	 * The default factor comes from a string resource parsed with Float.parseFloat, which throws
	 * NumberFormatException if that string is not a number.
	 */
	private static float getClockSizeFactor(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		String defaultValue = context.getResources().getString(ResourceIds.default_clock_size_factor);
		return sharedPrefs.getFloat("clock_size", Float.parseFloat(defaultValue));
	}
	
	private static String getDateFontFilePath(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		return prefs.getString("date_font_file_path", null);
	}
	
	// Owner info type 2 shows the text entered by the user
	static String getOwnerInfoSummary(Context context) {
		String ownerInfoSummary;
		int ownerInfoType = PersonalitySettings.getOwnerInfoType(context);
		if(ownerInfoType == 2) {
			// Type 2 shows the saved text, even when it is empty.
			ownerInfoSummary = PersonalitySettings.getSavedOwnerInfo(context);
		} else {
			String[] ownerInfoEntries = context.getResources().getStringArray(
					ArrayResourceIds.owner_info_entries);
			// Any other type indexes the entries array directly, e.g. type 1 shows the element at
			// index 1.
			ownerInfoSummary = ownerInfoEntries[ownerInfoType];
		}
		return ownerInfoSummary;
	}

	private static float getDateSizeFactor(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		String defaultValue = context.getResources().getString(ResourceIds.default_date_size_factor);
		return sharedPrefs.getFloat("date_size", Float.parseFloat(defaultValue));
	}
	
	/**
	 * Every load is followed by rebuilding the font arrays and then binding, so setEntries always
	 * receives the freshly built arrays.
	 */
	@Override
	public void addPreferencesFromResource(int preferencesResId) {
		super.addPreferencesFromResource(preferencesResId);
		loadFontOptions();
		bindPreferences();
	}
	
	/**
	 * A picker that hands over a content URI gives no file path: a picked .ttf document is
	 * copied into the app's files under the given name. Returns the copy's path, or null.
	 */
	private String copyFontFile(Uri uri, String fileName) {
		String displayName = null;
		// Asks the content provider for the document's display name, the only place the original
		// file name can be read.
		Cursor cursor = getContentResolver().query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null);
		if(cursor != null) {
			if(cursor.moveToFirst()) {
				displayName = cursor.getString(0);
			}
			cursor.close();
		}
		// The check is case-sensitive, so "Font.TTF" is rejected before anything is copied.
		if(displayName == null || !displayName.endsWith(".ttf")) {
			return null;
		}
		// The name is fixed per slot, so a new pick for the same slot overwrites the earlier copy.
		File file = new File(getFilesDir(), fileName);
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int length;
			// Copies in 4096-byte chunks until read reports the end of the stream.
			while((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			in.close();
			out.close();
		} catch(IOException e) {
			Logger.warnWithThrowable(LOG_TAG, "Can't copy the font file.", e);
			return null;
		}
		return file.getPath();
	}
	
	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		Logger.info(LOG_TAG, "onActivityResult, requestCode = " + requestCode + 
				", resultCode = " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 11) {
			if(resultCode == Activity.RESULT_OK) {
				if(data != null && data.getData() != null) {
					Uri fileUri = data.getData();
					// Content URIs are copied into app storage; other URIs, such as file ones, are
					// used by their path.
					String filePath = "content".equals(fileUri.getScheme()) ? copyFontFile(fileUri, "clock_font.ttf") : fileUri.getPath();
					// A font is accepted only if it has a path, the file exists and the name ends
					// in ".ttf"; otherwise the failure toast is shown.
					if(filePath != null && (new File(filePath)).exists() && filePath.endsWith(".ttf")) {
						// The path is stored before the type, so a reader that sees type 100 also
						// finds a path.
						setClockFontFilePath(filePath);
						setClockFontType(100);
						// The list is set by hand because onPreferenceChange returned false for
						// the custom option.
						clockFontPreference.setValue(String.valueOf(100));
						clockFontPreference.setSummary(clockFontPreference.getEntry());
						Toast.makeText(this, getText(ResourceIds.set_font_success), 2000).show();
					} else {
						Toast.makeText(this, getText(ResourceIds.set_font_failed), 2000).show();
					}
				}
			}
		} else if(requestCode == 22) {
			if(resultCode == Activity.RESULT_OK) {
				if(data != null && data.getData() != null) {
					Uri fileUri = data.getData();
					String filePath = "content".equals(fileUri.getScheme()) ? copyFontFile(fileUri, "date_font.ttf") : fileUri.getPath();
					if(filePath != null && (new File(filePath)).exists() && filePath.endsWith(".ttf")) {
						setDateFontFilePath(filePath);
						setDateFontType(100);
						dateFontPreference.setValue(String.valueOf(100));
						dateFontPreference.setSummary(dateFontPreference.getEntry());
						Toast.makeText(this, getText(ResourceIds.set_font_success), 2000).show();
					} else {
						Toast.makeText(this, getText(ResourceIds.set_font_failed), 2000).show();
					}
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears whatever the screen already holds before the personality resource is loaded, so
		// no preference appears twice.
		getPreferenceScreen().removeAll();
		addPreferencesFromResource(PreferenceResourceIds.personality);
		Logger.info("", "LGPersonalityActivity, onCreate");
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, final Object newValue) {
		if(clockFontPreference == preference) {
			// newValue is the chosen entry value as a string, e.g. "100" for the custom option.
			int value = Integer.parseInt((String) newValue);
			
			// Opens a file picker instead of storing 100 right away; the list stays on the old
			// font until onActivityResult accepts a valid file.
			if(isCustomFontOption(value)) {
				Intent intent = new Intent("android.intent.action.GET_CONTENT");
				intent.setType("*/*");
				try {
					startActivityForResult(intent, 11);
					Toast.makeText(this, getText(ResourceIds.select_font_file), 2000).show();
				} catch(Exception e) {
				}
				return false;
			} else {
				setClockFontType(value);
				handler.post(new ClockFontSummaryUpdater(this));
				Logger.info(LOG_TAG, "Clock font type changed, type = " + value);
			}
		} else if(clockSizePreference == preference) {
			// The size preference hands over the new factor as a string, e.g. "1.25".
			float newSizeFactor = Float.parseFloat((String) newValue);
			PersonalitySettings.setClockSize(this, newSizeFactor);
			handler.post(new ClockSizeSummaryUpdater(this, newSizeFactor));
		} else if(clockColorPreference == preference) {
			// The color picker hands over the color as an Integer.
			setClockColor((Integer) newValue);
		} else if(dateFontPreference == preference) {
			int value = Integer.parseInt((String) newValue);
			if(isCustomFontOption(value)) {
				Intent intent = new Intent("android.intent.action.GET_CONTENT");
				intent.setType("*/*");
				try {
					startActivityForResult(intent, 22);
					Toast.makeText(this, getText(ResourceIds.select_font_file), 2000).show();
				} catch(Exception e) {
				}
				return false;
			} else {
				setDateFontType(value);
				handler.post(new DateFontSummaryUpdater(this));
				Logger.info(LOG_TAG, "Date font type changed, type = " + value);
			}
		} else if(dateSizePreference == preference) {
			float newSizeFactor = Float.parseFloat((String) newValue);
			PersonalitySettings.setDateSize(this, newSizeFactor);
			handler.post(new DateSizeSummaryUpdater(this, newSizeFactor));
		} else if(dateColorPreference == preference) {
			setDateColor((Integer) newValue);
		} else if(ownerInfoPreference == preference) {
			int value = Integer.parseInt((String) newValue);
			// Type 2 opens a dialog prefilled with the saved text and returns false; the type
			// changes only if OkListener runs.
			if(value == 2) {
				EditText ownerInfoEntry = new EditText(this);
				ownerInfoEntry.setText(PersonalitySettings.getSavedOwnerInfo(this));
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(getString(ResourceIds.owner_info)).setPositiveButton(
						getString(ResourceIds.ok), new OwnerInfoOkListener(this, ownerInfoEntry)).
                		setNegativeButton(getString(ResourceIds.cancel),
                				new OwnerInfoCancelListener(this)).setView(ownerInfoEntry);
                AlertDialog alertDialog = alert.create();
                alertDialog.show();
				return false;
			} else {
				// Other types are stored at once and accepted; the posted updater reads the label
				// after the list has stored the new value.
				PersonalitySettings.setOwnerInfoType(this, value);
				handler.post(new OwnerInfoTypeSummaryUpdater(this));
				return true;
			}
		}
		return super.onPreferenceChange(preference, newValue);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so values changed elsewhere, such as a font picked
		// in onActivityResult, show up in the summaries.
		refreshSummaries();
	}
	
}
