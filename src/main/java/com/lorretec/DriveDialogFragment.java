/*
 * Edits an existing Alist drive entry or adds a new one in a dialog. The view's fields are filled
 * from the entry's stored JSON. The confirm button checks the name and URL, rebuilds that JSON
 * from the fields, saves the entry through the config DAO, posts an event and closes the dialog;
 * cancel only closes it.
 */
package com.lorretec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.XNF5015.osd.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The Alist drive editor: name, server URL, start folder and password, in the WebDAV dialog's layout
 * without the user field. A null entry adds a drive.
 */
public class DriveDialogFragment extends DialogFragment {
    /**
     * These line up with the fields array in onCreateView: KEYS[i] is the JSON property that
     * fields[i] is read from and written to.
     */
    static final String[] KEYS = {"url", "initPath", "password"};
    public final ConfigEntry configEntry;

    public DriveDialogFragment(ConfigEntry configEntry) {
        this.configEntry = configEntry;
        setStyle(STYLE_NO_TITLE, R.style.CustomDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_webdav, container, false);
        ((TextView) view.findViewById(R.id.tvTitle)).setText("Alist");
        // The layout is shared with the WebDAV dialog, and a drive here has no user name, so that
        // field is hidden.
        view.findViewById(R.id.etUsername).setVisibility(View.GONE);
        EditText etName = view.findViewById(R.id.etName);
        EditText[] fields = {view.findViewById(R.id.etUrl), view.findViewById(R.id.etInitPath), view.findViewById(R.id.etPassword)};
        if (configEntry != null) {
            etName.setText(configEntry.name);
            JsonObject config = JsonParser.parseString(configEntry.configJson).getAsJsonObject();
            for (int i = 0; i < KEYS.length; i++) {
                // A key missing from the stored JSON leaves its field empty instead of failing.
                fields[i].setText(config.has(KEYS[i]) ? config.get(KEYS[i]).getAsString() : "");
            }
        }
        view.findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            String name = etName.getText().toString();
            // fields[0] is the URL; when both are empty the name check wins, so only one message
            // shows.
            if (name.isEmpty() || fields[0].getText().length() == 0) {
                Toast.makeText(getContext(), name.isEmpty() ? "请赋予一个空间名称" : "请务必填入Alist地址", Toast.LENGTH_SHORT).show();
                return;
            }
            JsonObject config = new JsonObject();
            for (int i = 0; i < KEYS.length; i++) {
                // The start folder is kept without its leading and trailing "/".
                String value = fields[i].getText().toString();
                // Only one slash is removed at each end: "/movies/tv/" becomes "movies/tv", while
                // "//a" keeps "/a".
                config.addProperty(KEYS[i], i == 1 ? value.replaceAll("^/|/$", "") : value);
            }
            // Editing writes the same entry object back with its name, type and JSON replaced;
            // only adding makes a new ConfigEntry.
            ConfigEntry entry = configEntry == null ? new ConfigEntry() : configEntry;
            entry.name = name;
            entry.type = ConfigKinds.ConfigType.ALISTWEB.ordinal();
            entry.configJson = config.toString();
            AppDatabase.get().configDao().insert(entry);
            EventBus.getDefault().post(new Event(16));
            dismiss();
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
