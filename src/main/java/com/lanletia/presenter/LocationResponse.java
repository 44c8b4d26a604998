package com.lanletia.presenter;

/**
 * An empty class; instances hold no state of their own.
 */
public class LocationResponse {
}
