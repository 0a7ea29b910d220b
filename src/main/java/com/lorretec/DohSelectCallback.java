/*
 * Applies a pick from the doh list: shows the chosen name in the fragment, saves the picked index
 * under "doh_url", sets the shared dns URL for that index and turns the player's dot port on for
 * any index above 0.
 */
package com.lorretec;

import okhttp3.HttpUrl;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DohSelectCallback implements SelectAdapter.OnItemActionListener {
    public final CacheSettingsFragment owner;

    public DohSelectCallback(CacheSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(Object value, int item) {
        owner.dohText.setText(DohConfig.names.get(item));

        AppUtils.putObject("doh_url", item);
        String dohUrl = DohConfig.getUrl(item);
        // An empty URL is passed as null instead of being parsed.
        DohConfig.dns.setUrl(dohUrl.isEmpty() ? null : HttpUrl.get(dohUrl));
        IjkMediaPlayer.toggleDotPort(item > 0);
    }

    @Override
    public String getLabel(Object value) {
        // Labels are the list values themselves, so each value must be a String.
        return (String) value;
    }
}
