/*
 * Names the four HTTP request methods GET, POST, PUT and DELETE.
 */
package net.ralmero;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE;

}
