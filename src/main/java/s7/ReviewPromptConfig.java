/*
 * The constructor gets the default RemoteConfig from the Firebase app, parses the bundled defaults
 * XML into a key/value map and writes it to the defaults cache. It then starts activation of the
 * fetched and activated caches and applies settings with a minimum fetch interval of 0. loadConfig
 * copies the config's current values into the public fields. shouldShowPopup reads only those
 * fields, so before loadConfig it sees the initializer values, including reviewPopupEnabled false,
 * and returns false.
 */
package s7;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.badlogic.gdx.scenes.scene2d.actions.o_2;
import com.google.firebase.remoteconfig.internal.b_2;
import com.norrador.R;
import com.norrador.NorraDor;

import concurrent.DirectExecutor;

import firebase.FirebaseApp;

import remoteconfig.ActivateContinuation;
import remoteconfig.RemoteConfig;
import remoteconfig.RemoteConfigComponent;
import remoteconfig.RemoteConfigSettings;
import remoteconfig.SettingsUpdateCallable;

import tasks.Task;
import tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Handles dynamic configuration and state description of the rating request popup.
 *
 * <p>Connects into Firebase remote configs through {@link RemoteConfig}.
 * Includes functionality to map in-app default values, retrieve stored flags
 * (such as enabled state, minimum app start requirements, timelines, etc.),
 * and assess whether the prompt should be requested based on user app running metrics.
 */
public final class ReviewPromptConfig {

    public final NorraDor activity;
    public final RemoteConfig remoteConfig;

    /**
     * Until loadConfig reads true from the remote config, shouldShowPopup returns false for every
     * input.
     */
    public boolean reviewPopupEnabled;

    /**
     * Filled by loadConfig but not consulted by shouldShowPopup.
     */
    public boolean showPopupAtAppStart;

    /**
     * Keeps its initial value of 8 until loadConfig overwrites it with the remote value.
     */
    public long firstPopupMinGamesPlayed = 8;

    /**
     * Compared with >= against the activeTime argument, and filled from a key named in seconds.
     */
    public long firstPopupMinActiveTime;

    public long firstPopupMinAppStarts;

    /**
     * Minimum gap in seconds between later popups; it is 3600 until loadConfig replaces it.
     */
    public long eternalPopupDeltaTime = 3600;

    /**
     * Selects AND when true and OR when false for combining the three first-popup thresholds.
     */
    public boolean firstPopupAllConditionsMustBeMet = false;

    public ReviewPromptConfig(NorraDor activity) {
        this.activity = activity;

        // checkNotDeleted runs before the app's component runtime is used to get the remote config
        // component.
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        firebaseApp.checkNotDeleted();
        RemoteConfigComponent component = (RemoteConfigComponent) firebaseApp.componentRuntime.get(RemoteConfigComponent.class);
        this.remoteConfig = component.getDefault();

        final Context context = this.remoteConfig.context;
        final HashMap defaultsMap = new HashMap();
        try {
            final Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                // Expects entry elements that contain key and value elements. Text goes to key or
                // value according to the latest start tag, and every end tag clears tagname, so
                // whitespace between elements is ignored. At each closing entry a complete pair is
                // stored, a missing key or value logs a warning and drops the entry, and both are
                // then cleared. Example: key "a" with value "5" gives the map {a: "5"}, and a
                // repeated key keeps the later value.
                final XmlPullParser xmlPullParser = resources.getXml(R.xml.remote_config_defaults);
                String tagname = null;
                String key = null;
                String value = null;
                for (int eventType = xmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser.next()) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            tagname = xmlPullParser.getName();
                            break;
                        case XmlPullParser.TEXT:
                            if (tagname != null) {
                                switch (tagname) {
                                    case "key":
                                        key = xmlPullParser.getText();
                                        break;
                                    case "value":
                                        value = xmlPullParser.getText();
                                        break;
                                    default:
                                        Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                                        break;
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            if (xmlPullParser.getName().equals("entry")) {
                                if (key != null && value != null) {
                                    defaultsMap.put(key, value);
                                } else {
                                    Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                                }
                                key = null;
                                value = null;
                            }
                            tagname = null;
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (final XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        try {
            // The map is wrapped as a JSONObject and written to the defaults cache. The put runs
            // asynchronously, and only a success continuation is attached, on the direct executor.
            b_2.a_2 builder = b_2.c();
            builder.a = new JSONObject(defaultsMap);
            b_2 data = builder.a();
            Task<b_2> applyDefaultsTask = this.remoteConfig.defaultsCache.put(data);
            o_2 onSuccessListener = new o_2();
            applyDefaultsTask.onSuccessTask(DirectExecutor.INSTANCE, onSuccessListener);
        } catch (final JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.forResult(null);
        }
        // Waits for both the fetched and activated cache reads to finish, then passes both tasks
        // to ActivateContinuation on the config's executor.
        RemoteConfig config = this.remoteConfig;
        Task<b_2> fetchTask = config.fetchedCache.get();
        Task<b_2> activateTask = config.activatedCache.get();
        Tasks.whenAllComplete(fetchTask, activateTask).continueWithTask(config.executor, new ActivateContinuation(config, fetchTask, activateTask));
        this.remoteConfig.getLong("minimum_fetch_interval_in_seconds");
        // The new settings are applied by a callable on the config executor, so they may not be in
        // place when the constructor returns.
        RemoteConfigSettings.Builder settingsBuilder = new RemoteConfigSettings.Builder();
        settingsBuilder.minimumFetchInterval = 0L;
        final RemoteConfigSettings finalSettings = new RemoteConfigSettings(settingsBuilder);
        RemoteConfig configToUpdate = this.remoteConfig;
        Tasks.call(new SettingsUpdateCallable(configToUpdate, finalSettings), configToUpdate.executor);
    }

    /**
     * Returns false when appStartCount is 0 or the popup is disabled. A lastPopupTime of 0 means
     * no earlier popup, and the >= thresholds are joined with AND or OR. Example with minimums 3
     * starts, 600 active, 8 games and inputs 2, 100, 8: OR gives true, AND gives false. A positive
     * lastPopupTime is subtracted from System.currentTimeMillis and compared in whole seconds, so
     * 5,000,000 ms ago gives 5000 >= 3600, which is true. A negative value returns false.
     */
    public boolean shouldShowPopup(final int appStartCount, final int gamesPlayed, final long lastPopupTime, final long activeTime) {
        final long minAppStarts = this.firstPopupMinAppStarts;
        final long minActiveTime = this.firstPopupMinActiveTime;
        final long minGamesPlayed = this.firstPopupMinGamesPlayed;
        if (appStartCount == 0) {
            return false;
        }
        if (!this.reviewPopupEnabled) {
            return false;
        }
        if (lastPopupTime == 0L) {
            if (this.firstPopupAllConditionsMustBeMet) {
                return appStartCount >= minAppStarts
                    && activeTime >= minActiveTime
                    && gamesPlayed >= minGamesPlayed;
            } else {
                return appStartCount >= minAppStarts
                    || activeTime >= minActiveTime
                    || gamesPlayed >= minGamesPlayed;
            }
        } else if (lastPopupTime > 0L) {
            final long currentTime = System.currentTimeMillis();
            final long timeDiff = currentTime - lastPopupTime;
            final boolean passedDelta = (timeDiff / 1000L) >= this.eternalPopupDeltaTime;
            return passedDelta;
        }
        return false;
    }

    /**
     * Overwrites every prompt field with whatever the config holds at the call, whether XML
     * defaults or activated remote values, so the initializer values 8 and 3600 no longer apply
     * afterwards.
     */
    public final void loadConfig() {
        this.remoteConfig.getLong("minimum_fetch_interval_in_seconds");
        this.reviewPopupEnabled = this.remoteConfig.getBoolean("review_popup_enabled");
        this.showPopupAtAppStart = this.remoteConfig.getBoolean("show_review_popup_at_app_start");
        this.firstPopupAllConditionsMustBeMet = this.remoteConfig.getBoolean("first_popup_all_conditions_must_be_met");
        this.eternalPopupDeltaTime = this.remoteConfig.getLong("eternal_popup_delta_time_in_seconds");
        this.firstPopupMinActiveTime = this.remoteConfig.getLong("first_popup_min_active_time_in_seconds");
        this.firstPopupMinAppStarts = this.remoteConfig.getLong("first_popup_min_app_starts");
        this.firstPopupMinGamesPlayed = this.remoteConfig.getLong("first_popup_min_games_played");

    }

}
