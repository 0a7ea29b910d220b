/*
 * The two request methods, GET and POST, as enum constants.
 */
package com.lorretec;

public enum HttpMethod {
    GET,
    POST
}
