package com.lanletia.presenter;

/**
 * Declares an empty class: serializing it gives an object with no fields.
 */
public class ReferAFriendResponse {
}
