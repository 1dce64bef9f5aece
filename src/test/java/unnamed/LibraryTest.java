/*
 * Robolectric tests that run this package's helpers against shadowed Android services and a real
 * in-memory SQLite database, and check what each helper returns or leaves behind. Several helpers
 * keep static state: DebugFlags, MediaPlayerManager.players, and the allowMobile flags on
 * Environment and AppConstants. The tests therefore read that state directly or reset it before
 * relying on it.
 */
package unnamed;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LifecycleRegistryOwner;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.net.UnknownHostException;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * The Application Robolectric sets up for each test; it is the Context every helper below is
     * handed.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void stringUtils() {
        assertTrue(StringUtils.isEmpty(null));
        // A lone space counts as not empty, so isEmpty does not trim.
        assertFalse(StringUtils.isEmpty(" "));
        assertEquals("", StringUtils.getStackTraceString(null));
        // Expects empty text whenever the cause chain holds an UnknownHostException, as
        // android.util.Log.getStackTraceString gives for such chains.
        assertEquals("", StringUtils.getStackTraceString(new RuntimeException(new UnknownHostException("h"))));
        assertTrue(StringUtils.getStackTraceString(new IllegalStateException("boom")).contains("boom"));
        // Comparison goes by characters across CharSequence types, so a String and a StringBuilder
        // holding "ab" match.
        assertTrue(StringUtils.equals("ab", new StringBuilder("ab")));
        assertFalse(StringUtils.equals("ab", new StringBuilder("ac")));
        // A null against a non-null value is simply unequal, not an exception.
        assertFalse(StringUtils.equals(null, "ab"));
    }

    @Test
    public void sqlFunctionsRunOnARealDatabase() {
        // A null name makes the open helper use an in-memory database, so each run starts empty;
        // onCreate builds table t when getWritableDatabase first opens it.
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(app).name(null).callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        db.execSQL("CREATE TABLE t (x INTEGER)");
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                }).build());
        SupportSQLiteDatabase db = helper.getWritableDatabase();
        // Reading 7 back below shows that applying the function ran the compiled insert.
        CloseStatementFunction.INSTANCE.apply(db.compileStatement("INSERT INTO t VALUES (7)"));
        try (Cursor cursor = db.query("SELECT x FROM t")) {
            assertTrue(cursor.moveToFirst());
            assertEquals(7, cursor.getInt(0));
        }
        new SqlCacheSizeFunction(42).apply(db);
        // SQLiteDatabase has a setter for the statement cache size but no getter, so the test
        // reaches the framework database and its locked configuration through private fields;
        // renaming those fields in the platform breaks this check.
        SQLiteDatabase framework = ReflectionHelpers.getField(db, "mDelegate");
        Object configuration = ReflectionHelpers.getField(framework, "mConfigurationLocked");
        assertEquals(42, (int) ReflectionHelpers.getField(configuration, "maxSqlCacheSize"));
    }

    @Test
    public void lifecycleUtilsReturnsTheOwnersLifecycle() {
        LifecycleRegistryOwner owner = new LifecycleRegistryOwner() {
            // The registry is built with the anonymous owner itself, so the owner and its
            // lifecycle refer to each other.
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public LifecycleRegistry getLifecycle() {
                return registry;
            }
        };
        // assertSame requires the very registry object, not an equal copy.
        assertSame(owner.getLifecycle(), LifecycleUtils.getLifecycle(owner));
    }

    @Test
    public void analyticsBuilderFillsTheConfig() {
        AnalyticsConfig.Builder builder = new AnalyticsConfig.Builder().setCustomTag("tag").setLoginToken("token").setAllowMobile(true);
        AnalyticsConfig config = builder.build();
        // The custom tag is expected to surface as the anonymous id when no anonymous id was set.
        assertEquals("tag", config.getAnonymousId());
        assertEquals("token", config.getProjectToken());
        // Defaults the builder is expected to fill without any setter: one retry, zero threads and
        // debug mode on.
        assertEquals(1, config.getMaxRetries());
        assertEquals(0, config.threadCount);
        assertTrue(config.debugMode);
        // setAllowMobile is expected to reach two static flags as well as the config, so its
        // effect outlives the built object.
        assertTrue(Environment.allowMobile);
        assertTrue(AppConstants.allowMobile);
        // An explicit anonymous id wins over the custom tag, and setAllowMobile(false) clears both
        // static flags again.
        assertEquals("anon", builder.setAnonymousId("anon").setAllowMobile(false).build().getAnonymousId());
        assertFalse(Environment.allowMobile || AppConstants.allowMobile);
        // The web URLs are builder fields written directly; a later build copies them, while
        // dataDir and appVersion, never set, stay null.
        builder.webUrl = "https://web.test/";
        builder.webDebugUrl = "https://web-debug.test/";
        AnalyticsConfig withWeb = builder.build();
        assertEquals("https://web.test/", withWeb.getWebUrl());
        assertEquals("https://web-debug.test/", withWeb.getWebDebugUrl());
        assertNull(withWeb.dataDir);
        assertNull(withWeb.appVersion);
    }

    @Test
    public void debugFlagsLogOnlyWhenEnabled() {
        // Reset first so flags or logging left on by another test cannot add log entries here.
        DebugFlags.reset();
        DebugFlags.setFlags(true, true);
        // With logging off, setFlags writes nothing to the log.
        assertTrue(ShadowLog.getLogsForTag("").isEmpty());
        DebugFlags.setLoggingEnabled(true);
        DebugFlags.setFlags(true, false);
        // With logging on, setFlags(true, false) writes one entry per flag in argument order, so
        // entry 1 holds "false".
        assertEquals(2, ShadowLog.getLogsForTag("").size());
        assertEquals("false", ShadowLog.getLogsForTag("").get(1).msg);
        DebugFlags.reset();
        assertFalse(DebugFlags.firstFlag || DebugFlags.secondFlag || DebugFlags.loggingEnabled);
    }

    @Test
    public void mediaPlayerManagerCachesPlayersByUrl() {
        String url = "http://media.test/a.mp3";
        // ShadowMediaPlayer only accepts a data source it has media info for; this one lasts 1000
        // ms and has no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayerManager.preload(url, false);
        MediaPlayer player = MediaPlayerManager.players.get(url);
        ShadowMediaPlayer shadow = Shadow.extract(player);
        // Played while still preparing: it starts once prepared.
        MediaPlayerManager.play(url);
        // Preparation is asynchronous, so play can only mark the player to start once prepared.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadow.getState());
        // Idling the main looper delivers the prepared callback, which starts the same cached
        // player.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(player, MediaPlayerManager.players.get(url));
        assertTrue(player.isPlaying());
        MediaPlayerManager.pause(url);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadow.getState());
        MediaPlayerManager.stop(url);
        // Stopping releases the player (END) and drops it from the cache.
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
        assertFalse(MediaPlayerManager.contains(url));

        String unreachable = "http://media.test/missing.mp3";
        // The shadow makes setDataSource throw for this URL, and the failed preload must leave no
        // cache entry behind.
        ShadowMediaPlayer.addException(DataSource.toDataSource(unreachable), new java.io.IOException("unreachable"));
        MediaPlayerManager.preload(unreachable, false);
        assertFalse(MediaPlayerManager.contains(unreachable));

        // play without a preload creates and caches a player for the URL itself.
        MediaPlayerManager.play(url);
        MediaPlayer once = MediaPlayerManager.players.get(url);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(once.isPlaying());
        ShadowMediaPlayer onceShadow = Shadow.extract(once);
        // Finishing playback releases that player and removes it, so a played-once entry does not
        // linger.
        onceShadow.invokeCompletionListener();
        assertFalse(MediaPlayerManager.contains(url));
        assertEquals(ShadowMediaPlayer.State.END, onceShadow.getState());

        MediaPlayerManager.playLooping(url, true);
        assertTrue(MediaPlayerManager.players.get(url).isLooping());
    }

    @Test
    public void notificationPermissionUtil() {
        // The settings intent carries the app's uid as an extra and FLAG_ACTIVITY_NEW_TASK, which
        // an activity started from an Application context needs.
        NotificationPermissionUtil.openNotificationSettings(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getApplicationInfo().uid, intent.getIntExtra("", -1));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Robolectric's default Build.MODEL is not one the helper treats specially.
        assertFalse(NotificationPermissionUtil.isTargetDevice());
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "");
        // Once MODEL is set to the value the helper checks, it opens a different screen whose data
        // URI names the package, such as package:<app package>.
        assertTrue(NotificationPermissionUtil.isTargetDevice());
        NotificationPermissionUtil.openNotificationSettings(app);
        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedActivity().getData().getSchemeSpecificPart());

        // The shadow NotificationManager's switch is what areNotificationsEnabled2 is expected to
        // follow, both off and on.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertFalse(NotificationPermissionUtil.areNotificationsEnabled2(app));
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        assertTrue(NotificationPermissionUtil.areNotificationsEnabled2(app));
    }

    @Test
    public void toastShowsOnTheMainThread() throws Exception {
        Thread worker = new Thread(() -> ToastUtil.showToast(app, "from worker"));
        worker.start();
        worker.join();
        // The worker thread has no looper, so showToast posts to the main thread, and nothing
        // shows until that looper runs.
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("from worker", ShadowToast.getTextOfLatestToast());
    }
}
