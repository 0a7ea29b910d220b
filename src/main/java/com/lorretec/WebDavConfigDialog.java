/*
 * Dialog for creating or editing a WebDAV storage configuration. Given an existing ConfigEntry,
 * onCreate fills the fields from its name and from the JSON in configJson. Confirm checks the name
 * and URL, normalizes the URL and initial path, and builds a JSON object with url, initPath,
 * username and password. It then either updates and re-inserts the existing entry or saves a new
 * WEBDAV config, posts an Event and closes. Cancel only closes.
 */
package com.lorretec;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.XNF5015.osd.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class WebDavConfigDialog extends BaseDialog {
    public EditText etInitPath;
    public EditText etName;
    public EditText etPassword;
    public EditText etUrl;
    public EditText etUsername;
    public ConfigEntry initialConfig = null;

    /**
     * A null entry leaves initialConfig null, which puts confirm into create mode.
     */
    public WebDavConfigDialog(@NonNull final Context context, ConfigEntry configEntry) {
        super(context);
        setContentView(R.layout.dialog_webdav);
        if (configEntry != null) {
            this.initialConfig = configEntry;
        }
    }

    /**
     * A field is set only when its key exists, so missing keys leave the field's current text.
     * getAsString can throw on non-primitive members, and the caller's catch absorbs that.
     */
    public final void fillEditIfPresent(EditText editText, JsonObject jsonObject, String key) {
        if (jsonObject.has(key)) {
            editText.setText(jsonObject.get(key).getAsString());
        }
    }

    @Override // com.lorretec.BaseDialog, android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A tap outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        // The views exist only after setContentView in the constructor, and these fields stay null
        // until onCreate runs.
        this.etName = (EditText) findViewById(R.id.etName);
        this.etUrl = (EditText) findViewById(R.id.etUrl);
        this.etInitPath = (EditText) findViewById(R.id.etInitPath);
        this.etUsername = (EditText) findViewById(R.id.etUsername);
        this.etPassword = (EditText) findViewById(R.id.etPassword);
        ConfigEntry configEntry = this.initialConfig;
        if (configEntry != null) {
            // The name is set before the JSON is parsed, so it still appears if configJson is
            // malformed.
            this.etName.setText(configEntry.name);
            try {
                // Any parse or type failure is swallowed. Fields filled before the failure keep
                // their text, and the later ones stay empty.
                JsonObject asJsonObject = JsonParser.parseString(this.initialConfig.configJson).getAsJsonObject();
                fillEditIfPresent(this.etUrl, asJsonObject, "url");
                fillEditIfPresent(this.etInitPath, asJsonObject, "initPath");
                fillEditIfPresent(this.etUsername, asJsonObject, "username");
                fillEditIfPresent(this.etPassword, asJsonObject, "password");
            } catch (Exception unused) {
            }
        }
        findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                String name = WebDavConfigDialog.this.etName.getText().toString();
                String url = WebDavConfigDialog.this.etUrl.getText().toString();
                String initPath = WebDavConfigDialog.this.etInitPath.getText().toString();
                String username = WebDavConfigDialog.this.etUsername.getText().toString();
                String password = WebDavConfigDialog.this.etPassword.getText().toString();
                // An empty name or URL shows a toast asking for it, and the dialog stays open
                // without saving.
                if (name == null || name.length() == 0) {
                    Toast.makeText(WebDavConfigDialog.this.getContext(), "请赋予一个空间名称", 0).show();
                    return;
                }
                if (url == null || url.length() == 0) {
                    Toast.makeText(WebDavConfigDialog.this.getContext(), "请务必填入WebDav地址", 0).show();
                    return;
                }
                // Ensures a single trailing slash is present, so a URL ending in "/dav" becomes
                // "/dav/".
                if (!url.endsWith("/")) {
                    url = url.concat("/");
                }
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("url", url);
                // Strips at most one leading and one trailing slash: "/movies/" becomes "movies",
                // "/" becomes "" because the second check then sees length 0, and "//a//" becomes
                // "/a/".
                if (initPath.length() > 0 && initPath.startsWith("/")) {
                    initPath = initPath.substring(1);
                }
                if (initPath.length() > 0 && initPath.endsWith("/")) {
                    initPath = initPath.substring(0, initPath.length() - 1);
                }
                jsonObject.addProperty("initPath", initPath);
                // Username and password are stored exactly as typed, with no checks.
                jsonObject.addProperty("username", username);
                jsonObject.addProperty("password", password);
                // Edit mode changes the passed-in entry in place and writes it back through
                // configDao().insert. Create mode saves a new WEBDAV config through HistoryUtils.
                if (WebDavConfigDialog.this.initialConfig != null) {
                    WebDavConfigDialog.this.initialConfig.name = name;
                    WebDavConfigDialog.this.initialConfig.configJson = jsonObject.toString();
                    AppDatabase.get().configDao().insert(WebDavConfigDialog.this.initialConfig);
                } else {
                    HistoryUtils.saveConfig(name, ConfigKinds.ConfigType.WEBDAV, jsonObject);
                }
                // The event is posted after the save and before the dialog closes.
                EventBus.getDefault().post(new Event(16));
                WebDavConfigDialog.this.dismiss();
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Closes without saving; edits typed into the fields are discarded, and
                // initialConfig is left unchanged.
                WebDavConfigDialog.this.dismiss();
            }
        });
    }
}
