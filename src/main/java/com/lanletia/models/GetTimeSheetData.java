/*
 * Represents one timesheet received from the server. Gson fills the annotated fields from JSON
 * keys such as "_id" and "timecards". The loading flag, user, location and manager flag have no
 * JSON annotation, so callers set them. getTimecards returns the time cards sorted by date, and
 * getAccountType turns the manager flag into one of two type codes.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class GetTimeSheetData
    implements Serializable
{
    /**
     * String constants callers can compare with getStatus(); nothing in the class checks status
     * against them.
     */
    public static final String APPROVED = "approved";
    public static final String DENIED = "denied";
    public static final String NEW = "new";
    public static final String SUBMITTED = "submitted";
    /**
     * Codes returned by getAccountType: 1 when isManager is false, 2 when it is true.
     */
    public static final int USER_TYPE = 1;
    public static final int MANAGER_TYPE = 2;
    

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("location_id")
    @Expose
    private String locationId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("created_at")
    @Expose
    private Long createdAt;
    @SerializedName("updated_at")
    @Expose
    private Long updatedAt;
    @SerializedName("comments")
    @Expose
    private List<Comment> comments = null;
    @SerializedName("timecards")
    @Expose
    private List<TimeCard> timecards = null;

    /**
     * Client-side flag with no JSON annotation; only setLoadingView changes it.
     */
    private boolean isLoadingView;

    public boolean isLoadingView() {
        return isLoadingView;
    }

    public void setLoadingView(boolean loadingView) {
        isLoadingView = loadingView;
    }

    private TimeSheetUser timeSheetUser;
    private TimeSheetCompanyLocation location;
    private boolean isManager;

    public boolean isManager() {
        return isManager;
    }

    public void setManager(boolean manager) {
        isManager = manager;
    }

    public TimeSheetUser getTimeSheetUser() {
        return timeSheetUser;
    }

    public void setTimeSheetUser(TimeSheetUser timeSheetUser) {
        this.timeSheetUser = timeSheetUser;
    }

    public TimeSheetCompanyLocation getLocation() {
        return location;
    }

    public void setLocation(TimeSheetCompanyLocation location) {
        this.location = location;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Sorts the stored list in place on every call, ascending by getDate, and returns that same
     * list, so the caller who passed it to setTimecards sees the new order too. Dates 30, 10, 20
     * come back as 10, 20, 30. A null or empty list is returned without sorting, and a list that
     * cannot be modified makes the sort throw.
     */
    public List<TimeCard> getTimecards() {
        if(timecards != null && timecards.size() > 0)
            Collections.sort(timecards, (lhs, rhs) -> {
                return Long.compare(lhs.getDate(), rhs.getDate());
            });
        return timecards;
    }

    public void setTimecards(List<TimeCard> timecards) {
        this.timecards = timecards;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    /**
     * Derived only from isManager: no JSON key feeds it, so it stays 1 until setManager(true) is
     * called.
     */
    public int getAccountType() {
        return isManager ? MANAGER_TYPE : USER_TYPE;
    }
}
