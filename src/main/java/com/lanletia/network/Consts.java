/*
 * Holds the backend host, the company id and endpoint paths as static constants, joining the host
 * and relative paths into full URLs. It also holds one mutable static flag and some email-related
 * strings. Almost all of these are compile-time constants.
 */
package com.lanletia.network;

public class Consts {

    /**
     * Ends with a slash, so joining it to paths that lack a leading slash yields a well-formed
     * URL, e.g. DOMAIN + "app/addmember".
     */
    public static final String DOMAIN = "https://api.jobboard.example/";
    public static final String COMPANY_ID = "staffnow";

    public static final String _API_APPLY_JOB_NO_RESUME = "v2/mail/send";
    public static final String _API_APPLY_JOB_RESUME = "v2/mail/attachment/send";
    /**
     * COMPANY_ID is joined in at compile time, and the trailing slash lets a further segment be
     * appended directly.
     */
    public static final String _API_GET_JOBS = "jobs/" + COMPANY_ID + "/";
    public static final String _API_GET_JOB_UPDATE = "app/jobs/isnew/" + COMPANY_ID + "/";
    public static final String _API_GET_USER_INFO = "app/user/info/";
    public static final String _API_JOB_MATCHES = "app/user/matches/";
    public static final String _API_TOTAL_NUMBER_OF_JOBS = "admin/company/count/" + COMPANY_ID;
    public static final String _API_UPDATE_USER_INFO = "app/updatemember/";

    /**
     * Built only from string literals and final constants, so each one is a compile-time constant
     * that Java inlines into the classes using it; changing DOMAIN requires recompiling them.
     */
    public static final String API_APPLY_JOB_NO_RESUME = DOMAIN + _API_APPLY_JOB_NO_RESUME;
    public static final String API_APPLY_JOB_RESUME = DOMAIN + _API_APPLY_JOB_RESUME;
    public static final String API_GET_JOBS = DOMAIN + _API_GET_JOBS;
    public static final String API_GET_JOB_UPDATE = DOMAIN + _API_GET_JOB_UPDATE;
    public static final String API_GET_USER_INFO = DOMAIN + _API_GET_USER_INFO;
    public static final String API_JOB_MATCHES = DOMAIN + _API_JOB_MATCHES;
    public static final String API_MARK_JOB_AS_READ = DOMAIN + "app/jobs/read/";
    public static final String API_MESSAGES = DOMAIN + "api/notifications/";
    public static final String API_TOTAL_NUMBER_OF_JOBS = DOMAIN + _API_TOTAL_NUMBER_OF_JOBS;
    public static final String API_UPDATE_USER_INFO = DOMAIN + _API_UPDATE_USER_INFO;

    /**
     * These spell the host out in full rather than using DOMAIN, so changing DOMAIN does not
     * change them.
     */
    public static final String APPLY_NOW_MESSAGE_CONFIG = "https://api.jobboard.example/api/config-settings/messages/" + COMPANY_ID;

    public static final String API_GET_OFFICES = "https://api.jobboard.example/api/getLocations";
    public static final String API_GET_OFFICE_DETAILS = "https://api.jobboard.example/api/location/" + COMPANY_ID;
    public static final String API_GET_SMS_SETTINGS = "https://api.jobboard.example/api/sms-settings/" + COMPANY_ID;
    public static final String  API_CAREER_RESOURCES = "https://api.jobboard.example/api/career-resources/" + COMPANY_ID;
    public static final String API_ANALYTICS_JOB_ALERTS_MATCHES = "https://api.jobboard.example/api/log-action/multiple";
    public static final String API_ANALYTICS_APPLY_EMAIL_CALL = "https://api.jobboard.example/api/log-action";

    public static final String DATE_CONFIG = DOMAIN + "api/date_config/";

    /**
     * Uses a different host than DOMAIN and plain http.
     */
    public static final String API_CONTACT_TEMP = "http://www.devstudio.example/";
    public static final String API_CREATE_USER = DOMAIN + "app/addmember";
    public static final String MAX_HIRE_EMAIL = "applicant@inbox.example";
    public static final String SOCIAL_MEDIA_LINK = DOMAIN + "api/social-media/";

    public static final String REFER_A_FRIEND_EMAIL = DOMAIN + "api/refer-now";
    public static final String REFER_A_FRIEND_SMS = DOMAIN + "api/refer-now/sms";


    /**
     * The only non-final field: one mutable value shared across the process, with no
     * synchronization, and not inlined, so readers see its current value.
     */
    public static boolean NEW_APP_LAUNCH = false;

    public static final String EMAIL_SUBJECT = "Harbor Recruiting";
    public static final String EMAIL_CODE = "1983";

}
