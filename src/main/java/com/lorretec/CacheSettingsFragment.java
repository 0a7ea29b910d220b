package com.lorretec;

/**
 * The cache settings page; LineSwitchAction reloads the config for it (kind 0) after a change.
 */
public class CacheSettingsFragment extends BaseFragment {
}
