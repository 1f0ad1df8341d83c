/*
 * Persists a list of event maps as a JSON array in the app-private file failed_events.json, using
 * the context from UaasInitializer. save overwrites the file with the whole list and load reads it
 * back, so both share that file name and one format: an array of flat objects. Both catch their
 * errors and log them, so callers never receive an exception.
 */
package analytics;

import android.content.Context;
import android.util.Log;

import com.filep.audf.UaasInitializer;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.json.JsonParser;

public abstract class FailedEventStore {
    /**
     * Returns a new list of HashMaps, one per array element; a missing file yields an empty list
     * without logging, and any other read or parse failure is logged and also yields an empty
     * list.
     */
    public static ArrayList load() {
        FileInputStream fin;
        Context context = UaasInitializer.getContext();
        try {
            fin = context.openFileInput("failed_events.json");
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Copies the stream 1024 bytes at a time until read returns -1; a 2500-byte file
                // takes reads of 1024, 1024 and 452.
                while (true) {
                    int read;
                    if (-1 == (read = fin.read(buffer))) break;
                    bos.write(buffer, 0, read);
                }
                byte[] data = bos.toByteArray();
                // Decodes with the platform default charset.
                String content = new String(data);
                JSONArray jsonArray = new JSONArray(content);
                ArrayList events = new ArrayList();
                int idx = 0;
                while (idx < jsonArray.length()) {
                    JSONObject jsonObject = jsonArray.getJSONObject(idx);
                    Iterator<String> iterator = jsonObject.keys();
                    HashMap event = new HashMap();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Values are read through getString, so each map holds string values.
                        event.put(key, jsonObject.getString(key));
                    }
                    events.add(event);
                    ++idx;
                }
                fin.close();
                return events;
            } catch (Throwable error) {
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            Log.e("FailedEventStore", "read: failed_events.json", e);
        }
        return new ArrayList();
    }

    public static void save(ArrayList events) {
        Context context = UaasInitializer.getContext();
        // MODE_PRIVATE replaces the file, so each save rewrites the whole list.
        try (FileOutputStream fout = context.openFileOutput("failed_events.json", Context.MODE_PRIVATE)) {
            // The list is serialized before writing; try-with-resources closes the stream after
            // the flush, and failures are logged rather than thrown.
            String json = JsonParser.toJson(events);
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(fout));
            bufferedWriter.write(json);
            bufferedWriter.flush();
        } catch (FileNotFoundException e) {
            Log.e("FailedEventStore", "FileNotFoundException: failed_events.json", e);
        } catch (IOException e) {
            Log.e("FailedEventStore", "IOException: failed_events.json", e);
        }
    }
}
