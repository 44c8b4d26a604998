/*
 * Sends real Retrofit calls of ApiEndpoint to a MockWebServer and checks the method, path, query
 * and body of each request, plus what comes back parsed. Each test queues one response before each
 * call and reads the recorded request right after it, so requests and responses pair off in order.
 * setUp sets api.domain to the server before it asks ApiClient for the api, and that order
 * matters.
 */
package com.lanletia.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanletia.models.TimeCard;
import com.lanletia.timesheet.presenter.SyncTimeCardsBody;
import com.lanletia.timesheet.presenter.TimeSheetTimeRecordResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Each form of call in ApiEndpoint, through ApiClient pointed at a local server whose base URL has
 * a path of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiEndpointTest {

    private final MockWebServer server = new MockWebServer();
    private ApiEndpoint api;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The base URL ends in /base/. The assertions below tell the calls that resolve under that
        // prefix from the card sync, which lands at the server root.
        System.setProperty("api.domain", server.url("/base/").toString());
        api = ApiClient.getApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void pathsQueriesAndJsonBodies() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"_id\":\"u1\"}}"));
        // The email holds a space and a slash, and both are percent-encoded in the path segment
        // (%20 and %2F). The @ stays as it is, so the slash cannot split the path.
        TimeSheetTimeRecordResponse user = api.getCompanyLocation("staffnow", "ann lee/x@staff.example").execute().body();
        assertEquals("u1", user.getData().getId());
        assertEquals("/base/app/timerecord/timesheet-user/staffnow/ann%20lee%2Fx@staff.example", server.takeRequest().getPath());

        server.enqueue(new MockResponse().setBody("{}"));
        api.syncInsertUpdateTimeCards(new SyncTimeCardsBody(List.of(new TimeCard("c1", "t1", 5)))).execute();
        RecordedRequest sync = server.takeRequest();
        // This call reaches the server without the /base prefix, unlike the other calls in this
        // test.
        assertEquals("PUT /app/timerecord/timecard/v2", sync.getMethod() + " " + sync.getPath());
        // The body is the Gson form of SyncTimeCardsBody, with TimeCard's fields under their JSON
        // names and in the order the constructor takes them.
        assertEquals("{\"timecards\":[{\"_id\":\"c1\",\"timesheet_id\":\"t1\",\"date\":5}]}", sync.getBody().readUtf8());

        server.enqueue(new MockResponse().setBody("{}"));
        api.getArchives("u1", 2, 10).execute();
        // Page 2 and limit 10 go into the query after a fixed showArchives=true.
        assertEquals("/base/app/timerecord/timesheets/u1?showArchives=true&page=2&limit=10", server.takeRequest().getPath());

        server.enqueue(new MockResponse().setBody("{}"));
        api.emailVerifyChecker("u1", true).execute();
        assertEquals("/base/api/email_verified/u1?send_if_not=true", server.takeRequest().getPath());
    }

    @Test
    public void multipartAndFormBodies() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        RequestBody text = RequestBody.create(MediaType.parse("text/plain"), "x");
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "sheet.png", RequestBody.create(MediaType.parse("image/png"), "png"));
        // The same text part fills all five text fields, so only the part names and the file name
        // can be told apart in the body.
        api.submitTimeSheet(text, text, text, text, text, file).execute();
        RecordedRequest submit = server.takeRequest();
        assertEquals("PUT", submit.getMethod());
        assertTrue(submit.getHeader("Content-Type").startsWith("multipart/form-data"));
        String parts = submit.getBody().readUtf8();
        assertTrue(parts.contains("name=\"timesheet_id\"") && parts.contains("filename=\"sheet.png\""));

        server.enqueue(new MockResponse().setBody("{}"));
        // This call takes a full URL instead of a path and returns a Single, so blockingGet waits
        // for the response.
        api.referAFriendEmail(server.url("/api/refer-now").toString(), "Ann", "Lee", "Bo", "Ray", "bo@x.example", "555",
                "j1", "staffnow", "u1", "ann@staff.example", 1).blockingGet();
        RecordedRequest refer = server.takeRequest();
        assertEquals("POST /api/refer-now", refer.getMethod() + " " + refer.getPath());
        // Form fields are URL-encoded, so the @ becomes %40. Only the last two fields are checked.
        assertTrue(refer.getBody().readUtf8().endsWith("&user_email=ann%40staff.example&is_job=1"));
    }

    @Test
    public void observableWithUrlEmitsTheListOnce() throws Exception {
        server.enqueue(new MockResponse().setBody("[{},{}]"));
        // The whole JSON array arrives as one emission, and toList gathers the emissions. The
        // result is therefore one element that holds a two-item list.
        List<?> emitted = api.getJobs(server.url("/jobs/staffnow/").toString()).toList().blockingGet();
        assertEquals(1, emitted.size());
        assertEquals(2, ((List<?>) emitted.get(0)).size());
        assertEquals("/jobs/staffnow/", server.takeRequest().getPath());
    }
}
