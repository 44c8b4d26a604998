package com.lanletia.presenter;

/**
 * An empty class: nothing to read, set or serialize.
 */
public class ForceUpdateResponse {
}
