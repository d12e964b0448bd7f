/*
 * Logs a user in with a grill order through CartActivityTest's helpers, opens the cart twice and
 * checks that a single work item tagged timeWorkTag is enqueued. It then builds the worker
 * directly with its own parameters, sets the last opened restaurant and runs doWork once. Finally
 * it waits until the backend replacement has recorded a new share and checks that share's user id,
 * restaurant id and nested link.
 */
package com.miverio.eatggy.Service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miverio.eatggy.Device;
import com.miverio.eatggy.activity.CartActivity;
import com.miverio.eatggy.activity.CartActivityTest;
import com.miverio.eatggy.activity.RestaurantsActivity;
import com.miverio.eatggy.model.RestuarantDataItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

/** The periodic worker that the cart schedules: it posts a share link of the last restaurant opened. */
@RunWith(RobolectricTestRunner.class)
public class TimeJobIntentServiceTest {

    @Test
    public void cartSchedulesItOnceHoweverOftenItOpens_andItRuns() throws Exception {
        CartActivityTest.start();
        CartActivityTest.login(CartActivityTest.ASHA, CartActivityTest.HOME);
        CartActivityTest.addGrillOrder();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(CartActivity.class).setup();
        // A second open still leaves one entry, so opening the cart again adds no more work under
        // that tag.
        Robolectric.buildActivity(CartActivity.class).setup();
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag("timeWorkTag").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        // Run as WorkManager runs it, after a restaurant's page was opened.
        RestaurantsActivity.restuarantDataItem1 = new Gson().fromJson("{\"rest_id\":\"101\"}", RestuarantDataItem.class);
        // The tag matches the one queried above, and the input data is empty.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.singleton("timeWorkTag"),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null);
        TimeJobIntentService worker = new TimeJobIntentService(app, params);
        // Counting first skips shares recorded earlier in the run; the new one is expected at
        // index before.
        int before = shares().size();
        assertEquals(ListenableWorker.Result.success(), worker.doWork());
        // doWork returning success does not mean the share has reached the backend, so this waits
        // until one more is recorded.
        CartActivityTest.until(() -> shares().size() > before);
        JsonObject share = shares().get(before);
        assertEquals("1", share.get("user_id").getAsString());
        assertEquals("101", share.get("rid").getAsString());
        // The share link carries its own link query parameter, decoded here and built from rest_id
        // 101 set above.
        assertEquals("https://mealio.example/?restIdd=101", Uri.parse(share.get("link").getAsString()).getQueryParameter("link"));
    }

    /** The share links the backend has received. */
    private static List<JsonObject> shares() {
        List<JsonObject> out = new ArrayList<>();
        try {
            Device.server().edit(d -> d.getAsJsonArray("visits").forEach(v -> {
                if (v.getAsJsonObject().get("kind").getAsString().equals("share")) {
                    // Copies each entry so the list holds no objects that the server's data keeps
                    // using.
                    out.add(v.getAsJsonObject().deepCopy());
                }
            }));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
