/*
 * An empty class; serializing it would produce an object with no fields.
 */
package com.lanletia.fragments.alerts_matches.presenter;

public class JobMatchesBody {
}
