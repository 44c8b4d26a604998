/*
 * Checks that Gson fills GetTimeSheetData from its snake_case JSON keys, that the cards come back
 * ordered by date, and that the account type follows the manager flag.
 */
package com.lanletia.models;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GetTimeSheetDataTest {

    /**
     * Cards b, a and c have dates 30, 10 and 30, and the expected order is a, b, c. So the two
     * cards dated 30 must keep their input order.
     */
    private static final String JSON = "{\"_id\":\"t1\",\"location_id\":\"l1\",\"status\":\"new\",\"created_at\":1765886400000,"
            + "\"timecards\":[{\"_id\":\"b\",\"date\":30},{\"_id\":\"a\",\"date\":10},{\"_id\":\"c\",\"date\":30}]}";

    @Test
    public void gsonReadsTheSheetAndCardsComeOldestFirst() {
        GetTimeSheetData data = new Gson().fromJson(JSON, GetTimeSheetData.class);
        assertEquals("t1", data.getId());
        assertEquals("l1", data.getLocationId());
        assertEquals(GetTimeSheetData.NEW, data.getStatus());
        assertEquals(Long.valueOf(1765886400000L), data.getCreatedAt());
        List<String> ids = new ArrayList<>();
        for (TimeCard card : data.getTimecards()) {
            ids.add(card.getId());
        }
        assertEquals(List.of("a", "b", "c"), ids);
    }

    @Test
    public void accountTypeFollowsManagerFlag() {
        // A fresh object counts as a plain user until setManager(true) is called.
        GetTimeSheetData data = new GetTimeSheetData();
        assertEquals(GetTimeSheetData.USER_TYPE, data.getAccountType());
        data.setManager(true);
        assertEquals(GetTimeSheetData.MANAGER_TYPE, data.getAccountType());
    }
}
