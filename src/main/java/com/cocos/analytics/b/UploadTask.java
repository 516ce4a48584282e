/*
 * Reads every stored record in id order, parses each blob back into a JSON object, and POSTs them
 * as one array to CAAgent's upload URL. It keeps the highest id it read and deletes through that
 * id only on a 2xx answer. Any other status, or any exception while reading, connecting or
 * sending, leaves the records stored for the next run.
 */
package com.cocos.analytics.b;

import android.database.Cursor;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.c.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

// Uploads the stored records as one JSON array, and deletes them once the server took them.
final class UploadTask implements Runnable {

    UploadTask(Agent instance) {
    }

    @Override
    public void run() {
        try {
            JSONArray events = new JSONArray();
            long lastId = 0;
            // The cursor closes before the request, so no database read stays open while waiting
            // on the server.
            try (Cursor records = Store.records()) {
                while (records.moveToNext()) {
                    lastId = records.getLong(0);
                    events.put(new JSONObject(new String(records.getBlob(1), StandardCharsets.UTF_8)));
                }
            }
            // With no rows, lastId is still 0 and no request is made.
            if (events.length() == 0) {
                return;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(CAAgent.sharedInstance().getUploadUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(events.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode sends the body and reads the status; an error status such as 404 is
            // returned here, not thrown.
            int code = connection.getResponseCode();
            // Integer division keeps the hundreds digit: 200 or 204 give 2 and delete the sent
            // rows, while 404 gives 4 and keeps them.
            if (code / 100 == 2) {
                Store.delete(lastId);
            } else {
                Log.e("upload failed: " + code);
            }
        } catch (Exception ex) {
            // A refused connection ends up here: it is logged and the records stay stored.
            Log.e(ex);
        }
    }
}
