package com.lanletia.presenter;

/**
 * An empty class with only the implicit default constructor.
 */
public class DateConfigResponse {
}
