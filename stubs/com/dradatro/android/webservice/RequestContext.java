package com.dradatro.android.webservice;

/**
 * Stands in for the maker's web-service client's request context (not served by any registry):
 * what a request is sent on behalf of. The stand-in needs none of it.
 */
public class RequestContext {
}
