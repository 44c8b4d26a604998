package com.lanletia.presenter;

/**
 * An empty class with no fields, so it holds no data.
 */
public class SocialMediaResponse {
}
