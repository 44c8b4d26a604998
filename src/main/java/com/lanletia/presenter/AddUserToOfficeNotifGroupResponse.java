package com.lanletia.presenter;

/**
 * Declares an empty class: no fields or methods, so it carries no data.
 */
public class AddUserToOfficeNotifGroupResponse {
}
