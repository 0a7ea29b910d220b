package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileTaskOwnerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void valuesSurviveReopenAndTheirFilesGo() {
        String base = temp.getRoot().getPath() + File.separator;
        FileTaskOwner store = new FileTaskOwner(base, "settings");
        store.putString("name", "客厅电视");
        store.putString("note", "a\u0000b");
        store.putStringSet("sites", new LinkedHashSet<>(Arrays.asList("豆瓣", "", "csp_Bili")));
        store.putLong("played", 1L << 40);
        store.putBoolean("autoplay", true);
        Set<String> history = new LinkedHashSet<>();
        for (int i = 0; i < 600; i++) {
            history.add("https://example.org/vod/" + i);
        }
        // large enough for a file of its own
        store.putObject("history", history, StringSetCodec.INSTANCE);

        FileTaskOwner reopened = new FileTaskOwner(base, "settings");
        assertEquals("客厅电视", reopened.getString("name"));
        assertEquals("a\u0000b", reopened.getString("note"));
        assertEquals(new LinkedHashSet<>(Arrays.asList("豆瓣", "", "csp_Bili")), reopened.getStringSet("sites"));
        assertEquals(1L << 40, reopened.getLong("played", 0));
        assertTrue(reopened.getBoolean("autoplay", false));
        assertEquals(history, reopened.getObject("history"));
        assertNull(reopened.getString("played"));

        File external = reopened.file((String) ((BaseRecord) reopened.values.get("history")).value);
        assertTrue(external.exists());
        reopened.remove("history");
        assertFalse(external.exists());
        reopened.clear();
        assertFalse(reopened.file(FileTaskOwner.DATA_FILE).exists());
    }

    @Test(expected = IllegalArgumentException.class)
    public void malformedStringSetIsRejected() {
        byte[] bytes = StringSetCodec.INSTANCE.encode(new LinkedHashSet<>(Arrays.asList("ab", "cd")));
        // one byte short: the last string runs past the end
        StringSetCodec.INSTANCE.decode(bytes, 0, bytes.length - 1);
    }
}
