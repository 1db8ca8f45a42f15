package com.hjq.http.model;

/*
 * Stand-in for EasyHttp's body type (the library is not served here): POST bodies go out as JSON.
 */
public enum BodyType {
    JSON
}
