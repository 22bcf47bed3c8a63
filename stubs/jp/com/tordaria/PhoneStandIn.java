/*
 * Stand-in for the phone, not part of the app. Under Robolectric, where the app is run here, it
 * gives the app what the phones it was written for gave it:
 * - an audio decoder: Robolectric's MediaPlayer plays only data sources it has a media info for,
 *   so each sound the app opens is given a duration;
 * - the older media provider, which took the _data column that setRingTone writes: Robolectric's
 *   own fake provider for the authority "media" refuses it, so it is unregistered, and Robolectric's
 *   resolver then records each insert and answers a row URI.
 */
package jp.com.tordaria;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;

public final class PhoneStandIn {
    /** Sounds are given this length, in milliseconds. */
    static final int SOUND_MILLIS = 400;

    private PhoneStandIn() {
    }

    /** Call before the app starts; Robolectric resets both between tests. */
    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(
                dataSource -> new ShadowMediaPlayer.MediaInfo(SOUND_MILLIS, 0));
        ShadowContentResolver.registerProviderInternal("media", null);
    }
}
