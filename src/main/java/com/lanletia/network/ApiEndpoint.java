/*
 * Declares the HTTP calls to the job board backend as a Retrofit interface: each method's
 * annotations give the verb, path and how arguments become path segments, query parameters, JSON
 * bodies, form fields or multipart parts. Methods returning Call run only when the caller executes
 * or enqueues them. Methods returning Single or Observable need an RxJava call adapter on the
 * Retrofit instance and start the request on subscription. Paths with a leading slash resolve
 * against the host root, paths without one against the base URL, and @Url methods take the whole
 * address from the caller.
 */
package com.lanletia.network;

import com.lanletia.applynow.ApplyJobResponse;
import com.lanletia.applynow.UpdateMemberResponse;
import com.lanletia.fragments.advance_search.GetCityStateResponse;
import com.lanletia.fragments.alerts_matches.presenter.JobAlertResponse;
import com.lanletia.fragments.alerts_matches.presenter.JobMatchListBody;
import com.lanletia.fragments.alerts_matches.presenter.JobMatchesBody;
import com.lanletia.fragments.application_status.ApplicationStatusResponse;
import com.lanletia.fragments.onboarding.presenter.AssignedPacketResponse;
import com.lanletia.fragments.onboarding.presenter.AuthenticationResponse;
import com.lanletia.fragments.onboarding.presenter.OnBoardingResponse;
import com.lanletia.fragments.onboarding.presenter.PlaidAuthResponse;
import com.lanletia.fragments.onboarding.presenter.PlaidCreateLinkTokenResponse;
import com.lanletia.jobmatches.JobMatchesResponse;
import com.lanletia.messages.MessagesResponse;
import com.lanletia.models.AppSettingsResponse;
import com.lanletia.models.ClientDashboardResponse;
import com.lanletia.models.Job;
import com.lanletia.models.JobCount;
import com.lanletia.models.JobSearchBody;
import com.lanletia.models.JobSubmissionResponse;
import com.lanletia.models.PrimaryInstitution;
import com.lanletia.models.ProfileSettingsResponse;
import com.lanletia.models.SuccessResponse;
import com.lanletia.models.UserResponse;
import com.lanletia.presenter.AddUserToOfficeNotifGroupResponse;
import com.lanletia.presenter.DateConfigResponse;
import com.lanletia.presenter.EmailVerifiedResponse;
import com.lanletia.presenter.ForceUpdateResponse;
import com.lanletia.presenter.JobSearchResponse;
import com.lanletia.presenter.LocationResponse;
import com.lanletia.presenter.ReferAFriendResponse;
import com.lanletia.presenter.SocialMediaResponse;
import com.lanletia.timesheet.presenter.AddTimeCardResponse;
import com.lanletia.timesheet.presenter.BodyUpdateTimeCard;
import com.lanletia.timesheet.presenter.CreateTimeSheetBody;
import com.lanletia.timesheet.presenter.CreateTimeSheetResponse;
import com.lanletia.timesheet.presenter.GetTimeSheetResponse;
import com.lanletia.timesheet.presenter.SyncDeletedTimeCardsBody;
import com.lanletia.timesheet.presenter.SyncTimeCardsBody;
import com.lanletia.timesheet.presenter.TimeRecordUsersBody;
import com.lanletia.timesheet.presenter.TimeRecordUsersResponse;
import com.lanletia.timesheet.presenter.TimeSheetSubmissionResponse;
import com.lanletia.timesheet.presenter.TimeSheetTimeRecordResponse;
import com.lanletia.timesheet.presenter.TimeSheetUserResponse;
import com.lanletia.timesheet.presenter.UpdateTimeCardResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Groups the endpoints by feature (config, Plaid, onboarding, time sheets, jobs, users, referrals,
 * counts, messages, settings); the section banners mark those groups.
 */
public interface ApiEndpoint {

    //==============================================================================================
    // APP CONFIG
    //==============================================================================================
    @GET("v2/api/settings/{company_id}/{app_version}")
    Call<ForceUpdateResponse> appVersionChecker(@Path("company_id") String companyId, @Path("app_version") String appVersion);

    //==============================================================================================
    // PLAID
    //==============================================================================================
    @GET("api/plaid/create-link-token")
    Call<PlaidCreateLinkTokenResponse> plaidCreateLinkToken();

    /**
     * The map is sent as a JSON-style object whose keys are the map's keys; the required keys are
     * not defined here.
     */
    @POST("api/plaid/set-access-token")
    Call<PlaidAuthResponse> plaidSetAccessToken(@Body HashMap<String, String> body);


    //==============================================================================================
    // ON BOARDING
    //==============================================================================================
    @GET("api/onboarding/{company_id}/{user_id}")
    Call<OnBoardingResponse> getOnBoarding(@Path("company_id") String companyId, @Path("user_id") String userId);

    @GET("api/onboarding/authenticated/url/{workflow_instance_id}/{step_id}")
    Call<AuthenticationResponse> getOnBoardingAuthentication(@Path("workflow_instance_id") String workflowInstanceId, @Path("step_id") String stepId);

    /**
     * The user id is placed in the path; Retrofit URL-encodes it because encoded is not set.
     */
    @GET("api/onboarding/assign/packets/{user_id}")
    Call<AssignedPacketResponse> getAssignedPackets(@Path("user_id") String userId);

    @Multipart
    @POST("api/onboarding/save/form/direct-deposit")
    Call<SuccessResponse> saveDirectDepositForm(@Part("account_name") RequestBody accountName, @Part("account_number") RequestBody accountNumber, @Part("account_type") RequestBody account_type,
                          @Part("routing_number") RequestBody routingNumber, @Part("bank_name") RequestBody bankName, @Part("ssn") RequestBody ssn,
                          @Part("company_id") RequestBody companyId, @Part("user_id") RequestBody userId, @Part MultipartBody.Part file);

    //==============================================================================================
    // TIME SHEET
    //==============================================================================================
    @GET("app/timerecord/timesheets/{timesheet_user_id}")
    Call<GetTimeSheetResponse> getTimeSheets(@Path("timesheet_user_id") String timesheetUserId);

    @GET("app/timerecord/timesheets/{timesheet_user_id}?showArchives=true")
    Call<GetTimeSheetResponse> getArchives(@Path("timesheet_user_id") String timesheetUserId, @Query("page") int page, @Query("limit") int limit);

    /**
     * The email is a path segment and is URL-encoded, so a slash inside it would be escaped rather
     * than splitting the path.
     */
    @GET("app/timerecord/timesheet-user/{company_id}/{email}")
    Call<TimeSheetTimeRecordResponse> getCompanyLocation(@Path("company_id") String company_id, @Path("email") String email);

    /**
     * The whole CreateTimeSheetBody object is serialized as the request body.
     */
    @POST("app/timerecord/timesheet")
    Call<CreateTimeSheetResponse> createTimeSheet(@Body CreateTimeSheetBody createTimeSheetBody);

    /**
     * Deletes by the timesheet id in the path and sends no body.
     */
    @DELETE("app/timerecord/timesheet/{timesheet_id}")
    Call<SuccessResponse> deleteTimeSheet(@Path("timesheet_id") String timesheetId);

    /**
     * The manager's user id selects whose users are returned.
     */
    @GET("app/timerecord/custom-ts-users/{manager_user_id}")
    Call<TimeSheetUserResponse> getTimeSheetUsers(@Path("manager_user_id") String manager_user_id);

    /**
     * Mixes a serialized body with a path segment; the company id goes in the URL, not the body.
     */
    @POST("app/timerecord/users/{company_id}")
    Call<TimeRecordUsersResponse> getTimeRecordUsers(@Body TimeRecordUsersBody timeRecordUsersBody, @Path("company_id") String companyId);

    @PUT("app/timerecord/timesheet")
    @Multipart
    Call<TimeSheetSubmissionResponse> submitTimeSheet(@Part("comment") RequestBody comment, @Part("location_id") RequestBody locationId,
                                                      @Part("user_id") RequestBody userId, @Part("timesheet_id") RequestBody timesheetId,
                                                      @Part("status") RequestBody status,
                                                      @Part MultipartBody.Part file);

    /**
     * The time card is sent as a map of string keys to string values, so every value, including
     * numbers or dates, must already be text.
     */
    @POST("app/timerecord/timecard")
    Call<AddTimeCardResponse> addTimeCard(@Body HashMap<String, String> timeCard);

    /**
     * Also a map body, but sent with PUT to the reset path rather than to the timecard path.
     */
    @PUT("app/timerecord/timecard-reset")
    Call<UpdateTimeCardResponse> deleteTime(@Body HashMap<String, String> timeCard);

    /**
     * Removes a single time card identified only by the id in the path.
     */
    @DELETE("app/timerecord/timecard/{timecard_id}")
    Call<SuccessResponse> deleteTimeCard(@Path("timecard_id") String timecard_id);

    /**
     * Uses the same path as addTimeCard, but with PUT and a typed BodyUpdateTimeCard body.
     */
    @PUT("app/timerecord/timecard")
    Call<UpdateTimeCardResponse> updateTimeCard(@Body BodyUpdateTimeCard timeCard);

    /**
     * The comment fields are sent as a string map.
     */
    @POST("app/timerecord/timecard/comment")
    Call<SuccessResponse> writeComment(@Body HashMap<String, String> comment);

    /**
     * The leading slash makes this resolve from the host root, ignoring any path segment in the
     * base URL, unlike updateTimeCard's relative path.
     */
    @PUT("/app/timerecord/timecard/v2")
    Call<UpdateTimeCardResponse> syncInsertUpdateTimeCards(@Body SyncTimeCardsBody timeCard);

    /**
     * Same root-relative rule as the sync call above; the body carries what is to be reset.
     */
    @PUT("/app/timerecord/timecard-reset/v2")
    Call<UpdateTimeCardResponse> syncDeletedTimeCards(@Body SyncDeletedTimeCardsBody timeCard);

    //==============================================================================================
    //  CLIENT DASHBOARD
    //==============================================================================================
    @GET("app/client-dashboard/{company_id}/{email}")
    Call<ClientDashboardResponse> clientDashboard(@Path("company_id") String company_id, @Path("email") String email);


    /**
     * The language goes in the query string while the application data is sent as a string map
     * body.
     */
    @POST("v2/mail/send")
    Call<ApplyJobResponse> applyJobNoResume(@Query("lang") String language, @Body HashMap<String, String> data);

    /**
     * Every map entry becomes a multipart part named by its key, and the file travels as one more
     * part beside them.
     */
    @Multipart
    @POST("v2/mail/attachment/send")
    Call<ApplyJobResponse> applyJobWithResume(@Query("lang") String language, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * Root-relative path; the search criteria are serialized from JobSearchBody.
     */
    @POST("/api/jobs/search")
    Call<JobAlertResponse> searchJobs(@Body JobSearchBody jobSearchBody);

    /**
     * Root-relative path; the body type is JobMatchesBody despite the parameter name.
     */
    @POST("/api/user/matches")
    Call<JobAlertResponse> getJobMatches(@Body JobMatchesBody jobSearchBody);

    /**
     * Declared to return Object, so the caller gets whatever generic structure the converter
     * builds and must inspect it.
     */
    @POST("api/jobs/matches")
    Call<Object> getMatchesCount(@Body JobMatchListBody jobMatchBody);

    /**
     * Both ids are path segments of a GET that returns SuccessResponse.
     */
    @GET("/api/jobs/read/{user_id}/{jobId}")
    Call<SuccessResponse> setJobAsRead(@Path("user_id") String userId, @Path("jobId") String jobId);

    /**
     * The caller supplies the full URL. The Single emits one parsed response or an error and sends
     * nothing until subscribed.
     */
    @POST
    Single<JobSearchResponse> getSearchJobs(@Url String urlString, @Body HashMap<String, String> jobSearchBody);



    /**
     * One HTTP response yields a single emission of the whole list, after which the Observable
     * completes.
     */
    @GET
    Observable<List<Job>> getJobs(@Url String urlString);

    /**
     * The whole URL comes from the caller.
     */
    @GET
    Single<UserResponse> getKeyWordCount(@Url String url);

    /**
     * Like getJobs, one response becomes one emitted list.
     */
    @GET
    Observable<List<ApplicationStatusResponse>> getApplicationStatus(@Url String urlString);

    /**
     * The whole URL comes from the caller; one response becomes one emitted value.
     */
    @GET
    Single<SocialMediaResponse> getSocialMediaLink(@Url String url);

    //==============================================================================================
    //    USER METHODS
    //==============================================================================================
    @GET("app/user/info/{user_id}")
    Call<UserResponse> getUserInfo(@Path("user_id") String userID);

    @FormUrlEncoded
    @POST
    Single<UpdateMemberResponse> updateMember(@Url String url, @Field("first_name") String first_name, @Field("last_name") String last_name,
                                              @Field("email") String email, @Field("phone") String phone, @Field("platform") String platform,
                                              @Field("firebase_token") String firebase_token, @Field("company_id") String company_id);

    /**
     * Returns Object, so the response has no typed model and the caller must interpret it.
     */
    @POST("app/addmember")
    Call<Object> createUser(@Body HashMap<String, String> user);
    //==============================================================================================
    //    REFER A FRIEND METHODS
    //==============================================================================================

    @GET
    Single<DateConfigResponse> getDateConfig(@Url String dateUrl);

    /**
     * Every argument is a form field; isJob is an int, so it is sent as its decimal text, such as
     * "1".
     */
    @FormUrlEncoded
    @POST
    Single<ReferAFriendResponse> referAFriendEmail(
            @Url String urlString,
            @Field("first_name") String firstName,
            @Field("last_name") String lastName,
            @Field("referal_first_name") String referalFirstName,
            @Field("referal_last_name") String referalLastName,
            @Field("email") String email,
            @Field("phone") String phone,
            @Field("job_id") String job_id,
            @Field("company_id") String company_id,
            @Field("user_id") String userId,
            @Field("user_email") String userEmail,
            @Field("is_job") int isJob
    );

    /**
     * Same fields as referAFriendEmail; only the caller-given URL tells the two requests apart.
     */
    @FormUrlEncoded
    @POST
    Single<ReferAFriendResponse> referAFriendSms(
            @Url String urlString,
            @Field("first_name") String firstName,
            @Field("last_name") String lastName,
            @Field("referal_first_name") String referalFirstName,
            @Field("referal_last_name") String referalLastName,
            @Field("email") String email,
            @Field("phone") String phone,
            @Field("job_id") String job_id,
            @Field("company_id") String company_id,
            @Field("user_id") String userId,
            @Field("user_email") String userEmail,
            @Field("is_job") int isJob
    );

    /**
     * The analytics entry is sent as a string map, and the response is left untyped.
     */
    @POST("api/analytics/log")
    Call<Object> referAFriendAnalyticLog(@Body HashMap<String, String> referAFriendEmail);



    /**
     * Although it is a GET, the user id in the path is the only input the server receives.
     */
    @GET("group/office-notification/{user_id}")
    Call<AddUserToOfficeNotifGroupResponse> addUserToOfficeNotificationGroup(@Path("user_id") String userId);



    //==============================================================================================
    //    JOB COUNT
    //==============================================================================================

    @GET("admin/company/count/staffnow")
    Single<JobCount> getJobCount();

    /**
     * Despite the parameter name, the argument is the whole request URL, so any date must already
     * be embedded in it.
     */
    @GET
    Single<JobCount> checkNewJobs(@Url String date);

    /**
     * The caller builds the full matches URL; one count is emitted.
     */
    @GET
    Single<JobCount> getMatchCount(@Url String matchesUrl);

    //==============================================================================================
    //   MESSAGES
    //==============================================================================================

    @GET
    Single<MessagesResponse> getMessages(@Url String url);

    //==============================================================================================
    //   LOCATIONS
    //==============================================================================================

    @GET("api/location/{company_id}")
    Call<LocationResponse> getLocations(@Path("company_id") String company_id);

    //==============================================================================================
    //   JOB MATCHES
    //==============================================================================================

    @GET
    Single<JobMatchesResponse> getJobMatchList(@Url String url);

    /**
     * The company id in the path selects the city and state list.
     */
    @GET("api/citystate/{company_id}")
    Call<GetCityStateResponse> getCityStates(@Path("company_id") String company_id);

    /**
     * The company id goes in the path and the language in the query string.
     */
    @GET("api/job-submission/{company_id}")
    Call<JobSubmissionResponse> getJobSubmission(@Path("company_id") String company_id, @Query("lang") String language);

    //==============================================================================================
    //   Apply Link
    //==============================================================================================

    @GET("api/config-settings/apply-link/{company_id}")
    Call<Object> getApplyLinkConfigSettings(@Path("company_id") String companyId);

    //==============================================================================================
    //   App Settings
    //==============================================================================================

    @GET("api/app/settings/{company_id}")
    Call<AppSettingsResponse> getAppSettings(@Path("company_id") String companyId);

    //==============================================================================================
    //   Career Resources
    //==============================================================================================

    @GET("api/career-resources/icon/{company_id}")
    Call<Object> careerResourceIcon(@Path("company_id") String companyId);

    /**
     * Profile settings are looked up by company id in the path.
     */
    @GET("api/user/profile/settings/{company_id}")
    Call<ProfileSettingsResponse> getProfileSettings(@Path("company_id") String companyId);

    /**
     * The boolean query is sent as the text "true" or "false".
     */
    @GET("api/email_verified/{user_id}")
    Call<EmailVerifiedResponse> emailVerifyChecker(@Path("user_id") String userId, @Query("send_if_not") boolean sendIfNot);

    @GET("app/get-primary-institution/{routing_number}")
    Call<PrimaryInstitution> getPrimaryInstitution(@Path("routing_number") String routingNumber);


}
