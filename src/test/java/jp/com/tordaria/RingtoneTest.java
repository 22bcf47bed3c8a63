/*
 * Checks what a long press on a switch does: it shows a confirmation dialog, and on the positive
 * answer it copies the switch's raw sound into the external ringtones folder, inserts a media row
 * for the copy, sets that row as the default ringtone and shows a toast. Each test launches the
 * app afresh, answers the dialog through longPressAndAnswer, then inspects the files, the inserts
 * the resolver recorded and the latest toast. The failure cases block the folder or refuse the
 * insert. One test walks every switch and pairs its tap sound with the file it installs.
 */
package jp.com.tordaria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Job: set ringtone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class RingtoneTest {
    private Activity activity;
    private ShadowContentResolver resolver;
    /**
     * The folder where copies are expected. It is not created here, and noInsertsNothing relies on
     * it being absent at the start.
     */
    private File ringtones;

    @Before
    public void launch() throws Exception {
        activity = StartApp.launch();
        // The resolver records each insert, so tests can read the values and the URI the app
        // passed.
        resolver = shadowOf(activity.getContentResolver());
        ringtones = new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones");
    }

    /** Long-presses the switch and answers the dialog with the given button. */
    private AlertDialog longPressAndAnswer(View cell, int button) {
        // performLongClick returns true only when a long-click listener handled the press, so this
        // also asserts that the cell is a switch.
        assertTrue(cell.performLongClick());
        // The dialog must be showing by the time the long press returns; this fetches the last
        // dialog shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Drains work the button's handler may have posted before the caller checks files, inserts
        // or toasts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Reads a raw resource in full so that a copy can be compared with it byte for byte.
     */
    private byte[] raw(int resId) throws Exception {
        try (InputStream in = activity.getResources().openRawResource(resId)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void yesInstallsTheSoundAsTheDefaultRingtone() throws Exception {
        // The default ringtone URI checked below is expected to be the insert URI with /7 appended
        // after this setting of 6.
        resolver.setNextDatabaseIdForInserts(6);
        AlertDialog dialog = longPressAndAnswer(activity.findViewById(R.id.pt_0_1),
                AlertDialog.BUTTON_POSITIVE);

        // Checks the dialog title, message and both button labels against the exact text the app
        // sets.
        assertEquals("確認", shadowOf(dialog).getTitle().toString());
        assertEquals("着信音に設定しますか？", shadowOf(dialog).getMessage().toString());
        assertEquals("はい", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("いいえ", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // The copy is named after the resource entry plus .ogg, and its bytes must equal the raw
        // resource.
        File copy = new File(ringtones, "switch01_rocket_on.ogg");
        assertArrayEquals(raw(R.raw.switch01_rocket_on), Files.readAllBytes(copy.toPath()));
        List<InsertStatement> inserts = resolver.getInsertStatements();
        assertEquals(1, inserts.size());
        ContentValues row = inserts.get(0).getContentValues();
        assertEquals("switch01_rocket_on", row.getAsString(MediaStore.MediaColumns.TITLE));
        // DATA must hold the absolute path of the copy, not a relative one.
        assertEquals(copy.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("audio/ogg", row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        // The new default must be the row URI, that is, the table URI of the insert followed by
        // the assigned id.
        assertEquals(inserts.get(0).getUri() + "/7", RingtoneManager.getActualDefaultRingtoneUri(
                activity, RingtoneManager.TYPE_RINGTONE).toString());
        assertEquals("Ringtone Set OK!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noInsertsNothing() {
        longPressAndAnswer(activity.findViewById(R.id.pt_0_1), AlertDialog.BUTTON_NEGATIVE);

        // A negative answer leaves the media store untouched and does not even create the
        // ringtones folder.
        assertTrue(resolver.getInsertStatements().isEmpty());
        assertFalse(ringtones.exists());
    }

    @Test
    public void anUnwritableFolderGivesSetError() throws Exception {
        // A plain file at the folder's path means the folder cannot be made, so the copy cannot be
        // written.
        ringtones.getParentFile().mkdirs();
        assertTrue(ringtones.createNewFile());

        longPressAndAnswer(activity.findViewById(R.id.pt_0_1), AlertDialog.BUTTON_POSITIVE);

        assertEquals("Set Error", ShadowToast.getTextOfLatestToast());
        // The error must be reported and must stop the flow before any insert.
        assertTrue(resolver.getInsertStatements().isEmpty());
    }

    @Test
    public void aCopyAlreadyThereIsKept() throws Exception {
        ringtones.mkdirs();
        File copy = new File(ringtones, "switch01_rocket_on.ogg");
        // Three bytes unlike any real sound, so an overwrite would show.
        Files.write(copy.toPath(), new byte[] {1, 2, 3});

        longPressAndAnswer(activity.findViewById(R.id.pt_0_1), AlertDialog.BUTTON_POSITIVE);

        // The existing file is kept as it was, yet the insert and the success toast still follow.
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(copy.toPath()));
        assertEquals(1, resolver.getInsertStatements().size());
        assertEquals("Ringtone Set OK!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedInsertGivesSetErrorAndKeepsTheDefault() {
        View cell = activity.findViewById(R.id.pt_0_1);
        // A first, successful install sets a default to compare against later.
        longPressAndAnswer(cell, AlertDialog.BUTTON_POSITIVE);
        Uri before = RingtoneManager.getActualDefaultRingtoneUri(activity,
                RingtoneManager.TYPE_RINGTONE);
        // A media provider that refuses the row, as it does for a file it already holds.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            // A null row URI is the refusal, and the app must treat it as an error.
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });

        longPressAndAnswer(cell, AlertDialog.BUTTON_POSITIVE);

        assertEquals("Set Error", ShadowToast.getTextOfLatestToast());
        // The refused insert must leave the default ringtone from the first install in place.
        assertEquals(before, RingtoneManager.getActualDefaultRingtoneUri(activity,
                RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void everySwitchInstallsTheSoundItsTapPlays() throws Exception {
        // A one-element array, so the lambda can store the most recently created player.
        MediaPlayer[] played = new MediaPlayer[1];
        // Each tap creates a player, and the listener keeps the newest one, which is the one that
        // tap made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = player);
        Set<Integer> sounds = new HashSet<>();
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                View cell = CosmicActivityTest.cell(activity, i, j);
                // Plain cells have no sound, so they are skipped.
                if (!cell.isClickable()) {
                    continue;
                }
                cell.performClick();
                int sound = shadowOf(played[0]).getSourceResId();
                // Set.add returns false for a repeat, so two switches sharing a sound fail here.
                assertTrue("each switch has a sound of its own", sounds.add(sound));

                longPressAndAnswer(cell, AlertDialog.BUTTON_POSITIVE);
                List<InsertStatement> inserts = resolver.getInsertStatements();
                // Takes the newest insert, the one this long press produced; inserts from earlier
                // switches stay in the list.
                ContentValues row = inserts.get(inserts.size() - 1).getContentValues();
                // The row title and the file name are both expected to come from the resource
                // entry name of the tapped sound.
                String name = activity.getResources().getResourceEntryName(sound);
                assertEquals(name, row.getAsString(MediaStore.MediaColumns.TITLE));
                File copy = new File(row.getAsString(MediaStore.MediaColumns.DATA));
                assertEquals(name + ".ogg", copy.getName());
                assertArrayEquals(raw(sound), Files.readAllBytes(copy.toPath()));
            }
        }
        // 40 distinct sounds, one for each of the 40 switches that CosmicActivityTest counts.
        assertEquals(40, sounds.size());
    }
}
